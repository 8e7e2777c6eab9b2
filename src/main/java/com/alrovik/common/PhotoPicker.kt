package com.alrovik.common

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import java.io.File

/**
 * A photo for a chat message: taken with the camera or chosen from the gallery (other apps, whose
 * result comes back to the fragment's onActivityResult), copied to a file to upload.
 */
class PhotoPicker(private val fragment: Fragment) {

    fun pick() {
        val options = arrayOf<CharSequence>("Take Photo", "Choose from Gallery", "Cancel")
        AlertDialog.Builder(fragment.requireActivity()).setItems(options) { dialog, item ->
            when (item) {
                0 -> fragment.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), Constants.CODE_CAMERA_PICKER)
                1 -> fragment.startActivityForResult(
                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), Constants.CODE_IMAGE_PICKER
                )
                else -> dialog.dismiss()
            }
        }.show()
    }

    /** The photo of a camera or gallery result, or null for any other result. */
    fun photo(requestCode: Int, resultCode: Int, data: Intent?): File? {
        if (resultCode != Activity.RESULT_OK || data == null) return null
        val file = File(fragment.requireContext().cacheDir, "photo_${System.currentTimeMillis()}.jpg")
        when (requestCode) {
            // Without EXTRA_OUTPUT the camera hands back a small bitmap in "data".
            Constants.CODE_CAMERA_PICKER -> {
                val bitmap = data.extras?.get("data") as? Bitmap ?: return null
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
            Constants.CODE_IMAGE_PICKER -> {
                val input = fragment.requireContext().contentResolver.openInputStream(data.data ?: return null) ?: return null
                input.use { source -> file.outputStream().use { source.copyTo(it) } }
            }
            else -> return null
        }
        return file
    }
}
