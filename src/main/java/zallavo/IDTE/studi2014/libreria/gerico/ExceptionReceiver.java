/*
 * Single-method callback that is handed an Exception.
 */
package zallavo.IDTE.studi2014.libreria.gerico;

public interface ExceptionReceiver {
    
    void onExceptionReceived(Exception eccezione);
    
}
