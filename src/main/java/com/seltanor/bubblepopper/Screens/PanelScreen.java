/*
 * Runs one bubble-popping board on the screen. initJuego loads a Nivel into a BubblePanel and
 * records the start position as the first Jugada in a PartidaManager. It also sizes the shared
 * static cell dimensions from the screen. A tap maps a pixel to a cell and explodes its group. It
 * records the move and starts the bubbles moving, and taps stay blocked until update has faded the
 * popped bubbles and settled the moving ones into their new cells. update then either reports the
 * end of the game or, in solve mode, marks the next hint from a solution that IABubble computed.
 * draw paints a checkerboard background, each bubble with one reused bitmap, and outlines around
 * hint groups.
 */
package com.seltanor.bubblepopper.Screens;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.HarokoEngine.GraphUtil.HBitmap;
import com.HarokoEngine.GraphUtil.HKView;
import com.HarokoEngine.GraphUtil.HSimpleText;
import com.HarokoEngine.GraphUtil.HUiScreen;
import com.HarokoEngine.Util.HKLog;
import com.seltanor.bubblepopper.Actividades.BubbleApplication;
import com.seltanor.bubblepopper.Actividades.MainActivity;
import com.seltanor.bubblepopper.R;
import com.seltanor.bubblepopper.world.BubblePanel;
import com.seltanor.bubblepopper.world.CuadroBubble;
import com.seltanor.bubblepopper.world.GameResultInfo;
import com.seltanor.bubblepopper.world.IABubble;
import com.seltanor.bubblepopper.world.Jugada;
import com.seltanor.bubblepopper.world.Nivel;
import com.seltanor.bubblepopper.world.PartidaManager;
import com.seltanor.bubblepopper.world.TipoJuego;
import com.seltanor.bubblepopper.world.panel.Cuadro;
import com.seltanor.bubblepopper.world.panel.Panel;
import com.seltanor.bubblepopper.world.panel.TipoFicha;

import java.util.Iterator;
import java.util.List;

public class PanelScreen extends HUiScreen {
    /**
     * Set to the level's width and height. They are added to a moving cell's acceleration every
     * frame, so larger boards make bubbles speed up faster.
     */
    private float accelX, accelY;
    /**
     * Subtracted from a popped bubble's transparency each frame. A value of 100 fades as 75, 50,
     * 25, 0 over four frames.
     */
    private final int FADERATE = 25;
    /**
     * desplRate is the base pixel step per frame, a fifth of the cell height. The cast applies
     * before the division, so a 103.7 px cell gives 103 / 5 = 20.
     */
    private int desplRate, desplDiv = 5;

    private List<Cuadro> listaGlobalCuadros;
    private Nivel nivelActual;

    private HBitmap bubble, b1, b2, b3, b4, b5;

    private HSimpleText textTapReto;
    /**
     * desplazando blocks new taps while bubbles are still moving. solveMode restricts taps to hint
     * cells and changes the background colour.
     */
    private boolean desplazando = false, solveMode = false;
    /**
     * toquesReto is the number of taps left in challenge mode; toquesObjetivo is the level's tap
     * target.
     */
    private int toquesReto, toquesObjetivo;
    private BubblePanel panel;
    private TipoJuego tipoJuego;
    private PartidaManager pManager, solucionNivel;
    private PuntuacionPoolAnim puntuacionPoolAnim;
    private JugadaListener listener;
    /**
     * The MotionEvent action that counts as a tap. It stays 0, which is ACTION_DOWN, until
     * setBubbleTouchMode sets it.
     */
    private int prefsBubbleTouch;
    /**
     * Base background colour: 100/100/100 normally and 100/60/60 in solve mode. draw adds 50 to
     * alternate squares.
     */
    private int redFondo, greenFondo, blueFondo;
    /**
     * Offset of each bubble inside its cell, a fifteenth of the cell width on both axes; a 90 px
     * cell gives 6 px.
     */
    private float patch_offset_x, patch_offset_y;

    private Paint paint, paintFondo;
    /**
     * Highest alpha of the background squares. setAlpha only lowers the background alpha below
     * this cap.
     */
    private int MaxpaintFondoAlfa = 80;
    private static final String TAG = "PanelScreen";

    public interface JugadaListener {
        public void onPuntuacion(Nivel nivel, int puntuacion);

        public void onFinPartida(GameResultInfo resultInfo);

        public void onBeforeExplode();

        public void onIllegalTap();

        public void onSolveRequested();

        public void onUnsolvedGameRequested();
    }

    /**
     * Kept for its context, used for GameResultInfo, and for reaching the activity that shows the
     * solver dialog.
     */
    private HKView hk;


