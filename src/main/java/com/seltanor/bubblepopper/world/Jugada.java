/*
 * Snapshots a board as a list of piece ordinals with a score, and restores it. CreateJugada reads
 * the cells from getListaCuadros(TipoFicha.ANY) in order, and SetJugada writes them back by the
 * same index, so both calls must see the same cell order and count.
 */
package com.seltanor.bubblepopper.world;

import com.seltanor.bubblepopper.world.panel.Cuadro;
import com.seltanor.bubblepopper.world.panel.Panel;
import com.seltanor.bubblepopper.world.panel.TipoFicha;

import java.util.ArrayList;
import java.util.List;

public class Jugada
{
    private List<Integer> tablero = new ArrayList<>();
    private int           puntos;

    public static   void SetJugada( Panel panel, Jugada jugada )
    {
        List<Cuadro> listaCuadros = panel.getListaCuadros( TipoFicha.ANY );

        for( int idx = 0; idx < listaCuadros.size(); idx++ )
            listaCuadros.get( idx ).valor = TipoFicha.values()[jugada.tablero.get( idx )];
    }

    public static Jugada CreateJugada( Panel panel, int puntos )
    {
        Jugada jugada = new Jugada();
        jugada.puntos = puntos;

        for( Cuadro cuadro : panel.getListaCuadros( TipoFicha.ANY ) )
            jugada.tablero.add( cuadro.valor.ordinal() );

        return jugada;
    }

    public static Jugada CreateJugada( Panel panel )
    {
        return CreateJugada( panel, 0 );
    }

    public List<Integer> getTablero()
    {
        return tablero;
    }

    public int getPuntos()
    {
        return puntos;
    }
}
