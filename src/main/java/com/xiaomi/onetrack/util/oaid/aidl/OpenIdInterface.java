/*
 * Client-side binder wrapper with the same shape as IdentifierInterface but its own interface
 * token. asInterface returns a local implementation or a Proxy, and Proxy.query sends three
 * strings under transaction code 1 and reads back one string. The interface declares no methods,
 * so query is reachable only through the Proxy type.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface OpenIdInterface extends IInterface {
    abstract class Stub extends Binder implements OpenIdInterface {
        /**
         * A null binder yields null rather than a Proxy around nothing, so callers must check the
         * result.
         */
        public static OpenIdInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 185));
            if (iInterface != null && iInterface instanceof OpenIdInterface) {
                return (OpenIdInterface) iInterface;
            }
            return new OpenIdInterface.Stub.Proxy(iBinder);
        }

        public static class Proxy implements OpenIdInterface {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            /**
             * Null arguments are written as null strings and arrive as null on the remote side.
             * Any failure, including a remote exception rethrown by readException, is logged and
             * gives null, with both parcels recycled in finally.
             */
            public String query(String first, String second, String third) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 133));
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
