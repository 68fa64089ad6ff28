/*
 * Builds, from one position hashtable, the numeric input vectors that a sector calculation feeds
 * to its models. getAD returns 27 values drawn from form fields, head counts and percentage
 * shares. getRegressione returns 66 cost, labour, structure and territorial variables, scaled by a
 * correction factor. The remaining methods name the modules used with these vectors: a Fisher
 * discriminant, matrix and ventili loaders, and the scorporo strategy. Both getters read only the
 * position passed to the constructor and build fresh helper objects on each call. Neither getter
 * calls the other, so they can run in any order.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliSpecificaTecnicaAggi2012;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.MetodologiaScorporaValoriNoApprox;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.SalvaCampiAggiSpecificaTecnicaAggi2012;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.CoefficienteScorporoSpecificaTecnicaAggi2012;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.territorialita.TerritorialitaService;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDirettoDoppio;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.ALTS_CAN_OMAG_LIB_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF_VG69U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.FC_VG69U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.R_COSTI_NO_SPSDIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.TOTSER_CAN_OMAG_LIB;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG69U;
import zallavo.IDTE.studi2014.resources.caricamento.territorialita.CaricatoreComuneProvinciaRegione;
import zallavo.IDTE.studi2014.resources.caricamento.territorialita.chiavevalore.CaricatoreTerritorialitaChiaveValoreComunale;
import zallavo.IDTE.studi2014.resources.caricamento.territorialita.chiavevalore.CaricatoreTerritorialitaChiaveValoreProvinciale;
import zallavo.IDTE.studi2014.resources.caricamento.territorialita.chiavevalore.CaricatoreTerritorialitaChiaveValoreRegionale;
import zallavo.IDTE.studi2014.resources.codecs.territorialita.TerrChiaveValoreResultCaseInsensitive;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.mixed.CaricatoreMatriciRegrDirettoClusterizzataMixed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Sector calculation whose variables are read from the position through inherited accessors such
 * as getDoubleValue, getStringValue and getPonderazioneMesi.
 */
public class CalcoloVG69U extends Calcolo {
	
