package com.HarokoEngine.GraphUtil;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * A bitmap button. It reports ACTION_DOWN and ACTION_UP inside it to its listener and, while
 * pressed, is drawn bigger or smaller by its hover mode; a disabled button is drawn dimmed and
 * reports nothing.
 */
public class HButton extends HKObject {

    public enum hoverMode {Bigger, Smaller}

    /** The button under a finger, until the finger is lifted. */
    static HButton pressed;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();
    private final Bitmap bitmap;
    private final hoverMode mode;
    private HButtonClickListener listener;
    private boolean desactivado;

    public HButton(Resources res, int drawableId, BitmapFactory.Options opts, hoverMode mode, String name) {
        bitmap = BitmapFactory.decodeResource(res, drawableId, opts);
        this.mode = mode;
        Name = name;
        ancho = bitmap.getWidth();
        alto = bitmap.getHeight();
    }

    public void setOnHBClickListener(HButtonClickListener listener) {
        this.listener = listener;
    }

    /** The paint the button is drawn with. */
    public Paint getPaint() {
        return paint;
    }

    public void setDesactivado(boolean desactivado) {
        this.desactivado = desactivado;
    }

    /** The bitmap to draw now. */
    Bitmap image() {
        return bitmap;
    }

    /** Called when the button is released, before the listener hears of it. */
    void released() {
    }

    @Override
    void render(Canvas canvas, float ox, float oy) {
        float w = ancho, h = alto;
        if (pressed == this) {
            float scale = mode == hoverMode.Smaller ? 0.9f : 1.1f;
            w *= scale;
            h *= scale;
        }
        float x = ox + posX + (ancho - w) / 2, y = oy + posY + (alto - h) / 2;
        rect.set(x, y, x + w, y + h);
        paint.setAlpha(desactivado ? alpha / 2 : alpha);
        canvas.drawBitmap(image(), null, rect, paint);
    }

    @Override
    boolean touch(MotionEvent event, float ox, float oy) {
        if (desactivado || !holds(event, ox, oy)) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pressed = this;
        } else if (action == MotionEvent.ACTION_UP) {
            released();
        } else {
            return false;
        }
        return listener != null && listener.onHBClick(this, event);
    }
}
