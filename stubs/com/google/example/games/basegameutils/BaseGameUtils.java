// Stand-in for the games sample helper BaseGameUtils (Google Play Games), which can't be had here.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

/** Helpers for the sign-in flow: resolving a failed connection and reporting a failed result. */
public final class BaseGameUtils {
    private BaseGameUtils() {
    }

    /**
     * Tries to resolve a failed connection. Where the result has a resolution, starts it (its
     * result comes back to the activity with requestCode) and returns true. Otherwise shows an
     * error dialog, Play services' own for the error code or, lacking one, one with
     * fallbackErrorMessage, and returns false. If the resolution can't be started, connects
     * again and returns false.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
                                                   ConnectionResult result, int requestCode,
                                                   String fallbackErrorMessage) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                client.connect();
                return false;
            }
        }
        Dialog dialog = GoogleApiAvailability.getInstance()
                .getErrorDialog(activity, result.getErrorCode(), requestCode);
        if (dialog == null) {
            dialog = messageDialog(activity, fallbackErrorMessage);
        }
        dialog.show();
        return false;
    }

    /** Shows a dialog with the errorDescription string for a failed activity result. */
    public static void showActivityResultError(Activity activity, int requestCode, int actResp,
                                               int errorDescription) {
        if (activity == null) {
            return;
        }
        messageDialog(activity, activity.getString(errorDescription)).show();
    }

    private static Dialog messageDialog(Activity activity, String message) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, null)
                .create();
    }
}
