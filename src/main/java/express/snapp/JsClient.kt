package express.snapp

import android.content.Context

// The object the shop's page reaches as window.JsClient.
class JsClient(private val context: Context)
