/*
 * Builds the screen tree at startup: one root HUiScreen holds the level selector, game, world
 * selector and main menu, and the root is then registered with the engine's main view.
 */
package com.seltanor.bubblepopper.Screens;

import android.content.Context;

import com.HarokoEngine.Generic.HarokoAPP;
import com.HarokoEngine.GraphUtil.HUiScreen;

public class JuegoAPP extends HarokoAPP {
    private HUiScreen base;

    public JuegoAPP(Context ctx) {
        super(ctx);
    }

    @Override
    public void init() {
        base = new HUiScreen(getMainView(), "base");

        MenuScreen  mainMenu = new MenuScreen(this.getMainView(), "menu_screen");
        SelectorScreen selectorNivel = new SelectorScreen(this.getMainView(), "selector_nivel");
        BubbleGameManagerScreen juego = new BubbleGameManagerScreen(this.getMainView(), "juego");
        WorldSelector worldSelector = new WorldSelector(getMainView(), "world_selector");

        // The children are added in this order, with the main menu last.
        base.addHObject(selectorNivel);
        base.addHObject(juego);
        base.addHObject(worldSelector);
        base.addHObject(mainMenu);

        this.getMainView().addScreen(base);
    }
}
