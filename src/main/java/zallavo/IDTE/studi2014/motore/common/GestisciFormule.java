package zallavo.IDTE.studi2014.motore.common;

import java.util.Hashtable;

/**
 * Evaluates an arithmetic expression over field codes, e.g.
 * "(F01201-D05301-D02801)-(F01301-D05401-D02901)+F01401": numbers, field codes, + - * /, unary
 * minus and parentheses, with the usual precedence. A field missing from the position, or left
 * blank, counts as 0, so a sum over fields a study does not have still gives a value. Division
 * follows double arithmetic: by zero it gives Infinity or NaN, which callers test with
 * Double.isNaN / Double.isInfinite.
 */
public abstract class GestisciFormule {

    private final String espressione;
    /**
     * Parsing cursor: an instance holds state while it evaluates and must not be shared between
     * threads. calcolaEspressione builds a fresh instance for each call.
     */
    private int pos;

    protected GestisciFormule(String espressione) {
        this.espressione = espressione;
    }

    public static double calcolaEspressione(String espressione, final Hashtable posizione) throws Exception {
        return new GestisciFormule(espressione) {
            protected double valore(String nome) throws Exception {
                return valoreCampo(nome, posizione);
            }
        }.calcola();
    }

    /**
     * Numeric value of a field of the position: 0 when absent or blank.
     */
    public static double valoreCampo(String codice, Hashtable posizione) throws Exception {
        // A Number is taken as it is. Other non-blank text goes to Double.parseDouble, so a
        // non-numeric value throws NumberFormatException.
        Object obj = posizione.get(codice);
        if (obj instanceof Number)
            return ((Number) obj).doubleValue();
        if (obj == null || obj.toString().trim().length() == 0)
            return 0;
        return Double.parseDouble(obj.toString().trim());
    }

    /**
     * Value of a name met in the expression; subclasses may resolve names other than field codes.
     */
    protected abstract double valore(String nome) throws Exception;

    protected double calcola() throws Exception {
        // Resetting the cursor lets calcola run again on the same instance.
        pos = 0;
        double valore = somma();
        salta();
        // Text left over after a complete expression is an error, as in "2)" or "A B".
        if (pos < espressione.length())
            throw new IllegalArgumentException("Carattere non previsto alla posizione " + pos + " in: " + espressione);
        return valore;
    }

    /**
     * Addition and subtraction are left-associative: "10-4-3" gives 3.
     */
    private double somma() throws Exception {
        double valore = prodotto();
        while (true) {
            char c = prossimo();
            if (c == '+') {
                pos++;
                valore += prodotto();
            } else if (c == '-') {
                pos++;
                valore -= prodotto();
            } else {
                return valore;
            }
        }
    }

    /**
     * The same holds for * and /: "8/4/2" gives 1, and dividing by zero throws nothing.
     */
    private double prodotto() throws Exception {
        double valore = fattore();
        while (true) {
            char c = prossimo();
            if (c == '*') {
                pos++;
                valore *= fattore();
            } else if (c == '/') {
                pos++;
                valore /= fattore();
            } else {
                return valore;
            }
        }
    }

    private double fattore() throws Exception {
        char c = prossimo();
        // Unary signs bind tighter than * and /: "-2*3" gives -6 and "--2" gives 2.
        if (c == '-') {
            pos++;
            return -fattore();
        }
        if (c == '+') {
            pos++;
            return fattore();
        }
        if (c == '(') {
            pos++;
            double valore = somma();
            if (prossimo() != ')')
                throw new IllegalArgumentException("Parentesi non chiusa in: " + espressione);
            pos++;
            return valore;
        }
        int inizio = pos;
        // Only digits and dots are read, with no exponent; "1.2.3" reaches parseDouble and throws
        // NumberFormatException.
        if (Character.isDigit(c) || c == '.') {
            while (pos < espressione.length() && (Character.isDigit(espressione.charAt(pos)) || espressione.charAt(pos) == '.'))
                pos++;
            return Double.parseDouble(espressione.substring(inizio, pos));
        }
        // Names start with a letter or underscore and continue with letters, digits or
        // underscores. "2A" reads 2 and then fails on A.
        if (Character.isLetter(c) || c == '_') {
            while (pos < espressione.length() && (Character.isLetterOrDigit(espressione.charAt(pos)) || espressione.charAt(pos) == '_'))
                pos++;
            return valore(espressione.substring(inizio, pos));
        }
        // An empty expression also ends here, at position 0.
        throw new IllegalArgumentException("Carattere non previsto alla posizione " + pos + " in: " + espressione);
    }

    private char prossimo() {
        salta();
        // At the end of the text, char 0 stands for no more input; it matches no operator or
        // parenthesis.
        return pos < espressione.length() ? espressione.charAt(pos) : 0;
    }

    private void salta() {
        while (pos < espressione.length() && Character.isWhitespace(espressione.charAt(pos)))
            pos++;
    }
}
