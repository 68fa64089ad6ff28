/*
 * Builds the input vectors for one study's statistical model from declaration fields read through
 * inherited accessors. getAD returns ten values for the discriminant step, which uses a
 * Fisher-function module. getRegressione returns the regression vector, combining several inputs:
 * per-activity values from calcModAtt floored by province minimums loaded from a file, a province
 * income differential, a time factor from capped hours and weeks, and a weight derived from the
 * NEW percentage fields. Regression matrices and ventili come from direct loaders. Scorporo is
 * declared absent, so most of its hooks return null.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.MetodologiaScorporaValoriNoApprox;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.calcolo.minimi.provinciali.MinimiProvinciali;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDiretto;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Modulo di calcolo dello studio UK29U (geologi).
 * 
 */
public class CalcoloUK29U extends Calcolo implements IStudioConOreSettimane {

    /**
     * The position table is handed to the superclass; getRegressione later reads its
     * "MaggiorTempo" entry directly as a String through this.posizione.
     */
    public CalcoloUK29U(final Hashtable posizione) throws Exception {
        super(posizione);
    }

    /**
     * Returns ten group descriptions in a fixed array order; a new array is built on each call, so
     * callers may modify it.
     */
    @Override
    public String[] getDescrizioniGruppiOmogenei() {
        return new String[] { "Geologi che operano per imprese di sfruttamento di georisorse",
                              "Geologi che operano per imprese di costruzioni e/o per società di ingegneria",
                              "Geologi che operano nell'ambito di differenti aree specialistiche",
                              "Geologi che operano per studi tecnici",
                              "Geologi specializzati in geologia applicata all'ingegneria",
                              "Geologi specializzati in geologia applicata all'ambiente",
                              "Geologi che operano per Enti pubblici",
                              "Geologi specializzati nel rilevamento geologico di base e tematico",
                              "Geologi specializzati in idrogeologia",
                              "Geologi che operano nell'ambito della sicurezza del territorio, della geologia applicata alla pianificazione territoriale e/o alla difesa del suolo e si rivolgono prevalentemente ad Enti pubblici" };
    }

    /**
     * The vector carries no names, so each entry is identified only by its position; reordering or
     * inserting elements changes which value every consumer slot receives.
     */
    @Override
    public Vector getAD() throws Exception {
        final Vector variabiliAD = new Vector();
        variabiliAD.addElement(new Double(this.getDoubleValue("D01701")));
        variabiliAD.addElement(new Double(this.getDoubleValue("D01801")));
        variabiliAD.addElement(new Double(this.getDoubleValue("D02101")));
        variabiliAD.addElement(new Double(this.getDoubleValue("D02401")));
        variabiliAD.addElement(new Double(this.getDoubleValue("D02901")));
        // Sums three fields into one variable; the same sum reappears below as a percentage.
        variabiliAD.addElement(new Double(this.sommaCampi("D02201", "D02301", "D02701")));
        variabiliAD.addElement(new Double(this.sommaCampi("D03401", "D03501")));
        variabiliAD.addElement(new Double(this.getDoubleValue("D03601")));
        // Treats the three-field sum as a percentage of D03101+D03201: with a sum of 30 and 200
        // for the pair, this gives 200*30/100 = 60.
        variabiliAD.addElement(new Double(this.sommaCampi("D02201", "D02301", "D02701") * this.sommaCampi("D03101", "D03201") / 100.0));
        // The complementary share of the same pair: with the numbers above, 200*(1-0.30) = 140, so
        // this entry and the previous one add back to 200.
        variabiliAD.addElement(new Double(this.sommaCampi("D03101", "D03201") * (1.0 - (this.sommaCampi("D02201", "D02301", "D02701") / 100.0))));
        return variabiliAD;
    }

