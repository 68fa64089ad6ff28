package zallavo.IDPC.v1.pdf.svc;

import zallavo.IDPC.v1.pdf.datamodel.BeanColloquioCICS;
import zallavo.IDPC.v1.pdf.datamodel.ChiavePosizione;
import zallavo.IDPC.v1.pdf.datamodel.ContenitoreRecordsInput;
import zallavo.IDPC.v1.pdf.stampasdsxml.model.Contesto;
import zallavo.IDPC.v1.pdf.stampasdsxml.model.GestoreValoriStampa;
import zallavo.IDPC.v1.pdf.stampasdsxml.model.InterpreteValore;
import zallavo.IDTE.studi.libreria.xml.modello.v1.AtecoType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.AttivitaType;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* Trasforma le informazioni sulla posizione (records tabellari, records X e record anagrafico) in una struttura
 * dati (map) che raccoglie i dati da riportare nella stampa sds
 */

public class PreparazioneDatiStampaSvc
{
    /**
     * Order matters: all entries go into one map, so a later step overwrites an earlier step's key
     * of the same name.
     */
    public  Map<String,String> creaMapCampiDaiRecords( ContenitoreRecordsInput recordFinto )  throws IOException
   {
    	
        Map<String,String> posizione = new HashMap<String,String>();

   	    //Elaborazione Records tabellari: posizionamento dei campi di dati sulla struttura dati in uscita.
   	    List<String> recordsT = recordFinto.getRecordsT();
   	    
   	    // If a code repeats across tabular records, the last record's value wins.
   	    for ( String recTabellare : recordsT )
   	    	elaboraRecordTabellare(recTabellare, posizione);

   		
   	    //Elaborazione Records X: posizionamento del campo note sulla struttura dati in uscita.
   	    String recordsX = recordFinto.getRecordsX();
   		elaboraRecordsX(recordsX, posizione);  

   		//Elaborazione Record anagrafico: posizionamento dati di identificazione.
        String recordAnagrafico =  recordFinto.getRecordAnagrafico(); 
   	  	elaboraRecordAnagrafico(recordAnagrafico, posizione); 
        
   		return posizione;
   }
    
	public ChiavePosizione creaChiavePosizione(BeanColloquioCICS b) 
	{
		return new ChiavePosizione(  
				b.getCodiceStudio(), 
				b.getCodiceFiscale(), 
				b.getCodiceAttivita(), 
				b.getProgressivoUnita(), 
				b.getAnno(), 
				b.getMatricolaDichiarazione_modello(), 
				b.getMatricolaDichiarazione_progressivo());
	}
	
	/**
	 * Codes are compared ignoring case. If several match the last one wins, and an empty string is
	 * returned when none match.
	 */
	public String getDescrCodiceAttivita(String codiceAttivita, AttivitaType elencoCodiciAttivita) 
	{
		String descrizioneCodice = "";
		for( AtecoType ateco: elencoCodiciAttivita.getAteco() ) 
	    {
	    	if ( ateco.getCodice().equalsIgnoreCase(codiceAttivita) )
	    	{
	    		descrizioneCodice = ateco.getValue();
	    	}
	    }
		return descrizioneCodice;
	}
	
	/**
	 * Fixed layout: 0–16 codice fiscale (trimmed), 16–22 activity code, then the names. A leading
	 * digit in the codice fiscale means a company. The record needs at least 22 characters for a
	 * company and 52 for a person, and the trimmed codice fiscale must not be empty.
	 */
	private void elaboraRecordAnagrafico( String recordAnagrafico, Map<String,String> posizione )  throws IOException
	{
		String cf = recordAnagrafico.substring( 0 , 16 ).trim()  ;
        String codiceAttivita = recordAnagrafico.substring( 16 , 22 )  ;
        
        
        // The description is left empty here; the map still gets the key.
        String descrCodAtt = "";
       
        // Inizialmente valorizzo le informazioni di identificazione del contribuente come se fosse 
        // mancante del dato effettivo
        String denominazione = "-";
        String nome          = "-";
        String cognome       = "-";

        Character.valueOf( cf.charAt(0));
        
        if( Character.isDigit( cf.charAt(0)) )
        {
        	// valorizzazione campo per le societa' (Denominazione)
        	denominazione = recordAnagrafico.substring( 22 )  ;
        }
        else
        {
        	nome          = recordAnagrafico.substring( 22 , 52 )  ;
        	cognome       = recordAnagrafico.substring( 52 )  ;
        }
        
              
        posizione.put( "CodiceFiscale"  	, cf );
        posizione.put( "CodiceAttivita" 	, codiceAttivita );      
        posizione.put( "DescrCodAtt"    	, descrCodAtt );
        posizione.put( "Cognome"  			, cognome );
        posizione.put( "Nome"  				, nome );
        posizione.put( "Denominazione"  	, denominazione );        		
	}
	
    /**
     * A 101-character header and a 15-character trailer surround 17-character pairs: a 6-character
     * code and an 11-character value. Example: length 135 gives the pairs 101–118 and 118–135,
     * then the loop stops because 120 is not greater than 135.
     */
    private void elaboraRecordTabellare( String recordT , Map<String,String> posizione )
    {
	    int INIZIO = 101;
		int CODA_RECORD = 15;
	    
	    while( recordT.length() - CODA_RECORD > INIZIO  )
		{
			String codice = recordT.substring( INIZIO , INIZIO + 6 )  ;
			INIZIO += 6;
	
			String valore = recordT.substring( INIZIO , INIZIO + 11 )  ;
			INIZIO += 11;
			
			posizione.put( codice , valore );
		}  	
    }
    
