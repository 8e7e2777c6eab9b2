package com.alrovik.common

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Message
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import java.io.File

/**
 * A chat's input row: the typed text, or a photo taken with the camera or chosen from the gallery
 * (other apps, whose result comes back to the fragment's onActivityResult, copied here to a file),
 * goes to [send]. A sent message clears the text and reloads the conversation.
 */
class ChatInput(
    private val fragment: BaseFragment<*, *>,
    private val etMessage: EditText,
    ivSend: View,
    ivCamera: View,
    private val send: (text: String?, attach: File?) -> Unit
) {

    init {
        ivSend.setOnClickListener {
            // Surrounding spaces are dropped, so a message of only spaces counts as empty and is
            // not sent.
            val text = etMessage.text.toString().trim()
            if (text.isEmpty()) {
                showToast("Please enter message", fragment.requireActivity())
            } else {
                send(text, null)
            }
        }
        ivCamera.setOnClickListener { pickPhoto() }
    }

    private fun pickPhoto() {
        // The tapped index picks the action: 0 opens the camera, 1 the gallery, and anything else
        // only closes the dialog.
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

    /** Sends the photo of a camera or gallery result; other results are not the chat's. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || data == null) return
        // Each result gets a fresh name from the current time, so a new photo never overwrites one
        // still being sent.
        val file = File(fragment.requireContext().cacheDir, "photo_${System.currentTimeMillis()}.jpg")
        when (requestCode) {
            // Without EXTRA_OUTPUT the camera hands back a small bitmap in "data".
            Constants.CODE_CAMERA_PICKER -> {
                val bitmap = data.extras?.get("data") as? Bitmap ?: return
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
            Constants.CODE_IMAGE_PICKER -> {
                // The image is copied out of its content URI because send takes a File. With no
                // URI or no stream, nothing is sent.
                val input = fragment.requireContext().contentResolver.openInputStream(data.data ?: return) ?: return
                input.use { source -> file.outputStream().use { source.copyTo(it) } }
            }
            else -> return
        }
        // Reached only after a camera or gallery photo has been written to the file.
        send(null, file)
    }

    /** A send's progress: on success the text is cleared and [reload] runs; an error is shown. */
    fun sent(resource: Resource<Message>, reload: () -> Unit) {
        when (resource.status) {
            // The dialog stays up until the send succeeds or fails.
            Status.LOADING -> fragment.progressDialog.show()
            Status.SUCCESS -> {
                fragment.progressDialog.dismiss()
                // The text is cleared only on success, so a failed send keeps the typed text for
                // another try.
                etMessage.setText("")
                reload()
            }
            Status.ERROR -> {
                fragment.progressDialog.dismiss()
                showToast(resource.message, fragment.requireActivity())
            }
        }
    }
}
