package com.alrovik.utils

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alrovik.R
import com.alrovik.common.Constants
import com.alrovik.common.FileUtil
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.PaymentMethod
import com.alrovik.ui.nointernet.NoInternetActivity
import java.io.File

/** Shows the message in MainActivity's toast banner (its Constants.TOAST_UPDATE receiver). */
fun showToast(message: String?, activity: Activity) {
    val intent = Intent(Constants.TOAST_UPDATE)
    intent.putExtra("message", message)
    // A local broadcast reaches only receivers registered in this app. With none registered, the
    // message is dropped.
    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
}

/** Opens the offline screen; 404 is the request code every offline redirect uses. */
fun noInternet(activity: Activity?) {
    // A null activity opens nothing.
    activity?.startActivityForResult(Intent(activity, NoInternetActivity::class.java), 404)
}

/**
 * Null becomes the empty string; any other value passes through unchanged.
 */
fun String?.toNonNullString(): String = this ?: ""

/** The currency symbol the preferences keep. */
fun getCurrencySymbol(myPreferences: MyPreferences): String = myPreferences.getCurrencySymbol()

/** Rewrites the image file scaled down (see FileUtil.saveScaledPhotoToFile). */
fun saveBitmapToFile(file: File): File? =
    FileUtil.saveScaledPhotoToFile(null, BitmapFactory.decodeFile(file.path), file.path)

/** The logo of a payment method: a card's brand for card payments, else the method's own. */
fun paymentMethodLogo(method: PaymentMethod): Int = when (method.type?.lowercase()) {
    "stripe" -> when (method.card_brand?.lowercase()) {
        "visa" -> R.drawable.ic_card_visa
        "mastercard" -> R.drawable.ic_card_mastercard
        else -> R.drawable.ic_method_card
    }
    "paypal" -> R.drawable.ic_method_paypal
    "wallet", "credit" -> R.drawable.ic_credit
    else -> R.drawable.ic_method_cash
}
