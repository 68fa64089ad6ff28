/*
 * Reads a public static String constant, CODICE_INDICE or CODICE_INDICE_RICALCOLO, from a class
 * loaded by its name at run time. Both public methods share one reflective helper that differs
 * only in the field name.
 */
package zallavo.IDTE.studi2014.libreria.gerico;

import java.lang.reflect.Field;

public class RecuperaCodiceIndiceNE {

    private static final String FIELD_NAME_CODICE_INDICE = "CODICE_INDICE";
    private static final String FIELD_NAME_CODICE_INDICE_RICALCOLO = "CODICE_INDICE_RICALCOLO";


    public String recuperaCodiceIndiceNE(String packageValue, String nomeClasseIndice) throws ClassNotFoundException, NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
        
        return recuperaDaFieldPassato(packageValue, nomeClasseIndice, FIELD_NAME_CODICE_INDICE);
    }

    public String recuperaCodiceIndiceNERicalcolo(String packageValue, String nomeClasseIndice) throws ClassNotFoundException, NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
        
        return recuperaDaFieldPassato(packageValue, nomeClasseIndice, FIELD_NAME_CODICE_INDICE_RICALCOLO);
    }

    
    private String recuperaDaFieldPassato(String packageValue, String nomeClasseIndice, String field) throws ClassNotFoundException, NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
        
        // Joins package and class name with a dot, so "a.b" and "Indice" give "a.b.Indice". A
        // nested class would need its binary name with "$".
        String classeIndice = packageValue + "." + nomeClasseIndice;

        Class<?> classe = Class.forName(classeIndice);

        // getField finds only public fields, declared or inherited. Any other field throws
        // NoSuchFieldException.
        Field fieldCodice = classe.getField(field);
        // get(null) works only for a static field; an instance field makes it throw
        // NullPointerException. A value that is not a String fails the cast with
        // ClassCastException.
        String codice = (String) fieldCodice.get(null);

        return codice;
    }
    
}
