/*
 * Builds the inputs and module choices that the Calcolo superclass uses for the UM87U model, all
 * read from one declaration held in posizione. getAD turns the declaration into a fixed-order
 * vector of discriminant variables: a weighted staff count, two local-unit sums, then one total
 * per selected product code. getRegressione builds a second fixed-order vector of cost,
 * production-value, territorial and revenue variables. getDescrizioniGruppiOmogenei labels 21
 * homogeneous groups. The remaining overrides pick the loaders, the Fisher discriminant and the
 * scorporo strategy, coefficient, value method and saving step. In both vectors a value is known
 * only by its position, so any added or removed element shifts every later one.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliSpecificaTecnicaAggi2012;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.MetodologiaScorporaValoriNoApprox;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.SalvaCampiAggiSpecificaTecnicaAggi2012;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.CoefficienteScorporoSpecificaTecnicaAggi2012;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDirettoDoppio;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.TOTSER_CAN_OMAG_LIB;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Each instance works on a single declaration, the posizione table passed to the superclass
 * constructor.
 */
public class CalcoloUM87U extends Calcolo {

	/**
	 * Product-code totals for the UM87U code set. getAD rebuilds this on every call before any
	 * sommaSetMerc call reads it; the field is null until getAD first runs.
	 */
	Hashtable tipoAttivitaHT;

    /**
     * Only forwards posizione; the methods below read declaration fields through inherited helpers
     * or directly from it.
     */
    public CalcoloUM87U(Hashtable posizione) throws Exception {
        super(posizione);
    }

