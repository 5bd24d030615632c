package app.probe.device.check.reflect

import android.content.Context
import android.graphics.Rect

import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils

import java.lang.reflect.InvocationTargetException

/**
 * Reads the cutout flag and the top cutout inset through reflection.
 */
class CutoutInsetProbe : BaseCutoutProvider() {
    /**
     * Reads a boolean flag from a static method looked up by reflection.
     *
     * @param context app context with class loader for reflection
     * @return feature flag value, false when the class or method is missing
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun queryFlag(context: Context): Boolean {
        try {
            val framework = context.classLoader
                .loadClass(Base64DecryptUtils.decrypt(byteArrayOf(), 0xB5))
            return framework
                .getMethod(HexDecryptUtils.decrypt(byteArrayOf(), 0x22))
                .invoke(framework) as Boolean
        } catch (ex: java.lang.ClassNotFoundException) {
            ex.printStackTrace()
        } catch (ex: java.lang.NoSuchMethodException) {
            ex.printStackTrace()
        }
        return false
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun hasCutout(context: Context): Boolean {
        return queryFlag(context)
    }

    override fun getResourceInsets(context: Context): Rect {
        var topCutoff = 0
        try {
            val framework = context.classLoader
                .loadClass(HexDecryptUtils.decrypt(byteArrayOf(), 0x9D))

            val hasCutout = framework
                .getMethod(HexDecryptUtils.decrypt(byteArrayOf(), 0x49))
                .invoke(framework) as Boolean

            // The insets are always read; only the top value is used when a cutout is reported.
            val insets = framework
                .getMethod(HexDecryptUtils.decrypt(byteArrayOf(), 0x5A))
                .invoke(framework) as IntArray
            if (hasCutout) {
                topCutoff = insets[1].toString().toInt()
            }
        } catch (t: Exception) {
            t.printStackTrace()
        }
        return getRotationInsets(context, topCutoff)
    }
}
