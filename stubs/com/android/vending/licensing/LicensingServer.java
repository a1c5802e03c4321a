package com.android.vending.licensing;

import android.os.RemoteException;

import com.google.android.vending.licensing.LicenseResultListener;
import com.google.android.vending.licensing.LicensingServiceStub;

/**
 * Stand-in for the Play licensing service, which is not had here: the tests and the start run
 * bind it in Play's place. It always refuses: every check is answered NOT_LICENSED (1), with no
 * signed data.
 */
public class LicensingServer extends LicensingServiceStub {

    public static final int NOT_LICENSED = 1;

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }

    @Override
    public void checkLicense(long nonce, String packageName, LicenseResultListener listener)
            throws RemoteException {
        listener.verifyLicense(NOT_LICENSED, null, null);
    }
}
