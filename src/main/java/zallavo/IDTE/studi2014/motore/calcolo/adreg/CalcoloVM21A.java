/*
 * Builds the model inputs for one position (a Hashtable of field codes read through the inherited
 * getters). getAD produces 17 values, mostly raw fields or fields split into a rounded percentage
 * share and its remainder. getRegressione combines territorial cluster weights, cost totals, staff
 * counts with municipal differentials, and powers and a logarithm of the equipment value into 13
 * regression variables. The remaining methods supply group descriptions, a partner count per
 * block, and the modules the base class uses for the discriminant, matrix and vent loading, and
 * scorporo steps.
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

public class CalcoloVM21A extends Calcolo
{
	
	/**
	 * Passes the position map unchanged to Calcolo, which holds it as the field posizione read by
	 * the getters below.
	 */
	public CalcoloVM21A(Hashtable posizione) throws Exception
	{
		super(posizione);
	}

/**
 * Builds a new array of 16 descriptions on each call.
 */
public String[] getDescrizioniGruppiOmogenei()
{
    return new String[] {
        "Imprese che effettuano prevalentemente vendita sul territorio (senza venditori e/o agenti) e si approvvigionano principalmente da produttori/coltivatori",
    	"Ingrossi che effettuano prevalentemente vendita a libero servizio (cash&carry) e si approvvigionano principalmente da mercati generali e/o tramite asta",
    	"Ingrossi che effettuano in prevalenza vendita sul territorio diretta (senza venditori e/o agenti) e svolgono l'attività di commercializzazione per lo più all'interno di un mercato generale all'ingrosso approvvigionandosi principalmente da mercati generali e/o tramite asta",
    	"Ingrossi che effettuano prevalentemente vendita sul territorio (senza venditori e/o agenti) e si approvvigionano principalmente da mercati generali e/o tramite asta",
    	"Ingrossi che effettuano prevalentemente vendita sul territorio indiretta (tramite venditori e/o agenti)",
    	"Ingrossi che effettuano in prevalenza vendita al banco e svolgono l'attività di commercializzazione per lo più all'interno di un mercato generale all'ingrosso",
    	"Ingrossi che effettuano prevalentemente vendita al banco e si approvvigionano principalmente da mercati generali e/o tramite asta",
    	"Ingrossi che effettuano in prevalenza vendita a libero servizio (cash&carry) e si approvvigionano principalmente da imprese all'ingrosso",
    	"Ingrossi che effettuano in prevalenza vendita al banco e si approvvigionano principalmente da imprese all'ingrosso",
    	"Ingrossi che effettuano prevalentemente vendita al banco",
    	"Ingrossi che effettuano in prevalenza vendita sul territorio (senza venditori e/o agenti) e si approvvigionano principalmente da imprese estere (importazione)",
    	"Ingrossi che effettuano in prevalenza vendita sul territorio (senza venditori e/o agenti) e si approvvigionano principalmente da imprese all'ingrosso",
    	"Ingrossi che effettuano in prevalenza vendita a libero servizio (cash&carry) e si approvvigionano principalmente da produttori/coltivatori",
    	"Ingrossi che effettuano in prevalenza vendita sul territorio diretta (senza venditori e/o agenti) e svolgono l'attività di commercializzazione per lo più all'interno di un mercato generale all'ingrosso approvvigionandosi principalmente da imprese all'ingrosso",
    	"Ingrossi che effettuano in prevalenza vendita sul territorio diretta (senza venditori e/o agenti) e svolgono l'attività di commercializzazione per lo più all'interno di un mercato generale all'ingrosso",
    	"Ingrossi che operano prevalentemente in tentata vendita e/o porta a porta"
        };
}

/**
 * Element order is the contract with the consumer of this vector, so inserting or moving a line
 * shifts every later variable.
 */
