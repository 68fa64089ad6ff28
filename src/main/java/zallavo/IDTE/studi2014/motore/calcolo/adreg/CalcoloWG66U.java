/*
 * Turns one position's declaration fields into the two numeric vectors a sector study needs, plus
 * the choice of strategy modules the Calcolo base class applies. getAD reads percentages, flags
 * and counts through getDoubleValue and the headcount and accounting helpers, then appends 23
 * values for the discriminant analysis. getRegressione mixes territorial income differentials with
 * cost, revenue and stock figures and appends 26 values for the regression. Both vectors carry no
 * names, so a value is known only by where it is appended. The remaining overrides each return a
 * new module or a fixed constant.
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
import zallavo.IDTE.studi2014.motore.calcolo.territorialita.TerritorialitaService;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDiretto;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.ALTS_CAN_OMAG_LIB_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.TOTSER_CAN_OMAG_LIB;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA10;
import zallavo.IDTE.studi2014.resources.codecs.territorialita.TerrChiaveValoreResultCaseInsensitive;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Calcolo studi informatica
 * 
 */

public class CalcoloWG66U extends Calcolo
{
    /**
     * Costruttore principale
     *
     * @param posizioneParm la struttura dati nella quale è contenuto lo studio
     * @throws Exception in caso di errori esterni
     */
    public CalcoloWG66U(Hashtable posizioneParm) throws Exception
    {
        // The position table is handed to the base class, which the field readers used below
        // (getDoubleValue, posizione, isCodFisc) rely on.
        super(posizioneParm);
    }

