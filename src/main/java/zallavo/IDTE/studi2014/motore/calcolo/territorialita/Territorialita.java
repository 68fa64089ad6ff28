/*
 * Fixed set of territorial resource identifiers, each paired with a string that getNome returns.
 * Most constants carry a .txt file name. Five carry a string equal to their own constant name
 * instead of a file name: PROVINCIA_CODICE_SIGLA and the four ending in _AREA.
 */
package zallavo.IDTE.studi2014.motore.calcolo.territorialita;

public enum Territorialita
{
    PROVINCIA_CODICE_SIGLA( "PROVINCIA_CODICE_SIGLA" ),

    TERR_COMMERCIO_COMUNE( "comtr.txt" ),
    TERR_COMMERCIO_PROVINCIA( "sm21ter.txt" ),
    TERR_COMMERCIO_REGIONE( "commreg.txt" ),

    TERR_GENERALE_COMUNE( "gentr.txt" ),
    TERR_GENERALE_PROVINCIA( "sgprovtr.txt" ),
    TERR_GENERALE_REGIONE( "sg50treg.txt" ),

    TERR_AFFITTI_COMUNE( "diffcomcanaffloc.txt" ),

    TERR_PREZZI_IMMOBILI_COMUNE( "diffcomimmobili.txt" ),
    TERR_PREZZI_IMMOBILI_PROVINCIA( "diffprovimmobili.txt" ),
    TERR_PREZZI_IMMOBILI_REGIONE( "diffregimmobili.txt" ),
    TERR_PREZZI_IMMOBILI_AREA( "TERR_PREZZI_IMMOBILI_AREA" ),

    TERR_RETRIB_SD_COMP1( "diffsdcomp1.txt" ),
    TERR_RETRIB_SD_COMP2( "diffsdcomp2.txt" ),
    TERR_RETRIB_SD_COMP3( "diffsdcomp3.txt" ),

    TERR_RETRIB_SG_COMP1( "diffsgcomp1.txt" ),
    TERR_RETRIB_SG_COMP2( "diffsgcomp2.txt" ),
    TERR_RETRIB_SG_COMP3( "diffsgcomp3.txt" ),
    TERR_RETRIB_SG_COMP4( "diffsgcomp4.txt" ),
    TERR_RETRIB_SG_COMP5( "diffsgcomp5.txt" ),
    TERR_RETRIB_SG_COMP6( "diffsgcomp6.txt" ),
    TERR_RETRIB_SG_COMP7( "diffsgcomp7.txt" ),
    TERR_RETRIB_SG_COMP8( "diffsgcomp8.txt" ),

    TERR_RETRIB_SM_COMP1( "diffsmcomp1.txt" ),
    TERR_RETRIB_SM_COMP2( "diffsmcomp2.txt" ),
    TERR_RETRIB_SM_COMP3( "diffsmcomp3.txt" ),

    TERR_REDDITO_AREA( "TERR_REDDITO_AREA" ),
    TERR_REDDITO_COMUNE( "diffcomredd.txt" ),
    TERR_REDDITO_PROVINCIA( "diffprovredd.txt" ),

    TERR_REDDITO_IMPONIB_AREA( "TERR_REDDITO_IMPONIB_AREA" ),

    TERR_LOCAZIONE_IMMOBILI_COMUNE( "diffcomlocazioni.txt" ),
    TERR_LOCAZIONE_IMMOBILI_PROVINCIA( "diffprovlocazioni.txt" ),
    TERR_LOCAZIONE_IMMOBILI_REGIONE( "diffreglocazioni.txt" ),
    TERR_LOCAZIONE_IMMOBILI_AREA( "TERR_LOCAZIONE_IMMOBILI_AREA" ),

    TERR_MINUTI_FOC( "distanzafoc.txt" );

    /**
     * Set once by the constructor and only read through getNome; nothing in the enum changes it
     * afterwards.
     */
    private String mNome;

    private Territorialita(
    		final String nome)
    {
        this.mNome = nome;
    }

    /**
     * Returns the string given at declaration, not name(). For the .txt constants the two differ;
     * for the five self-named constants they are equal.
     */
    public String getNome()
    {
        return this.mNome;
    }
}
