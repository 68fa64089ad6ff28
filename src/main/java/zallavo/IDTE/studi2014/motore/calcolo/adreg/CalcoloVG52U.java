/*
 * Computes the inputs for another sector on the same pattern. getAD derives two sales shares from
 * nine non-food fields. getRegressione takes costs and staff from the AL_COSTI_SPS, CVPROD and
 * NumeroAddettiA11 helpers, caps values at 850000 and 400000, and adds fractional-power terms of
 * capital goods. The modules use the 2012 aggi specifications and a double direct ventili loader.
 * Regression entries 5 and 6 are listed for scorporo.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA11;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVG52U extends Calcolo
{
    public CalcoloVG52U(final Hashtable posizione) throws Exception
    {
        super(posizione);
    }
    
    public Vector getAD() throws Exception
    {
        final Vector variabiliAD = new Vector();
        // The shares are taken over the total of the nine fields. A zero total leaves both shares
        // at 0 and avoids dividing by zero. Example: D01801 30 over a total of 120 gives a
        // cosmetics share of 0.25.
        final double TOT_CHECK_NOALIM = this.sommaCampi("D01601", "D01701", "D01801", "D01901", "D02001", "D02101", "D02201", "D02301", "D02401");
        double QUOTA_COSMETICI = 0.0;
        double QUOTA_LIBRI_GADGET = 0.0;
        if (TOT_CHECK_NOALIM != 0.0) {
            QUOTA_COSMETICI = this.getDoubleValue("D01801") / TOT_CHECK_NOALIM;
            QUOTA_LIBRI_GADGET = (this.getDoubleValue("D02101") + this.getDoubleValue("D02201")) / TOT_CHECK_NOALIM;
        }
        // The double values are autoboxed into the raw Vector. The order of the nine additions
        // fixes each value's position.
        variabiliAD.addElement(this.getDoubleValue("D00101"));
        variabiliAD.addElement(this.getDoubleValue("D00201"));
        variabiliAD.addElement(this.getDoubleValue("D00301"));
        variabiliAD.addElement(this.getDoubleValue("D00501"));
        variabiliAD.addElement(this.getDoubleValue("D00601"));
        variabiliAD.addElement(this.getDoubleValue("D00801"));
        variabiliAD.addElement(this.getDoubleValue("D02501"));
        variabiliAD.addElement(QUOTA_COSMETICI);
        variabiliAD.addElement(QUOTA_LIBRI_GADGET);
        return variabiliAD;
    }
    
    public String[] getDescrizioniGruppiOmogenei()
    {
        return new String[] { "Imprese con forte dipendenza dal committente principale specializzate nel confezionamento e/o imballaggio di generi alimentari vari", "Imprese che effettuano produzione, confezionamento e/o imballaggio e commercializzazione di vari generi prevalentemente non alimentari", "Imprese con forte dipendenza dal committente principale specializzate nel confezionamento e/o imballaggio di prodotti cosmetici", "Imprese specializzate nel confezionamento e/o imballaggio di libri, riviste, quotidiani, periodici, gadget e articoli promozionali", "Imprese specializzate nel confezionamento e/o imballaggio e commercializzazione di generi alimentari vari", "Imprese con forte dipendenza dal committente principale specializzate nel confezionamento e/o imballaggio di generi non alimentari vari", "Imprese specializzate nel confezionamento e/o imballaggio e commercializzazione di generi non alimentari vari" };
    }
    
    public Vector getRegressione() throws Exception
    {
        final Vector variabiliReg = new Vector();
        final NumeroAddettiA11 numeroAddetti11 = new NumeroAddettiA11(this.posizione);
        final AL_COSTI_SPS alCostiSPS = new AL_COSTI_SPS(this.posizione, true);
        double AL_COSTI_SPS_EURO = alCostiSPS.getAL_COSTI_SPS_EURO_2(true);
        final CVPROD cvProd = new CVPROD(this.posizione);
        // The CVPROD value is first floored at 0. When KNNUCV is "-1", KNMACV is added to it, so
        // CVPROD -200 with KNMACV 50 gives 50. Any other KNNUCV replaces the value outright, and
        // the CVPROD result is dropped.
        double CV_PROD_POS_EURO = Math.max(cvProd.getCVPROD_EURO(), 0.0);
        if (this.posizione.get("KNNUCV") != null && ((String)this.posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
            CV_PROD_POS_EURO += this.getDoubleValue("KNMACV");
        }
        else {
            CV_PROD_POS_EURO = this.getDoubleValue("KNNUCV");
        }
        final double TOT_COSTI = CV_PROD_POS_EURO + AL_COSTI_SPS_EURO;
        final double SOCI_COL_N = numeroAddetti11.getSOCI_COL_RETR(this.getPonderazioneMesi());
        // The net capital goods (F02901 minus F02902) are floored at 0. Math.pow with a negative
        // base and a fractional exponent would return NaN.
        final double VBS_EURO = this.max(this.getDoubleValue("F02901") - this.getDoubleValue("F02902"), 0.0);
        // Same municipal differential sum as in the sibling sector class, but the last argument
        // here is false.
        final double df2ret = CalcoliUtili.roundSas8(this.getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP8, "B00101", new String[] { "B00101" }, false), 4);
        variabiliReg.addElement(AL_COSTI_SPS_EURO);
        // The first two cost entries are capped at 850000, so a TOT_COSTI of 900000 enters as
        // 850000. The uncapped values follow later in the vector.
        variabiliReg.addElement(this.min(TOT_COSTI, 850000.0));
        variabiliReg.addElement(this.min(CV_PROD_POS_EURO, 850000.0));
        variabiliReg.addElement(CV_PROD_POS_EURO);
        variabiliReg.addElement(SOCI_COL_N);
        variabiliReg.addElement(SOCI_COL_N * df2ret);
        variabiliReg.addElement(TOT_COSTI);
        // Capital goods at powers 0.2, 0.3 and 0.4, each weighted by months. The last term caps
        // capital goods at 400000 before raising them to the power.
        variabiliReg.addElement(Math.pow(VBS_EURO, 0.2) * this.getPonderazioneMesi());
        variabiliReg.addElement(Math.pow(VBS_EURO, 0.3) * this.getPonderazioneMesi());
        variabiliReg.addElement(Math.pow(VBS_EURO, 0.4) * this.getPonderazioneMesi());
        variabiliReg.addElement(Math.pow(Math.min(VBS_EURO, 400000.0), 0.4) * this.getPonderazioneMesi());
        return variabiliReg;
    }
    
    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
        return new CalcoloDiscriminanteFunzioneFisher(this);
    }
    
    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
        return new CaricatoreMatriciRegrDirettoPerCluster(this);
    }
    
    /**
     * Uses the double variant of the direct ventili loader.
     */
    public CaricatoreVentili getModuloCaricatoreVentili() {
        return new CaricatoreVentiliDirettoDoppio(this);
    }
    
    protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
        return new SalvaCampiAggiSpecificaTecnicaAggi2012();
    }
    
    protected IAggiCalcolabili getModuloAggiCalcolabili() {
        return new AggiCalcolabiliSpecificaTecnicaAggi2012();
    }
    
    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
        return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
    }
    
    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
        return new MetodologiaScorporaValoriNoApprox();
    }
    
    protected TipologiaScorporo getTipologiaScorporo() {
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }
    
    /**
     * Which entries of the getRegressione vector the numbers 5 and 6 select depends on how the
     * caller indexes that vector.
     */
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
        return new int[] { 5, 6 };
    }
}
