package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Classe relativa all'indice di coerenza "Incidenza dei costi sui compensi"
 */
public class IncCosComp extends Indice {

	public static final String CODICE_INDICE = "KC006";
	public static final String DESCRIZIONE_DEFAULT = "Incidenza dei costi sui compensi";
	
	public IncCosComp(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		// invoca per riflessione il metodo di calcolo indicato da formulaCO
		Class c = Class.forName(this.getClass().toString().substring(6));
        Method m = c.getDeclaredMethod(formulaCO);
        m.invoke(this);
	}

	/*
            Valore calcolato = (([Spese per prestazioni di lavoro dipendente] +
	[Spese per collaborazioni coordinate e continuative] +
	[Compensi corrisposti a terzi] +
	[Consumi] +
	[Altre spese]) * 100) / [Compensi dichiarati].
	 * */
	private void formula1() throws Exception {


		// Division by zero declared fees is not guarded; a double result becomes Infinity or NaN.
		valoreCalcolato = (
		CalcoliUtili.getSpeseLavDipG(this.calcolo.getPosizione()) +
		CalcoliUtili.getSpeseCoCoCoG(this.calcolo.getPosizione()) +
		CalcoliUtili.getCompensiTerziG(this.calcolo.getPosizione()) +
		CalcoliUtili.getConsumiG(this.calcolo.getPosizione()) +
		CalcoliUtili.getAltreSpeseG(this.calcolo.getPosizione()))
		 * 100 / CalcoliUtili.getCompensiDichiaratiG(this.calcolo.getPosizione());
		        
		// Runs only after valoreCalcolato is set, because the analysis reads that value.
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(Boolean.FALSE,Boolean.FALSE));
		
	}
	
	

	@Override
	public String getCodiceIndice() {
		return CODICE_INDICE;
	}

	@Override
	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
}
