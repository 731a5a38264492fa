package com.HarokoEngine.GraphUtil;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A screen: a rectangle with a background and child objects placed relative to it, with hooks for
 * drawing, updating and touches, timed fades and key and touch listeners. A new screen is hidden
 * (state 4) and as large as the view.
 */
public class HUiScreen extends HKObject {

    /** Told when a fade starts and ends, with the action given to fadeIn or fadeOut. */
    public interface HUIScreenFadeListener {
        void onStartFaddingIn(HUiScreen screen, int action);

        void onFinishFaddingIn(HUiScreen screen, int action);

        void onStartFaddingOut(HUiScreen screen, int action);

        void onFinishFaddingOut(HUiScreen screen, int action);
    }

    protected Resources res;
    /** Size of the view holding the screens. */
    protected int holder_width, holder_height;
    /** Width of the display. */
    protected int metrics_width;
    /** Display density: pixels per dp. */
    protected float escalado;

    private final HKView hk;
    private final List<HKObject> children = new ArrayList<>();
    private final Paint backgroundPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();
    private int backgroundColor = Color.TRANSPARENT;
    private HBitmap backgroundBitmap;
    private View.OnKeyListener keyListener;
    private HUIScreenFadeListener fadeListener;
    private HUIScreenTouchListener touchListener;
    private boolean initialised;
    private boolean fadingIn;
    private int fadeFrom, fadeTo, fadeAction;
    private float fadeDuration, fadeTime;

    public HUiScreen(HKView view, String name) {
        hk = view;
        Name = name;
        res = view.getResources();
        holder_width = view.getWidth();
        holder_height = view.getHeight();
        DisplayMetrics metrics = res.getDisplayMetrics();
        metrics_width = metrics.widthPixels;
        escalado = metrics.density;
        ancho = holder_width;
        alto = holder_height;
        state = HIDDEN;
    }

    /** Called once by the engine, after the view has its size and the screen has been added. */
    public void initScreen() {
    }

    /** Draws the background; overrides draw their content after it, in view coordinates. */
    @Override
    public void draw(Canvas canvas) {
        float x = absX(), y = absY();
        rect.set(x, y, x + ancho, y + alto);
        if (Color.alpha(backgroundColor) > 0) {
            backgroundPaint.setColor(backgroundColor);
            backgroundPaint.setAlpha(Color.alpha(backgroundColor) * alpha / 255);
            canvas.drawRect(rect, backgroundPaint);
        }
        if (backgroundBitmap != null) {
            backgroundPaint.setAlpha(alpha);
            canvas.drawBitmap(backgroundBitmap.getBitmap(), null, rect, backgroundPaint);
        }
    }

    /** Called every frame while the screen is in state 1, with the seconds since the last frame. */
    public void update(float elapsed) {
    }

    /** Called with the touches that fall on the screen and that no child consumed. */
    public boolean updateTouchEvents(MotionEvent event) {
        return false;
    }

