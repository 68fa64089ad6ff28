/*
 * Builds the inputs for one sector's calculation: getAD returns the variables for the Fisher
 * discriminant step, and getRegressione returns the regression variables, derived from fields of
 * the posizione table given to the constructor. Both vectors are positional, so the order of the
 * addElement calls fixes where each value sits. The remaining methods plug in the engine modules
 * for this sector: a per-cluster direct matrix loader, a direct ventili loader, the 2010/2011 aggi
 * specifications, and a regression-only scorporo with no approximation.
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

public class CalcoloVG51U extends Calcolo
{
    public CalcoloVG51U(Hashtable posizione) throws Exception  
    {
    	super(posizione);
    }
    
    /**
     * Returns nine values in a fixed order. Moving or inserting an addElement shifts the index of
     * every value after it.
     */
    public Vector<Double> getAD() throws Exception
    {
        Vector<Double> variabiliAD = new Vector<Double>();
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
        variabiliAD.addElement(new Double(getDoubleValue("D02701")));
        variabiliAD.addElement(new Double(getDoubleValue("D00701")));
        variabiliAD.addElement(new Double(getDoubleValue("D00901")));
        variabiliAD.addElement(new Double(getDoubleValue("D00201")));
        double ADD_N;
        // The staff count uses FORMULA_96 when isCodFisc() holds and FORMULA_97 otherwise; both
        // are computed over the whole position.
        if(isCodFisc())
        {
        	ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_96, getPosizione());
        }
        else
        {
        	ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_97, getPosizione());
        }
        // The staff count is floored at the month weighting, so with ADD_N 0.3 and
        // getPonderazioneMesi() 0.5 the value added is 0.5.
        variabiliAD.addElement(new Double(max(ADD_N, getPonderazioneMesi())));
        variabiliAD.addElement(new Double(getDoubleValue("D00401")));
        variabiliAD.addElement(new Double(getDoubleValue("D01101")));
        variabiliAD.addElement(new Double(getDoubleValue("E00301")));
        variabiliAD.addElement(new Double(getDoubleValue("E00201")));
        return variabiliAD;
    }
    
    public String[] getDescrizioniGruppiOmogenei()
    {
        return new String[] {
            "Imprese di conservazione e restauro di beni tutelati",
            "Imprese specializzate nel restauro di dipinti su tela e tavola non tutelati",
            "Imprese specializzate nel restauro di dipinti su tela e tavola tutelati",
            "Imprese di conservazione e restauro di beni non tutelati",
            "Imprese specializzate nel restauro di opere lignee",
            "Imprese di conservazione e restauro di beni immobili tutelati",
            "Imprese specializzate nel restauro di mobili e/o oggetti di arredamento",
            "Imprese di conservazione e restauro di piu\' grandi dimensioni" };
    }
    
    public Vector<Double> getRegressione() throws Exception
    {
        Vector<Double> variabiliReg = new Vector<Double>();
        // Sums the municipal differentials read from the SGCOMP8 file for field B00101, then
        // rounds the sum to 4 decimals with roundSas8 before it scales the staff count below.
        double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP8, "B00101", new String[] {"B00101"}, true), 4);
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
        // Each territorial cluster (municipal, provincial, regional) is written into the model
        // under its own code and registered with addTerr. The three numbers are kept locally
        // because TCL_CC25 tests them below.
        double TERCOM = getClusterAnagrafico(SystemPath.FILE_GENTR, "comunale");
        setValueInGericoModel("KTGENE", TERCOM);
        addTerr(getModel("KTGENE"));
        double TERPROV = getClusterAnagrafico(SystemPath.FILE_SGPROVTR, "provinciale");
        setValueInGericoModel("KTS001", TERPROV);
        addTerr(getModel("KTS001"));
        double TERREG = getClusterAnagrafico(SystemPath.FILE_SG50TREG, "regionale");
        setValueInGericoModel("KTS002", TERREG);
        addTerr(getModel("KTS002"));
        double CV_PROD_POS_EURO = 0D;
        // The null check must come first, because the cast and equalsIgnoreCase would throw on a
        // missing key. A KNNUCV of "-1" means the value is derived through
        // getCvProdCondDeltaArt93; any other value is read directly.
        if((posizione.get("KNNUCV")!=null)&&((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
        {
        	CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
        }
        else
        {
        	CV_PROD_POS_EURO = new Double(getDoubleValue("KNNUCV"));
        }
        // Movable capital goods are floored at 0 here; the last element applies a further floor of
        // 1000.
        double VBS_EURO = new Double(max(0, CalcoliUtili.getBeniStrumentaliMobili(getPosizione())));
        double ALTS_CAN_OMAG_LIB_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()));
        double CE_SERVIZI_EURO = new Double(CalcoliUtili.getCeServiziEuroMax(posizione));
        double CE_SPS_DIP_EURO = new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
        // Log10 of the four cost items, with the sum floored at 1 so the log is never negative. A
        // sum of 0 or less gives 0, and a sum of 100000 gives 5.
        double TOT_COSTIL = new Double(log10(max(1,ALTS_CAN_OMAG_LIB_EURO+CE_SERVIZI_EURO+CE_SPS_DIP_EURO+CV_PROD_POS_EURO)));
        // Only the FORMULA_99 count is clamped at 0; the FORMULA_98 count is added after the max,
        // without a clamp.
        double SOCI_COL_N = new Double(max(0, numeroAddetti.calcola(numeroAddetti.FORMULA_99, posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_98, posizione));
        variabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO));
        variabiliReg.addElement(new Double(CE_SERVIZI_EURO));
        variabiliReg.addElement(new Double(CE_SPS_DIP_EURO));
        variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
        variabiliReg.addElement(new Double(CE_SERVIZI_EURO+CV_PROD_POS_EURO));
        // Partners and collaborators, weighted by the municipal differential computed at the top
        // of the method.
        variabiliReg.addElement(new Double(SOCI_COL_N * df2ret));
        // For each territorial level whose cluster is 2 or 5, adds TOT_COSTIL times that level's
        // percentage field divided by 100. Example: TOT_COSTIL 5, TERCOM 2 with D03001 40, and the
        // other two levels not matching, gives 5 * 40 / 100 = 2.
        double TCL_CC25 = 0d;
        TCL_CC25 += (((TERCOM == 2) || (TERCOM == 5)) ? (TOT_COSTIL * getDoubleValue("D03001") / 100) : 0);
        TCL_CC25 += (((TERPROV == 2) || (TERPROV == 5)) ? (TOT_COSTIL * getDoubleValue("D03101") / 100) : 0);
        TCL_CC25 += (((TERREG == 2) || (TERREG == 5)) ? (TOT_COSTIL * getDoubleValue("D03201") / 100) : 0);
        variabiliReg.addElement(new Double(TCL_CC25));
        variabiliReg.addElement(new Double(TOT_COSTIL));
        // TOT_COSTIL scaled by the sum of six percentage fields, divided by 100.
        variabiliReg.addElement(new Double((TOT_COSTIL * (getDoubleValue("D032NEW01") + 
        		getDoubleValue("D032NEW02") + 
        		getDoubleValue("D032NEW03") +
        		getDoubleValue("D032NEW04") +
        		getDoubleValue("D032NEW05") +
        		getDoubleValue("D03401"))/100)));
        variabiliReg.addElement(new Double(TOT_COSTIL * sommaCampi("D03601", "D03801", "D04001")/100));
        // The vehicle value counts only when E00901 does not exceed VBS_EURO; otherwise this
        // element stays 0.
        double VAL_AUTOVEIC_MOB = 0D;
        if(getDoubleValue("E00901")<= VBS_EURO)
        {
        	VAL_AUTOVEIC_MOB = getDoubleValue("E00901")*getPonderazioneMesi();
        }
        variabiliReg.addElement(new Double(VAL_AUTOVEIC_MOB));
        // Capital goods floored at 1000 and then weighted by months. VBS 400 with weighting 0.5
        // gives 500.
        variabiliReg.addElement(new Double(max(VBS_EURO, 1000)*getPonderazioneMesi()));
        return variabiliReg;
    }

    /**
     * Each module getter returns a new instance on every call; the getters that pass this give the
     * module access to this calculation.
     */
    public CalcoloDiscriminante getModuloCalcoloDiscriminante()
    {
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

	/**
	 * Scorporo is applied to the regression only.
	 */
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
	 * Returns null, not an array of regression element indexes.
	 */
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare()
	{
		return null; 
	}
}
