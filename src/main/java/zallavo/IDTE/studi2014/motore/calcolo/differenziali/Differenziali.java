package zallavo.IDTE.studi2014.motore.calcolo.differenziali;

/**
 * Differenziali territoriali di uno studio. I valori si leggono con i metodi di Calcolo
 * (getDifferenzialeProvinciale, getSommaDifferenzialiComunali, ...).
 */
public class Differenziali {
}
