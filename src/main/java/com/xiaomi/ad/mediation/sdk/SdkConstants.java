/*
 * Static constants set once when the class loads: two LayerConfig objects, strings built from
 * decoded byte arrays, and two sizes taken from SdkDimens. Reading any field runs the whole static
 * block, so SdkDimens and the decrypt helpers must be usable at that point.
 */
package com.xiaomi.ad.mediation.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class SdkConstants {

  public static final String placeholder;
  public static final LayerConfig primaryConfig;
  public static final LayerConfig secondaryConfig;
  public static final int bufferSize;
  public static final int maxRetries;
  public static final String primaryUrl;
  public static final String primaryKeyName;
  public static final String secondaryKeyName;

  static {
    placeholder = null;

    LayerConfig primary = new LayerConfig(Base64DecryptUtils.decrypt(new byte[]{}, 114));
    LayerConfig secondary = new LayerConfig(Base64DecryptUtils.decrypt(new byte[]{}, 26));
    primaryConfig = primary;
    secondaryConfig = secondary;
    // Thirty times SdkDimens.SIZE_UNIT, so a unit of 1024 would give 30720.
    bufferSize = SdkDimens.SIZE_UNIT * 30;
    maxRetries = SdkDimens.RETRY_COUNT;
    primaryUrl = Base64DecryptUtils.decrypt(new byte[]{}, 204);
    primaryKeyName = HexDecryptUtils.decrypt(new byte[]{}, 98);
    secondaryKeyName = HexDecryptUtils.decrypt(new byte[]{}, 114);
  }
}

/*
com.xiaomi.ad.mediation.sdk.SdkConstants
 */
