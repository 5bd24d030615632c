package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface f extends IInterface {
    String a();

    abstract class b extends Binder implements f {

        public b() {
            this.attachInterface(this, HexDecryptUtils.decrypt(new byte[]{
            }, 185));
        }

        public f a(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{
            }, 49));
            if (localInterface instanceof f) {
                return (f) localInterface;
            }

            return new f.a(binder);
        }
    }

    class a implements f {
        private IBinder a;


        public a(IBinder remote) {
            this.a = remote;
        }

        @Override
        public IBinder asBinder() {
            return a;
        }

        @Override
        public String a() {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String _result = null;

            try {
                _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{
                }, 65));
                this.a.transact(1, _data, _reply, 0);
                _reply.readException();
                _result = _reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                _reply.recycle();
                _data.recycle();
            }

            return _result;
        }

    }
}