    @Override
    public Vector getRegressione() throws Exception {
        final Vector variabiliReg = new Vector();
        /*
         * Variabili che necessitano dei minimi provinciali
         */
        final MinimiProvinciali minimiProvinciali = new MinimiProvinciali(); // carico i minimi provinciali
        // The minimums file is looked up by the value of B00101. Each key read below is cast to
        // Double and unboxed, so a key missing from the returned map makes the unboxing throw
        // NullPointerException before any variable is built.
        final Map mappaMinimiProvinciali = minimiProvinciali.getMinimiProvinciali(this, "UK29U_MINIMI_PROV_V1.txt", "B00101", new String[] { "B00101" }, true, true);
        final double CU_MODATT_RELAZ_GEOL_MIN = ((Double) mappaMinimiProvinciali
                .get("MODATT_RELAZ_GEOL_PR")).doubleValue();
        final double CU_MODATT_INDAGIN_GEOGNO_MIN = ((Double) mappaMinimiProvinciali
                .get("MODATT_INDAGIN_GEOGNO_PR")).doubleValue();
        final double CU_MODATT_ALTRI_RILEV_MIN = ((Double) mappaMinimiProvinciali
                .get("MODATT_ALTRI_RILEV_PR")).doubleValue();
        final double CU_MODATT_REDAZ_CARTE_MIN = ((Double) mappaMinimiProvinciali
                .get("MODATT_REDAZ_CARTE_PR")).doubleValue();
        final double CU_MODATT_IMPATTO_AMBIENT_MIN = ((Double) mappaMinimiProvinciali
                .get("MODATT_IMPATTO_AMBIENT_PR")).doubleValue();
        final double CU_MODATT_GEORISORSA_MIN = ((Double) mappaMinimiProvinciali
                .get("MODATT_GEORISORSA_PR")).doubleValue();
        final double CU_MODATT_GESTIONE_SICUREZZA_MIN = ((Double) mappaMinimiProvinciali
                .get("MODATT_GESTIONE_SICUREZZA_PR")).doubleValue();
        final double CU_QZ_MODATT_PROG_MASS_MIN = ((Double) mappaMinimiProvinciali
                .get("QZ_MODATT_PROG_MASS_PR")).doubleValue();
        final double CU_QZ_MODATT_PROG_ESEC_MIN = ((Double) mappaMinimiProvinciali
                .get("QZ_MODATT_PROG_ESEC_PR")).doubleValue();
        final double CU_QZ_MODATT_DIR_GEO_MIN = ((Double) mappaMinimiProvinciali
                .get("QZ_MODATT_DIR_GEO_PR")).doubleValue();
        final double CU_QZ_MODATT_RILEV_GEO_MIN = ((Double) mappaMinimiProvinciali
                .get("QZ_MODATT_RILEV_GEO_PR")).doubleValue();
        final double CU_QZ_MODATT_ANALISI_PETRO_MIN = ((Double) mappaMinimiProvinciali
                .get("QZ_MODATT_ANALISI_PETRO_PR")).doubleValue();
        final double CU_W_MODATT_PROGETTAZ_DIREZ_MIN = ((Double) mappaMinimiProvinciali
                .get("W_MODATT_PROGETTAZ_DIREZ_PR")).doubleValue();
        /*
         * W/QZ
         */
        final double MODATT_GESTIONE_SICUREZZA_W1 = this.calcModAtt("D013", "G00101", 469,
                                                                    CU_MODATT_GESTIONE_SICUREZZA_MIN);
        // Each of these values applies calcModAtt to one activity prefix against G00101 with
        // divisor 469. From W_MODATT_ALTRI_RILEV_W1 onward the divisor is 434. Several prefixes
        // are therefore computed twice, as W1 and W2, differing only in the divisor. The
        // regression sums below combine them in different sets.
        final double W_QZ_MODATT_ANALISI_PETRO_W1 = this.calcModAtt("D008", "G00101", 469,
                                                                    CU_QZ_MODATT_ANALISI_PETRO_MIN);
        final double W_QZ_MODATT_DIR_GEO_W1 = this.calcModAtt("D003", "G00101", 469,
                                                              CU_QZ_MODATT_DIR_GEO_MIN);
        final double W_QZ_MODATT_PROG_ESEC_W1 = this.calcModAtt("D002", "G00101", 469,
                                                                CU_QZ_MODATT_PROG_ESEC_MIN);
        final double W_QZ_MODATT_PROG_MASS_W1 = this.calcModAtt("D001", "G00101", 469,
                                                                CU_QZ_MODATT_PROG_MASS_MIN);
        final double W_QZ_MODATT_RILEV_GEO_W1 = this.calcModAtt("D007", "G00101", 469,
                                                                CU_QZ_MODATT_RILEV_GEO_MIN);
        final double W_MODATT_PROGETTAZ_DIREZ_W1 = this.calcModAtt("D004", "G00101", 469,
                                                                   CU_W_MODATT_PROGETTAZ_DIREZ_MIN);
        final double MODATT_GEORISORSA_W1 = this.calcModAtt("D012", "G00101", 469,
                                                            CU_MODATT_GEORISORSA_MIN);
        final double MODATT_IMPATTO_AMBIENT_W1 = this.calcModAtt("D011", "G00101", 469,
                                                                 CU_MODATT_IMPATTO_AMBIENT_MIN);
        final double MODATT_REDAZ_CARTE_W1 = this.calcModAtt("D010", "G00101", 469,
                                                             CU_MODATT_REDAZ_CARTE_MIN);
        final double W_MODATT_ALTRI_RILEV_W1 = this.calcModAtt("D009", "G00101", 434,
                                                               CU_MODATT_ALTRI_RILEV_MIN);
        final double MODATT_GESTIONE_SICUREZZA_W2 = this.calcModAtt("D013", "G00101", 434,
                                                                    CU_MODATT_GESTIONE_SICUREZZA_MIN);
        final double MODATT_IMPATTO_AMBIENT_W2 = this.calcModAtt("D011", "G00101", 434,
                                                                 CU_MODATT_IMPATTO_AMBIENT_MIN);
        final double MODATT_REDAZ_CARTE_W2 = this.calcModAtt("D010", "G00101", 434,
                                                             CU_MODATT_REDAZ_CARTE_MIN);
        final double W_QZ_MODATT_ANALISI_PETRO_W2 = this.calcModAtt("D008", "G00101", 434,
                                                                    CU_QZ_MODATT_ANALISI_PETRO_MIN);
        final double W_QZ_MODATT_DIR_GEO_W2 = this.calcModAtt("D003", "G00101", 434,
                                                              CU_QZ_MODATT_DIR_GEO_MIN);
        final double W_QZ_MODATT_PROG_ESEC_W2 = this.calcModAtt("D002", "G00101", 434,
                                                                CU_QZ_MODATT_PROG_ESEC_MIN);
        final double W_QZ_MODATT_PROG_MASS_W2 = this.calcModAtt("D001", "G00101", 434,
                                                                CU_QZ_MODATT_PROG_MASS_MIN);
        final double W_QZ_MODATT_RILEV_GEO_W2 = this.calcModAtt("D007", "G00101", 434,
                                                                CU_QZ_MODATT_RILEV_GEO_MIN);
        // PESO is the share left after subtracting thirteen percentage fields from 100. For
        // example, percentages totalling 25 give 0.75. A total of exactly 100 gives 0, which
        // zeroes every entry multiplied by PESO. A total above 100 makes it negative.
        final double PESO = (100.0 - (this.getDoubleValue("D00102NEW") + this.getDoubleValue("D00202NEW") +
                                this.getDoubleValue("D00302NEW") + this.getDoubleValue("D00402NEW") +
                                this.getDoubleValue("D00502NEW") + this.getDoubleValue("D00602NEW") +
                                this.getDoubleValue("D00702NEW") + this.getDoubleValue("D00802NEW") +
                                this.getDoubleValue("D00902NEW") + this.getDoubleValue("D01002NEW") +
                                this.getDoubleValue("D01102NEW") + this.getDoubleValue("D01202NEW") + this
                                .getDoubleValue("D01302NEW"))) / 100.0;
        // Sums the province income differentials selected by B00101, without the flag that the
        // minimums call sets. The result is rounded to four decimals by roundSas8 and used only as
        // a multiplier of TEMPO*PESO.
        final double df2red = CalcoliUtili
                .roundSas8(this
                        .getSommaDifferenzialiProvinciali(SystemPath.FILE_DIFFERENZIALI_PROVINCIALE_REDDITO,
                                                          "B00101", new String[] { "B00101" }, false, true),
                                         4);
        /*
         * Variabili del tempo
         */
        double TEMPO = 0, FAT_CORR = 0;
        // With a codice fiscale, hours are capped at 50 and weeks at 48 times the month weighting,
        // and each is then divided by its cap's base. For example, 40 hours, 44 weeks and
        // weighting 1 give 0.8*44/48 ≈ 0.733, so TEMPO ≈ 1760. With weighting 0.5 the weeks factor
        // cannot exceed 0.5, because the divisor stays 48.
        if (this.isCodFisc()) {
            FAT_CORR = (min(50d, this.getDoubleValue("D04401")) / 50) *
                    (min(48d * this.getPonderazioneMesi(), this.getDoubleValue("D04501")) / 48);
            TEMPO = FAT_CORR * 2400;
        } else if (this.getDoubleValue("A00501") != 0) {
            // Without a codice fiscale, hours and weeks are divided by A00501 before the caps and
            // TEMPO is multiplied back by it, so each cap applies per unit. If A00501 is zero,
            // FAT_CORR and TEMPO stay 0.
            FAT_CORR = (min(50d,
                            this.getDoubleValue("D04401") / this.getDoubleValue("A00501")) / 50) *
                    (min(48d * this.getPonderazioneMesi(),
                         this.getDoubleValue("D04501") / this.getDoubleValue("A00501")) / 48);
            TEMPO = FAT_CORR * 2400 * this.getDoubleValue("A00501");
        }
        // MaggiorTempo is added to TEMPO after the caps and the A00501 scaling, so it is not
        // limited by them. It is skipped when the entry is absent or equal to "-1", and it is read
        // back through getDoubleValue rather than parsed here.
        if ((this.posizione.get("MaggiorTempo") != null) &&
                !((String) this.posizione.get("MaggiorTempo")).equalsIgnoreCase("-1")) {
            TEMPO = TEMPO + this.getDoubleValue("MaggiorTempo");
        }
        // The first ten regression entries are sums of the W1 activity values in different
        // combinations. Each entry's position must match the coefficient it is paired with, so the
        // sets must not be reordered.
        variabiliReg.addElement(new Double(
                MODATT_GESTIONE_SICUREZZA_W1 + W_QZ_MODATT_ANALISI_PETRO_W1 +
                W_QZ_MODATT_DIR_GEO_W1 + W_QZ_MODATT_PROG_ESEC_W1 + W_QZ_MODATT_PROG_MASS_W1 +
                W_QZ_MODATT_RILEV_GEO_W1 + W_MODATT_PROGETTAZ_DIREZ_W1 + MODATT_REDAZ_CARTE_W1));
        variabiliReg.addElement(new Double(
                MODATT_GEORISORSA_W1 + MODATT_GESTIONE_SICUREZZA_W1 + MODATT_IMPATTO_AMBIENT_W1 +
                W_QZ_MODATT_ANALISI_PETRO_W1 + W_QZ_MODATT_DIR_GEO_W1 + W_QZ_MODATT_PROG_ESEC_W1 +
                W_QZ_MODATT_PROG_MASS_W1 + W_QZ_MODATT_RILEV_GEO_W1));
        variabiliReg.addElement(new Double(
                MODATT_GESTIONE_SICUREZZA_W1 + W_QZ_MODATT_ANALISI_PETRO_W1 + W_QZ_MODATT_DIR_GEO_W1 +
                W_QZ_MODATT_PROG_ESEC_W1 + W_QZ_MODATT_PROG_MASS_W1 + W_QZ_MODATT_RILEV_GEO_W1));
        variabiliReg.addElement(new Double(
                W_QZ_MODATT_ANALISI_PETRO_W1 + W_QZ_MODATT_DIR_GEO_W1 + W_QZ_MODATT_PROG_MASS_W1 +
                W_QZ_MODATT_RILEV_GEO_W1));
        variabiliReg.addElement(new Double(
                MODATT_GESTIONE_SICUREZZA_W1 + W_QZ_MODATT_ANALISI_PETRO_W1 + W_QZ_MODATT_DIR_GEO_W1 +
                W_QZ_MODATT_PROG_ESEC_W1 + W_QZ_MODATT_PROG_MASS_W1 + W_QZ_MODATT_RILEV_GEO_W1));
        variabiliReg.addElement(new Double(
                MODATT_GESTIONE_SICUREZZA_W1 + MODATT_IMPATTO_AMBIENT_W1 +
                W_QZ_MODATT_ANALISI_PETRO_W1 + W_QZ_MODATT_DIR_GEO_W1 + W_QZ_MODATT_PROG_ESEC_W1 +
                W_QZ_MODATT_PROG_MASS_W1 + W_QZ_MODATT_RILEV_GEO_W1 + MODATT_REDAZ_CARTE_W1));
        variabiliReg.addElement(new Double(
                MODATT_GEORISORSA_W1 + MODATT_GESTIONE_SICUREZZA_W1 + W_QZ_MODATT_ANALISI_PETRO_W1 +
                W_QZ_MODATT_DIR_GEO_W1 + W_QZ_MODATT_PROG_ESEC_W1 + W_QZ_MODATT_PROG_MASS_W1 +
                W_QZ_MODATT_RILEV_GEO_W1 + MODATT_REDAZ_CARTE_W1));
        variabiliReg.addElement(new Double(
                MODATT_GESTIONE_SICUREZZA_W1 + MODATT_IMPATTO_AMBIENT_W1 +
                W_QZ_MODATT_ANALISI_PETRO_W1 + W_QZ_MODATT_DIR_GEO_W1 + W_QZ_MODATT_PROG_ESEC_W1 +
                W_QZ_MODATT_PROG_MASS_W1 + W_QZ_MODATT_RILEV_GEO_W1));
        variabiliReg.addElement(new Double(
                MODATT_GEORISORSA_W1 + MODATT_GESTIONE_SICUREZZA_W1 + MODATT_IMPATTO_AMBIENT_W1 +
                MODATT_REDAZ_CARTE_W1 + W_QZ_MODATT_ANALISI_PETRO_W1 + W_QZ_MODATT_DIR_GEO_W1 +
                W_QZ_MODATT_PROG_ESEC_W1 + W_QZ_MODATT_PROG_MASS_W1 + W_QZ_MODATT_RILEV_GEO_W1));
        // The tenth entry is the only one built from the 434-divisor set: the W2 values plus
        // W_MODATT_ALTRI_RILEV_W1, which also uses 434.
        variabiliReg.addElement(new Double(
                W_MODATT_ALTRI_RILEV_W1 + MODATT_GESTIONE_SICUREZZA_W2 + MODATT_IMPATTO_AMBIENT_W2 +
                MODATT_REDAZ_CARTE_W2 + W_QZ_MODATT_ANALISI_PETRO_W2 + W_QZ_MODATT_DIR_GEO_W2 +
                W_QZ_MODATT_PROG_ESEC_W2 + W_QZ_MODATT_PROG_MASS_W2 + W_QZ_MODATT_RILEV_GEO_W2));
        // From here, single activities are evaluated with their own divisors and minimums. For
        // example, D012 is divided by 532 here, whereas it is divided by 469 inside the sums
        // above.
        variabiliReg.addElement(new Double(this.calcModAtt("D012", "G00101", 532,
                                                           CU_MODATT_GEORISORSA_MIN)));
        variabiliReg.addElement(new Double(this.calcModAtt("D013", "G00101", 637,
                                                           CU_MODATT_GESTIONE_SICUREZZA_MIN)));
        variabiliReg.addElement(new Double(this.calcModAtt("D011", "G00101", 976,
                                                           CU_MODATT_IMPATTO_AMBIENT_MIN)));
        variabiliReg.addElement(new Double(this.calcModAtt("D006", "G00101", 478,
                                                           CU_MODATT_INDAGIN_GEOGNO_MIN)));
        variabiliReg.addElement(new Double(this.calcModAtt("D010", "G00101", 652,
                                                           CU_MODATT_REDAZ_CARTE_MIN)));
        variabiliReg.addElement(new Double(this.calcModAtt("D005", "G00101", 529,
                                                           CU_MODATT_RELAZ_GEOL_MIN)));
        // G00801 and G00901 are scaled by PESO. With a sum of 1000 and PESO 0.75, the entry is
        // 750.
        variabiliReg.addElement(new Double(
                (this.getDoubleValue("G00901") + this.getDoubleValue("G00801")) * PESO));
        variabiliReg.addElement(new Double(
                (this.getDoubleValue("G00501") + this.getDoubleValue("G00601") + this
                        .getDoubleValue("G00701")) * PESO));
        // TEMPO scaled by both the residual weight and the rounded differential. This entry is 0
        // whenever any of the three factors is 0, including the case with no codice fiscale and
        // A00501 at zero.
        variabiliReg.addElement(new Double(TEMPO * PESO * df2red));
        // The sum of all five G fields scaled by PESO. This equals the two previous G-based
        // entries added together.
        variabiliReg.addElement(new Double(
                (this.getDoubleValue("G00501") + this.getDoubleValue("G00601") +
                 this.getDoubleValue("G00701") +
                 this.getDoubleValue("G00801") + this.getDoubleValue("G00901")) * PESO));
        // Uses the same arguments as W_MODATT_ALTRI_RILEV_W1, so it yields the same number,
        // computed again.
        variabiliReg.addElement(new Double(this.calcModAtt("D009", "G00101", 434,
                                                           CU_MODATT_ALTRI_RILEV_MIN)));
        variabiliReg.addElement(new Double(this.calcModAtt("D004", "G00101", 596,
                                                           CU_W_MODATT_PROGETTAZ_DIREZ_MIN)));
        variabiliReg.addElement(new Double(this.calcModAtt("D002", "G00101", 617,
                                                           CU_QZ_MODATT_PROG_ESEC_MIN)));
        return variabiliReg;
    }

