/*
 * Deletes app data directories recursively: the cache, the external cache, the files directory,
 * two directories built by joining decoded strings around the package name, and any paths the
 * caller gives. Each clear method builds a File and hands it to deleteRecursively. clearAll runs
 * them in a fixed order, then the extra paths.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

/**
 * 缓存清理
 */
public class CacheCleaner {

	/**
	 * 清除/data/data/包名/cache/目录下的所有目录和文件
	 */
	public static void clearCacheDir(Context context) {
		deleteRecursively(context.getCacheDir());
	}

	/**
	 * 清除/data/data/包名/files目录下的所有目录和文件
	 */
	public static void clearFilesDir(Context context) {
		deleteRecursively(context.getFilesDir());
	}

	/**
	 * 清除由包名拼出的目录下的所有目录和文件
	 */
	public static void clearSecondPackageDir(Context context) {
		deleteRecursively(new File(Base64DecryptUtils.decrypt(
				new byte[] {}, 22) + context.getPackageName()
				+ HexDecryptUtils.decrypt(new byte[] {}, 20)));
	}

	/**
	 * 清除外部缓存目录下的所有目录和文件
	 */
	public static void clearExternalCache(Context context) {
		// The external cache is cleared only when the storage state equals a decoded string;
		// otherwise nothing is deleted.
		if (Environment.getExternalStorageState().equals(
				Base64DecryptUtils.decrypt(new byte[] {},
						226))) {
			deleteRecursively(context.getExternalCacheDir());
		}
	}

	/**
	 * 清除由包名拼出的目录下的所有目录和文件
	 */
	public static void clearPackageDir(Context context) {
		deleteRecursively(new File(Base64DecryptUtils.decrypt(
				new byte[] {}, 171)
				+ context.getPackageName()
				+ HexDecryptUtils.decrypt(new byte[] {}, 217)));
	}

	/**
	 * 清除指定路径下的所有目录和文件
	 */
	public static void clearPath(String path) {
		deleteRecursively(new File(path));
	}

	/**
	 * 清除所有数据：cache目录、外部缓存目录、由包名拼出的目录、files目录以及指定路径
	 */
	public static void clearAll(Context context, String... paths) {
		clearCacheDir(context);
		clearExternalCache(context);
		clearPackageDir(context);
		clearSecondPackageDir(context);
		clearFilesDir(context);
		// 用户自定义目录
		for (String path : paths) {
			clearPath(path);
		}
	}

	/**
	 * Deletes depth first, then removes the emptied directory itself. A null or missing argument,
	 * or a plain file passed as the root, is left untouched, because only directories reach the
	 * delete calls.
	 */
	public static void deleteRecursively(File dirFile) {
		if (dirFile != null && dirFile.exists()) {
			if (dirFile.isDirectory()) {
				File[] files = dirFile.listFiles();
				// listFiles returns null on an I/O error or when access is denied; children are
				// then skipped, but the directory delete below is still tried.
				if (files != null) {
					for (File subFile : files) {
						Log.i(HexDecryptUtils.decrypt(new byte[] {}, 75),
								Base64DecryptUtils.decrypt(new byte[] {}, 224)
										+ subFile.getPath());
						try {
							boolean result;
							if (subFile.isDirectory()) {
								deleteRecursively(subFile);
							} else {
								result = subFile.delete();
								Log.i(Base64DecryptUtils.decrypt(new byte[] {},
										19),
										HexDecryptUtils.decrypt(new byte[] {}, 139)
												+ result);
							}
						} catch (Exception e) {
							Log.i(Base64DecryptUtils.decrypt(new byte[] {}, 64),
									Base64DecryptUtils.decrypt(new byte[] {}, 142)
											+ e.toString());
						}
					}
				}
				// The result is ignored; the directory goes only if every child was deleted.
				dirFile.delete();
			}
		}
	}

}
