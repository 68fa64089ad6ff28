/*
 * Computes a normality index that compares residual management costs with the value of production,
 * and the extra revenue owed when those costs exceed a percentage ceiling. valorizzaProprieta
 * first copies the threshold and coefficients from inherited fields and reads the baseline
 * RIC_TEO. One CA variant then fills costiResid and valoreProduzione, stores FC and FC_NEW in
 * hashcampi under KNFCDI and KNFCNO, and sets valoreCalcolato. The CO variants then set coerente,
 * and the MR variants read the two keys back to set maggiorRicavo, valoreNormale and
 * ricavoNormalizzato. The 05, 06 and 07 CA variants keep costiResid multiplied by 100 and the 2013
 * variants do not, so CO and MR variants must be paired with a CA variant that uses the same
 * scale.
 */
package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.coerenza.MargineVG40U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF_VG69U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF_VK23U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.FC_VG40U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.FC_VG69U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.FC_VK23U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * Indice di normalità: incidenza dei costi residuali di gestione sul
 * valore della produzione. FC_NEW differisce da FC solo se i costi
 * residuali di gestione superano la soglia dell'indice di normalità.
 */
public class IncCosGestValProdNE extends IndiceNormalitaNE {
	
	/**
	 * codice identificativo dell'indice per il 740
	 */
	public static final String CODICE_INDICE = "KN082";
	/**
	 * codice identificativo dell'indice ricalcolo.
	 */
	public static final String CODICE_INDICE_RICALCOLO = "KR082";

	/**
	 * descrizione di default
	 */
	public static final String DESCRIZIONE_DEFAULT = "Incidenza dei costi residuali di gestione sul valore della produzione";

	
	
	/**
	 * Costi residuali di gestione.
	 */
	double costiResid = 0;
	
	/**
	 * Indice Massimo.
	 */
	double ind_max = 0;
					
	/**
	 *  Coeff.
	 */
	double COEFF = 0;																																		
	
	/**
	 * 	Ricavi Normalizzato (teorico).
	 */
	double RIC_TEO = 0;								
	
	/**
	 *  Coeff_Costi.
	 */
	double COEFF_COSTI = 0;											
											
	/**
	 *  Valore Della Produzione
	 */						
	double valoreProduzione = 0;	

	/**
	 * Ricavo normalizzato.
	 */
	double ricavoNormalizzato;
	
