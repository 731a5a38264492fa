/*
 * Holds one level's data: size, world and level numbers, score bounds, score, stars, difficulty, a
 * tap count and a flat board of piece values. A level can come from the database through the
 * application's SQL helper, from a random board of ancho × alto cells, or from the copy
 * constructor. saveNivelTofile appends a level as one text line to niveles.txt.
 */
package com.seltanor.bubblepopper.world;

import com.seltanor.bubblepopper.Actividades.BubbleApplication;
import com.seltanor.bubblepopper.world.panel.TipoDificultad;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Nivel
{
    public List<Integer> tablero;
    public int     ancho;
    public int     alto;
    public int     nivel;
    public int     mundo;
    public int     minPuntos;
    public int     maxPuntos;
    public int     puntuacion;
    public int     estrellas;
    public TipoDificultad dificultad;
    public int             tapsIA;

    public Nivel( Nivel originalNivel )
    {
        // The copy shares the same tablero list object, so board changes through either level show
        // in both.
        this.tablero = originalNivel.tablero;
        this.ancho = originalNivel.ancho;
        this.alto = originalNivel.alto;
        this.nivel = originalNivel.nivel;
        this.mundo = originalNivel.mundo;
        this.minPuntos = originalNivel.minPuntos;
        this.maxPuntos = originalNivel.maxPuntos;
        this.puntuacion = originalNivel.puntuacion;
        this.estrellas = originalNivel.estrellas;
        this.dificultad = originalNivel.dificultad;
        this.tapsIA = originalNivel.tapsIA;
    }

    /**
     * The defaults describe a 10×10 easy level, and both maxPuntos and tapsIA come to 100, the
     * cell count.
     */
    public Nivel( )
    {
        tablero = new ArrayList<>();
        ancho = 10;
        alto = 10;
        nivel = 0;
        mundo = 0;
        minPuntos = 0;
        maxPuntos = 10 * 10;
        puntuacion = 0;
        estrellas = 0;
        dificultad = TipoDificultad.FACIL;
        tapsIA = alto * ancho;
    }

    public static Nivel loadFromBBDD( int mundo, int nivelInd )
    {
        // Reads through the static sqlHelper on BubbleApplication and returns whatever level that
        // helper gives back.
        return BubbleApplication.sqlHelper.getNivel( mundo, nivelInd );
    }

    public static Nivel loadFromRandom( int ancho, int alto, TipoDificultad dificultad )
    {
        int numeroFichas = alto * ancho;
        // nivel, mundo, minPuntos, maxPuntos and tapsIA keep the constructor defaults, so
        // maxPuntos and tapsIA stay at 100 even when the board has a different size.
        Nivel nivel =  new Nivel();
        Random random = new Random();

        nivel.alto = alto;
        nivel.ancho = ancho;
        nivel.dificultad = dificultad;
        nivel.puntuacion = 0;
        nivel.estrellas = 0;

        for( int j = 0; j < numeroFichas; j++ )
        {
            // Values run from 0 to dificultad.ordinal() + 1, so a difficulty with a higher ordinal
            // uses more piece kinds. For example, ordinal 0 gives only 0 and 1, and ordinal 2
            // gives 0 to 3.
            int varObt = random.nextInt( dificultad.ordinal() + 2 );
            nivel.tablero.add( varObt );
        }

        return nivel;
    }

    public static void saveNivelTofile( Nivel nivel )
    {
        try
        {
            File file = new File( "niveles.txt" );
            // The true flag opens the file in append mode, so each call adds a line instead of
            // replacing the file. The path is relative to the working directory.
            BufferedWriter bw = new BufferedWriter( new FileWriter( file, true ));

            bw.write( String.valueOf( nivel.alto )+ "," );
            bw.write( String.valueOf( nivel.ancho )+ "," );
            bw.write( String.valueOf( nivel.nivel )+ "," );
            bw.write( String.valueOf( nivel.mundo )+ "," );
            bw.write( String.valueOf( nivel.minPuntos )+ "," );
            bw.write( String.valueOf( nivel.maxPuntos )+ "," );
            bw.write( String.valueOf( nivel.puntuacion )+ "," );
            bw.write( String.valueOf( nivel.estrellas )+ "," );
            bw.write( String.valueOf( nivel.dificultad.ordinal() )+ "," );
            bw.write( String.valueOf( nivel.tapsIA )+ "," );

            // Board values follow the ten comma-ended header fields with no separator between
            // them. For example, cells 0, 1, 3 are written as 013.
            for( Integer valor : nivel.tablero )
                bw.write( String.valueOf( valor ) );

            bw.write("\r\n");
            // Closing also flushes the buffered text to the file.
            bw.close();
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }
    }

    public List<Integer> getTablero()
    {
        return tablero;
    }

    public int getAncho()
    {
        return ancho;
    }

    public int getAlto()
    {
        return alto;
    }

    public TipoDificultad getDificultad()
    {
        return dificultad;
    }

    public int getTapsModoReto()
    {
        return tapsIA;
    }
}
