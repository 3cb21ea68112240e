// Stand-in for Firebase: keeps the application context for the messaging stand-in.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        private lateinit var instance: FirebaseApp
        fun initializeApp(context: Context) = FirebaseApp(context.applicationContext).also { instance = it }
        /**
         * Before initializeApp this throws UninitializedPropertyAccessException, not Firebase's
         * IllegalStateException.
         */
        fun getInstance() = instance
    }
}
