/*
 * Stores one maggior ricavo per normality indicator, by position, and sums the first N stored
 * values.
 */
package zallavo.IDTE.studi2014.motore.calcolo.normalita;

public class MaggiorRicavo {

    private Double[] maggiorRicavo = null;

    public MaggiorRicavo (int numeroIndicatoriNormalita) {
        maggiorRicavo = new Double[numeroIndicatoriNormalita];
    }

    public Double getMaggiorRicavo(int posizioneIndicatore) {
        return maggiorRicavo[posizioneIndicatore];
    }

    public void setMaggiorRicavo(double valore, int posizioneIndicatore) {
        maggiorRicavo[posizioneIndicatore] = valore;
    }

    public Double calcolaSommaMaggiorRicavi(int numeroIndicatori) {
        double sommaParziale = 0.0d;

        for(int i=0; i<numeroIndicatori; i++) {
            // Every slot below numeroIndicatori must have been set first, since an unset slot is
            // null and unboxing it throws NullPointerException.
            sommaParziale += maggiorRicavo[i].doubleValue();
        }
        return new Double(sommaParziale);
    }

}
