package com.seltanor.bubblepopper.Screens;

import com.HarokoEngine.GraphUtil.HKAbstractObject;
import com.HarokoEngine.GraphUtil.HKAnimation;
import com.HarokoEngine.GraphUtil.HKAnimationCallback;
import com.HarokoEngine.GraphUtil.HSimpleText;
import com.HarokoEngine.GraphUtil.HUiScreen;
import com.seltanor.bubblepopper.Actividades.BubbleApplication;

import java.util.ArrayList;
import java.util.List;

//Clase de manejo de textos de puntuacion flotantes
public class PuntuacionPoolAnim {
    //Control de pool de textos flotantes
    private int poolSize;
    /**
     * Holds the texts that are free to use. Its size drops below poolSize by the number of scores
     * currently animating.
     */
    private List<HSimpleText> poolPasiva;
    private HUiScreen pantalla;

    //Creacion de pool de textos flotantes
    public PuntuacionPoolAnim(HUiScreen pantalla,int poolSize){
        this.poolSize=poolSize;
        poolPasiva= new ArrayList<HSimpleText>(poolSize);
        this.pantalla=pantalla;

        // All poolSize texts are built up front. Their names "Puntuacion_Element_i" are what
        // emptyAnimations looks up on the screen.
        resetPool();
    }

    //Iniciar pool con textos no visibles
    private void resetPool(){
        poolPasiva.clear();
        for (int i = 0; i < poolSize; i++) {
            // The font size is an eighth of the screen width, e.g. 1080 wide gives 135.
            HSimpleText puntuacionText = new HSimpleText(BubbleApplication.tfLuckiestGuy, (int)pantalla.getAncho()/8, "Puntuacion_Element_"+i);
            poolPasiva.add(puntuacionText);
        }
    }

    //Vacia la lista de textos
    public void emptyAnimations(){
        for (int i = 0; i < poolSize; i++) {
            // Only texts currently added to the screen are found here. Idle pool texts return null
            // and are skipped.
            HSimpleText puntuacion = (HSimpleText) pantalla.getChildByName("Puntuacion_Element_"+i);
            if(puntuacion!=null){
                puntuacion.text("");
                puntuacion.SetDeleteable(true);
            }
        }
    }

    //Añadir puntuacion de juego
    public boolean firePuntuacion(int puntuacion,float posX, float posY){
        // When every text is in flight, the score is not shown and false is returned. Nothing is
        // queued.
        if(poolPasiva.isEmpty())
            return false;

        // Takes from the head while finished texts are appended at the tail, so the oldest idle
        // text is reused first.
        HSimpleText puntuacionPasive= poolPasiva.remove(0);

        //Si se sale de la pantalla se desplaza
        float aposX = posX;
        // Scores within 100 units of the right edge are moved 200 units in from it, e.g. right
        // 1080 and posX 1000 give 880. posY is not adjusted.
        if(posX>pantalla.getDerecha()-100)
            aposX = pantalla.getDerecha()-200;

        //rehabilitarlo
        puntuacionPasive.text("+"+puntuacion);
        // The alpha is restored because the previous animation left it at 0.
        puntuacionPasive.setAlpha(255);
        puntuacionPasive.setposY(posY);
        puntuacionPasive.setposX(aposX);

        pantalla.addHObject(puntuacionPasive);
        pantalla.getHKView().requestReLoad();
        //borrar el objeto cuando acabe la animacion
        new HKAnimation.AnimatorBuilder(puntuacionPasive)
                .setY(posY,0,0.8f)
                .setAlpha(255,0,0.8f)
                .create().setCallbackListener(new HKAnimationCallback() {
            @Override
            public void onFinish(HKAbstractObject hkObject) {
                super.onFinish(hkObject);
                hkObject.SetDeleteable(true);
                // The text goes back to the pool only when its animation ends, which is what
                // isAnimating counts on.
                poolPasiva.add((HSimpleText) hkObject);
            }
        }).start(true);

        return true;
    }
    //Indica si hay alguna puntuacion actualmente animandose
    public boolean isAnimating(){
        return poolPasiva.size()<poolSize;
    }
}
