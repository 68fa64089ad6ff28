/*
 * Builds the input vectors for a scoring calculation over the values held in a position table.
 * getAD reads thirty "D…02" fields into a 20-element vector of discriminant variables; some fields
 * are kept alone and others are summed into aggregates. getRegressione reads forty-one "D…01"
 * fields plus either G fields or accounting-element objects, depending on the inherited
 * tipoReddito, to build the regression vector. The remaining overrides tell the inherited Calcolo
 * which modules to use: the Fisher discriminant, the per-cluster direct regression-matrix loader,
 * the direct ventile loader and the 2013 specification modules for aggi, with scorporo applied to
 * regression only. Each module getter builds a new object on every call.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliSpecificaTecnicaAggi2013;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.MetodologiaScorporaValoriNoApprox;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.SalvaCampiAggiSpecificaTecnicaAggi2013;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.CoefficienteScorporoSpecificaTecnicaAggi2013;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDiretto;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Every value read in this class comes through getDoubleValue on the position table that the
 * constructor passes up to Calcolo.
 */
public class CalcoloVK28U extends Calcolo
{


    public CalcoloVK28U (Hashtable posizione) throws Exception
    {
        super (posizione);
    }


    /**
     * imposti le variabili di input AD necessarie al calcolo del punteggio
     * discriminante
     */
    public Vector<Double> getAD () throws Exception
    {

        // The vector carries no names, so an element is identified only by its position in the
        // order of the add calls below.
        Vector<Double> variabiliAD = new Vector ();

        double D00102, D00202, D00302, D00402, D00502, D00602, D00702, D00802, D00902,
        D01002, D01102, D01202, D01302, D01402, D01502, D01602, D01902, D02002, D02102,
        D02202, D02302, D02402, D02502, D02602, D02802, D02902, D03002, D03102, D03202,
        D03302, AIUTREGI;
        // The codes D01702, D01802 and D02702 are not read. Each of the thirty fields that are
        // read ends up in exactly one element of the result, either alone or inside a sum.
        D00102 = getDoubleValue ("D00102");
        D00202 = getDoubleValue ("D00202");
        D00302 = getDoubleValue ("D00302");
        D00402 = getDoubleValue ("D00402");
        D00502 = getDoubleValue ("D00502");
        D00602 = getDoubleValue ("D00602");
        D00702 = getDoubleValue ("D00702");
        D00802 = getDoubleValue ("D00802");
        D00902 = getDoubleValue ("D00902");
        D01002 = getDoubleValue ("D01002");
        D01102 = getDoubleValue ("D01102");
        D01202 = getDoubleValue ("D01202");
        D01302 = getDoubleValue ("D01302");
        D01402 = getDoubleValue ("D01402");
        D01502 = getDoubleValue ("D01502");
        D01602 = getDoubleValue ("D01602");
        D01902 = getDoubleValue ("D01902");
        D02002 = getDoubleValue ("D02002");
        D02102 = getDoubleValue ("D02102");
        D02202 = getDoubleValue ("D02202");
        D02302 = getDoubleValue ("D02302");
        D02402 = getDoubleValue ("D02402");
        D02502 = getDoubleValue ("D02502");
        D02602 = getDoubleValue ("D02602");
        D02802 = getDoubleValue ("D02802");
        D02902 = getDoubleValue ("D02902");
        D03002 = getDoubleValue ("D03002");
        D03102 = getDoubleValue ("D03102");
        D03202 = getDoubleValue ("D03202");
        D03302 = getDoubleValue ("D03302");

        // The add order does not follow the numeric order of the codes. D00802 is the third
        // element, ahead of D00402, and D00702 is added only near the end, as element 18.
        variabiliAD.add (D00102);
        variabiliAD.add (D00202);
        variabiliAD.add (D00802);
        variabiliAD.add (D00402);
        variabiliAD.add (D00502);
        variabiliAD.add (D00602);

        double RECORLUN = 0;
        // RECORLUN becomes element 7 and replaces four separate fields. For example, D00902=2,
        // D01102=0, D01302=1 and D01502=3 give 6. The zero it was initialised with is always
        // overwritten.
        RECORLUN = D00902 + D01102 + D01302 + D01502;
        variabiliAD.add (RECORLUN);
        variabiliAD.add (D01902);
        AIUTREGI = 0d;
        // AIUTREGI, element 9, sums six fields. It is the only place D00302 enters the vector.
        AIUTREGI = D00302 + D01002 + D01202 + D01402 + D01602 + D02002;
        variabiliAD.add (AIUTREGI);
        variabiliAD.add (D03302);
        variabiliAD.add (D02202);
        variabiliAD.add (D02402);

        double RECISECO = 0d;
        // RECISECO, element 13, sums the three fields D02102, D02302 and D02502, which do not
        // appear anywhere else.
        RECISECO = D02102 + D02302 + D02502;
        variabiliAD.add (RECISECO);
        variabiliAD.add (D02602);
        variabiliAD.add (D03002);
        variabiliAD.add (D03102);
        variabiliAD.add (D03202);
        variabiliAD.add (D00702);
        variabiliAD.add (D02802);
        variabiliAD.add (D02902);


        // The result always has 20 elements, whatever the values are; zero fields still occupy
        // their positions.
        return variabiliAD;
    }


