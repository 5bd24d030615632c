/*
 * Holds the timeouts used when building the client and a header map in insertion order.
 */
package app.messaging.request;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestConfig {
    /**
     * These are read as seconds when the client is built.
     */
    public int connectTimeout = 60;
    public int readTimeout= 60;
    public int writeTimeout = 60;

    /**
     * A LinkedHashMap, so iteration follows insertion order.
     */
    public Map<String,String> headers;

    public RequestConfig(){
        headers=new LinkedHashMap<String, String>();
    }

    public @Override
    String toString()
    {
        // Concatenates the timeouts and headers into one readable string.
        return HexDecryptUtils.decrypt(new byte[]{},78) + connectTimeout +
                Base64DecryptUtils.decrypt(new byte[]{},40) + headers +
                HexDecryptUtils.decrypt(new byte[]{},139) + readTimeout +
                HexDecryptUtils.decrypt(new byte[]{},82) + writeTimeout +
                "}";
    }
}
