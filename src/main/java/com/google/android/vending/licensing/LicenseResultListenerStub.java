package com.google.android.vending.licensing;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A stub for LicenseResultListener.
 */
public abstract class LicenseResultListenerStub extends Binder implements
        LicenseResultListener {

    /**
     * Registering this object under the descriptor lets queryLocalInterface return it directly to
     * callers in the same process.
     */
    public LicenseResultListenerStub() {
        attachInterface(this, "com.android.vending.licensing.ILicenseResultListener");
    }

    /**
     * Cast an IBinder object into a LicenseResultListener interface,
     * generating a proxy if needed.
     *
     * @param binder an IBinder to a remote object that implements
     * LicenseResultListener
     * @return a LicenseResultListener interface, or null if binder is null
     */
    public static LicenseResultListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A binder from this process yields the stub itself. Any other binder is wrapped in a
        // proxy that sends calls across processes.
        IInterface iInterface = binder.queryLocalInterface(
                "com.android.vending.licensing.ILicenseResultListener");
        if (iInterface != null && iInterface instanceof LicenseResultListener) {
            return (LicenseResultListener) iInterface;
        }
        return new LicenseResultListenerProxy(binder);
    }

    /**
     * Returns this object as an IBinder interface.
     */
    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Dispatches incoming transactions; the license verification result
     * is passed on to verifyLicense.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case IBinder.INTERFACE_TRANSACTION: {
                // Answers descriptor queries with the same string used by attachInterface and
                // enforceInterface.
                reply.writeString("com.android.vending.licensing.ILicenseResultListener");
                return true;
            }

            case 1: {
                // Throws SecurityException when the caller wrote a different interface token.
                data.enforceInterface("com.android.vending.licensing.ILicenseResultListener");
                // Fields are read in the order the sender wrote them: int, string, string. Nothing
                // is written to reply.
                int result = data.readInt();
                String arg1 = data.readString();
                String signature = data.readString();
                verifyLicense(result, arg1, signature);
            }
            return true;

            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
