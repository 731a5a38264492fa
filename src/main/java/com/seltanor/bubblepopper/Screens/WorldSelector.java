/*
 * Builds a scrollable-style list of world entries for one world group and reports which entry the
 * user taps. loadWorldGroup clears the screen, then calls getEntrada for each world in
 * BubbleApplication.lworldInfo whose group matches, stacking the returned mini-screens vertically.
 * Each entry registers this class as its touch listener, so onUpdateTouchEvents receives the
 * entry's ID and forwards completed taps to the WorldSelectorButtonClick callback before fading
 * out. loadWorldGroup must run before getEntrada because it creates the shared bitmap decode
 * options that getEntrada reads.
 */
package com.seltanor.bubblepopper.Screens;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.HarokoEngine.GraphUtil.HBitmap;
import com.HarokoEngine.GraphUtil.HKObject;
import com.HarokoEngine.GraphUtil.HKView;
import com.HarokoEngine.GraphUtil.HProgressBar;
import com.HarokoEngine.GraphUtil.HSimpleText;
import com.HarokoEngine.GraphUtil.HUIScreenTouchListener;
import com.HarokoEngine.GraphUtil.HUiScreen;
import com.seltanor.bubblepopper.Actividades.BubbleApplication;
import com.seltanor.bubblepopper.R;
import com.seltanor.bubblepopper.world.SelectorWorldInfo;
import com.seltanor.bubblepopper.world.WorldStruct;

import java.util.Iterator;

public class WorldSelector extends HUiScreen implements View.OnKeyListener,HUIScreenTouchListener {
    private int lasttouchdown;
    private HKView hk;
    private BitmapFactory.Options options;
    /**
     * Optional; when null, taps still fade the screen out but nobody is notified.
     */
    private WorldSelectorButtonClick listenerClick;

    public void setWorldSelectorScreenButtonClick(WorldSelectorButtonClick l)
    {
        listenerClick=l;
    }


    /**
     * Lays out one entry relative to the screen size. With getAlto()=1000: entry height 180,
     * margin dhb 20, thumbnail 140 high by 142 wide at (20,20), and text columns start 40 px right
     * of the thumbnail.
     */
    private HUiScreen getEntrada(int npos, int resIdentrada, SelectorWorldInfo worldInfo)
    {
        WorldStruct structInfo=worldInfo.getWorldStructInfo();
        HUiScreen miniscreen=new HUiScreen(hk,""+npos);
        HBitmap hbm= new HBitmap(res,resIdentrada,options,null);
        HSimpleText htitulo=new HSimpleText(BubbleApplication.tfQuattrocentoBold,(int)getAncho()/22,null);
        HSimpleText hStats1=new HSimpleText(BubbleApplication.tfQuattrocentoRegular,(int)getAncho()/21,null);
        HSimpleText hStats2=new HSimpleText(BubbleApplication.tfQuattrocentoRegular,(int)getAncho()/22,null);
        HProgressBar hTotalBar=new HProgressBar(hk,null);
        // IDs are the global list index plus one, so the callback sees 1 for the first world; this
        // differs from the -1 this screen gives itself.
        miniscreen.setID(npos+1);
        miniscreen.setAlto(getAlto()*0.18f);

        // square screens get a narrower entry
        HKView.PANTALLA_R_A ras=hk.getRelacionAspectoPantalla();
        miniscreen.setAncho(getAncho()*((ras.equals(HKView.PANTALLA_R_A.CUADRADA))?0.86f:0.95f));
        miniscreen.setBackgroundColor(Color.argb(255,50,50,50));

        miniscreen.setOnHUIScreenClickListener(this);


        float dhb=getAlto()/50;
        hbm.setAlto(miniscreen.getAlto()-dhb*2);
        hbm.setAncho(miniscreen.getAlto()*0.9f-dhb);
        hbm.setposXY(dhb,dhb);

        final float posHtitulo=dhb;
        htitulo.text(BubbleApplication.ctx.getString(BubbleApplication.sysResIDforString(structInfo.nombre)));
        hStats1.text(BubbleApplication.ctx.getString(BubbleApplication.sysResIDforString(structInfo.denominacion2)));
        hStats1.setColor(Color.LTGRAY);
        hStats2.text(BubbleApplication.ctx.getString(BubbleApplication.sysResIDforString(structInfo.denominacion3)));
        hStats2.setColor(Color.LTGRAY);
        // Each text line is placed below the previous one's bottom, so they must be positioned in
        // this order.
        htitulo.setposXY(hbm.getDerecha()+dhb*2,posHtitulo);
        hStats1.setposXY(hbm.getDerecha()+dhb*2,htitulo.getSuelo()+dhb);
        hStats2.setposXY(hbm.getDerecha()+dhb*2,hStats1.getSuelo()+dhb);

        hTotalBar.setAncho(getAncho()*0.45f);
        hTotalBar.setAlto(getAlto()*0.005f);
        hTotalBar.setProgressBarBackgroundColor(Color.GRAY);
        hTotalBar.setProgressColor(Color.WHITE);
        // Anchored three bar-heights above the thumbnail's bottom edge, aligned with the text
        // column.
        hTotalBar.setposXY(hbm.getDerecha()+dhb*2, hbm.getSuelo()-hTotalBar.getAlto()*3);
        hTotalBar.setMaxValue(worldInfo.getNumeroNiveles());
        // Fills in proportion to solved levels over total levels of this world.
        hTotalBar.setprogressValue(worldInfo.getNivelesResueltosMundo());

        miniscreen.addHObject(hbm);
        miniscreen.addHObject(htitulo);
        miniscreen.addHObject(hStats1);
        miniscreen.addHObject(hStats2);
        miniscreen.addHObject(hTotalBar);

        return miniscreen;
    }

