/*
 * Builds the discriminant and regression inputs for a study that uses hours and weeks, from the
 * fields of a position table. getAD returns four values: a sum of two D fields, a flag set when
 * that sum is positive, a sum of five more D fields, and a flag set when NumeroAddetti formula 72
 * gives zero. getRegressione scales costs and worked time by PESO_SSN, the complement of D01101
 * taken as a fraction. Worked time is derived from capped hours (D02301) and weeks (D02401), and
 * an optional MaggiorTempo amount is added to it. Scorporo is absent, so all four aggi module
 * getters return null, while the discriminant, matrix and ventile modules match the direct
 * loaders.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDiretto;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVK56U extends Calcolo implements IStudioConOreSettimane
{


    public CalcoloVK56U (Hashtable posizione) throws Exception
    {
        super (posizione);
    }


    @Override
    public String[] getDescrizioniGruppiOmogenei ()
    {
        String[] descrizioniGruppiOmogenei =
        {"Contribuenti che svolgono prevalentemente attivit\u00E0 diverse da quelle effettuate in regime di accreditamento (anche provvisorio)/convenzione con il SSN",
         "Professionisti che operano prevalentemente presso strutture di terzi",
         "Contribuenti che svolgono prevalentemente attivit\u00E0 in regime di accreditamento (anche provvisorio)/convenzione con il SSN"};
        return descrizioniGruppiOmogenei;
    }


    /**
     * imposti le variabili di input AD necessarie al calcolo del punteggio
     * discriminante
     */
    public Vector<Double> getAD () throws Exception
    {
        Vector<Double> variabiliAD = new Vector ();

        double TIPCLI_CONV_SSN, FL_SSN, FL_NODIP;
        // The instance is obtained with the month weighting, and it is used only for the FL_NODIP
        // test below.
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance (getPonderazioneMesi ());

        // The sum of D01101 and D01201 is boxed and unboxed, which does not change its value. It
        // becomes element 1.
        TIPCLI_CONV_SSN = (new Double (sommaCampi ("D01101", "D01201"))).doubleValue ();
        FL_SSN = 0.0d;
        FL_NODIP = 0.0d;

        variabiliAD.addElement (new Double (TIPCLI_CONV_SSN));

        // FL_SSN, element 2, is 1 only when the sum is strictly positive; a zero or negative sum
        // leaves it at 0.
        if (TIPCLI_CONV_SSN > 0)
        {
            FL_SSN = 1.0d;
        }
        variabiliAD.addElement (FL_SSN);

        // Element 3 is the plain sum of D01301 through D01701.
        variabiliAD.addElement (new Double (
                sommaCampi ("D01301", "D01401", "D01501", "D01601", "D01701")));

        // FL_NODIP vale 1 se il numero addetti (formula 72) e' nullo
        if (numeroAddetti.calcola (numeroAddetti.FORMULA_72, this.getPosizione ()) == 0.0)
        {
            FL_NODIP = 1.0d;
        }
        variabiliAD.addElement (new Double (FL_NODIP));


        // There are always four elements, in this order: TIPCLI_CONV_SSN, FL_SSN, the D013–D017
        // sum, and FL_NODIP.
        return variabiliAD;
    }

    /**
     * imposta le variabili di input di regressione per il calcolo corretto
     */
    public Vector<Double> getRegressione () throws Exception
    {
        Vector<Double> variabiliReg = new Vector ();
        double PESO_SSN, ETA_PROF, g701, VBSSSN,
        TEFINOA3, TEMPOSSN, FAT_CORR, TEMPO;

        // This is floating-point division, since getDoubleValue yields a double. For example,
        // D01101=30 gives PESO_SSN 0.7.
        PESO_SSN = new Double ((100 - this.getDoubleValue ("D01101")) / 100);
        // The number of years since the start of the activity, counted from 2013. For example,
        // AnnoInizioAtt=2011 gives 2.
        ETA_PROF = new Double (2013 - getDoubleValue ("AnnoInizioAtt"));
        // The result is floored at 0. For example, G00701=1000, X00101=200 and local-unit sums
        // B00301+B00401=600 give 1000-200-0.3*(600-200)=680.
        g701 = new Double (max (0, getDoubleValue ("G00701") -
                                 getDoubleValue ("X00101") - (new Double (0.3)).doubleValue () *
                                 (this.getSommaUnitaLocali ("B00301") + this.getSommaUnitaLocali ("B00401") -
                                  getDoubleValue ("X00101"))));
        VBSSSN = (new Double (this.getDoubleValue ("G01401") * PESO_SSN *
                              this.getPonderazioneMesi ()));


        TEFINOA3 = TEMPOSSN = 0.0d;

        FAT_CORR = TEMPO = 0.0d;

        // When isCodFisc holds, the hours and weeks are used as entered. Otherwise they are
        // divided by A00501 before capping, and TEMPO is multiplied back by A00501; with A00501 =
        // 0 FAT_CORR and TEMPO stay 0.
        if (this.isCodFisc ())
        {
            // Hours are capped at 50 and weeks at 48 times the month weighting, and each is taken
            // as a fraction of its cap. For example, 40 hours, 46 weeks and a weighting of 1 give
            // 0.8*0.958≈0.767, so TEMPO≈1840.
            FAT_CORR = (min (50, getDoubleValue ("D02301")) / 50) * (min ( (48 * this.getPonderazioneMesi ()),
                    getDoubleValue ("D02401")) / 48);
            TEMPO = FAT_CORR * 2400;
        }
        else if (getDoubleValue ("A00501") != 0)
        {
            // ore e settimane rapportate al valore di A00501
            FAT_CORR = (min (50, getDoubleValue ("D02301") / getDoubleValue ("A00501")) / 50) *
                       (min ( (48 * this.getPonderazioneMesi ()),
                              getDoubleValue ("D02401") / getDoubleValue ("A00501")) / 48);

            // For example, A00501=2, D02301=80 and D02401=92 give 40 and 46 after division, so
            // FAT_CORR≈0.767 and TEMPO≈0.767*2400*2≈3680.
            TEMPO = FAT_CORR * 2400 * this.getDoubleValue ("A00501");
        }

        // MaggiorTempo is added only when the key is present and its raw entry, read as a String,
        // is not "-1".
        if ( (this.posizione.get ("MaggiorTempo") != null) &&
             (! ( (String) this.posizione.get ("MaggiorTempo")).equalsIgnoreCase ("-1")))
        {
            TEMPO += getDoubleValue ("MaggiorTempo");
        }

        // TEMPOSSN is element 4 of the result, and it is also the source of TEFINOA3.
        TEMPOSSN = TEMPO * PESO_SSN;


        // Element 1 is (G00801+G00901) scaled by PESO_SSN.
        variabiliReg.addElement (new Double ( (this.getDoubleValue ("G00801") +
                                               this.getDoubleValue ("G00901")) * PESO_SSN));
        variabiliReg.addElement (new Double ( (this.getDoubleValue ("G00501") +
                                               this.getDoubleValue ("G00601") + g701) *
                                             PESO_SSN));
        // TEFINOA3, element 3, equals TEMPOSSN only when ETA_PROF is 0 to 3, that is, when the
        // activity started from 2010 to 2013; otherwise it stays 0.
        if ( (ETA_PROF >= 0) && (ETA_PROF < 4))
        {
            TEFINOA3 = TEMPOSSN;
        }

        variabiliReg.addElement (new Double (TEFINOA3));
        variabiliReg.addElement (new Double (TEMPOSSN));
        // Element 5 equals element 1 plus element 2, because it sums the same five terms scaled by
        // PESO_SSN.
        variabiliReg.addElement (new Double ( (g701 +
                                               this.sommaCampi ("G00501", "G00601", "G00801", "G00901")) *
                                             PESO_SSN));

        variabiliReg.addElement (new Double (VBSSSN));

        // The result always has six elements.
        return variabiliReg;
    }


    @Override
    public CalcoloDiscriminante getModuloCalcoloDiscriminante ()
    {
        return new CalcoloDiscriminanteFunzioneFisher (this);
    }


    @Override
    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione ()
    {
        return new CaricatoreMatriciRegrDirettoPerCluster (this);
    }


    @Override
    public CaricatoreVentili getModuloCaricatoreVentili ()
    {
        return new CaricatoreVentiliDiretto (this);
    }


    @Override
    protected TipologiaScorporo getTipologiaScorporo ()
    {
        // No scorporo is selected, and the four aggi module getters below return null.
        return TipologiaScorporo.SCORPORO_ASSENTE;
    }


    @Override
    protected ISalvaCampiAggi getModuloSalvaCampiAggi ()
    {
        return null;
    }


    @Override
    protected IAggiCalcolabili getModuloAggiCalcolabili ()
    {
        return null;
    }


    @Override
    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo ()
    {
        return null;
    }


    @Override
    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori ()
    {
        return null;
    }


    @Override
    public String getCodiceOldCampoOreSettimanali ()
    {
        // The weekly-hours field here is the same D02301 that getRegressione caps at 50.
        return "D02301";
    }


    @Override
    public String getCodiceOldCampoSettimaneNellAnno ()
    {
        // The weeks field here is the same D02401 that getRegressione caps at 48 times the month
        // weighting.
        return "D02401";
    }


    @Override
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare ()
    {
        return null;
    }
}
