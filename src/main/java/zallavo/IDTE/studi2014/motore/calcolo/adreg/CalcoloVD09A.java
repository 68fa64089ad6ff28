/*
 * Builds the model-specific inputs for one calculation on a position passed to the Calcolo base
 * class. getAD turns position fields into an ordered vector of variables for the discriminant
 * step. getRegressione turns them into an ordered vector for the regression step, mostly amounts
 * scaled by the month weighting. getSociNew and getSociFam supply head counts for mattone 7. The
 * remaining overrides choose the modules the base class uses: a Fisher discriminant, direct
 * per-cluster matrix and ventili loaders, and the 2010/2011 aggi handlers. Values are added to
 * both vectors without labels, so position in the vector is their only identity.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliSpecificaTecnicaAggi2011;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.MetodologiaScorporaValoriNoApprox;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.SalvaCampiAggiSpecificaTecnicaAggi2010;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.CoefficienteScorporoSpecificaTecnicaAggi2011;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDiretto;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Only the overrides are defined here; all field access (getDoubleValue, sommaCampi,
 * getSommaUnitaLocali) and the month weighting come from Calcolo.
 */
public class CalcoloVD09A extends Calcolo {

	/**
	 * The Hashtable is handed to the base class unchanged, and every field read below goes through
	 * it.
	 */
	public CalcoloVD09A(Hashtable posizione) throws Exception {
		super(posizione);
	}

