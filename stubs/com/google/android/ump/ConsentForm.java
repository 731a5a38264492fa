// Stand-in for the User Messaging Platform (consent) SDK, which can't be had here.
package com.google.android.ump;

import android.app.Activity;

/** A loaded consent form. In the stand-in it is a plain AlertDialog. */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** Called once the form is dismissed; the error is null when all went well. */
        void onConsentFormDismissed(FormError formError);
    }

    /**
     * Shows the form. Its one button records the consent as OBTAINED, dismisses the dialog and
     * then calls the listener.
     */
    void show(Activity activity, OnConsentFormDismissedListener onConsentFormDismissedListener);
}
