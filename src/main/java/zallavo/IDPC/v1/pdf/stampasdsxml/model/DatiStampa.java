package zallavo.IDPC.v1.pdf.stampasdsxml.model;

import zallavo.IDPC.v1.pdf.datamodel.ChiavePosizione;
import zallavo.IDTE.studi.libreria.xml.modello.v1.FormsType;

import java.util.Map;

/*
 * Tutto cio' che serve alla stampa di una posizione: i valori dei campi, la chiave, i form del
 * modello dello studio, le informazioni sull'esito e il gestore dei valori da stampare nei quadri.
 */
public class DatiStampa
{
    /**
     * These are the values as passed, not copied. They are the record already adapted to the
     * model.
     */
    private Map<String, String> valoriCampi;
    private ChiavePosizione campiChiave;
    private FormsType forms;
    private InformazioniDaEsito infoEsito;
    private GestoreValoriStampa gestoreValori;

    public DatiStampa( Map<String, String> valoriCampi, ChiavePosizione campiChiave, FormsType forms,
            InformazioniDaEsito infoEsito, GestoreValoriStampa gestoreValori )
    {
        this.valoriCampi = valoriCampi;
        this.campiChiave = campiChiave;
        this.forms = forms;
        this.infoEsito = infoEsito;
        this.gestoreValori = gestoreValori;
    }

    public Map<String, String> getValoriCampi()
    {
        return valoriCampi;
    }

    public ChiavePosizione getCampiChiave()
    {
        return campiChiave;
    }

    public FormsType getForms()
    {
        return forms;
    }

    public InformazioniDaEsito getInfoEsito()
    {
        return infoEsito;
    }

    public GestoreValoriStampa getGestoreValori()
    {
        return gestoreValori;
    }

    /**
     * Delegates to the key, so campiChiave must not be null.
     */
    public String getCf()
    {
        return campiChiave.getCodiceFiscale();
    }

    public String getCodiceStudio()
    {
        return campiChiave.getCodiceStudio();
    }
}
