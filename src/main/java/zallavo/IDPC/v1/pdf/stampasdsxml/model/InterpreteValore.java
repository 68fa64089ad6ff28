package zallavo.IDPC.v1.pdf.stampasdsxml.model;

import java.math.BigInteger;
import java.util.Map;

/*
 * Estrattore generico: il valore del campo senza spazi e, se intero, senza zeri iniziali.
 */
public class InterpreteValore extends GestoreValoriStampa
{
    public InterpreteValore( Map<String, String> valori )
    {
        super( valori );
    }

    @Override
    public String getValore( String codiceCampo )
    {
        String valore = valori.get( codiceCampo );
        if ( valore == null )
            return "";

        valore = valore.trim();
        // "00000001000" diventa "1000", "-0005" diventa "-5"
        if ( valore.matches( "-?[0-9]+" ) )
            valore = new BigInteger( valore ).toString();

        return valore;
    }
}
