package com.HarokoEngine.GraphUtil;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.SizeF;

/**
 * One line of text. Its position is the top left corner of the text box, and its size is measured
 * from the current text and paint.
 */
public class HSimpleText extends HKObject {

    /** CENTRADO centres the text across its parent screen; without it the text starts at posX. */
    public enum ALIGN {CENTRADO}

    private final Paint paint = new Paint();
    private String text = "";
    private int color = Color.WHITE;
    private ALIGN align;

    /** tf may be null for the default typeface. */
    public HSimpleText(Typeface tf, int textSizePx, String name) {
        paint.setTypeface(tf);
        paint.setTextSize(textSizePx);
        Name = name;
    }

    public void text(String text) {
        this.text = text;
    }

    public Paint getPaint() {
        return paint;
    }

    /** Width and height of the current text. */
    public SizeF getDimensiones() {
        return new SizeF(getAncho(), getAlto());
    }

    public void setColor(int argb) {
        color = argb;
    }

    public void setTextSize(int textSizePx) {
        paint.setTextSize(textSizePx);
    }

    public void setAlign(ALIGN align) {
        this.align = align;
    }

    @Override
    public float getAncho() {
        return paint.measureText(text);
    }

    /** The line height, also for an empty text. */
    @Override
    public float getAlto() {
        return paint.descent() - paint.ascent();
    }

    @Override
    void render(Canvas canvas, float ox, float oy) {
        float x = ox + posX;
        if (align == ALIGN.CENTRADO && parent != null) x = ox + (parent.getAncho() - getAncho()) / 2;
        paint.setColor(color);
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        canvas.drawText(text, x, oy + posY - paint.ascent(), paint);
    }
}
