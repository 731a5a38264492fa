/*
 * The two game types a world can have, which load copies into SelectorWorldInfo.
 */
package com.seltanor.bubblepopper.world;

public enum TipoJuego
{
    NIVELES,
    RETOS
}
