package zallavo.IDTE.studi2014.motore.calcolo.interfacce;

/**
 * Studio che chiede le ore settimanali e le settimane lavorate nell'anno: i codici dei campi dello
 * studio che le contengono.
 */
public interface IStudioConOreSettimane {

	/**
	 * Code of the study field holding weekly hours.
	 */
	public String getCodiceOldCampoOreSettimanali();

	/**
	 * Code of the study field holding weeks worked.
	 */
	public String getCodiceOldCampoSettimaneNellAnno();
}
