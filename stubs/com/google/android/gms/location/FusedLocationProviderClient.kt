// Stand-in for the fused location client: hands each GPS fix of Android's LocationManager to the callback.
package com.google.android.gms.location

import android.content.Context
import android.location.LocationManager
import android.os.Looper

class FusedLocationProviderClient(private val context: Context) {
    private val manager get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper) {
        // Only GPS is used and priority is ignored; the real client fuses sources by priority.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f, callback.listener, looper)
    }

    fun removeLocationUpdates(callback: LocationCallback) {
        manager.removeUpdates(callback.listener)
    }
}
