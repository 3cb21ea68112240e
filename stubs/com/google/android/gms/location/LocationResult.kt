// Stand-in for Google Play services' location result: one fix.
package com.google.android.gms.location

import android.location.Location

/**
 * No locations list, unlike the real class.
 */
class LocationResult(val lastLocation: Location)
