// Stand-in for the AdTrace SDK: keeps and logs what the app hands it, sends nothing.
package io.adtrace.sdk

import android.util.Log

object AdTrace {
    private const val TAG = "AdTrace"
    private var config: AdTraceConfig? = null

    fun onCreate(config: AdTraceConfig) {
        this.config = config
        Log.i(TAG, "created with token ${config.appToken}, environment ${config.environment}, log level ${config.level}")
    }

    fun onResume() {
        Log.i(TAG, "session resumed")
    }

    fun onPause() {
        Log.i(TAG, "session paused")
    }
}