    public PanelScreen(HKView hkView, String strName) {
        super(hkView, strName);
        hk=hkView;
    }

    @Override
    public void initScreen() {
        super.initScreen();
        paint = new Paint(); // Marca bordes solucion screen
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(8);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(MaxpaintFondoAlfa);

        paintFondo = new Paint();
        textTapReto = new HSimpleText(BubbleApplication.tfMontserrat, metrics_width / 4, null);
        textTapReto.getPaint().setAntiAlias(true);
        textTapReto.getPaint().setShadowLayer(6, 6, 6, Color.BLACK);
        textTapReto.getDimensiones();
        textTapReto.setposXY(getposX() + 50, getCenterY() * 0.3f);
    }

    public void setBubbleTouchMode(int mode) {
        prefsBubbleTouch = mode == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
    }

    /**
     * The cell size is static and so shared by every CuadroBubble. It is the screen size divided
     * by the level's columns and rows; 1080 px over 9 columns gives 120 px.
     */
    private void setTamanioCuadros() {
        if (nivelActual != null) {
            CuadroBubble.ANCHO_CUADRO = getAncho() / nivelActual.getAncho();
            CuadroBubble.ALTO_CUADRO = getAlto() / nivelActual.getAlto();
        }
    }

    @Override
    protected void onHKObjectSizeChanged(float nposX, float nposY, float nAncho, float nAlto) {
        super.onHKObjectSizeChanged(nposX, nposY, nAncho, nAlto);
        setTamanioCuadros();
    }

    @Override
    protected void onHObjectStateChanged(int hookOrStates, int hookValor) {
        super.onHObjectStateChanged(hookOrStates, hookValor);
    }

    public void setListener(JugadaListener listener) {
        this.listener = listener;
    }

    public void emptyPuntuacionesAnimadas() {
        if (puntuacionPoolAnim != null) puntuacionPoolAnim.emptyAnimations();
    }

    /**
     * The order matters here. setTamanioCuadros must run before desplRate, the bubble size and the
     * patch offsets are computed, since all of them read the static cell size.
     */
    public void initJuego(Nivel nv, TipoJuego tipoJuego) {
        this.nivelActual = nv;
        this.tipoJuego = tipoJuego;
        this.panel = new BubblePanel(nv.getAncho(), nv.getAlto());
        this.pManager = new PartidaManager(nv);

        this.panel.reset(nv.getTablero());

        this.paintFondo.setAlpha(MaxpaintFondoAlfa);

        // Only challenge mode counts the empty cells. That count becomes the starting score of the
        // first recorded move and the first reported score.
        int bubblesLibres = 0;
        if (tipoJuego.equals(TipoJuego.RETOS))
            for (int i = 0; i < nivelActual.tablero.size(); i++)
                if (nivelActual.tablero.get(i) == TipoFicha.VACIA.ordinal()) bubblesLibres++;

        // The start position is stored with a null cell, so undo can return to the initial board.
        pManager.pushJugada(Jugada.CreateJugada(panel, bubblesLibres), null);

        setTamanioCuadros();
        listaGlobalCuadros = panel.getListaCuadros(TipoFicha.ANY);
        desplRate = (int) CuadroBubble.ALTO_CUADRO / desplDiv;

        puntuacionPoolAnim = new PuntuacionPoolAnim(this, 7);

        BitmapFactory.Options cuadroBitmapOpts = new BitmapFactory.Options();

        cuadroBitmapOpts.inSampleSize = 1;
        // The colour bitmaps come from the parent, which must be a BubbleGameManagerScreen because
        // of the cast.
        b1 = new HBitmap(res, ((BubbleGameManagerScreen) getParent()).resuelveBubbleBitmap(nv.mundo, 1), cuadroBitmapOpts, null);
        b2 = new HBitmap(res, ((BubbleGameManagerScreen) getParent()).resuelveBubbleBitmap(nv.mundo, 2), cuadroBitmapOpts, null);
        b3 = new HBitmap(res, ((BubbleGameManagerScreen) getParent()).resuelveBubbleBitmap(nv.mundo, 3), cuadroBitmapOpts, null);
        b4 = new HBitmap(res, ((BubbleGameManagerScreen) getParent()).resuelveBubbleBitmap(nv.mundo, 4), cuadroBitmapOpts, null);
        b5 = new HBitmap(res, ((BubbleGameManagerScreen) getParent()).resuelveBubbleBitmap(nv.mundo, 5), cuadroBitmapOpts, null);

        // A single HBitmap is reused to draw every bubble; draw swaps in the bitmap for each
        // colour.
        bubble = new HBitmap(res, R.drawable.b0_0, cuadroBitmapOpts, null);

        bubble.setAncho(CuadroBubble.ANCHO_CUADRO * 0.96f);
        bubble.setAlto(CuadroBubble.ALTO_CUADRO * 0.95f);

        accelX = 1.0f * nivelActual.getAncho();
        accelY = 1.0f * nivelActual.getAlto();

        toquesObjetivo = nivelActual.getTapsModoReto();
        toquesReto = toquesObjetivo;

        textTapReto.text("" + toquesReto);
        setColorTextRetos();

        if (listener != null) listener.onPuntuacion(nivelActual, bubblesLibres);

        patch_offset_x = CuadroBubble.ANCHO_CUADRO / 15;
        patch_offset_y = CuadroBubble.ANCHO_CUADRO / 15;

        // Leaves solve mode, resets the background colour to grey and notifies the listener.
        unsolveGame();
    }

