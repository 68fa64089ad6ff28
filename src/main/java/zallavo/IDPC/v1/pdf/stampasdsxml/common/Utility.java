/*
 * Static text helpers for print headers and field codes. One spaces out an identifier character by
 * character; the other shifts the row number inside a field code for repeated sections while
 * keeping the code's width.
 */
package zallavo.IDPC.v1.pdf.stampasdsxml.common;

import zallavo.IDPC.v1.pdf.exception.AggiornaCodiceCampoException;
import zallavo.IDPC.v1.pdf.exception.StampaStudioCompletoException;

public class Utility
{

    /**
     * Each character is followed by one space, the last included, so "AB1" becomes "A B 1 ". An
     * empty string gives an empty result.
     */
    public static String formattaCFoPIVAxTestata(String s){
        String newS= "";


        for(int i=0; i<=s.length(); i++){
            if(i!=s.length()){
                newS=newS+s.substring(i, i+1)+" ";
            }
        }

        return newS;
    }

    /**
     * A six-character code is read as one letter, a three-digit row and a two-digit column:
     * "A01203" with increment 2 gives row 14 and so "A01403".
     */
    public static String incrementaCodiceCampoPerMultiplo(String codiceCampo, int incrementoCodicePerMultiplo) throws StampaStudioCompletoException {
        StringBuilder sb = new StringBuilder();
        StringBuilder sbBuilderCodiceRiga = new StringBuilder();
        String codiceIncrementato = "";
        String letteraQuadro = "";
        String rigaCampo = "";
        String colonnaCampo = "";

        if(codiceCampo.length() == 6) {
            letteraQuadro = codiceCampo.substring(0,1);
            rigaCampo = codiceCampo.substring(1,4);
            colonnaCampo = codiceCampo.substring(4,6);

            int rigaIncrementata = Integer.parseInt(rigaCampo) + incrementoCodicePerMultiplo;

            if(rigaIncrementata <= 9) {
                sbBuilderCodiceRiga.append("00");
                sbBuilderCodiceRiga.append(rigaIncrementata);
            }
            else if(rigaIncrementata <= 99) {
                sbBuilderCodiceRiga.append("0");
                sbBuilderCodiceRiga.append(rigaIncrementata);
            }
            else if(rigaIncrementata <= 999) {
                sbBuilderCodiceRiga.append(rigaIncrementata);
            }
            else if(rigaIncrementata >= 1000) {
                // A row past 999 no longer fits in three digits, so the method throws instead of
                // widening the code.
                throw new AggiornaCodiceCampoException("CreatoreCelle.incrementaCodiceCampoPerMultiplo: lunghezza massima superata durante incremento");
            }

            sb.append(letteraQuadro);
            sb.append(sbBuilderCodiceRiga.toString());
            sb.append(colonnaCampo);
        }
        else if(!codiceCampo.equals("") & codiceCampo.length() <= 4) {
                    letteraQuadro = codiceCampo.substring(0,1);
                    rigaCampo = codiceCampo.substring(1);

                    int rigaIncrementata = Integer.parseInt(rigaCampo) + incrementoCodicePerMultiplo;

                    if(rigaIncrementata <= 9) {
                        sbBuilderCodiceRiga.append("0");
                        sbBuilderCodiceRiga.append(rigaIncrementata);
                    }
                    else {
                        sbBuilderCodiceRiga.append(rigaIncrementata);
                    }

                    sb.append(letteraQuadro);
                    sb.append(sbBuilderCodiceRiga.toString());
                }

        codiceIncrementato = sb.toString();

        return codiceIncrementato;


    }
}
