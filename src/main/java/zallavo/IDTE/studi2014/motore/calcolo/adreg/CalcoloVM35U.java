/*
 * Builds, from one declaration held in the posizione hashtable, the two numeric vectors this study
 * feeds to the engine: a 19-entry discriminant vector and a 52-entry regression vector.
 * getRegressione calls getProbabilitaCluster, which runs a Fisher discriminant through Motore on
 * the getAD vector to get one probability per group (eight labels). After the first six regression
 * entries, each term multiplies CVPROD_POS_EURO by one of those probabilities and by a
 * municipality or territorial weight, then divides by the count of compiled B00101 units. The
 * remaining overrides return fixed module choices for discriminant, matrix and ventile loading and
 * for the scorporo steps.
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
import zallavo.IDTE.studi2014.v8e1moto.Motore;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.mixed.CaricatoreMatriciRegrDirettoMixed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Only getAD, getRegressione and getProbabilitaCluster compute anything from the declaration;
 * every other override returns a constant, null or a newly built object on each call.
 */
public class CalcoloVM35U extends Calcolo {

    /**
     * The declaration map is handed to Calcolo; getRegressione later reads it both through
     * getPosizione() and through the posizione field directly.
     */
    public CalcoloVM35U(Hashtable posizione) throws Exception {
        super(posizione);
    }