    private void setColorTextRetos() {
        if (toquesReto > 0) textTapReto.setColor(Color.WHITE);
        else textTapReto.setColor(Color.argb(255, 255, 0, 0));
    }

    /**
     * Restores the board from the popped move and drops solve mode, since the hints no longer
     * match the board. A challenge tap is returned only while tapsIA exceeds the taps left. For
     * example, with tapsIA 5 and 3 taps left the count becomes 4; with 5 left it stays 5.
     */
    public void gameUndo() {
        Jugada undo = pManager.popJugada(true).jugada;
        Jugada.SetJugada(panel, undo);

        unsolveGame();

        if (nivelActual.tapsIA > toquesReto) {
            toquesReto++;
            textTapReto.text("" + toquesReto);
            setColorTextRetos();
        }
        if (listener != null) listener.onPuntuacion(nivelActual, pManager.getPuntuacionAcual());
        else HKLog.WARN(TAG, "No hay listener de puntuación");
    }

    @Override
    public boolean updateTouchEvents(MotionEvent evt) {
        CuadroBubble cb;
        int pix_x, pix_y;

        // Secondary pointers are not consumed. Any action other than the configured tap action is
        // consumed without effect.
        if(evt.getActionIndex() > 0) return false;
        if(evt.getAction() != prefsBubbleTouch) return true;

        // Solo se puede actuar en modo retos si la varible toquesReto es > 0
        if (toquesReto == 0 && tipoJuego.equals(TipoJuego.RETOS))
            return true;

        if (!desplazando) {
            // Converts the touch point to cell indices. A touch at x 250 on a screen at posX 10
            // with 120 px cells gives (240 / 120) = column 2.
            pix_x = (int) ((evt.getX() - getposX()) / CuadroBubble.ANCHO_CUADRO);
            pix_y = (int) ((evt.getY() - getposY()) / CuadroBubble.ALTO_CUADRO);

            cb = (CuadroBubble) panel.getCuadro(pix_x, pix_y);
            // Cells that are marked, still moving or empty ignore taps.
            if (!cb.estaMarcado() && !cb.debeDesplazar() && !cb.valor.equals(TipoFicha.VACIA)) {
                if (solveMode && !cb.getMarcaSolucion()) {
                    if (listener != null) listener.onIllegalTap();
                    return true;
                }
                int puntuacion = panel.explotaBubbles(cb);
                // Only groups of more than one bubble count as a move. The move is stored with the
                // running total, the previous score plus this explosion.
                if (puntuacion > 1) {
                    desplazando = true;
                    if (listener != null) listener.onBeforeExplode();
                    pManager.pushJugada(Jugada.CreateJugada(panel, pManager.getPuntuacionAcual() + puntuacion), cb);
                    panel.setDesplazamientosX();
                    panel.setDesplazamientosY();
                    // State 1 marks that an explosion animation is running; update sets it back to
                    // 0 once everything settles.
                    setHObjectState(1);

                    puntuacionPoolAnim.firePuntuacion(puntuacion, evt.getX(), evt.getY());
                    listener.onPuntuacion(nivelActual, pManager.getPuntuacionAcual());

                    if (tipoJuego.equals(TipoJuego.RETOS)) {
                        toquesReto--;
                        textTapReto.text("" + toquesReto);
                        setColorTextRetos();
                    }
                }
            }
        }

        return true;
    }

