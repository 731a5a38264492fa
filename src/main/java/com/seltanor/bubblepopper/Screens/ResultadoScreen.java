/*
 * Builds and fills the game's result screen. initScreen creates two title texts, three displayed
 * stars, two unshown star templates and six buttons, all sized from the screen height. setResult
 * must run after initScreen: it writes the titles from a GameResultInfo, places every object,
 * decides where the repeat and next buttons go, and copies lit or unlit star images. Button
 * releases go to the registered listener along with that stored result, and a back-key release
 * plays a sound and fades the screen out.
 */
package com.seltanor.bubblepopper.Screens;

import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.HarokoEngine.GraphUtil.HBitmap;
import com.HarokoEngine.GraphUtil.HButton;
import com.HarokoEngine.GraphUtil.HButtonClickListener;
import com.HarokoEngine.GraphUtil.HKView;
import com.HarokoEngine.GraphUtil.HSimpleText;
import com.HarokoEngine.GraphUtil.HUiScreen;
import com.seltanor.bubblepopper.Actividades.BubbleApplication;
import com.seltanor.bubblepopper.R;
import com.seltanor.bubblepopper.world.GameResultInfo;

public class ResultadoScreen extends HUiScreen implements View.OnKeyListener,HButtonClickListener {
    private HButton bShare,bRepeat,bNext,bMenu,bMedalla,bCorona;
    /**
     * estrella_off and estrella_on are never added to the screen; setResult only copies their
     * bitmaps into estrella1 to estrella3.
     */
    private HBitmap estrella1,estrella2,estrella3,estrella_off,estrella_on;
    private HSimpleText titulo1, titulo2;


    /**
     * May stay null, and onHBClick then ignores clicks.
     */
    private ResultadoScreenListener listener;
    /**
     * Stays null until setResult is called, so a click before that hands the listener a null
     * result.
     */
    private GameResultInfo gameResultInfo;
    private HKView hk;

    /**
     * Registering itself as key listener is what routes the back key to onKey.
     */
    public ResultadoScreen(HKView g, String Name) {
        super(g, Name);
        this.hk=g;

        this.registerOnKeyListener(this);
    }

