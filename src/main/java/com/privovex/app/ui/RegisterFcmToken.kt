/*
 * Sends the device's FCM token, paired with the user's stored phone number, to the backend URL
 * saved in settings.
 */
package com.privovex.app.ui

import android.util.Log

import com.privovex.app.data.api.ApiClient

    /**
     * Register the FCM token with the backend for the user's phone number.
     */
    suspend fun registerFcmToken(model: MainViewModel, token: String) {
        try {
            val backendUrl = model.settingsRepository.getBackendUrlSync()
            val userNumber = model.settingsRepository.getUserPhoneNumberSync()
            // If no backend URL is set, nothing is sent and nothing is logged.
            if (backendUrl.isBlank()) return
            val api = ApiClient.getService(backendUrl)
            api.registerFcmToken(
                mapOf(
                    "user_number" to userNumber,
                    "fcm_token" to token,
                )
            )
            Log.i("MainViewModel", "FCM token registered on backend")
        } catch (e: Exception) {
            Log.w("MainViewModel", "Failed to register FCM token: ${e.message}")
        }
    }
