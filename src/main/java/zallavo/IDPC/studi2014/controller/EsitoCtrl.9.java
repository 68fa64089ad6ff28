package zallavo.IDPC.studi2014.controller;

import zallavo.IDPC.studi2014.modelSession.Esito;
import zallavo.IDPC.studi2014.viewWin.FrmEsito;
import zallavo.IDTE.studi2014.beansModel.RangeNumericModel;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2014.motore.calcolo.coerenza.Indice;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IndiceNE;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import java.awt.event.ActionListener;
import java.util.Hashtable;

public class EsitoCtrl extends Controller implements ActionListener, GericoConstants {
	
	private FrmEsito myMP = null;	/** rappresenta il model della pagina che visualizza esito */

	private Esito es = null;
	
	/**
	 * Holds field models keyed by field code. isAdeguato casts each value to RangeNumericModel.
	 */
	private Hashtable hashCampi = null;
	private IndiceNE[] indiciNormalitaNE = null;
	
	public boolean isAdeguato(int numIndNorm) throws Exception{
		boolean adeguato = false;
		String flagApplicazione = null;
		String codiceIndicatoreNormalita = "";
		// Returns true as soon as any indicator's flag is not "0", but keeps scanning all
		// numIndNorm entries. numIndNorm must not exceed the length of indiciNormalitaNE, or
		// indexing throws ArrayIndexOutOfBoundsException. If the array is null, the result is
		// false.
		for(int i =0; i < numIndNorm; i++){
			if(this.indiciNormalitaNE!=null){
				codiceIndicatoreNormalita = UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), true);
				// The flag is read from hashCampi under the indicator code plus "M". A missing key
				// or a null value makes getValue or equalsIgnoreCase throw NullPointerException.
				flagApplicazione = ((RangeNumericModel)this.hashCampi.get(codiceIndicatoreNormalita+"M")).getValue();
				if(!flagApplicazione.equalsIgnoreCase("0"))
					adeguato =true;
			}
		}
        
		return adeguato;
	}

	
	/**
	 * Hides the whole VAT block, meaning its label, average rate and estimated amount, so that no
	 * partial VAT section is left on screen.
	 */
	private void rendiIVAInvisibile(){
		myMP.getJLabelIVA().setVisible(false);
		myMP.getJLabelSott7().setVisible(false);
		myMP.getJLabelAliquotaMedia().setVisible(false);
		myMP.getJLabelAliquotaMediaVal().setVisible(false);
		myMP.getJLabelIVADovutaStimato().setVisible(false);
		myMP.getJLabelIVADovutaStimatoVal().setVisible(false);
		myMP.getJLabelIVADovutaStimatoReload().setVisible(false);
	}
	
	/**
	 * Every setter here works on myMP, which must already be set, or the call throws
	 * NullPointerException.
	 */
	public void setTextJLabelRicPuntCorrReload(String app){
		myMP.getJLabelRicPuntCorrReload().setText(app);
	}

	public void setVisibleJLabelRicPuntCorrReload(boolean flag){
		myMP.getJLabelRicPuntCorrReload().setVisible(flag);		
	}
	public void setTextJLabelRicMinCorrReload(String app){
		myMP.getJLabelRicMinCorrReload().setText(app);
	}

	public void setVisibleJLabelRicMinCorrReload(boolean flag){
		myMP.getJLabelRicMinCorrReload().setVisible(flag);	
	}
	
	private boolean isNormale(){
		
		// Throws NullPointerException if indiciNormalitaNE is null. An empty array counts as
		// normal.
		for (IndiceNE indiceNE: indiciNormalitaNE){
			if (!indiceNE.isCoerente()){
				return false;
			}	
		}
		
		return true;
	}
	private boolean isCoerente(){
		
		// An empty index list counts as coherent.
		for (Indice indice: es.getIstanzaCalcolo().getIndici()){

			if (!indice.isCoerente()){
				return false;
			}	
		}
		
		return true;
		
	}
    private class PESO{
		
    	/**
    	 * Permette il calcolo del peso per il campo 
    	 * da mostrare nella tabella di normalità delle risposte inserite
    	 */
    	public double getPESO(String codiceStudio, Hashtable posizione) throws Exception{
			double peso = 0;
			if(codiceStudio.equalsIgnoreCase("WK02U")){
				peso = calcolaPesoWK02U(posizione);
			}else if(codiceStudio.equalsIgnoreCase("WK06U")){
				peso = calcolaPesoWK06U(posizione);
			}else if(codiceStudio.equalsIgnoreCase("WK17U")){
				peso = calcolaPesoWK17U(posizione);
			}else if(codiceStudio.equalsIgnoreCase("VK01U")){
				peso = calcolaPesoVK01U(posizione);
			}else if(codiceStudio.equalsIgnoreCase("UK29U")){
				peso = calcolaPesoUK29U(posizione);
			}else if(codiceStudio.equalsIgnoreCase("WK03U")){
				peso = calcolaPesoWK03U(posizione);
			}else if(codiceStudio.equalsIgnoreCase("WK04U")){
				peso = calcolaPesoWK04U(posizione);
			}else if(codiceStudio.equalsIgnoreCase("WK05U")){
				peso = calcolaPesoWK05U(posizione);
			}else if(codiceStudio.equalsIgnoreCase("WK18U")){
				peso = calcolaPesoWK18U(posizione);
			}else if(codiceStudio.equalsIgnoreCase("VK23U")){
				peso = calcolaPesoVK23U(posizione);
			}else if(codiceStudio.equalsIgnoreCase("VK24U")){
				peso = calcolaPesoVK24U(posizione);
			}
			else if(codiceStudio.equalsIgnoreCase("VK25U")){
				peso = calcolaPesoVK25U(posizione);
			}

			
			return peso;
		}
    	
    	private double calcolaPesoVK25U(Hashtable posizione) throws Exception {

			double Z04102 			  	= (double)CalcoliUtili.getDoubleValue("Z04102",posizione); 
			double Z04103 				= (double)CalcoliUtili.getDoubleValue("Z04103",posizione); 
			double Z04202 				= (double)CalcoliUtili.getDoubleValue("Z04202",posizione); 
			double Z04203 				= (double)CalcoliUtili.getDoubleValue("Z04203",posizione); 
    		// Each pair is a whole part plus hundredths, and the total is turned into a fraction.
    		// For example, 12 and 50 give 12.5, and 7 and 25 give 7.25. The sum is 19.75, divided
    		// by 100 gives 0.1975.
    		double  peso =  ((Z04102 + (Z04103 / 100)) + (Z04202 + (Z04203 / 100)) )/ 100;
			return peso;

    		
		}
    	private double calcolaPesoVK23U(Hashtable posizione) throws Exception {

            double  peso =  ((CalcoliUtili.getDoubleValue("Z02702", posizione) + (CalcoliUtili.getDoubleValue("Z02703", posizione) / 100)) + (CalcoliUtili.getDoubleValue("Z03002", posizione) + (CalcoliUtili.getDoubleValue("Z03003", posizione) / 100)))/ 100;
			return peso;

    		
		}
    	private double calcolaPesoVK24U(Hashtable posizione) throws Exception {
    		double  peso = 0;
			double Z03302 			  	= (double)CalcoliUtili.getDoubleValue("Z03302",posizione); 
			double Z03303 				= (double)CalcoliUtili.getDoubleValue("Z03303",posizione); 
			double Z03402 				= (double)CalcoliUtili.getDoubleValue("Z03402",posizione); 
			double Z03403 				= (double)CalcoliUtili.getDoubleValue("Z03403",posizione); 
    		peso =  ((Z03302 + (Z03303 / 100)) + (Z03402 + (Z03403 / 100)))/ 100;
			return peso;
		}
    	private double calcolaPesoWK18U(Hashtable posizione) throws Exception {

    		double  peso =  ((CalcoliUtili.getDoubleValue("Z01902", posizione) + (CalcoliUtili.getDoubleValue("Z01903", posizione) / 100)) + (CalcoliUtili.getDoubleValue("Z02102", posizione) + (CalcoliUtili.getDoubleValue("Z02103", posizione) / 100))+ (CalcoliUtili.getDoubleValue("Z02302", posizione) + (CalcoliUtili.getDoubleValue("Z02303", posizione) / 100))+ (CalcoliUtili.getDoubleValue("Z02502", posizione) + (CalcoliUtili.getDoubleValue("Z02503", posizione) / 100))+ (CalcoliUtili.getDoubleValue("Z02602", posizione) + (CalcoliUtili.getDoubleValue("Z02603", posizione) / 100)))/ 100;
			return peso;
		}
       	private double calcolaPesoWK05U(Hashtable posizione) throws Exception {

			double D04102_NEW 			  	= (double)CalcoliUtili.getDoubleValue("D04102_NEW",posizione); 
			double D04103_NEW 				= (double)CalcoliUtili.getDoubleValue("D04103_NEW",posizione); 
			double D05002_NEW 				= (double)CalcoliUtili.getDoubleValue("D05002_NEW",posizione); 
			double D05003_NEW 				= (double)CalcoliUtili.getDoubleValue("D05003_NEW",posizione); 
    		double  peso =  ((D04102_NEW + (D04103_NEW / 100)) + (D05002_NEW + (D05003_NEW / 100)) )/ 100;
			return peso;

    		
		}
		private double calcolaPesoWK04U(Hashtable posizione) throws Exception {
		
			double  peso = 0;
    		peso =  ((CalcoliUtili.getDoubleValue("Z01102",posizione) + (CalcoliUtili.getDoubleValue("Z01103",posizione)/100)) + (CalcoliUtili.getDoubleValue("Z01502",posizione) + (CalcoliUtili.getDoubleValue("Z01503",posizione)/ 100))) /100;
			return peso;
		}
		private double calcolaPesoWK03U(Hashtable posizione) throws Exception {
		
			double  peso = 0;
    		peso =  ((CalcoliUtili.getDoubleValue("Z02402",posizione) + (CalcoliUtili.getDoubleValue("Z02403",posizione)/100)) + (CalcoliUtili.getDoubleValue("Z02502",posizione) + (CalcoliUtili.getDoubleValue("Z02503",posizione)/ 100))) / 100;
			return peso;
		}
		private double calcolaPesoVK01U(Hashtable posizione) throws Exception {
		
			double  peso = 0;
			double D01101 			  	= CalcoliUtili.getDoubleValue("D01101",posizione); 
			double G00101 				= CalcoliUtili.getDoubleValue("G00101",posizione); 
			double D00803 				= CalcoliUtili.getDoubleValue("D00803",posizione); 
			double D00403 				= CalcoliUtili.getDoubleValue("D00403",posizione); 
			// The guard avoids dividing by zero. When G00101 is zero or negative the weight stays
			// 0.
			if(G00101 > 0){
	    		// For example, D01101=40, G00101=100 and D00803+D00403=30 give 40 + 60*30/100 =
	    		// 58, so the weight is 0.58.
	    		peso =  new Double((D01101 + (G00101 - D01101) * (D00803 + D00403) / 100)/G00101);
			}
			return peso;
		}
		
		private double calcolaPesoUK29U(Hashtable posizione) throws Exception {
			
			double  peso = 0;
			
    		// This is the share left after the thirteen percentages. A sum of 75 gives 0.25. A sum
    		// above 100 gives a negative weight.
    		peso = (100 - (
    				(CalcoliUtili.getDoubleValue("D00102NEW",posizione) ) + 
    				(CalcoliUtili.getDoubleValue("D00202NEW",posizione) ) + 
    				(CalcoliUtili.getDoubleValue("D00302NEW",posizione) ) + 
    				(CalcoliUtili.getDoubleValue("D00402NEW",posizione) ) + 
    				(CalcoliUtili.getDoubleValue("D00502NEW",posizione) ) + 
    				(CalcoliUtili.getDoubleValue("D00602NEW",posizione) ) +  
    				(CalcoliUtili.getDoubleValue("D00702NEW",posizione) ) +
    				(CalcoliUtili.getDoubleValue("D00802NEW",posizione) ) + 
    				(CalcoliUtili.getDoubleValue("D00902NEW",posizione) ) +
    				(CalcoliUtili.getDoubleValue("D01002NEW",posizione) ) + 
    				(CalcoliUtili.getDoubleValue("D01102NEW",posizione) ) + 
    				(CalcoliUtili.getDoubleValue("D01202NEW",posizione) ) + 
    				(CalcoliUtili.getDoubleValue("D01302NEW",posizione) )
    				))/100;
			return peso; 
		}
		private double calcolaPesoWK02U(Hashtable posizione) throws Exception {
			double  peso = 0;
			// The sum is returned without the final division by 100 used by the other studies, so
			// 19.75 stays 19.75.
			peso =	((CalcoliUtili.getDoubleValue("Z03302",posizione)+(CalcoliUtili.getDoubleValue("Z03303",posizione)/100))+
					(CalcoliUtili.getDoubleValue("Z03402",posizione)+(CalcoliUtili.getDoubleValue("Z03403",posizione)/100)));
			return peso;
		
		}
		
		private double calcolaPesoWK06U(Hashtable posizione) throws Exception {
			double  peso = 0;
			// This uses the same whole-plus-hundredths pairing, and the division by 100 is applied
			// on return.
			peso =(CalcoliUtili.getDoubleValue("D035NEW02",posizione)+(CalcoliUtili.getDoubleValue("D035NEW03",posizione)/100))+
					(CalcoliUtili.getDoubleValue("D044NEW02",posizione)+(CalcoliUtili.getDoubleValue("D044NEW03",posizione)/100));
			return peso / 100;
			
		}
		private double calcolaPesoWK17U(Hashtable posizione) throws Exception {
			double  peso = 0;
			peso = (CalcoliUtili.getDoubleValue("Z02402",posizione)+(CalcoliUtili.getDoubleValue("Z02403",posizione)/100))+
					(CalcoliUtili.getDoubleValue("Z02502",posizione)+(CalcoliUtili.getDoubleValue("Z02503",posizione)/100));
			return peso / 100;
			
		}
		
		
	}
}
