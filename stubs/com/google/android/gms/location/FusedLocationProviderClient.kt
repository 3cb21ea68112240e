// Stand-in for the fused location client: hands each GPS fix of Android's LocationManager to the callback.
package com.google.android.gms.location

import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

class FusedLocationProviderClient(private val context: Context) {
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f,
            LocationListener { callback.onLocationResult(LocationResult(it)) }, looper)
    }
}
