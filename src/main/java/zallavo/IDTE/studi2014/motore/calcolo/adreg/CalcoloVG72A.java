/*
 * Computes, for one position map, the values of getAD and getRegressione as ordered lists of
 * doubles. getRegressione also passes the territorial weighting to impostaTerrPonderata before it
 * reads entries 1 and 4 of it. It adjusts fuel costs by an optional correction and by the optional
 * NEW_CARB, MAGG_KM and FLAG_MARCATORE_1 entries. getSociCol and getClusterUG72A are extra
 * helpers. The module getters each return the same fixed choices as the other classes in this
 * package.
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

public class CalcoloVG72A extends Calcolo {

	public CalcoloVG72A(Hashtable posizione) throws Exception {
		super(posizione);
	}
	
	public String [] getDescrizioniGruppiOmogenei() {
		return new String [] {"Tassisti dotati di collegamento radio taxi",
		"Imprese di piccole dimensioni che svolgono il servizio di noleggio di autovetture con conducente",
		"Imprese di grandi dimensioni che svolgono il servizio di noleggio di autovetture con conducente",
		"Tassisti non dotati di collegamento radio taxi"};
	}

	/**
	 * Builds five values in a fixed order.
	 */
	public Vector<Double> getAD() throws Exception {
		Vector<Double> variabiliAD = new Vector<Double>();
		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());		
		
		// RADIO_SI and RADIO_NO can only be set when D00101 is 1, and then exactly one of them is
		// set, chosen by D00301. For any other D00101 value, both stay 0.
		double RADIO_SI = 0;
		double RADIO_NO = 0;
		if (getDoubleValue("D00101")==1) 
		{
	     if (getDoubleValue("D00301")==1) RADIO_SI = 1;
		 else
	     RADIO_NO = 1;	
		}
		variabiliAD.addElement(new Double(RADIO_SI));
		variabiliAD.addElement(new Double(RADIO_NO));
		variabiliAD.addElement(new Double(getDoubleValue("D00201")));
		double ADD_N;
		if (isCodFisc())
		  ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_93, getPosizione());
		else
		  ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_94, getPosizione());
				
		// The staff count comes from formula 93 or 94 depending on isCodFisc(), floored at
		// getPonderazioneMesi().
		variabiliAD.addElement(new Double(max(ADD_N, getPonderazioneMesi())));
		variabiliAD.addElement(new Double(getDoubleValue("D02301")));
		
				
		return variabiliAD;
	}
	
	public Vector<Double> getRegressione() throws Exception {
		Vector<Double> variabiliReg = new Vector<Double>();
		
		// This stays 0 unless the "vc" development setting holds and FLAG_MARCATORE_1 is present.
		// When it is nonzero, fuel amounts are multiplied by 1 minus it; for example,
		// CORRETTIVO_CARBUR_SN = 1 gives a factor of 1 - 0.191 = 0.809.
		double correttivoIncrementoCostoCarb = 0;
		if (SettaggiSviluppo.getEsito("vc") && posizione.containsKey("FLAG_MARCATORE_1")) {
			double x00301 = new Double((String)posizione.get("CORRETTIVO_CARBUR_SN"));
			correttivoIncrementoCostoCarb = 0.191*x00301;
		}
		
		double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP8, "B00101", new String[] {"B00101"}, true),4);
		
		
		double d21 = getDoubleValue("D02101");
		// The MAGG_KM key must be present here, because get(...).equals is called on it directly.
		// The value "-1" means "do not add".
		if (!posizione.get("MAGG_KM").equals("-1")){
			d21 += getDoubleValue("MAGG_KM");
		}
		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

		double VBS_EURO = new Double(max(0,CalcoliUtili.getBeniStrumentaliMobili(getPosizione())));		
		
		// TERPOND is passed to impostaTerrPonderata before entries 1 and 4 are read from it.
		double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_GENTR, new String[] {"B00101"}, true, false);
		
		impostaTerrPonderata(TERPOND);
		
		double n2 = new Double(TERPOND[1]);
		
		double n5 = new Double(TERPOND[4]);
		
		double n = new Double(getUnitaLocaliCompilate(new String[] {"B00101"}));
		
		// The comune code comes from D01501, falling back to CodiceCatastale when D01501 is null
		// or empty. It drives the territorial cluster lookups further down.
		String comune= "";
		if (getStringValue("D01501") == null || getStringValue("D01501").equals(""))
			comune = getStringValue("CodiceCatastale");
		else
			comune = getStringValue("D01501");
				
		double ALTS_CAN_OMAG_LIB_SPS_EURO = 
			new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + 
			   CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));

		double CARBURANTE = getDoubleValue("Z00201") + getDoubleValue("Z00301")
		+ getDoubleValue("Z00401") + getDoubleValue("Z00501");
		
		double metanoGplNonCorretto = getDoubleValue("Z00401") + getDoubleValue("Z00501"); 
		
		double METANO_GPL = new Double(metanoGplNonCorretto*(1.0 - correttivoIncrementoCostoCarb));

		double f15 = getDoubleValue("F01501");		
		// NEW_CARB, unless it is "-1", is spread onto METANO_GPL in proportion to METANO_GPL's
		// share of CARBURANTE. For example, 300 of 1000 with NEW_CARB = 200 gives 300 + 60 = 360,
		// and CARBURANTE becomes 1200. When both are 0, the ratio is NaN and METANO_GPL is set to
		// 1.0. F01501 is then raised to at least the new CARBURANTE.
		if (!posizione.get("NEW_CARB").equals("-1")) {
			METANO_GPL += ((METANO_GPL/CARBURANTE) * getDoubleValue("NEW_CARB"));
			if (Double.isNaN(METANO_GPL)) METANO_GPL = 1.0;
			CARBURANTE += getDoubleValue("NEW_CARB");
			f15 = max(f15, CARBURANTE);
		}
		
		// The uncorrected total is kept so that CVPROSE subtracts the fuel amount before the
		// correction factor is applied.
		double carburanteNonCorretto = CARBURANTE;
		
		CARBURANTE = new Double(CARBURANTE*(1.0 - correttivoIncrementoCostoCarb));
						
		double CVPROSE_POS_DECAR_EURO = new Double(max(CalcoliUtili.getCvDeltaArt93(getPosizione()) + f15 - carburanteNonCorretto, 0.0) +
			   CalcoliUtili.getCeServiziEuroMax(getPosizione()));
		
		double SOCI_COL_N = new Double(max(0,numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione))+
				numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione));
		
		// Half of the amount by which D02401 exceeds 17000 is removed, and the result is floored
		// at 0. For example, VBS 20000 with D02401 27000 gives 20000 - 5000 = 15000.
		double VBS_DEC_REG = new Double(max(VBS_EURO - max(getDoubleValue("D02401") - 17000 , 0) * 0.5,0.0));				
		
		double STRDE_DE_EURO_POND = new Double(Math.pow(VBS_DEC_REG,0.5) * getPonderazioneMesi());
		
		double STR_EURO_POND = new Double(Math.pow(VBS_EURO,0.5) * getPonderazioneMesi());
				
		variabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB_SPS_EURO));
		
		variabiliReg.addElement(new Double(CARBURANTE));

		variabiliReg.addElement(new Double(CVPROSE_POS_DECAR_EURO));		
		
		variabiliReg.addElement(new Double(METANO_GPL));
		
		variabiliReg.addElement(new Double(d21));
		
		variabiliReg.addElement(new Double(SOCI_COL_N*df2ret));
				
		variabiliReg.addElement(new Double(STRDE_DE_EURO_POND));
		
		double STRDE_DE_POND_LOCA_12 = 0;
		// The value is repeated only when D01201_NEW is 1 or 2; otherwise 0 is stored.
		if (getDoubleValue("D01201_NEW") == 1 || 
			getDoubleValue("D01201_NEW") == 2)
			STRDE_DE_POND_LOCA_12 = STRDE_DE_EURO_POND;
		
		variabiliReg.addElement(new Double(STRDE_DE_POND_LOCA_12));
		
		// The same cluster lookup for comune is evaluated up to three times. Cluster 2 or 5 fills
		// this slot, and cluster 3 fills the next one.
		if ((getClusterTerritoriale(SystemPath.FILE_GENTR, comune, 0) == 2) ||
			(getClusterTerritoriale(SystemPath.FILE_GENTR, comune, 0) == 5))
			variabiliReg.addElement(new Double(STRDE_DE_EURO_POND));
		else
			variabiliReg.addElement(new Double(0));

		if (getClusterTerritoriale(SystemPath.FILE_GENTR, comune, 0) == 3)
			variabiliReg.addElement(new Double(STRDE_DE_EURO_POND));
		else
			variabiliReg.addElement(new Double(0));
		
		variabiliReg.addElement(new Double(STR_EURO_POND));

		// The value is weighted by the fraction of filled units in territories 2 and 5. For
		// example, n = 4 with n2 = 1 and n5 = 1 gives half of STR_EURO_POND. With no filled units,
		// the full value is used only when n2 or n5 equals 1.
		double STR_EURO_POND_TERR25 = 0;
		if (n > 0)
			STR_EURO_POND_TERR25 = STR_EURO_POND*(n2+n5)/n;
		if (n == 0 && (n2 == 1 || n5 == 1))
			STR_EURO_POND_TERR25 = STR_EURO_POND;
		
		variabiliReg.addElement(new Double(STR_EURO_POND_TERR25));
		
		return variabiliReg;

	}
	 
	/**
	 * Each sum is divided by 100, and only the soci term has the month weighting subtracted and a
	 * floor at 0. For example, soci 150 with a weighting of 1 gives 0.5.
	 */
	protected double getSociCol() throws Exception {
				
		double sociCol = 0;
		double soci = 0;
		double associati = 0;
		double familiari = 0;
		
		double pond = getPonderazioneMesi();

		soci = getDoubleValue("A01502")+
		   	   getDoubleValue("A01602");
		associati = getDoubleValue("A01302")+
		            getDoubleValue("A01402");
		familiari = getDoubleValue("A01102")+
		   			getDoubleValue("A01202");		
		sociCol = max(0,soci/100-pond)+associati/100+familiari/100;
			
		return sociCol;
	}
	
     /**
      * Looks up the cluster for D02201 first. A result of -1 from that lookup triggers a retry
      * with CodiceCatastale, and that second result is returned as it is.
      */
     protected int getClusterUG72A() throws Exception {
		
		int cluster=-1;
		
		cluster = getClusterTerritoriale(SystemPath.FILE_GENTR, getStringValue("D02201"),0);		

		if (cluster == -1) {
			cluster = getClusterTerritoriale(SystemPath.FILE_GENTR, getStringValue("CodiceCatastale"),0);
		}

		return cluster;
	}

	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDiretto(this);
	}

	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		return new SalvaCampiAggiSpecificaTecnicaAggi2010();
	}

	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2011();
	}

	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
	}

	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return new MetodologiaScorporaValoriNoApprox();
	}

	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return null;
	}


	
}