			/**
			 * 
			 * @param codiceIndice codiceIndice
			 * @param descrizione descrizione
			 * @param calcolo calcolo
			 * @param hashcampi hashcampi
			 * @param sommaParzialeMaggiorRicavi sommaParzialeMaggiorRicavi
			 * @param beanMaggiorRicavo beanMaggiorRicavo
			 * @param formulaCA formulaCA
			 * @param formulaCO formulaCO
			 * @param formulaMR formulaMR
			 * @param minimoSogliaVentile minimoSogliaVentile
			 * @param massimoSogliaVentile massimoSogliaVentile
			 * @param indRiferimento indRiferimento
			 * @param coeffMR coeffMR
			 * @param pondMesi ponderazione Mesi
			 * @param progressivoIndicatore progressivoIndicatore
			 * @param mRSeCalcolabile mRSeCalcolabile
			 * @param normaleSeIndeterminato normaleSeIndeterminato
			 * @param normaleSeNonCalcolabile normaleSeNonCalcolabile
			 * @param mappaMetaDati mappaMetaDati
			 * @throws ClassNotFoundException ClassNotFoundException
			 * @throws Exception Exception
			 */
			public IncCosGestValProdNE(String codiceIndice, String descrizione, Calcolo calcolo, Hashtable<String, String> hashcampi, double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO, String formulaMR, double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento, double coeffMR, double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile, boolean normaleSeIndeterminato,boolean normaleSeNonCalcolabile, HashMap<String, String> mappaMetaDati) throws ClassNotFoundException, Exception {
				// Hands every argument unchanged to IndiceNormalitaNE. This class's own fields
				// stay at their defaults until valorizzaProprieta and a CA formula run.
				super(codiceIndice, descrizione, calcolo, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO, formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi, progressivoIndicatore, mRSeCalcolabile,normaleSeIndeterminato,normaleSeNonCalcolabile, mappaMetaDati);
			}
		
		
		@Override
		public void valorizzaProprieta() throws Exception {
			// The ceiling percentage ind_max is the upper ventile threshold. Every Costi_max below
			// is valoreProduzione times this value divided by 100.
			ind_max = massimoSogliaVentile;
			sogliaRiferimento = massimoSogliaVentile;
			// COEFF and COEFF_COSTI both start from coeffMR. The MR formulas multiply the cost
			// excess by COEFF_COSTI and then write it back into coeffMR.
			COEFF = coeffMR;
			COEFF_COSTI = coeffMR;																																		
			// RIC_TEO is the baseline for MAGG_RIC_FC_NEW in every MR formula, so this method must
			// run before any of them.
			RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);	
		}
		
		protected void formulaCA05_740() throws Exception {
			// Clamped at zero and then multiplied by 100, so the ratio costiResid/valoreProduzione
			// computed later is already a percentage. Every later use of the raw amount divides by
			// 100 again.
			costiResid = Math.max(CalcoliUtili.getCostiResiduali(hashcampi) - CalcoliUtili.getOneriGiornaliOmaggio(hashcampi),0)*100;
			// costr is the sum of D05401, D06201 and getRimanenzeUltraArt93 minus the sum of
			// D05301, D06101 and getEsistenzeUltraArt93. It adjusts the revenue total into
			// valoreProduzione.
			double costr = CalcoliUtili.getDoubleValue("D05401",hashcampi) + CalcoliUtili.getDoubleValue("D06201",hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi) -
					( CalcoliUtili.getDoubleValue("D05301",hashcampi) + CalcoliUtili.getDoubleValue("D06101",hashcampi) + CalcoliUtili.getEsistenzeUltraArt93(hashcampi) );
			// Valore della produzione
			valoreProduzione = CalcoliUtili.getRicavi2007(hashcampi) - CalcoliUtili.getCvAggi(hashcampi) + CalcoliUtili.getRicaviAggi(hashcampi) + costr;
			// Example: valoreProduzione 200000 with ind_max 5 gives 10000, rounded to 0 decimals.
			// A raw cost of 12000 (stored as 1200000) then leaves an excess of 2000.
			double Costi_max = CalcoliUtili.roundSas8(valoreProduzione*ind_max/100,0);	 
			double num = CalcoliUtili.getnumFC_UK23U(hashcampi);
			double den = CalcoliUtili.getdenomFC_UK23U(hashcampi);
			// Adds the cost excess, costiResid/100 minus Costi_max, to the denominator. With num
			// 30000, den 100000 and an excess of 2000, FC is 1 - 0.3 = 0.7 and FC_NEW is 1 -
			// 30000/102000, about 0.706.
			double den_NEW = CalcoliUtili.getdenomFC_UK23U(hashcampi) + ((costiResid/100) - Costi_max);
			double FC_NEW = 1; double FC = 1;
			// A zero denominator leaves the factor at its starting value of 1 instead of dividing
			// by zero.
			if (den_NEW != 0) FC_NEW = FC_NEW - num/den_NEW;
			if (den != 0) FC = FC - num/den;
			FC_NEW = Math.max(FC_NEW , FC);
			if (((costiResid/100) - Costi_max) <= 0)  FC_NEW=FC;
			
			// Stored as strings for the MR formulas, which read both keys back with
			// getDoubleValue.
			hashcampi.put("KNFCDI", String.valueOf(FC));
			hashcampi.put("KNFCNO", String.valueOf(FC_NEW));	
		    // A valoreProduzione of zero gives Infinity, or NaN when costiResid is also zero. The
		    // check below turns either case into an ArithmeticException that marks the indicator
		    // as not computable.
		    valoreCalcolato = (costiResid/valoreProduzione);
		    // Indicatore non calcolabile
		    if (Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
		        throw new ArithmeticException();
		    // Rounded to 2 decimals. With the example figures, 1200000/200000 gives 6.00.
		    valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato,2);
		}
		
		
		protected void formulaCA06_740() throws Exception {
			// Here the clamped difference has the negative components added before the factor of
			// 100 is applied, so those components are not clamped at zero.
			costiResid = (Math.max(CalcoliUtili.getOneriDiversi(hashcampi) - CalcoliUtili.getOneriGiornaliOmaggio(hashcampi),0)
						+ CalcoliUtili.getComponentiNegativeNettoUtili(hashcampi))*100;
						// Same stock adjustment as the 05 variant, but it uses D07901 and D08101
						// on the closing side and D07801 and D08001 on the opening side.
						double costr = CalcoliUtili.getDoubleValue("D07901",hashcampi) + CalcoliUtili.getDoubleValue("D08101",hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi) -
										( CalcoliUtili.getDoubleValue("D07801",hashcampi) + CalcoliUtili.getDoubleValue("D08001",hashcampi) + CalcoliUtili.getEsistenzeUltraArt93(hashcampi) );
			// Valore della produzione
			valoreProduzione = CalcoliUtili.getRicavi2007(hashcampi) - CalcoliUtili.getCvAggi(hashcampi) + CalcoliUtili.getRicaviAggi(hashcampi) + costr;
			double Costi_max = CalcoliUtili.roundSas8(valoreProduzione*ind_max/100,0);					 
			double num = CalcoliUtili.getnumFC_UG40U(hashcampi);
			// Both denominators come from separate calls with the same arguments, so den_NEW
			// differs from den only by the cost excess.
			double den = CalcoliUtili.getdenomFC_UG40U(hashcampi,false);
			double den_NEW = CalcoliUtili.getdenomFC_UG40U(hashcampi,false) + ((costiResid/100) - Costi_max);
			double FC_NEW = 1; double FC = 1;	
			if (den_NEW != 0 )  FC_NEW = FC_NEW - num/den_NEW;	
			// Each factor is clamped at zero on its own, and FC_NEW is not compared with FC. A
			// negative num/den above 1 therefore yields 0 rather than a negative factor.
			FC_NEW = Math.max(FC_NEW,0);
			if (den != 0 )  FC = FC - num/den;
			FC = Math.max(FC,0);			
			// When costs are within the ceiling, FC_NEW always equals the clamped FC, so the MR
			// formulas find no FC gain.
			if (((costiResid/100) - Costi_max) <= 0)  FC_NEW=FC;
			
			hashcampi.put("KNFCDI", String.valueOf(FC));
			hashcampi.put("KNFCNO", String.valueOf(FC_NEW));
		    valoreCalcolato = (costiResid/valoreProduzione );
		       // Indicatore non calcolabile
		    if (Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
		        throw new ArithmeticException();
		    // A negative valoreProduzione would give a negative ratio, which is clamped to 0 after
		    // rounding. NaN and Infinity are still rejected above.
		    valoreCalcolato = Math.max(CalcoliUtili.roundSas8(valoreCalcolato,2),0);
		}
		
		
		/**
		 *  @throws Exception Exception
		 */
		protected void formulaCA2013_1_740() throws Exception {
			// This variant reads its inputs through calcolo.getPosizione() rather than hashcampi,
			// but it still writes its factors back into hashcampi.
			RICAVI formuleRicavi = new RICAVI(calcolo.getPosizione());
			MargineVG40U margine = new MargineVG40U(calcolo);
			CalcoliQuadroF CalcoliQuadroF1 = new CalcoliQuadroF();
			
			double ricavi = formuleRicavi.getRICAVI();
			double altriComponentiNegative = margine.getAltriComponentiNegativeAlNettoDegliUtiliDegliAssociati(calcolo.getPosizione());
			// Only the net other management charges are clamped at zero. altriComponentiNegative
			// enters costiResid unclamped.
			double oneriDiversiGestioneNetto = Math.max(CalcoliQuadroF1.getOneriDiversiGestioneNetto(calcolo.getPosizione()), 0);
			double rimanenze_finali_costr_euro = margine.getRimanenze_finali_costr_euro(calcolo.getPosizione());
			double esistenze_iniziali_costr_euro = margine.getEsistenze_iniziali_costr_euro(calcolo.getPosizione());
			
			//	VALORE O COSTI DELLA PRODUZIONE
			valoreProduzione =  ricavi + (rimanenze_finali_costr_euro - esistenze_iniziali_costr_euro);
			// Kept as a plain amount, not multiplied by 100. Pair this variant with
			// formulaCO2013_2 and formulaMR2013_1 or formulaMR2013_2, which compare costiResid
			// directly with costi_Max.
			costiResid = oneriDiversiGestioneNetto + altriComponentiNegative;
			FC_VG40U fc = new FC_VG40U(calcolo.getPosizione());
			double FC = fc.getFC_VG40U(hashcampi,false);
			double FC_NEW = 0;
			double costi_Max = CalcoliUtili.roundSas8(valoreProduzione*ind_max/100,0);				
			// FC_NEW is derived only when valoreProduzione is positive and costs exceed the
			// rounded ceiling. Otherwise it equals FC, so the later FC_NEW > FC test adds nothing.
			if(valoreProduzione > 0 && ((costiResid - costi_Max) > 0)) {
				FC_NEW = fc.getFC_NEW_VG40U(hashcampi,ind_max,FC,false);		
			} else {
				FC_NEW = FC;
			}		
		
			hashcampi.put("KNFCDI", String.valueOf(FC));
			hashcampi.put("KNFCNO", String.valueOf(FC_NEW));
			// Multiplied by 100 here because costiResid is unscaled. Costs of 12000 on a
			// production value of 200000 give 6.00 after rounding.
			valoreCalcolato = ((costiResid*100)/valoreProduzione);
		    if (Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
		        throw new ArithmeticException();
		    valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato,2);
		}
				
		/**
		 *  @throws Exception Exception
		 */
		protected void formulaCA2013_VG69U_740() throws Exception {
			// Same flow as formulaCA2013_1, but inputs come from hashcampi-based helpers.
			// CE_SPS_DIP is built with true here and with false in the VK23U variant.
			CalcoliQuadroF calcoliF = new CalcoliQuadroF();
			RICAVI formuleRicavi = new RICAVI(hashcampi);
			CalcoliQuadroF_VG69U formuleQuadroF_VG69U = new CalcoliQuadroF_VG69U(hashcampi);
			CE_SERVIZI formuleCeServizi = new CE_SERVIZI(hashcampi);
			CE_SPS_DIP formuleCeSpsDip = new CE_SPS_DIP(hashcampi, true);
			
			//	ONERI DIVERSI DI GESTIONE AL NETTO
			double oneriDiversiDiGestioneAlNetto = Math.max(calcoliF.getOneriDiversiGestioneNetto(hashcampi),0);
			//	ALTRE COMP NEGATIVE AL NETTO DEGLI UTILI
			double altreComponentiNegativeAlNettoDegliUtiliAgliAssociati = Math.max(calcoliF.getDeltaComponentiNegativi(hashcampi),0);

			// 	VALORE O COSTI DELLA PRODUZIONE
			double ricavi = formuleRicavi.getRICAVI();
			double esistenze_iniziali_costr_euro = formuleQuadroF_VG69U.getEsistenze_iniziali_costr_euro();
			double rimanenze_finali_costr_euro =  formuleQuadroF_VG69U.getRimanenze_finali_costr_euro();
			
			valoreProduzione = ricavi + (rimanenze_finali_costr_euro - esistenze_iniziali_costr_euro);
			
			FC_VG69U formuleFC_VG69U = new FC_VG69U();
			// The services and employee-cost amounts feed both FC and FC_NEW, so the two factors
			// are computed from the same inputs.
			double CE_SERVIZI_EURO = formuleCeServizi.getCE_SERVIZI_EURO();
			double CE_SPS_DIP_EURO = formuleCeSpsDip.getCE_SPS_DIP_EURO(false);
			double FC = formuleFC_VG69U.getFC(hashcampi, CE_SERVIZI_EURO, CE_SPS_DIP_EURO);		
			double FC_NEW = 0;
			
			costiResid = oneriDiversiDiGestioneAlNetto + altreComponentiNegativeAlNettoDegliUtiliAgliAssociati;
			double costi_Max = CalcoliUtili.roundSas8(valoreProduzione*ind_max/100,0);			
			if(valoreProduzione > 0 && ((costiResid - costi_Max) > 0)) {
				// getFC_NEW receives the unscaled costiResid and the rounded costi_Max. The result
				// is raised to FC when lower, so FC_NEW never falls below FC.
				FC_NEW  = formuleFC_VG69U.getFC_NEW(hashcampi, CE_SERVIZI_EURO, CE_SPS_DIP_EURO, costiResid, costi_Max);
				if(FC_NEW < FC) FC_NEW = FC;
			} else {
				FC_NEW = FC;
			}		
			
			hashcampi.put("KNFCDI", String.valueOf(FC));
			hashcampi.put("KNFCNO", String.valueOf(FC_NEW));		
			// As in formulaCA2013_1, the ×100 turns the unscaled ratio into a percentage before
			// the NaN and Infinity check.
			valoreCalcolato = ((costiResid*100)/valoreProduzione);
		    if (Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
		        throw new ArithmeticException();
		    valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato,2);
		}
		/**
		 *  @throws Exception Exception
		 */
		protected void formulaCA2013_VK23U_740() throws Exception {
			// Mirrors formulaCA2013_VG69U with the VK23U helpers. CE_SPS_DIP is built with false,
			// and the maximum variant of the employee cost is used.
			CalcoliQuadroF calcoliF = new CalcoliQuadroF();
			RICAVI formuleRicavi = new RICAVI(hashcampi);
			CalcoliQuadroF_VK23U formuleQuadroF_VK23U = new CalcoliQuadroF_VK23U(hashcampi);
			CE_SERVIZI formuleCeServizi = new CE_SERVIZI(hashcampi);
			CE_SPS_DIP formuleCeSpsDip = new CE_SPS_DIP(hashcampi, false);
			
			//	ONERI DIVERSI DI GESTIONE AL NETTO
			double oneriDiversiDiGestioneAlNetto = Math.max(calcoliF.getOneriDiversiGestioneNetto(hashcampi),0);
			//	ALTRE COMP NEGATIVE AL NETTO DEGLI UTILI
			double altreComponentiNegativeAlNettoDegliUtiliAgliAssociati = Math.max(calcoliF.getDeltaComponentiNegativi(hashcampi),0);

			// 	VALORE O COSTI DELLA PRODUZIONE
			double ricavi = formuleRicavi.getRICAVI();
			double esistenze_iniziali_costr_euro = formuleQuadroF_VK23U.getEsistenze_iniziali_costr_euro();
			double rimanenze_finali_costr_euro =  formuleQuadroF_VK23U.getRimanenze_finali_costr_euro();
			
			valoreProduzione = ricavi + (rimanenze_finali_costr_euro - esistenze_iniziali_costr_euro);
			FC_VK23U formuleFC_VK23U = new FC_VK23U();
			
			double CE_SERVIZI_EURO = formuleCeServizi.getCE_SERVIZI_EURO();
			// getMAX_CE_SPS_DIP_EURO is called here, whereas the VG69U variant calls
			// getCE_SPS_DIP_EURO. The chosen value is passed to both getFC and getFC_NEW.
			double CE_SPS_DIP_EURO = formuleCeSpsDip.getMAX_CE_SPS_DIP_EURO(false);
			double FC = formuleFC_VK23U.getFC(hashcampi, CE_SERVIZI_EURO, CE_SPS_DIP_EURO);			
			
			double FC_NEW = 0;
			costiResid = oneriDiversiDiGestioneAlNetto + altreComponentiNegativeAlNettoDegliUtiliAgliAssociati;
			double costi_Max = CalcoliUtili.roundSas8(valoreProduzione*ind_max/100,0);				
			
			// The same guard as the other 2013 variants: no positive production value or no excess
			// means FC_NEW = FC.
			if(valoreProduzione > 0 && ((costiResid - costi_Max) > 0)) {
				FC_NEW  = formuleFC_VK23U.getFC_NEW(hashcampi, CE_SERVIZI_EURO, CE_SPS_DIP_EURO, costiResid, costi_Max);
				if(FC_NEW < FC) FC_NEW = FC;
			} else {
				FC_NEW = FC;
			}

			hashcampi.put("KNFCDI", String.valueOf(FC));
			hashcampi.put("KNFCNO", String.valueOf(FC_NEW));
			valoreCalcolato = ((costiResid*100)/valoreProduzione);
		    if (Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
		        throw new ArithmeticException();
		    valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato,2);
		}
		
		protected void formulaCA07_740() throws Exception {
			// Same ×100 scaling as formulaCA05, so pair this with the CO and MR variants that
			// divide costiResid by 100.
			costiResid = Math.max(CalcoliUtili.getCostiResiduali(hashcampi) - CalcoliUtili.getOneriGiornaliOmaggio(hashcampi),0)*100;
			// The stock adjustment here uses D02901 and D05401 on the closing side and D02801 and
			// D05301 on the opening side.
			double costr = CalcoliUtili.getDoubleValue("D02901",hashcampi) + CalcoliUtili.getDoubleValue("D05401",hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi) -
							( CalcoliUtili.getDoubleValue("D02801",hashcampi) + CalcoliUtili.getDoubleValue("D05301",hashcampi) + CalcoliUtili.getEsistenzeUltraArt93(hashcampi) );
			// Valore della produzione
			valoreProduzione = CalcoliUtili.getRicavi2007(hashcampi) - CalcoliUtili.getCvAggi(hashcampi) + CalcoliUtili.getRicaviAggi(hashcampi) + costr;
			double Costi_max = CalcoliUtili.roundSas8(valoreProduzione*ind_max/100,0);		
			double num = CalcoliUtili.getnumFC_UG69U(hashcampi);
			double den = CalcoliUtili.getdenomFC_UG69U(hashcampi,false);
			double den_NEW = CalcoliUtili.getdenomFC_UG69U(hashcampi,false) + ((costiResid/100) - Costi_max);
			double FC_NEW = 1; double FC = 1;	
			if (den_NEW != 0 )  FC_NEW = FC_NEW - num/den_NEW;	
			FC_NEW = Math.max(FC_NEW,0);
			if (den != 0 )  FC = FC - num/den;
			FC = Math.max(FC,0);			
			FC_NEW = Math.max(FC_NEW,FC);			
			if (((costiResid/100) - Costi_max) <= 0)  FC_NEW=FC;
			hashcampi.put("KNFCDI", String.valueOf(FC));
			hashcampi.put("KNFCNO", String.valueOf(FC_NEW));		
			// Math.max passes NaN through, so the NaN check below still catches a zero
			// valoreProduzione with zero costs.
			valoreCalcolato = Math.max(0,(costiResid/valoreProduzione));
		    if (Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
		        throw new ArithmeticException();
		    valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato,2);
		}
		
		
		protected void formulaCO03_740() throws Exception {
			// The ceiling is not rounded here, unlike in the CA and MR formulas. With costiResid
			// kept ×100, dividing by 100 compares amounts on the same scale. coerente is 1 only
			// when costs strictly exceed the ceiling.
			double costi_MAX = (valoreProduzione * ind_max) /100;
			if ((costiResid/100) > costi_MAX) 		coerente = 1;    
			else 									coerente = 0;
		}
		
		
		/**
		 *  @throws Exception Exception
		 */
		protected void formulaCO2013_2_740() throws Exception {
			// A production value of zero or below is treated as within the ceiling. This variant
			// expects the unscaled costiResid of the 2013 CA formulas and the rounded ceiling.
			if (valoreProduzione <= 0 ) coerente = 0;
			else {
			double costi_Max = CalcoliUtili.roundSas8(valoreProduzione*ind_max/100,0);
			if (costiResid > costi_Max) 	coerente = 1;
			else							coerente = 0;		
			}
		}
		
		
		protected void formulaCO05_740() throws Exception {
			// Same test as formulaCO03. It expects costiResid scaled by 100, as set by
			// formulaCA05, 06 or 07.
			double costi_MAX = (valoreProduzione * ind_max) /100;
			if ((costiResid/100) > costi_MAX) 		coerente = 1;
			else 									coerente = 0;
		}
		
		
		protected void formulaCO06_740() throws Exception {
			// Same test as formulaCO03 and formulaCO05, again on the ×100 scale.
			double costi_MAX = (valoreProduzione * ind_max) /100;
			if ((costiResid/100) > costi_MAX) 		coerente = 1;
			else 									coerente = 0;
		}
		
		protected void formulaMR07_740() throws Exception {
			// Depends on a CA formula having already stored KNFCDI and KNFCNO and set
			// valoreProduzione and costiResid in this instance.
			double FC = CalcoliUtili.getDoubleValue("KNFCDI", hashcampi);	
			double FC_NEW = Math.max(CalcoliUtili.getDoubleValue("KNFCNO", hashcampi), 0);
			double Costi_max = CalcoliUtili.roundSas8(valoreProduzione*ind_max/100,0);
			double MAGG_RIC_FC_NEW = 0;
			// The revenue recomputed with FC_NEW counts toward the result only when FC_NEW is
			// above FC. When FC_NEW equals FC, the FC gain is 0.
			double RIC_TEO_NEW1 = ricalcolaConIncrementoRegressione("KNFCNO", FC_NEW);
			if (FC_NEW > FC) {
				MAGG_RIC_FC_NEW  = RIC_TEO_NEW1 - RIC_TEO;
			}
			else MAGG_RIC_FC_NEW = 0;
			ricavoNormalizzato = RIC_TEO_NEW1;
			// Example: an excess of 2000 (costiResid/100 minus Costi_max), FC_NEW 0.75 and
			// COEFF_COSTI 2 give 3000, to which any FC gain is added before rounding to 0
			// decimals.
			maggiorRicavo = CalcoliUtili.roundSas8(((costiResid/100) - Costi_max) * FC_NEW * COEFF_COSTI + MAGG_RIC_FC_NEW,0);
			// valoreNormale reports the cost ceiling in amounts, not the percentage threshold.
			valoreNormale = Costi_max;	
			coeffMR = COEFF_COSTI;
		}
		
		
		/**
		 *  @throws Exception Exception
		 */
		protected void formulaMR2013_1_740() throws Exception {
			// Unlike formulaMR07, FC_NEW is read without clamping at zero.
			double FC = CalcoliUtili.getDoubleValue("KNFCDI", hashcampi);
			double FC_NEW = CalcoliUtili.getDoubleValue("KNFCNO", hashcampi);
			double Costi_max = CalcoliUtili.roundSas8(valoreProduzione*ind_max/100,0);
			double MAGG_RIC_FC_NEW = 0;
			double RIC_TEO_NEW1 = ricalcolaConIncrementoRegressione("KNFCNO", FC_NEW);
			if(FC_NEW > FC){
				MAGG_RIC_FC_NEW = RIC_TEO_NEW1 - RIC_TEO;
			}else MAGG_RIC_FC_NEW = 0;
				
			ricavoNormalizzato = RIC_TEO_NEW1;
			// costiResid is used without dividing by 100, so this formula matches the unscaled
			// 2013 CA variants.
			maggiorRicavo = CalcoliUtili.roundSas8(((costiResid - Costi_max) * FC_NEW * COEFF_COSTI + MAGG_RIC_FC_NEW),0);
			
			valoreNormale = Costi_max;	
			coeffMR = COEFF_COSTI;
		}
		
		/**
		 * Same result as formulaMR2013_1, but coeffMR is left unchanged.
		 */
		protected void formulaMR2013_2_740() throws Exception {
			double FC = CalcoliUtili.getDoubleValue("KNFCDI", hashcampi);
			double FC_NEW = CalcoliUtili.getDoubleValue("KNFCNO", hashcampi);
			double costi_Max = CalcoliUtili.roundSas8(valoreProduzione*ind_max/100,0);
			double MAGG_RIC_FC_NEW = 0;
			double RIC_TEO_NEW1 = ricalcolaConIncrementoRegressione("KNFCNO", FC_NEW);
			if(FC_NEW > FC){
					MAGG_RIC_FC_NEW = RIC_TEO_NEW1 - RIC_TEO;
			} else MAGG_RIC_FC_NEW = 0;
			
			ricavoNormalizzato = RIC_TEO_NEW1;
			// An excess of 2000 with FC_NEW 0.75 and COEFF_COSTI 2 gives 3000 plus any FC gain.
			maggiorRicavo = CalcoliUtili.roundSas8(((costiResid - costi_Max) * FC_NEW * COEFF_COSTI + MAGG_RIC_FC_NEW),0);
			valoreNormale = costi_Max;		
		}
		
		protected void formulaMR08_740() throws Exception {
				double FC = CalcoliUtili.getDoubleValue("KNFCDI", hashcampi);	
				double FC_NEW = Math.max(CalcoliUtili.getDoubleValue("KNFCNO", hashcampi),0);
				double Costi_max = CalcoliUtili.roundSas8(valoreProduzione*ind_max/100,0);
				double MAGG_RIC_FC_NEW = 0;
				double RIC_TEO_NEW1 = ricalcolaConIncrementoRegressione("KNFCNO", FC_NEW);
				if (FC_NEW > FC){ 
					MAGG_RIC_FC_NEW  = RIC_TEO_NEW1 - RIC_TEO;
				}	else MAGG_RIC_FC_NEW = 0;
				// Peso ricavato dalla percentuale del campo D00801
				double PESO_TA= (100-CalcoliUtili.getDoubleValue("D00801", hashcampi)) / 100;
				ricavoNormalizzato = RIC_TEO_NEW1;
				// With an excess of 2000, FC_NEW 0.75, COEFF_COSTI 2 and PESO_TA 0.7, the first
				// term is 2100 before the FC gain is added.
				maggiorRicavo         = CalcoliUtili.roundSas8(((costiResid/100 - Costi_max) * FC_NEW * COEFF_COSTI * PESO_TA) + MAGG_RIC_FC_NEW,0);
				valoreNormale = Costi_max;	
				coeffMR = COEFF_COSTI;
		}
		
		
		/**
		 * Same as formulaMR07 on the ×100 scale. FC_NEW is clamped at zero and there is no PESO_TA
		 * weight.
		 */
		protected void formulaMR09_740() throws Exception {
			double FC = CalcoliUtili.getDoubleValue("KNFCDI", hashcampi);	
			double FC_NEW = Math.max(CalcoliUtili.getDoubleValue("KNFCNO", hashcampi),0);
			double Costi_max = CalcoliUtili.roundSas8(valoreProduzione*ind_max/100,0);
			double MAGG_RIC_FC_NEW = 0;
			double RIC_TEO_NEW1 = ricalcolaConIncrementoRegressione("KNFCNO", FC_NEW);
			
			if (FC_NEW > FC){ 
				MAGG_RIC_FC_NEW  = RIC_TEO_NEW1 - RIC_TEO;
			}
			else MAGG_RIC_FC_NEW = 0;
			
			ricavoNormalizzato = RIC_TEO_NEW1;
			// Costs within the ceiling give a negative excess term here, because this formula has
			// no guard on the sign.
			maggiorRicavo = CalcoliUtili.roundSas8(((costiResid/100 - Costi_max) * FC_NEW * COEFF_COSTI + MAGG_RIC_FC_NEW),0);
			valoreNormale = Costi_max;	
			coeffMR = COEFF_COSTI;
		}
		
		
		/**
		 * @return the ricavoNormalizzato
		 */
		public double getRicavoNormalizzato() {
			// Holds the revenue recomputed with FC_NEW by the last MR formula run, and 0 before
			// any has run.
			return ricavoNormalizzato;
		}

		/**
		 * @param ricavoNormalizzato the ricavoNormalizzato to set
		 */
		public void setRicavoNormalizzato(double ricavoNormalizzato) {
			this.ricavoNormalizzato = ricavoNormalizzato;
		}

		@Override
		String getDescrizioneDefault() {
			// Used when no description is supplied for the index.
			return DESCRIZIONE_DEFAULT;
		}
}