    @Override
    public void update(float elapsed) {
        CuadroBubble cb;
        // Stays true only when no popped bubble still has transparency to fade.
        boolean isGameOver = true;
        List<CuadroBubble> cuadrosVecinos = panel.getCuadrosaDesplazar();

        Iterator<CuadroBubble> itr = panel.getCuadrosMarcados().iterator();
        while (itr.hasNext()) {
            cb = itr.next();

            if (cb.getTransparencia() > 0) {
                cb.setTransparencia(cb.getTransparencia() - FADERATE);
                isGameOver = false;
            }
            if (cb.getTransparencia() < 0) {
                cb.setTransparencia(0);
            }
        }

        Iterator<CuadroBubble> itrVecinos = cuadrosVecinos.iterator();
        while (itrVecinos.hasNext()) {
            cb = itrVecinos.next();

            // Vertical motion adds the base step plus a growing acceleration each frame.
            // Horizontal motion subtracts the step while the acceleration grows negative, so
            // bubbles move left.
            if (cb.estaDesplazandoenY()) {
                cb.setPix_y(cb.getPix_y() + desplRate + cb.getAccelY());
                cb.incAccelY(accelY);
            } else cb.setPix_y(cb.getPixTo_y());

            if (cb.estaDesplazandoenX()) {
                cb.setPix_x(cb.getPix_x() - desplRate + cb.getAccelX());
                cb.incAccelX(-accelX);
            } else cb.setPix_x(cb.getPixTo_x());

            // Once a cell has stopped on both axes, its value is copied into the cell at its x
            // offset to the left and its y offset downward. If that row would pass Panel.ALTO, the
            // y offset is taken upward instead. For example, (3,2) with offsets 1 and 2 goes to
            // (2,4). The copy waits while that target cell is itself still moving.
            if (!cb.estaDesplazandoenX() && !cb.estaDesplazandoenY()) {
                CuadroBubble cOld = (CuadroBubble) panel.getCuadro(cb.x - cb.getPos_desplazar_x(),
                        cb.y + cb.getPos_desplazar_y() >= Panel.ALTO ? cb.y - cb.getPos_desplazar_y() : cb.y + cb.getPos_desplazar_y());

                if (!cOld.debeDesplazar()) {
                    cOld.fullRset();
                    panel.copiaValorCuadro(cb, cOld);
                    cb.fullRset();
                }
            }
        }

        // With nothing left to move, taps are accepted again.
        if (cuadrosVecinos.isEmpty()) desplazando = false;

        if (isGameOver && cuadrosVecinos.isEmpty()) {
            panel.resetCuadrosMarcados();

            // End-of-game checks wait for the score pop-ups to finish. The game ends when no
            // contiguous group remains, or in challenge mode when the taps run out.
            if (!puntuacionPoolAnim.isAnimating()) {
                setHObjectState(0);

                if (!panel.existenContiguas() || (tipoJuego.equals(TipoJuego.RETOS) && toquesReto == 0))
                    listener.onFinPartida(new GameResultInfo(hk.context, nivelActual, pManager));

                if(solveMode) {
                    marcaPistasSolver();
                }
            }
        }
    }

    /**
     * Shows one hint at a time. The next solution move is taken only when no hint group is
     * currently marked.
     */
    private void marcaPistasSolver() {
        if (solucionNivel != null && !solucionNivel.isEmpty() && !panel.pistasMarcadas()) {
            // Desplazamos la cola de la partida solver
            CuadroBubble cb = (CuadroBubble) solucionNivel.popJugada(false).cuadro;
            panel.marcaPistasSolverbyCuadro(cb);
        }
    }

    @Override
    public void setAlpha(int iAlpha) {
        paint.setAlpha(iAlpha);
        if (bubble != null) bubble.setAlpha(iAlpha);
        // An alpha of 40 dims the background to 40. An alpha of 200 leaves it unchanged, at or
        // below the cap.
        if (iAlpha >= 0 && iAlpha < MaxpaintFondoAlfa) paintFondo.setAlpha(iAlpha);
    }

