package zallavo.IDPC.v1.pdf.stampasdsxml;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import zallavo.IDPC.v1.pdf.datamodel.ChiavePosizione;
import zallavo.IDPC.v1.pdf.datamodel.ElementoElencoPosizioni;
import zallavo.IDPC.v1.pdf.datamodel.ScatolaCinese;
import zallavo.IDPC.v1.pdf.exception.StampaStudioCompletoException;
import zallavo.IDPC.v1.pdf.risorse.xml.ReaderXML;
import zallavo.IDPC.v1.pdf.stampasdsxml.common.Utility;
import zallavo.IDPC.v1.pdf.stampasdsxml.event.OnEndPageEventHandler;
import zallavo.IDPC.v1.pdf.stampasdsxml.model.Contesto;
import zallavo.IDPC.v1.pdf.stampasdsxml.model.DatiStampa;
import zallavo.IDPC.v1.pdf.stampasdsxml.model.InformazioniDaEsito;
import zallavo.IDPC.v1.pdf.stampasdsxml.model.PdfGerico;
import zallavo.IDPC.v1.pdf.stampasdsxml.model.SdsElencoPosizioni;
import zallavo.IDPC.v1.pdf.stampasdsxml.model.SdsLibro;
import zallavo.IDPC.v1.pdf.svc.CrisiSvc;
import zallavo.IDPC.v1.pdf.svc.LettoreRisorseGericoSvc;
import zallavo.IDPC.v1.pdf.svc.PreparazioneDatiStampaSvc;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/*
 * Servizio di stampa in PDF di uno studio (copertina, quadri compilati, esito) e dell'elenco delle posizioni.
 */
public class StampaSdsSvc
{
    /**
     * Se true le tabelle della stampa hanno il bordo (utile per controllare l'impaginazione).
     */
    public static boolean stampaBordo = false;

    private Contesto contesto;

    public StampaSdsSvc( Contesto contesto )
    {
        this.contesto = contesto;
    }

    /**
     * Scrive nel flusso la stampa della posizione e restituisce il documento ancora aperto, per
     * aggiungervi altre pagine prima di chiuderlo con close.
     */
    public ScatolaCinese stampaStudioCompleto( OutputStream os, ChiavePosizione chiavePosizione, Map<String, String> valori )
            throws Exception
    {
        String codiceStudio = chiavePosizione.getCodiceStudio();
        // Works on a copy, so the W02401 written below never reaches the caller's map.
        valori = comeRecordDelModello( valori );

        SdsLibro document = new SdsLibro( codiceStudio );
        PdfWriter writer = PdfWriter.getInstance( document, os );
        // The handler is registered before open so that it also receives the events of the first
        // page.
        writer.setPageEvent( new OnEndPageEventHandler( document ) );
        document.open();

        // descrizioni dei gruppi omogenei e degli indicatori dello studio, una riga "codice;descrizione"
        String studio = codiceStudio.toLowerCase();
        // The path is built from the lowercased code, e.g. "ABC12" gives
        // "abc12/abc12_descrizioni.txt".
        @SuppressWarnings( "unchecked" )
        Map<String, String[]> descrizioni = (Map<String, String[]>) new LettoreRisorseGericoSvc()
                .getFile( studio + "/" + studio + "_descrizioni.txt", chiavePosizione.getAnno(), 0 );

        String tipoReddito = chiavePosizione.getTipoReddito();
        // Hashtable rejects null values, so every value of the position must be non-null here.
        Hashtable<String, String> posizione = new Hashtable<String, String>( valori );
        // Only tipoReddito "2" uses the declared fees. Any other value, null included, uses the
        // declared revenue.
        double ricavoDichiarato = "2".equals( tipoReddito ) ? CalcoliUtili.getCompensiDichiaratiG( posizione )
                : CalcoliUtili.getRicavoDichiarato( posizione );
        // nel record del modello W02401 e' il ricavo (compenso) dichiarato ai fini della congruita'
        valori.put( "W02401", String.valueOf( ricavoDichiarato ) );
        InformazioniDaEsito infoEsito = new InformazioniDaEsito( valori,
                new CrisiSvc().getListCorrettivi( codiceStudio ), descrizioni, tipoReddito, ricavoDichiarato );

        DatiStampa datiStampa = new DatiStampa( valori, chiavePosizione, new ReaderXML().getForms( codiceStudio ), infoEsito,
                new PreparazioneDatiStampaSvc().inizializzaGestoreValoriDaContesto( contesto, valori ) );

        new PdfGerico().stampa( document, datiStampa, writer );

        // The document is still open. The caller adds its own pages and then calls close.
        return new ScatolaCinese( document, writer );
    }

    /**
     * Il modello stampa le unita' locali del quadro multiplo contandole in B00001 e spostando i codici di ogni
     * unita' di un blocco (il numero dell'ultimo campo del quadro); la posizione le tiene in QuadriMultipli e
     * come codice del campo + numero dell'unita' a due cifre.
     */
    private static Map<String, String> comeRecordDelModello( Map<String, String> valori ) throws StampaStudioCompletoException
    {
        Map<String, String> record = new HashMap<String, String>( valori );
        String numeroUnita = valori.get( GericoConstants.CODE_NUMERO_QUADRI_MULTIPLI );
        // With no multiple frame, the record is an unchanged copy.
        if ( numeroUnita == null )
            return record;
        record.put( "B00001", numeroUnita );
        // The block is the highest field number (digits 1-3) among the B codes with seven digits.
        int blocco = 0;
        for ( String codice : valori.keySet() )
            if ( codice.matches( "B\\d{7}" ) )
                blocco = Math.max( blocco, Integer.parseInt( codice.substring( 1, 4 ) ) );
        // The original keys stay in the record next to the shifted ones.
        for ( Map.Entry<String, String> campo : valori.entrySet() )
        {
            String codice = campo.getKey();
            if ( !codice.matches( "B\\d{7}" ) )
                continue;
            // For example, with highest field 012, B0010203 (unit 03) is read as B00102 shifted by
            // 12 * 2 = 24. Unit 01 gets a shift of 0.
            record.put( Utility.incrementaCodiceCampoPerMultiplo( codice.substring( 0, 6 ),
                    blocco * ( Integer.parseInt( codice.substring( 6 ) ) - 1 ) ), campo.getValue() );
        }
        return record;
    }

    /**
     * Scrive nel flusso l'elenco delle posizioni e chiude il documento.
     */
    public void stampaElenco( OutputStream os, List<ElementoElencoPosizioni> listPosizioni ) throws Exception
    {
        SdsElencoPosizioni document = new SdsElencoPosizioni();
        PdfWriter writer = PdfWriter.getInstance( document, os );
        writer.setPageEvent( new OnEndPageEventHandler( document ) );
        document.open();

        new PdfGerico().stampaElenco( document, listPosizioni );

        // This document is closed here, unlike the one returned by stampaStudioCompleto.
        close( document );
    }

    public void close( Document document )
    {
        document.close();
    }
}
