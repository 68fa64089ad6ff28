/*
 * Resolves a study code to a MattoniPersonale setting through a fixed static table, then uses that
 * setting either to pick field codes or to hand the counting over to a section object. Every
 * public method starts from individuaMattone, so the table filled in the static block is the one
 * piece of shared state. It is built once when the class loads, and this class only reads it
 * afterwards. The six getCodCampo methods turn the resolved setting into a field code string
 * through parallel switches and throw IllegalArgumentException for any setting they do not list.
 * The remaining getters build a fresh SezionePersonale subtype on each call and return whatever
 * its getValore computes from the setting and the supplied position table.
 */
package zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale;

import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni.AmministratoriNonSoci;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni.AssociatiPartecipazione;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni.CoCoCoPrevImpresa;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni.CollaboratoriImpresaFamiliare;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni.Dipendenti;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni.DipendentiCassaIntegrazione;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni.FamiliariDiversi;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni.SezionePersonale;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni.Soci;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni.SociOAssociati;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Holds no instance state, so any instance behaves like any other; every lookup goes through the
 * static table below.
 */
public class MattonePersonaleUtil {
    
    /**
     * Maps a study code to its setting. Keys match exactly, including case and the final letter,
     * so "VG72A" and "VG72B" resolve to different settings (MATTONE_A12 and MATTONE_A10).
     */
    private static Map<String, MattoniPersonale> mappaStudioMattone;
    
