/*
 * Chooses the percentile range (SogliaMinimaMassima) for one indicator in the coherence check of a
 * study. individuaSoglie gets a numeric code from the inherited trovaIndiceDiDistribuzioneMinimo
 * and dispatches to one impostaRangeNN method. Each method either picks a single range key through
 * impostaRange, or fills a table mapping range keys to weight strings and passes it to
 * impostaRangeConPonderazioneTerritoriale; a few choose between the two at run time. Weights come
 * from territorial cluster probabilities returned by calcolo, from per-unit field amounts grouped
 * by cluster, or from percentages read from the return. getPrecisione separately turns a precision
 * value into a power of ten.
 */
package zallavo.IDTE.studi2014.motore.calcolo.ventili;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.precisione.PrecisioneCoerenza;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA10;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA11;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA15;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA16;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA17;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;
import zallavo.IDTE.studi2014.resources.caricamento.territorialita.CaricatoreComuneProvinciaRegione;

import java.util.Hashtable;

/**
 * Keeps no state of its own: every method reads the calcolo and codiceStudio fields inherited from
 * Ventilatore. Most study tests use equalsIgnoreCase, so lowercase literals such as "ug61c" still
 * match upper-case codes. The weighted methods share one pattern: compute a share for each group
 * of clusters, store it with Double.toString under a range key, and hand the table over.
 */
public class VentilatoreCoerenza extends Ventilatore {
	/**
	 * Codes returned by trovaIndiceDiDistribuzioneMinimo and used as switch labels in
	 * individuaSoglie. Each equals the lowest range key its method can produce; for example,
	 * SOGLIA_58 leads to keys 58, 59 and 60, and SOGLIA_7 to 7 or 8.
	 */
	private static final int SOGLIA_7 = 7;
	private static final int SOGLIA_15 = 15;
	private static final int SOGLIA_35 = 35;
	private static final int SOGLIA_25 = 25;
	private static final int SOGLIA_44 = 44;
	private static final int SOGLIA_48 = 48;
	private static final int SOGLIA_55 = 55;
	private static final int SOGLIA_58 = 58;
	private static final int SOGLIA_61 = 61;
	private static final int SOGLIA_63 = 63;
	private static final int SOGLIA_66 = 66;
	private static final int SOGLIA_70 = 70;
	private static final int SOGLIA_73 = 73;
	private static final int SOGLIA_80 = 80;
	private static final int SOGLIA_82 = 82;
	private static final int SOGLIA_84 = 84;
	private static final int SOGLIA_86 = 86;
	private static final int SOGLIA_90 = 90;
	private static final int SOGLIA_93 = 93;
	private static final int SOGLIA_99 = 99;
	private static final int SOGLIA_103 = 103;
	private static final int SOGLIA_107 = 107;
	private static final int SOGLIA_109 = 109;
	private static final int SOGLIA_112 = 112;
	private static final int SOGLIA_115 = 115;
	private static final int SOGLIA_117 = 117;
	private static final int SOGLIA_123 = 123;
	private static final int SOGLIA_125 = 125;
	private static final int SOGLIA_134 = 134;
	private static final int SOGLIA_154 = 154;
	private static final int SOGLIA_999 = 999;

	/**
	 * Only forwards to the Ventilatore constructor; the calcolo and codiceStudio fields read by
	 * every method below come from that superclass.
	 */
	public VentilatoreCoerenza(Calcolo calcolo, String codiceStudio, boolean isImpresa) throws CaricatoreRisorsaException,
			Exception {
		super(calcolo, codiceStudio, isImpresa);
	}

