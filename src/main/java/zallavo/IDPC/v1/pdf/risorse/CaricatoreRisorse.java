package zallavo.IDPC.v1.pdf.risorse;

import zallavo.IDPC.v1.pdf.exception.ErroreLetturaFileDiRisorsaException;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.resources.InputStreamResourcesService;
import zallavo.IDTE.studi2014.resources.ResourceServiceException;
import zallavo.IDTE.studi2014.resources.codecs.generici.BasicCsvCodec;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Carica (una sola volta per file e anno) le tabelle di risorsa della stampa: file di testo sotto
 * SystemPath.GERICO_DATI, una riga per elemento, colonne separate da ";".
 */
public class CaricatoreRisorse
{
	private static final String SEPARATORE = ";";

	/**
	 * Created lazily, under the class lock, in getInstance.
	 */
	private static CaricatoreRisorse instance;

	private Map<String, Map<String, String[]>> fileCaricati = new HashMap<String, Map<String, String[]>>();

	private CaricatoreRisorse()
	{
	}

	public static synchronized CaricatoreRisorse getInstance()
	{
		if ( instance == null )
			instance = new CaricatoreRisorse();
		return instance;
	}

	/**
	 * @param fileName il file relativo a SystemPath.GERICO_DATI, es. "vm22b/vm22b_descrizioni.txt"
	 * @param colonnaChiaveMappa la colonna (da 0) il cui valore fa da chiave della riga
	 * @return le righe del file divise in colonne, nell'ordine del file, per valore della colonna chiave
	 */
	public synchronized Map<String, String[]> getFile( String fileName, String anno, int colonnaChiaveMappa )
	        throws ErroreLetturaFileDiRisorsaException
	{
		// Year, file and key column together form the cache key, so the same file keyed by another
		// column is read and stored separately.
		String chiave = anno + SystemPath.FILE_SEPARATOR_JAR + fileName + SEPARATORE + colonnaChiaveMappa;
		// A failed read throws before put, so nothing is cached and the next call retries. Every
		// caller gets the same shared map.
		if ( !fileCaricati.containsKey( chiave ) )
			fileCaricati.put( chiave, leggi( SystemPath.GERICO_DATI + fileName, colonnaChiaveMappa ) );
		return fileCaricati.get( chiave );
	}

	private Map<String, String[]> leggi( String risorsa, int colonnaChiaveMappa ) throws ErroreLetturaFileDiRisorsaException
	{
		Map<String, String[]> righe = new LinkedHashMap<String, String[]>();
		try
		{
			for ( List<String> colonne : new InputStreamResourcesService<List<List<String>>>().getResource( risorsa,
					new BasicCsvCodec( SEPARATORE ) ) )
				righe.put( colonne.get( colonnaChiaveMappa ), colonne.toArray( new String[colonne.size()] ) );
		}
		catch ( ResourceServiceException | RuntimeException e )
		{
			throw new ErroreLetturaFileDiRisorsaException( "Errore nella lettura del file di risorsa " + risorsa, e );
		}
		return righe;
	}
}
