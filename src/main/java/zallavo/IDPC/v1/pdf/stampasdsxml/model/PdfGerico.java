package zallavo.IDPC.v1.pdf.stampasdsxml.model;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfWriter;

import zallavo.IDPC.v1.pdf.datamodel.ElementoElencoPosizioni;
import zallavo.IDPC.v1.pdf.exception.StampaStudioCompletoException;
import zallavo.IDPC.v1.pdf.stampasdsxml.common.CreatoreStrutture;
import zallavo.IDPC.v1.pdf.stampasdsxml.common.CreatoreStruttureElenco;
import zallavo.IDPC.v1.pdf.stampasdsxml.common.CreatoreStruttureEsito;
import zallavo.IDTE.studi.libreria.xml.modello.v1.FormType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.FormsType;

import java.awt.Color;
import java.io.IOException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.util.List;

/*
 * Template generico di stampa SDS: copertina, modello compilato (con intestazione pagina e logo modello)
 * ed esito del calcolo.
 */
public class PdfGerico extends PdfSdsTemplate
{
    /**
     * RGB colour constants available to other print code; the int constructor sets alpha to
     * opaque.
     */
    public static final Color    AZZURRO_CHIARO                  = new Color( 0xd8eff5 );
    public static final Color    AZZURRO_SCURO                   = new Color( 0x20c0db );
    
    /**
     * Relative column widths, each array summing to 100, so entries read as percentages of the
     * table width (12+30+58 = 100).
     */
    public static final float[]     LARGHEZZA_COLONNE_BASE              = { 12 , 88 };  
    public static final float[]     LARGHEZZA_COLONNE_INTESTAZIONE      = { 12 , 30 , 58 };
    public static final float[]     LARGHEZZA_COLONNE_QUADRO_1_COLONNA  = { 5 , 75 , 10  , 10 };
    
    /**
     * The order is fixed: cover, then the filled model, then the result only if it can be
     * computed. The model section ends with a new page, so the result starts on its own page.
     */
    @Override
    public void stampa( Document document, DatiStampa datiStampa, PdfWriter writer ) throws Exception
    {
        stampaCopertina( document, datiStampa, writer );
        
        stampaModelloCompilato( document, datiStampa, writer );       
        
        // se il modello NON e' calcolabile, salto la stampa dell'esito
        
        boolean calcolabile = !datiStampa.getValoriCampi().containsKey( "KFCALC" );   // Se non e' calcolabile, e' presente questa chiave
        if ( calcolabile )
            stampaEsito( document, datiStampa, writer );        
    }   
    
    /**
     * Header and model logo are printed once before all forms, not once per form.
     */
    private void stampaModelloCompilato( Document document, DatiStampa datiStampa, PdfWriter writer ) throws Exception
    {
        stampaIntestazioneConLogoModello( document, datiStampa );
        
        // Vengono stampati solo quei quadri che hanno il tipo di reddito della dichiarazione, e non quelli specifici di un reddito diverso.
        String tipoRedditoDaChiave  = datiStampa.getCampiChiave().getTipoReddito();   // sds: 1=Impresa;2=Autonomo, ma sono uguali anche xml
                
        FormsType myForms = datiStampa.getForms();
    
        // Forms print in the order the model lists them; forms for a different income type are
        // skipped.
        for( FormType myForm : myForms.getForm() )
        {      
            BigInteger tipoRedditoDaForm = myForm.getTipoReddito();
            if ( isFormCongruenteTipoRedditoChiave( tipoRedditoDaChiave , tipoRedditoDaForm ) )
                stampaForm( document, myForm, datiStampa, writer );
        }
        
        // Forces a page break so whatever follows does not share the last form's page.
        document.newPage();
    }
    
    /**
     * A form with no income type matches every declaration. Otherwise the BigInteger is compared
     * as a decimal string, so key "1" matches form 1 but "01" does not. The key must be non-null
     * when the form has a type.
     */
    private boolean isFormCongruenteTipoRedditoChiave( String tipoRedditoDaChiave , BigInteger tipoRedditoDaForm )
    {
        // Il form e' valido comunque, se non ha un tipo di reddito
        if ( tipoRedditoDaForm == null )
            return true;
        
        String tipoRedditoFormStringValue = tipoRedditoDaForm.toString();   // xml: 1=Impresa;2=professione
        
        // Se il tipo di reddito riportato nella chiave NON coincide con quello del form (quindi dei QUADRI che lo compongono), esco con "false"..
        if ( tipoRedditoDaChiave.equalsIgnoreCase( tipoRedditoFormStringValue ) )
            return true;
        
        return false;
            
    }   
    
    private void stampaCopertina( Document document, DatiStampa datiStampa, PdfWriter writer ) throws MalformedURLException, DocumentException, IOException
    {
        
        // A new CreatoreStrutture is built on each call, so nothing is carried between cover,
        // header and forms through this object.
        CreatoreStrutture myCreatoreStrutture = new CreatoreStrutture();
        
        myCreatoreStrutture.stampaCopertina( datiStampa, document, writer );
    }
    
    private void stampaIntestazioneConLogoModello( Document document, DatiStampa datiStampa ) throws DocumentException, MalformedURLException, IOException
    {
        CreatoreStrutture myCreatoreStrutture = new CreatoreStrutture();
        myCreatoreStrutture.stampaIntestazionePaginaConLogoModello( document, datiStampa );
    }
    
    private void stampaForm( Document document, FormType quadro, DatiStampa datiStampa, PdfWriter writer ) throws Exception
    {
        CreatoreStrutture myCreatoreStrutture = new CreatoreStrutture();
        
        myCreatoreStrutture.stampaQuadro( document, quadro, datiStampa, writer );
    }
    
    
    private void stampaEsito( Document document, DatiStampa datiStampa, PdfWriter writer ) throws MalformedURLException, DocumentException, IOException
    {
        CreatoreStruttureEsito myCreatoreStruttureEsito = new CreatoreStruttureEsito();
        myCreatoreStruttureEsito.stampaEsito( document, datiStampa, writer );
    }
    
    /*
     * Stampa nel Document un elenco di posizioni.
     */
    @Override
    public void stampaElenco(Document document, List<ElementoElencoPosizioni> vPosizioni ) throws MalformedURLException, DocumentException, IOException, StampaStudioCompletoException
    {
        // Lists are delegated entirely to CreatoreStruttureElenco and do not use the cover or
        // header printed by stampa.
        CreatoreStruttureElenco myCreatoreStruttureElenco = new CreatoreStruttureElenco();
        myCreatoreStruttureElenco.stampaElenco( document, vPosizioni );

    }
    
}
