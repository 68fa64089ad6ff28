package zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.libreria.risorse.corrispondenza.CorrispondenzaRisorseStudio;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CV;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;
import zallavo.IDTE.studi2014.resources.InputStreamResourcesService;
import zallavo.IDTE.studi2014.resources.codecs.aggi.immc.diretto.CoeffIMMCCodecV2;
import zallavo.IDTE.studi2014.v8e1moto.Motore;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Applica la specifica tecnica "Aggi 2013" al calcolo del coefficiente di scorporo.
 */
public class CoefficienteScorporoSpecificaTecnicaAggi2013 implements ICoefficienteScorporo
{
	//Variabile utilizzata per calcolare la probabilità di appartenenza ai cluster
	private Calcolo mCalcolo = null;
	
	//Costruttore
	public CoefficienteScorporoSpecificaTecnicaAggi2013(Calcolo calcolo) 	{
		
		mCalcolo = calcolo;
	}
	

	//Metodi
	
	public double calcola(Hashtable posizione) throws Exception 
	{
		double coeff_sc = 0.0;
		//Calcolo probabilità di appartenenza cluster
		String codiceStudio = (String )posizione.get("CodiceStudio");
		String codiceStudioLowerCase = codiceStudio.toLowerCase();
		// Here the probabilities are matched to coefficients by cluster number (index + 1), not by
		// list position.
		List<Double> listaProbabilitaCluster = calcolaProbabilitaAppartenenzaCluster(codiceStudio, posizione);
		
		//Creo il risorse service per istanziare il codec
		CorrispondenzaRisorseStudio corrispondenzaRisorseStudio = mCalcolo.getCorrispondenzaRisorseStudio();  
		
		String coeffImmcFilename = corrispondenzaRisorseStudio.getNomeRisorsa("IMMC");
		
		// The path is GERICO_DATI + study code in lower case, then regione_study code when a
		// region is set, then the IMMC resource name.
		StringBuffer sbCoeffImmcPath = new StringBuffer(SystemPath.GERICO_DATI);
		sbCoeffImmcPath.append(codiceStudioLowerCase);
		
		String codiceRegione = mCalcolo.getCodiceRegione();
		
		if (!codiceRegione.equals(""))
		{
			sbCoeffImmcPath.append(SystemPath.FILE_SEPARATOR_JAR);
			sbCoeffImmcPath.append(codiceRegione);
			sbCoeffImmcPath.append("_");
			sbCoeffImmcPath.append(codiceStudioLowerCase);
		}
		
		sbCoeffImmcPath.append(SystemPath.FILE_SEPARATOR_JAR);
		sbCoeffImmcPath.append(coeffImmcFilename);
		
		String name = sbCoeffImmcPath.toString();
				    
        InputStreamResourcesService<Map<Integer, Double>> coeffImmcSvc = new InputStreamResourcesService<Map<Integer, Double>>();  
        CoeffIMMCCodecV2 coeffImmcCodec = new CoeffIMMCCodecV2();

		//Recupero la mappa dei coefficienti IMMC per cluster
        Map<Integer, Double> mappaCoeffImmc = coeffImmcSvc.getResource(name, coeffImmcCodec);
        
        //Calcolo IMMC; i cluster senza coefficiente contano zero
        int numeroCluster = listaProbabilitaCluster.size();
        double IMMC = 0.0;
        for (int index=0; index < numeroCluster; index++)
        {
        	double probabilita = listaProbabilitaCluster.get(index);
        	double coeffImmc = 0.0;
        	// Cluster numbers in the map start at 1, so list position 0 is cluster 1. A missing
        	// cluster contributes zero instead of raising an error, unlike the earlier
        	// specifications.
        	Integer cluster = index + 1;
        	if(mappaCoeffImmc.containsKey(cluster))
        	{
        		coeffImmc = mappaCoeffImmc.get(cluster);
        	}
        	
        	IMMC += (probabilita * coeffImmc);
        }
		//Recupero il valore di RICAVI
		RICAVI ricavi = new RICAVI(posizione);
		double RICAVI_AGGI = ricavi.getRICAVI_AGGI();
		//Recupero il valore di CV_AGGI
		CV cv = new CV(posizione);
		// Negative CV_AGGI is clamped to zero so that ML_AGGI is never more than RICAVI_AGGI.
		double CV_AGGI = Math.max(cv.getCV_AGGI(), 0.0);
		//Calcolo il valore di ML_AGGI
		double ML_AGGI = RICAVI_AGGI-CV_AGGI;
		//Recupero il valore di CVCPS_NOAGGI
		CVPROD cvProd = new CVPROD(posizione);
		double CVCPS_NOAGGI = cvProd.getCVPROD_EURO();
		//Calcolo il valore di ML_CALC_NOAGGI
		double ML_CALC_NOAGGI = IMMC*CVCPS_NOAGGI;
		//Recupero il valore di AC_TOTALE
		AL_COSTI_SPS alCostiSps = new AL_COSTI_SPS(posizione, false);
		double AC_TOTALE = alCostiSps.getAL_COSTI_SPS_EURO(false);
		
		// The cap stays at 1 when AC_TOTALE is zero, which avoids dividing by it.
		double minimo = 1.0;
		if(AC_TOTALE != 0.0) 
		{
			minimo = ML_AGGI / AC_TOTALE;
		}
	
		// Example: ML_AGGI 60, ML_CALC_NOAGGI 116 give ≈ 0.34, capped by ML_AGGI / AC_TOTALE. If
		// ML_AGGI + ML_CALC_NOAGGI is 0 the result is NaN.
		coeff_sc = Math.min(ML_AGGI/(ML_AGGI+ML_CALC_NOAGGI), minimo);
		return coeff_sc;
	}
	
	/**
	 * Runs the discriminant analysis on a fresh Motore and returns probabilities whose position i
	 * corresponds to cluster i + 1.
	 */
	private List<Double> calcolaProbabilitaAppartenenzaCluster(String codiceStudio, Hashtable posizione) throws Exception 
	{
		List<Double> listaProbabilita = null;
		//Recupero il codice regione
		String codiceRegione = mCalcolo.getCodiceRegione();
		//Creo un motore, gli passo i paramentri e lo utilizzo per calcolare la probabilità di appartenenza ai cluster
		Motore  m = new Motore(codiceStudio, codiceRegione, mCalcolo.getModuloCalcoloDiscriminante(), mCalcolo.getModuloCaricatoreMatriciRegressione());
		m.setNumCluster(mCalcolo.getDescrizioniGruppiOmogenei().length);
			
		//Carico le matrici di regressione
		m.caricaMatrici();
			
		//Recupero e setto il vettore discriminante
		Vector ad = mCalcolo.getAD();
		m.setVettoreDiscriminante(ad);
			
		//Eseguo l'analisi discriminante
		listaProbabilita = m.calcolaAnalisiDiscriminante();
		return listaProbabilita;
	}
}
