// Stand-in for the AppMetrica SDK's configuration.
package com.yandex.metrica

/**
 * Keeps only the API key; AppMetrica's own builder also offers further options.
 */
class YandexMetricaConfig private constructor(val apiKey: String) {
    class Builder internal constructor(private val apiKey: String) {
        fun build() = YandexMetricaConfig(apiKey)
    }

    companion object {
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}