	/**
	 * Returns 26 descriptions of the homogeneous groups; as with the vectors, a description is
	 * tied to a group only by its index in the array.
	 */
	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
				"Imprese di più grandi dimensioni che producono in conto proprio imbottiti in tessuto e pelle",
				"Imprese specializzate nella produzione di componenti curvi e per sedute",
				"Imprese che realizzano prevalentemente serramenti",
				"Imprese specializzate nella produzione di cofani mortuari",
				"Imprese specializzate nella verniciatura/laccatura",
				"Imprese operanti in conto terzi",
				"Laboratori di tappezzeria",
				"Imprese specializzate nella produzione di cucine",
				"Imprese specializzate in servizi di restauro e riparazione",
				"Imprese specializzate nella produzione di camere e camerette",
				"Imprese specializzate nella realizzazione di prodotti per l'edilizia",
				"Imprese specializzate nella produzione di componenti per mobili",
				"Imprese terziste specializzate nella produzione di articoli di tappezzeria ed imbottiti e complementi d'arredo in tessuto",
				"Imprese specializzate nella produzione di mobili per il bagno",
				"Imprese specializzate nella produzione di articoli in sughero",
				"Imprese specializzate nella produzione di mobili e arredi su misura",
				"Imprese che producono imbottiti in pelle, prevalentemente in conto terzi",
				"Imprese che producono sedie e tavoli in conto terzi",
				"Imprese specializzate nella produzione di oggettistica in legno",
				"Laboratori di falegnameria con clientela composta prevalentemente da imprese",
				"Imprese specializzate nella produzione di sedie e tavoli in conto proprio",
				"Imprese terziste che realizzano prevalentemente altri mobili finiti",
				"Imprese specializzate nella produzione in conto proprio di imbottiti in tessuto e articoli di tappezzeria",
				"Imprese specializzate nel trasporto/montaggio a domicilio di mobili e serramenti",
				"Laboratori di falegnameria con clientela composta prevalentemente da privati",
				"Imprese specializzate nella produzione di mobili per ufficio" };
	}

	@Override
	public Vector<Double> getAD() throws Exception {

		// Each addElement appends at the next index, so inserting, removing or reordering any step
		// shifts every later variable to a different index.
		Vector<Double> variabiliAD = new Vector<Double>();

		double pond = getPonderazioneMesi();
		
		double FL_MOBILI_FINITI = 0;
		double FL_MOBILI_FINITI_SPEC = 0;
		// The same NumeroAddetti instance, created with the month weighting, is used at the end of
		// the method to compute ADD_N.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
		variabiliAD.addElement( new Double( getDoubleValue( "D11401" ) ) );
		variabiliAD.addElement( new Double( getDoubleValue( "D01901" ) ) );
		// Indicator pattern repeated below: 1 only when the first field equals exactly 1 and the
		// second is strictly above 50. For example, D10301 = 1 with D01301 = 50 gives 0, and
		// D01301 = 51 gives 1.
		if (getDoubleValue( "D10301" ) == 1
				&& getDoubleValue( "D01301" ) > 50) {
			variabiliAD.addElement( new Double( 1 ) );
		} else {
			variabiliAD.addElement( new Double( 0 ) );
		}
		// Several indicators share D00701 as their threshold field and differ only in the flag
		// field they test (D08901 here, then D08501, D08801, D09101 and others).
		if (getDoubleValue( "D08901" ) == 1
				&& getDoubleValue( "D00701" ) > 50) {
			variabiliAD.addElement( new Double( 1 ) );
		} else {
			variabiliAD.addElement( new Double( 0 ) );
		}
		variabiliAD.addElement(new Double(getDoubleValue("D06701")));
		variabiliAD.addElement(new Double(getDoubleValue("D01201")));
		variabiliAD.addElement(new Double(getDoubleValue("D00901")));
		variabiliAD.addElement(new Double(getDoubleValue("D02301")));
		variabiliAD.addElement(new Double(getDoubleValue("D01801")));
		variabiliAD.addElement(new Double(getDoubleValue("D07601")));
		variabiliAD.addElement(new Double(getDoubleValue("D01701")));
		variabiliAD.addElement(new Double(getDoubleValue("D02401")));
		variabiliAD.addElement(new Double(getDoubleValue("D00401")));
		variabiliAD.addElement(new Double(getDoubleValue("D00801")));
		variabiliAD.addElement(new Double(getDoubleValue("D02701")));
		variabiliAD.addElement(new Double(getDoubleValue("D01101")));
		variabiliAD.addElement(new Double(getDoubleValue("Z00201")));
		variabiliAD.addElement(new Double(getDoubleValue("Z00401")));
		if (getDoubleValue( "D08501" ) == 1
				&& getDoubleValue( "D00701" ) > 50) {
			variabiliAD.addElement( new Double( 1 ) );
		} else {
			variabiliAD.addElement( new Double( 0 ) );
		}
		variabiliAD.addElement(new Double(getDoubleValue("C02001")));
		
		// D00801 to D01401 are summed here, but only the first six of them are tested against 60
		// and passed to max below; D01401 counts only towards the total.
		double TOT_MOBILI_FINITI = new Double(sommaCampi("D00801", "D00901", "D01001", "D01101", "D01201", "D01301", "D01401"));
		double GRADO_DESPEC_MOB_FIN = 0.0;
		// The value stays 0 unless the seven fields total at least 80 and none of the six tested
		// fields reaches 60. If any one of them is 60 or more, the whole condition fails.
		if (TOT_MOBILI_FINITI >= 80.0 && getDoubleValue("D00801") < 60.0 && getDoubleValue("D00901") < 60.0
				&& getDoubleValue("D01001") < 60.0 && getDoubleValue("D01101") < 60.0
				&& getDoubleValue("D01201") < 60.0	&& getDoubleValue("D01301") < 60.0) {
			double MASSIMA_SPECIALIZZAZIONE = max(new double[] {getDoubleValue("D00801"), getDoubleValue("D00901"),
					getDoubleValue("D01001"), getDoubleValue("D01101"), getDoubleValue("D01201"), getDoubleValue("D01301") });
			// One minus the largest of the six shares, read as a percentage. For example, a total
			// of 90 with a largest share of 40 gives 1 - 0.4 = 0.6, and a largest share of 59
			// gives 0.41.
			GRADO_DESPEC_MOB_FIN = 1.0 - MASSIMA_SPECIALIZZAZIONE / 100.0;
		}
		variabiliAD.addElement(new Double(GRADO_DESPEC_MOB_FIN));// GRADO DESPECIALIZZAZIONE DEI MOBILI FINITI

		if (getDoubleValue( "D08801" ) == 1
				&& getDoubleValue( "D00701" ) > 50) {
			variabiliAD.addElement( new Double( 1 ) );
		} else {
			variabiliAD.addElement( new Double( 0 ) );
		}
		variabiliAD.addElement( new Double( getDoubleValue( "D06901" ) ) );
		if (getDoubleValue( "D10401" ) == 1
				&& getDoubleValue( "D01301" ) > 50) {
			variabiliAD.addElement( new Double( 1 ) );
		} else {
			variabiliAD.addElement( new Double( 0 ) );
		}
		variabiliAD.addElement(new Double(getDoubleValue("C01801")));
		variabiliAD.addElement(new Double(getDoubleValue("D07701")));
		variabiliAD.addElement(new Double(getDoubleValue("C00201")));
		variabiliAD.addElement(new Double(getDoubleValue("D08101")));
		variabiliAD.addElement(new Double(getDoubleValue("E02101")));
		if (getDoubleValue( "D09101" ) == 1
				&& getDoubleValue( "D00701" ) > 50) {
			variabiliAD.addElement( new Double( 1 ) );
		} else {
			variabiliAD.addElement( new Double( 0 ) );
		}
		variabiliAD.addElement(new Double(getDoubleValue("D05201")));
		variabiliAD.addElement(new Double(getDoubleValue("Z00101")));
		variabiliAD.addElement(new Double(getDoubleValue("D11601")));
		variabiliAD.addElement(new Double(getDoubleValue("D09501")));
		variabiliAD.addElement(new Double(getDoubleValue("D08201")));
		variabiliAD.addElement(new Double(getDoubleValue("Z00301")));
		variabiliAD.addElement(new Double(sommaCampi("C01201", "C01301")));
		variabiliAD.addElement(new Double(getDoubleValue("D06601")));
		variabiliAD.addElement(new Double(getDoubleValue("D07501")));
		
		// These three variables all carry D01501 + D01601. Each is gated by a different condition
		// and is 0 when the sum is not positive. The first depends only on C02001 exceeding 50.
		if (getDoubleValue( "C02001" ) > 50
				&& getDoubleValue( "D01501" )+getDoubleValue( "D01601" ) > 0) {
			variabiliAD.addElement( new Double( sommaCampi( "D01501", "D01601" ) ) );
		} else {
			variabiliAD.addElement( new Double( 0 ) );
		}
		// This condition and the next one are complementary (C00201 >= C00101 versus C00101 >
		// C00201). So when D01501 + D01601 > 0, exactly one of the two carries the sum. For
		// example, C00101 = 10, C00201 = 10 puts the sum here and 0 in the next.
		if (getDoubleValue( "C00201" ) >= getDoubleValue( "C00101" )
				&& getDoubleValue( "D01501" )+getDoubleValue( "D01601" ) > 0) {
			variabiliAD.addElement( new Double( sommaCampi( "D01501", "D01601" ) ) );
		} else {
			variabiliAD.addElement( new Double( 0 ) );
		}
		if (getDoubleValue( "C00101" ) > getDoubleValue( "C00201" )
				&& getDoubleValue( "D01501" )+getDoubleValue( "D01601" ) > 0) {
			variabiliAD.addElement( new Double( sommaCampi( "D01501", "D01601" ) ) );
		} else {
			variabiliAD.addElement( new Double( 0 ) );
		}
		
		variabiliAD.addElement(new Double(getDoubleValue("D01401")));
		variabiliAD.addElement(new Double(getDoubleValue("D06801")));
		variabiliAD.addElement(new Double(getDoubleValue("D11501")));
		
		
		variabiliAD.addElement(new Double(getDoubleValue("D00701")));
		if (getDoubleValue( "D08401" ) == 1
				&& getDoubleValue( "D00701" ) > 50) {
			variabiliAD.addElement( new Double( 1 ) );
		} else {
			variabiliAD.addElement( new Double( 0 ) );
		}
		variabiliAD.addElement(new Double(getDoubleValue("D11001")));
		
		variabiliAD.addElement(new Double(getDoubleValue( "D10801" )));
		variabiliAD.addElement(new Double(getDoubleValue("D11301")));
		// Unlike the flag-and-threshold indicators, this one tests C00801 alone for equality with
		// 1; any other value, including 0 or 2, gives 0.
		if (getDoubleValue("C00801") == 1) {
			variabiliAD.addElement(new Double(1.0));
		} else {
			variabiliAD.addElement(new Double(0.0));
		}
		variabiliAD.addElement(new Double(getDoubleValue("E02001")));
		if (getDoubleValue( "D08701" ) == 1
				&& getDoubleValue( "D00701" ) > 50) {
			variabiliAD.addElement( new Double( 1 ) );
		} else {
			variabiliAD.addElement( new Double( 0 ) );
		}
		if (getDoubleValue( "D09001" ) == 1
				&& getDoubleValue( "D00701" ) > 50) {
			variabiliAD.addElement( new Double( 1 ) );
		} else {
			variabiliAD.addElement( new Double( 0 ) );
		}
		variabiliAD.addElement(new Double(getDoubleValue("D06501")));
		variabiliAD.addElement(new Double(getDoubleValue("D00601")));
		variabiliAD.addElement(new Double(getDoubleValue("D07301")));
		
		
		variabiliAD.addElement(new Double(getDoubleValue("C01901")));
		variabiliAD.addElement(new Double(getDoubleValue("D07001")));
		variabiliAD.addElement(new Double(getDoubleValue("E02201")));
		variabiliAD.addElement(new Double(getDoubleValue( "D01301" )));
		
		variabiliAD.addElement(new Double(getDoubleValue( "D08001" )));
		variabiliAD.addElement(new Double(getDoubleValue( "D12001" )));
		variabiliAD.addElement(new Double(getDoubleValue( "D08301" )));
		variabiliAD.addElement(new Double(getDoubleValue( "D09601" )));
		variabiliAD.addElement(new Double(getDoubleValue( "D06201" )));
		variabiliAD.addElement(new Double(getDoubleValue( "D09901" )));
		variabiliAD.addElement(new Double(getDoubleValue( "D11701" )));
		variabiliAD.addElement(new Double(getDoubleValue( "E01901" )));
		variabiliAD.addElement(new Double(getDoubleValue( "D07801" )));
		variabiliAD.addElement(new Double(getDoubleValue( "D10501" )));
		variabiliAD.addElement(new Double(getDoubleValue( "C01701" )));
		
		// somme dei due gruppi di campi usate per le dummy di composizione
		double Sx = (new Double(sommaCampi( "D05301", "D05401", "D05501", "D05601", "D05701", "D05801", "D05901", "D06001", "D06101" ))).doubleValue();
		double Sy = (new Double(sommaCampi( "D03901", "D04001", "D04101", "D04201", "D04301", "D04401", "D04501", "D04601",
                                       "D04701", "D04801", "D04901", "D05001", "D05101", "D05201" ))).doubleValue();

		// 1 only when the first group has a positive total and the second is exactly zero. The
		// mirror dummy further down covers the opposite case. When both totals are zero, or both
		// are positive, both dummies are 0.
		if (Sx > 0 && Sy == 0) {
			variabiliAD.addElement(new Double(1.0)); // DUMMY
		} else {
			variabiliAD.addElement(new Double(0.0));
		}
		
		if (getDoubleValue( "D08601" ) == 1
				&& getDoubleValue( "D00701" ) > 50) {
			variabiliAD.addElement( new Double( 1 ) );
		} else {
			variabiliAD.addElement( new Double( 0 ) );
		}
		if (getDoubleValue( "D09201" ) == 1
				&& getDoubleValue( "D00701" ) > 50) {
			variabiliAD.addElement( new Double( 1 ) );
		} else {
			variabiliAD.addElement( new Double( 0 ) );
		}
			
		variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
		
		
		variabiliAD.addElement(new Double(getDoubleValue( "Z00601" )));
		
		
		variabiliAD.addElement(new Double(getDoubleValue( "D05101" )));
		variabiliAD.addElement(new Double(getDoubleValue( "C00401" )));
		variabiliAD.addElement(new Double(getDoubleValue( "E01301" )));
		variabiliAD.addElement(new Double(getDoubleValue( "C00701" )));
		variabiliAD.addElement(new Double(getDoubleValue( "D09401" )));
		// 1 only for the value 2 in C00901; every other value, 0 and 1 included, gives 0.
		if (getDoubleValue( "C00901" ) == 2) {
			variabiliAD.addElement(new Double(1));
		} else {
			variabiliAD.addElement(new Double(0));
		}
		variabiliAD.addElement(new Double(getDoubleValue( "D10901" )));
		variabiliAD.addElement(new Double(getSommaUnitaLocali("B00701")));
		
		// Mirror of the earlier Sx/Sy dummy: 1 only when the first group totals zero and the
		// second is positive. Because the two conditions exclude each other, at most one of the
		// pair is 1.
		if (Sx == 0 && Sy > 0) {
			variabiliAD.addElement(new Double(1)); 
		} else {
			variabiliAD.addElement(new Double(0));
		}

		variabiliAD.addElement(new Double(getDoubleValue( "Z01001" )));
		variabiliAD.addElement(new Double(sommaCampi( "C01001", "C01101" )));
		variabiliAD.addElement(new Double(getDoubleValue( "D06301" )));
		variabiliAD.addElement(new Double(getDoubleValue( "D11801" )));
		variabiliAD.addElement(new Double(getDoubleValue( "C00101" )));

		// ADD_N

			double ADD_N;
			// isCodFisc selects FORMULA_96 or FORMULA_97. Both branches then subtract the same
			// term, computed from getGiornateSospensione(17), so the two results differ only in
			// the first formula.
			if (isCodFisc()) {
				ADD_N = numeroAddetti.calcola( numeroAddetti.FORMULA_96, getPosizione() )
						- numeroAddetti.calcola( numeroAddetti.getGiornateSospensione( 17 ), getPosizione() );
			} else {
				ADD_N = numeroAddetti.calcola( numeroAddetti.FORMULA_97, getPosizione() )
						- numeroAddetti.calcola( numeroAddetti.getGiornateSospensione( 17 ), getPosizione() );
			}

			// ADD_N is floored at the month weighting. For example, ADD_N = 0.3 with a weighting
			// of 0.5 yields 0.5, while ADD_N = 2 stays 2. A negative difference from the
			// subtraction above is also raised to the weighting.
			variabiliAD.addElement( new Double( max( ADD_N, getPonderazioneMesi() ) ) );

		
			variabiliAD.addElement(new Double(getDoubleValue( "Z00901" ) ) );
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")) );
			variabiliAD.addElement(new Double( getDoubleValue( "D06401" ) ) );  
		
		return variabiliAD;
	}

	@Override
	public Vector<Double> getRegressione() throws Exception {

		// Like getAD, the result is positional. Several intermediate values (VBS_EURO, YEAR_O9_F9,
		// YEAR_O9) feed more than one element, so changing how one is computed moves several
		// variables at once.
		Vector<Double> variabiliReg = new Vector<Double>();
		double pond = getPonderazioneMesi();

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		// The FORMULA_99 term is floored at 0 before being added, so a negative value from it
		// cannot lower the FORMULA_98 count; the FORMULA_98 term itself is not floored.
		double SOCI_COL_N = numeroAddetti.calcola( numeroAddetti.FORMULA_98, getPosizione() ) +
                max( numeroAddetti.calcola( numeroAddetti.FORMULA_99, getPosizione() ), 0 );

		
		// Only elements 1 and 4 of the returned array are used directly (n2 and n5); the whole
		// array is then handed to impostaTerrPonderata.
		double[] TERPOND = getClustersTerritoriali( SystemPath.FILE_GENTR, new String[] { "B00101" }, true, false );
		double n2 = TERPOND[1];
		double n5 = TERPOND[4];
		// n is at least 1, which keeps the division in CVP_CC25 finite even when no B00101 unit is
		// counted as filled in.
		double n = max( 1, getUnitaLocaliCompilate( new String[] { "B00101" } ) );
		impostaTerrPonderata(TERPOND);
		// The summed value is passed through CalcoliUtili.roundSas8 with 4 as the second argument
		// before it multiplies SOCI_COL_N further down.
		double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali( SystemPath.FILE_DIFFERENZIALI_SDCOMP1, "B00101", new String[] { "B00101" }, true), 4 );

		// Floored at 0, so every VBS term below starts from a non-negative amount and VBS_LOG's
		// argument is at least 10.
		double VBS_EURO = new Double( max( CalcoliUtili.getBeniStrumentaliMobili( getPosizione() ), 0 ) );

		double YEAR_O9_F9 = 0;
		double YEAR_O9 = 0;

		// Sums three CalcoliUtili amounts. CE_SPS_DIP_EURO below repeats the third of them as a
		// separate variable, and TOTSER_CAN_OMAG_LIB_EURO repeats the first two.
		double AL_COSTI_SPS_EURO = new Double( CalcoliUtili.getAltsCanOmagLibEuro( getPosizione() )
				+ CalcoliUtili.getCeServiziEuro( getPosizione() )+ CalcoliUtili.getCeSpsDipEuroAbbattimento( getPosizione() ) );
		variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
		
		double CE_SPS_DIP_EURO = new Double( CalcoliUtili.getCeSpsDipEuroAbbattimento( getPosizione() ) );
		variabiliReg.addElement(new Double(CE_SPS_DIP_EURO));
		
		double CVPROD_POS_EURO = CalcoliUtili.getCvProdCondDeltaArt93( posizione );
		
		// Caps the amount at 500000; for example, 750000 becomes 500000 while 200000 passes
		// through unchanged.
		double CVPMIN_500000 = min (CVPROD_POS_EURO, 500000);
		variabiliReg.addElement( new Double(CVPMIN_500000) );
		

		
		// Each CVPROD_* share takes the named field as a percentage of CVPROD_POS_EURO. For
		// example, CVPROD_POS_EURO = 200000 with D02701 = 25 gives 50000.
		double CVPROD_ACQ_COMMIT = CVPROD_POS_EURO * getDoubleValue("D02701") / 100.0;
		variabiliReg.addElement( new Double(CVPROD_ACQ_COMMIT) );

		// C02201 and C02301 are summed first, so the share is the combined percentage applied
		// once.
		double CVPROD_GROS_GD = sommaCampi("C02201", "C02301") * CVPROD_POS_EURO / 100.0; 
		variabiliReg.addElement( new Double(CVPROD_GROS_GD) );
		
		double CVPROD_MOBILE = getDoubleValue("C01701") * CVPROD_POS_EURO / 100.0;
		variabiliReg.addElement( new Double(CVPROD_MOBILE) );

		double CVPROD_POLTRONA_PELLE = getDoubleValue("D01701") * CVPROD_POS_EURO / 100.0;
		variabiliReg.addElement( new Double(CVPROD_POLTRONA_PELLE) );

		variabiliReg.addElement( new Double(CVPROD_POS_EURO) );

		double CVPROD_SUMISURA = getDoubleValue("D11601") * CVPROD_POS_EURO / 100.0; 
		variabiliReg.addElement( new Double(CVPROD_SUMISURA) );

		double CVPROD_TRASPORTO = getDoubleValue("D02301") * CVPROD_POS_EURO / 100.0; 
		variabiliReg.addElement( new Double(CVPROD_TRASPORTO) );

		// Scales the amount by the fraction (n2 + n5) / n. For example, n2 = 1, n5 = 0 and n = 2
		// give half of CVPROD_POS_EURO; with n at least 1 the result stays finite.
		double CVP_CC25 = CVPROD_POS_EURO*(n2+n5)/n;
		variabiliReg.addElement( new Double( CVP_CC25) );
		
		double QCD_LAV_AT_EURO = sommaCampi("C01001", "C01101");
		variabiliReg.addElement( new Double(QCD_LAV_AT_EURO) );

		// Product of the partner count computed at the start of the method and the rounded df2ret
		// value.
		variabiliReg.addElement( new Double( SOCI_COL_N * df2ret) );

		double TOTSER_CAN_OMAG_LIB_EURO = CalcoliUtili.getCeServiziEuro( posizione ) + CalcoliUtili.getAltsCanOmagLibEuro( posizione );
		variabiliReg.addElement( new Double( TOTSER_CAN_OMAG_LIB_EURO) );
		
		// Adds CVPROD_POS_EURO, the services-plus-AltsCanOmagLib amount and CE_SPS_DIP_EURO, so it
		// overlaps with several variables already in the vector.
		double TOT_COSTI = CVPROD_POS_EURO + TOTSER_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO;
		variabiliReg.addElement( new Double( TOT_COSTI) );

		// Pattern for all the VBS_0x_POND terms: clamp VBS_EURO to [500, cap], raise it to the
		// exponent, then multiply by the month weighting. For example, VBS_EURO = 0 becomes 500,
		// and 500^0.2 is about 3.47. VBS_EURO = 1000000 is capped at 136000 here, and 136000^0.2
		// is about 10.64.
		double VBS_02_POND_136000 = Math.pow( min( max( VBS_EURO, 500 ), 136000 ), 0.2 ) * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VBS_02_POND_136000 ) );
		
		double VBS_02_POND_1800000 = Math.pow( min( max( VBS_EURO, 500 ), 1800000 ), 0.2 ) * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VBS_02_POND_1800000 ) );
		
		double VBS_02_POND_2000000 = Math.pow( min( max( VBS_EURO, 500 ), 2000000 ), 0.2 ) * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VBS_02_POND_2000000 ) );
		
		double VBS_02_POND_2100000 = Math.pow( min( max( VBS_EURO, 500 ), 2100000 ), 0.2 ) * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VBS_02_POND_2100000 ) );
		
		double VBS_02_POND_2400000 = Math.pow( min( max( VBS_EURO, 500 ), 2400000 ), 0.2 ) * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VBS_02_POND_2400000 ) );
		
		double VBS_02_POND_270000 = Math.pow( min( max( VBS_EURO, 500 ), 270000 ), 0.2 ) * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VBS_02_POND_270000 ) );
		
		double VBS_02_POND_300000 = Math.pow( min( max( VBS_EURO, 500 ), 300000 ), 0.2 ) * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VBS_02_POND_300000 ) );
		
		double VBS_02_POND_350000 = Math.pow( min( max( VBS_EURO, 500 ), 350000 ), 0.2 ) * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VBS_02_POND_350000 ) );
		
		double VBS_02_POND_450000 = Math.pow( min( max( VBS_EURO, 500 ), 450000 ), 0.2 ) * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VBS_02_POND_450000 ) );
		
		double VBS_02_POND_596000 = Math.pow( min( max( VBS_EURO, 500 ), 596000 ), 0.2 ) * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VBS_02_POND_596000 ) );
		
		double VBS_02_POND_612000 = Math.pow( min( max( VBS_EURO, 500 ), 612000 ), 0.2 ) * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VBS_02_POND_612000 ) );
		
		double VBS_02_POND_800000 = Math.pow( min( max( VBS_EURO, 500 ), 800000 ), 0.2 ) * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VBS_02_POND_800000 ) );

		
		// Same clamp-and-power scheme with exponent 0.3; later blocks use 0.4, 0.5 and 0.6. Only
		// the exponent and cap differ between terms.
		double VBS_03_POND_1100000 = Math.pow( min( max( VBS_EURO, 500 ), 1100000 ), 0.3 ) * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VBS_03_POND_1100000 ) );
		
		double VBS_03_POND_1600000 = Math.pow( min( max( VBS_EURO, 500 ), 1600000 ), 0.3 ) * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VBS_03_POND_1600000 ) );
		
		double VBS_03_POND_240000 = Math.pow( min( max( VBS_EURO, 500 ), 240000 ), 0.3 ) * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VBS_03_POND_240000 ) );
		
		
		double VBS_04_POND_1400000 = Math.pow( min( max( VBS_EURO, 500 ), 1400000 ), 0.4 ) * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VBS_04_POND_1400000 ) );
		
		double VBS_04_POND_610000 = Math.pow( min( max( VBS_EURO, 500 ), 610000 ), 0.4 ) * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VBS_04_POND_610000 ) ); 
		
		double VBS_04_POND_940000 = Math.pow( min( max( VBS_EURO, 500 ), 940000 ), 0.4 ) * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VBS_04_POND_940000 ) );
		
		
		double VBS_05_POND_621000 = Math.pow( min( max( VBS_EURO, 500 ), 621000 ), 0.5 ) * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VBS_05_POND_621000 ) );
		
		double VBS_05_POND_790000 = Math.pow( min( max( VBS_EURO, 500 ), 790000 ), 0.5 ) * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VBS_05_POND_790000 ) );
		
		double VBS_05_POND_800000 = Math.pow( min( max( VBS_EURO, 500 ), 800000 ), 0.5 ) * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VBS_05_POND_800000 ) );
		
		
		double VBS_06_POND_900000 = Math.pow( min( max( VBS_EURO, 500 ), 900000 ), 0.6 ) * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VBS_06_POND_900000 ) );
		
		// The +10 keeps the logarithm defined and at least 1 because VBS_EURO is never negative
		// here. For example, VBS_EURO = 990 gives log10(1000) = 3, times the weighting.
		double VBS_LOG = Math.log10(VBS_EURO + 10) * getPonderazioneMesi();
		variabiliReg.addElement( VBS_LOG );
		
		double VEN_POND = getSommaUnitaLocali("B00801") * getPonderazioneMesi();
		variabiliReg.addElement( new Double( VEN_POND ) );
		
		double TOT_ETA_BENI = sommaCampi("E02501", "E02601", "E02701");
		// Both shares stay 0 unless the three fields total more than 0. For example, E02501 = 2,
		// E02601 = 1, E02701 = 1 gives YEAR_O9_F9 = 3/4 = 0.75 and YEAR_O9 = 2/4 = 0.5.
		if (TOT_ETA_BENI > 0) {
			YEAR_O9_F9 = sommaCampi("E02501", "E02601") / TOT_ETA_BENI;
			YEAR_O9 = getDoubleValue("E02501") / TOT_ETA_BENI;
		}

		// Each interaction multiplies a VBS term computed above by one of the two shares. Such a
		// term is 0 whenever the share is 0, however large VBS_EURO is.
		double YEAR_O9_F9_VBS_02_450000 = VBS_02_POND_450000 * YEAR_O9_F9	;
		variabiliReg.addElement( new Double( YEAR_O9_F9_VBS_02_450000 ) );
		
		double YEAR_O9_F9_VBS_03_1100000 = VBS_03_POND_1100000 * YEAR_O9_F9	;
		variabiliReg.addElement( new Double( YEAR_O9_F9_VBS_03_1100000 ) );
		
		double YEAR_O9_F9_VBS_03_1600000 = VBS_03_POND_1600000 * YEAR_O9_F9	;
		variabiliReg.addElement( new Double( YEAR_O9_F9_VBS_03_1600000 ) );
		
		double YEAR_O9_F9_VBS_04_1400000 = VBS_04_POND_1400000 * YEAR_O9_F9	;
		variabiliReg.addElement( new Double( YEAR_O9_F9_VBS_04_1400000 ) );
		
		double YEAR_O9_VBS_02_2000000 = VBS_02_POND_2000000 * YEAR_O9;
		variabiliReg.addElement( new Double( YEAR_O9_VBS_02_2000000 ) );

		double YEAR_O9_VBS_02_800000 = VBS_02_POND_800000 * YEAR_O9;
		variabiliReg.addElement( new Double( YEAR_O9_VBS_02_800000 ) );
		
		double YEAR_O9_VBS_04_940000 = VBS_04_POND_940000 * YEAR_O9	;
		variabiliReg.addElement( new Double( YEAR_O9_VBS_04_940000 ) );
		
		double YEAR_O9_VBS_05_800000 = VBS_05_POND_800000 * YEAR_O9;
		variabiliReg.addElement( new Double( YEAR_O9_VBS_05_800000 ) );
		
		return variabiliReg;
	}

	@Override
	protected double getSociNew(int mattone) throws Exception {
		double sociNew = 0;
		double soci = 0;
		double associati = 0;
		double pond = getPonderazioneMesi();
		switch (mattone) {
		case 7:
			soci = getDoubleValue("A01502") + getDoubleValue("A01602");
			associati = getDoubleValue("A01302") + getDoubleValue("A01402");
			// With no soci, only associati count, as a hundredth of their sum. Otherwise the soci
			// share above the month weighting is added, floored at 0. For example, soci = 150,
			// associati = 50, weighting 1 gives 0.5 + 0.5 = 1.0, and soci = 80 gives 0 + 0.5.
			if (soci == 0) {
				sociNew = associati / 100.0;
			} else {
				sociNew = max(0, soci / 100.0 - pond) + associati / 100.0;
			}
			break;
		}

		return sociNew;
	}

	@Override
	protected double getSociFam(int mattone) throws Exception {
		double sociFam = 0;
		double soci = 0;
		double associati = 0;
		double fam = 0;
		double pond = getPonderazioneMesi();
		switch (mattone) {
		case 7:
			soci = getDoubleValue("A01502") + getDoubleValue("A01602");
			associati = getDoubleValue("A01302") + getDoubleValue("A01402");
			fam = getDoubleValue("A01102") + getDoubleValue("A01202");
			// For example, soci = 0, fam = 100, associati = 50 gives 1.0 + 0.5 = 1.5. When soci is
			// non-zero, the floored soci excess over the weighting is added as well.
			if (soci == 0) {
				sociFam = fam / 100.0 + associati / 100.0;
			} else {
				sociFam = max(0, soci / 100.0 - pond) + associati / 100.0 + fam / 100.0;
			}
			break;
		}
		return sociFam;
	}

	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		// The module factories below build a new object on each call; the ones that receive this
		// can read the same position and variables this class computes.
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	@Override
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDiretto(this);
	}

	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
		// Pairs with the scorporo modules below; this class selects SCORPORO_SOLO_REGRESSIONE from
		// TipologiaScorporo.
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		return new SalvaCampiAggiSpecificaTecnicaAggi2010();
	}

	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2011();
	}

	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		// Unlike the save, computability and methodology modules, this one is given the
		// calculation itself.
		return new CoefficienteScorporoSpecificaTecnicaAggi2011( this );
	}

	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return new MetodologiaScorporaValoriNoApprox();
	}

	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return null;
	}
}
