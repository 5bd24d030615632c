/*
 * Routes Android Handler messages to registered MessageListener objects. The one shared dispatcher
 * is created through InstanceHolder and bound to the main Looper, so handleMessage runs on the
 * main thread. It passes each message to every listener in listeners, or only logs when the list
 * is empty.
 */
package ad.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.Vector;

public class MessageDispatcher extends Handler {
	public static final String TAG = MessageDispatcher.class.getSimpleName();
	public Vector<MessageListener> listeners = new Vector<>();

	public interface MessageListener {
		void handleMsg(Message msg);
	}

	public static class InstanceHolder {
		public static final MessageDispatcher instance = new MessageDispatcher();
		public static MessageDispatcher getInstance() {
			return instance;
		}
	}

	public static MessageDispatcher getInstance() {
		return InstanceHolder.getInstance();
	}

	public MessageDispatcher() {
		// Because the dispatcher is bound to the main Looper, messages sent from any thread are
		// handled on the UI thread.
		super(Looper.getMainLooper());
		Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 29));
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (listenerCount() > 0) {
			notifyListeners(msg);
		} else {
			Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 99));
		}
	}

	public final void notifyListeners(Message msg) {
		// Copying to an array lets a listener add or remove listeners during dispatch without
		// disturbing this loop.
		Object[] snapshot = listeners.toArray();
		// Iterate over a snapshot, last listener first
		int i = snapshot.length - 1;
		while (i >= 0) {
			((MessageListener) snapshot[i]).handleMsg(msg);
			i = i - 1;
		}
	}

	public synchronized int listenerCount() {
		return listeners.size();
	}
}