    /** Sets the alpha of the screen and of every child. */
    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        for (HKObject child : snapshot()) child.setAlpha(alpha);
    }

    public void addHObject(HKObject child) {
        child.deleteable = false;
        if (child.parent != null && child.parent != this) child.parent.children.remove(child);
        if (!children.contains(child)) children.add(child);
        child.parent = this;
        if (initialised && child instanceof HUiScreen) ((HUiScreen) child).initTree();
    }

    public void removeAllHKObjects() {
        for (HKObject child : children) child.parent = null;
        children.clear();
    }

    /** The direct children, in the order they were added. */
    public Iterator<HKObject> getHObjects() {
        return Collections.unmodifiableList(children).iterator();
    }

    /** The direct child with that name, or null. */
    public HKObject getChildByName(String name) {
        for (HKObject child : children)
            if (!child.deleteable && child.Name != null && child.Name.equals(name)) return child;
        return null;
    }

    public HKView getHKView() {
        return hk;
    }

    public void registerOnKeyListener(View.OnKeyListener listener) {
        keyListener = listener;
    }

    public void setFadeListener(HUIScreenFadeListener listener) {
        fadeListener = listener;
    }

    public void setOnHUIScreenClickListener(HUIScreenTouchListener listener) {
        touchListener = listener;
    }

    public void setBackgroundColor(int argb) {
        backgroundColor = argb;
    }

    /** A bitmap drawn scaled to the screen's rectangle. */
    public void setBackgroundBitmap(HBitmap bitmap) {
        backgroundBitmap = bitmap;
    }

    /** Shows the screen (state 0) and takes its alpha from fromAlpha to toAlpha in duration seconds. */
    public void fadeIn(int fromAlpha, int toAlpha, float duration, int action) {
        startFade(true, fromAlpha, toAlpha, duration, action);
    }

    /** Takes the alpha from fromAlpha to toAlpha in duration seconds, then hides the screen (state 4). */
    public void fadeOut(int fromAlpha, int toAlpha, float duration, int action) {
        startFade(false, fromAlpha, toAlpha, duration, action);
    }

    private void startFade(boolean in, int from, int to, float duration, int action) {
        fadingIn = in;
        fadeFrom = from;
        fadeTo = to;
        fadeDuration = duration;
        fadeTime = 0;
        fadeAction = action;
        if (in) setHObjectState(0);
        if (!hk.fading.contains(this)) hk.fading.add(this);
        if (fadeListener == null) return;
        if (in) fadeListener.onStartFaddingIn(this, action);
        else fadeListener.onStartFaddingOut(this, action);
    }

    /** One frame of the running fade. */
    void stepFade(float elapsed) {
        fadeTime += elapsed;
        float done = fadeDuration > 0 ? Math.min(1f, fadeTime / fadeDuration) : 1f;
        int value = Math.round(fadeFrom + (fadeTo - fadeFrom) * done);
        alpha = value;
        setAlpha(value);
        if (done < 1f) return;
        hk.fading.remove(this);
        if (!fadingIn) setHObjectState(HIDDEN);
        if (fadeListener == null) return;
        if (fadingIn) fadeListener.onFinishFaddingIn(this, fadeAction);
        else fadeListener.onFinishFaddingOut(this, fadeAction);
    }

    /** Runs initScreen once on this screen, then on its child screens. */
    void initTree() {
        if (!initialised) {
            initialised = true;
            initScreen();
        }
        for (HKObject child : snapshot())
            if (child instanceof HUiScreen) ((HUiScreen) child).initTree();
    }

    /** Takes out the children flagged deletable, in the whole subtree. */
    void sweep() {
        for (Iterator<HKObject> it = children.iterator(); it.hasNext(); ) {
            HKObject child = it.next();
            if (child.deleteable) {
                it.remove();
                child.parent = null;
                child.deleteable = false;
            } else if (child instanceof HUiScreen) {
                ((HUiScreen) child).sweep();
            }
        }
    }

    /** Calls update if busy, then goes on to the shown child screens. */
    void tickUpdate(float elapsed) {
        if (state == 1) update(elapsed);
        for (HKObject child : snapshot())
            if (child instanceof HUiScreen && child.shown()) ((HUiScreen) child).tickUpdate(elapsed);
    }

    @Override
    void render(Canvas canvas, float ox, float oy) {
        draw(canvas);
        for (HKObject child : snapshot())
            if (child.shown()) child.render(canvas, ox + posX, oy + posY);
    }

    /** Children first, topmost (last added) first, then the listener, then updateTouchEvents. */
    @Override
    boolean touch(MotionEvent event, float ox, float oy) {
        if (!holds(event, ox, oy)) return false;
        HKObject[] list = snapshot();
        for (int i = list.length - 1; i >= 0; i--)
            if (list[i].shown() && list[i].touch(event, ox + posX, oy + posY)) return true;
        if (touchListener != null && touchListener.onUpdateTouchEvents(this, event)) return true;
        return updateTouchEvents(event);
    }

    /** Child screens first, topmost first, then this screen's key listener. */
    boolean key(View view, KeyEvent event) {
        HKObject[] list = snapshot();
        for (int i = list.length - 1; i >= 0; i--)
            if (list[i] instanceof HUiScreen && list[i].shown() && ((HUiScreen) list[i]).key(view, event))
                return true;
        return keyListener != null && keyListener.onKey(view, event.getKeyCode(), event);
    }

    /** This screen or the first screen below it with that name, or null. */
    HUiScreen findScreen(String name) {
        if (name != null && name.equals(Name)) return this;
        for (HKObject child : children) {
            if (!(child instanceof HUiScreen)) continue;
            HUiScreen found = ((HUiScreen) child).findScreen(name);
            if (found != null) return found;
        }
        return null;
    }

    private float absX() {
        return parent == null ? posX : parent.absX() + posX;
    }

    private float absY() {
        return parent == null ? posY : parent.absY() + posY;
    }

    private HKObject[] snapshot() {
        return children.toArray(new HKObject[0]);
    }
}
