// Stand-in for the User Messaging Platform (consent) SDK, which can't be had here.
package com.google.android.ump;

/** An error of the consent flow. */
public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
