/*
 * Runs a request built by the caller, saves the response body to one fixed cache file and plays it
 * through a MediaPlayer kept on the view model. It uses the same preview-playing state and player
 * field as the persona preview, and clears that state on HTTP failure, on completion or on a
 * playback error.
 */
package com.privovex.app.ui

import android.app.Application
import android.media.MediaPlayer

import com.privovex.app.data.api.ApiClient

import java.io.File
import java.io.FileOutputStream

import okhttp3.Request

    /**
     * Fetches test voice audio for the given request and plays it.
     */
    internal suspend fun testVoice(model: MainViewModel, request: Request) {
        val response = ApiClient.okHttpClient.newCall(request).execute()
        if (response.isSuccessful) {
            val cacheDir = File(model.getApplication<Application>().cacheDir, "voice_test")
            cacheDir.mkdirs()
            // With one fixed name, each test overwrites the audio from the previous test.
            val file = File(cacheDir, "test_voice.mp3")
            response.body!!.byteStream().use { input ->
                FileOutputStream(file).use { out -> input.copyTo(out) }
            }

            val player = MediaPlayer()
            player.setDataSource(file.absolutePath)
            player.setOnCompletionListener {
                model._previewPlaying.value = null
                it.release()
                model.mediaPlayer = null
            }
            player.setOnErrorListener { mp, _, _ ->
                model._previewPlaying.value = null
                mp.release()
                model.mediaPlayer = null
                true
            }
            // If prepare or start fails, the player is released and the error rethrown, and the
            // model's player field is left unchanged.
            try {
                player.prepare()
                player.start()
            } catch (e: Exception) {
                player.release()
                throw e
            }
            model.mediaPlayer = player
        } else {
            response.close()
            model._previewPlaying.value = null
        }

    }
