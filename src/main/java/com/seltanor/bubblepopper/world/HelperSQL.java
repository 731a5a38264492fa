/*
 * Reads and updates game progress kept in an SQLite database with worlds, elements, etapas and sc
 * tables, and serves it to the world selector through the SelectorDataWorldInterface methods.
 * onCreate and onUpgrade do nothing, so the tables and rows must already be in the database file
 * opened by name. Each reader builds a SQL string from its integer arguments, copies cursor
 * columns into plain holders (Nivel, WorldStruct, EtapaWorldStruct) and closes the cursor; the
 * writers run UPDATE statements directly. A level board is stored as a digit string that is
 * expanded into one integer per cell.
 */
package com.seltanor.bubblepopper.world;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seltanor.bubblepopper.world.panel.TipoDificultad;

import java.util.ArrayList;
import java.util.List;

public  class HelperSQL extends SQLiteOpenHelper implements SelectorWorldInfo.SelectorDataWorldInterface
{
	public HelperSQL(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		
	}

	// devuelve un nivel concreto del mundo, o null si no existe
	public Nivel getNivel(int mundo,int nivel)
	{
		SQLiteDatabase db = getReadableDatabase();
		String consulta = "SELECT * FROM elements WHERE mundo=" + mundo +" AND nivel="+nivel;
		
		Cursor cursor = db.rawQuery(consulta, new String[]{});
		Nivel elementNivel=null;
		
		// Only the first matching row is read; any further rows for the same mundo and nivel are
		// ignored.
		if (cursor.moveToFirst())
		{
			elementNivel = new Nivel();
			elementNivel.alto=cursor.getInt(cursor.getColumnIndex("alto"));
			elementNivel.ancho=cursor.getInt(cursor.getColumnIndex("ancho"));
			elementNivel.nivel=cursor.getInt(cursor.getColumnIndex("nivel"));
			elementNivel.mundo=cursor.getInt(cursor.getColumnIndex("mundo"));
			elementNivel.minPuntos=cursor.getInt(cursor.getColumnIndex("minPuntos"));
			elementNivel.maxPuntos=cursor.getInt(cursor.getColumnIndex("maxPuntos"));
			elementNivel.puntuacion=cursor.getInt(cursor.getColumnIndex("puntuacion"));
			elementNivel.estrellas=cursor.getInt(cursor.getColumnIndex("estrellas"));
			// The stored integer is used as an index into TipoDificultad.values(), so it must lie
			// from 0 to the number of constants minus 1, or an ArrayIndexOutOfBoundsException is
			// thrown.
			elementNivel.dificultad = TipoDificultad.values()[cursor.getInt(cursor.getColumnIndex("dificultad"))];
			elementNivel.tapsIA=cursor.getInt(cursor.getColumnIndex("tapsIA"));
			
			String nivelTemp = cursor.getString(cursor.getColumnIndex("tablero"));
			
			// The board string must have exactly alto times ancho characters; e.g. alto 6 and
			// ancho 5 need 30, otherwise the method throws instead of returning a partial level.
			if (nivelTemp.length()!=elementNivel.alto*elementNivel.ancho)
				throw new IllegalStateException("El numero de elementos del nivel no coincide con su alto y ancho");
				
			// Each character becomes one cell value, so a cell holds a single digit from 0 to 9;
			// any other character makes Integer.parseInt throw NumberFormatException.
			for (int i = 0; i < nivelTemp.length(); i++)
				elementNivel.tablero.add(Integer.parseInt(nivelTemp.charAt(i) + ""));
		}

		cursor.close();
		return elementNivel;
	}

	@Override
	public WorldStruct getWorldStruct(int mundo)
	{
		SQLiteDatabase db = getReadableDatabase();
		String consulta = "SELECT * FROM worlds WHERE world='" + mundo + "'";
		
		Cursor cursor = db.rawQuery(consulta, new String[]{});
		WorldStruct worldstruct=null;

		if (cursor.moveToFirst())
		{
			worldstruct = new WorldStruct();
			worldstruct.world=cursor.getInt(cursor.getColumnIndex("world"));
			worldstruct.nombre=cursor.getString(cursor.getColumnIndex("nombre"));
			worldstruct.idGrupo=cursor.getInt(cursor.getColumnIndex("idGrupo"));
			worldstruct.alcanzado=cursor.getInt(cursor.getColumnIndex("alcanzado"));
			// hasStars is true when the column holds 1, while seleccionLibre below is true when
			// its column holds 0.
			worldstruct.hasStars=cursor.getInt(cursor.getColumnIndex("hasstars"))==1;
			worldstruct.seleccionLibre=cursor.getInt(cursor.getColumnIndex("seleccionlibre"))==0;
			worldstruct.denominacion=cursor.getString(cursor.getColumnIndex("denominacion"));
			worldstruct.denominacion2=cursor.getString(cursor.getColumnIndex("denominacion2"));
			worldstruct.denominacion3=cursor.getString(cursor.getColumnIndex("denominacion3"));
			worldstruct.debeResolverAnterior=cursor.getInt(cursor.getColumnIndex("debeResolverAnterior"));
			// Like the difficulty, the game type is stored as an index into TipoJuego.values().
			worldstruct.tipoJuego=TipoJuego.values()[cursor.getInt(cursor.getColumnIndex("tipoJuego"))];
		}
		
		cursor.close();			
		return worldstruct;
	}
	
