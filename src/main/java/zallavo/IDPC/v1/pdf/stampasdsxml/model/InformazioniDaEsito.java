/*
 * Turns the position's K fields into printable outcome data: cluster probabilities, coherence and
 * normality indicators, and the adjustment amounts. Each list is built by scanning every key of
 * the value map against a pattern, sorting the matches, then reading sibling fields named by the
 * same code plus a suffix letter. Reads go through get, so a missing or blank field counts as "0".
 * Descriptions come from the per-study map, with the code itself as the fallback text. All state
 * is fixed at construction, so the getters can be called in any order.
 */
package zallavo.IDPC.v1.pdf.stampasdsxml.model;

import zallavo.IDPC.v1.pdf.datamodel.FakeIndiceGerico;
import zallavo.IDPC.v1.pdf.datamodel.InfoCrisiBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/*
 * Informazioni sull'esito del calcolo ricavate dai campi K della posizione: probabilita' di
 * appartenenza ai gruppi omogenei (KPnnnn), indicatori di coerenza (KCnnn + lettera) e di
 * normalita' (KNnnn + lettera), valori di adeguamento.
 */
public class InformazioniDaEsito
{
    /**
     * Values compared with the A field (calculable or indeterminate) and the B field (coherent);
     * an A value other than "0" or "2" leaves both A flags false.
     */
    private static final String CALCOLABILE = "0";
    private static final String INDETERMINATO = "2";
    private static final String COERENTE = "0";

    /**
     * Held by reference, not copied, so later changes to the caller's map show up in every getter.
     */
    private Map<String, String> valori;
    private InfoCrisiBean infoCrisiBean;
    private Map<String, String[]> descrizioni;
    private String tipoReddito;
    private double ricavoDichiarato;

    /**
     * @param descrizioni le righe "codice;descrizione" dello studio per codice (KP0001, KC053, KN001...)
     * @param tipoReddito "1" impresa, "2" autonomo
     * @param ricavoDichiarato il ricavo (compenso) dichiarato, come lo considera il calcolo
     */
    public InformazioniDaEsito( Map<String, String> valori, InfoCrisiBean infoCrisiBean,
            Map<String, String[]> descrizioni, String tipoReddito, double ricavoDichiarato )
    {
        this.valori = valori;
        this.infoCrisiBean = infoCrisiBean;
        this.descrizioni = descrizioni;
        this.tipoReddito = tipoReddito;
        this.ricavoDichiarato = ricavoDichiarato;
    }

    public InfoCrisiBean getInfoCrisiBean()
    {
        return infoCrisiBean;
    }

    /**
     * I gruppi omogenei in ordine di codice; la probabilita' ha cinque decimali impliciti:
     * "025000" (o "25000") e' stampata "0,25000".
     */
    public Iterable<ClusterBean> getElencoProbabilitaAppartenenzaCluster()
    {
        List<ClusterBean> clusters = new ArrayList<ClusterBean>();
        // TreeSet order puts KP0001 before KP0002; only keys actually present are listed, and a
        // present but blank value prints as "0,00000".
        for ( String codice : codici( "KP[0-9]{4}" ) )
        {
            // Five implied decimals: "025000" gives 25000 / 100000 = 0.25, and Locale.ITALY
            // formats it as "0,25000" with a comma.
            String valore = String.format( Locale.ITALY, "%.5f", toDouble( codice ) / 100000 );
            clusters.add( new ClusterBean( codice, getDescrizione( codice ), valore ) );
        }
        return clusters;
    }

    public List<FakeIndiceGerico> getIndicatoriCorenzaList()
    {
        List<FakeIndiceGerico> indici = new ArrayList<FakeIndiceGerico>();
        // Each KCnnnA key marks one indicator; cutting it to five characters ("KC053A" to "KC053")
        // gives the base code for the B, D, E and F siblings.
        for ( String campo : codici( "KC[0-9]{3}A" ) )
        {
            String codice = campo.substring( 0, 5 );
            FakeIndiceGerico indice = creaIndice( codice );
            indice.setSogliaMinima( get( codice + "E" ) );
            indice.setSogliaMassima( get( codice + "F" ) );
            indice.setEsitoCalcoloIndice();
            indici.add( indice );
        }
        return indici;
    }

    public List<FakeIndiceGerico> getIndicatoriNormalitaList()
    {
        List<FakeIndiceGerico> indici = new ArrayList<FakeIndiceGerico>();
        // Same scheme as the coherence list, with G as the reference value and L as the extra
        // revenue instead of the thresholds.
        for ( String campo : codici( "KN[0-9]{3}A" ) )
        {
            String codice = campo.substring( 0, 5 );
            FakeIndiceGerico indice = creaIndice( codice );
            indice.setValoreRiferimento( get( codice + "G" ) );
            indice.setMaggioriRicavi( get( codice + "L" ) );
            indice.setEsitoCalcoloIndice();
            indici.add( indice );
        }
        return indici;
    }

