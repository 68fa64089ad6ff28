package zallavo.IDTE.studi2014.motore.common;

import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattonePersonaleUtil;

import java.util.Hashtable;

/**
 * Head counts of a position as formulas over the personnel sections of the study's block
 * (MattonePersonaleUtil): each FORMULA_n is an expression whose names are either field codes or
 * one of the section terms below, worked out on the block the study code of the position maps to.
 * Employees count as paid days / 312; collaborators, directors who are not partners and the
 * partners or associates of a practice as declared counts; the other sections as the declared
 * percentage / 100.
 * POND is the month weighting of the instance, or the one passed to calcola.
 */
public class NumeroAddetti {

    /** Employees (days / 312). */
    private static final String DIPENDENTI = "DIPENDENTI";
    /** Employees' days of suspension (cassa integrazione) / 312; 0 for blocks without them. */
    private static final String SOSPENSIONE = "SOSPENSIONE";
    /**
     * valoreTermine matches term names exactly and before field codes, so a field named like a
     * term cannot be read through a formula.
     */
    private static final String COCOCO = "COCOCO";
    private static final String COFAMILIARI = "COFAMILIARI";
    private static final String FAMILIARI = "FAMILIARI";
    private static final String ASSOCIATI = "ASSOCIATI";
    private static final String SOCI = "SOCI";
    private static final String AMMNONSOCI = "AMMNONSOCI";
    private static final String SOCIOASSOCIATI = "SOCIOASSOCIATI";
    private static final String POND = "POND";

    /** All workers of an individual business: the holder weighted by months and the others. */
    private static final String ADDETTI_PF = "POND+DIPENDENTI+POND*COCOCO+COFAMILIARI+FAMILIARI+ASSOCIATI";
    /** All workers of a company. */
    private static final String ADDETTI_SOCIETA = "DIPENDENTI+POND*COCOCO+FAMILIARI+ASSOCIATI+SOCI+POND*AMMNONSOCI";
    /** Non-employees of an individual business. */
    private static final String NON_DIPENDENTI_PF = "POND+COFAMILIARI+FAMILIARI+ASSOCIATI";
    /** Non-employees of a company, without the directors who are not partners. */
    private static final String NON_DIPENDENTI_SOCIETA = "FAMILIARI+ASSOCIATI+SOCI";
    /**
     * Directors who are not partners count in proportion to POND, as collaborators do on the next
     * line.
     */
    private static final String AMMINISTRATORI = "POND*AMMNONSOCI";
    private static final String COLLABORATORI = "POND*COCOCO";
    /** Partners and collaborators: the head of the business (holder or first partner)... */
    private static final String SOCI_COL_TITOLARE = "POND+COFAMILIARI+FAMILIARI+ASSOCIATI";
    /** ...and the further partners and directors; negative when there are none (callers floor it at 0). */
    private static final String SOCI_COL_ULTERIORI = "SOCI+POND*AMMNONSOCI-POND";
    /** Employees of a professional practice. */
    private static final String DIPENDENTI_PROF = "DIPENDENTI";
    /**
     * The holder of a practice counts a fixed 1, not POND as in NON_DIPENDENTI_PF.
     */
    private static final String NON_DIPENDENTI_PROF_PF = "1+COFAMILIARI+FAMILIARI+ASSOCIATI";
    /**
     * In a company practice, SOCIOASSOCIATI takes the place of the holder.
     */
    private static final String NON_DIPENDENTI_PROF_SOCIETA = "SOCIOASSOCIATI+FAMILIARI+ASSOCIATI";

    public static final int CODICE_TIPOIMPRESA_TG_93_U = 93;

