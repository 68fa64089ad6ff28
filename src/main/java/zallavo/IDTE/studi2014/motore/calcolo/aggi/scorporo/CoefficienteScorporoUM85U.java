package zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Split coefficient based only on the two margins, aggi and non-aggi.
 */
public class CoefficienteScorporoUM85U implements ICoefficienteScorporo {

    @Override
    public double calcola(Hashtable posizione) throws Exception {
        // Formula:
        // (RA - CVA) / ((R - CV) + (RA - CVA))
        // dove:
        // RA -> ricavi aggi
        // CVA -> costi variabili aggi (non negativi)
        // R -> ricavi
        // CV -> esistenze - rimanenze + acquisti (non negativi)
        // Il coefficiente vale 0 se CV > R oppure CVA >= RA.
        double coeff_sc = 0.0;
        double cvAggi = CalcoliUtili.getCvAggi(posizione);
        double ricavi = CalcoliUtili.getRicavi2007(posizione);
        double ricaviAggi = CalcoliUtili.getRicaviAggi(posizione);
        double cv = CalcoliUtili.getDoubleValue("ESISTENZE_NON_ULTRA", posizione) -
                CalcoliUtili.getDoubleValue("RIMANENZE_NON_ULTRA", posizione) +
                CalcoliUtili.getDoubleValue("ACQUISTI", posizione);

        // Negative values are clamped to zero before the zero-result test, so they can never make
        // a margin larger.
        if (cv < 0) {
            cv = 0;
        }

        if (cvAggi < 0) {
            cvAggi = 0;
        }

        // The guard keeps both margins non-negative and the aggi margin positive, so the
        // denominator is never zero.
        if (cv > ricavi || cvAggi >= ricaviAggi) {
            coeff_sc = 0;
        } else {
            coeff_sc = (ricaviAggi - cvAggi) / (ricavi - cv + (ricaviAggi - cvAggi));
        }

        return coeff_sc;
    }
}
