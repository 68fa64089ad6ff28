package zallavo.IDPC.v1.pdf.stampasdsxml.model;

import com.lowagie.text.Document;

/*
 * Document di base per le stampe; le sottoclassi ne impostano formato pagina e margini.
 */

public abstract class SdsStampa extends Document
{
    /**
     * Package-private, so only classes in this package can supply the page setup.
     */
    abstract void setUpDocument(); 
}
