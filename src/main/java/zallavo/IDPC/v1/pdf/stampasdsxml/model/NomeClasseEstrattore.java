package zallavo.IDPC.v1.pdf.stampasdsxml.model;

/*
 * Classi (di questo package) che estraggono i valori dei campi per la stampa.
 */
public enum NomeClasseEstrattore
{
    /**
     * The name is the simple class name, without the package.
     */
    ESTRATTORE_VALORE( "InterpreteValore" );

    private final String className;

    private NomeClasseEstrattore( String className )
    {
        this.className = className;
    }

    public String getClassName()
    {
        return className;
    }
}
