/*
 * Turns the input fields held in the inherited posizione table into two ordered vectors of numeric
 * variables, getAD and getRegressione, and supplies the modules the base Calcolo is wired with.
 * getAD works out activity shares and franchise/consortium indicators. getRegressione works out
 * costs, volumes and values adjusted by municipal differentials. Both vectors are positional, so
 * the order of addElement calls defines what each slot means. The remaining methods return fresh
 * helper objects, each bound to this instance where a constructor takes it, plus the index list
 * that marks one regression variable for scorporo.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.ALTS_CAN_OMAG_LIB_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Specialisation of Calcolo whose methods read only posizione and the inherited field helpers
 * (getDoubleValue, sommaCampi and similar).
 */
public class CalcoloVG78U extends Calcolo
{
    /**
     * The position table is handed to the superclass, which keeps it as the inherited posizione
     * field that every method below reads.
     */
    public CalcoloVG78U(Hashtable posizione) throws Exception
    {
        super(posizione);
    }

    /**
     * Returns 16 elements whose order is fixed by the addElement sequence at the end of the
     * method.
     */
    @Override
    public Vector getAD() throws Exception
    {
        Vector variabiliAD = new Vector();

        NumeroAddettiA12 numeroAddetti12 = new NumeroAddettiA12(posizione);
        double ADD_N                     = numeroAddetti12.getADD_N_2(getPonderazioneMesi(), isCodFisc());

        // All share variables stay 0 unless the four-field total below is positive, which also
        // keeps the divisions from hitting zero.
        double RIC_ORG_P           = 0;
        double RIC_INTERM_P        = 0;
        double VENDITE_DIRETTE_P   = 0;
        double INTERM_INCOM_P      = 0;
        double INTERM_BIGL_P       = 0;
        double VENDITA_AD_AGENZIE_P= 0;
        double VACANZA_INCOM_P     = 0;
        double VIAGGI_LAVORO_P     = 0;
        double TURISMO_SCOL_RELIG_P= 0;

        if(sommaCampi("D00101","D00201","D00701","D00801") > 0)
        {
            // Math.round yields a long that is widened back to double. Example: D00101=60,
            // D00201=10, D00701=20, D00801=10 gives a total of 100, so RIC_ORG_P=60 and
            // RIC_INTERM_P=round(30*100/100)=30.
            RIC_ORG_P            = Math.round((getDoubleValue("D00101")*100)/sommaCampi("D00101","D00201","D00701","D00801"));
            RIC_INTERM_P         = Math.round((sommaCampi("D00701","D00801")*100)/sommaCampi("D00101","D00201","D00701","D00801"));

            // These lines have no *100 factor: each field is scaled by a share of the total. With
            // the totals above and D01301=50, VENDITE_DIRETTE_P=round(50*60/100)=30. Lines
            // weighted by D00701+D00801 use the intermediated share (30/100) instead of the D00101
            // share (60/100).
            VENDITE_DIRETTE_P    = Math.round(((getDoubleValue("D01301")*getDoubleValue("D00101")))/sommaCampi("D00101","D00201","D00701","D00801"));
            INTERM_INCOM_P       = Math.round((getDoubleValue("D01501")*sommaCampi("D00701","D00801"))/sommaCampi("D00101","D00201","D00701","D00801"));
            // Six ticket fields are summed first, then the sum is weighted by the intermediated
            // share.
            INTERM_BIGL_P        = Math.round((sommaCampi("D01701","D01801","D01901","D02001","D02101","D02201")*sommaCampi("D00701","D00801"))/sommaCampi("D00101","D00201","D00701","D00801"));
            VENDITA_AD_AGENZIE_P = Math.round((getDoubleValue("D03201")*getDoubleValue("D00101"))/sommaCampi("D00101","D00201","D00701","D00801"));
            VACANZA_INCOM_P      = Math.round((getDoubleValue("Z00101")*getDoubleValue("D00101"))/sommaCampi("D00101","D00201","D00701","D00801"));
            VIAGGI_LAVORO_P      = Math.round((sommaCampi("Z00201","Z00202","Z00301","Z00302")*getDoubleValue("D00101"))/sommaCampi("D00101","D00201","D00701","D00801"));
            TURISMO_SCOL_RELIG_P = Math.round((sommaCampi("Z00401","Z00402","Z00501","Z00502")*getDoubleValue("D00101"))/sommaCampi("D00101","D00201","D00701","D00801"));
        }     
        
        double FRANC_CONS_SN       = 0;
        double SPS_ROYALTIES_FIS   = 0;
        double SPS_ROYALTIES_VAR   = 0;
        double CONTR_CONSORZIO_EURO= 0;
        // The flag becomes 1 only when one of the three fields equals exactly 1; any other value,
        // including 2, leaves it 0.
        if(getDoubleValue("D03401") == 1 || getDoubleValue("NEW1") == 1 || getDoubleValue("D03501") == 1)
            FRANC_CONS_SN               = 1;
        // Royalties are read only for D03401 or NEW1 equal to 1. D03501 alone sets the flag above
        // but brings in only the consortium contribution below.
        if(getDoubleValue("D03401") == 1 || getDoubleValue("NEW1") == 1)
        {
            SPS_ROYALTIES_FIS       = getDoubleValue("D04301");
            SPS_ROYALTIES_VAR       = getDoubleValue("D04401");
        }
        if(getDoubleValue("D03501") == 1)
            CONTR_CONSORZIO_EURO    = getDoubleValue("D04501");

        // Each element's position is its identity. Inserting, removing or reordering an element
        // shifts every later variable in the AD vector.
        variabiliAD.addElement(ADD_N);
        variabiliAD.addElement(getSommaUnitaLocali("B00301"));
        variabiliAD.addElement(RIC_ORG_P);
        // The third slot is the raw sum of D00301 and D00401, not a percentage.
        variabiliAD.addElement(getDoubleValue("D00301") + getDoubleValue("D00401"));
        variabiliAD.addElement(RIC_INTERM_P);
        variabiliAD.addElement(VENDITE_DIRETTE_P);
        variabiliAD.addElement(INTERM_INCOM_P);
        variabiliAD.addElement(INTERM_BIGL_P);
        variabiliAD.addElement(VENDITA_AD_AGENZIE_P);
        variabiliAD.addElement(FRANC_CONS_SN);
        variabiliAD.addElement(SPS_ROYALTIES_FIS);
        variabiliAD.addElement(SPS_ROYALTIES_VAR);
        variabiliAD.addElement(CONTR_CONSORZIO_EURO);
        variabiliAD.addElement(VACANZA_INCOM_P);
        variabiliAD.addElement(VIAGGI_LAVORO_P);
        variabiliAD.addElement(TURISMO_SCOL_RELIG_P);

        return variabiliAD;
    }