    /**
     * Several numbers share one expression, so editing a shared constant changes every formula
     * mapped to it. Numbers not listed have no constant. For ADDETTI_PF, POND 0.5, 624 employee
     * days (DIPENDENTI 2) and COCOCO 2 give 0.5 + 2 + 1 = 3.5.
     */
    public static final String FORMULA_1 = ADDETTI_PF;
    public static final String FORMULA_2 = ADDETTI_PF;
    public static final String FORMULA_3 = ADDETTI_PF;
    public static final String FORMULA_4 = ADDETTI_PF;
    public static final String FORMULA_5 = ADDETTI_PF;
    public static final String FORMULA_6 = ADDETTI_SOCIETA;
    public static final String FORMULA_7 = ADDETTI_SOCIETA;
    public static final String FORMULA_8 = ADDETTI_SOCIETA;
    public static final String FORMULA_9 = ADDETTI_SOCIETA;
    public static final String FORMULA_10 = ADDETTI_SOCIETA;
    public static final String FORMULA_11 = ADDETTI_PF;
    public static final String FORMULA_12 = ADDETTI_SOCIETA;
    public static final String FORMULA_13 = ADDETTI_PF;
    public static final String FORMULA_14 = ADDETTI_SOCIETA;
    public static final String FORMULA_15 = DIPENDENTI_PROF;
    public static final String FORMULA_16 = ADDETTI_PF;
    public static final String FORMULA_17 = ADDETTI_PF;
    public static final String FORMULA_18 = ADDETTI_SOCIETA;
    public static final String FORMULA_19 = ADDETTI_PF;
    public static final String FORMULA_20 = ADDETTI_SOCIETA;
    public static final String FORMULA_21 = DIPENDENTI_PROF;
    public static final String FORMULA_22 = DIPENDENTI_PROF;
    public static final String FORMULA_25 = ADDETTI_PF;
    public static final String FORMULA_26 = ADDETTI_SOCIETA;
    public static final String FORMULA_27 = ADDETTI_SOCIETA;
    public static final String FORMULA_30 = ADDETTI_PF;
    public static final String FORMULA_31 = ADDETTI_SOCIETA;
    public static final String FORMULA_34 = ADDETTI_PF;
    public static final String FORMULA_35 = ADDETTI_SOCIETA;
    public static final String FORMULA_39 = NON_DIPENDENTI_PF;
    public static final String FORMULA_40 = NON_DIPENDENTI_SOCIETA;
    public static final String FORMULA_41 = AMMINISTRATORI;
    public static final String FORMULA_42 = ADDETTI_PF;
    public static final String FORMULA_43 = ADDETTI_SOCIETA;
    public static final String FORMULA_44 = COLLABORATORI;
    public static final String FORMULA_45 = NON_DIPENDENTI_PF;
    public static final String FORMULA_46 = NON_DIPENDENTI_SOCIETA;
    public static final String FORMULA_47 = AMMINISTRATORI;
    public static final String FORMULA_50 = ADDETTI_SOCIETA;
    public static final String FORMULA_51 = ADDETTI_PF;
    public static final String FORMULA_52 = ADDETTI_PF;
    public static final String FORMULA_53 = ADDETTI_SOCIETA;
    public static final String FORMULA_54 = ADDETTI_PF;
    public static final String FORMULA_55 = DIPENDENTI_PROF;
    public static final String FORMULA_56 = ADDETTI_SOCIETA;
    public static final String FORMULA_61 = ADDETTI_PF;
    public static final String FORMULA_62 = ADDETTI_SOCIETA;
    public static final String FORMULA_64 = DIPENDENTI_PROF;
    public static final String FORMULA_65 = ADDETTI_PF;
    public static final String FORMULA_66 = ADDETTI_SOCIETA;
    public static final String FORMULA_72 = DIPENDENTI_PROF;
    public static final String FORMULA_73 = DIPENDENTI_PROF;
    public static final String FORMULA_75 = NON_DIPENDENTI_PF;
    public static final String FORMULA_76 = NON_DIPENDENTI_SOCIETA;
    public static final String FORMULA_77 = AMMINISTRATORI;
    public static final String FORMULA_78 = NON_DIPENDENTI_PF;
    public static final String FORMULA_79 = NON_DIPENDENTI_SOCIETA;
    public static final String FORMULA_80 = AMMINISTRATORI;
    public static final String FORMULA_81 = COLLABORATORI;
    public static final String FORMULA_82 = NON_DIPENDENTI_PF;
    public static final String FORMULA_83 = NON_DIPENDENTI_SOCIETA;
    public static final String FORMULA_84 = AMMINISTRATORI;
    public static final String FORMULA_86 = NON_DIPENDENTI_PROF_SOCIETA;
    public static final String FORMULA_87 = NON_DIPENDENTI_PROF_PF;
    public static final String FORMULA_89 = SOCI_COL_TITOLARE;
    /**
     * SOCI 3, AMMNONSOCI 0 and POND 1 give 3 + 0 - 1 = 2 further partners; with SOCI 0 the result
     * is -1.
     */
    public static final String FORMULA_90 = SOCI_COL_ULTERIORI;
    public static final String FORMULA_91 = SOCI_COL_TITOLARE;
    public static final String FORMULA_92 = SOCI_COL_ULTERIORI;
    public static final String FORMULA_93 = ADDETTI_PF;
    public static final String FORMULA_94 = ADDETTI_SOCIETA;
    public static final String FORMULA_96 = ADDETTI_PF;
    public static final String FORMULA_97 = ADDETTI_SOCIETA;
    public static final String FORMULA_98 = SOCI_COL_TITOLARE;
    public static final String FORMULA_99 = SOCI_COL_ULTERIORI;
    public static final String FORMULA_103 = ADDETTI_PF;
    public static final String FORMULA_104 = ADDETTI_SOCIETA;
    public static final String FORMULA_106 = ADDETTI_PF;
    public static final String FORMULA_107 = ADDETTI_SOCIETA;
    public static final String FORMULA_108 = ADDETTI_PF;
    public static final String FORMULA_109 = ADDETTI_SOCIETA;
    public static final String FORMULA_111 = ADDETTI_PF;
    public static final String FORMULA_112 = ADDETTI_SOCIETA;
    public static final String FORMULA_113 = NON_DIPENDENTI_PROF_PF;
    public static final String FORMULA_114 = NON_DIPENDENTI_PROF_SOCIETA;
    public static final String FORMULA_115 = ADDETTI_PF;
    public static final String FORMULA_116 = ADDETTI_SOCIETA;
    public static final String FORMULA_117 = ADDETTI_PF;
    public static final String FORMULA_118 = ADDETTI_SOCIETA;
    public static final String FORMULA_119 = ADDETTI_PF;
    public static final String FORMULA_120 = ADDETTI_SOCIETA;
    public static final String FORMULA_121 = ADDETTI_PF;
    public static final String FORMULA_122 = ADDETTI_SOCIETA;
    public static final String FORMULA_125 = DIPENDENTI_PROF;
    public static final String FORMULA_126 = NON_DIPENDENTI_PROF_PF;
    public static final String FORMULA_127 = NON_DIPENDENTI_PROF_SOCIETA;
    public static final String FORMULA_128 = DIPENDENTI_PROF;
    /**
     * These two are Integer values rather than expression strings. Only calcola(Integer, ...) maps
     * them to an expression.
     */
    public static final Integer FORMULA_129 = Integer.valueOf(129);
    public static final Integer FORMULA_130 = Integer.valueOf(130);
    public static final String FORMULA_132 = SOCI_COL_TITOLARE;
    public static final String FORMULA_133 = SOCI_COL_ULTERIORI;
    public static final String FORMULA_134 = ADDETTI_PF;
    public static final String FORMULA_135 = ADDETTI_SOCIETA;
    public static final String FORMULA_137 = NON_DIPENDENTI_PROF_PF;
    public static final String FORMULA_138 = NON_DIPENDENTI_PROF_SOCIETA;

