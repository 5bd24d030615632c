package app.probe.device.check.reflect

import android.content.Context

import com.android.lib.string.decrypt.Base64DecryptUtils

/**
 * Cutout information holder.
 */
class SystemFeatureCutoutChecker : BaseCutoutProvider() {
    /**
     * Check if this device reports cutout support as a system feature.
     *
     * @param context Context required for checking.
     * @return Whether this device has a cutout.
     */
    override fun hasCutout(context: Context): Boolean =
            context.packageManager.hasSystemFeature(Base64DecryptUtils.decrypt(ByteArray(0), 12))
}
