// Stand-in for Firebase Cloud Messaging, which can't be had here: one push token per run, no messages.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import java.util.UUID

class FirebaseMessaging private constructor() {
    /**
     * Already complete with a random stub- value that stays fixed for the run, unlike Firebase,
     * whose token task completes only after reaching its servers.
     */
    val token: Task<String> = Tasks.forResult("stub-" + UUID.randomUUID())

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        fun getInstance() = shared
    }
}
