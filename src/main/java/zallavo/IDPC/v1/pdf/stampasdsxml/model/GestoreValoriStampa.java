package zallavo.IDPC.v1.pdf.stampasdsxml.model;

import java.util.Map;

/*
 * Recupera, dai valori della posizione, il valore da stampare per il codice di un campo.
 */
public abstract class GestoreValoriStampa
{
    /**
     * Held by reference, so later changes to the map are visible to getValore.
     */
    protected Map<String, String> valori;

    public GestoreValoriStampa( Map<String, String> valori )
    {
        this.valori = valori;
    }

    /**
     * @return il valore da stampare per il campo, "" se il campo non e' valorizzato
     */
    public abstract String getValore( String codiceCampo );
}
