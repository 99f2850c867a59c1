package com.seldanix.mobile.custom.fingerprint;

/**
 * Outcome of one fingerprint check started by FingerprintVerifyManager.
 */
public interface FingerprintCallback {
    /** The device has no usable fingerprint hardware. */
    void onHwUnavailable();

    /** No fingerprint is enrolled. */
    void onNoneEnrolled();

    void onSucceeded();

    /** The finger was not recognised, or the sensor reported an error (e.g. locked out). */
    void onFailed();

    /** The user chose to verify with the password instead. */
    void onUsepwd();

    /** The check was cancelled. */
    void onCancel();
}
