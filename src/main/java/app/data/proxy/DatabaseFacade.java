/*
 * Static pass-through that hands a string to TextCodec.decrypt and returns its result.
 */
package app.data.proxy;

import app.analytics.support.text.codec.TextCodec;

public class DatabaseFacade {
    public static String decrypt(String encryptedString){
        return TextCodec.decrypt(encryptedString);
    }
}
