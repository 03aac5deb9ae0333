package com.privovex.app.ui

    /**
     * Turns the Show on All Calls setting off after a failed forwarding toggle.
     */
    internal suspend fun disableShowOnAllCalls(model: MainViewModel) {
        // The write runs in the caller's coroutine rather than a newly launched one.
        model.settingsRepository.setShowOnAllCalls(false)
    }
