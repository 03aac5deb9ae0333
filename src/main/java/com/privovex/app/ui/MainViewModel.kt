/*
 * Holds the state the screens share and performs their backend, audio and phone network work.
 * Backend requests go through one helper that builds a service from the saved backend URL on each
 * call and runs it on the IO dispatcher. That helper reports null on failure, and because the URL
 * is read each time, a new setting applies at once. Voice playback goes through a second helper
 * that records which persona is playing. Call forwarding is set, cleared and queried with USSD
 * requests whose answers arrive on the main looper and update the stored flag.
 */
package com.privovex.app.ui

import android.app.Application
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.util.Log

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.messaging.FirebaseMessaging
import com.privovex.app.data.SettingsRepository
import com.privovex.app.data.api.ApiClient
import com.privovex.app.data.api.ApiService
import com.privovex.app.data.model.CustomPersonaDetail
import com.privovex.app.data.model.GeneratePersonaResponse
import com.privovex.app.data.model.PersonaDto
import com.privovex.app.data.model.RecordingDto

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** The screens' state and their calls to the backend and the phone network, off the main thread. */
class MainViewModel(application: Application) : AndroidViewModel(application) {
    val settingsRepository = SettingsRepository(application)

    /**
     * Holds the id of the persona whose voice is loading or playing, or null. HomeScreen compares
     * it with each row's id to choose the stop or play icon.
     */
    val _previewPlaying = MutableStateFlow<String?>(null)
    val previewPlaying: StateFlow<String?> = _previewPlaying
    /**
     * stopPreview releases and clears this before any new playback starts.
     */
    var mediaPlayer: MediaPlayer? = null

    val personas = MutableStateFlow<List<PersonaDto>>(emptyList())
    val recordings = MutableStateFlow<List<RecordingDto>>(emptyList())

    /**
     * The token is registered as soon as the view model exists. saveSettings registers it again
     * after new settings are stored.
     */
    init {
        registerToken()
    }

