/*
 * Plain holder for one etapas row: its page number and name.
 */
package com.seltanor.bubblepopper.world;

public class EtapaWorldStruct
{
	public String nombre;
	public int pagina;

}