    static {
        // Filled once when the class is initialised. A HashMap keeps no order, and a later put
        // with a key already present would replace that entry rather than add a second one.
        mappaStudioMattone = new HashMap<String, MattoniPersonale>();
        // Each key is a five-character study code; the value is the setting that decides both the
        // field codes and the first argument passed to the section getters for that study.
        mappaStudioMattone.put("UG57U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("UG96U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("UG98U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("UG99U", MattoniPersonale.MATTONE_A13);
        mappaStudioMattone.put("UK29U", MattoniPersonale.MATTONE_A05);
        mappaStudioMattone.put("UK30U", MattoniPersonale.MATTONE_A13);
        mappaStudioMattone.put("UM47U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("UM81U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("UM87U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("UM88U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VD03U", MattoniPersonale.MATTONE_A15);
        mappaStudioMattone.put("VD04A", MattoniPersonale.MATTONE_A15);
        mappaStudioMattone.put("VD04B", MattoniPersonale.MATTONE_A15);
        mappaStudioMattone.put("VD05U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD09A", MattoniPersonale.MATTONE_A15);
        mappaStudioMattone.put("VD09B", MattoniPersonale.MATTONE_A15);
        mappaStudioMattone.put("VD11U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD15U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD16U", MattoniPersonale.MATTONE_A11);
        mappaStudioMattone.put("VD17U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD19U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD20U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD21U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD22U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD23U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD24U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD25U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD26U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD27U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD28U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD29U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD30U", MattoniPersonale.MATTONE_A17);
        mappaStudioMattone.put("VD31U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD32U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD33U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD35U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD36U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD37U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD38U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD39U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD40U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD41U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD42U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD43U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD44U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD45U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD46U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD47U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VD49U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("VG31U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VG33U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VG34U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VG36U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VG38U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VG40U", MattoniPersonale.MATTONE_A12);
        // A few studies map to their own QUADRO_A_ setting instead of a shared MATTONE_ one. The
        // getCodCampo switches give these settings codes of their own, for example QUADRO_A_VG41U
        // gives "A00801" where MATTONE_A12 gives "A00701".
        mappaStudioMattone.put("VG41U", MattoniPersonale.QUADRO_A_VG41U);
        mappaStudioMattone.put("VG46U", MattoniPersonale.QUADRO_A_VG46U);
        mappaStudioMattone.put("VG48U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VG50U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VG51U", MattoniPersonale.MATTONE_A10);
        mappaStudioMattone.put("VG52U", MattoniPersonale.MATTONE_A11);
        mappaStudioMattone.put("VG53U", MattoniPersonale.QUADRO_A_VG53U);
        mappaStudioMattone.put("VG54U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VG55U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VG58U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VG60U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VG68U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VG69U", MattoniPersonale.QUADRO_A_VG69U);
        mappaStudioMattone.put("VG70U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VG72A", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VG72B", MattoniPersonale.MATTONE_A10);
        mappaStudioMattone.put("VG73A", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VG73B", MattoniPersonale.MATTONE_A13);
        mappaStudioMattone.put("VG75U", MattoniPersonale.MATTONE_A10);
        mappaStudioMattone.put("VG76U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VG77U", MattoniPersonale.QUADRO_A_VG77U);
        mappaStudioMattone.put("VG78U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VG79U", MattoniPersonale.QUADRO_A_VG79U);
        mappaStudioMattone.put("VG81U", MattoniPersonale.MATTONE_A10);
        mappaStudioMattone.put("VG82U", MattoniPersonale.QUADRO_A_VG82U);
        mappaStudioMattone.put("VG83U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VG85U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VG87U", MattoniPersonale.QUADRO_A_VG87U);
        mappaStudioMattone.put("VG88U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VG89U", MattoniPersonale.MATTONE_A10);
        mappaStudioMattone.put("VG90U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VG91U", MattoniPersonale.QUADRO_A_VG91U);
        mappaStudioMattone.put("VG92U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VG93U", MattoniPersonale.QUADRO_A_VG93U);
        mappaStudioMattone.put("VG94U", MattoniPersonale.MATTONE_A14);
        mappaStudioMattone.put("VG95U", MattoniPersonale.MATTONE_A12);
        // Studies mapped to MATTONE_A05 resolve normally here, but no getCodCampo switch lists
        // that setting, so asking for a field code for "VK01U" ends in the default branch and
        // throws.
        mappaStudioMattone.put("VK01U", MattoniPersonale.MATTONE_A05);
        mappaStudioMattone.put("VK08U", MattoniPersonale.MATTONE_A13);
        mappaStudioMattone.put("VK10U", MattoniPersonale.MATTONE_A05);
        mappaStudioMattone.put("VK16U", MattoniPersonale.MATTONE_A14);
        mappaStudioMattone.put("VK19U", MattoniPersonale.MATTONE_A14);
        mappaStudioMattone.put("VK20U", MattoniPersonale.MATTONE_A05);
        mappaStudioMattone.put("VK22U", MattoniPersonale.MATTONE_A05);
        mappaStudioMattone.put("VK23U", MattoniPersonale.MATTONE_A14);
        mappaStudioMattone.put("VK24U", MattoniPersonale.MATTONE_A05);
        mappaStudioMattone.put("VK25U", MattoniPersonale.MATTONE_A05);
        mappaStudioMattone.put("VK26U", MattoniPersonale.MATTONE_A14);
        mappaStudioMattone.put("VK27U", MattoniPersonale.MATTONE_A05);
        mappaStudioMattone.put("VK28U", MattoniPersonale.MATTONE_A14);
        mappaStudioMattone.put("VK56U", MattoniPersonale.MATTONE_A05);
        mappaStudioMattone.put("VM06A", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM06B", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM08U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM09A", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM09B", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM10U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM11U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM12U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM13U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM15B", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM16U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM17U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM18A", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM18B", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM19U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM20U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM21A", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM21B", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM21C", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM21D", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM21E", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM22A", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM22B", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM22C", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM23U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM24U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM25A", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM25B", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM29U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM30U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM31U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM32U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM33U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM34U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM35U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM36U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM37U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM39U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM40B", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM41U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM42U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM43U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM44U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM45U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM46U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM48U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM80U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM82U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM83U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM84U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM85U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("VM86U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WD01U", MattoniPersonale.MATTONE_A17);
        mappaStudioMattone.put("WD02U", MattoniPersonale.MATTONE_A15);
        mappaStudioMattone.put("WD06U", MattoniPersonale.MATTONE_A15);
        mappaStudioMattone.put("WD07A", MattoniPersonale.MATTONE_A15);
        mappaStudioMattone.put("WD07B", MattoniPersonale.MATTONE_A15);
        mappaStudioMattone.put("WD08U", MattoniPersonale.MATTONE_A15);
        mappaStudioMattone.put("WD10U", MattoniPersonale.MATTONE_A15);
        mappaStudioMattone.put("WD12U", MattoniPersonale.MATTONE_A17);
        mappaStudioMattone.put("WD13U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("WD14U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("WD18U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("WD34U", MattoniPersonale.MATTONE_A16);
        mappaStudioMattone.put("WG37U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WG39U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WG44U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WG61A", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WG61B", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WG61C", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WG61D", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WG61E", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WG61F", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WG61G", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WG61H", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WG66U", MattoniPersonale.MATTONE_A10);
        mappaStudioMattone.put("WG67U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WG74U", MattoniPersonale.MATTONE_A13);
        mappaStudioMattone.put("WK02U", MattoniPersonale.MATTONE_A05);
        mappaStudioMattone.put("WK03U", MattoniPersonale.MATTONE_A05);
        mappaStudioMattone.put("WK04U", MattoniPersonale.MATTONE_A05);
        mappaStudioMattone.put("WK05U", MattoniPersonale.MATTONE_A05);
        mappaStudioMattone.put("WK06U", MattoniPersonale.MATTONE_A05);
        mappaStudioMattone.put("WK17U", MattoniPersonale.MATTONE_A05);
        mappaStudioMattone.put("WK18U", MattoniPersonale.MATTONE_A05);
        mappaStudioMattone.put("WK21U", MattoniPersonale.MATTONE_A14);
        mappaStudioMattone.put("WM01U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WM02U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WM03A", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WM03B", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WM03C", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WM03D", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WM04U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WM05U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WM07U", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WM15A", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WM27A", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WM27B", MattoniPersonale.MATTONE_A12);
        mappaStudioMattone.put("WM28U", MattoniPersonale.MATTONE_A12);
        // Codes not in this block, including listed codes written in lower case, resolve to
        // NON_VALORIZZATO through individuaMattone.
        mappaStudioMattone.put("WM40A", MattoniPersonale.MATTONE_A12);
    }

    /**
     * @param codiceStudio Il codice dello studio associato al contribuente
     * @return Il {@link MattoniPersonale setting} della MD associata allo studio selezionato, {@link MattoniPersonale#NON_VALORIZZATO} se non trovato nessun setting relativo allo studio
     */
    public MattoniPersonale individuaMattone(final String codiceStudio) {
        // HashMap.get returns null both for an unknown code and for a null codiceStudio, since
        // every key put above is non-null.
        MattoniPersonale mattone = mappaStudioMattone.get(codiceStudio);
        // The null check turns a miss into NON_VALORIZZATO, so callers never receive null. For
        // example, "XX00U" yields NON_VALORIZZATO, while "WK21U" yields MATTONE_A14.
        if (mattone == null)
            mattone = MattoniPersonale.NON_VALORIZZATO;
        return mattone;
    }
    
    /**
     * Returns the only code in the six getCodCampo methods that ends in "01"; the other five
     * return codes ending in "02". For example, "VG51U" resolves to MATTONE_A10 and gives
     * "A01101", and "VD05U" resolves to MATTONE_A16 and gives "A01201".
     */
    public String getCodCampoNumeroLavPrestColImpFamConAziCon(final String codiceStudio) {
        final MattoniPersonale mattone = individuaMattone(codiceStudio);
        // Several settings share a code: MATTONE_A12, MATTONE_A13 and MATTONE_A17 all give
        // "A00701". Changing one of those cases changes only that setting, so each case that
        // should follow has to be edited on its own.
        switch (mattone) {
            // MATTONE_A10 and MATTONE_A15 give the same code in all six switches, and so do
            // MATTONE_A11 and MATTONE_A16. Studies in those pairs differ only in the setting the
            // section getters receive.
            case MATTONE_A10:
                return "A01101";
            case MATTONE_A11:
                return "A01201";
            case MATTONE_A12:
                return "A00701";
            case MATTONE_A13:
                return "A00701";
            case MATTONE_A14:
                return "A00601";
            case MATTONE_A15:
                return "A01101";
            case MATTONE_A16:
                return "A01201";
            case MATTONE_A17:
                return "A00701";
            // Most QUADRO_A_ settings repeat a shared row. VG46U, VG69U, VG77U and VG79U follow
            // MATTONE_A10, VG82U follows MATTONE_A11, VG87U and VG91U follow VG53U, and VG94U
            // follows MATTONE_A14. VG41U and VG93U have rows that no MATTONE_ setting uses.
            case QUADRO_A_VG41U:
                return "A00801";
            case QUADRO_A_VG46U:
                return "A01101";
            case QUADRO_A_VG53U:
                return "A01001";
            case QUADRO_A_VG69U:
                return "A01101";
            case QUADRO_A_VG77U:
                return "A01101";
            case QUADRO_A_VG79U:
                return "A01101";
            case QUADRO_A_VG82U:
                return "A01201";
            case QUADRO_A_VG87U:
                return "A01001";
            case QUADRO_A_VG91U:
                return "A01001";
            case QUADRO_A_VG93U:
                return "A00901";
            case QUADRO_A_VG94U:
                return "A00601";
            // Reached for NON_VALORIZZATO, MATTONE_A05 and any other setting not listed. The
            // message names the resolved setting, not the study code, so an unknown study appears
            // as NON_VALORIZZATO.
            default:
                throw new IllegalArgumentException("MattonePersonaleUtil, valore non previsto per il mattone del personale: " + mattone);
        }
    }
    
    /**
     * Uses the same row as getCodCampoNumeroLavPrestColImpFamConAziCon for each setting, with "02"
     * in place of "01": "VG51U" gives "A01101" there and "A01102" here.
     */
    public String getCodCampoPercLavPrestColImpFamConAziCon(final String codiceStudio) {
        final MattoniPersonale mattone = individuaMattone(codiceStudio);
        switch (mattone) {
            case MATTONE_A10:
                return "A01102";
            case MATTONE_A11:
                return "A01202";
            case MATTONE_A12:
                return "A00702";
            case MATTONE_A13:
                return "A00702";
            case MATTONE_A14:
                return "A00602";
            case MATTONE_A15:
                return "A01102";
            case MATTONE_A16:
                return "A01202";
            case MATTONE_A17:
                return "A00702";
            case QUADRO_A_VG41U:
                return "A00802";
            case QUADRO_A_VG46U:
                return "A01102";
            case QUADRO_A_VG53U:
                return "A01002";
            case QUADRO_A_VG69U:
                return "A01102";
            case QUADRO_A_VG77U:
                return "A01102";
            case QUADRO_A_VG79U:
                return "A01102";
            case QUADRO_A_VG82U:
                return "A01202";
            case QUADRO_A_VG87U:
                return "A01002";
            case QUADRO_A_VG91U:
                return "A01002";
            case QUADRO_A_VG93U:
                return "A00902";
            case QUADRO_A_VG94U:
                return "A00602";
            default:
                throw new IllegalArgumentException("MattonePersonaleUtil, valore non previsto per il mattone del personale: " + mattone);
        }
    }
    
    /**
     * Returns the code one row after getCodCampoPercLavPrestColImpFamConAziCon for each setting:
     * MATTONE_A12 moves from "A00702" to "A00802", and MATTONE_A10 from "A01102" to "A01202". The
     * listed settings are the same as in the other five switches, so any setting without a case
     * here ends in the exception below.
     */
    public String getCodCampoPercLavPrestFamDivRigPrePreAttImp(final String codiceStudio) {
        final MattoniPersonale mattone = individuaMattone(codiceStudio);
        switch (mattone) {
            case MATTONE_A10:
                return "A01202";
            case MATTONE_A11:
                return "A01302";
            case MATTONE_A12:
                return "A00802";
            case MATTONE_A13:
                return "A00802";
            case MATTONE_A14:
                return "A00702";
            case MATTONE_A15:
                return "A01202";
            case MATTONE_A16:
                return "A01302";
            case MATTONE_A17:
                return "A00802";
            case QUADRO_A_VG41U:
                return "A00902";
            case QUADRO_A_VG46U:
                return "A01202";
            case QUADRO_A_VG53U:
                return "A01102";
            case QUADRO_A_VG69U:
                return "A01202";
            case QUADRO_A_VG77U:
                return "A01202";
            case QUADRO_A_VG79U:
                return "A01202";
            case QUADRO_A_VG82U:
                return "A01302";
            case QUADRO_A_VG87U:
                return "A01102";
            case QUADRO_A_VG91U:
                return "A01102";
            case QUADRO_A_VG93U:
                return "A01002";
            case QUADRO_A_VG94U:
                return "A00702";
            default:
                throw new IllegalArgumentException("MattonePersonaleUtil, valore non previsto per il mattone del personale: " + mattone);
        }
    }
    
    /**
     * One row after getCodCampoPercLavPrestFamDivRigPrePreAttImp. For example, "UK30U" resolves to
     * MATTONE_A13 and gets "A00902", against "A00802" there.
     */
    public String getCodCampoPercLavPrestAssInPart(final String codiceStudio) {
        final MattoniPersonale mattone = individuaMattone(codiceStudio);
        switch (mattone) {
            case MATTONE_A10:
                return "A01302";
            case MATTONE_A11:
                return "A01402";
            case MATTONE_A12:
                return "A00902";
            case MATTONE_A13:
                return "A00902";
            case MATTONE_A14:
                return "A00802";
            case MATTONE_A15:
                return "A01302";
            case MATTONE_A16:
                return "A01402";
            case MATTONE_A17:
                return "A00902";
            case QUADRO_A_VG41U:
                return "A01002";
            case QUADRO_A_VG46U:
                return "A01302";
            case QUADRO_A_VG53U:
                return "A01202";
            case QUADRO_A_VG69U:
                return "A01302";
            case QUADRO_A_VG77U:
                return "A01302";
            case QUADRO_A_VG79U:
                return "A01302";
            case QUADRO_A_VG82U:
                return "A01402";
            case QUADRO_A_VG87U:
                return "A01202";
            case QUADRO_A_VG91U:
                return "A01202";
            case QUADRO_A_VG93U:
                return "A01102";
            case QUADRO_A_VG94U:
                return "A00802";
            default:
                throw new IllegalArgumentException("MattonePersonaleUtil, valore non previsto per il mattone del personale: " + mattone);
        }
    }
    
    /**
     * Again one row further. For QUADRO_A_VG93U the row goes from "A01102" in
     * getCodCampoPercLavPrestAssInPart to "A01202" here, and MATTONE_A14 ("WK21U") gives "A00902".
     */
    public String getCodCampoPercLavPrestSociAmm(final String codiceStudio) {
        final MattoniPersonale mattone = individuaMattone(codiceStudio);
        switch (mattone) {
            case MATTONE_A10:
                return "A01402";
            case MATTONE_A11:
                return "A01502";
            case MATTONE_A12:
                return "A01002";
            case MATTONE_A13:
                return "A01002";
            case MATTONE_A14:
                return "A00902";
            case MATTONE_A15:
                return "A01402";
            case MATTONE_A16:
                return "A01502";
            case MATTONE_A17:
                return "A01002";
            case QUADRO_A_VG41U:
                return "A01102";
            case QUADRO_A_VG46U:
                return "A01402";
            case QUADRO_A_VG53U:
                return "A01302";
            case QUADRO_A_VG69U:
                return "A01402";
            case QUADRO_A_VG77U:
                return "A01402";
            case QUADRO_A_VG79U:
                return "A01402";
            case QUADRO_A_VG82U:
                return "A01502";
            case QUADRO_A_VG87U:
                return "A01302";
            case QUADRO_A_VG91U:
                return "A01302";
            case QUADRO_A_VG93U:
                return "A01202";
            case QUADRO_A_VG94U:
                return "A00902";
            default:
                throw new IllegalArgumentException("MattonePersonaleUtil, valore non previsto per il mattone del personale: " + mattone);
        }
    }
    
    /**
     * Last of the six rows. For MATTONE_A12 the sequence across the six methods is A00701, A00702,
     * A00802, A00902, A01002 and here A01102. Every listed setting keeps this one-row step from
     * its own first row, for example MATTONE_A14 runs A00601 to A01002.
     */
    public String getCodCampoPercLavPrestSociNonAmm(final String codiceStudio) {
        final MattoniPersonale mattone = individuaMattone(codiceStudio);
        switch (mattone) {
            case MATTONE_A10:
                return "A01502";
            case MATTONE_A11:
                return "A01602";
            case MATTONE_A12:
                return "A01102";
            case MATTONE_A13:
                return "A01102";
            case MATTONE_A14:
                return "A01002";
            case MATTONE_A15:
                return "A01502";
            case MATTONE_A16:
                return "A01602";
            case MATTONE_A17:
                return "A01102";
            case QUADRO_A_VG41U:
                return "A01202";
            case QUADRO_A_VG46U:
                return "A01502";
            case QUADRO_A_VG53U:
                return "A01402";
            case QUADRO_A_VG69U:
                return "A01502";
            case QUADRO_A_VG77U:
                return "A01502";
            case QUADRO_A_VG79U:
                return "A01502";
            case QUADRO_A_VG82U:
                return "A01602";
            case QUADRO_A_VG87U:
                return "A01402";
            case QUADRO_A_VG91U:
                return "A01402";
            case QUADRO_A_VG93U:
                return "A01302";
            case QUADRO_A_VG94U:
                return "A01002";
            default:
                throw new IllegalArgumentException("MattonePersonaleUtil, valore non previsto per il mattone del personale: " + mattone);
        }
    }

    /**
     * @see SezionePersonale#getValore(MattoniPersonale, Hashtable)
     */
    public double getDipendenti(String codiceStudio, Hashtable<String, String> posizione, boolean cassaIntegrazione) throws Exception {
        // The setting is resolved before the section type is chosen. An unknown study is not
        // rejected here and reaches getValore as NON_VALORIZZATO.
        MattoniPersonale mattoneEnum = individuaMattone(codiceStudio);
        SezionePersonale sezione = null;
        
        // The flag picks between two section types that read the same position table. Both are
        // created new on each call, so nothing carries over from one call to the next.
        if (cassaIntegrazione) {
            sezione = new DipendentiCassaIntegrazione();
        } else {
            sezione = new Dipendenti();
        }
        
        // Any exception thrown by getValore passes through unchanged via the throws clause, and
        // the value is returned as computed, with no rounding or range check here.
        double valore = sezione.getValore(mattoneEnum, posizione);
        
        return valore;
    }

    /**
     * @see SezionePersonale#getValore(MattoniPersonale, Hashtable)
     */
    public double getCoCoCoPrevImp(String codiceStudio, Hashtable<String, String> posizione) throws Exception {
        // The setting must be resolved before getValore, because the section takes it as its first
        // argument. Neither codiceStudio nor posizione is checked for null or content in this
        // method.
        MattoniPersonale mattoneEnum = individuaMattone(codiceStudio);
        SezionePersonale sezione = new CoCoCoPrevImpresa();
        
        double valore = sezione.getValore(mattoneEnum, posizione);
        
        return valore;
    }

    /**
     * @see SezionePersonale#getValore(MattoniPersonale, Hashtable)
     */
    public double getCoFamiliari(String codiceStudio, Hashtable<String, String> posizione) throws Exception {
        // The section object is local and dropped after the call, so repeated calls share nothing
        // through this class.
        MattoniPersonale mattoneEnum = individuaMattone(codiceStudio);
        SezionePersonale sezione = new CollaboratoriImpresaFamiliare();
        
        double valore = sezione.getValore(mattoneEnum, posizione);
        
        return valore;
    }

    /**
     * @see SezionePersonale#getValore(MattoniPersonale, Hashtable)
     */
    public double getFamiliariDiversi(String codiceStudio, Hashtable<String, String> posizione) throws Exception {
        // posizione is passed on as received; this method adds, removes and checks no keys.
        MattoniPersonale mattoneEnum = individuaMattone(codiceStudio);
        SezionePersonale sezione = new FamiliariDiversi();
        
        double valore = sezione.getValore(mattoneEnum, posizione);
        
        return valore;
    }

    /**
     * @see SezionePersonale#getValore(MattoniPersonale, Hashtable)
     */
    public double getAssociati(String codiceStudio, Hashtable<String, String> posizione) throws Exception {
        // The study-to-setting step is the same in every getter here, so two studies mapped to the
        // same setting, such as "VG51U" and "WG66U" (both MATTONE_A10), reach getValore with the
        // same first argument.
        MattoniPersonale mattoneEnum = individuaMattone(codiceStudio);
        SezionePersonale sezione = new AssociatiPartecipazione();
        
        double valore = sezione.getValore(mattoneEnum, posizione);
        
        return valore;
    }

    /**
     * @see SezionePersonale#getValore(MattoniPersonale, Hashtable)
     */
    public double getSoci(String codiceStudio, Hashtable<String, String> posizione) throws Exception {
        // The checked Exception from getValore is declared rather than caught, so every caller
        // must either handle it or declare it in turn.
        MattoniPersonale mattoneEnum = individuaMattone(codiceStudio);
        SezionePersonale sezione = new Soci();
        
        double valore = sezione.getValore(mattoneEnum, posizione);
        
        return valore;
    }

    /**
     * @see SezionePersonale#getValore(MattoniPersonale, Hashtable)
     */
    public double getAmmNonSoci(String codiceStudio, Hashtable<String, String> posizione) throws Exception {
        // Only the section type differs from the neighbouring getters. Which position fields are
        // read is decided inside AmministratoriNonSoci, not in this method.
        MattoniPersonale mattoneEnum = individuaMattone(codiceStudio);
        SezionePersonale sezione = new AmministratoriNonSoci();
        
        double valore = sezione.getValore(mattoneEnum, posizione);
        
        return valore;
    }

    /**
     * @see SezionePersonale#getValore(MattoniPersonale, Hashtable)
     */
    public double getSociOAssociati(String codiceStudio, Hashtable<String, String> posizione) throws Exception {
        // SociOAssociati is a separate section type from Soci and AssociatiPartecipazione; this
        // getter does not combine the results of getSoci and getAssociati.
        MattoniPersonale mattoneEnum = individuaMattone(codiceStudio);
        SezionePersonale sezione = new SociOAssociati();
        
        // As in every section getter, the double comes straight from getValore, and the study code
        // itself never reaches the section, only the setting resolved from it.
        double valore = sezione.getValore(mattoneEnum, posizione);
        
        return valore;
    }
}
