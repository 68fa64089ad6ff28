package zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti;

import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattoniPersonale;

import java.util.Hashtable;

public class NumeroAddettiVG69U extends NumeroAddettiMattone {

    public NumeroAddettiVG69U(Hashtable posizione) throws Exception {
        super(posizione, MattoniPersonale.QUADRO_A_VG69U);
    }

    /**
     * Heads working in the business: the holder or partners, the other people and the employees
     * (getADD_N).
     */
    public double getADD_TESTE_N(double pond, boolean isCodFisc) throws Exception {
        // Always equal to getADD_N with the same arguments; the two names cannot give different
        // values.
        return getADD_N(pond, isCodFisc);
    }

    /**
     * Directors who are not partners (A01601).
     */
    public double getA01601() throws Exception {
        return D("A01601", posizione);
    }
}
