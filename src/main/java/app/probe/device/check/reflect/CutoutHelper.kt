/*
 * Decides whether an activity's window has a display cutout and works out the part of its visible
 * frame that lies clear of it. Above API level P it reads the DisplayCutout from the decor view's
 * root window insets. On O and on P itself it picks a BaseCutoutProvider subclass by matching the
 * upper-cased device brand against fixed strings. Below O it reports no cutout. getSafeInsets
 * takes the visible display frame and shrinks it by whichever inset rect applies.
 */
package app.probe.device.check.reflect

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import android.os.Build.VERSION_CODES.P
import android.view.DisplayCutout
import androidx.annotation.RequiresApi

import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils

import java.lang.reflect.InvocationTargetException
import java.util.Locale

/**
 * Cutout information helper.
 */
object CutoutHelper {
    /**
     * Check if has cutout or not.
     *
     * @param activity Target activity.
     * @return Whether this activity has a cutout.
     */
    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun hasNotch(activity: Activity): Boolean {
        // The check is strictly greater than P, so a device on API P itself falls through to the
        // brand-based provider.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return getDisplayCutout(activity) != null
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return getProvider().hasCutout(activity)
        }

        return false
    }

    /**
     * Get safe Rect area of target activity (excluding the cutout & content inset).
     *
     * @param activity Target activity.
     * @return Rect of this activity's safe area.
     */
    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getSafeInsets(activity: Activity): Rect {
        // getVisibleFrame returns a fresh Rect, so it can be changed in place below without
        // touching any shared object.
        val safeRect = getVisibleFrame(activity)
        val cutout =
            when {
                SDK_INT > P -> getCutoutInsetRect(activity)
                SDK_INT >= O -> getProviderInsets(activity)
                else -> Rect(0, 0, 0, 0)
            }

        // Each side moves inward by its inset. For example, a frame of (0, 0, 1080, 2340) with a
        // top inset of 80 becomes (0, 80, 1080, 2340).
        return safeRect.apply {
            left += cutout.left
            top += cutout.top
            right -= cutout.right
            bottom -= cutout.bottom
        }
    }

    fun getBrand(): String = android.os.Build.BRAND

    @RequiresApi(P)
    fun getDisplayCutout(activity: Activity): DisplayCutout? =
        activity.window.decorView.rootWindowInsets!!.displayCutout

    /**
     * When the window reports no cutout, an empty Rect is returned, so the subtraction in
     * getSafeInsets leaves the frame unchanged.
     */
    @RequiresApi(P)
    fun getCutoutInsetRect(activity: Activity): Rect =
        getDisplayCutout(activity).let { cutout ->
            if (cutout == null) {
                Rect()
            } else {
                Rect(
                    cutout.safeInsetLeft,
                    cutout.safeInsetTop,
                    cutout.safeInsetRight,
                    cutout.safeInsetBottom
                )
            }
        }

    /**
     * The brand is upper-cased with Locale.ROOT so the match does not depend on the user's locale.
     * The first matching branch wins, and any other brand gets BaseCutoutProvider, whose hasCutout
     * is always false.
     */
    @RequiresApi(O)
    fun getProvider(): BaseCutoutProvider =
        when {
            getBrand().uppercase(Locale.ROOT) ==
               Base64DecryptUtils.decrypt(ByteArray(0), 0) -> ReflectiveCutoutProvider()
            getBrand().uppercase(Locale.ROOT) ==
                HexDecryptUtils.decrypt(ByteArray(0),
                    11) -> SystemFeatureCutoutChecker()
            getBrand().uppercase(Locale.ROOT) ==
                Base64DecryptUtils.decrypt(ByteArray(0),
                    230) -> FeatureFlagProbe()
            getBrand().uppercase(Locale.ROOT) ==
                HexDecryptUtils.decrypt(ByteArray(0),
                    30) -> CutoutInsetProbe()
            else -> BaseCutoutProvider()
        }

    fun getVisibleFrame(activity: Activity): Rect {
        val safeRect = Rect()
        // This fills safeRect with the part of the window that is visible on screen, in screen
        // coordinates.
        activity.window.decorView.getWindowVisibleDisplayFrame(safeRect)
        return safeRect
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getProviderInsets(activity: Activity) =
        getProvider().let { provider ->
            if (provider.hasCutout(activity)) {
                // Resource insets count only when the provider reports a cutout; otherwise every
                // inset is zero.
                provider.getResourceInsets(activity)
            } else {
                Rect()
            }
        }
}
