/*
 * Computes valoreCalcolato as a stock figure gm times 365 divided by a production-cost figure,
 * using one formula selected by name and invoked reflectively in the constructor. The RF formulas
 * compute valoreRF and read its threshold from the metadata. They build a ControlloAddizionaleRF
 * and a ControlloCalcoloIndiceDuScorteConRF from these for StimaIndiceCoerenzaSvc, then set the
 * calculability flag. The RF fields are state written by the formula and read later through
 * getValoreRF, getSogliaRF and isRFCalcolabile. The formulas without RF use the default controller
 * with both flags true.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF_WM04U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.GiacenzaMediaDelMagazzino;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RF;

import java.lang.reflect.Method;
import java.util.Map;

public class DuScorte  extends Indice {
	
	public static final String CODICE_INDICE = "KC004";
	public static final String DESCRIZIONE_DEFAULT = "Durata delle scorte";
	public static final String METADATA_DUSCORTE_CONDIZIONE_RF_PRESENZA = "metadata.ico.condizionerf.presenza";
	public static final String METADATA_DUSCORTE_CONDIZIONE_RF_COEFFICIENTE = "metadata.ico.condizionerf.coefficiente";

	/**
	 * valoreRF and sogliaRF stay 0 unless an RF formula runs; valoreRF is reset to 0 when it came
	 * out NaN or infinite.
	 */
	private double valoreRF;
	private double sogliaRF;
	/**
	 * 1 when valoreRF came out NaN or infinite; 0 otherwise, and also when no RF formula ran.
	 */
	private int valoreRFcalcolabile;

	//il metodo formulaCO viene invocato per riflessione
	public DuScorte(
			Calcolo calcolo,
			String formulaCO,
			String descrizione,
			Ventilatore ventilatore,
			Map<String, String> mappaMetaDati) throws Exception {
		
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		@SuppressWarnings("rawtypes")
		Class c = Class.forName(this.getClass().toString().substring(6));
		@SuppressWarnings("unchecked")
		Method m = c.getDeclaredMethod(formulaCO);
		m.invoke(this);			
	}
	

	private void formula8() throws Exception {

		String presenzaRF = mappaMetaDati.get(METADATA_DUSCORTE_CONDIZIONE_RF_PRESENZA);
		double cvProd = CalcoliUtili.getCvProdDeltaArt93(	calcolo.getPosizione());
		// The two ultra figures are averaged and the result is added to getGm.
		double gm = CalcoliUtili.getGm(calcolo.getPosizione())
				  + ( ( CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())  
						 + CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()) ) / 2 );

		// A gm of 10000 and a cvProd of 73000 give 50; a cvProd of 0 yields Infinity, or NaN when
		// gm is also 0.
		valoreCalcolato = (gm*365) / cvProd;

		//inserimento condizione RF
		if ( presenzaRF != null && presenzaRF.equals("true")) {

			// Must run before the controller is built, because valoreRF and sogliaRF are copied
			// into ControlloAddizionaleRF as primitive values; impostaFlagCalcolabilitaValoreRF
			// runs only after the analysis, so the controller gets the raw RF and not the reset 0.
			impostaValoreESogliaRF();
			//costruziuone controllo addizioanle RF
			ControlloAddizionaleRF controlloRF =
					new ControlloAddizionaleRF(
							valoreRF,
							sogliaRF,
							ControlloAddizionale.OPERATORE_MATEMATICO.MAGGIORE,
							ControlloCalcoloIndiceCoerenzaConControlloAddizionale.LIVELLO_ALGORITMO.STIMA_COERENZA);
			// The last argument false means a value above max counts as incoherent only when
			// valoreRF exceeds sogliaRF, which a NaN RF never does; a value below min is flagged
			// regardless of RF.
			ControlloCalcoloIndiceDuScorteConRF controlloIndice = 
					new ControlloCalcoloIndiceDuScorteConRF(true, true,  controlloRF,false );  
			//analisi
			new StimaIndiceCoerenzaSvc().analizza(this,controlloIndice);	

			//calcolo del flag RFCALCOLABILE
			impostaFlagCalcolabilitaValoreRF();
		}
		else {
			new StimaIndiceCoerenzaSvc().analizza(
					this,new ControlloCalcoloIndiceCoerenzaDefault(true,true));
		}			
	}


	private void formula10() throws Exception {
		
		String presenzaRF = mappaMetaDati.get(METADATA_DUSCORTE_CONDIZIONE_RF_PRESENZA);
		double cvProd = CalcoliUtili.getCvProdDeltaArt93(calcolo.getPosizione());
		double gm = CalcoliUtili.getGm(calcolo.getPosizione())
				  + ((  CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())
                      + CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()) ) / 2);

		valoreCalcolato = (gm*365) / cvProd;

		//inserimento condizione RF
		if ( presenzaRF != null && presenzaRF.equals("true")) {

			impostaValoreESogliaRF();
			//costruziuone controllo addizioanle RF
			ControlloAddizionaleRF controlloRF =
					new ControlloAddizionaleRF(
							valoreRF,
							sogliaRF,
							ControlloAddizionale.OPERATORE_MATEMATICO.MAGGIORE,
							ControlloCalcoloIndiceCoerenzaConControlloAddizionale.LIVELLO_ALGORITMO.STIMA_COERENZA);
			// Differs from formula8 only here: true also lets a NaN or infinite RF satisfy the
			// condition, so a value above max is flagged even then.
			ControlloCalcoloIndiceDuScorteConRF controlloIndice = 
					new ControlloCalcoloIndiceDuScorteConRF(true, true,  controlloRF,true );  
			//analisi
			new StimaIndiceCoerenzaSvc().analizza(this,controlloIndice);	

			//calcolo del flag RFCALCOLABILE
			impostaFlagCalcolabilitaValoreRF();
		}
		else {
			new StimaIndiceCoerenzaSvc().analizza(
					this,new ControlloCalcoloIndiceCoerenzaDefault(true,true));
		}			
	}
	

	/**
	 * Applies the RF condition unconditionally, so the metadata must mark RF as present or
	 * impostaValoreESogliaRF2013 throws; RF, gm and the cost come from their own calculator
	 * classes rather than CalcoliUtili.
	 */
	private void formula2013_1() throws Exception {
		CVPROD cvProd = new CVPROD(calcolo.getPosizione());
		double cvProdEuro = cvProd.getCVPROD_EURO();

		GiacenzaMediaDelMagazzino giacenzaMediaDelMagazzino =  new GiacenzaMediaDelMagazzino(calcolo.getPosizione());
		double gm =  giacenzaMediaDelMagazzino.getGiacenzaMediaDelMagazzino();
		
		//salvataggio dei valori RF e sogliaRF per classe DuScorte     
		impostaValoreESogliaRF2013();

		valoreCalcolato = (gm * 365) / cvProdEuro;

		ControlloAddizionaleRF controlloRF = 
				new ControlloAddizionaleRF(
						valoreRF,
						sogliaRF,
						ControlloAddizionale.OPERATORE_MATEMATICO.MAGGIORE,
						ControlloCalcoloIndiceCoerenzaConControlloAddizionale.LIVELLO_ALGORITMO.STIMA_COERENZA);	

		ControlloCalcoloIndiceDuScorteConRF controlloIndice = new ControlloCalcoloIndiceDuScorteConRF(true, true, controlloRF, true);
		new StimaIndiceCoerenzaSvc().analizza(this,controlloIndice);

		//calcolo del flag RFCALCOLABILE 
		impostaFlagCalcolabilitaValoreRF();
	}

	private void formula2013_2() throws Exception {
		
		CVPROD cvProd = new CVPROD(calcolo.getPosizione());
		double cvProdEuro = cvProd.getCVPROD_EURO();

		GiacenzaMediaDelMagazzino giacenzaMediaDelMagazzino = 
				new GiacenzaMediaDelMagazzino(calcolo.getPosizione());
		double gm =  giacenzaMediaDelMagazzino.getGiacenzaMediaDelMagazzino();
		
		valoreCalcolato = (gm * 365) / cvProdEuro;
		
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(true,true));
	}

	/**
	 * Same as formula2013_2 except that the cost figure comes from CalcoliQuadroF_WM04U.
	 */
	private void formulaWM04U() throws Exception {

		CalcoliQuadroF_WM04U calcoliQuadroF_WM04U = new CalcoliQuadroF_WM04U(calcolo.getPosizione());
		double cvProdEuro = calcoliQuadroF_WM04U.getCVPROD_F_EURO();

		GiacenzaMediaDelMagazzino giacenzaMediaDelMagazzino = 
				new GiacenzaMediaDelMagazzino(calcolo.getPosizione());
		double gm =  giacenzaMediaDelMagazzino.getGiacenzaMediaDelMagazzino();
		
		valoreCalcolato = (gm * 365) / cvProdEuro;
		
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(true,true));
	}
	
	
	//valori RF formattati (larghezza 11, 2 decimali)
	public String getValoreRF() {
		return  MetodiUtili.trasformaComeDaSpecifica(11, valoreRF, 2);
	}

	public String getSogliaRF() {
		return MetodiUtili.trasformaComeDaSpecifica(11, sogliaRF, 2);
	}

	/**
	 * Returns the flag set by impostaFlagCalcolabilitaValoreRF, where 1 means the RF was NaN or
	 * infinite.
	 */
	public int isRFCalcolabile() {
		return valoreRFcalcolabile;
	}

	private void impostaValoreESogliaRF() throws Exception { 
		// RF is the sum of the two stock figures over revenue: (20000 + 5000) / 100000 = 0.25;
		// zero revenue yields Infinity or NaN, which impostaFlagCalcolabilitaValoreRF handles
		// later.
		valoreRF = 
			( CalcoliUtili.getRimanenzeNonUltra(calcolo.getPosizione())
			+ CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()) )
				/ CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione());

		String codiceStudio = calcolo.getCodiceStudio();
		String presenzaRF = mappaMetaDati.get(METADATA_DUSCORTE_CONDIZIONE_RF_PRESENZA);
		// formula8 and formula10 check presence before calling, so the throw below is not reached
		// from them.
		if ( presenzaRF != null && presenzaRF.equals("true") ) {
			String szSogliaRF = mappaMetaDati.get(METADATA_DUSCORTE_CONDIZIONE_RF_COEFFICIENTE);
			// A missing coefficient makes parseDouble throw NullPointerException, and a malformed
			// one NumberFormatException.
			sogliaRF = Double.parseDouble(szSogliaRF);
		}
		else
			throw new Exception("Il codice studio "+codiceStudio+ " non prevede il valore e la soglia "
					+"RF (cfr. mappattura formule di coerenza)");
	}
	

	/**
	 * Same contract as impostaValoreESogliaRF, but RF comes from the RF class; here the presence
	 * check is the only guard, because formula2013_1 calls this unconditionally.
	 */
	private void impostaValoreESogliaRF2013() throws Exception {

		RF rf = new RF(calcolo.getPosizione());
		valoreRF = rf.getRF();
		
		String codiceStudio = calcolo.getCodiceStudio();
		String presenzaRF = mappaMetaDati.get(METADATA_DUSCORTE_CONDIZIONE_RF_PRESENZA);
		
		if ( presenzaRF != null && presenzaRF.equals("true") )  {
			String szSogliaRF = mappaMetaDati.get(METADATA_DUSCORTE_CONDIZIONE_RF_COEFFICIENTE);
			sogliaRF = Double.parseDouble(szSogliaRF);
		}
		else
			throw new Exception("Il codice studio "+codiceStudio+ " non prevede il valore e la soglia "
					+ "RF (cfr. mappattura formule di coerenza)");
	}
	
	private void impostaFlagCalcolabilitaValoreRF() { 
		// Replaces an unusable RF with 0 so that getValoreRF formats a number, and records the
		// replacement in the flag.
		if ((Double.isNaN(valoreRF)) || ( Double.isInfinite(valoreRF))) {
			valoreRF = 0;
			valoreRFcalcolabile = 1;
		} 
		else 
			valoreRFcalcolabile = 0; 
	}
	
	@Override
	public String getCodiceIndice() {
		return CODICE_INDICE;
	}
	
	@Override
	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
	
}
