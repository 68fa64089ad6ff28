/*
 * Sector calculator that turns one firm's declaration fields into the numeric inputs of a
 * statistical estimate. getAD builds the vector used to place the firm in one of the homogeneous
 * groups, and getRegressione builds the regression vector from costs, staff counts, local
 * differentials and the value of capital goods. getDescrizioniGruppiOmogenei labels the groups.
 * The overridden factory methods supply the discriminant, matrix, ventili and aggi modules, each
 * built fresh on every call. Both vectors are positional: an element has no name, only an index,
 * so the order of the addElement calls is the contract with whatever reads them.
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

/**
 * All input comes from the posizione table held by the base class, read through getDoubleValue,
 * getPosizione or the inherited posizione field; this subclass keeps no state of its own.
 */
public class CalcoloVD20U extends Calcolo {

    /**
     * Costruttore per instanziazione del calcolatore.
     * @param posizione
     * @throws Exception
     */
    public CalcoloVD20U(Hashtable posizione) throws Exception {
        // The table is passed up unchanged, so every later getter reads from this same map.
        super(posizione);
    }

    /**
     * Vengono caricate le variabili per individuare in quale gruppo omogeneo
     * collocare l'impresa
     * @throws Exception
     */
    @Override
    public Vector<Double> getAD() throws Exception {
        // Fills the vector in a fixed sequence: staff count, three local-unit sums, then fields of
        // quadri C, D and E; inserting or moving an element shifts the index of every element
        // after it.
        Vector<Double> variabiliAD = new Vector<Double>();
        // The instance is obtained for the current month weighting, so the staff formulas below
        // are computed against that weighting.
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
        double ADD_N;

        // The presence of a codice fiscale picks formula 115 over 116; either result is then
        // raised to at least the month weighting, e.g. ADD_N 0.2 with weighting 0.5 gives 0.5.
        if (isCodFisc()) {
            ADD_N = numeroAddetti.calcola(NumeroAddetti.FORMULA_115, getPosizione());
        } else {
            ADD_N = numeroAddetti.calcola(NumeroAddetti.FORMULA_116, getPosizione());
        }
        // ADD_N
        variabiliAD.addElement(new Double(max(ADD_N, getPonderazioneMesi())));

        // UNJ01,UNJ02,UNJ03 (5-4,5-5,5-6)
        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));
        // Each unit-local value is a sum over all compiled local units for that field code, not a
        // single field.
        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));

        // Dati fiscali
        variabiliAD.addElement(new Double(getDoubleValue("C00401")));
        // C00501 is read as a plain amount, unlike C00701 just below.
        variabiliAD.addElement(new Double(getDoubleValue("C00501")));
        // C00701 is reduced to a flag: exactly 1.00 yields 1, any other value, including 0 or 2,
        // yields 0.
        if (getDoubleValue("C00701") == 1.00) {
            variabiliAD.addElement(1.00);
        } else {
            variabiliAD.addElement(0.00);
        }
        variabiliAD.addElement(new Double(getDoubleValue("C00801")));
        variabiliAD.addElement(new Double(getDoubleValue("C00901")));
        variabiliAD.addElement(new Double(getDoubleValue("C01001")));
        variabiliAD.addElement(new Double(getDoubleValue("C01401")));
        variabiliAD.addElement(new Double(getDoubleValue("C01701")));
        variabiliAD.addElement(new Double(getDoubleValue("C01801")));
        variabiliAD.addElement(new Double(getDoubleValue("C02001")));
        variabiliAD.addElement(new Double(getDoubleValue("C02601")));
        variabiliAD.addElement(new Double(getDoubleValue("C02701")));
        variabiliAD.addElement(new Double(getDoubleValue("C03301")));
        variabiliAD.addElement(new Double(getDoubleValue("C03401")));
        // C03501 and C03601 enter as one combined element, so they occupy a single index.
        variabiliAD.addElement(new Double(getDoubleValue("C03501") + getDoubleValue("C03601")));
        variabiliAD.addElement(new Double(getDoubleValue("C03701")));
        variabiliAD.addElement(new Double(getDoubleValue("C03901")));
        variabiliAD.addElement(new Double(getDoubleValue("C04201")));
        variabiliAD.addElement(new Double(getDoubleValue("C04301")));
        variabiliAD.addElement(new Double(getDoubleValue("C04401")));
        variabiliAD.addElement(new Double(getDoubleValue("C04501")));
        variabiliAD.addElement(new Double(getDoubleValue("C04601")));
        variabiliAD.addElement(new Double(getDoubleValue("C05101")));

        // Quadro Beni materiali - terreni escl.
        variabiliAD.addElement(new Double(getDoubleValue("D00201")));
        variabiliAD.addElement(new Double(getDoubleValue("D00301")));
        variabiliAD.addElement(new Double(getDoubleValue("D00401")));
        variabiliAD.addElement(new Double(getDoubleValue("D00501")));
        variabiliAD.addElement(new Double(getDoubleValue("D00601")));
        variabiliAD.addElement(new Double(getDoubleValue("D00901")));
        variabiliAD.addElement(new Double(getDoubleValue("D01201")));
        variabiliAD.addElement(new Double(getDoubleValue("D01301")));
        variabiliAD.addElement(new Double(getDoubleValue("D01401")));
        variabiliAD.addElement(new Double(getDoubleValue("D01801")));
        variabiliAD.addElement(new Double(getDoubleValue("D01901")));
        variabiliAD.addElement(new Double(getDoubleValue("D02001")));
        variabiliAD.addElement(new Double(getDoubleValue("D02301")));
        variabiliAD.addElement(new Double(getDoubleValue("D02401")));
        variabiliAD.addElement(new Double(getDoubleValue("D02801")));
        variabiliAD.addElement(new Double(getDoubleValue("D02901")));
        // D03002 is a second-column field; from D033 to D039 both the 01 and 02 columns are added
        // as separate consecutive elements.
        variabiliAD.addElement(new Double(getDoubleValue("D03002")));
        variabiliAD.addElement(new Double(getDoubleValue("D03101")));
        variabiliAD.addElement(new Double(getDoubleValue("D03301")));
        variabiliAD.addElement(new Double(getDoubleValue("D03302")));
        variabiliAD.addElement(new Double(getDoubleValue("D03401")));
        variabiliAD.addElement(new Double(getDoubleValue("D03402")));
        variabiliAD.addElement(new Double(getDoubleValue("D03501")));
        variabiliAD.addElement(new Double(getDoubleValue("D03502")));
        variabiliAD.addElement(new Double(getDoubleValue("D03601")));
        variabiliAD.addElement(new Double(getDoubleValue("D03602")));
        variabiliAD.addElement(new Double(getDoubleValue("D03701")));
        variabiliAD.addElement(new Double(getDoubleValue("D03702")));
        variabiliAD.addElement(new Double(getDoubleValue("D03801")));
        variabiliAD.addElement(new Double(getDoubleValue("D03802")));
        variabiliAD.addElement(new Double(getDoubleValue("D03901")));
        variabiliAD.addElement(new Double(getDoubleValue("D03902")));
        variabiliAD.addElement(new Double(getDoubleValue("D04201")));
        variabiliAD.addElement(new Double(getDoubleValue("D04202")));
        variabiliAD.addElement(new Double(getDoubleValue("D04601")));
        variabiliAD.addElement(new Double(getDoubleValue("D04802")));
        variabiliAD.addElement(new Double(getDoubleValue("D04901")));
        variabiliAD.addElement(new Double(getDoubleValue("D04902")));
        variabiliAD.addElement(new Double(getDoubleValue("D05001")));
        variabiliAD.addElement(new Double(getDoubleValue("D05002")));
        variabiliAD.addElement(new Double(getDoubleValue("D05101")));
        variabiliAD.addElement(new Double(getDoubleValue("D05501")));
        variabiliAD.addElement(new Double(getDoubleValue("D05601")));
        variabiliAD.addElement(new Double(getDoubleValue("D05701")));
        variabiliAD.addElement(new Double(getDoubleValue("D05801")));
        variabiliAD.addElement(new Double(getDoubleValue("D05901")));
        variabiliAD.addElement(new Double(getDoubleValue("D06001")));
        variabiliAD.addElement(new Double(getDoubleValue("D06101")));
        variabiliAD.addElement(new Double(getDoubleValue("D06301")));
        variabiliAD.addElement(new Double(getDoubleValue("D06401")));
        variabiliAD.addElement(new Double(getDoubleValue("D06501")));
        variabiliAD.addElement(new Double(getDoubleValue("D06701")));
        variabiliAD.addElement(new Double(getDoubleValue("D06901")));
        variabiliAD.addElement(new Double(getDoubleValue("D07001")));
        variabiliAD.addElement(new Double(getDoubleValue("D07101")));
        variabiliAD.addElement(new Double(getDoubleValue("D07201")));
        variabiliAD.addElement(new Double(getDoubleValue("D07301")));
        variabiliAD.addElement(new Double(getDoubleValue("D07601")));
        variabiliAD.addElement(new Double(getDoubleValue("D07701")));
        variabiliAD.addElement(new Double(getDoubleValue("D07801")));
        variabiliAD.addElement(new Double(getDoubleValue("D08001")));
        variabiliAD.addElement(new Double(getDoubleValue("D08101")));

        // Quadro E
        variabiliAD.addElement(new Double(getDoubleValue("E00101")));
        // Quadro E contributes E00101 and then jumps to E00801, so E002 to E007 have no index in
        // this vector.
        variabiliAD.addElement(new Double(getDoubleValue("E00801")));
        variabiliAD.addElement(new Double(getDoubleValue("E00901")));
        variabiliAD.addElement(new Double(getDoubleValue("E01101")));
        variabiliAD.addElement(new Double(getDoubleValue("E01201")));
        variabiliAD.addElement(new Double(getDoubleValue("E01301")));
        variabiliAD.addElement(new Double(getDoubleValue("E01401")));
        variabiliAD.addElement(new Double(getDoubleValue("E01701")));
        variabiliAD.addElement(new Double(getDoubleValue("E02201")));
        variabiliAD.addElement(new Double(getDoubleValue("E02301")));
        variabiliAD.addElement(new Double(getDoubleValue("E02401")));
        variabiliAD.addElement(new Double(getDoubleValue("E02501")));

        // The caller receives a new Vector each time; nothing is cached between calls.
        return variabiliAD;
    }

    /**
     * @return Le descrizioni dei gruppi omogenei che sono stati generati per
     * il comparto
     */
    @Override
    public String[] getDescrizioniGruppiOmogenei() {
        // Returns a new array of 29 descriptions on every call, so a caller changing it affects no
        // other caller.
        return new String[]{
                "Imprese specializzate nella fabbricazione di prodotti ottenuti con fili metallici",
                "Imprese specializzate nella produzione di strutture metalliche e di utensili per macchine anche sinterizzati",
                "Imprese specializzate nella produzione di sistemi e parti per la trasmissione del moto",
                "Imprese specializzate nella produzione di sistemi e parti per l'arredamento",
                "Imprese specializzate nella produzione di serramenti e sistemi di recinzione",
                "Imprese specializzate nei trattamenti protettivi",
                "Imprese terziste monocommittenti",
                "Imprese specializzate nella produzione di minuteria metallica",
                "Imprese produttrici di minuteria metallica ed accessori per il mercato del tessile abbigliamento",
                "Imprese specializzate nella produzione di strutture metalliche per l'edilizia",
                "Imprese specializzate nella produzione di articoli casalinghi",
                "Imprese che realizzano prodotti finiti venduti con ordine su catalogo con marchio proprio",
                "Imprese di più grandi dimensioni specializzate nella verniciatura",
                "Imprese di fabbricazione di prodotti vari per il mercato impiantistico",
                "Imprese di manutenzione, riparazione ed installazione di str. met. anche per conto delle case costruttrici",
                "Piccole imprese specializzate nella produzione di serramenti e sistemi di recinzione",
                "Imprese specializzate nella produzione di sistemi e parti per la canalizzazione e gestione dei liquidi",
                "Imprese specializzate nella produzione di utensili per macchine",
                "Imprese specializzate nei trattamenti termici",
                "Imprese specializzate nella produzione di forbici",
                "Imprese specializzate nella lavorazione a freddo della lamiera",
                "Imprese di più grandi dimensioni specializzate nella produzione di minuteria metallica",
                "Imprese specializzate nella produzione di coltelleria e posateria",
                "Imprese specializzate nella produzione di strutture metalliche con ciclo di produzione integrato",
                "Imprese spec. nella produzione di cisterne, serbatoi e contenitori di grandi dimensioni per il comparto alimentare",
                "Imprese specializzate nella verniciatura",
                "Imprese specializzate nella produzione di sistemi e parti per la sicurezza",
                "Imprese specializzate nella produzione di articoli per arredamento a marchio proprio venduti su catalogo",
                "Imprese spec. nella produz. di strutture metalliche con rilevante esternalizzazione delle fasi del ciclo produttivo"
        };
    }

    /**
     * Raccolgono le variabili per il calcolo della regressione del valore della
     * produzione della specifica impresa
     *
     * @throws Exception
     */
    @Override
    public Vector<Double> getRegressione() throws Exception {
        // Builds the regression vector; each element must line up with the coefficient of the same
        // position, as the warning comment below insists.
        Vector<Double> variabiliReg = new Vector<Double>();
        // Services plus other rents, gifts and fees; this sum is reused in the first and seventh
        // elements.
        double TOTSER_CAN_OMAG_LIB_EURO = new Double(CalcoliUtili.getCeServiziEuro(getPosizione()) + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()));
        double CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
        double CE_SERVIZI_EURO = new Double(CalcoliUtili.getCeServiziEuro(getPosizione()));
        // Capital goods value is floored at 0, so every later power and log term works on a
        // non-negative base.
        double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0.0));
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
        // Sums the municipal differentials for the B00101 units and rounds to 4 decimals with
        // roundSas8 before it is used as a multiplier.
        double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SDCOMP1, "B00101", new String[]{"B00101"}, true), 4);
        // Only formula 90 is floored at 0; formula 89 is added as is, e.g. -0.3 and 1.0 give 0 +
        // 1.0 = 1.0.
        double SOCI_COL_N = new Double(new Double(max(0, numeroAddetti.calcola(NumeroAddetti.FORMULA_90, posizione)) + numeroAddetti.calcola(NumeroAddetti.FORMULA_89, posizione)).doubleValue());
        // The territorial clusters are weighted over the B00101 units; the array must have at
        // least five entries because indexes 1 and 4 are read.
        double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_GENTR, new String[]{"B00101"}, true, false);
        impostaTerrPonderata(TERPOND);// rende disponibili le variabili territoriali calcolate
        // n2 and n5 are the second and fifth territorial shares, used only together in the last
        // element.
        double n2 = TERPOND[1];
        double n5 = TERPOND[4];
        // The unit count is floored at 1, so the division in the last element never divides by
        // zero; with no compiled units n is 1.
        double n = max(getUnitaLocaliCompilate(new String[]{"B00101"}), 1.0);
        // Sum of the three age-class fields E02601, E02701 and E02801; it is the denominator for
        // the E02601 share.
        double TOT_ETA_BENI = new Double(sommaCampi("E02601", "E02701", "E02801"));
        double CE_SPS_DIP_EURO;
        double ALTS_CAN_OMAG_LIB_EURO;
        double VBS_05_POND_1190000;
        double VBS_06_POND_400000;
        double VBS_06_POND_EURO;

        // Starts at 0 so that, when the age total is 0 or negative, every product with YEAR_09 is
        // 0 rather than a division result.
        double YEAR_09 = 0.0;
        CE_SPS_DIP_EURO = CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);
        ALTS_CAN_OMAG_LIB_EURO = CalcoliUtili.getAltsCanOmagLibEuro(posizione);
        // Total costs including staff costs; the next line removes staff costs again for the
        // variant used in the third and ninth elements.
        double TOT_COSTI = ALTS_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO + CV_PROD_POS_EURO
                + CE_SERVIZI_EURO;
        double TOT_COSTI_NOSPSDIP = TOT_COSTI - CE_SPS_DIP_EURO;
        // Clamps capital goods to the range 1000 to 1190000, takes the square root and scales by
        // the month weighting, e.g. VBS 0 gives 1000^0.5 ≈ 31.62 times the weighting, and VBS
        // 2000000 is capped to give ≈ 1090.87 times it.
        VBS_05_POND_1190000 = new Double(Math.pow(min(max(VBS_EURO, 1000.0), 1190000.0), 0.5) * getPonderazioneMesi());
        VBS_06_POND_400000 = new Double(Math.pow(min(max(VBS_EURO, 1000.0), 400000.0), 0.6) * getPonderazioneMesi());
        VBS_06_POND_EURO = new Double(Math.pow(max(VBS_EURO, 1000.0), 0.6) * getPonderazioneMesi());
        // IMPORTANTE non cambiare l'ordine delle righe altrimenti va fuori via!
        variabiliReg.addElement(new Double(TOTSER_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO));
        // Calls the same abbattimento method as the local CE_SPS_DIP_EURO, so it yields the staff
        // cost on its own as a separate element.
        variabiliReg.addElement(new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione)));
        // Costs without staff are capped at 1700000; the int literal is widened to double.
        variabiliReg.addElement(new Double(min(TOT_COSTI_NOSPSDIP, 1700000)));
        variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
        variabiliReg.addElement(new Double(SOCI_COL_N));
        // Interaction term: the partners and collaborators count scaled by the rounded municipal
        // differential.
        variabiliReg.addElement(new Double(SOCI_COL_N * df2ret));
        variabiliReg.addElement(new Double(TOTSER_CAN_OMAG_LIB_EURO));
        variabiliReg.addElement(new Double(TOT_COSTI));
        variabiliReg.addElement(new Double(TOT_COSTI_NOSPSDIP));
        // Each of the following elements applies the same 1000 floor, a different upper cap and a
        // fixed exponent; the ones without min have no cap at all.
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 1000.0), 300000.0), 0.4) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 1000.0), 315000.0), 0.4) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 1000.0), 751000.0), 0.4) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 1000.0), 0.4) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 1000.0), 1140000.0), 0.5) * getPonderazioneMesi()));
        // Reuses the precomputed value so the same number also feeds the age-weighted product
        // further down.
        variabiliReg.addElement(VBS_05_POND_1190000);
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 1000.0), 2300000.0), 0.5) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 1000.0), 350000.0), 0.5) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 1000.0), 700000.0), 0.5) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 1000.0), 915000.0), 0.5) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 1000.0), 0.5) * getPonderazioneMesi()));
        // YEAR_09 is the share of E02601 in the age total, e.g. E02601 = 2 and a total of 4 give
        // 0.5 and halve the next element.
        if (TOT_ETA_BENI > 0)
            YEAR_09 = getDoubleValue("E02601") / TOT_ETA_BENI;
        variabiliReg.addElement(VBS_05_POND_1190000 * YEAR_09);
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 1000.0), 340000.0), 0.6) * getPonderazioneMesi()));
        // Precomputed with cap 400000 and exponent 0.6; it is multiplied by the age share again a
        // few elements later.
        variabiliReg.addElement(VBS_06_POND_400000);
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 1000.0), 420000.0), 0.6) * getPonderazioneMesi()));
        variabiliReg.addElement(VBS_06_POND_EURO);
        // Inputs have not changed since the first computation, so YEAR_09 keeps the same value
        // here.
        if (TOT_ETA_BENI > 0)
            YEAR_09 = getDoubleValue("E02601") / TOT_ETA_BENI;
        variabiliReg.addElement(VBS_06_POND_EURO * YEAR_09);
        // Same share again, applied next to the 400000-capped term.
        if (TOT_ETA_BENI > 0)
            YEAR_09 = getDoubleValue("E02601") / TOT_ETA_BENI;
        variabiliReg.addElement(VBS_06_POND_400000 * YEAR_09);
        // Exponents rise from 0.7 to 0.9 across the next elements, each with its own cap except
        // the last uncapped 0.9 term.
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 1000.0), 912000.0), 0.7) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 1000.0), 318000.0), 0.8) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 1000.0), 472000.0), 0.8) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 1000.0), 612000.0), 0.9) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 1000.0), 0.9) * getPonderazioneMesi()));
        // Adding 10 keeps the argument at 10 or more, because VBS_EURO was floored at 0 above.
        variabiliReg.addElement(new Double(log10(VBS_EURO + 10) * getPonderazioneMesi()));
        // The log term is weighted by the combined share of territorial clusters 2 and 5 over the
        // unit count n, which is at least 1.
        variabiliReg.addElement(new Double(log10(VBS_EURO + 10) * getPonderazioneMesi() * ((n2 + n5) / n)));
        return variabiliReg;
    }

    /**
     * Partners and associates counts are divided by 100; the weighting is subtracted from partners
     * only, floored at 0, and associates are added in full.
     */
    protected double getSociNew() throws Exception {
		double sociCol = 0;
		double soci = 0;
		double associati = 0;

		double pond = getPonderazioneMesi();
		// Partners come from A01602 and A01702; associates come from A01402 and A01502.
		soci = getDoubleValue("A01602") + getDoubleValue("A01702");
		associati = getDoubleValue("A01402") + getDoubleValue("A01502");

		// Example: partners 150, associates 50, weighting 1 give max(0, 1.5 - 1) + 0.5 = 1.0; with
		// partners 50, the first part drops to 0.
		sociCol = max(0, (soci / 100) - pond) + (associati / 100);
		return sociCol;
	}

    /**
     * @return Il modulo calcolatore del discriminante
     */
    @Override
    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
        // A new Fisher discriminant module bound to this calculator is built on each call, so it
        // reads the same posizione data.
        return new CalcoloDiscriminanteFunzioneFisher(this);
    }

    /**
     * @return Il modulo di caricamento delle matrici di regressione
     */
    @Override
    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
        // Regression matrices are loaded per cluster by a module that also receives this
        // calculator.
        return new CaricatoreMatriciRegrDirettoPerCluster(this);
    }

    /**
     * @return Il modulo di caricamento dei ventili
     */
    @Override
    public CaricatoreVentili getModuloCaricatoreVentili() {
        // Ventili loader built fresh and bound to this calculator.
        return new CaricatoreVentiliDiretto(this);
    }

    @Override
    protected TipologiaScorporo getTipologiaScorporo() {
        // The constant selected here means the separation applies to the regression only.
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }

    @Override
    protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		// The saving module takes no reference to this calculator, unlike the coefficient module
		// below.
		return new SalvaCampiAggiSpecificaTecnicaAggi2010();
	}

	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		// Selects the calculability rules of the 2011 aggi specification.
		return new AggiCalcolabiliSpecificaTecnicaAggi2011();
	}

	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		// The coefficient module is the only aggi module built with a reference to this
		// calculator.
		return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
	}

    @Override
    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		// Selects the separation method without approximation.
		return new MetodologiaScorporaValoriNoApprox();
	}

    @Override
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
        // Returns null rather than an empty array, so whoever reads this list receives no array at
        // all for this sector.
        return null;
    }

}
