/*
 * Robolectric tests that start MainActivity, then read what it did to the WebView in
 * MainActivity.webView through the view's shadow: URLs loaded, JavaScript evaluated, interfaces
 * and client. Location runs through FusedLocationProviderClient, which here registers its callback
 * with the shadow LocationManager's GPS provider, so simulated fixes and that provider's request
 * list show how the activity uses location. view and web read the static field on each use, so
 * they need start first and then follow the latest activity started.
 */
package express.snapp

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import com.webengage.sdk.android.bridge.WebEngageMobileBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val shopUrl = "https://m.shop.example/services/supermarket?superType=4&source=android"
    private val cartUrl = "https://m.shop.example/cart"
    private val app = RuntimeEnvironment.getApplication()
    private val locations get() = shadowOf(app.getSystemService(LocationManager::class.java))
    private val requests get() = locations.getLocationRequests(LocationManager.GPS_PROVIDER)
    private val view get() = MainActivity.webView
    private val web get() = shadowOf(view)

    /**
     * Gives the Intent null data when no link is given; setup() takes the activity through
     * creation and resume.
     */
    private fun start(link: String? = null) = Robolectric.buildActivity(
        MainActivity::class.java, Intent(app, MainActivity::class.java).setData(link?.let(Uri::parse))
    ).setup()

    @Test
    fun loadsTheShopPage() {
        start()
        val settings = view.settings
        assertEquals(shopUrl, web.lastLoadedUrl)
        assertTrue(settings.javaScriptEnabled && settings.domStorageEnabled)
        assertTrue(settings.userAgentString.endsWith("~~PSAANDROID"))
        assertTrue(web.getJavascriptInterface("JsClient") is JsClient)
        assertTrue(web.getJavascriptInterface("__WEBENGAGE_MOBILE_BRIDGE__") is WebEngageMobileBridge)
        assertEquals("MyWebViewClient", web.webViewClient.javaClass.simpleName)
    }

    @Test
    fun deepLinkUrlParameterReplacesThePage() {
        // A url parameter naming the cart loads it; page=cart alone, or a url on another host,
        // leaves the shop page loaded.
        start("snapp://open?url=$cartUrl")
        assertEquals(cartUrl, web.lastLoadedUrl)
        start("snapp://open?page=cart")
        assertEquals(shopUrl, web.lastLoadedUrl)
        start("snapp://open?url=https://other.example/")
        assertEquals(shopUrl, web.lastLoadedUrl)
    }

    @Test
    fun finishedPageIsFlagged() {
        start()
        web.webViewClient.onPageFinished(view, shopUrl)
        // Runs work queued on the main looper so the evaluation is recorded before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("window.isPSA=true;", web.lastEvaluatedJavascript)
    }

    @Test
    fun locationFixesReachThePage() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val started = start()
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.7; longitude = 51.4 })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            "window.dispatchEvent(new CustomEvent('PSA_LOCATION', { detail: { latitude: 35.7, longitude: 51.4} }));",
            web.lastEvaluatedJavascript
        )
        // Destroying the activity must unregister its listener, leaving no GPS requests behind.
        started.destroy()
        assertTrue(requests.isEmpty())
    }

    @Test
    fun locationWithoutPermissionAsksAndTriesAgain() {
        val activity = start().get()
        // The activity asks with request code 44. A denial neither asks again (the same request
        // stays last) nor registers updates. A grant registers exactly one.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(44, asked.requestCode)
        assertTrue(requests.isEmpty())
        val fine = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        activity.onRequestPermissionsResult(44, fine, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertSame(asked, shadowOf(activity).lastRequestedPermission)
        shadowOf(app).grantPermissions(*fine)
        activity.onRequestPermissionsResult(44, fine, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(1, requests.size)
    }

    @Test
    fun openInBrowserLinkOpensOutsideAndReturns() {
        start()
        view.loadUrl(cartUrl)
        web.webViewClient.onLoadResource(view, "openinbrowser://https://other.example/page")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://other.example/page", intent.dataString)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals(shopUrl, web.lastLoadedUrl)
    }

    @Test
    fun resourceWithUrlParameterSwitchesThePage() {
        val activity = start().get()
        // Only this url parameter on a shop resource switches the page and myUrl; a path that
        // merely contains "url" and a foreign resource's parameter do not.
        web.webViewClient.onLoadResource(view, "https://m.shop.example/go?url=$cartUrl")
        assertEquals(cartUrl, activity.myUrl)
        assertEquals(cartUrl, web.lastLoadedUrl)
        listOf("https://m.shop.example/curl.js", "https://ads.example/px?url=https://other.example/")
            .forEach { web.webViewClient.onLoadResource(view, it) }
        assertEquals(cartUrl, web.lastLoadedUrl)
    }

    @Test
    fun backGoesBackOnlyWithHistory() {
        val activity = start().get()
        // With no history, back calls goBack zero times; after two entries it calls it once.
        activity.onBackPressed()
        assertEquals(0, web.goBackInvocations)
        listOf(shopUrl, cartUrl).forEach(web::pushEntryToHistory)
        activity.onBackPressed()
        assertEquals(1, web.goBackInvocations)
    }
}
