/*
 * Builds the input vectors and picks the strategy objects for one scoring calculation built on the
 * Calcolo base class. The constructor hands a field-code hashtable to the superclass, and the
 * getters read values from it through getDoubleValue, getSommaUnitaLocali and getPosizione. getAD
 * turns form fields into a positional list of raw values, sums and 0/1 flags. getRegressione
 * derives cost aggregates, percentage shares and clamped power terms of capital goods. The
 * remaining overrides return new module instances for the discriminant, the matrix and ventili
 * loading and the scorporo steps, several of them bound to this object.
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

public class CalcoloVD09B extends Calcolo {

    /**
     * All field lookups in the other methods read from the hashtable stored by the superclass.
     */
    public CalcoloVD09B(Hashtable pPosizione) throws Exception {
        super(pPosizione);
    }

    @Override
    public String[] getDescrizioniGruppiOmogenei() {
        // A new array is built on each call, so a caller that edits it does not change later
        // results; it holds eleven entries.
        return new String[]{
                "Imprese di più grandi dimensioni che realizzano prevalentemente componenti per mobili e pannelli",
                "Imprese operanti in conto terzi",
                "Imprese specializzate nella produzione di cassette",
                "Imprese di più grandi dimensioni specializzate nella produzione di pallets ed imballaggi industriali",
                "Imprese di più piccole dimensioni che realizzano prevalentemente componenti per mobili e serramenti",
                "Segherie specializzate nella produzione di componenti e/o prodotti per l'edilizia",
                "Imprese specializzate nella produzione di pallets ed imballaggi industriali",
                "Segherie di più piccole dimensioni",
                "Trancerie",
                "Imprese specializzate nella verniciatura/laccatura",
                "Segherie di più grandi dimensioni"};
    }

    @Override
    public Vector<Double> getAD() throws Exception {
        // Elements carry no names, only positions, so inserting, removing or reordering one shifts
        // every later variable.
        Vector<Double> variabiliAD = new Vector<Double>();

        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

        // Each flag starts at 0, so a field that is absent or out of range leaves its flag off.
        double NUM_COM1_SN = new Double(0);
        double SET_COMMIT_ARREDO_SN = new Double(0);
        double SET_COMMIT_EDILE_SN = new Double(0);
        double SET_COMMIT_SERRAM_SN = new Double(0);
        double MATERIALI_PANNELLI_MOBILI_SN = new Double(0);

        // The cast truncates, so 2.7 selects case 2; only codes 1, 2 and 3 raise a flag, any other
        // code leaves all three at 0, and at most one can be 1.
        switch ((int) getDoubleValue("C00801")) {
            case 1:
                SET_COMMIT_ARREDO_SN = 1;
                break;

            case 2:
                SET_COMMIT_EDILE_SN = 1;
                break;

            case 3:
                SET_COMMIT_SERRAM_SN = 1;
                break;
        }

        double ADD_N;

        // The base head count comes from formula 96 or formula 97, depending on isCodFisc. In
        // either case the count from the suspension formula for code 17 is subtracted from it.
        if (isCodFisc()) {
            ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_96, getPosizione()) -
                    numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(17), getPosizione());
        } else {
            ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_97, getPosizione()) -
                    numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(17), getPosizione());
        }

        // The count is floored at the month weighting, so a result below it, or a negative one
        // after the subtraction, is replaced by that weighting.
        variabiliAD.addElement(new Double(max(getPonderazioneMesi(), ADD_N)));                         // ADD_N
        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));
        // Two unit-local sums are merged into one element instead of two.
        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501") +
                getSommaUnitaLocali("B00601")));
        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00701")));
        // The flag is set only on an exact value of 1; 2 or 0.5 leaves it at 0.
        if (getDoubleValue("C00601") == 1) {
            NUM_COM1_SN = 1;
        }
        variabiliAD.addElement(new Double(NUM_COM1_SN));                                               // NUM_COM1_SN
        variabiliAD.addElement(new Double(SET_COMMIT_ARREDO_SN));                                      // SET_COMMIT_ARREDO_SN
        variabiliAD.addElement(new Double(SET_COMMIT_EDILE_SN));                                       // SET_COMMIT_EDILE_SN
        variabiliAD.addElement(new Double(SET_COMMIT_SERRAM_SN));                                      // SET_COMMIT_SERRAM_SN
        variabiliAD.addElement(new Double(getDoubleValue("C00401")));
        variabiliAD.addElement(new Double(getDoubleValue("C00701")));
        variabiliAD.addElement(new Double(getDoubleValue("C01301")));
        variabiliAD.addElement(new Double(getDoubleValue("C01401")));
        variabiliAD.addElement(new Double(getDoubleValue("C01501")));
        variabiliAD.addElement(new Double(getDoubleValue("C01601")));
        variabiliAD.addElement(new Double(getDoubleValue("C01701")));
        variabiliAD.addElement(new Double(getDoubleValue("C01901")));
        variabiliAD.addElement(new Double(getDoubleValue("C02201")));
        variabiliAD.addElement(new Double(getDoubleValue("D00101")));
        variabiliAD.addElement(new Double(getDoubleValue("D00201")));
        variabiliAD.addElement(new Double(getDoubleValue("D00401")));
        variabiliAD.addElement(new Double(getDoubleValue("D00501")));
        // Two percentage fields go in as one summed element.
        variabiliAD.addElement(new Double(getDoubleValue("D00301") +
                getDoubleValue("D00701")));
        variabiliAD.addElement(new Double(getDoubleValue("D01001")));
        variabiliAD.addElement(new Double(getDoubleValue("D01201")));
        variabiliAD.addElement(new Double(getDoubleValue("D01301")));
        variabiliAD.addElement(new Double(getDoubleValue("D01401")));
        // Any positive total of the three fields sets the flag. A total of zero or below, for
        // example 5 and -5, leaves it at 0.
        if (sommaCampi("D01501",
                "D01601",
                "D01701") > 0) {
            MATERIALI_PANNELLI_MOBILI_SN = 1;
        }
        variabiliAD.addElement(new Double(MATERIALI_PANNELLI_MOBILI_SN));                              // MATERIALI_PANNELLI_MOBILI_SN
        variabiliAD.addElement(new Double(getDoubleValue("D01901")));
        variabiliAD.addElement(new Double(getDoubleValue("D02001")));
        variabiliAD.addElement(new Double(getDoubleValue("D02101")));
        variabiliAD.addElement(new Double(getDoubleValue("D02201")));
        variabiliAD.addElement(new Double(getDoubleValue("D02301")));
        variabiliAD.addElement(new Double(getDoubleValue("D02401")));
        variabiliAD.addElement(new Double(getDoubleValue("D02501")));
        variabiliAD.addElement(new Double(getDoubleValue("D02601")));
        variabiliAD.addElement(new Double(getDoubleValue("D02701")));
        variabiliAD.addElement(new Double(getDoubleValue("D02801")));
        variabiliAD.addElement(new Double(getDoubleValue("D02901")));
        variabiliAD.addElement(new Double(getDoubleValue("D03001")));
        variabiliAD.addElement(new Double(getDoubleValue("D03101")));
        variabiliAD.addElement(new Double(getDoubleValue("D05401")));
        variabiliAD.addElement(new Double(getDoubleValue("E00301")));
        variabiliAD.addElement(new Double(getDoubleValue("E00401")));
        variabiliAD.addElement(new Double(getDoubleValue("E00501")));
        variabiliAD.addElement(new Double(getDoubleValue("E00601")));
        variabiliAD.addElement(new Double(getDoubleValue("E00701")));
        variabiliAD.addElement(new Double(getDoubleValue("E00801")));
        variabiliAD.addElement(new Double(getDoubleValue("E00901")));
        variabiliAD.addElement(new Double(getDoubleValue("E01101")));
        variabiliAD.addElement(new Double(getDoubleValue("E01501")));
        variabiliAD.addElement(new Double(getDoubleValue("E02201")));
        variabiliAD.addElement(new Double(getDoubleValue("E02301")));
        variabiliAD.addElement(new Double(getDoubleValue("E02501")));
        variabiliAD.addElement(new Double(getDoubleValue("E02601")));
        variabiliAD.addElement(new Double(getDoubleValue("E03101")));
        variabiliAD.addElement(new Double(getDoubleValue("E03201")));
        variabiliAD.addElement(new Double(getDoubleValue("E03301")));
        variabiliAD.addElement(new Double(getDoubleValue("E03601")));
        variabiliAD.addElement(new Double(getDoubleValue("E03701")));
        // The last three elements are a sum of two E fields followed by two Z fields, and they
        // close the list.
        variabiliAD.addElement(new Double(getDoubleValue("E00101") + getDoubleValue("E00201")));
        variabiliAD.addElement(new Double(getDoubleValue("Z00101")));
        variabiliAD.addElement(new Double(getDoubleValue("Z00301")));

        return variabiliAD;
    }

    @Override
    public Vector<Double> getRegressione() throws Exception {

        // As in getAD, elements are identified only by their order in the vector.
        Vector<Double> variabiliReg = new Vector<Double>();

        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

        double CE_SERVIZI_EURO = new Double(CalcoliUtili.getCeServiziEuro(getPosizione()));
        double ALTS_CAN_OMAG_LIB_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()));
        // somma dei differenziali comunali arrotondata a 4 decimali
        double differenzialiArrotondati = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(
                SystemPath.FILE_DIFFERENZIALI_SDCOMP1,
                "B00101",
                new String[]{"B00101"},
                false), 4);

        // Negative capital-goods values are raised to 0 here, and the power terms below raise them
        // further to 500.
        double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0));
        double CE_SPS_DIP_EURO = new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
        double CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
        // Derived as follows: TOTSER = services + other costs, TOT_COSTI = CV + TOTSER + staff
        // cost, AL_COSTI = TOTSER + staff cost. For example, CV 100, services 30, other 20 and
        // staff 50 give 50, 200 and 100.
        double TOTSER_CAN_OMAG_LIB_EURO = new Double(CE_SERVIZI_EURO + ALTS_CAN_OMAG_LIB_EURO);
        double TOT_COSTI = new Double(CV_PROD_POS_EURO + TOTSER_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO);
        double AL_COSTI_SPS_EURO = new Double(TOTSER_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO);

        //somma formula 98 e formula 99  per individuare il numero di soci e collaboratori
        double SOCI_COL_N = new Double(max(0, numeroAddetti.calcola(numeroAddetti.FORMULA_99, posizione)) +
                numeroAddetti.calcola(numeroAddetti.FORMULA_98, posizione));

        variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
        variabiliReg.addElement(new Double(CE_SPS_DIP_EURO));
        // Percentage fields scale a cost to a share: with CV_PROD_POS_EURO 200000 and D01001 25,
        // the element is 50000.
        variabiliReg.addElement(new Double(CV_PROD_POS_EURO * getDoubleValue("D01001") / 100));
        variabiliReg.addElement(new Double(CV_PROD_POS_EURO * getDoubleValue("D00901") / 100));
        variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
        variabiliReg.addElement(new Double(CV_PROD_POS_EURO * getDoubleValue("D00301") / 100));
        // The unit-local sum is scaled by the month weighting, like the power terms below.
        variabiliReg.addElement(new Double(getSommaUnitaLocali("B00501") * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(SOCI_COL_N));
        // The rounded comunal differential is applied per partner or collaborator, so a zero head
        // count zeroes this term.
        variabiliReg.addElement(new Double(SOCI_COL_N * differenzialiArrotondati));
        variabiliReg.addElement(new Double(TOTSER_CAN_OMAG_LIB_EURO));
        variabiliReg.addElement(new Double(TOT_COSTI));
        variabiliReg.addElement(new Double(TOT_COSTI * getDoubleValue("D01001") / 100));
        variabiliReg.addElement(new Double(TOT_COSTI * getDoubleValue("C01401") / 100));
        variabiliReg.addElement(new Double(TOT_COSTI * getDoubleValue("Z00201") / 100));
        // The total cost is capped at 700000, so 900000 enters as 700000 while 650000 is kept.
        variabiliReg.addElement(new Double(min(TOT_COSTI, 700000)));
        // This is TOT_COSTI without the staff cost term.
        variabiliReg.addElement(new Double(CV_PROD_POS_EURO + TOTSER_CAN_OMAG_LIB_EURO));
        variabiliReg.addElement(new Double(TOT_COSTI * getDoubleValue("Z00101") / 100));
        variabiliReg.addElement(new Double(TOT_COSTI * getDoubleValue("D05301") / 100));

        // Each power term bounds VBS_EURO to at least 500 and at most a cap, raises it to the
        // exponent and multiplies by the month weighting. A VBS of 0 gives 500^0.3 ≈ 6.45; a VBS
        // of 2000000 against the 1100000 cap gives 1100000^0.3 ≈ 64.9 before weighting.
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 500), 1100000), 0.3000) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 500), 550000), 0.3000) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 500), 790000), 0.3000) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 500), 129000), 0.4000) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 500), 1320000), 0.4000) * getPonderazioneMesi()));
        // This is the only power term with no upper cap, so it keeps growing with VBS_EURO.
        variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 500), 0.5000) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 500), 2500000), 0.7000) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 500), 700000), 0.7000) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 500), 800000), 0.7000) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 500), 1500000), 0.9000) * getPonderazioneMesi()));
        return variabiliReg;
    }

    @Override
    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
        // Each call creates a new module that receives this object, so it reads its inputs through
        // this class.
        return new CalcoloDiscriminanteFunzioneFisher(this);
    }

    @Override
    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
        // Like the discriminant module, the matrix loader is built fresh on each call and bound to
        // this calculation.
        return new CaricatoreMatriciRegrDirettoPerCluster(this);
    }

    @Override
    public CaricatoreVentili getModuloCaricatoreVentili() {
        // A new ventili loader is built on each call and bound to this calculation.
        return new CaricatoreVentiliDiretto(this);
    }

    @Override
    protected TipologiaScorporo getTipologiaScorporo() {
        // The scorporo type chosen here is SCORPORO_SOLO_REGRESSIONE, one of the TipologiaScorporo
        // constants.
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }

    @Override
    protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
        // The field-saving module uses the 2010 specification, while the calculability and
        // coefficient modules below use the 2011 one.
        return new SalvaCampiAggiSpecificaTecnicaAggi2010();
    }

    @Override
    protected IAggiCalcolabili getModuloAggiCalcolabili() {
        return new AggiCalcolabiliSpecificaTecnicaAggi2011();
    }

    @Override
    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
        // Unlike the saving, calculability and methodology modules, the coefficient module
        // receives this object.
        return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
    }

    @Override
    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
        // The no-approximation method is built with no reference to this calculation.
        return new MetodologiaScorporaValoriNoApprox();
    }

    @Override
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
        // Yields null rather than an index array, so any reader must test for null before
        // iterating.
        return null;
    }
}
