package com.HarokoEngine.GraphUtil;

import android.graphics.Canvas;
import android.view.MotionEvent;

/** An object a screen can hold: name, ID, state and parent, drawn and touched by the engine. */
public abstract class HKObject extends HKAbstractObject {
    /** State 0 is idle, 1 busy (a screen's update runs every frame), 4 hidden. */
    static final int HIDDEN = 4;

    public String Name;
    int id;
    int state;
    HUiScreen parent;

    public void setID(int id) {
        this.id = id;
    }

    public int getID() {
        return id;
    }

    public void setHObjectState(int state) {
        int old = this.state;
        this.state = state;
        onHObjectStateChanged(old, state);
    }

    public int getHObjectState() {
        return state;
    }

    /** The screen this object was added to, or null. */
    public HUiScreen getParent() {
        return parent;
    }

    /** Draws the object at its own position, with no parent offset. */
    public void draw(Canvas canvas) {
        render(canvas, 0, 0);
    }

    /** Hook called by setHObjectState with the old and the new state. */
    protected void onHObjectStateChanged(int oldState, int newState) {
    }

    /** Draws the object; (ox, oy) is its parent's origin in view coordinates. */
    abstract void render(Canvas canvas, float ox, float oy);

    /** Offers a touch in view coordinates; true when consumed. */
    boolean touch(MotionEvent event, float ox, float oy) {
        return false;
    }

    boolean shown() {
        return state != HIDDEN && !deleteable;
    }

    boolean holds(MotionEvent event, float ox, float oy) {
        float x = event.getX() - ox - posX, y = event.getY() - oy - posY;
        return x >= 0 && x < getAncho() && y >= 0 && y < getAlto();
    }
}
