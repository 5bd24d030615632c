/*
 * Holds one process-wide ResponseCallback and forwards each dispatchResponse call to it, while the
 * remaining static methods are native entry points with no Java body. A caller registers the
 * callback with setCallback before responses arrive. Responses dispatched before that are not
 * queued; they are only logged as errors.
 */
package com.evtelin;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class EventTracker {


    /**
     * Static, so a later setCallback replaces the earlier listener for the whole process, and
     * passing null clears it.
     */
    private static ResponseCallback callback;

    public interface ResponseCallback{
        void onResponse(int code,String message,String data);
    }

    public static void setCallback(ResponseCallback callback){
        EventTracker.callback=callback;
    }

    /**
     * Delivers code, message and data unchanged, on whichever thread calls this method.
     */
    public static void dispatchResponse(int code,String message,String data){
        if(callback!=null){
            callback.onResponse(code,message,data);
        }else{
            // With no listener the response is dropped; the log tag and text are produced at run
            // time by Base64DecryptUtils.decrypt.
            Log.e(Base64DecryptUtils.decrypt(new byte[]{
            },153), Base64DecryptUtils.decrypt(new byte[]{
            },61));
        }
    }

    /**
     * Because these are declared native, each call needs its native implementation to be
     * registered first, otherwise the JVM throws UnsatisfiedLinkError.
     */
    public static native void FwOFQMSgAryldJdUUQMm();

    public static native void JWXnwRNzyZdubMTUuF();

    public static native void NIHMIo(String name, float value);

    public static native void NjyjJpUIlLsSQ(String name, int count, float value);

    public static native void PWjtRBbqKSH();

    public static native void QilrMYXHHKfZGz(int value);

    public static native void RNbvGx();

    public static native void XcZE(String name);

    public static native void chhlG(String name, int count, float value);

    public static native void fmRpVrdsUJIxKwZjQyi();

    public static native void iFWmebCPdvKjQWpZSMZU(String name);

    public static native void jdoZft(String name, String label, float value);

    public static native void jsrcIHO(int code, String message, int value);

    public static native void krEbrfkNie(String name, int count, float value);

    public static native void mQVYtV(String key, String value);

    public static native void sUXgukK(String first, String second, String third, String fourth);

    public static native void tsYsiU(String name, String label, float value);

    public static native void ufvIN();

    public static native void ysxUsWWvOxiXYNFdJ(String first, String second, String third, String fourth);
}
