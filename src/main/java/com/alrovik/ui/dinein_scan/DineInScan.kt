package com.alrovik.ui.dinein_scan

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.databinding.FragmentDineinScanBinding
import com.alrovik.stub.qrscan.QrScanner
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * The way into dine-in: the camera reads the table's QR code (stubs/qrscan stands in for it). The
 * code is an address naming the restaurant, the business, the table and the table's own code;
 * DineInHome opens with them.
 */
@AndroidEntryPoint(BaseFragment::class)
class DineInScan : Hilt_DineInScan<FragmentDineinScanBinding, DineInScanViewModel>(), DineInScanNavigator {

    private val dineinScanViewModel: DineInScanViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.dineinScanViewModel

    override fun getLayoutId(): Int = R.layout.fragment_dinein_scan

    override fun getViewModel(): DineInScanViewModel {
        dineinScanViewModel.setNavigator(this)
        return dineinScanViewModel
    }

    override fun setupUI() {}

    override fun setupObserver() {}

    override fun onResume() {
        super.onResume()
        // Scans only while resumed. onPause stops it, so the camera is not held off screen.
        QrScanner.start { scanned(it) }
    }

    override fun onPause() {
        QrScanner.stop()
        super.onPause()
    }

    private fun scanned(text: String) {
        // All four are needed, and DineInHome reads these same keys.
        val keys = listOf("restaurant_id", "businessid", "table_id", "qr_code")
        // getQueryParameter throws on an opaque URI such as "mailto:x". That case counts as
        // missing.
        val values = keys.map { key -> runCatching { Uri.parse(text).getQueryParameter(key) }.getOrNull() }
        // A missing or empty value rejects the code, and the scanner keeps running.
        if (values.any { it.isNullOrEmpty() }) {
            showToast("This is not a table's QR code", requireActivity())
            return
        }
        // Stopped before navigating, so one code cannot open DineInHome twice.
        QrScanner.stop()
        // Each key becomes an argument name with its scanned value, for example "table_id" to "7".
        findNavController().navigate(R.id.dine_in_home, bundleOf(*keys.zip(values).toTypedArray()))
    }
}
