package com.HarokoEngine.GraphUtil;

import android.view.MotionEvent;

/** Receives a button's ACTION_DOWN and ACTION_UP. */
public interface HButtonClickListener {
    boolean onHBClick(HButton button, MotionEvent event);
}
