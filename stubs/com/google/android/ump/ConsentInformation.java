// Stand-in for the User Messaging Platform (consent) SDK, which can't be had here.
package com.google.android.ump;

import android.app.Activity;

/**
 * The user's consent status. In the stand-in it answers from what the consent form recorded in
 * the SharedPreferences file {@link UserMessagingPlatform#PREFS} under
 * {@link UserMessagingPlatform#KEY_STATUS}: nothing recorded means consent is REQUIRED.
 */
public interface ConsentInformation {

    /** Consent status values. */
    @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    /** Completes later on the main looper, always with success (nothing goes to a network). */
    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                  OnConsentInfoUpdateSuccessListener successListener,
                                  OnConsentInfoUpdateFailureListener failureListener);

    int getConsentStatus();

    boolean isConsentFormAvailable();

    /** True when the status is NOT_REQUIRED or OBTAINED. */
    boolean canRequestAds();
}