    /**
     * Il maggior ricavo (compenso) da adeguamento e' il ricavo puntuale finale (KARIST, dopo i
     * correttivi per la crisi se applicati) meno il dichiarato; il secondo importo
     * toglie gli abbattimenti (KNMACV, KNNUCV, KNCARB) ai fini delle imposte dirette e dell'IRAP.
     */
    public ValoriAdeguamentoBean getValoriAdeguamentoBean()
    {
        // Only "2" selects "compenso"; any other value, null included, gives "ricavo".
        String ricavoCompenso = "2".equals( tipoReddito ) ? "compenso" : "ricavo";
        // Clamped at zero: KARIST 120000 with 100000 declared gives 20000, while 90000 declared
        // against 100000 gives 0.
        double maggiorRicavo = Math.max( 0, toDouble( "KARIST" ) - ricavoDichiarato );
        double abbattimento = toDouble( "KNMACV" ) + toDouble( "KNNUCV" ) + toDouble( "KNCARB" );
        // With no reductions the second amount is 0, not the full increase; otherwise 20000 minus
        // 5000 of reductions gives 15000, clamped at zero. Double.toString makes the output look
        // like "15000.0".
        double storno = abbattimento != 0 ? Math.max( 0, maggiorRicavo - abbattimento ) : 0;

        return new ValoriAdeguamentoBean( "Maggior " + ricavoCompenso + " ai fini dell'adeguamento",
                Double.toString( maggiorRicavo ),
                "Maggior " + ricavoCompenso + " ai fini delle Imposte Dirette e dell'IRAP",
                Double.toString( storno ) );
    }

    private FakeIndiceGerico creaIndice( String codice )
    {
        FakeIndiceGerico indice = new FakeIndiceGerico();
        indice.setCodiceIndice( codice );
        indice.setDescrizione( getDescrizione( codice ) );
        String calcolabile = get( codice + "A" );
        // A missing or blank A field reads as "0", so such an indicator counts as calculable.
        indice.setCalcolabile( CALCOLABILE.equals( calcolabile ) );
        indice.setIndeterminato( INDETERMINATO.equals( calcolabile ) );
        indice.setCoerente( COERENTE.equals( get( codice + "B" ) ) );
        indice.setValoreCalcolato( get( codice + "D" ) );
        return indice;
    }

    private TreeSet<String> codici( String regex )
    {
        TreeSet<String> codici = new TreeSet<String>();
        // Scans every key on each call, so each getter repeats the full pass.
        for ( String codice : valori.keySet() )
            if ( codice.matches( regex ) )
                codici.add( codice );
        return codici;
    }

    /**
     * Valore del campo senza spazi, "0" se assente o vuoto.
     */
    private String get( String codice )
    {
        String valore = valori.get( codice );
        // Trims both for the blank test and for the returned value, so "  12 " becomes "12".
        return ( valore == null || valore.trim().length() == 0 ) ? "0" : valore.trim();
    }

    private double toDouble( String codice )
    {
        // A value that is not a number throws NumberFormatException, which reaches the public
        // getters.
        return Double.parseDouble( get( codice ) );
    }

    private String getDescrizione( String codice )
    {
        String[] riga = descrizioni.get( codice );
        // Index 1 is the description part of the "codice;descrizione" row.
        return riga == null ? codice : riga[1];
    }

    /**
     * Immutable row for one cluster: code, description and the already formatted probability.
     */
    public static class ClusterBean
    {
        private String codice;
        private String descrizione;
        private String valore;

        public ClusterBean( String codice, String descrizione, String valore )
        {
            this.codice = codice;
            this.descrizione = descrizione;
            this.valore = valore;
        }

        public String getCodice()
        {
            return codice;
        }

        public String getDescrizione()
        {
            return descrizione;
        }

        public String getValore()
        {
            return valore;
        }
    }

    /**
     * Two label and amount pairs: the increase for the adjustment and the one net of reductions.
     */
    public static class ValoriAdeguamentoBean
    {
        private String descrizione;
        private String valore;
        private String descrizioneStorno;
        private String valoreStorno;

        public ValoriAdeguamentoBean( String descrizione, String valore, String descrizioneStorno, String valoreStorno )
        {
            this.descrizione = descrizione;
            this.valore = valore;
            this.descrizioneStorno = descrizioneStorno;
            this.valoreStorno = valoreStorno;
        }

        public String getDescrizione()
        {
            return descrizione;
        }

        public String getValore()
        {
            return valore;
        }

        public String getDescrizioneStorno()
        {
            return descrizioneStorno;
        }

        public String getValoreStorno()
        {
            return valoreStorno;
        }
    }
}
