/*
 * Entry point whose main method takes arguments and does nothing.
 */
package com.seltanor.bubblepopper.world;

public class Main
{
    public static void main( String[] args )
    {
    }

}
