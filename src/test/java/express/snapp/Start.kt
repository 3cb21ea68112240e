/*
 * Prints the URL and user agent the WebView ends up with, so a link passed as the link system
 * property can be tried by hand; without the property the Intent carries no data.
 */
package express.snapp

import android.content.Intent
import android.net.Uri
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The app's start under Robolectric: MainApplication, then MainActivity with -Dlink as its data.
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val intent = Intent(Intent.ACTION_MAIN).setData(System.getProperty("link")?.let(Uri::parse))
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        println("loaded: ${shadowOf(MainActivity.webView).lastLoadedUrl}")
        println("user agent: ${MainActivity.webView.settings.userAgentString}")
    }
}