    /**
     * The month weighting is fixed for the instance. getInstance builds a new object on every
     * call, so callers with different weightings never share one.
     */
    private final double pond;

    private final MattonePersonaleUtil mattonePersonaleUtil = new MattonePersonaleUtil();

    private NumeroAddetti(double pond) {
        this.pond = pond;
    }

    public static NumeroAddetti getInstance(double pond) {
        return new NumeroAddetti(pond);
    }

    /**
     * The ordinal of the personnel block of the study of the position.
     */
    public int individuaMattone(Hashtable posizione) {
        // CodiceStudio must be a String. The result is the enum ordinal, so reordering the block
        // constants changes the numbers callers receive.
        return mattonePersonaleUtil.individuaMattone((String) posizione.get("CodiceStudio")).ordinal();
    }

    /*
     * The pieces below are terms of the formulas; the block they are read on is the one of the
     * study code of the position the formula is evaluated on, so the mattone argument of the
     * callers selects no other layout.
     */
    public String getDipendenti(int mattone) {
        // Returns a term name for building a formula, not a count; evaluate it with calcola.
        return DIPENDENTI;
    }

    public String getGiornateSospensione(int mattone) {
        return SOSPENSIONE;
    }

    public String getAssociati(int mattone) {
        return ASSOCIATI;
    }

