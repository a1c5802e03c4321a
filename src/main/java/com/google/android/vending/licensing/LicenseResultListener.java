/*
 * Binder interface through which the licensing service calls back with a response code, the signed
 * data and its signature.
 */
package com.google.android.vending.licensing;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Receives the licensing service's answer.
 */
public interface LicenseResultListener extends IInterface {
    void verifyLicense(int responseCode, String signedData, String signature) throws RemoteException;
}
