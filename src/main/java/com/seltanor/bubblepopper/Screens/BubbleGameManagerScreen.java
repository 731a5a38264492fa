/*
 * Runs one puzzle round and the screens around it: it builds the board (PanelScreen), the info and
 * button strip (CintaScreen) and the results overlay (ResultadoScreen), sizes them from the holder
 * size and the screen aspect ratio, and then acts as the listener for all three. Board callbacks
 * update the strip, play sounds and, at the end of a game, save scores and the reached level
 * before showing the results overlay. Strip buttons drive undo and hint on the board, and result
 * buttons replay, advance or leave. initScreen must run before initPartida, because it creates the
 * sub-screens and caches the aspect ratio that onFinPartida reads later.
 */
package com.seltanor.bubblepopper.Screens;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import com.HarokoEngine.GraphUtil.HBitmap;
import com.HarokoEngine.GraphUtil.HButton;
import com.HarokoEngine.GraphUtil.HCheckButton;
import com.HarokoEngine.GraphUtil.HKView;
import com.HarokoEngine.GraphUtil.HUiScreen;
import com.seltanor.bubblepopper.Actividades.BubbleApplication;
import com.seltanor.bubblepopper.Actividades.MainActivity;
import com.seltanor.bubblepopper.R;
import com.seltanor.bubblepopper.world.GameResultInfo;
import com.seltanor.bubblepopper.world.Jugada;
import com.seltanor.bubblepopper.world.Nivel;
import com.seltanor.bubblepopper.world.PartidaManager;
import com.seltanor.bubblepopper.world.SelectorWorldInfo;
import com.seltanor.bubblepopper.world.TipoJuego;

import java.util.List;
import java.util.Random;

