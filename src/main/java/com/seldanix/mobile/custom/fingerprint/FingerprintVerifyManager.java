/*
 * Building the manager starts the check at once. The constructor picks the path by platform level,
 * start checks hardware and enrolment before listening, and the done flag lets only the first
 * platform callback through. Each outcome is therefore reported once, even though cancelling the
 * listen makes the platform send a later error callback too.
 */
package com.seldanix.mobile.custom.fingerprint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Runs one check on the platform fingerprint service and reports a single outcome to the callback.
 * A finger that is not recognised ends the check with onFailed.
 */
public class FingerprintVerifyManager {
    private final FingerprintCallback callback;
    private CancellationSignal cancellationSignal;
    private boolean done;

    private FingerprintVerifyManager(Builder builder) {
        this.callback = builder.callback;
        // Below API 23 the platform fingerprint API does not exist, so the outcome is reported as
        // missing hardware without touching it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // A callback must be set on the Builder before build, since it is called here and in
            // start with no null check.
            callback.onHwUnavailable();
        } else {
            start(builder.activity);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void start(Activity activity) {
        FingerprintManager manager = (FingerprintManager) activity.getSystemService(Activity.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected()) {
            callback.onHwUnavailable();
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            callback.onNoneEnrolled();
            return;
        }
        cancellationSignal = new CancellationSignal();
        // With no crypto object, flag 0 and no handler, the result only tells whether an enrolled
        // finger matched.
        manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                if (finish()) {
                    callback.onSucceeded();
                }
            }

            @Override
            public void onAuthenticationFailed() {
                if (finish()) {
                    // The platform keeps listening after a miss, so the signal stops it. The
                    // cancel error that follows is then dropped by finish, because done is already
                    // set.
                    cancellationSignal.cancel();
                    callback.onFailed();
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (finish()) {
                    // When either cancel code is the first outcome, it maps to onCancel; lockout
                    // and any other code map to onFailed.
                    if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED) {
                        callback.onCancel();
                    } else {
                        callback.onFailed();
                    }
                }
            }
        }, null);
    }

    /** True only for the first outcome of this check. */
    private boolean finish() {
        if (done) {
            return false;
        }
        done = true;
        return true;
    }

    public static class Builder {
        private final Activity activity;
        private FingerprintCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder callback(FingerprintCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Starts the check. */
        public FingerprintVerifyManager build() {
            return new FingerprintVerifyManager(this);
        }
    }
}
