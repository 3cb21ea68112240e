// Stand-in for Google Play services' location callback: its listener takes LocationManager's fixes.
package com.google.android.gms.location

import android.location.LocationListener

/**
 * Lacks the real onLocationAvailability.
 */
open class LocationCallback {
    internal val listener = LocationListener { onLocationResult(LocationResult(it)) }
    open fun onLocationResult(locationResult: LocationResult) {}
}
