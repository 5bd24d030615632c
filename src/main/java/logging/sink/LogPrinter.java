/*
 * Contract for a log sink that receives a priority, tag, message and optional throwable.
 */
package logging.sink;

/**
 * 定义一个LOG输出器
 *
 */
public interface LogPrinter {

	public void println(int priority, String tag, String msg, Throwable tr);
}
