package com.seltanor.bubblepopper.world;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.seltanor.bubblepopper.world.panel.Cuadro;
import com.seltanor.bubblepopper.world.panel.TipoFicha;

/**
 * A board cell plus its animation state. Cloning goes through the copy constructor, so the rules
 * of that constructor apply to clones too.
 */
public class CuadroBubble extends Cuadro implements Cloneable
{

	/**
	 * Static and shared by every cell, so changing it resizes every cell drawn afterwards.
	 */
	public static float ANCHO_CUADRO = 50;
	public static float ALTO_CUADRO = 50;

	// atributos utilizados para calcular animaciones
	int pos_desplazar_x;
	int pos_desplazar_y;

	float pix_x;				// distancia en pixeles desde el inicio
	float pix_y;				// distancia en pixeles desde el inicio
	float pixTo_x;				// A donde tiene que llegar despues de desplazar o bajar 
	float pixTo_y;				// A donde tiene que llegar despues de desplazar o bajar
	float accelX;
	float accelY;
	boolean marcaSolucion;
	boolean edgeLeft;
	boolean edgeRight;
	boolean edgeTop;
	boolean edgeBottom;
	
	public CuadroBubble avanzaX()
	{
		this.x++;
		return this;
	}
	
	public CuadroBubble avanzaY()
	{
		this.y++;
		return this;
	}
	
	
	public CuadroBubble(Cuadro c)
	{
		// Throws ClassCastException unless c really is a CuadroBubble.
		this((CuadroBubble)c);
	}
	
	public CuadroBubble(CuadroBubble c)
	{
		// The copy always starts with marca 0, so it is never explotable. Every other field,
		// including marcaSolucion and the edge flags, comes from c.
		x=c.x;
		y=c.y;
		valor=c.valor;
		
		pos_desplazar_x=c.pos_desplazar_x;
		pos_desplazar_y=c.pos_desplazar_y;
		pix_x=c.pix_x;
		pix_y=c.pix_y;
		pixTo_x=c.pixTo_x;
		pixTo_y=c.pixTo_y;
		marca=0;
		transparencia=c.transparencia;
		accelX=c.accelX;
		accelY=c.accelY;
		marcaSolucion=c.marcaSolucion;
		
		edgeLeft=c.edgeLeft;
		edgeRight=c.edgeRight;
		edgeTop=c.edgeTop;
		edgeBottom=c.edgeBottom;
	}
	
	int transparencia;
	int marca;					// marcar las bolas explotables/no explotables

	/**
	 * Empties the cell as well. reset alone keeps valor and the x, y position.
	 */
	public void fullRset()
	{
		valor=TipoFicha.VACIA;
		reset();
	}
	
	@Override
	public CuadroBubble clone()
	{
		return new CuadroBubble(this);
	}

	public void reset()
	{
		pos_desplazar_x = 0;
		pos_desplazar_y = 0;

		pix_x=0;
		pix_y=0;
		pixTo_x=0;
		pixTo_y=0;
		marca = 0;
		// 255 is fully opaque, the same value the constructor sets.
		transparencia=255;
		accelX=0;
		accelY=0;
		marcaSolucion=false;
		edgeLeft=edgeRight=edgeTop=edgeBottom=false;
	}
	
	public CuadroBubble()
	{
		this(0, 0, TipoFicha.VACIA);
	}

	public CuadroBubble(int x, int y, TipoFicha valor)
	{
		super(x, y, valor);
		transparencia=255;		// inicializo la transparencia a visible por completo
	}

	public int getMarca()
	{
		return marca;
	}

	public void setMarca(int marca)
	{
		this.marca = marca;
	}
	
	public void setMarcaSolucion(boolean b)
	{
		this.marcaSolucion=b;
	}
	
	public boolean getMarcaSolucion()
	{
		return this.marcaSolucion;
	}

	// si tiene marca es una bola explotable
	public boolean estaMarcado()
	{
		return marca > 0;
	}

	// indica si se trata de una columna par/impar 
	public boolean yPar()
	{
		// Parity is read from the lowest bit.
		return (y&1)==0;
	}
	
	// indica si se trata de una fila par/impar
	public boolean xPar()
	{
		return (x&1)==0;
	}
	
