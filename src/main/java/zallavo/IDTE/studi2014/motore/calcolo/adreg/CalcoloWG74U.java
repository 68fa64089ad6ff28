/*
 * Builds the two input vectors of one sector model from the declared fields of a position table:
 * getAD makes 18 values for the discriminant step, and getRegressione makes a regression vector
 * whose makeup depends on tipoReddito. Both methods read fields through getDoubleValue and hand
 * posizione to helper calculators such as NumeroAddettiA13, CVPROD and the CE_* classes. The
 * remaining overrides are factories that plug in the Fisher discriminant, per-cluster regression
 * matrices, direct weight loading and the 2013 aggi modules. They also return twelve group
 * descriptions and mark regression progressive 7 as the only value to split out.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliSpecificaTecnicaAggi2013;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.MetodologiaScorporaValoriNoApprox;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.SalvaCampiAggiSpecificaTecnicaAggi2013;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.CoefficienteScorporoSpecificaTecnicaAggi2013;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDiretto;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.ALTS_CAN_OMAG_LIB_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA13;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The two IStudioConOreSettimane getters at the end return D04201 and D04301, the same codes
 * passed to NumeroAddettiA13 in both vector builders, so they must change together.
 */
public class CalcoloWG74U extends Calcolo implements IStudioConOreSettimane {

    /**
     * The position table goes to Calcolo, and the builders below read fields from it and pass it
     * unchanged to each helper calculator.
     */
    public CalcoloWG74U(Hashtable posizione) throws Exception {
        super(posizione);
    }

