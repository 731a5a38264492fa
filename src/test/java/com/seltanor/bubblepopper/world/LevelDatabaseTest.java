/*
 * Checks the level data the app loads at start, through BubbleApplication's static world list and
 * Nivel.loadFromBBDD, against fixed counts and the solver.
 */
package com.seltanor.bubblepopper.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.seltanor.bubblepopper.Actividades.BubbleApplication;
import com.seltanor.bubblepopper.Screens.SelectorScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The level database that the app copies from its assets at start. */
@RunWith(RobolectricTestRunner.class)
public class LevelDatabaseTest {

    /**
     * Worlds 1 to 3 form group 1 with restricted selection and level play, and worlds 4 to 6 form
     * group 2 with free selection and challenges. World 1 has 31 levels and every other world has
     * 3. Each stored name must equal the string its resource id resolves to.
     */
    @Test
    public void appStartsWithTheSixWorldsAndTheirLevels() {
        assertEquals(6, BubbleApplication.lworldInfo.size());
        int[] niveles = {31, 3, 3, 3, 3, 3};
        for (int w = 1; w <= 6; w++) {
            SelectorWorldInfo info = BubbleApplication.lworldInfo.get(w - 1);
            assertEquals(w, info.getWorldID());
            assertEquals(w <= 3 ? 1 : 2, info.getIdGrupo());
            assertEquals(w <= 3 ? SelectorScreen.TIPOSELECTOR.RESTRINGIDO : SelectorScreen.TIPOSELECTOR.LIBRE, info.getModoSeleccionLibre());
            assertEquals(w <= 3 ? TipoJuego.NIVELES : TipoJuego.RETOS, info.getTipoJuego());
            assertEquals(niveles[w - 1], info.getNumeroNiveles());
            assertEquals(info.getNombre(), BubbleApplication.ctx.getString(BubbleApplication.sysResIDforString(info.getNombre())));
            assertEquals(info.getDenominacion2(), BubbleApplication.ctx.getString(BubbleApplication.sysResIDforString(info.getDenominacion2())));
            for (EtapaWorldStruct etapa : info.getEtapas())
                assertEquals(etapa.nombre, BubbleApplication.ctx.getString(BubbleApplication.sysResIDforString(etapa.nombre)));
        }
    }

    @Test
    public void everyShippedLevelIsSolvedByTheHint() {
        for (SelectorWorldInfo info : BubbleApplication.lworldInfo)
            for (Nivel n : info.getLniveles())
                assertFalse(info.getWorldID() + "-" + n.nivel,
                        new IABubble(450).juegaNivelCertificado(n, n.getTapsModoReto() > 0 ? 0 : -1).isEmpty());
    }

    @Test
    public void loadFromBBDDReadsAStoredLevelOrNull() {
        // Level 4-1 is 9 high and 8 wide, which gives 72 cells. World 4 holds 3 levels, so level 4
        // of it loads as null.
        Nivel n = Nivel.loadFromBBDD(4, 1);
        assertEquals(Arrays.asList(4, 1, 9, 8, 6), Arrays.asList(n.mundo, n.nivel, n.alto, n.ancho, n.tapsIA));
        assertEquals(72, n.tablero.size());
        assertNull(Nivel.loadFromBBDD(4, 4));
    }
}
