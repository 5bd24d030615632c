package app.probe.device.check.reflect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Surface
import android.view.WindowManager

import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils

import java.lang.reflect.InvocationTargetException

/**
 * Cutout information holder.
 */
open class BaseCutoutProvider {
    /**
     * Check if this device has cutout support.
     *
     * @param context Context required for checking.
     * @return Whether this device has a cutout.
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    open fun hasCutout(context: Context): Boolean = false

    /**
     * Calculate safe inset rect with support for different screen rotations.
     *
     * @param context Context required for processing.
     * @param size Inset size to place on the side of the cutout.
     * @return Inset rect with calculated inset offsets.
     */
    fun getRotationInsets(context: Context, size: Int): Rect =
        when ((context.getSystemService(Base64DecryptUtils.decrypt(ByteArray(0),
                144))
                as WindowManager).defaultDisplay.rotation) {
            Surface.ROTATION_90 -> Rect(size, 0, 0, 0)
            Surface.ROTATION_270 -> Rect(0, 0, size, 0)
            Surface.ROTATION_0 -> Rect(0, size, 0, 0)
            else -> Rect(0, 0, 0, 0)
        }

    /**
     * Retrieve the safe inset rect from a dimension resource.
     *
     * @param context Context required.
     * @return Rect of the safe inset required.
     */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    open fun getResourceInsets(context: Context): Rect {
        val size =
            context
                .resources
                .getIdentifier(
                    Base64DecryptUtils.decrypt(ByteArray(0), 151),
                    HexDecryptUtils.decrypt(ByteArray(0), 83),
                    HexDecryptUtils.decrypt(ByteArray(0), 163)
                )
                .let { id ->
                    if (id > 0) context.resources.getDimensionPixelOffset(id) else 0
                }
        return getRotationInsets(context, size)
    }
}
