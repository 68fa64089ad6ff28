/*
 * Checked exception that StudioService throws for null constructor arguments and for load, include
 * or analysis failures, keeping any underlying cause.
 */
package zallavo.IDTE.studi2014.services.studio;

@SuppressWarnings ("serial")
public class StudioServiceException
    extends Exception
{
    public StudioServiceException (String message)
    {
        super(message);
    }

    public StudioServiceException (Throwable cause)
    {
        super(cause);
    }

    public StudioServiceException (String message, Throwable cause)
    {
        super(message, cause);
    }
}
