package zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.libreria.risorse.corrispondenza.CorrispondenzaRisorseStudio;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.resources.InputStreamResourcesService;
import zallavo.IDTE.studi2014.resources.codecs.ResourceCodecException;
import zallavo.IDTE.studi2014.resources.codecs.aggi.immc.diretto.CoeffIMMCCodec;
import zallavo.IDTE.studi2014.v8e1moto.Motore;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Applica la specifica tecnica "Aggi 2011" al calcolo del coefficiente di scorporo.
 */
public class CoefficienteScorporoSpecificaTecnicaAggi2011 implements ICoefficienteScorporo
{
	
	//Variabile utilizzata per calcolare la probabilità di appartenenza ai cluster
		private Calcolo mCalcolo = null;
		
	//Costruttore
		public CoefficienteScorporoSpecificaTecnicaAggi2011(Calcolo calcolo) 	{
			
			mCalcolo = calcolo;
		}

		
	//Metodi
		
		public double calcola(Hashtable posizione) throws Exception 
		{
			double coeff_sc = 0.0;
			//Calcolo probabilità di appartenenza cluster
			String codiceStudio = (String )posizione.get("CodiceStudio");
			String codiceStudioLowerCase = codiceStudio.toLowerCase();
			// Cluster probabilities must be in the same order as the IMMC coefficients read below,
			// because the two lists are paired by index.
			List<Double> listaProbabilitaCluster = calcolaProbabilitaAppartenenzaCluster(codiceStudio, posizione);
			
			//Creo il risorse service per istanziare il codec
			CorrispondenzaRisorseStudio corrispondenzaRisorseStudio = mCalcolo.getCorrispondenzaRisorseStudio();  
			
			String coeffImmcFilename = corrispondenzaRisorseStudio.getNomeRisorsa("IMMC");
			
			// The path is GERICO_DATI + study code in lower case, then regione_study code when a
			// region is set, then the IMMC resource name. The region is read from mCalcolo, so it
			// must be non-null.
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
	        // A length mismatch means the resource does not belong to this clustering, and a
	        // weighted sum over it would be meaningless, so the calculation stops.
	        if (numeroCluster != listaCoeffImmc.size())
	        {
	        	throw new ResourceCodecException("Numero elementi non congruenti tra cluster e coefficienti IMMC.");
	        }
	        double IMMC = 0.0;
	        for (int index=0; index < numeroCluster; index++)
	        {
	        	double probabilita = listaProbabilitaCluster.get(index);
	        	double coeffImmc = listaCoeffImmc.get(index);
	        	// IMMC is the probability-weighted mean coefficient, e.g. probabilities 0.7, 0.3
	        	// with coefficients 0.2, 0.5 give 0.14 + 0.15 = 0.29.
	        	IMMC += (probabilita * coeffImmc);
	        }
			
			//Recupero il valore di RICAVI_AGGI
			double RICAVI_AGGI = CalcoliUtili.getRicaviAggi(posizione);
			//Recupero il valore di CV_AGGI
			double CV_AGGI = CalcoliUtili.getCvAggi(posizione);
			//Calcolo il valore di ML_AGGI
			double ML_AGGI = RICAVI_AGGI-CV_AGGI;
			//Recupero il valore di CVCPS_NOAGGI
			double CVCPS_NOAGGI = CalcoliUtili.getCvProdDeltaArt93SenzaMagMag(posizione);
			//Calcolo il valore di ML_CALC_NOAGGI
			double ML_CALC_NOAGGI = IMMC*CVCPS_NOAGGI;
			//Recupero il valore di AC_TOTALE
			double AC_TOTALE = CalcoliUtili.getCeServiziEuroMax(posizione)+CalcoliUtili.getCeSpsDipEuroMax(posizione)+ CalcoliUtili.getAltsCanOmagLibEuro(posizione);
			
			// The division runs before the zero check; with AC_TOTALE 0 it yields infinity or NaN,
			// which is then replaced by 1.
			double minimo = ML_AGGI/AC_TOTALE;
			if(AC_TOTALE==0.0)
				minimo=1;
		
			// The result is the margin share capped by ML_AGGI / AC_TOTALE. If ML_AGGI +
			// ML_CALC_NOAGGI is 0 the share is NaN, and Math.min then returns NaN.
			coeff_sc = Math.min((ML_AGGI/(ML_AGGI+ML_CALC_NOAGGI)),minimo);
			return coeff_sc;
		}

		
		/**
		 * Builds a new Motore for each call and runs the discriminant analysis on mCalcolo's
		 * vector AD, giving one probability per homogeneous group.
		 */
		private List<Double> calcolaProbabilitaAppartenenzaCluster(String codiceStudio, Hashtable posizione) throws Exception 
		{
			List<Double> listaProbabilita = null;
			//Recupero il codice regione
			String codiceRegione = mCalcolo.getCodiceRegione();
			//Creo un motore, gli passo i paramentri e lo utilizzo per calcolare la probabilità di appartenenza ai cluster
			Motore  m = new Motore(codiceStudio, codiceRegione, mCalcolo.getModuloCalcoloDiscriminante(), mCalcolo.getModuloCaricatoreMatriciRegressione());
			// The number of clusters comes from the group descriptions, and it fixes the size of
			// the returned list that is checked against the coefficients.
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
