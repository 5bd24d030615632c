package ad.core.util;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * 定义缓存提供者
 *
 */
public interface CacheProvider {

	/**
	 * 获取缓存引用
	 *
	 */
	public HashMap<Class, SparseArray<Object>> getCaches();
}