    @Override
    public Vector getAD() throws Exception {
        // The vector is positional, so the order of the add calls below fixes each variable's
        // slot; inserting or moving one shifts every later value.
        Vector<Double> variabiliAD = new Vector<Double>();

        // Campi da studi
        double D00101 = getDoubleValue("D00101");
        double D00201 = getDoubleValue("D00201");
        double D00301 = getDoubleValue("D00301");
        double D02101 = getDoubleValue("D02101");
        double D02201 = getDoubleValue("D02201");
        double D02301 = getDoubleValue("D02301");
        double D02401 = getDoubleValue("D02401");
        double D02501 = getDoubleValue("D02501");
        double D02601 = getDoubleValue("D02601");
        double D03601 = getDoubleValue("D03601");
        double D04201 = getDoubleValue("D04201");
        double D04301 = getDoubleValue("D04301");
        double D02901 = getDoubleValue("D02901");
        double E00701 = getDoubleValue("E00701");
        double E01301 = getDoubleValue("E01301");
        // Campi per caloclo categorie
        double D00701 = getDoubleValue("D00701");
        double D00801 = getDoubleValue("D00801");
        double D00901 = getDoubleValue("D00901");
        double D01001 = getDoubleValue("D01001");
        double D01101 = getDoubleValue("D01101");
        // Campi da aggiuntivi
        double D03001 = getDoubleValue("D03001");

        // FLAG_ALTRO is 1 only when D00101, D00201 and D00301 are all exactly zero; for example 0,
        // 0, 5 gives 0.
        double FLAG_ALTRO = D00101 == 0 && D00201 == 0 && D00301 == 0 ? 1 : 0;
        double pond = getPonderazioneMesi();
        NumeroAddettiA13 numeroAddettiA13 = new NumeroAddettiA13(posizione);
        // ADD_N depends on tipoReddito, the tax-code check, the month weighting and the two D04
        // fields read above.
        double ADD_N = numeroAddettiA13.getADD_N_WG74U(tipoReddito, isCodFisc(), pond, D04201, D04301);
        double CUM_POSA_MQ = getSommaUnitaLocali("B00701");
        // The D and E fields act as percentages, so each product is divided by 100; for example
        // D00201=40 and E00701=50 give POSTPROD_VIDEO=20.
        double POSTPROD_VIDEO = D00201 * E00701 / 100;
        double RIPRESE_FOTO_MQ = CUM_POSA_MQ * D00101 / 100;
        // Math.round returns a long that is widened back to double, and it is applied after the
        // division: D00701=33 with D00101+D00201=70 gives 23.1, stored as 23.
        double FOTO_MATRIMONIO_P = Math.round(D00701 * (D00101 + D00201) / 100);
        double FOTO_MODA_P = Math.round(D00801 * (D00101 + D00201) / 100);
        // The Q variant squares the already rounded share and divides by 100, so FOTO_MODA_P=21
        // gives 4.41.
        double FOTO_MODA_Q = FOTO_MODA_P * FOTO_MODA_P / 100;
        double FOTO_PUBBLICITA_P = Math.round(D00901 * (D00101 + D00201) / 100);
        double FOTO_ARCHITETTURA_P = Math.round(D01001 * (D00101 + D00201) / 100);
        double FOTO_ARCHITETTURA_Q = FOTO_ARCHITETTURA_P * FOTO_ARCHITETTURA_P / 100;
        double FOTO_REPORTAGE_P = Math.round(D01101 * (D00101 + D00201) / 100);
        // spese_sviluppo and sviluppo_terzi can never both take D00301. The first needs a positive
        // D021-D026 sum, the second needs that sum to be exactly zero and D03601 above zero. A
        // negative sum leaves both at 0.
        double spese_sviluppo = 0;
        double somma = D02101 + D02201 + D02301 + D02401 + D02501 + D02601;
        if (somma > 0)
            spese_sviluppo = D00301;
        double sviluppo_terzi = 0;
        if (somma == 0 && D03601 > 0)
            sviluppo_terzi = D00301;
        double FOTOGRAFI_NOSPEC = 0;
        double sommaF = D00701 + D00801 + D00901 + D01001 + D01101;
        // The test includes 50 itself: a category total of 50 copies D00101, while 51 leaves
        // FOTOGRAFI_NOSPEC at 0.
        if (sommaF <= 50)
            FOTOGRAFI_NOSPEC = D00101;

        variabiliAD.add(FLAG_ALTRO);
        variabiliAD.add(ADD_N);
        variabiliAD.add(CUM_POSA_MQ);
        variabiliAD.add(D02901);
        variabiliAD.add(POSTPROD_VIDEO);
        variabiliAD.add(E01301);
        variabiliAD.add(RIPRESE_FOTO_MQ);
        variabiliAD.add(D00101);
        variabiliAD.add(FOTOGRAFI_NOSPEC);
        variabiliAD.add(D00201);
        variabiliAD.add(FOTO_MATRIMONIO_P);
        variabiliAD.add(FOTO_MODA_Q);
        variabiliAD.add(FOTO_PUBBLICITA_P);
        variabiliAD.add(FOTO_ARCHITETTURA_Q);
        variabiliAD.add(FOTO_REPORTAGE_P);
        variabiliAD.add(D03001);
        variabiliAD.add(spese_sviluppo);
        variabiliAD.add(sviluppo_terzi);

        return variabiliAD;
    }

