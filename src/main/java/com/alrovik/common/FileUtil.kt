package com.alrovik.common

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream

/** Files for the profile photo: a picked image copied to a file, a camera photo scaled down. */
object FileUtil {

    /** Copies what the content URI holds into the app's cache, under the name it gives. */
    fun from(context: Context, uri: Uri): File? {
        // Used when the provider gives no display name. A copy with the same name overwrites the
        // earlier one in the cache.
        var name = "picked_image.jpg"
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) name = it.getString(0)
        }
        val input = context.contentResolver.openInputStream(uri) ?: return null
        val file = File(context.cacheDir, name)
        input.use { source -> FileOutputStream(file).use { source.copyTo(it) } }
        return file
    }

    /** Lets the media store know the file at the path is new. */
    fun refreshGallery(context: Context, path: String?) {
        if (path != null) MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }

    /** Writes the bitmap to the path as a JPEG at most MAX_SIDE pixels wide or high. */
    fun saveScaledPhotoToFile(activity: Activity?, bitmap: Bitmap?, path: String?): File? {
        if (bitmap == null || path == null) return null
        // Capped at 1, so small photos are never enlarged. For example, 4000 x 3000 gives 1024 /
        // 4000 = 0.256, which makes 1024 x 768.
        val scale = Math.min(1f, MAX_SIDE.toFloat() / Math.max(bitmap.width, bitmap.height))
        // Each side is at least one pixel, even for a very thin image.
        val scaled = Bitmap.createScaledBitmap(
            bitmap, Math.max(1, (bitmap.width * scale).toInt()), Math.max(1, (bitmap.height * scale).toInt()), true
        )
        val file = File(path)
        FileOutputStream(file).use { scaled.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return file
    }

    private const val MAX_SIDE = 1024
}
