package zallavo.IDPC.v1.pdf.stampasdsxml.model;

import com.lowagie.text.PageSize;

/*
 * Documento per la stampa di un elenco di posizioni (A4 orizzontale).
 */
public class SdsElencoPosizioni extends SdsStampa
{
    public SdsElencoPosizioni()
    {
         // Page format and margins are fixed when the object is built.
         setUpDocument();
    }
   
    @Override
    public void setUpDocument()
    {
        // Landscape A4. Margins are given as left, right, top, bottom, in points.
        this.setPageSize( PageSize.A4.rotate() );  
        
        this.setMargins(25f, 30f, 30f, 25f);
    }
}