    /**
     * @throws Exception in caso di errori esterni
     * @return vettore valori AD
     * @see Calcolo#getAD()
     */
    public Vector getAD() throws Exception
    {
        // Declared as Vector<Double> but returned through the raw Vector type; each double is
        // autoboxed when added.
        Vector<Double> variabiliAD = new Vector<Double>();

        // ***************  ANALISI E DISCRIMINANTE  ***************//
        NumeroAddettiA10 numeroAddettiA10 = new NumeroAddettiA10(posizione);
        // Headcount is weighted by the months of activity and depends on whether the subject is
        // identified by fiscal code; the same helper instance later supplies DIP_N.
        double ADD_N = numeroAddettiA10.getNumeroAddetti(getPonderazioneMesi(), isCodFisc());
        double D02901 = getDoubleValue("D02901");
        // Classroom area is only summed over the local units when D02901 is positive, so it is
        // zero whenever that field is zero or negative.
        double CUM_AULA_MQ_FORMAZ = D02901>0?getSommaUnitaLocali("B00601"):0;

        double D00101 = getDoubleValue("D00101");
        double D00201 = getDoubleValue("D00201");
        // Quadratic term: the summed percentage is squared and scaled by 100, so 30 + 20 gives 50
        // * 50 / 100 = 25; the other *_Q values follow the same pattern.
        double CONSULENZA_PROG_Q = (D00101+D00201)*(D00101+D00201)/100;

        double D00301 = getDoubleValue("D00301");
        double OUTSORC_Q = D00301*D00301/100;

        double D00401 = getDoubleValue("D00401");
        double D00501 = getDoubleValue("D00501");
        double D00601 = getDoubleValue("D00601");
        double SVILUPPO_SW = D00401+D00501+D00601;;
        double D00901 = getDoubleValue("D00901");
        double DATO_CONT_Q = D00901*D00901/100;

        double D01001 = getDoubleValue("D01001");
        double D01101 = getDoubleValue("D01101");
        double ALTRI_DATI_DATA_MINING_Q = (D01001+D01101)*(D01001+D01101)/100;

        double D01201 = getDoubleValue("D01201");
        double D01301 = getDoubleValue("D01301");
        double PORTALI_BD = D01201+D01301;

        double D01401 = getDoubleValue("D01401");
        double D01501 = getDoubleValue("D01501");
        double D01601 = getDoubleValue("D01601");
        double D01701 = getDoubleValue("D01701");
        double D02301 = getDoubleValue("D02301");
        double MANUTENZIONE = D01401+D01501+D01601+D01701+D02301;;

        double D02001 = getDoubleValue("D02001");
        double D02101 = getDoubleValue("D02101");
        double COMMERCIALIZZAZIONE = D02001+D02101;

        double D02401 = getDoubleValue("D02401");
        double D02501 = getDoubleValue("D02501");
        double D02601 = getDoubleValue("D02601");
        double GRAFICA_MULTIM = D02401+D02501+D02601;

        double D03001 = getDoubleValue("D03001");
        double D03101 = getDoubleValue("D03101");
        double D03201 = getDoubleValue("D03201");
        double PROVIDER = D03001+D03101+D03201;

        double D03701 = getDoubleValue("D03701");
        double D03801 = getDoubleValue("D03801");
        // The D00901 percentage is carried over only when D03701 is exactly 1 and D03801 exceeds
        // 30; otherwise the term is zero.
        double CONTAB_MONOCOMM = (D03701==1 && D03801>30)?D00901:0;

        // Employee count from the same NumeroAddettiA10 instance used for ADD_N, so both come from
        // one reading of the position.
        double DIP_N = numeroAddettiA10.getDIP_N();
        double A00901 = getDoubleValue("A00901");
        double A01001 = getDoubleValue("A01001");
        double A01101 = getDoubleValue("A01101");
        double A01201 = getDoubleValue("A01201");
        double A01301 = getDoubleValue("A01301");
        double A01401 = getDoubleValue("A01401");
        double A01501 = getDoubleValue("A01501");
        double A01601 = getDoubleValue("A01601");
        double D05401 = getDoubleValue("D05401");

        // D05401 is used only when D03801 exceeds 30 and DIP_N, A00901 and A01001 sum to zero;
        // with a fiscal code A01101..A01301 must also sum to zero, otherwise A01201..A01601 must
        // sum to exactly one.
        double TIPCLI_INFOR_30_ADD = (D03801>30 && DIP_N+A00901+A01001==0 &&
                ((isCodFisc() && A01101+A01201+A01301==0) ||
                        (!isCodFisc() && A01201+A01301+A01401+A01501+A01601==1))) ? D05401 :0;

        // Same headcount test as TIPCLI_INFOR_30_ADD, without the D03801 threshold, and it
        // requires D05401 to be positive; the result is a 1/0 flag rather than the D05401 value.
        double FL_MONO_ADD = (DIP_N+A00901+A01001==0 && ((isCodFisc() &&
                A01101+A01201+A01301==0) || (!isCodFisc() &&
                A01201+A01301+A01401+A01501+A01601==1)) && D05401>0) ? 1: 0;
        double D09301 = getDoubleValue("D09301");
        double D09401 = getDoubleValue("D09401");
        double ELAB_CONTABILITA = D09301+D09401;

        CVPROD cvProd = new CVPROD(posizione);
        double CVPROD_EURO = cvProd.getCVPROD_EURO();
        double F01601 = getDoubleValue("F01601");
        double F01901 = getDoubleValue("F01901");
        double D10301 = getDoubleValue("D10301");
        // Percentage of D10301 over the sum of CVPROD_EURO, F01601 and F01901, capped at 100 and
        // rounded to a whole number; a zero or negative sum yields 0 instead of dividing. Example:
        // 15000 over 60000 gives 25, and the squared term below becomes 6.25.
        double SPESE_TERZI_COSTI_P = (CVPROD_EURO+F01601+F01901)>0?Math.round(MIN(D10301/(CVPROD_EURO+F01601+F01901)*100,100)):0;
        double SPESE_TERZI_COSTI_Q = SPESE_TERZI_COSTI_P*SPESE_TERZI_COSTI_P/100;

        double D11001 = getDoubleValue("D11001");
        double CONCES_LICENZA_Q = D11001 * D11001/100;

        double D12601NEW = getDoubleValue("D12601NEW");
        double D12602 = getDoubleValue("D12602");
        // Applied only when D02901 is positive: D12601NEW is divided by 312 and D12602 added, so
        // 624 and 3 give 2 + 3 = 5.
        double DOCE_TOT = D02901>0 ? D12601NEW/312 + D12602 : 0;

        // Headcount scaled by the same five percentages summed in MANUTENZIONE: 4 workers with 25
        // percent gives 1.
        double ADD_MANUT_N = (ADD_N*(D01401+D01501+D01601+D01701+D02301))/100;

        double D11905 = getDoubleValue("D11905");
        double ATTIV_CT_Q = D11905*D11905/100;

        double D11201 = getDoubleValue("D11201");
        double RICAVI_INSTALL_TERZI_Q = D11201*D11201/100;

        // Inizio z_AD1_in_AD
        variabiliAD.add(ADD_N);
        variabiliAD.add(CUM_AULA_MQ_FORMAZ);
        variabiliAD.add(CONSULENZA_PROG_Q);
        variabiliAD.add(OUTSORC_Q);
        variabiliAD.add(D02901);
        variabiliAD.add(SVILUPPO_SW);
        variabiliAD.add(DATO_CONT_Q);
        variabiliAD.add(ALTRI_DATI_DATA_MINING_Q);
        variabiliAD.add(PORTALI_BD);
        variabiliAD.add(MANUTENZIONE);
        variabiliAD.add(COMMERCIALIZZAZIONE);
        variabiliAD.add(GRAFICA_MULTIM);
        variabiliAD.add(PROVIDER);
        variabiliAD.add(CONTAB_MONOCOMM);
        variabiliAD.add(TIPCLI_INFOR_30_ADD);
        variabiliAD.add(FL_MONO_ADD);
        variabiliAD.add(ELAB_CONTABILITA);
        variabiliAD.add(SPESE_TERZI_COSTI_Q);
        variabiliAD.add(CONCES_LICENZA_Q);
        variabiliAD.add(DOCE_TOT);
        variabiliAD.add(ADD_MANUT_N);
        variabiliAD.add(ATTIV_CT_Q);
        variabiliAD.add(RICAVI_INSTALL_TERZI_Q);
        // Fine z_AD1_in_AD
        return variabiliAD;
    }


