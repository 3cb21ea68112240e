// Stand-in for the WebEngage SDK's JavaScript bridge, the object the page reaches as __WEBENGAGE_MOBILE_BRIDGE__.
package com.webengage.sdk.android.bridge

import android.content.Context

/**
 * Exposes no methods to the page.
 */
class WebEngageMobileBridge(private val context: Context)
