/*
 * Filters log calls by a registered tag set, a force flag and the system loggable checks, then
 * writes them to the Android system log. When the global tag is loggable, it adds the caller's
 * class, method and line to the front of the message. The tag prefix is added last, after the
 * length check and the filtering.
 */
package logging.sink;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 默认的LOG输出器，输出到系统Log
 *
 */
public class AndroidLogPrinter implements LogPrinter {

	/**
	 * Tags added through addTags. Only the keys matter, and every value is an empty string.
	 */
	public static HashMap<String,String> tags=new HashMap<>();
	public boolean forceLog =true;

	public String tagPrefix = HexDecryptUtils.decrypt(new byte[]{}, 142);
	public String globalTag = Base64DecryptUtils.decrypt(new byte[]{}, 129);

	public static void addTags(List<String> value){

		if (value!=null && value.size()>0){
			for (int i = 0; i < value.size(); i++) {
				tags.put(value.get(i),"");
			}
		}
	}

	@Override
	public void println(int priority, String tag, String msg, Throwable tr) {

		if (TextUtils.isEmpty(tag)){
			return;
		}

		if (Build.VERSION.SDK_INT<=25 && tag.getBytes().length>23){
			// android 7.1及以下版本限制了tag的长度为23字节
			// 这里长度超过23字节的替换为固定的TAG
			tag = Base64DecryptUtils.decrypt(new byte[]{}, 147);
		}
		boolean globalLoggable=Log.isLoggable(globalTag, priority);
		boolean tagLoggable=Log.isLoggable(tag, priority);

		// A message is dropped only when all four checks fail. forceLog starts true, so by default
		// no message is filtered here.
		if (tags!=null && !tags.containsKey(tag) && !forceLog && !globalLoggable && !tagLoggable){
			return;
		}

		if (globalLoggable) {
			// Depth 5 assumes a fixed chain of wrapper calls above this method, so adding or
			// removing a wrapper changes which frame is read.
			StackTraceElement caller = Thread.currentThread().getStackTrace()[5];
			String callingClass = caller.getClassName();
			String callingMethod = caller.getMethodName();
			int callingLine = caller.getLineNumber();
			// When the separator is missing, lastIndexOf gives -1, so +1 yields 0 and the whole
			// class name is kept.
			msg = callingClass.substring(Math.min(callingClass.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 11)) + 1, callingClass.length()))
					+ Base64DecryptUtils.decrypt(new byte[]{}, 48)
					+ callingMethod + Base64DecryptUtils.decrypt(new byte[]{}, 210)
					+ callingLine + HexDecryptUtils.decrypt(new byte[]{}, 58)
					+ msg;
		}

		tag=tagPrefix+tag;

		switch (priority){

			case Log.ASSERT:
				Log.i(tag, msg);
				break;
			case Log.DEBUG:
				Log.d(tag, msg, tr);
				break;
			case Log.ERROR:
				Log.e(tag, msg, tr);
				break;
			case Log.INFO:
				Log.i(tag, msg, tr);
				break;
			case Log.VERBOSE:
				Log.v(tag, msg, tr);
				break;
			case Log.WARN:
				Log.w(tag, msg, tr);
				break;
			default:
				Log.i(tag,msg);
				break;
		}
	}

	/**
	 * 设置是否强制输出
	 *
	 * true 只需要输出日志，不需要添加到tags指定内
	 */
	public void setForceLog(boolean value){

		forceLog =value;
	}
}
