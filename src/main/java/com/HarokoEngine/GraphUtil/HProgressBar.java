/*
 * Draws the full background rectangle, then a fill from the left edge whose width is ancho times
 * value / max, capped at 1. Only setprogressValue redraws the view.
 */
package com.HarokoEngine.GraphUtil;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** A bar in the background colour, filled from the left in the progress colour by value / max. */
public class HProgressBar extends HKObject {
    private final HKView view;
    private final Paint paint = new Paint();
    private int backgroundColor = Color.GRAY, progressColor = Color.WHITE;
    private int maxValue, value;

    /** view is redrawn when the value changes. */
    public HProgressBar(HKView view, String name) {
        this.view = view;
        Name = name;
    }

    public void setProgressBarBackgroundColor(int argb) {
        backgroundColor = argb;
    }

    public void setProgressColor(int argb) {
        progressColor = argb;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setprogressValue(int value) {
        this.value = value;
        view.invalidate();
    }

    @Override
    void render(Canvas canvas, float ox, float oy) {
        float x = ox + posX, y = oy + posY;
        // Value 30 with max 120 gives 0.25, value 150 gives 1, and a max of 0 or less draws no
        // fill.
        float filled = maxValue > 0 ? Math.min(1f, (float) value / maxValue) : 0f;
        paint.setColor(backgroundColor);
        // The colour's own alpha is scaled by the object's: colour alpha 128 stays 128 at alpha
        // 255 and becomes 63 at alpha 127, by integer division.
        paint.setAlpha(Color.alpha(backgroundColor) * alpha / 255);
        canvas.drawRect(x, y, x + ancho, y + alto, paint);
        paint.setColor(progressColor);
        paint.setAlpha(Color.alpha(progressColor) * alpha / 255);
        canvas.drawRect(x, y, x + ancho * filled, y + alto, paint);
    }
}
