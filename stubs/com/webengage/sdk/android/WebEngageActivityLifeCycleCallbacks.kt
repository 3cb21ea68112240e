// Stand-in for WebEngage's activity lifecycle callbacks: logs each activity resumed.
package com.webengage.sdk.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

/**
 * context and config are ignored; the real callbacks use them to drive the SDK.
 */
class WebEngageActivityLifeCycleCallbacks(context: Context, config: WebEngageConfig) :
    Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        Log.i(WebEngage.TAG, "resumed ${activity.localClassName}")
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
