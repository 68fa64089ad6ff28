package zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.libreria.risorse.corrispondenza.CorrispondenzaRisorseStudio;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.resources.InputStreamResourcesService;
import zallavo.IDTE.studi2014.resources.codecs.ResourceCodecException;
import zallavo.IDTE.studi2014.resources.codecs.aggi.immc.diretto.CoeffIMMCCodec;
import zallavo.IDTE.studi2014.v8e1moto.Motore;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Computes the split coefficient from the cluster-weighted IMMC index, the aggi margin and total
 * other costs, taking the smaller of two ratios.
 */
public class CoefficienteScorporoUM81U implements ICoefficienteScorporo {

    private Calcolo mCalcolo;

    public CoefficienteScorporoUM81U(Calcolo calcolo) {
        mCalcolo = calcolo;
    }

    @Override
    public double calcola(Hashtable posizione) throws Exception {
        // Formula
        // Min[[(RICavi_aggi - CV_aggi)/[RICavi_aggi - CV_aggi]+[IMMC*CVCPS_noaggi]];(1/AC_totale)*(RICavi_aggi-CV_aggi)]
        // dove:
        // IMMC: Indice di Marginalita' Commerciale calcolato su CV noaggi
        // "CVCPS_noaggi": Costi variabili della produzione diretta + Costi sostenuti per servizi e spese del personale
        // non agevolato (Delta Art 93)
        // "AC_totale": Altri costi Totali (C.E. Servizi + C.E. SPS Dip. + altri costi commerciali non omaggi)
        double coeff_sc = 0;

        // CodiceStudio must be present in the position; a missing key fails on toLowerCase.
        String codiceStudio = (String) posizione.get("CodiceStudio");
        String codiceStudioLowerCase = codiceStudio.toLowerCase();

        // Calcolo la probabilita' di appartenza al cluster.
        List<Double> listaProbabilitaCluster = calcolaProbabilitaAppartenenzaCluster(codiceStudio, posizione);

        // Prelevo il nome del file contenente i coefficienti IMMC.
        CorrispondenzaRisorseStudio corrispondenzaRisorseStudio = mCalcolo.getCorrispondenzaRisorseStudio();
        String coeffImmcFilename = corrispondenzaRisorseStudio.getNomeRisorsa("IMMC");

        String name;
        StringBuffer sbCoeffImmcPath = new StringBuffer(SystemPath.GERICO_DATI);
        sbCoeffImmcPath.append(codiceStudioLowerCase);
        String codiceRegione = mCalcolo.getCodiceRegione();
        // With a region code the path gains a subfolder named region_studio, e.g. "R1" and "ab12"
        // give ab12/R1_ab12/file.
        if (!codiceRegione.equals("")) {
            sbCoeffImmcPath.append(SystemPath.FILE_SEPARATOR_JAR);
            sbCoeffImmcPath.append(codiceRegione);
            sbCoeffImmcPath.append("_");
            sbCoeffImmcPath.append(codiceStudioLowerCase);
        }
        sbCoeffImmcPath.append(SystemPath.FILE_SEPARATOR_JAR);
        sbCoeffImmcPath.append(coeffImmcFilename);
        name = sbCoeffImmcPath.toString();

        // Carico i coefficienti IMMC.
        InputStreamResourcesService<List<Double>> coeffImmcSvc = new InputStreamResourcesService<List<Double>>();
        CoeffIMMCCodec coeffImmcCodec = new CoeffIMMCCodec();
        // The coefficient file is read fresh on every call to calcola.
        List<Double> listaCoeffImmc = coeffImmcSvc.getResource(name, coeffImmcCodec);

        // Controllo la congruenza dei risultati.
        int numeroCluster = listaProbabilitaCluster.size();
        // Probabilities and coefficients are paired by index, so both lists must have one entry
        // per cluster.
        if (numeroCluster != listaCoeffImmc.size()) {
            throw new ResourceCodecException("Numero elementi non congruenti tra cluster e coefficienti IMMC.");
        }

        // Calcolo l'indice IMMC la cui formula e':
        //
        // _ n_grup
        // IMMC = \ [P_k * Coeff_k]
        // /__
        // k=1
        //
        // dove:
        // P_k e' la probabilita' di appartenza al k-esimo gruppo omogeneo
        // Coeff_k e' il coefficiente IMMC relativo al k-esimo gruppo omogeneo
        // presente nel file dei coefficienti IMMC dello studio.
        //
        double IMMC = 0;
        // Weighted sum: probabilities 0.7 and 0.3 with coefficients 0.2 and 0.5 give IMMC 0.29.
        for (int index = 0; index < numeroCluster; index++) {
            double probabilita = listaProbabilitaCluster.get(index);
            double coeffImmc = listaCoeffImmc.get(index);
            IMMC += probabilita * coeffImmc;
        }

        // Calcolo il coefficiente di scorporo.
        //
        // - Min[[(RICavi_aggi - CV_aggi)/[RICavi_aggi - CV_aggi]+[IMMC*CVCPS_noaggi]];(1/AC_totale)*(RICavi_aggi-CV_aggi)]
        //
        double RICAVI_AGGI = CalcoliUtili.getRicaviAggi(posizione);
        // Negative aggi variable costs are treated as zero, so the margin is never below the aggi
        // revenue.
        double CV_AGGI = Math.max(CalcoliUtili.getCvAggi(posizione), 0);
        double ML_AGGI = RICAVI_AGGI - CV_AGGI;

        double CVCPS_NOAGGI = CalcoliUtili.getCvProdDeltaArt93SenzaMagMag(posizione);
        double ML_CALC_NOAGGI = IMMC * CVCPS_NOAGGI;

        double AC_TOTALE = CalcoliUtili.getCeServiziEuroMax(posizione) + CalcoliUtili.getCeSpsDipEuroMax(posizione) +
                CalcoliUtili.getAltsCanOmagLibEuro(posizione);
        // With zero other costs the division gives infinity or NaN, so the cap falls back to 1.0.
        double minimo = ML_AGGI / AC_TOTALE;
        if (AC_TOTALE == 0) {
            minimo = 1.0;
        }

        // If the aggi margin and the computed non-aggi margin are both zero this ratio is NaN, and
        // Math.min then returns NaN.
        coeff_sc = Math.min(ML_AGGI / (ML_AGGI + (ML_CALC_NOAGGI)), minimo);

        return coeff_sc;
    }

    /**
     * Runs the discriminant analysis and returns one membership probability per homogeneous group.
     */
    private List<Double> calcolaProbabilitaAppartenenzaCluster(String codiceStudio, Hashtable posizione) throws Exception {
        List<Double> listaProbabilita = null;

        String codiceRegione = mCalcolo.getCodiceRegione();
        Motore motore = new Motore(codiceStudio, codiceRegione, mCalcolo.getModuloCalcoloDiscriminante(), mCalcolo.getModuloCaricatoreMatriciRegressione());
        // The cluster count comes from the number of group descriptions, which must match the
        // loaded matrices.
        motore.setNumCluster(mCalcolo.getDescrizioniGruppiOmogenei().length);
        motore.caricaMatrici();

        Vector ad = mCalcolo.getAD();
        motore.setVettoreDiscriminante(ad);

        listaProbabilita = motore.calcolaAnalisiDiscriminante();

        return listaProbabilita;
    }
}
