package com.seltanor.bubblepopper.world.panel;

/**
 * Difficulty of a level, stored as its ordinal. A difficulty with ordinal k has k+2 colours
 * (Nivel.loadFromRandom draws 0..ordinal+1): FACIL 2, MEDIO 3, DIFICIL 4, EXPERTO 5.
 */
public enum TipoDificultad {
    FACIL,
    MEDIO,
    DIFICIL,
    EXPERTO
}