    private fun registerToken() {
        // The token arrives through a Play Services task listener. The upload then runs in
        // viewModelScope, so it is cancelled if the view model is cleared.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            viewModelScope.launch { registerFcmToken(this@MainViewModel, token) }
        }
    }

    /** Runs a backend call off the main thread; a failure is logged and handed on as null. */
    private fun <T> call(request: suspend ApiService.() -> T, onError: (String) -> Unit = {}, onResult: (T?) -> Unit = {}) =
        viewModelScope.launch {
            // onResult always runs on the main dispatcher, with either the value or null, so
            // callers must check for null themselves. For example, loadPersonas leaves the old
            // list in place when the request fails.
            onResult(try {
                // The base URL is read per call, so a URL saved in settings is used by the very
                // next request. If Retrofit cannot parse it, baseUrl throws and the catch below
                // handles it.
                withContext(Dispatchers.IO) { ApiClient.getService(settingsRepository.getBackendUrlSync()).request() }
            } catch (e: Exception) {
                Log.w("MainViewModel", "Backend call failed", e)
                // When the exception has no message, its toString text is used instead, so onError
                // never gets null.
                onError(e.message ?: e.toString())
                null
            })
        }

    fun loadPersonas() = call({ getPersonas() }) { if (it != null) personas.value = it }

    /**
     * Gender is sent as the string male or female, matching CustomPersonaDetail. The caller's
     * onResult fires only on success, and failures reach onError with their message.
     */
    fun generatePersona(name: String, description: String, age: Int, isMale: Boolean, onResult: (GeneratePersonaResponse) -> Unit, onError: (String) -> Unit) =
        call({ generatePersona(mapOf("name" to name, "description" to description, "age" to age, "gender" to if (isMale) "male" else "female")) }, onError) {
            if (it != null) onResult(it)
        }

    fun loadCustomPersonaDetail(id: String, onLoaded: (CustomPersonaDetail?, String?) -> Unit) =
        call({ getPersona(id) }) { onLoaded(it, it?.name) }

    fun updatePersona(id: String, name: String, description: String, onDone: () -> Unit) =
        call({ updatePersona(id, mapOf("name" to name, "description" to description)) }) { if (it != null) onDone() }

    /**
     * Unlike the other wrappers, this passes null straight to the callback, so the caller sees a
     * failure as a null persona.
     */
    fun regenerateDescription(id: String, onUpdated: (PersonaDto?) -> Unit) = call({ regenerateDescription(id) }, onResult = onUpdated)

    /**
     * The call returns Unit, which is non-null on success, so onDone runs only when the request
     * did not throw.
     */
    fun regeneratePortrait(id: String, onDone: () -> Unit) = call({ regeneratePortrait(id) }) { if (it != null) onDone() }

    fun loadPortrait(id: String, onLoaded: (ImageBitmap?) -> Unit) =
        call({ getPortrait(id).byteStream().use { BitmapFactory.decodeStream(it)?.asImageBitmap() } }, onResult = onLoaded)

    fun loadRecordings() = call({ getRecordings() }) {
        // The list is sorted once before it is published, so the screen receives it newest first
        // and does not sort again on recomposition.
        if (it != null) recordings.value = it.sortedWith(RecordingTimestampDescendingComparator())
    }

    /**
     * The list reloads whether or not the rename succeeded, because onResult runs with null on
     * failure too. The reloaded list then shows the name the backend actually holds.
     */
    fun renameRecording(id: String, name: String) = call({ renameRecording(id, mapOf("name" to name)) }) { loadRecordings() }

    /**
     * Builds the URL by hand for the playback helpers, which do not use Retrofit. For example, a
     * saved URL ending in a slash and id p1 give that URL followed by api/personas/p1/preview,
     * with a single slash between them.
     */
    private fun personaUrl(personaId: String, path: String) =
        "${settingsRepository.getBackendUrlSync().trimEnd('/')}/api/personas/$personaId/$path"

    fun playPreview(personaId: String) {
        val url = personaUrl(personaId, "preview")
        play(personaId) { playVoicePreview(this, url, personaId) }
    }

    fun testVoice(personaId: String) {
        // A fixed JSON body with a single text field, posted to the persona's test-voice endpoint.
        val text = """{"text": "Dobrý den, tady je ukázka mého hlasu."}"""
        // The request is built with OkHttp directly rather than through ApiService, because its
        // response is handed to playback and not to a JSON converter.
        val request = Request.Builder().url(personaUrl(personaId, "test-voice")).post(text.toRequestBody("application/json".toMediaType())).build()
        play(personaId) { testVoice(this, request) }
    }

    /** Stops what plays, then marks the persona as playing while block downloads and plays its voice. */
    private fun play(personaId: String, block: suspend () -> Unit) {
        // Stopping first keeps at most one player alive. Setting the id before the download starts
        // flips the UI to the stop icon at once.
        stopPreview()
        _previewPlaying.value = personaId
        // This does not go through call, so it has its own catch. A failure clears the playing
        // mark and the row returns to its play icon.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                block()
            } catch (e: Exception) {
                Log.w("MainViewModel", "Voice playback failed", e)
                _previewPlaying.value = null
            }
        }
    }

    fun stopPreview() {
        // The reference is dropped after release, so a second call only clears the mark.
        mediaPlayer?.release()
        mediaPlayer = null
        _previewPlaying.value = null
    }

    fun saveSettings(backendUrl: String, twilioNumber: String, userPhoneNumber: String, onSaved: () -> Unit) {
        viewModelScope.launch {
            // The three writes run in order, and each suspends until its commit returns, so
            // onSaved and the token re-registration both see the new backend URL.
            settingsRepository.setBackendUrl(backendUrl)
            settingsRepository.setTwilioNumber(twilioNumber)
            settingsRepository.setUserPhoneNumber(userPhoneNumber)
            onSaved()
            registerToken()
        }
    }

    /** Sets or cancels call forwarding to the Twilio number; the setting follows the network's answer. */
    fun setShowOnAllCalls(enabled: Boolean) {
        // **21*number# is the GSM code that registers unconditional forwarding and ##21# erases
        // it. The number is read from saved settings at this moment, so a number that was typed
        // but not yet saved is not used.
        val code = if (enabled) "**21*${settingsRepository.getTwilioNumberSync()}#" else "##21#"
        sendUssd(code, object : TelephonyManager.UssdResponseCallback() {
            override fun onReceiveUssdResponse(telephonyManager: TelephonyManager, request: String, response: CharSequence) {
                // The flag is stored only after the network answers, so the switch, which shows
                // only the stored flag, moves only on success.
                viewModelScope.launch { settingsRepository.setShowOnAllCalls(enabled) }
            }

            override fun onReceiveUssdResponseFailed(telephonyManager: TelephonyManager, request: String, failureCode: Int) {
                // A failed request, whichever way the switch was moved, is handed to
                // disableShowOnAllCalls.
                viewModelScope.launch { disableShowOnAllCalls(this@MainViewModel) }
            }
        })
    }

    /**
     * Queries the network's forwarding state. The callback receives the saved Twilio number and
     * this view model.
     */
    fun checkForwardingStatus() = sendUssd("*#21#", CheckForwardingStatusCallback(settingsRepository.getTwilioNumberSync(), this))

    private fun sendUssd(code: String, callback: TelephonyManager.UssdResponseCallback) {
        // sendUssdRequest needs CALL_PHONE, which MainActivity requires before this view model
        // exists. The main-looper Handler delivers the USSD answers on the main thread.
        getApplication<Application>().getSystemService(TelephonyManager::class.java)!!
            .sendUssdRequest(code, callback, Handler(Looper.getMainLooper()))
    }
}
