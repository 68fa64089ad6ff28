package zallavo.IDTE.studi2014.motore.calcolo.coerenza;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import java.util.Enumeration;
import java.util.Hashtable;

/*
 * Value-added consistency index: each formula computes the index from the calculation's
 * position data, flags negative and out-of-range results, and marks the index as not
 * computable on arithmetic failures.
 */
public class ValAdd extends Indice {

	/**
	 * Ricavi less cost of goods and service costs, divided by n times 1000, with the employee
	 * formula chosen by study code. These methods only ever set segno, coerente and calcolabile to
	 * 1 and never clear them.
	 */
	private void formula15_760() throws Exception {
		double Val1;
		double n;
		try {
			Val1 = CalcoliUtili.getRicavi(calcolo.getPosizione()) - CalcoliUtili.getCvProdCond(calcolo.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			n = 1;
			// Study codes match case-insensitively and the first matching branch wins. Any code
			// not listed falls back to FORMULA_50.
			if (calcolo.getCodiceStudio().equalsIgnoreCase("td30u")) n = numeroAddetti.calcola(numeroAddetti.FORMULA_62, calcolo.getPosizione(), calcolo.getPonderazioneMesi()); else if (calcolo.getCodiceStudio().equalsIgnoreCase("td11u") || calcolo.getCodiceStudio().equalsIgnoreCase("td05u") || calcolo.getCodiceStudio().equalsIgnoreCase("td15u") || calcolo.getCodiceStudio().equalsIgnoreCase("td23u")) n = numeroAddetti.calcola(numeroAddetti.FORMULA_53, calcolo.getPosizione(), calcolo.getPonderazioneMesi()); else if (calcolo.getCodiceStudio().equalsIgnoreCase("td31u")) n = numeroAddetti.calcola(numeroAddetti.FORMULA_7, calcolo.getPosizione(), calcolo.getPonderazioneMesi()); else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg73b") || calcolo.getCodiceStudio().equalsIgnoreCase("sg99u")) n = numeroAddetti.calcola(numeroAddetti.FORMULA_9, calcolo.getPosizione(), calcolo.getPonderazioneMesi()); else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg52u")) n = numeroAddetti.calcola(numeroAddetti.FORMULA_7, calcolo.getPosizione(), calcolo.getPonderazioneMesi()); else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg87u") || calcolo.getCodiceStudio().equalsIgnoreCase("tg53u")) n = numeroAddetti.calcola(numeroAddetti.FORMULA_66, calcolo.getPosizione(), calcolo.getPonderazioneMesi()); else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg73a")) n = numeroAddetti.calcola(numeroAddetti.FORMULA_31, calcolo.getPosizione(), calcolo.getPonderazioneMesi()); else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg77u") || calcolo.getCodiceStudio().equalsIgnoreCase("tg79u") || calcolo.getCodiceStudio().equalsIgnoreCase("tg81u") || calcolo.getCodiceStudio().equalsIgnoreCase("tg89u")) n = numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo.getPosizione(), calcolo.getPonderazioneMesi()); else n = numeroAddetti.calcola(numeroAddetti.FORMULA_50, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			// Val1 is divided by n thousands. For example, Val1 150000 with n 2 gives 150000 /
			// 2000 = 75.
			valoreCalcolato = Val1 / (n * 1000.0);
			// A zero divisor gives Infinity or NaN in double arithmetic instead of an exception,
			// so this check raises one. Without it a NaN would fail both range comparisons and
			// count as coherent.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			// Bounds are inclusive, so a value equal to min or max stays coherent. segno and
			// coerente are independent: a negative value inside the range sets only segno.
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
		} catch (ArithmeticException ae) {
			// Only ArithmeticException is caught. Any other exception from the lookups propagates
			// and leaves the flags as they stood.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Ricavi less cost of goods, plus aggi revenues, less aggi costs and service costs, per
	 * FORMULA_3 employee count in thousands. When values net of aggi exist, every input, n
	 * included, is read from the overridden position.
	 */
	private void formula16_740() throws Exception {
		double Val1;
		double Val2;
		double Val3;
		double Val4;
		double Val5;
		double n;
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			if (calcolo.getValoriCampiSenzaAggi() != null) {
				// position with the fields overridden by their values net of aggi
				Hashtable posSenzaAggi = new Hashtable(calcolo.getPosizione().size());
				Enumeration en = calcolo.getPosizione().keys();
				while (en.hasMoreElements()) {
					String key = (String) en.nextElement();
					if (calcolo.getValoriCampiSenzaAggi().containsKey(key)) posSenzaAggi.put(key, calcolo.getValoriCampiSenzaAggi().get(key)); else posSenzaAggi.put(key, calcolo.getPosizione().get(key));
				}
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_3, posSenzaAggi, calcolo.getPonderazioneMesi());
				Val1 = CalcoliUtili.getRicavi(posSenzaAggi);
				Val2 = CalcoliUtili.getCvCond(posSenzaAggi);
				Val3 = CalcoliUtili.getRicaviAggi(posSenzaAggi);
				// Aggi purchases plus opening less closing aggi inventories, passed through max
				// with 0.
				Val4 = max(CalcoliUtili.getAcquistiAggi(posSenzaAggi) + CalcoliUtili.getEsistenzeAggi(posSenzaAggi) - CalcoliUtili.getRimanenzeAggi(posSenzaAggi), 0);
				Val5 = CalcoliUtili.getSpeseAcquistiServizi(posSenzaAggi);
				Val5 += CalcoliUtili.getCostoProduzioneServizi(posSenzaAggi);
				Val5 += CalcoliUtili.getAltriCostiServizi(posSenzaAggi);
			} else {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
				Val1 = CalcoliUtili.getRicavi(calcolo.getPosizione());
				Val2 = CalcoliUtili.getCvCond(calcolo.getPosizione());
				Val3 = CalcoliUtili.getRicaviAggi(calcolo.getPosizione());
				Val4 = max(CalcoliUtili.getAcquistiAggi(calcolo.getPosizione()) + CalcoliUtili.getEsistenzeAggi(calcolo.getPosizione()) - CalcoliUtili.getRimanenzeAggi(calcolo.getPosizione()), 0);
				Val5 = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
				Val5 += CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione());
				Val5 += CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
			}
			valoreCalcolato = (Val1 - Val2 + Val3 - Val4 - Val5) / (n * 1000.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formula16_760() throws Exception {
		double Val1;
		double Val2;
		double Val3;
		double Val4;
		double Val5;
		double n;
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			if (calcolo.getValoriCampiSenzaAggi() != null) {
				// position with the fields overridden by their values net of aggi
				Hashtable posSenzaAggi = new Hashtable(calcolo.getPosizione().size());
				Enumeration en = calcolo.getPosizione().keys();
				while (en.hasMoreElements()) {
					String key = (String) en.nextElement();
					if (calcolo.getValoriCampiSenzaAggi().containsKey(key)) posSenzaAggi.put(key, calcolo.getValoriCampiSenzaAggi().get(key)); else posSenzaAggi.put(key, calcolo.getPosizione().get(key));
				}
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_8, posSenzaAggi, calcolo.getPonderazioneMesi());
				Val1 = CalcoliUtili.getRicavi(posSenzaAggi);
				Val2 = CalcoliUtili.getCvCond(posSenzaAggi);
				Val3 = CalcoliUtili.getRicaviAggi(posSenzaAggi);
				Val4 = max(CalcoliUtili.getAcquistiAggi(posSenzaAggi) + CalcoliUtili.getEsistenzeAggi(posSenzaAggi) - CalcoliUtili.getRimanenzeAggi(posSenzaAggi), 0);
				Val5 = CalcoliUtili.getSpeseAcquistiServizi(posSenzaAggi);
				Val5 += CalcoliUtili.getCostoProduzioneServizi(posSenzaAggi);
				Val5 += CalcoliUtili.getAltriCostiServizi(posSenzaAggi);
			} else {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
				Val1 = CalcoliUtili.getRicavi(calcolo.getPosizione());
				Val2 = CalcoliUtili.getCvCond(calcolo.getPosizione());
				Val3 = CalcoliUtili.getRicaviAggi(calcolo.getPosizione());
				Val4 = max(CalcoliUtili.getAcquistiAggi(calcolo.getPosizione()) + CalcoliUtili.getEsistenzeAggi(calcolo.getPosizione()) - CalcoliUtili.getRimanenzeAggi(calcolo.getPosizione()), 0);
				Val5 = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
				Val5 += CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione());
				Val5 += CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
			}
			valoreCalcolato = (Val1 - Val2 + Val3 - Val4 - Val5) / (n * 1000.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Article 85 revenues and other income net of 85F income, plus inventory changes, less floored
	 * purchase costs and service costs, per FORMULA_5 employee count in thousands.
	 */
	private void formula17_740() throws Exception {
		double Val1;
		double Val2;
		double Val3;
		double Val4;
		double Val5;
		double Val6;
		double Per;
		try {
			Val1 = CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione()) + CalcoliUtili.getAltriProventi(calcolo.getPosizione()) - CalcoliUtili.getAltriProventi85F(calcolo.getPosizione());
			Val2 = CalcoliUtili.getRimanenzeUltra(calcolo.getPosizione()) - CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione());
			// Val3 adds back the D06401 - D06301 change that Val4 takes out of the non-ultra
			// inventories, which keeps it outside the zero floor. For example, esistenze 50,
			// D06301 10, rimanenze 40, D06401 15, acquisti 100 and production cost 0 give Val4 115
			// and Val3 5.
			Val3 = calcolo.getDoubleValue("D06401") - calcolo.getDoubleValue("D06301");
			// Math.max floors the non-ultra inventory change plus purchases and production costs
			// at zero. A net decrease in these costs therefore never raises the numerator.
			Val4 = Math.max(CalcoliUtili.getEsistenzeNonUltra(calcolo.getPosizione()) - calcolo.getDoubleValue("D06301") - (CalcoliUtili.getRimanenzeNonUltra(calcolo.getPosizione()) - calcolo.getDoubleValue("D06401")) + CalcoliUtili.getAcquisti(calcolo.getPosizione()) + CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()), 0.0);
			Val5 = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
			Val6 = CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			Per = numeroAddetti.calcola(numeroAddetti.FORMULA_5, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			valoreCalcolato = (Val1 + Val2 + Val3 - Val4 - Val5 - Val6) / (Per * 1000.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same as formula17_740 except for the employee formula, FORMULA_10 instead of FORMULA_5. The
	 * other _740/_760 pairs differ the same way: 3/8 for formulas 16 and 18, 1/6 for formula 19.
	 */
	private void formula17_760() throws Exception {
		double Val1;
		double Val2;
		double Val3;
		double Val4;
		double Val5;
		double Val6;
		double Per;
		try {
			Val1 = CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione()) + CalcoliUtili.getAltriProventi(calcolo.getPosizione()) - CalcoliUtili.getAltriProventi85F(calcolo.getPosizione());
			Val2 = CalcoliUtili.getRimanenzeUltra(calcolo.getPosizione()) - CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione());
			Val3 = calcolo.getDoubleValue("D06401") - calcolo.getDoubleValue("D06301");
			Val4 = Math.max(CalcoliUtili.getEsistenzeNonUltra(calcolo.getPosizione()) - calcolo.getDoubleValue("D06301") - (CalcoliUtili.getRimanenzeNonUltra(calcolo.getPosizione()) - calcolo.getDoubleValue("D06401")) + CalcoliUtili.getAcquisti(calcolo.getPosizione()) + CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()), 0.0);
			Val5 = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
			Val6 = CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			Per = numeroAddetti.calcola(numeroAddetti.FORMULA_10, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			valoreCalcolato = (Val1 + Val2 + Val3 - Val4 - Val5 - Val6) / (Per * 1000.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Revenues less cost of goods, service costs and D40BISNV, per FORMULA_3 employee count in
	 * thousands.
	 */
	private void formula18_740() throws Exception {
		double Val1;
		double Val2;
		try {
			// Only the cost of goods sold is floored at zero; D40BISNV and the service costs are
			// subtracted as they are.
			Val1 = CalcoliUtili.getRicavi(calcolo.getPosizione()) - Math.max(CalcoliUtili.getCvProd(calcolo.getPosizione()), 0.0) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - calcolo.getDoubleValue("D40BISNV");
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			Val2 = 1;
			Val2 = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			valoreCalcolato = Val1 / (Val2 * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formula18_760() throws Exception {
		double Val1;
		double Val2;
		try {
			Val1 = CalcoliUtili.getRicavi(calcolo.getPosizione()) - Math.max(CalcoliUtili.getCvProd(calcolo.getPosizione()), 0.0) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - calcolo.getDoubleValue("D40BISNV");
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			Val2 = 1;
			Val2 = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			valoreCalcolato = Val1 / (Val2 * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Declared revenues plus ultra and finished-product inventory changes, less production costs
	 * and service costs, per FORMULA_1 employee count in thousands. The index is computed only
	 * when Ric1 is positive.
	 */
	private void formula19_740() throws Exception {
		double Ric1;
		double varRim;
		double varRimProdFin;
		double costi;
		double ricavi;
		double numeratore;
		double numAdd;
		try {
			Ric1 = CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione()) + (CalcoliUtili.getRimanenze(calcolo.getPosizione()) - CalcoliUtili.getEsistenze(calcolo.getPosizione()));
			// Ric1 is only a gate and never enters the numerator. When revenues plus the inventory
			// change are zero or negative the index is marked not computable, and segno stays
			// untouched because the throw comes before it.
			if (Ric1 <= 0) throw new ArithmeticException();
			varRim = CalcoliUtili.getRimanenzeUltra(calcolo.getPosizione()) - CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione());
			varRimProdFin = getDoubleValue("D08101") + getDoubleValue("MD02501") - getDoubleValue("D08001") - getDoubleValue("MD02401");
			costi = max(CalcoliUtili.getCvProd(calcolo.getPosizione()) + varRimProdFin, 0);
			ricavi = CalcoliUtili.getRicavoDichiarato(calcolo.getPosizione());
			// varRimProdFin appears both here and inside costi. When max returns the sum itself
			// the two cancel: CvProd 100 and varRimProdFin 20 give costi 120 and a net -100, the
			// same as CvProd alone.
			numeratore = ricavi + varRim + varRimProdFin - costi - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			// The month weighting passed to calcola is fixed at 1.0 here, while getInstance still
			// receives the calculation's weighting.
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo.getPosizione(), 1.0);
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formula19_760() throws Exception {
		double Ric1;
		double varRim;
		double varRimProdFin;
		double costi;
		double ricavi;
		double numeratore;
		double numAdd;
		try {
			Ric1 = CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione()) + (CalcoliUtili.getRimanenze(calcolo.getPosizione()) - CalcoliUtili.getEsistenze(calcolo.getPosizione()));
			if (Ric1 <= 0) throw new ArithmeticException();
			varRim = CalcoliUtili.getRimanenzeUltra(calcolo.getPosizione()) - CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione());
			varRimProdFin = getDoubleValue("D08101") + getDoubleValue("MD02501") - getDoubleValue("D08001") - getDoubleValue("MD02401");
			costi = max(CalcoliUtili.getCvProd(calcolo.getPosizione()) + varRimProdFin, 0);
			ricavi = CalcoliUtili.getRicavoDichiarato(calcolo.getPosizione());
			numeratore = ricavi + varRim + varRimProdFin - costi - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo.getPosizione(), 1.0);
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}
}
