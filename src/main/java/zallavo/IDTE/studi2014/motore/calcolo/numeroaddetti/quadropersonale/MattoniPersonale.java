/*
 * Lists the personnel blocks, each paired with a code string. The section classes switch over
 * these constants to choose which position field to read.
 */
package zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale;

public enum MattoniPersonale {
    /**
     * NON_VALORIZZATO has an empty code and no case in the shown sections, so it falls into their
     * default branch and throws.
     */
    NON_VALORIZZATO(""),
    MATTONE_A05("A05"),
    MATTONE_A10("A10"),
    MATTONE_A11("A11"),
    MATTONE_A12("A12"),
    MATTONE_A13("A13"),
    MATTONE_A14("A14"),
    MATTONE_A15("A15"),
    MATTONE_A16("A16"),
    MATTONE_A17("A17"),
    QUADRO_A_VG41U("VG41U"),
    QUADRO_A_VG46U("VG46U"),
    QUADRO_A_VG53U("VG53U"),
    QUADRO_A_VG69U("VG69U"),
    QUADRO_A_VG77U("VG77U"),
    QUADRO_A_VG79U("VG79U"),
    QUADRO_A_VG82U("VG82U"),
    QUADRO_A_VG87U("VG87U"),
    QUADRO_A_VG91U("VG91U"),
    QUADRO_A_VG93U("VG93U"),
    QUADRO_A_VG94U("VG94U");

    /**
     * The field is package-visible and assigned only by the constructor.
     */
    String codifica;

    MattoniPersonale(String codifica) {
        this.codifica = codifica;
    }

    public String getCodifica() {
        return codifica;
    }
}
