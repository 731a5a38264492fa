package com.seltanor.bubblepopper.world.panel;

/**
 * Value of a cell. Boards are stored as these ordinals, so the order must not change: the five
 * colours first (as PanelScreen maps them to b1..b5), then VACIA for an empty cell, then ANY,
 * which only selects cells and never sits in a board.
 */
public enum TipoFicha {
    AZUL,
    VERDE,
    ROJO,
    MARRON,
    PURPURA,
    VACIA,
    ANY
}
