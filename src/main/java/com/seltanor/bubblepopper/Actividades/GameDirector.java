/*
 * Runs navigation between the game's screens. After the engine loads, it finds the game, level
 * selector, world selector and menu screens inside the main view, registers itself as their fade
 * and click listener, and fades the menu in. Each click stores a choice and starts a fade-out.
 * When the fade-out finishes, the screen type and action code pick the next screen to fade in. The
 * chosen world and level stay in fields until the game screen finishes fading in, and then a match
 * starts with them; each finished fade-in also saves that screen's name to preferences.
 */
package com.seltanor.bubblepopper.Actividades;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.HarokoEngine.Generic.HarokoAPP;
import com.HarokoEngine.GraphUtil.HButton;
import com.HarokoEngine.GraphUtil.HKView;
import com.HarokoEngine.GraphUtil.HUiScreen;
import com.seltanor.bubblepopper.Screens.BubbleGameManagerScreen;
import com.seltanor.bubblepopper.Screens.MenuScreen;
import com.seltanor.bubblepopper.Screens.SelectorScreen;
import com.seltanor.bubblepopper.Screens.WorldSelector;

public class GameDirector implements HarokoAPP.HarokoAPPCallback, HUiScreen.HUIScreenFadeListener,
        SelectorScreen.SelectorScreenListener,
        MenuScreen.MenuButtonClick,
        WorldSelector.WorldSelectorButtonClick {
    private Activity activity;
    private ViewGroup contenedorjuego;
    private BubbleGameManagerScreen juego;
    private SelectorScreen selector;
    private WorldSelector worldSelector;
    private MenuScreen menuScreen;
    /**
     * Last chosen level and world, read together by initPartida once the game screen has finished
     * fading in.
     */
    private int slevel, sworld;


    public GameDirector(Activity activity, ViewGroup contenedorjuego) {
        this.activity = activity;
        this.contenedorjuego = contenedorjuego;
    }


    @Override
    public void HarokoAppOnLoad() {
        // The engine view must be the container's first child, which MainActivity adds in
        // onCreate. Each screen is looked up by name and cast, so a child of another type fails
        // the cast here.
        HKView mainscreen = (HKView) contenedorjuego.getChildAt(0);
        juego = (BubbleGameManagerScreen) mainscreen.getChildByName("juego");
        juego.setFadeListener(this);
        selector = (SelectorScreen) mainscreen.getChildByName("selector_nivel");
        selector.setBackgroundColor(Color.argb(255, 50, 50, 50));
        selector.setSelectorScreenListener(this);
        selector.setFadeListener(this);
        worldSelector = (WorldSelector) mainscreen.getChildByName("world_selector");
        worldSelector.setBackgroundColor(Color.argb(255, 70, 70, 70));
        worldSelector.setFadeListener(this);
        worldSelector.setWorldSelectorScreenButtonClick(this);
        menuScreen = (MenuScreen) mainscreen.getChildByName("menu_screen");
        menuScreen.setFadeListener(this);
        menuScreen.setMenuScreenButtonClick(this);
        // Only the menu is faded in at load; the other screens appear later through the fade
        // callbacks.
        menuScreen.fadeIn(0, 255, 0.3f, 0);
        ((MainActivity) activity).resolverPopupRatings();
    }

    @Override
    public void HarokoAPPStart() {

    }

    @Override
    public void HarokoAPPStop() {

    }

    @Override
    public void onSelectorScreenSelect(int level) {
        // The level is stored before the fade-out starts, so it is already in place when the game
        // screen's fade-in completes and initPartida reads it.
        slevel = level;
        selector.fadeOut(255, 0, 0.2f, 0);
        BubbleApplication.sndManager.playSound(3);
    }

    @Override
    public void onStartFaddingIn(HUiScreen screen, int action) {

    }

    @Override
    public void onFinishFaddingIn(HUiScreen screen, int action) {
        // Only the game screen starts a match here. The saved screen name is later passed by
        // MainActivity.onResume to startMusicaorNot.
        if (screen instanceof BubbleGameManagerScreen) {
            juego.initPartida(slevel, sworld);
        }
        SharedPreferences.Editor datosw = BubbleApplication.prefs.edit();
        datosw.putString("SCR", screen.Name);
        datosw.commit();
    }

    @Override
    public void onStartFaddingOut(HUiScreen screen, int action) {

    }

    @Override
    public void onFinishFaddingOut(HUiScreen screen, int action) {
        // The action code that ended the fade-out decides the next screen. For example, the level
        // selector with action 0 opens the game, and with action 1 goes back to the world
        // selector.
        if (screen instanceof SelectorScreen) {
            if (action == 0) {
                selector.setHObjectState(4);
                juego.fadeIn(0, 255, 0.1f, 0);
            } else if (action == 1) {
                worldSelector.fadeIn(0, 255, 0.1f, 0);
                worldSelector.statePatch(0);
            }
        } else if (screen instanceof BubbleGameManagerScreen) {
            // Leaving a match: action 1 returns to the level selector after refreshing it from the
            // world info. Action 2 goes to the world selector and calls startMusicaorNot with an
            // empty screen name.
            if (action == 1) {
                juego.statePatch(4);
                selector.reloadAlcanzadoFromWorldInfo();
                selector.fadeIn(0, 255, 0.1f, 0);
            } else if (action == 2) {
                juego.statePatch(4);
                worldSelector.statePatch(0);
                worldSelector.fadeIn(0, 255, 0.1f, 0);
                BubbleApplication.startMusicaorNot("");
            }
        } else if (screen instanceof WorldSelector) {
            // Action 0 continues to the level selector; any other action returns to the menu.
            if (action == 0) {
                worldSelector.statePatch(4);
                selector.fadeIn(0, 255, 0.1f, 0);
            } else {
                menuScreen.fadeIn(0, 255, 0.1f, 0);
            }
        } else if (screen instanceof MenuScreen) {
            // From the menu, action 0 opens the world selector; any other action closes the
            // activity.
            if (action == 0) {
                worldSelector.statePatch(0);
                worldSelector.fadeIn(0, 255, 0.1f, 0);
            } else {
                activity.finish();
            }
        }
    }

    @Override
    public void onMenuScreenButtonClick(HButton button, MotionEvent e) {
        BubbleApplication.sndManager.playSound(3);
        // Buttons 1 and 2 load world groups 1 and 2 into the world selector, and button 3 opens
        // the settings screen. Any other ID only plays the click sound.
        switch (button.getID()) {
            case 1:
                worldSelector.loadWorldGroup(1);
                break;
            case 2:
                worldSelector.loadWorldGroup(2);
                break;
            case 3:
                ((MainActivity) activity).abrePreferencias();
                break;
        }
    }

    @Override
    public void onWorldSelectorScreenButtonClick(int worldid, MotionEvent e) {
        sworld = worldid;
        // World IDs start at 1 while lworldInfo is indexed from 0, so world 1 reads element 0.
        selector.setWorldInfo(BubbleApplication.lworldInfo.get(worldid - 1));
        selector.setColorBadge(Color.argb(100, 90, 90, 90));
        BubbleApplication.sndManager.playSound(3);
        // worlds 4 to 6 use the second game music
        int sndid = 1;
        switch(worldid){
            case 4:
            case 5:
            case 6:
                sndid = 2;
                break;
        }
        BubbleApplication.setMusicaJuego(sndid);
    }

}
