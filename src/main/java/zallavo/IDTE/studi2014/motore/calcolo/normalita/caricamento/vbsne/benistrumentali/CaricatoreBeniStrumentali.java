package zallavo.IDTE.studi2014.motore.calcolo.normalita.caricamento.vbsne.benistrumentali;

import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;

import java.util.List;

/**
 * Interfaccia per il caricatore dei beni strumentali.
 */
public interface CaricatoreBeniStrumentali {
    /**
     * Carica i codici campo relativi ai beni strumentali.
     * 
     * @return lista di stringhe
     * 
     * @throws CaricatoreRisorsaException
     */
    List<String> caricaCodiciCampoBeniStrumentali() throws CaricatoreRisorsaException;
}
