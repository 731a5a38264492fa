/*
 * Plays levels to their end and checks the result screen's titles and stars, what HelperSQL
 * stores, and where the result buttons lead. playToEnd keeps bursting the bottom-left cell until
 * the result screen shows. finish from GameTestBase ends a level directly, and the assertions
 * treat its third argument as the score. nextShown reads whether the next button is parked off
 * screen. The checks cover best-score keeping, reached levels in restricted and free worlds, and
 * the 90 seconds of main-looper time the interstitial waits for.
 */
package com.seltanor.bubblepopper.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.HarokoEngine.GraphUtil.HBitmap;
import com.HarokoEngine.GraphUtil.HUiScreen;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.UserMessagingPlatform;
import com.seltanor.bubblepopper.Actividades.BubbleApplication;
import com.seltanor.bubblepopper.GameTestBase;
import com.seltanor.bubblepopper.R;
import com.seltanor.bubblepopper.world.HelperSQL;
import com.seltanor.bubblepopper.world.Nivel;
import com.seltanor.bubblepopper.world.panel.Panel;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class ResultTest extends GameTestBase {

    /** Bursts the bottom left bubble until the result screen shows. */
    private void playToEnd() {
        // Allows up to 30 bursts of 60 frames each. The loop stops as soon as the result screen's
        // state leaves 4, and the assertion after it expects 0.
        for (int i = 0; i < 30 && result().getHObjectState() == 4; i++) {
            tapCell(0, Panel.ALTO - 1);
            frames(60);
        }
        assertEquals(0, result().getHObjectState());
    }

    private int nivelActual() {
        return ((Nivel) field(screen("panelScreen"), "nivelActual")).nivel;
    }

    /**
     * The next button counts as hidden when its x is -9000.
     */
    private boolean nextShown() {
        return button(result(), 3).getposX() != -9000;
    }

    /**
     * Clearing level 1-1 gives the perfect titles, three lit stars, 30 points and 30 burst bubbles
     * stored, and world 1 reached up to level 2. Button 2 replays level 1 from 0 points, button 3
     * moves to level 2, and button 1 returns to the world selector.
     */
    @Test
    public void levelEndShowsResultStoresItAndItsButtonsLead() {
        launch();
        playLevel(1, 1, 1);
        playToEnd();
        assertEquals(string(R.string.msg_perfect), text(result(), "titulo1"));
        assertEquals(string(R.string.msg_sub_perfect), text(result(), "titulo2"));
        // Stars are compared by bitmap identity with estrella_on, so each one must share the lit
        // image itself.
        HBitmap on = field(result(), "estrella_on");
        for (String star : new String[]{"estrella1", "estrella2", "estrella3"})
            assertSame(on.getBitmap(), ((HBitmap) field(result(), star)).getBitmap());
        HelperSQL sql = BubbleApplication.sqlHelper;
        assertEquals(30, sql.getNivel(1, 1).puntuacion);
        assertEquals(3, sql.getNivel(1, 1).estrellas);
        assertEquals(2, sql.getWorldStruct(1).alcanzado);
        assertEquals(30, sql.getTotalBubblesExplotadas());
        assertTrue(nextShown());

        tapButton(result(), 2);
        assertEquals(4, result().getHObjectState());
        assertEquals(1, nivelActual());
        assertEquals(string(R.string.msg_puntos) + " 0", text(screen("cintaScreen"), "puntuacion"));

        playToEnd();
        tapButton(result(), 3);
        assertEquals(2, nivelActual());

        playToEnd();
        tapButton(result(), 1);
        assertEquals(4, screen("juego").getHObjectState());
        assertEquals(0, screen("world_selector").getHObjectState());
    }

    /**
     * In world 1, 20 points passes with one star and reaches level 2, and 30 points gives three
     * stars. A later 25 shows the great title but leaves the stored 30 and three stars. Failing
     * 1-2 keeps reached at 2 and hides the next button.
     */
    @Test
    public void betterResultsAndReachedLevelsFollowTheWorldsRules() {
        launch();
        HelperSQL sql = BubbleApplication.sqlHelper;
        finish(1, 1, 20);
        assertEquals(string(R.string.msg_passed), text(result(), "titulo1"));
        assertEquals(1, sql.getNivel(1, 1).estrellas);
        assertEquals(2, sql.getWorldStruct(1).alcanzado);
        finish(1, 1, 30);
        assertEquals(3, sql.getNivel(1, 1).estrellas);
        finish(1, 1, 25);
        assertEquals(string(R.string.msg_great), text(result(), "titulo1"));
        assertEquals(30, sql.getNivel(1, 1).puntuacion);
        assertEquals(3, sql.getNivel(1, 1).estrellas);

        finish(1, 2, 0);
        assertEquals(string(R.string.msg_failed), text(result(), "titulo1"));
        assertEquals(2, sql.getWorldStruct(1).alcanzado);
        assertFalse(nextShown());

        // World 4 puts the solver's tap count, 6 here, in the failed subtitle. After 4-1 with 72,
        // reached reads 1 and next shows. For 4-3, the world's last level, next stays hidden.
        finish(4, 2, 0);
        assertEquals(string(R.string.msg_sub_failed_IA) + " 6 " + string(R.string.taps), text(result(), "titulo2"));
        assertEquals(2, sql.getWorldStruct(4).alcanzado);
        finish(4, 1, 72);
        assertEquals(1, sql.getWorldStruct(4).alcanzado);
        assertTrue(nextShown());
        finish(4, 3, 72);
        assertFalse(nextShown());
    }

    /**
     * Looks through every shown dialog for one that is still showing and titled
     * InterstitialAd.TITLE.
     */
    private boolean interstitialShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && InterstitialAd.TITLE.contentEquals(shadowOf((android.app.AlertDialog) d).getTitle()))
                return true;
        return false;
    }

    @Test
    public void interstitialShowsAtMostEveryNinetySeconds() {
        launch();
        android.app.AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(UserMessagingPlatform.FORM_TITLE, shadowOf(consent).getTitle().toString());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames(10);

        finish(1, 1, 30);
        assertFalse(interstitialShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        finish(1, 1, 30);
        assertTrue(interstitialShowing());
    }
}
