package com.alrovik.ui.main

import com.alrovik.R
import com.alrovik.common.CommonFunctions

/**
 * Runs on each connectivity broadcast: once the connection is back, the no-internet screen that
 * the first loss opened is left.
 */
suspend fun handleNetworkCoroutine(activity: MainActivity) {
    // Pops only while the no-internet screen is on top, so a broadcast elsewhere leaves the back
    // stack alone.
    if (CommonFunctions.isConnected(activity) &&
        MainActivity.navController.currentDestination?.id == R.id.no_internet
    ) {
        MainActivity.navController.popBackStack()
    }
}
