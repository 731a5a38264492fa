/*
 * Draws the strip under the board: text for level, goal, points, record and star count, a star
 * icon, and the undo and hint buttons. A button release is forwarded to one CintaScreenListener.
 * Font sizes, button sizes and positions are all computed from the strip's own width and height
 * when initScreen runs. setInfo rewrites the labels from a Nivel and a score each time the board
 * reports points.
 */
package com.seltanor.bubblepopper.Screens;

import android.graphics.Color;
import android.view.MotionEvent;

import com.HarokoEngine.GraphUtil.HBitmap;
import com.HarokoEngine.GraphUtil.HButton;
import com.HarokoEngine.GraphUtil.HButtonClickListener;
import com.HarokoEngine.GraphUtil.HCheckButton;
import com.HarokoEngine.GraphUtil.HKView;
import com.HarokoEngine.GraphUtil.HSimpleText;
import com.HarokoEngine.GraphUtil.HUiScreen;
import com.seltanor.bubblepopper.Actividades.BubbleApplication;
import com.seltanor.bubblepopper.R;
import com.seltanor.bubblepopper.world.Nivel;

public class CintaScreen extends HUiScreen implements HButtonClickListener {

    private HSimpleText infoNivel, goal, puntuacion, puntuacionColor, record, taps, hintText, textEstrellas;
    private HBitmap bEstrella;
    private HButton undoButton;
    private HCheckButton hintButton;
    private CintaScreenListener listener;
    private HKView hk;

    /**
     * Receives the undo button (ID 1) and the hint check button (ID 2) after a touch is released.
     */
    public interface CintaScreenListener {
        void onCintaScreenButtonClick(HButton button);
    }

    public CintaScreen(HKView hkview, String screenname) {
        super(hkview, screenname);
        this.hk = hkview;
    }

    public void setCintaScreenListener(CintaScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public void initScreen() {
        super.initScreen();

        // Font sizes scale with the strip width. A 1080 px strip gives 46 for the labels and 44
        // for the star count.
        int ancho = (int) ((int) getAncho() / 23.2f);
        int anchoPuntos = (int) ((int) getAncho() / 24.5f);

        infoNivel = new HSimpleText(BubbleApplication.tfMontserrat, ancho, null);
        infoNivel.getPaint().setFakeBoldText(true);
        goal = new HSimpleText(BubbleApplication.tfMontserrat, ancho, null);
        puntuacion = new HSimpleText(BubbleApplication.tfMontserrat, ancho, null);
        puntuacionColor = new HSimpleText(BubbleApplication.tfMontserrat, ancho, null);
        record = new HSimpleText(BubbleApplication.tfMontserrat, ancho, null);
        taps = new HSimpleText(BubbleApplication.tfMontserrat, ancho, null);
        hintText = new HSimpleText(BubbleApplication.tfMontserrat, ancho, null);
        textEstrellas = new HSimpleText(BubbleApplication.tfMontserrat, anchoPuntos, null);

        bEstrella = new HBitmap(res, R.drawable.star, null, null);
        // The star icon is a square 45% of the strip height.
        bEstrella.setAlto(getAlto() * 0.45f);
        bEstrella.setAncho(bEstrella.getAlto());

        undoButton = new HButton(res, R.drawable.undo, null, HButton.hoverMode.Bigger, null);
        undoButton.setOnHBClickListener(this);
        undoButton.setID(1);

        hintButton = new HCheckButton(res, R.drawable.bulb_off, R.drawable.bulb_on, null, HButton.hoverMode.Bigger, null);
        hintButton.setOnHBClickListener(this);
        hintButton.setID(2);

        hintButton.getPaint().setShadowLayer(3, 3, 3, Color.BLACK);

        // Both buttons are squares 80% of the strip height, centred vertically further down.
        undoButton.setAlto(getAlto() * 0.8f);
        undoButton.setAncho(getAlto() * 0.8f);
        undoButton.getPaint().setShadowLayer(3, 3, 3, Color.BLACK);

        hintButton.setAlto(getAlto() * 0.8f);
        hintButton.setAncho(getAlto() * 0.8f);

        float margen = 20f;
        float margenDerecho = 100f;

        // Column 2 starts a quarter of the width plus the margin in. Column 3 is three times that
        // minus the right margin. For a 1080 px strip that is 290 and 770, with the hint button
        // placed 1.1 button widths to the right of undo.
        float columna2 = getAncho() / 4 + margen;
        float columna3 = columna2 * 3 - margenDerecho;

        infoNivel.setposXY(margen, getAlto() / 6);
        goal.setposXY(columna2, getAlto() / 6);
        // The bottom row sits one label height plus an eighth of the strip height above the bottom
        // edge.
        puntuacion.setposXY(margen, getAlto() - record.getAlto() - getAlto() / 8);
        record.setposXY(columna2, getAlto() - record.getAlto() - getAlto() / 8);
        // The star icon is placed after column 2, and the star count is drawn offset over it.
        bEstrella.setposXY(columna2 * 2 - margen * 2 + bEstrella.getAncho(), record.getposY() * 0.7f);
        textEstrellas.setposXY(bEstrella.getposX() + textEstrellas.getAncho(), bEstrella.getposY() + textEstrellas.getAlto() + 3.0f);

        undoButton.setposXY(columna3, getAlto() / 2 - undoButton.getAlto() / 2);
        hintButton.setposXY(columna3 + undoButton.getAncho() * 1.1f, undoButton.getposY());

        infoNivel.text(hk.context.getString(R.string.msg_nivel));
        goal.text(hk.context.getString(R.string.msg_minimo));
        puntuacion.text(hk.context.getString(R.string.msg_puntos));
        record.text(hk.context.getString(R.string.msg_record));

        this.addHObject(infoNivel);
        this.addHObject(goal);
        this.addHObject(puntuacion);
        this.addHObject(record);
        this.addHObject(taps);
        this.addHObject(hintText);
        this.addHObject(undoButton);
        this.addHObject(bEstrella);
        this.addHObject(textEstrellas);

        this.addHObject(hintButton);
    }

    public void setInfo(Nivel niv, int puntos) {
        infoNivel.text(hk.context.getString(R.string.msg_nivel) + " " + niv.nivel);

        // The goal shows the tap count only when the level has a positive tapsIA. Otherwise it
        // shows just the minimum points.
        if (niv.tapsIA > 0)
            goal.text(hk.context.getString(R.string.msg_minimo) + " " + niv.minPuntos + " - " + niv.tapsIA + " " + hk.context.getString(R.string.taps));
        else
            goal.text(hk.context.getString(R.string.msg_minimo) + " " + niv.minPuntos);

        puntuacion.text(hk.context.getString(R.string.msg_puntos) + " " + puntos);
        // Record and star count come from the stored best result in niv, not from the current
        // game.
        record.text(hk.context.getString(R.string.msg_record) + " " + niv.puntuacion);
        textEstrellas.text("" + niv.estrellas);
    }

    @Override
    public boolean onHBClick(HButton button, MotionEvent event) {

        // Only the release is forwarded, so a press and release gives a single callback. Returning
        // true consumes every touch on the buttons.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null)
                listener.onCintaScreenButtonClick(button);
        }

        return true;
    }

    public void botonHintchecked(boolean checked) {
        hintButton.setChecked(checked);
    }

    /**
     * Enables or disables both buttons together, for example while the results overlay is shown.
     */
    public void botonesActivados(boolean activar) {
        undoButton.setDesactivado(!activar);
        hintButton.setDesactivado(!activar);
    }
}