    /**
     * imposti le variabili di input di regressione per il suo calcolo
     * corretto
     */
    public Vector<Double> getRegressione () throws Exception
    {
        // The elements added depend on tipoReddito: the value 2 yields six elements taken from G
        // fields, and any other value yields four elements taken from accounting-element objects.
        Vector<Double> variabiliReg = new Vector ();

        double D00101, D00201, D00301, D00401, D00501, D00601, D00701, D00801, D00901,
        D01001, D01101, D01201, D01301, D01401, D01501, D01601, D01701, D01801, D01901,
        D02001, D02101, D02201, D02301, D02401, D02501, D02601, D02701, D02801, D02901,
        D03001, D03101, D03201, D03301, D03401, D03501, D03601, D03701, D03801, D03901,
        D04001, D04101;
        // These forty-one fields, D00101 through D04101 with no gaps, are used only inside the
        // TOT_GIORNATE sum in both branches.
        D00101 = getDoubleValue ("D00101");
        D00201 = getDoubleValue ("D00201");
        D00301 = getDoubleValue ("D00301");
        D00401 = getDoubleValue ("D00401");
        D00501 = getDoubleValue ("D00501");
        D00601 = getDoubleValue ("D00601");
        D00701 = getDoubleValue ("D00701");
        D00801 = getDoubleValue ("D00801");
        D00901 = getDoubleValue ("D00901");
        D01001 = getDoubleValue ("D01001");
        D01101 = getDoubleValue ("D01101");
        D01201 = getDoubleValue ("D01201");
        D01301 = getDoubleValue ("D01301");
        D01401 = getDoubleValue ("D01401");
        D01501 = getDoubleValue ("D01501");
        D01601 = getDoubleValue ("D01601");
        D01701 = getDoubleValue ("D01701");
        D01801 = getDoubleValue ("D01801");
        D01901 = getDoubleValue ("D01901");
        D02001 = getDoubleValue ("D02001");
        D02101 = getDoubleValue ("D02101");
        D02201 = getDoubleValue ("D02201");
        D02301 = getDoubleValue ("D02301");
        D02401 = getDoubleValue ("D02401");
        D02501 = getDoubleValue ("D02501");
        D02601 = getDoubleValue ("D02601");
        D02701 = getDoubleValue ("D02701");
        D02801 = getDoubleValue ("D02801");
        D02901 = getDoubleValue ("D02901");
        D03001 = getDoubleValue ("D03001");
        D03101 = getDoubleValue ("D03101");
        D03201 = getDoubleValue ("D03201");
        D03301 = getDoubleValue ("D03301");
        D03401 = getDoubleValue ("D03401");
        D03501 = getDoubleValue ("D03501");
        D03601 = getDoubleValue ("D03601");
        D03701 = getDoubleValue ("D03701");
        D03801 = getDoubleValue ("D03801");
        D03901 = getDoubleValue ("D03901");
        D04001 = getDoubleValue ("D04001");
        D04101 = getDoubleValue ("D04101");

        if (tipoReddito == 2)
        {
            double G00501, G00601, G00701, G00801, G00901;
            G00501 = getDoubleValue ("G00501");
            G00601 = getDoubleValue ("G00601");
            G00701 = getDoubleValue ("G00701");
            G00801 = getDoubleValue ("G00801");
            G00901 = getDoubleValue ("G00901");

            // CONS_ALSPE is element 1. Its two addends, G00901 and G00801, are then added on their
            // own as elements 2 and 3.
            double CONS_ALSPE = G00801 + G00901;
            variabiliReg.add (CONS_ALSPE);
            variabiliReg.add (G00901);
            variabiliReg.add (G00801);


            // SPSLAVTERZ is element 4. For example, G00501=100, G00601=50 and G00701=0 give 150.
            double SPSLAVTERZ = G00501 + G00601 + G00701;
            variabiliReg.add (SPSLAVTERZ);


            double TOT_GIORNATE = D00101 + D00201 + D00301 + D00401 + D00501 + D00601 + D00701 +
                                  D00801 + D00901 + D01001 + D01101 + D01201 + D01301 + D01401 + D01501 +
                                  D01601 + D01701 + D01801 + D01901 + D02001 + D02101 + D02201 + D02301 + D02401 +
                                  D02501 + D02601 + D02701 + D02801 + D02901 + D03001 + D03101 + D03201 + D03301 +
                                  D03401 + D03501 + D03601 + D03701 + D03801 + D03901 + D04001 + D04101;
            // In this branch TOT_GIORNATE is element 5. In the other branch the same sum is
            // element 4.
            variabiliReg.add (TOT_GIORNATE);

            // TOT_SPE always equals CONS_ALSPE plus SPSLAVTERZ, since it sums the same five G
            // fields.
            double TOT_SPE = G00501 + G00601 + G00701 + G00801 + G00901;
            variabiliReg.add (TOT_SPE);
        }
        else
        {
            // In this branch the cost components come from AL_COSTI_SPS and CVPROD, both built
            // over the same position table, instead of from G fields.
            AL_COSTI_SPS alCostiSps = new AL_COSTI_SPS (this.posizione, false);
            double AL_COSTI_SPS_EURO = alCostiSps.getAL_COSTI_SPS_EURO (false);

            /*
             * SPESE E COMPETENZE
             */
            CVPROD cvProd = new CVPROD (this.posizione);
            double CVPROD_POS_EURO = cvProd.getCVPROD_POS_EURO ();

            /*
             * SOMMA COSTI
             */
            double TOT_COSTI = CVPROD_POS_EURO + AL_COSTI_SPS_EURO;

            variabiliReg.add (AL_COSTI_SPS_EURO);
            variabiliReg.add (CVPROD_POS_EURO);
            variabiliReg.add (TOT_COSTI);

            /*
             * GIORNATE
             */

            double TOT_GIORNATE = D00101 + D00201 + D00301 + D00401 + D00501 + D00601 + D00701 +
                                  D00801 + D00901 + D01001 + D01101 + D01201 + D01301 + D01401 + D01501 +
                                  D01601 + D01701 + D01801 + D01901 + D02001 + D02101 + D02201 + D02301 + D02401 +
                                  D02501 + D02601 + D02701 + D02801 + D02901 + D03001 + D03101 + D03201 + D03301 +
                                  D03401 + D03501 + D03601 + D03701 + D03801 + D03901 + D04001 + D04101;
            variabiliReg.add (TOT_GIORNATE);
        }


        // The vector has six elements when tipoReddito is 2 and four otherwise.
        return variabiliReg;
    }


