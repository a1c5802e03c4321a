package com.google.android.vending.licensing;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The licensing service: checks the licence of a package and answers to the listener.
 */
public interface LicensingService extends IInterface {
    /**
     * The answer comes later through the listener, not as a return value.
     */
    void checkLicense(long nonce, String packageName, LicenseResultListener listener) throws RemoteException;
}
