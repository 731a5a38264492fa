package com.HarokoEngine.Generic;

/** A fixed-size vector of ints that start at 0. */
public class IncDec_Vector {
    /** The number of elements. */
    public final int lenght;
    private final int[] values;

    public IncDec_Vector(int size) {
        lenght = size;
        values = new int[size];
    }

    public void set(int index, int value) {
        values[index] = value;
    }

    public void reset(int index) {
        values[index] = 0;
    }

    public int getValue(int index) {
        return values[index];
    }

    public void inc(int index) {
        values[index]++;
    }
}