    public WorldSelector(HKView hkobj, String TAG) {
        super(hkobj, TAG);
        super.setID(-1);
        hk =hkobj;
        registerOnKeyListener(this);
    }
    /**
     * Only child entries (HUiScreen instances) get the new state; other objects are left
     * untouched.
     */
    public void statePatch(int STATE)
    {
        Iterator<HKObject> recobjects;
        recobjects= getHObjects();
        while(recobjects.hasNext())
        {
            HKObject obj=recobjects.next();
            if(obj instanceof HUiScreen)
            {
                obj.setHObjectState(STATE);
            }
        }
    }

    @Override
    public void initScreen()
    {
        super.initScreen();
    }


    public  void loadWorldGroup(int wGroup)
    {
        // Starting top offset; each later entry is placed 15 px below the previous entry's bottom.
        float acume=holder_height/40;
        options=new BitmapFactory.Options();
        // Android decodes each thumbnail at a third of its width and height, cutting memory use.
        options.inSampleSize=3;
        // Clears the previous group's entries so reloading does not duplicate them.
        removeAllHKObjects();
        HUiScreen regmini;
        SelectorWorldInfo worldInfo;
        int len=BubbleApplication.lworldInfo.size();
        for(int index=0; index<len;index++)
        {
            worldInfo=BubbleApplication.lworldInfo.get(index);
            if(worldInfo.getWorldStructInfo().idGrupo==wGroup)
            {
                // The global index, not the position within the group, selects the thumbnail and
                // the entry ID.
                regmini=getEntrada(index,getIdresource(index),worldInfo);
                regmini.setposXY(getCenterX()-regmini.getAncho()/2, (acume));
                acume=regmini.getSuelo()+15f;
                super.addHObject(regmini);
            }
        }
        hk.requestReLoad();
    }

    @Override
    public boolean onUpdateTouchEvents(HUiScreen RegisterScreen, MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_DOWN)
        {
            // Remembers which entry the finger went down on, so a drag that ends on another entry
            // is ignored.
            lasttouchdown=RegisterScreen.getID();
        }
        if(event.getAction()==MotionEvent.ACTION_UP)
        {
            // only a release on the same entry that was pressed counts as a click
            if(lasttouchdown==RegisterScreen.getID())
            {
                if(listenerClick!=null)
                {
                    listenerClick.onWorldSelectorScreenButtonClick(RegisterScreen.getID(), event);
                }
                // Last argument is 0 here and 1 on the back key, distinguishing the two exits.
                fadeOut(255, 0, 0.20f, 0);
            }
        }
        return super.updateTouchEvents(event);
    }
    /**
     * Indexes 0 to 5 map to the six world images; any other index falls back to the first image.
     */
    private int getIdresource(int pos)
    {
        switch (pos)
        {
            case 0: return R.drawable.m1;
            case 1: return R.drawable.m2;
            case 2: return R.drawable.m3;
            case 3: return R.drawable.m4;
            case 4: return R.drawable.m5;
            case 5: return R.drawable.m6;
            default: return R.drawable.m1;
        }
    }

    @Override
    public boolean onKey(View arg0, int key, KeyEvent keyevent) {
        // Acts only on release, so holding back triggers once.
        if(keyevent.getAction()==KeyEvent.ACTION_UP && key==KeyEvent.KEYCODE_BACK)
        {
            BubbleApplication.sndManager.playSound(3);
            fadeOut(255, 0, 0.1f, 1);
        }
        // Returns true for every key, so all key events are consumed here.
        return true;
    }

    public interface WorldSelectorButtonClick
    {
        /**
         * screenID is the tapped entry's ID, i.e. its index in lworldInfo plus one.
         */
        void onWorldSelectorScreenButtonClick(int screenID, MotionEvent event);
    }
}
