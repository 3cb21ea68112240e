/*
 * Initialises the app's SDKs once per process: Firebase first, then AppMetrica, WebEngage and
 * AdTrace, each configured with its key and tied to activity lifecycle events where the library
 * needs them. The FCM token is fetched asynchronously and handed to WebEngage as its push
 * registration ID.
 */
package express.snapp

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.webengage.sdk.android.WebEngage
import com.webengage.sdk.android.WebEngageActivityLifeCycleCallbacks
import com.webengage.sdk.android.WebEngageConfig
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceConfig
import io.adtrace.sdk.LogLevel

class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        //FCM

        FirebaseApp.initializeApp(this)

        // Task listeners run on the main thread, so this cannot fire until onCreate returns, after
        // webengageInit has set up WebEngage.get(). task.result throws when fetching the token
        // failed; the exception is printed and no registration ID is set.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            try {
                val token = task.result as String
                WebEngage.get().setRegistrationID(token)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        metricaInit()
        webengageInit()
        adTraceInit()


    }

    private fun metricaInit() {
        // Creating the library configuration.
        val config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
            .build()
// Initializing the AppMetrica SDK.
        YandexMetrica.activate(applicationContext, config)
// Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this)
    }

    private fun webengageInit() {
        val config = WebEngageConfig.Builder()
            .setWebEngageKey("YOUR_WEBENGAGE_LICENSE_CODE")
            .setDebugMode(false) // only in development mode
            .build()

        // Must run before WebEngage.get() is used, both below and in the token listener.
        WebEngage.engage(applicationContext, config)
        WebEngage.get().setLogLevel(1)
        // WebEngage's lifecycle callbacks receive the same config that was passed to engage.
        registerActivityLifecycleCallbacks(WebEngageActivityLifeCycleCallbacks(this, config))
    }

    private fun adTraceInit() {
        val config: AdTraceConfig =
            AdTraceConfig(this, "YOUR_ADTRACE_APP_TOKEN", "sandbox")
        config.setLogLevel(LogLevel.VERBOSE)
        AdTrace.onCreate(config)
        // AdTrace needs resume and pause from every activity, and this app-wide registration
        // forwards them.
        registerActivityLifecycleCallbacks(AdTraceLifecycleCallbacks())
    }

    /**
     * Only resume and pause are forwarded to AdTrace; the other callbacks are empty because the
     * interface requires them.
     */
    private class AdTraceLifecycleCallbacks :
        ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            AdTrace.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            AdTrace.onPause()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