	/**
	 * Returns 64 Double values in a fixed order: ADD_N, the B00401 and B00301 local-unit sums,
	 * then 61 single-code product totals with codes rising from 1 to 305. Many codes in that span
	 * have no slot, so a slot's index and its code differ, and inserting or removing one call
	 * shifts every later slot.
	 */
	public Vector getAD() throws Exception {
		Vector variabiliAD = new Vector();

	    // Has to come first because every sommaSetMerc call below reads this table.
	    tipoAttivitaHT = sommaVarCode("UM87U");
		NumeroAddettiA12 numeroAddetti = new NumeroAddettiA12(posizione);

		// Month weighting factor; getRegressione fetches it again for its weighted variables.
		double POND = getPonderazioneMesi();
		// The staff count depends on both the month weighting and the isCodFisc result.
		double ADD_N = numeroAddetti.getADD_N(POND, isCodFisc());
		double app = 0;

		//valori A&D
		double W_ALIMENTARI = sommaSetMerc(tipoAttivitaHT, 298, 301) +
								   sommaSetMerc(tipoAttivitaHT, 304, 304);
		double W_CASA_ARREDO = sommaSetMerc(tipoAttivitaHT, 57, 57) +
									sommaSetMerc(tipoAttivitaHT, 63, 65) +
									sommaSetMerc(tipoAttivitaHT, 68, 68) +
									sommaSetMerc(tipoAttivitaHT, 78, 81);

		// Slots 0 to 2 come ahead of the product codes, so the first code total lands in slot 3.
		variabiliAD.addElement(new Double( ADD_N ));
		variabiliAD.addElement(new Double( getSommaUnitaLocali("B00401") ));
		variabiliAD.addElement(new Double( getSommaUnitaLocali("B00301") ));

		// Equal lower and upper bounds select a single code here and in each call below; app only
		// carries each total to addElement.
		app = sommaSetMerc(tipoAttivitaHT, 1, 1);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 2, 2);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 4, 4);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 5, 5);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 6, 6);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 7, 7);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 9, 9);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 10, 10);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 11, 11);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 25, 25);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 27, 27);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 28, 28);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 42, 42);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 54, 54);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 55, 55);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 57, 57);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 63, 63);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 64, 64);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 65, 65);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 67, 67);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 68, 68);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 71, 71);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 72, 72);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 73, 73);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 75, 75);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 78, 78);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 79, 79);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 80, 80);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 81, 81);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 83, 83);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 84, 84);
        variabiliAD.addElement(new Double(app));

		// Code 112 is the 32nd code, so it fills slot 34.
		app = sommaSetMerc(tipoAttivitaHT, 112, 112);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 162, 162);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 163, 163);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 164, 164);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 165, 165);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 167, 167);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 168, 168);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 169, 169);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 174, 174);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 194, 194);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 199, 199);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 214, 214);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 222, 222);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 223, 223);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 243, 243);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 244, 244);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 283, 283);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 285, 285);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 289, 289);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 290, 290);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 292, 292);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 293, 293);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 297, 297);
        variabiliAD.addElement(new Double(app));

		// Codes 298 to 301 each get a slot of their own here.
		app = sommaSetMerc(tipoAttivitaHT, 298, 298);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 299, 299);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 300, 300);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 301, 301);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 302, 302);
        variabiliAD.addElement(new Double(app));

		app = sommaSetMerc(tipoAttivitaHT, 304, 304);
        variabiliAD.addElement(new Double(app));

		// Code 305 is the 61st code and fills the last slot, index 63.
		app = sommaSetMerc(tipoAttivitaHT, 305, 305);
        variabiliAD.addElement(new Double(app));

		return variabiliAD;
	}

    /**
     * Builds a new array on every call with 21 group labels in a fixed order; the accented letter
     * is written as a Unicode escape.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        return new String[] { "Grandi magazzini",
							  "Negozi che vendono prevalentemente prodotti e articoli per animali domestici",
							  "Negozi con vendita prevalente di oggetti preziosi usati",
			                  "Negozi che vendono prevalentemente detersivi e prodotti per l'igiene della casa e la cura della persona",
			                  "Negozi che vendono prevalentemente mangimi zootecnici",
			                  "Negozi che vendono prevalentemente articoli per adulti (sexy shop)",
			                  "Negozi che vendono prevalentemente oggettistica usata",
			                  "Esercizi con offerta costituita prevalentemente da prodotti farmaceutici, parafarmaceutici e veterinari",
			                  "Negozi che vendono prevalentemente coppe, trofei, medaglie, timbri, targhe, ecc.",
			                  "Negozi che vendono prevalentemente abbigliamento da lavoro e/o articoli ed accessori per l'antifortunistica e l'antincendio",
			                  "Negozi che vendono svariati prodotti usati",
			                  "Negozi con offerta merceologica diversificata",
			                  "Negozi con focalizzazione dell'assortimento sugli articoli per l'arredo e la casa",
			                  "Negozi che vendono prevalentemente abbigliamento usato",
			                  "Negozi che vendono prevalentemente libri, fumetti e riviste usati",
			                  "Negozi che vendono prevalentemente articoli funerari e cimiteriali",
			                  "Negozi che vendono prevalentemente articoli da collezione (francobolli, monete, ecc.) e relativi accessori",
			                  "Negozi che presentano in assortimento prevalentemente prodotti nca",
			                  "Empori con vendita di una grande variet\u00e0 di prodotti compresi i generi alimentari",
			                  "Negozi che vendono prevalentemente articoli per feste, carnevale e/o addobbi natalizi",
			                  "Negozi di articoli etnici (oggettistica, mobili, ecc.)"
							   };
    }

    /**
     * Returns 19 Double values in a fixed order: 0 to 3 raw cost figures, 4 to 8 production-value
     * variants with caps, 9 partners times the territorial differential, 10 the service total, 11
     * and 12 cost totals, 13 to 18 revenue transforms.
     */
    public Vector getRegressione() throws Exception {

		Vector variabiliReg = new Vector();
		NumeroAddettiA12 numeroAddetti = new NumeroAddettiA12(posizione);
		CVPROD cvprod = new CVPROD(posizione);
		AL_COSTI_SPS acs = new AL_COSTI_SPS(posizione, true);
		CE_SERVIZI cse = new CE_SERVIZI(posizione);
		CE_SPS_DIP csd = new CE_SPS_DIP(posizione, true);
		new TOTSER_CAN_OMAG_LIB(posizione);
		VBS vbs = new VBS(posizione);

		// declinazione del campo ALTS_CAN_OMAG_LIB_EURO
		double ALTS_CAN_OMAG_LIB_EURO = sommaCampi("F01701", "F01803", "F02203", "F02202");

		// The value from CVPROD survives only in the -1 branch below.
		double CV_PROD_POS_EURO = cvprod.getCVPROD_POS_EURO();
		// determinazione di CVPROD
		if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
		// A KNNUCV of "-1", in any case, adds KNMACV on top: 1000 from CVPROD plus a KNMACV of 200
		// gives 1200.
		CV_PROD_POS_EURO += getDoubleValue("KNMACV");
		} else {
		// If KNNUCV is absent or holds anything but -1, the else branch runs and getDoubleValue's
		// reading of KNNUCV replaces the CVPROD result entirely, so a KNNUCV of 500 gives 500.
		CV_PROD_POS_EURO = getDoubleValue("KNNUCV");
		}
		// Wrapping in Double and unwrapping again leaves the value unchanged.
		double AL_COSTI_SPS_EURO = new Double(acs.getAL_COSTI_SPS_EURO_2(true)).doubleValue();

		// Weighted by the same month factor as ADD_N in getAD.
		double SOCI_COL_N = new Double(numeroAddetti.getSOCI_COL_N(getPonderazioneMesi())).doubleValue();
		// determinazione di VBS
		double VBS_EURO = new Double(vbs.getVBS_EURO()).doubleValue();
		// determinazione di VBS_POND
		double VBS_POND_EURO = VBS_EURO * getPonderazioneMesi();
		// Uses the production value after the KNNUCV rule, so that rule also reaches slots 4 to 8,
		// 11 and 12: costs of 30000 plus 1200 give 31200.
		double TOT_COSTI = new Double(AL_COSTI_SPS_EURO + CV_PROD_POS_EURO).doubleValue();

		double CE_SERVIZI_EURO = cse.getCE_SERVIZI_EURO();
		double CE_SPS_DIP_EURO = csd.getCE_SPS_DIP_EURO(true);
		// Adds the services cost to the same four F fields summed into ALTS_CAN_OMAG_LIB_EURO.
		double TOTSER_CAN_OMAG_LIB_EURO = ALTS_CAN_OMAG_LIB_EURO + CE_SERVIZI_EURO ;

		// One weight per territorial cluster, read from FILE_COMTR and keyed on each local unit's
		// B00101 value. Only entries 0 and 3 are used, so the array needs at least four entries or
		// indexing throws.
		double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_COMTR,
				new String[] { "B00101" }, false, false);
		double n1 = TERPOND[0];
		double n4 = TERPOND[3];
		// Count of local units with B00101 filled, used as the divisor for CVP_CC14.
		double n = getUnitaLocaliCompilate(new String[]{"B00101"});

		/* DA RIVEDERE !!! */
		impostaTerrPonderata(TERPOND);
		// Share of production value falling in clusters 1 and 4: 10000 with n1 0.5, n4 0.25 and n
		// of 1 gives 7500. If n is zero, double division gives Infinity, or NaN when the numerator
		// is also zero, and throws no exception.
		double CVP_CC14 = (CV_PROD_POS_EURO * (n1+n4)) / n;

		// Municipal differential summed over local units from FILE_DIFFERENZIALI_SMCOMP2. It is
		// rounded by roundSas8 with precision argument 4 and then used only in slot 9.
		double s = getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2,
				"B00101" , new String[] { "B00101" } , false);
		double df2ret = CalcoliUtili.roundSas8(s, 4);
		/* FINE DA RIVEDERE !!! */

		// CATEGORIA A&R
		// variabili non trasformate
		variabiliReg.addElement(new Double(sommaCampi("F01701", "F01803", "F02203", "F02202")));
		variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
		variabiliReg.addElement(new Double(CE_SERVIZI_EURO));
		variabiliReg.addElement(new Double(CE_SPS_DIP_EURO));
		// TOT COSTI

		variabiliReg.addElement(new Double(min(TOT_COSTI, 55000)));
		// CV PROD POS
		variabiliReg.addElement(new Double(Math.min(CV_PROD_POS_EURO , 32000)));
		// Slots 5 and 6 cap the same value at two levels: a production value of 40000 gives 32000
		// in the slot above and 40000 here, and slot 7 keeps it uncapped.
		variabiliReg.addElement(new Double(Math.min(CV_PROD_POS_EURO , 350000)));
		variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
		// Slot 8, the cluster share computed above.
		variabiliReg.addElement(new Double(CVP_CC14));
		// SOCI_COL_N * DF2RET
		variabiliReg.addElement(new Double(SOCI_COL_N * df2ret));
		// Slot 10, the combined service total.
		variabiliReg.addElement(new Double(TOTSER_CAN_OMAG_LIB_EURO));
		variabiliReg.addElement(new Double(TOT_COSTI));
		// Slot 12, total costs less the employee services cost.
		variabiliReg.addElement(new Double(TOT_COSTI - CE_SPS_DIP_EURO));

		// Slots 13 to 16 raise VBS to four fixed powers. Each call reads VBS and the month weight
		// again, and the double literals are autoboxed to match the Double parameter.
		variabiliReg.addElement(getVBS_EXP_POND_EURO(0.2, vbs));
		variabiliReg.addElement(getVBS_EXP_POND_EURO(0.3, vbs));
		variabiliReg.addElement(getVBS_EXP_POND_EURO(0.4, vbs));
		variabiliReg.addElement(getVBS_EXP_POND_EURO(0.7, vbs));
		// LOG_VBS_POND_EURO
		variabiliReg.addElement(new Double(Math.log10(VBS_EURO + 1) * getPonderazioneMesi()));
		// Slot 18 is linear weighted revenue. Slot 17 above applies log10 to VBS plus 1, so a
		// revenue of zero gives 0 and 999 with weight 1 gives 3.
		variabiliReg.addElement(new Double(VBS_POND_EURO));

		return variabiliReg;
    }
    /**
     * Raises VBS to exp and scales the result by the month weight: VBS of 100000 with exponent 0.2
     * gives 10, and weight 0.5 then gives 5. A negative VBS gives NaN for these fractional powers,
     * and a null exp throws NullPointerException when it is unboxed.
     */
    public Double getVBS_EXP_POND_EURO(Double exp, VBS vbs) throws Exception {
        double VBS_EURO = vbs.getVBS_EURO();
        double POND = getPonderazioneMesi();

        return new Double( Math.pow(VBS_EURO, exp.doubleValue() ) * POND );
    }

	/**
	 * This getter and the others below return a new instance on every call; the ones built with
	 * this receive the current calculation as their argument.
	 */
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDirettoDoppio(this);
	}

	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	protected IAggiCalcolabili getModuloAggiCalcolabili(){
		return new AggiCalcolabiliSpecificaTecnicaAggi2012();
	}

	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo(){
		return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
	}

	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori(){
		return new MetodologiaScorporaValoriNoApprox();
	}

	protected ISalvaCampiAggi getModuloSalvaCampiAggi(){
		return new SalvaCampiAggiSpecificaTecnicaAggi2012();
	}

	/**
	 * Builds a new one-element array holding 10 on every call, so a caller can change it without
	 * affecting later calls.
	 */
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare(){
		return new int[] {10};
	}

}
