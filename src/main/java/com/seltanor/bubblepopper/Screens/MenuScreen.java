/*
 * A menu screen with three image buttons (levels, challenges, share) and a logo, drawn over a 15×9
 * grid of translucent tiles. Each button reports its clicks back to this screen. On release, the
 * screen passes the click on to the registered MenuButtonClick listener. It then either opens the
 * share chooser or fades the menu out. The back key plays a sound and fades the screen out from
 * its current alpha.
 */
package com.seltanor.bubblepopper.Screens;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.HarokoEngine.GraphUtil.HBitmap;
import com.HarokoEngine.GraphUtil.HButton;
import com.HarokoEngine.GraphUtil.HButtonClickListener;
import com.HarokoEngine.GraphUtil.HKView;
import com.HarokoEngine.GraphUtil.HUiScreen;
import com.seltanor.bubblepopper.Actividades.BubbleApplication;
import com.seltanor.bubblepopper.R;

import java.util.Random;

public class MenuScreen extends HUiScreen implements View.OnKeyListener, HButtonClickListener{

    private  HButton mundos, retos, share;
    private  HBitmap burbuja1, burbuja2, cuadrofondo, logo;
    private Random rnd;
    /**
     * Receives every button release; it must be set with setMenuScreenButtonClick before the first
     * click, since onHBClick calls it directly.
     */
    private MenuButtonClick listenerClick;

    public interface MenuButtonClick{
        public void onMenuScreenButtonClick(HButton hButton, MotionEvent motionEvent);
    }
    /**
     * Two translucent colours for the background tiles, set in initScreen.
     */
    private int colorFondo, colorFondo2;


    public MenuScreen(HKView hkView, String strName) {
        super(hkView, strName);
        registerOnKeyListener(this);
        rnd = new Random();
    }

    public void setMenuScreenButtonClick(MenuButtonClick listener){
        listenerClick = listener;
    }

    @Override
    public void initScreen(){
        super.initScreen();

        // Both main buttons take their size from the screen width. The levels button is 0.65 wide
        // by 0.23 tall, centred horizontally. Its top sits 0.15 of its own height above the
        // vertical centre.
        mundos = new HButton(res, R.drawable.levels, null, HButton.hoverMode.Bigger, null);
        mundos.setAlto(getAncho() * 0.23f);
        mundos.setAncho(getAncho() * 0.65f);
        mundos.setposXY(getCenterX() - mundos.getAncho() / 2, getCenterY() - mundos.getAlto() * 0.15f);
        mundos.setID(1);
        mundos.setOnHBClickListener(this);

        retos = new HButton(res, R.drawable.challenges, null, HButton.hoverMode.Bigger, null);
        retos.setAlto(mundos.getAlto());
        retos.setAncho(mundos.getAncho());
        // The challenges button copies the levels button's size and starts at the y that
        // mundos.getSuelo() returns.
        retos.setposXY(getCenterX() - mundos.getAncho() / 2, mundos.getSuelo());
        retos.setID(2);
        retos.setOnHBClickListener(this);

        share = new HButton(res, R.drawable.share, null, HButton.hoverMode.Bigger, null);
        // The share button is a square three quarters as tall as the other buttons. It is centred
        // on the levels button's left edge and sits with its bottom on that button's top.
        share.setAlto(retos.getAlto() * 0.75f);
        share.setAncho(share.getAlto());
        share.setposXY(mundos.getposX() - share.getAncho() * 0.5f, mundos.getposY() - share.getAlto());
        // The ID 6 is what onHBClick checks to tell the share button apart.
        share.setID(6);
        share.setOnHBClickListener(this);

        logo = new HBitmap(res, R.drawable.logo, null, null);
        logo.setAncho(holder_width * 0.90f); logo.setAlto(holder_height * 0.25f);
        logo.setposXY(holder_width / 2 - logo.getAncho() / 2, holder_height / 22);

        // Each tile is a ninth of the screen width, so nine columns span the screen.
        cuadrofondo = new HBitmap(metrics_width / 9, metrics_width / 9, null);
        colorFondo = Color.argb(100, 119, 136, 153);
        colorFondo2 = Color.argb(50, 176, 196, 222);

        addHObject(mundos);
        addHObject(retos);
        addHObject(share);
        addHObject(logo);
    }

    @Override
    public void setAlpha(int iAlpha) {

    }

    @Override
    public boolean updateTouchEvents(MotionEvent evt) {
        // Consumes every touch without acting on it; the buttons handle their own clicks.
        return true;
    }

    @Override
    public boolean onHBClick(HButton hButton, MotionEvent motionEvent) {
        if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
            listenerClick.onMenuScreenButtonClick(hButton, motionEvent);
            // The share button opens the share chooser; the others leave the menu
            if(hButton.getID() == 6)
                BubbleApplication.compartirChooser();
            else
                fadeOut(255, 0, 0.2f, 0);
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas){
        super.draw(canvas);
        int i = 0;

        // With 9 columns, i equals 9·row + col, and because 9 is odd its parity matches row + col.
        // That gives a checkerboard. For example, row 1, col 0 has i = 9, which is odd, so a row
        // starts with the opposite colour of the row above.
        for(int row = 0; row < 15; row++)
            for(int col = 0; col < 9; col++){
                if((i & 1) == 0)
                    cuadrofondo.setBackGroundColor(colorFondo);
                else
                    cuadrofondo.setBackGroundColor(colorFondo2);

                canvas.drawBitmap(cuadrofondo.getBitmap(), col * cuadrofondo.getAncho(), row * cuadrofondo.getAlto(), null);

                i++;
            }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent evt) {
        // Only the release of the back key acts. Every key event is still reported as handled.
        if (evt.getAction() == KeyEvent.ACTION_UP)
            if (keyCode == KeyEvent.KEYCODE_BACK) {
            BubbleApplication.sndManager.playSound(3);
            fadeOut(getAlpha(), 0, 0.2f, 1);
        }
        return true;
    }
}
