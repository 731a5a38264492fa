/*
 * Starts MainActivity as Android does and steps the game by hand: frames are paused, so time moves
 * only through frames(), 16 ms per step. Taps go to the game view at absolute coordinates, found
 * by adding up the positions of a screen and its screen parents. Screens, buttons, level cells and
 * texts are reached by name, ID or private field through reflection.
 */
package com.seltanor.bubblepopper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.HarokoEngine.GraphUtil.HButton;
import com.HarokoEngine.GraphUtil.HKObject;
import com.HarokoEngine.GraphUtil.HKView;
import com.HarokoEngine.GraphUtil.HUiScreen;
import com.seltanor.bubblepopper.Actividades.MainActivity;
import com.seltanor.bubblepopper.Actividades.BubbleApplication;
import com.seltanor.bubblepopper.Screens.BubbleGameManagerScreen;
import com.seltanor.bubblepopper.world.BubblePanel;
import com.seltanor.bubblepopper.world.CuadroBubble;
import com.seltanor.bubblepopper.world.GameResultInfo;
import com.seltanor.bubblepopper.world.Jugada;
import com.seltanor.bubblepopper.world.Nivel;
import com.seltanor.bubblepopper.world.PartidaManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Iterator;

/**
 * Starts MainActivity as Android does and drives the game view: frames, taps and keys.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected HKView view;

    @Before
    public void pauseFrames() {
        // With the choreographer paused, no frame runs until the main looper's clock moves.
        ShadowChoreographer.setPaused(true);
    }

    /** Launches the activity and steps until the menu has faded in. */
    protected void launch() {
        // setup() creates, starts, resumes and shows the activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The game view is the first child of the juego layout.
        view = (HKView) ((LinearLayout) activity.findViewById(R.id.juego)).getChildAt(0);
        frames(40);
    }

    protected void frames(int n) {
        // Each step runs what falls due in the next 16 ms, about one frame at 60 per second, so
        // frames(60) is close to a second.
        for (int i = 0; i < n; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    protected HUiScreen screen(String name) {
        return view.getChildByName(name);
    }

    protected void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; the event is recycled once it has been
        // dispatched.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    protected void tap(float x, float y) {
        // Two frames between down and up make a short press, and the 30 frames after it let the
        // screen react.
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(2);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(30);
    }

    /** A private field of the game's own objects. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object o, String name) {
        try {
            // Walks from the runtime class up to Object, so a subclass field hides a superclass
            // field of the same name; the unchecked cast fails at the caller when T is wrong.
            for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    if (f.getName().equals(name)) {
                        f.setAccessible(true);
                        return (T) f.get(o);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        // Reached only when no class in the chain declares that name.
        throw new AssertionError("no field " + name);
    }

    /** Menu, then the world list of a group, then that world's level grid. */
    protected void openWorld(int group, int world) {
        tapButton(screen("menu_screen"), group);
        HUiScreen worlds = screen("world_selector");
        // Every child of world_selector is taken to be a screen; the one whose ID equals world is
        // tapped at its centre.
        for (Iterator<HKObject> it = worlds.getHObjects(); it.hasNext(); ) {
            HUiScreen entry = (HUiScreen) it.next();
            if (entry.getID() == world) {
                tap(absX(entry) + entry.getAncho() / 2, absY(entry) + entry.getAlto() / 2);
                return;
            }
        }
        throw new AssertionError("no world " + world);
    }

    /** Taps cell id (1..30) of the level grid's current page. */
    protected void tapLevelCell(int id) {
        java.util.List<android.graphics.RectF> cells = field(screen("selector_nivel"), "lr");
        // Cells are numbered from 1, so id 1 is index 0; the rectangles are tapped as they are,
        // with no screen offset added.
        android.graphics.RectF r = cells.get(id - 1);
        tap(r.centerX(), r.centerY());
    }

    /** Taps cell x, y of the board. */
    protected void tapCell(int x, int y) {
        HUiScreen p = screen("panelScreen");
        // Tapped at the cell's centre: x = 2 gives absX plus 2.5 cell widths.
        tap(absX(p) + (x + 0.5f) * CuadroBubble.ANCHO_CUADRO, absY(p) + (y + 0.5f) * CuadroBubble.ALTO_CUADRO);
    }

    protected String text(Object screen, String name) {
        // Reads the text of the named child from its private text field.
        return field(field(screen, name), "text");
    }

    protected String string(int id) {
        return activity.getString(id);
    }

    protected HUiScreen result() {
        return screen("resultadosreen");
    }

    /** Ends the level as PanelScreen does, with that score. */
    protected void finish(int world, int level, int puntos) {
        Nivel n = BubbleApplication.lworldInfo.get(world - 1).getLniveles().get(level - 1);
        PartidaManager pm = new PartidaManager(n);
        // world and level count from 1; a single move on a new board of the level's size carries
        // the score, and onFinPartida gets the result as if the level had been played.
        pm.pushJugada(Jugada.CreateJugada(new BubblePanel(n.ancho, n.alto), puntos), null);
        ((BubbleGameManagerScreen) screen("juego")).onFinPartida(new GameResultInfo(activity, n, pm));
        frames(20);
    }

    protected void playLevel(int group, int world, int level) {
        openWorld(group, world);
        tapLevelCell(level);
    }

    /** Taps the centre of the button with that ID among the screen's children. */
    protected void tapButton(HUiScreen screen, int id) {
        HButton b = button(screen, id);
        // Button positions are relative to their screen, so the screen's absolute position is
        // added.
        tap(absX(screen) + b.getposX() + b.getAncho() / 2, absY(screen) + b.getposY() + b.getAlto() / 2);
    }

    protected HButton button(HUiScreen screen, int id) {
        for (Iterator<HKObject> it = screen.getHObjects(); it.hasNext(); ) {
            HKObject o = it.next();
            if (o instanceof HButton && ((HButton) o).getID() == id) return (HButton) o;
        }
        throw new AssertionError("no button " + id);
    }

    protected float absX(HUiScreen s) {
        float x = 0;
        // Adds the posX of s and of each HUiScreen parent, stopping at the first parent that is
        // not a screen: a screen at 10 inside one at 30 gives 40.
        for (Object p = s; p instanceof HUiScreen; p = ((HUiScreen) p).getParent()) x += ((HUiScreen) p).getposX();
        return x;
    }

    protected float absY(HUiScreen s) {
        float y = 0;
        for (Object p = s; p instanceof HUiScreen; p = ((HUiScreen) p).getParent()) y += ((HUiScreen) p).getposY();
        return y;
    }

    protected void back() {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A down and an up make one press of back, followed by 30 frames for the screen to change.
        frames(30);
    }
}