public Vector getAD() throws Exception {
	Vector vettAD = new Vector();
	
	double pond = getPonderazioneMesi();
	NumeroAddetti.getInstance(pond);
	
    vettAD.addElement(new Double(getDoubleValue("Z00601")));
    vettAD.addElement(new Double(getDoubleValue("Z00101")));
    // This line and the one that appends Z00201 last split the same amount: the rounded Z06201
    // percent share, and the rest, so the two always add back to Z00201. Example: 1000 at 25
    // percent gives 250 here and 750 last.
    vettAD.addElement(new Double(round(getDoubleValue("Z00201") * getDoubleValue("Z06201") / 100)));
    // Remainder and share of Z00501 by the Z06201 percent, appended as consecutive elements.
    vettAD.addElement(new Double(getDoubleValue("Z00501") - round(getDoubleValue("Z00501") * getDoubleValue("Z06201") / 100)));
    vettAD.addElement(new Double(round(getDoubleValue("Z00501") * getDoubleValue("Z06201") / 100)));
    vettAD.addElement(new Double(getDoubleValue("Z00301")));
    // Here the percentage is the sum of Z06001 and Z06101. Example: Z05201 = 2000, Z06001 = 10,
    // Z06101 = 15 gives round(500) = 500 share and 1500 remainder, the share appended later in the
    // vector.
    vettAD.addElement(new Double(getDoubleValue("Z05201") - round(getDoubleValue("Z05201") * (getDoubleValue("Z06001") + getDoubleValue("Z06101")) / 100)));
    vettAD.addElement(new Double(getDoubleValue("Z05301") - round(getDoubleValue("Z05301") * (getDoubleValue("Z06001") + getDoubleValue("Z06101")) / 100)));
    vettAD.addElement(new Double(round(getDoubleValue("Z05301") * (getDoubleValue("Z06001") + getDoubleValue("Z06101")) / 100)));
    vettAD.addElement(new Double(round(getDoubleValue("Z05501") * (getDoubleValue("Z06001") + getDoubleValue("Z06101")) / 100)));
    vettAD.addElement(new Double(getDoubleValue("D05701")));
    vettAD.addElement(new Double(round(getDoubleValue("Z05401") * (getDoubleValue("Z06001") + getDoubleValue("Z06101")) / 100)));
    vettAD.addElement(new Double(round(getDoubleValue("Z05201") * (getDoubleValue("Z06001") + getDoubleValue("Z06101")) / 100)));
    vettAD.addElement(new Double(getDoubleValue("Z05901")));
    vettAD.addElement(new Double(getDoubleValue("D05801")));
    vettAD.addElement(new Double(getDoubleValue("Z05501") - round(getDoubleValue("Z05501") * (getDoubleValue("Z06001") + getDoubleValue("Z06101")) / 100)));
    vettAD.addElement(new Double(getDoubleValue("Z00201") - round(getDoubleValue("Z00201") * getDoubleValue("Z06201") / 100)));
    
    return vettAD;
}

public Vector getRegressione() throws Exception
{
    Vector vettREG = new Vector();
    String[] campiObbligatori = new String[]{"B00101"};
    
    // Reads territorial clusters for field B00101 and registers them as the weighted territory
    // before the first and fourth weights are taken below.
    double[] TERPROV = getClustersTerritoriali(SystemPath.FILE_SM21TER, new String[]{"B00101"}, false, true);
    impostaTerrPonderata(TERPROV);
    
    double n1 = TERPROV[0];
    double n4 = TERPROV[3];
    
    double CVPROD_POS_EURO = 0;
    // The string "-1" in KNNUCV, in any case, means the value is derived by CalcoliUtili from the
    // position; any other non-null value, or a missing key, is read as a number.
    if (posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
    	CVPROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())).doubleValue();
    else
    	CVPROD_POS_EURO = new Double(getDoubleValue("KNNUCV")).doubleValue();
    // Number of local units with B00101 filled in, used as the divisor for the territorial share.
    double nunUnitaCompilate = getUnitaLocaliCompilate(campiObbligatori);
    
    double cvprodn = CVPROD_POS_EURO * (n1 + n4) / nunUnitaCompilate;
    
    double n = getUnitaLocaliCompilate(new String[]{"B00101"});
    
    getPonderazioneMesi();
    
    // Sum of the three cost helpers, where the staff cost is the variant with abatement.
    double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuro(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())).doubleValue();
    
    double CE_SPS_DIP_EURO = CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);
    
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
    // Formula 92 is clamped at zero before adding, so a negative result cannot lower the formula
    // 91 count.
    double SOCI_COL_N = new Double(numeroAddetti.calcola(numeroAddetti.FORMULA_91, getPosizione()) + max(numeroAddetti.calcola(numeroAddetti.FORMULA_92, getPosizione()), 0)).doubleValue();
    // Sum of the municipal differentials for B00101, rounded to four decimals, that scales the
    // staff count into SOCI_COL_RETR.
    double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3, "B00101", new String[]{"B00101"}, true), 4);
    
    double SOCI_COL_RETR = SOCI_COL_N * df2ret;
    
    double ALTS_CAN_OMAG_LIB_EURO = CalcoliUtili.getAltsCanOmagLibEuro(getPosizione());
    double CE_SERVIZI_EURO = CalcoliUtili.getCeServiziEuro(getPosizione());
    double TOTSER_CAN_OMAG_LIB_EURO = ALTS_CAN_OMAG_LIB_EURO + CE_SERVIZI_EURO;
    
    // Unlike AL_COSTI_SPS_EURO, this total uses the staff cost without abatement and adds the cost
    // of goods clamped at zero.
    double TOT_COSTI = new Double(max(CVPROD_POS_EURO, 0) + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuro(getPosizione()) + CalcoliUtili.getCeSpsDipEuro(getPosizione())).doubleValue();
    
    // Clamped at zero so the fractional powers below never get a negative base, which would yield
    // NaN.
    double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0)).doubleValue();
    
    vettREG.addElement(new Double(AL_COSTI_SPS_EURO));
    vettREG.addElement(new Double(CE_SPS_DIP_EURO));
    vettREG.addElement(new Double(max(CVPROD_POS_EURO, 0)));
    // Cost of goods times the share of clusters 1 and 4 per compiled unit; with n equal to zero
    // the double division gives Infinity or NaN rather than an exception.
    vettREG.addElement(new Double(CVPROD_POS_EURO * ((n1 + n4)/n)));
    vettREG.addElement(new Double(SOCI_COL_N));
    vettREG.addElement(new Double(SOCI_COL_RETR));
    // These two totals are autoboxed to Double, like the explicit wrappers around them.
    vettREG.addElement(TOTSER_CAN_OMAG_LIB_EURO);
    vettREG.addElement(TOT_COSTI);
    // Four powers of the equipment value, each scaled by the month weighting. Example: 10000 with
    // weight 1 gives 100 for the 0.5 power.
    vettREG.addElement(new Double(Math.pow(VBS_EURO, 0.2) * getPonderazioneMesi()));
    vettREG.addElement(new Double(Math.pow(VBS_EURO, 0.3) * getPonderazioneMesi()));
    vettREG.addElement(new Double(Math.pow(VBS_EURO, 0.4) * getPonderazioneMesi()));
    vettREG.addElement(new Double(Math.pow(VBS_EURO, 0.5) * getPonderazioneMesi()));
    // Adding 1 keeps the logarithm at 0 when the equipment value is 0.
    vettREG.addElement(new Double(log10(VBS_EURO + 1) * getPonderazioneMesi()));
    
    return vettREG;
}

