package com.google.android.vending.licensing;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A proxy to a LicenseResultListener in another process.
 */
class LicenseResultListenerProxy implements LicenseResultListener {
    private IBinder remote;

    LicenseResultListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Sends the answer one-way, in the order LicenseResultListenerStub reads it: int, string,
     * string.
     */
    @Override
    public void verifyLicense(int responseCode, String signedData, String signature)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            // The token must match the descriptor the receiving side checks, or the call is
            // rejected.
            data.writeInterfaceToken("com.android.vending.licensing.ILicenseResultListener");
            data.writeInt(responseCode);
            data.writeString(signedData);
            data.writeString(signature);
            // Transaction 1 is verifyLicense. The call is one-way, so there is no reply parcel and
            // it does not wait.
            remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // The parcel is recycled in finally, so it goes back to the pool even when transact
            // throws.
            data.recycle();
        }
    }
}
