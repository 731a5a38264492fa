package com.seltanor.bubblepopper.world.panel;

import java.util.ArrayList;
import java.util.List;

/**
 * A board of ALTO rows of ANCHO cells, held as panel[y][x] with 0, 0 at the top left. ANCHO and
 * ALTO are static, so the last panel built sets them for every panel.
 */
public abstract class Panel {

    public static int ANCHO;
    public static int ALTO;

    protected Cuadro[][] panel;
    protected int ocupacion;
    protected VectorList<Integer> vector = new VectorList<Integer>();
    protected List<Cuadro> pila = new ArrayList<Cuadro>();
    // Shared result list of getCuadroAdyacente_X and _Y.
    protected List<Cuadro> l = new ArrayList<Cuadro>();
    protected List<Cuadro> laux = new ArrayList<Cuadro>();

    /**
     * The cells are made by reset(), which is not called here, so a subclass can call its own
     * reset once its fields exist.
     */
    public Panel(int alto, int ancho) {
        ALTO = alto;
        ANCHO = ancho;
    }

    public Cuadro getCuadro(int x, int y) {
        return panel[y][x];
    }

    /**
     * A new list of the cells with value ficha, row by row from the top left; ANY gives every cell.
     */
    public List<Cuadro> getListaCuadros(TipoFicha ficha) {
        List<Cuadro> lista = new ArrayList<Cuadro>();
        for (int y = 0; y < ALTO; y++) {
            for (int x = 0; x < ANCHO; x++) {
                if (ficha.equals(TipoFicha.ANY) || panel[y][x].valor.equals(ficha)) {
                    lista.add(panel[y][x]);
                }
            }
        }
        return lista;
    }

    /**
     * A new list of the cells of cuadro's column, top to bottom.
     */
    public List<Cuadro> getVertical(Cuadro cuadro) {
        List<Cuadro> lista = new ArrayList<Cuadro>();
        for (int y = 0; y < ALTO; y++) {
            lista.add(panel[y][cuadro.x]);
        }
        return lista;
    }

    /**
     * A new list of the cells of cuadro's row, left to right.
     */
    public List<Cuadro> getHorizontal(Cuadro cuadro) {
        List<Cuadro> lista = new ArrayList<Cuadro>();
        for (int x = 0; x < ANCHO; x++) {
            lista.add(panel[cuadro.y][x]);
        }
        return lista;
    }

    /**
     * How many cells of lista have value ficha; ANY counts them all.
     */
    public int getNumTipoCuadrosEnLista(List<Cuadro> lista, TipoFicha ficha) {
        int cont = 0;
        for (Cuadro c : lista) {
            if (ficha.equals(TipoFicha.ANY) || c.valor.equals(ficha)) {
                cont++;
            }
        }
        return cont;
    }

    /**
     * True when cuadro's column holds no bubble.
     */
    public abstract boolean columnaVacia(Cuadro cuadro);

    /**
     * The left and right neighbours of cuadro with value ficha (any value for ANY).
     */
    public abstract List<Cuadro> getCuadroAdyacente_X(Cuadro cuadro, TipoFicha ficha);

    /**
     * The neighbours above and below cuadro with value ficha (any value for ANY).
     */
    public abstract List<Cuadro> getCuadroAdyacente_Y(Cuadro cuadro, TipoFicha ficha);

    /**
     * Empties the working fields and gives the panel new cells.
     */
    public abstract void reset();
}