    public void setResultadoScreenListener(ResultadoScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public void initScreen() {
        super.initScreen();
        float alto=this.getAlto();
        // The cast applies to alto before the integer division, so at alto 1080 the sizes are 108
        // and 46, since 1080/23 truncates from 46.9.
        titulo1 = new HSimpleText(BubbleApplication.tfQuattrocentoBold,(int)alto/10,null);
        titulo1.getPaint().setAntiAlias(true);
        titulo2 = new HSimpleText(BubbleApplication.tfQuattrocentoRegular,(int)alto/23,null);
        titulo2.getPaint().setAntiAlias(true);

        BitmapFactory.Options bf = new BitmapFactory.Options();
        // A sample size of 1 makes BitmapFactory decode at full resolution without subsampling.
        bf.inSampleSize = 1;

        // The shown stars start with the lit image, which setResult overwrites.
        estrella1 = new HBitmap(res, R.drawable.estrella_on, bf, null);
        estrella2 = new HBitmap(res, R.drawable.estrella_on, bf, null);
        estrella3 = new HBitmap(res, R.drawable.estrella_on, bf, null);
        estrella_off = new HBitmap(res, R.drawable.estrella_off, bf, null);
        estrella_on = new HBitmap(res, R.drawable.estrella_on, bf, null);

        bMenu = new HButton(res, R.drawable.menu, bf, HButton.hoverMode.Smaller, null);
        // Each button has its own ID from 1 to 6, and the listener receives the pressed HButton
        // itself.
        bMenu.setID(1);
        bMenu.setOnHBClickListener(this);
        bRepeat = new HButton(res, R.drawable.repeat, bf, HButton.hoverMode.Smaller, null);
        bRepeat.setID(2);
        bRepeat.setOnHBClickListener(this);
        bNext = new HButton(res, R.drawable.next, bf, HButton.hoverMode.Smaller, null);
        bNext.setID(3);
        bNext.setOnHBClickListener(this);
        bShare = new HButton(res, R.drawable.share, bf, HButton.hoverMode.Smaller, null);
        bShare.setID(4);
        bShare.setOnHBClickListener(this);
        bMedalla = new HButton(res, R.drawable.d1, bf, HButton.hoverMode.Smaller, null);
        bMedalla.setID(5);
        bMedalla.setOnHBClickListener(this);
        bCorona = new HButton(res, R.drawable.d2, bf, HButton.hoverMode.Smaller, null);
        bCorona.setID(6);
        bCorona.setOnHBClickListener(this);

        // Stars are square at a seventh of the height, for example 154 pixels at alto 1080.
        int tamEstrella=(int)alto/7;
        estrella1.setAncho(tamEstrella);
        estrella2.setAncho(tamEstrella);
        estrella3.setAncho(tamEstrella);
        estrella_off.setAncho(tamEstrella);
        estrella_on.setAncho(tamEstrella);
        estrella1.setAlto(tamEstrella);
        estrella2.setAlto(tamEstrella);
        estrella3.setAlto(tamEstrella);
        estrella_off.setAlto(tamEstrella);
        estrella_on.setAlto(tamEstrella);

        // The four main buttons are 18% of the height and the trophies 12%, so 194.4 and 129.6 at
        // alto 1080.
        bMenu.setAlto(alto*0.18f);
        bRepeat.setAlto(alto*0.18f);
        bNext.setAlto(alto*0.18f);
        bShare.setAlto(alto*0.18f);
        bMenu.setAncho(alto*0.18f);
        bRepeat.setAncho(alto*0.18f);
        bNext.setAncho(alto*0.18f);
        bShare.setAncho(alto*0.18f);
        bCorona.setAncho(alto*0.12f);
        bCorona.setAlto(alto*0.12f);
        bMedalla.setAncho(alto*0.12f);
        bMedalla.setAlto(alto*0.12f);

        // Only the three visible stars are added; the templates stay off the screen.
        this.addHObject(titulo1);
        this.addHObject(titulo2);
        this.addHObject(estrella1);
        this.addHObject(estrella2);
        this.addHObject(estrella3);
        this.addHObject(bMenu);
        this.addHObject(bNext);
        this.addHObject(bShare);
        this.addHObject(bRepeat);
        this.addHObject(bMedalla);
        this.addHObject(bCorona);
    }

    /**
     * run and nivelMaximo only change where the repeat and next buttons go.
     */
    public void setResult(GameResultInfo gameResultInfo,boolean run, int nivelMaximo) {
        this.gameResultInfo=gameResultInfo;

        titulo1.text(gameResultInfo.getTitulo1());
        titulo2.text(gameResultInfo.getTitulo2());

        //recalculo espaciado de textos
        titulo1.setAlign(HSimpleText.ALIGN.CENTRADO);
        // The y works out to a tenth of the height, for example 108 at alto 1080.
        titulo1.setposXY(getCenterX()-titulo1.getCenterX(),(this.getAlto()/2)-this.getAlto()*.4f);

        // Centered by its own width at 23% of the height.
        titulo2.setposXY(this.getAncho()/2-titulo2.getAncho()/2, (this.getAlto()/2)-this.getAlto()*.27f);

        //recalculo colocacion de estrellas en pantalla
        estrella2.setposXY(this.getAncho()/2-estrella2.getAncho()/2,(this.getAlto()/2)-this.getAlto()*.2f);
        // The side stars sit one star width left and right of the middle one and 2% of the height
        // lower: at alto 1080 the middle star is at 324 and the side stars at 345.6.
        estrella1.setposXY(this.getAncho()/2-estrella2.getAncho()/2-estrella2.getAncho(),(this.getAlto()/2)-this.getAlto()*.18f);
        estrella3.setposXY(this.getAncho()/2-estrella2.getAncho()/2+estrella2.getAncho(),(this.getAlto()/2)-this.getAlto()*.18f);

        //botones en linea centrada
        bShare.setposXY(this.getAncho()/2-bShare.getAncho()/2,this.getAlto()/2);
        // bMenu sits just left of bShare and half a button lower, which sets the row that bRepeat
        // and bNext also use.
        bMenu.setposXY(bShare.getposX()-bMenu.getAncho(),bShare.getposY()+bShare.getAlto()*0.5f);
        //si es rejugable y no ha superado el nivel no mostrar boton siguiente
        if(this.gameResultInfo.getEstrellas()==0 && run)
            bRepeat.setposXY(bShare.getposX()+bShare.getAncho(),bMenu.getposY());
        else
            bRepeat.setposXY(bShare.getposX(),bShare.getposY()+bShare.getAlto());

        // bNext is moved far off screen at -9000 when the next level is not valid, when a run ends
        // with zero stars, or when the level has reached nivelMaximo. In the zero-star run case
        // bRepeat already takes that slot right of bShare.
        if(!BubbleApplication.nivelValido(gameResultInfo.getMundo(), gameResultInfo.getNivel()+1)||(run && gameResultInfo.getEstrellas()==0) || gameResultInfo.getNivel()>=nivelMaximo)
            bNext.setposXY(-9000,-9000);
        else
            bNext.setposXY(bShare.getposX()+bShare.getAncho(),bMenu.getposY());
        //trofeos
        bMedalla.setposXY(bMedalla.getAncho()/2, this.getposY()+this.getAlto() -bMedalla.getAlto()*2);
        // The crown uses the medal's row, 1.5 of its widths in from the right edge.
        bCorona.setposXY(this.getAncho()-bCorona.getAncho()*1.5f, bMedalla.getposY());
        //Estrellas
        switch (gameResultInfo.getEstrellas()){
            // A star count outside 0 to 3 matches no case, and the stars keep their earlier
            // bitmaps, which are lit on the first call.
            case 0:
                estrella1.setBitmap(estrella_off.getBitmap());
                estrella2.setBitmap(estrella_off.getBitmap());
                estrella3.setBitmap(estrella_off.getBitmap());
                break;
            case 1:
                estrella1.setBitmap(estrella_on.getBitmap());
                estrella2.setBitmap(estrella_off.getBitmap());
                estrella3.setBitmap(estrella_off.getBitmap());
                break;
            case 2:
                estrella1.setBitmap(estrella_on.getBitmap());
                estrella2.setBitmap(estrella_on.getBitmap());
                estrella3.setBitmap(estrella_off.getBitmap());
                break;
            case 3:
                estrella1.setBitmap(estrella_on.getBitmap());
                estrella2.setBitmap(estrella_on.getBitmap());
                estrella3.setBitmap(estrella_on.getBitmap());
                break;
        }
    }

    /* ===========================================================
	Interfaces/Event Listener
  =========================================================== */
    /**
     * Interfaz de eventos de cliks en botones de la pantalla de resultado
     *
     */
    public interface ResultadoScreenListener {
        /**
         * Al clickar en cualquier de los botones de la pantalla de resultados
         * @param botonPulsado Boton clickado en la pantalla
         * @param gameResultInfo Sistema de control de resultados de la partida
         */
        void onResultadoScreenButtonClick(HButton botonPulsado, GameResultInfo gameResultInfo);
    }

    /* ===========================================================
	 Metodos de interface listeners
  =========================================================== */

    @Override
    public boolean onHBClick(HButton boton, MotionEvent event) {
        // Only the release triggers the listener, so each tap reports once.
        if(event.getAction()==MotionEvent.ACTION_UP){
            if (listener!=null){
                listener.onResultadoScreenButtonClick(boton, gameResultInfo);
            }
        }

        // Returns true for every event, whether or not the listener was called.
        return true;
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Only a back-key release reacts: it plays sound 3 and fades alpha from its current value
        // to 0 over 0.1.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            BubbleApplication.sndManager.playSound(3);
            fadeOut(this.getAlpha(), 0, .1f, 0);
        }
        // Returning true for every key marks all key events as handled, back presses and other
        // keys alike.
        return true;
    }
}