    @Override
    public String[] getDescrizioniGruppiOmogenei()
    {
        // Thirteen fixed descriptions; reordering them changes which text is found at each index.
        String []  descrizioniGruppiOmogenei = {
                                                "Agenzie specializzate in turismo scolastico e religioso",
                                                "Agenzie che vendono ad agenzie di viaggio e tour operator",
                                                "Agenzie intermediarie",
                                                "Agenzie in franchising o affiliate a gruppi di acquisto/network o aderenti a consorzi",
                                                "Agenzie che vendono al pubblico prevalentemente tramite internet e call center",
                                                "Agenzie di grandi dimensioni",
                                                "Agenzie specializzate in viaggi di lavoro",
                                                "Agenzie intermediarie operanti in franchising o affiliate a gruppi di acquisto/network o aderenti a consorzi",
                                                "Agenzie con attività mista di organizzazione e intermediazione",
                                                "Agenzie intermediarie specializzate in turismo incoming",
                                                "Agenzie specializzate in turismo incoming",
                                                "Agenzie specializzate in attività di biglietteria",
                                                "Agenzie con attività di organizzazione"
                                               };

        return descrizioniGruppiOmogenei;
    }

    /**
     * Returns 22 elements in the order of the addElement calls below; position 9 is used by
     * getElencoProgressiviVariabiliRegressioneDaScorporare.
     */
    @Override
    public Vector getRegressione() throws Exception
    {
        Vector variabiliReg = new Vector();

        NumeroAddettiA12 numeroAddetti12 = new NumeroAddettiA12(posizione);

        ALTS_CAN_OMAG_LIB_DIP altsCanOmagLibEuro = new ALTS_CAN_OMAG_LIB_DIP(posizione);
        double ALTS_CAN_OMAG_LIB_EURO            = altsCanOmagLibEuro.getALTS_CAN_OMAG_LIB_DIP_EURO();

        CE_SERVIZI ceServizi = new CE_SERVIZI(posizione);
        double CE_SERVIZI_EURO = ceServizi.getCE_SERVIZI_EURO();

        CE_SPS_DIP ceSpsDip = new CE_SPS_DIP(posizione,true);
        double CE_SPS_DIP_EURO = ceSpsDip.getMAX_CE_SPS_DIP_EURO(true);

        CVPROD cvProd        = new CVPROD(posizione);
        double CVPROD_EURO   = cvProd.getCVPROD_EURO();
        // A negative CVPROD is clamped to 0 before any adjustment.
        double CVPROD_POS_EURO = max(CVPROD_EURO, 0);

        // If KNNUCV is the string "-1" (case-insensitive), KNMACV is added to the clamped value.
        // In every other case, including a missing KNNUCV, the computed value is replaced outright
        // by getDoubleValue("KNNUCV"). A non-String KNNUCV makes the cast throw
        // ClassCastException.
        if(posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
            CVPROD_POS_EURO += getDoubleValue("KNMACV");
        else
            CVPROD_POS_EURO = getDoubleValue("KNNUCV");

        double COSTI_COMPRAVENDITA_TZ_EURO = 0;
        double COSTI_COMPRAV_ORG_TZ_EURO   = 0;
        double COSTI_CONGRESSI_EURO        = 0;
        double COSTI_ORGANIZZAZIONE_TZ_EURO= 0;
        // D00501 counts only when it is positive and no larger than the adjusted CVPROD; otherwise
        // the four cost variables stay 0. The Z fields act as percentages of it. Example:
        // D00501=1000 and Z00603+Z00604=30 gives COSTI_COMPRAVENDITA_TZ_EURO=300.
        if((getDoubleValue("D00501") > 0) && (getDoubleValue("D00501") <= CVPROD_POS_EURO))
        {
            COSTI_COMPRAVENDITA_TZ_EURO  = (sommaCampi("Z00603","Z00604")*getDoubleValue("D00501")) / 100;
            COSTI_COMPRAV_ORG_TZ_EURO    = (sommaCampi("Z00603","Z00604","Z00703", "Z00704")*getDoubleValue("D00501")) / 100;
            COSTI_CONGRESSI_EURO         = (sommaCampi("Z00303","Z00304")*getDoubleValue("D00501")) / 100;
            COSTI_ORGANIZZAZIONE_TZ_EURO = (sommaCampi("Z00703","Z00704")*getDoubleValue("D00501")) / 100;
        }

        // Both differentials are sums looked up by the B00101 key in two different files and
        // rounded to 4 decimals with roundSas8. df2red scales the log of total costs, and df2ret
        // scales the partner count.
        double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO,
                                                                                "B00101", new String [] {"B00101"}, false), 4);
        double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP7,
                                                                                "B00101", new String [] {"B00101"} ,false), 4);

        // The partner count is weighted by months before being multiplied by df2ret.
        double SOCI_COL_N = numeroAddetti12.getSOCI_COL_N(getPonderazioneMesi());
        double SOCI_COL_RETR = SOCI_COL_N * df2ret;

        double TOT_COSTI_EURO = CVPROD_POS_EURO + CE_SERVIZI_EURO + ALTS_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO;
        // The floor of 1 keeps log10 at 0 for zero or negative totals instead of -Infinity or NaN.
        // Example: total costs of 10000 give 4.
        double TOT_COSTI_LOG  = Math.log10(max(1, TOT_COSTI_EURO));
        double TCOSTIL_REDD   = TOT_COSTI_LOG * df2red;
        double TOTSER_CAN_OMAG_LIB_EURO = ALTS_CAN_OMAG_LIB_EURO + CE_SERVIZI_EURO;

        VBS vbs       = new VBS(posizione);
        double VBS_EURO= vbs.getVBS_EURO();
        // Square root of VBS_EURO, multiplied by the month weighting.
        double VBS05_POND_EURO = Math.pow(VBS_EURO, 0.5) * getPonderazioneMesi();

        // Volume covered by none of the percentages D01501–D02101. Example: D00301+D00401=200000
        // with those percentages summing to 70 gives 200000*30/100=60000.
        double VOLUME_ALTRO= (sommaCampi("D00301","D00401")*(100 - sommaCampi("D01501","D01601","D01701","D01801","D01901","D02001","D02101"))) / 100;
        // Air ticket volume from the D01701–D01901 share, minus D05001 and D05101, clamped at 0.
        // Example: volume 200000, share 20, deductions 5000 gives 35000.
        double VOLUME_BIGL_AER         = max((sommaCampi("D00301","D00401")*(sommaCampi("D01701","D01801","D01901") / 100)) - getDoubleValue("D05001") - getDoubleValue("D05101"), 0);
        double VOLUME_BIGL_AER_EXTRABSP=  (sommaCampi("D00301","D00401")*getDoubleValue("D01901")) / 100;
        // Same as the air total, but only the D01701 and D01801 percentages count, so D01901 is
        // left out.
        double VOLUME_BIGL_AER_NAZ_INT = max((sommaCampi("D00301","D00401")*(sommaCampi("D01701","D01801") / 100)) - getDoubleValue("D05001") - getDoubleValue("D05101"), 0);
        double VOLUME_BIGL_FERR        = (sommaCampi("D00301","D00401")*getDoubleValue("D02001")) / 100;
        // Sea ticket volume, reduced by D05201 and clamped at 0.
        double VOLUME_BIGL_MAR         = max((sommaCampi("D00301","D00401")*getDoubleValue("D02101") / 100) - getDoubleValue("D05201"), 0);
        // Equivalent to 87% of the package share. Example: 200000*40/100=80000, minus 13% gives
        // 69600.
        double VOLUME_PACCHETTI        = (sommaCampi("D00301","D00401")* sommaCampi("D01501","D01601") / 100) - 0.13*sommaCampi("D00301","D00401")* sommaCampi("D01501","D01601") / 100;

        // Each element's position is its identity. Index 0 is ALTS_CAN_OMAG_LIB_EURO, and counting
        // on, index 9 is TCOSTIL_REDD.
        variabiliReg.addElement(ALTS_CAN_OMAG_LIB_EURO);
        variabiliReg.addElement(CE_SERVIZI_EURO);
        variabiliReg.addElement(CE_SPS_DIP_EURO);
        variabiliReg.addElement(COSTI_COMPRAVENDITA_TZ_EURO);
        variabiliReg.addElement(COSTI_COMPRAV_ORG_TZ_EURO);
        variabiliReg.addElement(COSTI_CONGRESSI_EURO);
        variabiliReg.addElement(COSTI_ORGANIZZAZIONE_TZ_EURO);
        variabiliReg.addElement(CVPROD_POS_EURO);
        variabiliReg.addElement(SOCI_COL_RETR);
        variabiliReg.addElement(TCOSTIL_REDD);
        variabiliReg.addElement(TOTSER_CAN_OMAG_LIB_EURO);
        variabiliReg.addElement(VBS05_POND_EURO);
        variabiliReg.addElement(VOLUME_ALTRO);
        variabiliReg.addElement(VOLUME_BIGL_AER);
        variabiliReg.addElement(VOLUME_BIGL_AER_EXTRABSP);
        variabiliReg.addElement(VOLUME_BIGL_AER_NAZ_INT);
        variabiliReg.addElement(VOLUME_BIGL_FERR);
        variabiliReg.addElement(VOLUME_BIGL_MAR);
        // Sum of all three ticket volumes using the full air total. The next slot uses the
        // national/international air volume instead.
        variabiliReg.addElement(VOLUME_BIGL_AER + VOLUME_BIGL_FERR + VOLUME_BIGL_MAR);
        variabiliReg.addElement(VOLUME_BIGL_AER_NAZ_INT + VOLUME_BIGL_FERR + VOLUME_BIGL_MAR);
        variabiliReg.addElement(VOLUME_PACCHETTI);
        variabiliReg.addElement(VOLUME_PACCHETTI + VOLUME_ALTRO);

        return variabiliReg;
    }

    /**
     * Each module getter builds a new object on every call, and those that take this are bound to
     * the current instance.
     */
    public CaricatoreVentili getModuloCaricatoreVentili()
    {
        return(new CaricatoreVentiliDirettoDoppio(this));
    }

    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione()
    {
        return(new CaricatoreMatriciRegrDirettoPerCluster(this));
    }

    public CalcoloDiscriminante getModuloCalcoloDiscriminante()
    {
        return (new CalcoloDiscriminanteFunzioneFisher(this));
    }

    /**
     * Scorporo type passed back to the base class; this choice decides which kind of scorporo the
     * inherited logic applies.
     */
    protected TipologiaScorporo getTipologiaScorporo()
    {
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE ;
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

    protected ISalvaCampiAggi getModuloSalvaCampiAggi()
    {
        return new SalvaCampiAggiSpecificaTecnicaAggi2012();
    }

    /**
     * The single progressive 9 refers to a slot in the vector built by getRegressione. Reordering
     * that vector changes which variable is marked for scorporo.
     */
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare()
    {
        return new int[] {9};
    }
}
