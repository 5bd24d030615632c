/*
 * Sends HTTP requests through the shared HttpClientManager and returns each outcome as an
 * ApiResponse. GET calls go straight to getSync. postJson and postText wrap their payload in an
 * OkHttp RequestBody and share execute, which logs the URL and body before posting. postTextAsync
 * moves the blocking post onto TaskExecutor and hands the result back on the main thread.
 */
package app.messaging.request;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.task.TaskExecutor;
import app.util.BackgroundExecutor;

public class ApiClient {

	public interface ResponseCallback {
		void onResponse(ApiResponse response);
	}

	public ApiClient() {
		new RequestConfig();
		initEngine();
	}

	/**
	 * Calls getInstance only for its side effect, and the returned manager is not kept.
	 */
	public final void initEngine() {
		HttpClientManager.getInstance();
	}

	public ApiResponse get(String url) {
		return get(url, null);
	}

	public ApiResponse get(String url, Map<String, String> headers) {
		try {
			return HttpClientManager.getInstance().getSync(url, headers);
		} catch (Exception e) {
			return new ApiResponse();
		}
	}

	public ApiResponse postJson(String url, String json) {
		// The media type is parsed from a decoded string. If MediaType.parse returns null, OkHttp
		// builds the body with no content type.
		RequestBody body = RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 237)), json);
		return execute(url, body);
	}

	public ApiResponse postText(String url, String text) {
		RequestBody body = RequestBody.create(MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 13)), text);
		return execute(url, body);
	}

	public final ApiResponse execute(String url, RequestBody body) {
		StringBuilder buf = new StringBuilder();
		buf.append(Base64DecryptUtils.decrypt(new byte[]{}, 151));
		buf.append(url).append(HexDecryptUtils.decrypt(new byte[]{}, 90));
		buf.append(body.toString());
		Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 177), buf.toString());
		return HttpClientManager.getInstance().postBody(url, body);
	}

	public void postTextAsync(final String url, final String text, final ResponseCallback callback) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// This runs on a TaskExecutor thread, so the blocking post stays off the main
				// thread.
				final ApiResponse response = postText(url, text);
				BackgroundExecutor.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						// A null callback is allowed: the post still completes and the response is
						// then dropped.
						if (callback != null) {
							callback.onResponse(response);
						}
					}
				});
			}
		});
	}
}
