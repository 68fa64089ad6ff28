/*
 * Reads the VG40U fields once in the constructor, with services, revenues and residual costs, and
 * computes the refined factor locally through FC_VG69U.coefficiente. getFC_VG40U uses none of
 * these fields and delegates the plain factor to CalcoliUtili. Any missing field makes
 * construction throw.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Correction factor of the VG40U construction costs (see CalcoliUtili.getdenomFC_VG40U): 1 minus
 * the construction stock increase over the cost base.
 */
public class FC_VG40U extends CalcoliQuadroF {

    /**
     * D09201, D09301 and D09401 are the staff, interest and services deductions of
     * getDenominatore; D09501 to D09801 are the construction stock.
     */
    private double D09201, D09301, D09401, D09501, D09601, D09701, D09801;
    private double F00602, F00702, F01201, F01301, F01401, F01501, F01701, F01801, F01802;
    private double F02002, F02202, F02203, F02501, F03601, F03801;
    private double CE_SERVIZI_EURO, RICAVI, COSTI_RESIDUALI;

    public FC_VG40U(Hashtable posizione) throws Exception {
        D09201 = D("D09201", posizione);
        D09301 = D("D09301", posizione);
        D09401 = D("D09401", posizione);
        D09501 = D("D09501", posizione);
        D09601 = D("D09601", posizione);
        D09701 = D("D09701", posizione);
        D09801 = D("D09801", posizione);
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
        CE_SERVIZI_EURO = MAX(getF01601(posizione) - getF01602(posizione), 0);
        RICAVI = new RICAVI(posizione).getRICAVI();
        // Each part is floored on its own, so a negative net of one cannot lower the other.
        COSTI_RESIDUALI = MAX(getOneriDiversiGestioneNetto(posizione), 0) + MAX(getDeltaComponentiNegativi(posizione), 0);
    }

    public double getFC_VG40U(Hashtable posizione, boolean abbattimento) throws Exception {
        return CalcoliUtili.getdenomFC_VG40U(posizione, abbattimento);
    }

    /**
     * The factor on the cost base raised by the residual costs (other operating charges and
     * other negative components) above their maximum, ind_max percent of the production value;
     * never below FC. With abbattimento the staff cost is the one reduced for apprentices.
     */
    public double getFC_NEW_VG40U(Hashtable posizione, double ind_max, double FC, boolean abbattimento) throws Exception {
        double esistenze = MAX(F00602 - F03801, 0) + D09501 + D09701;
        double rimanenze = F00702 + D09601 + D09801;
        double valoreProduzione = RICAVI + (rimanenze - esistenze);
        // Example: RICAVI 1000, closing 300 and opening 200 give a production value of 1100;
        // ind_max 5 gives 55, at precision 0.
        double costi_Max = CalcoliUtili.roundSas8(valoreProduzione * ind_max / 100, 0);
        double CE_SPS_DIP_EURO = abbattimento ? CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione) : CalcoliUtili.getCeSpsDipEuro(posizione);
        // Example: base 500 + COSTI_RESIDUALI 80 - costi_Max 55 = 525; with a stock increase of
        // 100 the factor is 1 - 100/525, about 0.81.
        double denominatore = getDenominatore(CE_SPS_DIP_EURO) + COSTI_RESIDUALI - costi_Max;
        double FC_NEW = FC_VG69U.coefficiente(denominatore, rimanenze - esistenze);
        // The refined factor can only raise the factor: FC is its floor.
        return MAX(FC_NEW, FC);
    }

    /**
     * Same formula as CalcoliQuadroF_VK23U.getDENOM_FC, with the VG40U stock fields and D09401,
     * D09201, D09301 in place of X00401_NEW, X00201_NEW, X00301_NEW.
     */
    private double getDenominatore(double CE_SPS_DIP_EURO) {
        double CV_COSTR_EURO = MAX(MAX(F01201 + F01401 - F03601, 0) - D09501 - D09701, 0) - MAX(F01301 - D09801 - D09601, 0);
        return MAX(CV_COSTR_EURO + MAX(F01501 + CE_SERVIZI_EURO + F01701 + F02002 + F02202 + F02203 - D09401, 0), 0)
                + MAX(F01801 - F01802, 0)
                + MAX(CE_SPS_DIP_EURO - D09201, 0)
                + MAX(F02501 - D09301, 0);
    }
}
