/*
 * Sends HTTP GET and POST requests through one OkHttpClient, which is built once from the
 * RequestConfig timeouts with no proxy and held by a lazily created singleton. Synchronous methods
 * block on execute() and return an ApiResponse holding the status code, the status message and the
 * body as text or bytes. Asynchronous ones enqueue the call and pass a filled ApiResponse to an
 * EventListener from OkHttp's callback thread. Helper methods wrap a string or byte array in a
 * RequestBody and hand it to postBody, postBodyRaw or postBodyAsync, and buildUrl adds query
 * parameters for the GET variants.
 */
package app.messaging.request;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.sdk.core.messaging.EventListener;
import app.util.Logger2;

public class HttpClientManager {

    public static String TAG = "HttpClientManager";

    /**
     * Created by getInstance on first use and never replaced after that.
     */
    public static HttpClientManager instance;
    public static ReentrantLock lock = new ReentrantLock();

    public RequestConfig config;
    public OkHttpClient client;

    public HttpClientManager() {

        // Timeouts are read from a new RequestConfig and applied in seconds, so the default of 60
        // gives connect, read and write 60 seconds each. If an exception occurs here, client stays
        // null and every request method then fails at client.newCall.
        try {
            config = new RequestConfig();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            client = builder.connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        }catch (Exception e){
            // the client stays null if it could not be built
        }
    }


    public static String getLogTag(){
        return TAG;
    }

    /**
     * The lock is taken only while instance is still null, so calls after the first return without
     * locking.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            lock.lock();
            // checked again under the lock
            if (instance == null)
                instance = new HttpClientManager();
            lock.unlock();
        }
        return instance;
    }

    /**
     * Asynchronous GET; the query parameters are appended to the endpoint.
     */
    public void getPlain(String endpoint, Map<String, String> params, EventListener listener, String tag) {
        try {
            Request request = new Request.Builder()
                    .url(buildUrl(endpoint, params))
                    .tag(tag)
                    .get()
                    .build();

            // Each call gets its own ApiResponse, which is filled on the callback thread, so
            // concurrent calls never share one.
            final ApiResponse apiResponse = new ApiResponse();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    Logger2.debug(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{},191) + e.toString());

                    // With a null listener the outcome is only logged, and on success the body is
                    // never read.
                    if (listener != null) {
                        // failCode (-1) marks a transport failure, kept apart from HTTP status
                        // codes, and the url field holds the exception message rather than a URL.
                        apiResponse.setStatusCode(failCode);
                        apiResponse.setUrl(e.getMessage());
                        listener.onResult(apiResponse);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger2.debug(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{},53)  + response.toString());

                    if (listener != null) {
                        apiResponse.setStatusCode(response.code());
                        apiResponse.setUrl(response.message());
                        // string() reads the whole body into memory. If it throws, the exception
                        // leaves the callback and the listener is not called.
                        apiResponse.setMessage(response.body().string());
                        listener.onResult(apiResponse);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Synchronous GET; the query parameters are appended to the endpoint.
     */
    public ApiResponse getPlainSync(String endpoint, Map<String, String> params) {
        // The request is built outside the try, so a malformed URL from buildUrl throws to the
        // caller, while network errors are caught.
        Request request = new Request.Builder()
                .url(buildUrl(endpoint, params))
                .get()
                .build();

        ApiResponse myResponse = new ApiResponse();
        try {
            Response response = client.newCall(request).execute();

            // Fields are set in this order, so if reading the body fails, the returned object
            // still has the status code and message.
            myResponse.setStatusCode(response.code());
            myResponse.setUrl(response.message());
            myResponse.setMessage(response.body().string());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return myResponse;
    }

    /**
     * Synchronous GET with the given request headers.
     */
    public ApiResponse getSync(String endpoint, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(endpoint).get();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header() replaces any earlier value with the same name rather than adding a
                // second one.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        ApiResponse myResponse = new ApiResponse();
        try {
            Response response = client.newCall(builder.build()).execute();
            myResponse.setStatusCode(response.code());
            myResponse.setUrl(response.message());
            myResponse.setMessage(response.body().string());
        } catch (Exception ex) {
            Logger2.error(TAG, ex.getMessage());
        }
        return myResponse;
    }

    public void postText(  String endpoint, String jsonString, EventListener listener, String tag) {
        // Wraps the string in a RequestBody and delegates, so its logging, tagging and callback
        // behaviour match postBodyAsync.
        postBodyAsync(endpoint, RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{},204)), jsonString), listener, tag);
    }

