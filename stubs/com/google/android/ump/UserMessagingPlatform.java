// Stand-in for the User Messaging Platform (consent) SDK, which can't be had here.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry point of the consent SDK. The stand-in keeps the consent status in SharedPreferences
 * ({@link #PREFS}, int key {@link #KEY_STATUS}, one of the {@link ConsentInformation.ConsentStatus}
 * values), asks nothing of a network, and completes its asynchronous calls with a post to the main
 * looper. Its form is an AlertDialog titled {@link #FORM_TITLE} whose one button,
 * {@link #FORM_BUTTON}, records OBTAINED and dismisses it.
 */
public final class UserMessagingPlatform {
    /** SharedPreferences file where the stand-in records the consent status. */
    public static final String PREFS = "ump_stand_in";
    /** Key of the recorded status; absent means REQUIRED. */
    public static final String KEY_STATUS = "consent_status";
    public static final String FORM_TITLE = "Privacy and ads";
    public static final String FORM_MESSAGE =
            "Consent form (stand-in): ads in this app may use data about this device.";
    public static final String FORM_BUTTON = "Consent";

    private UserMessagingPlatform() {
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new StoredConsentInformation(context.getApplicationContext());
    }

    /** Loads the form: the success listener gets it later on the main looper. */
    public static void loadConsentForm(Context context,
                                       final OnConsentFormLoadSuccessListener successListener,
                                       OnConsentFormLoadFailureListener failureListener) {
        final Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                successListener.onConsentFormLoadSuccess(new DialogConsentForm(app));
            }
        });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static final class StoredConsentInformation implements ConsentInformation {
        private final Context context;

        StoredConsentInformation(Context context) {
            this.context = context;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             final OnConsentInfoUpdateSuccessListener successListener,
                                             OnConsentInfoUpdateFailureListener failureListener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    successListener.onConsentInfoUpdateSuccess();
                }
            });
        }

        @Override
        public int getConsentStatus() {
            return prefs(context).getInt(KEY_STATUS, ConsentStatus.REQUIRED);
        }

        @Override
        public boolean isConsentFormAvailable() {
            return true;
        }

        @Override
        public boolean canRequestAds() {
            int status = getConsentStatus();
            return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
        }
    }

    private static final class DialogConsentForm implements ConsentForm {
        private final Context context;

        DialogConsentForm(Context context) {
            this.context = context;
        }

        @Override
        public void show(Activity activity, final OnConsentFormDismissedListener listener) {
            new AlertDialog.Builder(activity)
                    .setTitle(FORM_TITLE)
                    .setMessage(FORM_MESSAGE)
                    .setCancelable(false)
                    .setPositiveButton(FORM_BUTTON, (dialog, which) -> {
                        prefs(context).edit().putInt(KEY_STATUS, ConsentInformation.ConsentStatus.OBTAINED).apply();
                        listener.onConsentFormDismissed(null);
                    })
                    .show();
        }
    }
}
