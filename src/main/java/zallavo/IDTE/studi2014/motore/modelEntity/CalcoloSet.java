package zallavo.IDTE.studi2014.motore.modelEntity;

import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.io.LettoreRisorse;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.libreria.risorse.corrispondenza.CorrispondenzaRisorseStudio;
import zallavo.IDTE.studi2014.motore.calcolo.territorialita.TerritorialitaService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import v8e1moto.Matrice;

@SuppressWarnings({"rawtypes","unchecked"})
public class CalcoloSet implements GericoConstants
{
  private static Vector primaColonnaTerr = null;
  private static Vector secondaColonnaTerr = null;
  private static Vector terzaColonnaTerr = null;
  private static Vector quartaColonnaTerr = null;
  private static Vector quintaColonnaTerr = null;
  private static Vector sestaColonnaTerr = null;
  private static String fieldNomeFile = new String();
  private static Matrice fieldMatrice = null;
  private static String fileCaricato = null;
  private static String fileTerrCaricato = null;

/**
 * Costruttore vuoto della classe CalcoloSet.
 */
public CalcoloSet(){}


// Loads one territoriality file into the six column vectors and records its name as the cached
// file. All six vectors are recreated before reading, so an IOException part way leaves them
// partly filled, while fileCaricato names no file.
private static boolean caricaTerr(String nomeFile,String separator)
   {
     primaColonnaTerr=new Vector();
     secondaColonnaTerr=new Vector();
     terzaColonnaTerr=new Vector();
     quartaColonnaTerr=new Vector();
     quintaColonnaTerr=new Vector();
     sestaColonnaTerr=new Vector();
     setFileCaricato(null);

     try {
      String nomeRisorsa = nomeFile;

      LettoreRisorse lettoreRisorse = new LettoreRisorse();    
  	  BufferedReader bin = lettoreRisorse.leggiFileDaJar(nomeRisorsa);

  	  String riga = bin.readLine();

	  while (riga != null)
       {
      
        // The first three fields are mandatory: a line with fewer tokens throws
        // NoSuchElementException, which is not caught here. Fields four to six are optional, so
        // those vectors can end up shorter than the first three and their indexes need not match
        // the same row.
        StringTokenizer strTok = new StringTokenizer(riga, separator);  
        primaColonnaTerr.addElement(strTok.nextToken().trim());
        secondaColonnaTerr.addElement(strTok.nextToken().trim());
        terzaColonnaTerr.addElement(strTok.nextToken().trim());
        if (strTok.hasMoreTokens())
          {
           quartaColonnaTerr.addElement(strTok.nextToken().trim());
          }
        if (strTok.hasMoreTokens())
          {
           quintaColonnaTerr.addElement(strTok.nextToken().trim());
          }
        if (strTok.hasMoreTokens())
          {
           sestaColonnaTerr.addElement(strTok.nextToken().trim());
          }        
        riga = bin.readLine();
       }
	  
	  // The name is recorded only after the whole file has been read, so only a complete read
	  // marks the file as cached.
	  setFileCaricato(nomeFile);
	  
      bin.close();
      return true;
	  }	
	  catch (IOException e) {return false;}
	 
   }
/**
 * Metodo che ritorna il nome del file di territorialità caricato 
 * dal metodo caricaTerr.
 * 
 * @return <CODE>String - </CODE>:
**/
public static String getFileCaricato()
  {
   if (fileCaricato!=null)   
    return fileCaricato.toLowerCase();
   else
    return fileCaricato;
  }
/**
 * Metodo che ritorna il nome del file di territorialità caricato 
 * in memoria.
 * 
 * @return <CODE>String - </CODE>:
 *         il nome del file di territorialità caricato 
 *         in memoria.
 */
public static String getFileTerrCaricato()
  {
   if (fileTerrCaricato!=null)   
    return fileTerrCaricato.toLowerCase();
   else
    return fileTerrCaricato;
  }  
public static Matrice getMatrice(){return fieldMatrice;}
// Returns the integer in the second '*' field of the first line whose first field equals
// provincia, ignoring case, or -1 when no line matches. An empty line makes nextToken throw before
// the search ends.
public static int getMedianeProvincia(String nomeFile,String provincia,
  CorrispondenzaRisorseStudio corrispondenzaRisorseStudio)
  throws IOException{
   int cluster = -1;
   String linea;
   StringTokenizer st = null; 
   TerritorialitaService territorialitaSvc = new TerritorialitaService();
   String nomeRisorsa = territorialitaSvc.getPath(
     corrispondenzaRisorseStudio,nomeFile);
   LettoreRisorse lettoreRisorse = new LettoreRisorse();      
   BufferedReader bufferedReader = lettoreRisorse.leggiFileDaJar(nomeRisorsa);
   linea = bufferedReader.readLine();
   while (linea!=null){
   	st = new StringTokenizer(linea, "*");
   	
  	if (st.nextToken().equalsIgnoreCase(provincia)) {
   	 String valore = MetodiUtili.getElementAt(linea,1,"*");   	 
   	 cluster = Integer.parseInt(valore);   	 
  	 break;
  	 } else {
  	   linea = bufferedReader.readLine();
  	}  // chiusura if
   
   }    // chiusura while
   bufferedReader.close();
   return cluster;
  } 
/**
 * Metodo che ritorna il nome del file contenente le variabili di studio.
 * 
 * @return <CODE>String - </CODE>:
**/
public static String getNomeFile()
  {
   if (fieldNomeFile!=null)   
    return fieldNomeFile.toLowerCase();
   else
    return fieldNomeFile;
  }
/**
 * Metodo che ritorna il Vector contenente la PrimaColonna relativo 
 * al file di territorialità specificato
 * 
 * @param nomeFile : nome del file di territorialità del quale restituire 
 *        la prima colonna
 * @param separator : carattere utilizzato come separatore nel file di
 *        territorialità.
 * @return <CODE>Vector - (classe java.util.Vector)</CODE>:
 *         un riferimento al primaColonnaTerr se il file è giá stato 
 *         caricato oppure la risultanza della chiamata al metodo 
 *         CalcoloSet.caricaTerr
**/
public static Vector getPrimaColonnaTerr(String nomeFile, String separator)
  {
   // All six column getters share one cache. Asking for any column of a new file reloads every
   // column and replaces what earlier callers of other columns see. The stored name is lower-cased
   // and compared with equals, so a nomeFile with capitals never hits the cache and is reread on
   // each call.
   if (((getFileCaricato()!=null)?getFileCaricato().equals(nomeFile):false)
     || (caricaTerr(nomeFile,separator)))
     return primaColonnaTerr;
     else
     return null;
  }  
/**
 * Metodo che ritorna il Vector contenente la Quarta Colonna relativo 
 * al file di territorialità caricato 
 * 
 * @return <CODE>Vector - (classe java.util.Vector)</CODE>:
 *         un riferimento al quartaColonnaTerr se il file è giá stato 
 *         caricato oppure la risultanza della chiamata al metodo 
 *         CalcoloSet.caricaTerr
**/
public static Vector getQuartaColonnaTerr(String nomeFile, String separator)
  {       
   if (((getFileCaricato()!=null)?getFileCaricato().equals(nomeFile):false)
     || (caricaTerr(nomeFile,separator)))
     return quartaColonnaTerr;
     else
     return null;
  }
  
/**
 * Metodo che ritorna il Vector contenente la Quinta Colonna relativo 
 * al file di territorialità specificato
 * 
 * @return <CODE>Vector - (classe java.util.Vector)</CODE>:
 *         un riferimento al quintaColonnaTerr se il file è giá stato 
 *         caricato oppure la risultanza della chiamata al metodo 
 *         CalcoloSet.caricaTerr
**/
public static Vector getQuintaColonnaTerr(String nomeFile, String separator)
  {       
   if (((getFileCaricato()!=null)?getFileCaricato().equals(nomeFile):false)
     || (caricaTerr(nomeFile,separator)))     
       return quintaColonnaTerr;
     else
       return null;
  }
  
/**
 * Metodo che ritorna il Vector contenente la Seconda Colonna relativo 
 * al file di territorialità specificato
 * 
 * @return <CODE>Vector - (classe java.util.Vector)</CODE>:
 *         un riferimento al secondaColonnaTerr se il file è giá stato 
 *         caricato oppure la risultanza della chiamata al metodo 
 *         CalcoloSet.caricaTerr
**/
public static Vector getSecondaColonnaTerr(String nomeFile, String separator)
  {       
   if (((getFileCaricato()!=null)?getFileCaricato().equals(nomeFile):false)
     || (caricaTerr(nomeFile,separator)))     
       return secondaColonnaTerr;
     else
       return null;
  }
  
/**
 * Metodo che ritorna il Vector contenente la sesta Colonna relativo 
 * al file di territorialità specificato
 * 
 * @return <CODE>Vector - (classe java.util.Vector)</CODE>:
 *         un riferimento al sestaColonnaTerr se il file è giá stato 
 *         caricato oppure la risultanza della chiamata al metodo 
 *         CalcoloSet.caricaTerr
**/
public static Vector getSestaColonnaTerr(String nomeFile, String separator)
  {
   if (((getFileCaricato()!=null)?getFileCaricato().equals(nomeFile):false)
      || (caricaTerr(nomeFile,separator)))
      return sestaColonnaTerr;   
     else
       return null;
  }

 
/**
 * Metodo che ritorna il Vector contenente la Terza Colonna relativo 
 * al file di territorialità specificato 
 * @return <CODE>Vector - (classe java.util.Vector)</CODE>:
 *         un riferimento al terzaColonnaTerr se il file è giá stato 
 *         caricato oppure la risultanza della chiamata al metodo 
 *         CalcoloSet.caricaTerr
 *
**/
public static Vector getTerzaColonnaTerr(String nomeFile,String separator)
  {
   if (((getFileCaricato()!=null)?getFileCaricato().equals(nomeFile):false)
       || (caricaTerr(nomeFile,separator)))
     return terzaColonnaTerr;
     else    
     return null;     
  }
// Returns every line of the resource as read, with no trimming, or null when reading fails.
public static Vector<String> leggi(String nomeFile)
   {
     Vector vett = new Vector();
     try {
	  String nomeRisorsa = nomeFile;
	  LettoreRisorse lettoreRisorse = new LettoreRisorse();    
	  BufferedReader bin = lettoreRisorse.leggiFileDaJar(nomeRisorsa);
	  
	  String riga = bin.readLine();
	  while (riga != null)
       {       
        vett.addElement(riga);
        riga = bin.readLine();
       }
	  
      // riga is always null here once the loop ends, so the reader is always closed on this path.
      if (riga==null) bin.close();
      return vett;
	  }
	  catch (IOException e) {return null;}
   }

// Deserialises the Matrice from the resource named by getNomeFile() under SystemPath.GERICO_DATI,
// so setNomeFile must be called first. The exceptions are rethrown as new instances without
// message or cause.
public static void leggiMatrici() throws IOException, ClassNotFoundException
  {
     try
      {
       String nomeRisorsa = (new StringBuilder(SystemPath.GERICO_DATI)).
         append(getNomeFile()).toString();
       
       LettoreRisorse lettoreRisorse = new LettoreRisorse();
       InputStream is = lettoreRisorse.creaInputStreamDaJar(nomeRisorsa);
       ObjectInputStream oin = new ObjectInputStream(is);
       setMatrice((Matrice)oin.readObject());       
       oin.close();                 
      }
     catch (IOException e) {throw new IOException();}
     catch (ClassNotFoundException e) {throw new ClassNotFoundException();}
  }

// Writes the rows separated by newLine with no trailing line break. righe must hold at least one
// String: an empty vector makes elementAt(0) throw.
public static boolean scrivi(Vector righe, String nomeFile, boolean append)
 {
  try
   {
    FileWriter outf = new FileWriter(nomeFile, append);
    BufferedWriter out = new BufferedWriter(outf);
    out.write((String)righe.elementAt(0));
    for(int i = 1; i<righe.size(); i++)
     {
      out.newLine();
      out.write((String)righe.elementAt(i));
     }
    out.close();
    outf.close();
    }
  catch(IOException ioe){return false;}
  return true;
 }
 

// Every row gets the same timestamp, taken once from d. The first row is written as "<data>[text]"
// and the i-th as "<data>[(i) text]". Each row ends with LINE_SEPARATOR and is followed by
// newLine, and one more LINE_SEPARATOR closes the block.
public static boolean scriviTrace(Vector righe, String nomeFile, boolean append)
 {
  try
   {
    FileWriter outf = new FileWriter(nomeFile, append);
    BufferedWriter out = new BufferedWriter(outf);
    Date d = new Date();
    String rigaOra = MetodiUtili.dataAStringa(d);
    rigaOra = rigaOra.concat("["+(righe.elementAt(0)+"]"));
    out.write(rigaOra+LINE_SEPARATOR);
    for(int i = 1; i<righe.size(); i++)
     {
      out.newLine();
      rigaOra = MetodiUtili.dataAStringa(d);
      rigaOra = rigaOra.concat("["+"("+i+") "+(righe.elementAt(i)+"]")); 
      out.write(rigaOra+LINE_SEPARATOR);
     }
    out.write(LINE_SEPARATOR);
    out.close();
    outf.close();
    }
  catch(IOException ioe){return false;}
  return true;
 }

/**
 * Memorizza nel campo fileCaricato il nome del file di territorialità caricato.
 * 
 * @param file <CODE>String - </CODE>:
 *        set dell'attributo FileCaricato della classe CalcoloSet.
**/
public static void setFileCaricato(String file)
  {
   if(file!=null)  
    fileCaricato = file.toLowerCase();
   else
    fileCaricato = file;
  } 
  
/**
 * Setta il file di territorialità 
 * 
 * @param fileTerr il nome del file di territorialità da caricare in memoria.
 */
public static void setFileTerrCaricato(String fileTerr)
  {
   if(fileTerr!=null)
    fileTerrCaricato = fileTerr.toLowerCase();
   else
    fileTerrCaricato = fileTerr;
  }

public static void setMatrice(Matrice matrice){fieldMatrice = matrice;}

/**
 * Memorizza nel campo fieldNomeFile il nome del file contenente le mappe 
 * delle variabili di studio. 
 * @param nomeFile <CODE>String - </CODE>:
 *        nome del file contenente le mappe delle variabili di studio.
**/
public static void setNomeFile(String nomeFile)
  {
   if(nomeFile!=null)
    fieldNomeFile = nomeFile.toLowerCase();
   else
    fieldNomeFile = nomeFile;
  }
  
/**
 * Metodo che apre il file di nomeFile e ne conserva le coppie valore - 
 * key trovate in una Hashtable.
 * 
 * @param nomeFile : il nome del file di studio.
 * @param htTerritorialitaComunale : il riferimento ad una HashTable
 *        all'interno della quale memorizzare le coppie chiave - valore
 *        trovate nel file.
 * @return <CODE>void</CODE>:
 *          
 * @throws <CODE>IOException</CODE>:
 *         se non trova il file di studio.
 **/
public static void caricaHtTerritorialitaComunale(
  String nomeFile, Hashtable htTerritorialitaComunale,
  CorrispondenzaRisorseStudio corrispondenzaRisorseStudio)
    throws IOException{
   StringTokenizer stTokRiga=null;
   // Each key is nomeFile followed by a value from the line. setLength(length) cuts the buffer
   // back to that prefix before every line. For example, with nomeFile "ab" and third field "123",
   // the key is "ab123".
   StringBuffer sbKey=new StringBuffer(nomeFile);
   Integer cluster=null;
   int length=nomeFile.length();
   
   TerritorialitaService territorialitaSvc = new TerritorialitaService();
   String nomeRisorsa = territorialitaSvc.getPath(
     corrispondenzaRisorseStudio,nomeFile);
   
   LettoreRisorse lettoreRisorse = new LettoreRisorse();
   
   BufferedReader reader=lettoreRisorse.leggiFileDaJar(nomeRisorsa);
   
   String riga=reader.readLine();
   while(riga!=null){
     riga=riga.trim();
     sbKey.setLength(length);
     // Fields are province code, ISTAT municipality code, key part and cluster. A later line with
     // the same key overwrites the earlier one in the table.
     stTokRiga=new StringTokenizer(riga,"*");
     stTokRiga.nextToken(); // Salta il Codice Provincia.
     stTokRiga.nextToken(); // Salta il codice ISTAT Comune
     sbKey.append(stTokRiga.nextToken());
     // The fourth field must be an integer, otherwise NumberFormatException stops the load with
     // the reader left open.
     cluster=new Integer(stTokRiga.nextToken());
     htTerritorialitaComunale.put(sbKey.toString(),cluster);
     riga=reader.readLine();
   }
   reader.close();
  
 } // end caricaHtTerritorialitaComunale
 
/**
 * Metodo che apre il file di nomeFile e ne conserva le coppie valore - 
 * key trovate in una Hashtable.
 * 
 * @param nomeFile : il nome del file di studio.
 * @param htTerritorialitaProvinciale : il riferimento ad una HashTable
 *        all'interno della quale memorizzare le coppie chiave - valore
 *        trovate nel file.
 * @return <CODE>void</CODE>:
 *          
 * @throws <CODE>IOException</CODE>:
 *         se non trova il file di studio.
 **/
public static void caricaHtTerritorialitaProvinciale(
  String nomeFile, Hashtable htTerritorialitaProvinciale,
  CorrispondenzaRisorseStudio corrispondenzaRisorseStudio)
  throws IOException{
  // The key is nomeFile plus the first two characters of the trimmed line, and the cluster is its
  // last character only. For example, the line "RM*3" with nomeFile "ab" gives key "abRM" and
  // cluster 3. A multi-digit cluster would keep only its last digit, and a line shorter than two
  // characters throws.
  StringBuffer sbKey = new StringBuffer(nomeFile);
  Integer cluster = null;
  int length = nomeFile.length();

  TerritorialitaService territorialitaSvc = new TerritorialitaService();
  String nomeRisorsa = territorialitaSvc.getPath(
    corrispondenzaRisorseStudio,nomeFile);

  LettoreRisorse lettoreRisorse = new LettoreRisorse();

  BufferedReader reader = lettoreRisorse.leggiFileDaJar(nomeRisorsa);

  String riga=reader.readLine();
  while(riga!=null){
	riga=riga.trim();
	sbKey.setLength(length);
	sbKey.append(riga.substring(0,2));
	cluster = new Integer(riga.substring(riga.length()-1));
	htTerritorialitaProvinciale.put(sbKey.toString(),cluster);	
	riga = reader.readLine();	
  }
  reader.close();  
} // end caricaHtTerritorialitaProvinciale
 
/**
 * Metodo che apre il file di nomeFile e ne conserva le coppie valore - 
 * key trovate in una Hashtable.
 * 
 * @param nomeFile : il nome del file di studio.
 * @param htTerritorialitaRegionale : il riferimento ad una HashTable
 *        all'interno della quale memorizzare le coppie chiave - valore
 *        trovate nel file.
 * @return <CODE>void</CODE>:
 *          
 * @throws <CODE>IOException</CODE>:
 *         se non trova il file di studio.
 **/
public static void caricaHtTerritorialitaRegionale(
  String nomeFile, Hashtable htTerritorialitaRegionale,
  CorrispondenzaRisorseStudio corrispondenzaRisorseStudio)
    throws IOException{
   StringTokenizer stTokRiga=null;
   StringBuffer sbKey=new StringBuffer(nomeFile);
   Integer cluster=null;
   int length=nomeFile.length();   

   TerritorialitaService territorialitaSvc = new TerritorialitaService();
   String nomeRisorsa = territorialitaSvc.getPath(
     corrispondenzaRisorseStudio,nomeFile);

   LettoreRisorse lettoreRisorse = new LettoreRisorse();    
   BufferedReader reader = lettoreRisorse.leggiFileDaJar(nomeRisorsa);
   String riga=reader.readLine();
   while(riga!=null){
    riga = riga.trim();
    sbKey.setLength(length);
    // The key is nomeFile plus the second '*' field, and the cluster is the fourth. The first and
    // third fields are skipped.
    stTokRiga = new StringTokenizer(riga,"*");
    stTokRiga.nextToken();
    sbKey.append(stTokRiga.nextToken());
    stTokRiga.nextToken();
    cluster = new Integer(stTokRiga.nextToken());
    htTerritorialitaRegionale.put(sbKey.toString(),cluster);
    riga = reader.readLine();    
   }
   reader.close();
 } // end caricaHtTerritorialitaRegionale
 /**
  * Metodo che ritorna la prima riga di un file dei dati di Gerico 
  * la quale comincia proprio con il particolare carattere. 
  * 
  * @param filepath : il path del file nei dati di Gerico dal quale recuperare
  *        la riga corrispondente ad una stringa.
  * @param rigaIniziaCon : la stringa con cui deve iniziare la riga cercata, 
  *        ad esempio il codice dello studio.
  * @return <CODE>String - </CODE>:
  *         la stringa contenente la riga presente nel file.<br> 
  * @throws IOException
  */
 public static String leggiRigaFile(String filepath, String rigaIniziaCon)
  throws IOException{
    // Returns the first line starting with rigaIniziaCon, or null. The match is on the prefix
    // only, so a shorter code also matches a line for a longer code that begins with it.
    String riga=null;
    String linea;
    String nomeRisorsa = (new StringBuilder(SystemPath.GERICO_DATI)).
      append(filepath).toString();
    LettoreRisorse lettoreRisorse = new LettoreRisorse();      
    BufferedReader bufferedReader = lettoreRisorse.leggiFileDaJar(nomeRisorsa);
    linea = bufferedReader.readLine();
    while (linea!=null){
     if (linea.startsWith(rigaIniziaCon)){
       riga = linea;
       break;
     }
     linea = bufferedReader.readLine();
    }
    bufferedReader.close();
    return riga;
  } // end leggiRigaFile
} // end CalcoloSet
