package zallavo.IDTE.studi2014.motore.calcolo.ventili;

/**
 * Una riga della tabella ventili: soglia minima e massima di un indicatore per un cluster e un
 * codice di distribuzione (999 = senza ponderazione territoriale).
 */
public class Ventile
{
	/**
	 * Set only in the constructor and exposed through getters alone, so a row cannot change after
	 * the table is loaded.
	 */
	private String nomeInd;
	private int cluster;
	private int distribuzione;
	private double minimo;
	private double massimo;

	public Ventile(
			final String nomeInd,
			final int cluster,
			final int distribuzione,
			final double minimo,
			final double massimo)
	{
		this.nomeInd = nomeInd;
		this.cluster = cluster;
		this.distribuzione = distribuzione;
		this.minimo = minimo;
		this.massimo = massimo;
	}

	public String getNomeInd()
	{
		return this.nomeInd;
	}

	public int getCluster()
	{
		return this.cluster;
	}

	public int getDistribuzione()
	{
		return this.distribuzione;
	}

	public double getMinimo()
	{
		return this.minimo;
	}

	public double getMassimo()
	{
		return this.massimo;
	}
}
