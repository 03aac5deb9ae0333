/*
 * Keeps the backend URL, the Twilio number, the user's number and the forwarding flag in a private
 * SharedPreferences file. String values are read synchronously whenever they are needed. The
 * forwarding flag is also mirrored in a StateFlow so the UI can observe it. Every write commits on
 * the IO dispatcher and suspends until the commit returns, so a caller that awaits a setter can
 * read the new value right after.
 */
package com.privovex.app.data

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/** The user's settings, kept in SharedPreferences; writes go to disk off the main thread. */
class SettingsRepository(context: Context) {
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /**
     * This is seeded from disk at construction and then changed only by setShowOnAllCalls, after
     * its commit has returned.
     */
    private val showOnAllCallsState = MutableStateFlow(prefs.getBoolean("show_on_all_calls", false))
    val showOnAllCalls: StateFlow<Boolean> = showOnAllCallsState

    fun getBackendUrlSync(): String = prefs.getString("backend_url", "")!!
    fun getTwilioNumberSync(): String = prefs.getString("twilio_number", "")!!
    fun getUserPhoneNumberSync(): String = prefs.getString("user_phone_number", "")!!

    suspend fun setBackendUrl(value: String) = put("backend_url", value)
    suspend fun setTwilioNumber(value: String) = put("twilio_number", value)
    suspend fun setUserPhoneNumber(value: String) = put("user_phone_number", value)

    suspend fun setShowOnAllCalls(value: Boolean) {
        withContext(Dispatchers.IO) { prefs.edit().putBoolean("show_on_all_calls", value).commit() }
        showOnAllCallsState.value = value
    }

    private suspend fun put(key: String, value: String) {
        withContext(Dispatchers.IO) { prefs.edit().putString(key, value).commit() }
    }
}
