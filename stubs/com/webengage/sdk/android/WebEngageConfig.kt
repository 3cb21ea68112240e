// Stand-in for the WebEngage SDK's configuration.
package com.webengage.sdk.android

/**
 * Keeps only the key and debug flag; WebEngage's own builder offers many more settings.
 */
class WebEngageConfig private constructor(val webEngageKey: String?, val debugMode: Boolean) {
    class Builder {
        private var webEngageKey: String? = null
        private var debugMode = false
        fun setWebEngageKey(webEngageKey: String) = apply { this.webEngageKey = webEngageKey }
        fun setDebugMode(debugMode: Boolean) = apply { this.debugMode = debugMode }
        fun build() = WebEngageConfig(webEngageKey, debugMode)
    }
}
