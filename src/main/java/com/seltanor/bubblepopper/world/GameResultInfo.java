/*
 * Builds the end-of-level summary once, in the constructor, from the finished level and the game
 * manager, then only exposes it through getters. The star count and both localized titles are
 * picked by comparing the manager's current score with the level's minPuntos and maxPuntos.
 * resultadoMejorado compares the same score and stars with the best values already stored on the
 * level.
 */
package com.seltanor.bubblepopper.world;

import android.content.Context;

import com.seltanor.bubblepopper.R;
import com.seltanor.bubblepopper.world.panel.TipoDificultad;

public class GameResultInfo
{
	private int estrellas;
	private String titulo1;
	private String titulo2;
	private int puntos;
	private int taps;
	private int cuadrosExplotados;
	private int cuadrosPorExplotar;
	private int mundo;
	private Nivel nivel;
	private TipoDificultad dificultad;

	public GameResultInfo(Context ctx, Nivel nivelActual, PartidaManager pm)
	{
		this.nivel = nivelActual;

		puntos = pm.getPuntuacionAcual();

		if (puntos < nivelActual.minPuntos)
		{
			estrellas = 0;
			titulo1 = ctx.getString(R.string.msg_failed);

			// With a non-zero tapsIA the subtitle quotes it; e.g. tapsIA 12 gives the failed-IA
			// text, then " 12 ", then the taps word.
			if (nivel.tapsIA == 0)
				titulo2 = ctx.getString(R.string.msg_sub_failed);
			else
				titulo2 = ctx.getString(R.string.msg_sub_failed_IA) + " " + nivel.tapsIA + " " + ctx.getString(R.string.taps);
		}
		else if (puntos == nivelActual.minPuntos && nivel.tapsIA == 0)
		{
			// Reached only when the score equals minPuntos exactly and the level has no tapsIA
			// value.
			estrellas = 1;
			titulo1 = ctx.getString(R.string.msg_passed);
			titulo2 = ctx.getString(R.string.msg_sub_passed);
		}
		else if (puntos > nivelActual.minPuntos && puntos < nivelActual.maxPuntos)
		{
			estrellas = 2;
			titulo1 = ctx.getString(R.string.msg_great);
			titulo2 = ctx.getString(R.string.msg_sub_great);
		}
		else
		{
			// Catches scores at or above maxPuntos, and also an exact minPuntos score when tapsIA
			// is non-zero.
			estrellas = 3;
			titulo1 = ctx.getString(R.string.msg_perfect);
			titulo2 = ctx.getString(R.string.msg_sub_perfect);
		}

		cuadrosExplotados = puntos;
		// Treats each point as one exploded cell; e.g. a 6 by 5 board with 22 points leaves 8
		// cells.
		cuadrosPorExplotar = nivelActual.alto * nivelActual.ancho - puntos;
		mundo = nivelActual.mundo;
		dificultad = nivelActual.dificultad;
		taps = pm.getNumeroJudadas();
	}

	public String getTitulo1()
	{
		return titulo1;
	}

	public String getTitulo2()
	{
		return titulo2;
	}

	public boolean resultadoMejorado()
	{
		// True when either the score or the star count beats the level's stored values, so a lower
		// score with more stars still counts as improved.
		return puntos>nivel.puntuacion || estrellas>nivel.estrellas;
	}
	
	public int getEstrellas()
	{
		return estrellas;
	}

	public int getPuntos()
	{
		return puntos;
	}
	
	public int getTaps()
	{
		return taps;
	}

	public int getCuadrosExplotados()
	{
		return cuadrosExplotados;
	}

	public int getCuadrosPorExplotar()
	{
		return cuadrosPorExplotar;
	}

	public int getMundo()
	{
		return mundo;
	}

	public int getNivel()
	{
		return nivel.nivel;
	}

	public TipoDificultad getDificultad()
	{
		return dificultad;
	}
}
