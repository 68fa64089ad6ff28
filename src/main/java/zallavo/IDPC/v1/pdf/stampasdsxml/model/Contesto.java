package zallavo.IDPC.v1.pdf.stampasdsxml.model;

/*
 * Contesto della stampa: indica la classe che estrae i valori dei campi da stampare.
 */
public class Contesto
{
    /**
     * This is a class name. NomeClasseEstrattore lists the extractors of this package.
     */
    private String nomeClasseEstrattore;

    public Contesto( String nomeClasseEstrattore )
    {
        this.nomeClasseEstrattore = nomeClasseEstrattore;
    }

    public String getNomeClasseEstrattore()
    {
        return nomeClasseEstrattore;
    }
}