    @Override
    public Vector getRegressione() throws Exception {
        Vector<Double> variabiliReg = new Vector<Double>();

        // tipoReddito 2 yields nine variables; any other value takes the parameter branch and
        // yields twenty-four.
        if(tipoReddito == 2) { // studi di settore
            // Campi da studi
            double G00801 = getDoubleValue("G00801");
            double G00901 = getDoubleValue("G00901");
            double CONS_ALSPE = G00801 + G00901;
            double G00501 = getDoubleValue("G00501");
            double G00601 = getDoubleValue("G00601");
            double G00701 = getDoubleValue("G00701");
            double LAV_TER = G00501 + G00601 + G00701;
            double TCOSTI = G00501 + G00601 + G00701 + G00801 + G00901;
            double D04201 = getDoubleValue("D04201");
            double D04301 = getDoubleValue("D04301");
            // Campi da calo addetti
            double pond = getPonderazioneMesi();
            // Campi calcolati
            NumeroAddettiA13 numeroAddettiA13 = new NumeroAddettiA13(posizione);
            double FAT_CORR = numeroAddettiA13.getFAT_CORR_WG74U(isCodFisc(), pond, D04201, D04301);
            double A00601 = getDoubleValue("A00601");
            // Without a tax code the time is also multiplied by A00601; FAT_CORR=0.5 and A00601=2
            // give 2400, while with a tax code the same FAT_CORR gives 1200.
            double TEMPO_A = isCodFisc() ? FAT_CORR * 2400 : FAT_CORR * 2400 * A00601;
            double PERIODO_IMPOSTA_COD = 2013;
            double INIZIO_ANNO_N = getDoubleValue("AnnoInizioAtt");
            // Years are counted from the fixed period 2013, and a start year after it is clamped
            // to 0. As a result the >= 0 tests in the three TEFINOA lines always hold and only the
            // upper bound decides.
            double ETA_PROF = PERIODO_IMPOSTA_COD - INIZIO_ANNO_N;
            if (ETA_PROF < 0) {
                ETA_PROF = 0;
            }
            // A start in 2009 gives ETA_PROF=4, so TEFINOA3 is 0 while TEFINOA4 and TEFINOA5 both
            // equal TEMPO_A.
            double TEFINOA3 = ETA_PROF >= 0 && ETA_PROF <= 3 ? TEMPO_A : 0;
            double TEFINOA4 = ETA_PROF >= 0 && ETA_PROF <= 4 ? TEMPO_A : 0;
            double TEFINOA5 = ETA_PROF >= 0 && ETA_PROF <= 5 ? TEMPO_A : 0;
            double G01401 = getDoubleValue("G01401");
            double VBS = G01401 * pond;
            // Math.pow with exponent 0.5 returns NaN for a negative G01401.
            double VBS_05 = Math.pow(G01401,0.5) * pond;

            variabiliReg.add(CONS_ALSPE);
            variabiliReg.add(LAV_TER);
            variabiliReg.add(TCOSTI);
            variabiliReg.add(TEFINOA3);
            variabiliReg.add(TEFINOA4);
            variabiliReg.add(TEFINOA5);
            variabiliReg.add(TEMPO_A);
            variabiliReg.add(VBS);
            variabiliReg.add(VBS_05);
        } else { // parametri
            // Campi da studi
            double Z00101 = getDoubleValue("Z00101");
            double Z00102 = getDoubleValue("Z00102");
            double Z00103 = getDoubleValue("Z00103");
            double Z00104 = getDoubleValue("Z00104");
            double Z00201 = getDoubleValue("Z00201");
            double Z00301 = getDoubleValue("Z00301");
            double Z00401 = getDoubleValue("Z00401");
            double Z00202 = getDoubleValue("Z00202");
            double Z00302 = getDoubleValue("Z00302");
            double Z00402 = getDoubleValue("Z00402");
            double Z00203 = getDoubleValue("Z00203");
            double Z00303 = getDoubleValue("Z00303");
            double Z00403 = getDoubleValue("Z00403");
            double F02901 = getDoubleValue("F02901");
            double Z00204 = getDoubleValue("Z00204");
            double Z00304 = getDoubleValue("Z00304");
            double Z00404 = getDoubleValue("Z00404");
            // Campi da regressioni
            ALTS_CAN_OMAG_LIB_DIP altsCanOmagLib = new ALTS_CAN_OMAG_LIB_DIP(posizione);
            double ALTS_CAN_OMAG_LIB_EURO = altsCanOmagLib.getALTS_CAN_OMAG_LIB_DIP_EURO();
            CE_SPS_DIP ce_SPS_DIP = new CE_SPS_DIP(posizione, true);
            double CE_SPS_DIP_EURO = ce_SPS_DIP.getMAX_CE_SPS_DIP_EURO(true);
            CE_SERVIZI ceServizi = new CE_SERVIZI(posizione);
            double CE_SERVIZI_EURO = ceServizi.getCE_SERVIZI_EURO();
            // The totals build on one another: services plus the ALTS amount form TOTSER, and
            // adding CE_SPS_DIP_EURO gives AL_COSTI_SPS_EURO.
            double TOTSER_CAN_OMAG_LIB_EURO = CE_SERVIZI_EURO + ALTS_CAN_OMAG_LIB_EURO;
            double AL_COSTI_SPS_EURO = TOTSER_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO;
            // Math.pow with a fractional exponent returns NaN when the base is negative.
            double AL_COSTI_SPS_EURO098 = Math.pow(AL_COSTI_SPS_EURO,0.98);
            CVPROD cvProd = new CVPROD(posizione);
            double CVPROD_POS_EURO = cvProd.getCVPROD_POS_EURO();
            // KNMACV is added on top of the CVPROD amount. This increased value is used both in
            // the SPS_SERV_LAB test and in TOT_COSTI.
            CVPROD_POS_EURO = CVPROD_POS_EURO + getDoubleValue("KNMACV");
            // Campi calcolati
            NumeroAddettiA13 numeroAddettiA13 = new NumeroAddettiA13(posizione);
            double pond = getPonderazioneMesi();
            double SOCI_COL_N = numeroAddettiA13.getSOCI_COL_N(pond);
            double sommaDifferenzialiComunali_ret = this.getSommaDifferenzialiComunali(
                    SystemPath.FILE_DIFFERENZIALI_SGCOMP7,
                    "B00101",
                    new String[] {"B00101"},
                    true
            );
            this.getUnitaLocaliCompilate(new String[] {"B00101"});
            // The municipal differential is rounded to four decimals with roundSas8 before it
            // scales SOCI_COL_N.
            double df2ret = CalcoliUtili.roundSas8(sommaDifferenzialiComunali_ret,4);
            double SOCI_COL_RETR = SOCI_COL_N * df2ret;
            double SPS_SERV_LAB = 0;
            // D03601 is taken whole or not at all. If it exceeds CVPROD_POS_EURO it is not capped
            // and SPS_SERV_LAB stays 0; for example 500 against 400 gives 0.
            if (getDoubleValue("D03601") <= CVPROD_POS_EURO) {
                SPS_SERV_LAB = getDoubleValue("D03601");
            }
            double TOTSER_CAN_OMAG_LIB_EURO098 = Math.pow(TOTSER_CAN_OMAG_LIB_EURO,0.98);
            double TOT_COSTI = CVPROD_POS_EURO + TOTSER_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO;
            double TOT_COSTI_LOG = Math.log10(MAX(TOT_COSTI, 1));
            double sommaDifferenzialiComunali_red = this.getSommaDifferenzialiComunali(
                    SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO,
                    "B00101",
                    new String[]{"B00101"},
                    true
            );
            double df2red = CalcoliUtili.roundSas8(sommaDifferenzialiComunali_red,4);
            // The log of total costs is scaled by a second differential that comes from the income
            // file; a total of 1000 with df2red=1.2 gives 3*1.2=3.6.
            double TOT_COSTI_LOG_REDD = TOT_COSTI_LOG * df2red;
            double F02902 = getDoubleValue("F02902");
            double VBS_EURO = MAX(0,F02901 - F02902);
            // With F02901=10000 and F02902=2000, VBS_EURO is 8000 and VBS05 is about 89.44 times
            // pond.
            double VBS05 = Math.pow(VBS_EURO,0.5) * pond;
            double TOT_UL = this.getUnitaLocaliCompilate(new String[]{"B00101"});
            double[] TERPOND1 = getClustersTerritoriali(
                    SystemPath.FILE_GENTR,
                    new String[]{"B00101"},
                    true,
                    false
            );
            // Each territorial array is handed to impostaTerrPonderata under its own index, 1 for
            // the GENTR clusters and 2 for the COMTR clusters.
            impostaTerrPonderata(TERPOND1,1);
            double[] TERPOND2 = getClustersTerritoriali(
                    SystemPath.FILE_COMTR,
                    new String[]{"B00101"},
                    true,
                    false
            );
            impostaTerrPonderata(TERPOND2, 2);
            // Zero-based slots 1 and 4 hold clusters 2 and 5, which matches the anagraphic
            // fallback below that tests for 2 or 5.
            double FR_CLC2 = TERPOND1[1];
            double FR_CLC5 = TERPOND1[4];
            double FR_CLCANA = 0;
            if(getClusterAnagrafico(SystemPath.FILE_GENTR,"comunale") == 2 || getClusterAnagrafico(SystemPath.FILE_GENTR,"comunale") == 5)
                FR_CLCANA = 1;
            // Slots 0 and 3 hold COMTR clusters 1 and 4, which matches the fallback test for 1 or
            // 4.
            double FR_COM1 = TERPOND2[0];
            double FR_COM4 = TERPOND2[3];
            double FR_COM14_ANA = 0;
            if(getClusterAnagrafico(SystemPath.FILE_COMTR,"comunale") == 1 || getClusterAnagrafico(SystemPath.FILE_COMTR,"comunale") == 4)
                FR_COM14_ANA = 1;
            double VBS05_CC25 = 0;
            // With compiled units, VBS05 is scaled by the share that the two clusters take of
            // them; FR_CLC2+FR_CLC5=1 over TOT_UL=2 keeps half. With no units, the 0 or 1
            // anagraphic flag applies instead.
            if(TOT_UL > 0)
                VBS05_CC25 = VBS05*((FR_CLC2+FR_CLC5) / TOT_UL);
            else
                VBS05_CC25 = VBS05*FR_CLCANA;
            double VBS05_COM14 = 0;
            // Because this uses two ifs rather than an else, a negative TOT_UL leaves VBS05_COM14
            // at 0, whereas the CC25 branch above falls through to the flag.
            if(TOT_UL > 0)
                VBS05_COM14 = VBS05*((FR_COM1+FR_COM4) / TOT_UL);
            if(TOT_UL == 0)
                VBS05_COM14 = VBS05*FR_COM14_ANA;
            double VBS_Z28_EURO = 0;
            double VBS_Z29_EURO = 0;
            // Z00103 and Z00104 are reduced by the ratio F02902/F02901. With 10000, 2000 and
            // Z00103=3000 this gives 3000-600=2400. The F02901 > 0 guard keeps the division
            // defined.
            if (F02901 > 0 && Z00101+Z00102+Z00103+Z00104 <= F02901) {
                VBS_Z28_EURO = MAX(0,Z00103-((Z00103*F02902)/F02901));
                VBS_Z29_EURO = MAX(0,Z00104-((Z00104*F02902)/F02901));
            }
            double VBS05_Z28_P = 0;
            double VBS05_Z29_P = 0;
            // The net amount becomes a share of VBS_EURO that is applied to VBS05: 2400/8000=0.3
            // of VBS05. VBS_EURO > 0 keeps this division defined.
            if (VBS_EURO > 0 && Z00101+Z00102+Z00103+Z00104 <= F02901) {
                VBS05_Z28_P = (VBS_Z28_EURO/VBS_EURO) * VBS05;
                VBS05_Z29_P = (VBS_Z29_EURO/VBS_EURO) * VBS05;
            }
            double VBS05_Z2829_P = VBS05_Z28_P+VBS05_Z29_P;
            double VBS05_Z2829_P_ANAL = 0;
            // Each ANAL quantity is the Z001 column minus the same sums that form the DIG
            // quantities below, so each ANAL/DIG pair adds back to its Z001 field.
            double QZ_ANAL_LASTYEAR = Z00101-(Z00201+Z00301+Z00401);
            double QZ_ANAL_F3YEAR = Z00102-(Z00202+Z00302+Z00402);
            double QZ_ANAL_F5YEAR = Z00103-(Z00203+Z00303+Z00403);
            double QZ_ANAL_O5YEAR = Z00104-(Z00204+Z00304+Z00404);
            double VBS_Z28_ANAL = 0;
            double VBS_Z29_ANAL = 0;
            // This repeats the Z28/Z29 scheme on the ANAL quantities, and its gate now tests the
            // ANAL total against F02901 instead of the raw Z001 total.
            if (F02901 > 0 && (QZ_ANAL_LASTYEAR + QZ_ANAL_F3YEAR + QZ_ANAL_F5YEAR + QZ_ANAL_O5YEAR) <= F02901) {
                VBS_Z28_ANAL = max(0, QZ_ANAL_F5YEAR - ((QZ_ANAL_F5YEAR * F02902) / F02901));
                VBS_Z29_ANAL = max(0, QZ_ANAL_O5YEAR - ((QZ_ANAL_O5YEAR * F02902) / F02901));
            }
            double VBS05_Z28_P_ANAL = 0;
            double VBS05_Z29_P_ANAL = 0;
            if (VBS_EURO > 0 && (QZ_ANAL_LASTYEAR + QZ_ANAL_F3YEAR + QZ_ANAL_F5YEAR + QZ_ANAL_O5YEAR) <= F02901) {
                VBS05_Z28_P_ANAL = (VBS_Z28_ANAL / VBS_EURO) * VBS05;
                VBS05_Z29_P_ANAL = (VBS_Z29_ANAL / VBS_EURO) * VBS05;
            }
            VBS05_Z2829_P_ANAL = VBS05_Z28_P_ANAL+VBS05_Z29_P_ANAL;
            double VBS05_Z2829_P_DIG = 0;
            double QZ_DIG_LASTYEAR = Z00201+Z00301+Z00401;
            double QZ_DIG_F3YEAR = Z00202+Z00302+Z00402;
            double QZ_DIG_F5YEAR = Z00203+Z00303+Z00403;
            double QZ_DIG_O5YEAR = Z00204+Z00304+Z00404;
            double VBS_Z28_DIG = 0;
            double VBS_Z29_DIG = 0;
            // This is the same scheme again for the DIG sums; only the F5YEAR and O5YEAR
            // quantities feed the results.
            if (F02901 > 0 && (QZ_DIG_LASTYEAR + QZ_DIG_F3YEAR + QZ_DIG_F5YEAR + QZ_DIG_O5YEAR) <= F02901) {
                VBS_Z28_DIG = max(0, QZ_DIG_F5YEAR - ((QZ_DIG_F5YEAR * F02902) / F02901));
                VBS_Z29_DIG = max(0, QZ_DIG_O5YEAR - ((QZ_DIG_O5YEAR * F02902) / F02901));
            }
            double VBS05_Z28_P_DIG = 0;
            double VBS05_Z29_P_DIG = 0;
            if (VBS_EURO > 0 && (QZ_DIG_LASTYEAR + QZ_DIG_F3YEAR + QZ_DIG_F5YEAR + QZ_DIG_O5YEAR) <= F02901) {
                VBS05_Z28_P_DIG = (VBS_Z28_DIG / VBS_EURO) * VBS05;
                VBS05_Z29_P_DIG = (VBS_Z29_DIG / VBS_EURO) * VBS05;
            }
            VBS05_Z2829_P_DIG = VBS05_Z28_P_DIG+VBS05_Z29_P_DIG;
            // The 0.6 and 0.7 power variants follow the same pattern as VBS05: the power of
            // VBS_EURO times pond.
            double VBS06 = Math.pow(VBS_EURO,0.6) * pond;
            double VBS06_CC25 = 0;
            if (TOT_UL > 0)
                VBS06_CC25 = VBS06*((FR_CLC2+FR_CLC5) / TOT_UL);
            else
                VBS06_CC25 = VBS06 * FR_CLCANA;
            double VBS07 = Math.pow(VBS_EURO,0.7) * pond;
            double VBS07_Z28_P = 0;
            double VBS07_Z29_P = 0;
            if (VBS_EURO > 0 && Z00101+Z00102+Z00103+Z00104 <= F02901) {
                VBS07_Z28_P = (VBS_Z28_EURO / VBS_EURO) * VBS07;
                VBS07_Z29_P = (VBS_Z29_EURO / VBS_EURO) * VBS07;
            }
            double VBS07_Z2829_P= VBS07_Z28_P+VBS07_Z29_P;
            // Applying the shares to VBS_EURO*pond cancels VBS_EURO, so VBS_Z2829_P equals
            // (VBS_Z28_EURO+VBS_Z29_EURO)*pond whenever the gate holds.
            double VBS_POND_EURO = VBS_EURO * pond;
            double VBS_Z28_P = 0;
            double VBS_Z29_P = 0;
            if (VBS_EURO > 0 && Z00101+Z00102+Z00103+Z00104 <= F02901) {
                VBS_Z28_P = (VBS_Z28_EURO / VBS_EURO) * VBS_POND_EURO;
                VBS_Z29_P = (VBS_Z29_EURO / VBS_EURO) * VBS_POND_EURO;
            }
            double VBS_Z2829_P = VBS_Z28_P+VBS_Z29_P;

            variabiliReg.add(ALTS_CAN_OMAG_LIB_EURO);
            variabiliReg.add(AL_COSTI_SPS_EURO);
            variabiliReg.add(AL_COSTI_SPS_EURO098);
            variabiliReg.add(CE_SERVIZI_EURO);
            variabiliReg.add(CE_SPS_DIP_EURO);
            variabiliReg.add(CVPROD_POS_EURO);
            variabiliReg.add(SOCI_COL_RETR);
            variabiliReg.add(SPS_SERV_LAB);
            variabiliReg.add(TOTSER_CAN_OMAG_LIB_EURO);
            variabiliReg.add(TOTSER_CAN_OMAG_LIB_EURO098);
            variabiliReg.add(TOT_COSTI_LOG_REDD);
            variabiliReg.add(VBS05);
            variabiliReg.add(VBS05_CC25);
            variabiliReg.add(VBS05_COM14);
            variabiliReg.add(VBS05_Z2829_P);
            variabiliReg.add(VBS05_Z2829_P_ANAL);
            variabiliReg.add(VBS05_Z2829_P_DIG);
            // VBS05_Z29_P appears both inside VBS05_Z2829_P and on its own, so the same amount
            // fills two slots.
            variabiliReg.add(VBS05_Z29_P);
            variabiliReg.add(VBS06);
            variabiliReg.add(VBS06_CC25);
            variabiliReg.add(VBS07);
            variabiliReg.add(VBS07_Z2829_P);
            variabiliReg.add(VBS_POND_EURO);
            variabiliReg.add(VBS_Z2829_P);
        }

        return variabiliReg;
    }

