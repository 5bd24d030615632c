/*
 * Client side of a binder interface: the nested Proxy wraps a remote IBinder and turns each call
 * into one Parcel transaction. Each transaction writes an interface token, sends a fixed code (2
 * for isSupported, 3 for getId, 6 for d) and checks the reply for a remote exception before
 * reading it. Every call obtains its own pair of parcels and recycles both in finally, so the
 * binder is the only shared state. Failures never reach the caller: they become false, null or
 * nothing.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IdSupportInterface extends IInterface {
    boolean isSupported();

    String getId();

    boolean c();

    void d();

    abstract class Stub extends Binder implements IdSupportInterface {

        public static class Proxy implements IdSupportInterface {
            /**
             * The binder every transaction goes through; asBinder hands it back unchanged.
             */
            private IBinder remote;


            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSupported() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result = false;

                try {
                    _data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{
                    }, 41));

                    // Flags 0 makes this a two-way call that blocks until the remote side has
                    // filled the reply.
                    this.remote.transact(2, _data, _reply, 0);

                    // Throws if the remote side wrote an exception into the reply; the catch then
                    // leaves the result at its false default.
                    _reply.readException();
                    int resultCode = _reply.readInt();
                    // the remote side answers 0 for true
                    if (resultCode == 0) {
                        _result = true;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public String getId() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result = null;

                try {
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{
                    }, 228));

                    this.remote.transact(3, _data, _reply, 0);

                    _reply.readException();
                    _result = _reply.readString();
                } catch (Throwable e) {
                    // Any failure of the call yields null, so callers must handle a null id.
                    _result = null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public boolean c() {
                // Answers false locally, without any transaction.
                return false;
            }



            @Override
            public void d() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{
                    }, 150));

                    // No payload is read back for code 6; only the exception header is checked,
                    // and any failure is swallowed.
                    this.remote.transact(6, _data, _reply, 0);

                    _reply.readException();
                } catch (Throwable e) {
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
