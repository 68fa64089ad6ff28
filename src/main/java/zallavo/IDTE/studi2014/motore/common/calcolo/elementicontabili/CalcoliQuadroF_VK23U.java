/*
 * Reads the VK23U construction-stock, deduction and quadro F fields of a position once, then
 * derives from them the construction cost of goods, the stock change and the cost base of the
 * correction factor. FC_VK23U builds one instance per call and passes getDENOM_FC or
 * getDENOM_FC_NEW with getAddendoFC to FC_VG69U.coefficiente. Any missing or non-numeric field
 * makes D throw, so construction fails as a whole.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import java.util.Hashtable;

/**
 * Sibling of CalcoliQuadroF_VG69U on the VK23U fields: construction stock D05301/D06101 (opening)
 * and D05401/D06201 (closing), deductions X00201_NEW (staff), X00301_NEW (interest), X00401_NEW
 * (services), as CalcoliUtili.getdenomFC_UK23U reads them. Read by literal string because they are
 * not Campo constants.
 */
public class CalcoliQuadroF_VK23U extends CalcoliQuadroF {

    private double X00201_NEW;
    private double X00301_NEW;
    private double X00401_NEW;
    private double D05301;
    private double D05401;
    private double D06101;
    private double D06201;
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

    public CalcoliQuadroF_VK23U(Hashtable posizione) throws Exception {
        init(posizione);
    }

    /**
     * Public, so calling it again with another position overwrites every field and the getters
     * then answer for that position.
     */
    public void init(Hashtable posizione) throws Exception {
        X00201_NEW = D("X00201_NEW", posizione);
        X00301_NEW = D("X00301_NEW", posizione);
        X00401_NEW = D("X00401_NEW", posizione);
        D05301 = D("D05301", posizione);
        D05401 = D("D05401", posizione);
        D06101 = D("D06101", posizione);
        D06201 = D("D06201", posizione);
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
        // Example: F01201 100, F01401 50, F03601 10 give 140; less D05301 20 and D06101 30 gives
        // 90; F01301 40 less D05401 15 and D06201 5 gives 20; plus F01501 8 gives 78. The
        // subtracted term is floored at 0, so a closing construction stock above F01301 adds
        // nothing back.
        double CVPROD_COSTR_EURO = MAX(MAX(F01201 + F01401 - F03601, 0) - D05301 - D06101, 0)
                - MAX(F01301 - D05401 - D06201, 0)
                + F01501;
        return CVPROD_COSTR_EURO;
    }

    public double getCVPROD_POS_COSTR_EURO() throws Exception {
        double valore = getCVPROD_COSTR_EURO();
        return MAX(valore, 0);
    }

    public double getDRF_COST_POS() throws Exception {
        // Opening minus closing construction stock, floored at 0: the stock decrease, equal to
        // MAX(-getAddendoFC(), 0).
        double DRF_COST_POS = MAX((D05301 + D06101) + MAX(F00602 - F03801, 0) - ((D05401 + D06201) + F00702), 0);
        return DRF_COST_POS;
    }

    public double getEsistenze_iniziali_costr_euro() throws Exception {
        double Esistenze_iniziali_costr_euro = (D05301 + D06101) + MAX(F00602 - F03801, 0);
        return Esistenze_iniziali_costr_euro;
    }
    
    public double getRimanenze_finali_costr_euro() throws Exception {
        double Rimanenze_finali_costr_euro = (D05401 + D06201) + F00702;
        return Rimanenze_finali_costr_euro;
    }
    
    public double getAddendoFC() throws Exception {

        // Closing minus opening stock, the same as getRimanenze_finali_costr_euro minus
        // getEsistenze_iniziali_costr_euro; only a positive value, an increase, lowers the
        // coefficient.
        double valore = (F00702 + D05401 + D06201) - (MAX(F00602 - F03801, 0) + (D05301 + D06101));
        return valore;
    }
    
    /*
     CVPROD_COSTR_EURO senza F01501
     */
    public double getCV_COSTR_EURO() throws Exception {
        // F01501 is left out here because getDENOM_FC adds it inside the services group, where
        // X00401_NEW can offset it.
        double valore = MAX(MAX(F01201 + F01401 - F03601, 0) - D05301 - D06101, 0)
                - MAX(F01301 - D05401 - D06201, 0);
        return valore;

    }

    /*
     Denominatore (Fc)
     */
    public double getDENOM_FC(double CE_SERVIZI_EURO, double CE_SPS_DIP_EURO) throws Exception {
        double CV_COSTR_EURO = getCV_COSTR_EURO();
        // Each deduction floors only its own group, so it cannot reduce the others. Example:
        // CV_COSTR 70 plus services 8 + 20 - 5 = 23 gives 93; F01801 12 - F01802 2 adds 10; staff
        // 50 - X00201_NEW 10 adds 40; F02501 6 - X00301_NEW 9 adds 0; total 143.
        double valore = MAX(CV_COSTR_EURO
                + MAX(F01501 + CE_SERVIZI_EURO + F01701 + F02002 + F02202 + F02203 - X00401_NEW, 0), 0)
                + MAX(F01801 - F01802, 0)
                + MAX(CE_SPS_DIP_EURO - X00201_NEW, 0) // CE_SPS_DIP-X00201_NEW
                + MAX(F02501 - X00301_NEW, 0);
        return valore;
    }

    /*
     Denominatore (Fc_NEW): Fc + costi residuali di gestione - costi_Max
     */
    public double getDENOM_FC_NEW(double CE_SERVIZI_EURO, double CE_SPS_DIP_EURO, double costiResidualiDiGestione, double costi_Max) throws Exception {
        double DENOM_FC = getDENOM_FC(CE_SERVIZI_EURO, CE_SPS_DIP_EURO);
        // Not floored: a costi_Max above the base plus residual costs makes it zero or negative,
        // and FC_VG69U.coefficiente decides the factor from that.
        double DENOM_FC_NEW = DENOM_FC + costiResidualiDiGestione - costi_Max;
        return DENOM_FC_NEW;
    }
}
