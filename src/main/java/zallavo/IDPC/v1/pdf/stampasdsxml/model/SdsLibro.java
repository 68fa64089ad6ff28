/*
 * Sets up an A4 portrait document with margins of 25 left, 30 right, 30 top and 25 bottom, and can
 * carry a study code that getCodiceStudio returns later.
 */
package zallavo.IDPC.v1.pdf.stampasdsxml.model;

import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;

import java.io.IOException;
import java.net.MalformedURLException;

/*
 * Documento per la stampa del libro (A4), con il codice dello studio.
 */
public class SdsLibro extends SdsStampa
{
	/**
	 * Set only by the constructor that takes a code; with the no-argument constructor it stays
	 * null.
	 */
	String codiceStudio = null;
	
	
	public SdsLibro(String codiceStudio) throws MalformedURLException, DocumentException, IOException
    {
       init(codiceStudio);
       setUpDocument();
    }
    
	
	public SdsLibro() throws MalformedURLException, DocumentException, IOException
    {
       setUpDocument();
    }
    
    @Override
    public void setUpDocument()
    {
        this.setPageSize( PageSize.A4 );  
        
        this.setMargins(25f, 30f, 30f, 25f);
    }
    
     private void init(String codiceStudio) throws MalformedURLException, DocumentException, IOException
    {
    	this.codiceStudio = codiceStudio;
    }	

	public String getCodiceStudio() {
		return this.codiceStudio;
	}	
}
