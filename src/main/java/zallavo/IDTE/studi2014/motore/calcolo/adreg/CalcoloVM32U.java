/*
 * Supplies the VM32U calculation with its inputs and its strategy modules. getAD reads nineteen
 * values from the company position for the discriminant analysis. getRegressione derives fifteen
 * regression variables from service and staff costs, personnel counts, the variable production
 * cost, municipal differentials and depreciable goods. The getModulo methods pick the Fisher
 * discriminant, per-cluster regression matrices, direct ventile loading and the aggi and scorporo
 * strategies for the inherited calculation, and each one builds a new object per call.
 * getRegressione also hands the territorial weights to impostaTerrPonderata, so calling it does
 * more than return a vector.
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

public class CalcoloVM32U
extends Calcolo
{
    
    /**
     * Genera il calcolo del metodo VM32U specificando la posizione dell'azienda
     */
    
    public CalcoloVM32U(Hashtable posizione)
    throws Exception
    {
        // The position table goes to the Calcolo constructor, and every getter below reads its
        // values by field code: through getDoubleValue, the posizione field or getPosizione().
        super(posizione);
    }
    
    public Vector<Double> getAD()
    throws Exception
    {
        // Entries are positional: the vector holds nineteen values in the order added, so
        // inserting or moving one shifts every later index.
        Vector<Double> variabiliAD=new Vector<>();
        
        variabiliAD.addElement(new Double(getDoubleValue("Z00101")));
        variabiliAD.addElement(new Double(getDoubleValue("Z00201")));
        variabiliAD.addElement(new Double(getDoubleValue("Z00301")));
        variabiliAD.addElement(new Double(getDoubleValue("Z00401")));
        variabiliAD.addElement(new Double(getDoubleValue("Z00501")));
        
        // The sixth entry is not read from a field but computed as a 0/1 flag: it is 1 only when
        // getMaxUnitaLocaliPrimo over B00301 and B01101 returns exactly 1, and 0 for any other
        // result, including values above 1.
        if (getMaxUnitaLocaliPrimo("B00301", "B01101")==1)
        {
            variabiliAD.addElement(new Double(1));
        }
        else
        {
            variabiliAD.addElement(new Double(0));
        }
        
        variabiliAD.addElement(new Double(getDoubleValue("Z00701")));
        variabiliAD.addElement(new Double(getDoubleValue("Z00801")));
        variabiliAD.addElement(new Double(getDoubleValue("Z00901")));
        variabiliAD.addElement(new Double(getDoubleValue("Z01001")));
        variabiliAD.addElement(new Double(getDoubleValue("Z01101")));
        variabiliAD.addElement(new Double(getDoubleValue("Z01201")));
        variabiliAD.addElement(new Double(getDoubleValue("Z01301")));
        variabiliAD.addElement(new Double(getDoubleValue("Z01401")));
        variabiliAD.addElement(new Double(getDoubleValue("Z01501")));
        variabiliAD.addElement(new Double(getDoubleValue("Z01601")));
        variabiliAD.addElement(new Double(getDoubleValue("Z01701")));
        variabiliAD.addElement(new Double(getDoubleValue("Z01801")));
        variabiliAD.addElement(new Double(getDoubleValue("Z02601")));
        
        return variabiliAD;
    }
    
    public Vector<Double> getRegressione()
    throws Exception
    {
        Vector<Double> variabiliReg=new Vector<>();
        double SOCI_COL_N,CVPROD_POS_EURO;
        double df2retCont,df2afve;
        double ALTS_CAN_OMAG_LIB_EURO,CE_SPS_DIP_EURO,CE_SERVIZI_EURO,VBS_EURO;
        double AL_COSTI_SPS_EURO,TOTSER_CAN_OMAG_LIB_EURO;
        
        
        ALTS_CAN_OMAG_LIB_EURO=CalcoliUtili.getAltsCanOmagLibEuro(posizione);
        CE_SERVIZI_EURO=new Double (CalcoliUtili.getCeServiziEuro(getPosizione())).doubleValue();
        CE_SPS_DIP_EURO=CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);
        // AL_COSTI_SPS_EURO adds all three cost parts, while TOTSER_CAN_OMAG_LIB_EURO below leaves
        // out CE_SPS_DIP_EURO; with 1000, 3000 and 2000 they come to 6000 and 4000.
        AL_COSTI_SPS_EURO=ALTS_CAN_OMAG_LIB_EURO+CE_SPS_DIP_EURO+CE_SERVIZI_EURO;
        
        TOTSER_CAN_OMAG_LIB_EURO=CE_SERVIZI_EURO+ALTS_CAN_OMAG_LIB_EURO;
        
        NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(getPonderazioneMesi());
        // FORMULA_91 is added as is, but FORMULA_92 is floored at zero, so a negative second
        // result never lowers the count: 3 and -0.5 give 3, while 3 and 0.5 give 3.5.
        SOCI_COL_N=new Double (
                numeroAddetti.calcola(numeroAddetti.FORMULA_91,getPosizione())+max(numeroAddetti.calcola(numeroAddetti.FORMULA_92,getPosizione()),0)).doubleValue();
        
        // The null check runs first, so the cast and comparison only see a present value. Only the
        // string "-1" switches to the computed cost; any other value, or a missing field, goes
        // through getDoubleValue.
        if (posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
        {
            CVPROD_POS_EURO=new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())).doubleValue();
        }
        else
        {
            CVPROD_POS_EURO=new Double (getDoubleValue("KNNUCV")).doubleValue();
        }
        
        // This is the per-unit average of the weighted rent differentials, rounded to 4 decimals.
        // It divides by the sum of B00301, or by 1 when that sum is zero.
        df2afve=CalcoliUtili.roundSas8(getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI,"B00101",new String[]{"B00101"},"B00301")/(getSommaUnitaLocali("B00301") == 0 ? 1 : getSommaUnitaLocali("B00301")),4);
        // Unlike df2afve, this is a plain sum of differentials from the SMCOMP2 file keyed by
        // B00101, not divided by a unit count.
        df2retCont=CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2,"B00101",new String[]{"B00101"},true),4);
        
        VBS_EURO=new Double (CalcoliUtili.getBeniStrumentaliMobili(getPosizione())).doubleValue();
        // The weights from comtr.txt are only passed to impostaTerrPonderata; none of them enters
        // the regression vector.
        double[] TERPOND=getClustersTerritoriali("comtr.txt",new String[]{"B00101"},false,false);
        
        impostaTerrPonderata(TERPOND);
        
        variabiliReg.addElement(ALTS_CAN_OMAG_LIB_EURO);
        variabiliReg.addElement(AL_COSTI_SPS_EURO);
        variabiliReg.addElement(CE_SERVIZI_EURO);
        variabiliReg.addElement(CE_SPS_DIP_EURO);
        // The four capped copies form a piecewise term: a cost of 22000 gives 10000, 20000, 22000
        // and 22000, and a cost of 40000 makes every copy equal its cap.
        variabiliReg.addElement(min(CVPROD_POS_EURO,10000));
        variabiliReg.addElement(min(CVPROD_POS_EURO,20000));
        variabiliReg.addElement(min(CVPROD_POS_EURO,26000));
        variabiliReg.addElement(min(CVPROD_POS_EURO,35000));
        // A cost of 10000 with df2afve 1.05 gives 10500.
        variabiliReg.addElement(CVPROD_POS_EURO*df2afve);
        variabiliReg.addElement(CVPROD_POS_EURO);
        variabiliReg.addElement(SOCI_COL_N*df2retCont);
        variabiliReg.addElement(TOTSER_CAN_OMAG_LIB_EURO);
        // Square root, log10 after adding 10, and the raw value, each times the month weighting.
        // VBS 90 with weighting 1 gives about 9.49, 2 and 90; VBS 0 still gives a log term equal
        // to the weighting, since log10(10) = 1.
        variabiliReg.addElement(Math.pow(VBS_EURO,0.5)*getPonderazioneMesi());
        variabiliReg.addElement(log10(VBS_EURO+10)*getPonderazioneMesi());
        variabiliReg.addElement(VBS_EURO*getPonderazioneMesi());
        
        
        
        return variabiliReg;
    }
    
    /**
     * Only mattone 3 is handled; any other value returns 0. Both sums are divided by 100, and when
     * soci is non-zero the month weighting is subtracted from its share, floored at zero: soci
     * 250, weighting 1 and associati 100 give max(0, 2.5 - 1) + 1 = 2.5.
     */
    protected double getSociNew(int mattone)
    throws Exception
    {
        double sociFam = 0,soci = 0,associati = 0;
        double pond=getPonderazioneMesi();
        
        switch(mattone)
        {
            case(3):
                soci = getDoubleValue("A01102") + getDoubleValue("A01202");
                associati = getDoubleValue("A00902") + getDoubleValue("A01002");
                if(soci == 0)
                    sociFam = associati / 100.0;
                else
                    sociFam = max(0.0, soci / 100.0 -pond)  + associati / 100.0;
                break;
        };
        
        
        return sociFam;
    }
    
    /**
     * Any mattone outside 1-4 and 7-9 returns 0. A01202 belongs to both the first and second
     * groups, so one change to it moves both results. With A01102 = 50 and A01202 = 30, mattone 1
     * gives 0.8.
     */
    protected double getColNew(int mattone) throws Exception{
        double colNew = 0;
        
        switch(mattone){
            case(1):
            case(7):
                colNew = (getDoubleValue("A01102")+getDoubleValue("A01202"))/100;
                break;
            case(2):
            case(8):
                colNew = (getDoubleValue("A01202")+getDoubleValue("A01302"))/100;
                break;
            case(3):
            case(4):
            case(9):
                colNew = (getDoubleValue("A00702")+getDoubleValue("A00802"))/100;
                break;
        };
        return colNew;
    }
    
    
    /**
     * Restituisce le descrizioni dei gruppi omogenei
     */
    
    public String[] getDescrizioniGruppiOmogenei()
    {
        return new String[]{
            "Negozi con offerta prevalente di bigiotteria",
            "Punti vendita con offerta prevalente di oggetti e/o opere d arte",
            "Punti vendita con offerta prevalente di oggetti di antiquariato e/o modernariato",
            "Punti vendita con assortimento generalmente ampio",
            "Punti vendita con offerta prevalente di mobili e arredi di antiquariato e/o modernariato",
            "Punti vendita con offerta prevalente di oggetti e/o articoli di artigianato (oggettistica, vestiti, ecc.)",
            "Negozi con offerta prevalente di arredi liturgici, abiti talari e paramenti sacri, immagini ed oggetti di culto",
            "Gallerie d'arte",
            "Gallerie di antiquariato",
            "Negozi con offerta prevalente di gadget e oggetti ricordo",
            "Negozi con offerta prevalente di chincaglieria",
            "Negozi con vendita prevalente di bomboniere",
            "Gallerie d'arte contemporanea",
            "Punti vendita con offerta prevalente di oggetti di culto e souvenir",
            "Negozi con vendita prevalente di articoli da regalo"
        };
    }
    
    /**
     * Restituisce il modulo di calcolo del discriminante
     */
    public CalcoloDiscriminante getModuloCalcoloDiscriminante()
    {
        // The discriminant and loader factories pass this calculation instance to the module they
        // build.
        return new CalcoloDiscriminanteFunzioneFisher(this);
    }
    
    /**
     * Restituisce il modulo per caricare le matrici della regressione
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
    
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare()
    {
        // Returns null rather than an array of positions, where VM33U lists 4 and 5.
        return null;
    }
}
