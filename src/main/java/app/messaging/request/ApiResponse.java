/*
 * Holds the result of one HTTP call in public, mutable fields with getters and setters. The
 * defaults describe a failed call until setters fill them in: status 500, empty message and URL,
 * zero time and a null body.
 */
package app.messaging.request;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ApiResponse {
	public int statusCode = 500;
	public String message = "";
	public String url = "";
	/**
	 * There is no setter for this field, so it stays 0 unless it is assigned directly.
	 */
	public long timeMillis = 0;
	public byte[] body;

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public byte[] getBody() {
		return body;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUrl() {
		return url;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public String getMessage() {
		return message;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append(HexDecryptUtils.decrypt(new byte[]{}, 188));
		buf.append(message).append('\'');
		buf.append(HexDecryptUtils.decrypt(new byte[]{}, 173));
		buf.append(statusCode);
		buf.append(Base64DecryptUtils.decrypt(new byte[]{}, 204));
		buf.append(timeMillis);
		buf.append(HexDecryptUtils.decrypt(new byte[]{}, 68));
		buf.append(url).append('\'');
		buf.append('}');
		return buf.toString();
	}
}