    /**
     * The array length sets the cluster count in getProbabilitaCluster, and getRegressione reads
     * probabilities at indices 0 to 7, so adding or removing a label changes what those indices
     * refer to.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        String[] dgo = new String[]{"Erboristerie di più grandi dimensioni",//1
            "Erboristerie tradizionali",//2
            "Erboristerie con offerta integrata da prodotti di propria produzione",//3
            "Erboristerie con offerta integrata da farmaci SOP e OTC",//4
            "Erboristerie in franchising o affiliate",//5
            "Imprese che operano con più erboristerie",//6
            "Erboristerie con offerta integrata da prodotti di alimentazione naturale e/o biologica",//7
            "Erboristerie con offerta integrata da prodotti diversi da quelli di derivazione naturale" //8

        };

        return dgo;
    }

    public Vector<Double> getAD() throws Exception {
        Vector<Double> variabiliAD = new Vector<Double>();
        // pond is used for the NumeroAddetti instance; the floor on ADD_N below calls
        // getPonderazioneMesi() again.
        double pond = getPonderazioneMesi();
        // AD1

        if (isMonopunto(new String[]{"B00501"}))
            variabiliAD.addElement(getSommaUnitaLocali("B00501"));
        else
            variabiliAD.addElement(new Double(0));

        // AD2

        if (isMonopunto(new String[]{"B00501"}))
            variabiliAD.addElement(getSommaUnitaLocali("B00601"));
        else
            variabiliAD.addElement(new Double(0));

        // AD3
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);

        // ADD_N is shared by AD3 and AD6, computed once with FORMULA_121 when isCodFisc() is true
        // and FORMULA_122 otherwise.
        double ADD_N = 0;
        if (isCodFisc())
            ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_121, getPosizione());
        else
            ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_122, getPosizione());

        // Floors the staff count at the month weighting: if calcola gives 0.3 and
        // getPonderazioneMesi() is 1, ADD_N becomes 1.
        ADD_N = max(ADD_N, getPonderazioneMesi());

        // AD1 to AD3 use the same monopunto test on B00501, and AD4 to AD6 use its negation, so
        // exactly one of the two triples carries values and the other holds three zeros.
        if (isMonopunto(new String[]{"B00501"}))
            variabiliAD.addElement(ADD_N);
        else
            variabiliAD.addElement(new Double(0));

        // AD4

        if (!isMonopunto(new String[]{"B00501"}))
            variabiliAD.addElement(getSommaUnitaLocali("B00501"));
        else
            variabiliAD.addElement(new Double(0));

        // AD5
        if (!isMonopunto(new String[]{"B00501"}))
            variabiliAD.addElement(getSommaUnitaLocali("B00601"));
        else
            variabiliAD.addElement(new Double(0));

        // AD6
        if (!isMonopunto(new String[]{"B00501"}))
            variabiliAD.addElement(ADD_N);
        else
            variabiliAD.addElement(new Double(0));

        //AD7 - AD19

        variabiliAD.addElement(new Double(getDoubleValue("D01801")));
        variabiliAD.addElement(new Double(getDoubleValue("D02401")));
        variabiliAD.addElement(new Double(getDoubleValue("Z00101")));
        variabiliAD.addElement(new Double(getDoubleValue("Z00201")));
        variabiliAD.addElement(new Double(getDoubleValue("Z00401")));
        variabiliAD.addElement(new Double(getDoubleValue("Z00501")));
        variabiliAD.addElement(new Double(getDoubleValue("Z00601")));
        // The codes are not in numeric order (Z00301 follows Z00601), so each variable's slot is
        // fixed by its position in this list, not by its code.
        variabiliAD.addElement(new Double(getDoubleValue("Z00301")));
        variabiliAD.addElement(new Double(getDoubleValue("Z00701")));
        variabiliAD.addElement(new Double(getDoubleValue("Z00801")));
        variabiliAD.addElement(new Double(getDoubleValue("Z00901")));
        variabiliAD.addElement(new Double(getDoubleValue("Z01001")));
        variabiliAD.addElement(new Double(getDoubleValue("Z01501")));

        // 19 entries in all: six split by the monopunto test plus thirteen read straight from the
        // declaration.
        return variabiliAD;
    }


    public Vector<Double> getRegressione() throws Exception {
        Vector<Double> variabiliReg = new Vector<Double>();

        new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) +
                CalcoliUtili.getCeServiziEuro(getPosizione()) +
                CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())).doubleValue();

        // The initial 0 is always replaced, since both branches below assign it.
        double CVPROD_POS_EURO = 0;

        // The null check keeps the cast and equalsIgnoreCase from failing when KNNUCV is absent;
        // absence and any value other than "-1" both fall to getDoubleValue("KNNUCV").
        if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
            CVPROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())); // consumi ante delta 9.3
        else
            CVPROD_POS_EURO = new Double(getDoubleValue("KNNUCV")); // Variabile di controllo scelta consumi

        new Double(
                CVPROD_POS_EURO +
                CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) +
                CalcoliUtili.getCeServiziEuro(getPosizione()) +
                CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())).doubleValue();

        // Negative equipment values are clamped to 0, so the log term below never takes log10 of
        // less than 10 and never goes below one times the month weighting.
        double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0));
        double ALTS_CAN_OMAG_LIB_EURO = CalcoliUtili.getAltsCanOmagLibEuro(getPosizione());
        double SPS_DIP_EURO = CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);
        double CE_SERVIZI_EURO = new Double(CalcoliUtili.getCeServiziEuro(getPosizione()));
        double TOTSER_CAN_OMAG_LIB_EURO = ALTS_CAN_OMAG_LIB_EURO + CE_SERVIZI_EURO;
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

        // Only the FORMULA_92 result is floored at zero; the FORMULA_91 result is added as is, so
        // 92 giving -0.5 and 91 giving 2 yields SOCI_COL_N = 2.
        double SOCI_COL_N = new Double(max(0, numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione));

        // Both municipal differentials are rounded to 4 decimals with roundSas8. df2afve is the
        // product of the rent differentials divided by the sum of B00501 units, or by 1 when it is 0.
        double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2, "B00101", new String[]{"B00101"}, true), 4);
        // With a differential product of 3 and two B00501 units df2afve is 1.5; with zero units
        // the product itself is kept, then rounded to 4 decimals.
        double df2afve = CalcoliUtili.roundSas8(getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI, "B00101", new String[]{"B00101"}, "B00501") / (getSommaUnitaLocali("B00501") == 0 ? 1 : getSommaUnitaLocali("B00501")), 4);

        // Runs the whole discriminant, which calls getAD a second time; the result is read below
        // only at indices 0 to 7.
        Vector probabilitaCluster = getProbabilitaCluster();
        // TERPOND is read below at indices 0 to 6, and is passed to impostaTerrPonderata before
        // any of those reads.
        double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_COMTR, new String[]{"B00101"}, true, false);
        impostaTerrPonderata(TERPOND);

        //Liste comuni
        final String[] lista_clu2 = new String[]{"A662", "A794", "C351", "D969", "F205", "F839", "F952", "G224", "G478", "H223", "H501", "H703", "L219", "L424", "L483", "L781", "L840"};
        final String[] lista_clu7 = new String[]{"F205", "H501"};
        final String[] lista_clu8 = new String[]{"F839", "H501"};

        //Costruzione vettore
        variabiliReg.addElement(CVPROD_POS_EURO);
        variabiliReg.addElement(CalcoliUtili.getCeServiziEuro(posizione) + CalcoliUtili.getAltsCanOmagLibEuro(posizione));
        variabiliReg.addElement(CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione));
        // VBS_EURO of 0 gives log10(10) = 1, so the entry equals the month weighting; 990 gives
        // log10(1000) = 3, three times it.
        variabiliReg.addElement(log10(VBS_EURO + 10) * getPonderazioneMesi());
        variabiliReg.addElement(SOCI_COL_N * df2ret);
        variabiliReg.addElement(CVPROD_POS_EURO * df2afve);
        // The seventeen lines from here share one shape: CVPROD_POS_EURO times probability index 1
        // times getNumeroQMComuniSpecifici for one municipality, over the compiled B00101 units;
        // with 100000, 0.4, a value of 1 and 2 units the term is 20000.
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * getNumeroQMComuniSpecifici(new String[]{"A662"}, "B00101") / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * getNumeroQMComuniSpecifici(new String[]{"A794"}, "B00101") / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * getNumeroQMComuniSpecifici(new String[]{"C351"}, "B00101") / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * getNumeroQMComuniSpecifici(new String[]{"D969"}, "B00101") / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * getNumeroQMComuniSpecifici(new String[]{"F205"}, "B00101") / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * getNumeroQMComuniSpecifici(new String[]{"F839"}, "B00101") / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * getNumeroQMComuniSpecifici(new String[]{"F952"}, "B00101") / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * getNumeroQMComuniSpecifici(new String[]{"G224"}, "B00101") / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * getNumeroQMComuniSpecifici(new String[]{"G478"}, "B00101") / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * getNumeroQMComuniSpecifici(new String[]{"H223"}, "B00101") / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * getNumeroQMComuniSpecifici(new String[]{"H501"}, "B00101") / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * getNumeroQMComuniSpecifici(new String[]{"H703"}, "B00101") / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * getNumeroQMComuniSpecifici(new String[]{"L219"}, "B00101") / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * getNumeroQMComuniSpecifici(new String[]{"L424"}, "B00101") / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * getNumeroQMComuniSpecifici(new String[]{"L483"}, "B00101") / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * getNumeroQMComuniSpecifici(new String[]{"L781"}, "B00101") / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * getNumeroQMComuniSpecifici(new String[]{"L840"}, "B00101") / getUnitaLocaliCompilate(new String[]{"B00101"}));
        // Probability index 6 is paired with F205 and H501, then index 7 with F839 and H501, the
        // same codes as lista_clu7 and lista_clu8.
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(6)) * getNumeroQMComuniSpecifici(new String[]{"F205"}, "B00101") / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(6)) * getNumeroQMComuniSpecifici(new String[]{"H501"}, "B00101") / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(7)) * getNumeroQMComuniSpecifici(new String[]{"F839"}, "B00101") / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(7)) * getNumeroQMComuniSpecifici(new String[]{"H501"}, "B00101") / getUnitaLocaliCompilate(new String[]{"B00101"}));
        // From here each probability is spread over territorial groups by summing TERPOND
        // elements; for index 0 the two terms together read elements 0 to 6 once each, so TERPOND
        // = {0.5, 0, 0.5, 0, 0, 0, 0} splits the product evenly between them.
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(0)) * (TERPOND[0] + TERPOND[1] + TERPOND[3] + TERPOND[6]) / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(0)) * (TERPOND[2] + TERPOND[4] + TERPOND[5]) / getUnitaLocaliCompilate(new String[]{"B00101"}));
        // Index 1 gets one term per territorial slot; TERPOND elements 1 and 4 are not read, and
        // in those slots the weight is getNumeroQMComuniSpecificiEsclusi over lista_clu2 with
        // arguments 0, 2 and 0, 5.
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * TERPOND[0] / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * getNumeroQMComuniSpecificiEsclusi(SystemPath.FILE_COMTR, "B00101", lista_clu2, 0, 2) / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * TERPOND[2] / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * TERPOND[3] / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * getNumeroQMComuniSpecificiEsclusi(SystemPath.FILE_COMTR, "B00101", lista_clu2, 0, 5) / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * TERPOND[5] / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(1)) * TERPOND[6] / getUnitaLocaliCompilate(new String[]{"B00101"}));
        // Indexes 2 and 4 use the same two-way grouping as index 0, {0,1,3,6} and {2,4,5}.
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(2)) * (TERPOND[0] + TERPOND[1] + TERPOND[3] + TERPOND[6]) / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(2)) * (TERPOND[2] + TERPOND[4] + TERPOND[5]) / getUnitaLocaliCompilate(new String[]{"B00101"}));
        // Index 3 uses a three-way grouping, {0,3}, {1,5,6} and {2,4}, which reads all seven
        // elements once; index 5 repeats it exactly.
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(3)) * (TERPOND[0] + TERPOND[3]) / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(3)) * (TERPOND[1] + TERPOND[5] + TERPOND[6]) / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(3)) * (TERPOND[2] + TERPOND[4]) / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(4)) * (TERPOND[0] + TERPOND[1] + TERPOND[3] + TERPOND[6]) / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(4)) * (TERPOND[2] + TERPOND[4] + TERPOND[5]) / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(5)) * (TERPOND[0] + TERPOND[3]) / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(5)) * (TERPOND[1] + TERPOND[5] + TERPOND[6]) / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(5)) * (TERPOND[2] + TERPOND[4]) / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(6)) * (TERPOND[0] + TERPOND[3]) / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(6)) * (TERPOND[1] + TERPOND[5] + TERPOND[6]) / getUnitaLocaliCompilate(new String[]{"B00101"}));
        // For index 6 the third term sums TERPOND[2] and a getNumeroQMComuniSpecificiEsclusi count
        // over lista_clu7 with arguments 0, 5.
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(6)) * (TERPOND[2] + getNumeroQMComuniSpecificiEsclusi(SystemPath.FILE_COMTR, "B00101", lista_clu7, 0, 5)) / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(7)) * (TERPOND[0] + TERPOND[3]) / getUnitaLocaliCompilate(new String[]{"B00101"}));
        // For index 7 the lista_clu8 count is added with arguments 0, 2 here and 0, 5 in the next
        // term; TERPOND[1] and TERPOND[4] are not read for this index.
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(7)) * (TERPOND[5] + TERPOND[6] + getNumeroQMComuniSpecificiEsclusi(SystemPath.FILE_COMTR, "B00101", lista_clu8, 0, 2)) / getUnitaLocaliCompilate(new String[]{"B00101"}));
        variabiliReg.addElement(CVPROD_POS_EURO * ((Double) probabilitaCluster.get(7)) * (TERPOND[2] + getNumeroQMComuniSpecificiEsclusi(SystemPath.FILE_COMTR, "B00101", lista_clu8, 0, 5)) / getUnitaLocaliCompilate(new String[]{"B00101"}));

        // A zero probability for a group makes every term built on that group zero, while the
        // vector length stays 52.
        return variabiliReg;
    }

    /**
     * Builds a new Motore on each call, so matrices are loaded again every time; it sets the
     * cluster count to the eight group labels, loads the matrices, sets the getAD vector and
     * returns calcolaAnalisiDiscriminante's result.
     */
    private Vector getProbabilitaCluster() throws Exception {
        Motore m = new Motore(getCodiceStudio(), getCodiceRegione(), getModuloCalcoloDiscriminante(), getModuloCaricatoreMatriciRegressione());
        m.setNumCluster(getDescrizioniGruppiOmogenei().length);
        Vector probabilita = new Vector();
        Vector v = new Vector();
        m.caricaMatrici();
        Vector ad = getAD();
        m.setVettoreDiscriminante(ad);
        probabilita = m.calcolaAnalisiDiscriminante();
        return probabilita;
    }

    /**
     * This module and the two loaders below are built with this calculation as their argument, a
     * new object per call.
     */
    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
        return new CalcoloDiscriminanteFunzioneFisher(this);
    }

    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
        return new CaricatoreMatriciRegrDirettoMixed(this);
    }

    public CaricatoreVentili getModuloCaricatoreVentili() {
        return new CaricatoreVentiliDiretto(this);
    }

    /**
     * The scorporo type is fixed for this study and does not depend on the declaration.
     */
    protected TipologiaScorporo getTipologiaScorporo() {
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }

    /**
     * Saving uses the 2010 specification module, while the calculability and coefficient modules
     * below are the 2011 ones.
     */
    protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
        return new SalvaCampiAggiSpecificaTecnicaAggi2010();
    }

    protected IAggiCalcolabili getModuloAggiCalcolabili() {
        return new AggiCalcolabiliSpecificaTecnicaAggi2011();
    }

    /**
     * Unlike the saving and calculability modules, the coefficient module is built with this
     * calculation.
     */
    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
        return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
    }

    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
        return new MetodologiaScorporaValoriNoApprox();
    }

    /**
     * Returns null rather than an empty array, so code reading it has to check for null before
     * iterating.
     */
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
        return null;
    }
}
