/*
 * Holds what a world selector shows for one world: name, three labels, group, star flag, game
 * type, selection mode, reached level, and its stages and levels. The constructor sets defaults
 * for "World 1" in restricted mode. load(nivel) then replaces all of these from the supplied
 * SelectorDataWorldInterface, taking the scalar values from one WorldStruct and the stage and
 * level lists from separate calls. getNivelesResueltosMundo combines the loaded levels with the
 * selection mode and the reached level to count solved levels.
 */
package com.seltanor.bubblepopper.world;

import com.seltanor.bubblepopper.Screens.SelectorScreen;

import java.util.ArrayList;
import java.util.List;

public class SelectorWorldInfo
{
     /**
      * Supplies a world's data by number; load calls all three methods with the same argument.
      */
     public interface SelectorDataWorldInterface
     {
          WorldStruct         getWorldStruct( int nivel );
          List<EtapaWorldStruct>    getEtapas( int nivel );
          List<Nivel>         getNiveles( int nivel );
     }

     private WorldStruct worldStruct;
     private SelectorDataWorldInterface worldInterface;
     private List<EtapaWorldStruct> letapas;
     private List<Nivel> lniveles;
     private String                          nombre;
     private int                             world;
     private int                             idGrupo;
     private String                          denominacion;
     private String                          denominacion2;
     private String                          denominacion3;
     private int                             debeResolverAnterior;
     private TipoJuego                       tipoJuego;
     private SelectorScreen.TIPOSELECTOR     modoSeleccionLibre;
     private Integer                         alcanzadoNivel;
     private boolean                         hasStars;

     public SelectorWorldInfo( SelectorDataWorldInterface worldInterface )
     {
          this.worldInterface = worldInterface;
          letapas                = new ArrayList<>();
          lniveles               = new ArrayList<>();
          nombre                 = "World 1";
          world                  = 0;
          idGrupo                = 0;
          denominacion           = "";
          denominacion2          = "";
          denominacion3          = "";
          debeResolverAnterior   = 0;
          tipoJuego              = TipoJuego.NIVELES;
          modoSeleccionLibre     = SelectorScreen.TIPOSELECTOR.RESTRINGIDO;
          alcanzadoNivel         = 1;
          hasStars               = true;
     }

     public void load( int nivel )
     {
          // worldStruct is replaced first, so a null result throws on the next line and leaves the
          // object partly updated.
          worldStruct            = worldInterface.getWorldStruct( nivel );
          world                  = worldStruct.world;
          alcanzadoNivel         = worldStruct.alcanzado;
          nombre                 = worldStruct.nombre;
          idGrupo                = worldStruct.idGrupo;
          hasStars               = worldStruct.hasStars;
          modoSeleccionLibre     = worldStruct.seleccionLibre ?SelectorScreen.TIPOSELECTOR.LIBRE :SelectorScreen.TIPOSELECTOR.RESTRINGIDO;
          letapas                = worldInterface.getEtapas( nivel );
          lniveles               = worldInterface.getNiveles( nivel );
          denominacion           = worldStruct.denominacion;
          denominacion2          = worldStruct.denominacion2;
          denominacion3          = worldStruct.denominacion3;
          debeResolverAnterior   = worldStruct.debeResolverAnterior;
          tipoJuego              = worldStruct.tipoJuego;
     }

     public int getWorldID()
     {
          return world;
     }

     public String getNombre()
     {
          return nombre;
     }

     public String getDenominacion()
     {
          return denominacion;
     }

     public String getDenominacion2()
     {
          return denominacion2;
     }

     public String getDenominacion3()
     {
          return denominacion3;
     }

     public int getDebeResolverAnterior()
     {
          return debeResolverAnterior;
     }

     public int getIdGrupo() {
          return idGrupo;
     }

     public WorldStruct getWorldStructInfo( )
     {
          return worldStruct;
     }

     public SelectorScreen.TIPOSELECTOR getModoSeleccionLibre()
     {
          return modoSeleccionLibre;
     }

     public Integer getAlcanzadoNivel()
     {
          return alcanzadoNivel;
     }

     public void setAlcanzadoNivel( int alcanzado )
     {
          // Changes only this object's copy; worldStruct.alcanzado keeps the value that load read.
          alcanzadoNivel = alcanzado;
     }

     public List<EtapaWorldStruct> getEtapas()
     {
          return letapas;
     }

     public List<Nivel> getLniveles()
     {
          return lniveles;
     }

     public boolean hasStars()
     {
          return hasStars;
     }

     public int getNumeroNiveles()
     {
          // Counts the levels from the last load; before any load the list is empty and this
          // returns 0.
          return lniveles.size();
     }

     public TipoJuego getTipoJuego()
     {
          return tipoJuego;
     }

     public int getNivelesResueltosMundo()
     {
          int nivelesResueltos = 0;
          // When the selection mode's ordinal is 0, every loaded level is checked; otherwise only
          // the first alcanzadoNivel − 1 levels are. For example, a reached level of 4 checks
          // indexes 0 to 2. A reached value above lniveles.size() + 1 makes get throw.
          int totalNiveles = ( modoSeleccionLibre.ordinal() == 0 ?getNumeroNiveles() : getAlcanzadoNivel() - 1 );

          for( int i = 0; i < totalNiveles; i++ )
               if( lniveles.get( i ).puntuacion > 0 )
                    nivelesResueltos++;

          return nivelesResueltos;
     }

}
