/*
 * Turns one taxpayer's declared fields, held in the position map of the base Calcolo, into two
 * numeric vectors and chooses the calculation modules that the base class uses. getAD returns
 * sixteen staff and share values. Most are raw D/E fields, and a few are percentage products.
 * getRegressione returns twenty cost values. Fuel can be reduced by an optional corrective,
 * several values are capped, and some are scaled by municipal or provincial differentials. Each
 * element's position is fixed by its trailing numbered comment, so inserting or reordering an
 * element moves every later variable to a different index.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SettaggiSviluppo;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliSpecificaTecnicaAggi2011;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.MetodologiaScorporaValoriNoApprox;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.SalvaCampiAggiSpecificaTecnicaAggi2010;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.CoefficienteScorporoSpecificaTecnicaAggi2011;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDiretto;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVG72B extends Calcolo
{
	public CalcoloVG72B(Hashtable posizione) throws Exception 
	{
		super(posizione);
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei() 
	{
		// Nine group labels in a fixed order; a new array is built on each call.
		return new String[] {
				"Trasporto a mezzo di impianti a fune", 
				"Trasporto pubblico di linea e noleggio con conducente",
				"Servizi di trasporto pubblico di linea erogati da imprese di grandi dimensioni",
				"Trasporto pubblico di linea in ambito urbano e/o suburbano",
				"Trasporto regolare specializzato",
				"Noleggio con conducente di autobus",
				"Trasporto pubblico di linea in ambito prevalentemente interurbano",
				"Altre attività di trasporto terrestre di passeggeri",
				"Servizi di noleggio con conducente erogati da imprese di grandi dimensioni"
		};
	}

	@Override
	public Vector<Double> getAD() throws Exception
	{
		Vector<Double> variabiliAD = new Vector<Double>();
		
		// One NumeroAddetti instance is obtained per month weighting and is reused for the staff
		// formulas below.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		
		// variabili addetti
		
		double ADD_N;
		
		// FORMULA_96 is used when isCodFisc() is true and FORMULA_97 otherwise; the first element
		// then floors the result at the month weighting, so 0.3 staff with a weighting of 0.5
		// becomes 0.5.
		if(isCodFisc())
			ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_96, getPosizione());
		else
			ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_97, getPosizione());
		
		// fine variabili addetti
		
		variabiliAD.addElement(new Double(max(ADD_N, getPonderazioneMesi())));													//  1) ADD_N
		// D01601 is treated as a percentage of D00101: 200 and 25 give 200*25/100 = 50.
		variabiliAD.addElement(new Double((getDoubleValue("D00101")*getDoubleValue("D01601"))/100d));							//  2) SFREE
		
		// Adds D01701 percent of D00101 to D01801+D01901 percent of D00301: with 100, 10, 50, 20
		// and 0 this is (1000 + 50*20)/100 = 20.
		variabiliAD.addElement(new Double((getDoubleValue("D00101")*getDoubleValue("D01701") + getDoubleValue("D00301")*(getDoubleValue("D01801")+getDoubleValue("D01901")))/100d));		//  3) SNON_SOFFR
		variabiliAD.addElement(new Double(getDoubleValue("D00501")));															//  4) ADD_00501
		variabiliAD.addElement(new Double(getDoubleValue("D00601")));															//  5) ADD_00601
		variabiliAD.addElement(new Double(getDoubleValue("D00801")));															//  6) ADD_00801
		variabiliAD.addElement(new Double(getDoubleValue("D01101")));															//  7) ADD_01101
		variabiliAD.addElement(new Double(getDoubleValue("D02801")));															//  8) ADD_02801
		variabiliAD.addElement(new Double(getDoubleValue("D03101")));															//  9) ADD_03101
		variabiliAD.addElement(new Double(getDoubleValue("D02101")));															//  10) N_SANZIONATO	
		// Floored at zero, so a sanctioned count D02101 of 5 against E00101 of 3 yields 0 rather
		// than -2.
		variabiliAD.addElement(new Double(max(getDoubleValue("E00101") - getDoubleValue("D02101"), 0)));						//  11) N_VIOLAZIONI_00 
		variabiliAD.addElement(new Double(getDoubleValue("E00301")));															//  12) ALTRE_VIOL
		variabiliAD.addElement(new Double(getDoubleValue("E00501")));															//  13) ADD_E00501
		variabiliAD.addElement(new Double(getDoubleValue("E00601")));															//  14) ADD_E00601
		variabiliAD.addElement(new Double(getDoubleValue("E00701")));															//  15) ADD_E00701
		// D00601 appears twice: raw as element 5 and here as a percentage of D00101.
		variabiliAD.addElement(new Double(getDoubleValue("D00101")*getDoubleValue("D00601")/100d));									//  16) SINSOL
		
		return variabiliAD;
	}

	@Override
	public Vector<Double> getRegressione() throws Exception 
	{
		Vector<Double> variabiliReg = new Vector<Double>();
		
		// variabili correttive
		
		 double correttivoIncrementoCostoCarb = 0d;
		 
		 // The corrective stays 0, leaving fuel unreduced, unless the "vc" setting is on and the
		 // position carries FLAG_MARCATORE_1.
		 if(SettaggiSviluppo.getEsito("vc") && posizione.containsKey("FLAG_MARCATORE_1"))	// Se il correttivo sul carburante e' attivo
		 {
			// The value is stored as a String and parsed here; a missing or non-numeric entry
			// makes the Double constructor throw.
			double X03 = new Double((String)posizione.get("CORRETTIVO_CARBUR_SN"));
			// With X03 = 1 the corrective is 0.218, so 21.8% of fuel cost is moved out of the fuel
			// variable below.
			correttivoIncrementoCostoCarb = 0.218d*X03;
		 }
		
		// fine variabili correttive
		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		
		// Both differentials are summed from their files on field B00101 and rounded to 4
		// decimals; df2ret scales SOCI_COL_RETR and df2red_p scales element 19.
		double df2ret    = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP8, "B00101", new String[]{"B00101"}, true), 4);
		double df2red_p = CalcoliUtili.roundSas8(getSommaDifferenzialiProvinciali(SystemPath.FILE_DIFFERENZIALI_PROVINCIALE_REDDITO, "B00101", new String[]{"B00101"}, false, true), 4);
		
		
		double CARB = getDoubleValue("D03601");
		
		// CARB 10000 with a corrective of 0.218 gives 7820; with no corrective the full 10000 is
		// kept.
		double QCD_CST_CARBURANTE_EURO = CARB*(1 - correttivoIncrementoCostoCarb);
		// Altri costi senza oneri di gestione e costi del personale dipendente e assimilato (EURO)
		double ALTS_CAN_OMAG_LIB_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()));
		// Costi del personale dipendente e assimilato al netto dei costi per incentivi all'esodo (EURO)
		double CE_SPS_DIP_EURO = new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));	
		double CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
		// Costo dei servizi (EURO)
		double CE_SERVIZI_EURO = new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione()));
		
		// CVPROSE_C removes all fuel cost, while CVPROSE_EURO removes only the corrective share.
		// With production costs of 5000, services of 20000 and CARB of 10000 at 0.218, this gives
		// 15000 and 22820. Both are floored at 0.
		double CVPROSE_C = max(CV_PROD_POS_EURO + CE_SERVIZI_EURO - CARB, 0);
		double AL_COSTI_SPS_EURO = new Double(ALTS_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO);
		double CVPROSE_EURO = max(CV_PROD_POS_EURO + CE_SERVIZI_EURO - CARB*correttivoIncrementoCostoCarb, 0);
		double TOT_COSTI = new Double(CVPROSE_EURO + AL_COSTI_SPS_EURO);
		// Only the FORMULA_99 term is floored at zero; the FORMULA_98 term is added as computed.
		double SOCI_COL_N = new Double(max(0,numeroAddetti.calcola(numeroAddetti.FORMULA_99, posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_98, posizione));
		
		variabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO));																						// 1) ALTS_CAN_OMAG_LIB_EURO
		variabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO));																	// 2) ALTS_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO
																										
		// The four fuel caps appear in the order 20000, 30000, 300000, 50000, not ascending; the
		// position decides which cap each index holds.
		variabiliReg.addElement(new Double(min(QCD_CST_CARBURANTE_EURO , 20000)));																		// 3) QCD_CST_CARBURANTE_EURO fino a 20000
		variabiliReg.addElement(new Double(min(QCD_CST_CARBURANTE_EURO , 30000)));																		// 4) QCD_CST_CARBURANTE_EURO fino a 30000
		variabiliReg.addElement(new Double(min(QCD_CST_CARBURANTE_EURO , 300000)));																		// 5) QCD_CST_CARBURANTE_EURO fino a 300000
		variabiliReg.addElement(new Double(min(QCD_CST_CARBURANTE_EURO , 50000)));																		// 6) QCD_CST_CARBURANTE_EURO fino a 50000
		variabiliReg.addElement(new Double(CE_SPS_DIP_EURO));																										// 7) CE_SPS_DIP_EURO 
		variabiliReg.addElement(new Double(CVPROSE_C)); 																									// 8) CVPROSE_EURO_C
		variabiliReg.addElement(new Double(CVPROSE_EURO));																									// 9) CVPROSE_EURO 
		variabiliReg.addElement(new Double(QCD_CST_CARBURANTE_EURO));																						// 10) QCD_CST_CARBURANTE_EURO
		variabiliReg.addElement(new Double(getDoubleValue("D03801")));																						// 11) D03801
		// The same sum as TOT_COSTI, squared and divided by 1e6: a total of 200000 gives 40000.
		variabiliReg.addElement(new Double((CVPROSE_EURO + AL_COSTI_SPS_EURO)*(CVPROSE_EURO + AL_COSTI_SPS_EURO)/1000000d));								// 12) TOT_COSTI_002
		variabiliReg.addElement(new Double(SOCI_COL_N*df2ret));																							// 13) SOCI_COL_RETR
		variabiliReg.addElement(new Double(TOT_COSTI));																										// 14) TOT_COSTI
		variabiliReg.addElement(new Double(CVPROSE_C + AL_COSTI_SPS_EURO));																			// 15) TOT_COSTI_C
		// TOT_COSTI is capped at 100000, 50000 and 500000 in that order.
		variabiliReg.addElement(new Double(min(TOT_COSTI, 100000)));																										// 16) TOT_COSTI fino a 100000
		variabiliReg.addElement(new Double(min(TOT_COSTI, 50000)));																										// 17) TOT_COSTI fino a 50000
		variabiliReg.addElement(new Double(min(TOT_COSTI, 500000)));																										// 18) TOT_COSTI fino a 500000
		// The provincial income differential scales the sum of D01501 and D02001, not D01501
		// alone.
		variabiliReg.addElement(new Double((getDoubleValue("D01501") + getDoubleValue("D02001"))*df2red_p));												// 19) D01501
		// Unlike the raw E fields in getAD, this sum is multiplied by the month weighting.
		variabiliReg.addElement(new Double(sommaCampi("E00101", "E00201", "E00301")*getPonderazioneMesi()));												// 20) E00101 + E00201 + E00301
		
		return variabiliReg;
	}

	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	@Override
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDiretto(this);
	}

	/**
	 * Scorporo is limited to the regression part.
	 */
	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}
	
	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		return new SalvaCampiAggiSpecificaTecnicaAggi2010();
	}

	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2011();
	}

	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
	}

	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return new MetodologiaScorporaValoriNoApprox();
	}

	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// No regression positions are listed for scorporo; callers receive null, not an empty
		// array.
		return null;
	}
}