    public String getSoci(int mattone) {
        return SOCI;
    }

    /**
     * The collaborators' term here is COCOCO, the same one COLLABORATORI uses.
     */
    public String getSociPrevImp(int mattone) {
        return COCOCO;
    }

    public String getAmmNonSoci(int mattone) {
        return AMMNONSOCI;
    }

    public double calcola(String formula, Hashtable posizione) throws Exception {
        // Uses the weighting given to getInstance.
        return calcola(formula, posizione, pond);
    }

    public double calcola(Integer formula, Hashtable posizione) throws Exception {
        String espressione;
        // Integer.equals compares values, so any Integer 129 or 130 is accepted, not only these
        // constants; every other number throws.
        if (FORMULA_129.equals(formula))
            espressione = NON_DIPENDENTI_PROF_PF;
        else if (FORMULA_130.equals(formula))
            espressione = NON_DIPENDENTI_PROF_SOCIETA;
        else
            throw new IllegalArgumentException("NumeroAddetti, formula non prevista: " + formula);
        return calcola(espressione, posizione, pond);
    }

    public double calcola(String formula, final Hashtable posizione, final double pond) throws Exception {
        // The study code is read once per evaluation, so every term of the formula uses the block
        // of that code.
        final String codiceStudio = (String) posizione.get("CodiceStudio");
        return new GestisciFormule(formula) {
            protected double valore(String nome) throws Exception {
                return valoreTermine(nome, codiceStudio, posizione, pond);
            }
        }.calcola();
    }

    private double valoreTermine(String nome, String codiceStudio, Hashtable posizione, double pond) throws Exception {
        // POND and the personnel terms are checked before field codes.
        if (POND.equals(nome))
            return pond;
        if (DIPENDENTI.equals(nome))
            return mattonePersonaleUtil.getDipendenti(codiceStudio, posizione, false);
        if (SOSPENSIONE.equals(nome)) {
            // Only blocks A15, A16 and A17 have suspension days. For them the term is the
            // difference between the employee counts with the flag false and with the flag true;
            // other blocks give 0.
            switch (mattonePersonaleUtil.individuaMattone(codiceStudio)) {
                case MATTONE_A15:
                case MATTONE_A16:
                case MATTONE_A17:
                    return mattonePersonaleUtil.getDipendenti(codiceStudio, posizione, false)
                            - mattonePersonaleUtil.getDipendenti(codiceStudio, posizione, true);
                default:
                    return 0;
            }
        }
        if (COCOCO.equals(nome))
            return mattonePersonaleUtil.getCoCoCoPrevImp(codiceStudio, posizione);
        if (COFAMILIARI.equals(nome))
            return mattonePersonaleUtil.getCoFamiliari(codiceStudio, posizione);
        if (FAMILIARI.equals(nome))
            return mattonePersonaleUtil.getFamiliariDiversi(codiceStudio, posizione);
        if (ASSOCIATI.equals(nome))
            return mattonePersonaleUtil.getAssociati(codiceStudio, posizione);
        if (SOCI.equals(nome))
            return mattonePersonaleUtil.getSoci(codiceStudio, posizione);
        if (AMMNONSOCI.equals(nome))
            return mattonePersonaleUtil.getAmmNonSoci(codiceStudio, posizione);
        if (SOCIOASSOCIATI.equals(nome))
            return mattonePersonaleUtil.getSociOAssociati(codiceStudio, posizione);
        // Any other name is a field code: missing or blank gives 0, and non-numeric text throws.
        return GestisciFormule.valoreCampo(nome, posizione);
    }