    @Override
    public String[] getDescrizioniGruppiOmogenei() {
        return new String[] {
                "Operatori specializzati in riprese video",
                "Operatori che effettuano prevalentemente altre attivit\u00E0 connesse ai servizi fotografici",
                "Fotografi/studi fotografici specializzati nel comparto moda",
                "Fotografi/studi fotografici non specializzati",
                "Fotografi/studi fotografici specializzati nel comparto reportage",
                "Negozi di fotografia con offerta prevalente di lavorazioni e servizi fotografici",
                "Studi fotografici di grandi dimensioni",
                "Laboratori fotografici",
                "Fotografi/studi fotografici specializzati nel comparto matrimoni e altre cerimonie",
                "Laboratori fotografici di grandi dimensioni",
                "Fotografi/studi fotografici specializzati nel comparto architettura, arredamento e beni artistici",
                "Fotografi/studi fotografici specializzati nel comparto pubblicit\u00E0, cataloghi e still life"
        };
    }

    @Override
    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
        // Each factory below builds a new module on every call and passes this calculation in
        // where the module needs it.
        return new CalcoloDiscriminanteFunzioneFisher(this);
    }

    @Override
    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
        return new CaricatoreMatriciRegrDirettoPerCluster(this);
    }

    @Override
    public CaricatoreVentili getModuloCaricatoreVentili() {
        return new CaricatoreVentiliDiretto(this);
    }

    @Override
    protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
        return new SalvaCampiAggiSpecificaTecnicaAggi2013();
    }

    @Override
    protected IAggiCalcolabili getModuloAggiCalcolabili() {
        return new AggiCalcolabiliSpecificaTecnicaAggi2013();
    }

    @Override
    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
        return new CoefficienteScorporoSpecificaTecnicaAggi2013(this);
    }

    @Override
    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
        // This selects the splitting method without approximation, in contrast to other
        // IMetodologiaScorporaValori choices.
        return new MetodologiaScorporaValoriNoApprox(); // <-- no approx
    }

    @Override
    protected TipologiaScorporo getTipologiaScorporo() {
        // Splitting applies only to the regression values and not to the discriminant vector.
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }

    @Override
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
        // Progressive 7 is the only regression variable listed for splitting, so adding or moving
        // regression variables can change which value it refers to.
        return new int[] { 7 };
    }

    @Override
    public String getCodiceOldCampoOreSettimanali() {
        // This must stay in step with the D04201 read in both vector builders.
        return "D04201";
    }

    @Override
    public String getCodiceOldCampoSettimaneNellAnno() {
        // This must stay in step with the D04301 read in both vector builders.
        return "D04301";
    }
}
