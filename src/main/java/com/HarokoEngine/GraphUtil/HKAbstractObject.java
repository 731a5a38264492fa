package com.HarokoEngine.GraphUtil;

/**
 * Position, size, alpha and the delete flag shared by every engine object. Positions are relative
 * to the screen that holds the object.
 */
public abstract class HKAbstractObject {
    float posX, posY, ancho, alto;
    int alpha = 255;
    boolean deleteable;

    /** true takes the object out of its screen at the next frame; adding it again clears the flag. */
    public void SetDeleteable(boolean deleteable) {
        this.deleteable = deleteable;
    }

    public void setposXY(float x, float y) {
        posX = x;
        posY = y;
        changed();
    }

    public void setposX(float x) {
        posX = x;
        changed();
    }

    public void setposY(float y) {
        posY = y;
        changed();
    }

    public float getposX() {
        return posX;
    }

    public float getposY() {
        return posY;
    }

    public void setAncho(float ancho) {
        this.ancho = ancho;
        changed();
    }

    public void setAlto(float alto) {
        this.alto = alto;
        changed();
    }

    public float getAncho() {
        return ancho;
    }

    public float getAlto() {
        return alto;
    }

    public float getCenterX() {
        return posX + getAncho() / 2;
    }

    public float getCenterY() {
        return posY + getAlto() / 2;
    }

    /** The right edge. */
    public float getDerecha() {
        return posX + getAncho();
    }

    /** The bottom edge. */
    public float getSuelo() {
        return posY + getAlto();
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    /** Hook called after every change of position or size. */
    protected void onHKObjectSizeChanged(float nposX, float nposY, float nAncho, float nAlto) {
    }

    private void changed() {
        onHKObjectSizeChanged(posX, posY, ancho, alto);
    }
}