    /**
     * Parameters follow the map's iteration order, and keys and values are appended exactly as
     * passed. With a null map the endpoint comes back unchanged, while an empty map gives the same
     * result via the loop.
     */
    public final String buildUrl(String endpoint, Map<String, String> params) {
        if (params == null) {
            return endpoint;
        }

        StringBuilder url = new StringBuilder(endpoint);
        boolean firstParam = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The first branch runs only for the first entry, and only when the endpoint lacks the
            // decrypted marker. Otherwise, every entry takes the second branch. For {a=1, b=2} on
            // an endpoint without the marker, the result is endpoint + first prefix + "a" +
            // separator + "1" + second prefix + "b" + separator + "2".
            if (firstParam && !endpoint.contains(Base64DecryptUtils.decrypt(new byte[]{},142))) {
                url.append(Base64DecryptUtils.decrypt(new byte[]{},155));
                url.append(entry.getKey());
                url.append(Base64DecryptUtils.decrypt(new byte[]{},58));
                url.append(entry.getValue());
                firstParam = false;
                continue;
            }
            url.append(HexDecryptUtils.decrypt(new byte[]{},244));
            url.append(entry.getKey());
            url.append(Base64DecryptUtils.decrypt(new byte[]{},91));
            url.append(entry.getValue());
        }

        return url.toString();
    }

    public ApiResponse postTextSync(String endpoint, String jsonString) {
        return postBody(endpoint, RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{},171)), jsonString));
    }

    public ApiResponse postBody(String endpoint, RequestBody body) {

        Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{},161) + endpoint + HexDecryptUtils.decrypt(new byte[]{},18) + body.toString());

        Request request = new Request.Builder()
                .url(endpoint)
                .post(body)
                .build();

        ApiResponse myResponse = new ApiResponse();
        try {
            // Unlike the async variants, this blocks the calling thread until the response arrives
            // or a timeout expires.
            Response response = client.newCall(request).execute();

            myResponse.setStatusCode(response.code());
            myResponse.setUrl(response.message());
            myResponse.setMessage(response.body().string());
        } catch (Exception ex) {
            // Failures are logged by message only, and the partly filled ApiResponse is still
            // returned.
            Logger2.error(TAG, ex.getMessage());
        }

        return myResponse;
    }

    /**
     * Identical to postBody except that the body is kept as raw bytes via setBody instead of being
     * decoded into the message text.
     */
    public ApiResponse postBodyRaw(String endpoint, RequestBody body) {

        Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{},81) + endpoint + Base64DecryptUtils.decrypt(new byte[]{},246) + body.toString());

        Request request = new Request.Builder()
                .url(endpoint)
                .post(body)
                .build();

        ApiResponse myResponse = new ApiResponse();
        try {
            Response response = client.newCall(request).execute();

            myResponse.setStatusCode(response.code());
            myResponse.setUrl(response.message());
            myResponse.setBody(response.body().bytes());
        } catch (Exception ex) {
            Logger2.error(TAG, ex.getMessage());
        }

        return myResponse;
    }

    public ApiResponse postBytes(String endpoint, byte[] data) {
        return postBody(endpoint, RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{},191)), data));
    }

    /**
     * The tag set on the request is the caller's tag, and it is attached only to this asynchronous
     * variant and getPlain.
     */
    public final void postBodyAsync(String endpoint, RequestBody body, EventListener listener, String tag) {

        Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{},33) + endpoint + HexDecryptUtils.decrypt(new byte[]{},218) + body.toString());

        // Any exception while building or enqueuing, such as a null client or a bad URL, is
        // dropped here, and the listener is then never called.
        try {
            Request request = new Request.Builder()
                    .url(endpoint)
                    .post(body)
                    .tag(tag)
                    .build();

            final ApiResponse apiResponse = new ApiResponse();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger2.debug(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{},125) + e.toString());

                    if (listener != null) {
                        apiResponse.setStatusCode(failCode);
                        apiResponse.setUrl(e.getMessage());
                        listener.onResult(apiResponse);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger2.debug(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{},227) + response.toString());

                    if (listener != null) {
                        apiResponse.setStatusCode(response.code());
                        apiResponse.setUrl(response.message());
                        apiResponse.setMessage(response.body().string());
                        listener.onResult(apiResponse);
                    }
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Same as getPlainSync with no query parameters, so the endpoint is used as given.
     */
    public ApiResponse get(String endpoint) {
        return getPlainSync(endpoint, null);
    }

    /**
     * Goes through postBodyRaw, so the reply is returned as bytes rather than text.
     */
    public ApiResponse postRawBytes(String endpoint, byte[] data) {
        return postBodyRaw(endpoint, RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{},187)), data));
    }

    /**
     * Both onFailure handlers copy this into the status code, and since it is a mutable static,
     * changing it affects every later failure.
     */
    public static int failCode = -1;
}