	//-----------------------------------------------------------------------
	// Funciones para manejar desplazamiento de columnas o desplazamiento de 
	// fichas en columna debido a que explotan las fichas de debajo...
	//-----------------------------------------------------------------------

	public int getPos_desplazar_y()
	{
		return pos_desplazar_y;
	}

	public int getPos_desplazar_x()
	{
		return pos_desplazar_x;
	}

	public float getPix_x()
	{
		return pix_x;
	}

	public void setPix_x(float pix_x)
	{
		this.pix_x = pix_x;
	}

	public float getPix_y()
	{
		return pix_y;
	}

	public void setPix_y(float pix_y)
	{
		this.pix_y = pix_y;
	}

	public float getPixTo_x()
	{
		return pixTo_x;
	}

	public void setPixTo_x(float posTo_x)
	{
		this.pixTo_x = posTo_x;
	}

	public float getPixTo_y()
	{
		return pixTo_y;
	}

	public void setPixTo_y(float posTo_y)
	{
		this.pixTo_y = posTo_y;
	}

	public int getTransparencia()
	{
		return transparencia;
	}

	public void setTransparencia(int transparencia)
	{
		this.transparencia = transparencia;
	}

	public boolean debeDesplazar()
	{
		// Only positive pending offsets count. Zero or negative means there is nothing to move.
		return pos_desplazar_x>0 || pos_desplazar_y>0;
	}
	
	public boolean estaDesplazandoenX()
	{
		// X moves toward smaller pixel values and Y toward larger ones. The move ends once pix
		// reaches pixTo.
		return pix_x > pixTo_x;
	}
	
	public boolean estaDesplazandoenY()
	{
		return pix_y < pixTo_y;
	}

	public void incAccelX(float accel)
	{
		accelX+=accel;
	}
	
	public void incAccelY(float accel)
	{
		accelY+=accel;
	}
	
	public float getAccelX()
	{
		return accelX;
	}

	public void setAccelX(float accelX)
	{
		this.accelX = accelX;
	}

	public float getAccelY()
	{
		return accelY;
	}

	public void setAccelY(float accelY)
	{
		this.accelY = accelY;
	}

	public float getAncho(){
		return ANCHO_CUADRO;
	}
	
	public float getAlto(){
		return ALTO_CUADRO;
	}
	
	public void draw(float pixIni_x, float pixIni_y, Canvas canvas, Paint paint, int espacioV)
	{
		// si la bola es vacia es que no tiene que dibujarse, aqui se le deja salir
		if (valor.equals(TipoFicha.VACIA))
			return;

		// The alpha of the shared Paint is saved so it can be restored at the end. The colour is
		// built with that alpha.
		int alpha=paint.getAlpha();
		switch (valor)
		{
			case VACIA:
				// en principio no se debe "dibujar" las vacias
				break;
			case ROJO:
				paint.setColor(Color.argb(alpha, 255, 0, 0));
				break;
			case VERDE:
				paint.setColor(Color.argb(alpha, 0, 255, 0));
				break;
			case MARRON:
				paint.setColor(Color.argb(alpha, 139, 69, 19));
				break;
			case AZUL:
				paint.setColor(Color.argb(alpha, 0, 0, 255));
				break;
			case PURPURA:
				paint.setColor(Color.argb(alpha, 255, 0, 255));
				break;
		}
			
		// cambio la transparencia de la ficha en cuanto se manipule
		if (marca > 0)
		{
			paint.setAlpha(transparencia);
		}
		
		// The size comes from the static ANCHO_CUADRO and ALTO_CUADRO, not from the instance.
		float right=pixIni_x + ANCHO_CUADRO;
		float bottom=pixIni_y + ALTO_CUADRO;
		
		canvas.drawRect(pixIni_x, pixIni_y, right, bottom, paint);
		
		paint.setAlpha(alpha);
	}

	
	public boolean isEdgeLeft()
	{
		return edgeLeft;
	}

	public boolean isEdgeRight()
	{
		return edgeRight;
	}

	public boolean isEdgeTop()
	{
		return edgeTop;
	}

	public boolean isEdgeBottom()
	{
		return edgeBottom;
	}
}