	/**
	 * Costruttore primario.
	 * 
	 * @param posizione	hashtable relativa alla posizione per la quale dovrà essere effettuato il calcolo
	 * @throws Exception
	 */
	public CalcoloVG69U(Hashtable posizione) throws Exception {
		// Hands the position to the base class, which keeps it as the posizione field that every
		// helper built below receives.
		super(posizione);
	}

	
	/**
	 * Restituisce un array con le descrizioni dei gruppi omogenei per codice attività del settore di studi.
	 * 
	 * @return	Descrizioni dei gruppi omogenei
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		
		// Returns 24 descriptions, one per homogeneous group. A new array is built on every call,
		// so a caller that edits it does not change what later calls return.
		return new String[] {"Imprese specializzate nella realizzazione di coperture (costruzione e/o posa in opera di tetti e coperture, installazione di grondaie e pluviali) e nei lavori di impermeabilizzazione di tetti e terrazze",
				"Imprese che operano nell'ambito dell'edilizia abitativa pubblica acquisendo i lavori in appalto",
				"Imprese che fanno ampio ricorso all'affidamento a terzi",
				"Imprese specializzate nei lavori di fondazione, palificazione, trivellazione, perforazione e scavo di pozzi d'acqua",
				"Imprese che operano nell'ambito della riqualificazione e recupero acquisendo i lavori in subappalto",
				"Imprese che operano nell'ambito della riqualificazione e recupero acquisendo i lavori in appalto",
				"Imprese che operano nell'ambito dell'edilizia abitativa privata di nuova costruzione a seguito di propria promozione",
				"Imprese che operano nell'ambito dell'edilizia abitativa privata di nuova costruzione acquisendo i lavori in appalto",
				"Imprese che operano nell'ambito dei lavori pubblici acquisendo le commesse in appalto",
				"Imprese che operano nell'ambito dell'edilizia non abitativa privata di nuova costruzione acquisendo i lavori in subappalto",
				"Imprese che operano nell'ambito dei lavori complementari acquisiti con modalita' differenti dal subappalto",
				"Imprese che operano nell'ambito della riqualificazione e recupero a seguito di propria promozione",
				"Imprese che operano nell'ambito dell'edilizia non abitativa privata di nuova costruzione a seguito di propria promozione",
				"Imprese specializzate nel movimento terra",
				"Imprese specializzate nei lavori di costruzione stradale",
				"Imprese che operano nell'ambito dei lavori pubblici acquisendo le commesse prevalentemente in subappalto",
				"Imprese di grandi dimensioni",
				"Imprese specializzate nei lavori di montaggio e installazione di prefabbricati",
				"Imprese che operano nell'ambito dei lavori complementari acquisiti in subappalto",
				"Imprese che operano nell'ambito dell'edilizia abitativa, pubblica e privata, acquisendo i lavori in subappalto",
				"Contribuenti che dipendono fortemente dal committente principale (imprese di costruzioni e/o imprese immobiliari)",
				"Imprese che si occupano delle attivita' di demolizione di edifici ed altre strutture, preparazione del cantiere e sistemazione del terreno",
				"Imprese specializzate nel montaggio e smontaggio di ponteggi e piattaforme (incluso il noleggio)",
				"Imprese che operano nell'ambito dell'edilizia non abitativa privata di nuova costruzione acquisendo i lavori in appalto"};
	}


	
	/**
	 * Restituisce un Vector contenente le variabili AD di dimensione separazione.
	 * 
	 * @return	Vector contenente le variabili AD
	 * @throws Exception
	 */
	public Vector getAD() throws Exception {
		
		// Each add below fixes a variable's position in the returned vector, so inserting,
		// removing or reordering an add shifts every later position.
		Vector<Double> variabiliAD = new Vector<Double>();
		
		// Valori dei quadri
		double E01301 = getDoubleValue("E01301");
		double E01401 = getDoubleValue("E01401");
		double E01501 = getDoubleValue("E01501");
		
		// Of the D fields below, D07501 is only compared with 1, and D06901 and D04501 are added
		// unscaled. The others enter products that divide by 100, so they are read as percentage
		// shares.
		double D00201 = getDoubleValue("D00201");
		double D00301 = getDoubleValue("D00301");
		double D00401 = getDoubleValue("D00401");
		double D00501 = getDoubleValue("D00501");
		double D00601 = getDoubleValue("D00601");
		double D00701 = getDoubleValue("D00701");
		double D02201 = getDoubleValue("D02201");
		double D02301 = getDoubleValue("D02301");
		double D02401 = getDoubleValue("D02401");
		double D04401 = getDoubleValue("D04401");
		double D04501 = getDoubleValue("D04501");
		double D04601 = getDoubleValue("D04601");
		double D04701 = getDoubleValue("D04701");
		double D05001 = getDoubleValue("D05001");
		double D05201 = getDoubleValue("D05201");
		double D05401 = getDoubleValue("D05401");
		double D05501 = getDoubleValue("D05501");
		double D05601 = getDoubleValue("D05601");
		double D05701 = getDoubleValue("D05701");
		double D05801 = getDoubleValue("D05801");
		double D06001 = getDoubleValue("D06001");
		double D06101 = getDoubleValue("D06101");
		double D06201 = getDoubleValue("D06201");
		double D06301 = getDoubleValue("D06301");
		double D06401 = getDoubleValue("D06401");
		double D06901 = getDoubleValue("D06901");

		double D07501 = getDoubleValue("D07501");
		
		// pond and isCodFisc are computed once and passed to both head-count getters, so ADD_N and
		// ADD_TESTE_N are counted under the same weighting.
		double pond = getPonderazioneMesi(); // ponderazione mesi
		boolean isCodFisc = isCodFisc(); // codice fiscale
		
		NumeroAddettiVG69U numeroAddetti = new NumeroAddettiVG69U(posizione);
		
		// The head count is always the first element of the vector.
		double ADD_N = numeroAddetti.getADD_N(pond, isCodFisc);
		variabiliAD.add(ADD_N);
		
		// E01501 is added before E01401, so their positions do not follow their field numbering.
		variabiliAD.add(E01301);
		variabiliAD.add(E01501);
		variabiliAD.add(E01401);
		variabiliAD.add(D04501);
		
		CE_SPS_DIP formuleCeSpsDip = new CE_SPS_DIP(posizione, true);
		
		// Monoaddetto
		double CE_SPS_DIP_EURO = formuleCeSpsDip.getCE_SPS_DIP_EURO(true);
		// Negative staff costs are clamped to zero, so a negative amount still passes the "no
		// staff cost" test of the monoaddetto condition.
		CE_SPS_DIP_EURO = Math.max(CE_SPS_DIP_EURO, 0.0);
		double ADD_TESTE_N = numeroAddetti.getADD_TESTE_N(pond, isCodFisc);
		double A01601 = numeroAddetti.getA01601();
		
		double MONOADDETTO_SN = 0;
		// A position counts as single-operator only if all three conditions hold. For example,
		// ADD_TESTE_N = 1, no staff cost and A01601 = 0 give 1.0, while ADD_TESTE_N = 1.5 gives 0.
		if (ADD_TESTE_N <= 1.0 && CE_SPS_DIP_EURO == 0.0 && A01601 == 0.0) {
			MONOADDETTO_SN = 1.0;
		}
		
		// Monoaddetto dipendente da commessa
		double MONOADDCOMM_SN = 0.0;
		// The commission-dependence flag is set only when the single-operator flag is set and
		// D07501 is exactly 1.
		if (MONOADDETTO_SN == 1.0 && D07501 == 1.0) {
			MONOADDCOMM_SN = 1.0;
		}
		
		double MONOADDCOMM_IMPR_P = 0.0;
		if (MONOADDCOMM_SN == 1.0) {
			// D06901 reaches the vector only for flagged positions; every other position
			// contributes 0 in this slot.
			MONOADDCOMM_IMPR_P = D06901;
		}
		
		variabiliAD.add(MONOADDCOMM_IMPR_P);
		
		// Each PROP variable scales a sum of sub-shares by D04401 as a percentage. For example,
		// D04401 = 80 with D04601 + D04701 + D06301 = 10 + 5 + 5 gives 80 × 20 / 100 = 16.
		double PROP_TRIFONPOZ_P = D04401*(D04601 + D04701 + D06301) / 100.0;
		variabiliAD.add(PROP_TRIFONPOZ_P);
		
		double PROP_STRADALE_P = D04401*D05201 / 100.0;
		variabiliAD.add(PROP_STRADALE_P);
		
		double PROP_TETTIGROND_P = D04401*(D05401 + D05501 + D05601) / 100.0;
		variabiliAD.add(PROP_TETTIGROND_P);
		
		double PROP_DECANT_P = D04401*(D05701 + D05801 + D06001 + D06201) / 100.0;
		variabiliAD.add(PROP_DECANT_P);
		
		double PROP_PONTI_P = D04401*D06401 / 100.0;
		variabiliAD.add(PROP_PONTI_P);
		
		double PROP_MONTCLS_P = D04401*D05001 / 100.0;
		variabiliAD.add(PROP_MONTCLS_P);
		
		double PROP_TERRA_P = D04401*D06101 / 100.0;
		variabiliAD.add(PROP_TERRA_P);
		
		// The APPA, SUBA and PROMO variables multiply one mode share (D02201, D02301 or D02401) by
		// one work-type share (D00201 to D00701) and divide by 100.
		double APPA_ABPUB_P = D02201*D00201 / 100.0;
		variabiliAD.add(APPA_ABPUB_P);
		
		// LAVPUB_RIC_P is an intermediate value and is never added by itself: it removes the
		// D05201 share from D00501. For example, D00501 = 50 and D05201 = 20 give 50 × 0.8 = 40.
		double LAVPUB_RIC_P = D00501 * ((100.0 - D05201) / 100.0);
		
		// Continuing the example with D02201 = 75: this gives 75 × 40 / 100 = 30, and the next
		// variable gives the remaining 10. Together the two always add back up to LAVPUB_RIC_P.
		double APPA_LAVPUBNS_P = D02201*LAVPUB_RIC_P / 100.0;
		variabiliAD.add(APPA_LAVPUBNS_P);
		
		double NOAPPA_LAVPUBNS_P = (100.0 - D02201) / 100.0 * LAVPUB_RIC_P;
		variabiliAD.add(NOAPPA_LAVPUBNS_P);
		
		double APPA_ABPRIV_P = D02201*D00301 / 100.0;
		variabiliAD.add(APPA_ABPRIV_P);
		
		// ALTRO_ABPUB_P is not added on its own. It is summed with the D02301 share of D00301 into
		// a single slot.
		double ALTRO_ABPUB_P = D00201*((100.0 - D02201) / 100.0);
		
		double ALTRO_EDPUBPRIV_P = ALTRO_ABPUB_P + D02301*D00301 / 100.0;
		variabiliAD.add(ALTRO_EDPUBPRIV_P);
		
		double PROMO_PRIV_P = D02401*D00301 / 100.0;
		// Two chained percentage products. For example, D02401 = 50 and D00301 = 40 give 20, and
		// D04401 = 80 then gives 16.
		double PROMO_ABPRIV_PROP_P = PROMO_PRIV_P*D04401 / 100.0;
		variabiliAD.add(PROMO_ABPRIV_PROP_P);
		
		double APPA_NOABPRIV_P = D02201*D00401 / 100.0;
		variabiliAD.add(APPA_NOABPRIV_P);
		
		double SUBAP_NOABPRIV_P = D02301*D00401 / 100.0;
		variabiliAD.add(SUBAP_NOABPRIV_P);
		
		double PROMO_NOPRIV_P = D02401*D00401 / 100.0;
		double PROMO_NOABPRIV_PROP_P = PROMO_NOPRIV_P*D04401 / 100.0;
		variabiliAD.add(PROMO_NOABPRIV_PROP_P);
		
		double PROMO_RECU_P = D02401*D00601 / 100.0;
		variabiliAD.add(PROMO_RECU_P);
		
		double SUBA_RECU_P = D02301*D00601 / 100.0;
		variabiliAD.add(SUBA_RECU_P);
		
		double APPA_RECU_P = D02201*D00601 / 100.0;
		variabiliAD.add(APPA_RECU_P);
		
		double SUBA_COMPL_P = D02301*D00701 / 100.0;
		variabiliAD.add(SUBA_COMPL_P);
		
		// Complement of the D02301 share applied to D00701. For example, D02301 = 30 and D00701 =
		// 20 give 0.7 × 20 = 14, and SUBA_COMPL_P holds the other 6.
		double NOSUB_COMPL_P = (100.0 - D02301) / 100.0 * D00701;
		variabiliAD.add(NOSUB_COMPL_P);
		
		// The vector holds 27 values: the head count, four field values, the commission value and
		// 21 derived shares.
		return variabiliAD;
	}

	
	/**
	 * Restituisce un Vector contenente le variabili da utilizzare nel calcolo dei cluster di regressione.
	 * 
	 * @return Vector contenente le variabili
	 * @throws Exception
	 */
	public Vector getRegressione() throws Exception {
		
		// Filled with 66 values in a fixed order.
		// getElencoProgressiviVariabiliRegressioneDaScorporare refers to this order by position.
		Vector<Double> variabiliReg = new Vector<Double>();
		
		// Valori dei quadri
		double D00901 = getDoubleValue("D00901");   // Area geografica
		
		// The shares D01201 to D02101 are divided by 100 below. Each one weights one territorial
		// source in the weighted sums, and D02001 and D02101 together weight the largest area
		// value.
		double D01201 = getDoubleValue("D01201");   // Ripartizione territoriale comuni
		double D01301 = getDoubleValue("D01301");   // Ripartizione territoriale provincie
		double D01401 = getDoubleValue("D01401");   // Ripartizione territoriale regioni
		double D01501 = getDoubleValue("D01501");   // Ripartizione Area1
		double D01601 = getDoubleValue("D01601");   // Ripartizione Area2
		double D01701 = getDoubleValue("D01701");   // Ripartizione Area3
		double D01801 = getDoubleValue("D01801");   // Ripartizione Area4
		double D01901 = getDoubleValue("D01901");   // Ripartizione Area5
		double D02001 = getDoubleValue("D02001");   // Ripartizione area plurima
		double D02101 = getDoubleValue("D02101");   // Ripartizione area plurima - No dichiarazione
		
		// Totale costi
		TOTSER_CAN_OMAG_LIB formuleTotSerCanOmagLib = new TOTSER_CAN_OMAG_LIB(posizione);
		double TOTSER_CAN_OMAG_LIB_EURO = formuleTotSerCanOmagLib.getTOTSER_CAN_OMAG_LIB_2();
		CalcoliQuadroF_VG69U formuleQuadroF_VG69U = new CalcoliQuadroF_VG69U(posizione);
		double CVPROD_POS_COSTR_EURO = formuleQuadroF_VG69U.getCVPROD_POS_COSTR_EURO();
		CE_SPS_DIP formuleCeSpsDip = new CE_SPS_DIP(posizione, true);
		double MAX_CE_SPS_DIP_EURO = formuleCeSpsDip.getMAX_CE_SPS_DIP_EURO(true);
		
		// Unweighted total cost: the three amounts are summed before the correction factor is
		// applied at WTOT_COSTI.
		double TOT_COSTI = CVPROD_POS_COSTR_EURO + TOTSER_CAN_OMAG_LIB_EURO + MAX_CE_SPS_DIP_EURO;
		
		String codiceCatastaleComuneAnagrafico = getStringValue("CodiceCatastale");
		
		// Se non si è compilato il quadro per area geografica si ricava la regione dal codice catastale del comune anagrafico
		if (D00901==0) {
			// Lettura dell'associazione comune-regione e restituzione della regione in funzione del codice catastale del comune
			CaricatoreComuneProvinciaRegione caricatoreComuneProvinciaRegione = new CaricatoreComuneProvinciaRegione();
			String codiceRegione = caricatoreComuneProvinciaRegione.getCodiceRegione(codiceCatastaleComuneAnagrafico);
			D00901 = Double.parseDouble(codiceRegione);
		}
		
		// Exactly one of R01 to R20 is 1 when D00901 is an integer from 1 to 20. Any other value
		// leaves all twenty at 0.
		double R01 = D00901 == 1 ? 1 : 0;
		double R02 = D00901 == 2 ? 1 : 0;
		double R03 = D00901 == 3 ? 1 : 0;
		double R04 = D00901 == 4 ? 1 : 0;
		double R05 = D00901 == 5 ? 1 : 0;
		double R06 = D00901 == 6 ? 1 : 0;
		double R07 = D00901 == 7 ? 1 : 0;
		double R08 = D00901 == 8 ? 1 : 0;
		double R09 = D00901 == 9 ? 1 : 0;
		double R10 = D00901 == 10 ? 1 : 0;
		double R11 = D00901 == 11 ? 1 : 0;
		double R12 = D00901 == 12 ? 1 : 0;
		double R13 = D00901 == 13 ? 1 : 0;
		double R14 = D00901 == 14 ? 1 : 0;
		double R15 = D00901 == 15 ? 1 : 0;
		double R16 = D00901 == 16 ? 1 : 0;
		double R17 = D00901 == 17 ? 1 : 0;
		double R18 = D00901 == 18 ? 1 : 0;
		double R19 = D00901 == 19 ? 1 : 0;
		double R20 = D00901 == 20 ? 1 : 0;
		
		// These combined flags are 1 for either (or any) of the listed codes, so a region can be 1
		// both here and in its own R flag.
		double  R01_07 = (D00901 == 1 || D00901 == 7) ? 1 : 0;
		double  R02_04 = (D00901 == 2 || D00901 == 4) ? 1 : 0;
		double  R02_04_05 = (D00901 == 2 || D00901 == 4 || D00901 == 5) ? 1 : 0;
		
		double  R10_11 = (D00901 == 10 || D00901 == 11) ? 1 : 0;
		double  R13_14 = (D00901 == 13 || D00901 == 14) ? 1 : 0;
		double  R17_18 = (D00901 == 17 || D00901 == 18) ? 1 : 0;
		
		// Valori per il calcolo del fattore di correzione
		CE_SERVIZI formuleCeServizi = new CE_SERVIZI(posizione);
		double CE_SERVIZI_EURO = formuleCeServizi.getCE_SERVIZI_EURO();

		// Unlike in getAD, this amount is not clamped at zero, and it enters the correction
		// factor, TOT_COSTI_IND and nothing else.
		double CE_SPS_DIP_EURO = formuleCeSpsDip.getCE_SPS_DIP_EURO(true);
		
		double FC=0;
		// The string "-1" in KNFCNO requests that the correction factor be computed from the
		// position and the two cost amounts. Any other entry is read as the factor itself.
		if (getPosizione().get("KNFCNO")!=null && getPosizione().get("KNFCNO").toString().equalsIgnoreCase("-1")){
			FC_VG69U formuleFC_VG69U = new FC_VG69U();
			FC = formuleFC_VG69U.getFC(posizione,  CE_SERVIZI_EURO,  CE_SPS_DIP_EURO);
		} else {
			FC = getDoubleValue("KNFCNO");
		}
		
		// Every W-prefixed variable below is its base amount multiplied by this same factor, so FC
		// scales cost, labour and structure variables alike.
		double WTOT_COSTI = TOT_COSTI * FC;
		
		double DRF_COST_POS = formuleQuadroF_VG69U.getDRF_COST_POS();
		
		double DRF_TOTCOSTI = WTOT_COSTI + DRF_COST_POS;
		// The thousands-scaled total feeds every RC variable, so a total of 250000 puts 250 in
		// each active RC slot.
		double DRF_TOTCOSTI_1000 = DRF_TOTCOSTI / 1000.0;
		
		double WCVPROD_POS_COSTR_EURO = CVPROD_POS_COSTR_EURO*FC;
		
		VBS formuleVBS = new VBS(posizione);
		double VBS_EURO  = formuleVBS.getVBS_EURO();
		
		// This indicator total differs from TOT_COSTI: it uses CE_SERVIZI_EURO, F01701 and the
		// plain staff cost instead of the service total and the maximum staff cost. It is used
		// only to cap VBS below.
		double TOT_COSTI_IND = CVPROD_POS_COSTR_EURO + CE_SERVIZI_EURO + formuleQuadroF_VG69U.getF01701(posizione) + CE_SPS_DIP_EURO;
		
		double pond = getPonderazioneMesi();
		
		// Territorialità
		String campoComune = "D01001";
		// When D01001 is blank, the registry commune code is used for all territorial lookups.
		if(getStringValue(campoComune).trim().equals("")){
			campoComune = "CodiceCatastale";
		}
		String codiceCatastaleComune = getStringValue(campoComune);
		
		CaricatoreTerritorialitaChiaveValoreComunale caricatoreTerritorialitaComunale = new CaricatoreTerritorialitaChiaveValoreComunale(SystemPath.FILE_TERR_PREZZI_IMMOBILI_COMUNE, mCorrispondenzaRisorseStudio);
		// The commune, province and region price values are looked up by the same code and
		// weighted by D01201, D01301 and D01401 respectively.
		double df2prco = caricatoreTerritorialitaComunale.valoreComunale(codiceCatastaleComune);
		
		CaricatoreTerritorialitaChiaveValoreProvinciale caricatoreTerritorialitaProvinciale = new CaricatoreTerritorialitaChiaveValoreProvinciale(SystemPath.FILE_TERR_PREZZI_IMMOBILI_PROVINCIA, mCorrispondenzaRisorseStudio);
		double df2prpv = caricatoreTerritorialitaProvinciale.valoreProvinciale(codiceCatastaleComune, false);
		
		CaricatoreTerritorialitaChiaveValoreRegionale caricatoreTerritorialitaRegionale = new CaricatoreTerritorialitaChiaveValoreRegionale(SystemPath.FILE_TERR_PREZZI_IMMOBILI_REGIONE, mCorrispondenzaRisorseStudio);
		double df2prre = caricatoreTerritorialitaRegionale.valoreRegionale(codiceCatastaleComune);
		
		TerritorialitaService territorialitaService = new TerritorialitaService();
		// The five area price values are fixed keys of one resource, so they do not depend on the
		// position.
		TerrChiaveValoreResultCaseInsensitive terrPrezziImmobiliAreaResult = territorialitaService.caricaMappaChiaveValore(mCorrispondenzaRisorseStudio, SystemPath.TERR_PREZZI_IMMOBILI_AREA, ";", 0, 1);
		double df2prar1 = terrPrezziImmobiliAreaResult.getValore("DF2PRAR1");
		double df2prar2 = terrPrezziImmobiliAreaResult.getValore("DF2PRAR2");
		double df2prar3 = terrPrezziImmobiliAreaResult.getValore("DF2PRAR3");
		double df2prar4 = terrPrezziImmobiliAreaResult.getValore("DF2PRAR4");
		double df2prar5 = terrPrezziImmobiliAreaResult.getValore("DF2PRAR5");
		
		// Differenziali storici
		
		java.util.Hashtable mappaDiffComunRed = leggiFileDifferenzialeComunale(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO);
		// The commune code must be a key of this map; otherwise parseDouble receives null and
		// throws, ending the calculation.
		double DF2RED = Double.parseDouble((String)mappaDiffComunRed.get(codiceCatastaleComune));
		// The provincial and regional differentials receive the field name (D01001 or
		// CodiceCatastale), not the resolved code used for the commune lookup.
		double DF2RED_pro = getDifferenzialeProvinciale(SystemPath.FILE_DIFFERENZIALI_PROVINCIALE_REDDITO, campoComune, false);
		double DF2RED_reg = getDifferenzialeRegionale(SystemPath.FILE_DIFFERENZIALI_REGIONALE_REDDITO, campoComune);
		
		TerrChiaveValoreResultCaseInsensitive terrRedditoAreaResult = territorialitaService.caricaMappaChiaveValore(mCorrispondenzaRisorseStudio, SystemPath.TERR_REDDITO_AREA, ";", 0, 1);
		double DF2RED1 = terrRedditoAreaResult.getValore("DF2RED1");
		double DF2RED2 = terrRedditoAreaResult.getValore("DF2RED2");
		double DF2RED3 = terrRedditoAreaResult.getValore("DF2RED3");
		double DF2RED4 = terrRedditoAreaResult.getValore("DF2RED4");
		double DF2RED5 = terrRedditoAreaResult.getValore("DF2RED5");
		
		// Variabili normali DRF
		variabiliReg.add(DRF_COST_POS);
		
		// DRF -- Totale costi -- .99
		double DRF_TOTCOSTI_099 = Math.pow(DRF_TOTCOSTI, 0.99);
		variabiliReg.add(DRF_TOTCOSTI_099);
		
		// DRF -- Totale costi -- Territoriale
		double DRF_TOTCOSTI_T = 0;
		// Each source contributes its percentage share of the total times its price value. For
		// example, D01201 = 60 and D01501 = 40 with a total of 1000 give 600 × df2prco + 400 ×
		// df2prar1.
		DRF_TOTCOSTI_T += (D01201/100.0)*DRF_TOTCOSTI*df2prco;
		DRF_TOTCOSTI_T += (D01301/100.0)*DRF_TOTCOSTI*df2prpv;
		DRF_TOTCOSTI_T += (D01401/100.0)*DRF_TOTCOSTI*df2prre;
		DRF_TOTCOSTI_T += (D01501/100.0)*DRF_TOTCOSTI*df2prar1;
		DRF_TOTCOSTI_T += (D01601/100.0)*DRF_TOTCOSTI*df2prar2;
		DRF_TOTCOSTI_T += (D01701/100.0)*DRF_TOTCOSTI*df2prar3;
		DRF_TOTCOSTI_T += (D01801/100.0)*DRF_TOTCOSTI*df2prar4;
		DRF_TOTCOSTI_T += (D01901/100.0)*DRF_TOTCOSTI*df2prar5;
		// The plural-area shares, with or without a declaration, both use the value max returns
		// over the five area prices.
		DRF_TOTCOSTI_T += ((D02001+D02101)/100.0)*DRF_TOTCOSTI*max(new double[]{df2prar1,df2prar2,df2prar3,df2prar4,df2prar5});
		variabiliReg.add(DRF_TOTCOSTI_T);

		// DRF -Totale costi-- ^2   
		double QDRF_TOTCOSTI = (DRF_TOTCOSTI*DRF_TOTCOSTI)/1000000;
		variabiliReg.add(QDRF_TOTCOSTI);
		
		// DRF -- Totale costi -- NENO
		double RC_00_NENO = 0;
		// Regions 1 to 8 take the full thousands total; all others take 0.
		if (D00901 == 1 || D00901 == 2 || D00901 == 3 || D00901 == 4 || D00901 == 5 || D00901 == 6 || D00901 == 7 || D00901 == 8) {
			RC_00_NENO = DRF_TOTCOSTI_1000;
		}
		variabiliReg.add(RC_00_NENO);
		
		// DRF -- Totale costi -- SU
		double RC_00_SU = 0;
		if (D00901 == 13 || D00901 == 14 || D00901 == 17 || D00901 == 18) {
			RC_00_SU = DRF_TOTCOSTI_1000;
		}
		variabiliReg.add(RC_00_SU);
		
		// Variabili regionali del DRF
		double RC_01 = DRF_TOTCOSTI_1000 * R01;
		variabiliReg.add(RC_01);
		double RC_0107 = DRF_TOTCOSTI_1000 * R01_07;
		variabiliReg.add(RC_0107);
		double RC_02 = DRF_TOTCOSTI_1000 * R02;
		variabiliReg.add(RC_02);
		double RC_0204 = DRF_TOTCOSTI_1000 * R02_04;
		variabiliReg.add(RC_0204);
		double RC_020405 = DRF_TOTCOSTI_1000 * R02_04_05;
		variabiliReg.add(RC_020405);
		double RC_03 = DRF_TOTCOSTI_1000 * R03;
		variabiliReg.add(RC_03);
		double RC_04 = DRF_TOTCOSTI_1000 * R04;
		variabiliReg.add(RC_04);
		double RC_05 = DRF_TOTCOSTI_1000 * R05;
		variabiliReg.add(RC_05);
		double RC_06 = DRF_TOTCOSTI_1000 * R06;
		variabiliReg.add(RC_06);
		double RC_07 = DRF_TOTCOSTI_1000 * R07;
		variabiliReg.add(RC_07);
		double RC_08 = DRF_TOTCOSTI_1000 * R08;
		variabiliReg.add(RC_08);
		double RC_09 = DRF_TOTCOSTI_1000 * R09;
		variabiliReg.add(RC_09);
		
		// Macro-aree nel CE
		double RC_0_CE = 0;
		// Regions 9 to 12 share this slot.
		if (D00901 == 9 || D00901 == 10 || D00901 == 11 || D00901 == 12) {
			RC_0_CE = DRF_TOTCOSTI_1000;
		}
		variabiliReg.add(RC_0_CE);
		
		// Macro-aree SUD
		double RC_0_SU = 0;
		// Regions 13 to 18; RC_00_SU above covers only 13, 14, 17 and 18.
		if (D00901 == 13 || D00901 == 14 || D00901 == 15 || D00901 == 16 || D00901 == 17 || D00901 == 18) {
			RC_0_SU = DRF_TOTCOSTI_1000;
		}
		variabiliReg.add(RC_0_SU);	
		
		// Variabili regionali del DRF - segue
		double RC_10 = DRF_TOTCOSTI_1000 * R10;
		variabiliReg.add(RC_10);
		double RC_1011 = DRF_TOTCOSTI_1000 * R10_11;
		variabiliReg.add(RC_1011);
		double RC_11 = DRF_TOTCOSTI_1000 * R11;
		variabiliReg.add(RC_11);
		double RC_12 = DRF_TOTCOSTI_1000 * R12;
		variabiliReg.add(RC_12);
		double RC_13 = DRF_TOTCOSTI_1000 * R13;
		variabiliReg.add(RC_13);
		double RC_1314 = DRF_TOTCOSTI_1000 * R13_14;
		variabiliReg.add(RC_1314);
		double RC_14 = DRF_TOTCOSTI_1000 * R14;
		variabiliReg.add(RC_14);
		double RC_15 = DRF_TOTCOSTI_1000 * R15;
		variabiliReg.add(RC_15);
		double RC_16 = DRF_TOTCOSTI_1000 * R16;
		variabiliReg.add(RC_16);
		
		// Macro-aree NENO
		double RC_16_NENO = 0;
		// Same as RC_00_NENO except that regions 2 and 4 are left out.
		if (D00901 == 1 || D00901 == 3 || D00901 == 5 || D00901 == 6 || D00901 == 7 || D00901 == 8) {
			RC_16_NENO = DRF_TOTCOSTI_1000;
		}
		variabiliReg.add(RC_16_NENO);
		
		double RC_17 = DRF_TOTCOSTI_1000 * R17;
		variabiliReg.add(RC_17);
		double RC_1718 = DRF_TOTCOSTI_1000 * R17_18;
		variabiliReg.add(RC_1718);
		double RC_18 = DRF_TOTCOSTI_1000 * R18;
		variabiliReg.add(RC_18);
		double RC_19 = DRF_TOTCOSTI_1000 * R19;
		variabiliReg.add(RC_19);
		double RC_20 = DRF_TOTCOSTI_1000 * R20;
		variabiliReg.add(RC_20);
		
		//Macro-aree NO
		double RC_22_NENO = 0;
		// Regions 2, 4, 5 and 7 only.
		if (D00901 == 2 || D00901 == 4 || D00901 == 5 || D00901 == 7) {
			RC_22_NENO = DRF_TOTCOSTI_1000;
		}
		variabiliReg.add(RC_22_NENO);	
		
		// Macro-aree escluso CE
		double RC_4_NENO = 0;
		// Regions 1, 2 and 4 to 7; regions 3 and 8 are left out.
		if (D00901 == 1 || D00901 == 2 || D00901 == 4 || D00901 == 5 || D00901 == 6 || D00901 == 7) {
			RC_4_NENO = DRF_TOTCOSTI_1000;
		}
		variabiliReg.add(RC_4_NENO);
		
		// Macro-aree IS
		double RC_IS = 0;
		// Regions 19 and 20.
		if (D00901 == 19 || D00901 == 20) {
			RC_IS = DRF_TOTCOSTI_1000;
		}
		variabiliReg.add(RC_IS);	
		
		// Variabili di costo
		ALTS_CAN_OMAG_LIB_DIP formulaAltsCanOmagLib = new ALTS_CAN_OMAG_LIB_DIP(posizione);
		double ALTS_CAN_OMAG_LIB_DIP_EURO = formulaAltsCanOmagLib.getALTS_CAN_OMAG_LIB_DIP_EURO();
		
		double WALTS_CAN_OMAG_LIB_EURO = ALTS_CAN_OMAG_LIB_DIP_EURO*FC;
		variabiliReg.add(WALTS_CAN_OMAG_LIB_EURO);
		
		R_COSTI_NO_SPSDIP formuleRCostiNoSpsdip = new R_COSTI_NO_SPSDIP (posizione, true);
		double R_COSTI_NO_SPSDIP_EURO = formuleRCostiNoSpsdip.getR_COSTI_NO_SPSDIP_2(true);
		double WAL_COSTI_SPS_EURO = R_COSTI_NO_SPSDIP_EURO*FC;
		variabiliReg.add(WAL_COSTI_SPS_EURO);
		
		double WCE_SERVIZI_EURO = CE_SERVIZI_EURO*FC;
		variabiliReg.add(WCE_SERVIZI_EURO);
		
		// This uses the maximum staff cost, the same amount that enters TOT_COSTI, rather than
		// CE_SPS_DIP_EURO.
		double WCE_SPS_DIP_EURO = MAX_CE_SPS_DIP_EURO*FC;
		variabiliReg.add(WCE_SPS_DIP_EURO);

		// Two slots are filled here: the weighted production cost plus DRF_COST_POS, and then the
		// weighted production cost alone.
		double WCVPROD_DRF = WCVPROD_POS_COSTR_EURO + DRF_COST_POS; 
		variabiliReg.add(WCVPROD_DRF);
		variabiliReg.add(WCVPROD_POS_COSTR_EURO);
		
		// Variabili di lavoro
		NumeroAddettiVG69U numeroAddetti = new NumeroAddettiVG69U(posizione);
		double SOCI_REG_N = numeroAddetti.getSOCI_REG_N(pond);
		double COL_REG_N = numeroAddetti.getCOL_REG_N();
		
		// Partners and collaborators are both scaled by FC and then added into a single slot.
		double WSOCI_REG_N = SOCI_REG_N*FC;
		double WCOL_REG_N = COL_REG_N*FC;
		
		double WSOCI_COL_N = WSOCI_REG_N+WCOL_REG_N;
		variabiliReg.add(WSOCI_COL_N);
		
		// Variabili di struttura
		
		double MAXVBS_EURO_100 = 0.0;
		// Caps VBS at 1 × TOT_COSTI_IND / pond when VBS × pond exceeds TOT_COSTI_IND. For example,
		// VBS 500000, pond 1 and TOT_COSTI_IND 200000 give a ratio of 2.5, so the capped value is
		// 200000. Without positive costs, VBS is kept as is.
		if(TOT_COSTI_IND>0 && (VBS_EURO*pond/TOT_COSTI_IND)>1) {
			MAXVBS_EURO_100 = 1.0*TOT_COSTI_IND/pond;
		} else {
			MAXVBS_EURO_100 = VBS_EURO;
		}
		// Floors the capped value at 100000. For example, 40000 becomes 100000, whose square root,
		// about 316.2, then enters WSTR_100_100000.
		double MAXVBS_EURO_100_100000 = Math.max(MAXVBS_EURO_100, 100000.0);
		
		double WSTR_100_100000 = Math.pow(MAXVBS_EURO_100_100000,0.5)*pond*FC;
		double WSTR_100_100000_REDD = 0.0;
		// Same territorial weighting as DRF_TOTCOSTI_T, but it uses the income differentials
		// DF2RED* instead of the price values.
		WSTR_100_100000_REDD += (D01201/100.0)*WSTR_100_100000*DF2RED;
		WSTR_100_100000_REDD += (D01301/100.0)*WSTR_100_100000*DF2RED_pro;
		WSTR_100_100000_REDD += (D01401/100.0)*WSTR_100_100000*DF2RED_reg;
		WSTR_100_100000_REDD += (D01501/100.0)*WSTR_100_100000*DF2RED1;
		WSTR_100_100000_REDD += (D01601/100.0)*WSTR_100_100000*DF2RED2;
		WSTR_100_100000_REDD += (D01701/100.0)*WSTR_100_100000*DF2RED3;
		WSTR_100_100000_REDD += (D01801/100.0)*WSTR_100_100000*DF2RED4;
		WSTR_100_100000_REDD += (D01901/100.0)*WSTR_100_100000*DF2RED5;
		WSTR_100_100000_REDD += ((D02001+D02101)/100.0)*WSTR_100_100000*max(new double[]{DF2RED1,DF2RED2,DF2RED3,DF2RED4,DF2RED5});
		variabiliReg.add(WSTR_100_100000_REDD);
		
		double MAXVBS_EURO_200 = 0.0;
		// With the example above, a ratio of 2.5 exceeds 2, so this cap gives 400000, while the
		// 300 and 500 caps below keep VBS at 500000.
		if(TOT_COSTI_IND>0 && (VBS_EURO*pond/TOT_COSTI_IND)>2) {
			MAXVBS_EURO_200 = 2.0*TOT_COSTI_IND/pond;
		} else {
			MAXVBS_EURO_200 = VBS_EURO;
		}
		double MAXVBS_EURO_200_1000 = Math.max(MAXVBS_EURO_200, 1000.0);
		
		double WSTR_200_1000 = Math.pow(MAXVBS_EURO_200_1000,0.5)*pond*FC;
		double WSTR_200_1000_REDD = 0.0;
		WSTR_200_1000_REDD += (D01201/100.0)*WSTR_200_1000*DF2RED;
		WSTR_200_1000_REDD += (D01301/100.0)*WSTR_200_1000*DF2RED_pro;
		WSTR_200_1000_REDD += (D01401/100.0)*WSTR_200_1000*DF2RED_reg;
		WSTR_200_1000_REDD += (D01501/100.0)*WSTR_200_1000*DF2RED1;
		WSTR_200_1000_REDD += (D01601/100.0)*WSTR_200_1000*DF2RED2;
		WSTR_200_1000_REDD += (D01701/100.0)*WSTR_200_1000*DF2RED3;
		WSTR_200_1000_REDD += (D01801/100.0)*WSTR_200_1000*DF2RED4;
		WSTR_200_1000_REDD += (D01901/100.0)*WSTR_200_1000*DF2RED5;
		WSTR_200_1000_REDD += ((D02001+D02101)/100.0)*WSTR_200_1000*max(new double[]{DF2RED1,DF2RED2,DF2RED3,DF2RED4,DF2RED5});
		variabiliReg.add(WSTR_200_1000_REDD);
		
		double MAXVBS_EURO_50 = 0.0;
		// A multiplier of 0.5 caps VBS even when revenue is below cost. For example, with a ratio
		// of 0.8, VBS becomes 0.5 × TOT_COSTI_IND / pond.
		if(TOT_COSTI_IND>0 && (VBS_EURO*pond/TOT_COSTI_IND)>0.5) {
			MAXVBS_EURO_50 = 0.5*TOT_COSTI_IND/pond;
		} else {
			MAXVBS_EURO_50 = VBS_EURO;
		}
		double MAXVBS_EURO_50_1000 = Math.max(MAXVBS_EURO_50, 1000.0);
		
		double WSTR_50_1000 = Math.pow(MAXVBS_EURO_50_1000,0.5)*pond*FC;
		double WSTR_50_1000_REDD = 0.0;
		WSTR_50_1000_REDD += (D01201/100.0)*WSTR_50_1000*DF2RED;
		WSTR_50_1000_REDD += (D01301/100.0)*WSTR_50_1000*DF2RED_pro;
		WSTR_50_1000_REDD += (D01401/100.0)*WSTR_50_1000*DF2RED_reg;
		WSTR_50_1000_REDD += (D01501/100.0)*WSTR_50_1000*DF2RED1;
		WSTR_50_1000_REDD += (D01601/100.0)*WSTR_50_1000*DF2RED2;
		WSTR_50_1000_REDD += (D01701/100.0)*WSTR_50_1000*DF2RED3;
		WSTR_50_1000_REDD += (D01801/100.0)*WSTR_50_1000*DF2RED4;
		WSTR_50_1000_REDD += (D01901/100.0)*WSTR_50_1000*DF2RED5;
		WSTR_50_1000_REDD += ((D02001+D02101)/100.0)*WSTR_50_1000*max(new double[]{DF2RED1,DF2RED2,DF2RED3,DF2RED4,DF2RED5});
		variabiliReg.add(WSTR_50_1000_REDD);
		
		// TOTSER_CAN_OMAG_LIB
		double WTOTSER_CAN_OMAG_LIB_EURO = TOTSER_CAN_OMAG_LIB_EURO*FC;
		// Weighted service total, followed by the weighted grand total, in the next two slots.
		variabiliReg.add(WTOTSER_CAN_OMAG_LIB_EURO);
		
		// WTOT_COSTI
		variabiliReg.add(WTOT_COSTI);
		
		// Variabili di struttura -- segue
		double MAXVBS_EURO_100_1000 = Math.max(MAXVBS_EURO_100, 1000.0);
		double WVBS_100_1000 = MAXVBS_EURO_100_1000*pond*FC;
		variabiliReg.add(WVBS_100_1000);
		
		double MAXVBS_EURO_100_10000 = Math.max(MAXVBS_EURO_100, 10000.0);
		double WVBS_100_10000 = MAXVBS_EURO_100_10000*pond*FC;
		variabiliReg.add(WVBS_100_10000);

		// Reuses MAXVBS_EURO_200_1000, the value already floored for WSTR_200_1000.
		double WVBS_200_1000 = MAXVBS_EURO_200_1000*pond*FC;
		variabiliReg.add(WVBS_200_1000);
		
		double MAXVBS_EURO_200_10000 = Math.max(MAXVBS_EURO_200, 10000.0);
		double WVBS_200_10000 = MAXVBS_EURO_200_10000*pond*FC;
		variabiliReg.add(WVBS_200_10000);
		
		// WVBS -- 300-1000
		double MAXVBS_EURO_300 = 0.0;
		// Same capping rule with multiplier 3. The 5 and 7 caps below follow it with their own
		// floors.
		if(TOT_COSTI_IND>0 && (VBS_EURO*pond/TOT_COSTI_IND)>3) {
			MAXVBS_EURO_300 = 3.0*TOT_COSTI_IND/pond;
		} else {
			MAXVBS_EURO_300 = VBS_EURO;
		}
		
		double MAXVBS_EURO_300_1000 = Math.max(MAXVBS_EURO_300, 1000.0);
		double WVBS_300_1000 = MAXVBS_EURO_300_1000*pond*FC;
		variabiliReg.add(WVBS_300_1000);
		
		double MAXVBS_EURO_300_10000 = Math.max(MAXVBS_EURO_300, 10000.0);
		double WVBS_300_10000 = MAXVBS_EURO_300_10000*pond*FC;
		variabiliReg.add(WVBS_300_10000);
		
		// WVBS -- 500-1000
		double MAXVBS_EURO_500 = 0.0;
		if(TOT_COSTI_IND>0 && (VBS_EURO*pond/TOT_COSTI_IND)>5) {
			MAXVBS_EURO_500 = 5.0*TOT_COSTI_IND/pond;
		} else {
			MAXVBS_EURO_500 = VBS_EURO;
		}

		double MAXVBS_EURO_500_1000 = Math.max(MAXVBS_EURO_500, 1000.0);
		double WVBS_500_1000 = MAXVBS_EURO_500_1000*pond*FC;
		variabiliReg.add(WVBS_500_1000);
		
		// WVBS -- 700-10000
		double MAXVBS_EURO_700 = 0.0;
		if(TOT_COSTI_IND>0 && (VBS_EURO*pond/TOT_COSTI_IND)>7) {
			MAXVBS_EURO_700 = 7.0*TOT_COSTI_IND/pond;
		} else {
			MAXVBS_EURO_700 = VBS_EURO;
		}

		double MAXVBS_EURO_700_10000 = Math.max(MAXVBS_EURO_700, 10000.0);
		double WVBS_700_10000 = MAXVBS_EURO_700_10000*pond*FC;
		variabiliReg.add(WVBS_700_10000);
		
		// WVBS -- log -- 100-10000
		double WVBS_LOG_100_10000 = Math.log10(MAXVBS_EURO_100_10000)*pond*FC;
		double WVBS_LOG_100_10000_REDD = 0.0;
		WVBS_LOG_100_10000_REDD += (D01201/100.0)*WVBS_LOG_100_10000*DF2RED;
		WVBS_LOG_100_10000_REDD += (D01301/100.0)*WVBS_LOG_100_10000*DF2RED_pro;
		WVBS_LOG_100_10000_REDD += (D01401/100.0)*WVBS_LOG_100_10000*DF2RED_reg;
		WVBS_LOG_100_10000_REDD += (D01501/100.0)*WVBS_LOG_100_10000*DF2RED1;
		WVBS_LOG_100_10000_REDD += (D01601/100.0)*WVBS_LOG_100_10000*DF2RED2;
		WVBS_LOG_100_10000_REDD += (D01701/100.0)*WVBS_LOG_100_10000*DF2RED3;
		WVBS_LOG_100_10000_REDD += (D01801/100.0)*WVBS_LOG_100_10000*DF2RED4;
		WVBS_LOG_100_10000_REDD += (D01901/100.0)*WVBS_LOG_100_10000*DF2RED5;
		WVBS_LOG_100_10000_REDD += ((D02001+D02101)/100.0)*WVBS_LOG_100_10000*max(new double[]{DF2RED1,DF2RED2,DF2RED3,DF2RED4,DF2RED5});
		variabiliReg.add(WVBS_LOG_100_10000_REDD);
		
		// WVBS -- log -- 100-1000
		double WVBS_LOG_100_1000 = Math.log10(MAXVBS_EURO_100_1000)*pond*FC;
		double WVBS_LOG_100_1000_REDD = 0.0;
		WVBS_LOG_100_1000_REDD += (D01201/100.0)*WVBS_LOG_100_1000*DF2RED;
		WVBS_LOG_100_1000_REDD += (D01301/100.0)*WVBS_LOG_100_1000*DF2RED_pro;
		WVBS_LOG_100_1000_REDD += (D01401/100.0)*WVBS_LOG_100_1000*DF2RED_reg;
		WVBS_LOG_100_1000_REDD += (D01501/100.0)*WVBS_LOG_100_1000*DF2RED1;
		WVBS_LOG_100_1000_REDD += (D01601/100.0)*WVBS_LOG_100_1000*DF2RED2;
		WVBS_LOG_100_1000_REDD += (D01701/100.0)*WVBS_LOG_100_1000*DF2RED3;
		WVBS_LOG_100_1000_REDD += (D01801/100.0)*WVBS_LOG_100_1000*DF2RED4;
		WVBS_LOG_100_1000_REDD += (D01901/100.0)*WVBS_LOG_100_1000*DF2RED5;
		WVBS_LOG_100_1000_REDD += ((D02001+D02101)/100.0)*WVBS_LOG_100_1000*max(new double[]{DF2RED1,DF2RED2,DF2RED3,DF2RED4,DF2RED5});
		variabiliReg.add(WVBS_LOG_100_1000_REDD);
		
		// WVBS -- log -- 200-10000
		double WVBS_LOG_200_10000 = Math.log10(MAXVBS_EURO_200_10000)*pond*FC;
		double WVBS_LOG_200_10000_REDD = 0.0;
		WVBS_LOG_200_10000_REDD += (D01201/100.0)*WVBS_LOG_200_10000*DF2RED;
		WVBS_LOG_200_10000_REDD += (D01301/100.0)*WVBS_LOG_200_10000*DF2RED_pro;
		WVBS_LOG_200_10000_REDD += (D01401/100.0)*WVBS_LOG_200_10000*DF2RED_reg;
		WVBS_LOG_200_10000_REDD += (D01501/100.0)*WVBS_LOG_200_10000*DF2RED1;
		WVBS_LOG_200_10000_REDD += (D01601/100.0)*WVBS_LOG_200_10000*DF2RED2;
		WVBS_LOG_200_10000_REDD += (D01701/100.0)*WVBS_LOG_200_10000*DF2RED3;
		WVBS_LOG_200_10000_REDD += (D01801/100.0)*WVBS_LOG_200_10000*DF2RED4;
		WVBS_LOG_200_10000_REDD += (D01901/100.0)*WVBS_LOG_200_10000*DF2RED5;
		WVBS_LOG_200_10000_REDD += ((D02001+D02101)/100.0)*WVBS_LOG_200_10000*max(new double[]{DF2RED1,DF2RED2,DF2RED3,DF2RED4,DF2RED5});
		variabiliReg.add(WVBS_LOG_200_10000_REDD);
		
		// WVBS -- log -- 200-1000
		double WVBS_LOG_200_1000 = Math.log10(MAXVBS_EURO_200_1000)*pond*FC;
		double WVBS_LOG_200_1000_REDD = 0.0;
		WVBS_LOG_200_1000_REDD += (D01201/100.0)*WVBS_LOG_200_1000*DF2RED;
		WVBS_LOG_200_1000_REDD += (D01301/100.0)*WVBS_LOG_200_1000*DF2RED_pro;
		WVBS_LOG_200_1000_REDD += (D01401/100.0)*WVBS_LOG_200_1000*DF2RED_reg;
		WVBS_LOG_200_1000_REDD += (D01501/100.0)*WVBS_LOG_200_1000*DF2RED1;
		WVBS_LOG_200_1000_REDD += (D01601/100.0)*WVBS_LOG_200_1000*DF2RED2;
		WVBS_LOG_200_1000_REDD += (D01701/100.0)*WVBS_LOG_200_1000*DF2RED3;
		WVBS_LOG_200_1000_REDD += (D01801/100.0)*WVBS_LOG_200_1000*DF2RED4;
		WVBS_LOG_200_1000_REDD += (D01901/100.0)*WVBS_LOG_200_1000*DF2RED5;
		WVBS_LOG_200_1000_REDD += ((D02001+D02101)/100.0)*WVBS_LOG_200_1000*max(new double[]{DF2RED1,DF2RED2,DF2RED3,DF2RED4,DF2RED5});
		variabiliReg.add(WVBS_LOG_200_1000_REDD);

		// WVBS -- log -- 300-10000
		double WVBS_LOG_300_10000 = Math.log10(MAXVBS_EURO_300_10000)*pond*FC;
		double WVBS_LOG_300_10000_REDD = 0.0;
		WVBS_LOG_300_10000_REDD += (D01201/100.0)*WVBS_LOG_300_10000*DF2RED;
		WVBS_LOG_300_10000_REDD += (D01301/100.0)*WVBS_LOG_300_10000*DF2RED_pro;
		WVBS_LOG_300_10000_REDD += (D01401/100.0)*WVBS_LOG_300_10000*DF2RED_reg;
		WVBS_LOG_300_10000_REDD += (D01501/100.0)*WVBS_LOG_300_10000*DF2RED1;
		WVBS_LOG_300_10000_REDD += (D01601/100.0)*WVBS_LOG_300_10000*DF2RED2;
		WVBS_LOG_300_10000_REDD += (D01701/100.0)*WVBS_LOG_300_10000*DF2RED3;
		WVBS_LOG_300_10000_REDD += (D01801/100.0)*WVBS_LOG_300_10000*DF2RED4;
		WVBS_LOG_300_10000_REDD += (D01901/100.0)*WVBS_LOG_300_10000*DF2RED5;
		WVBS_LOG_300_10000_REDD += ((D02001+D02101)/100.0)*WVBS_LOG_300_10000*max(new double[]{DF2RED1,DF2RED2,DF2RED3,DF2RED4,DF2RED5});
		variabiliReg.add(WVBS_LOG_300_10000_REDD);
		
		// WVBS -- log -- 300-1000
		double WVBS_LOG_300_1000 = Math.log10(MAXVBS_EURO_300_1000)*pond*FC;
		double WVBS_LOG_300_1000_REDD = 0.0;
		WVBS_LOG_300_1000_REDD += (D01201/100.0)*WVBS_LOG_300_1000*DF2RED;
		WVBS_LOG_300_1000_REDD += (D01301/100.0)*WVBS_LOG_300_1000*DF2RED_pro;
		WVBS_LOG_300_1000_REDD += (D01401/100.0)*WVBS_LOG_300_1000*DF2RED_reg;
		WVBS_LOG_300_1000_REDD += (D01501/100.0)*WVBS_LOG_300_1000*DF2RED1;
		WVBS_LOG_300_1000_REDD += (D01601/100.0)*WVBS_LOG_300_1000*DF2RED2;
		WVBS_LOG_300_1000_REDD += (D01701/100.0)*WVBS_LOG_300_1000*DF2RED3;
		WVBS_LOG_300_1000_REDD += (D01801/100.0)*WVBS_LOG_300_1000*DF2RED4;
		WVBS_LOG_300_1000_REDD += (D01901/100.0)*WVBS_LOG_300_1000*DF2RED5;
		WVBS_LOG_300_1000_REDD += ((D02001+D02101)/100.0)*WVBS_LOG_300_1000*max(new double[]{DF2RED1,DF2RED2,DF2RED3,DF2RED4,DF2RED5});
		variabiliReg.add(WVBS_LOG_300_1000_REDD);
		
		// WVBS -- log -- 500-1000
		double WVBS_LOG_500_1000 = Math.log10(MAXVBS_EURO_500_1000)*pond*FC;
		double WVBS_LOG_500_1000_REDD = 0.0;
		WVBS_LOG_500_1000_REDD += (D01201/100.0)*WVBS_LOG_500_1000*DF2RED;
		WVBS_LOG_500_1000_REDD += (D01301/100.0)*WVBS_LOG_500_1000*DF2RED_pro;
		WVBS_LOG_500_1000_REDD += (D01401/100.0)*WVBS_LOG_500_1000*DF2RED_reg;
		WVBS_LOG_500_1000_REDD += (D01501/100.0)*WVBS_LOG_500_1000*DF2RED1;
		WVBS_LOG_500_1000_REDD += (D01601/100.0)*WVBS_LOG_500_1000*DF2RED2;
		WVBS_LOG_500_1000_REDD += (D01701/100.0)*WVBS_LOG_500_1000*DF2RED3;
		WVBS_LOG_500_1000_REDD += (D01801/100.0)*WVBS_LOG_500_1000*DF2RED4;
		WVBS_LOG_500_1000_REDD += (D01901/100.0)*WVBS_LOG_500_1000*DF2RED5;
		WVBS_LOG_500_1000_REDD += ((D02001+D02101)/100.0)*WVBS_LOG_500_1000*max(new double[]{DF2RED1,DF2RED2,DF2RED3,DF2RED4,DF2RED5});
		variabiliReg.add(WVBS_LOG_500_1000_REDD);
		
		// WVBS -- log -- 700-10000
		double WVBS_LOG_700_10000 = Math.log10(MAXVBS_EURO_700_10000)*pond*FC;
		double WVBS_LOG_700_10000_REDD = 0.0;
		WVBS_LOG_700_10000_REDD += (D01201/100.0)*WVBS_LOG_700_10000*DF2RED;
		WVBS_LOG_700_10000_REDD += (D01301/100.0)*WVBS_LOG_700_10000*DF2RED_pro;
		WVBS_LOG_700_10000_REDD += (D01401/100.0)*WVBS_LOG_700_10000*DF2RED_reg;
		WVBS_LOG_700_10000_REDD += (D01501/100.0)*WVBS_LOG_700_10000*DF2RED1;
		WVBS_LOG_700_10000_REDD += (D01601/100.0)*WVBS_LOG_700_10000*DF2RED2;
		WVBS_LOG_700_10000_REDD += (D01701/100.0)*WVBS_LOG_700_10000*DF2RED3;
		WVBS_LOG_700_10000_REDD += (D01801/100.0)*WVBS_LOG_700_10000*DF2RED4;
		WVBS_LOG_700_10000_REDD += (D01901/100.0)*WVBS_LOG_700_10000*DF2RED5;
		WVBS_LOG_700_10000_REDD += ((D02001+D02101)/100.0)*WVBS_LOG_700_10000*max(new double[]{DF2RED1,DF2RED2,DF2RED3,DF2RED4,DF2RED5});
		variabiliReg.add(WVBS_LOG_700_10000_REDD);
		
		// Returns all 66 variables in the order added; positions matter to
		// getElencoProgressiviVariabiliRegressioneDaScorporare.
		return variabiliReg;
	}

	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
        // Each call builds a new Fisher discriminant module bound to this calculation.
        return new CalcoloDiscriminanteFunzioneFisher(this);
    }


   
    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
        // Each call builds a new matrix loader bound to this calculation.
        return new CaricatoreMatriciRegrDirettoClusterizzataMixed(this);
    }
    
    public CaricatoreVentili getModuloCaricatoreVentili() {
        // Each call builds a new ventili loader bound to this calculation.
        return new CaricatoreVentiliDirettoDoppio(this);
    }

	protected TipologiaScorporo getTipologiaScorporo() {
		// Selects the variant that applies scorporo to the regression only.
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		return new SalvaCampiAggiSpecificaTecnicaAggi2012();
	}

	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2012();
	}

	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
	}

	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		// Each call returns a new instance; this variant takes no reference to the calculation.
		return new MetodologiaScorporaValoriNoApprox();
	}
	
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// The single value 45 refers to a position in getRegressione's order, so adding or moving
		// a variable there changes which value is subject to scorporo.
		return new int[] {45};
	}
	
}
