/*
 * Downloads a persona's voice preview with the shared HTTP client, saves it to a cache file for
 * that persona, and plays it with a MediaPlayer stored on the view model. A failed fetch, finished
 * playback or playback error resets the preview-playing state to null, and the listeners also
 * release the player and clear the stored reference.
 */
package com.privovex.app.ui

import android.app.Application
import android.media.MediaPlayer

import com.privovex.app.data.api.ApiClient

import java.io.File
import java.io.FileOutputStream

import okhttp3.Request

    /**
     * Downloads a voice preview MP3 from the backend and plays it.
     */
    internal suspend fun playVoicePreview(model: MainViewModel, previewUrl: String, personaId: String) {
        val request = Request.Builder()
            .url(previewUrl)
            .build()
        val response = ApiClient.okHttpClient.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            model._previewPlaying.value = null
            return
        }

        val cacheDir = File(model.getApplication<Application>().cacheDir, "voice_preview")
        cacheDir.mkdirs()
        // Each persona has its own file name, so replaying a persona overwrites its earlier
        // download.
        val file = File(cacheDir, "${personaId}_preview.mp3")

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
        // If prepare or start throws, the player is released and the error rethrown, so the model
        // is never given this player.
        try {
            player.prepare()
            player.start()
        } catch (e: Exception) {
            player.release()
            throw e
        }
        model.mediaPlayer = player

    }
