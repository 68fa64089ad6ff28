/*
 * Builds the input variables for an estimate from a position, a Hashtable of declared fields held
 * by the base class Calcolo. getAD returns fourteen discriminant-analysis variables and
 * getRegressione returns nineteen regression variables. Both read or derive each value from the
 * position through base-class helpers, CalcoliUtili and NumeroAddetti. The remaining methods
 * supply ten group descriptions and choose which module implementation the base class uses for
 * discriminant scoring, matrix and ventile loading, and the aggi separation steps.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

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

public class CalcoloVM20U extends Calcolo
{

	/**
	 * The position table goes straight to Calcolo; this class sets no field of its own here.
	 */
	public CalcoloVM20U(Hashtable posizione) throws Exception
	{
		super(posizione);
	}

	// Calcolo delle variabili dell'analisi discriminante
	public Vector<Double> getAD()throws Exception
	{
		// Fourteen values in a fixed order: three unit-level totals, then eleven D fields, two of
		// which are sums of several fields.
		Vector<Double> variabiliAD = new Vector<Double>();

		double numAdd = 0;
		// Counts the local units whose B00101 is filled in; this count decides whether the first
		// three elements get real values.
		double n = this.getUnitaLocaliCompilate( new String[]{"B00101"});

		double pond = this.getPonderazioneMesi();
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);

		double NUM_ADD = 0;
		// FORMULA_121 is used when isCodFisc is true and FORMULA_122 otherwise; both use the month
		// weighting passed to getInstance.
		if (this.isCodFisc())
			NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_121,posizione);
		else
			NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_122,posizione);

		// Floors the staff count at the month weighting: with pond 0.5 and a computed 0.2, the
		// value becomes 0.5.
		NUM_ADD = max(pond, NUM_ADD);
		
		// The staff count and the B00501 and B00601 unit sums are kept only for more than one
		// unit. With zero or one unit, all three are written as 0, so the vector length stays
		// fourteen.
		if (n > 1)
			variabiliAD.addElement(new Double(NUM_ADD));
		else
			variabiliAD.addElement(new Double(0));

		if (n > 1)
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
		else
			variabiliAD.addElement(new Double(0));

		if (n > 1)
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));
		else
			variabiliAD.addElement(new Double(0));

		variabiliAD.addElement(new Double(getDoubleValue("D00701")));
		// The two extra D00701 fields are added together into one element, separate from D00701
		// itself.
		variabiliAD.addElement(new Double(getDoubleValue("D00701_new")
				+ getDoubleValue("D00701_new1")));
		variabiliAD.addElement(new Double(getDoubleValue("D00901")));
		variabiliAD.addElement(new Double(getDoubleValue("D01201")));
		variabiliAD.addElement(new Double(getDoubleValue("D01301")));
		variabiliAD.addElement(new Double(getDoubleValue("D01301_new")
				+ getDoubleValue("D01301_new1")
				+ getDoubleValue("D01301_new2")));
		variabiliAD.addElement(new Double(getDoubleValue("D01501")));
		variabiliAD.addElement(new Double(getDoubleValue("D01601")));
		variabiliAD.addElement(new Double(getDoubleValue("D01701")));
		variabiliAD.addElement(new Double(getDoubleValue("D03001")));
		variabiliAD.addElement(new Double(getDoubleValue("D03501")));

		return variabiliAD;
	}

	// Calcolo delle variabili di regressione
	public Vector<Double> getRegressione()throws Exception
	{
		Vector<Double> variabiliReg = new Vector<Double>();
		// The returned value is discarded here; the later lines that need the weighting call
		// getPonderazioneMesi again.
		this.getPonderazioneMesi();

		double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_COMTR, new String[]{"B00101"}, false, false);
		this.impostaTerrPonderata(TERPOND);

		// Six territorial values are read, so the array from getClustersTerritoriali must hold at
		// least six entries.
		double n1 = TERPOND[0];
		double n2 = TERPOND[1];
		double n3 = TERPOND[2];
		double n4 = TERPOND[3];
		double n5 = TERPOND[4];
		double n6 = TERPOND[5];

		// Sum of three CalcoliUtili amounts; the first two are also fetched separately below, as
		// their own elements and as TOTSER_CAN_OMAG_LIB_EURO.
		double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) 
									+ CalcoliUtili.getCeServiziEuro(getPosizione()) 
									+ CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));

		double CE_SPS_DIP_EURO = CalcoliUtili.getCeSpsDipEuroAbbattimento(this.posizione);
		double CVPROD_POS_EURO = 0;
				
		// A KNNUCV of "-1" makes the value come from getCvProdCondDeltaArt93, and any other value
		// is read as a number. The null test keeps equalsIgnoreCase from running on an absent key.
		if(posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
			CVPROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
		else
			CVPROD_POS_EURO = new Double( getDoubleValue("KNNUCV"));
		
		String[] campiObbligatori= new String[]{"B00101"};
		double nunUnitaCompilate = this.getUnitaLocaliCompilate(campiObbligatori);
		
		double cvprodn = CVPROD_POS_EURO*(n1+n4)/(nunUnitaCompilate);
		double VBS_EURO = new Double(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()));
		double ALTS_CAN_OMAG_LIB_EURO = CalcoliUtili.getAltsCanOmagLibEuro(getPosizione());
		double CE_SERVIZI_EURO = CalcoliUtili.getCeServiziEuro(getPosizione());
		
		double TOTSER_CAN_OMAG_LIB_EURO = ALTS_CAN_OMAG_LIB_EURO + CE_SERVIZI_EURO;
		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.getPonderazioneMesi());
		// FORMULA_92 is floored at zero before FORMULA_91 is added, so results of -1 and 2 give 2.
		double SOCI_COL_N = new Double(max(0,numeroAddetti.calcola(numeroAddetti.FORMULA_92,posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_91,posizione));
			
		double n = this.getUnitaLocaliCompilate( new String[]{"B00101"});
		// Sum of municipal differentials over the units with B00101, rounded to four decimals; it
		// scales SOCI_COL_N further down.
		double df2ret = CalcoliUtili.roundSas8(this.getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2, "B00101", new String[]{"B00101"},true),4);
		// This divides by the sum of B00501 over the units, or by 1 when that sum is zero, and the
		// result passes into the element that multiplies CVPROD_POS_EURO by df2afve.
		double df2afve = CalcoliUtili.roundSas8(this.getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI,"B00101", new String[]{"B00101"},"B00501")/(this.getSommaUnitaLocali("B00501") == 0 ? 1 : this.getSommaUnitaLocali("B00501")),4);

		// Nineteen elements are appended in a fixed order; adding or removing one shifts the index
		// of every later element.
		variabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO));
		variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
		variabiliReg.addElement(new Double(CE_SERVIZI_EURO));
				variabiliReg.addElement(new Double(CE_SPS_DIP_EURO));
		// Seven capped copies of CVPROD_POS_EURO, whose caps are not in ascending order. With
		// 30000, they are 10000, 30000, 15000, 20000, 30000, 30000 and 30000.
		variabiliReg.addElement(new Double(min(CVPROD_POS_EURO, 10000)));
		variabiliReg.addElement(new Double(min(CVPROD_POS_EURO, 145000)));
		variabiliReg.addElement(new Double(min(CVPROD_POS_EURO, 15000)));
		variabiliReg.addElement(new Double(min(CVPROD_POS_EURO, 20000)));
		variabiliReg.addElement(new Double(min(CVPROD_POS_EURO, 35000)));
		variabiliReg.addElement(new Double(min(CVPROD_POS_EURO, 40000)));
		variabiliReg.addElement(new Double(min(CVPROD_POS_EURO, 70000)));
		variabiliReg.addElement((new Double(CVPROD_POS_EURO)*df2afve));
		variabiliReg.addElement(new Double(CVPROD_POS_EURO));
		// Scales CVPROD_POS_EURO by a territorial share of the unit count: 40000 with n1+n4 = 2
		// and n = 4 gives 20000. The next line does the same with n3, n5 and n6.
		variabiliReg.addElement(new Double(CVPROD_POS_EURO * ((n1 + n4)/ n)));
		variabiliReg.addElement(new Double(CVPROD_POS_EURO * ((n3 + n5+ n6)/ (n))));
		variabiliReg.addElement(new Double(SOCI_COL_N)*df2ret);
				variabiliReg.addElement(new Double(TOTSER_CAN_OMAG_LIB_EURO));
		// Square root of VBS_EURO capped at 152000, times the month weighting: 200000 is capped to
		// 152000, whose root is about 389.9, and a weighting of 1 leaves that unchanged.
		variabiliReg.addElement(new Double(Math.pow(min(VBS_EURO, 152000),0.5)*this.getPonderazioneMesi()));
		variabiliReg.addElement(new Double(VBS_EURO*this.getPonderazioneMesi()));
				
		return variabiliReg;
	}

	// Descrizioni dei gruppi omogenei
	public String[] getDescrizioniGruppiOmogenei()
	{
		// A new array of ten descriptions is built on each call, so a caller that changes it does
		// not affect later calls.
		String[] descrizioniGruppiOmogenei = new String[] {
				"Cartolerie con offerta prevalente di forniture per ufficio",

				"Cartolibrerie",

				"Cartolerie organizzate in franchising/affiliate con offerta prevalente di forniture per ufficio",

				"Cartolerie con assortim. generalm. diversif. che si approvv. principalm. tramite gruppi di acquisto, unioni volontarie e da consorzi, cooperative, affiliante e franchisor",

				"Imprese che operano con pi\u00f9 cartolerie con assortimento generalmente diversificato",

				"Cartolerie con assortimento generalmente ampio",

				"Cartolerie con offerta estesa a testi scolastici",

				"Cartolerie con assortimento generalmente diversificato",

				"Cartolerie con offerta estesa ad articoli da regalo, gadget, poster, cartoline, album per foto, giochi da tavolo",
				
				"Imprese organizzate in franchising/affiliate con assortimento generalmente diversificato" };

		return descrizioniGruppiOmogenei;
	}
	
	public CalcoloDiscriminante getModuloCalcoloDiscriminante()
	{
		// This factory and those below return a new instance on every call; the ones given this
		// receive a reference back to this calculation.
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}
	
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione()
	{
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}
	
	public CaricatoreVentili getModuloCaricatoreVentili()
	{
		return new CaricatoreVentiliDiretto(this);
	}
	
	protected TipologiaScorporo getTipologiaScorporo()
	{
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}
	
	protected ISalvaCampiAggi getModuloSalvaCampiAggi()
	{
		return new SalvaCampiAggiSpecificaTecnicaAggi2010();
	}

	protected IAggiCalcolabili getModuloAggiCalcolabili()
	{
		return new AggiCalcolabiliSpecificaTecnicaAggi2011();
	}
	
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo()
	{
		return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
	}
	
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori()
	{
		return new MetodologiaScorporaValoriNoApprox();
	}

	/**
	 * Returns null, not an empty array.
	 */
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return null;
	}
}
