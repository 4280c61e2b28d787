/*
 * Android view and image helpers. fixImageOrientation reads the EXIF orientation tag of the file
 * behind a Uri path and passes an angle to rotateImageFile, which decodes the file, rotates and
 * mirrors it, and overwrites it as JPEG. setStateTextColor derives a half-transparent pressed
 * color from one color resource.
 */
package ru.rt.ebs.cryptosdk.view.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import java.io.FileOutputStream
import ru.rt.ebs.cryptosdk.recording.toColorStateList

/**
 * Управляет видимостью [View] с помощью [Boolean]:
 * если значение `true`, то устанавливает [View.VISIBLE];
 * если значение `false`, то устанавливает [View.INVISIBLE]
 */
internal fun View.setVisible(visible: Boolean) {
    // INVISIBLE rather than GONE keeps the hidden view's layout space.
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

internal fun Uri.fixImageOrientation() {
    // A null path does nothing.
    path?.let { path ->
        val exif = ExifInterface(path)
        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImageFile(path, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImageFile(path, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImageFile(path, 270f)
            else -> rotateImageFile(path, 0f)
        }
    }
}

/**
 * Поворачивает изображение в файле на заданный угол, отражает его по горизонтали
 * и перезаписывает файл в формате JPEG.
 */
private fun rotateImageFile(path: String, rotationAngleDegree: Float) {
    val source = BitmapFactory.decodeFile(path)

    val matrix = Matrix().apply {
        postRotate(rotationAngleDegree)
        // Applied after the rotation, the -1 x scale mirrors the already rotated image
        // horizontally.
        postScale(-1f, 1f)
    }

    // The -1 scale keeps the matrix from being identity, so createBitmap returns a new bitmap and
    // source is recycled right after.
    val rotatedBitmap = Bitmap
        .createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        .also { source.recycle() }

    FileOutputStream(path).use {
        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
    }
}

/**
 * Устанавливает для текстового представления цвет в зависимости от состояния элемента.
 */
internal fun TextView.setStateTextColor(@ColorRes colorId: Int) {
    @ColorInt
    val enabledColorInt = ContextCompat.getColor(context, colorId)
    @ColorInt
    val pressedColorInt = ColorUtils.setAlphaComponent(enabledColorInt, 128)
    val states = arrayOf(
        intArrayOf(android.R.attr.state_pressed) to pressedColorInt,
        intArrayOf(android.R.attr.state_enabled) to enabledColorInt
    )
    setTextColor(context.toColorStateList(states, false))
}
