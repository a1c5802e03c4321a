package com.android.vending.licensing;

import android.os.RemoteException;

import com.cyvevel.common.android.licensing.policy.LicenseResponse;
import com.google.android.vending.licensing.LicenseResultListener;
import com.google.android.vending.licensing.LicensingServiceStub;

/**
 * Stand-in for the Play licensing service, which is not had here: the tests and the start run
 * bind it in Play's place. It always refuses: every check is answered NOT_LICENSED, with no
 * signed data.
 */
public class LicensingServer extends LicensingServiceStub {

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }

    @Override
    public void checkLicense(long nonce, String packageName, LicenseResultListener listener)
            throws RemoteException {
        listener.verifyLicense(LicenseResponse.NOT_LICENSED.getCode(), null, null);
    }
}
