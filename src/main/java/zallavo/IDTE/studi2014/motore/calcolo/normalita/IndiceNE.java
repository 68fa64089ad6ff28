/*
 * Read-only view of a normality index's results: computed and normal values, coherence and
 * calculability flags, extra revenue, thresholds and auxiliary quantities such as hours, days and
 * consumption.
 */
package zallavo.IDTE.studi2014.motore.calcolo.normalita;

public interface IndiceNE {
	public boolean isCoerente();

	public boolean isCalcolabile();

	public boolean isNegativo();

	public String getDescrizione();

	public double getMaggiorRicavo();

	public String getCodiceIndice();

	public double getValoreCalcolato();

	public double getValoreNormale();

	public double getCoeff();

	public double getNumOre();

	public double getNumOreNonAzzerate();

	public double getNumGiorni();

	public double getConsumi();

	public double getIndRiferimento();

	public double getSogliaRiferimento();

	public double getMaggiorPrest();

	public double getValoreDich();

	public double getMassimoSogliaVentile();

	public double getValoreRF();

	public double getSogliaRF();

	public boolean isRFCalcolabile();

	/**
	 * Integer form of calculability, alongside the boolean isCalcolabile.
	 */
	public int getCalcolabile();
}
