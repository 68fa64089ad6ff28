/*
 * Builds CVPROD, RICAVI and RF from the same position in the constructor and answers each getter
 * by delegating to one of them; RF throws there on a missing field.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import java.util.Hashtable;

/**
 * Cost of goods, revenues and stock limit of the WM04U study, on the fields of quadro F.
 */
public class CalcoliQuadroF_WM04U extends CalcoliQuadroF {

    private final CVPROD cvprod;
    private final RICAVI ricavi;
    private final RF rf;

    public CalcoliQuadroF_WM04U(Hashtable posizione) throws Exception {
        cvprod = new CVPROD(posizione);
        ricavi = new RICAVI(posizione);
        rf = new RF(posizione);
    }

    public double getCVPROD_F_EURO() throws Exception {
        return cvprod.getCVPROD_EURO();
    }

    public double getCVPROD_POS_F_EURO() throws Exception {
        return cvprod.getCVPROD_POS_EURO();
    }

    public double getRICAVI() throws Exception {
        return ricavi.getRICAVI();
    }

    /**
     * sogliaGiorni goes unchanged to RF.getRF_MAX.
     */
    public double getRF_MAX(double sogliaGiorni) throws Exception {
        return rf.getRF_MAX(sogliaGiorni);
    }
}