    /**
     * A is a field prefix, completed with "01NEW" and "02NEW". B names the amount that the
     * percentage field distributes. The per-unit value is B times A02NEW/100 divided by A01NEW.
     * max raises it to the province minimum, and the result is divided by div and multiplied back
     * by A01NEW. For example, with A01NEW=4, B=100000, A02NEW=20, min=3000 and div=469, the
     * per-unit value is 5000, and 5000/469*4 ≈ 42.64.
     */
    private double calcModAtt(final String A, final String B, final double div,
            final double min) throws Exception {
        double value = 0;
        // The positive check guards the division by A01NEW. A zero or negative first field returns
        // 0 without applying the minimum.
        if (this.getDoubleValue(A + "01NEW") > 0) {
            value = this.getDoubleValue(A + "01NEW") *
                    (this.max(this.getDoubleValue(B) *
                              (this.getDoubleValue(A + "02NEW") / 100) /
                              this.getDoubleValue(A + "01NEW"), min) / div);
        }
        return value;
    }

    /**
     * Creates a new module bound to this instance on every call; no instance is cached.
     */
    @Override
    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
        return new CalcoloDiscriminanteFunzioneFisher(this);
    }

    /**
     * Regression matrices are loaded per cluster by a direct loader built on this instance.
     */
    @Override
    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
        return new CaricatoreMatriciRegrDirettoPerCluster(this);
    }

    /**
     * Ventili are read by a direct loader, created anew on each call.
     */
    @Override
    public CaricatoreVentili getModuloCaricatoreVentili() {
        return new CaricatoreVentiliDiretto(this);
    }

    /**
     * Declaring scorporo absent goes together with the null hooks below, which return no save,
     * computable-aggi or coefficient module for this study.
     */
    @Override
    protected TipologiaScorporo getTipologiaScorporo() {
        return TipologiaScorporo.SCORPORO_ASSENTE;
    }

    @Override
    protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
        // UK29U non permette lo scorporo
        return null;
    }

    @Override
    protected IAggiCalcolabili getModuloAggiCalcolabili() {
        // UK29U non permette lo scorporo
        return null;
    }

    @Override
    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
        // UK29U non permette lo scorporo
        return null;
    }

    /**
     * The only scorporo hook that returns an object: a no-approximation value methodology, created
     * fresh on each call.
     */
    @Override
    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
        // UK29U non permette lo scorporo
        return new MetodologiaScorporaValoriNoApprox();
    }

    /**
     * D04401 is the hours field that getRegressione caps at 50 when computing FAT_CORR.
     */
    @Override
    public String getCodiceOldCampoOreSettimanali() {
        return "D04401";
    }

    /**
     * D04501 is the weeks field that getRegressione caps at 48 times the month weighting.
     */
    @Override
    public String getCodiceOldCampoSettimaneNellAnno() {
        return "D04501";
    }

    /**
     * Returns null instead of an empty array, so no regression variable indices are listed for
     * scorporo.
     */
    @Override
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
        // UK29U non permette lo scorporo
        return null;
    }

}
