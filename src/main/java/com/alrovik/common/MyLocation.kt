package com.alrovik.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

/**
 * One fix of the device's position: the last known one of an enabled provider, or else the first
 * that GPS or the network reports. The caller holds the location permission. The result is handed
 * over on a worker thread (the caller geocodes it there).
 */
class MyLocation {

    abstract class LocationResult {
        abstract fun gotLocation(location: Location)
    }

    @SuppressLint("MissingPermission")
    fun getLocation(activity: Activity?, result: LocationResult) {
        val manager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { manager.isProviderEnabled(it) }
        // Of the enabled providers' last fixes, the newest by time wins.
        val known = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (known != null) {
            Thread { result.gotLocation(known) }.start()
            return
        }
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                // The listener removes itself from both providers at the first fix.
                manager.removeUpdates(this)
                Thread { result.gotLocation(location) }.start()
            }
        }
        // With neither provider enabled, nothing is requested and gotLocation is never called.
        for (provider in providers) {
            // Zero interval and distance accept any fix. Callbacks run on the main thread, hence
            // the hand-off to a new Thread.
            manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
        }
    }
}
