package com.google.android.vending.licensing;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A proxy to a LicensingService.
 */
class LicensingServiceProxy implements LicensingService {
    private IBinder remote;

    /**
     * Constructor.
     *
     * @param remote IBinder to a remote instance of LicensingService.
     */
    LicensingServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    /**
     * Gets the remote IBinder.
     */
    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Sends a one-way license check request to the remote service.
     */
    @Override
    public void checkLicense(long timeout, String packageName, LicenseResultListener arg2)
            throws RemoteException {
        // The parcel comes from a pool and is recycled in finally, even when transact throws.
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.android.vending.licensing.ILicensingService");
            data.writeLong(timeout);
            data.writeString(packageName);
            data.writeStrongBinder(arg2 != null ? arg2.asBinder() : null);
            // One-way, so this returns without waiting for the service and passes no reply parcel.
            // Code 1 matches the stub's dispatch.
            remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
