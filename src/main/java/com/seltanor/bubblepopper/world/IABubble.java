package com.seltanor.bubblepopper.world;

import com.seltanor.bubblepopper.world.panel.Cuadro;
import com.seltanor.bubblepopper.world.panel.TipoDificultad;
import com.seltanor.bubblepopper.world.panel.TipoFicha;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/*
 * Genera niveles validos para bubblePopper
 */
public class IABubble
{
	/**
	 * Number of random games played for each certification or search.
	 */
	private int iterJugadas;

	public IABubble(int iterJugadas)
	{
		if (iterJugadas<=0)
			throw new IllegalArgumentException("Iter no puede ser 0 o negativo");

		this.iterJugadas=iterJugadas;
	}
	
	
	// Genera un nivel aleatorio y lo devuelve solo si la IA aleatoria lo resuelve
	// entre el minimo y el maximo porcentaje de partidas indicado; si no, devuelve null
	public Nivel generaNivelValido(int mundo,int alto,int ancho,TipoDificultad dif,float minRateOfSolution, float maxRateOfSolution)
	{
		Nivel nTest =Nivel.loadFromRandom(ancho, alto, dif);
		
		if (juegaNivelParaCertificar(nTest,minRateOfSolution,maxRateOfSolution))
		{
			// A certified level demands clearing the whole board: both minPuntos and maxPuntos
			// equal alto*ancho.
			nTest.maxPuntos=nTest.alto*nTest.ancho;
			nTest.minPuntos=nTest.maxPuntos;
			nTest.mundo=mundo;
		}
		else
			nTest=null;
		
				
		return nTest;
	}

	// devuelve un indice relativo al tailmanager, no las jugadas reales desde inicio
	public List<Integer> getIndexJugadaFromTail(PartidaManager pm,int index)
	{
		// Index 0 is the most recently pushed move.
		return pm.get(pm.size()-1-index).jugada.getTablero();
	}
	
	
	// juego un nivel para certificar que se puede resolver
	private boolean juegaNivelParaCertificar(Nivel nivelAJugar,float minRateOfSolution, float maxRateOfSolution)
	{
		// The rates are percentages. With 200 games, min 10 and max 50, between 20 and 100 fully
		// cleared games are needed.
		float minCertificados=minRateOfSolution*iterJugadas/100;
		float maxCertificados=maxRateOfSolution*iterJugadas/100;
		
		// valores iniciales
		PartidaManager pm = new PartidaManager(nivelAJugar);
		List<Integer> puntuacionesFinales=new ArrayList<Integer>();
		BubblePanel bpTemporal = new BubblePanel(nivelAJugar.ancho,nivelAJugar.alto);
		int i=0;
		
		do
		{		
			Random r = new Random();
			int puntos=0;
			bpTemporal.reset(nivelAJugar.tablero);
							
			while(bpTemporal.existenContiguas())
			{
				List<Cuadro> lc = bpTemporal.getListaCuadros(TipoFicha.ANY);
				CuadroBubble cb;
				
				// Random picks repeat until a non-empty cell comes up.
				do
				{
					cb=(CuadroBubble) lc.get(r.nextInt(lc.size()));
				} while (cb.valor.equals(TipoFicha.VACIA));
				
				int lp = bpTemporal.explotaBubbles(cb);
				
				// A tap that explodes nothing scores 0 and is not recorded as a move.
				if (lp>0)
				{
					puntos+=lp;
					bpTemporal.comprimeColumnas();
					bpTemporal.desplazarColumnasaIzquierda();
					pm.pushJugada(Jugada.CreateJugada(bpTemporal,puntos),cb);
				}
			}			
			
			i++;
			// Stores this game's final score, then resets the manager for the next game.
			puntuacionesFinales.add( pm.getPuntuacionAcual());
			pm.reset();

			
		} while (i<iterJugadas);
		
		// contar las que han sido certificadas
		int certificado=0;
		
		// A game counts as certified only if it cleared every cell of the board.
		for(int puntuacion : puntuacionesFinales)
			if (puntuacion==nivelAJugar.alto*nivelAJugar.ancho)
				certificado++;
		
		return certificado>=minCertificados && certificado<=maxCertificados;
	}
	
	// juega un nivel perfectamente por IA random. Limitado por las opciones possibles por comprobacion
	public PartidaManager juegaNivelCertificado(Nivel nivelAJugar,int numerrorins)
	{
		PartidaManager pm = new PartidaManager(nivelAJugar);
		BubblePanel bpTemporal = new BubblePanel(nivelAJugar.ancho,nivelAJugar.alto);
		int inum=0;
		int puntuacionAConseguir=0;			// se calcula al iniciar
		boolean fallo;
		
		do
		{
			Random r = new Random();
			int puntos=0;
			bpTemporal.reset(nivelAJugar.tablero);
			
			// calculo cuales la maxima puntuacion a conseguir
			List<Cuadro> lcaux=bpTemporal.getListaCuadros(TipoFicha.VACIA);
			// The target score is the number of non-empty cells at the start.
			puntuacionAConseguir=nivelAJugar.alto*nivelAJugar.ancho-lcaux.size();
			pm.reset();
			
			while(bpTemporal.existenContiguas())
			{
				List<Cuadro> lc = bpTemporal.getListaCuadros(TipoFicha.ANY);
				CuadroBubble cb;
				
				do
				{
					cb=(CuadroBubble) lc.get(r.nextInt(lc.size()));
				} while (cb.valor.equals(TipoFicha.VACIA));
				
				// The move is recorded with a copy holding the tapped cell's position and value.
				// The copy is separate from the cell on the board.
				cb=new CuadroBubble(cb);
				
				int lp = bpTemporal.explotaBubbles(cb);
				
				if (lp>0)
				{
					puntos+=lp;
					bpTemporal.comprimeColumnas();
					bpTemporal.desplazarColumnasaIzquierda();
					pm.pushJugada(Jugada.CreateJugada(bpTemporal,puntos),cb);
				}
			}			
			inum++;
		} while ((fallo=(nivelAJugar.getTapsModoReto()>0 ? pm.getPuntuacionAcual()!=puntuacionAConseguir || pm.size()!=nivelAJugar.tapsIA-numerrorins:pm.getPuntuacionAcual()!=puntuacionAConseguir)) && inum<iterJugadas);
		
		// When no attempt succeeds, the method returns an empty manager.
		if (fallo)
			pm.reset();
		
		return pm;
	}

}
