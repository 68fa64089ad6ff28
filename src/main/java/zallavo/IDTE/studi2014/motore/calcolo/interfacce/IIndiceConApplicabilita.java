package zallavo.IDTE.studi2014.motore.calcolo.interfacce;

/**
 * Indice che puo' non essere applicabile alla posizione: il flag ne distingue l'esito.
 */
public interface IIndiceConApplicabilita {

	/** @return 0 se l'indice e' applicabile */
	public int getFlagApplicabilita();
}
