// Stand-in for Google Play services' fused location: the client takes its fixes from Android's LocationManager.
package com.google.android.gms.location

import android.app.Activity

object LocationServices {
    fun getFusedLocationProviderClient(activity: Activity) = FusedLocationProviderClient(activity)
}
