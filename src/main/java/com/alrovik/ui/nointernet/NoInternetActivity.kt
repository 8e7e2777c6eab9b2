package com.alrovik.ui.nointernet

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.ui.internet.FragmentNoInternet

/**
 * Shown while offline (screens start it for result, request code 404). It hosts
 * FragmentNoInternet, whose refresh calls onBackPressed once the connection is back; the activity
 * then finishes with RESULT_OK. Leaving with back while still offline gives RESULT_CANCELED.
 */
class NoInternetActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_internet)
        // Only on a fresh start. After recreation the fragment manager restores the fragment, and
        // replacing it would swap in a new instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.flNoInternetContainer, FragmentNoInternet())
                .commit()
        }
    }

    override fun onBackPressed() {
        // The result reflects the connection at the moment of leaving, not how the screen was
        // left.
        setResult(if (CommonFunctions.isConnected(this)) RESULT_OK else RESULT_CANCELED)
        finish()
    }
}
