package zallavo.IDPC.v1.pdf.exception;

/*
 * Un file di risorsa della stampa manca o non puo' essere letto.
 */
public class ErroreLetturaFileDiRisorsaException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * Keeps the underlying read failure as the cause.
	 */
	public ErroreLetturaFileDiRisorsaException(String messaggio, Throwable causa)
	{
		super(messaggio, causa);
	}
}
