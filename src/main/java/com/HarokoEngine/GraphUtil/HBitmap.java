package com.HarokoEngine.GraphUtil;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A bitmap drawn scaled to the object's width and height. */
public class HBitmap extends HKObject {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();
    private Bitmap bitmap;

    /** A drawable resource, at its decoded size. opts may be null. */
    public HBitmap(Resources res, int drawableId, BitmapFactory.Options opts, String name) {
        this(BitmapFactory.decodeResource(res, drawableId, opts), name);
    }

    /** A blank bitmap of width x height pixels, to be filled with setBackGroundColor. */
    public HBitmap(int width, int height, String name) {
        this(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), name);
    }

    private HBitmap(Bitmap bitmap, String name) {
        this.bitmap = bitmap;
        Name = name;
        ancho = bitmap.getWidth();
        alto = bitmap.getHeight();
    }

    /** The source bitmap, unscaled. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Replaces the source bitmap; it is still drawn at this object's size. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Fills the bitmap with one colour. */
    public void setBackGroundColor(int argb) {
        bitmap.eraseColor(argb);
    }

    @Override
    void render(Canvas canvas, float ox, float oy) {
        float x = ox + posX, y = oy + posY;
        rect.set(x, y, x + ancho, y + alto);
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, null, rect, paint);
    }
}
