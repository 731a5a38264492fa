package com.seltanor.bubblepopper.world.panel;

/**
 * One cell of a panel: its column x, its row y and its value. Equality is identity.
 */
public class Cuadro {

    public int x;
    public int y;
    public TipoFicha valor;

    /**
     * An empty cell at 0, 0.
     */
    public Cuadro() {
        this(0, 0, TipoFicha.VACIA);
    }

    public Cuadro(int x, int y, TipoFicha valor) {
        this.x = x;
        this.y = y;
        this.valor = valor;
    }

    /**
     * A new cell with the position and value of c.
     */
    public Cuadro(Cuadro c) {
        this(c.x, c.y, c.valor);
    }
}
