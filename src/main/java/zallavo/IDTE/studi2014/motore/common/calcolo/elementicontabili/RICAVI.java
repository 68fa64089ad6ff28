package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Revenues and aggi of a position.
 */
public class RICAVI extends CalcoliQuadroF {

    private final Hashtable posizione;

    /**
     * Only keeps the map; each getter reads it at call time, so changes made to it later show in
     * the results.
     */
    public RICAVI(Hashtable posizione) throws Exception {
        this.posizione = posizione;
    }

    public double getRICAVI() throws Exception {
        return CalcoliUtili.getRicavi(posizione);
    }

    public double getRICAVI_AGGI() throws Exception {
        return CalcoliUtili.getRicaviAggi(posizione);
    }

    /**
     * Aggi from the sale of goods subject to aggio or fixed revenue (F00801).
     */
    public double getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio() throws Exception {
        // Same value as getRICAVI_AGGI, read from the position given to the constructor.
        return getRICAVI_AGGI();
    }
}
