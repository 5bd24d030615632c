/*
 * Defines a binder interface for reading OAID and VAID values and a support flag from another
 * process, in the standard AIDL layout. Stub is the server side: onTransact checks the interface
 * token, runs the matching abstract method and writes its result into the reply. Proxy is the
 * client side: each method writes the token and any argument, calls transact with a code and reads
 * the reply. Codes 1 to 5 map to getOaid, getVaid, isSupported, getOaid(String) and
 * getVaid(String) on both sides, so numbering and argument order must change together.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IdProvider extends IInterface {
    /**
     * 获取OAID
     */
    String getOaid();

    /**
     * 获取VAID
     */
    String getVaid();

    /**
     * 检查是否支持oaid获取
     */
    boolean isSupported();

    /**
     * 获取OAID
     */
    String getOaid(String argument);

    /**
     * 获取VAID
     */
    String getVaid(String argument);

    abstract class Stub extends Binder implements IdProvider {
        /**
         * Returns null for a null binder. It returns the local implementation when
         * queryLocalInterface finds one in this process, and otherwise a Proxy that forwards calls
         * over the binder.
         */
        public static IdProvider asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 253));
            if (iInterface != null && iInterface instanceof IdProvider) {
                return (IdProvider) iInterface;
            }
            return new IdProvider.Stub.Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = HexDecryptUtils.decrypt(new byte[]{}, 114);
            switch (code) {
                case 1: {
                    data.enforceInterface(descriptor);
                    String result = getOaid();
                    // The exception header must precede the result, because the Proxy's
                    // readException consumes it before readString.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 2: {
                    data.enforceInterface(descriptor);
                    String result = getVaid();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 3: {
                    data.enforceInterface(descriptor);
                    // Booleans travel as an int, 1 for true and 0 for false; the Proxy treats any
                    // non-zero value as true.
                    int supported = isSupported() ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(supported);
                    return true;
                }
                case 4: {
                    data.enforceInterface(descriptor);
                    // Reads the single string the Proxy writes after the token; a null written
                    // there arrives as null.
                    String result = getOaid(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 5: {
                    data.enforceInterface(descriptor);
                    String result = getVaid(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                // Answers the framework's descriptor query with only the descriptor string, with
                // no exception header.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Other codes go to Binder.onTransact, which handles the remaining system
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IdProvider {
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
                // Parcels come from a pool and are recycled in finally on every path, including
                // the null return from the catch.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    String decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 202);
                    data.writeInterfaceToken(decrypt);
                    // Flags 0 make a blocking two-way call. An exception sent back by the server
                    // is rethrown by readException and turns into a null result.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String getVaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 136));
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return null;
            }

            @Override
            public boolean isSupported() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Starts false, so any failure before the int is read leaves the answer as
                // unsupported.
                boolean supported = false;
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 52));
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        supported = true;
                    }
                } catch (Throwable throwable) {
                    // any failure is reported as not supported
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return supported;
            }

            @Override
            public String getOaid(String argument) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The inner finally recycles both parcels before the outer catch runs, so a
                    // failure is logged after cleanup and the method returns null.
                    try {
                        data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 177));
                        data.writeString(argument);
                        remote.transact(4, data, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public String getVaid(String argument) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    try {
                        data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 196));
                        data.writeString(argument);
                        remote.transact(5, data, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }

        public Stub() {
        }
    }
}
