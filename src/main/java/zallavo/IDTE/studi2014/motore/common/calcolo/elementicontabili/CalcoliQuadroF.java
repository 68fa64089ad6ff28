/*
 * Extends Calcoli with an enum of field codes whose names are the keys looked up in a position
 * map, plus an overload of D that takes such a code. It also has one getter per code and a few
 * signed differences. Subclasses read their fields through D(Campo, map) at construction and
 * combine them, whereas the getters here read the map on every call instead of caching.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import zallavo.IDTE.studi2014.motore.common.calcolo.Calcoli;

import java.util.Map;

public class CalcoliQuadroF extends Calcoli {

    /**
     * Each constant's name() is passed verbatim as the map key, so renaming one changes which
     * entry is read. Codes absent here, such as the D codes read in CalcoliQuadroF_VG69U, go
     * through the String overload instead.
     */
    public enum Campo {

        F00001,
        F00101,
        F00201,
        F00202,
        F00301,
        F00401,
        F00501,
        F00601,
        F00602,
        F00701,
        F00702,
        F00801,
        F00901,
        F01001,
        F01101,
        F01201,
        F01301,
        F01401,
        F01501,
        F01601,
        F01602,
        F01701,
        F01801,
        F01802,
        F01803,
        F01804,
        F01901,
        F01902,
        F01903,
        F01904,
        F01905,
        F02001,
        F02002,
        F02101,
        F02201,
        F02202,
        F02203,
        F02301,
        F02302,
        F02401,
        F02402,
        F02501,
        F02601,
        F02701,
        F02801,
        F02802,
        F02901,
        F02902,
        F02903,
        F03001,
        F03101,
        F03201,
        F03301,
        F03401,
        F03501,
        F03601,
        F03701,
        F03801,
        F03901,
        X00101,
        X00201,
        D05001,
        D02901
    }

    /**
     * Converts the code to its name and delegates to the String version in Calcoli, so missing or
     * non-numeric entries are handled exactly as that version handles them.
     */
    public double D(Campo codiceCampo, Map hashCampi) throws Exception {
        return super.D(codiceCampo.name(), hashCampi);
    }

    /**
     * Each getter reads its field from the map passed in without storing it, so repeated calls
     * re-read the map.
     */
    public double getF00602(Map campi) throws Exception {
        return D(Campo.F00602, campi);
    }

    public double getF00702(Map campi) throws Exception {
        return D(Campo.F00702, campi);
    }

    public double getF00801(Map campi) throws Exception {
        return D(Campo.F00801, campi);
    }

    public double getF00901(Map campi) throws Exception {
        return D(Campo.F00901, campi);
    }

    public double getF01001(Map campi) throws Exception {
        return D(Campo.F01001, campi);
    }

    public double getF01101(Map campi) throws Exception {
        return D(Campo.F01101, campi);
    }

    public double getF01201(Map campi) throws Exception {
        return D(Campo.F01201, campi);
    }

    public double getF01301(Map campi) throws Exception {
        return D(Campo.F01301, campi);
    }

    public double getF01401(Map campi) throws Exception {
        return D(Campo.F01401, campi);
    }

    public double getF01501(Map campi) throws Exception {
        return D(Campo.F01501, campi);
    }

    public double getF01601(Map campi) throws Exception {
        return D(Campo.F01601, campi);
    }

    public double getF01602(Map campi) throws Exception {
        return D(Campo.F01602, campi);
    }

    public double getF01701(Map campi) throws Exception {
        return D(Campo.F01701, campi);
    }

    public double getF01801(Map campi) throws Exception {
        return D(Campo.F01801, campi);
    }

    public double getF01803(Map campi) throws Exception {
        return D(Campo.F01803, campi);
    }

    public double getF01804(Map campi) throws Exception {
        return D(Campo.F01804, campi);
    }

    public double getF01901(Map campi) throws Exception {
        return D(Campo.F01901, campi);
    }

    public double getF01905(Map campi) throws Exception {
        return D(Campo.F01905, campi);
    }

    public double getF02001(Map campi) throws Exception {
        return D(Campo.F02001, campi);
    }

    public double getF02002(Map campi) throws Exception {
        return D(Campo.F02002, campi);
    }

    public double getF02201(Map campi) throws Exception {
        return D(Campo.F02201, campi);
    }

    public double getF02301(Map campi) throws Exception {
        return D(Campo.F02301, campi);
    }

    public double getF02302(Map campi) throws Exception {
        return D(Campo.F02302, campi);
    }

    public double getF02901(Map campi) throws Exception {
        return D(Campo.F02901, campi);
    }

    public double getF02902(Map campi) throws Exception {
        return D(Campo.F02902, campi);
    }

    public double getF02903(Map campi) throws Exception {
        return D(Campo.F02903, campi);
    }

    public double getF03601(Map campi) throws Exception {
        return D(Campo.F03601, campi);
    }

    public double getF03801(Map campi) throws Exception {
        return D(Campo.F03801, campi);
    }

    public double getF03901(Map campi) throws Exception {
        return D(Campo.F03901, campi);
    }

    public double getD02901(Map campi) throws Exception {
        return D(Campo.D02901, campi);
    }

    public double getD05001(Map campi) throws Exception {
        return D(Campo.D05001, campi);
    }

    /**
     * Returns the sum of F01301 and F00702 minus the sum of F01201 and F00602, kept signed: e.g.
     * 10 + 5 - (8 + 2) = 5, and swapping the pairs gives -5.
     */
    public double getDeltaRimanenzeEsistenza(Map campi) throws Exception {
        double delta = D(Campo.F01301, campi) + D(Campo.F00702, campi) - (D(Campo.F01201, campi) + D(Campo.F00602, campi));
        return delta;
    }

    /**
     * Returns F02201 less F02202 and F02203, with no clamp, so the result goes negative when the
     * two deductions exceed F02201.
     */
    public double getOneriDiversiGestioneNetto(Map campi) throws Exception {
        double valore = D(Campo.F02201, campi) - D(Campo.F02202, campi) - D(Campo.F02203, campi);
        return valore;
    }

    /**
     * Signed difference with no clamp, unlike the MAX forms used by the subclasses.
     */
    public double getDeltaComponentiNegativi(Map campi) throws Exception {
        double valore = D(Campo.F02301, campi) - D(Campo.F02302, campi);
        return valore;
    }

    /**
     * Same signed F01601 minus F01602 as CE_SERVIZI.getCE_SERVIZI_EURO_2, but read from the map on
     * each call; CE_SERVIZI.getCE_SERVIZI_EURO is the clamped counterpart.
     */
    public double getSpesePerAcquistiServizi(Map campi) throws Exception {
        double valore = D(Campo.F01601, campi) - D(Campo.F01602, campi);
        return valore;
    }
}
