/*
 * Draws a top view of a vehicle chassis with its tyre positions laid out per axle, and lets the
 * user pick a tyre by tapping it. The constructor reads a configuration code from the layout
 * attributes, and setPneuConfiguracao can replace it. Either way, setConfiguracaoPneuBasica turns
 * the code into a ConfiguracaoPosicao and an axle count. onMeasure stores the view size in
 * eixoX/eixoY, and each onDraw rebuilds the row and column coordinates, then fills the parallel
 * arrays pneus and posicoes. onTouchEvent hit-tests against those arrays, so taps only find tyres
 * after at least one draw.
 */
package br.com.selsaren.PN.componente;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.model.ConfiguracaoPosicao;
import br.com.selsaren.PN.model.Equipamento;
import br.com.selsaren.PN.model.PNCores;
import br.com.selsaren.PN.model.Posicao;
import br.com.selsaren.PN.table.TabPneuConfiguracao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChassiView extends View {
	
	
	/**
	 * Chassis half-widths as fractions of half the view width; the outer white rectangle is wider
	 * than the inner blue one, leaving a white frame.
	 */
	private static final float fatorChassiInterno = 0.20f;
	private static final float fatorChassiExterno = 0.25f;

	/**
	 * Offsets of the inner and outer tyre columns from the centre, as fractions of half the body
	 * width.
	 */
	private static final float fatorPneuInterno = 0.45f;
	private static final float fatorPneuExterno = 0.75f;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	
	/**
	 * Each layout has seven flags, one per row in eixos; a 1 marks a row that an axle may occupy,
	 * in top-to-bottom order. For example, {1,0,0,0,1,0,1} puts three axles on rows 0, 4 and 6.
	 */
	private static final int[] LAYOUT_1E_0_X_1 = {0,0,0,0,1,0,0};
	
	/**
	 * The per-axle-count defaults below are used only while selectedLayout is 0 or less.
	 */
	private int[] layout1EixosDefault = LAYOUT_1E_0_X_1; //{0,0,0,0,1,0,0};
	
	private static final int[] LAYOUT_2E_1_X_1 = {1,0,0,0,0,0,1};
	private static final int[] LAYOUT_2E_0_X_2 = {0,0,0,0,1,0,1};

	private int[] layout2EixosDefault = LAYOUT_2E_1_X_1; //{1,0,0,0,0,0,1};
	
	private static final int[] LAYOUT_3E_1_X_2 = {1,0,0,0,1,0,1};
	private static final int[] LAYOUT_3E_0_X_3 = {0,0,1,0,1,0,1};

	private int[] layout3EixosDefault = LAYOUT_3E_1_X_2; // {1,0,0,0,1,0,1};
	
	private static final int[] LAYOUT_4E_1_X_3 = {1,0,0,0,1,1,1};
	private static final int[] LAYOUT_4E_2_X_2  = {1,1,0,0,0,1,1};
	private static final int[] LAYOUT_4E_0_X_4 = {0,0,0,1,1,1,1};
	private int[] layout4EixosDefault = LAYOUT_4E_1_X_3; // {1,0,0,0,1,1,1};
	
	private static final int[] LAYOUT_5E_1_X_4 = {1,0,0,1,1,1,1};
	private static final int[] LAYOUT_5E_2_X_3 = {1,1,0,0,1,1,1};
	private int[] layout5EixosDefault = LAYOUT_5E_2_X_3; // {1,1,0,0,1,1,1};
	private final float fatorMarginLeft = 0.01f;
	private final float fatorMarginRight = 0.99f;

	private final float fatorMarginTop = 0.01f;
	private final float fatorMarginBottom = 0.99f;
	private final float rectLeft = 0.01f;
	private final float rectRight = -0.01f;
	private final float rectHeadTop = 0.01f;
	private final float rectHeadBottom = -0.90f;

	private final float rectBodyTop = 0.01f;
	private final float rectBodyBottom = -0.01f;

	private final float rectFootTop = 0.90f;
	private final float rectFootBottom = -0.01f;

	private final boolean desenhaHead = false;
	private final boolean desenhaFoot = false;

	private final float rectDesenhoLeft = 0.01f;
	private final float rectDesenhoRight = -0.01f;
	private final float rectDesenhoTop = 0.01f;
	private final float rectDesenhoBottom = -0.01f;

	
	private final float fatorHeadLeft = 0.02f;
	private final float fatorHeadRight = 0.98f;
	private final float fatorHeadTop = 0.02f;

	private final float fatorHeadBottom = 0.09000003f;

	/**
	 * Body rectangle fractions, shared by drawRectBody, defineEixos and definePosicoesPneu, so
	 * changing them moves the frame, the rows and the tyre columns together.
	 */
	private final float fatorBodyLeft = 0.02f;
	private final float fatorBodyRight = 0.98f;
	private final float fatorBodyTop = 0.02f;
	private final float fatorBodyBottom = 0.98f;

	private final float fatorFootLeft = 0.02f;
	private final float fatorFootRight = 0.98f;
	private final float fatorFootTop = 0.90999997f;
	private final float fatorFootBottom = 0.98f;

	
	private final float fatorLimiteLeft = 0.02f;
	private final float fatorLimiteRight = 0.98f;
	private final float fatorLimiteTop = 0.02f;
	private final float fatorLimiteBottom = 0.98f;


	/**
	 * Resolved in a field initializer, which runs after View's constructor, so getResources() is
	 * already usable here.
	 */
	private int COLOR_BLUE = getResources().getColor(R.color.azul_escuro);
	private int COLOR_WHITE = getResources().getColor(R.color.branco);
	
	private Drawable imgPneuDefault;
	private Drawable imgPneuSelected;
	private Drawable imgPneuGravado;
	
	/**
	 * Seven row Y coordinates, four column X coordinates and the centre X for spares; all are
	 * recomputed on every draw before drawPneus reads them.
	 */
	private float[] eixos;
	private float[] posicoesPneu;
	private float posicaoEstepe;
	
	private int[] layout; 
	/**
	 * Measured width and height in pixels, set in onMeasure; every drawing coordinate is a
	 * fraction of these.
	 */
	private int eixoX;
	private int eixoY;
	private RectF rectF;
	private Rect rect;
	/**
	 * Tyre rectangles and their positions are parallel: index i of pneus is the hit area for
	 * posicoes[i]. The capacity is 4 columns × 7 rows + 7 spares = 35.
	 */
	private RectF[] pneus;

	private Posicao[] posicoes;
	private ChassiViewActions chassiViewActions;
	
	/**
	 * Posição que foi clicada pelo Usuário
	 */
	private Posicao selectedPosicao;
	/**
	 * Layout id chosen through setSelectedLayout; 0 means no choice has been made and the default
	 * for the axle count is used.
	 */
	private int selectedLayout;
	
	/**
	 * Configuração de pneus do equipamento
	 */
	private int pneuConfiguracao;
	private Equipamento equip;
	private ConfiguracaoPosicao configuracaoPosicao;
	private int qtdEixo;
	private static final int MAX_POSICAO_PNEU = 4;
	private static final int MAX_QTD_EIXO = 7;
	private static final int MAX_QTD_ESTEPE = 7;
	
	private TabPneuConfiguracao tabPneuConfiguracao;
	/**
	 * Set only when ACTION_DOWN lands on a tyre; ACTION_UP ignores the gesture otherwise.
	 */
	private boolean onTouchEventDown = false;
	/**
	 * Both lists hold codiposi values as strings. A tyre in the first is drawn with the recorded
	 * image; in the second, its list index picks a colour.
	 */
	ArrayList<String> posiGravadaCaliMed;
	ArrayList<String> posiGravadaRodizio;
	
	/**
	 * The table must exist before setConfiguracaoPneuBasica runs at the end. chassiViewActions is
	 * still null here, so no layout options are offered until setPneuConfiguracao is called after
	 * setChassiViewActions.
	 */
	public ChassiView(Context context, AttributeSet attrs) {
		super(context, attrs);

		tabPneuConfiguracao = new TabPneuConfiguracao();
		
		rectF = new RectF();
		rect = new Rect();
		pneus = new RectF[MAX_POSICAO_PNEU * MAX_QTD_EIXO + MAX_QTD_ESTEPE];
		posicoes = new Posicao[MAX_POSICAO_PNEU * MAX_QTD_EIXO + MAX_QTD_ESTEPE];
		
		selectedPosicao = null;
		selectedLayout = 0;
		configuracaoPosicao = null;
		qtdEixo = 0;
		TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.ChassiView, 0, 0);
		
		try {
			// A missing attribute yields 0, which leaves configuracaoPosicao null and makes onDraw
			// paint nothing.
			pneuConfiguracao = attributes.getInt(0, 0);
		} finally {
			attributes.recycle();
		}
		
		imgPneuDefault = context.getResources().getDrawable(R.drawable.pneua);
    	imgPneuSelected = context.getResources().getDrawable(R.drawable.pneuv);
    	imgPneuGravado = context.getResources().getDrawable(R.drawable.pneuverde);
		setConfiguracaoPneuBasica();
    }


	//Layout
	public static final int LAYOUT_1_X_1 = 1;
	/**
	 * Layout ids offered to the listener by setConfiguracaoPneuBasica and handed back through
	 * setSelectedLayout; the numeric values do not follow the label order.
	 */
	public static final int LAYOUT_2_X_2 = 6;
	public static final int LAYOUT_0_X_2 = 2;
	public static final int LAYOUT_1_X_2 = 3;
	public static final int LAYOUT_0_X_3 = 4;
	public static final int LAYOUT_1_X_3 = 5;
	public static final int LAYOUT_0_X_4 = 7;
	public static final int LAYOUT_1_X_4 = 8;
	public static final int LAYOUT_2_X_3= 9;
	
	public static final String LAYOUT_LABEL_1_X_1 = "[ 1 x 1 ]";
	public static final String LAYOUT_LABEL_2_X_2 = "[ 2 x 2 ]";
	public static final String LAYOUT_LABEL_0_X_2 = "[ 0 x 2 ]";
	public static final String LAYOUT_LABEL_1_X_2= "[ 1 x 2 ]";
	public static final String LAYOUT_LABEL_0_X_3 = "[ 0 x 3 ]";
	public static final String LAYOUT_LABEL_1_X_3= "[ 1 x 3 ]";
	public static final String LAYOUT_LABEL_0_X_4 = "[ 0 x 4 ]";
	public static final String LAYOUT_LABEL_1_X_4 = "[ 1 x 4 ]";
	public static final String LAYOUT_LABEL_2_X_3 = "[ 2 x 3 ]";
		
    
	@Override
    protected void onDraw(Canvas canvas) {
		  super.onDraw(canvas);
		  // Draws nothing until a configuration with at least one axle has been resolved. Steps
		  // run in order because drawPneus reads the eixos and posicoesPneu arrays built just
		  // before it.
		  if (this.pneuConfiguracao > 0 && configuracaoPosicao != null && qtdEixo > 0) {
			  drawRectAreaTotal(canvas);
			  drawRectHeader(canvas);
			  drawRectBody(canvas);
			  drawRectFooter(canvas);
			  drawRectChassi(canvas);

			  defineEixos(canvas);
			  definePosicoesPneu(canvas);
			  drawPneus(canvas);
		  }
    }
    
    
    private void drawRectAreaTotal(Canvas canvas) {
		paint.setColor(COLOR_BLUE);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth((float) 1.0);
		// Paints the whole measured area as the blue background.
		rectF.set(0, 0, eixoX, eixoY);
		canvas.drawRect(rectF, paint);
    }
    
    private void drawRectHeader(Canvas canvas) {
    }
   
    private void drawRectBody(Canvas canvas) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(COLOR_WHITE);
		paint.setStrokeWidth((float) 1.0);
		// White outline of the body area, inset 2% on every side.
		rectF.set(eixoX * fatorBodyLeft, eixoY * fatorBodyTop, eixoX * fatorBodyRight, eixoY * fatorBodyBottom);
		canvas.drawRect(rectF, paint);
    }

    private void drawRectFooter(Canvas canvas) {
    }
    
    private void drawRectChassi(Canvas canvas) {
    	float centroHorizontal = eixoX / 2.0f;

    	paint.setColor(COLOR_WHITE);
    	paint.setStyle(Paint.Style.FILL);
    	paint.setStrokeWidth(10);
    	// Example: width 200 gives centre 100, outer bar 75–125 and inner bar 80–120, with the
    	// inner bar shortened to 7%–93% of the height.
    	rectF.set(centroHorizontal - (centroHorizontal * fatorChassiExterno), eixoY * fatorBodyTop, 
    			centroHorizontal + (centroHorizontal * fatorChassiExterno),eixoY * fatorBodyBottom);
    	canvas.drawRoundRect(rectF, 5, 5, paint);
    	
    	
    	paint.setColor(COLOR_BLUE);
    	paint.setStyle(Paint.Style.FILL);
    	paint.setStrokeWidth(5);
    	
    	rectF.set(centroHorizontal - (centroHorizontal * fatorChassiInterno), eixoY * 0.07f, 
   			centroHorizontal + (centroHorizontal * fatorChassiInterno),eixoY * 0.93f);
   	
    	canvas.drawRoundRect(rectF, 5, 5, paint);
    }
   
    private void defineEixos(Canvas canvas) {
		paint.setColor(COLOR_WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth((float) 3.0);

		// Rows sit at quarter steps of half the body height around its centre. Example: height 400
		// gives init 8, last 392 and diff 192. That yields rows 56, 104, 152, 200, 248, 296 and
		// 344, which are 48 apart.
		float initYEixo = eixoY * fatorBodyTop;
		float lastYEixo = eixoY * fatorBodyBottom;
		float diff =  ((lastYEixo - initYEixo) / 2.0f);
		eixos = new float[7];
		int i=0;
		
		eixos[i++] = initYEixo + diff - (diff * 0.75f);
		eixos[i++] = initYEixo + diff - (diff * 0.50f);
		eixos[i++] = initYEixo + diff - (diff * 0.25f);
		eixos[i++] = initYEixo + diff;
		eixos[i++] = initYEixo + diff + (diff * 0.25f);
		eixos[i++] = initYEixo + diff + (diff * 0.50f);
		eixos[i++] = initYEixo + diff + (diff * 0.75f);
    }
    
    private void definePosicoesPneu(Canvas canvas) {
		paint.setColor(COLOR_WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		
		// Example: width 200 gives init 4, last 196 and diff 96, so the columns are 28, 56.8,
		// 143.2 and 172, and posicaoEstepe is 100 on the centre line.
		float initXPneu = eixoX * fatorBodyLeft;
		float lastXPneu = eixoX * fatorBodyRight;
		float diff =  (lastXPneu - initXPneu) / 2.0f;

		posicoesPneu = new float[4];
		int i=0;

		posicoesPneu[i++] = initXPneu + diff - (diff * fatorPneuExterno);
		posicoesPneu[i++] = initXPneu + diff - (diff * fatorPneuInterno);
		posicoesPneu[i++] = initXPneu + diff + (diff * fatorPneuInterno);
		posicoesPneu[i++] = initXPneu + diff + (diff * fatorPneuExterno);

		posicaoEstepe = initXPneu + diff;
    	
    }
    
    private void drawPneus(Canvas canvas) {
    	float centroHorizontal = eixoX / 2.0f;
    	//tamanho do pneu: menor distância entre colunas ou entre eixos
		float diffPneu = posicoesPneu[1] - posicoesPneu[0];
		float diffLinha = eixos[1] - eixos[0];
		float pneuLarura = diffPneu > diffLinha ? diffLinha : diffPneu;

		
    	if (configuracaoPosicao == null || qtdEixo <= 0) {
    		return;
    	}
    	
    	//Se o usuário não clicou em nenhum layout usa o default
    	if (selectedLayout <= 0) {
        	if (qtdEixo == 1) {
        		layout = layout1EixosDefault;
        	}
        	else if (qtdEixo == 2) {
        		layout = layout2EixosDefault;
        	}
           	else if (qtdEixo == 3) {
           		layout = layout3EixosDefault;
        	}
           	else if (qtdEixo == 4) {
           		layout = layout4EixosDefault;
        	}
           	else if (qtdEixo == 5) {
           		layout = layout5EixosDefault;
        	}
    	}    	
    	//Usar SelectedLayout

    	else if  (qtdEixo == 1) {
		 	 layout = LAYOUT_1E_0_X_1;
    	}
		else if  (qtdEixo == 2) {
	    	if (selectedLayout == LAYOUT_0_X_2) {
	    		layout = LAYOUT_2E_0_X_2;
	    	}
	    	else {
	    		layout = LAYOUT_2E_1_X_1;
	    	}
    	}
		else if  (qtdEixo == 3) {
	    	if (selectedLayout == LAYOUT_0_X_3) {
	    		layout = LAYOUT_3E_0_X_3;
	    	}
	    	else {
	    		layout = LAYOUT_3E_1_X_2;
	    	}
    	}
		else if  (qtdEixo == 4) {
	    	if (selectedLayout == LAYOUT_0_X_4) {
	    		layout = LAYOUT_4E_0_X_4;
	    	}
	    	else if (selectedLayout == LAYOUT_2_X_2) {
	    		layout = LAYOUT_4E_2_X_2;
	    	}
	    	else {
	    		layout = LAYOUT_4E_1_X_3;
	    	}
    	}
		else if  (qtdEixo == 5) {
	    	if (selectedLayout == LAYOUT_2_X_3) {
	    		layout = LAYOUT_5E_2_X_3;
	    	}
	    	else {
	    		layout = LAYOUT_5E_1_X_4;
	    	}
		}
		
		// Cleared on every draw so taps cannot hit tyres left over from a previous configuration
		// or layout.
		Arrays.fill(pneus, null);
		Arrays.fill(posicoes, null);
		int posicaoArray = 0;
		int layoutPosicao = 0;
		int posicaoPneu = 0;
		List<Posicao> posicoesPorEixo = null;
		// Axles are numbered from 1. An axle with no positions is skipped without consuming a row.
		for (int eixoAtual = 1; eixoAtual <=qtdEixo; eixoAtual++) {
			posicoesPorEixo = configuracaoPosicao.getPosicoesEixo(eixoAtual);
			if (posicoesPorEixo.size() == 0) {
				continue;
			}
			//Procura por uma linha disponível para desenho
    		for (; posicaoArray < eixos.length &&
    				layout[posicaoArray] == 0; posicaoArray++);  		
    		if (posicaoArray >= eixos.length)
    			break;    		
    				
    		for (Posicao posicao : posicoesPorEixo) {
    			//Procura por uma coluna disponível para desenho
    			layoutPosicao = -1;
    			// The column comes from the position description, checked from the most specific
    			// code down. For example, "DE" reaches the DE test, which comes before the
    			// single-letter tests. Bare "E" maps to the inner left column and bare "D" to the
    			// inner right. A description with neither letter leaves -1, and that tyre is not
    			// drawn.
    			for (int lado = 0; lado < MAX_POSICAO_PNEU; lado++) {
        			if (posicao.getDescricao().toUpperCase().contains("EE")) {
        				layoutPosicao = 0;
            		} 
        			else if (posicao.getDescricao().toUpperCase().contains("EI")) {
        				layoutPosicao = 1;
            		}
        			else if (posicao.getDescricao().toUpperCase().contains("DI")) {
        				layoutPosicao = 2;
            		}
        			else if (posicao.getDescricao().toUpperCase().contains("DE")) {
        				layoutPosicao = 3;
            		}
        			else if (posicao.getDescricao().toUpperCase().contains("E")) {
        				layoutPosicao = 1;
            		}
        			else if (posicao.getDescricao().toUpperCase().contains("D")) {
        				layoutPosicao = 2;
            		}
    				
    				if (layoutPosicao == -1) {
    					break;
    				}
			    	
    				// Loops until lado equals the computed column, so each matched position
    				// produces exactly one tyre on the current row.
    				if(lado != layoutPosicao) {
			    		continue;
			    	}
			    	
			    	float coordenadaX = posicoesPneu[lado];
			    	float coordenadaY = eixos[posicaoArray];
			    	
	    			RectF rectPneu = new RectF(coordenadaX - (pneuLarura * 0.48f), 
	    					coordenadaY - (pneuLarura * 0.48f), 
	    					coordenadaX + (pneuLarura * 0.48f),
	    					coordenadaY + (pneuLarura * 0.48f));
	    			
	    			pneus[posicaoPneu] = rectPneu;
	    			posicoes[posicaoPneu] = posicao;
	    			paint.setStrokeWidth(5);
	    			// Axle stroke from the chassis centre out to the tyre column on this row.
	    			canvas.drawLine(centroHorizontal, eixos[posicaoArray], posicoesPneu[lado], eixos[posicaoArray], paint);
	    			posicaoPneu++;
			    	break;
    				
    			}//FINISH FOR layoutCodi
    			
    		}//FINISH FOR Posicao Lista
			//Aumentar apenas quando tiver info do Eixo
			posicaoArray++;
		}//FINISH FOR eixoAtual

		// Spares, the axle-0 positions, are drawn only for an equipment whose getEstepe() is "1".
		boolean temEstepe = equip != null && equip.getEstepe().equals("1");

		//Eixo Zero
		List<Posicao> posicoesEixoZero = configuracaoPosicao.getPosicoesEixo(0);

		if (posicoesEixoZero.size() > 0 && temEstepe) {
	    	int qtdEixoRealMinusUm = eixos.length - 1;
			// Spares stack on the centre column from the bottom row upward, one per row, stopping
			// after seven.
			posicaoArray = qtdEixoRealMinusUm; //estepes começam do último eixo
			for (Posicao posicao : posicoesEixoZero) {
				if(posicaoArray < 0 ) break;
    			
    			float coordenadaX = posicaoEstepe;
    	    	float coordenadaY = eixos[posicaoArray];
		    			
				RectF rectPneu = new RectF(coordenadaX - (pneuLarura * 0.48f), 
						coordenadaY - (pneuLarura * 0.48f), 
						coordenadaX + (pneuLarura * 0.48f),
						coordenadaY + (pneuLarura * 0.48f));
    			
				pneus[posicaoPneu] = rectPneu;
				posicoes[posicaoPneu] = posicao;
    			posicaoPneu++;
    			posicaoArray--;
			}			
		}

		paint.setColor(COLOR_WHITE); 
		paint.setStyle(Paint.Style.FILL);
		
		// Image precedence for each tyre: selected first, then recorded in posiGravadaCaliMed,
		// then rotation colour, then default.
		for(int i=0; i < pneus.length; i++) {
			if(pneus[i] == null) continue;
			rectF.set(pneus[i]);
			if (rectF == null) continue;
			rectF.round(rect);

			if(selectedPosicao != null && selectedPosicao.getCodiposi() ==  posicoes[i].getCodiposi()) {
				imgPneuSelected.setBounds(rect);
				imgPneuSelected.draw(canvas);
			}
			else if (posiGravadaCaliMed != null && posiGravadaCaliMed.contains(String.valueOf(posicoes[i].getCodiposi()))){
				imgPneuGravado.setBounds(rect);
				imgPneuGravado.draw(canvas);
			}
			else if (posiGravadaRodizio != null && posiGravadaRodizio.contains(String.valueOf(posicoes[i].getCodiposi()))){

				// The colour comes from the code's index in posiGravadaRodizio. For example, with
				// the list ["12", "7"], position 7 uses PNCores.getPnDrawableColorido(1).
				for (int j = 0; j <posiGravadaRodizio.size() ; j++) {
					if(posiGravadaRodizio.get(j).equals(String.valueOf(posicoes[i].getCodiposi()))){
						Drawable drawableColorido = this.getResources().getDrawable(PNCores.getPnDrawableColorido(j));
						drawableColorido.setBounds(rect);
						drawableColorido.draw(canvas);
					}
				}
			}
			else {
				imgPneuDefault.setBounds(rect);
				imgPneuDefault.draw(canvas);
			}
		}    	
    }
    
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // Defaults to 200×400. EXACTLY takes the parent's size, AT_MOST caps the default at it,
	    // and UNSPECIFIED keeps the default. The result feeds eixoX/eixoY for all drawing.
	    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
	    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
	    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
	    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

	    int chosenWidth = 200;
	    int chosenHeight = 400;
	    
	    if (widthMode == MeasureSpec.EXACTLY) {
	        chosenWidth = widthSize;
	    } else if (widthMode == MeasureSpec.AT_MOST) {
	        chosenWidth = Math.min(chosenWidth, widthSize);
	    }

	    if (heightMode == MeasureSpec.EXACTLY) {
	        chosenHeight = heightSize;
	    } else if (heightMode == MeasureSpec.AT_MOST) {
	        chosenHeight = Math.min(chosenHeight, heightSize);
	    }

	    eixoX = chosenWidth;
	    eixoY = chosenHeight;
	    setMeasuredDimension(chosenWidth, chosenHeight);
	}

    @Override
	public boolean onTouchEvent(MotionEvent event) {
	    // Selection needs both the press and the release to fall inside a tyre rectangle, and they
	    // may be different tyres. The tyre under the release point is the one selected.
	    int action = event.getAction();
	    int touchX = (int) event.getX();
	    int touchY = (int) event.getY();

	    switch(action){
	    case MotionEvent.ACTION_DOWN:
	    	onTouchEventDown = false;
	    	for(RectF rect : pneus) {
	    		if (rect != null && touchX >= rect.left && touchX <= rect.right &&
	    				touchY >= rect.top && touchY <= rect.bottom){
	    			onTouchEventDown = true;
	    			// Consuming ACTION_DOWN on a tyre keeps the following ACTION_UP coming to this
	    			// view. The method also returns true on every other path.
	    			return true;
	    		}
	    	}
	        break;
	    case MotionEvent.ACTION_UP:
	    	if (!onTouchEventDown) {
	    		break;
	    	}
	    	for (int i=0;i < pneus.length ; i++) {
	    		if(pneus[i] == null || 
	    			touchX < pneus[i].left || touchX > pneus[i].right ||
	    			touchY < pneus[i].top || touchY > pneus[i].bottom){
	    			continue;
	    		}

	    		onTouchEventDown = false;
	    		// The listener is notified after selectedPosicao is set, so getSelectedPosicao
	    		// already returns the new value. invalidate then redraws it with the selected
	    		// image.
	    		selectedPosicao = posicoes[i];
	    		if(chassiViewActions != null) {
	    			chassiViewActions.executeTouchEventPosition();
	    		}
                invalidate();
	    		return true;
	    	}
	        break;         
	    case MotionEvent.ACTION_CANCEL:
	        break;      
	    default:  
	    }      
	    return true;
	}
    
    private void setConfiguracaoPneuBasica() {
		// If the lookup returns null, qtdEixo keeps its previous value. Layout choices are offered
		// only when a listener is attached. Both arrays passed to configLayout are null for a
		// single axle or more than five axles.
		if (pneuConfiguracao > 0) {
			configuracaoPosicao = tabPneuConfiguracao.getConfiguracaoPosicao(pneuConfiguracao);
			if (configuracaoPosicao != null) {
				qtdEixo = configuracaoPosicao.getQtdEixo(); 
			}
			
			if (chassiViewActions != null) {
				int layoutsTmp[] = null;
				String layoutsLabelsTmp[] = null;  
				if (qtdEixo >= 2){
					if(qtdEixo == 2) {
						layoutsTmp = new int[] {LAYOUT_1_X_1, LAYOUT_0_X_2};
						layoutsLabelsTmp = new String[] {LAYOUT_LABEL_1_X_1, LAYOUT_LABEL_0_X_2};
					}
					else if(qtdEixo == 3) {
						layoutsTmp = new int[] {LAYOUT_1_X_2, LAYOUT_0_X_3};
						layoutsLabelsTmp = new String[] {LAYOUT_LABEL_1_X_2, LAYOUT_LABEL_0_X_3};
					}
					else if(qtdEixo == 4) {
						layoutsTmp = new int[] {LAYOUT_1_X_3, LAYOUT_2_X_2, LAYOUT_0_X_4};
						layoutsLabelsTmp = new String[] {LAYOUT_LABEL_1_X_3, LAYOUT_LABEL_2_X_2, LAYOUT_LABEL_0_X_4};
					}
					else if(qtdEixo == 5) {
						layoutsTmp = new int[] {LAYOUT_1_X_4, LAYOUT_2_X_3};
						layoutsLabelsTmp = new String[] {LAYOUT_LABEL_1_X_4, LAYOUT_LABEL_2_X_3};
					}
				}
				chassiViewActions.configLayout(layoutsTmp, layoutsLabelsTmp);
			}
		}
    }
    
	public void setPneuConfiguracao(Equipamento equip) {
		// The equipment's configuration code must be numeric, or Integer.parseInt throws
		// NumberFormatException before any state changes.
		this.pneuConfiguracao = Integer.parseInt(equip.getCodiconf());
		this.equip = equip;
		setConfiguracaoPneuBasica();
		invalidate();
		// Resolves the configuration, offers layout options to the listener if one is set, and
		// then schedules a redraw.
		requestLayout();
	}
	
	public Posicao getSelectedPosicao() {
		return selectedPosicao;
	}

	public void setChassiViewActions(ChassiViewActions chassiViewActions) {
		this.chassiViewActions = chassiViewActions;
	}
	
	
	
	public void setSelectedPosicao(Posicao selectedPosicao) {
		// Setting null clears the highlight; every tyre then falls back to its recorded, rotation
		// or default image.
		this.selectedPosicao = selectedPosicao;
		invalidate();
        requestLayout();
	}
	
	public void setSelectedLayout(int selectedLayout) {
		// Takes effect on the next draw, where drawPneus matches the id against the current axle
		// count.
		this.selectedLayout = selectedLayout;
		invalidate();
		requestLayout();
	}
	
	
	/**
	 * Adds the code once; duplicates are ignored and the list is created on first use. No redraw
	 * is requested, so the change appears only on the next draw.
	 */
	public void setPosicoesGravadasManuCaliMed(String posicGrv){
		if(posiGravadaCaliMed == null)
			posiGravadaCaliMed = new ArrayList<>();

		if(posiGravadaCaliMed.contains(posicGrv))
			return;
		else
			posiGravadaCaliMed.add(posicGrv);
	}

	/**
	 * Safe to call before any code was added; it does nothing while the list is null.
	 */
	public void removePosicaoGravadaCaliMed(String posicGrv){
		if(posiGravadaCaliMed != null)
			posiGravadaCaliMed.remove(posicGrv);
	}
	/**
	 * Insertion order matters here because a code's index selects its colour in drawPneus.
	 * Removing a code shifts the colours of every later entry.
	 */
	public void setPosicoesGravadasRodizio(String posicGrv){
		if(posiGravadaRodizio == null)
			posiGravadaRodizio = new ArrayList<>();

		if(posiGravadaRodizio.contains(posicGrv))
			return;
		else
			posiGravadaRodizio.add(posicGrv);
	}

	public void removePosicaoGravadaRodizio(String posicGrv){
		if(posiGravadaRodizio != null)
			posiGravadaRodizio.remove(posicGrv);
	}

}
