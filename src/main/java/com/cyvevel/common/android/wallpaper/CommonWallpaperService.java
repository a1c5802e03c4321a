package com.cyvevel.common.android.wallpaper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.cyvevel.aclock.BaseApplication;
import com.cyvevel.common.android.licensing.policy.LicenseCallbackHandler;
import com.cyvevel.common.android.licensing.policy.LicenseResponse;
import com.cyvevel.common.android.licensing.policy.LicenseResultCallback;
import com.cyvevel.common.android.ui.controls.feedbackdialog.BaseLicenseDialogActivity;
import com.cyvevel.common.android.ui.controls.ratefeedback.BaseRateDialogActivity;
import com.google.android.vending.licensing.LicenseResultListenerStub;
import com.google.android.vending.licensing.LicensingServiceStub;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Live wallpaper service on libGDX: keeps the application listener for libGDX, prompts for a
 * rating and checks the licence with the licensing service.
 */
public abstract class CommonWallpaperService extends AndroidLiveWallpaperService {

	/**
	 * The licence was verified.
	 */
	public static final int LICENSE_VERIFIED = 272;

	/**
	 * The licensing service could not be reached.
	 */
	public static final int LICENSE_UNREACHABLE = 529;

	/**
	 * Handed to libGDX once its application exists.
	 */
	ApplicationListener listener;

	/**
	 * Set together with listener by initBackend.
	 */
	AndroidApplicationConfiguration config;

	/**
	 * When set, the engines ignore the launcher's offsets and keep the scene centred.
	 */
	volatile boolean alternativeScroll;

	protected abstract Class getRateActivity();

	protected abstract Class getSecondaryActivity();

	protected abstract boolean isLicenseCheckEnabled();

	protected abstract Class getLicenseCheckActivity();

	protected abstract String getPublicKey();

	public abstract void recordLastVisit(SharedPreferences prefs);

	public abstract void resetPreferences(SharedPreferences prefs);

	public abstract boolean isTimedOut(SharedPreferences prefs);

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs after super.onCreate, so the service is fully set up when the hook runs.
		initialize();
	}

	/**
	 * Runs once when the service starts.
	 */
	public void initialize() {
	}

	/**
	 * Keeps the listener and configuration until libGDX creates its application.
	 */
	protected void initBackend(ApplicationListener listener, AndroidApplicationConfiguration config) {
		this.listener = listener;
		this.config = config;
	}

	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		// listener and config must be set by initBackend before libGDX creates the application, or
		// nulls are passed on.
		initialize(listener, config);
	}

	/**
	 * Prompts for a rating once the rate dialog is due.
	 */
	protected void applyPreferences(SharedPreferences prefs) {
		if (BaseRateDialogActivity.shouldShowRateDialog(prefs)) {
			startDialog(getRateActivity());
		}
	}

	/**
	 * Writes the application's defaults over the stored values.
	 */
	public void applyDefaults(SharedPreferences prefs) {
		((BaseApplication) getApplication()).initDefaults(prefs, true);
	}

	public void setAlternativeScroll(boolean alternativeScroll) {
		this.alternativeScroll = alternativeScroll;
	}

	/**
	 * Resets the preferences and tells the user, unless the user opted out.
	 */
	public void handleLicenseDenied(SharedPreferences prefs) {
		// The preferences are reset even when the user has opted out of the dialog.
		resetPreferences(prefs);
		if (BaseLicenseDialogActivity.shouldShowFeedbackDialog(prefs)) {
			startDialog(getLicenseCheckActivity());
		}
	}

	/**
	 * Without an answer, the licence is denied once the last visit is too long ago.
	 */
	public void handleLicenseRetry(SharedPreferences prefs) {
		// While not timed out, nothing changes and the current settings stay.
		if (isTimedOut(prefs)) {
			handleLicenseDenied(prefs);
		}
	}

	/**
	 * Asks the licensing service for this package's licence; the answer goes to
	 * LicenseCallbackHandler.
	 */
	protected void startLicenseCheck() {
		// Mode 0 is MODE_PRIVATE.
		SharedPreferences prefs = getSharedPreferences(
				((BaseApplication) getApplication()).getSettings().getPrefsName(), 0);
		LicenseCheck check = new LicenseCheck(prefs, new LicenseCallbackHandler(prefs, this));
		Intent intent = new Intent("com.android.vending.licensing.ILicensingService");
		// Service binding needs an explicit package, and this limits the bind to the store's
		// licensing service.
		intent.setPackage("com.android.vending");
		// bindService returns false when no service matches. The callback then gets the retry path
		// at once, with LICENSE_UNREACHABLE.
		if (!bindService(intent, check, Context.BIND_AUTO_CREATE)) {
			check.callback.onNotLicensedRetry("licensing service not found", LICENSE_UNREACHABLE);
		}
	}

	/**
	 * Sends the request once the licensing service is bound, and passes its answer on.
	 */
	private class LicenseCheck extends LicenseResultListenerStub implements ServiceConnection {

		final SharedPreferences prefs;

		final LicenseResultCallback callback;

		LicenseCheck(SharedPreferences prefs, LicenseResultCallback callback) {
			this.prefs = prefs;
			this.callback = callback;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			try {
				// A fresh random nonce is used for each request.
				LicensingServiceStub.asInterface(binder).checkLicense(new SecureRandom().nextLong(),
						getPackageName(), this);
			} catch (RemoteException e) {
				// The connection is dropped before reporting, so a failed call leaves no binding
				// open.
				unbindService(this);
				callback.onNotLicensedRetry(e.toString(), LICENSE_UNREACHABLE);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void verifyLicense(int responseCode, String signedData, String signature) {
			// Each answer ends the check, so the connection is released before the answer is
			// handled.
			unbindService(this);
			// Both licensed codes go through the signature check. Every other code, NOT_LICENSED
			// included, goes to onLicenseError.
			if (responseCode == LicenseResponse.LICENSED.getCode()
					|| responseCode == LicenseResponse.LICENSED_OLD_KEY.getCode()) {
				boolean verified = isSignedByPublicKey(signedData, signature);
				// Only a signature that verifies records the visit.
				if (verified) {
					recordLastVisit(prefs);
				}
				// An answer that fails verification still reaches onLicensed, but with the raw
				// code as the second argument, so the handler must tell the two apart by it.
				callback.onLicensed(responseCode, verified ? LICENSE_VERIFIED : responseCode);
			} else {
				callback.onLicenseError(responseCode, responseCode);
			}
		}
	}

	/**
	 * Whether the signature of the signed data verifies against getPublicKey().
	 */
	private boolean isSignedByPublicKey(String signedData, String signature) {
		try {
			// The key is Base64 text of an X.509 encoded RSA public key.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(getPublicKey(), Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			// The signed data is checked as its UTF-8 bytes.
			verifier.update(signedData.getBytes("UTF-8"));
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}

	private void startDialog(Class activity) {
		Intent intent = new Intent(this, activity);
		// It is started from a service, which has no task of its own, so NEW_TASK is required.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
