/*
 * Builds the normality indicators for one study code and returns their summed extra revenue
 * (maggior ricavo). calcolaNormalita reads the indicator names from MappaturaNormalita, filters
 * them, then for each name gathers formulas, thresholds, coefficient and flags and builds the
 * indicator class of that name by reflection. A shared MaggiorRicavo bean collects each
 * indicator's extra revenue, so each later indicator receives the sum of those built before it.
 * Results are written into the Calcolo position table under the indicator code plus a letter
 * suffix. The getters read the array that calcolaNormalita fills, so they need that call first.
 */
package zallavo.IDTE.studi2014.motore.controller;

import zallavo.IDTE.studi2014.filtri.ManagerFiltri;
import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2014.libreria.gerico.filtri.TipologieFiltri;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IndiceNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.LettoreCoeffNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.MaggiorRicavo;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.MappaturaNormalita;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.SogliaMinimaMassima;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.VentilatoreNormalita;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class NormalitaCtrl implements GericoConstants {
	
	private Calcolo calcolo;
	
	/**
	 * Filled by calcolaNormalita with one slot per filtered indicator, in list order; null until
	 * that method runs.
	 */
	private IndiceNE [] indiciNormalita;
		
	public NormalitaCtrl(Calcolo calcolo){
		this.calcolo=calcolo;
	}	
	
	/**
	 * Returns the extra revenue summed over all indicators; isRicalcolo enables the zeroing of
	 * indicators flagged with "M" = "1" in the position table.
	 */
	protected double calcolaNormalita(String codiceStudio, int tipoReddito, boolean isRicalcolo) throws Exception {
		
		boolean isPersonaFisica = false;
		String nomeIndicatore = null;
		String descrizioneIndicatore = null;
		String formulaCalcolo = null;
		String formulaCoerenza = null;
		String formulaMR=null;
		String coeffMRFile=null;
		double coeffMR;
		boolean mrSeCalcolabile;
		boolean normaleSeIndeterminato;
		boolean normaleSeNonCalcolabile;
		Class classeIndicatore = null;
		Constructor costruttore = null;
		IndiceNE indiceNE = null;
		
		// An alphanumeric fiscal code counts as a natural person, while an all-digit one does not
		// (see isCodFisc).
		isPersonaFisica = isCodFisc(calcolo.getStringValue("CodiceFiscale"));
		
		boolean isImpresa=false;
		//se la pratica e' Impresa o Professionista
		if(!CodiciStudio.CodiciStudioService.isLavoroAutonomo(codiceStudio)){
			if(tipoReddito == 1)
				isImpresa = true;
			else
				isImpresa = false;
		}
		else
			isImpresa = false;
		
		Ventilatore ventilatore = new VentilatoreNormalita(calcolo, codiceStudio, isImpresa);
	
		MappaturaNormalita mappatura = new MappaturaNormalita(codiceStudio);
		
		Vector<String> listaIndicatoriNorm = mappatura.getTabellaIndicatoriPerStudio(isImpresa);
		
		//elimino eventuali indicatori di normalita'
		ManagerFiltri managerFiltri = new ManagerFiltri();
		// The array and the bean below are sized after this call, so they follow the filtered
		// vector.
		managerFiltri.filtra(TipologieFiltri.FILTRO_CALCOLO_ELENCO_INE_ELIMINA_VBS_NE, new Object[] {listaIndicatoriNorm});
		
		indiciNormalita = new IndiceNE[listaIndicatoriNorm.size()];
		
		MaggiorRicavo beanMaggiorRicavo = new MaggiorRicavo(listaIndicatoriNorm.size());
		double sommaParzialeMaggiorRicavi=0;
		for (int i = 0; i < listaIndicatoriNorm.size(); i++) {		
			// Read before slot i is set, so indicator i only sees the extra revenue of indicators
			// 0..i-1; for i = 0 no slot has been set yet.
			sommaParzialeMaggiorRicavi = beanMaggiorRicavo.calcolaSommaMaggiorRicavi(i);
			nomeIndicatore = listaIndicatoriNorm.elementAt(i);
			descrizioneIndicatore = mappatura.getDescrizione(nomeIndicatore, isImpresa);
			HashMap<String, String> mappaMetaData = mappatura.getMetaData(nomeIndicatore, isImpresa);
			// The second argument selects the formula kind: 1 for calculation, 2 for coherence, 3
			// for extra revenue.
			formulaCalcolo = mappatura.getFormula(nomeIndicatore, 1, isPersonaFisica, isImpresa);
			formulaCoerenza = mappatura.getFormula(nomeIndicatore, 2, isPersonaFisica, isImpresa);
			formulaMR = mappatura.getFormula(nomeIndicatore, 3, isPersonaFisica, isImpresa);
			// Stays 1 when the mapping names no coefficient file for this indicator.
			coeffMR=1;
			coeffMRFile=mappatura.getCoefficienteMR(nomeIndicatore,isPersonaFisica, isImpresa);
			if(coeffMRFile!=null){
				LettoreCoeffNE lettoreCoeff=new LettoreCoeffNE();
				coeffMR=lettoreCoeff.calcolaCoeffMR(calcolo, codiceStudio, coeffMRFile, isImpresa);
			}
			double pondMesi=calcolo.getPonderazioneMesi(); 
			int progressivoIndicatore = i;
			mrSeCalcolabile = mappatura.getMRSeCalcolabile(nomeIndicatore, isImpresa);
			normaleSeIndeterminato = mappatura.getNormaleSeIndeterminato(nomeIndicatore, isImpresa);
			normaleSeNonCalcolabile = mappatura.getNormaleSeNonCalcolabile(nomeIndicatore, isImpresa);
			SogliaMinimaMassima smm;
			double indRiferimento;
			
			//calcola soglie...
			//controllo su indicatori che i ventili non li hanno
			String ventiliPrevisti=mappaMetaData.get("metadata.ine.ventili.previsti");
			// Indicators whose metadata declares no ventiles get the bounds Double.MIN_VALUE (the
			// smallest positive double) and Double.MAX_VALUE, and a reference value of 0.
			if((ventiliPrevisti!=null) && ventiliPrevisti.equals("false")){
				smm=new SogliaMinimaMassima(Double.MIN_VALUE, Double.MAX_VALUE);
				indRiferimento=0;
			} else {
				smm = ventilatore.individuaSoglie(nomeIndicatore);
				// Here the reference value comes from a fixed SogliaMinimaMassima built from 1,
				// 99999 and 2, not from the ventile partition.
				SogliaMinimaMassima sogliaIndRif = new SogliaMinimaMassima(1, 99999, 2);
				indRiferimento = sogliaIndRif.getMinimo();
				// A missing partition aborts the whole calculation with a message naming the
				// indicator.
				if (smm == null)
					throw new NullPointerException("IN individuaSoglie() " +
							"PER LA NORMALITA' NON E' STATO POSSIBILE INDIVIDUARE LA PARTIZIONE VENTILICA " +
								"PER L'INDICATORE " + nomeIndicatore);
			}//else

//			creo i vari parametri da passare ad ogni indicatore di normalita' in base alla mappatura
			StringBuffer sbClassName = new StringBuffer("zallavo.IDTE.studi2014.motore.calcolo.normalita");
			sbClassName.append(".");
			sbClassName.append(nomeIndicatore);
			// For example "DuScorteNE" loads
			// zallavo.IDTE.studi2014.motore.calcolo.normalita.DuScorteNE; a missing class or
			// constructor throws out of this method.
			classeIndicatore = Class.forName(sbClassName.toString());
			// The class must declare a public constructor with exactly these 19 parameter types in
			// this order.
			costruttore = classeIndicatore.getConstructor(String.class,
					String.class, Calcolo.class, Hashtable.class, double.class, 
					MaggiorRicavo.class, String.class, String.class, String.class,
					double.class, double.class, double.class, double.class,
					double.class, int.class, boolean.class, boolean.class, boolean.class, HashMap.class);
			// Arguments are passed in the same order as the parameter types above; the minimum and
			// maximum come from smm.
			indiceNE = (IndiceNE) costruttore.newInstance(new Object[] { nomeIndicatore, 
					descrizioneIndicatore, calcolo, calcolo.getPosizione(), sommaParzialeMaggiorRicavi,
					beanMaggiorRicavo, formulaCalcolo, formulaCoerenza, formulaMR, smm.getMinimo(), 
					smm.getMassimo(), indRiferimento, coeffMR, pondMesi, progressivoIndicatore, mrSeCalcolabile,
					normaleSeIndeterminato, normaleSeNonCalcolabile, mappaMetaData });
			
			// On a recalculation, a position entry made of the indicator code plus "M" and equal
			// to "1" zeroes the indicator; the blocks below also reset a related position field
			// for certain indicators.
			if (isRicalcolo) {
				if (calcolo.getPosizione().get(UtilityGerico.getCodiceIndicatoreNormalita(
						nomeIndicatore, isRicalcolo).concat("M")) != null) {
					if (calcolo.getPosizione().get(UtilityGerico.getCodiceIndicatoreNormalita(
							nomeIndicatore, isRicalcolo).concat("M")).equals("1")) {
						((IndiceNormalitaNE) indiceNE).azzeraIndice();
					}
				}
				
				// For DuScorteNE the same flag also sets KRMACV to "0.0".
				if (nomeIndicatore.equalsIgnoreCase("DuScorteNE") && 
						calcolo.getPosizione().get(UtilityGerico.getCodiceIndicatoreNormalita(
						nomeIndicatore, isRicalcolo).concat("M")) != null) {
					if (calcolo.getPosizione().get(UtilityGerico.getCodiceIndicatoreNormalita(
							nomeIndicatore, isRicalcolo).concat("M")).equals("1")) {
						calcolo.getPosizione().put("KRMACV", "0.0");
					}
				}
				
				// For IncCvProdNE the same flag also sets KRNUCV to "0.0".
				if (nomeIndicatore.equalsIgnoreCase("IncCvProdNE") && 
						calcolo.getPosizione().get(UtilityGerico.getCodiceIndicatoreNormalita(
						nomeIndicatore, isRicalcolo).concat("M")) != null) {
					if (calcolo.getPosizione().get(UtilityGerico.getCodiceIndicatoreNormalita(
							nomeIndicatore, isRicalcolo).concat("M")).equals("1")) {
						calcolo.getPosizione().put("KRNUCV", "0.0");
					}
				}

				// IncCosCarNE and ConsumiGiorNE both share KRCARB, which either one's flag resets.
				if (nomeIndicatore.equalsIgnoreCase("IncCosCarNE") || 
						nomeIndicatore.equalsIgnoreCase("ConsumiGiorNE")) {
					if (calcolo.getPosizione().get(
							UtilityGerico.getCodiceIndicatoreNormalita(nomeIndicatore, isRicalcolo).
								concat("M")) != null){
						if (calcolo.getPosizione().get(
								UtilityGerico.getCodiceIndicatoreNormalita(nomeIndicatore, isRicalcolo).
									concat("M")).equals("1")) {
							calcolo.getPosizione().put("KRCARB", "0.0");
						}
					}
				}
			}
			
			// Stored after any zeroing, so later indicators and the final total see the value left
			// after azzeraIndice.
			beanMaggiorRicavo.setMaggiorRicavo(indiceNE.getMaggiorRicavo(), i);
			//carico hashcampi per il qfp
			caricaHashcampi(indiceNE);
			// The indicator is kept both in this array and in calcolo.
			indiciNormalita[i] = indiceNE;
			calcolo.addIndiceNormalitaNE(indiciNormalita[i]);
		}//for
		// Sums all slots, giving the total returned to the caller.
		double maggiorRicavoTotale=beanMaggiorRicavo.calcolaSommaMaggiorRicavi(listaIndicatoriNorm.size());
		
		return maggiorRicavoTotale;
		
	}//calcolaNormalita
	
	
	
	/**
	 * Returns true when cf cannot be parsed as a long: "RSSMRA80A01H501U" gives true,
	 * "01234567890" gives false, and null also gives true because parsing throws.
	 */
	private boolean isCodFisc(String cf) {
		try {
			Long.parseLong(cf);
		} //try
		 catch (Exception e) {
			return true;
		} //catch
		return false;
	}
	
	
	public IndiceNE[] getIndiciNormalita() {
		return indiciNormalita;
	}
	
	/**
	 * Throws NullPointerException if calcolaNormalita has not yet filled the array.
	 */
	public String[] getNomiIndiciNormalita() {
		String[] nomiIndiciNormalita = new String[indiciNormalita.length];

		for (int i = 0; i < indiciNormalita.length; i++)
			nomiIndiciNormalita[i] = indiciNormalita[i].getCodiceIndice();

		return nomiIndiciNormalita;
	}
	
	/**
	 * Writes one indicator's results into the position table; the code is derived with isRicalcolo
	 * false, unlike the lookups done during recalculation. A, B, C, D and L are always written,
	 * while the optional fields are only overwritten when their key already exists, so the table
	 * decides which of them appear.
	 */
	public void caricaHashcampi(IndiceNE indiceNE) throws Exception {
		Hashtable<String, String> hashCampi = calcolo.getPosizione();
		String codiceIndice = indiceNE.getCodiceIndice();
		String codiceIndicatoreNormalita = UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false);

		hashCampi.put(codiceIndicatoreNormalita + "A", String.valueOf(indiceNE.getCalcolabile()));
		// B and C use opposite conventions: B is "0" when coherent, while C is "1" when negative.
		hashCampi.put(codiceIndicatoreNormalita + "B", indiceNE.isCoerente() ? "0" : "1");
		hashCampi.put(codiceIndicatoreNormalita + "C",
				indiceNE.isNegativo() ? "1" : "0");
		
		//valore calcolato
		hashCampi.put(codiceIndicatoreNormalita + "D", MetodiUtili
				.trasformaComeDaSpecifica(11, indiceNE.getValoreCalcolato(), 2));
		
		//soglia riferimento
		if(hashCampi.containsKey(codiceIndicatoreNormalita + "G")){
			hashCampi.put(codiceIndicatoreNormalita + "G",
					MetodiUtili.trasformaComeDaSpecifica(11, indiceNE.getSogliaRiferimento(), 2));
		}
		
		//valore normale
		if(hashCampi.containsKey(codiceIndicatoreNormalita + "H")){
			hashCampi.put(codiceIndicatoreNormalita + "H",
					MetodiUtili.trasformaComeDaSpecifica(11, indiceNE.getValoreNormale(), 2));
			// S is "0" for a normal value of zero or more and "1" for a negative one.
			hashCampi.put(codiceIndicatoreNormalita + "S", indiceNE.getValoreNormale() >= 0 ? "0" : "1");
		}
		
		//coeff
		if(hashCampi.containsKey(codiceIndicatoreNormalita + "I")){
			// Scaled by 10000 and written without formatting, e.g. 0.0125 becomes "125.0".
			hashCampi.put(codiceIndicatoreNormalita + "I",
					String.valueOf(indiceNE.getCoeff()*10000));
		}
		
		//num ore
		if(hashCampi.containsKey(codiceIndicatoreNormalita + "N")){
			hashCampi.put(codiceIndicatoreNormalita + "N",
					MetodiUtili.trasformaComeDaSpecifica(11, indiceNE.getNumOre(), 2));
		}
		
		//num giorni
		if(hashCampi.containsKey(codiceIndicatoreNormalita + "Q")){
			hashCampi.put(codiceIndicatoreNormalita + "Q",
					MetodiUtili.trasformaComeDaSpecifica(11, indiceNE.getNumGiorni(), 2));
		}
		
		//consumi
		if(hashCampi.containsKey(codiceIndicatoreNormalita + "R")){
			hashCampi.put(codiceIndicatoreNormalita + "R",
					String.valueOf(indiceNE.getConsumi()));
		}
		
		// The presence of U also decides whether T and V are written.
		if(hashCampi.containsKey(codiceIndicatoreNormalita + "U")){
			hashCampi.put(codiceIndicatoreNormalita + "U",
					MetodiUtili.trasformaComeDaSpecifica(11, indiceNE.getSogliaRF(), 2));
			hashCampi.put(codiceIndicatoreNormalita + "T",
					MetodiUtili.trasformaComeDaSpecifica(11, indiceNE.getValoreRF(), 2));
			hashCampi.put(codiceIndicatoreNormalita + "V", 
					indiceNE.isRFCalcolabile() ? "0" : "1");
		}
		 
		// The extra revenue is written as a plain double string, unlike the fields formatted with
		// trasformaComeDaSpecifica.
		hashCampi.put(codiceIndicatoreNormalita + "L",
				String.valueOf(indiceNE.getMaggiorRicavo()));
	}
	
}//NormalitaCtrl
