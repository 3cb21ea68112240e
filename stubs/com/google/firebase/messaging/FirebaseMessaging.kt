// Stand-in for Firebase Cloud Messaging: issues a token for this install, kept in its preferences.
package com.google.firebase.messaging

import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.UUID

class FirebaseMessaging private constructor(private val context: Context) {
    val token
        get() = context.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE).run {
            // Gives a finished task with a local random UUID; Firebase fetches a server token.
            Tasks.forResult(getString("token", null) ?: UUID.randomUUID().toString().also { edit().putString("token", it).apply() })
        }

    companion object {
        fun getInstance() = FirebaseMessaging(FirebaseApp.getInstance().applicationContext)
    }
}
