// Stand-in for Google Play services' location callback.
package com.google.android.gms.location

open class LocationCallback {
    open fun onLocationResult(locationResult: LocationResult) {}
}
