/*
 * Reads seven D codes by string key and fifteen quadro F codes at construction. From them it
 * derives CVPROD_COSTR_EURO and its positive part, plus two totals that getDRF_COST_POS and
 * getAddendoFC compare in opposite directions. It also builds denominators that fold in the
 * CE_SERVIZI_EURO and CE_SPS_DIP_EURO values passed by the caller.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import java.util.Hashtable;

public class CalcoliQuadroF_VG69U extends CalcoliQuadroF {

    private double D03401;
    private double D03501;
    private double D03601;
    private double D03701;
    private double D03801;
    private double D03901;
    private double D04001;
    private double F00602;
    private double F00702;
    private double F01201;
    private double F01301;
    private double F01401;
    private double F01501;
    private double F01701;
    private double F01801;
    private double F01802;
    private double F02002;
    private double F02202;
    private double F02203;
    private double F02501;
    private double F03601;
    private double F03801;

    public CalcoliQuadroF_VG69U(Hashtable posizione) throws Exception {
        init(posizione);
    }

    /**
     * The D codes are read through the String overload of D because they have no Campo constant.
     */
    public void init(Hashtable posizione) throws Exception {
        D03401 = D("D03401", posizione);
        D03501 = D("D03501", posizione);
        D03601 = D("D03601", posizione);
        D03701 = D("D03701", posizione);
        D03801 = D("D03801", posizione);
        D03901 = D("D03901", posizione);
        D04001 = D("D04001", posizione);
        F00602 = D(Campo.F00602, posizione);
        F00702 = D(Campo.F00702, posizione);
        F01201 = D(Campo.F01201, posizione);
        F01301 = D(Campo.F01301, posizione);
        F01401 = D(Campo.F01401, posizione);
        F01501 = D(Campo.F01501, posizione);
        F01701 = D(Campo.F01701, posizione);
        F01801 = D(Campo.F01801, posizione);
        F01802 = D(Campo.F01802, posizione);
        F02002 = D(Campo.F02002, posizione);
        F02202 = D(Campo.F02202, posizione);
        F02203 = D(Campo.F02203, posizione);
        F02501 = D(Campo.F02501, posizione);
        F03601 = D(Campo.F03601, posizione);
        F03801 = D(Campo.F03801, posizione);
    }

    public double getCVPROD_COSTR_EURO() throws Exception {
        // E.g. F01201 50, F01401 10 and F03601 20 give 40; less D03701 15 and D03901 5 this leaves
        // 20. F01301 minus D03801 and D04001 is then subtracted only when positive, and F01501 is
        // added.
        double CVPROD_COSTR_EURO = MAX(MAX(F01201 + F01401 - F03601, 0) - D03701 - D03901, 0)
                - MAX(F01301 - D03801 - D04001, 0)
                + F01501;
        return CVPROD_COSTR_EURO;
    }

    public double getCVPROD_POS_COSTR_EURO() throws Exception {
        double valore = getCVPROD_COSTR_EURO();
        return MAX(valore, 0);
    }

    public double getDRF_COST_POS() throws Exception {
        // Equals getEsistenze_iniziali_costr_euro minus getRimanenze_finali_costr_euro, clamped at
        // zero; getAddendoFC is the unclamped negation of that difference.
        double DRF_COST_POS = MAX((D03701 + D03901) + MAX(F00602 - F03801, 0) - ((D03801 + D04001) + F00702), 0);
        return DRF_COST_POS;
    }

    public double getEsistenze_iniziali_costr_euro() throws Exception {
        double Esistenze_iniziali_costr_euro = (D03701 + D03901) + MAX(F00602 - F03801, 0);
        return Esistenze_iniziali_costr_euro;
    }
    
    public double getRimanenze_finali_costr_euro() throws Exception {
        double Rimanenze_finali_costr_euro = (D03801 + D04001) + F00702;
        return Rimanenze_finali_costr_euro;
    }
    
    public double getAddendoFC() throws Exception {

        // The sign is the reverse of getDRF_COST_POS and there is no clamp, so e.g. opening 30 and
        // closing 25 give -5 here and 5 there.
        double valore = (F00702 + D03801 + D04001) - (MAX(F00602 - F03801, 0) + (D03701 + D03901));
        return valore;
    }
    
    /*
     CVPROD_COSTR_EURO senza F01501
     */
    public double getCV_COSTR_EURO() throws Exception {
        double valore = MAX(MAX(F01201 + F01401 - F03601, 0) - D03701 - D03901, 0)
                - MAX(F01301 - D03801 - D04001, 0);
        return valore;

    }

    /*
     Denominatore (Fc)
     */
    public double getDENOM_FC(double CE_SERVIZI_EURO, double CE_SPS_DIP_EURO) throws Exception {
        double CV_COSTR_EURO = getCV_COSTR_EURO();
        // The outer MAX lets a negative CV_COSTR_EURO be offset by the clamped cost sum before
        // clamping: CV_COSTR_EURO -30 with a sum of 20 adds 0, not -10. The three later terms are
        // each clamped separately.
        double valore = MAX(CV_COSTR_EURO
                + MAX(F01501 + CE_SERVIZI_EURO + F01701 + F02002 + F02202 + F02203 - D03601, 0), 0)
                + MAX(F01801 - F01802, 0)
                + MAX(CE_SPS_DIP_EURO - D03401, 0) // CE_SPS_DIP-D03401
                + MAX(F02501 - D03501, 0);
        return valore;
    }

    /*
     Denominatore (Fc_NEW): Fc + costi residuali di gestione - costi_Max
     */
    public double getDENOM_FC_NEW(double CE_SERVIZI_EURO, double CE_SPS_DIP_EURO, double costiResidualiDiGestione, double costi_Max) throws Exception {
        double DENOM_FC = getDENOM_FC(CE_SERVIZI_EURO, CE_SPS_DIP_EURO);
        // Not clamped, so the result drops below zero when costi_Max exceeds DENOM_FC plus
        // costiResidualiDiGestione.
        double DENOM_FC_NEW = DENOM_FC + costiResidualiDiGestione - costi_Max;
        return DENOM_FC_NEW;
    }
}
