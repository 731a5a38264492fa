/*
 * Keeps a history of moves as two parallel lists, with a Jugada snapshot and its Cuadro at the
 * same index; pushJugada, get and popJugada keep the lists in step. popJugada takes from the
 * newest end when intentoAnterior is true and from the oldest end otherwise, and it never shrinks
 * the history below one entry.
 */
package com.seltanor.bubblepopper.world;

import com.seltanor.bubblepopper.world.panel.Cuadro;

import java.util.ArrayList;
import java.util.List;

public class PartidaManager
{
     public class ParJugada {
          public Jugada jugada;
          public Cuadro cuadro;
     }

     private Nivel nivel;
     private List<Jugada> jugadas;
     private List<Cuadro> cuadros;

     public PartidaManager( Nivel nivel )
     {
          this.nivel = nivel;

          jugadas = new ArrayList<>();
          cuadros = new ArrayList<>();
     }

     public int size()
     {
          return jugadas.size();
     }

     public int getPuntuacionAcual()
     {
          // The current score is the score stored in the most recently pushed snapshot; with no
          // moves it is 0.
          if( jugadas.isEmpty() )
               return 0;

          return jugadas.get( jugadas.size() - 1 ).getPuntos();
     }

     public void pushJugada( Jugada jugada, Cuadro cuadro )
     {
          jugadas.add( jugada );
          cuadros.add( cuadro );
     }

     public ParJugada get( int id )
     {
          Jugada jugada = jugadas.get( id );
          Cuadro cuadro = cuadros.get( id );

          ParJugada parJugada = new ParJugada();

          parJugada.cuadro = cuadro;
          parJugada.jugada = jugada;

          return parJugada;
     }

     // With a single move left it is returned without being removed
     public ParJugada popJugada( Boolean intentoAnterior )
     {
          int index=0;
          // An empty history skips this check and reaches remove(0), which throws
          // IndexOutOfBoundsException.
          if( jugadas.size() == 1 )
               return get(0);

          index = intentoAnterior ? jugadas.size()-1 : 0;

          Jugada jugada = jugadas.remove( index );
          Cuadro cuadro = cuadros.remove( index );

          ParJugada parJugada = new ParJugada();

          parJugada.cuadro = cuadro;
          parJugada.jugada = jugada;

          return parJugada;
     }

     public int getNumeroJudadas()
     {
          // Counts moves as entries minus one, so the first pushed snapshot is not counted and an
          // empty history gives -1.
          return jugadas.size()-1;
     }

     public boolean isEmpty()
     {
          return jugadas.isEmpty();
     }

     public void reset()
     {
          jugadas.clear();
          cuadros.clear();
     }
}
