package com.seltanor.bubblepopper.world;

import com.HarokoEngine.Generic.IncDec_Vector;
import com.seltanor.bubblepopper.world.panel.Cuadro;
import com.seltanor.bubblepopper.world.panel.Panel;
import com.seltanor.bubblepopper.world.panel.TipoFicha;
import com.seltanor.bubblepopper.world.panel.VectorList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class BubblePanel extends Panel {

    private List<CuadroBubble> cbDesplazarLista = new ArrayList<CuadroBubble>();
    private List<CuadroBubble> cbMarcadosLista = new ArrayList<CuadroBubble>();
    private IncDec_Vector bloqueosColumna = new IncDec_Vector(Panel.ANCHO);//lista para marcar los cuadros a los que se pegaran las bolas
    private IncDec_Vector marcasCuadros = new IncDec_Vector(1);// lista para marcar las nuevas bolas que van cayendo
    private Random rnd;

    public BubblePanel(int altura, int anchura) {
        super(anchura, altura);
        marcasCuadros.set(0, 0);
        cbDesplazarLista = new ArrayList<CuadroBubble>();
        cbMarcadosLista = new ArrayList<CuadroBubble>();
        reset();
    }

    public BubblePanel() {
        this(3);
    }

    public BubblePanel(int tamano) {
        this(tamano, tamano);
    }

    /**
     * Flood fill over neighbours with the same valor, up, down, left and right. The start cuadro
     * enters the list only when a neighbour reaches it back, so an isolated cuadro gives an empty
     * list and any group gives at least 2. contains() is linear, so cost grows with the square of
     * the group size, and recursion depth grows with group size.
     */
    private List<CuadroBubble> _getBubbleContiguas(CuadroBubble cuadro, List<CuadroBubble> lista) {

        List<Cuadro> cuadrosAdyacentes = new ArrayList<Cuadro>();

        // getCuadroAdyacente_X and _Y both clear and return the shared list l, so each result is
        // copied into cuadrosAdyacentes first; otherwise the next call, or the recursion below,
        // would empty it during the loop.
        cuadrosAdyacentes.addAll(getCuadroAdyacente_X(cuadro, cuadro.valor));
        cuadrosAdyacentes.addAll(getCuadroAdyacente_Y(cuadro, cuadro.valor));

        for (Cuadro c : cuadrosAdyacentes) {
            CuadroBubble cb = (CuadroBubble) c;
            if (lista.contains(cb)) {
                continue;
            }
            lista.add(cb);
            lista = _getBubbleContiguas(cb, lista);
        }
        return lista;
    }

    public List<CuadroBubble> getBubbleContiguas(CuadroBubble cuadro) {
        List<CuadroBubble> listaCuadros = new ArrayList<CuadroBubble>();
        listaCuadros = _getBubbleContiguas(cuadro, listaCuadros);
        return listaCuadros;
    }

    /**
     * @param bubble, la bola (cuadro) inicio de la explosion
     * @return el numero de bolas contiguas
     */
    public int explotaBubbles(CuadroBubble bubble) {
        //se obtiene la lista de bolas contiguas
        List<CuadroBubble> listaCuadros = getBubbleContiguas(bubble);
        int numCuadros = listaCuadros.size();
        if (numCuadros == 1) {
            return numCuadros;
        }
        //se le asigna al conjunto el mismo valor de la marca de cuadro para simboliar que estan unidos
        int nextCuadroMarca = getNextMarcaCuadro();
        for (CuadroBubble cb : listaCuadros) {
            cb.reset();
            cb.marca = nextCuadroMarca;
        }
        return numCuadros;
    }


    public void reseteaMarcasColumna() {
        for (int i = 0; i < bloqueosColumna.lenght; i++) {
            bloqueosColumna.reset(i);
        }
    }

    /**
     * Resetea el valor de marca de la columna colNum
     *
     * @param colNum
     */
    public void resetMarcaColumna(int colNum) {
        bloqueosColumna.reset(colNum);
    }

    /**
     * @param colNum,  numero de la columna
     * @param bolaNum, numero de la bola
     */
    public void setMarcaColumna(int colNum, int bolaNum) {
        bloqueosColumna.set(colNum, bolaNum);
    }

    /**
     * @param colNum
     * @return devuelve el numero de bola marcado en la columna colNum,
     * o 0 si esta vacia
     */
    public int getValorMarcaColumna(int colNum) {
        return bloqueosColumna.getValue(colNum);
    }

    /**
     * @param colNum
     * @return true si la columna colNum sta ocupada, es decir si tiene asignado un valor
     * mayor que 0, false en caso contrario
     */
    public boolean columnaOcupada(int colNum) {
        return (bloqueosColumna.getValue(colNum) > 0);
    }

    /**
     * @return el siguiente valor de proxima marca para el cuadro
     */
    public int getNextMarcaCuadro() {
        // Advanced before it is read, so each call hands out a value not given by the previous
        // call.
        marcasCuadros.inc(0);
        return marcasCuadros.getValue(0);
    }

    public Boolean existenContiguas() {
        List<Cuadro> listaCuadros = new ArrayList<Cuadro>(getListaCuadros(TipoFicha.ANY));
        List<Cuadro> listAux = new ArrayList<Cuadro>();
        for (Cuadro cuadro : listaCuadros) {
            if (cuadro.valor.equals(TipoFicha.VACIA)) {
                continue;
            }
            listAux.clear();
            // Same shared list l: the X neighbours must be copied into listAux before the Y call
            // clears l.
            listAux.addAll(getCuadroAdyacente_X(cuadro, cuadro.valor));
            listAux.addAll(getCuadroAdyacente_Y(cuadro, cuadro.valor));
            // One neighbour with the same valor is enough for a move to exist; VACIA cells are
            // skipped.
            if (listAux.size() >= 1) {
                return true;
            }
        }
        return false;
    }

    //CUADROS A DESPLAZAR
    public List<CuadroBubble> getCuadrosaDesplazar() {
        // All three getters clear and return the same cbDesplazarLista, so a later call changes a
        // list a caller still holds. Order is column by column from the left, each bottom-up.
        cbDesplazarLista.clear();
        for (int x = 0; x < ANCHO; x++) {
            for (int y = ALTO - 1; y >= 0; y--) {
                CuadroBubble cb = (CuadroBubble) panel[y][x];
                if (cb.getPos_desplazar_y() > 0 || cb.getPos_desplazar_x() > 0) {
                    cbDesplazarLista.add(cb);
                }
            }
        }
        return cbDesplazarLista;
    }

    public List<CuadroBubble> getCuadrosaDesplazarY() {
        cbDesplazarLista.clear();
        for (int x = 0; x < ANCHO; x++) {
            for (int y = ALTO - 1; y >= 0; y--) {
                CuadroBubble cb = (CuadroBubble) panel[y][x];
                if (cb.getPos_desplazar_y() > 0) {
                    cbDesplazarLista.add(cb);
                }
            }
        }
        return cbDesplazarLista;
    }

    public List<CuadroBubble> getCuadrosaDesplazarX() {
        cbDesplazarLista.clear();
        for (int x = 0; x < ANCHO; x++) {
            for (int y = ALTO - 1; y >= 0; y--) {
                CuadroBubble cb = (CuadroBubble) panel[y][x];
                if (cb.getPos_desplazar_x() > 0) {
                    cbDesplazarLista.add(cb);
                }
            }
        }
        return cbDesplazarLista;
    }

    //CUADROS MARCADOS PARA DESAPARECER
    public List<CuadroBubble> getCuadrosMarcados() {
        cbMarcadosLista.clear();
        for (int y = 0; y < ALTO; y++) {
            for (int x = 0; x < ANCHO; x++) {
                CuadroBubble cb = (CuadroBubble) panel[y][x];
                if (cb.estaMarcado()) {
                    // Inserting at 0 reverses the scan, so the last marked cell of the bottom row
                    // comes first. The list is shared across calls.
                    cbMarcadosLista.add(0, cb);
                }
            }
        }
        return cbMarcadosLista;
    }

    public void resetCuadrosMarcados() {
        for (int y = 0; y < ALTO; y++) {
            for (int x = 0; x < ANCHO; x++) {
                CuadroBubble cb = (CuadroBubble) panel[y][x];
                if (cb.estaMarcado()) {
                    cb.fullRset();
                }
            }
        }
    }

    public void copiaValorCuadro(Cuadro src, Cuadro dst) {
        dst.valor = src.valor;
    }

    public void reseteaColumna(Cuadro cuadro) {
        List<Cuadro> listaCuadros = getVertical(cuadro);

        CuadroBubble cb;
        for (int i = 0; i < listaCuadros.size(); i++) {
            cb = (CuadroBubble) listaCuadros.get(i);
            cb.fullRset();
        }

    }

    public void reseteaFila(Cuadro cuadro) {
        List<Cuadro> listaCuadros = getHorizontal(cuadro);

        CuadroBubble cb;
        for (int i = 0; i < listaCuadros.size(); i++) {
            cb = (CuadroBubble) listaCuadros.get(i);
            cb.fullRset();
        }

    }

    /**
     * Drops marked cells out of the column: unmarked cells (VACIA included, since their marca is
     * 0) keep their order and are packed toward the end of the list, and the freed cells at the
     * start get fullRset. Example, list order [A, B marked, C] becomes [empty, A, C].
     */
    public void comprimeColumna(Cuadro cuadro) {
        List<Cuadro> listaCuadros = getVertical(cuadro);
        //guarda copias de los cuadros sin marcar de la columna
        List<Cuadro> cuadrosSinMarca = new ArrayList<Cuadro>();
        // Copies, not references, because the loop below overwrites these same cells while reading
        // them.
        for (Cuadro c : listaCuadros) {
            CuadroBubble cb = (CuadroBubble) c;
            if (cb.marca == 0) {
                cuadrosSinMarca.add(new Cuadro(cb));
            }
        }
        CuadroBubble cb;
        // Walks from the end and takes the last saved copy each time, so relative order is kept.
        for (int i = listaCuadros.size() - 1; i >= 0; i--) {

            cb = (CuadroBubble) listaCuadros.get(i);
            //si hay elementos sin marcar
            if (!cuadrosSinMarca.isEmpty()) {
                cb.valor = cuadrosSinMarca.remove(cuadrosSinMarca.size() - 1).valor;
                cb.reset();
            } else {
                cb.fullRset();
            }
        }
    }

    public void comprimeColumnas() {
        // One Cuadro reused as column selector; only x changes.
        Cuadro cuadro = new Cuadro(0, 0, TipoFicha.ANY);
        for (int x = 0; x < ANCHO; x++) {
            cuadro.x = x;
            comprimeColumna(cuadro);
        }
    }

    /**
     * Packs to the left every column whose bottom cell is not VACIA, keeping their order; columns
     * freed at the right end stay reset. A VACIA bottom cell is read as an empty column, so
     * columns should be compressed first. Example: bottoms [A, VACIA, B] give old column 2 at x=1
     * and x=2 empty.
     */
    public void desplazarColumnasaIzquierda() {
        ArrayList<List<CuadroBubble>> columnaList = new ArrayList<List<CuadroBubble>>();
        List<CuadroBubble> columna = new ArrayList<CuadroBubble>();
        List<Cuadro> horizontal = new ArrayList<Cuadro>();
        CuadroBubble cb;
        //si en la fila comprobada no hay cuadros vacios, no hay desplazavamiento
        horizontal = getHorizontal(new Cuadro(0, ALTO - 1, TipoFicha.ANY));
        int cont = getNumTipoCuadrosEnLista(horizontal, TipoFicha.VACIA);

        if (cont == 0) {
            return;
        }
        //recorre todas las columnas desde 0
        for (int x = 0; x < ANCHO; x++) {
            cb = (CuadroBubble) getCuadro(x, ALTO - 1);
            //pregunta si en la ultima fila hay un cuadro vacio
            if (!cb.valor.equals(TipoFicha.VACIA)) {
                //guarda los cuadros de la columna
                for (int y = 0; y < ALTO; y++) {
                    // Snapshots are copies because reseteaColumna below clears the originals
                    // before they are written back.
                    CuadroBubble cbColumn = new CuadroBubble(getCuadro(x, y));
                    columna.add(cbColumn);
                }
                //guarda todas las columnas con contenido
                columnaList.add(new ArrayList<CuadroBubble>(columna));
            }
            columna.clear();
            //por cada columna lo vacia retornando todos los cuadros a 0
            reseteaColumna(cb);
        }
        Cuadro ca = new Cuadro(0, 0, TipoFicha.ANY);
        List<CuadroBubble> auxlist = new ArrayList<CuadroBubble>();
        CuadroBubble cbold, cbDst;
        for (int x = 0; x < columnaList.size(); x++) {
            auxlist = columnaList.get(x);
            ca.x = x;
            List<Cuadro> vertical = getVertical(ca);
            for (int i = 0; i < vertical.size(); i++) {
                cbold = auxlist.get(i);
                cbDst = (CuadroBubble) vertical.get(i);
                cbDst.valor = cbold.valor;
                cbDst.pix_x = cbold.pix_x;
                cbDst.pix_y = cbold.pix_y;
                cbDst.pixTo_x = cbold.pixTo_x;
                cbDst.pixTo_y = cbold.pixTo_y;
                cbDst.marca = cbold.marca;
                cbDst.marcaSolucion = cbold.marcaSolucion;
            }
        }
    }

    /**
     * Returns true only when the column holds at least one marked bubble.
     */
    public boolean setDesplazamientosY(Cuadro cuadro) {
        boolean ret = false;
        int pos_des_col = 0;
        List<Cuadro> listaCuadros = getVertical(cuadro);
        // Reversed to walk bottom-up, so pos_des_col is the number of exploded bubbles below the
        // current one.
        Collections.reverse(listaCuadros);
        CuadroBubble cb;
        for (Cuadro c : listaCuadros) {
            cb = (CuadroBubble) c;
            //si el cuadro es vacio pasa al siguiente
            if (cb.valor.equals(TipoFicha.VACIA)) {
                continue;
            }
            //si la bola esta marcada es porque se ha explotado
            if (cb.estaMarcado()) {
                //el numero de bolas exploatadas es igual al desplazamiento a posicionar.  y en next pasa como si estubieran ya desplazadas
                pos_des_col++;
                continue;
            }
            //establecer el cuadrante y el offset de cada bola
            cb.pos_desplazar_y = pos_des_col;
            // A pix_y of 0 is read as not yet placed; for row 0 both readings give 0.
            if (cb.getPix_y() == 0.0f) {
                cb.setPix_y(cb.y * cb.getAlto());
            }
            // Example: alto 40, bubble at y=2 with one exploded bubble below gives 80 + 40 = 120,
            // one row down.
            cb.setPixTo_y(cb.y * cb.getAlto() + pos_des_col * cb.getAlto());
        }
        if (pos_des_col > 0) {
            ret = true;
        }
        return ret;
    }

    /**
     * Escanea todo el panel y establece el numero de desplazamientos hacia abajo para cada una
     * de las bolas
     *
     * @return true en caso de que hayan desplazamientos
     */
    public boolean setDesplazamientosY() {
        boolean ret = false;
        Cuadro cuadro = new Cuadro(0, 0, TipoFicha.ANY);
        int numDes = 0;
        for (int x = 0; x < ANCHO; x++) {
            cuadro.x = x;
            if (setDesplazamientosY(cuadro) == true) {
                numDes++;
            }
        }
        if (numDes > 0) {
            ret = true;
        }
        return ret;
    }

    /**
     * Counts empty columns from the left (all-marked columns count as empty); each remaining
     * bubble slides left by the number of empty columns before it. Returns true if any column is
     * empty, even only the last one.
     */
    public boolean setDesplazamientosX() {
        boolean ret = false;
        int pos_des_bubble = 0;
        Cuadro cuadro = new Cuadro(0, 0, TipoFicha.ANY);
        CuadroBubble cb;
        for (int x = 0; x < ANCHO; x++) {
            cuadro.x = x;
            if (columnaVacia(cuadro) == true) {
                pos_des_bubble++;
                continue;
            }
            List<Cuadro> listaCuadros = getVertical(cuadro);
            for (Cuadro c : listaCuadros) {
                cb = (CuadroBubble) c;
                //si el cuadro es vacio pasa al siguiente
                if (cb.valor.equals(TipoFicha.VACIA)) {
                    continue;
                }
                //si la bola esta marcada es porque se ha explotado
                if (cb.estaMarcado()) {
                    continue;
                }
                //establecer el cuadrante y el offset de cada bola
                cb.pos_desplazar_x = pos_des_bubble;
                if (cb.getPix_x() == 0.0f) {
                    cb.setPix_x(cb.x * cb.getAncho());
                }
                // Example: ancho 40, x=3 with two empty columns before it gives 120 - 80 = 40,
                // column 1.
                cb.setPixTo_x(cb.x * cb.getAncho() - pos_des_bubble * cb.getAncho());
            }
        }
        if (pos_des_bubble > 0) {
            ret = true;
        }
        return ret;
    }

    /**
     * Comprueba si la columna alojada en cuadro esta vacia
     *
     * @param cuadro : cuadro ubicado en la columna a comprobar
     * @return : true si la columna esta vacia, false en caso contrario
     */
    @Override
    public boolean columnaVacia(Cuadro cuadro) {
        CuadroBubble cb;
        for (int y = 0; y < ALTO; y++) {
            // Rows are offset by cuadro.y, so cuadro.y must be 0 or the index runs past the last
            // row; every caller here passes 0. Marked bubbles count as empty.
            cb = (CuadroBubble) panel[cuadro.y + y][cuadro.x];
            if (!cb.valor.equals(TipoFicha.VACIA) && !cb.estaMarcado()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Devuelve una lista de cuadros adyacentes a cuadro con valor ficha, si ficha es TipoFicha.ANY,
     * los devolvere independientemente del valor del cuadro
     *
     * @param cuadro El cuadro a tomar como referencia para los adyacentes
     * @param ficha  El valor de los cuadros adyacentes a coger, son independiente del cuadro propio
     * @return lista de cuadros adyacentes con valor ficha
     */
    @Override
    public List<Cuadro> getCuadroAdyacente_Y(Cuadro cuadro, TipoFicha ficha) {
        // Returns the panel's shared list l, emptied by every call to either adjacency method;
        // callers must copy it before calling again. Order is above, then below.
        l.clear();
        //limita los bordes del cuadro
        if (cuadro.y > 0) {
            CuadroBubble cb = (CuadroBubble) getCuadro(cuadro.x, cuadro.y - 1);
            if (cb.valor.equals(ficha) || ficha.equals(TipoFicha.ANY)) {
                l.add(cb);
            }
        }
        if (cuadro.y < (ALTO - 1)) {
            CuadroBubble cb = (CuadroBubble) getCuadro(cuadro.x, cuadro.y + 1);
            if (cb.valor.equals(ficha) || ficha.equals(TipoFicha.ANY)) {
                l.add(cb);
            }
        }
        return l;
    }

    /**
     * Devuelve una lista de cuadros adyacentes a cuadro con valor ficha, si ficha es TipoFicha.ANY,
     * los devolvere independientemente del valor del cuadro
     *
     * @param cuadro El cuadro a tomar como referencia para los adyacentes
     * @param ficha  El valor de los cuadros adyacentes a coger, son independiente del cuadro propio
     * @return lista de cuadros adyacentes con valor ficha
     */
    @Override
    public List<Cuadro> getCuadroAdyacente_X(Cuadro cuadro, TipoFicha ficha) {
        // Shared list l as in getCuadroAdyacente_Y; order is left, then right.
        l.clear();
        //limita los bordes del cuadro
        if (cuadro.x > 0) {
            CuadroBubble cb = (CuadroBubble) getCuadro(cuadro.x - 1, cuadro.y);
            if (cb.valor.equals(ficha) || ficha.equals(TipoFicha.ANY)) {
                l.add(cb);
            }
        }
        if (cuadro.x < (ANCHO - 1)) {
            CuadroBubble cb = (CuadroBubble) getCuadro(cuadro.x + 1, cuadro.y);
            if (cb.valor.equals(ficha) || ficha.equals(TipoFicha.ANY)) {
                l.add(cb);
            }
        }
        return l;
    }

    @Override
    public void reset() {
        ocupacion = 0;
        vector = new VectorList<Integer>();
        pila.clear();
        l.clear();
        laux.clear();
        rnd = new Random();
        reseteaMarcasColumna();
        marcasCuadros.reset(0);
        // New CuadroBubble instances: cells held from before no longer belong to the panel.
        CuadroBubble[][] aux = new CuadroBubble[ALTO][ANCHO];
        for (int y = 0; y < ALTO; y++) {
            for (int x = 0; x < ANCHO; x++) {
                aux[y][x] = new CuadroBubble();
                aux[y][x].x = x;
                aux[y][x].y = y;
                aux[y][x].valor = TipoFicha.VACIA;
            }
        }
        panel = aux;
    }

    public void reset(List<Integer> list) {
        // Checked before any state is touched, so a wrong size leaves the panel as it was.
        if (list.size() != ALTO * ANCHO) {
            throw new IllegalArgumentException("el numero de elementos de la lista debe coincidir con el numero de elementos del panel");
        }
        ocupacion = 0;
        vector = new VectorList<Integer>();
        pila.clear();
        l.clear();
        laux.clear();
        rnd = new Random();
        reseteaMarcasColumna();
        marcasCuadros.reset(0);
        CuadroBubble[][] aux = new CuadroBubble[ALTO][ANCHO];
        for (int y = 0; y < ALTO; y++) {
            for (int x = 0; x < ANCHO; x++) {
                aux[y][x] = new CuadroBubble();
                aux[y][x].x = x;
                aux[y][x].y = y;
                // Row-major: index = ANCHO*y + x, e.g. ANCHO 3, x=1, y=2 gives 7. Each value is a
                // TipoFicha ordinal; one outside values() throws.
                aux[y][x].valor = TipoFicha.values()[list.get(ANCHO * y + x)];
            }
        }
        panel = aux;
    }

    public void setFilaConCuadros(Cuadro cuadro, TipoFicha... elementos) {
        if (elementos.length > ANCHO) {
            throw new IllegalArgumentException("Demasiados argumentos");
        }
        List<Cuadro> listaCuadros = getHorizontal(cuadro);
        // Fills from the start of the row; cells past elementos.length keep their valor.
        for (int i = 0; i < elementos.length; i++) {
            listaCuadros.get(i).valor = elementos[i];
        }
    }

    public boolean pistasMarcadas() {
        List<Cuadro> lc = getListaCuadros(TipoFicha.ANY);
        for (Cuadro cuad : lc) {
            CuadroBubble cb = (CuadroBubble) cuad;
            if (cb.marcaSolucion) {
                return true;
            }
        }
        return false;
    }

    public void reseteaPistasSolver() {
        List<Cuadro> lc = getListaCuadros(TipoFicha.ANY);
        CuadroBubble cb;
        for (Cuadro cuad : lc) {
            cb = (CuadroBubble) cuad;
            cb.marcaSolucion = false;
            cb.edgeBottom = false;
            cb.edgeTop = false;
            cb.edgeLeft = false;
            cb.edgeRight = false;
        }
    }

    /**
     * Edge flags are true at the board border or where the neighbour's valor differs, outlining
     * the group. An isolated cuadro gets no hint, as getBubbleContiguas returns an empty list for
     * it.
     */
    public void marcaPistasSolverbyCuadro(CuadroBubble cuadro) {
        List<CuadroBubble> lc = getBubbleContiguas(cuadro);
        for (CuadroBubble cb : lc) {
            cb.marcaSolucion = true;
            //comprueba su vncinidad con sus adyacentes para definir su borde
            //izq
            if (cb.x > 0) {
                cb.edgeLeft = !panel[cb.y][cb.x - 1].valor.equals(cb.valor);
            } else {
                cb.edgeLeft = true;
            }
            //arriba
            if (cb.y > 0) {
                cb.edgeTop = !panel[cb.y - 1][cb.x].valor.equals(cb.valor);
            } else {
                cb.edgeTop = true;
            }
            //der
            if (cb.x < ANCHO - 1) {
                cb.edgeRight = !panel[cb.y][cb.x + 1].valor.equals(cb.valor);
            } else {
                cb.edgeRight = true;
            }
            //abajo
            if (cb.y < ALTO - 1) {
                cb.edgeBottom = !panel[cb.y + 1][cb.x].valor.equals(cb.valor);
            } else {
                cb.edgeBottom = true;
            }
        }

    }


}