    @Override
    public String[] getDescrizioniGruppiOmogenei ()
    {
        // Fourteen descriptions, in a fixed order; a new array is built on each call.
        String descrizioniGruppiOmogenei[] =
        {
        "Artista specializzato nell'attivit\u00E0 di doppiaggio",
        "Attore teatrale con ruolo di protagonista o co-protagonista",
        "Cabarettista",
        "Regista di lungometraggi, cortometraggi, fiction, serie televisive, spot pubblicitari e videoclip",
        "Autore di sceneggiature, dialoghi, soggetti e dialoghista adattatore",
        "Presentatore di spettacoli, programmi o trasmissioni televisive",
        "Regista di spettacoli o programmi televisivi",
        "Aiuto regista",
        "Attore teatrale con ruolo diverso da protagonista o co-protagonista",
        "Regista, direttore artistico e sceneggiatore teatrale",
        "Attore in film, fiction e serie televisive con ruolo di protagonista o co-protagonista",
        "Attore in film, fiction e serie televisive con ruolo secondario e attore in spot pubblicitari o videoclip",
        "Contribuenti che in prevalenza svolgono attivit\u00E0 diversificate nel campo della recitazione e della regia",
        "Figurante o comparsa teatrale"};
        return descrizioniGruppiOmogenei;
    }


    @Override
    public CalcoloDiscriminante getModuloCalcoloDiscriminante ()
    {
        // A new Fisher discriminant module is created on each call and bound to this calculation
        // instance.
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
    protected ISalvaCampiAggi getModuloSalvaCampiAggi ()
    {
        return new SalvaCampiAggiSpecificaTecnicaAggi2013 ();
    }


    @Override
    protected IAggiCalcolabili getModuloAggiCalcolabili ()
    {
        return new AggiCalcolabiliSpecificaTecnicaAggi2013 ();
    }


    @Override
    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo ()
    {
        return new CoefficienteScorporoSpecificaTecnicaAggi2013 (this);
    }


    @Override
    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori ()
    {
        return new MetodologiaScorporaValoriNoApprox ();
    }


    @Override
    protected TipologiaScorporo getTipologiaScorporo ()
    {
        // Scorporo is limited to the regression part, and it is carried out by the 2013
        // specification modules returned above.
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }


    @Override
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare ()
    {
        return null;
    }

}
