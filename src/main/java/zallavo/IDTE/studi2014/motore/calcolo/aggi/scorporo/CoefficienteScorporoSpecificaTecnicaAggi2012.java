package zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.libreria.risorse.corrispondenza.CorrispondenzaRisorseStudio;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CV;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;
import zallavo.IDTE.studi2014.resources.InputStreamResourcesService;
import zallavo.IDTE.studi2014.resources.codecs.ResourceCodecException;
import zallavo.IDTE.studi2014.resources.codecs.aggi.immc.diretto.CoeffIMMCCodec;
import zallavo.IDTE.studi2014.v8e1moto.Motore;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Applica la specifica tecnica "Aggi 2012" al calcolo del coefficiente di scorporo.
 */
public class CoefficienteScorporoSpecificaTecnicaAggi2012 implements ICoefficienteScorporo
{
	//Variabile utilizzata per calcolare la probabilità di appartenenza ai cluster
	private Calcolo mCalcolo = null;
	
	//Costruttore
	public CoefficienteScorporoSpecificaTecnicaAggi2012(Calcolo calcolo) 	{
		
		mCalcolo = calcolo;
	}
	

	//Metodi
	
	public double calcola(Hashtable posizione) throws Exception 
	{
		double coeff_sc = 0.0;
		//Calcolo probabilità di appartenenza cluster
		String codiceStudio = (String )posizione.get("CodiceStudio");
		String codiceStudioLowerCase = codiceStudio.toLowerCase();
		// Cluster probabilities are paired by index with the IMMC coefficients, so both must
		// follow the same cluster order.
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
				    
        InputStreamResourcesService <List<Double>> coeffImmcSvc = new InputStreamResourcesService <List<Double>>();
        CoeffIMMCCodec coeffImmcCodec = new CoeffIMMCCodec();

		//Recupero la lista dei coefficienti IMMC
        List<Double> listaCoeffImmc = coeffImmcSvc.getResource(name, coeffImmcCodec);
        
        //Calcolo IMMC
        int numeroCluster = listaProbabilitaCluster.size();
        // A coefficient list of a different length cannot be paired with the clusters, so the
        // resource is rejected rather than partly summed.
        if (numeroCluster != listaCoeffImmc.size())
        {
        	throw new ResourceCodecException("Numero elementi non congruenti tra cluster e coefficienti IMMC.");
        }
        double IMMC = 0.0;
        for (int index=0; index < numeroCluster; index++)
        {
        	double probabilita = listaProbabilitaCluster.get(index);
        	double coeffImmc = listaCoeffImmc.get(index);
        	// Weighted sum, e.g. probabilities 0.7, 0.3 with coefficients 0.2, 0.5 give IMMC 0.29.
        	IMMC += (probabilita * coeffImmc);
        }
		//Recupero il valore di RICAVI
		RICAVI ricavi = new RICAVI(posizione);
		double RICAVI_AGGI = ricavi.getRICAVI_AGGI();
		//Recupero il valore di CV_AGGI
		CV cv = new CV(posizione);
		// Negative CV_AGGI is clamped to zero so that it cannot inflate ML_AGGI above RICAVI_AGGI.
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
		
		// Without an AC_TOTALE the cap defaults to 1, so only the margin share limits the result.
		double minimo = 1.0;
		if(AC_TOTALE != 0.0) 
		{
			minimo = ML_AGGI / AC_TOTALE;
		}
	
		// Example: ML_AGGI 60, IMMC 0.29, CVPROD 400 gives ML_CALC_NOAGGI 116 and share 60/176 ≈
		// 0.34. With AC_TOTALE 100 the cap is 0.6, so the result is 0.34. A zero denominator gives
		// NaN.
		coeff_sc = Math.min((ML_AGGI/(ML_AGGI+ML_CALC_NOAGGI)),minimo);
		return coeff_sc;
	}
	
	/**
	 * Builds a Motore for the study and region and returns one membership probability per
	 * homogeneous group, in cluster order.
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
