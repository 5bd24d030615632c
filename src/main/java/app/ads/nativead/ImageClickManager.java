/*
 * Routes ad lifecycle events to callbacks held in three maps: load handlers keyed by ad key, and
 * click listeners keyed either by ad key or by ad type. Each notify, dispatch or cancel method
 * resolves the callback for an AdInfo and quietly does nothing when none is found. No method in
 * this class adds entries, since the maps are public fields. Only notifyFinish removes anything,
 * and only from the type-keyed map.
 */
package app.ads.nativead;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import app.ads.nativead.AdResultType;
import app.base.AdActionHandler;
import app.util.Logger2;

public class ImageClickManager extends AdActionHandler {

	/**
	 * Load handlers, looked up by AdInfo key in getHandler and by a raw uuid in release.
	 */
	public final HashMap<String, LoadHandler> handlers = new HashMap<>();

	public final HashMap<String, ClickListener> listeners = new HashMap<>();

	/**
	 * Listeners keyed by AdInfo type. They are consulted before the key-based map, and this is the
	 * only map removeListener clears.
	 */
	public final HashMap<Integer, ClickListener> listenersById = new HashMap<>();

	/**
	 * Returns the inherited getInstance result for this class, cast to ImageClickManager.
	 */
	public static ImageClickManager getManager() {
		return (ImageClickManager) getInstance(ImageClickManager.class);
	}

	/**
	 * Delegates to the VelmeTro singleton's lookup by ad id, and nothing is cached in this class.
	 */
	public AdResultType findCache(final String adId) {
		return VelmeTro.getInstance().findResult(adId);
	}

	public void dispatchClick(final AdInfo adInfo) {
		ClickListener listener = this.getListener(adInfo);
		if (listener != null) {
			listener.onClicked(adInfo);
		}
	}

	public void cancel(final AdInfo adInfo) {
		LoadHandler handler = this.getHandler(adInfo);
		if (handler != null) {
			handler.onFailure(adInfo);
		}
	}

	/**
	 * Looks up by the raw uuid rather than an AdInfo key and does not remove the handler, so
	 * repeated calls dismiss it again.
	 */
	public void release(final String uuid) {
		LoadHandler handler = handlers.get(uuid);
		if (handler != null) {
			handler.onDismiss();
		}
	}

	public void notifyLoaded(final AdInfo adInfo, final ReportPayload payload) {
		ClickListener listener = this.getListener(adInfo);
		if (listener != null) {
			listener.onLoaded(adInfo, payload);
		}
	}

	public void notifyError(final AdInfo adInfo) {
		ClickListener listener = this.getListener(adInfo);
		if (listener != null) {
			listener.onError(adInfo);
		}
	}

	public void notifyStart(final AdInfo adInfo) {
		ClickListener listener = this.getListener(adInfo);
		Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 0));
		if (listener != null) {
			Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 227));
			listener.onStart(adInfo);
		}
	}

	/**
	 * Progress goes to the load handler's onSuccess, not to a click listener.
	 */
	public void notifyProgress(final AdInfo adInfo, final ReportPayload reporter) {
		LoadHandler handler = this.getHandler(adInfo);
		if (handler != null) {
			handler.onSuccess(adInfo, reporter);
		}
	}

	public void notifyFinish(final AdInfo adInfo) {
		// The log text includes the current size of the key-based listener map.
		String s = HexDecryptUtils.decrypt(new byte[]{}, 214) + listeners.size();
		Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 182), s);
		ClickListener listener = this.getListener(adInfo);
		if (listener != null) {
			Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 198));
			// The listener is told to cancel before it is unregistered. Removal only touches the
			// type-keyed map, so a listener found through the key map stays registered.
			listener.onCancel(adInfo);
			removeListener(adInfo);
		}
	}

	// Listeners registered by type take precedence over those registered by key
	public final ClickListener getListener(final AdInfo adInfo) {
		if (adInfo != null) {
			if (listenersById.size() > 0 && listenersById.containsKey(adInfo.getType())) {
				return listenersById.get(adInfo.getType());
			} else {
				if (listeners.size() > 0) {
					// A null or empty key yields null even when the key map has entries, so such
					// an AdInfo gets no callback unless its type is registered.
					if (!TextUtils.isEmpty(adInfo.getKey())) {
						return listeners.get(adInfo.getKey());
					}
				}
			}
		}

		return null;
	}

	public final void removeListener(final AdInfo adInfo) {
		if (adInfo != null) {
			// The size check only skips work, since HashMap.remove on an absent key does nothing.
			if (listenersById.size() > 0) {
				listenersById.remove(adInfo.getType());
			}
		}
	}

	public final LoadHandler getHandler(final AdInfo adInfo) {
		// A null AdInfo or an empty key returns null, which every caller treats as no handler.
		if (adInfo != null && !TextUtils.isEmpty(adInfo.getKey())) {
			return handlers.get(adInfo.getKey());
		} else {
			return null;
		}
	}

	public interface ClickListener {

		void onStart(final AdInfo adInfo);

		void onLoaded(final AdInfo adInfo, final ReportPayload extraHandler);

		void onCancel(final AdInfo adInfo);

		void onError(final AdInfo adInfo);

		void onClicked(final AdInfo adInfo);

	}

	public interface LoadHandler {

		void onSuccess(final AdInfo adInfo, final ReportPayload extraHandler);

		void onDismiss();

		void onFailure(final AdInfo adInfo);

	}

}
