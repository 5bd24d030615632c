/*
 * Looks up a static method by reflection and calls it with an integer index, treating each missing
 * class or method as false; hasCutout queries two indices and combines the results.
 */
package app.probe.device.check.reflect

import android.annotation.SuppressLint
import android.content.Context

import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils

import java.lang.reflect.InvocationTargetException

/**
 * Reports a cutout when either of two flags read by reflection is set.
 */
class FeatureFlagProbe : BaseCutoutProvider() {
    @SuppressLint("PrivateApi")
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun queryFlagLevel(index: Int): Boolean {
        try {
            return Class.forName(Base64DecryptUtils.decrypt(byteArrayOf(), 0x42)).run {
                // For a static method the receiver passed to invoke is ignored, and the result is
                // cast to Boolean.
                getMethod(Base64DecryptUtils.decrypt(byteArrayOf(), 0x44), Int::class.java).invoke(this, index) as Boolean
            }
        } catch (ex: java.lang.ClassNotFoundException) {
            ex.printStackTrace()
        } catch (ex: java.lang.NoSuchMethodException) {
            ex.printStackTrace()
        }
        // Reached only after a missing class or method; access errors and exceptions thrown by the
        // target go to the caller.
        return false
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun hasCutout(context: Context): Boolean {
        // Infix or does not short-circuit, so both lookups always run.
        return queryFlagLevel(0x20) or queryFlagLevel(0x8)
    }
}
