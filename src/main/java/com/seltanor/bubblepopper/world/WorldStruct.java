/*
 * Plain holder for one world's data, which SelectorWorldInfo.load copies field by field into its
 * own state.
 */
package com.seltanor.bubblepopper.world;

public class WorldStruct
{
    public int world;
    public String nombre;
    public int alcanzado;
    public int idGrupo;
    public boolean hasStars;
    public boolean seleccionLibre;
    public String denominacion;
    public String denominacion2;
    public String denominacion3;
    public int debeResolverAnterior;
    public TipoJuego tipoJuego;
}
