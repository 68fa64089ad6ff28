/*
 * Turns one taxpayer's field map, held by the Calcolo superclass, into the inputs of this sector's
 * calculation and picks the modules that process them. getAD copies raw fields into the
 * discriminant vector. getRegressione first sets up the territorial factors and then derives cost,
 * staff and asset amounts for the regression vector. Neither vector carries names, so each value
 * is known only by its position, and reordering the appends shifts every later value. The module
 * factory methods return a new object on each call, and the ones that take "this" bind that module
 * to this calculation's data.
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

public class CalcoloVM21E extends Calcolo {

    /**
     * Hands the field map to Calcolo unchanged and propagates any exception its constructor
     * throws.
     */
    public CalcoloVM21E(Hashtable posizione) throws Exception
    {
        super(posizione);
    }

    /**
     * Builds a new 24-entry array on every call, so a caller can change it without affecting later
     * calls; each text's index is its group index, so moving a line changes which group it
     * describes.
     */
    public String[] getDescrizioniGruppiOmogenei()
    {
        String[] descr;

        descr = new String[24];

        descr[0]="Ingrossi che effettuano in prevalenza tentata vendita e/o porta a porta per lo più di gelati";
        descr[1]="Ingrossi con offerta prevalente di uova";
        descr[2]="Ingrossi che effettuano in prevalenza vendita sul territorio diretta (senza venditori e/o agenti)";
        descr[3]="Ingrossi che effettuano prevalentemente vendita a libero servizio (cash&carry)";
        descr[4]="Ingrossi che effettuano in prevalenza tentata vendita e/o porta a porta per lo più di uova";
        descr[5]="Ingrossi che effettuano in prevalenza tentata vendita e/o porta a porta per lo più di cioccolato e dolciumi (caramelle, confetti, ecc.)";
        descr[6]="Ingrossi che effettuano in prevalenza tentata vendita e/o porta a porta";
        descr[7]="Ingrossi che effettuano in prevalenza vendita sul territorio (senza venditori e/o agenti) per lo più di gelati";
        descr[8]="Ingrossi con offerta prevalente di formaggi duri e semiduri";
        descr[9]="Ingrossi che effettuano in prevalenza tentata vendita e/o porta a porta per lo più di pane e prodotti da forno (biscotteria, fette biscottate, crackers, ecc.)";
        descr[10]="Ingrossi che effettuano prevalentemente vendita al banco";
        descr[11]="Ingrossi con offerta prevalente di latte";
        descr[12]="Ingrossi che effettuano prevalentemente vendita sul territorio sia tramite venditori e/o agenti sia tramite telefono, fax, on line, ecc.";
        descr[13]="Ingrossi che effettuano in prevalenza tentata vendita e/o porta a porta per lo più di formaggi fusi, freschi e molli";
        descr[14]="Ingrossi con offerta prevalente di prodotti congelati e surgelati (carne, pesce, frutta, ortaggi, ecc.)";
        descr[15]="Ingrossi con offerta prevalente di oli di oliva e altri oli e grassi vegetali";
        descr[16]="Ingrossi che effettuano in prevalenza vendita sul territorio indiretta (tramite venditori e/o agenti) per lo più di cioccolato e dolciumi (caramelle, confetti, ecc.)";
        descr[17]="Ingrossi con offerta prevalente di formaggi fusi, freschi e molli";
        descr[18]="Ingrossi che effettuano in prevalenza vendita sul territorio indiretta (tramite venditori e/o agenti) per lo più di prodotti congelati e surgelati (carne, pesce, frutta, ortaggi, ecc.)";
        descr[19]="Ingrossi che effettuano in prevalenza vendita sul territorio (senza venditori e/o agenti) per lo più di cioccolato e dolciumi (caramelle, confetti, ecc.)";
        descr[20]="Ingrossi che effettuano in prevalenza vendita sul territorio indiretta (tramite venditori e/o agenti) per lo più di gelati";
        descr[21]="Ingrossi con offerta prevalente di paste alimentari (semola, all'uovo, farcita, fresca)";
        descr[22]="Ingrossi con offerta prevalente di pane e prodotti da forno (biscotteria, fette biscottate, crackers, ecc.)";
        descr[23]="Ingrossi con offerta prevalente di prosciutti e altri prodotti di salumeria";
        return descr;
    }

    /**
     * Returns 19 values in a fixed order: D03801 first, then the eighteen Z fields in the order
     * they are appended.
     */
    public Vector getAD() throws Exception
    {
        Vector<Double> vettAD;
        double pond;

        vettAD = new Vector<Double>();

        pond = getPonderazioneMesi();
        NumeroAddetti.getInstance(pond);

        // getDoubleValue reads the field from the superclass's map by code, and each value is
        // boxed as a Double before it is added.
        vettAD.addElement(new Double(getDoubleValue("D03801")));

    vettAD.addElement(new Double(getDoubleValue("Z00101")));
    vettAD.addElement(new Double(getDoubleValue("Z00201")));
    vettAD.addElement(new Double(getDoubleValue("Z00301")));
    vettAD.addElement(new Double(getDoubleValue("Z00501")));
    vettAD.addElement(new Double(getDoubleValue("Z00601")));
    vettAD.addElement(new Double(getDoubleValue("Z01201")));
    vettAD.addElement(new Double(getDoubleValue("Z01701")));
    vettAD.addElement(new Double(getDoubleValue("Z02201")));
    vettAD.addElement(new Double(getDoubleValue("Z02301")));
    vettAD.addElement(new Double(getDoubleValue("Z02401")));
    vettAD.addElement(new Double(getDoubleValue("Z02501")));
    vettAD.addElement(new Double(getDoubleValue("Z02601")));
    vettAD.addElement(new Double(getDoubleValue("Z02701")));
    vettAD.addElement(new Double(getDoubleValue("Z02801")));
    vettAD.addElement(new Double(getDoubleValue("Z03001")));
    vettAD.addElement(new Double(getDoubleValue("Z03201")));
    vettAD.addElement(new Double(getDoubleValue("Z03301")));
    vettAD.addElement(new Double(getDoubleValue("Z06001")));

        return vettAD;
    }

    /**
     * Returns 31 values. The territorial factors are read and stored first, then the cost, staff
     * and asset amounts are derived, and the append order below fixes each value's position.
     */
    public Vector getRegressione() throws Exception
    {
        Vector<Double> vettREG;

        vettREG = new Vector<Double>();

        // *DefinD dei fattori territoriali
        double TERPOND[]=getClustersTerritoriali("sm21ter.txt",
            new String[] {"B00301", "B00401", "B4B", "B00501", "B00601"},false,true);

        // /Impostazione del fattore territoriale ponderato
        impostaTerrPonderata(TERPOND);

        // *titolare non compilato
        getUnitaLocaliCompilate(new String[] {"B00101"});

        // ********************** Variabili di esposizione

        // *Importi in Euro
        getPonderazioneMesi();

        // The sum of other costs, maximum services and reduced staff costs; TOT_COSTI below is the
        // same sum plus CVPROD_POS_EURO.
        double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
            CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())).doubleValue();

        double CE_SPS_DIP_EURO = 0.0;
        // Reads the protected posizione field directly, while the neighbouring lines go through
        // getPosizione().
        CE_SPS_DIP_EURO = CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);

        double CVPROD_POS_EURO = 0.0;
        // A KNNUCV value of "-1", in any case, means the cost of goods is recomputed by
        // getCvProdCondDeltaArt93. A missing key or any other value falls to the else branch,
        // which reads KNNUCV as a number.
        if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
        {
            CVPROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())).doubleValue();
        } else
        {
            CVPROD_POS_EURO = new Double(this.getDoubleValue("KNNUCV")).doubleValue();
        }

        double TOT_COSTI = new Double(CVPROD_POS_EURO + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
            CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())).doubleValue();

        double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0.0)).doubleValue();


        double ALTS_CAN_OMAG_LIB_EURO = CalcoliUtili.getAltsCanOmagLibEuro(getPosizione());

        // * Variabili costruite utili successivamente
        double CE_SERVIZI_EURO = CalcoliUtili.getCeServiziEuroMax(getPosizione());
        // Other costs plus services; staff costs are left out, unlike AL_COSTI_SPS_EURO.
        double TOTSER_CAN_OMAG_LIB_EURO = ALTS_CAN_OMAG_LIB_EURO + CE_SERVIZI_EURO;

        // * Calcolo il numero di Addetti
        NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(getPonderazioneMesi());
        // Only the FORMULA_92 term is floored at zero; the FORMULA_91 term is added as returned.
        double SOCI_COL_N =
            new Double(numeroAddetti.calcola(numeroAddetti.FORMULA_91, getPosizione()) +
            max(numeroAddetti.calcola(numeroAddetti.FORMULA_92, getPosizione()),0.0)).doubleValue();

        /*#Lista x variabile=COM_SMCOMP3,DENIBK,DENIBK=B00101;*/
        double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3, "B00101",
            new String[] {
            "B00101"}, true), 4);

        // * Creo le variabili

        double VARIABILE = 0.0;

        VARIABILE = ALTS_CAN_OMAG_LIB_EURO;
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = AL_COSTI_SPS_EURO;
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = CE_SERVIZI_EURO;
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = CE_SPS_DIP_EURO;
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = min(TOT_COSTI, 120000.0);
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = min(TOT_COSTI, 55000.0);
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = min(CVPROD_POS_EURO, 120000.0);
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = min(CVPROD_POS_EURO, 130000.0);
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = min(CVPROD_POS_EURO, 3000000.0);
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = min(CVPROD_POS_EURO, 40000.0);
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = min(CVPROD_POS_EURO, 50000.0);
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = min(CVPROD_POS_EURO, 500000.0);
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = min(CVPROD_POS_EURO, 800000.0);
        vettREG.addElement(new Double(VARIABILE));

        // Of the cost-of-goods terms, only this one floors negative values at zero.
        VARIABILE = max(CVPROD_POS_EURO, 0.0);
        vettREG.addElement(new Double(VARIABILE));

        // Scales the cost of goods by a percentage field. Example: CVPROD 200000 with D04101 equal
        // to 25 gives 50000.
        VARIABILE = new Double(CVPROD_POS_EURO).doubleValue() * getDoubleValue("D04101") / 100;
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = new Double(CVPROD_POS_EURO).doubleValue() * getDoubleValue("Z03301") / 100;
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = new Double(CVPROD_POS_EURO).doubleValue() * getDoubleValue("Z05201") / 100;
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = new Double(CVPROD_POS_EURO).doubleValue() * getDoubleValue("Z04701") / 100;
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = SOCI_COL_N;
        vettREG.addElement(new Double(VARIABILE));

        vettREG.addElement(new Double(VARIABILE * df2ret));

        VARIABILE = TOTSER_CAN_OMAG_LIB_EURO;
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = TOT_COSTI;
        vettREG.addElement(new Double(VARIABILE));

        // The seven power terms, with exponents from 0.2 to 0.8, are each multiplied by the month
        // weighting. Example: VBS 10000 raised to 0.5 is 100, and with a weighting of 0.5 the
        // result is 50.
        VARIABILE = Math.pow(VBS_EURO, 0.2) * getPonderazioneMesi();
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = Math.pow(VBS_EURO, 0.3) * getPonderazioneMesi();
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = Math.pow(VBS_EURO, 0.4) * getPonderazioneMesi();
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = Math.pow(VBS_EURO, 0.5) * getPonderazioneMesi();
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = Math.pow(VBS_EURO, 0.6) * getPonderazioneMesi();
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = Math.pow(VBS_EURO, 0.7) * getPonderazioneMesi();
        vettREG.addElement(new Double(VARIABILE));

        VARIABILE = Math.pow(VBS_EURO, 0.8) * getPonderazioneMesi();
        vettREG.addElement(new Double(VARIABILE));

        // Adding 1 keeps the logarithm at 0 when VBS_EURO is 0, instead of negative infinity.
        VARIABILE = log10(VBS_EURO + 1) * getPonderazioneMesi();
        vettREG.addElement(new Double(VARIABILE));

        // Caps the asset value at 350000 before the month weighting is applied.
        VARIABILE = min(VBS_EURO, 350000) * getPonderazioneMesi();
        vettREG.addElement(new Double(VARIABILE));

        return vettREG;
    }

    /**
     * Only mattone 3 computes anything; every other value returns 0.0.
     */
    protected double getSociNew(int mattone) throws Exception
    {
        double retValue = 0.0, s = 0.0, soci = 0.0, sc = 0.0;

        double pond = this.getPonderazioneMesi();

        switch (mattone)
        {
            case 3:

                // Both soci and sc are sums of two fields expressed in hundredths, hence the
                // divisions by 100.
                soci = this.getDoubleValue("A01102") + this.getDoubleValue("A01202");
                sc = this.getDoubleValue("A00902") + this.getDoubleValue("A01002");

                // With no soci, only sc/100 counts. Otherwise the excess of soci/100 over the
                // month weighting, floored at 0, is added. Example: soci 150, sc 50 and weighting
                // 1 give 0.5 + 0.5 = 1.0.
                if (soci == 0.0)
                    retValue = sc / 100.0;
                else
                {
                    s = max(0, (soci / 100.0 - pond));
                    retValue = s + sc / 100.0;
                }

                break;

            default:
        }

        return retValue;
    }


    // INIZIO DEFINIZIONE MODULI CALCOLO

    public CalcoloDiscriminante getModuloCalcoloDiscriminante()
    {
        // Builds a Fisher discriminant module around this calculation, which supplies it with the
        // data it needs.
        return new CalcoloDiscriminanteFunzioneFisher(this);
    }

    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione()
    {
        // Regression matrices are loaded per cluster by a loader bound to this calculation.
        return new CaricatoreMatriciRegrDirettoPerCluster(this);
    }

    public CaricatoreVentili getModuloCaricatoreVentili()
    {
        // Gives the direct loader for the ventili, bound to this calculation.
        return new CaricatoreVentiliDiretto(this);
    }

    protected TipologiaScorporo getTipologiaScorporo()
    {
        // Scorporo is applied only to the regression stage.
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }

    protected ISalvaCampiAggi getModuloSalvaCampiAggi()
    {
        // The save module follows the 2010 technical specification, while the calculability and
        // coefficient modules below follow the 2011 one.
        return new SalvaCampiAggiSpecificaTecnicaAggi2010();
    }

    protected IAggiCalcolabili getModuloAggiCalcolabili()
    {
        return new AggiCalcolabiliSpecificaTecnicaAggi2011();
    }

    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo()
    {
        // The scorporo coefficient module takes this calculation, so it can read its data.
        return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
    }

    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori()
    {
        // Scorporo values are computed without approximation.
        return new MetodologiaScorporaValoriNoApprox();
    }

    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare()
    {
        return null;    //Nessuna variabile va scorporata.
    }

// FINE DEFINIZIONE MODULI CALCOLO

}
