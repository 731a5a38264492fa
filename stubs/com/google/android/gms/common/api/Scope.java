// Stand-in for Google Play services (Play Games sign-in), which can't be had here.
package com.google.android.gms.common.api;

/** An OAuth scope a client asks for. */
public final class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
