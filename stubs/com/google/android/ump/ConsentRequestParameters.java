// Stand-in for the User Messaging Platform (consent) SDK, which can't be had here.
package com.google.android.ump;

/** The parameters of a consent information update; the stand-in takes none. */
public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
