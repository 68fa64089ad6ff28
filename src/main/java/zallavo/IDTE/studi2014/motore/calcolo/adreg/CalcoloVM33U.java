/*
 * Supplies the VM33U calculation with its inputs and strategy modules. getAD returns eight
 * discriminant values: six read from single fields and two as sums of field groups. getRegressione
 * builds eleven regression variables from AL_COSTI_SPS, CVPROD, NumeroAddettiA12, territorial
 * weights from the SM21TER file, municipal differentials and depreciable goods. The getModulo
 * methods pick the Fisher discriminant, per-cluster regression matrices, a double direct ventile
 * loader and the aggi and scorporo strategies, each as a new object per call.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVM33U
extends Calcolo
{
    
    /**
     * Genera il calcolo del metodo VM33U specificando la posizione dell'azienda
     */
    
    public CalcoloVM33U(Hashtable posizione)
    throws Exception
    {
        super(posizione);
    }
    
    /**
     * Resistuisce la variabili dell'analisi del discriminante
     */
    
    public Vector getAD()
    throws Exception
    {
        Vector variabiliAD=new Vector();
        new NumeroAddettiA12(posizione);
        
        variabiliAD.addElement(new Double(getDoubleValue("D00101")));
        variabiliAD.addElement(new Double(getDoubleValue("D00201")));
        variabiliAD.addElement(new Double(getDoubleValue("D00301")));
        variabiliAD.addElement(new Double(getDoubleValue("D00701")));
        variabiliAD.addElement(new Double(getDoubleValue("D00801")));
        variabiliAD.addElement(new Double(getDoubleValue("D01001")));
        // The seventh and eighth entries sum five and three fields, so fourteen fields feed an
        // eight-entry vector.
        variabiliAD.addElement(new Double(sommaCampi("D01501","D01601","D01701","D01801","D01901")));
        variabiliAD.addElement(new Double(sommaCampi("D01201","D01301","D01401")));
        
        return variabiliAD;
    }
    
    public String[] getDescrizioniGruppiOmogenei()
    {
        return new String[]{
            "Ingrossi che effettuano in prevalenza vendita sul territorio e presentano un assortimento alquanto diversificato",
            "Ingrossi che effettuano in prevalenza vendita al banco e presentano un assortimento alquanto diversificato",
            "Ingrossi con offerta prevalente di pelli semilavorate",
            "Ingrossi con offerta prevalente di pelli gregge non da pellicceria",
            "Ingrossi con offerta costituita prevalentemente da diverse tipologie di pelli non da pellicceria",
            "Ingrossi con offerta prevalente di pelli da pellicceria",
            "Ingrossi con offerta prevalente di pelli conciate non da pellicceria"
        };
    }
    
    /**
     * Resistuisce la variabili della regressione
     */
    
    public Vector getRegressione()
    throws Exception
    {
        Vector variabiliReg=new Vector();
        
        NumeroAddettiA12 numeroAddetti=new NumeroAddettiA12(posizione);
        
        AL_COSTI_SPS costEur=new AL_COSTI_SPS(posizione,true);
        double AL_COSTI_SPS_EURO=costEur.getAL_COSTI_SPS_EURO(true);
        double CV_PROD_POS_EURO;
        
        CVPROD cvprod=new CVPROD(posizione);
        CV_PROD_POS_EURO=cvprod.getCVPROD_POS_EURO();
        
        // With KNNUCV equal to "-1", KNMACV is added to the CVPROD result, so 5000 and 300 give
        // 5300. Any other value, or a missing field, replaces the computed cost with KNNUCV
        // itself, whereas VM32U computes the cost only in the "-1" case.
        if (posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
        {
            CV_PROD_POS_EURO+=getDoubleValue("KNMACV");
        }
        else
        {
            CV_PROD_POS_EURO=getDoubleValue("KNNUCV");
        }
        
        // Only entries 0, 1 and 3 of the returned array are read below, so it must hold at least
        // four; the whole array also goes to impostaTerrPonderata.
        double[] TERPOND=getClustersTerritoriali(SystemPath.FILE_SM21TER,new String[]{"B00101"},false,true);
        
        double n1=TERPOND[0];
        double n2=TERPOND[1];
        double n4=TERPOND[3];
        // n counts compiled local units on B00101 and is the divisor of the weighted cost entry
        // below.
        double n=getUnitaLocaliCompilate(new String[]{"B00101"});
        
        impostaTerrPonderata(TERPOND);
        
        double SOCI_COL_N=numeroAddetti.getSOCI_COL_N(getPonderazioneMesi());
        // SOCI_COL_RETR multiplies this rounded sum by the count: a count of 2 and a sum of 1.1
        // give 2.2.
        double df2ret=CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3,"B00101",new String[]{"B00101"},false),4);
        double SOCI_COL_RETR=new Double(SOCI_COL_N*df2ret).doubleValue();
        // TOT_COSTI uses the final CV_PROD_POS_EURO, so it follows the KNNUCV branch above: 6000
        // plus 5300 gives 11300.
        double TOT_COSTI=new Double(AL_COSTI_SPS_EURO+CV_PROD_POS_EURO).doubleValue();
        // The difference is floored at zero: F02901 = 1000 and F02902 = 1500 give 0.
        double VBS_EURO=max(getDoubleValue("F02901")-(getDoubleValue("F02902")),0.0);
        
        
        variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
        variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
        // Scales the cost by the weights at array positions 0, 1 and 3 over n: a cost of 10000
        // with weights summing to 1 and n = 2 gives 5000.
        variabiliReg.addElement(new Double(CV_PROD_POS_EURO*(n1+n2+n4)/n));
        variabiliReg.addElement(new Double(SOCI_COL_N));
        variabiliReg.addElement(new Double(SOCI_COL_RETR));
        variabiliReg.addElement(new Double(TOT_COSTI));
        // Four powers and log10 after adding 1, each times the month weighting. VBS 0 makes all
        // five 0, since log10(1) = 0; VBS 1 makes each power equal the weighting.
        variabiliReg.addElement(new Double(Math.pow(VBS_EURO,0.2))*getPonderazioneMesi());
        variabiliReg.addElement(new Double(Math.pow(VBS_EURO,0.4))*getPonderazioneMesi());
        variabiliReg.addElement(new Double(Math.pow(VBS_EURO,0.6))*getPonderazioneMesi());
        variabiliReg.addElement(new Double(Math.pow(VBS_EURO,0.7))*getPonderazioneMesi());
        variabiliReg.addElement(new Double(log10(VBS_EURO+1))*getPonderazioneMesi());
        
        return variabiliReg;
    }
    
    /**
     * Restituisce il modulo di calcolo del discriminante
     */
    public CalcoloDiscriminante getModuloCalcoloDiscriminante()
    {
        return new CalcoloDiscriminanteFunzioneFisher(this);
    }
    
    /**
     * @return il modulo per caricare le matrici della regressione
     */
    
    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione()
    {
        return new CaricatoreMatriciRegrDirettoPerCluster(this);
    }
    
    /**
     * Restituisce il modulo per caricare i ventili della regressione
     */
    
    public CaricatoreVentili getModuloCaricatoreVentili()
    {
        // Uses the double direct ventile loader where VM32U uses the single one.
        return new CaricatoreVentiliDirettoDoppio(this);
    }
    
    protected TipologiaScorporo getTipologiaScorporo()
    {
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }
    
    protected ISalvaCampiAggi getModuloSalvaCampiAggi()
    {
        return new SalvaCampiAggiSpecificaTecnicaAggi2012();
    }
    
    protected IAggiCalcolabili getModuloAggiCalcolabili()
    {
        return new AggiCalcolabiliSpecificaTecnicaAggi2012();
    }
    
    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo()
    {
        return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
    }
    
    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori()
    {
        return new MetodologiaScorporaValoriNoApprox();
    }
    
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare()
    {
        // Unlike VM32U, which returns null, this returns a non-null list with the numbers 4 and 5.
        return new int[]{4,5};
    }
}
