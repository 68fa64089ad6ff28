/*
 * Parses one fixed-width record P string into its header fields, three raw data areas and a
 * trailing name, then splits two of those areas into maps from 6-character codes to fixed-width
 * values. The constructor runs three steps in a fixed order. init slices the record,
 * creaStruttureMaps reads the slices it stored to build both maps and adjust sign entries, and
 * init2 reads the first map to fill the two matricola fields. All values are set at construction
 * through private setters, and the map getters hand out the internal maps, so a caller's changes
 * to them are seen by every other reader of this object.
 */
package zallavo.IDPC.v1.pdf.datamodel;

import java.util.HashMap;
import java.util.Map;

/*
 * Classe (Java Bean) rappresentante lo schema del tracciato
 * RECORD P - Informazioni per le procedure di collaborazione CICS
 *
 * */
public class BeanColloquioCICS {
	
	private String codiceFiscale;
	private String matricolaDichiarazione_modello;
	private String matricolaDichiarazione_progressivo;
	private String codiceStudio;
	private String codiceAttivita;
	private String progressivoUnita;
	private String anno;
	private String datiQuadroAnagrafico;
	private String datiAltriQuadri;
	private String datiAreaNote;
	
	/**
	 * Keyed by the 6-character code exactly as read, spaces included; values keep their padding,
	 * 16 characters here and 11 in mapDatiTuttiQuadri.
	 */
	private Map<String,String> mapDatiQuadroAnagrafico;
	private Map<String,String> mapDatiTuttiQuadri;
	private String denominazioneNomeCognome;

	/**
	 * The order is required: creaStruttureMaps reads the strings init stored, and init2 reads the
	 * map creaStruttureMaps built, so moving either call earlier leads to a NullPointerException.
	 */
	public BeanColloquioCICS(String record) {
		init(record);
		creaStruttureMaps();
		init2();
	}
	
	private void init2() {
		// When Y00101 is absent both matricola fields stay null.
		if(this.mapDatiQuadroAnagrafico.containsKey("Y00101")) {
			String Y00101 = this.mapDatiQuadroAnagrafico.get("Y00101");
			//pulisce gli zeri iniziali
			Y00101 = Integer.toString(Integer.parseInt(Y00101));
			
			// Both fields get the same stripped value. Example: "0000000000000042" parses to 42
			// and both become "42". A blank or non-digit value, or one beyond the int range,
			// throws NumberFormatException out of the constructor.
			this.setMatricolaDichiarazione_modello(Y00101);
			this.setMatricolaDichiarazione_progressivo(Y00101);
		}
	}

	
	private void init(String myRecord) {
		
		/*
		
		RECORD P - Informazioni per le procedure di collaborazione CICS
		POS			LUNG	TIPO		DESCRIZIONE

		1	-	16	16	A			codice fiscale

		17	-	20	4	N			anno di riferimento delle informazioni

		21	-	21	1	A			tipo record
													'P' per informazioni

		22	-	30	9	N			matricola dichiarazione
		22	-	24	3	N			...codice dichiarazione
		25	-	30	6	N			...numero (vedi SIMULAZIONI)

		31	-	35	5	A			codice Studio di Settore

		36	-	41	6	N			codice Attiv.Economica secondaria

		42	-	43	2	N			progr.unità locale/altro sogg.

		44	-	813	770	A			campi relativi alle informazioni anagrafiche
													degli ulteriori dati accessibili dalle
													autorità fiscali italiane 
													(vedi SIMULAZIONI)
	
	    814		-	9313	8500	A			altri campi (vedi SIMULAZIONI)
	    

		9314	- 11113	1800	A			area note
		
		12314	-	fine		A			denominazione / nome cognome
		
		*/
		
		String codiceFiscale 					= myRecord.substring(0,16);
		// The layout above counts positions from 1, inclusive, while substring takes a 0-based
		// start and an exclusive end, so positions 17-20 become substring(16,20). The record must
		// be at least 12313 characters long or one of these calls throws
		// StringIndexOutOfBoundsException.
		String anno 							= myRecord.substring(16,20);
		String tipoRecord 						= myRecord.substring(20,21);
		String matricolaDichiarazione 			= myRecord.substring(21,30);
		String codiceStudio 					= myRecord.substring(30,35);
		String codiceAttivita 					= myRecord.substring(35,41);
		String progressivoUnita 				= myRecord.substring(41,43);
		String datiQuadroAnagrafico 			= myRecord.substring(43,813);
		String datiAltriQuadri					= myRecord.substring(813,9313);	
		String datiAreaNote						= myRecord.substring(9313,11113);
		// Reads from index 12313 to the end of the record; characters 11113 to 12312 lie between
		// the note area and this field and are not read by this method.
		String denominazioneNomeCognome			= myRecord.substring(12313);
		
		
		this.setCodiceFiscale(codiceFiscale);
		this.setAnno(anno);
		
		this.setCodiceStudio(codiceStudio);
		this.setCodiceAttivita(codiceAttivita);
		this.setProgressivoUnita(progressivoUnita);
		
		this.setDatiQuadroAnagrafico(datiQuadroAnagrafico);
		this.setDatiAltriQuadri(datiAltriQuadri);
		this.setDatiAreaNote(datiAreaNote);
		
		this.setDenominazioneNomeCognome(denominazioneNomeCognome);
	}
	
	private void creaStruttureMaps() {
		
		//crea la struttura della mappa di supporto dal campo datiQuadroAnagrafico
		 
		this.mapDatiQuadroAnagrafico = creaMappaFromRecord(getDatiQuadroAnagrafico(), 16);
		
		// The anagrafico area is 770 characters in 22-character pairs (6 key + 16 value), exactly
		// 35 entries; the other area is 8500 characters in 17-character pairs (6 + 11), exactly
		// 500 entries.
		this.mapDatiTuttiQuadri		 = creaMappaFromRecord(getDatiAltriQuadri()     , 11);
		
		// Must run after mapDatiTuttiQuadri is filled, because it reads and rewrites entries of
		// that map.
		this.gestioneSegnoF28F24G13();
	}
	
