package com.google.android.vending.licensing;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A stub for LicensingService.
 */
public abstract class LicensingServiceStub extends Binder implements LicensingService {
    /**
     * Cast an IBinder object into a LicensingService interface,
     * generating a proxy if needed.
     *
     * @param binder an IBinder to a remote object that implements
     * LicensingService
     * @return a LicensingService interface, or null if binder is null
     */
    public static LicensingService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A local service is returned as is; a remote one is wrapped in LicensingServiceProxy.
        IInterface iInterface = binder.queryLocalInterface(
                "com.android.vending.licensing.ILicensingService");
        if (iInterface != null && iInterface instanceof LicensingService) {
            return (LicensingService) iInterface;
        }
        return new LicensingServiceProxy(binder);
    }

    /**
     * Dispatches incoming transactions; license check requests are
     * passed on to checkLicense.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case IBinder.INTERFACE_TRANSACTION: {
                reply.writeString("com.android.vending.licensing.ILicensingService");
                return true;
            }

            case 1: {
                // Throws if the token written by LicensingServiceProxy differs from this
                // descriptor.
                data.enforceInterface("com.android.vending.licensing.ILicensingService");
                // The read order must match LicensingServiceProxy.checkLicense: long, string, then
                // binder. A null binder gives a null listener.
                long arg0 = data.readLong();
                String arg1 = data.readString();
                final LicenseResultListener arg2 =
                    LicenseResultListenerStub.asInterface(data.readStrongBinder());
                checkLicense(arg0, arg1, arg2);
            }
            // Returns true without writing a reply, since the proxy sends this call one-way.
            return true;

            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
