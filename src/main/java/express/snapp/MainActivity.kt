package express.snapp

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.webengage.sdk.android.bridge.WebEngageMobileBridge

import java.text.DateFormat
import java.util.Date

class MainActivity : AppCompatActivity() {
    /**
     * Created in webviewInit with the application context rather than the activity, and exposed to
     * page scripts under the name JsClient.
     */
    lateinit var jsClient: JsClient

    /**
     * Latest fix from the location callback; it stays null until the first update arrives, and
     * while null updateLocationUI sends nothing.
     */
    private var mCurrentLocation: Location? = null
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    private var mLastUpdateTime: String? = null
    private var mLocationCallback: LocationCallback? = null
    private var mLocationRequest: LocationRequest? = null
    private var mLocationSettingsRequest: LocationSettingsRequest? = null
    /**
     * Set to false in locationInit and to true once getLocation starts requesting updates.
     */
    private var mRequestingLocationUpdates: Boolean? = null
    /**
     * Asks the fused provider for a fix every 100 ms, about ten per second, and accepts them as
     * often as every 50 ms, up to twenty per second, when they are available sooner.
     */
    private val UPDATE_INTERVAL_IN_MILLISECONDS: Long = 100
    private val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS: Long = 50

    var myUrl: String = "https://m.shop.example/services/supermarket?superType=4&source=android"
    companion object {
        /**
         * Held in the companion, so it is shared by all instances and reassigned by webviewInit on
         * every onCreate.
         */
        lateinit var webView: WebView
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Location is set up first; fixes are delivered through the main looper only after
        // onCreate returns, so webView is already assigned when updateLocationUI uses it.
        locationInit()
        val data = intent?.data
        webviewInit(data)
    }

    private fun webviewInit(data: Uri?) {
        // A deep link may carry a url query parameter; it replaces the default start page only if
        // it passes isShopUrl against that default, otherwise the default loads.
        if (data != null) {
            if (isShopUrl(data.getQueryParameter("url"))) {
                data.getQueryParameter("url").let {
                    if (it != null) {
                        myUrl = it
                    }
                }
            }
        }
        webView = findViewById(R.id.webview)
        webView.settings.javaScriptEnabled =
            true
        webView.settings.domStorageEnabled = true
        // Appends a marker to the stock user agent so that requests from this WebView can be told
        // apart from ordinary browser traffic.
        webView.settings.userAgentString =
            webView.settings.userAgentString + "~~PSAANDROID"
        webView.loadUrl(myUrl)
        jsClient = JsClient(applicationContext)
        webView.addJavascriptInterface(
            jsClient,
            "JsClient"
        )
        // Exposes the WebEngage bridge, built with this activity, to page scripts under the given
        // name.
        webView.addJavascriptInterface(
            WebEngageMobileBridge(this),
            "__WEBENGAGE_MOBILE_BRIDGE__"
        )


        webView.webViewClient = MyWebViewClient()
    }

    private fun isShopUrl(url: String?) = url?.startsWith(Uri.parse(myUrl).run { "$scheme://$host/" }) == true

    private fun locationInit() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // Each batch stores the newest fix and the local time it arrived, then forwards the fix to
        // the page.
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)

                mCurrentLocation = locationResult.lastLocation
                mLastUpdateTime = DateFormat.getTimeInstance().format(Date())
                updateLocationUI()
            }
        }
        mRequestingLocationUpdates = false
        // High-accuracy request using the intervals above; mLocationSettingsRequest wraps this
        // same request.
        mLocationRequest = LocationRequest()
        mLocationRequest!!.interval = UPDATE_INTERVAL_IN_MILLISECONDS
        mLocationRequest!!.fastestInterval = FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS
        mLocationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(mLocationRequest!!)
        mLocationSettingsRequest = builder.build()
        // Starts updates at once if permission is already granted, otherwise shows the permission
        // dialog.
        getLocation()
    }

    // Sends the current position to the page as a PSA_LOCATION event
    private fun updateLocationUI() {
        if (mCurrentLocation != null) {
            Log.d("MyLoc", mCurrentLocation.toString())
            val lat: String = mCurrentLocation!!.latitude.toString()
            val lng: String = mCurrentLocation!!.longitude.toString()
            // The coordinates are spliced in as bare numbers, for example detail: { latitude:
            // 35.7, longitude: 51.4}, so page listeners read event.detail.latitude as a number.
            val jsEval =
                "window.dispatchEvent(new CustomEvent('PSA_LOCATION', { detail: { latitude: " + lat + ", longitude: " + lng + "} }));"
            // Posted to the WebView's thread. evaluateJavascript exists from KitKat on; older
            // versions run the same script through a javascript: URL.
            webView.post {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(
                        jsEval
                    ) { s -> Log.d("callback result jsEv", s) }
                } else {
                    webView.loadUrl(
                        "javascript:$jsEval"
                    )
                }
            }
        }
    }

    fun getLocation() {
        if (checkPermissions()) {
            Log.d("CheckLoc", "get My Loc")
            mRequestingLocationUpdates = true
            // Callbacks are bound to the calling thread's looper, which is the main looper when
            // called from onCreate or the permission result; on a thread without a looper the !!
            // throws.
            mFusedLocationClient!!.requestLocationUpdates(
                mLocationRequest!!,
                mLocationCallback!!, Looper.myLooper()!!
            )
            // Sends any fix already held; on the first call mCurrentLocation is still null, so
            // nothing is sent.
            updateLocationUI()
        } else {
            requestPermissions()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code and the results are not read; the permission is re-checked, and a
        // denial ends here without asking again.
        if (checkPermissions()) getLocation()
    }

    override fun onDestroy() {
        // Unregisters the callback from getLocation so that no fixes arrive for an activity that
        // is being destroyed.
        mFusedLocationClient!!.removeLocationUpdates(mLocationCallback!!)
        super.onDestroy()
    }

    private fun checkPermissions() =
        ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    private fun requestPermissions() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            44
        )
    }

    private inner class MyWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            // Runs after every page load, so each new document sees window.isPSA set to true.
            val jsEval = "window.isPSA=true;"
            webView.post {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(
                        jsEval
                    ) { s -> Log.d("callback jsEv PSA", s) }
                } else {
                    webView.loadUrl(
                        "javascript:$jsEval"
                    )
                }
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
        }

        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            Log.d("ChangeURL", url.toString())
            super.doUpdateVisitedHistory(view, url, isReload)
        }

        // "openinbrowser://" links open externally; a "url" query parameter with a shop page replaces the loaded page
        override fun onLoadResource(view: WebView?, url: String?) {
            if (url != null && url.contains("openinbrowser://") && view != null) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val url = url.removePrefix("openinbrowser://")
                Log.d("ChangeURL", url)
                intent.data = Uri.parse(url)
                // The current load is aborted and myUrl reloaded, so the WebView stays on the shop
                // page while the link opens in another app.
                view.stopLoading()
                view.loadUrl(myUrl)

                // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the
                // application context, not from an activity.
                ContextCompat.startActivity(applicationContext, intent, null)
            } else if (url != null && url.contains("url") && view != null) {
                val myParsedurl = Uri.parse(url)
                if (isShopUrl(myParsedurl.getQueryParameter("url"))) {
                    myParsedurl.getQueryParameter("url").let {
                        if (it != null) {
                            myUrl = it
                        }
                    }
                    view.stopLoading()
                    view.loadUrl(myUrl)
                }
            } else {
                super.onLoadResource(view, url)
            }
        }
    }

    override fun onBackPressed() {
        Log.d("backClicked", "fired")


        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