	/**
	 * Builds two weights: key 25 for probability slots 0 and 3 (clusters 1 or 4 in the per-unit
	 * loop) and key 26 for the rest. VM09B divides comtr.txt probabilities by the QuadriMultipli
	 * value. WM27B, WM01U and WM27A share a summed field across units, and fall back to
	 * probabilities when there is a single unit or a zero total.
	 */
	private SogliaMinimaMassima impostaRange25(String nomeIndicatore) throws Exception {
		Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
		double sommaB31_1o4, sommaB31_no1no4, ct1o4, ctno1no4;
		sommaB31_1o4 = sommaB31_no1no4 = ct1o4 = ctno1no4 = 0.;
		int territorialita = 0;
		// QuadriMultipli is read from the position as a String and parsed. A missing or
		// non-numeric value makes the cast or parseInt throw before any weight is computed. Some
		// branches below overwrite the value with a recount.
		double nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));
		double sommaB31 = 0., valoreB03101xx = 0.;
		String fileTerr = "", campoComune = "";
		String[] campiRichiesti = new String[] { "B00101" };
		String campoSommaB31 = "";

		// VM09B skips the per-unit loop and uses the comtr.txt probabilities keyed and required on
		// B00101 directly.
		if (codiceStudio.equalsIgnoreCase("VM09B")) {
			campiRichiesti = new String[] { "B00101" };
			double[] probTerritoriale = calcolo.getClustersTerritoriali("comtr.txt", "B00101", campiRichiesti, false, false);

			// Se numQuadri = 0, assumo un quadro da associare
			if (nUnitaCompilate == 0.)
				nUnitaCompilate = 1.0;

			// Example: probabilities {1,0,0,1,0,1,0} with QuadriMultipli 3 give ct1o4 = 2/3 and
			// ctno1no4 = 1/3. Slots 1, 2, 4, 5 and 6 are all read, so the array needs at least
			// seven entries.
			ct1o4 = (probTerritoriale[0] + probTerritoriale[3]) / nUnitaCompilate;
			ctno1no4 = (probTerritoriale[1] + probTerritoriale[2] + probTerritoriale[4] + probTerritoriale[5] + probTerritoriale[6])
					/ nUnitaCompilate;
		} else {
			// These three tests are separate ifs rather than else-if. The codes differ, so at most
			// one of them sets the file, the comune field, the summed field and the recount. For
			// any other code, fileTerr and campoComune stay empty and nUnitaCompilate keeps the
			// QuadriMultipli value.
			if (codiceStudio.equalsIgnoreCase("WM27B")) {
				campoComune = "B00101";
				campiRichiesti = new String[] { "B00301" };
				fileTerr = SystemPath.FILE_COMTR;
				campoSommaB31 = "B00301";
				nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00301" });
			}

			if (codiceStudio.equalsIgnoreCase("WM01U")) {
				campoComune = "B00101";
				campiRichiesti = new String[] { "B00401" };
				fileTerr = SystemPath.FILE_COMTR;
				// WM01U is the only case here that counts and clusters units on B00401 but reads
				// the amount to share from B01301.
				campoSommaB31 = "B01301";
				nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00401" });
			}

			if (codiceStudio.equalsIgnoreCase("WM27A")) {
				campoComune = "B00101";
				campiRichiesti = new String[] { "B00301" };
				fileTerr = SystemPath.FILE_COMTR;
				campoSommaB31 = "B00301";
				nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00301" });
			}

			// The bound is a double, so i runs from 0 to n-1 for an integral count. Each unit is
			// clustered from its own comune field, and its value goes to the total and to exactly
			// one of the two group sums. As a result, sommaB31_1o4 + sommaB31_no1no4 always equals
			// sommaB31.
			for (int i = 0; i < nUnitaCompilate; i++) {
				territorialita = calcolo.getClusterSingolaUnitaLocalePerVentili(fileTerr, campoComune, campiRichiesti, i, false,
						false);
				valoreB03101xx = calcolo.getDoubleValueQM_ventili(campoSommaB31, i);

				sommaB31 += valoreB03101xx;

				if (territorialita == 1 || territorialita == 4) {
					sommaB31_1o4 += valoreB03101xx;
				} else {
					sommaB31_no1no4 += valoreB03101xx;
				}
			}

			// Con una sola unità o somma nulla si usano le probabilità
			// territoriali
			if (nUnitaCompilate == 1 || sommaB31 == 0) {
				// Slots 0 and 3 go to the first weight and slots 1, 2, 4, 5 and 6 to the second,
				// the same split the loop makes between clusters 1 or 4 and the rest. Example:
				// TERPOND {0,0,0,1,0,0,0} with one unit gives 1.0 and 0.0.
				double[] TERPOND = calcolo.getClustersTerritoriali(fileTerr, campoComune, campiRichiesti, false, false);
				if (nUnitaCompilate == 0.)
					nUnitaCompilate = 1.0;
				ct1o4 = (TERPOND[0] + TERPOND[3]) / nUnitaCompilate;
				ctno1no4 = (TERPOND[1] + TERPOND[2] + TERPOND[4] + TERPOND[5] + TERPOND[6]) / nUnitaCompilate;
			}

			else {
				// Example: two units with 100 in cluster 1 and 300 in cluster 6 give sommaB31 400,
				// ct1o4 0.25 and ctno1no4 0.75. The two shares sum to 1.
				ct1o4 = sommaB31_1o4 / sommaB31;
				ctno1no4 = sommaB31_no1no4 / sommaB31;
			}
		}
		// Both weights are stored as strings under range keys 25 and 26. The method returns
		// whatever impostaRangeConPonderazioneTerritoriale builds from them for this indicator.
		htSoglieCoeff.put("25", Double.toString(ct1o4));
		htSoglieCoeff.put("26", Double.toString(ctno1no4));
		return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
	}

	/**
	 * Builds weights for keys 55 (slots 0 and 3), 56 (slots 1 and 4) and 57 (slot 2) from
	 * gentr.txt probabilities read with the fourth argument true. The denominator is the sum of
	 * all returned probabilities, not QuadriMultipli, so the weights are shares of that total.
	 * When the total is zero, no weighting happens and the anagraphic municipal cluster picks one
	 * range.
	 */
	private SogliaMinimaMassima impostaRange55(String nomeIndicatore) throws Exception {
		double[] probTerritoriale = calcolo.getClustersTerritoriali("gentr.txt", "B00101", new String[] { "B00101" }, true, false);
		double nUnitaCompilate = 0;

		for (int i = 0; i < probTerritoriale.length; i++)
			nUnitaCompilate += probTerritoriale[i];

		double ct1o4 = 0, ct3 = 0, ct2o5 = 0;

		if (nUnitaCompilate == 0) {

			// getClusterAnagrafico returns a double compared with exact values: 1 or 4 selects
			// range 55, 2 or 5 selects 56, and any other value, including one outside 1..5,
			// selects 57.
			double probabilita = calcolo.getClusterAnagrafico("gentr.txt", "comunale");

			if (probabilita == 1 || probabilita == 4)
				return impostaRange(nomeIndicatore, "55");
			else if (probabilita == 2 || probabilita == 5)
				return impostaRange(nomeIndicatore, "56");
			else
				return impostaRange(nomeIndicatore, "57");

		} else {

			// Example: probabilities {1,1,0,1,1} sum to 4 and give ct1o4 0.5, ct2o5 0.5 and ct3 0.
			ct1o4 = (probTerritoriale[0] + probTerritoriale[3]) / nUnitaCompilate;
			ct3 = probTerritoriale[2] / nUnitaCompilate;
			ct2o5 = (probTerritoriale[1] + probTerritoriale[4]) / nUnitaCompilate;

		}

		// Key 56 holds the slots 1 and 4 weight and key 57 the slot 2 weight. This matches the
		// single-range choice above, where 2 or 5 selects 56.
		Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
		htSoglieCoeff.put("55", Double.toString(ct1o4));
		htSoglieCoeff.put("56", Double.toString(ct2o5));
		htSoglieCoeff.put("57", Double.toString(ct3));
		return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
	}

	/**
	 * Splits the weight among three groups: key 58 (clusters 1 or 4, slots 0 and 3), key 59 (2 or
	 * 7, slots 1 and 6) and key 60 (3, 5 or 6, slots 2, 4 and 5). UM02U shares B01001 across
	 * units, with a probability fallback. VM27A, UM27B and UM28U share B00401 across units. Every
	 * other code divides comtr.txt probabilities by the QuadriMultipli value.
	 */
	private SogliaMinimaMassima impostaRange58(String nomeIndicatore) throws Exception {
		Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
		double sommaB10_1o4, sommaB10_2o7, sommaB10_3o5o6, sommaB15_1o4, sommaB15_2o7, sommaB15_3o5o6;
		double sommaB04_1o4, sommaB04_2o7, sommaB04_3o5o6;
		sommaB10_1o4 = sommaB10_2o7 = sommaB10_3o5o6 = sommaB15_1o4 = sommaB15_2o7 = sommaB15_3o5o6 = 0.;
		sommaB04_1o4 = sommaB04_2o7 = sommaB04_3o5o6 = 0.;
		double ct1o4, ct2o7, ct3o5o6;
		ct1o4 = ct2o7 = ct3o5o6 = 0.;
		int territorialita = 0;
		double nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));
		double sommaB10 = 0., sommaB15 = 0., sommaB04 = 0.;
		double valoreB01001xx = 0., valoreB01501xx = 0., valoreB00401xx = 0.;

		// For UM02U each unit is clustered on comtr.txt with B00401 as the required field, while
		// the amount shared out is B01001.
		if (codiceStudio.equalsIgnoreCase("UM02U")) {
			for (int i = 0; i < nUnitaCompilate; i++) {
				territorialita = calcolo.getClusterSingolaUnitaLocalePerVentili("comtr.txt", "B00101", new String[] { "B00401" }, i,
						false, false);
				valoreB01001xx = calcolo.getDoubleValueQM_ventili("B01001", i);

				sommaB10 += valoreB01001xx;

				// A cluster outside 1..7, such as 0, adds to sommaB10 but to no group, so the
				// three shares then sum to less than 1. Example: 50 in cluster 2 and 50 in cluster
				// 0 give ct2o7 0.5 and 0 for the other two.
				if (territorialita == 1 || territorialita == 4) {
					sommaB10_1o4 += valoreB01001xx;
				} else if (territorialita == 2 || territorialita == 7) {
					sommaB10_2o7 += valoreB01001xx;
				} else if (territorialita == 3 || territorialita == 5 || territorialita == 6) {
					sommaB10_3o5o6 += valoreB01001xx;
				}
			}

			// Con una sola unità o somma nulla si usano le probabilità
			// territoriali
			if (nUnitaCompilate == 1 || sommaB10 == 0) {
				// The one-unit or zero-sum fallback divides by the unit count, raised to 1 when it
				// is 0.
				double[] TERPOND = calcolo.getClustersTerritoriali("comtr.txt", "B00101", new String[] { "B00101" }, false, false);
				if (nUnitaCompilate == 0.)
					nUnitaCompilate = 1.0;

				// Example: one unit with TERPOND {0,1,0,0,0,0,0} gives ct2o7 1.0 and 0 for the
				// other two groups.
				ct1o4 = (TERPOND[0] + TERPOND[3]) / nUnitaCompilate;
				ct2o7 = (TERPOND[1] + TERPOND[6]) / nUnitaCompilate;
				ct3o5o6 = (TERPOND[2] + TERPOND[4] + TERPOND[5]) / nUnitaCompilate;
			} else {
				// conteggio in base alla territorialità dei multiquadro
				ct1o4 = sommaB10_1o4 / sommaB10;
				ct2o7 = sommaB10_2o7 / sommaB10;
				ct3o5o6 = sommaB10_3o5o6 / sommaB10;
			}
		} else if (codiceStudio.equalsIgnoreCase("VM27A") || codiceStudio.equalsIgnoreCase("UM27B") || codiceStudio.equalsIgnoreCase("UM28U")) {

			// These three codes use B00401 both to cluster each unit and as the amount shared out.
			// They always take per-unit shares, whatever the unit count or total.
			for (int i = 0; i < nUnitaCompilate; i++) {
				territorialita = calcolo.getClusterSingolaUnitaLocalePerVentili("comtr.txt", "B00101", new String[] { "B00401" }, i,
						false, false);
				valoreB00401xx = calcolo.getDoubleValueQM_ventili("B00401", i);

				sommaB04 += valoreB00401xx;

				if (territorialita == 1 || territorialita == 4) {
					sommaB04_1o4 += valoreB00401xx;
				} else if (territorialita == 2 || territorialita == 7) {
					sommaB04_2o7 += valoreB00401xx;
				} else if (territorialita == 3 || territorialita == 5 || territorialita == 6) {
					sommaB04_3o5o6 += valoreB00401xx;
				}
			}

			// Example: B00401 of 30 in cluster 4 and 70 in cluster 5 gives ct1o4 0.3, ct2o7 0 and
			// ct3o5o6 0.7.
			ct1o4 = sommaB04_1o4 / sommaB04;
			ct2o7 = sommaB04_2o7 / sommaB04;
			ct3o5o6 = sommaB04_3o5o6 / sommaB04;

		} else {

			// Every remaining code reads comtr.txt probabilities keyed on B00101; only the
			// required field changes. It is B00401 for UM07U and UM06A, B00501 for UM20U, and
			// B00101 for all others, VM09A included.
			String[] campiRichiesti = new String[] { "B00101" };

			if (codiceStudio.equalsIgnoreCase("UM07U") || codiceStudio.equalsIgnoreCase("UM06A")) {
				campiRichiesti = new String[] { "B00401" };
			} else if (codiceStudio.equalsIgnoreCase("UM20U")) {
				campiRichiesti = new String[] { "B00501" };
			} else if (codiceStudio.equalsIgnoreCase("VM09A")) {
				campiRichiesti = new String[] { "B00101" };

			}
			double[] probTerritoriale = calcolo.getClustersTerritoriali("comtr.txt", "B00101", campiRichiesti, false, false);

			// Se numQuadri = 0, assumo un quadro da associare
			if (nUnitaCompilate == 0.)
				nUnitaCompilate = 1.0;

			// Example: QuadriMultipli 2 and probabilities {1,0,1,0,0,0,0} give ct1o4 0.5, ct2o7 0
			// and ct3o5o6 0.5.
			ct1o4 = (probTerritoriale[0] + probTerritoriale[3]) / nUnitaCompilate;
			ct2o7 = (probTerritoriale[1] + probTerritoriale[6]) / nUnitaCompilate;
			ct3o5o6 = (probTerritoriale[2] + probTerritoriale[4] + probTerritoriale[5]) / nUnitaCompilate;
		}
		htSoglieCoeff.put("58", Double.toString(ct1o4));
		htSoglieCoeff.put("59", Double.toString(ct2o7));
		htSoglieCoeff.put("60", Double.toString(ct3o5o6));
		return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
	}

	/**
	 * Builds key 61 for slots 1 and 4 (clusters 2 or 5 in the per-unit branches) and key 62 for
	 * the other clusters. A long else-if chain on the study code selects how both weights are
	 * obtained: probability sums over a unit count, the complement of the first weight, per-unit
	 * shares of a field, sums over units per cluster, or a 0/1 choice from one cluster. If no
	 * branch matches, both weights stay 0.
	 */
	private SogliaMinimaMassima impostaRange61(String nomeIndicatore) throws Exception {
		Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
		double nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));
		// This default array comes from FILE_GENTR, keyed and required on B00101, with the fourth
		// argument false. The first three groups of codes and VG38U use it as loaded; most other
		// branches replace it.
		double[] TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00101" }, false, false);
		double ct2o5 = 0, ct1o3o4 = 0, ctno2no5 = 0;

		// The QuadriMultipli value is raised to 1 here, before any branch. Branches that recount
		// with getUnitaLocaliCompilate do so after this guard, and only some of them repeat it.
		if (nUnitaCompilate == 0.)
			nUnitaCompilate = 1.0;

		// First group: each weight is its probability sum divided by the unit count. The pair adds
		// up to 1 only when slots 0 to 4 sum to that count.
		if (codiceStudio.equalsIgnoreCase("UD24U") || codiceStudio.equalsIgnoreCase("UD26U") || codiceStudio.equalsIgnoreCase("UD27U")
				|| codiceStudio.equalsIgnoreCase("UD28U") || codiceStudio.equalsIgnoreCase("UD33U")
				|| codiceStudio.equalsIgnoreCase("UD47U") || codiceStudio.equalsIgnoreCase("VD05U")
				|| codiceStudio.equalsIgnoreCase("VD15U") || codiceStudio.equalsIgnoreCase("VG77U")
				|| codiceStudio.equalsIgnoreCase("VG81U") || codiceStudio.equalsIgnoreCase("UD15U")
				|| codiceStudio.equalsIgnoreCase("UD17U") || codiceStudio.equalsIgnoreCase("UD22U")
				|| codiceStudio.equalsIgnoreCase("UD23U") || codiceStudio.equalsIgnoreCase("UD25U")
				|| codiceStudio.equalsIgnoreCase("UD29U") || codiceStudio.equalsIgnoreCase("UD30U")
				|| codiceStudio.equalsIgnoreCase("UD31U") || codiceStudio.equalsIgnoreCase("UG52U")
				|| codiceStudio.equalsIgnoreCase("UG81U") || codiceStudio.equalsIgnoreCase("VG44U")
				|| codiceStudio.equalsIgnoreCase("VD28U") || codiceStudio.equalsIgnoreCase("VD33U")
				|| codiceStudio.equalsIgnoreCase("VD35U") || codiceStudio.equalsIgnoreCase("VD38U")
				|| codiceStudio.equalsIgnoreCase("VD47U") || codiceStudio.equalsIgnoreCase("VD04A")
				|| codiceStudio.equalsIgnoreCase("VD04B") || codiceStudio.equalsIgnoreCase("VD03U")) {

			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;

		} else if (codiceStudio.equalsIgnoreCase("UG44U") || codiceStudio.equalsIgnoreCase("UG67U")
				|| codiceStudio.equalsIgnoreCase("UG74U") || codiceStudio.equalsIgnoreCase("VD09B")
				|| codiceStudio.equalsIgnoreCase("VD19U") || codiceStudio.equalsIgnoreCase("VD21U")
				|| codiceStudio.equalsIgnoreCase("VD24U") || codiceStudio.equalsIgnoreCase("VD26U")
				|| codiceStudio.equalsIgnoreCase("VD27U") || codiceStudio.equalsIgnoreCase("UG83U")
				|| codiceStudio.equalsIgnoreCase("UD37U") || codiceStudio.equalsIgnoreCase("VG83U")) {
			// Second group: the other weight is the complement, so the pair always sums to 1;
			// ctno2no5 only stages it. Example: slots 1 and 4 summing to 1 with two units give 0.5
			// and 0.5.
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ctno2no5 = 1.0 - ct2o5;
			ct1o3o4 = ctno2no5;

		} else if (codiceStudio.equalsIgnoreCase("UG96U") || codiceStudio.equalsIgnoreCase("VG31U")) {
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			// (n - (slot1 + slot4)) / n equals 1 - ct2o5, the same complement written against the
			// unit count.
			ct1o3o4 = (nUnitaCompilate - (TERPOND[1] + TERPOND[4])) / nUnitaCompilate;

		} else if (codiceStudio.equalsIgnoreCase("UD41U") || codiceStudio.equalsIgnoreCase("VG70U")
				|| codiceStudio.equalsIgnoreCase("VG72B") || codiceStudio.equalsIgnoreCase("VG75U")
				|| codiceStudio.equalsIgnoreCase("VD32U") || codiceStudio.equalsIgnoreCase("VK16U")
				|| codiceStudio.equalsIgnoreCase("VG40U")) {
			// These codes reload the same file and fields with the fourth argument true, then take
			// the slots 1 + 4 share and its complement.
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00101" }, true, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = 1.0 - ct2o5;
		} else if (codiceStudio.equalsIgnoreCase("VD16U")) {
			// VD16U, VD20U, VD09A and UD20U reload with their own lists of required fields. VD16U
			// and VD20U keep the summed second weight, while VD09A and UD20U use the complement.
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00301", "B00401", "B00501",
					"B00601" }, false, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("VD20U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00401", "B00501", "B00601" }, true,
					false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("VD09A")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701", "B00801" }, true, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = 1.0 - ct2o5;
		} else if (codiceStudio.equalsIgnoreCase("UD20U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00401", "B00501", "B00801" },
					true, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = 1.0 - ct2o5;
		} else if (codiceStudio.equalsIgnoreCase("UG34U")) {
			// Per-unit shares: each unit is clustered on B00101 with an empty required-field
			// array. Its B00301 value goes to totKwh and, for clusters 2 or 5, also to
			// sommaB03_2o5. Example: 400 in cluster 2 and 600 in cluster 1 give ct2o5 0.4 and
			// ct1o3o4 0.6.
			double totKwh = 0, sommaB03_2o5 = 0;
			for (int i = 0; i < nUnitaCompilate; i++) {
				int territorialita = calcolo.getClusterSingolaUnitaLocalePerVentili(SystemPath.FILE_GENTR, "B00101", new String[] {}, i,
						false, false);
				double valoreB00301i = calcolo.getDoubleValueQM_ventili("B00301", i);
				totKwh += valoreB00301i;
				if (territorialita == 2 || territorialita == 5) {
					sommaB03_2o5 += valoreB00301i;
				}
			}
			ct2o5 = sommaB03_2o5 / totKwh;
			ctno2no5 = 1 - ct2o5;
			ct1o3o4 = ctno2no5;
		} else if (codiceStudio.equalsIgnoreCase("UG36U")) {
			// Same per-unit scheme as UG34U, with B03701 as the amount and B00101 as the required
			// field.
			double sommaB37 = 0, sommaB37_2o5 = 0;
			for (int i = 0; i < nUnitaCompilate; i++) {
				int terr = calcolo.getClusterSingolaUnitaLocalePerVentili(SystemPath.FILE_GENTR, "B00101", new String[] { "B00101" }, i,
						false, false);
				double B37i = calcolo.getDoubleValueQM_ventili("B03701", i);
				sommaB37 += B37i;
				if (terr == 2 || terr == 5) {
					sommaB37_2o5 += B37i;
				}
			}

			ct2o5 = sommaB37_2o5 / sommaB37;
			ctno2no5 = 1 - ct2o5;
			ct1o3o4 = ctno2no5;
		} else if (codiceStudio.equalsIgnoreCase("UG60U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B01801", "B01901" }, false, false);

			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ctno2no5 = 1.0 - ct2o5;
			ct1o3o4 = ctno2no5;
		} else if (codiceStudio.equalsIgnoreCase("UG98U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00101" }, true, false);

			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ctno2no5 = 1.0 - ct2o5;
			ct1o3o4 = ctno2no5;
		} else if (codiceStudio.equalsIgnoreCase("UG75U") || codiceStudio.equalsIgnoreCase("UG72B")
				|| codiceStudio.equalsIgnoreCase("TG98U") || codiceStudio.equalsIgnoreCase("VG89U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00101" }, true, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = 1.0 - ct2o5;
		} else if (codiceStudio.equalsIgnoreCase("UG37U")) {
			// Like UG36U but on B03901, and the ternary guards a zero total: ct2o5 then becomes 0
			// and the whole weight, 1, goes to key 62.
			double sommaB39 = 0, sommaB39_2o5 = 0;
			for (int i = 0; i < nUnitaCompilate; i++) {
				int terr = calcolo.getClusterSingolaUnitaLocalePerVentili(SystemPath.FILE_GENTR, "B00101", new String[] { "B00101" }, i,
						false, false);
				double B39i = calcolo.getDoubleValueQM_ventili("B03901", i);
				sommaB39 += B39i;
				if (terr == 2 || terr == 5) {
					sommaB39_2o5 += B39i;
				}
			}
			ct2o5 = sommaB39 == 0 ? 0 : sommaB39_2o5 / sommaB39;
			ctno2no5 = 1 - ct2o5;
			ct1o3o4 = ctno2no5;
		} else if (codiceStudio.equalsIgnoreCase("UG72A")) {
			// licenza is true when D02001 is non-zero. The gentr cluster is looked up from the
			// comune in D02201 and, when that lookup yields -1, from the anagraphic
			// CodiceCatastale.
			boolean licenza = calcolo.getDoubleValue("D02001") != 0.;
			int TERGEN = -1;
			TERGEN = calcolo.getClusterTerritoriale(SystemPath.FILE_GENTR, calcolo.getStringValue("D02201"), 0);
			if (TERGEN == -1) {
				TERGEN = calcolo.getClusterTerritoriale(SystemPath.FILE_GENTR, calcolo.getStringValue("CodiceCatastale"), 0);
			}
			if (licenza) {
				// With licenza, the probabilities are replaced by a five-slot one-hot vector at
				// TERGEN - 1. Example: TERGEN 5 gives {0,0,0,0,1}, so ct2o5 is 1 divided by the
				// unit count and ct1o3o4 is its complement.
				TERPOND = new double[5];
				TERPOND[TERGEN - 1] = 1;
			} else {
				TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00101" }, true, false);
			}
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = 1.0 - ct2o5;
		} else if (codiceStudio.equalsIgnoreCase("UD03U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701", "B00901" }, true, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = 1.0 - ct2o5;
		} else if (codiceStudio.equalsIgnoreCase("UD36U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701" }, true, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = 1.0 - ct2o5;
		} else if (codiceStudio.equalsIgnoreCase("UG42U") || codiceStudio.equalsIgnoreCase("UG48U")
				|| codiceStudio.equalsIgnoreCase("UG77U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00101", "B00201" }, true, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = 1.0 - ct2o5;
		} else if (codiceStudio.equalsIgnoreCase("VG33U")) {
			double tot2, tot5, cum_estetica_mq;
			// getSommaUnitaLocaliTerritoriale is called with the same cluster as both bounds, 2
			// and then 5, to sum B00501 over units of that cluster. Dividing by the sum over all
			// units gives the share. Example: 20 and 30 out of 100 give 0.5 and 0.5.
			tot2 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_GENTR, "B00501", 2, 2);
			tot5 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_GENTR, "B00501", 5, 5);
			cum_estetica_mq = calcolo.getSommaUnitaLocali("B00501");
			ct2o5 = (tot2 + tot5) / cum_estetica_mq;
			ct1o3o4 = (cum_estetica_mq - (tot2 + tot5)) / cum_estetica_mq;
		} else if (codiceStudio.equalsIgnoreCase("VG34U")) {
			// With exactly one unit, the first unit's B00101 comune is clustered on gentr. cl2 is
			// true for clusters 2 or 5 and cl5 for any other cluster, so the two are complementary
			// and one weight is 1 while the other is 0. The four getClusterTerritoriale calls use
			// identical arguments.
			if (nUnitaCompilate == 1.0) {
				boolean cl2 = calcolo.getClusterTerritoriale(SystemPath.FILE_GENTR, CalcoliUtili.getStringValueQuadroMultiplo(
						"B00101", 0, calcolo.getPosizione()), 0) == 2
						|| calcolo.getClusterTerritoriale(SystemPath.FILE_GENTR, CalcoliUtili.getStringValueQuadroMultiplo("B00101", 0,
								calcolo.getPosizione()), 0) == 5;
				boolean cl5 = calcolo.getClusterTerritoriale(SystemPath.FILE_GENTR, CalcoliUtili.getStringValueQuadroMultiplo("B00101", 0,
						calcolo.getPosizione()), 0) != 2
						&& calcolo.getClusterTerritoriale(SystemPath.FILE_GENTR, CalcoliUtili.getStringValueQuadroMultiplo("B00101", 0,
								calcolo.getPosizione()), 0) != 5;
				ct2o5 = cl2 ? 1 : 0;
				ct1o3o4 = cl5 ? 1 : 0;
			} else {
				// With any other count, the weights are the B00301 shares of clusters 2 and 5
				// against the B00301 total over all units.
				double kwh2, kwh5, totKwh;
				kwh2 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_GENTR, "B00301", 2, 2);
				kwh5 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_GENTR, "B00301", 5, 5);
				totKwh = calcolo.getSommaUnitaLocali("B00301");

				ct2o5 = (kwh2 + kwh5) / totKwh;
				ct1o3o4 = (totKwh - (kwh2 + kwh5)) / totKwh;
			}

		} else if (codiceStudio.equalsIgnoreCase("VG36U") || codiceStudio.equalsIgnoreCase("VG37U")) {
			// The B03701 sums of clusters 2 and 5 are divided by the constant 100 instead of by a
			// total, so the values act as percentages. Example: sums of 30 and 20 give ct2o5 0.5
			// and ct1o3o4 0.5.
			double p_clc2 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_GENTR, "B03701", 2, 2);
			double p_clc5 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_GENTR, "B03701", 5, 5);
			ct2o5 = (p_clc2 + p_clc5) / 100;
			ct1o3o4 = (100 - (p_clc2 + p_clc5)) / 100;
		} else if (codiceStudio.equalsIgnoreCase("VG58U")) {
			double tot2, tot5, tot_pres;
			// Same share computation as VG33U, applied to B00401.
			tot2 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_GENTR, "B00401", 2, 2);
			tot5 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_GENTR, "B00401", 5, 5);
			tot_pres = calcolo.getSommaUnitaLocali("B00401");
			ct2o5 = (tot2 + tot5) / tot_pres;
			ct1o3o4 = (tot_pres - (tot2 + tot5)) / tot_pres;
		} else if (codiceStudio.equalsIgnoreCase("VG60U")) {
			double tot2, tot5, TOT_LETT_SDR;
			// B02001 and B02101 are both added, per cluster and in the total, so the share is
			// taken on their combined amount.
			tot2 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_GENTR, "B02001", 2, 2)
					+ calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_GENTR, "B02101", 2, 2);
			tot5 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_GENTR, "B02001", 5, 5)
					+ calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_GENTR, "B02101", 5, 5);
			TOT_LETT_SDR = calcolo.getSommaUnitaLocali("B02001") + calcolo.getSommaUnitaLocali("B02101");
			ct2o5 = (tot2 + tot5) / TOT_LETT_SDR;
			ct1o3o4 = (TOT_LETT_SDR - (tot2 + tot5)) / TOT_LETT_SDR;
		} else if (codiceStudio.equalsIgnoreCase("VG72A")) {
			// licenza is true when D00101 is non-zero. With it, a 0/1 weight comes from the
			// cluster of the comune in D01501, or from the anagraphic municipal cluster when
			// D01501 is null or empty. Clusters 2 or 5 put all the weight on key 61; any other
			// cluster puts it on key 62.
			boolean licenza = calcolo.getDoubleValue("D00101") != 0.;
			if (licenza) {
				String comune = calcolo.getStringValue("D01501");
				if (comune == null || comune.equals("")) {
					ct2o5 = calcolo.getClusterAnagrafico(SystemPath.FILE_GENTR, "comunale") == 2
							|| calcolo.getClusterAnagrafico(SystemPath.FILE_GENTR, "comunale") == 5 ? 1 : 0;
					ct1o3o4 = calcolo.getClusterAnagrafico(SystemPath.FILE_GENTR, "comunale") == 2
							|| calcolo.getClusterAnagrafico(SystemPath.FILE_GENTR, "comunale") == 5 ? 0 : 1;
				} else {
					ct2o5 = calcolo.getClusterTerritoriale(SystemPath.FILE_GENTR, comune, 0) == 2
							|| calcolo.getClusterTerritoriale(SystemPath.FILE_GENTR, comune, 0) == 5 ? 1 : 0;
					ct1o3o4 = calcolo.getClusterTerritoriale(SystemPath.FILE_GENTR, comune, 0) == 2
							|| calcolo.getClusterTerritoriale(SystemPath.FILE_GENTR, comune, 0) == 5 ? 0 : 1;
				}

			} else {
				// Without licenza, the probabilities are reloaded with the fourth argument true
				// and the complement rule applies.
				TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00101" }, true, false);
				ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
				ct1o3o4 = 1.0 - ct2o5;
			}

		} else if (codiceStudio.equalsIgnoreCase("VG38U")) {
			// The count is recomputed and raised to 1 when no unit is filled.
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00101" });
			if (nUnitaCompilate == 0.)
				nUnitaCompilate = 1.0;
			// TERPOND here is the default array loaded at the top of the method; only the divisor
			// is recounted, from units that filled B00101.
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("VG48U")) {
			// VG48U recounts like VG38U but also reloads the probabilities with the fourth
			// argument true.
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00101" }, true, false);
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00101" });
			if (nUnitaCompilate == 0.)
				nUnitaCompilate = 1.0;
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("VD11U") || codiceStudio.equalsIgnoreCase("VD22U")) {
			// The VD, WD and VM80U branches below reload FILE_GENTR with each study's own list of
			// required fields. Those that also call getUnitaLocaliCompilate pass the same list, so
			// the divisor and the probabilities refer to the same fields.
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701", "B00801" }, false, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("VD17U") || codiceStudio.equalsIgnoreCase("VD23U")
				|| codiceStudio.equalsIgnoreCase("VD30U") || codiceStudio.equalsIgnoreCase("VD31U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701", "B00801", "B00901" }, false, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("VD29U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701", "B00901" }, false, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("VD36U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701" }, false, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("VD25U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701" }, false, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("VD37U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701", "B00801", "B00901", "B01001" }, false, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("VG52U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00401", "B00601", "B00701",
					"B00801" }, false, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = 1 - ct2o5;
		} else if (codiceStudio.equalsIgnoreCase("VD39U")) {
			// VD39U recounts from its seven fields and divides both probability sums by that
			// count.
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00401", "B00501", "B00601", "B00701", "B00801", "B00901",
					"B01001" });

			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701", "B00801", "B00901", "B01001" }, false, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;

		} else if (codiceStudio.equalsIgnoreCase("VD40U")) {
			// VD40U, VD41U and VD43U recount, raise a zero count to 1, and read the probabilities
			// with the fourth argument true.
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00401", "B00501", "B00601", "B00701", "B00801" });
			if (nUnitaCompilate == 0.)
				nUnitaCompilate = 1.0;
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701", "B00801" }, true, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("VD41U")) {
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00401", "B00501", "B00601", "B00701", "B00801", "B00901" });
			if (nUnitaCompilate == 0.)
				nUnitaCompilate = 1.0;
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701", "B00801", "B00901" }, true, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("VD42U") || codiceStudio.equalsIgnoreCase("VD46U")) {
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00401", "B00501", "B00601", "B00701", "B00801", "B00901" });
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701", "B00801", "B00901" }, false, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("VD43U")) {
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00401", "B00501", "B00601", "B00701" });
			if (nUnitaCompilate == 0.)
				nUnitaCompilate = 1.0;
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701" }, true, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("VD44U") || codiceStudio.equalsIgnoreCase("VD49U")) {
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00401", "B00501", "B00601", "B00701", "B00801" });
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701", "B00801" }, false, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("VD45U")) {
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00401", "B00501", "B00601", "B00701", "B00801", "B00901",
					"B01201", "B01301", "B01401", "B01501" });

			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701", "B00801", "B00901", "B01201", "B01301", "B01401", "B01501" }, false, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("WD01U") || codiceStudio.equalsIgnoreCase("WD02U")
				|| codiceStudio.equalsIgnoreCase("WD07A") || codiceStudio.equalsIgnoreCase("WD07B")
				|| codiceStudio.equalsIgnoreCase("WD10U")) {
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00401", "B00501", "B00601", "B00701" });
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701" }, false, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("WD06U")) {
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00401", "B00501", "B00601", "B00701", "B00801" });
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701", "B00801" }, false, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("WD08U") || codiceStudio.equalsIgnoreCase("WD18U")) {
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00401", "B00501", "B00601", "B00701", "B00801" });
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701", "B00801" }, false, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("WD12U")) {
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00301", "B00401", "B00501", "B00601" });
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00301", "B00401", "B00501",
					"B00601" }, false, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("WD34U")) {
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00301", "B00401" });
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00301", "B00401" }, false, false);

			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("VM80U")) {
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00301" });
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00301" }, false, false);

			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("WG74U") || codiceStudio.equalsIgnoreCase("WG39U")) {
			// WG74U and WG39U recount on B00101, raise zero to 1, reload with the fourth argument
			// true, and take ct1o3o4 as the count minus slots 1 + 4, over the count. That equals 1
			// - ct2o5.
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00101" });
			if (nUnitaCompilate == 0.)
				nUnitaCompilate = 1.0;
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00101" }, true, false);

			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (nUnitaCompilate - (TERPOND[1] + TERPOND[4])) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("WG44U")) {
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00101" });
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00101" }, false, false);
			ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			ct1o3o4 = (nUnitaCompilate - (TERPOND[1] + TERPOND[4])) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("WG67U") || codiceStudio.equalsIgnoreCase("WG37U")) {

			// Per-unit sharing with groups 2/5 versus the rest. WG67U clusters, counts and sums on
			// B00801; WG37U clusters and counts on B00101 but sums B03101.
			String campoComune = "";
			String fileTerr = "";
			int territorialita;
			double sommaB, sommaB_2o5, sommaB_no2no5, valoreB;
			String campoSommaB = "";

			sommaB = sommaB_2o5 = sommaB_no2no5 = valoreB = 0.;

			territorialita = 0;
			String[] campiRichiesti = null;

			if (codiceStudio.equalsIgnoreCase("WG67U")) {
				campoComune = "B00101";
				campiRichiesti = new String[] { "B00801" };
				fileTerr = SystemPath.FILE_GENTR;
				campoSommaB = "B00801";
				nUnitaCompilate = calcolo.getUnitaLocaliCompilate(campiRichiesti);
			} else if (codiceStudio.equalsIgnoreCase("WG37U")) {
				campoComune = "B00101";
				campiRichiesti = new String[] { "B00101" };
				fileTerr = SystemPath.FILE_GENTR;
				campoSommaB = "B03101";
				nUnitaCompilate = calcolo.getUnitaLocaliCompilate(campiRichiesti);
			}

			for (int i = 0; i < nUnitaCompilate; i++) {
				// Only WG37U passes true as the fifth argument when clustering each unit.
				if (codiceStudio.equalsIgnoreCase("WG37U"))
					territorialita = calcolo.getClusterSingolaUnitaLocalePerVentili(fileTerr, campoComune, campiRichiesti, i, true, false);
				else
					territorialita = calcolo.getClusterSingolaUnitaLocalePerVentili(fileTerr, campoComune, campiRichiesti, i, false, false);

				valoreB = calcolo.getDoubleValueQM_ventili(campoSommaB, i);

				sommaB += valoreB;
				if (territorialita == 2 || territorialita == 5) {
					sommaB_2o5 += valoreB;
				} else {
					sommaB_no2no5 += valoreB;
				}

			}
			// With one unit or a zero total, the probabilities of the same file and fields replace
			// the per-unit shares. Example: one unit whose probabilities put 1 in slot 4 gives
			// ct2o5 1.0 and ct1o3o4 0.0.
			if (nUnitaCompilate == 1 || sommaB == 0.) {
				TERPOND = calcolo.getClustersTerritoriali(fileTerr, campoComune, campiRichiesti, false, false);

				ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
				ct1o3o4 = (nUnitaCompilate - (TERPOND[1] + TERPOND[4])) / nUnitaCompilate;
			} else {
				// Example: 200 in cluster 5 and 800 in cluster 3 give ct2o5 0.2 and ct1o3o4 0.8.
				// Every value lands in one of the two sums, so the shares sum to 1.
				ct2o5 = sommaB_2o5 / sommaB;
				ct1o3o4 = sommaB_no2no5 / sommaB;
			}
		}
		// Key 61 always takes the clusters 2/5 weight and key 62 the other one; when codiceStudio
		// matched no branch, both are stored as 0.
		htSoglieCoeff.put("61", Double.toString(ct2o5));
		htSoglieCoeff.put("62", Double.toString(ct1o3o4));
		return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
	}

	/**
	 * Builds key 63 (slots 0, 1, 3), key 64 (slots 2, 5) and key 65 (slot 4) from sm21ter.txt with
	 * the fifth argument true. Each weight is a share of the summed probabilities. A zero sum
	 * switches to a single range instead.
	 */
	private SogliaMinimaMassima impostaRange63(String nomeIndicatore) throws Exception {

		double[] probTerritoriale = calcolo.getClustersTerritoriali("sm21ter.txt", "B00101", new String[] { "B00101" }, false, true);
		double nUnitaCompilate = 0;
		Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
		double ct1o2o4, ct3o6, ct5;
		ct1o2o4 = ct3o6 = ct5 = 0;

		for (int i = 0; i < probTerritoriale.length; i++) {
			nUnitaCompilate += probTerritoriale[i];
		}

		if (nUnitaCompilate == 0) {

			// With no probabilities, the provincial anagraphic cluster picks one range: 1, 2 or 4
			// selects 63, 3 or 6 selects 64, and anything else selects 65.
			double territorialita = calcolo.getClusterAnagrafico("sm21ter.txt", "provinciale");

			if (territorialita == 1 || territorialita == 2 || territorialita == 4) {
				return impostaRange(nomeIndicatore, "63");
			} else if (territorialita == 3 || territorialita == 6) {
				return impostaRange(nomeIndicatore, "64");
			} else
				return impostaRange(nomeIndicatore, "65");
		} else {

			// Example: probabilities {1,0,1,0,0,0} sum to 2 and give ct1o2o4 0.5, ct3o6 0.5 and
			// ct5 0.
			ct1o2o4 = (probTerritoriale[0] + probTerritoriale[1] + probTerritoriale[3]) / nUnitaCompilate;
			ct3o6 = (probTerritoriale[2] + probTerritoriale[5]) / nUnitaCompilate;
			ct5 = probTerritoriale[4] / nUnitaCompilate;

			htSoglieCoeff.put("63", Double.toString(ct1o2o4));
			htSoglieCoeff.put("64", Double.toString(ct3o6));
			htSoglieCoeff.put("65", Double.toString(ct5));
		}
		return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
	}

	/**
	 * Builds four weights: key 66 (slots 0, 3), key 67 (1, 6), key 68 (2, 5) and key 69 (4), each
	 * a share of the summed comtr.txt probabilities. A zero sum is replaced by 1 instead of
	 * switching to a single range, so all four weights are then 0.
	 */
	private SogliaMinimaMassima impostaRange66(String nomeIndicatore) throws Exception {

		double[] probTerritoriale = calcolo.getClustersTerritoriali("comtr.txt", "B00101", new String[] { "B00101" }, false, false);
		double nUnitaCompilate = 0;

		for (int i = 0; i < probTerritoriale.length; i++)
			nUnitaCompilate += probTerritoriale[i];

		if (nUnitaCompilate == 0) {
			nUnitaCompilate = 1.0;
		}

		double ct1o4 = 0, ct2o7 = 0, ct3o6 = 0, ct5 = 0;

		// Example: probabilities {1,0,0,1,0,0,2} sum to 4 and give 0.5, 0.5, 0 and 0.
		ct1o4 = (probTerritoriale[0] + probTerritoriale[3]) / nUnitaCompilate;
		ct2o7 = (probTerritoriale[1] + probTerritoriale[6]) / nUnitaCompilate;
		ct3o6 = (probTerritoriale[2] + probTerritoriale[5]) / nUnitaCompilate;
		ct5 = probTerritoriale[4] / nUnitaCompilate;

		Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
		htSoglieCoeff.put("66", Double.toString(ct1o4));
		htSoglieCoeff.put("67", Double.toString(ct2o7));
		htSoglieCoeff.put("68", Double.toString(ct3o6));
		htSoglieCoeff.put("69", Double.toString(ct5));
		return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
	}

	/**
	 * Same normalisation as impostaRange66, but the comune and required field are B00201 and the
	 * groups differ: slots 0 and 6 (key 70), slot 3 (key 71), and slots 1, 2, 4 and 5 (key 72).
	 */
	private SogliaMinimaMassima impostaRange70(String nomeIndicatore) throws Exception {

		double[] probTerritoriale = calcolo.getClustersTerritoriali("comtr.txt", "B00201", new String[] { "B00201" }, false, false);
		double nUnitaCompilate = 0;

		for (int i = 0; i < probTerritoriale.length; i++)
			nUnitaCompilate += probTerritoriale[i];

		if (nUnitaCompilate == 0) {
			nUnitaCompilate = 1.0;
		}

		double ct1o7 = 0, ct4 = 0, ct2o3o5o6 = 0;

		// Example: probabilities {0,1,1,0,0,0,2} sum to 4 and give ct1o7 0.5, ct4 0 and ct2o3o5o6
		// 0.5.
		ct1o7 = (probTerritoriale[0] + probTerritoriale[6]) / nUnitaCompilate;
		ct4 = probTerritoriale[3] / nUnitaCompilate;
		ct2o3o5o6 = (probTerritoriale[1] + probTerritoriale[2] + probTerritoriale[4] + probTerritoriale[5]) / nUnitaCompilate;

		Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
		htSoglieCoeff.put("70", Double.toString(ct1o7));
		htSoglieCoeff.put("71", Double.toString(ct4));
		htSoglieCoeff.put("72", Double.toString(ct2o3o5o6));
		return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
	}

	/**
	 * One weight per slot 0..6 under keys 73..79, read from comtr.txt on B00201. Each is divided
	 * by the total of all slots, or by 1 when that total is 0. The array must have at least seven
	 * entries.
	 */
	private SogliaMinimaMassima impostaRange73(String nomeIndicatore) throws Exception {

		double[] probTerritoriale = calcolo.getClustersTerritoriali("comtr.txt", "B00201", new String[] { "B00201" }, false, false);
		double nUnitaCompilate = 0;

		for (int i = 0; i < probTerritoriale.length; i++)
			nUnitaCompilate += probTerritoriale[i];

		if (nUnitaCompilate == 0) {
			nUnitaCompilate = 1.0;
		}

		double ct1 = 0, ct2 = 0, ct3 = 0, ct4 = 0, ct5 = 0, ct6 = 0, ct7 = 0;

		// Example: probabilities {2,0,0,0,0,0,2} give ct1 0.5, ct7 0.5 and 0 for the other five
		// keys.
		ct1 = probTerritoriale[0] / nUnitaCompilate;
		ct2 = probTerritoriale[1] / nUnitaCompilate;
		ct3 = probTerritoriale[2] / nUnitaCompilate;
		ct4 = probTerritoriale[3] / nUnitaCompilate;
		ct5 = probTerritoriale[4] / nUnitaCompilate;
		ct6 = probTerritoriale[5] / nUnitaCompilate;
		ct7 = probTerritoriale[6] / nUnitaCompilate;

		Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
		htSoglieCoeff.put("73", Double.toString(ct1));
		htSoglieCoeff.put("74", Double.toString(ct2));
		htSoglieCoeff.put("75", Double.toString(ct3));
		htSoglieCoeff.put("76", Double.toString(ct4));
		htSoglieCoeff.put("77", Double.toString(ct5));
		htSoglieCoeff.put("78", Double.toString(ct6));
		htSoglieCoeff.put("79", Double.toString(ct7));
		return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
	}

	/**
	 * Builds key 80 (slots 0, 1, 3) and key 81 (slots 2, 4, 5) from FILE_SM21TER. The method first
	 * fixes the unit count, then the probability lookup for the study, then computes both weights
	 * once after the chain. If both come out 0, key 81 receives weight 1.
	 */
	private SogliaMinimaMassima impostaRange80(String nomeIndicatore) throws Exception {
		Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
		double ct1o2o4, ct3o5o6;
		ct1o2o4 = ct3o5o6 = 0.;
		double[] TERPOND = null;
		double nUnitaCompilate = 0.;

		// Five codes count units from their own field lists; all others use the QuadriMultipli
		// value. The raise to 1 happens only after the probability lookup.
		if (codiceStudio.equalsIgnoreCase("VM19U"))
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00301", "B00401", "B00501", "B00601" });
		else if (codiceStudio.equalsIgnoreCase("UM88U"))
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00401", "B00501", "B00601" });
		else if (codiceStudio.equalsIgnoreCase("VM34U"))
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00301", "B00401", "B00501" });
		else if (codiceStudio.equalsIgnoreCase("VM23U"))
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00301", "B00401", "B00501", "B00601", "B00701" });
		else if (codiceStudio.equalsIgnoreCase("VM37U"))
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00301", "B00401", "B00501", "B00601", "B01101" });
		else
			nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));

		// This chain only chooses the required fields, and in some branches the count, for the
		// FILE_SM21TER lookup. VM19U alone passes true as the fourth argument, and UM81U alone
		// keys on B00201.
		if (codiceStudio.equalsIgnoreCase("VM21A") || codiceStudio.equalsIgnoreCase("VM21B") || codiceStudio.equalsIgnoreCase("VM21C")
				|| codiceStudio.equalsIgnoreCase("VM21E") || codiceStudio.equalsIgnoreCase("VM22A")
				|| codiceStudio.equalsIgnoreCase("VM22B") || codiceStudio.equalsIgnoreCase("VM18B")
				|| codiceStudio.equalsIgnoreCase("VM18A") || codiceStudio.equalsIgnoreCase("VM10U")
				|| codiceStudio.equalsIgnoreCase("UM36U") || codiceStudio.equalsIgnoreCase("UM37U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SM21TER, "B00101", new String[] { "B00101" }, false, true);
		} else if (codiceStudio.equalsIgnoreCase("VM19U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SM21TER, "B00101", new String[] { "B00301", "B00401", "B00501",
					"B00601" }, true, true);
		} else if (codiceStudio.equalsIgnoreCase("UM81U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SM21TER, "B00201", new String[] { "B00401", "B00601", "B00701" },
					false, true);
		} else if (codiceStudio.equalsIgnoreCase("VM25A") || codiceStudio.equalsIgnoreCase("VM25B")
				|| codiceStudio.equalsIgnoreCase("UM46U") || codiceStudio.equalsIgnoreCase("VM24U")
				|| codiceStudio.equalsIgnoreCase("VM34U") || codiceStudio.equalsIgnoreCase("VM46U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SM21TER, "B00101", new String[] { "B00301", "B00401", "B00501" },
					false, true);
		} else if (codiceStudio.equalsIgnoreCase("UM17U") || codiceStudio.equalsIgnoreCase("VM17U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SM21TER, "B00101", new String[] { "B00301", "B00401", "B00501",
					"B00601", "B00701", "B00801" }, false, true);
		} else if (codiceStudio.equalsIgnoreCase("UM23U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SM21TER, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701", "B00801" }, false, true);
		} else if (codiceStudio.equalsIgnoreCase("VM36U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SM21TER, "B00101", new String[] { "B00301", "B00401", "B00501" },
					false, true);
			// VM36U also computes the weights here; the shared computation after the count guard
			// recomputes them with the same formula, and those later values are the ones stored.
			ct1o2o4 = ((TERPOND[0] + TERPOND[1] + TERPOND[3])) == 0 ? 0 : (TERPOND[0] + TERPOND[1] + TERPOND[3]) / nUnitaCompilate;
			ct3o5o6 = ((TERPOND[2] + TERPOND[4] + TERPOND[5]) == 0) ? 0 : (TERPOND[2] + TERPOND[4] + TERPOND[5]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("VM23U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SM21TER, "B00101", new String[] { "B00301", "B00401", "B00501",
					"B00601", "B00701" }, false, true);
		} else if (codiceStudio.equalsIgnoreCase("UM24U") || codiceStudio.equalsIgnoreCase("TM88U")
				|| codiceStudio.equalsIgnoreCase("UM34U") || codiceStudio.equalsIgnoreCase("UM88U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SM21TER, "B00101", new String[] { "B00401", "B00501", "B00601" },
					false, true);
		} else if (codiceStudio.equalsIgnoreCase("UM33U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SM21TER, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701", "B01101" }, false, true);
		} else if (codiceStudio.equalsIgnoreCase("UM37U") || codiceStudio.equalsIgnoreCase("VM37U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SM21TER, "B00101", new String[] { "B00301", "B00401", "B00501",
					"B00601", "B01101" }, false, true);
		} else if (codiceStudio.equalsIgnoreCase("VM33U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SM21TER, "B00101", new String[] { "B00301", "B00401", "B00501",
					"B00601", "B01001" }, false, true);
		} else if (codiceStudio.equalsIgnoreCase("VM41U")) {
			// VM41U, VM82U, VM83U, VM84U and VM86U replace the count with units that filled the
			// same fields used for the probabilities.
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00301", "B00401", "B00501", "B00601", "B00701", "B00801",
					"B01101", "B01401" });
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SM21TER, "B00101", new String[] { "B00301", "B00401", "B00501",
					"B00601", "B00701", "B00801", "B01101", "B01401" }, false, true);
		} else if (codiceStudio.equalsIgnoreCase("VM82U")) {
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00401", "B00501", "B00601", "B00701" });
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SM21TER, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701" }, false, true);
		} else if (codiceStudio.equalsIgnoreCase("VM83U")) {
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00401", "B00501", "B00601", "B00801" });
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SM21TER, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00801" }, false, true);
		} else if (codiceStudio.equalsIgnoreCase("VM84U")) {
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00401", "B00501", "B00601", "B00701", "B00801", "B00901",
					"B01001" });

			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SM21TER, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701", "B00801", "B00901", "B01001" }, false, true);
		} else if (codiceStudio.equalsIgnoreCase("VM86U")) {
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00101" });
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SM21TER, "B00101", new String[] { "B00101" }, false, true);
		}

		if (nUnitaCompilate == 0)
			nUnitaCompilate = 1.0;
		// The ternaries give 0 directly for an empty group. Example: three units and probabilities
		// {1,1,0,0,1,0} give ct1o2o4 2/3 and ct3o5o6 1/3.
		ct1o2o4 = ((TERPOND[0] + TERPOND[1] + TERPOND[3])) == 0 ? 0 : (TERPOND[0] + TERPOND[1] + TERPOND[3]) / nUnitaCompilate;
		ct3o5o6 = ((TERPOND[2] + TERPOND[4] + TERPOND[5]) == 0) ? 0 : (TERPOND[2] + TERPOND[4] + TERPOND[5]) / nUnitaCompilate;

		if ((ct1o2o4 + ct3o5o6) == 0.)
			// nessuna probabilità territoriale: tutto sul secondo gruppo
			ct3o5o6 = 1.;

		htSoglieCoeff.put("80", Double.toString(ct1o2o4));
		htSoglieCoeff.put("81", Double.toString(ct3o5o6));
		return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
	}

	/**
	 * Builds key 107 (slots 0, 1, 3) and key 108 (slots 2, 4, 5, 6) from comtr probabilities.
	 * VM30U instead divides per-cluster sums of B00401 by their total. If both probability weights
	 * are 0, key 108 receives weight 1.
	 */
	private SogliaMinimaMassima impostaRange107(String nomeIndicatore) throws Exception {
		Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
		double ct1o2o4, ct3o5o6o7;
		ct1o2o4 = ct3o5o6o7 = 0.;
		double[] TERPOND;
		// VM11U reads FILE_COMTR with five required fields; every other code reads comtr.txt on
		// B00101. WM03A..D and WM04U then replace both the array and the count.
		if (codiceStudio.equalsIgnoreCase("VM11U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_COMTR, "B00101", new String[] { "B00401", "B00501", "B00601",
					"B00701", "B00801" }, false, false);
		} else {
			TERPOND = calcolo.getClustersTerritoriali("comtr.txt", "B00101", new String[] { "B00101" }, false, false);
		}
		double nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));

		if (codiceStudio.equalsIgnoreCase("WM03A") || codiceStudio.equalsIgnoreCase("WM03B")
				|| codiceStudio.equalsIgnoreCase("WM03C") || codiceStudio.equalsIgnoreCase("WM03D")) {
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00101", "B00301", "B00401" });
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_COMTR, "B00101", new String[] { "B00101", "B00301", "B00401" },
					true, false);
		}

		else if (codiceStudio.equalsIgnoreCase("WM04U")) {
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00601" });
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_COMTR, "B00101", new String[] { "B00601" }, false, false);
		}

		// VM30U ignores the array and the count. It sums B00401 per cluster 1..7 over units and
		// divides the groups 1, 2, 4 and 3, 5, 6, 7 by the overall total. Example: 60 in cluster 1
		// and 40 in cluster 7, out of 100, give 0.6 and 0.4.
		if (codiceStudio.equalsIgnoreCase("VM30U")) {
			double totven1, totven2, totven3, totven4, totven5, totven6, totven7, cum_ven_mq;
			totven1 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR, "B00401", 1, 1);
			totven2 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR, "B00401", 2, 2);
			totven3 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR, "B00401", 3, 3);
			totven4 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR, "B00401", 4, 4);
			totven5 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR, "B00401", 5, 5);
			totven6 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR, "B00401", 6, 6);
			totven7 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR, "B00401", 7, 7);

			cum_ven_mq = calcolo.getSommaUnitaLocali("B00401");
			ct1o2o4 = (totven1 + totven2 + totven4) / cum_ven_mq;
			ct3o5o6o7 = (totven3 + totven5 + totven6 + totven7) / cum_ven_mq;
		} else {

			// Se numQuadri = 0, assumo un quadro da associare
			if (nUnitaCompilate == 0.)
				nUnitaCompilate = 1.0;

			// Example: two units and probabilities {0,1,0,0,0,0,1} give 0.5 for each group.
			ct1o2o4 = ((TERPOND[0] + TERPOND[1] + TERPOND[3])) == 0 ? 0 : (TERPOND[0] + TERPOND[1] + TERPOND[3]) / nUnitaCompilate;
			ct3o5o6o7 = ((TERPOND[2] + TERPOND[4] + TERPOND[5] + TERPOND[6]) == 0) ? 0 : (TERPOND[2] + TERPOND[4] + TERPOND[5] + TERPOND[6])
					/ nUnitaCompilate;

			if ((ct1o2o4 + ct3o5o6o7) == 0.)
				// nessuna probabilità territoriale: tutto sul secondo gruppo
				ct3o5o6o7 = 1.;
		}
		htSoglieCoeff.put("107", Double.toString(ct1o2o4));
		htSoglieCoeff.put("108", Double.toString(ct3o5o6o7));
		return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
	}

	/**
	 * Builds three weights from FILE_SM21TER on B00101: key 109 for slots 0, 1 and 3, key 110 for
	 * slot 2, and key 111 for slots 4 and 5. Each is divided by the QuadriMultipli value, raised
	 * to 1 when it is 0. No fallback applies when all three are 0.
	 */
	private SogliaMinimaMassima impostaRange109(String nomeIndicatore) throws Exception {
		Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
		double ct1o2o4, ct3, ct5o6;
		ct1o2o4 = ct3 = ct5o6 = 0.;

		double[] TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SM21TER, "B00101", new String[] { "B00101" }, false, true);
		double nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));

		if (nUnitaCompilate == 0.)
			nUnitaCompilate = 1.0;

		ct1o2o4 = ((TERPOND[0] + TERPOND[1] + TERPOND[3])) == 0 ? 0 : (TERPOND[0] + TERPOND[1] + TERPOND[3]) / nUnitaCompilate;
		// Slot 2 is divided without a zero check; because the divisor is at least 1 here, a zero
		// numerator still yields 0.
		ct3 = TERPOND[2] / nUnitaCompilate;

		ct5o6 = (TERPOND[4] + TERPOND[5]) == 0 ? 0 : (TERPOND[4] + TERPOND[5]) / nUnitaCompilate;

		htSoglieCoeff.put("109", Double.toString(ct1o2o4));
		htSoglieCoeff.put("110", Double.toString(ct3));
		htSoglieCoeff.put("111", Double.toString(ct5o6));
		return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
	}

	/**
	 * Builds key 82 (slots 0, 1, 3, 6) and key 83 (slots 2, 4, 5) from FILE_COMTR. A first chain
	 * picks the comune and required fields, a second picks the unit count, and a third computes
	 * the weights by study. VM15B uses per-cluster sums, and WM05U and WM02U use per-unit shares.
	 */
	private SogliaMinimaMassima impostaRange82(String nomeIndicatore) throws Exception {
		Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
		double sommaB04_1o2o4o7, sommaB04_3o5o6;
		sommaB04_1o2o4o7 = sommaB04_3o5o6 = 0.;
		int territorialita = 0;
		double valoreTotalePosteggi = 0., valoreB00401xx = 0.;
		double ct1o2o4o7, ct3o5o6;
		ct1o2o4o7 = ct3o5o6 = 0.;

		String[] campiRichiesti = null;
		String comune = null;

		// The first chain sets, per code, the comune field and required fields for the COMTR
		// lookup. Codes it does not list keep both null unless a later branch sets them.
		if (codiceStudio.equalsIgnoreCase("TM47U")) {
			campiRichiesti = new String[] { "B00201" };
			comune = "B00201";
		} else if (codiceStudio.equalsIgnoreCase("UM15A")) {
			campiRichiesti = new String[] { "B00301", "B00601" };
			comune = "B00101";
		} else if (codiceStudio.equalsIgnoreCase("VM12U")) {
			campiRichiesti = new String[] { "B00301" };
			comune = "B00101";
		} else if (codiceStudio.equalsIgnoreCase("UM40A") || codiceStudio.equalsIgnoreCase("UM15B")
				|| codiceStudio.equalsIgnoreCase("VM06A") || codiceStudio.equalsIgnoreCase("VM06B")
				|| codiceStudio.equalsIgnoreCase("VM35U") || codiceStudio.equalsIgnoreCase("VM32U")
				|| codiceStudio.equalsIgnoreCase("VM16U") || codiceStudio.equalsIgnoreCase("UM39U")
				|| codiceStudio.equalsIgnoreCase("UM12U") || codiceStudio.equalsIgnoreCase("UM13U")
				|| codiceStudio.equalsIgnoreCase("UM40B") || codiceStudio.equalsIgnoreCase("UM42U")
				|| codiceStudio.equalsIgnoreCase("UM43U") || codiceStudio.equalsIgnoreCase("UM44U")
				|| codiceStudio.equalsIgnoreCase("UM48U") || codiceStudio.equalsIgnoreCase("TM87U")
				|| codiceStudio.equalsIgnoreCase("VM20U") || codiceStudio.equalsIgnoreCase("VM08U")
				|| codiceStudio.equalsIgnoreCase("VM42U")) {
			campiRichiesti = new String[] { "B00101" };
			comune = "B00101";
		} else

		if (codiceStudio.equalsIgnoreCase("UM45U") || codiceStudio.equalsIgnoreCase("VM45U") || codiceStudio.equalsIgnoreCase("VM29U")) {
			comune = "B00101";
			campiRichiesti = new String[] { "B00401" };
		} else if (codiceStudio.equalsIgnoreCase("UM87U") || codiceStudio.equalsIgnoreCase("VM85U")
				|| codiceStudio.equalsIgnoreCase("WM40A") || codiceStudio.equalsIgnoreCase("WM28U")) {
			comune = "B00101";
			campiRichiesti = new String[] { "B00301" };
		} else {

		if (codiceStudio.equalsIgnoreCase("VM44U")) {
			campiRichiesti = new String[] { "B00401" };
			comune = "B00101";
		} else if (codiceStudio.equalsIgnoreCase("VM40B")) {
			campiRichiesti = new String[] { "B00101", "B00301", "B00401", "B00501" };
			comune = "B00101";
		}

		else if (codiceStudio.equalsIgnoreCase("WM15A")) {
			campiRichiesti = new String[] { "B00301", "B00601" };
			comune = "B00101";
		} else if (codiceStudio.equalsIgnoreCase("WM07U")) {
			campiRichiesti = new String[] { "B00401" };
			comune = "B00101";
		}

		}

		double nUnitaCompilate = 0.;

		// Codes in this list count the units that filled their required fields; any other code
		// parses QuadriMultipli.
		if (codiceStudio.equalsIgnoreCase("VM29U") || codiceStudio.equalsIgnoreCase("VM19U") || codiceStudio.equalsIgnoreCase("VM44U")
				|| codiceStudio.equalsIgnoreCase("VM40B") || codiceStudio.equalsIgnoreCase("VM85U")
				|| codiceStudio.equalsIgnoreCase("WM15A") || codiceStudio.equalsIgnoreCase("WM40A")
				|| codiceStudio.equalsIgnoreCase("WM07U") || codiceStudio.equalsIgnoreCase("WM28U")) {
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(campiRichiesti);
		} else {
			nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));
		}

		// Main branch: for this list of codes the count is raised to 1. VM13U, VM48U and VM43U get
		// their fields here, since the first chain leaves them null.
		if (codiceStudio.equalsIgnoreCase("UM15B") || codiceStudio.equalsIgnoreCase("UM40A")
				|| codiceStudio.equalsIgnoreCase("VM06A") || codiceStudio.equalsIgnoreCase("VM06B")
				|| codiceStudio.equalsIgnoreCase("TM47U") || codiceStudio.equalsIgnoreCase("UM16U")
				|| codiceStudio.equalsIgnoreCase("VM32U") || codiceStudio.equalsIgnoreCase("VM35U")
				|| codiceStudio.equalsIgnoreCase("VM16U") || codiceStudio.equalsIgnoreCase("UM39U")
				|| codiceStudio.equalsIgnoreCase("TM87U") || codiceStudio.equalsIgnoreCase("UM12U")
				|| codiceStudio.equalsIgnoreCase("UM13U") || codiceStudio.equalsIgnoreCase("UM42U")
				|| codiceStudio.equalsIgnoreCase("UM43U") || codiceStudio.equalsIgnoreCase("UM44U")
				|| codiceStudio.equalsIgnoreCase("UM45U") || codiceStudio.equalsIgnoreCase("UM48U")
				|| codiceStudio.equalsIgnoreCase("VM29U") || codiceStudio.equalsIgnoreCase("VM20U")
				|| codiceStudio.equalsIgnoreCase("VM08U") || codiceStudio.equalsIgnoreCase("VM12U")
				|| codiceStudio.equalsIgnoreCase("UM87U") || codiceStudio.equalsIgnoreCase("VM13U")
				|| codiceStudio.equalsIgnoreCase("VM45U") || codiceStudio.equalsIgnoreCase("VM48U")
				|| codiceStudio.equalsIgnoreCase("VM43U") || codiceStudio.equalsIgnoreCase("VM44U")
				|| codiceStudio.equalsIgnoreCase("VM42U") || codiceStudio.equalsIgnoreCase("VM85U")
				|| codiceStudio.equalsIgnoreCase("WM40A") || codiceStudio.equalsIgnoreCase("WM15A")
				|| codiceStudio.equalsIgnoreCase("WM07U") || codiceStudio.equalsIgnoreCase("WM28U")) {

			if (nUnitaCompilate == 0.)
				nUnitaCompilate = 1.0;

			if (codiceStudio.equalsIgnoreCase("VM13U"))

			{
				campiRichiesti = new String[] { "B00401", "B00501" };
				comune = "B00101";
			}

			if (codiceStudio.equalsIgnoreCase("VM48U")) {
				campiRichiesti = new String[] { "B00301" };
				comune = "B00101";
			}

			if (codiceStudio.equalsIgnoreCase("VM43U")) {
				campiRichiesti = new String[] { "B00401", "B00501", "B00701", "B00801" };
				comune = "B00101";
			}

			if (codiceStudio.equalsIgnoreCase("VM39U")) {
				campiRichiesti = new String[] { "B00301", "B00401" };
				comune = "B00101";
			}

			double[] TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_COMTR, comune, campiRichiesti, false, false);

			// Example: two units and probabilities {1,0,0,0,0,0,1} give ct1o2o4o7 1.0 and ct3o5o6
			// 0.
			ct1o2o4o7 = ((TERPOND[0] + TERPOND[1] + TERPOND[3] + TERPOND[6])) == 0 ? 0 : (TERPOND[0] + TERPOND[1] + TERPOND[3] + TERPOND[6])
					/ nUnitaCompilate;
			ct3o5o6 = ((TERPOND[2] + TERPOND[4] + TERPOND[5]) == 0) ? 0 : (TERPOND[2] + TERPOND[4] + TERPOND[5]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("UM40B")) {
			double[] TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_COMTR, comune, campiRichiesti, true, false);

			if (nUnitaCompilate == 0.)
				nUnitaCompilate = 1.0;

			ct1o2o4o7 = ((TERPOND[0] + TERPOND[1] + TERPOND[3] + TERPOND[6])) == 0 ? 0 : (TERPOND[0] + TERPOND[1] + TERPOND[3] + TERPOND[6])
					/ nUnitaCompilate;
			ct3o5o6 = ((TERPOND[2] + TERPOND[4] + TERPOND[5]) == 0) ? 0 : (TERPOND[2] + TERPOND[4] + TERPOND[5]) / nUnitaCompilate;
		} else

		if (codiceStudio.equalsIgnoreCase("VM39U")) {
			campiRichiesti = new String[] { "B00301", "B00401" };
			comune = "B00101";
			double[] TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_COMTR, comune, new String[] { "B00301", "B00401" }, false,
					false);

			ct1o2o4o7 = ((TERPOND[0] + TERPOND[1] + TERPOND[3] + TERPOND[6])) == 0 ? 0 : (TERPOND[0] + TERPOND[1] + TERPOND[3] + TERPOND[6])
					/ nUnitaCompilate;
			ct3o5o6 = ((TERPOND[2] + TERPOND[4] + TERPOND[5]) == 0) ? 0 : (TERPOND[2] + TERPOND[4] + TERPOND[5]) / nUnitaCompilate;

		} else if (codiceStudio.equalsIgnoreCase("VM40B")) {
			// VM40B uses the four fields set by the first chain, passes true as the fourth
			// argument, and divides by its recount raised to 1.
			double[] TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_COMTR, comune, campiRichiesti, true, false);

			if (nUnitaCompilate == 0.)
				nUnitaCompilate = 1.0;

			ct1o2o4o7 = ((TERPOND[0] + TERPOND[1] + TERPOND[3] + TERPOND[6])) == 0 ? 0 : (TERPOND[0] + TERPOND[1] + TERPOND[3] + TERPOND[6])
					/ nUnitaCompilate;
			ct3o5o6 = ((TERPOND[2] + TERPOND[4] + TERPOND[5]) == 0) ? 0 : (TERPOND[2] + TERPOND[4] + TERPOND[5]) / nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("UM40B")) {
			double[] TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_COMTR, comune, campiRichiesti, true, false);

			if (nUnitaCompilate == 0.)
				nUnitaCompilate = 1.0;

			ct1o2o4o7 = ((TERPOND[0] + TERPOND[1] + TERPOND[3])) == 0 ? 0 : (TERPOND[0] + TERPOND[1] + TERPOND[3]) / nUnitaCompilate;
			ct3o5o6 = ((TERPOND[2] + TERPOND[4] + TERPOND[5] + TERPOND[6])) == 0 ? 0 : (TERPOND[2] + TERPOND[4] + TERPOND[5] + TERPOND[6])
					/ nUnitaCompilate;
		} else if (codiceStudio.equalsIgnoreCase("VM15B")) {

			// VM15B uses no probabilities: it sums B00401 over units of each cluster 1..7 and
			// divides each group by the total. Example: 25 in cluster 3 and 75 in cluster 4 give
			// ct1o2o4o7 0.75 and ct3o5o6 0.25.
			double clc1, clc2, clc3, clc4, clc5, clc6, clc7, tot_ven;

			clc1 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR, "B00401", 1, 1);
			clc2 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR, "B00401", 2, 2);
			clc3 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR, "B00401", 3, 3);
			clc4 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR, "B00401", 4, 4);
			clc5 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR, "B00401", 5, 5);
			clc6 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR, "B00401", 6, 6);
			clc7 = calcolo.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR, "B00401", 7, 7);

			tot_ven = calcolo.getSommaUnitaLocali("B00401");

			ct1o2o4o7 = (clc1 + clc2 + clc4 + clc7) / tot_ven;
			ct3o5o6 = (clc3 + clc5 + clc6) / tot_ven;
		} else if (codiceStudio.equalsIgnoreCase("WM05U") || codiceStudio.equalsIgnoreCase("WM02U")) {

			// Per-unit sharing: both codes cluster and count units on B00301. WM05U shares B01201
			// and WM02U shares B00901.
			String campoComune = "";
			String fileTerr = "";
			double sommaB, sommaB_1o2o4o7, sommaB_3o5o6, valoreB;
			String campoSommaB = "";
			sommaB = sommaB_1o2o4o7 = sommaB_3o5o6 = valoreB = 0.;
			territorialita = 0;
			if (codiceStudio.equalsIgnoreCase("WM05U")) {
				campoComune = "B00101";
				campiRichiesti = new String[] { "B00301" };
				fileTerr = SystemPath.FILE_COMTR;
				campoSommaB = "B01201";
				nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00301" });
			} else if (codiceStudio.equalsIgnoreCase("WM02U")) {
				campoComune = "B00101";
				campiRichiesti = new String[] { "B00301" };
				fileTerr = SystemPath.FILE_COMTR;
				campoSommaB = "B00901";
				nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00301" });
			}

			for (int i = 0; i < nUnitaCompilate; i++) {
				territorialita = calcolo.getClusterSingolaUnitaLocalePerVentili(fileTerr, campoComune, campiRichiesti, i, false, false);
				valoreB = calcolo.getDoubleValueQM_ventili(campoSommaB, i);

				sommaB += valoreB;
				// Clusters 1, 2, 4 and 7 go to the first sum; every other value, 0 included, goes
				// to the second. The two shares therefore add up to 1 whenever the total is
				// non-zero.
				if (territorialita == 1 || territorialita == 2 || territorialita == 4 || territorialita == 7) {
					sommaB_1o2o4o7 += valoreB;
				} else
					sommaB_3o5o6 += valoreB;
			}
			// With one unit or a zero total, the COMTR probabilities for the same fields replace
			// the shares, divided by the recounted value.
			if (nUnitaCompilate == 1 || sommaB == 0.) {
				double[] TERPOND = calcolo.getClustersTerritoriali(fileTerr, campoComune, campiRichiesti, false, false);
				ct1o2o4o7 = (TERPOND[0] + TERPOND[1] + TERPOND[3] + TERPOND[6]) / nUnitaCompilate;
				ct3o5o6 = (TERPOND[2] + TERPOND[4] + TERPOND[5]) / nUnitaCompilate;
			} else {
				ct1o2o4o7 = sommaB_1o2o4o7 / sommaB;
				ct3o5o6 = sommaB_3o5o6 / sommaB;
			}
		}
		htSoglieCoeff.put("82", Double.toString(ct1o2o4o7));
		htSoglieCoeff.put("83", Double.toString(ct3o5o6));
		return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
	}

	/**
	 * Builds key 84 (slots 0 and 3) and key 85 (slots 1, 2, 4 and 5) from sm21ter.txt, divided by
	 * the QuadriMultipli value. The default lookup on B00101 is replaced for VM22C, UM31U/VM31U
	 * and VM21D by one using their own required fields.
	 */
	private SogliaMinimaMassima impostaRange84(String nomeIndicatore) throws Exception {
		Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
		double ct1o4, ct2o3o5o6;
		ct1o4 = ct2o3o5o6 = 0.;
		double nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));

		double[] TERPOND = calcolo.getClustersTerritoriali("sm21ter.txt", "B00101", new String[] { "B00101" }, false, true);

		// startsWith is case-sensitive and matches any code beginning with VM22C, unlike the
		// equalsIgnoreCase tests used elsewhere.
		if (codiceStudio.startsWith("VM22C"))
			TERPOND = calcolo.getClustersTerritoriali("sm21ter.txt", "B00101", new String[] { "B00301", "B00401", "B00501" }, false, true);
		else if (codiceStudio.equalsIgnoreCase("UM31U") || codiceStudio.equalsIgnoreCase("VM31U"))
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SM21TER, "B00101", new String[] { "B00501", "B00601", "B00701",
					"B00801" }, false, true);
		else if (codiceStudio.equalsIgnoreCase("VM21D"))
			TERPOND = calcolo.getClustersTerritoriali("sm21ter.txt", "B00101", new String[] { "B00301", "B00401", "B00601", "B00701",
					"B00801", "B00901" }, false, true);

		// The ternaries return 0 for an empty group before dividing. Example: QuadriMultipli 2 and
		// probabilities {1,0,0,0,1,0} give 0.5 for each key.
		ct1o4 = (TERPOND[0] + TERPOND[3]) == 0 ? 0 : (TERPOND[0] + TERPOND[3]) / nUnitaCompilate;
		ct2o3o5o6 = (TERPOND[1] + TERPOND[2] + TERPOND[4] + TERPOND[5]) == 0 ? 0 : (TERPOND[1] + TERPOND[2] + TERPOND[4] + TERPOND[5])
				/ nUnitaCompilate;

		htSoglieCoeff.put("84", Double.toString(ct1o4));
		htSoglieCoeff.put("85", Double.toString(ct2o3o5o6));
		return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
	}

	/**
	 * Picks one of four ranges, 86..89, from a volume summed from section C fields. Only the
	 * ug61c, ug61g and ug61f codes compute a volume; for any other code it stays 0 and the method
	 * returns null.
	 */
	private SogliaMinimaMassima impostaRange86(String nomeIndicatore) throws Exception {
		double volVen = 0;

		// ug61c and ug61g add C01301 to C01601 plus C18NEWcolonna1 and C19NEWcolonna1. ug61f drops
		// C01601 and adds C20NEWcolonna1 instead.
		if (codiceStudio.equalsIgnoreCase("ug61c") || codiceStudio.equalsIgnoreCase("ug61g")) {
			volVen = calcolo.getDoubleValue("C01301") + calcolo.getDoubleValue("C01401") + calcolo.getDoubleValue("C01501")
					+ calcolo.getDoubleValue("C01601") + calcolo.getDoubleValue("C18NEWcolonna1")
					+ calcolo.getDoubleValue("C19NEWcolonna1");
		} else if (codiceStudio.equalsIgnoreCase("ug61f")) {
			volVen = calcolo.getDoubleValue("C01301") + calcolo.getDoubleValue("C01401") + calcolo.getDoubleValue("C01501")
					+ calcolo.getDoubleValue("C18NEWcolonna1") + calcolo.getDoubleValue("C19NEWcolonna1")
					+ calcolo.getDoubleValue("C20NEWcolonna1");
		}

		// The bands include their upper bound: 400000 selects 86, 400001 selects 87, 1500000
		// selects 88, and anything above that selects 89.
		if (volVen > 0 && volVen <= 400000)
			return impostaRange(nomeIndicatore, "86");

		else if (volVen > 400000 && volVen <= 1000000)
			return impostaRange(nomeIndicatore, "87");

		else if (volVen > 1000000 && volVen <= 1500000)
			return impostaRange(nomeIndicatore, "88");

		else if (volVen > 1500000)
			return impostaRange(nomeIndicatore, "89");

		// A volume of zero or less matches no band, so no range is returned.
		return null;
	}

	/**
	 * Same scheme with three ranges, 90..92. ug61h uses C01601 and ug61e uses C01701; a volume up
	 * to 400000 selects 90, up to 1500000 selects 91, and above that 92.
	 */
	private SogliaMinimaMassima impostaRange90(String nomeIndicatore) throws Exception {
		double volVen = 0;

		if (codiceStudio.equalsIgnoreCase("ug61h")) {
			volVen = calcolo.getDoubleValue("C01301") + calcolo.getDoubleValue("C01401") + calcolo.getDoubleValue("C01501")
					+ calcolo.getDoubleValue("C01601") + calcolo.getDoubleValue("C18NEWcolonna1")
					+ calcolo.getDoubleValue("C19NEWcolonna1");
		} else if (codiceStudio.equalsIgnoreCase("ug61e")) {
			volVen = calcolo.getDoubleValue("C01301") + calcolo.getDoubleValue("C01401") + calcolo.getDoubleValue("C01501")
					+ calcolo.getDoubleValue("C01701") + calcolo.getDoubleValue("C18NEWcolonna1")
					+ calcolo.getDoubleValue("C19NEWcolonna1");
		}

		if (volVen > 0 && volVen <= 400000)
			return impostaRange(nomeIndicatore, "90");

		else if (volVen > 400000 && volVen <= 1500000)
			return impostaRange(nomeIndicatore, "91");

		else if (volVen > 1500000)
			return impostaRange(nomeIndicatore, "92");

		return null;
	}

	/**
	 * Same scheme with five ranges, 93..97, for ug61b (C01601) and ug61d (C01701). The bands end
	 * at 200000, 600000, 1000000 and 1500000.
	 */
	private SogliaMinimaMassima impostaRange93(String nomeIndicatore) throws Exception {
		double volVen = 0;

		if (codiceStudio.equalsIgnoreCase("ug61b")) {
			volVen = calcolo.getDoubleValue("C01301") + calcolo.getDoubleValue("C01401") + calcolo.getDoubleValue("C01501")
					+ calcolo.getDoubleValue("C01601") + calcolo.getDoubleValue("C18NEWcolonna1")
					+ calcolo.getDoubleValue("C19NEWcolonna1");
		} else if (codiceStudio.equalsIgnoreCase("ug61d")) {
			volVen = calcolo.getDoubleValue("C01301") + calcolo.getDoubleValue("C01401") + calcolo.getDoubleValue("C01501")
					+ calcolo.getDoubleValue("C01701") + calcolo.getDoubleValue("C18NEWcolonna1")
					+ calcolo.getDoubleValue("C19NEWcolonna1");
		}

		// Example: a volume of 750000 falls in the band above 600000 and up to 1000000, so range
		// 95 is chosen; a volume of 0 or less returns null.
		if (volVen > 0 && volVen <= 200000)
			return impostaRange(nomeIndicatore, "93");

		else if (volVen > 200000 && volVen <= 600000)
			return impostaRange(nomeIndicatore, "94");

		else if (volVen > 600000 && volVen <= 1000000)
			return impostaRange(nomeIndicatore, "95");

		else if (volVen > 1000000 && volVen <= 1500000)
			return impostaRange(nomeIndicatore, "96");

		else if (volVen > 1500000)
			return impostaRange(nomeIndicatore, "97");

		return null;
	}

	/**
	 * A fixed single range: nothing is read from calcolo.
	 */
	private SogliaMinimaMassima impostaRange99(String nomeIndicatore) {
		return impostaRange(nomeIndicatore, "99");
	}

	/**
	 * Also fixed, using range key 999.
	 */
	private SogliaMinimaMassima impostaRange999(String nomeIndicatore) {
		return impostaRange(nomeIndicatore, "999");
	}

	/**
	 * Entry point. The code from trovaIndiceDiDistribuzioneMinimo selects one impostaRange method,
	 * and a code that is not among the SOGLIA constants returns null. Several of the called
	 * methods can also return null, for example for a volume outside their bands or an unlisted
	 * model.
	 */
	@Override
	public SogliaMinimaMassima individuaSoglie(String nomeIndice) throws Exception {
		// Trova il range di percentili del dato da ventilare
		int codificaVentili = trovaIndiceDiDistribuzioneMinimo(nomeIndice);

		SogliaMinimaMassima soglieMinimoMassimo = null;
		switch (codificaVentili) {
		case SOGLIA_7:
			soglieMinimoMassimo = impostaRange7(nomeIndice);
			break;
		case SOGLIA_15:
			soglieMinimoMassimo = impostaRange15(nomeIndice);
			break;
		case SOGLIA_25:
			soglieMinimoMassimo = impostaRange25(nomeIndice);
			break;
		case SOGLIA_35:
			soglieMinimoMassimo = impostaRange35(nomeIndice);
			break;
		case SOGLIA_44:
			soglieMinimoMassimo = impostaRange44(nomeIndice);
			break;
		case SOGLIA_48:
			soglieMinimoMassimo = impostaRange48(nomeIndice);
			break;
		case SOGLIA_55:
			soglieMinimoMassimo = impostaRange55(nomeIndice);
			break;
		case SOGLIA_58:
			soglieMinimoMassimo = impostaRange58(nomeIndice);
			break;
		case SOGLIA_61:
			soglieMinimoMassimo = impostaRange61(nomeIndice);
			break;
		case SOGLIA_63:
			soglieMinimoMassimo = impostaRange63(nomeIndice);
			break;
		case SOGLIA_66:
			soglieMinimoMassimo = impostaRange66(nomeIndice);
			break;
		case SOGLIA_70:
			soglieMinimoMassimo = impostaRange70(nomeIndice);
			break;
		case SOGLIA_73:
			soglieMinimoMassimo = impostaRange73(nomeIndice);
			break;
		case SOGLIA_80:
			soglieMinimoMassimo = impostaRange80(nomeIndice);
			break;
		case SOGLIA_82:
			soglieMinimoMassimo = impostaRange82(nomeIndice);
			break;
		case SOGLIA_84:
			soglieMinimoMassimo = impostaRange84(nomeIndice);
			break;
		case SOGLIA_86:
			soglieMinimoMassimo = impostaRange86(nomeIndice);
			break;
		case SOGLIA_90:
			soglieMinimoMassimo = impostaRange90(nomeIndice);
			break;
		case SOGLIA_93:
			soglieMinimoMassimo = impostaRange93(nomeIndice);
			break;
		case SOGLIA_99:
			soglieMinimoMassimo = impostaRange99(nomeIndice);
			break;
		case SOGLIA_103:
			soglieMinimoMassimo = impostaRange103(nomeIndice);
			break;
		case SOGLIA_107:
			soglieMinimoMassimo = impostaRange107(nomeIndice);
			break;
		case SOGLIA_109:
			soglieMinimoMassimo = impostaRange109(nomeIndice);
			break;
		case SOGLIA_112:
			soglieMinimoMassimo = impostaRange112(nomeIndice);
			break;
		case SOGLIA_115:
			soglieMinimoMassimo = impostaRange115(nomeIndice);
			break;
		case SOGLIA_117:
			soglieMinimoMassimo = impostaRange117(nomeIndice);
			break;
		case SOGLIA_123:
			soglieMinimoMassimo = impostaRange123(nomeIndice);
			break;
		case SOGLIA_125:
			soglieMinimoMassimo = impostaRange125(nomeIndice);
			break;
		case SOGLIA_134:
			soglieMinimoMassimo = impostaRange134(nomeIndice);
			break;
		case SOGLIA_154:
			soglieMinimoMassimo = impostaRange154(nomeIndice);
			break;
		case SOGLIA_999:
			soglieMinimoMassimo = impostaRange999(nomeIndice);
			break;
		default:
			return null;
		}

		return soglieMinimoMassimo;
	}

	/**
	 * Builds key 35 (the clusters 2/5 weight) and key 36 (the rest) from percentage fields divided
	 * by 100. No probabilities are read.
	 */
	private SogliaMinimaMassima impostaRange35(String nomeIndicatore) throws Exception {
		Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
		double ct2o5, ctno2no5;
		ct2o5 = ctno2no5 = 0.;

		// WG61A to E, G and H read Z02301..Z03001 for the first weight and fourteen other Z fields
		// for the second. WG61F reads Z01301..Z02001 and its own fourteen. Any other code reads
		// C04001..C04701 and takes the complement.
		if (!(codiceStudio.equalsIgnoreCase("WG61A") || codiceStudio.equalsIgnoreCase("WG61B")
				|| codiceStudio.equalsIgnoreCase("WG61C") || codiceStudio.equalsIgnoreCase("WG61D")
				|| codiceStudio.equalsIgnoreCase("WG61E") || codiceStudio.equalsIgnoreCase("WG61G") || codiceStudio
				.equalsIgnoreCase("WG61H"))) {
			if (codiceStudio.equalsIgnoreCase("WG61F")) {
				// Example: Z01301..Z02001 summing to 60 give ct2o5 0.6. The second weight is read
				// independently, so the pair does not have to sum to 1.
				ct2o5 = (calcolo.getDoubleValue("Z01301") + calcolo.getDoubleValue("Z01401") + calcolo.getDoubleValue("Z01501")
						+ calcolo.getDoubleValue("Z01601") + calcolo.getDoubleValue("Z01701") + calcolo.getDoubleValue("Z01801")
						+ calcolo.getDoubleValue("Z01901") + calcolo.getDoubleValue("Z02001")) / 100;

				ctno2no5 = (calcolo.getDoubleValue("Z00101") + calcolo.getDoubleValue("Z00201") + calcolo.getDoubleValue("Z00301")
						+ calcolo.getDoubleValue("Z00401") + calcolo.getDoubleValue("Z00501") + calcolo.getDoubleValue("Z00601")
						+ calcolo.getDoubleValue("Z00701") + calcolo.getDoubleValue("Z00801") + calcolo.getDoubleValue("Z00901")
						+ calcolo.getDoubleValue("Z01001") + calcolo.getDoubleValue("Z01101") + calcolo.getDoubleValue("Z01201")
						+ calcolo.getDoubleValue("Z02101") + calcolo.getDoubleValue("Z02201")) / 100;
			} else {
				ct2o5 = (calcolo.getDoubleValue("C04001") + calcolo.getDoubleValue("C04101") + calcolo.getDoubleValue("C04201")
						+ calcolo.getDoubleValue("C04301") + calcolo.getDoubleValue("C04401") + calcolo.getDoubleValue("C04501")
						+ calcolo.getDoubleValue("C04601") + calcolo.getDoubleValue("C04701")) / 100;
				// Here the second weight is the complement, so the pair always sums to 1. Example:
				// C fields summing to 35 give 0.35 and 0.65.
				ctno2no5 = 1 - ct2o5;
			}
		} else {
			ct2o5 = (calcolo.getDoubleValue("Z02301") + calcolo.getDoubleValue("Z02401") + calcolo.getDoubleValue("Z02501")
					+ calcolo.getDoubleValue("Z02601") + calcolo.getDoubleValue("Z02701") + calcolo.getDoubleValue("Z02801")
					+ calcolo.getDoubleValue("Z02901") + calcolo.getDoubleValue("Z03001")) / 100;
			ctno2no5 = (calcolo.getDoubleValue("Z01101") + calcolo.getDoubleValue("Z01201") + calcolo.getDoubleValue("Z01301")
					+ calcolo.getDoubleValue("Z01401") + calcolo.getDoubleValue("Z01501") + calcolo.getDoubleValue("Z01601")
					+ calcolo.getDoubleValue("Z01701") + calcolo.getDoubleValue("Z01801") + calcolo.getDoubleValue("Z01901")
					+ calcolo.getDoubleValue("Z02001") + calcolo.getDoubleValue("Z02101") + calcolo.getDoubleValue("Z02201")
					+ calcolo.getDoubleValue("Z03101") + calcolo.getDoubleValue("Z03201")) / 100;
		}

		htSoglieCoeff.put("35", Double.toString(ct2o5));
		htSoglieCoeff.put("36", Double.toString(ctno2no5));
		return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
	}

	/**
	 * Labour is present when the three G amounts, read through CalcoliUtili.getDoubleValue, sum to
	 * more than 0; the cluster test uses getTerrCoerenza. No labour in cluster 2/5 selects 44,
	 * labour in 2/5 selects 45, no labour elsewhere selects 46, and labour elsewhere selects 47.
	 */
	private SogliaMinimaMassima impostaRange44(String nomeIndicatore) throws Exception {
		double G00501 = CalcoliUtili.getDoubleValue("G_SPESE_PREST_LAV_DIP_COCOCO", calcolo.getPosizione());
		double G00601 = CalcoliUtili.getDoubleValue("G_SPESE_PREST_COCOCO", calcolo.getPosizione());
		double G00701 = CalcoliUtili.getDoubleValue("G_COMPENSI_TERZI", calcolo.getPosizione());
		boolean presenzaForzaLavoro = (G00501 + G00601 + G00701) > 0;
		boolean cluster2o5 = calcolo.getTerrCoerenza() == 2 || calcolo.getTerrCoerenza() == 5;

		if (!presenzaForzaLavoro && cluster2o5)
			return impostaRange(nomeIndicatore, "44");
		else if (presenzaForzaLavoro && cluster2o5)
			return impostaRange(nomeIndicatore, "45");
		else if (!presenzaForzaLavoro && !cluster2o5)
			return impostaRange(nomeIndicatore, "46");
		else if (presenzaForzaLavoro && !cluster2o5)
			return impostaRange(nomeIndicatore, "47");

		return null;
	}

	/**
	 * Chooses range 48 or 49 according to whether labour costs are present. Which amounts count as
	 * labour depends on the study list.
	 */
	private SogliaMinimaMassima impostaRange48(String nomeIndicatore) throws Exception {
		boolean presenzaForzaLavoro = false;

		// The first list uses case-sensitive equals, so only upper-case codes match. It reads
		// G_SPESE_PREST_LAV_DIP, not the _COCOCO variant used by impostaRange44.
		if (codiceStudio.equals("VG41U") || codiceStudio.equals("WG74U") || codiceStudio.equals("VG91U") || codiceStudio.equals("VK27U")
				|| codiceStudio.equals("VK28U") || codiceStudio.equals("WK02U") || codiceStudio.equals("VK26U")
				|| codiceStudio.equals("WK06U") || codiceStudio.equals("WK17U") || codiceStudio.equals("VG93U")
				|| codiceStudio.equals("VG94U")) {
			// forza lavoro = compensi per prestazioni di lavoro.
			double G00501 = CalcoliUtili.getDoubleValue("G_SPESE_PREST_LAV_DIP", calcolo.getPosizione());
			double G00601 = CalcoliUtili.getDoubleValue("G_SPESE_PREST_COCOCO", calcolo.getPosizione());
			double G00701 = CalcoliUtili.getDoubleValue("G_COMPENSI_TERZI", calcolo.getPosizione());
			presenzaForzaLavoro = (G00501 + G00601 + G00701) > 0;
		}

		else if (codiceStudio.equals("UK56U") || codiceStudio.equalsIgnoreCase("uk24u") || codiceStudio.equalsIgnoreCase("uk25u")
				|| codiceStudio.equalsIgnoreCase("vk03u") || codiceStudio.equalsIgnoreCase("vk02u")
				|| codiceStudio.equalsIgnoreCase("vk04u") || codiceStudio.equalsIgnoreCase("vk05u")
				|| codiceStudio.equalsIgnoreCase("vk17u") || codiceStudio.equalsIgnoreCase("vk18u")
				|| codiceStudio.equalsIgnoreCase("uk23u") || codiceStudio.equalsIgnoreCase("uk29u")
				|| codiceStudio.equalsIgnoreCase("vk01u")) {
			// The two middle lists apply the same three-part test through the getSpeseLavDipG,
			// getSpeseCoCoCoG and getCompensiTerziG helpers. Their first code is tested with
			// equals and the rest with equalsIgnoreCase.
			presenzaForzaLavoro = (CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione()) > 0)
					|| (CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) > 0) || (CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) > 0);
		} else if (codiceStudio.equals("VK06U") || codiceStudio.equalsIgnoreCase("wk03u") || codiceStudio.equalsIgnoreCase("wk04u")
				|| codiceStudio.equalsIgnoreCase("wk05u") || codiceStudio.equalsIgnoreCase("wk18u")
				|| codiceStudio.equalsIgnoreCase("vk10u") || codiceStudio.equalsIgnoreCase("vk22u")
				|| codiceStudio.equalsIgnoreCase("vk24u") || codiceStudio.equalsIgnoreCase("vk19u")
				|| codiceStudio.equalsIgnoreCase("vk23u") || codiceStudio.equalsIgnoreCase("wk21u")
				|| codiceStudio.equalsIgnoreCase("vk25u")) {

			presenzaForzaLavoro = (CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione()) > 0)
					|| (CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) > 0) || (CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) > 0);
		} else {
			// forza lavoro = compensi per i terzi + spese per prestazioni
			// COCOCO.
			presenzaForzaLavoro = (CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) > 0)
					|| (CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) > 0);
		}
		// Any positive labour amount selects range 49; otherwise range 48.
		if (presenzaForzaLavoro)
			return impostaRange(nomeIndicatore, "49");
		else
			return impostaRange(nomeIndicatore, "48");
	}

	/**
	 * Builds key 15 (slots 1 and 4) and key 16 (slots 0, 2 and 3) from FILE_SGPROVTR with the
	 * fifth argument true. VG50U and the UK01U group pick a single range instead. Codes in no list
	 * leave TERPOND null.
	 */
	private SogliaMinimaMassima impostaRange15(String nomeIndicatore) throws Exception {

		Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
		double cto2o5, ct1o3o4;
		double[] TERPOND = null;
		double nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));

		// TG92U and TG94U key and require B00201 instead of B00101.
		if (codiceStudio.equalsIgnoreCase("TG92U") || codiceStudio.equalsIgnoreCase("TG94U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SGPROVTR, "B00201", new String[] { "B00201" }, true, true);
		}

		else if (codiceStudio.equalsIgnoreCase("UK27U") || codiceStudio.equalsIgnoreCase("UK29U")
				|| codiceStudio.equalsIgnoreCase("TK28U") || codiceStudio.equalsIgnoreCase("UG66U")
				|| codiceStudio.equalsIgnoreCase("UK56U") || codiceStudio.equalsIgnoreCase("UK16U")
				|| codiceStudio.equalsIgnoreCase("UK20U") || codiceStudio.equalsIgnoreCase("UG50U")
				|| codiceStudio.equalsIgnoreCase("UG51U") || codiceStudio.equalsIgnoreCase("UK30U")
				|| codiceStudio.equalsIgnoreCase("VG46U") || codiceStudio.equalsIgnoreCase("UG54U")
				|| codiceStudio.equalsIgnoreCase("UG76U") || codiceStudio.equalsIgnoreCase("UG73A")
				|| codiceStudio.equalsIgnoreCase("UK10U") || codiceStudio.equalsIgnoreCase("WK21U")
				|| codiceStudio.equalsIgnoreCase("UG88U") || codiceStudio.equalsIgnoreCase("TG99U")
				|| codiceStudio.equalsIgnoreCase("UG85U") || codiceStudio.equalsIgnoreCase("UG87U")
				|| codiceStudio.equalsIgnoreCase("VK19U") || codiceStudio.equalsIgnoreCase("VK23U")
				|| codiceStudio.equalsIgnoreCase("vk04u") || codiceStudio.equalsIgnoreCase("vk05u")
				|| codiceStudio.equalsIgnoreCase("uk22u") || codiceStudio.equalsIgnoreCase("uk24u")
				|| codiceStudio.equalsIgnoreCase("VG39U")

				|| codiceStudio.equalsIgnoreCase("UK27U") || codiceStudio.equalsIgnoreCase("VG51U")
				|| codiceStudio.equalsIgnoreCase("VG55U") || codiceStudio.equalsIgnoreCase("VK01U")
				|| codiceStudio.equalsIgnoreCase("VK56U") || codiceStudio.equalsIgnoreCase("VG73A")
				|| codiceStudio.equalsIgnoreCase("VG76A") || codiceStudio.equalsIgnoreCase("VK08U")
				|| codiceStudio.equalsIgnoreCase("VG73B") || codiceStudio.equalsIgnoreCase("VG82U")
				|| codiceStudio.equalsIgnoreCase("VG76U") || codiceStudio.equalsIgnoreCase("vk22u")
				|| codiceStudio.equalsIgnoreCase("VG87U") || codiceStudio.equalsIgnoreCase("UG99U")
				|| codiceStudio.equalsIgnoreCase("VG54U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SGPROVTR, "B00101", new String[] { "B00101" }, true, true);

		} else if (codiceStudio.equals("UG55U") || codiceStudio.equalsIgnoreCase("UG53U")
				|| codiceStudio.equalsIgnoreCase("UG78U") || codiceStudio.equalsIgnoreCase("UG79U")
				|| codiceStudio.equalsIgnoreCase("VG79U") || codiceStudio.equalsIgnoreCase("VG53U")) {
			// These codes differ from the previous list only in passing false as the fourth
			// argument; UG55U is tested with case-sensitive equals.
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SGPROVTR, "B00101", new String[] { "B00101" }, false, true);
		} else if (codiceStudio.equalsIgnoreCase("VG50U")) {

			// VG50U clusters the comune in Z01001 on FILE_SGPROVTR with third argument 1, then
			// picks a single range: clusters 2 or 5 give 15, any other gives 16.
			double cluster = calcolo.getClusterTerritoriale(SystemPath.FILE_SGPROVTR, calcolo.getStringValue("Z01001"), 1);
			if (cluster == 2. || cluster == 5.)
				return impostaRange(nomeIndicatore, "15");
			else
				return impostaRange(nomeIndicatore, "16");
		} else if (codiceStudio.equalsIgnoreCase("UK01U") || codiceStudio.equalsIgnoreCase("vk03u")
				|| codiceStudio.equalsIgnoreCase("vk18u")) {

			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SGPROVTR, "B00101", new String[] { "B00101" }, true, true);
			if (nUnitaCompilate == 0.)
				nUnitaCompilate = 1.0;

			// Single range when all units fall in slots 1 or 4. For example, two units with 1 in
			// each of those slots give 15, while 1 in slot 1 and 1 in slot 0 give 16. The test is
			// an exact double equality.
			if (TERPOND[1] + TERPOND[4] == nUnitaCompilate)
				return impostaRange(nomeIndicatore, "15");
			else
				return impostaRange(nomeIndicatore, "16");

		} else if (codiceStudio.equals("VG88U") || codiceStudio.equals("VG85U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SGPROVTR, "B00101", new String[] { "B00101" }, true, true);
		} else if (codiceStudio.equalsIgnoreCase("vg68u")) {
			// vg68u keys and requires B00101_NEW instead of B00101.
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SGPROVTR, "B00101_NEW", new String[] { "B00101_NEW" }, true, true);
		} else if (codiceStudio.equals("VG78U"))

		{
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SGPROVTR, "B00101", new String[] { "B00101" }, true, true);
		} else if (codiceStudio.equalsIgnoreCase("WG66U") || codiceStudio.equalsIgnoreCase("VK27U")
				|| codiceStudio.equalsIgnoreCase("WK06U") || codiceStudio.equalsIgnoreCase("WK17U")
				|| codiceStudio.equalsIgnoreCase("VG41U") || codiceStudio.equalsIgnoreCase("VG91U")
				|| codiceStudio.equalsIgnoreCase("VG92U") || codiceStudio.equalsIgnoreCase("VG94U")
				|| codiceStudio.equalsIgnoreCase("VG95U")) {
			// These codes divide by the number of units that filled B00101 instead of the
			// QuadriMultipli value.
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00101" });
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SGPROVTR, "B00101", new String[] { "B00101" }, true, true);
		}

		if (nUnitaCompilate == 0.)
			nUnitaCompilate = 1.0;

		// Example: a count of 3 and probabilities {1,1,0,0,1} give cto2o5 2/3 and ct1o3o4 1/3.
		cto2o5 = (TERPOND[1] + TERPOND[4]) == 0 ? 0 : (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
		ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) == 0 ? 0 : (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;

		htSoglieCoeff.put("15", Double.toString(cto2o5));
		htSoglieCoeff.put("16", Double.toString(ct1o3o4));
		return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
	}

	/**
	 * Chooses range 7 when the computed paid days are exactly 0 and range 8 otherwise. The days
	 * come from a NumeroAddetti expression, or from one of the NumeroAddettiA10..A17 helpers,
	 * depending on the study code.
	 */
	private SogliaMinimaMassima impostaRange7(String nomeIndicatore) throws Exception {
		double giornateRetribuite = 0.;
		// NumeroAddetti.getInstance(1.0) supplies the expressions and evaluates them.
		// individuaMattone picks the default index used in the final else.
		NumeroAddetti numAdd = NumeroAddetti.getInstance(1.0);
		int mattone = numAdd.individuaMattone(calcolo.getPosizione());
		// Calcolo del numero degli addetti: si parte dal mattone specifico,
		// poi si controlla se ci sono dei casi particolari e si effettua il
		// calcolo
		if (codiceStudio.equalsIgnoreCase("TG53U") || codiceStudio.equalsIgnoreCase("TG91U"))
			giornateRetribuite = numAdd.calcola(numAdd.getDipendenti(12), calcolo.getPosizione());
		else if (codiceStudio.equalsIgnoreCase("ug89u") || codiceStudio.equalsIgnoreCase("ug81u"))
			giornateRetribuite = numAdd.calcola(numAdd.getDipendenti(1), calcolo.getPosizione());
		else if (codiceStudio.equalsIgnoreCase("tg98u"))
			giornateRetribuite = numAdd.calcola(numAdd.getDipendenti(16), calcolo.getPosizione());
		else if (codiceStudio.equalsIgnoreCase("ud17u") || codiceStudio.equalsIgnoreCase("ud25u")
				|| codiceStudio.equalsIgnoreCase("ud39u") || codiceStudio.equalsIgnoreCase("ud40u")
				|| codiceStudio.equalsIgnoreCase("ud41u") || codiceStudio.equalsIgnoreCase("ud42u")
				|| codiceStudio.equalsIgnoreCase("ud43u") || codiceStudio.equalsIgnoreCase("ud44u")
				|| codiceStudio.equalsIgnoreCase("ud45u") || codiceStudio.equalsIgnoreCase("ud45u")
				|| codiceStudio.equalsIgnoreCase("ud49u") || codiceStudio.equalsIgnoreCase("vd28u")
				|| codiceStudio.equalsIgnoreCase("vd32u") || codiceStudio.equalsIgnoreCase("vd33u")
				|| codiceStudio.equalsIgnoreCase("vd35u") || codiceStudio.equalsIgnoreCase("vd38u")
				|| codiceStudio.equalsIgnoreCase("vd19u") || codiceStudio.equalsIgnoreCase("vd20u")
				|| codiceStudio.equalsIgnoreCase("vd21u") || codiceStudio.equalsIgnoreCase("vd24u")
				|| codiceStudio.equalsIgnoreCase("vd26u") || codiceStudio.equalsIgnoreCase("vd27u")
				|| codiceStudio.equalsIgnoreCase("vd47u")) {
			// For this group, the dipendenti expression of index 22 is joined by '-' to the
			// sospensione expression of the same index, and calcola evaluates the result against
			// the position.
			StringBuilder sb = new StringBuilder();
			sb.append(numAdd.getDipendenti(22)).append('-').append(numAdd.getGiornateSospensione(22));
			giornateRetribuite = numAdd.calcola(sb.toString(), calcolo.getPosizione());
		} else if (codiceStudio.equalsIgnoreCase("ug52u") || codiceStudio.equalsIgnoreCase("vd16u"))
			giornateRetribuite = numAdd.calcola(numAdd.getDipendenti(24), calcolo.getPosizione());
		else if (codiceStudio.equalsIgnoreCase("vd03u") || codiceStudio.equalsIgnoreCase("vd04a")
				|| codiceStudio.equalsIgnoreCase("vd04b") || codiceStudio.equalsIgnoreCase("vd09a")
				|| codiceStudio.equalsIgnoreCase("vd09b")) {
			// Here the dipendenti index (1) and the sospensione index (17) differ.
			StringBuilder sb = new StringBuilder();
			sb.append(numAdd.getDipendenti(1)).append('-').append(numAdd.getGiornateSospensione(17));
			giornateRetribuite = numAdd.calcola(sb.toString(), calcolo.getPosizione());

		} else if (codiceStudio.equalsIgnoreCase("vg89u")) {
			// Some codes use a dedicated NumeroAddettiA10, A11, A12, A15, A16 or A17 object built
			// on the position, and take its getTotaleGiornateRetribuiteNette instead of a calcola
			// result.
			NumeroAddettiA10 numeroAddettiA10 = new NumeroAddettiA10(calcolo.getPosizione());
			giornateRetribuite = numeroAddettiA10.getTotaleGiornateRetribuiteNette();
		} else if (codiceStudio.equalsIgnoreCase("vg52u")) {
			NumeroAddettiA11 numeroAddettiA11 = new NumeroAddettiA11(calcolo.getPosizione());
			giornateRetribuite = numeroAddettiA11.getTotaleGiornateRetribuiteNette();
		} else if (codiceStudio.equalsIgnoreCase("vg38u") || codiceStudio.equalsIgnoreCase("ug98u")) {
			NumeroAddettiA12 numeroAddettiA12 = new NumeroAddettiA12(calcolo.getPosizione());
			giornateRetribuite = numeroAddettiA12.getTotaleGiornateRetribuiteNette();
		} else if (codiceStudio.equalsIgnoreCase("vd05u") || codiceStudio.equalsIgnoreCase("vd11u")
				|| codiceStudio.equalsIgnoreCase("vd15u") || codiceStudio.equalsIgnoreCase("vd17u")
				|| codiceStudio.equalsIgnoreCase("vd22u") || codiceStudio.equalsIgnoreCase("vd23u")
				|| codiceStudio.equalsIgnoreCase("vd29u") || codiceStudio.equalsIgnoreCase("vd31u")
				|| codiceStudio.equalsIgnoreCase("vd36u") || codiceStudio.equalsIgnoreCase("vd25u")
				|| codiceStudio.equalsIgnoreCase("vd37u") || codiceStudio.equalsIgnoreCase("wd13u")
				|| codiceStudio.equalsIgnoreCase("wd14u") || codiceStudio.equalsIgnoreCase("wd18u")
				|| codiceStudio.equalsIgnoreCase("wd34u") || codiceStudio.equalsIgnoreCase("vd39u")
				|| codiceStudio.equalsIgnoreCase("vd40u") || codiceStudio.equalsIgnoreCase("vd41u")
				|| codiceStudio.equalsIgnoreCase("vd42u") || codiceStudio.equalsIgnoreCase("vd43u")
				|| codiceStudio.equalsIgnoreCase("vd44u") || codiceStudio.equalsIgnoreCase("vd45u")
				|| codiceStudio.equalsIgnoreCase("vd46u") || codiceStudio.equalsIgnoreCase("vd49u")) {
			NumeroAddettiA16 numeroAddettiA16 = new NumeroAddettiA16(calcolo.getPosizione());
			giornateRetribuite = numeroAddettiA16.getTotaleGiornateRetribuiteNette();
		} else if (codiceStudio.equalsIgnoreCase("vd30u") || codiceStudio.equalsIgnoreCase("wd01u")
				|| codiceStudio.equalsIgnoreCase("wd12u")) {
			NumeroAddettiA17 numeroAddettiA17 = new NumeroAddettiA17(calcolo.getPosizione());
			giornateRetribuite = numeroAddettiA17.getTotaleGiornateRetribuiteNette();
		} else if (codiceStudio.equalsIgnoreCase("vg81u")) {
			NumeroAddettiA10 numeroAddettiA10 = new NumeroAddettiA10(calcolo.getPosizione());
			giornateRetribuite = numeroAddettiA10.getTotaleGiornateRetribuiteNette();
		} else if (codiceStudio.equalsIgnoreCase("wd06u") || codiceStudio.equalsIgnoreCase("wd07a")
				|| codiceStudio.equalsIgnoreCase("wd07b") || codiceStudio.equalsIgnoreCase("wd08u")
				|| codiceStudio.equalsIgnoreCase("wd10u")) {
			NumeroAddettiA15 numeroAddettiA15 = new NumeroAddettiA15(calcolo.getPosizione());
			giornateRetribuite = numeroAddettiA15.getTotaleGiornateRetribuiteNette();
		} else {
			// Default: the expression for the index returned by individuaMattone, dipendenti and
			// sospensione joined by '-'.
			giornateRetribuite = numAdd.calcola(String.valueOf(numAdd.getDipendenti(mattone)) + "-" + numAdd.getGiornateSospensione(mattone), calcolo
					.getPosizione());
		}

		// Only an exact 0 selects range 7; any other value, negative included, selects 8.
		if (giornateRetribuite == 0)
			return impostaRange(nomeIndicatore, "7");
		else
			return impostaRange(nomeIndicatore, "8");
	}

	/**
	 * Days come from the default expression for the index. The model comes from
	 * ModelloDichiarazione: models 3, 6 and 10 give 103 for zero days and 104 otherwise; models 2,
	 * 5, 7 and 9 give 105 and 106; any other model returns null. A missing or non-numeric model
	 * makes parseInt throw.
	 */
	private SogliaMinimaMassima impostaRange103(String nomeIndicatore) throws Exception {
		NumeroAddetti numAdd = NumeroAddetti.getInstance(1.0);
		int mattone = numAdd.individuaMattone(calcolo.getPosizione());
		double totaleGiornate = numAdd.calcola(String.valueOf(numAdd.getDipendenti(mattone)) + "-" + numAdd.getGiornateSospensione(mattone), calcolo
				.getPosizione());
		int modello = Integer.parseInt((String) calcolo.getPosizione().get("ModelloDichiarazione"));
		if (modello == 3 || modello == 6 || modello == 10) {
			if (totaleGiornate == 0)
				return impostaRange(nomeIndicatore, "103");
			else
				return impostaRange(nomeIndicatore, "104");
		} else if (modello == 2 || modello == 5 || modello == 7 || modello == 9) {
			if (totaleGiornate == 0)
				return impostaRange(nomeIndicatore, "105");
			else
				return impostaRange(nomeIndicatore, "106");
		}
		return null;
	}

	/**
	 * Builds key 112 (slots 0, 3, 6), key 113 (slots 1, 2, 5) and key 114 (slot 4). Only UM08U
	 * loads the probabilities, from FILE_COMTR with B00401 required.
	 */
	private SogliaMinimaMassima impostaRange112(String nomeIndicatore) throws Exception {
		Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
		double ct1o4o7, ct2o3o6, ct5;
		ct1o4o7 = ct2o3o6 = ct5 = 0.;
		double[] TERPOND = null;
		double nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));

		if (codiceStudio.equalsIgnoreCase("UM08U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_COMTR, "B00101", new String[] { "B00401" }, false, false);
		}

		if (nUnitaCompilate == 0.)
			nUnitaCompilate = 1.0;

		// Example: one unit and probabilities {0,0,0,0,1,0,0} give ct5 1.0 and 0 for the other two
		// keys.
		ct1o4o7 = (TERPOND[0] + TERPOND[3] + TERPOND[6] == 0) ? 0 : (TERPOND[0] + TERPOND[3] + TERPOND[6]) / nUnitaCompilate;
		ct2o3o6 = (TERPOND[1] + TERPOND[2] + TERPOND[5] == 0) ? 0 : (TERPOND[1] + TERPOND[2] + TERPOND[5]) / nUnitaCompilate;
		ct5 = TERPOND[4] == 0 ? 0 : TERPOND[4] / nUnitaCompilate;

		// When all three weights are 0, the whole weight goes to key 113.
		if ((ct1o4o7 + ct2o3o6 + ct5) == 0.)
			ct2o3o6 = 1.0;

		htSoglieCoeff.put("112", Double.toString(ct1o4o7));
		htSoglieCoeff.put("113", Double.toString(ct2o3o6));
		htSoglieCoeff.put("114", Double.toString(ct5));
		return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
	}

	/**
	 * Models 3, 6 and 10 select range 115; every other model, including unexpected values, selects
	 * 116.
	 */
	private SogliaMinimaMassima impostaRange115(String nomeIndicatore) throws Exception {
		int modello = Integer.parseInt((String) calcolo.getPosizione().get("ModelloDichiarazione"));
		if (modello == 3 || modello == 6 || modello == 10) {
			return impostaRange(nomeIndicatore, "115");
		} else {
			return impostaRange(nomeIndicatore, "116");
		}
	}

	/**
	 * Key 123 takes the slot 2 share from FILE_GENTR with the fourth argument true, and key 124
	 * takes its complement, so the pair always sums to 1.
	 */
	private SogliaMinimaMassima impostaRange123(String nomeIndicatore) throws Exception {
		Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();

		double[] TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00101" }, true, false);
		double nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));
		if (nUnitaCompilate == 0)
			nUnitaCompilate = 1.0;
		// Example: slot 2 equal to 1 with QuadriMultipli 4 gives 0.25 and 0.75.
		double ct3 = TERPOND[2] / nUnitaCompilate;
		double Noct3 = 1 - ct3;

		htSoglieCoeff.put("123", Double.toString(ct3));
		htSoglieCoeff.put("124", Double.toString(Noct3));
		return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
	}

	/**
	 * Computes a seniority value anzProf by subtracting year fields from a fixed year constant.
	 * That value chooses which two of keys 125..130 receive the FILE_SGPROVTR weights for slots
	 * 1+4 and 0+2+3; the other four keys are stored as 0.
	 */
	private SogliaMinimaMassima impostaRange125(String nomeIndicatore) throws Exception {
		Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();

		// anzianità professionale
		double anzProf = 2013 - calcolo.getDoubleValue("AnnoInizioAtt");
		// WK02U subtracts the later of AnnoInizioAtt and AnnoIscriz, then AnnoInter, and clamps a
		// negative result to 0.
		if (calcolo.getCodiceStudio().equals("WK02U")) {
			anzProf = 2013 - Math.max(calcolo.getDoubleValue("AnnoInizioAtt"), calcolo.getDoubleValue("AnnoIscriz"))
					- calcolo.getDoubleValue("AnnoInter");
			if (anzProf < 0)
				anzProf = 0;
		} else if (calcolo.getCodiceStudio().equals("VK20U") || calcolo.getCodiceStudio().equals("WK03U")
				|| calcolo.getCodiceStudio().equals("WK04U") || calcolo.getCodiceStudio().equals("WK05U")
				|| calcolo.getCodiceStudio().equals("WK18U")) {
			anzProf = 2013 - Math.max(calcolo.getDoubleValue("AnnoInizioAtt"), calcolo.getDoubleValue("AnnoIscriz"));
			if (anzProf < 0)
				anzProf = 0;
		} else if (calcolo.getCodiceStudio().equals("VK24U") || calcolo.getCodiceStudio().equals("VK25U")) {
			anzProf = 2013 - calcolo.getDoubleValue("AnnoInizioAtt");
		} else if (calcolo.getCodiceStudio().equals("VK10U")) {
			// VK10U recomputes only when either year field is positive. A result below 0 or above
			// 100 becomes 0, which places it in the first band.
			if (calcolo.getDoubleValue("AnnoIscriz") > 0 || calcolo.getDoubleValue("AnnoInizioAtt") > 0) {
				anzProf = 2013 - Math.max(calcolo.getDoubleValue("AnnoInizioAtt"), calcolo.getDoubleValue("AnnoIscriz"))
						- calcolo.getDoubleValue("AnnoInter");
			}
			if (anzProf < 0 || anzProf > 100)
				anzProf = 0;
		}

		// Loaded with the fourth and fifth arguments true; WK02U divides by a recount on B00101
		// instead of the QuadriMultipli value.
		double[] TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_SGPROVTR, "B00101", new String[] { "B00101" }, true, true);
		double nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));
		if (calcolo.getCodiceStudio().equals("WK02U"))
			nUnitaCompilate = calcolo.getUnitaLocaliCompilate(new String[] { "B00101" });
		double gt2o5 = 0, gt1o3o4 = 0;

		if (nUnitaCompilate == 0) {
			// nessuna unità compilata: si usano le probabilità non normalizzate
			gt2o5 = (TERPOND[1] + TERPOND[4]) == 0 ? 0 : (TERPOND[1] + TERPOND[4]);
			gt1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) == 0 ? 0 : (TERPOND[0] + TERPOND[2] + TERPOND[3]);
		} else {
			// Example: a count of 2 and probabilities {0,1,0,1,1} give gt2o5 1.0 and gt1o3o4 0.5.
			gt2o5 = (TERPOND[1] + TERPOND[4]) == 0 ? 0 : (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
			gt1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) == 0 ? 0 : (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
		}

		// Bands: 3 or less uses keys 125 and 128, above 3 up to 8 uses 126 and 129, and above 8
		// uses 127 and 130. Example: anzProf 5 stores gt2o5 under 126 and gt1o3o4 under 129.
		if (anzProf <= 3) {
			htSoglieCoeff.put("125", Double.toString(gt2o5));
			htSoglieCoeff.put("126", Double.toString(0.));
			htSoglieCoeff.put("127", Double.toString(0.));
			htSoglieCoeff.put("128", Double.toString(gt1o3o4));
			htSoglieCoeff.put("129", Double.toString(0.));
			htSoglieCoeff.put("130", Double.toString(0.));
		} else if (anzProf > 3 && anzProf <= 8) {
			htSoglieCoeff.put("125", Double.toString(0.));
			htSoglieCoeff.put("126", Double.toString(gt2o5));
			htSoglieCoeff.put("127", Double.toString(0.));
			htSoglieCoeff.put("128", Double.toString(0.));
			htSoglieCoeff.put("129", Double.toString(gt1o3o4));
			htSoglieCoeff.put("130", Double.toString(0.));
		} else if (anzProf > 8) {
			htSoglieCoeff.put("125", Double.toString(0.));
			htSoglieCoeff.put("126", Double.toString(0.));
			htSoglieCoeff.put("127", Double.toString(gt2o5));
			htSoglieCoeff.put("128", Double.toString(0.));
			htSoglieCoeff.put("129", Double.toString(0.));
			htSoglieCoeff.put("130", Double.toString(gt1o3o4));
		}
		return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
	}

	/**
	 * Builds key 117 (slot 0), key 118 (slots 1, 4) and key 119 (slots 2, 3) from FILE_GENTR. Only
	 * UD19U loads the probabilities; when all three weights are 0, key 119 receives weight 1.
	 */
	private SogliaMinimaMassima impostaRange117(String nomeIndicatore) throws Exception {
		Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
		double ct1, ct2o5, ct304;
		ct1 = ct2o5 = ct304 = 0.;
		double[] TERPOND = null;
		double nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));

		if (codiceStudio.equalsIgnoreCase("UD19U")) {
			TERPOND = calcolo.getClustersTerritoriali(SystemPath.FILE_GENTR, "B00101", new String[] { "B00101" }, false, false);
		}

		if (nUnitaCompilate == 0.)
			nUnitaCompilate = 1.0;

		// Example: one unit and probabilities {1,0,0,0,0} give ct1 1.0 and 0 for keys 118 and 119.
		ct1 = (TERPOND[0] == 0) ? 0 : TERPOND[0] / nUnitaCompilate;
		ct2o5 = (TERPOND[1] + TERPOND[4] == 0) ? 0 : (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
		ct304 = (TERPOND[2] + TERPOND[3] == 0) ? 0 : (TERPOND[2] + TERPOND[3]) / nUnitaCompilate;

		if ((ct1 + ct2o5 + ct304) == 0.)
			ct304 = 1.0;

		htSoglieCoeff.put("117", Double.toString(ct1));
		htSoglieCoeff.put("118", Double.toString(ct2o5));
		htSoglieCoeff.put("119", Double.toString(ct304));
		return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
	}

	/**
	 * Picks one of twenty ranges from a region code. Only VG69U sets the code, taking D00901 or,
	 * when that is 0, the region of the anagraphic CodiceCatastale looked up through
	 * CaricatoreComuneProvinciaRegione.
	 */
	private SogliaMinimaMassima impostaRange134(String nomeIndicatore) throws Exception {
		int codiceRegione = 0;

		if (codiceStudio.equalsIgnoreCase("VG69U")) {
			double D00901 = calcolo.getDoubleValue("D00901");

			if (D00901 == 0.) {
				String codiceCatastaleComuneAnagrafico = calcolo.getStringValue("CodiceCatastale");
				CaricatoreComuneProvinciaRegione caricatoreComuneProvinciaRegione = new CaricatoreComuneProvinciaRegione();

				String szCodiceRegione = caricatoreComuneProvinciaRegione.getCodiceRegione(codiceCatastaleComuneAnagrafico);

				// Double.parseDouble throws when the looked-up region code is null or not numeric.
				D00901 = Double.parseDouble(szCodiceRegione);
			}
			codiceRegione = (int) D00901;
		}

		// Region codes 1..20 map to keys 134..153, that is code + 133; for example, region 7
		// selects 140. Any other code, including the 0 kept for studies other than VG69U, throws
		// an Exception.
		switch (codiceRegione) {
		case 1:
			return impostaRange(nomeIndicatore, "134");
		case 2:
			return impostaRange(nomeIndicatore, "135");
		case 3:
			return impostaRange(nomeIndicatore, "136");
		case 4:
			return impostaRange(nomeIndicatore, "137");
		case 5:
			return impostaRange(nomeIndicatore, "138");
		case 6:
			return impostaRange(nomeIndicatore, "139");
		case 7:
			return impostaRange(nomeIndicatore, "140");
		case 8:
			return impostaRange(nomeIndicatore, "141");
		case 9:
			return impostaRange(nomeIndicatore, "142");
		case 10:
			return impostaRange(nomeIndicatore, "143");
		case 11:
			return impostaRange(nomeIndicatore, "144");
		case 12:
			return impostaRange(nomeIndicatore, "145");
		case 13:
			return impostaRange(nomeIndicatore, "146");
		case 14:
			return impostaRange(nomeIndicatore, "147");
		case 15:
			return impostaRange(nomeIndicatore, "148");
		case 16:
			return impostaRange(nomeIndicatore, "149");
		case 17:
			return impostaRange(nomeIndicatore, "150");
		case 18:
			return impostaRange(nomeIndicatore, "151");
		case 19:
			return impostaRange(nomeIndicatore, "152");
		case 20:
			return impostaRange(nomeIndicatore, "153");
		default:
			throw new Exception("Valore non valido per il codice regione: " + codiceRegione);
		}
	}

	/**
	 * For WG61A..H, sums C01801..C02301 into a volume and picks range 154 up to 500000, 155 up to
	 * 1000000, and 156 above that. For other codes, or a volume of 0 or less, it returns null.
	 */
	private SogliaMinimaMassima impostaRange154(String nomeIndicatore) throws Exception {
		double volVen = 0;

		if (codiceStudio.equalsIgnoreCase("WG61A") || codiceStudio.equalsIgnoreCase("WG61B")
				|| codiceStudio.equalsIgnoreCase("WG61C") || codiceStudio.equalsIgnoreCase("WG61D")
				|| codiceStudio.equalsIgnoreCase("WG61E") || codiceStudio.equalsIgnoreCase("WG61F")
				|| codiceStudio.equalsIgnoreCase("WG61G") || codiceStudio.equalsIgnoreCase("WG61H")) {
			volVen = calcolo.getDoubleValue("C01801") + calcolo.getDoubleValue("C01901") + calcolo.getDoubleValue("C02001")
					+ calcolo.getDoubleValue("C02101") + calcolo.getDoubleValue("C02201") + calcolo.getDoubleValue("C02301");

		}

		// Example: a volume of 500000 selects 154 and 500001 selects 155, because each band
		// includes its upper bound.
		if (volVen > 0 && volVen <= 500000)
			return impostaRange(nomeIndicatore, "154");

		else if (volVen > 500000 && volVen <= 1000000)
			return impostaRange(nomeIndicatore, "155");

		else if (volVen > 1000000)
			return impostaRange(nomeIndicatore, "156");

		return null;
	}

	/**
	 * Converts the precision from PrecisioneCoerenza into a power of ten; the int cast truncates
	 * toward zero. Examples: 0.01 gives log10 -2 and returns -2, 1000 returns 3, and 0.05 (log10
	 * about -1.30) returns -1.
	 */
	@Override
	public int getPrecisione(String codiceStudioSettore, String codiceIndicatore) {
		double dPrecisione = PrecisioneCoerenza.getPrecisione(codiceStudioSettore, codiceIndicatore);
		return (int) Math.log10(dPrecisione);
	}
}
