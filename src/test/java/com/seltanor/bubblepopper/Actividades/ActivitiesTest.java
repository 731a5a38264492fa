/*
 * Robolectric tests of the activities, driven through GameTestBase: Play Games sign-in and upload,
 * settings for touch mode, music and sound, the settings links, the consent screen, sharing and
 * the rating prompt. Games.Achievements and Games.Leaderboards keep what the app sends them, so
 * they are emptied before each test. Started activities are read back as intents, and dialogs
 * through ShadowAlertDialog.
 */
package com.seltanor.bubblepopper.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.MotionEvent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.ump.UserMessagingPlatform;
import com.seltanor.bubblepopper.GameTestBase;
import com.seltanor.bubblepopper.R;
import com.seltanor.bubblepopper.world.CuadroBubble;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ActivitiesTest extends GameTestBase {

    @Before
    public void clearPlayGames() {
        Games.Achievements.clear();
        Games.Leaderboards.clear();
    }

    /**
     * Takes the next intent the app asked to start, or null if there is none; each call uses one
     * up.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs the preference's click listener as a user's click would, without touching any view.
     */
    private void click(Preference p) {
        p.getOnPreferenceClickListener().onPreferenceClick(p);
    }

    /**
     * Reads the activity's private menu and returns the sign item's title: sign out while signed
     * in, sign in after signing out.
     */
    private String signItemTitle() {
        return ((android.view.Menu) field(activity, "menu")).findItem(R.id.action_sign).getTitle().toString();
    }

    @Test
    public void playGamesSignInUploadsProgressAndSignsOut() {
        launch();
        // Launching while signed in uploads progress: six achievements get steps, challenge pack 3
        // gets one step and the total bubbles board gets 0.
        assertEquals(6, Games.Achievements.getAllSteps().size());
        assertEquals(1, (int) Games.Achievements.getSteps(string(R.string.achievement_challenge_pack_3)));
        assertEquals(0, (long) Games.Leaderboards.getBestScore(string(R.string.leaderboard_total_bubbles_blown_up)));
        assertEquals(string(R.string.action_sign_out), signItemTitle());

        shadowOf(activity).clickMenuItem(R.id.action_achievements);
        assertEquals(Achievements.ACTION_SHOW_ACHIEVEMENTS, nextStarted().getAction());
        playLevel(1, 1, 1);
        // Ending level 1-1 with 30 points gives three stars, which reach the total stars board;
        // result button 6 then opens all leaderboards.
        finish(1, 1, 30);
        assertEquals(3, (long) Games.Leaderboards.getBestScore(string(R.string.leaderboard_total_stars_achieved)));
        tapButton(result(), 6);
        assertEquals(Leaderboards.ACTION_SHOW_ALL_LEADERBOARDS, nextStarted().getAction());

        shadowOf(activity).clickMenuItem(R.id.action_sign);
        // Confirming the sign-out dialog flips the menu item to sign in within ten frames.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames(10);
        assertEquals(string(R.string.action_sign_in), signItemTitle());
        // Stopping and starting the activity must not sign the player back in.
        controller.stop().start();
        frames(10);
        assertEquals(string(R.string.action_sign_in), signItemTitle());
        // While signed out, result button 5 starts no activity and shows the not-signed toast
        // instead.
        tapButton(result(), 5);
        assertNull(nextStarted());
        assertEquals(string(R.string.error_not_signed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsTouchModeAndMusicTakeEffectInTheGame() {
        launch();
        playLevel(1, 1, 1);
        PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class).setup().get();
        ListPreference seleccion = (ListPreference) prefs.findPreference("seleccion");
        assertEquals(seleccion.getEntries()[0], seleccion.getSummary());
        // Calling the change listener does not store the value, so it is set only when the
        // listener accepts it, as the framework does.
        if (seleccion.getOnPreferenceChangeListener().onPreferenceChange(seleccion, "1")) seleccion.setValue("1");
        assertEquals(seleccion.getEntries()[1], seleccion.getSummary());

        // The centre of column 0, five and a half cell heights down: the middle of row 5 of the
        // board.
        float x = absX(screen("panelScreen")) + CuadroBubble.ANCHO_CUADRO / 2;
        float y = absY(screen("panelScreen")) + CuadroBubble.ALTO_CUADRO * 5.5f;
        // Under touch mode 1 a held press scores nothing; the 6 points come only after the finger
        // lifts.
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(60);
        assertEquals(string(R.string.msg_puntos) + " 0", text(screen("cintaScreen"), "puntuacion"));
        touch(MotionEvent.ACTION_UP, x, y);
        frames(60);
        assertEquals(string(R.string.msg_puntos) + " 6", text(screen("cintaScreen"), "puntuacion"));

        // The game music plays while a level is open, and the volume keys drive the music stream.
        assertTrue(BubbleApplication.mediaPlayerJuego.isPlaying());
        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
        CheckBoxPreference musica = (CheckBoxPreference) prefs.findPreference("musica");
        // Unchecking musica stops the game player at once and checking it starts it again, while
        // the background player stays stopped.
        musica.setChecked(false);
        assertFalse(BubbleApplication.mediaPlayerJuego.isPlaying());
        musica.setChecked(true);
        assertTrue(BubbleApplication.mediaPlayerJuego.isPlaying());
        assertFalse(BubbleApplication.mediaPlayerFondo.isPlaying());
    }

    @Test
    public void settingsEntriesOpenTheirPages() {
        PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class).setup().get();
        // The about entry ends with the version; more and puntuar open store pages, and GDPR opens
        // auxActivity.
        assertTrue(prefs.findPreference("ap").getSummary().toString().endsWith("V. 1.0"));
        click(prefs.findPreference("more"));
        assertTrue(shadowOf(prefs).getNextStartedActivity().getDataString().contains("/store/apps/developer"));
        click(prefs.findPreference("puntuar"));
        assertTrue(shadowOf(prefs).getNextStartedActivity().getDataString().contains("/store/apps/details"));
        click(prefs.findPreference("GDPR"));
        assertEquals(auxActivity.class.getName(), shadowOf(prefs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consentScreenClosesWhenTheFormIsDismissed() {
        auxActivity aux = Robolectric.buildActivity(auxActivity.class).setup().get();
        frames(5);
        // Five frames after creation, auxActivity shows the consent form as a dialog titled
        // FORM_TITLE.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(UserMessagingPlatform.FORM_TITLE, shadowOf(form).getTitle().toString());
        assertFalse(aux.isFinishing());
        // Dismissing the form ends the flow, which closes auxActivity.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames(5);
        assertTrue(aux.isFinishing());
    }

    /**
     * The chooser wraps the share intent, whose text starts with the app name and holds the share
     * message.
     */
    private void assertShareChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(string(R.string.app_name)));
        assertTrue(text.contains(string(R.string.mensaje_share)));
    }

    @Test
    public void shareFromMenuAndResultSendsTheChooser() {
        launch();
        tapButton(screen("menu_screen"), 6);
        assertShareChooser(nextStarted());
        playLevel(1, 1, 1);
        finish(1, 1, 30);
        tapButton(result(), 4);
        assertShareChooser(nextStarted());
    }

    @Test
    public void ratingPromptShowsOnTheSixthStart() {
        // resolver1 counts starts: 4 becomes 5 on this launch, and the next launch, the sixth
        // start, shows the rating prompt.
        BubbleApplication.prefs.edit().putInt("resolver1", 4).commit();
        launch();
        assertEquals(5, BubbleApplication.prefs.getInt("resolver1", 0));
        launch();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.valora), shadowOf(rate).getTitle().toString());
        // Accepting sets the counter to -1 and opens the app's store page.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames(2);
        assertEquals(-1, BubbleApplication.prefs.getInt("resolver1", 0));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("details?id=com.seltanor.bubblepopper"));

        // Declining from the same count resets it to 0, so counting starts over.
        BubbleApplication.prefs.edit().putInt("resolver1", 5).commit();
        launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        frames(2);
        assertEquals(0, BubbleApplication.prefs.getInt("resolver1", -1));
    }

    private boolean startAndPressLevels() {
        // Runs the application's onCreate again, so the sonido value set by the caller is read
        // afresh.
        RuntimeEnvironment.getApplication().onCreate();
        launch();
        tapButton(screen("menu_screen"), 1);
        // Menu button 1 plays the transition sound unless sound is off; the shadow of the
        // manager's private pool records which resources played.
        SoundPool pool = field(BubbleApplication.sndManager, "pool");
        return shadowOf(pool).wasResourcePlayed(R.raw.transition);
    }

    @Test
    public void soundSettingHoldsAcrossStarts() {
        // Sound switched off stays off on the next start; once the key is removed, sound is on by
        // default.
        BubbleApplication.prefs.edit().putBoolean("sonido", false).commit();
        assertFalse(startAndPressLevels());
        BubbleApplication.prefs.edit().remove("sonido").commit();
        assertTrue(startAndPressLevels());
    }
}
