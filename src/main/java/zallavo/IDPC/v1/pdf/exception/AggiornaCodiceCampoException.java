package zallavo.IDPC.v1.pdf.exception;

/*
 * Il codice di un campo del quadro multiplo non puo' essere incrementato.
 */
public class AggiornaCodiceCampoException extends StampaStudioCompletoException
{
	private static final long serialVersionUID = 1L;

	/**
	 * As a StampaStudioCompletoException, it is caught by handlers of that type.
	 */
	public AggiornaCodiceCampoException(String messaggio)
	{
		super(messaggio);
	}
}
