/*
 * Compile-time constants are inlined into the code that uses them, so changing one means
 * recompiling its users.
 */
package com.xiaomi.ad.mediation.sdk;

public class SdkDimens {

  public static final int SIZE_UNIT = 1024;
  public static final int RETRY_COUNT = 3;
}
