/*
 * Client-side binder proxy that asks a remote service whether an OAID is available (code 1) and
 * for the OAID itself (code 2). Callers build Proxy directly around a binder; each call is a
 * blocking transaction whose failures are absorbed rather than thrown.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface OaidSupportInterface extends IInterface {
    /**
     * 检查是否支持oaid获取 0表示支持
     */
    boolean isSupported();
    /**
     * 获取OAID
     */
    String getOaid();

    final class Proxy implements OaidSupportInterface {
        private IBinder remote;

        public Proxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public boolean isSupported() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result = false;
            try {
                data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 230));
                remote.transact(1, data, reply, 0);
                reply.readException();
                // This is the reverse of IdProvider.Proxy's non-zero test, so a reply of 1 reads
                // as false here.
                result = reply.readInt() == 0; // 0表示支持
            } catch (Throwable throwable) {
                // any failure is reported as not supported
            }
            data.recycle();
            reply.recycle();
            return result;
        }

        @Override
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result = null;
            try {
                data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 253));
                // A failure logs the stack trace and returns null. Recycling sits after a catch
                // that takes every Throwable, so both parcels are always returned to the pool.
                remote.transact(2, data, reply, 0);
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
