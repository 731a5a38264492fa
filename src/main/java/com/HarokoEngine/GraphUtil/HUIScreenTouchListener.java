package com.HarokoEngine.GraphUtil;

import android.view.MotionEvent;

/** Receives the touches that fall on a screen, before the screen's own updateTouchEvents. */
public interface HUIScreenTouchListener {
    boolean onUpdateTouchEvents(HUiScreen RegisterScreen, MotionEvent event);
}
