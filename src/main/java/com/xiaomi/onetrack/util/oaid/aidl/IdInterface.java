/*
 * A Binder interface for reading one id string through an IBinder. Stub.asInterface returns the
 * local object when the binder lives in this process and otherwise wraps the binder in a Proxy.
 * Proxy.getId writes the interface token, sends transaction 1, then reads the remote exception
 * status and the string. Any failure along the way is printed, and getId returns null.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IdInterface extends IInterface {
    String getId();

    abstract class Stub extends Binder implements IdInterface {

        public Stub() {
            // attachInterface links this Stub to a descriptor, so queryLocalInterface with the
            // same descriptor finds it in-process without a transaction.
            this.attachInterface(this, HexDecryptUtils.decrypt(new byte[]{
            }, 185));
        }

        public IdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{
            }, 49));
            if (localInterface instanceof IdInterface) {
                return (IdInterface) localInterface;
            }

            return new IdInterface.Proxy(binder);
        }
    }

    class Proxy implements IdInterface {
        /**
         * The only link to the remote object; asBinder hands it back.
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
        public String getId() {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String _result = null;

            try {
                _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{
                }, 65));
                // Flags 0 make this a blocking call that waits for the reply. Code 1 must match
                // what the remote side treats as the id request.
                this.remote.transact(1, _data, _reply, 0);
                // Rethrows an exception that the remote side wrote into the reply. The catch then
                // leaves the result null.
                _reply.readException();
                _result = _reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Both parcels go back to the pool on every path, and they must not be used after
                // this.
                _reply.recycle();
                _data.recycle();
            }

            return _result;
        }

    }
}
