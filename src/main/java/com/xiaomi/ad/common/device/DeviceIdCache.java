/*
 * Fetches a device identifier once per process and keeps it. The constructor loads a provider
 * class by a decoded name through reflection, finds a method on it that takes a Context, and then
 * calls fetchId. fetchId first reads a PreferenceStore; only when that read gives nothing does it
 * call the reflective getter and write the result back to the store. getInstance builds the single
 * instance with double-checked locking on the class, and getId returns the value computed during
 * construction.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.PreferenceStore;

import java.lang.reflect.Method;

public class DeviceIdCache {

    /**
     * Declared volatile so that a thread taking the unlocked first check in getInstance sees a
     * fully constructed instance.
     */
    public volatile static DeviceIdCache instance;

    /**
     * Created on first use by getPrefs and reused after that.
     */
    public PreferenceStore prefs;

    public Object provider;
    public Method idGetter;
    public Class<?> providerClass;
    public String cachedId;

    public static final String prefKeyOne = null;
    public static final String prefKeyTwo = null;
    public static final String prefKeyThree = null;
    public static final String prefKeyFour = null;

    public DeviceIdCache(Context context) {
        String className = Base64DecryptUtils.decrypt(new byte[]{}, 222);
        try {
            providerClass = Class.forName(className);
            provider = providerClass.newInstance();
        } catch (Exception e) {

        }
        Class<?>[] parameterTypes = new Class[]{Context.class};
        // When class loading failed, providerClass is null and getMethod inside findMethod throws
        // a NullPointerException that its catch absorbs, so idGetter becomes null instead of the
        // constructor failing.
        idGetter = findMethod(providerClass, Base64DecryptUtils.decrypt(new byte[]{}, 224), parameterTypes);
        // The id is computed only here; nothing in this class recomputes it later.
        cachedId = fetchId(context);
    }

    /**
     * Returns null instead of throwing on any failure, including a missing method or a null class.
     */
    private Method findMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        Method method = null;
        try {
            method = cls.getMethod(methodName, parameterTypes);
        } catch (Exception e) {

        }
        return method;
    }

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each building one; the context passed after the first
     * successful call is ignored.
     */
    public static DeviceIdCache getInstance(Context context) {
        if(instance == null) {
            Class<?> lock = DeviceIdCache.class;
            synchronized(lock) {
                if(instance == null) {
                    instance = new DeviceIdCache(context);
                }
            }
        }

        return instance;
    }

    private PreferenceStore getPrefs(Context context) {
        if(prefs == null) {
            // Uses the application context so the cached store does not hold on to a shorter-lived
            // context such as an Activity.
            prefs = new PreferenceStore(context.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 235));
        }

        return prefs;
    }

    private String fetchId(Context context) {
        // A null context returns null without touching the store, which also leaves cachedId null
        // for the life of the instance.
        if(context == null) {
            return null;
        }

        String id = getPrefs(context).getString(HexDecryptUtils.decrypt(new byte[]{}, 255), (String) null);
        if(id == null) {
            id = invokeIdGetter(context, idGetter);
            getPrefs(context).putString(Base64DecryptUtils.decrypt(new byte[]{}, 96), id);
        }

        // A value equal to one decoded string is reported as null, whether it came from the store
        // or from the getter.
        if(TextUtils.equals(id, HexDecryptUtils.decrypt(new byte[]{}, 96))) {
            return null;
        }

        return id;
    }

    /**
     * Returns the getter's result when it is a String. A non-String result, or an exception (which
     * is logged), falls through to one decoded string, and a missing provider or getter returns
     * the separate fallback string.
     */
    private String invokeIdGetter(Context context, Method idGetter) {
        String fallback = Base64DecryptUtils.decrypt(new byte[]{}, 135);
        if(provider != null) {
            if(idGetter != null) {
                try {
                    Object result = idGetter.invoke(provider, new Object[]{context});
                    if(result instanceof String) {
                        return (String)result;
                    }
                } catch (Exception e) {
                    String tag = Base64DecryptUtils.decrypt(new byte[]{}, 157);
                    String message = Base64DecryptUtils.decrypt(new byte[]{}, 218);
                    MLog.e(tag, message, e);
                }

                return HexDecryptUtils.decrypt(new byte[]{}, 175);
            }

            return fallback;
        }

        return fallback;
    }

    public String getId() {
        return cachedId;
    }

}

/*
com.xiaomi.ad.common.device.DeviceIdCache
 */
