package zallavo.IDPC.studi2014.gerico.utility;

import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.beansModel.ModelEvent;
import zallavo.IDTE.studi2014.beansModel.ModelListener;
import zallavo.IDTE.studi2014.modelEntity.PosizioneSet;

import java.util.Map;

/**
 * Tiene la descrizione del codice attivita' (DescrCodAtt) allineata al codice attivita' della
 * posizione, quando il modello dello studio ha entrambi i campi.
 */
public class Sincronizzatore implements ModelListener {

	private final GericoModel codiceAttivita;
	private final GericoModel descrizione;
	private final GericoModel anno;

	public Sincronizzatore(Map<String, GericoModel> campi) {
		codiceAttivita = campi.get("CodiceAttivita");
		descrizione = campi.get("DescrCodAtt");
		anno = campi.get("Anno");
		// All three fields are needed; otherwise the description is never updated here.
		if (codiceAttivita != null && descrizione != null && anno != null)
			codiceAttivita.addModelListener(this, false);
	}

	public void modelChanged(ModelEvent me) {
		// The lookup runs on every change of the code; the year must be an integer, or parseInt
		// throws.
		String testo = new PosizioneSet().getDescrizioneCodAtt(codiceAttivita.getValue(), Integer.parseInt(anno.getValue()));
		descrizione.impostaValore(testo);
	}
}
