// Stand-in for Google Play services (Play Games sign-in), which can't be had here.
package com.google.android.gms.common.api;

/** An API a client can be built with; the stand-in's is just a name. */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
