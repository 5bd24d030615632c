/*
 * Client-side binder proxy with a single getOaid call. There is no Stub or asInterface, so callers
 * build Proxy directly around a binder they already hold.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface OaidInterface extends IInterface {
    /**
     * 获取OAID
     */
    String getOaid();

    final class Proxy implements OaidInterface {
        private IBinder remote;

        public Proxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result = null;
            try {
                data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 193));
                // Transaction code 3 and the token must match what the remote service expects. Any
                // Throwable leaves result null, and the parcels are recycled after the catch on
                // both paths.
                remote.transact(3, data, reply, 0);
                reply.readException();
                result = reply.readString();
                
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            data.recycle();
            reply.recycle();
            return result;
        }
    }
}
