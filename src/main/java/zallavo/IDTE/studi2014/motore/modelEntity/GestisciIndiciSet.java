package zallavo.IDTE.studi2014.motore.modelEntity;

import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Classe che gestisce l'acquisizione dei parametri presenti nei file 
 * degli indici.
 * Usa i servizi di CalcoloSet.
 */
public class GestisciIndiciSet implements GericoConstants
{
  /**
   * Sentinel returned by the readers below when no line is found. Callers have to test for
   * infinity, not zero.
   */
  public static double VALORE_NON_TROVATO=Double.POSITIVE_INFINITY;
/**
 * Costruttore vuoto.
**/  
public GestisciIndiciSet (){}
/**
 * Returns the second '*' field of the first line starting with codiceStudio, or null when there is
 * none. A matching line with a single field makes nextToken throw.
 */
public static String leggiStringaDaFile(
  String filename,
  String codiceStudio)
    throws IOException{
     String stringa = null;
     StringTokenizer strTok = null;
     String riga=CalcoloSet.leggiRigaFile(filename,codiceStudio);
     if(riga!=null){
      strTok = new StringTokenizer(riga,"*");
      strTok.nextToken();
      stringa = strTok.nextToken();
     } // end if
     return stringa;
  } // end leggiStringaDaFile 
public static double leggiValoreDaFile(
  String filename,
  String codiceStudio)
    throws IOException{
    double valore = VALORE_NON_TROVATO;
    String stringaValore = leggiStringaDaFile(
      filename,codiceStudio);
    if(stringaValore!=null)
      valore = Double.parseDouble(stringaValore);
    return valore;
  } // end leggiValoreDaFile 
/**
 * Looks for "codiceStudio*cluster" and, if absent, for the default line "codiceStudio*9". The
 * value is the third field. The cluster key ends with '*' because leggiRigaFile matches by prefix.
 */
public static double leggiValoreDaFile(
  String filename,
  String codiceStudio, int cluster)
    throws IOException{
    double valore = VALORE_NON_TROVATO;
    StringTokenizer strTok = null;
    StringBuffer sbProxy = new StringBuffer(codiceStudio).append("*").
      append(cluster).append("*");
    String riga = CalcoloSet.leggiRigaFile(filename,sbProxy.toString());
    if(riga!=null){
     strTok = new StringTokenizer(riga,"*");
     strTok.nextToken();
     strTok.nextToken();
     valore = Double.parseDouble(strTok.nextToken());
    } // end if
    else{
      // Devo leggere la riga di default relativa alla tipologia.
      sbProxy = new StringBuffer(codiceStudio).append("*").append("9");
      riga = CalcoloSet.leggiRigaFile(filename,sbProxy.toString());
      if(riga!=null){
        strTok=new StringTokenizer(riga,"*");
        strTok.nextToken();
        strTok.nextToken();
        valore=Double.parseDouble(strTok.nextToken());
      } // end if
    } // end else
    return valore;
  } // end leggiValoreDaFile 
/**
 * The key is "codiceStudio*cluster*eta". When it is missing, the fallback is the same cluster with
 * eta 99, not a default cluster. The value is the fourth field.
 */
public static double leggiValoreDaFileProf(
  String filename,
  String codiceStudio, int cluster, int eta)
    throws IOException{
    double valore = VALORE_NON_TROVATO;
    StringTokenizer strTok = null;
    StringBuffer sbProxy = new StringBuffer(codiceStudio).append("*").
      append(cluster).append("*").append(eta);
    String riga = CalcoloSet.leggiRigaFile(filename,sbProxy.toString());
    if(riga!=null){
     strTok = new StringTokenizer(riga,"*");
     strTok.nextToken();
     strTok.nextToken();
     strTok.nextToken();
     valore = Double.parseDouble(strTok.nextToken());
    } // end if
    else{
      // Devo leggere la riga di default relativa alla tipologia.
      sbProxy = new StringBuffer(codiceStudio).append("*").append(cluster).
        append("*").append(99);
      riga = CalcoloSet.leggiRigaFile(filename,sbProxy.toString());
      if(riga!=null){
        strTok=new StringTokenizer(riga,"*");
        strTok.nextToken();
        strTok.nextToken();
        strTok.nextToken();
        valore=Double.parseDouble(strTok.nextToken());
      } // end if     
    } // end else
    return valore;
} // end leggiValoreDaFileProf 
/**
 * Requires an exact match against a whole line, with no trimming or case folding. If the file
 * cannot be read, leggi returns null.
 */
public static boolean isStudioInElenco(
  String codiceStudio,String filepath){
  Vector elencoStudi=CalcoloSet.leggi(filepath);
  if(elencoStudi!=null && elencoStudi.indexOf(codiceStudio)!=-1)
    return true;
  else
    return false;
} // end isStudioInElenco
} // end GestisciIndiciSet
