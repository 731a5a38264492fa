/*
 * Drives the whole app under Robolectric through the GameTestBase helpers, from the menu down to a
 * level and back, and through taps, undo and hints inside a level. Each test starts with launch(),
 * then moves on with taps, back presses and frame advances, and checks screens by their
 * HObjectState values and private fields read through field(). Across these tests the screen in
 * use reads state 0 and screens left behind read 4. Dialogs are caught with ShadowAlertDialog, and
 * the score is read as the text of cintaScreen's puntuacion element.
 */
package com.seltanor.bubblepopper.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.HarokoEngine.GraphUtil.HUiScreen;
import com.seltanor.bubblepopper.Actividades.BubbleApplication;
import com.seltanor.bubblepopper.GameTestBase;
import com.seltanor.bubblepopper.R;
import com.seltanor.bubblepopper.world.BubblePanel;
import com.seltanor.bubblepopper.world.CuadroBubble;
import com.seltanor.bubblepopper.world.Nivel;
import com.seltanor.bubblepopper.world.panel.Cuadro;
import com.seltanor.bubblepopper.world.panel.TipoFicha;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class GameFlowTest extends GameTestBase {

    /**
     * Counts the cells whose solution mark is set. Every cell of the panel is cast to
     * CuadroBubble, so the panel is expected to hold only those.
     */
    private int hinted(BubblePanel panel) {
        int n = 0;
        for (Cuadro c : panel.getListaCuadros(TipoFicha.ANY)) if (((CuadroBubble) c).getMarcaSolucion()) n++;
        return n;
    }

    /**
     * Walks from the menu to world 1, its level grid and level 1, then backs out one step at a
     * time. The leave dialog must be confirmed, and 30 frames run, before the level screen reads
     * 4.
     */
    @Test
    public void menuToWorldsToGridToLevelAndBack() {
        launch();
        assertEquals(0, screen("menu_screen").getHObjectState());
        assertEquals(4, screen("world_selector").getHObjectState());
        openWorld(1, 1);
        assertEquals(4, screen("world_selector").getHObjectState());
        assertEquals(0, screen("selector_nivel").getHObjectState());
        tapLevelCell(1);
        assertEquals(0, screen("juego").getHObjectState());
        assertEquals(0, screen("panelScreen").getHObjectState());
        assertEquals(1, ((Nivel) field(screen("panelScreen"), "nivelActual")).nivel);

        // Back during play does not leave at once. It opens a dialog titled salir_dialogo, and
        // only that dialog's positive button returns to the grid.
        back();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.salir_dialogo), shadowOf(leave).getTitle().toString());
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames(30);
        assertEquals(4, screen("juego").getHObjectState());
        assertEquals(0, screen("selector_nivel").getHObjectState());

        back();
        assertEquals(0, screen("world_selector").getHObjectState());
        back();
        assertEquals(0, screen("menu_screen").getHObjectState());
        // On the menu the activity must still be running until this last Back, which finishes it.
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    /**
     * Level 4 of world 2 counts challenge taps. Bursting at (0,8) scores 8 and lowers toquesReto
     * from 6 to 5, and cintaScreen button 1 undoes the tap, bringing both the score and the count
     * back.
     */
    @Test
    public void burstCountsDownChallengeTapsAndUndoRestoresThem() {
        launch();
        playLevel(2, 4, 1);
        HUiScreen panelScreen = screen("panelScreen");
        BubblePanel panel = field(panelScreen, "panel");
        // Copied before any tap so that the undo check can compare the panel with the level's
        // starting board.
        List<Integer> before = new ArrayList<>(((Nivel) field(panelScreen, "nivelActual")).tablero);
        assertEquals(string(R.string.msg_puntos) + " 0", text(screen("cintaScreen"), "puntuacion"));

        tapCell(0, 8);
        frames(60);
        assertEquals(string(R.string.msg_puntos) + " 8", text(screen("cintaScreen"), "puntuacion"));
        assertEquals(5, (int) field(panelScreen, "toquesReto"));
        assertEquals(TipoFicha.VACIA, panel.getCuadro(0, 0).valor);

        tapButton(screen("cintaScreen"), 1);
        assertEquals(string(R.string.msg_puntos) + " 0", text(screen("cintaScreen"), "puntuacion"));
        assertEquals(6, (int) field(panelScreen, "toquesReto"));
        List<Integer> after = new ArrayList<>();
        // Reads the cells in getListaCuadros order as ordinals, the same form as the level's
        // tablero, so equality means every cell is back.
        for (Cuadro c : panel.getListaCuadros(TipoFicha.ANY)) after.add(c.valor.ordinal());
        assertEquals(before, after);
    }

    /**
     * Level 2 of world 1 is locked, so tapping it leaves juego at 4 and the selector in front. A
     * right-to-left swipe then turns the grid to its second page.
     */
    @Test
    public void lockedLevelDoesNotStartAndSwipeShowsSecondPage() {
        launch();
        openWorld(1, 1);
        HUiScreen selector = screen("selector_nivel");
        assertTrue(drawnTexts(selector).contains(string(R.string.cat_w1_56_1)));
        tapLevelCell(2);
        assertEquals(4, screen("juego").getHObjectState());
        assertTrue(selector.getHObjectState() < 4);

        // The swipe runs along the selector's vertical middle, from 90% to 10% of the view width,
        // with one frame between events so each is handled. Then 60 frames let the page settle
        // before pv is read as 2.
        float y = absY(selector) + selector.getAlto() / 2;
        touch(MotionEvent.ACTION_DOWN, view.getWidth() * 0.9f, y);
        frames(1);
        touch(MotionEvent.ACTION_MOVE, view.getWidth() * 0.5f, y);
        frames(1);
        touch(MotionEvent.ACTION_MOVE, view.getWidth() * 0.1f, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, view.getWidth() * 0.1f, y);
        frames(60);
        assertEquals(2, (int) field(selector, "pv"));
        assertTrue(drawnTexts(selector).contains(string(R.string.cat_w1_67_2)));
    }

    /**
     * Collects the strings a screen draws by handing it a Canvas whose drawText records the text
     * and paints nothing, so page contents can be checked without pixels.
     */
    private List<String> drawnTexts(HUiScreen screen) {
        List<String> texts = new ArrayList<>();
        screen.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /**
     * The hint (cintaScreen button 2) marks a group of at least two cells. While marks show, a tap
     * on an unmarked cell only vibrates for 10 ms and scores nothing, and pressing hint again
     * clears every mark.
     */
    @Test
    public void hintOutlinesAGroupAndRefusesOtherTaps() {
        launch();
        playLevel(1, 1, 1);
        HUiScreen panelScreen = screen("panelScreen");
        BubblePanel panel = field(panelScreen, "panel");
        tapButton(screen("cintaScreen"), 2);
        int n = hinted(panel);
        assertTrue(n >= 2);

        Cuadro outside = null;
        // Keeps the last unmarked cell in list order as the tap target.
        for (Cuadro c : panel.getListaCuadros(TipoFicha.ANY)) if (!((CuadroBubble) c).getMarcaSolucion()) outside = c;
        tapCell(outside.x, outside.y);
        assertEquals(10, shadowOf(BubbleApplication.vibrator).getMilliseconds());
        assertEquals(string(R.string.msg_puntos) + " 0", text(screen("cintaScreen"), "puntuacion"));

        tapButton(screen("cintaScreen"), 2);
        assertEquals(0, hinted(panel));
    }

    @Test
    public void hintWithNoSolutionShowsTheSolverDialog() {
        launch();
        playLevel(2, 4, 1);
        // Bursting the bottom band each time joins nothing: 3 bands stay for the last tap.
        for (int i = 0; i < 5; i++) {
            tapCell(0, 8);
            frames(60);
        }
        tapButton(screen("cintaScreen"), 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.solver_error_title), shadowOf(dialog).getTitle().toString());
        assertFalse((boolean) field(screen("panelScreen"), "solveMode"));
    }
}
