package zallavo.IDPC.v1.pdf.exception;

/*
 * Errore durante la preparazione o la scrittura della stampa di uno studio.
 */
public class StampaStudioCompletoException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * Checked, so callers must declare or handle it; AggiornaCodiceCampoException extends it.
	 */
	public StampaStudioCompletoException(String messaggio)
	{
		super(messaggio);
	}
}
