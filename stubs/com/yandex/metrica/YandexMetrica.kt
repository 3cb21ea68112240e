// Stand-in for the AppMetrica SDK: keeps and logs what the app hands it, sends nothing.
package com.yandex.metrica

import android.app.Application
import android.content.Context
import android.util.Log

object YandexMetrica {
    private const val TAG = "AppMetrica"
    private var config: YandexMetricaConfig? = null
    private var trackedApplication: Application? = null

    fun activate(context: Context, config: YandexMetricaConfig) {
        // context is ignored; the real activate starts AppMetrica with it.
        this.config = config
        Log.i(TAG, "activated with API key ${config.apiKey}")
    }

    fun enableActivityAutoTracking(application: Application) {
        trackedApplication = application
        Log.i(TAG, "activity auto-tracking on for ${application.javaClass.name}")
    }
}