	public List<WorldStruct> getWorldsStruct()
	{
		SQLiteDatabase db = getReadableDatabase();
		List<WorldStruct> list = new ArrayList<WorldStruct>();
		
		Cursor cursort = db.rawQuery("SELECT count(*) FROM worlds", new String[]{});
		cursort.moveToFirst();
		int totalWorlds=cursort.getInt(0);
		
		// Worlds are fetched by number from 1 up to the row count; e.g. with 3 rows numbered 1, 2
		// and 5, world 5 is not fetched and number 3 returns null and is skipped.
		for(int i=1;i<=totalWorlds;i++)
		{
			WorldStruct lwc = getWorldStruct(i);
			if (lwc!=null)
				list.add(lwc);
		}
	
		cursort.close();			
		return list;
	}
	
	// Devuelve las paginas habilitadas para el mundo (asi como su etapa)
	@Override
	public List<EtapaWorldStruct> getEtapas(int world)
	{
		SQLiteDatabase db = getReadableDatabase();
		String consulta = "SELECT pagina,nombre FROM etapas WHERE world=" + world + " order by pagina";
		List<EtapaWorldStruct> list = new ArrayList<EtapaWorldStruct>();
		Cursor cursor = db.rawQuery(consulta, new String[]{});
		
		if (cursor.moveToFirst())
			do
			{
				EtapaWorldStruct ws = new EtapaWorldStruct();
				ws.pagina = cursor.getInt(cursor.getColumnIndex("pagina"));
				ws.nombre=cursor.getString(cursor.getColumnIndex("nombre"));
				// Inserting at index 0 reverses the ascending pagina order of the query, so the
				// list runs from the highest page down to the lowest.
				list.add(0,ws);
			} while (cursor.moveToNext());
			
		cursor.close();			
		return list;
	}
	
	
	@Override
	public List<Nivel> getNiveles(int mundo)
	{
		SQLiteDatabase db = getReadableDatabase();
		// Rows are ordered by rowid, not by the nivel column.
		String consulta = "SELECT * FROM elements WHERE mundo='" + mundo + "' order by rowid";
		List<Nivel> list = new ArrayList<Nivel>();
		Cursor cursor = db.rawQuery(consulta, new String[]{});
		
		if (cursor.moveToFirst())
		{
			do
			{
				Nivel elementNivel = new Nivel();
				elementNivel.alto=cursor.getInt(cursor.getColumnIndex("alto"));
				elementNivel.ancho=cursor.getInt(cursor.getColumnIndex("ancho"));
				elementNivel.nivel=cursor.getInt(cursor.getColumnIndex("nivel"));
				elementNivel.mundo=cursor.getInt(cursor.getColumnIndex("mundo"));
				elementNivel.minPuntos=cursor.getInt(cursor.getColumnIndex("minPuntos"));
				elementNivel.maxPuntos=cursor.getInt(cursor.getColumnIndex("maxPuntos"));
				elementNivel.puntuacion=cursor.getInt(cursor.getColumnIndex("puntuacion"));
				elementNivel.estrellas=cursor.getInt(cursor.getColumnIndex("estrellas"));
				elementNivel.dificultad = TipoDificultad.values()[cursor.getInt(cursor.getColumnIndex("dificultad"))];
				elementNivel.tapsIA=cursor.getInt(cursor.getColumnIndex("tapsIA"));
				
				String nivelTemp = cursor.getString(cursor.getColumnIndex("tablero"));
				
				// Same length check as getNivel; one bad row throws and no list is returned at
				// all.
				if (nivelTemp.length()!=elementNivel.alto*elementNivel.ancho)
					throw new IllegalStateException("El numero de elementos del nivel no coincide con su alto y ancho");
					
				for (int i = 0; i < nivelTemp.length(); i++)
					elementNivel.tablero.add(Integer.parseInt(nivelTemp.charAt(i) + ""));
				
				list.add(elementNivel);
				
			} while (cursor.moveToNext());			
		}
				
		cursor.close();			
		return list;
	}
	
	public void setResueltoNivel(int mundo, int nivel,int puntuacion,int numestrellas)
	{
		SQLiteDatabase db = getWritableDatabase();
		// Overwrites the stored score and stars with the given values without comparing them with
		// what is already there.
		db.execSQL("UPDATE elements SET puntuacion=" + puntuacion+",estrellas=" + numestrellas + " WHERE nivel='" + nivel + "' AND mundo='" + mundo + "'"); 
	}
	
	// actualizar la maxima etapa alcanzada de mi worlds
	public void setNivelAlcanzado(int world, int nivel)
	{
		SQLiteDatabase db = getWritableDatabase();
		// The given level is written as is, so a lower value replaces a higher one.
		db.execSQL("UPDATE worlds SET alcanzado='" + nivel + "' WHERE world='" + world + "'");
	}
	
	// Obtener las globos totales explotados
	public long getTotalBubblesExplotadas()
	{
		long result=0;
		SQLiteDatabase db=getReadableDatabase();
		Cursor cur=db.rawQuery("select bubbles from sc", new String[]{});
		// Only the first row of sc is read; with no row the total stays 0.
		if (cur.moveToFirst())
			result=cur.getInt(cur.getColumnIndex("bubbles"));
		
		cur.close();
		return result;
	}
	
	// sumar globos explotados
	public void addBubblesExplotadas(long explotadasToAdd)
	{
		// Reads the current total, adds to it and writes the sum back; e.g. a stored 120 plus 15
		// writes 135. The UPDATE has no WHERE, so it sets every row of sc, and with no row nothing
		// is stored.
		long bubbles=getTotalBubblesExplotadas();
		bubbles+=explotadasToAdd;
		
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("UPDATE sc SET bubbles='" + bubbles + "'");
	}

}