/**
 * True when the field is at most valore in every repeated form section, false at the first that
 * exceeds it, and true when there are no sections.
 */
private boolean controlloCampi(String codice1, double valore) throws Exception
{
    int nNumeroQuadri = getNumeroQuadriMultipli();
    for (int i = 0; i < nNumeroQuadri; i++)
    {
        if (getDoubleValueQuadroMultiplo(codice1, i) > valore)
            return false;
    }
    return true;
}

/**
 * True only if every repeated section holds exactly val1 or val2; with no sections it returns
 * true.
 */
private boolean controlloCampi(String codice1, double val1, double val2) throws Exception
{
    int nNumeroQuadri = getNumeroQuadriMultipli();
    double val;
    for (int i = 0; i < nNumeroQuadri; i++)
    {
        val = getDoubleValueQuadroMultiplo(codice1, i);
        if ((val != val1) && (val != val2))
            return false;
    }
    return true;
}


/**
 * Metodo getSociFam.
 * @param mattone Mattone di cui si calcolano i soci familiari
 * @return double Numero totale di SOCI FAMILIARI relativi al mattone in ingresso.
 * @throws Exception
 */
protected double getSociFam(int mattone) throws Exception
{	
	double sociFam = 0;	
	double soci = 0;
	double associati = 0;
	double fam = 0;
	double pond = getPonderazioneMesi();
	
	// Any block other than 3 or 5 falls through and returns 0.
	switch(mattone)
	{				
		case 3:
			
			//METODO CLASSICO
			soci = getDoubleValue("A01102") + getDoubleValue("A01202");
			associati = getDoubleValue("A00902") + getDoubleValue("A01002");
			fam = getDoubleValue("A00702") + getDoubleValue("A00802");
			// When there are no partners nothing is subtracted; otherwise the month weight is
			// taken off the partners and floored at zero. Example: partners 250, weight 1, family
			// 100, associates 0 gives 1.5 + 0 + 1 = 2.5.
			if(soci == 0)
				sociFam = (fam / 100) + (associati / 100);
			else
				sociFam = max(0,(soci / 100)-pond) + (associati / 100) + (fam / 100);			
			break;
			
		// Block 5 contributes no partners.
		case 5:									
			sociFam = 0;		
		    break;
		}					
		return sociFam;				
}


public CalcoloDiscriminante getModuloCalcoloDiscriminante()
{
	// Each factory here returns a new instance bound to this calculation, so it reads the same
	// position.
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
	// Scorporo is applied only on the regression side.
	return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
}


protected ISalvaCampiAggi getModuloSalvaCampiAggi()
{
	// Field saving follows the 2010 rule set while computability and the coefficient below follow
	// the 2011 one.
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
	// Values are split without approximation.
	return new MetodologiaScorporaValoriNoApprox();
}

protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare()
{
	// Returns null rather than an empty array.
	return null;
}

}
