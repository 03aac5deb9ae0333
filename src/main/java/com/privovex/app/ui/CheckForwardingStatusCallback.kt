package com.privovex.app.ui

import android.telephony.TelephonyManager
import android.util.Log

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

    /**
     * Callback for checking the current call forwarding status via USSD.
     * Parses the response to detect if forwarding to the expected number is active.
     */
    class CheckForwardingStatusCallback(private val twilioNumber: String, private val viewModel: MainViewModel) : TelephonyManager.UssdResponseCallback() {
        /**
         * The USSD callback runs outside any coroutine, so the suspending settings write is
         * launched on the view model's scope instead.
         */
        override fun onReceiveUssdResponse(
            telephonyManager: TelephonyManager,
            request: String,
            response: CharSequence
        ) {
            // This is a plain substring match, so the number is found wherever it appears in the
            // carrier's text, whatever the text's format.
            val responseStr = response.toString()
            Log.i("MainViewModel", "Forwarding status response: $responseStr")
            // If the response contains the forwarding number, forwarding is active
            val isForwarded = responseStr.contains(twilioNumber)
            viewModel.viewModelScope.launch { viewModel.settingsRepository.setShowOnAllCalls(isForwarded) }
        }

        override fun onReceiveUssdResponseFailed(
            telephonyManager: TelephonyManager,
            request: String,
            failureCode: Int
        ) {
            // The stored Show on All Calls value stays as it was when the status can't be read.
            Log.w("MainViewModel", "Forwarding status check failed: $failureCode")
            // Don't change forwarding state on failure
        }
    }
