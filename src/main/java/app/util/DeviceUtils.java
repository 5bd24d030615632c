/*
 * Device and app helpers: labelling the active network, decimal division with rounding, immersive
 * full-screen UI, large-screen detection, and lookups of resource IDs and manifest meta-data for
 * the calling package. The methods are independent static calls with no shared state; several
 * return a fallback (an empty string or 0) when the context is null or a lookup fails.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.math.BigDecimal;

/**
 * 设备
 */
public final class DeviceUtils {
	/**
	 * Returns "" for a null context or no connected or connecting network. A connection whose
	 * lowercased type name matches one decoded string gets its own label; any other is labelled by
	 * its mobile subtype.
	 */
	public static String getNetworkType(Context ctx) {
		// 未连接网络时为空
		String netType = "";
		if (ctx != null) {
			// 获取网络信息
			ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Base64DecryptUtils.decrypt(new byte[] {}, 199));
			NetworkInfo info = cm.getActiveNetworkInfo();

			// 是否连接到网络
			if (info != null && info.isConnectedOrConnecting()) {
				if (info.getTypeName().toLowerCase().equals(HexDecryptUtils.decrypt(new byte[] {}, 236))) {
					netType = Base64DecryptUtils.decrypt(new byte[] {}, 42);
				} else {
					// 其余子类型的返回值
					String defaultType = Base64DecryptUtils.decrypt(new byte[] {}, 37);
					int subType = info.getSubtype();
					// For example, NETWORK_TYPE_LTE takes its own case, while an unlisted subtype
					// such as NETWORK_TYPE_GPRS gets the default label.
					switch (subType) {
						case TelephonyManager.NETWORK_TYPE_UMTS:
							netType = HexDecryptUtils.decrypt(new byte[] {}, 86);
							break;
						case TelephonyManager.NETWORK_TYPE_EVDO_0:
							netType = Base64DecryptUtils.decrypt(new byte[] {}, 169);
							break;
						case TelephonyManager.NETWORK_TYPE_EVDO_A:
							netType = Base64DecryptUtils.decrypt(new byte[] {}, 152);
							break;
						case TelephonyManager.NETWORK_TYPE_1xRTT:
							netType = Base64DecryptUtils.decrypt(new byte[] {}, 36);
							break;
						case TelephonyManager.NETWORK_TYPE_HSDPA:
							netType = Base64DecryptUtils.decrypt(new byte[] {}, 84);
							break;
						case TelephonyManager.NETWORK_TYPE_HSUPA:
							netType = Base64DecryptUtils.decrypt(new byte[] {}, 102);
							break;
						case TelephonyManager.NETWORK_TYPE_HSPA:
							netType = Base64DecryptUtils.decrypt(new byte[] {}, 156);
							break;
						case TelephonyManager.NETWORK_TYPE_EVDO_B:
							netType = Base64DecryptUtils.decrypt(new byte[] {}, 142);
							break;
						case TelephonyManager.NETWORK_TYPE_LTE:
							netType = Base64DecryptUtils.decrypt(new byte[] {}, 189);
							break;
						case TelephonyManager.NETWORK_TYPE_EHRPD:
							netType = Base64DecryptUtils.decrypt(new byte[] {}, 175);
							break;
						case TelephonyManager.NETWORK_TYPE_HSPAP:
							netType = Base64DecryptUtils.decrypt(new byte[] {}, 164);
							break;
						default:
							netType = defaultType;
							break;
					}
				}

			}
		}
		return netType;
	}

	/**
	 * 两个Double数相除，提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
	 */
	public static double divide(double v1, double v2, int scale) {
		// Double.toString keeps the short decimal form, so 0.1 stays exactly 0.1. divide(10, 3, 2)
		// gives 3.33, divide(2, 3, 2) gives 0.67, and a zero divisor throws ArithmeticException.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 沉浸式状态栏，在4.4以上生效
	 */
	public static void setImmersiveMode(Activity ctx) {
		// Does nothing below API 19; the flags hide the status and navigation bars, lay content
		// out behind them, and let swiped-in bars hide again.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			ctx.getWindow()
					.getDecorView()
					.setSystemUiVisibility(0
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
	}

	/**
	 * 是否是大屏设备
	 */
	public static boolean isLargeScreen(Context ctx) {
		int wl = ctx.getResources().getConfiguration().screenLayout;
		// The mask keeps only the size bits; LARGE and XLARGE pass, while SMALL, NORMAL and
		// UNDEFINED do not.
		return (wl & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static int getDefaultResourceId(Context context) {
		if (context != null) {
			String name = Base64DecryptUtils.decrypt(new byte[] {}, 145);
			String defType = Base64DecryptUtils.decrypt(new byte[] {}, 240);
			return getResourceIdentifier(context, name, defType);
		} else {
			return 0;
		}
	}

	/**
	 * Returns 0 for a null context, a package that is not found, or a name with no match.
	 */
	public static int getResourceIdentifier(Context context, String name, String defType) {
		if (context != null) {
			PackageManager packageManager = context.getPackageManager();
			try {
				Resources resources = packageManager.getResourcesForApplication(context.getPackageName());
				return resources.getIdentifier(name, defType, context.getPackageName());
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	public static String getMetaData(Context context, String key) {
		String val = "";
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Any value type becomes text by concatenation, so integer 5 gives "5". A missing key
			// leaves "", and a null meta-data bundle throws inside the try, also giving "".
			if (info.metaData.get(key) != null) {
				val = info.metaData.get(key) + "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return val;
	}
}
