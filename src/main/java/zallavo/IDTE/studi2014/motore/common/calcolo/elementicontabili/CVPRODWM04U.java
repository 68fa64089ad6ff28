/*
 * Keeps the position table so that getCVPROD_POS_EURO can delegate to CalcoliQuadroF_WM04U instead
 * of the inherited formula, while the other CVPROD methods still use the parent's fields.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import java.util.Hashtable;

public class CVPRODWM04U extends CVPROD {

    Hashtable myPosizione = null;

    public CVPRODWM04U(Hashtable posizione) throws Exception {
        super(posizione);
        myPosizione = posizione;
    }

    @Override
    public double getCVPROD_POS_EURO() throws Exception {
        CalcoliQuadroF_WM04U calcoliQuadroF_WM04U = new CalcoliQuadroF_WM04U(myPosizione);
        double cvProdPosEuro = calcoliQuadroF_WM04U.getCVPROD_POS_F_EURO();
        return cvProdPosEuro;
    }
}