	/**
	 * Everything between header and trailer becomes one note string, so the input must be at least
	 * 116 characters long.
	 */
	private void elaboraRecordsX( String recordsX, Map<String,String> posizione )
	{
		// PREMESSA dell'elaborazione.
		//    Il contenuto del campo E' ALFANUMERICO, quindi estraendo tutti i caratteri del blocco
		//    si ottiene quanto contenuto in tutti i recordX.
		
		int INIZIO = 101;
		int CODA_RECORD = 15;
		
		StringBuilder H00101 = new StringBuilder();

		H00101.append(  recordsX.substring( INIZIO ,  recordsX.length() - CODA_RECORD ) );
		String H00101String = H00101.toString();
		
		posizione.put( "H00101"  , H00101String );   
	}
	
	/**
	 * Estrae in un hash solo i dati utilizzabili dal gestore di valori della stampa (ovvero dati di
     * interesse principale della stampa).
	 * @param bCics
	 * @return tutti i dati del quadro anagrafico piu' quelli assimilabili inseriti in HashMap<String,String> 
	 * e con chiave il codice del dato.
	 */
	public Map<String,String> creaHashCampiDaBeanColloquioCics( BeanColloquioCICS bCics )
	{
	    // Keys from the quadri overwrite identical ones from the anagrafico; the notes and names
	    // set afterwards overwrite both.
	    Map<String,String> myHashcampi = new HashMap<String, String>();
	        
	    Map<String,String> campiAnagrafico = bCics.getMapDatiQuadroAnagrafico();
	    Map<String,String> tuttiQuadri = bCics.getMapDatiTuttiQuadri();
	    
	    // Aggiungo tutti i dati tra "anagrafico e tutti quadri" in un'unica struttura dati
	    for ( String chiave : campiAnagrafico.keySet() )
	        myHashcampi.put( chiave, campiAnagrafico.get(chiave) );
	    
	    for ( String chiave : tuttiQuadri.keySet() )
	        myHashcampi.put( chiave, tuttiQuadri.get(chiave) );
	    
		 myHashcampi.put( "H00101"  , bCics.getDatiAreaNote() );
		
		// ATTENZIONE: all'interno del campo "denominazioneNomeCognome" ho caratteri che vanno estratti separatamente:
		//             cognome, 30 caratteri
		//             nome   , 29 caratteri
		// Quindi ulteriore processamento per estrarre informazioni..
		String nomeCognomeDenominazione = bCics.getDenominazioneNomeCognome();
		String cf = bCics.getCodiceFiscale();
		
		valorizzaNomeCognomeDenominazione( myHashcampi, nomeCognomeDenominazione, cf );
	    
	    return myHashcampi;
	}
	
	/**
	 * The buffer holds 59 characters: surname 0–30 and name 30–59 for persons, or the whole buffer
	 * as the company name. The input must be at least 59 characters, and cf must be non-empty.
	 */
	private void valorizzaNomeCognomeDenominazione(Map<String,String> myHashcampi, String nomeCognomeDenominazione, String cf)
	{
	    String denominazione = "-";
        String nome          = "-";
        String cognome       = "-";
        
        Character.valueOf( cf.charAt(0));
        
        // Il buffer dedicato a questi dati e' di 59 caratteri
        if( Character.isDigit( cf.charAt(0)) )
        {
            denominazione = nomeCognomeDenominazione.substring( 0 , 59 );
        }
        else
        {
            cognome       = nomeCognomeDenominazione.substring( 0 , 30 );
            nome          = nomeCognomeDenominazione.substring( 30 , 59 );
        }
     
        myHashcampi.put( "Nome"  				, nome.trim() );
        myHashcampi.put( "Cognome"  			, cognome.trim() );
        myHashcampi.put( "Denominazione"  		, denominazione.trim() );  
        System.out.println();
	}

    /**
     * Fabbrica l'oggetto che fa da "mappa" per il recupero dei dati per la stampa (interpretandone
     * il valore estratto).
     * Se la classe indicata dal contesto non esiste o non puo' essere istanziata, si utilizza quella generica "InterpreteValore".
     * 
     * @param contesto
     * @param map
     * @return il gestore dei valori di stampa
     */
    public GestoreValoriStampa inizializzaGestoreValoriDaContesto(Contesto contesto, Map<String, String> map) 
    {
        GestoreValoriStampa gestore = null;
        String nomeClasseEstrattore = contesto.getNomeClasseEstrattore();
        
        String packageEstrattore = "zallavo.IDPC.v1.pdf.stampasdsxml.model";
        StringBuilder classNameSb = new StringBuilder();
        classNameSb.append( packageEstrattore );
        classNameSb.append( "." );
        classNameSb.append( nomeClasseEstrattore );
        try 
        {
            Class c = Class.forName( classNameSb.toString() );
            Constructor co = c.getConstructor(Map.class);
            gestore = (GestoreValoriStampa) co.newInstance( map );
        } 
        catch (Exception e) 
        {
            gestore = new InterpreteValore( map );
        }
            
        return gestore;
    }    
}
