/*
 * Lazily created singleton. It sends each message whole to an optional custom printer, then splits
 * it into 3000-character chunks for the built-in Android printer.
 */
package logging.sink;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 调整LOG的输出，以及管理只允许输出指定的TAG
 *
 */
public class LogManager {

	public static volatile LogManager instance;
	public static ReentrantLock lock=new ReentrantLock();

	public LogPrinter printer;
	public AndroidLogPrinter androidPrinter=new AndroidLogPrinter();

	public static LogManager getInstance(){

		// The volatile field lets callers skip the lock after the instance exists. The second
		// check stops two threads from both creating it.
		if (instance==null){
			lock.lock();
			if (instance==null){
				instance=new LogManager();
			}
			lock.unlock();
		}
		return instance;
	}

	/**
	 * 添加需要输出日志的TAG
	 */
	public void addTags(List<String> tags){
		AndroidLogPrinter.addTags(tags);
	}

	/**
	 * 设置是否强制输出
	 *
	 * true 只需要输出日志，不需要添加到tags指定内
	 */
	public void setForceLog(boolean value){

		if (androidPrinter!=null){
			androidPrinter.setForceLog(value);
		}
	}

	/**
	 * 输出，超过3000字符的内容分段输出到系统Log
	 */
	public void log(int priority, String tag, String msg, Throwable tr){

		if (printer!=null){
			printer.println(priority,tag,msg,tr);
		}

		// An empty message still reaches the custom printer but is skipped here.
		if (androidPrinter!=null && !TextUtils.isEmpty(msg)){

			int countMax=3000;
			// Ceiling division: 6500 characters gives (6500+2999)/3000 = 3 chunks, covering
			// 0–3000, 3000–6000 and 6000–6500.
			int len=(msg.length()+countMax-1)/countMax;
			if (len>=1){
				for (int i = 0; i < len; i++) {

					String value;
					if (i==len-1){
						value=msg.substring(i*countMax);
					}else{
						value=msg.substring(i*countMax,(i+1)*countMax);
					}
					androidPrinter.println(priority,tag,value,tr);
				}
			}else{
				androidPrinter.println(priority,tag,msg,tr);
			}
		}
	}
}
