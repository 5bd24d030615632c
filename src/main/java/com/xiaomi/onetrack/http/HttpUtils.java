/*
 * Sends HTTP requests through HttpURLConnection and returns the response body as a string. The get
 * and post overloads all go through request, which turns a parameter map into an encoded query
 * with buildQuery and, when signed, adds a digest from buildSignature. The query is added to the
 * URL for one method string or written as the body for another. postBytes uploads a raw byte body
 * with headers taken from ConfigManager and AppContext, and isUrlAccessible probes a URL while
 * following redirects by hand. Every connection opened here gets the same connect and read
 * timeouts, and request and postBytes return null instead of throwing when I/O fails.
 */
package com.xiaomi.onetrack.http;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config2.ConfigManager;
import com.xiaomi.onetrack.config2.DigestUtils;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.BytesFormatter;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class HttpUtils {
    public static final String STRING_C = Base64DecryptUtils.decrypt(new byte[]{}, 208);
    /**
     * Upper bound on the redirects isUrlAccessible follows; once the counter reaches it, the URL
     * is reported accessible without another request.
     */
    private static final int MAX_REDIRECTS = 3;
    public static final String STRING_D = Base64DecryptUtils.decrypt(new byte[]{}, 65);
    public static final String STRING_E = Base64DecryptUtils.decrypt(new byte[]{}, 119);
    public static final String STRING_F = Base64DecryptUtils.decrypt(new byte[]{}, 36);
    public static final String STRING_G = Base64DecryptUtils.decrypt(new byte[]{}, 14);
    private static final String STRING_I = Base64DecryptUtils.decrypt(new byte[]{}, 168);
    private static final String STRING_J = Base64DecryptUtils.decrypt(new byte[]{}, 5);
    private static final String STRING_K = Base64DecryptUtils.decrypt(new byte[]{}, 50);
    private static final String STRING_L = Base64DecryptUtils.decrypt(new byte[]{}, 241);
    private static final String STRING_M = Base64DecryptUtils.decrypt(new byte[]{}, 89);
    private static final String STRING_N = HexDecryptUtils.decrypt(new byte[]{}, 162);
    /**
     * Connect timeout of 10 s, set on every connection; in isUrlAccessible each hop gets its own,
     * so a redirect chain can take several multiples of it.
     */
    public static final int CONNECT_TIMEOUT_MS = 10000;
    /**
     * Read timeout of 15 s, likewise set on each connection separately.
     */
    public static final int READ_TIMEOUT_MS = 15000;
    private static String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 92);

    /**
     * Private so the class cannot be instantiated; everything is reached through static methods.
     */
    private HttpUtils() {
    }

    /**
     * With a null map, request builds no query, so the URL is used unchanged and the signed flag
     * has no effect.
     */
    public static String get(String url) throws IOException {
        return get(url, (Map<String, String>) null, false);
    }

    /**
     * Signs the parameters by default.
     */
    public static String get(String url, Map<String, String> map) throws IOException {
        return get(url, map, true);
    }

    /**
     * Hands request a fixed method string; failures come back as null because request catches
     * every exception.
     */
    public static String get(String url, Map<String, String> map, boolean signed) throws IOException {
        return request(Base64DecryptUtils.decrypt(new byte[]{}, 51), url, map, signed);
    }

    /**
     * Signs by default, like the two-argument get.
     */
    public static String post(String url, Map<String, String> map) throws IOException {
        return post(url, map, true);
    }

    public static String post(String url, Map<String, String> map, boolean signed) throws IOException {
        return request(HexDecryptUtils.decrypt(new byte[]{}, 57), url, map, signed);
    }

    /**
     * Skips entries whose key is null or empty, and substitutes a fixed string for null values
     * before encoding. The separator is added only once the builder is non-empty, so the result
     * never starts with one. If the charset is rejected, the error is logged and whatever was
     * built so far is returned.
     */
    private static String buildQuery(Map<String, String> map, boolean signed) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    if (sb.length() > 0) {
                        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 167));
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), Base64DecryptUtils.decrypt(new byte[]{}, 41)));
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 9));
                    sb.append(URLEncoder.encode(entry.getValue() == null ? Base64DecryptUtils.decrypt(new byte[]{}, 131) : entry.getValue(), Base64DecryptUtils.decrypt(new byte[]{}, 165)));
                }
            }
            // Optionally appends a signature computed over all parameters
            if (signed) {
                // The signature is computed over the raw map, not over the encoded text built
                // above.
                String signature = buildSignature(map);
                // The same guard lets the signature pair stand alone when every key was empty.
                if (sb.length() > 0) {
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 11));
                }
                sb.append(URLEncoder.encode(HexDecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 244)));
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 21));
                sb.append(URLEncoder.encode(signature, Base64DecryptUtils.decrypt(new byte[]{}, 67)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger2.error(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 181));
        }
        return sb.toString();
    }

    /**
     * Concatenates each non-empty key with its value in sorted key order, appends a fixed suffix
     * and hashes the text with DigestUtils.hashHex. For {b=2, a=1} the hashed text is "a1b2" plus
     * the suffix, whatever the map's iteration order. StringBuilder appends a null value as the
     * text "null", and a null map hashes only the suffix.
     */
    public static String buildSignature(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            ArrayList<String> keys = new ArrayList<>(map.keySet());
            // Sorting makes the digest independent of the map's ordering; a null key would make
            // String comparison throw NullPointerException here.
            Collections.sort(keys);
            for (String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    sb.append(key);
                    sb.append(map.get(key));
                }
            }
        }
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 79));
        return DigestUtils.hashHex(sb.toString());
    }

    /**
     * body must be non-null, because its length is read for logging before the try block. The body
     * is written in one call and the whole response is read after the status, then decoded. Any
     * IOException is logged and turned into null, and the finally block releases the streams and
     * the connection on every path.
     */
    public static String postBytes(String url, byte[] body) throws IOException {
        Logger2.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 186) + url + Base64DecryptUtils.decrypt(new byte[]{}, 96) + body.length);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            httpURLConnection.setReadTimeout(READ_TIMEOUT_MS);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 45));
            httpURLConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 219));
            // Takes the second service id; an array shorter than two throws
            // ArrayIndexOutOfBoundsException, which is not an IOException and so propagates after
            // the finally block runs.
            String serviceId = ConfigManager.getInstance().getServiceIds()[1];
            httpURLConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 78), serviceId);
            // Current wall-clock time in milliseconds, taken fresh on each call.
            httpURLConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 26), Long.toString(System.currentTimeMillis()));
            httpURLConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 154), NetworkUtils.getNetType(AppContext.getContext()).toString());
            httpURLConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 212), AppContext.getAppIdentifier());
            httpURLConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 144), Base64DecryptUtils.decrypt(new byte[]{}, 229));
            Logger2.debug(LOG_TAG, new StringBuilder().append(Base64DecryptUtils.decrypt(new byte[]{}, 171)).append(serviceId).toString());
            outputStream = httpURLConnection.getOutputStream();
            outputStream.write(body, 0, body.length);
            outputStream.flush();
            // Asking for the status sends the request; for error statuses getInputStream throws
            // IOException, so such replies end in the catch and return null.
            int responseCode = httpURLConnection.getResponseCode();
            inputStream = httpURLConnection.getInputStream();
            byte[] b2 = BytesFormatter.readBytes(inputStream);
            Logger2.debug(LOG_TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 180), url, Integer.valueOf(responseCode)));
            return new String(b2, Base64DecryptUtils.decrypt(new byte[]{}, 159));
        } catch (IOException e) {
            Logger2.error(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 61), url, e.getMessage()));
            return null;
        } finally {
            BytesFormatter.closeQuietly(inputStream);
            BytesFormatter.closeQuietly(outputStream);
            BytesFormatter.disconnect(httpURLConnection);
        }
    }

    /**
     * Returns false only for a 5xx reply, an exception, or a ProtocolException whose message lacks
     * a certain text. Any other final status, including 4xx, counts as accessible, and so does an
     * empty URL.
     */
    public static boolean isUrlAccessible(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 83));
            return true;
        }
        String currentUrl = url;
        HttpURLConnection httpURLConnection = null;
        int redirects = 0;
        int responseCode = 0;
        try {
            // Redirects are followed manually, at most three times
            while (true) {
                // Trace: replies 301, 302, 302, 302 mean four requests with the counter at 0, 1, 2
                // and 3; on the next pass the counter equals MAX_REDIRECTS and true is returned
                // without a fifth request.
                if (redirects >= MAX_REDIRECTS) {
                    Logger2.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 55));
                    return true;
                }
                // responseCode is 0 on the first pass, so this branch runs only after a 3xx; the
                // next URL is read from a header of the previous connection, which is still
                // referenced here.
                if (responseCode / 100 == 3) {
                    redirects++;
                    String headerField = httpURLConnection.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 164));
                    Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 49) + headerField);
                    currentUrl = headerField;
                }
                httpURLConnection = (HttpURLConnection) new URL(currentUrl).openConnection();
                // Automatic redirects are off so that each 3xx reaches this loop and is counted.
                httpURLConnection.setInstanceFollowRedirects(false);
                httpURLConnection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 184));
                httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                httpURLConnection.setReadTimeout(READ_TIMEOUT_MS);
                responseCode = httpURLConnection.getResponseCode();
                Logger2.debug(LOG_TAG, new StringBuilder().append(Base64DecryptUtils.decrypt(new byte[]{}, 210)).append(currentUrl).append(Base64DecryptUtils.decrypt(new byte[]{}, 37)).append(responseCode).toString());
                // Integer division groups codes by class, e.g. 503 / 100 == 5 and 404 / 100 == 4.
                if (responseCode / 100 != 5 && responseCode / 100 != 3) {
                    return true;
                }
                if (responseCode / 100 != 3) {
                    return false;
                }
            }
        } catch (ProtocolException e) {
            // Only a message holding one specific text is treated as accessible; an empty message
            // or any other text gives false.
            if (TextUtils.isEmpty(e.getMessage()) || !e.getMessage().contains(Base64DecryptUtils.decrypt(new byte[]{}, 169))) {
                return false;
            }
            Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 149));
            return true;
        } catch (Exception e) {
            Logger2.error(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 193) + e.getMessage());
            return false;
        } finally {
            // Disconnects only the last connection opened; any failure while disconnecting is
            // ignored.
            try {
                BytesFormatter.disconnect(httpURLConnection);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds a query only when a map is given, then reads the whole response and decodes it with a
     * fixed charset. Any exception, including error statuses surfaced by getInputStream, is logged
     * and returned as null.
     */
    private static String request(String method, String url, Map<String, String> map, boolean signed) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            String query = map == null ? null : buildQuery(map, signed);
            // A fixed separator and the query are appended only when method matches this string
            // and a query exists; otherwise the URL is opened unchanged.
            httpURLConnection = (HttpURLConnection) new URL(Base64DecryptUtils.decrypt(new byte[]{}, 123).equals(method) && query != null ? url + HexDecryptUtils.decrypt(new byte[]{}, 207) + query : url).openConnection();
            httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            httpURLConnection.setReadTimeout(READ_TIMEOUT_MS);
            if (Base64DecryptUtils.decrypt(new byte[]{}, 190).equals(method)) {
                httpURLConnection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 67));
            } else if (Base64DecryptUtils.decrypt(new byte[]{}, 253).equals(method) && query != null) {
                httpURLConnection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 167));
                httpURLConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 80));
                // Output has to be enabled before getOutputStream, or that call throws instead of
                // returning a stream.
                httpURLConnection.setDoOutput(true);
                byte[] bytes = query.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 66));
                outputStream = httpURLConnection.getOutputStream();
                outputStream.write(bytes, 0, bytes.length);
                outputStream.flush();
            }
            int responseCode = httpURLConnection.getResponseCode();
            inputStream = httpURLConnection.getInputStream();
            byte[] b = BytesFormatter.readBytes(inputStream);
            Logger2.debug(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 74), url, Integer.valueOf(responseCode)));
            return new String(b, Base64DecryptUtils.decrypt(new byte[]{}, 23));
        } catch (Exception e) {
            Logger2.error(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 57), e);
            return null;
        } finally {
            // Runs on success and on failure, releasing whatever was opened; a helper receives
            // null for any step that was never reached.
            BytesFormatter.closeQuietly(inputStream);
            BytesFormatter.closeQuietly(outputStream);
            BytesFormatter.disconnect(httpURLConnection);
        }
    }
}
