/*
 * Builds the input vectors for one study's estimate from a position, which is a Hashtable of field
 * codes read through getDoubleValue. getAD derives 0/1 flags from the input fields and uses them
 * to turn on or off a fixed sequence of discriminant variables. getRegressione computes a
 * coefficient from the SSN weight and a set of time and territorial quantities, and scales every
 * regression variable by that coefficient. The module getters choose a Fisher discriminant,
 * per-cluster regression matrices, direct ventili loading and the 2013 SSN weight calculation, and
 * they declare that no scorporo applies. applicaSconto recomputes the position with the
 * coefficient forced to 1 through CODICE_INCREMENTO_COEFFPRIV_A, then clamps the expected and
 * minimum revenue in the Esito.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConCalcoloPesoSSN;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConSconto;
import zallavo.IDTE.studi2014.motore.calcolo.peso.pesossn.ICalcoloSSN;
import zallavo.IDTE.studi2014.motore.calcolo.peso.pesossn.moduli.CalcoloPesoSSNProfessionisti2013;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDiretto;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.Ricalcolo;
import zallavo.IDTE.studi2014.v8e1moto.Esito;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Classe che contiene l'elaborazione che deve essere applicata alla posizione 
*/
public class CalcoloVK10U extends Calcolo 
	implements IStudioConOreSettimane,IStudioConCalcoloPesoSSN, IStudioConSconto {
    
    /**
     * Chiave che, se presente all'interno di una posizione, comporta il ricalcolo della posizione, 
     * forzando il valore per la variabile COEFFPRIV_A
     */
	public static final String CODICE_INCREMENTO_COEFFPRIV_A="ricalcoloCOEFFPRIV_A";
	
    /**
     * Costruttore.
     * @param posizione Posizione sulla quale effettuare gli eventuali calcoli di <code>Ricalcolo</code>
     * @throws Exception
     */
	public CalcoloVK10U(Hashtable posizione) throws Exception {
		// The position goes to Calcolo; later code reads it back as the inherited posizione field,
		// for example to look up MaggiorTempo and the override key.
		super(posizione);
	}
	
	/**
	 * Costruisce e ritorna l'array contenente le descrizioni dei differenti gruppi omogenei
	 * @return l'array delle descrizioni dei gruppi omogenei
	 */
	public java.lang.String[] getDescrizioniGruppiOmogenei(){
		// A new array is built on each call, so a caller that changes it does not affect what
		// later calls return.
		return new String[]{
			"Medici specializzati in oculistica che svolgono in prevalenza visite specialistiche",
			"Medici che svolgono in prevalenza attivit\u00E0 in convenzione con il SSN",
			"Pediatri che svolgono in prevalenza attivit\u00E0 in convenzione con il SSN",
			"Medici specializzati in anestesia e rianimazione",
			"Medici che svolgono in prevalenza visite mediche generiche",
			"Medici generici che svolgono in prevalenza attivit\u00E0 in convenzione con il SSN",
			"Medici che svolgono in prevalenza attivit\u00E0 di consulenza",
			"Medici che svolgono in prevalenza visite specialistiche",
			"Medici specializzati in medicina del lavoro",
			"Medici specializzati in ostetricia e ginecologia che svolgono in prevalenza visite specialistiche",
			"Medici che svolgono attivit\u00E0 diversificate",
			"Medici specializzati in medicina legale e delle assicurazioni",
			"Medici che affiancano all'attivit\u00E0 di dipendenti del SSN la libera professione",
			"Medici che svolgono in prevalenza interventi di piccola chirurgia effettuati in regime ambulatoriale",
			"Medici che svolgono in prevalenza esami diagnostici",
			"Medici specializzati in odontoiatria che svolgono in prevalenza visite specialistiche",
			"Medici che svolgono in prevalenza interventi di medio-grande chirurgia",
			"Medici che svolgono l'attivit\u00E0 prevalentemente per il committente principale"
		};
	}	

	/**
	 * Returns 22 unnamed Double values, so each variable is known only by its place in the Vector.
	 * The four flags computed first decide which field values get through; most of the *_P values
	 * are nonzero only when FL_PRIV is 1 and TIPCLI_CONVENZ_SSN_50 is 0.
	 */
	public Vector getAD() throws Exception
	{
		final Vector<Double> variabiliAD = new Vector<Double>();
		double condizione = 0.0;
		
//ATTENZIONE questa e' la condizione di convenzione con il SSN
	
		double TIPCLI_CONVENZ_SSN_SN = 0.0; 
		// D05701 feeds two thresholds: 30 sets only this flag, 60 sets this one and
		// TIPCLI_CONVENZ_SSN_50.
		if (getDoubleValue("D05701") > 0.0) {
			TIPCLI_CONVENZ_SSN_SN = 1.0;
		}
		
		double TIPCLI_CONVENZ_SSN_50 = 0.0; 
		if (getDoubleValue("D05701") > 50.0) {
			TIPCLI_CONVENZ_SSN_50 = 1.0;
		}
		double DIPENDENTE_SSN = 0.0; 
		// Both bounds are strict, so D07201 values of 0 and 5 leave the flag at 0 and only values
		// strictly between them set it.
		if ((getDoubleValue("D07201") < 5.0) && (getDoubleValue("D07201") > 0.0)) {
			DIPENDENTE_SSN = 1.0;
		}
		
		double FL_PRIV = 0.0;
		// FL_PRIV needs D07801 at exactly 0 and DIPENDENTE_SSN unset; it is computed before the
		// first element is added because many later variables depend on it.
		if (getDoubleValue("D07801") == 0.0 && DIPENDENTE_SSN == 0.0) {
			FL_PRIV = 1.0;
		}
		
		
		// Adding order is fixed, and the first element is always DIPENDENTE_SSN; inserting or
		// reordering elements moves every variable after it.
		variabiliAD.addElement(new Double(DIPENDENTE_SSN));
		
		double MEDICO_BASE = 0.0;
		// MEDICO_BASE and NOSSN_MEGE both read D00102 under exclusive conditions: one needs D05701
		// > 0 and the other needs it not positive, so at most one of them is nonzero.
		if (DIPENDENTE_SSN == 0.0 && TIPCLI_CONVENZ_SSN_SN == 1.0) {
			MEDICO_BASE = getDoubleValue("D00102");
		}
		
		variabiliAD.addElement(new Double(MEDICO_BASE));
		
		double SSN_MEGE = 0.0;
		// Multiplying by the 0/1 flag keeps D01001 only when D05701 is positive, and yields 0
		// otherwise.
		SSN_MEGE = (TIPCLI_CONVENZ_SSN_SN) * (getDoubleValue("D01001"));
		variabiliAD.addElement(new Double(SSN_MEGE));
		
		double SSN_PEDIATRA = 0.0;
		SSN_PEDIATRA = (TIPCLI_CONVENZ_SSN_SN) * (getDoubleValue("D04101"));
		variabiliAD.addElement(new Double(SSN_PEDIATRA));
		
		double FL_SPEC_SSN_50 = 0.0;
		// This tests the two products just computed. For example, D05701=60 with D01001 and D04101
		// both 0 gives 1, while a positive D01001 gives 0.
		if (SSN_PEDIATRA == 0.0 && SSN_MEGE == 0.0 && TIPCLI_CONVENZ_SSN_50 == 1.0 ) {
			FL_SPEC_SSN_50 = 1.0;
		}
		
		variabiliAD.addElement(new Double(FL_SPEC_SSN_50));
		
		double COMMIT_PRINC_P = 0.0;
		// Unlike the *_P shares further down, this one is gated only on the SSN threshold and
		// DIPENDENTE_SSN, not on FL_PRIV.
		if (TIPCLI_CONVENZ_SSN_50 == 0.0 && DIPENDENTE_SSN == 0.0) {
			COMMIT_PRINC_P = getDoubleValue("D07801");
		}
		variabiliAD.addElement(new Double(COMMIT_PRINC_P));
		
		double NOSSN_MEGE = 0.0;
		if (TIPCLI_CONVENZ_SSN_SN == 0.0 && FL_PRIV == 1.0) {
			NOSSN_MEGE = getDoubleValue("D00102");  
		}
		variabiliAD.addElement(new Double(NOSSN_MEGE));
		
		double VIS_SPEC_P = 0.0;
		if (FL_PRIV == 1.0 && TIPCLI_CONVENZ_SSN_50 == 0.0) {
			VIS_SPEC_P = getDoubleValue("D00202");  
		}
		
		variabiliAD.addElement(new Double(VIS_SPEC_P));
		
		double FL_NOSPEC_NOSSN = 0.0;
		// VIS_SPEC_P is already 0 whenever the gate fails, so this flag is 1 only when the gate
		// holds and D00202 itself is 0.
		if (FL_PRIV == 1.0 && TIPCLI_CONVENZ_SSN_50 == 0.0 && VIS_SPEC_P == 0.0) {
			FL_NOSPEC_NOSSN = 1.0;
		}
		
		variabiliAD.addElement(new Double(FL_NOSPEC_NOSSN));
		
		double ESAME_DIAGNO_P = 0.0;
		if (FL_PRIV == 1.0 && TIPCLI_CONVENZ_SSN_50 == 0.0) {
			ESAME_DIAGNO_P = getDoubleValue("D00302");  
		}
			
		variabiliAD.addElement(new Double(ESAME_DIAGNO_P));
		
		
		double VISPEC_OCUL = 0.0;
		// Applied without any gate: D00202 is scaled by D03601/100, so D00202=40 and D03601=50
		// give 20. VISPEC_ODON and VISPEC_OSTE below follow the same pattern.
		VISPEC_OCUL = (getDoubleValue("D00202") * getDoubleValue("D03601")) / 100; 
		variabiliAD.addElement(new Double(VISPEC_OCUL));
		
		double OCULISTICA_P = 0.0;
		if (FL_PRIV == 1.0 && TIPCLI_CONVENZ_SSN_50 == 0.0) {
			OCULISTICA_P = getDoubleValue("D03601"); 
		}
		variabiliAD.addElement(new Double(OCULISTICA_P));
		
		double VISPEC_ODON = 0.0;
		VISPEC_ODON = (getDoubleValue("D00202") * getDoubleValue("D03701")) / 100;
		variabiliAD.addElement(new Double(VISPEC_ODON));
		
		double ODONTOIATRA_P = 0.0;
		if (FL_PRIV == 1.0 && TIPCLI_CONVENZ_SSN_50 == 0.0) {
			ODONTOIATRA_P = getDoubleValue("D03701");
		}
		variabiliAD.addElement(new Double(ODONTOIATRA_P));
		
		
		// From here to the end every *_P variable uses the same gate as VIS_SPEC_P: the raw field
		// when FL_PRIV=1 and TIPCLI_CONVENZ_SSN_50=0, otherwise 0.
		double OSTETRICIA_P = 0.0;
		if (FL_PRIV == 1.0 && TIPCLI_CONVENZ_SSN_50 == 0.0) {
			OSTETRICIA_P = getDoubleValue("D03001"); 
		}
		variabiliAD.addElement(new Double(OSTETRICIA_P));
		
		double VISPEC_OSTE = 0.0; 
		VISPEC_OSTE = ((getDoubleValue("D00202") * getDoubleValue("D03001"))) / 100 ;
		
		variabiliAD.addElement(new Double(VISPEC_OSTE));
		
		double ANESTESIA_P = 0.0;
		if (FL_PRIV == 1.0 && TIPCLI_CONVENZ_SSN_50 == 0.0) {
			ANESTESIA_P = getDoubleValue("D01301"); 
		}
		variabiliAD.addElement(new Double(ANESTESIA_P));
		
		double MED_LEGALE_P = 0.0;
		if (FL_PRIV == 1.0 && TIPCLI_CONVENZ_SSN_50 == 0.0) {
			MED_LEGALE_P = getDoubleValue("D01201"); 
		}
			variabiliAD.addElement(new Double(MED_LEGALE_P));
			
			double MEDLAV_P = 0.0;
			if (FL_PRIV == 1.0 && TIPCLI_CONVENZ_SSN_50 == 0.0) {
				MEDLAV_P = getDoubleValue("D03301"); 
			}
			variabiliAD.addElement(new Double(MEDLAV_P));
			
			double PICC_CHIRURG_P = 0.0;
			if (FL_PRIV == 1.0 && TIPCLI_CONVENZ_SSN_50 == 0.0) {
				PICC_CHIRURG_P = getDoubleValue("D00402"); 
			}
			variabiliAD.addElement(new Double(PICC_CHIRURG_P));
			
			double GRANDE_CHIRURG_P = 0.0;
			if (FL_PRIV == 1.0 && TIPCLI_CONVENZ_SSN_50 == 0.0) {
				GRANDE_CHIRURG_P = getDoubleValue("D00502"); 
			}
				variabiliAD.addElement(new Double(GRANDE_CHIRURG_P));
				
				double CONSULENZA_P = 0.0;
				if (FL_PRIV == 1.0 && TIPCLI_CONVENZ_SSN_50 == 0.0) {
					CONSULENZA_P = getDoubleValue("D00602"); 
				}
				variabiliAD.addElement(new Double(CONSULENZA_P));
				
		
		return variabiliAD;
	}
	
	/**
	 * Returns 21 Double values, each one multiplied by coeffpriv_a. TEMPO_QUALIF_SSN carries the
	 * factor through SSN_TEMPO_A or is 0.
	 */
	public Vector getRegressione() throws Exception
	{
		final Vector<Double> variabiliReg = new Vector<Double>();
		
		final CalcoloPesoSSNProfessionisti2013 calcoloPesoSSN = new CalcoloPesoSSNProfessionisti2013();
		// coeffpriv_a is one minus the SSN weight, so a weight of 0.3 gives 0.7. When the override
		// key is present it replaces this value entirely; applicaSconto sets it to 1.0, which
		// leaves every variable unscaled.
		double coeffpriv_a = 1.00-calcoloPesoSSN.getPesoSSN(this, posizione, "D06901_NEW_2", false, false);

		// Se e' stata impostata la chiave per l'incremento di COEFFPRIV_A, la variabile diventa il valore della chiave
		if ( posizione.containsKey(CODICE_INCREMENTO_COEFFPRIV_A) )
			coeffpriv_a= getDoubleValue(CODICE_INCREMENTO_COEFFPRIV_A);

		
			double ETA_PROF = 0.0;
			// If either year is positive, ETA_PROF is 2013 minus the later of the two years minus
			// AnnoInter. For example, AnnoInizioAtt 2008, AnnoIscriz 2005 and AnnoInter 1 give
			// 2013-2008-1=4.
			if (getDoubleValue("AnnoIscriz") > 0.0 || getDoubleValue("AnnoInizioAtt") > 0) {
				ETA_PROF =  2013.0 - Math.max(getDoubleValue("AnnoInizioAtt"),getDoubleValue("AnnoIscriz")) - getDoubleValue("AnnoInter");
			}

			// A result outside 0..100 is reset to 0, and so is a missing start year. Either case
			// lands in the 0-2 and 0-3 bands below.
			if (ETA_PROF < 0.0 || ETA_PROF > 100.0)
				ETA_PROF = 0.0;
				
		// Adjusted G00701, floored at 0. For example, G00701=10000, X00101=1000 and unit sums
		// 3000+1000 give 10000-1000-0.3*(4000-1000)=8100.
		double G00701 = Math.max(getDoubleValue("G00701") - getDoubleValue("X00101")- new Double(0.3).doubleValue() * (getSommaUnitaLocali("B00301")+getSommaUnitaLocali("B00401") - getDoubleValue("X00101")),0);
		
			/************************************************************
			 * Territorialita
			 ************************************************************/

				//Gestione cluster territoriali
		final double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_GENTR, new String[]{"B00101"}, true, false);
				// Elements 1 and 4 of the cluster array feed only TEMPO_A25, so the array must
				// hold at least five weights.
				final double terrPond2 = TERPOND[1];
				final double terrPond5 = TERPOND[4];
				final double numUnitaLocali = getUnitaLocaliCompilate(new String[]{"B00101"});
				impostaTerrPonderata(TERPOND);
				
				// Rounded to four decimals; it is used only as the multiplier of SSN_TEMPO_REDD_A.
				final double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "B00101", new String[]{"B00101"}, true),4);
		
		// INIZIO VARIABILI REGRESSIONE
		
		
		double INTCHI_G_SSN = 0.0;
		INTCHI_G_SSN = getDoubleValue("D00501") * (coeffpriv_a);
		variabiliReg.addElement(INTCHI_G_SSN);
		
		double INTCHI_P_SSN = 0.0;
		INTCHI_P_SSN = getDoubleValue("D00401") * (coeffpriv_a);
		variabiliReg.addElement(INTCHI_P_SSN);
		
		
		double INTCHI_T_SSN = 0.0;
		INTCHI_T_SSN = sommaCampi("D00401", "D00501") * (coeffpriv_a);
		variabiliReg.addElement(INTCHI_T_SSN);
		
		double SSN_ALSPE = 0.0;
		SSN_ALSPE = (getDoubleValue("G00901")) * (coeffpriv_a) ;
			variabiliReg.addElement(SSN_ALSPE);
			
		double SSN_COMP_TERZ = 0.0;
		SSN_COMP_TERZ = G00701 * (coeffpriv_a);
		variabiliReg.addElement(SSN_COMP_TERZ);
			
		double SSN_CONS = 0.0;
		SSN_CONS = getDoubleValue("G00801") * (coeffpriv_a);
		variabiliReg.addElement(SSN_CONS);
			
		double SSN_CONS_ALSPE = 0.0;
		SSN_CONS_ALSPE = sommaCampi("G00801","G00901") * (coeffpriv_a);
		variabiliReg.addElement(SSN_CONS_ALSPE);
			
		double SSN_DIP_COCO_ADD_EURO = 0.0;
		SSN_DIP_COCO_ADD_EURO = (sommaCampi("D07502","D07602")) * (coeffpriv_a);
		variabiliReg.addElement(SSN_DIP_COCO_ADD_EURO);
			
		double SSN_SPSLAV = 0.0;
		SSN_SPSLAV = (sommaCampi("G00501", "G00601") * (coeffpriv_a));
		variabiliReg.addElement(SSN_SPSLAV);
			
		double SSN_SPSLAVTERZ = 0.0;
		// Uses the adjusted G00701 computed above, not the raw field, just as SSN_COMP_TERZ does.
		SSN_SPSLAVTERZ = (getDoubleValue("G00501") + getDoubleValue("G00601") +G00701) * (coeffpriv_a);
		variabiliReg.addElement(SSN_SPSLAVTERZ);
			
		double SSN_SPS_MAT_SANITARIO_EURO = 0.0;
		SSN_SPS_MAT_SANITARIO_EURO = (getDoubleValue("D06601")) * (coeffpriv_a);
		variabiliReg.addElement(SSN_SPS_MAT_SANITARIO_EURO);
		
						double FAT_CORR = 0.0;
						double TEMPO_A = 0.0;
					
						if (isCodFisc()) {
									// Hours are capped at 50 a week and weeks at 48 scaled by the
									// months weighting, each taken as a share of its cap. In the
									// else branch both are first divided by A00501, so the caps
									// apply per unit of A00501; a zero A00501 leaves FAT_CORR at 0.
									FAT_CORR = (min(50.0, getDoubleValue("D07001"))) / 50.0
								    * (min(48.0 * getPonderazioneMesi(), getDoubleValue("D07101")) / 48.0);
									} else if (getDoubleValue("A00501") != 0) {
									// If A00501 is 0, FAT_CORR stays 0 and TEMPO_A below is 0
									// unless MaggiorTempo adds to it.
									FAT_CORR = (min(50.0, getDoubleValue("D07001") / getDoubleValue("A00501"))) / 50.0
								    * (min(48.0 * getPonderazioneMesi(), getDoubleValue("D07101") / getDoubleValue("A00501")) / 48.0);
								}
						
						// TEMPO_A undoes the division by the caps, so when no cap applies it
						// equals hours times weeks. For example, 40 hours and 46 weeks with a
						// months weighting of 1 give FAT_CORR 0.8*46/48 and TEMPO_A 1840. In the
						// else branch it is multiplied back by A00501.
						if (isCodFisc()) {
								 TEMPO_A = FAT_CORR * 50.0 * 48.0;
								} else {
								 TEMPO_A = (FAT_CORR * 50.0 * 48.0 * getDoubleValue("A00501"));
						}
						
						// MaggiorTempo must be stored as a String for this cast; the value "-1" in
						// any letter case means nothing is added.
						if ( this.posizione.get("MaggiorTempo") != null && !((String) this.posizione.get("MaggiorTempo")).equalsIgnoreCase("-1") ){
						    TEMPO_A  = TEMPO_A +  getDoubleValue("MaggiorTempo");
							}  
						
						
						double TEFINOA2 = 0.0;
						// The age bands overlap: ETA_PROF 3 fills both TEFINOA3 and TE_3A5, and 4
						// fills TE_3A5, TE4A10 and TE4A7 together.
						if ((ETA_PROF >= 0.0 && ETA_PROF <= 2.0)) 
							{
							TEFINOA2 = (TEMPO_A) ;
							} 
					
					        double SSN_TEFINOA2 = 0.0;
					        SSN_TEFINOA2 = (TEFINOA2) * (coeffpriv_a);
							variabiliReg.addElement(SSN_TEFINOA2);
							
							
							double TEFINOA3 = 0.0;
							if ((ETA_PROF >= 0.0 && ETA_PROF <= 3.0)) 
								{
								TEFINOA3 = (TEMPO_A);
								}					
						
					        double SSN_TEFINOA3 = 0.0;
					        SSN_TEFINOA3 = (TEFINOA3) * (coeffpriv_a);
					        variabiliReg.addElement(SSN_TEFINOA3);
					        
					        
					        double SSN_TEMPO_A = 0.0;
					        SSN_TEMPO_A = (TEMPO_A) * coeffpriv_a;
					        variabiliReg.addElement(SSN_TEMPO_A);
					        
					        
					        double TEMPO_A25= 0.0;
					        double SSN_TEMPO_A25 = 0.0;
					        // This scales TEMPO_A by the share of weight in clusters 2 and 5. With
					        // two compiled units, terrPond2=1 and terrPond5=0, it takes half. With
					        // no compiled units, any positive weight takes the full TEMPO_A.
					        if (numUnitaLocali > 0.0) {
					        	TEMPO_A25 = TEMPO_A * (terrPond2 + terrPond5) / numUnitaLocali;
							} else if (numUnitaLocali == 0.0 && (terrPond2 > 0.0 || terrPond5 > 0.0)) {
								TEMPO_A25 = TEMPO_A;
							}
					        
					        SSN_TEMPO_A25 = (TEMPO_A25) * (coeffpriv_a);
					        variabiliReg.addElement(SSN_TEMPO_A25);
					        
					       
					        
					        double SSN_TEMPO_REDD_A = 0.0;
					        	// The only variable that carries the municipal differential; a
					        	// df2red of 0 zeroes it regardless of time.
					        	SSN_TEMPO_REDD_A = (TEMPO_A) * coeffpriv_a * df2red;
					        	variabiliReg.addElement(SSN_TEMPO_REDD_A);
					        
					        
					        double TE_3A5 = 0.0;
					        if ((ETA_PROF >= 3.0 && ETA_PROF <= 5.0)) 
							{
							TE_3A5 = (TEMPO_A);
							}	
					        
					        double SSN_TE_3A5 = 0.0;
					        SSN_TE_3A5 = (TE_3A5) * (coeffpriv_a);
					        variabiliReg.addElement(SSN_TE_3A5);
					        
					        double TE4A10 = 0.0; 
							if ((ETA_PROF >= 4.0 && ETA_PROF <= 10.0)) 
								{
								TE4A10 = (TEMPO_A);
								}	
							
							double SSN_TE_4A10 = 0.0;
					        SSN_TE_4A10 = (TE4A10) * (coeffpriv_a);
					        variabiliReg.addElement(SSN_TE_4A10);
					        
					        double TE4A7 = 0.0;
							if ((ETA_PROF >= 4.0 && ETA_PROF <= 7.0)) 
								{
								TE4A7 = (TEMPO_A);
								}
							
							double SSN_TE_4A7 = 0.0;
					        SSN_TE_4A7 = (TE4A7) * (coeffpriv_a);
					        variabiliReg.addElement(SSN_TE_4A7);
				  
					        // G01401 is prorated by the months weighting before the coefficient is
					        // applied.
					        double VBS_PROF = getDoubleValue("G01401") * getPonderazioneMesi();  
					        
					        double SSN_VBS_PROF = 0.0;
					        SSN_VBS_PROF = VBS_PROF * (coeffpriv_a);
					        variabiliReg.addElement(SSN_VBS_PROF);
					        
					        double TEMPO_QUALIF_SSN = 0.0;
					        
					        // Matching is by exact equality, so only the listed integer codes copy
					        // SSN_TEMPO_A. Codes 1, 2 and 3 also set DIPENDENTE_SSN in getAD.
					        if (getDoubleValue("D07201") == 1.0 || 
					        	getDoubleValue("D07201") == 2.0 || 
					        	getDoubleValue("D07201") == 3.0 || 
					        	getDoubleValue("D07201") == 5.0 || 
					        	getDoubleValue("D07201") == 8.0 || 
					        	getDoubleValue("D07201") == 9.0)  TEMPO_QUALIF_SSN = SSN_TEMPO_A;
					        	
					        variabiliReg.addElement(TEMPO_QUALIF_SSN);
					        
	return variabiliReg;
	}

	/**
	 * Field codes returned for IStudioConOreSettimane, for weekly hours here and weeks per year
	 * below.
	 */
	public String getCodiceOldCampoOreSettimanali() {
		return "D06701";
	}

	public String getCodiceOldCampoSettimaneNellAnno() {
		return "D06801";
	}

	@Override
	public ICalcoloSSN getModuloCalcoloPesoSSN() {
		// A new instance is returned on each call; getRegressione creates its own instance of the
		// same class for coeffpriv_a.
		return new CalcoloPesoSSNProfessionisti2013();
	}

	public CaricatoreVentili getModuloCaricatoreVentili(){
		return new CaricatoreVentiliDiretto(this); 
	}

	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}		
	
	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante(){
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
		// Declares that no scorporo applies; each scorporo-related getter after this returns null,
		// including the list of regression variables to scorporare.
		return TipologiaScorporo.SCORPORO_ASSENTE;
	}

	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return null;
	}

	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return null;
	}

	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return null;
	}

	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		return null;
	}

	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return null;
	}
	
	/**
	 * Empty body: calling it leaves the Esito unchanged.
	 */
	public void gestisciSconti(Esito esito) throws Exception{}
	
	@Override
    public boolean isApplicabile(Hashtable posizione) throws Exception {
		// Only the presence of the key counts; its value is never read.
		if (posizione.containsKey("FLAG_SCONTO_DISATTIVO"))
			return false;
		else
			return true;
    }
	
	/**
	 * Ricalcola la posizione con COEFFPRIV_A=1 e limita il ricavo atteso e il ricavo minimo
	 * tra D06901_NEW_2 e le stime totali ricalcolate (KGRIST e KGRIMI), dopo aver sommato
	 * D06901_NEW_2 ai valori dell'esito.
	*/
	@Override
	public void applicaSconto(Hashtable posizione, Esito esito) throws Exception {
		//CALCOLO TEORICO
		//Setto mapValoriInc per forzare la variabile COEFFPRIV_A
		Map mapValoriInc=new Hashtable(); 
		// This value reaches getRegressione through the override key and sets coeffpriv_a to 1.0
		// in the recomputation, whose results come back as hashValori.
		mapValoriInc.put(CODICE_INCREMENTO_COEFFPRIV_A,new Double(1.0));
		Ricalcolo ricalcolo=new Ricalcolo();
		Hashtable hashValori=ricalcolo.ricalcolo(mapValoriInc,posizione,false);

		double D06901_NEW_2 = CalcoliUtili.getDoubleValue("D06901_NEW_2", posizione);
		
		double STIMA_TEORICO_TOTALE = CalcoliUtili.getDoubleValue("KGRIST", hashValori);
		// The result is clamped between D06901_NEW_2 and the Esito value plus D06901_NEW_2. For
		// example, with D06901_NEW_2=20000 and ricavoAtteso 30000, a KGRIST of 45000 gives 45000,
		// and a KGRIST of 15000 is raised to 20000.
		double COMPENSO_TEORICO = Math.max( Math.min (STIMA_TEORICO_TOTALE, esito.getRicavoAtteso() + D06901_NEW_2), D06901_NEW_2);
		
		//CALCOLO MINIMO
		double STIMA_MINIMO_TOTALE = CalcoliUtili.getDoubleValue("KGRIMI", hashValori);
		// Same clamp as the expected value, applied to KGRIMI and ricavoMinimo.
		double COMPENSO_MINIMO = Math.max( Math.min (STIMA_MINIMO_TOTALE, esito.getRicavoMinimo() + D06901_NEW_2), D06901_NEW_2);
		
		// Both results are rounded to the nearest whole value with Math.round before they are
		// stored back into the Esito.
		esito.setRicavoAtteso(Math.round(COMPENSO_TEORICO));
		esito.setRicavoMinimo(Math.round(COMPENSO_MINIMO));
	}
}