    /**
     * Hours worked in a professional practice: each worker of the formula counts maxOre * maxSett
     * hours; the holder (isPersonaFisica) counts the declared weekly hours and weeks, capped at
     * maxOre and at maxSett weighted by months; in an association the partners of campoSoci share
     * the declared hours and weeks, each capped the same way.
     */
    public double calcolaProfessionisti(String formula, boolean isPersonaFisica, double maxOre, double maxSett,
            String campoOre, String campoSett, String campoSoci, Hashtable posizione) throws Exception {
        // With inOre true the result is in hours.
        return calcolaProfessionisti(formula, isPersonaFisica, maxOre, maxSett, campoOre, campoSett, campoSoci, posizione, true);
    }

    /**
     * As the eight-argument form; with inOre false the result is a head count (hours over
     * maxOre * maxSett).
     */
    public double calcolaProfessionisti(String formula, boolean isPersonaFisica, double maxOre, double maxSett,
            String campoOre, String campoSett, String campoSoci, Hashtable posizione, boolean inOre) throws Exception {
        double ore = CalcoliUtili.getDoubleValue(campoOre, posizione);
        double settimane = CalcoliUtili.getDoubleValue(campoSett, posizione);
        return oreProfessionisti(formula, isPersonaFisica, maxOre, maxSett, ore, settimane, campoSoci, posizione, inOre);
    }

    /**
     * As calcolaProfessionisti, with the holder's time conditioned on the hours and weeks fields:
     * when the position lacks them the holder counts the full maxOre and maxSett.
     */
    public double calcolaProfessionistiCondizionato(String formula, boolean isPersonaFisica, double maxOre, double maxSett,
            String campoOre, String campoSett, String campoSoci, Hashtable posizione, boolean inOre) throws Exception {
        // Only a missing key falls back to the maximum; a key that is present is read from the
        // position whatever its value.
        double ore = posizione.containsKey(campoOre) ? CalcoliUtili.getDoubleValue(campoOre, posizione) : maxOre;
        double settimane = posizione.containsKey(campoSett) ? CalcoliUtili.getDoubleValue(campoSett, posizione) : maxSett;
        return oreProfessionisti(formula, isPersonaFisica, maxOre, maxSett, ore, settimane, campoSoci, posizione, inOre);
    }

    private double oreProfessionisti(String formula, boolean isPersonaFisica, double maxOre, double maxSett,
            double ore, double settimane, String campoSoci, Hashtable posizione, boolean inOre) throws Exception {
        // Every worker of the formula counts as full time: with maxOre 40 and maxSett 46, each
        // adds 1840 hours.
        double oreAddetti = calcola(formula, posizione) * maxOre * maxSett;
        double oreTitolari;
        if (isPersonaFisica) {
            // A holder declaring 50 hours over 30 weeks with pond 0.5 gives min(50, 40) * min(30,
            // 23) = 40 * 23 = 920.
            oreTitolari = Math.min(ore, maxOre) * Math.min(settimane, maxSett * pond);
        } else {
            double soci = CalcoliUtili.getDoubleValue(campoSoci, posizione);
            // With no partners the declared time is dropped instead of divided by 0. Two partners
            // declaring 80 hours and 60 weeks with pond 1 give 2 * min(40, 40) * min(30, 46) =
            // 2400.
            oreTitolari = soci == 0 ? 0 : soci * Math.min(ore / soci, maxOre) * Math.min(settimane / soci, maxSett * pond);
        }
        double totale = oreAddetti + oreTitolari;
        // A head count divides by one full-time worker: one formula worker plus the holder above
        // gives 1840 + 920 = 2760 hours, or 1.5. A zero maxOre or maxSett gives NaN or Infinity
        // rather than an exception.
        return inOre ? totale : totale / (maxOre * maxSett);
    }
}
