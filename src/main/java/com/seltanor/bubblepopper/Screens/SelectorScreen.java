/*
 * A paged level picker drawn on a canvas: levels are laid out in pages of ROWS×COLS cells, which
 * the user drags sideways to change page and taps to pick a level. One of the three init methods
 * must run before touch, update, draw or setAlpha, because inicializa builds the cell rectangles,
 * paints and bitmaps they use. Touch events store the finger position and set flags, update
 * animates the page snap and finds which cell was touched, and draw renders the cells, stars,
 * locks, title and page dots. A picked level goes to the registered listener, and in RESTRINGIDO
 * mode only levels up to the reached one are passed on.
 */
package com.seltanor.bubblepopper.Screens;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.HarokoEngine.GraphUtil.HBitmap;
import com.HarokoEngine.GraphUtil.HKView;
import com.HarokoEngine.GraphUtil.HSimpleText;
import com.HarokoEngine.GraphUtil.HUiScreen;
import com.seltanor.bubblepopper.Actividades.BubbleApplication;
import com.seltanor.bubblepopper.R;
import com.seltanor.bubblepopper.world.EtapaWorldStruct;
import com.seltanor.bubblepopper.world.SelectorWorldInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectorScreen extends HUiScreen implements View.OnKeyListener {
	
	private HKView hk;
	/**
	 * ROWS*COLS fixes 30 cells per page; TAM is added to COLS in the width divisor, so each cell
	 * is metrics_width/7, and TAM_PAGER is the pager dot radius before scaling.
	 */
	private static int COLS=5,ROWS=6,TAM=2,TAM_PAGER=4;			//tamaño de las celdas y del separador
	private int ancho_elemento,margen_elementos; //tamaño de los elementos
	private int metrics_width,metrics_height;
	private int x_centrado,y_centrado;
	private int x,y;
	/**
	 * e_pag is cells per page, pags the page count, and contp the level offset of the page being
	 * drawn.
	 */
	private int e_pag,pags,contp;
	private Paint p1,p2,p3,p4,pinfo1,pinfo2;
	private List<EtapaWorldStruct> listEtapas;
	private RectF roundrect;
	private rectID rtoque;
	private rectID cuadro;
	/**
	 * alcanzado is the 1-based highest reached level; lastPulsado is the level number from the
	 * most recent tap release.
	 */
	private int alcanzado,lastPulsado;
	private int niveles;		//numero de niveles que tiene el mundo
	private HSimpleText texto,textoStars;
	private String worldName;
	private boolean toque;
	private List<rectID> lr;
	private boolean hasStars;
	private HBitmap estrellaOn,candadoOn,candadoOff;
	/**
	 * Snap animation flags; while either is set, touches are swallowed and update moves despl.
	 */
	private boolean T_izquierda,T_derecha;
	private int x_p,y_p,rad_p;
	private boolean contarpagina;
	/**
	 * Current page, 1-based.
	 */
	private int pv;
	private int velocidad;
	/**
	 * Horizontal offset of all pages in pixels: 0 on page 1 and -holder_width*(pv-1) when resting
	 * on page pv.
	 */
	private float despl;
	/**
	 * Pixels still to travel in the current snap animation.
	 */
	private int recorrido;
	private boolean tdown;
	private float T_X, T_Y;
	private float OLD_T_X;
	private int xinicio;
	private TIPOSELECTOR tipoSelector;
	private SelectorWorldInfo worldInfo=null;
	
	public interface SelectorScreenListener{
		void onSelectorScreenSelect (int level);
	}
	public enum TIPOSELECTOR {LIBRE,RESTRINGIDO};
	private SelectorScreenListener selectorlistener;
	
	
	public SelectorScreen(HKView hk, String name) {
		super(hk,name);
		this.hk=hk;
		registerOnKeyListener(this);
	}

		@Override
		public void initScreen() {
			super.initScreen();
		}
	
	/**
	 * Unlike initWorldInfoDataAdapterAndLoadWorld, this does not call load, so wInfo must already
	 * hold its data.
	 */
	public void setWorldInfo (SelectorWorldInfo wInfo){
		if (wInfo==null)
			throw new IllegalStateException("SelectorWorldInfo es null,debes precargarlo antes!!");
		worldInfo=wInfo;
		hasStars=worldInfo.hasStars();
		listEtapas=worldInfo.getEtapas();
		inicializa(worldInfo.getNombre(),
				worldInfo.getNumeroNiveles(),
				worldInfo.getAlcanzadoNivel(),
				worldInfo.getModoSeleccionLibre());
	}
	/**
	 * 
	 * @param wInfo
	 * @param nivelAlcanzable valor que se pasa a la carga del mundo
	 */
	public void initWorldInfoDataAdapterAndLoadWorld (SelectorWorldInfo wInfo, int nivelAlcanzable){
		if (wInfo==null)
			throw new IllegalStateException("SelectorWorldInfo es null!!");
		worldInfo=wInfo;
		// load must run before the getters below read levels, stages and the reached level.
		worldInfo.load(nivelAlcanzable);
		hasStars=worldInfo.hasStars();
		listEtapas=worldInfo.getEtapas();
		inicializa(worldInfo.getNombre(),
				worldInfo.getNumeroNiveles(),
				worldInfo.getAlcanzadoNivel(),
				worldInfo.getModoSeleccionLibre());
	}
	
	/**
	 * 
	 * @param nombre clave del recurso de texto con el nombre del mundo
	 */
	public void initWithoutWorldInfo (String nombre, int nlevels, int nivelAlcanzable, TIPOSELECTOR modo){
		// With worldInfo null, draw skips stars and stage names, and reloadAlcanzadoFromWorldInfo
		// does nothing.
		worldInfo=null;
		inicializa(nombre,
				nlevels,
				nivelAlcanzable,
				modo);
	}
	
	public void reloadAlcanzadoFromWorldInfo (){
		if (worldInfo!=null)
			alcanzado=worldInfo.getAlcanzadoNivel();
	}
	
	public void updateNivelAlcanzado (int nivelAlc){
		// Needs an init method to have run first, since tipoSelector is set in inicializa; in
		// LIBRE mode the call is ignored.
		if (tipoSelector.equals(TIPOSELECTOR.RESTRINGIDO))
			alcanzado=nivelAlc;
	}
	
	private void inicializa (String worldName, int niveles, int alcanzado, TIPOSELECTOR tipoSelector){
		if (hk.getRelacionAspectoPantalla().equals(HKView.PANTALLA_R_A.CUADRADA)){
			metrics_width=(int)(holder_width*0.8f);
			metrics_height=(int)(holder_height*0.95f);
		}else if (hk.getRelacionAspectoPantalla().equals(HKView.PANTALLA_R_A.CORTA)){
			metrics_width=(int)(holder_width*0.85f);
			metrics_height=(int)(holder_height*0.95f);
		}else {
			metrics_width=holder_width;
			metrics_height=holder_height;
		}
		// Snap speed per update call, so a full page snap takes about 20 calls.
		velocidad=metrics_width/20;
		// Example: metrics_width 700 gives cells of 100 and margins of 20.
		ancho_elemento=metrics_width/(TAM+COLS);
		margen_elementos=ancho_elemento/COLS;
		// Assigns e_pag (30) inside the expression; 45 levels give ceil(1.5) = 2 pages, and 0
		// levels give 0 pages.
		pags=(int) Math.ceil(((double)(niveles)/(double)(e_pag=ROWS*COLS)));
		this.niveles=niveles;
		this.tipoSelector=tipoSelector;
		this.alcanzado=alcanzado;
		this.worldName=hk.context.getString(BubbleApplication.sysResIDforString(worldName));
		// Free vertical space after the grid, then halved; with height 1000, cell 100 and margin
		// 20 the grid is 720 tall, so 280 becomes 140.
		y_centrado=holder_height-(ROWS*ancho_elemento+ROWS*margen_elementos);
		y_centrado-=(y_centrado)/2;
		x_centrado=(COLS*ancho_elemento+COLS*margen_elementos);
		// Centers the grid horizontally; adding ancho_elemento/COLS offsets the trailing margin,
		// e.g. width 700, grid 600, cell 100: (700-600+20)/2 = 60.
		x_centrado=(holder_width-x_centrado+ancho_elemento/COLS)/2;
		rad_p=(int)(TAM_PAGER*escalado);
		y_centrado-=(metrics_height/40);
		// Width of the row of pager dots, used to center that row.
		x_p=rad_p*2*pags+(pags-2)*rad_p; 				//centramos los puntitos del paginador
		x_p=(int)((holder_width/2)-x_p/2+5*escalado);
		y_p=(int)((metrics_height-rad_p*2-5*escalado)-14*rad_p);
		
		texto=new HSimpleText(null, 20, null);
		lr=new ArrayList<rectID>(COLS*ROWS);
		rtoque=new rectID(0);
		roundrect=new RectF();
		x=x_centrado; y=y_centrado;
		// Cell ids run 1..30 in row-major order and are page-relative; calculaID turns them into
		// level numbers.
		int contar=1;
		for (int i=0;i<ROWS;i++){
			for (int j=0;j<COLS;j++){
				cuadro=new rectID(x,y,x+ancho_elemento,y+ancho_elemento,contar);
				lr.add(new rectID (cuadro, cuadro.id));
				x+=ancho_elemento+margen_elementos; contar++;		
				}	
			y+=ancho_elemento+margen_elementos;
			x=x_centrado;
		}
		texto.getPaint().setTypeface(BubbleApplication.tfQuattrocentoBold);
		texto.setTextSize(ancho_elemento/4);
		texto.setColor(Color.WHITE);
		texto.getPaint().setAntiAlias(true);
		//estilo para dibujar celdas
		p1=new Paint();
		p1.setColor(Color.WHITE);
		p1.setStyle(Paint.Style.STROKE);
		p1.setStrokeWidth(8); p1.setAntiAlias(true);
		p2=new Paint(); p2.setColor(Color.LTGRAY);
		p2.setStyle(Paint.Style.STROKE); p2.setStrokeWidth(3);
		p3=new Paint(); p3.setColor(Color.argb(100, 64, 58, 46));
		p3.setStyle(Paint.Style.FILL);	p3.setAntiAlias(true);
		p4=new Paint(); p4.setColor(Color.WHITE);
		p4.setStyle(Paint.Style.STROKE); p4.setStrokeWidth(3);
		pinfo1=new Paint(); pinfo1.setTypeface(BubbleApplication.tfQuattrocentoRegular); pinfo1.setColor(Color.LTGRAY);
		pinfo1.setStyle(Paint.Style.FILL); pinfo1.setTextSize(ancho_elemento/3); pinfo1.setAntiAlias(true);
		pinfo2=new Paint(); pinfo2.setTypeface(BubbleApplication.tfQuattrocentoBold); pinfo2.setColor(Color.WHITE);
		pinfo2.setStyle(Paint.Style.FILL); pinfo2.setTextSize(ancho_elemento/3); pinfo2.setAntiAlias(true);
		//pagina inicial segun el nivel alcanzado
		pv=(alcanzado-1)/e_pag;
		despl=-1*((holder_width)*pv);
		pv++;
		
		//reinicio variables de desplazamiento
		T_derecha=false;
		T_izquierda=false;
		
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// A sample size of 1 decodes the drawables at full resolution.
		opt.inSampleSize=1;
		//estrellas
		estrellaOn= new HBitmap(res,R.drawable.star,opt,null);
		estrellaOn.setAlto(0.46f*ancho_elemento);
		estrellaOn.setAncho(0.46f*ancho_elemento);
		candadoOn=new HBitmap(res,R.drawable.lockon,opt,null);
		candadoOn.setAlto(0.50f*ancho_elemento);
		candadoOn.setAncho(0.50f*ancho_elemento);
		candadoOff=new HBitmap(res,R.drawable.lockoff,opt,null);
		candadoOff.setAlto(0.50f*ancho_elemento);
		candadoOff.setAncho(0.50f*ancho_elemento);
		textoStars=new HSimpleText(BubbleApplication.tfQuattrocentoBold, ancho_elemento/4, null);
		textoStars.setColor(Color.WHITE);
		textoStars.getPaint().setFakeBoldText(true);
		
	}
	
	public void setSelectorScreenListener (SelectorScreenListener listener){
		selectorlistener=listener;
	}
	
	//calula relacion de ids lineal con ids por paginas
	private int calculaID(int id){
		// Example: pv 2, id 5 gives 60-30+5 = level 35.
		return (e_pag*pv)-e_pag+id;
	}
	
	public void setColorBadge (int color){
		p3.setColor(color);
	}
	
	@Override
	public boolean updateTouchEvents(MotionEvent event) {
		super.updateTouchEvents(event);
		// The state stays 1 during a touch and returns to 0 when a snap ends or a level is
		// selected; draw shows the stage name only at 0.
		setHObjectState(1);
		T_X = event.getX();
		T_Y = event.getY();
		if( T_derecha || T_izquierda){
			tdown=false;
			return true;
		}
		// Touches in the top band or the bottom band are turned into an UP, which ends any drag.
		if (T_Y<(getposY()+ancho_elemento) || (T_Y>getSuelo()-ancho_elemento)) event.setAction(MotionEvent.ACTION_UP);
		// Only the first pointer drives the selector.
		if (event.getActionIndex()>0) return false;
		int action=event.getAction();
		switch(action){
		case MotionEvent.ACTION_DOWN: tdown=true;
		toque=true;
		xinicio=(int) T_X; break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP: tdown=false;
		// Clears the coordinates but keeps the id that update stored for the touched cell.
		rtoque.setEmpty();
		if (toque){
			toque=false;
			int nivelS=calculaID(rtoque.id);
			lastPulsado=nivelS;
			// The level is passed on only if a listener exists and the level is unlocked, or the
			// mode is LIBRE.
			if (selectorlistener!=null && rtoque.id>=0 &&
					(((nivelS<=alcanzado) && tipoSelector.equals(TIPOSELECTOR.RESTRINGIDO)) || tipoSelector.equals(TIPOSELECTOR.LIBRE))){
				rtoque.id=-1; //damos un margen para no acceder de nuevo al mismo sitio
				setHObjectState(0);
				selectorlistener.onSelectorScreenSelect(nivelS);
			}
			return true;}
			// Not a tap: a positive vel means the finger moved left, which asks for the next page
			// once the drag exceeds a quarter of the width.
			int vel=(int) (xinicio-T_X);
			if(vel>=0){
				if (Math.abs(vel)>holder_width/4 && pv<pags){
					// Distance to the next page's resting offset: width 800, pv 1, despl -250
					// gives 800-250 = 550 pixels still to travel left.
					recorrido=(holder_width*pv)-((int)Math.abs(despl));
					recorrido=Math.abs(recorrido);
					T_derecha=false; T_izquierda=true;
					contarpagina=true;
				}else{
					// Too short or already on the last page: snap back right to the current page's
					// offset.
					recorrido=(holder_width*(pv-1))-((int)Math.abs(despl));
					recorrido=Math.abs(recorrido);
					T_derecha=true; T_izquierda=false;
					contarpagina=false;
				}
			} else if(vel<0){
				// A rightward drag past a quarter width, and not on page 1, goes to the previous
				// page.
				if (Math.abs(vel)>holder_width/4 && pv>1){
					recorrido=(holder_width*(pv-1))-((int)Math.abs(despl));
					// Example: width 800, pv 2, despl -550: 800-550 = 250, then |800-250| = 550
					// pixels to travel right.
					recorrido=Math.abs(holder_width-recorrido);
					T_izquierda=false; T_derecha=true;
					contarpagina=true;
				}else{
					// Too short or already on page 1: snap back left to the current page.
					recorrido=(holder_width*(pv-1))-((int)Math.abs(despl));
					recorrido=Math.abs(recorrido);
					T_izquierda=true; T_derecha=false;
					contarpagina=false;
				}
			}
			break;
			case MotionEvent.ACTION_MOVE:
				if (tdown==true && event.getActionIndex()<=1){
					float des=OLD_T_X-T_X;
					// Moves of 4 pixels or less are ignored; a larger move drags the pages and
					// cancels the pending tap.
					if (Math.abs(des)>4) {despl-=(int) des; toque=false;}
					OLD_T_X=T_X;
				}
				return true;
			}
			// Reached after DOWN, so the first MOVE delta is measured from the touch-down point.
			OLD_T_X=T_X;
		return true;
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if (T_derecha){
			if (recorrido<=0) {
				// The page number changes only when the swipe passed the threshold, not on a
				// snap-back.
				if (contarpagina) pv--;
				T_izquierda=T_derecha=false;
				// recorrido is zero or negative here, so adding it removes the overshoot:
				// recorrido 30 and velocidad 40 give +40, then -10, for a net move of exactly 30.
				despl+=recorrido; recorrido=0;
				toque=false;
				setHObjectState(0);
			} else {despl+=velocidad; recorrido-=velocidad; }
		} else if (T_izquierda){
			if (recorrido<=0) {
				if (contarpagina) pv++;
				T_izquierda=T_derecha=false;
				despl-=recorrido; recorrido=0;
				toque=false;
				setHObjectState(0);
			} else {despl-=velocidad; recorrido-=velocidad; }		
		}
		//calculo que rect ha sido tocado
		if (toque && !T_derecha && !T_izquierda){
			boolean ok=false, libre=false;
			for (int i=0;ok==false && i<lr.size();i++){
				rectID rid=lr.get(i);
				if (calculaID(rid.id)<=niveles) libre=true; else libre=false;
				if (rid.contains((int) T_X, (int) T_Y) && libre){
					rtoque.set(rid); rtoque.id=rid.id; ok=true;
				}
			}
			// A touch that lands on no usable cell cancels the tap, so no highlight is drawn and
			// release selects nothing.
			if (libre==false || ok==false) toque=false;
			
		}
	}

	@Override
	public void draw(Canvas c) {
		super.draw(c);
		int xaux;
		int contar=0;
		// Highlight behind the pressed cell.
		if (toque) c.drawCircle(rtoque.left+ancho_elemento*0.5f, rtoque.top+ancho_elemento*0.5f, ancho_elemento*0.5f, p3);
		for (int i=0;i<pags;i++){
			x=(int) (x_centrado+(holder_width*i)+despl); 			//se mueve en un desplazamiento horizontal
			y=y_centrado;
			contp=i*e_pag;
			// Only pages with 0-based index pv-2 to pv are drawn, i.e. the previous, current and
			// next page; pv 2 draws indices 0 to 2.
			if ((i<=pv && i+2>=pv)){
				contar=1;
				for (int j=0;j<ROWS;j++){
					for (int k=0;k<COLS;k++){
						// Cells past the last level are left empty.
						if (contp+contar<=niveles){
							//marco el nivel alcanzado o el ultimo pulsado
							if (contp+contar==alcanzado || 
									(contp+contar==lastPulsado && lastPulsado<alcanzado)) 
								c.drawCircle(x+ancho_elemento*0.5f, y+ancho_elemento*0.5f, ancho_elemento*0.22f, p3);					
							//dibujo las estrellas obtenidas
							if (worldInfo!=null){
								if (hasStars && (tipoSelector.equals(TIPOSELECTOR.LIBRE) || contp+contar<=alcanzado)
										){
										// The level list is 0-based, so level n reads index n-1.
										int estrellas=worldInfo.getLniveles().get(contp+contar-1).estrellas;
										if (estrellas>0){
											float ycentradoestrellas=y+ancho_elemento*0.5f-estrellaOn.getAlto()*0.48f;
											estrellaOn.setposXY(x+ancho_elemento*0.5f-estrellaOn.getAncho()*0.5f, ycentradoestrellas);
											textoStars.text(""+estrellas);
											textoStars.setposXY(estrellaOn.getCenterX()-textoStars.getAncho()*0.5f-3, estrellaOn.getCenterY()-textoStars.getAlto()*0.5f+5);
											estrellaOn.draw(c);
											textoStars.draw(c);
										}
								}
							}
							//candado abierto en las celdas accesibles
							if ((contp+contar<alcanzado && !hasStars) || (contp+contar==alcanzado)){
								candadoOff.setposXY(x+ancho_elemento*0.5f-candadoOn.getAncho()*0.5f, y+ancho_elemento/2-candadoOff.getAncho()*0.5f+5);
								candadoOff.draw(c);
							}
							//candado cerrado en las celdas bloqueadas
							if (tipoSelector.equals(TIPOSELECTOR.RESTRINGIDO)){
								if ((contp+contar>alcanzado)){
									candadoOn.setposXY(x+ancho_elemento*0.5f-candadoOn.getAncho()*0.5f, y+ancho_elemento/2-candadoOn.getAncho()*0.5f+5);
									candadoOn.draw(c);
								}
							}
							texto.text(String.valueOf(contp+contar));
							texto.setposXY(x+ancho_elemento/15, y+ancho_elemento/11);
							texto.draw(c);
							x+=ancho_elemento+margen_elementos;
							contar++;
						} 	
					}
					y+=ancho_elemento+margen_elementos;
					x=(int) (x_centrado+(holder_width*i)+despl);
					// getEtapaName returns an empty string when no stage is mapped to page pv.
					if (worldInfo!=null && getHObjectState()==0)
						c.drawText(getEtapaName(pv), x, holder_height/12, pinfo2);
				}
			}
		}
		c.drawText(worldName +" - "+niveles+" "+hk.context.getString(R.string.levels), x_centrado, holder_height/25, pinfo1);
		// x_p is advanced for each dot and restored afterwards, so the next frame starts from the
		// same origin.
		xaux=x_p;
		for (int i=0;i<pags;i++){
			Paint p;
			// The current page's dot is an outline in p2; the others are filled with p3.
			if ((pv-1)==i) p=p2; else p=p3;
			c.drawCircle(x_p, y_p, rad_p, p);
			x_p+=rad_p*2+5*escalado;
		}
		x_p=xaux;
		
	}
	
	/**
	 * Returns the first stage whose pagina equals the 1-based page number.
	 */
	private String getEtapaName(int pag){
		for (EtapaWorldStruct etapa:listEtapas){
			if (etapa.pagina==pag){
				return hk.context.getString(BubbleApplication.sysResIDforString(etapa.nombre));
			}
		}
		return "";
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		
		// On release of the back key, plays sound 3 and fades the screen out; every key event is
		// reported as consumed.
		if (event.getAction()==KeyEvent.ACTION_UP){
			if (keyCode==KeyEvent.KEYCODE_BACK){ 
				BubbleApplication.sndManager.playSound(3);
				this.fadeOut(255, 0, 0.1f, 1);
			}
		}
		return true;
		
	}
	
	@Override
	public void setAlpha (int alpha){
		// Pushes the alpha to every paint, text and bitmap so the fade covers the whole screen; an
		// init method must have run first.
		super.setAlpha(alpha);
		texto.setAlpha(alpha); textoStars.setAlpha(alpha);
		p1.setAlpha(alpha); p2.setAlpha(alpha); p3.setAlpha(alpha); p4.setAlpha(alpha);
		pinfo1.setAlpha(alpha); pinfo2.setAlpha(alpha);
		estrellaOn.setAlpha(alpha);
		candadoOn.setAlpha(alpha); candadoOff.setAlpha(alpha);
	}
	
	//estructura extendida que guarda el identificador de rectangulo
	private class rectID extends RectF{
		protected int id;
		public rectID(RectF r, int id) {
			super(r);
			this.id=id;
		}
		public rectID(int id) {
			super();
			this.id=id;
		}
		public rectID(float left, float top, float right, float bottom, int id) {
			super(left, top, right, bottom);
			this.id=id;
		}
	}
	
}
