// Stand-in for the WebEngage SDK: keeps and logs what the app hands it, sends nothing.
package com.webengage.sdk.android

import android.content.Context
import android.util.Log

class WebEngage private constructor(private val config: WebEngageConfig) {
    private var registrationID: String? = null
    private var logLevel = 0

    fun setRegistrationID(registrationID: String) {
        this.registrationID = registrationID
        Log.i(TAG, "registration ID $registrationID")
    }

    fun setLogLevel(logLevel: Int) {
        this.logLevel = logLevel
        Log.i(TAG, "log level $logLevel")
    }

    companion object {
        const val TAG = "WebEngage"
        private lateinit var instance: WebEngage
        /**
         * context is ignored; the real engage starts the SDK with it.
         */
        fun engage(context: Context, config: WebEngageConfig) {
            instance = WebEngage(config)
            Log.i(TAG, "engaged with key ${config.webEngageKey}, debug mode ${config.debugMode}")
        }
        fun get() = instance
    }
}
