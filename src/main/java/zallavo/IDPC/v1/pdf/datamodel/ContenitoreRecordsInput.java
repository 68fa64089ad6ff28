/*
 * Groups the input records of one run into one object so they can be passed around together: a
 * record A, a record S, any number of record T and a record X. One constructor takes the caller's
 * strings; the no-argument one fills every slot with built-in sample strings, so an instance can
 * be built without real input. Records are stored as given with no length or content check,
 * setters are private, and the getters return the stored references, including the T vector
 * itself, so elements added through getRecordsT change this container.
 */
package zallavo.IDPC.v1.pdf.datamodel;

import java.util.List;
import java.util.Vector;

/*
 * Classe modello di appoggio per trasportare con un singolo oggetto
 * tutti i tipi di record in input
 * 
 */
public class ContenitoreRecordsInput {

	/*
	 * Tracciato RECORD A - CORPO PRINCIPALE
	 */
	String recordAnagrafico;
	
	/*
	 * Tracciato RECORD S Informazioni per le procedure di collaborazione
	 */
	String recordS;
	
	/*
	 * Tracciato RECORD T - Informazioni per le procedure di collaborazione (quadri/codici tributo)
	 */
	Vector<String> recordT 	= new Vector<String>();
		
	/*
	 * Tracciato RECORD X - Informazioni per le procedure di collaborazione (quadro H)
	 */
	String recordX;
	
	
	/**
	 * Costruttore con i record in input
	 */
	public ContenitoreRecordsInput(String anag,String recordS,List<String> recordsT,String recordX){
		
		//record A
		this.setAnagrafico(anag);
		
		
		/*
		* RECORD S
		*/
		this.setRecordS(recordS);
		
		
		//RECORD T
		for (String recT : recordsT) {
			// Each T record is appended in list order, so getRecordsT returns them in the order
			// the caller supplied. A null list throws NullPointerException at this loop and an
			// empty one leaves the vector empty. The other three records may be null, since they
			// are stored without checks.
			this.aggiungiRecordT(recT);
		}
		
		
		
		
		/*
		* RECORD X
		*/
		this.setRecordX(recordX);
		
	}
	
	
	
	/**
	 * Costruttore di default, valorizzato con record di esempio
	 */
	public ContenitoreRecordsInput(){
		
		//record A
		this.setAnagrafico ("OOOOTG99U1000000639900" + //id record
							"denominazione" +	//denominazione	
							"12345678901234567890123456789012345678901234567"
							);
		
		
	
		/*
		* RECORD S
		*/
		
		String recS =
		"SOOOOTG99U100000000000000                                                                639900201101031                                                                                                                        H21100000000000000000                                   000010 1                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                   TG99U0                00000000000000     00000000000     00000000000     00000000000000000000000000000000000000000000           010002A";
		
		
		// The sample record S is one long fixed literal stored as is; nothing in this class checks
		// its length or slices it into fields.
		this.setRecordS(recS);
		
		//RECORD T
		this.aggiungiRecordT("TOOOOTG99U100000000000000                                                                639900201101A00101      00001A00201      00002A00301      00003A00401        004A00501        005B00001         01B00101A005       B0030100000000003B0040100000000004B0050100000000005D00101        001Y00601A005       D00801        100D01901        100D02801        001W0240100000999999D0330100000000033F0190100000001000F0190400000000044F0190500000000004F0280100000001000F02802          1KP0054     099997KP0055     000003KNRIST00000005802KNRIMI00000002255KGRIST00000005802KGRIMI00000002255KARIST00000005802KARIMI00000002255KIALME       2000KIRIST00000001160KIRIMI00000000451KFCONG          1KTGENE          3KTS001          3KTS002          3KC053B          1KC053E00000003463KC053F00000015000KN001A          1KN001G00000003000KN001I00000005408KN014A          1KN014G00000006000KN014I00000001427KN016A          1KN016B          1KN016I00000088000KN005G00000000789KN005I00000011073                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                 A");
		
		/*
		* RECORD X
		*/
		
		String recX =
		"XOOOOTG99U100000000000000                                                                639900201101prova di stampa quadro h                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            A";
		
		
		// The sample record X is stored the same way; this constructor adds exactly one sample T
		// record before it, so getRecordsT then returns a vector of size one.
		this.setRecordX(recX);
		
	}

	private void setAnagrafico(String anagrafico) {
		// Both constructors call this first; record A is kept under the field name
		// recordAnagrafico.
		recordAnagrafico = anagrafico;
	}



	/**
	 * Returns null only if a null record A was passed to the first constructor, since the default
	 * constructor always sets one.
	 */
	public String getRecordAnagrafico() {
		return recordAnagrafico;
	}



	public String getRecordS() {
	
		return recordS;
	}



	public Vector<String> getRecordsT() {
		
		// Vector methods are synchronized, so single add or get calls from several threads do not
		// corrupt it, but iterating while another thread changes it still needs external locking.
		return recordT;
	}



	public String getRecordsX() {
		
		// Returns the X record exactly as stored, with no trimming.
		return recordX;
	}



	private void setRecordS(String record) {
		// Only the constructors call this, so record S cannot change once the object exists.
		recordS = record;
	}



	/**
	 * Appends the record to the list of T records.
	 */
	private void aggiungiRecordT(String record) {
		// addElement appends at the end and keeps duplicates, so the same T record passed twice is
		// held twice.
		recordT.addElement(record);
	}



	private void setRecordX(String record) {
		// Stores the reference passed in; a null X record is accepted.
		recordX = record;
	}
}
