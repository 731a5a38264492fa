/*
 * Sets up shared app state once, when the process starts: preferences, typefaces, a database
 * copied from the packaged assets on first run, per-world selector data read through the SQL
 * helper, sound effects and two looping music players. Everything is published in static fields,
 * so the static helpers below depend on onCreate having run first. startMusicaorNot decides which
 * of the background and game players runs for a screen, and the stop/resume helpers use whichever
 * player is currently stored. sysResIDforString turns fixed English titles into string resource
 * ids.
 */
package com.seltanor.bubblepopper.Actividades;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.HarokoEngine.Sound.SoundManager;
import com.HarokoEngine.Util.HKLog;
import com.seltanor.bubblepopper.R;
import com.seltanor.bubblepopper.world.HelperSQL;
import com.seltanor.bubblepopper.world.SelectorWorldInfo;
import com.seltanor.bubblepopper.world.WorldStruct;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class BubbleApplication extends Application {
	
	//LOG ACTIVATION
	private boolean LOGENABLED = false;
	
	//DATABASE
	private static final String DBNAME = "bubblepop";
	/**
	 * Directory that holds the database file: the parent of the platform's database path for
	 * DBNAME.
	 */
	private String RUTABASEDATOS ;
	
	//MEDIA PLAYER
	public static MediaPlayer mediaPlayerFondo;
	/**
	 * Game-screen player; setMusicaJuego releases and replaces it, so callers must read the field
	 * again rather than keep a reference.
	 */
	public static MediaPlayer mediaPlayerJuego;
	
	public static HelperSQL sqlHelper;
	public static Vibrator vibrator;
	
	public static Context ctx;
	public static SoundManager sndManager;
	
	/**
	 * Index 0 holds world 1, matching the 1-based world numbers used by onCreate and nivelValido.
	 */
	public static List<SelectorWorldInfo> lworldInfo;
	public static SharedPreferences prefs;
	
	public static Typeface tfMontserrat;
	public static Typeface tfQuattrocentoBold;
	public static Typeface tfQuattrocentoRegular;
	public static Typeface tfLuckiestGuy;
	
	public static String USERFILESPATH;
	
	//PREFERENCIAS
	public static final String KEYPREF_SELECCION = "seleccion";
	/**
	 * Read everywhere with a default of true, so music stays on until this preference is stored as
	 * false.
	 */
	public static final String KEYPREF_MUSICA = "musica";
	public static final String KEYPREF_MORE = "more";
	public static final String KEYPREF_PUNTUAR = "puntuar";
	public static final String KEYPREF_AP = "ap";
	
	
	
	@Override
	public void onCreate() {
		
		super.onCreate();
		ctx = getApplicationContext();
		prefs = this.getSharedPreferences("com.seltanor.bubblepopper_preferences", Context.MODE_PRIVATE);
		tfMontserrat = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");	
		tfQuattrocentoBold = Typeface.createFromAsset(getAssets(), "QuattrocentoSans-Bold.ttf");
		tfQuattrocentoRegular = Typeface.createFromAsset(getAssets(), "QuattrocentoSans-Regular.ttf");
		tfLuckiestGuy = Typeface.createFromAsset(getAssets(), "LuckiestGuy.ttf");
		lworldInfo = new ArrayList<SelectorWorldInfo>();
		//CONEXION BASE DATOS	
		
	    RUTABASEDATOS = getApplicationContext().getDatabasePath(DBNAME).getParent() ;
	    USERFILESPATH = getApplicationContext().getFilesDir().getPath();
	    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	    
	    // The copy runs before the helper is constructed, so the asset database is already in
	    // place under DBNAME when the helper is given that name.
	    moveDB(RUTABASEDATOS);		
		sqlHelper = new HelperSQL(getApplicationContext(), DBNAME, null, 1); 
		
		List<WorldStruct> llstWorldsStruct = sqlHelper.getWorldsStruct();
		// One entry is loaded for each world struct, by 1-based number; with 3 structs, worlds 1,
		// 2 and 3 land at indices 0, 1 and 2.
		for (int i=1;i<=llstWorldsStruct.size();i++)			
		{
			SelectorWorldInfo sdwInfo = new SelectorWorldInfo(sqlHelper);
			sdwInfo.load(i);
			lworldInfo.add(sdwInfo);			
		}
		
	    //AUDIO
	    sndManager= new SoundManager();
		sndManager.initSounds(getApplicationContext());
		sndManager.addSound(0, R.raw.water);
		sndManager.addSound(1, R.raw.bad);
		sndManager.addSound(2, R.raw.good);
		sndManager.addSound(3, R.raw.transition);
		// Sound effects follow the separate "sonido" preference, not the music preference.
		sndManager.enableSound(getResSoundConfigEnabled());
		
		//inicio HK ENGINE LOG
		HKLog.logEnabled = LOGENABLED;
		
		
		mediaPlayerFondo = MediaPlayer.create(this, R.raw.home_base_groove);
		mediaPlayerFondo.setScreenOnWhilePlaying(true);
		mediaPlayerFondo.setLooping(true);
		// Stopping right after create leaves the player in the stopped state, which is why
		// resumeFondo calls prepare before start.
		mediaPlayerFondo.stop();
		
		setMusicaJuego(1);

		
	}
	
	
	
	/**
	 * Stops and releases any existing game player before creating the new one, so at most one game
	 * player is held at a time; it is left stopped, like the background player.
	 */
	public static void setMusicaJuego(int world)
	{
		if (mediaPlayerJuego !=  null)
		{
			mediaPlayerJuego.stop();				
			mediaPlayerJuego.release();
			mediaPlayerJuego = null;				
		}
		
		mediaPlayerJuego = MediaPlayer.create(ctx, R.raw.vivacity);
		mediaPlayerJuego.setScreenOnWhilePlaying(true);
		mediaPlayerJuego.setLooping(true);
		mediaPlayerJuego.stop();
	}
	
	
	/**
	 * With music enabled, "juego" stops the background track and resumes the game track, any other
	 * non-null screen name does the reverse, and null changes nothing; with music disabled both
	 * players are stopped whatever the screen.
	 */
	public static void startMusicaorNot(String pantalla)
	{
		 if ((prefs.getBoolean(KEYPREF_MUSICA, true))){
			 if (pantalla != null)
			 {
				 if (pantalla.equals("juego"))
				 {					 
					 stopFondo();
					 resumeJuego();					 
				 }else
				 {
					 stopJuego();
					 resumeFondo();
				 }
			 }
		 }else
		 {
			 //STOP
			 stopFondo();
			 stopJuego();
		 }
	}
	
	public static void stopFondo()
	{
		mediaPlayerFondo.stop();
	}
	
	public static void stopJuego()
	{
		mediaPlayerJuego.stop();
	}
	
	/**
	 * Returns early when music is off or the track is already playing; otherwise prepares again,
	 * since a stopped player must be prepared before start. Failures are only printed, leaving the
	 * track silent.
	 */
	public static void resumeFondo()
	{
		if (!(prefs.getBoolean(KEYPREF_MUSICA, true))) return;
		
		if (mediaPlayerFondo.isPlaying()) return;
		
		
		try {
			mediaPlayerFondo.prepare();
			mediaPlayerFondo.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Same steps as resumeFondo, applied to the game player.
	 */
	public static void resumeJuego()
	{
		if (!(prefs.getBoolean(KEYPREF_MUSICA, true))) return;
		
		if (mediaPlayerJuego.isPlaying()) return;
		
		try {
			mediaPlayerJuego.prepare();
			mediaPlayerJuego.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Both fields are null afterwards; setMusicaJuego can create a new game player, but the
	 * background player is created only in onCreate.
	 */
	public static void releaseMusica()
	{
		mediaPlayerJuego.release();
		mediaPlayerFondo.release();
		mediaPlayerJuego = null;
		mediaPlayerFondo = null;
	}
	
	
	/**
	 * Copies the packaged database only when no file exists at the target path, so an existing
	 * database is never overwritten on later starts.
	 */
	private void moveDB(String pathDB)
	{
		String pathCompleto = pathDB + "/" + DBNAME;
		
		File path = new File(pathCompleto);
		if (!path.exists())
		{
			try {
				InputStream in = getAssets().open(DBNAME);
				
				File bd = new File(pathDB);
				// mkdir creates only the last directory level, so the parent of pathDB must
				// already exist.
				if (!bd.exists()) bd.mkdir();
				
				OutputStream out = new FileOutputStream(pathCompleto);	
				
				// Copiar bytes en bloques de 1k bytes en el ciclo
				byte[] buf = new byte[1024];
				int len;
				// Copies in 1024-byte blocks until read returns -1 at end of stream; e.g. a
				// 2500-byte asset takes blocks of 1024, 1024 and 452 bytes.
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				out.flush();
				out.close();
				// Cerrar streams
				in.close();					
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	
	
	/**
	 * World is 1-based; if world 2 has 20 levels, levels 1 to 20 are valid and 0 or 21 are not. A
	 * world outside 1 to lworldInfo.size() makes get throw instead of returning false.
	 */
	public static boolean nivelValido(int world, int level)
	{
		int totalNiveles = lworldInfo.get(world-1).getNumeroNiveles();
		return (level <= totalNiveles && level >= 1);
	}
	
	/**
	 * Matching is exact, including spacing and the dash character, and any title not listed falls
	 * back to R.string.w1; a null title throws when the switch evaluates it.
	 */
	public static int sysResIDforString(String cadena)
	{
		int res = R.string.w1;
		
		switch (cadena) {
			case "World 1 - Classic mode (Easy)":
				res = R.string.w1;
				break;
			case "World 2 - Classic mode (Medium)":
				res = R.string.w2;
				break ;		
			case "World 3 - Classic mode (Difficult)":
				res = R.string.w3;
				break;
			case "6x7 – 3 colors":
				res = R.string.cat_w1_67_1;
				break;
			case "6x7 – 4 colors":
				res = R.string.cat_w1_67_2;
				break;
			case "6x7 – 5 colors":
				res = R.string.cat_w1_67_3;
				break;	
			case "7x8 – 3 colors":
				res = R.string.cat_w1_78_1;
				break;	
			case "7x8 – 4 colors":
				res = R.string.cat_w1_78_2;
				break;
			case "7x8 – 5 colors":
				res = R.string.cat_w1_78_3;
				break;	
			case "8x9 – 3 colors":
				res = R.string.cat_w1_89_1;
				break;	
			case "8x9 – 4 colors":
				res = R.string.cat_w1_89_2;
				break;
			case "8x9 – 5 colors":
				res = R.string.cat_w1_89_3;
				break;
			case "9x10 – 3 colors":
				res = R.string.cat_w1_910_1;
				break;	
			case "9x10 – 4 colors":
				res = R.string.cat_w1_910_2;
				break;
			case "9x10 – 5 colors":
				res = R.string.cat_w1_910_3;
				break;		
			case "10x11 – 3 colors":
				res = R.string.cat_w1_1011_1;
				break;	
			case "10x11 – 4 colors":
				res = R.string.cat_w1_1011_2;
				break;
			case "10x11 – 5 colors":
				res = R.string.cat_w1_1011_3;
				break;	
			case "11x12 – 3 colors":
				res = R.string.cat_w1_1112_1;
				break;	
			case "11x12 – 4 colors":
				res = R.string.cat_w1_1112_2;
				break;
			case "11x12 – 5 colors":
				res = R.string.cat_w1_1112_3;
				break;
			case "12x13 – 3 colors":
				res = R.string.cat_w1_1213_1;
				break;	
			case "12x13 – 4 colors":
				res = R.string.cat_w1_1213_2;
				break;
			case "12x13 – 5 colors":
				res = R.string.cat_w1_1213_3;
				break;	
			case "13x14 – 3 colors":
				res = R.string.cat_w1_1314_1;
				break;			
			case "13x14 – 4 colors":
				res = R.string.cat_w1_1314_2;
				break;
			case "13x14 – 5 colors":
				res = R.string.cat_w1_1314_3;
				break;	
			case "5x6 – 3 colors":
				res = R.string.cat_w1_56_1;
				break;	
			case "5x6 – 4 colors":
				res = R.string.cat_w1_56_2;
				break;
			case "5x6 – 5 colors":
				res = R.string.cat_w1_56_3;
				break;	
			case "Challenge Pack 1 - Easy":
				res = R.string.ch_1;
				break;	
			case "Challenge Pack 2 - Difficult":
				res = R.string.ch_2;
				break;	
			case "Challenge Pack 3 - Hard":
				res = R.string.ch_3;
				break;	
			case "5x6 ~ 7x8 Grids":
				res = R.string.d_w1;
				break;
			case "8x9 ~ 10x11 Grids":
				res = R.string.d_w2;
				break;
			case "11x12 ~ 13x14 Grids":
				res = R.string.d_w3;
				break;	
			case "6 ~ 7 Taps to Win":
				res = R.string.d_w4;
				break;	
			case "7 ~ 8 Taps to Win":
				res = R.string.d_w5;
				break;	
			case "8 ~ 11 Taps to Win":
				res = R.string.d_w6;
				break;	
			case "3 ~ 5 Colors":
				res = R.string.d_w_c;
				break;
			case "8x9 Grids":
				res = R.string.d_w_4_5_6;
				break;				
		
		}
		
		return res;
	}
	
	/**
	 * Defaults to true, so sound effects are on until the "sonido" preference is stored as false.
	 */
	public static boolean getResSoundConfigEnabled(){
		return (prefs.getBoolean("sonido", true));
	}
	
	/**
	 * Builds the share text as app name, blank line, share message, blank line, then the app's
	 * store page address. FLAG_ACTIVITY_NEW_TASK is required because ctx is the application
	 * context, not an activity, and starting an activity from it needs a new task.
	 */
	public static void compartirChooser() {
		  try {
		    StringBuilder sb = new StringBuilder();
		    sb.append(ctx.getString(R.string.app_name)).append(System.getProperty ("line.separator")).append(System.getProperty ("line.separator")).append(ctx.getString(R.string.mensaje_share)).append(System.getProperty ("line.separator")).append(System.getProperty ("line.separator")).append("https://play.google.com/store/apps/details?id=com.seltanor.bubblepopper");		    
		    Intent sendIntent = new Intent(Intent.ACTION_SEND);
		    sendIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
		    sendIntent.setType("text/plain");
		    ctx.startActivity(Intent.createChooser(sendIntent, ctx.getString(R.string.compartir)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));   	
		  } catch (Exception e) {
		    e.printStackTrace();
		  }
		}
	
	
	
	
	
}