    /**
     * @throws Exception in caso di errori esterni
     * @return vettore valori regressione
     * @see Calcolo#getRegressione()
     */
    public Vector getRegressione() throws Exception
    {
        // Typed as Vector<Double> and returned raw, as in getAD.
        Vector<Double> variabiliReg = new Vector<Double>();

        // **********************  REGRESSIONI   *****************************//
        double DF2RED = CalcoliUtili.roundSas8(getDifferenziale(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "CodiceCatastale"), 4);
        double DF2RED_PRO = CalcoliUtili.roundSas8(getDifferenzialeProvinciale(SystemPath.FILE_DIFFERENZIALI_PROVINCIALE_REDDITO, "CodiceCatastale", false), 4);
        double DF2RED_REG = CalcoliUtili.roundSas8(getDifferenzialeRegionale(SystemPath.FILE_DIFFERENZIALI_REGIONALE_REDDITO, "CodiceCatastale"), 4);
        TerritorialitaService territorialitaService = new TerritorialitaService();
        // Reads the area income table from the study's resource mapping using ';' as separator and
        // columns 1 and 2; the five area values below are looked up by name.
        TerrChiaveValoreResultCaseInsensitive terrRedditoImponibAreaResult = territorialitaService.caricaMappaChiaveValore(this.mCorrispondenzaRisorseStudio,SystemPath.TERR_REDDITO_IMPONIB_AREA, ";", 1, 2);
        double DF2RED1 =terrRedditoImponibAreaResult.getValore("Nord-ovest");
        double DF2RED2 = terrRedditoImponibAreaResult.getValore("Nord-est");
        double DF2RED3 = terrRedditoImponibAreaResult.getValore("Centro");
        double DF2RED4 = terrRedditoImponibAreaResult.getValore("Sud");
        double DF2RED5 = terrRedditoImponibAreaResult.getValore("Isole");

        // Month weighting used both in FAT_CORR and to scale every VBS term.
        double pond = getPonderazioneMesi();
        double D12001 = getDoubleValue("D12001");
        double D12101 = getDoubleValue("D12101");
        double A01102 = getDoubleValue("A01102");
        double A01202 = getDoubleValue("A01202");
        double A01302 = getDoubleValue("A01302");
        double A01402 = getDoubleValue("A01402");
        double A01502 = getDoubleValue("A01502");
        double D04501 = getDoubleValue("D04501");
        double D04601 = getDoubleValue("D04601");
        double D04701 = getDoubleValue("D04701");
        double D04801 = getDoubleValue("D04801");
        double D04901 = getDoubleValue("D04901");
        double D05001 = getDoubleValue("D05001");
        double D05201 = getDoubleValue("D05201");
        double D05101 = getDoubleValue("D05101");
        double D05301 = getDoubleValue("D05301");

        // tmp1..tmp4 reduce the five area values to their maximum, which weights the D05301 share.
        double tmp1 = Math.max(DF2RED1,DF2RED2);
        double tmp2 = Math.max(DF2RED3,DF2RED4);
        double tmp3 = Math.max(tmp1,tmp2);
        double tmp4 = Math.max(tmp3,DF2RED5);

        // Non-zero only with a fiscal code: min(50, D12001)/50 times min(48*pond, D12101)/48.
        // Example with pond 1: D12001 25 and D12101 24 give 0.5 * 0.5 = 0.25. Because the divisor
        // is 48 and not 48*pond, the second factor tops out at pond.
        double FAT_CORR =  isCodFisc() ? (MIN(50.0,D12001)/50.0) * (MIN(48.0*pond,D12101)/(48*1.0)):0;
        // The five A*02 percentages become a fraction of one worker, plus the correction factor:
        // 100 in total with FAT_CORR 0.25 gives 1.25.
        double ADD_INDI =     (A01102+A01202+A01302+A01402+A01502)/100 + 1*FAT_CORR;
        // Each D04501..D05301 percentage weights one differential, and the whole sum is multiplied
        // by ADD_INDI. Example: ADD_INDI 1.25 with D04501 at 100 and DF2RED 1.1 gives 1.375.
        double ADD_INDI_REDD =  ADD_INDI *(D04501/100.0)   * DF2RED +
                ADD_INDI *(D04601/100.0)   * DF2RED_PRO +
                ADD_INDI *(D04701/100.0)   * DF2RED_REG +
                ADD_INDI *(D04801/100.0)   * DF2RED1 +
                ADD_INDI *(D04901/100.0)   * DF2RED2 +
                ADD_INDI *(D05001/100.0)   * DF2RED3 +
                ADD_INDI *(D05101/100.0)   * DF2RED4 +
                ADD_INDI *(D05201/100.0)   * DF2RED5 +
                ADD_INDI *(D05301/100.0)   * tmp4;

        ALTS_CAN_OMAG_LIB_DIP altsCanOmagLib = new ALTS_CAN_OMAG_LIB_DIP(posizione);
        double ALTS_CAN_OMAG_LIB_EURO = altsCanOmagLib.getALTS_CAN_OMAG_LIB_DIP_EURO();

        TOTSER_CAN_OMAG_LIB totser_CAN_OMAG_LIB = new TOTSER_CAN_OMAG_LIB(posizione);
        double TOTSER_CAN_OMAG_LIB_EURO = totser_CAN_OMAG_LIB.getTOTSER_CAN_OMAG_LIB_2();

        // The true flags select the variant of dependent staff cost used everywhere below,
        // including the caps and the cost totals.
        CE_SPS_DIP ce_SPS_DIP = new CE_SPS_DIP(posizione, true);
        double CE_SPS_DIP_EURO = ce_SPS_DIP.getMAX_CE_SPS_DIP_EURO(true);

        // Services total plus dependent staff cost, appended as a single regression variable.
        double AL_COSTI_SPS_EURO = TOTSER_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO;

        CE_SERVIZI ceServizi = new CE_SERVIZI(posizione);
        double CE_SERVIZI_EURO = ceServizi.getCE_SERVIZI_EURO();

        CVPROD cvProd = new CVPROD(posizione);
        double CVPROD_POS_EURO = cvProd.getCVPROD_POS_EURO();

        // The computed value is replaced by KNNUCV whenever that key is absent or holds any string
        // other than "-1" in any case; only "-1" keeps the CVPROD figure. A non-String value in
        // the table would throw ClassCastException on the cast.
        if (posizione.get("KNNUCV")==null || !((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
            CVPROD_POS_EURO = getDoubleValue("KNNUCV");
        }  //possibile knnucv voluto da utente

        double D10301 = getDoubleValue("D10301");
        // D10301 is dropped to zero, not capped, when it exceeds the production cost figure chosen
        // above.
        double SPESE_FASI_TERZI = D10301<=CVPROD_POS_EURO ? D10301 : 0.0;

        // Caps on dependent staff cost at five thresholds, from 100000 up to 500000.
        double SPSDIP_MIN100 = MIN(CE_SPS_DIP_EURO,100000);
        double SPSDIP_MIN150 = MIN(CE_SPS_DIP_EURO,150000);
        double SPSDIP_MIN200 = MIN(CE_SPS_DIP_EURO,200000);
        double SPSDIP_MIN300 = MIN(CE_SPS_DIP_EURO,300000);
        double SPSDIP_MIN500 = MIN(CE_SPS_DIP_EURO,500000);

        double D09401 = getDoubleValue("D09401");
        double D09301 = getDoubleValue("D09301");

        // Math.pow returns NaN when the total is negative, since the exponent 0.96 is not an
        // integer.
        double TOT_COSTI_EURO = CVPROD_POS_EURO + TOTSER_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO;
        double TOT_COSTI96 = Math.pow(TOT_COSTI_EURO,0.96);
        // Equals CVPROD_POS_EURO plus TOTSER_CAN_OMAG_LIB_EURO, because the staff cost term
        // cancels.
        double TOT_COSTI_NODIP = TOT_COSTI_EURO-CE_SPS_DIP_EURO;

        double F02901 = getDoubleValue("F02901");
        double E00601 = getDoubleValue("E00601");
        double E00701 = getDoubleValue("E00701");
        double E00801 = getDoubleValue("E00801");
        double E00901 = getDoubleValue("E00901");
        double E01001 = getDoubleValue("E01001");
        double E01101 = getDoubleValue("E01101");
        double F02902 = getDoubleValue("F02902");

        // The E* sum is reduced by its share F02902/F02901, i.e. sum * (1 - F02902/F02901), only
        // when F02901 is positive and not below that sum; otherwise zero. Example: sum 40, F02901
        // 100, F02902 25 gives 30.
        double STOCK_QE = F02901>0 && (E00601+E00701+E00801+E00901+E01001+E01101)<=F02901
                ? (E00601+E00701+E00801+E00901+E01001+E01101) -
                (E00601+E00701+E00801+E00901+E01001+E01101)*F02902/F02901 : 0.0;

        VBS vbs = new VBS(posizione);
        double VBS_EURO = vbs.getVBS_EURO();
        // VBS_EURO is weighted by months here; each capped variant below is capped before it is
        // weighted.
        double VBS_POND_EURO = VBS_EURO * pond;

        // STOCK_QE is positive only when F02901 was positive, so these divisions by F02901 are
        // reached only then. Net E00901 and E01001, each floored at zero, are taken as a share of
        // STOCK_QE times VBS_POND_EURO: net 15 over 30 gives half of it.
        double VBS_35_P = STOCK_QE>0 ? (MAX(0,E00901-E00901*F02902/F02901) +  MAX(0,E01001-E01001*F02902/F02901))/STOCK_QE * VBS_POND_EURO : 0;
        // Capped at 100000, then multiplied by pond: 250000 with pond 0.5 gives 50000.
        double VBS_MIN100 = MIN(VBS_EURO,100000) * pond;
        double VBS_MIN1000 = MIN(VBS_EURO,1000000) * pond;
        double VBS_MIN150 = MIN(VBS_EURO,150000) * pond;
        double VBS_MIN200 = MIN(VBS_EURO,200000) * pond;
        double VBS_MIN300 = MIN(VBS_EURO,300000) * pond;
        // Same share as VBS_35_P with net E01101 added to the numerator.
        double VBS_O3_P = STOCK_QE>0 ? (MAX(0,E00901-E00901*F02902/F02901) +  MAX(0,E01001-E01001*F02902/F02901) +
                MAX(0,E01101-E01101*F02902/F02901))/STOCK_QE * VBS_POND_EURO : 0;
        // Share of net E01101 alone over STOCK_QE, zero whenever STOCK_QE is not positive.
        double VBS_O5_P = STOCK_QE>0 ? MAX(0,E01101-E01101*F02902/F02901)/STOCK_QE * VBS_POND_EURO : 0;


        // inizio di z_AD1_in_reg
        variabiliReg.add(ADD_INDI_REDD);
        variabiliReg.add(ALTS_CAN_OMAG_LIB_EURO);
        variabiliReg.add(AL_COSTI_SPS_EURO);
        variabiliReg.add(CE_SERVIZI_EURO);
        variabiliReg.add(CE_SPS_DIP_EURO);
        variabiliReg.add(CVPROD_POS_EURO);
        variabiliReg.add(SPESE_FASI_TERZI);
        variabiliReg.add(SPSDIP_MIN100);
        variabiliReg.add(SPSDIP_MIN150);
        variabiliReg.add(SPSDIP_MIN200);
        variabiliReg.add(SPSDIP_MIN300);
        variabiliReg.add(SPSDIP_MIN500);
        variabiliReg.add(D09401);
        variabiliReg.add(D09301);
        variabiliReg.add(TOTSER_CAN_OMAG_LIB_EURO);
        variabiliReg.add(TOT_COSTI96);
        variabiliReg.add(TOT_COSTI_NODIP);
        variabiliReg.add(VBS_35_P);
        variabiliReg.add(VBS_MIN100);
        variabiliReg.add(VBS_MIN1000);
        variabiliReg.add(VBS_MIN150);
        variabiliReg.add(VBS_MIN200);
        variabiliReg.add(VBS_MIN300);
        variabiliReg.add(VBS_O3_P);
        variabiliReg.add(VBS_O5_P);
        variabiliReg.add(VBS_POND_EURO);
        // Fine di z_AD1_in_reg

        return variabiliReg;
    }

    @Override
    public String[] getDescrizioniGruppiOmogenei() {
        // Twenty group descriptions, built as a new array on each call.
        return new String[]{ "Imprese di più grandi dimensioni",
                "Centri Elaborazione Dati di più grandi dimensioni",
                "Imprese con elevata incidenza della concessione di licenze software sui ricavi",
                "Gestione di banche dati e di portali web",
                "Outsourcing informatico",
                "Centri Elaborazione Dati monocommittenti",
                "Imprese che erogano servizi per altre imprese di informatica che esternalizzano parti del processo produttivo",
                "Computer grafica, realizzazione siti web e realizzazione di supporti multimediali",
                "Interventi di installazione, manutenzione o riparazione effettuati su segnalazione o su affidamento di terzi",
                "Internet Service Provider, Application Service Provider, fornitura di servizi Software as a Service e servizi di Housing/Hosting/Storage",
                "Imprese con attività incentrata su interventi di installazione, manutenzione, riparazione e commercializzazione di hardware informatico e di macchine per ufficio",
                "Software house",
                "Acquisizione ed elaborazione di dati non contabili e attività di Data Mining/Business Intelligence",
                "Imprese che erogano corsi di formazione",
                "Consulenza direzionale e strategica, progettazione e realizzazione di sistemi informatici \"chiavi in mano\"",
                "Imprese di più grandi dimensioni con attività incentrata su interventi di installazione, manutenzione, riparazione e commercializzazione di hardware informatico e di macchine per ufficio",
                "Imprese che fanno ampio ricorso all'affidamento a terzi",
                "Centri Elaborazione Dati",
                "Imprese monoaddetto che lavorano per società di informatica",
                "Imprese con attività diversificata"};
    }

    @Override
    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
        // A new Fisher discriminant module bound to this instance is created on each call.
        return new CalcoloDiscriminanteFunzioneFisher(this);
    }

    @Override
    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
        // The regression matrices are loaded per cluster by a module that receives this instance.
        return new CaricatoreMatriciRegrDirettoPerCluster(this);
    }

    @Override
    public CaricatoreVentili getModuloCaricatoreVentili() {
        // Ventile loading uses the direct loader, bound to this instance.
        return new CaricatoreVentiliDiretto(this);
    }

    @Override
    protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
        // The 2013 specification is used for saving aggi fields.
        return new SalvaCampiAggiSpecificaTecnicaAggi2013();
    }

    @Override
    protected IAggiCalcolabili getModuloAggiCalcolabili() {
        // Aggi calculability follows the same 2013 specification as the saving module.
        return new AggiCalcolabiliSpecificaTecnicaAggi2013();
    }

    @Override
    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
        // The splitting coefficient module, again 2013, is bound to this instance.
        return new CoefficienteScorporoSpecificaTecnicaAggi2013(this);
    }

    @Override
    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
        // Values are split with the no-approximation method.
        return new MetodologiaScorporaValoriNoApprox();
    }

    @Override
    protected TipologiaScorporo getTipologiaScorporo() {
        // Splitting is limited to the regression step.
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }

    @Override
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
        // Exactly one regression variable, progressive 1, is listed for splitting.
        return new int[]{1};
    }

}