	/**
	 * Handles three code pairs, F02801/F02802, F02401/F02402 and G01301/G01302: the 01 entry is
	 * rewritten only when its 02 code is present, otherwise the map is left as parsed.
	 */
	private void gestioneSegnoF28F24G13() {
			//Se non presente gestione tag.000 passa valore iniziale zero
			//settatura segno
			if(this.mapDatiTuttiQuadri.containsKey("F02802")) {
				// An existing 01 value loses its leading zeros and gains a minus sign, e.g.
				// "00000001000" becomes "-1000"; a missing 01 entry is added as "0". A value with
				// spaces or non-digits throws NumberFormatException.
				String F02801 = mapDatiTuttiQuadri.containsKey("F02801") ? "-".concat(Integer.toString(Integer.parseInt(this.mapDatiTuttiQuadri.get("F02801")))) : "0";
				this.mapDatiTuttiQuadri.put("F02801",F02801);
			}
			
			if(this.mapDatiTuttiQuadri.containsKey("F02402")) {
				String F02401 = mapDatiTuttiQuadri.containsKey("F02401") ? "-".concat(Integer.toString(Integer.parseInt(this.mapDatiTuttiQuadri.get("F02401")))) : "0";
				this.mapDatiTuttiQuadri.put("F02401",F02401);
			}
			
			if(this.mapDatiTuttiQuadri.containsKey("G01302")) {
				String G01301 = mapDatiTuttiQuadri.containsKey("G01301") ? "-".concat(Integer.toString(Integer.parseInt(this.mapDatiTuttiQuadri.get("G01301")))) : "0";
				this.mapDatiTuttiQuadri.put("G01301",G01301);
			}
	}
	
	/**
	 * Walks the string in steps of 6 + lunghezzaValore, reading a key and then its value. The
	 * length must be an exact multiple of that step, or the last substring throws
	 * StringIndexOutOfBoundsException; an empty string yields an empty map.
	 */
	private Map<String,String> creaMappaFromRecord(String myRecord, int lunghezzaValore){
		Map<String,String> myMap = new HashMap<String,String>();
		
		int lunghezzaChiave = 6;
		
		int index = 0;		 
		int recordLength = myRecord.length();
		
		while (recordLength>index) {
			
			String chiave = myRecord.substring(index,index + lunghezzaChiave);
			
			index = index + lunghezzaChiave;
			
			String valore = myRecord.substring(index,index+lunghezzaValore);
			index = index + lunghezzaValore;
			
			
			// Blank keys are skipped; a key that appears twice keeps the later value, since put
			// replaces the earlier one.
			if (!chiave.trim().equals("")) {
				myMap.put(chiave, valore);
			}
		}
		
		return myMap;
	}
	
	private void setCodiceFiscale(String codiceFiscale) {
		this.codiceFiscale = codiceFiscale;
	}

	private void setMatricolaDichiarazione_modello(String matricolaDichiarazione_modello) {
		this.matricolaDichiarazione_modello = matricolaDichiarazione_modello;
	}
	
	private void setMatricolaDichiarazione_progressivo(String matricolaDichiarazione_progressivo) {
		this.matricolaDichiarazione_progressivo = matricolaDichiarazione_progressivo;
	}

	private void setCodiceStudio(String codiceStudio) {
		this.codiceStudio = codiceStudio;
	}
	
	private void setCodiceAttivita(String codiceAttivita) {
		this.codiceAttivita = codiceAttivita;
	}
	
	private void setProgressivoUnita(String progressivoUnita) {
		this.progressivoUnita = progressivoUnita;
	}
	
	public String getAnno() {
		return anno;
	}

	private void setAnno(String anno) {
		this.anno = anno;
	}

	private void setDatiQuadroAnagrafico(String datiQuadroAnagrafico) {
		this.datiQuadroAnagrafico = datiQuadroAnagrafico;
	}
	
	private void setDatiAltriQuadri(String datiAltriQuadri2) {
		this.datiAltriQuadri = datiAltriQuadri2;
	}
	
	private void setDatiAreaNote(String datiAreaNote) {
		this.datiAreaNote = datiAreaNote;
	}
	
	private void setDenominazioneNomeCognome(String denominazioneNomeCognome) {
		this.denominazioneNomeCognome = denominazioneNomeCognome;
	}
	
	
	
	public String getCodiceFiscale() {
		return codiceFiscale;
	}

	public String getMatricolaDichiarazione_modello() {
		return matricolaDichiarazione_modello;
	}
	
	public String getMatricolaDichiarazione_progressivo() {
		return matricolaDichiarazione_progressivo;
	}

	public String getCodiceStudio() {
		return codiceStudio;
	}
	
	public String getCodiceAttivita() {
		return codiceAttivita;
	}
	
	public String getProgressivoUnita() {
		return progressivoUnita;
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<String, String> getMapDatiQuadroAnagrafico() {
		return mapDatiQuadroAnagrafico;
	}
	
	public Map<String,String> getMapDatiTuttiQuadri() {
		return mapDatiTuttiQuadri;
	}

	
	public String getDenominazioneNomeCognome() {
		return denominazioneNomeCognome;
	}

	private String getDatiQuadroAnagrafico() {
		return datiQuadroAnagrafico;
	}

	private String getDatiAltriQuadri() {
		return datiAltriQuadri;
	}

	public String getDatiAreaNote() {
		return datiAreaNote;
	}
}