public class BubbleGameManagerScreen extends HUiScreen implements View.OnKeyListener, PanelScreen.JugadaListener, HUiScreen.HUIScreenFadeListener,
                                                                CintaScreen.CintaScreenListener, ResultadoScreen.ResultadoScreenListener,
                                                                SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = "BubbleGameManagerScreen";

    private PanelScreen panelScreen;
    private CintaScreen cintaScreen;
    private ResultadoScreen resultadoScreen;
    private PartidaManager partidaManager;
    private Jugada jugada;
    private Random rnd;
    private HKView hk;
    private HKView.PANTALLA_R_A relacionAspecto;
    /**
     * Latest score reported by the board for the current round. It is reset in initPartida and
     * added to the player's total in onFinPartida.
     */
    private long totalBubblesMatch = 0;

    /**
     * Incremented once per started round in initPartida.
     */
    private int contadorPartidas;

    /**
     * Result-overlay backgrounds. onFinPartida uses fndok when the game earned at least one star
     * and fndko otherwise.
     */
    private HBitmap fndok, fndko;

    public BubbleGameManagerScreen(HKView hkview, String screenname) {
        super(hkview, screenname);
        hk = hkview;
        this.registerOnKeyListener(this);
        // Registers the screen for preference changes so that touch mode, music and sound follow
        // the settings while it exists.
        BubbleApplication.prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void initScreen() {
        super.initScreen();

        cintaScreen = new CintaScreen(hk, "cintaScreen");
        panelScreen = new PanelScreen(hk, "panelScreen");
        resultadoScreen = new ResultadoScreen(hk, "resultadosreen");

        rnd = new Random();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Asks the decoder to subsample the two large result backgrounds to save memory.
        // BitmapFactory rounds this value down to a power of two, so the images decode at half
        // size.
        options.inSampleSize = 3;

        fndok = new HBitmap(res, R.drawable.fndok, options, null);
        fndko = new HBitmap(res, R.drawable.fndko, options, null);

        // The strip takes 9% of the holder height, for example 172.8 px on a 1920 px tall holder.
        cintaScreen.setAlto(holder_height * 0.09f);
        panelScreen.setAlto(holder_height - ((MainActivity) hk.getHapp().getAppActivity()).getGdpr().getAltoBanner() - cintaScreen.getAlto());

        float tmpAncho = this.holder_width;

        // Square and short screens narrow the board to 82% and 92% of the width so it fits the
        // height; other ratios use the full width. The ratio is kept in relacionAspecto so
        // onFinPartida can reuse it.
        if ((relacionAspecto = hk.getRelacionAspectoPantalla()).equals(HKView.PANTALLA_R_A.CUADRADA)) {
            tmpAncho = holder_width * 0.82f;
        } else if (relacionAspecto.equals(HKView.PANTALLA_R_A.CORTA)) {
            tmpAncho = holder_width * 0.92f;
        }

        // The board is as tall as the width plus one strip height. For a 1080x1920 holder that is
        // 1080 + 172.8 = 1252.8 px.
        this.panelScreen.setAlto(holder_width + cintaScreen.getAlto());
        this.panelScreen.setAncho(tmpAncho);
        this.panelScreen.setposX(getCenterX() - panelScreen.getAncho() / 2);
        // The board is centred, then raised by one strip height so that the strip placed at its
        // getSuelo() position still fits on screen.
        this.panelScreen.setposY(getCenterY() - panelScreen.getAlto() / 2 - cintaScreen.getAlto());
        this.cintaScreen.setposY(panelScreen.getSuelo());
        this.resultadoScreen.setAlto(panelScreen.getAlto());
        this.resultadoScreen.setposY(cintaScreen.getSuelo());

        resultadoScreen.setResultadoScreenListener(this);
        this.resultadoScreen.setFadeListener(this);
        this.panelScreen.setListener(this);
        this.cintaScreen.setCintaScreenListener(this);

        // Set the listeners before the sub-screens are added, so that no callback arrives without
        // a receiver.
        contadorPartidas = 0;

        this.addHObject(panelScreen);
        this.addHObject(cintaScreen);
        this.addHObject(resultadoScreen);
    }

    public void undoMove() {
        panelScreen.gameUndo();
    }

    /**
     * nivel and worldId are 1-based, and both are turned into list indexes by subtracting one.
     */
    public void initPartida(int nivel, int worldId) {
        BubbleApplication.startMusicaorNot(Name);

        // The touch-mode preference is stored as a string and parsed here, so a non-numeric value
        // throws NumberFormatException. The touch mode and music are applied even when the level
        // check below rejects the request.
        panelScreen.setBubbleTouchMode(Integer.valueOf(BubbleApplication.prefs.getString(BubbleApplication.KEYPREF_SELECCION, "0")));

        // An invalid pair, such as asking for the level after the last one, returns without
        // changing the board. The previous round then stays in place.
        if (!BubbleApplication.nivelValido(worldId, nivel)) {
            return;
        }

        Nivel niv = BubbleApplication.lworldInfo.get(worldId - 1).getLniveles().get(nivel - 1);
        TipoJuego tipo = BubbleApplication.lworldInfo.get(worldId - 1).getTipoJuego();

        cintaScreen.setHObjectState(0);
        cintaScreen.botonesActivados(true);
        cintaScreen.botonHintchecked(false);
        // The strip is translucent green for worlds of type NIVELES and translucent blue for other
        // game types.
        cintaScreen.setBackgroundColor(tipo.equals(TipoJuego.NIVELES) ? Color.argb(200, 78, 123, 59) : Color.argb(200, 48, 59, 123));
        panelScreen.setBackgroundColor(Color.TRANSPARENT);
        panelScreen.initJuego(niv, tipo);
        panelScreen.setHObjectState(0);

        contadorPartidas++;
        // A new round starts with zero bubbles, so the score from the previous round is not added
        // again.
        totalBubblesMatch = 0;
    }

    @Override
    public void onPuntuacion(Nivel nivel, int puntos) {
        // Each report overwrites totalBubblesMatch rather than adding to it, so the last value
        // reported before the end is the one that is counted.
        cintaScreen.setInfo(nivel, puntos);
        totalBubblesMatch = puntos;
    }

    @Override
    public void onIllegalTap() {
        // Vibrates for 10 ms on an illegal tap, only if the application obtained a vibrator.
        if (BubbleApplication.vibrator != null) {
            BubbleApplication.vibrator.vibrate(10);
        }
    }

    @Override
    public void onUnsolvedGameRequested() {
        // Keeps the hint toggle in step when the board leaves the solved view on its own.
        cintaScreen.botonHintchecked(false);
    }

    @Override
    public void onBeforeExplode() {
        BubbleApplication.sndManager.playSound(0);
    }

    @Override
    public void onFinPartida(GameResultInfo gameResultInfo) {

        ((MainActivity) hk.getHapp().getAppActivity()).getGdpr().muestraIntersticialSegs(90);

        // Worlds are 1-based, like in initPartida.
        SelectorWorldInfo mundoInfo = BubbleApplication.lworldInfo.get(gameResultInfo.getMundo() - 1);

        ((MainActivity) hk.getHapp().getAppActivity()).addScoreBubbles(totalBubblesMatch);

        int nextLevel;

        // Free selection mode is any value of the mode enum except its first one. A game counts as
        // solved when it earned at least one star.
        boolean modoLibre = mundoInfo.getModoSeleccionLibre().ordinal() > 0;
        boolean resuelto = gameResultInfo.getEstrellas() >= 1;
        int nivelAct = mundoInfo.getAlcanzadoNivel();
        int nivelJugado = gameResultInfo.getNivel();
        int numNiveles = mundoInfo.getNumeroNiveles();

        nextLevel = nivelJugado;

        // Sound 1 plays for a zero-star game and sound 2 for any other result.
        if (gameResultInfo.getEstrellas() == 0) {
            BubbleApplication.sndManager.playSound(1);
        } else {
            BubbleApplication.sndManager.playSound(2);
        }

        // The database and the in-memory level list are updated only when this result improves on
        // the stored one, so both keep the best result.
        if (gameResultInfo.resultadoMejorado()) {
            BubbleApplication.sqlHelper.setResueltoNivel(gameResultInfo.getMundo(), nivelJugado, gameResultInfo.getPuntos(), gameResultInfo.getEstrellas());
            mundoInfo.getLniveles().get(nivelJugado -1 ).estrellas = gameResultInfo.getEstrellas();
            mundoInfo.getLniveles().get(nivelJugado -1 ).puntuacion = gameResultInfo.getPuntos();
        }

        // The reached level moves forward only in free mode, when the game is solved, when the
        // played level is at or past the reached one, and when the level is not the last. For
        // example, with 12 levels, reached 5 and a solved play of level 5, nextLevel becomes 6.
        if (modoLibre && resuelto && nivelJugado >= nivelAct && BubbleApplication.nivelValido(gameResultInfo.getMundo(), gameResultInfo.getNivel())) {
            if (gameResultInfo.getNivel() < numNiveles) {
                nextLevel = gameResultInfo.getNivel() + 1;
            }
        }

        // In free mode the reached level is saved only if it does not go down. For example, after
        // reached 5, a replay of level 3 gives nextLevel 3, which is not saved. In the other mode
        // it is always set to the level just played.
        if ((modoLibre && nextLevel >= nivelAct) || !modoLibre) {
            BubbleApplication.sqlHelper.setNivelAlcanzado(gameResultInfo.getMundo(), nextLevel);
            mundoInfo.setAlcanzadoNivel(nextLevel);
        }

        ((MainActivity) hk.getHapp().getAppActivity()).UploadGPlay();

        // The overlay takes 70% of the width on square screens and 85% on others, and 75% of the
        // height.
        float ancho = relacionAspecto.equals(HKView.PANTALLA_R_A.CUADRADA) ? 0.7f : 0.85f;

        resultadoScreen.setAncho(getAncho() * ancho);
        resultadoScreen.setAlto(getAlto() * 0.75f);
        // The overlay is centred horizontally, and its top is at H/2 - 0.6h. Its centre therefore
        // sits 0.1h above the screen centre; for H = 1920 and h = 1440 the top is at 96.
        resultadoScreen.setposXY(getAncho() / 2 - resultadoScreen.getAncho() / 2, getAlto() / 2 - resultadoScreen.getAlto() * 0.6f);
        resultadoScreen.setBackgroundBitmap(resuelto ? fndok : fndko);
        resultadoScreen.setResult(gameResultInfo, modoLibre, numNiveles);
        // The fade-in triggers onStartFaddingIn, which disables the strip buttons while the
        // overlay is up.
        resultadoScreen.fadeIn(0, 255, 0.1f, 0);
    }

    @Override
    public void onCintaScreenButtonClick(HButton button) {
        BubbleApplication.sndManager.playSound(3);

        // IDs 1 and 2 are the undo and hint buttons assigned in CintaScreen.initScreen.
        if (button.getID() == 1) {
            this.undoMove();
        } else if (button.getID() == 2 && button instanceof HCheckButton) {
            // The checked state has already toggled when the release arrives, so checked shows the
            // solution and unchecked returns to the player's board.
            if (((HCheckButton) button).Checked()) {
                panelScreen.solveGame();
            } else {
                panelScreen.unsolveGame();
            }
        }
    }

    @Override
    public void onResultadoScreenButtonClick(HButton button, GameResultInfo gameResultInfo) {
        BubbleApplication.sndManager.playSound(3);

        switch (button.getID()){
            case 1:
                // Button 1 leaves the game: it fades out both the overlay and this screen.
                this.resultadoScreen.fadeOut(255, 0, 0.2f, 1);
                this.fadeOut(255, 0, 0.2f, 2);
                break;
            case 2:
                // Button 2 replays the same level. Button 3 requests the next level, which
                // initPartida ignores if it does not exist. Both fade the overlay out with a final
                // argument of 0, which matches the toState == 0 check in onFinishFaddingOut that
                // re-enables the strip buttons.
                this.initPartida(gameResultInfo.getNivel(), gameResultInfo.getMundo());
                resultadoScreen.fadeOut(255, 0, 0.2f, 0);
                break;
            case 3:
                this.initPartida(gameResultInfo.getNivel() + 1, gameResultInfo.getMundo());
                resultadoScreen.fadeOut(255, 0, 0.2f, 0);
                break;
            case 4:
                BubbleApplication.compartirChooser();
                break;
            case 5:
                ((MainActivity) hk.getHapp().getAppActivity()).showAchievements();
                break;
            case 6:
                ((MainActivity) hk.getHapp().getAppActivity()).showLeaderBoards();
                break;
        }
    }

    @Override
    public void onStartFaddingOut(HUiScreen object, int toState) {

    }

    @Override
    public void onFinishFaddingOut(HUiScreen object, int toState) {
        // Only the results overlay fading to state 0, which is a replay or next level, gives the
        // strip buttons back. Leaving the game fades to other states and leaves them disabled.
        if (object instanceof ResultadoScreen && toState == 0) {
            cintaScreen.botonesActivados(true);
        }
    }

    @Override
    public void onStartFaddingIn(HUiScreen object, int toState) {
        if (object instanceof ResultadoScreen) {
            cintaScreen.botonesActivados(false);
        }
    }

    @Override
    public void onFinishFaddingIn(HUiScreen object, int toState) {

    }

    public void AndroidDialogPositiveButtonAction() {
        BubbleApplication.stopJuego();
        BubbleApplication.resumeFondo();
        panelScreen.emptyPuntuacionesAnimadas();
        // The overlay is faded out only while its state is below 4. Afterwards the whole game
        // screen fades out and the engine is asked to redraw its screens.
        if (resultadoScreen.getHObjectState() < 4) {
            resultadoScreen.fadeOut(255, 0, 0.2f, 1);
        }
        this.fadeOut(255, 0, 0.2f, 1);
        hk.invalidateHuiScreens();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of the back key opens the exit dialog, which gets this screen as its
        // argument. Returning true consumes every key event, including presses and other keys.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    BubbleApplication.sndManager.playSound(3);
                    ((MainActivity) hk.getHapp().getAppActivity()).salirDialog(this);
                    break;
            }
        }
        return true;
    }

    /**
     * Puts the strip and the board into the same object state in a single call.
     */
    public void statePatch(int estado) {
        cintaScreen.setHObjectState(estado);
        panelScreen.setHObjectState(estado);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each preference key is applied at once: touch mode is parsed as in initPartida, music
        // restarts for the screen name stored under "SCR", and "sonido" turns sound effects on or
        // off, with on as the default.
        switch (key) {
            case BubbleApplication.KEYPREF_SELECCION:
                panelScreen.setBubbleTouchMode(Integer.valueOf(BubbleApplication.prefs.getString(BubbleApplication.KEYPREF_SELECCION, "0")));
                break;
            case BubbleApplication.KEYPREF_MUSICA:
                BubbleApplication.startMusicaorNot(BubbleApplication.prefs.getString("SCR", ""));
                break;
            case "sonido":
                BubbleApplication.sndManager.enableSound(sharedPreferences.getBoolean(key, true));
                break;
        }
    }

    @Override
    public void onSolveRequested() {
    }

    /**
     * Maps x in 1..6 and y in 1..5 to drawable b{y-1}_{x-1}. For example, x = 3 and y = 4 gives
     * b3_2. The pair (1, 1) and any value out of range give b0_0.
     */
    public int resuelveBubbleBitmap(int x, int y) {
        int res = R.drawable.b0_0;

        switch (x) {
            case 1:
                switch (y) {
                    case 1:
                        break;
                    case 2:
                        res = R.drawable.b1_0;
                        break;
                    case 3:
                        res = R.drawable.b2_0;
                        break;
                    case 4:
                        res = R.drawable.b3_0;
                        break;
                    case 5:
                        res = R.drawable.b4_0;
                        break;
                }
                break;
            case 2:
                switch (y) {
                    case 1:
                        res = R.drawable.b0_1;
                        break;
                    case 2:
                        res = R.drawable.b1_1;
                        break;
                    case 3:
                        res = R.drawable.b2_1;
                        break;
                    case 4:
                        res = R.drawable.b3_1;
                        break;
                    case 5:
                        res = R.drawable.b4_1;
                        break;
                }
                break;
            case 3:
                switch (y) {
                    case 1:
                        res = R.drawable.b0_2;
                        break;
                    case 2:
                        res = R.drawable.b1_2;
                        break;
                    case 3:
                        res = R.drawable.b2_2;
                        break;
                    case 4:
                        res = R.drawable.b3_2;
                        break;
                    case 5:
                        res = R.drawable.b4_2;
                        break;
                }
                break;
            case 4:
                switch (y) {
                    case 1:
                        res = R.drawable.b0_3;
                        break;
                    case 2:
                        res = R.drawable.b1_3;
                        break;
                    case 3:
                        res = R.drawable.b2_3;
                        break;
                    case 4:
                        res = R.drawable.b3_3;
                        break;
                    case 5:
                        res = R.drawable.b4_3;
                        break;
                }
                break;
            case 5:
                switch (y) {
                    case 1:
                        res = R.drawable.b0_4;
                        break;
                    case 2:
                        res = R.drawable.b1_4;
                        break;
                    case 3:
                        res = R.drawable.b2_4;
                        break;
                    case 4:
                        res = R.drawable.b3_4;
                        break;
                    case 5:
                        res = R.drawable.b4_4;
                        break;
                }
                break;
            case 6:
                switch (y) {
                    case 1:
                        res = R.drawable.b0_5;
                        break;
                    case 2:
                        res = R.drawable.b1_5;
                        break;
                    case 3:
                        res = R.drawable.b2_5;
                        break;
                    case 4:
                        res = R.drawable.b3_5;
                        break;
                    case 5:
                        res = R.drawable.b4_5;
                        break;
                }
                break;
        }

        return res;
    }
}
