// Stand-in for Google Play services' location settings request.
package com.google.android.gms.location

class LocationSettingsRequest {
    class Builder {
        /**
         * The request is dropped, unlike in the real builder.
         */
        fun addLocationRequest(request: LocationRequest) = this
        fun build() = LocationSettingsRequest()
    }
}