    @Override
    public void draw(Canvas canvas) {
        CuadroBubble cb;
        float pos_x, pos_y, draw_x, draw_y;

        listaGlobalCuadros = panel.getListaCuadros(TipoFicha.ANY);

        for (Cuadro c : listaGlobalCuadros) {
            cb = (CuadroBubble) c;

            // The background square uses the grid position. The bubble uses its animated pixel
            // position while it still has a displacement pending.
            pos_x = cb.x * cb.getAncho() + getposX();
            pos_y = cb.y * cb.getAlto() + getposY();

            // Bubbles being moved are drawn at their current pixel position
            draw_x = cb.getPos_desplazar_x() > 0 ? cb.getPix_x() + getposX() : pos_x;
            draw_y = cb.getPos_desplazar_y() > 0 ? cb.getPix_y() + getposY() : pos_y;

            // Cells whose indices share parity get the lighter shade: (0,0) is 150 grey and (1,0)
            // is 100, or 150/110/110 and 100/60/60 in solve mode.
            if ((cb.xPar() && cb.yPar()) || (!cb.xPar() && !cb.yPar()))
                paintFondo.setColor(Color.argb(paintFondo.getAlpha(), redFondo + 50, greenFondo + 50, blueFondo + 50));
            else if ((!cb.xPar() && cb.yPar()) || (cb.xPar() && !cb.yPar()))
                paintFondo.setColor(Color.argb(paintFondo.getAlpha(), redFondo, greenFondo, blueFondo));

            canvas.drawRect(pos_x, pos_y, pos_x + CuadroBubble.ANCHO_CUADRO, pos_y + CuadroBubble.ALTO_CUADRO, paintFondo);

            if (cb.valor.equals(TipoFicha.VACIA)) continue;

            // The shared bitmap's alpha is saved and restored around each cell, so one bubble's
            // fade doesn't carry over to the next.
            int bckAlpha = bubble.getAlpha();

            switch (cb.valor) {
                case AZUL:
                    bubble.setBitmap(b1.getBitmap());
                    break;
                case VERDE:
                    bubble.setBitmap(b2.getBitmap());
                    break;
                case ROJO:
                    bubble.setBitmap(b3.getBitmap());
                    break;
                case MARRON:
                    bubble.setBitmap(b4.getBitmap());
                    break;
                case PURPURA:
                    bubble.setBitmap(b5.getBitmap());
                    break;
            }

            if (cb.getMarca() > 0) bubble.setAlpha(cb.getTransparencia());

            // Hint edges are drawn before the bubble, so the bubble covers the inner half of each
            // 8 px stroke.
            if (solveMode && cb.getMarcaSolucion()) {
                if (cb.isEdgeLeft())
                    canvas.drawLine(pos_x, pos_y, pos_x, pos_y + CuadroBubble.ALTO_CUADRO, paint);
                if (cb.isEdgeTop())
                    canvas.drawLine(pos_x, pos_y, pos_x + CuadroBubble.ANCHO_CUADRO, pos_y, paint);
                if (cb.isEdgeRight())
                    canvas.drawLine(pos_x + CuadroBubble.ANCHO_CUADRO, pos_y, pos_x + CuadroBubble.ANCHO_CUADRO, pos_y + CuadroBubble.ALTO_CUADRO, paint);
                if (cb.isEdgeBottom())
                    canvas.drawLine(pos_x, pos_y + CuadroBubble.ALTO_CUADRO, pos_x + CuadroBubble.ANCHO_CUADRO, pos_y + CuadroBubble.ALTO_CUADRO, paint);
            }

            bubble.setposXY(draw_x + patch_offset_x, draw_y + patch_offset_y);
            bubble.draw(canvas);
            bubble.setAlpha(bckAlpha);
        }

        if (tipoJuego.equals(TipoJuego.RETOS)) textTapReto.draw(canvas);
    }

    /**
     * Solves from the current board by copying the level and replacing its board with the panel's
     * present state.
     */
    public void solveGame() {
        if (listener != null) listener.onSolveRequested();
        Nivel bakNivelActual = new Nivel(nivelActual);

        bakNivelActual.tablero = Jugada.CreateJugada(panel).getTablero();

        panel.reseteaPistasSolver();
        // In challenge mode it passes the taps already spent, so a target of 6 with 4 left gives
        // 2; otherwise it passes -1.
        solucionNivel = new IABubble(450).juegaNivelCertificado(bakNivelActual,
                (bakNivelActual.getTapsModoReto() > 0) ? (bakNivelActual.getTapsModoReto() - toquesReto) : -1);

        // An empty solution shows the solver dialog and leaves solve mode. A non-empty one marks
        // the first hint and turns the background reddish.
        if (!solucionNivel.isEmpty()) {
            solveMode = true;
            marcaPistasSolver();
            redFondo = 100;
            greenFondo = 60;
            blueFondo = 60;
        } else {
            unsolveGame();
            ((MainActivity) hk.getHapp().getAppActivity()).dialogoSolver();
        }
    }

    /**
     * Also resets the solver's move list, so an older solution can't supply hints after undo or a
     * new game.
     */
    public void unsolveGame() {
        solveMode = false;
        if (solucionNivel != null) solucionNivel.reset();
        panel.reseteaPistasSolver();
        redFondo = greenFondo = blueFondo = 100;
        if (listener != null)
            listener.onUnsolvedGameRequested();
    }
}
