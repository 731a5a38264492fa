/*
 * Toggles between an off and an on image: HButton.touch calls released on an ACTION_UP inside the
 * button, so checked flips before the listener runs, and render draws what image() returns.
 */
package com.HarokoEngine.GraphUtil;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** A button that toggles between two images each time it is released. */
public class HCheckButton extends HButton {
    private final Bitmap bitmapOn;
    private boolean checked;

    public HCheckButton(Resources res, int drawableOff, int drawableOn, BitmapFactory.Options opts,
                        hoverMode mode, String name) {
        super(res, drawableOff, opts, mode, name);
        // Drawn at the off image's size, which sets ancho and alto.
        bitmapOn = BitmapFactory.decodeResource(res, drawableOn, opts);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean Checked() {
        return checked;
    }

    @Override
    Bitmap image() {
        return checked ? bitmapOn : super.image();
    }

    @Override
    void released() {
        checked = !checked;
    }
}
