/*
 * Computes a minimum and maximum threshold for an indicator by weighting Ventile entries with
 * cluster probabilities. The constructor loads the entry list once, through the Calcolo's loader
 * module, keyed by study code, region code and the isImpresa flag. Every later lookup scans that
 * list. impostaRange weights one distribution per cluster, and
 * impostaRangeConPonderazioneTerritoriale also weights several distributions by coefficient.
 * Subclasses supply individuaSoglie and the rounding precision.
 */
package zallavo.IDTE.studi2014.motore.calcolo.ventili;

import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public abstract class Ventilatore implements GericoConstants
{	
	Calcolo calcolo;
	private List<Ventile> tabellaVentili;
	String codiceStudio;
	
	/**
	 * Istanzia un nuovo oggetto di tipo {@link Ventilatore}.
	 * Carica la tabella ventili corretta.
	 * 
	 * @param calcolo
	 * @param codiceStudio
	 * @param isImpresa
	 * @throws CaricatoreRisorsaException
	 * @throws Exception
	 */
	public Ventilatore(
			final Calcolo calcolo,
			final String codiceStudio,
			final boolean isImpresa) throws CaricatoreRisorsaException, Exception
	{
		this.calcolo = calcolo;
		this.codiceStudio = codiceStudio;
		String codiceRegione = this.calcolo.getCodiceRegione();
		this.tabellaVentili
				= calcolo.getModuloCaricatoreVentili().caricaVentili(
						codiceStudio,
						codiceRegione,
						isImpresa );
	}
	
	abstract public SogliaMinimaMassima individuaSoglie(
			final String indicatore) throws Exception;

	abstract public int getPrecisione(
			final String codiceStudio,
			final String nomeIndicatore );	

    /**
     * Sums over clusters, scaling the entry for cluster j+1 and the given distribution by that
     * cluster's probability. For example, probabilities "0600" and "0400" with minima 10 and 20
     * give 10*0.6 + 20*0.4 = 14, which is then rounded to two decimals.
     */
    SogliaMinimaMassima impostaRange( 
    		String nomeIndicatore,
    		String modelloDichiarazioneDaSpecifica )
	{
		Ventile ven;
		double min = 0.0;
		double max = 0.0;
		String prob = null;
	
		int size = calcolo.getValoriProbabilitaCluster().length;
		for( int j = 0; j < size; j++ ) {
			
			ven = individuaVentile( nomeIndicatore, 
					j+1, 
					Integer.parseInt( modelloDichiarazioneDaSpecifica ) );
			
			if ( ven == null )
				throw new NullPointerException( "IN individuaVentile() DI NORMALITA': SOGLIA VENTILICA NON TROVATA." );
			
			prob = calcolo.getValoriProbabilitaCluster()[j];
			// The probability string becomes a number by inserting a decimal point after its first
			// character, so "0600" reads as 0.600. An empty string throws here.
			min += ven.getMinimo() * new Double( prob.substring(0,1) + "." + prob.substring(1) );
			max += ven.getMassimo() * new Double( prob.substring(0,1) + "." + prob.substring(1) );
		}

		return new SogliaMinimaMassima( min, max, 2 );
	}
	
    /**
     * Questa funzione calcola la soglia minima e massima ponderata e con corrispondente cluster associata.
     * 
     * @param nomeIndicatore
     * @param htSoglieCoeff
     * @return
     */
    SogliaMinimaMassima impostaRangeConPonderazioneTerritoriale( 
    		String nomeIndicatore, 
    		Hashtable<String, String> htSoglieCoeff )
	{
		Ventile venTMP;
		double min = 0.0;
		double max = 0.0;
		String probCluster = null;
		String sogliaDistribuzione = null;
        venTMP = null;
        
        // Precision is keyed by the Calcolo's study code, not by the codiceStudio field.
        int precisione = getPrecisione(
        		calcolo.getCodiceStudio(),
        		nomeIndicatore );
	
		int size = calcolo.getValoriProbabilitaCluster().length;
		for( int j = 0; j < size; j++ ) {
			probCluster = calcolo.getValoriProbabilitaCluster()[j];
	
			// Each key is a distribution index as text, and each value is a coefficient. Hashtable
			// order only changes the order of the additions. An empty table gives 0 for both
			// bounds.
			Enumeration<String> chiavi = htSoglieCoeff.keys();
			while ( chiavi.hasMoreElements() ) {
				sogliaDistribuzione = chiavi.nextElement();
	
				venTMP = individuaVentile( nomeIndicatore, 
						j + 1, 
						Integer.parseInt( sogliaDistribuzione ) );
	
				// Each term is entry bound × coefficient × cluster probability, for example 10 ×
				// 0.5 × 0.6 = 3.
				min += venTMP.getMinimo()
						* Double.parseDouble( htSoglieCoeff.get(sogliaDistribuzione) )
						* new Double( probCluster.substring(0, 1) + "." + probCluster.substring(1) );
				max += venTMP.getMassimo()
						* Double.parseDouble( htSoglieCoeff.get(sogliaDistribuzione) )
						* new Double( probCluster.substring(0, 1) + "." + probCluster.substring(1) );
	
			}
		}
		
		return new SogliaMinimaMassima( min, max, precisione );
	}

	// ---------------------------------------------------
	//		METODI RIUSABILI
	// ---------------------------------------------------

	// ////////////////////////////////////////////////
	// //////// SOTTO-FUNZIONI RIUSABILI ////////////
	// ////////////////////////////////////////////////

	/**
	 * Individua il ventile di nome classe
	 * 
	 * @param nomeClasse
	 * @param cluster
	 * @param distribuzione
	 * @return
	 */
	private Ventile individuaVentile(
			final String nomeClasse,
			final int cluster,
			final int distribuzione )
	{
		// Linear scan with an exact, case-sensitive name match; when keys repeat, the first entry
		// in the list wins.
		for (int i = 0; i < tabellaVentili.size(); i++) {
			if ( tabellaVentili.get(i).getNomeInd().equals( nomeClasse )
					&& tabellaVentili.get(i).getCluster() == cluster
					&& tabellaVentili.get(i).getDistribuzione() == distribuzione )
				return tabellaVentili.get(i);
		}
		
		// With no match, a Ventile with the same keys and two zero values is returned, so a
		// missing entry adds nothing to the sums.
		return new Ventile( nomeClasse, cluster, distribuzione, 0.0, 0.0 );
	}
	
	/**
	 * Trova l'indice di distribuzione minimo nella tabella ventili
	 * per l'indicatore indicato
	 * 
	 * @param nomeIndicatore
	 * @return
	 */
	int trovaIndiceDiDistribuzioneMinimo( String nomeIndicatore )
	{
		// Stays 9999 when no entry has the indicator name. The name match here ignores case,
		// unlike individuaVentile.
		int valoreMinimoIndiceDistribuzione = 9999;
		for (int i = 0; i < tabellaVentili.size(); i++) {
			if ( tabellaVentili.get(i).getNomeInd().equalsIgnoreCase( nomeIndicatore )
					&& tabellaVentili.get(i).getDistribuzione() < valoreMinimoIndiceDistribuzione )
				valoreMinimoIndiceDistribuzione = tabellaVentili.get( i ).getDistribuzione();
		}
		return valoreMinimoIndiceDistribuzione;
	}	
}
