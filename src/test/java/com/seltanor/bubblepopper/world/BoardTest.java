/*
 * Checks the board rules of BubblePanel, the IABubble solver and generator, and Nivel's file
 * output as plain JUnit tests. nivel() builds a level from a width, a height and a row-major cell
 * list. tap() repeats the solver's sequence of burst, compress and slide left. tablero() reads the
 * board back through Jugada in the same row-major form, with emptied cells reading 5.
 */
package com.seltanor.bubblepopper.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seltanor.bubblepopper.world.panel.TipoDificultad;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The board rules, the solver and the level generator, as IABubble plays them. */
public class BoardTest {

    /**
     * Sets only the size, tapsIA and the cells; every other field keeps Nivel's default.
     */
    private static Nivel nivel(int ancho, int alto, Integer... tablero) {
        Nivel n = new Nivel();
        n.ancho = ancho;
        n.alto = alto;
        n.tapsIA = 0;
        n.tablero = Arrays.asList(tablero);
        return n;
    }

    /** Taps the cell as the solver does: burst, compress the columns, slide them left. */
    private static int tap(BubblePanel panel, int x, int y) {
        // Columns are compressed and slid only when something burst, so a lone tap scores 0 and
        // changes nothing.
        int puntos = panel.explotaBubbles((CuadroBubble) panel.getCuadro(x, y));
        if (puntos > 0) {
            panel.comprimeColumnas();
            panel.desplazarColumnasaIzquierda();
        }
        return puntos;
    }

    private static List<Integer> tablero(BubblePanel panel) {
        return Jugada.CreateJugada(panel).getTablero();
    }

    /**
     * Traced: (1,0) is a lone 1 and scores 0. (0,0) bursts column 0's three 0s for 3, and the
     * other columns slide left. Then (0,1) is a 2 joined with (1,1) and (1,0) for 3, and what is
     * left falls, giving 5,5,5 / 1,5,5 / 1,1,5.
     */
    @Test
    public void groupBurstsRestFallsAndSlidesLeftLoneBubbleStays() {
        Nivel n = nivel(3, 3,
                0, 1, 2,
                0, 2, 2,
                0, 1, 1);
        BubblePanel panel = new BubblePanel(n.ancho, n.alto);
        panel.reset(n.tablero);

        assertEquals(0, tap(panel, 1, 0));
        assertEquals(n.tablero, tablero(panel));

        assertEquals(3, tap(panel, 0, 0));
        assertEquals(Arrays.asList(1, 2, 5, 2, 2, 5, 1, 1, 5), tablero(panel));

        assertEquals(3, tap(panel, 0, 1));
        assertEquals(Arrays.asList(5, 5, 5, 1, 5, 5, 1, 1, 5), tablero(panel));

        // Bursting a whole column of a 3x2 board shifts both remaining columns one place left.
        Nivel wide = nivel(3, 2,
                0, 1, 1,
                0, 2, 2);
        panel = new BubblePanel(wide.ancho, wide.alto);
        panel.reset(wide.tablero);
        assertEquals(2, tap(panel, 0, 0));
        assertEquals(Arrays.asList(1, 1, 5, 2, 2, 5), tablero(panel));
    }

    @Test
    public void solverFindsAFullClearOrNone() {
        Nivel clearable = nivel(3, 2,
                0, 1, 1,
                0, 0, 1);
        PartidaManager solution = new IABubble(450).juegaNivelCertificado(clearable, -1);
        assertFalse(solution.isEmpty());
        assertEquals(6, solution.getPuntuacionAcual());
        assertFalse(new IABubble(1).juegaNivelCertificado(nivel(2, 1, 0, 0), -1).isEmpty());

        Nivel blocked = nivel(3, 1, 0, 0, 1);
        assertTrue(new IABubble(450).juegaNivelCertificado(blocked, -1).isEmpty());
    }

    @Test
    public void generatedLevelHasTheAskedSizeAndIsSaved() throws Exception {
        // A 5-high, 6-wide easy level for world 1 with 0 and 100 as its last arguments comes back
        // with 30 cells and minPuntos 30. The same request with 101 and 200 yields null.
        Nivel n = new IABubble(20).generaNivelValido(1, 5, 6, TipoDificultad.FACIL, 0, 100);
        assertNotNull(n);
        assertEquals(5, n.alto);
        assertEquals(6, n.ancho);
        assertEquals(30, n.tablero.size());
        assertEquals(30, n.minPuntos);

        assertNull(new IABubble(20).generaNivelValido(1, 5, 6, TipoDificultad.FACIL, 101, 200));

        // saveNivelTofile appends to niveles.txt in the working directory, so the file is deleted
        // first and saving twice gives two lines. Each line starts with alto and ancho and ends
        // with 30 characters, as many as the board's cells.
        File file = new File("niveles.txt");
        file.delete();
        Nivel.saveNivelTofile(n);
        Nivel.saveNivelTofile(n);
        List<String> lines = Files.readAllLines(file.toPath());
        file.delete();
        assertEquals(2, lines.size());
        assertTrue(lines.get(1).startsWith("5,6,0,1,30,30,0,0,0,100,"));
        assertEquals("5,6,0,1,30,30,0,0,0,100,".length() + 30, lines.get(1).length());
    }
}
