// Stand-in for the AdTrace SDK's configuration.
package io.adtrace.sdk

import android.content.Context

class AdTraceConfig(val context: Context, val appToken: String, val environment: String) {
    internal var level: LogLevel? = null
    fun setLogLevel(logLevel: LogLevel) {
        level = logLevel
    }
}
