package com.HarokoEngine.GraphUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.HarokoEngine.Generic.HarokoAPP;

import java.util.ArrayList;
import java.util.List;

/**
 * The view that holds the root screens. A frame callback on the main thread ticks every frame
 * (deletions, updates of busy screens, fades, animations) and then invalidates the view; onDraw
 * only draws. Touches and keys go to the topmost shown screens first.
 */
public class HKView extends View {

    /** Aspect of the view, from its height over its width: squarest first. */
    public enum PANTALLA_R_A {CUADRADA, CORTA, NORMAL}

    public Context context;

    /** Screens with a running fade. */
    final List<HUiScreen> fading = new ArrayList<>();

    private final HarokoAPP happ;
    private final Runnable onSized;
    private final List<HUiScreen> roots = new ArrayList<>();
    private boolean sized;
    private long lastFrame;

    private final Choreographer.FrameCallback frame = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            long now = SystemClock.uptimeMillis();
            float elapsed = lastFrame == 0 ? 0 : (now - lastFrame) / 1000f;
            lastFrame = now;
            tick(elapsed);
            Choreographer.getInstance().postFrameCallback(this);
        }
    };

    /** onSized runs once on the main thread, after the view first gets a size. */
    public HKView(Context context, HarokoAPP happ, Runnable onSized) {
        super(context);
        this.context = context;
        this.happ = happ;
        this.onSized = onSized;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public HarokoAPP getHapp() {
        return happ;
    }

    /** Adds a root screen and shows it. */
    public void addScreen(HUiScreen root) {
        if (!roots.contains(root)) roots.add(root);
        root.setHObjectState(0);
    }

    /** The screen with that name anywhere in the tree, or null. */
    public HUiScreen getChildByName(String name) {
        for (HUiScreen root : roots) {
            HUiScreen found = root.findScreen(name);
            if (found != null) return found;
        }
        return null;
    }

    public PANTALLA_R_A getRelacionAspectoPantalla() {
        float ratio = (float) getHeight() / getWidth();
        if (ratio < 1.4f) return PANTALLA_R_A.CUADRADA;
        if (ratio < 1.6f) return PANTALLA_R_A.CORTA;
        return PANTALLA_R_A.NORMAL;
    }

    /** Initialises the screens added since the last call and redraws. */
    public void requestReLoad() {
        for (HUiScreen root : rootList()) root.initTree();
        invalidate();
    }

    /** Redraws the screens. */
    public void invalidateHuiScreens() {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sized || w == 0 || h == 0) return;
        sized = true;
        post(new Runnable() {
            @Override
            public void run() {
                requestFocus();
                onSized.run();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        lastFrame = 0;
        Choreographer.getInstance().postFrameCallback(frame);
    }

    @Override
    protected void onDetachedFromWindow() {
        Choreographer.getInstance().removeFrameCallback(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (HUiScreen root : rootList())
            if (root.shown()) root.render(canvas, 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The screens get a copy: a hook may change the event's action.
        MotionEvent copy = MotionEvent.obtain(event);
        HUiScreen[] list = rootList();
        for (int i = list.length - 1; i >= 0; i--)
            if (list[i].shown() && list[i].touch(copy, 0, 0)) break;
        copy.recycle();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) HButton.pressed = null;
        invalidate();
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        HUiScreen[] list = rootList();
        for (int i = list.length - 1; i >= 0; i--)
            if (list[i].shown() && list[i].key(this, event)) return true;
        return super.dispatchKeyEvent(event);
    }

    private void tick(float elapsed) {
        for (HUiScreen root : rootList()) root.sweep();
        for (HUiScreen root : rootList())
            if (root.shown()) root.tickUpdate(elapsed);
        for (HUiScreen screen : fading.toArray(new HUiScreen[0])) screen.stepFade(elapsed);
        HKAnimation.tickAll(elapsed);
        invalidate();
    }

    private HUiScreen[] rootList() {
        return roots.toArray(new HUiScreen[0]);
    }
}
