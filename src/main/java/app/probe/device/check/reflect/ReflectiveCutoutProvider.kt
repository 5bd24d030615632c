/*
 * Asks a class, loaded by name at runtime, for a string value through a static method that takes
 * two Strings. It treats one particular returned value as meaning the device has a cutout. The
 * inset size comes from a dimension resource looked up by name. If that resource is missing or has
 * size zero, the base class lookup is used instead.
 */
package app.probe.device.check.reflect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect

import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils

/**
 * Cutout information holder.
 */
class ReflectiveCutoutProvider : BaseCutoutProvider() {
    // Name of the class whose string getter is invoked by reflection.
    @JvmField
    val className = Base64DecryptUtils.decrypt(ByteArray(0), 201)

    @SuppressLint("PrivateApi")
    fun invokeStringMethod(flag: String, defValue: String): String =
      try {
          // The class object is passed as the receiver. For a static method, reflection ignores
          // the receiver.
          val clazz = Class.forName(className)
          clazz
              .getMethod(
                  HexDecryptUtils.decrypt(ByteArray(0), 178),
                  *arrayOf(String::class.java, String::class.java)
              )
              .invoke(clazz, *arrayOf(flag, defValue)) as String
      } catch (e: Exception) {
            // Any failure, such as the class or method not being found, falls back to defValue
            // instead of propagating.
            e.printStackTrace()
            defValue
        } catch (ignore: Throwable) {
            // Errors that are not Exceptions also return defValue, but without logging.
            defValue
        }

    override fun hasCutout(context: Context) =
        invokeStringMethod(
            HexDecryptUtils.decrypt(ByteArray(0), 226),
            Base64DecryptUtils.decrypt(ByteArray(0), 65),
        ) == HexDecryptUtils.decrypt(ByteArray(0), 117)

    /**
     * Unlike the base class, this uses getDimensionPixelSize, which rounds up so that a non-zero
     * dimension is never less than 1 pixel.
     */
    override fun getResourceInsets(context: Context): Rect {
        val size =
            context.resources
                .getIdentifier(
                    Base64DecryptUtils.decrypt(ByteArray(0), 208),
                    Base64DecryptUtils.decrypt(ByteArray(0), 99),
                    HexDecryptUtils.decrypt(ByteArray(0), 147)
                )
                .let { id ->
                    if (id > 0) context.resources.getDimensionPixelSize(id) else 0
                }

        // A size of zero covers both a missing identifier and a zero-sized dimension.
        return if (size == 0) super.getResourceInsets(context)
        else getRotationInsets(context, size)
    }
}
