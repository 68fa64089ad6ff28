package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import java.util.Hashtable;

/**
 * Correction factor of the VK23U construction costs: 1 minus the stock increase (closing minus
 * opening construction stock, when positive) over the cost base of CalcoliQuadroF_VK23U; 1 when
 * the base is 0, 0 when the increase exceeds it.
 */
public class FC_VK23U {

    /**
     * A new CalcoliQuadroF_VK23U is built on every call, so the position is read again. A missing
     * field throws from its constructor.
     */
    public double getFC(Hashtable posizione, double CE_SERVIZI_EURO, double CE_SPS_DIP_EURO) throws Exception {
        CalcoliQuadroF_VK23U calcoliF = new CalcoliQuadroF_VK23U(posizione);
        return FC_VG69U.coefficiente(calcoliF.getDENOM_FC(CE_SERVIZI_EURO, CE_SPS_DIP_EURO), calcoliF.getAddendoFC());
    }

    /**
     * As getFC on the base raised by the residual costs above their maximum.
     */
    public double getFC_NEW(Hashtable posizione, double CE_SERVIZI_EURO, double CE_SPS_DIP_EURO,
            double costiResidualiDiGestione, double costi_Max) throws Exception {
        // The residual costs and costi_Max only change the base; the stock increase is the same as
        // in getFC.
        CalcoliQuadroF_VK23U calcoliF = new CalcoliQuadroF_VK23U(posizione);
        return FC_VG69U.coefficiente(calcoliF.getDENOM_FC_NEW(CE_SERVIZI_EURO, CE_SPS_DIP_EURO, costiResidualiDiGestione, costi_Max),
                calcoliF.getAddendoFC());
    }

}
