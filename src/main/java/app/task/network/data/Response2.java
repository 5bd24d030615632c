/*
 * Carries the outcome of a request as seven strings: status, message, content type, data, cache
 * key, redirect URL and source. The no-argument constructor leaves every field null, the String
 * constructor fills only status, and the rest are filled through setters or the public fields.
 * toString joins all seven values between decoded labels.
 */
package app.task.network.data;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class Response2 {
    public String status;
    public String message;
    public String contentType;
    public String data;
    public String cacheKey;
    public String redirectUrl;
    public String source;

    public Response2() {

    }

    /**
     * Sets only status; the other six fields remain null.
     */
    public Response2(String status) {
        this.status = status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Each value is followed by a single quote and the whole text ends with a brace; string
        // concatenation writes an unset field as null instead of failing.
        return HexDecryptUtils.decrypt(new byte[]{}, 228) + status + "'"
                + HexDecryptUtils.decrypt(new byte[]{}, 141) + message + "'"
                + HexDecryptUtils.decrypt(new byte[]{}, 88)
                + contentType + "'"
                + HexDecryptUtils.decrypt(new byte[]{}, 22)
                + data + "'"
                + Base64DecryptUtils.decrypt(new byte[]{}, 70)
                + cacheKey + "'" + Base64DecryptUtils.decrypt(new byte[]{}, 31) + redirectUrl + "'"
                + Base64DecryptUtils.decrypt(new byte[]{}, 24) + source + "'}";
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getMessage() {
        return message;
    }

    public String getSource() {
        return source;
    }

    public String getContentType() {
        return contentType;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
