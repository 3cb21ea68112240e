// Stand-in for Google Play services' location request.
package com.google.android.gms.location

class LocationRequest {
    var interval = 0L
    var fastestInterval = 0L
    /**
     * The real default is balanced-power priority.
     */
    var priority = 0

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
    }
}
