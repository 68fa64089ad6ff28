package zallavo.IDPC.studi2014.controller;
import zallavo.IDPC.studi2014.modelSession.Esito;
import zallavo.IDPC.studi2014.viewWin.FrmEsito;
import zallavo.IDTE.studi2014.beansModel.CodStudioModel;
import zallavo.IDTE.studi2014.beansModel.ValutaNumericModel;
import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.AmmBeniNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.ConsumiGiorNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.CostoBenzNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.CostoCarbNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IncCnCompNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IncCosCarNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IncCosGestRicNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IncCosGestValProdNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IncCosLocFNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IncCosLocNFNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IncCvProdNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IndiceNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.PercGiorNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.ResaConsumiNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.VbsNE;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Hashtable;
import javax.swing.JButton;

/**
 * Needed because the raw Hashtable fields and locals are read and written without generics.
 */
@SuppressWarnings("unchecked")
public class EsitoCtrl extends Controller implements ActionListener, GericoConstants {

    /**
     * Chooses between the NumeroOre and CostiCarb slots for the hours indicator.
     */
    private boolean isQuadroG = false;

    /**
     * The form whose labels, buttons and detail table this controller fills.
     */
    private FrmEsito myMP = null;

    /**
     * Session result that supplies the calculation instance and its position table.
     */
    private Esito es = null;

    /**
     * Field models keyed by code, read for KNMACV and CodiceStudio.
     */
    private Hashtable hashCampi = null;

    /**
     * Normality indicators read in parallel with the form's indicator count; may be null.
     */
    private IndiceNE[] indiciNormalitaNE = null;

    /**
     * Elabora le informazioni che verranno visualizzate nelle label di avviso
     * e nei dettagli degli indicatori di normalità economica.
     */
    @SuppressWarnings("deprecation")
    private void impostaWarningEDettagli () throws Exception {

        Hashtable posizione =
            es.getIstanzaCalcolo().getPosizione();
        // Keys are form slot names that are also keys of getErrorButtonHash(). Several indicators
        // share a slot: OneriDiversi, CostoDelVenduto, CostiCarb, ConsumiEnerg and ValBeniStrum.
        // Hashtable.put replaces the value, so the last such indicator in array order decides both
        // the detail and the label text.
        Hashtable dettagli = new Hashtable();
        String dettaglio = "";
        String nomeIndicatore = "";
        String codiceIndicatore = "";

        // Default-locale formatter with at least two decimals (at most three by default): with an
        // Italian locale 1234.5 becomes "1.234,50". It is shared by every row not given its own
        // nf0, nf2, nf4 or nf5 formatter.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(2);

        double maggiorCV = 0;

        // Optional field: when KNMACV is missing the extra cost of goods sold stays 0. A present
        // but non-numeric value makes parseDouble throw, and the exception leaves the method.
        ValutaNumericModel beanMaggiorCV =
            (ValutaNumericModel) hashCampi.get("KNMACV");
        if (beanMaggiorCV != null) {
            maggiorCV =
                Double.parseDouble(beanMaggiorCV.getValue());
        }

        // Upper-cased once so the later case-sensitive comparisons against "VG73A"/"VG73B" match.
        // Throws NullPointerException if "CodiceStudio" is absent from hashCampi.
        String codStudio = ((CodStudioModel) hashCampi.get("CodiceStudio")).getValue().toUpperCase();

        // The bound comes from the form, not from indiciNormalitaNE.length, so the form count and
        // the array must stay aligned. A shorter array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
            // A null array skips the body, but setDettaglioWarning is still called once per
            // iteration with an empty table.
            if (indiciNormalitaNE != null) {
                nomeIndicatore = indiciNormalitaNE[i].getDescrizione();
                codiceIndicatore = indiciNormalitaNE[i].getCodiceIndice();

                if (codiceIndicatore.equalsIgnoreCase("DuScorteNE")) {
                    // Coherence is not tested here. The warning is shown whenever either the
                    // normality uplift or the declared extra cost of goods sold is positive.
                    if (indiciNormalitaNE[i].getMaggiorRicavo() > 0 || maggiorCV > 0) {
                        dettaglio =
                                "<html><body>" + "<p>è stata analizzata la gestione del magazzino ed è stato riscontrato che, in presenza di una significativa incoerenza dell'indicatore \"" +
                                nomeIndicatore + "\"";
                        // For studies in the RF list the text also cites the final
                        // inventories-to-revenue ratio, and the (L)/(M) rows are appended further
                        // on.
                        if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codStudio,
                                CodiciStudio.CODICI_STUDIO_DUSCORTE_NORMALITA_CONDIZIONE_RF))
                            dettaglio = dettaglio + "<BR>e di una incidenza delle rimanenze finali sui ricavi superiore a quella massima ammissibile";
                        dettaglio = dettaglio + ", <BR>nel corso del periodo d'imposta in esame si è verificato un incremento, ritenuto anomalo, delle rimanenze finali.</p>" +
                                "<table style=\"width:700px;\">" +
                                "<tr><td>- " + nomeIndicatore + " (valore calcolato)                       </td><td>(A)\t\t\t</td><td>  " +
                                numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + "</td></tr>" +
                                "<tr><td>- " + nomeIndicatore + " (soglia massima)                 \t\t   </td><td>(B)\t\t\t</td><td>  " +
                                numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) + "</td></tr>" +
                                "<tr><td>- Esistenze iniziali (valore dichiarato)                      </td><td>(C)\t\t\t</td><td>\u20AC " +
                                numberFormat.format(CalcoliUtili.getEsistenzeInizialiTotali(posizione)) + "</td></tr>" +
                                "<tr><td>- Rimanenze finali (valore dichiarato)                        </td><td>(D)\t\t\t</td><td>\u20AC " +
                                numberFormat.format(CalcoliUtili.getRimanenzeFinaliTotali(posizione)) + "</td></tr>" +
                                "<tr><td>- Rimanenze finali (valore normale)                           </td><td>(E)\t\t\t</td><td>\u20AC  " +
                                numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>" +
                                "<tr><td>- Maggior costo del venduto                                   </td><td>(F)\t\t\t</td><td>\u20AC " +
                                numberFormat.format(maggiorCV) + "</td></tr>" +
                                "<tr><td>- Ricavo Teorico con Costo del Venduto dichiarato </td><td>(G)\t\t\t</td><td>\u20AC  " +
                                numberFormat.format(new Double((String)posizione.get("KGRIST")).doubleValue()) +
                                " </td></tr>" +
                                "<tr><td>- Ricavo Teorico con Costo del Venduto normalizzato   </td><td>(H)\t\t\t</td><td>\u20AC  " +
                                numberFormat.format(new Double((String)posizione.get("KGRIST")).doubleValue() +
                                                    indiciNormalitaNE[i].getMaggiorRicavo()) + " </td></tr>" +
                                "<tr><td>- Maggiori Ricavi da Normalità Economica                      </td><td>(I)=(H-G)\t</td><td>\u20AC " +
                                numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>" +
                                "</body>" + "</html>";

                        if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codStudio,
                                CodiciStudio.CODICI_STUDIO_DUSCORTE_NORMALITA_CONDIZIONE_RF))
                            dettaglio = dettaglio +
                                    "<tr><td>- Rimanenze finali sui ricavi (valore calcolato)                       </td><td>(L)\t\t\t</td><td> " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreRF()) + "</td></tr>" +
                                    "<tr><td>- Rimanenze finali sui ricavi (soglia massima)                       </td><td>(M)\t\t\t</td><td> " +
                                    numberFormat.format(indiciNormalitaNE[i].getSogliaRF()) + "</td></tr>";

                        // The key matches the error button key below, which is what ties the
                        // detail text to the button made visible.
                        dettagli.put("CostoDelVenduto", dettaglio);

                        // Label, text and button are set only inside this branch. When the
                        // indicator is fine the form's previous state is left as is.
                        myMP.getJLabelCostoDelVendutoError().setVisible(true);

                        String errTmp =
                            "Il costo del venduto è al di sotto del valore di normalità per \u20AC " +
                            numberFormat.format(maggiorCV) + ".";
                        // The message is passed to MetodiUtili with a limit of 50 for display in
                        // the JLabel. The other messages use 50 or 60.
                        errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 50);

                        myMP.getJLabelCostoDelVendutoError().setText(errTmp);
                        ((JButton) myMP.getErrorButtonHash().get("CostoDelVenduto")).
                            setVisible(true);
                    }
                } else if (codiceIndicatore.equalsIgnoreCase("IncCosGestRicNE")) {
                    NumberFormat nf4 = NumberFormat.getInstance();
                    // Coefficients show four decimals, e.g. 0.5 as 0,5000.
                    nf4.setMinimumFractionDigits(4);

                    NumberFormat nf2 = NumberFormat.getInstance();
                    nf2.setMinimumFractionDigits(2);

                    // Residual costs are net of the omaggio charges, and the same net value feeds
                    // row (C), row (E) and the message.
                    double costiResiduali =
                            CalcoliUtili.getCostiResiduali(posizione);
                    costiResiduali =
                            costiResiduali - CalcoliUtili.getOneriGiornaliOmaggio(posizione);

                    // codStudio was upper-cased, so the case-sensitive equals still matches
                    // lower-case input. For these two studies the Z fields are also taken out of
                    // the residual costs, matching the "al netto dei ristorni" wording chosen
                    // below.
                    if (codStudio.equals("VG73A"))
                        costiResiduali -= es.getIstanzaCalcolo().getDoubleValue("Z00101");
                    if (codStudio.equals("VG73B"))
                        costiResiduali -= es.getIstanzaCalcolo().getDoubleValue("Z00201");

                    if (indiciNormalitaNE[i].isCoerente() == false) {
                        dettaglio =
                                "<html><body><p>È stato calcolato l'indicatore \"" +
                                nomeIndicatore + "\", che si è rilevato essere superiore ai valori normali riscontrabili per il modello organizzativo<br>" +
                                "(cluster) di appartenenza. La parte di detti costi ";
                        // Wording follows the same VG73A/VG73B split that adjusted costiResiduali
                        // above. The study code is read again from the calculation instance, so
                        // the comparison ignores case.
                        if (! es.getIstanzaCalcolo().getCodiceStudio().equalsIgnoreCase("VG73A") &&
                            ! es.getIstanzaCalcolo().getCodiceStudio().equalsIgnoreCase("VG73B"))
                            dettaglio = dettaglio + "(oneri diversi di gestione ed altre componenti negative) ";
                        else
                            dettaglio = dettaglio + "(oneri diversi di gestione, altre componenti negative al netto dell'ammontare dei ristorni erogati ai soci) ";
                        dettaglio = dettaglio + "eccedente rispetto al valore considerato normale viene<br>" +
                                              "utilizzata ai fini dei ricavi teorici di riferimento.</p>" +
                                              "<table style=\"width:700px;\">" +
                                              "<tr><td>- Incidenza dei costi residuali sui ricavi (valore calcolato)\t\t\t\t</td><td>(A)\t\t</td><td> " +
                                              numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) +
                                              " %</td></tr>" +
                                              "<tr><td>- Incidenza dei costi residuali sui ricavi (soglia massima)\t\t\t\t</td><td>(B)\t\t</td><td> " +
                                              numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) +
                                              " %</td></tr>" +
                                              "<tr><td>- Costi residuali (valore dichiarato)\t\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>\u20AC " +
                                              numberFormat.format(costiResiduali) + "</td></tr>" +
                                              "<tr><td>- Costi residuali (valore normale)\t\t\t                    \t\t\t</td><td>(D)\t\t</td><td>\u20AC " +
                                              numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                              "</td></tr>" +
                                              "<tr><td>- Costi residuali (valore eccedente)\t\t\t                \t\t\t</td><td>(E)=(C-D)\t</td><td>\u20AC " +
                                              numberFormat.format(costiResiduali -
                                                                  indiciNormalitaNE[i].getValoreNormale()) +
                                              "</td></tr>";
                        // The PRIV branch adds an extra coefficient (F) and closes the table and
                        // html itself. The flag stops the generic closing rows from being appended
                        // a second time. Row letters shift: with PRIV, G is the coefficient and
                        // H=E*F*G; without it, F is the coefficient and G=E*F.
                        boolean dettaglioChiusoPrecedentemente = false;

                        if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codStudio,
                                CodiciStudio.CODICI_STUDIO_ALERT_2013_COEFF_PRIV_I)) {
                            dettaglio = dettaglio +
                                "<tr><td>- Coefficiente di determinazione dell'incidenza delle prestazioni effettuate non in regime di accreditamento/convenzione con in Servizio Sanitario Nazionale </td><td>(F)</td><td>" +
                                (numberFormat.format(((IncCosGestRicNE)indiciNormalitaNE[i]).getCoeffPRIV()));
                            dettaglio = dettaglio +
                                "<tr><td>- Coefficiente di determinazione del Maggior Ricavo</td><td>(G)\t\t</td><td>  " +
                                (nf4.format(indiciNormalitaNE[i].getCoeff())) + " </td></tr>";
                            dettaglio = dettaglio +
                                "<tr><td>- Maggiori Ricavi da Normalità Economica            \t\t</td><td>(H)=(E*F*G)</td><td>\u20AC " +
                                numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                "</td></tr>" + "</table>" + "</body>" + "</html>";
                            dettaglioChiusoPrecedentemente = true;
                        }
                        if (!dettaglioChiusoPrecedentemente) {
                            dettaglio = dettaglio +
                                    "<tr><td>- Coefficiente di determinazione del Maggior Ricavo            \t\t\t</td><td>(F)\t\t</td><td>  " +
                                    (nf4.format(indiciNormalitaNE[i].getCoeff())) + "</td></tr>";
                            dettaglio = dettaglio +
                                    "<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t\t</td><td>(G)=(E*F)\t</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                    "</td></tr>" + "</table>" + "</body>" + "</html>";
                        }
                        dettagli.put("OneriDiversi", dettaglio);

                        myMP.getJLabelOneriDiversiError().setVisible(true);

                        // The euro amount in the message is row (E), declared minus normal
                        // residual costs.
                        String errTmp =
                            "I costi diversi sono al di sopra del valore di normalità per \u20AC " +
                            numberFormat.format(costiResiduali -
                                                indiciNormalitaNE[i].getValoreNormale()) + ".";
                        errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 60);
                        myMP.getJLabelOneriDiversiError().setText(errTmp);
                        ((JButton) myMP.getErrorButtonHash().get("OneriDiversi")).
                            setVisible(true);
                    }
                } else if (codiceIndicatore.equalsIgnoreCase("IncCosGestValProdNE")) {

                    NumberFormat nf5 = NumberFormat.getInstance();
                    // Five decimals for the abatement factors after scaling, four for the
                    // coefficient.
                    nf5.setMinimumFractionDigits(5);

                    NumberFormat nf4 = NumberFormat.getInstance();
                    nf4.setMinimumFractionDigits(4);

                    NumberFormat nf2 = NumberFormat.getInstance();
                    nf2.setMinimumFractionDigits(2);

                    // Same net residual cost as for IncCosGestRicNE, without the VG73 adjustments.
                    double costiResiduali =
                            CalcoliUtili.getCostiResiduali(posizione);
                    costiResiduali =
                            costiResiduali - CalcoliUtili.getOneriGiornaliOmaggio(posizione);

                    if (indiciNormalitaNE[i].isCoerente() == false) {

                        // KNFCDI and KNFCNO are stored scaled by 100000: a stored 95000 shows as
                        // 0,95000 with five decimals. If the read throws, the value stays -1 and
                        // is displayed as -1,00000.
                        double FC_DICH = -1;
                        try { FC_DICH = CalcoliUtili.getDoubleValue("KNFCDI", posizione) / 100000; } catch (Exception ee) { }
                        double FC_NEW = -1;
                        try { FC_NEW = CalcoliUtili.getDoubleValue("KNFCNO", posizione) / 100000; } catch (Exception ee) { }

                        dettaglio =
                                "<html><body><p>È stato calcolato l'indicatore \"" +
                                nomeIndicatore + "\", che si è rilevato essere superiore ai valori normali riscontrabili per il modello organizzativo<br>" +
                                "(cluster) di appartenenza. La parte di detti costi ";
                        dettaglio = dettaglio + "(oneri diversi di gestione ed altre componenti negative) eccedente rispetto al valore considerato normale viene<br>" +
                                              "utilizzata ai fini dei ricavi teorici di riferimento.</p>" +
                                              "<table style=\"width:700px;\">" +
                                              "<tr><td>- Incidenza dei costi residuali sul valore della produzione (valore calcolato)\t\t\t\t</td><td>(A)\t\t</td><td> " +
                                              numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) +
                                              " %</td></tr>" +
                                              "<tr><td>- Incidenza dei costi residuali sul valore della produzione (soglia massima)\t\t\t\t</td><td>(B)\t\t</td><td> " +
                                              numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) +
                                              " %</td></tr>" +
                                              "<tr><td>- Costi residuali (valore dichiarato)\t\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>\u20AC " +
                                              numberFormat.format(costiResiduali) + "</td></tr>" +
                                              "<tr><td>- Costi residuali (valore normale)\t\t\t                    \t\t\t</td><td>(D)\t\t</td><td>\u20AC " +
                                              numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                              "</td></tr>" +
                                              "<tr><td>- Costi residuali (valore eccedente)\t\t\t                \t\t\t</td><td>(E)=(C-D)\t</td><td>\u20AC " +
                                              numberFormat.format(costiResiduali -
                                                                  indiciNormalitaNE[i].getValoreNormale()) +
                                              "</td></tr>" +

                                              "<tr><td>- Coefficiente di determinazione del Maggior Ricavo            \t\t\t</td><td>(F)\t\t</td><td>  " +
                                              (nf4.format(indiciNormalitaNE[i].getCoeff())) +
                                              "</td></tr>" +

                                              "<tr><td>- Fattore di abbattimento (calcolato sui dati dichiarati)       \t\t\t</td><td>(G)\t\t</td><td>  " +
                                              nf5.format(FC_DICH) +
                                              "</td></tr>" +

                                              "<tr><td>- Fattore di abbattimento (calcolato sui dati normalizzati)     \t\t\t</td><td>(H)\t\t</td><td>  " +
                                              nf5.format(FC_NEW) +
                                              "</td></tr>" +

                                              "<tr><td>- Ricavo teorico con fattore di abbattimento dichiarato\t\t\t\t\t</td><td>(I)\t\t</td><td>\u20AC " +
                                              numberFormat.format(CalcoliUtili.getDoubleValue("KGRIST", posizione)) + "</td></tr>" +

                                              "<tr><td>- Ricavo teorico con fattore di abbattimento normalizzato\t\t\t\t</td><td>(L)\t\t</td><td>\u20AC " +
                                              numberFormat.format(((IncCosGestValProdNE)indiciNormalitaNE[i]).getRicavoNormalizzato()) + "</td></tr>" +

                                              "<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t</td><td>(M)=(E*F*H + (L-I))\t</td><td>\u20AC " +
                                              numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                              "</td></tr>" + "</table>" + "</body>" + "</html>";
                        dettagli.put("OneriDiversi", dettaglio);

                        myMP.getJLabelOneriDiversiError().setVisible(true);

                        String errTmp =
                            "I costi diversi sono al di sopra del valore di normalità per \u20AC " +
                            numberFormat.format(costiResiduali -
                                                indiciNormalitaNE[i].getValoreNormale()) + ".";
                        errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 60);
                        myMP.getJLabelOneriDiversiError().setText(errTmp);
                        ((JButton) myMP.getErrorButtonHash().get("OneriDiversi")).
                            setVisible(true);
                    }

                } else if (codiceIndicatore.equalsIgnoreCase("IncCosDispNE")) {
                    NumberFormat nf4 = NumberFormat.getInstance();
                    nf4.setMinimumFractionDigits(4);

                    // Requires a positive uplift as well as incoherence. A non-coherent indicator
                    // with zero uplift shows nothing.
                    if (indiciNormalitaNE[i].isCoerente() == false &&
                        indiciNormalitaNE[i].getMaggiorRicavo() > 0) {
                        dettaglio =
                                "<html><body><p>È stato calcolato l'indicatore \"" +
                                nomeIndicatore + "\", che si è rilevato essere superiore<br> " +
                                "ai valori normali riscontrabili " +
                                "per il settore di attività di appartenenza. La parte di detti costi (quote di ammortamento + canoni di locazione finanziaria<br>" +
                                " di beni mobili stumentali) eccedente rispetto al valore considerato normale viene utilizzata ai fini della stima dei ricavi teorici di riferimento." +
                                "</p>" + "<table style=\"width:700px;\">" +
                                "<tr><td>- Incidenza dei costi di disponibilita' (valore calcolato)\t</td><td>(A)\t\t</td><td>  " +
                                numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) +
                                " %</td></tr>" +
                                "<tr><td>- Incidenza dei costi di disponibilita' (soglia massima)   </td><td>(B)\t\t</td><td>  " +
                                numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) +
                                " %</td></tr>" +
                                "<tr><td>- Costi di disponibilita' (valore dichiarato)              </td><td>(C)\t\t</td><td>\u20AC " +
                                numberFormat.format(CalcoliUtili.getCostiDispBeniStrMob(posizione)) +
                                "</td></tr>" +
                                "<tr><td>- Costi di disponibilita' (valore normale)                 </td><td>(D)\t\t</td><td>\u20AC " +
                                numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                "</td></tr>" +
                                "<tr><td>- Costi di disponibilita' (valore eccedente)               </td><td>(E)=(C-D)\t</td><td>\u20AC " +
                                numberFormat.format(CalcoliUtili.getCostiDispBeniStrMob(posizione) -
                                                    indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>" +
                                "<tr><td>- Coefficiente di determinazione del Maggior Ricavo        </td><td>(F)\t\t</td><td>  " +
                                (nf4.format(indiciNormalitaNE[i].getCoeff())) + "</td></tr>" +
                                "<tr><td>- Maggiori Ricavi da Normalità Economica                   </td><td>(G)=(E*F)\t</td><td>\u20AC " +
                                numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                "</td></tr>" + "</table>" + "</body>" + "</html>";
                        dettagli.put("ValBeniStrum", dettaglio);

                        String errTmp =
                            "Il valore dei beni strumentali non rispetta le condizioni di normalità.";

                        errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 50);

                        myMP.getJLabelValBeniStrumError1().setVisible(true);
                        myMP.getJLabelValBeniStrumError1().setText(errTmp);
                        ((JButton) myMP.getErrorButtonHash().get("ValBeniStrum")).
                            setVisible(true);
                    }
                } else if (codiceIndicatore.equalsIgnoreCase("ResaConsumiNE")) {
                    // The indicator code and the concrete class must agree, or the cast throws
                    // ClassCastException.
                    ResaConsumiNE resaConsumiNE =
                        (ResaConsumiNE) indiciNormalitaNE[i];

                    // Strips the last three characters of the formatted kWh figure, which in the
                    // two-decimal form are the decimal separator and two digits: with an Italian
                    // default locale 12345 formats as "12.345,00" and shows as "12.345 kwh". The
                    // value is written even when the indicator is coherent.
                    myMP.getJLabelConsumiEnergVal().setText((numberFormat.format(resaConsumiNE.
                        getConsumi())).substring(0,
                                                 (numberFormat.format(resaConsumiNE.
                        getConsumi())).
                                                 length() - 3) + " kwh");

                    if (indiciNormalitaNE[i].isCoerente() == false) {
                        dettaglio = "<html><body><p>È stato calcolato l'indicatore \"" +
                                    nomeIndicatore + "\", che si è rilevato essere superiore ai valori normali riscontrabili " +
                                    "per il settore di attività di appartenenza.<BR> L'elevato livello di tale indicatore può essere attribuito al ridotto valore" +
                                    "dichiarato dei consumi di energia elettrica.Il valore normalizzato di energia elettrica <BR>viene utilizzato ai fini della stima dei ricavi teorici di riferimento." +
                                    "</p>" + "<table style=\"width:700px;\">" +
                                    "<tr><td>- Resa dei consumi di energia elettrica (valore calcolato)                 </td><td>(A)\t\t</td><td>  " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) +
                                    "</td></tr>" +
                                    "<tr><td>- Resa dei consumi di energia elettrica (soglia massima)                   </td><td>(B)\t\t</td><td>  " +
                                    numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) +
                                    "</td></tr>" +
                                    "<tr><td>- Consumi di energia elettrica (valore dichiarato)                      \t</td><td>(C)\t\t</td><td>  " +
                                    numberFormat.format(indiciNormalitaNE[i].getConsumi()) +
                                    " kwh</td></tr>" +
                                    "<tr><td>- Consumi di energia elettrica (valore normale)                        \t</td><td>(D)\t\t</td><td>  " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                    " kwh</td></tr>" +
                                    "<tr><td>- Maggiori consumi di energia elettrica                         \t\t\t</td><td>(E)=(D-C)\t</td><td>  " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreNormale() -
                                                        indiciNormalitaNE[i].getConsumi()) +
                                    " kwh</td></tr>" +
                                    "<tr><td>- Ricavo Teorico calcolato senza i maggiori consumi di energia elettrica\t</td><td>(F)\t\t</td><td>\u20AC " +
                                    numberFormat.format(new Double((String)posizione.get("KGRIST")).
                                                        doubleValue()) + "</td></tr>" +
                                    "<tr><td>- Ricavo Teorico calcolato con i maggiori consumi di energia elettrica\t\t</td><td>(G)\t\t</td><td>\u20AC " +
                                    numberFormat.format(new Double((String)posizione.get("KGRIST")).
                                                        doubleValue() + indiciNormalitaNE[i].getMaggiorRicavo()) +
                                    "</td></tr>" +
                                    "<tr><td>- Maggiori Ricavi da Normalità Economica \t\t\t\t\t\t\t\t\t</td><td>(H)=(G-F)\t</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                    "</td></tr>" + "</table>" +
                                    "</body>" + "</html>";
                        dettagli.put("ConsumiEnerg", dettaglio);

                        myMP.getJLabelConsumiEnergError().setVisible(true);

                        String errTmp =
                            "I consumi di energia elettrica non rispettano le condizioni di normalità.";

                        errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 50);

                        myMP.getJLabelConsumiEnergError().setText(errTmp);

                        ((JButton) myMP.getErrorButtonHash().get("ConsumiEnerg")).
                            setVisible(true);
                    }
                } else if (codiceIndicatore.equalsIgnoreCase("AmmBeniNE")) {

                    NumberFormat nf5 = NumberFormat.getInstance();
                    nf5.setMinimumFractionDigits(5);

                    NumberFormat nf4 = NumberFormat.getInstance();
                    nf4.setMinimumFractionDigits(4);

                    NumberFormat nf2 = NumberFormat.getInstance();
                    nf2.setMinimumFractionDigits(2);

                    String codiceStudio = es.getIstanzaCalcolo().getCodiceStudio();
                    // tipoReddito is read as a field of the calculation instance, not through a
                    // getter.
                    int tipoReddito = es.getIstanzaCalcolo().tipoReddito;
                    // An impresa is a study that is not lavoro autonomo and either has a single
                    // accounting section or has tipoReddito other than 2. A study with a double
                    // section and tipoReddito 2 therefore takes the compensi branch below.
                    boolean isImpresa = (!CodiciStudio.CodiciStudioService.isLavoroAutonomo(codiceStudio) &&
                                         (!CodiciStudio.CodiciStudioService.hasDoppioQuadroContabile(codiceStudio) ||
                                         tipoReddito != 2));

                    // A non-coherent indicator with no positive uplift produces no detail and
                    // leaves the label untouched.
                    if (indiciNormalitaNE[i].isCoerente() == false &&
                        indiciNormalitaNE[i].getMaggiorRicavo() > 0) {
                        if (isImpresa) {
                            // The impresa branch uses the mobile-asset depreciation; the autonomo
                            // branch below uses the G variant.
                            double ammortamenti =
                                CalcoliUtili.getAmmortamentiMobStrum(posizione);

                            dettaglio =
                                    "<html><body><p>È stato calcolato l'indicatore \"" +
                                    nomeIndicatore +
                                    "\", che si è rilevato essere superiore ai valori normali riscontrabili<BR>per il settore di attività di appartenenza." +
                                    " La parte ammortamento eccedente rispetto al valore considerato normale viene utilizzata ai fini della stima dei ricavi teorici di riferimento." +
                                    "</p><table style=\"width:700px;\"><tr><td>- " + nomeIndicatore +
                                    " (valore calcolato)                \t\t\t\t\t</td><td>(A)\t\t</td><td>  " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) +
                                    " %</td></tr><tr><td>- " + nomeIndicatore +
                                    " (soglia massima)                 \t\t \t\t\t\t</td><td>(B)\t\t</td><td>  " +
                                    numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) +
                                    " %</td></tr>";

                            if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codiceStudio,
                                    CodiciStudio.CODICI_STUDIO_ALERT_2013_AMMBENINE_SENZA_AL_NETTO_DI_IMPRESA)) {
                                dettaglio = dettaglio +
                                            "<tr><td>- Ammortamenti per beni strumentali mobili (valore dichiarato)\t\t\t\t</td><td>(C)\t\t</td><td>\u20AC " +
                                            numberFormat.format(ammortamenti) + "</td></tr>" +
                                            "<tr><td>- Ammortamenti per beni strumentali mobili (valore normale)\t\t\t\t</td><td>(D)\t\t</td><td>\u20AC " +
                                            numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                            "</td></tr>" +
                                            "<tr><td>- Ammortamenti per beni strumentali mobili (valore eccedente)\t\t\t\t</td><td>(E)=(C-D)\t</td><td>\u20AC " +
                                            numberFormat.format(ammortamenti - indiciNormalitaNE[i].getValoreNormale()) +
                                            "</td></tr>";
                            } else {
                                // Outside the SENZA_AL_NETTO list the declared depreciation is
                                // reduced by SPESE_BENI_STRUM before C and E are shown, so C is
                                // the net figure the row text describes.
                                ammortamenti = ammortamenti - CalcoliUtili.getDoubleValue("SPESE_BENI_STRUM", posizione);

                                dettaglio = dettaglio +
                                    "<tr><td>- Ammortamenti per beni strumentali mobili al netto dei beni di costo unitario non superiore a 516,46 euro (valore dichiarato)\t\t\t\t</td><td>(C)\t\t</td><td>\u20AC " +
                                    numberFormat.format(ammortamenti) + "</td></tr>" +
                                    "<tr><td>- Ammortamenti per beni strumentali mobili al netto dei beni di costo unitario non superiore a 516,46 euro (valore normale)\t\t\t\t</td><td>(D)\t\t</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                    "</td></tr>" +
                                    "<tr><td>- Ammortamenti per beni strumentali mobili al netto dei beni di costo unitario non superiore a 516,46 euro (valore eccedente)\t\t\t\t</td><td>(E)=(C-D)\t</td><td>\u20AC " +
                                    numberFormat.format(ammortamenti - indiciNormalitaNE[i].getValoreNormale()) +
                                    "</td></tr>";
                            }

                            // Same closing flag as the other PRIV branches: when set, the
                            // coefficient, result and html closing have already been written.
                            boolean dettaglioChiusoPrecedentemente = false;
                            if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codiceStudio,
                                    CodiciStudio.CODICI_STUDIO_ALERT_2013_COEFF_PRIV_I)) {
                                dettaglio = dettaglio +
                                    "<tr><td>- Coefficiente di determinazione dell'incidenza delle prestazioni effettuate non in regime di accreditamento/convenzione con in Servizio Sanitario Nazionale </td><td>(F)</td><td>" +
                                    (numberFormat.format(((AmmBeniNE)indiciNormalitaNE[i]).getCoeffPRIV()));
                                dettaglio = dettaglio +
                                    "<tr><td>- Coefficiente di determinazione del Maggior Ricavo</td><td>(G)\t\t</td><td>  " +
                                    (nf4.format(indiciNormalitaNE[i].getCoeff())) + " </td></tr>";
                                dettaglio = dettaglio +
                                    "<tr><td>- Maggiori Ricavi da Normalità Economica            \t\t</td><td>(H)=(E*F*G)</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                    "</td></tr>" + "</table>" + "</body>" + "</html>";
                                dettaglioChiusoPrecedentemente = true;
                            }

                            if (!dettaglioChiusoPrecedentemente) {
                                dettaglio = dettaglio +
                                        "<tr><td>- Coefficiente di determinazione del Maggior Ricavo\t\t\t\t\t\t</td><td>(F)\t\t</td><td>  " +
                                        (nf4.format(indiciNormalitaNE[i].getCoeff())) + " </td></tr>";

                                // Studies in the 2010 corrective-factor list show both abatement
                                // factors, with the result labelled (I)=(E*F*H). The other studies
                                // end at (G)=(E*F).
                                if (CodiciStudio.CodiciStudioService.isStudioFattoreCorrettivo2010(codiceStudio)) {

                                    // Same 100000 scaling and -1 fallback as the other
                                    // abatement-factor reads.
                                    double FC_DICH = -1;
                                    try { FC_DICH = CalcoliUtili.getDoubleValue("KNFCDI", posizione) / 100000; } catch (Exception e) { }
                                    double FC_NEW = -1;
                                    try { FC_NEW = CalcoliUtili.getDoubleValue("KNFCNO", posizione) / 100000; } catch (Exception e) { }

                                    dettaglio = dettaglio +

                                        "<tr><td>- Fattore di abbattimento (calcolato sui dati dichiarati)       \t\t\t\t</td><td>(G)\t\t\t</td><td>  " +
                                        nf5.format(FC_DICH) +
                                        "</td></tr>" +

                                        "<tr><td>- Fattore di abbattimento (calcolato sui dati normalizzati)     \t\t\t\t</td><td>(H)\t\t\t</td><td>  " +
                                        nf5.format(FC_NEW) +
                                        "</td></tr>" +

                                        "<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t\t</td><td>(I)=(E*F*H)\t</td><td>\u20AC " +
                                        numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                        "</td></tr>" +

                                        "</table>" + "</body>" + "</html>";
                                } else {
                                    dettaglio = dettaglio +
                                        "<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t\t</td><td>(G)=(E*F)\t</td><td>\u20AC " +
                                        numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                        "</td></tr>" + "</table>" + "</body>" + "</html>";
                                }
                            }
                        } else {
                            // For lavoro autonomo the G variant of depreciation is used and the
                            // wording switches to compensi.
                            double ammortamenti =
                                CalcoliUtili.getAmmortamentiMobStrumG(posizione);

                            dettaglio =
                                    "<html><body><p>È stato calcolato l'indicatore \"" +
                                    nomeIndicatore +
                                    "\", che si è rilevato essere superiore ai valori normali riscontrabili" +
                                    "<BR>per il settore di attività di appartenenza. La parte delle quote di ammortamento eccedente rispetto al valore considerato normale viene utilizzata ai fini della stima dei ricavi teorici di riferimento." +
                                    "</p>" + "<table style=\"width:700px;\">" +
                                    "<tr><td>- " + nomeIndicatore +
                                    " (valore calcolato)                </td><td>(A)\t\t</td><td>  " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) +
                                    " %</td></tr>" +
                                    "<tr><td>- " + nomeIndicatore +
                                    " (soglia massima)                   </td><td>(B)\t\t</td><td>  " +
                                    numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) +
                                    " %</td></tr>";

                            if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codiceStudio,
                                    CodiciStudio.CODICI_STUDIO_ALERT_2013_AMMBENINE_AL_NETTO_DI_AUTONOMO)) {
                                // Studies in this list compare depreciation net of
                                // G_SPESE_BENI_STRUM, so C and E use the reduced amount.
                                ammortamenti = ammortamenti - CalcoliUtili.getDoubleValue("G_SPESE_BENI_STRUM", posizione);

                                dettaglio = dettaglio +
                                    "<tr><td>- Ammortamenti per beni mobili strumentali al netto dei beni di costo unitario non superiore a 516,46 euro (valore dichiarato)</td><td>(C)\t\t</td><td>\u20AC " +
                                    numberFormat.format(ammortamenti) + "</td></tr>" +
                                    "<tr><td>- Ammortamenti per beni mobili strumentali al netto dei beni di costo unitario non superiore a 516,46 euro (valore normale)\t\t</td><td>(D)\t\t</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                    "</td></tr>" +
                                    "<tr><td>- Ammortamenti per beni mobili strumentali al netto dei beni di costo unitario non superiore a 516,46 euro (valore eccedente)\t</td><td>(E)=(C-D)\t</td><td>\u20AC " +
                                    numberFormat.format(ammortamenti - indiciNormalitaNE[i].getValoreNormale()) +
                                    "</td></tr>";
                            } else {
                                dettaglio = dettaglio +
                                    "<tr><td>- Quote di ammortamento (valore dichiarato)</td><td>(C)\t\t</td><td>\u20AC " +
                                    numberFormat.format(ammortamenti) + "</td></tr>" +
                                    "<tr><td>- Quote di ammortamento (valore normale)\t</td><td>(D)\t\t</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                    "</td></tr>" +
                                    "<tr><td>- Quote di ammortamento (valore eccedente)</td><td>(E)=(C-D)\t</td><td>\u20AC " +
                                    numberFormat.format(ammortamenti -
                                                        indiciNormalitaNE[i].getValoreNormale()) +
                                    "</td></tr>";
                            }

                            boolean dettaglioChiusoPrecedentemente = false;
                            // PRIV_A here is the compensi list for ammortamenti, distinct from the
                            // COEFF_PRIV_I list used in the impresa branch.
                            if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codiceStudio,
                                    CodiciStudio.CODICI_STUDIO_ALERT_2013_AMMBENINE_COEFF_PRIV_A)) {
                                dettaglio = dettaglio +
                                    "<tr><td>- Coefficiente di determinazione dell'incidenza delle prestazioni effettuate non in regime di accreditamento/convenzione con in Servizio Sanitario Nazionale </td><td>(F)</td><td>" +
                                    (numberFormat.format(((AmmBeniNE)indiciNormalitaNE[i]).getCoeffPRIV()));
                                dettaglio = dettaglio +
                                    "<tr><td>- Coefficiente di determinazione del Maggior Compenso</td><td>(G)\t\t</td><td>  " +
                                    (nf4.format(indiciNormalitaNE[i].getCoeff())) + " </td></tr>";
                                dettaglio = dettaglio +
                                    "<tr><td>- Maggiori Compensi da Normalità Economica            \t\t</td><td>(H)=(E*F*G)</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                    "</td></tr>" + "</table>" + "</body>" + "</html>";
                                dettaglioChiusoPrecedentemente = true;
                            } else {
                                dettaglio = dettaglio + "<tr><td>- Coefficiente di determinazione del Maggior Compenso</td><td>(F)\t\t</td><td>  " +
                                          (nf4.format(indiciNormalitaNE[i].getCoeff())) +
                                          " </td></tr>";
                            }

                            if (!dettaglioChiusoPrecedentemente) {
                                // VK56U adds the health-service share as (G), making the result
                                // (H)=(E*F*G). The other studies close with (G)=(E*F).
                                if (codiceStudio.equalsIgnoreCase("VK56U")) {
                                    // Share of fees not from the national health service: with
                                    // D01101 = 30 it is 70,00 %.
                                    double g =
                                        100 - CalcoliUtili.getDoubleValue("D01101",
                                                                          posizione);
                                    dettaglio = dettaglio +
                                            "<tr><td>- Percentuale dei compensi non derivanti da Servizio Sanitario Nazionale </td><td>(G)</td><td>  " +
                                            nf2.format(g) + " %</td></tr>";

                                    dettaglio = dettaglio +
                                            "<tr><td>- Maggiori Compensi da Normalità Economica</td>" +
                                            "<td>(H)=(E*F*G)</td>" +
                                            "<td>\u20AC " + numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td>" + "</tr>";
                                    dettaglio = dettaglio + "</table></body></html>";
                                } else
                                    dettaglio = dettaglio +
                                    "<tr><td>- Maggiori Compensi da Normalità Economica            \t\t</td><td>(G)=(E*F)\t</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                    "</td></tr>" + "</table>" + "</body>" + "</html>";
                            }
                        }
                        dettagli.put("ValBeniStrum", dettaglio);

                        // This message quotes the uplift, not the excess depreciation shown in row
                        // E.
                        String errTmp =
                            "Il valore dei beni strumentali non rispetta le condizioni di normalità per \u20AC " +
                            numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + ".";
                        errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 50);

                        myMP.getJLabelValBeniStrumError1().setVisible(true);
                        myMP.getJLabelValBeniStrumError1().setText(errTmp);
                        ((JButton) myMP.getErrorButtonHash().get("ValBeniStrum")).
                            setVisible(true);
                    }
                } else if (!codiceIndicatore.equalsIgnoreCase("RendGiorNE") &&
                           !codiceIndicatore.equalsIgnoreCase("RendGiorImprNE")) {
                    if (codiceIndicatore.equalsIgnoreCase("RendOraNE")) {
                        String codiceStudio = es.getIstanzaCalcolo().getCodiceStudio();
                        int tipoReddito = es.getIstanzaCalcolo().tipoReddito;
                        // Same impresa rule as the ammortamenti branch. It changes only the
                        // wording: "addetti non dipendenti" and "ricavi" for an impresa,
                        // "professionista" and "compensi" otherwise.
                        boolean isImpresa = (!CodiciStudio.CodiciStudioService.isLavoroAutonomo(codiceStudio) &&
                                             (!CodiciStudio.CodiciStudioService.hasDoppioQuadroContabile(codiceStudio) ||
                                              tipoReddito != 2));

                        // app is padded with spaces on both sides because it is spliced between
                        // words, both as is and in lower case.
                        String app = " Ore ";
                        String app1 = " dal professionista";
                        // Declared hours come from getNumOreNonAzzerate(), and the same value is
                        // used in the shortfall message.
                        double app2 = indiciNormalitaNE[i].getNumOreNonAzzerate();
                        String app3 = "Compenso ";
                        String app4 = " compensi ";
                        if (isImpresa) {
                            app1 = " dagli addetti non dipendenti";
                            app3 = "Ricavo ";
                            app4 = " ricavi ";
                        }

                        // Computability is required too; a non-computable indicator never shows a
                        // warning.
                        if (indiciNormalitaNE[i].isCoerente() == false &&
                            indiciNormalitaNE[i].isCalcolabile()) {
                            StringBuilder sbDettaglio = new StringBuilder();
                            sbDettaglio.append("<html><body><p> È stato calcolato l'indicatore \"");
                            sbDettaglio.append(nomeIndicatore);
                            sbDettaglio.append("\", che si è rilevato essere superiore ai valori normali riscontrabili ");
                            sbDettaglio.append("per il modello organizzativo (cluster) di appartenenza.<BR>");
                            sbDettaglio.append("L'elevato livello di tale indicatore può essere attribuito al ridotto numero di ore annue lavorate");
                            sbDettaglio.append(app1);
                            sbDettaglio.append(", dichiarato nel modello studi di settore.<BR>");
                            sbDettaglio.append("Il valore normalizzato delle");
                            sbDettaglio.append(app.toLowerCase());
                            sbDettaglio.append("annue lavorate");
                            sbDettaglio.append(app1);
                            sbDettaglio.append(" viene utilizzato ai fini della stima dei");
                            sbDettaglio.append(app4);
                            sbDettaglio.append("teorici di riferimento.");
                            sbDettaglio.append("</p><table style=\"width:700px;\"><tr><td>- ");
                            sbDettaglio.append(nomeIndicatore);
                            sbDettaglio.append(" (valore calcolato)                      \t</td><td>(A)\t\t</td><td>\u20AC ");
                            sbDettaglio.append(numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()));
                            sbDettaglio.append("</td></tr><tr><td>- ");
                            sbDettaglio.append(nomeIndicatore);
                            sbDettaglio.append(" (soglia massima)                      \t\t</td><td>(B)\t\t</td><td>\u20AC ");
                            sbDettaglio.append(numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()));
                            sbDettaglio.append("</td></tr><tr><td>-");
                            sbDettaglio.append(app);
                            sbDettaglio.append("annue lavorate");
                            sbDettaglio.append(app1);
                            sbDettaglio.append(" (valore dichiarato)\t</td><td>(C)\t\t</td><td>  ");
                            sbDettaglio.append(Math.round(app2));
                            sbDettaglio.append("</td></tr><tr><td>-");
                            sbDettaglio.append(app);
                            sbDettaglio.append("annue lavorate");
                            sbDettaglio.append(app1);
                            sbDettaglio.append(" (valore normale) \t</td><td>(D)\t\t</td><td>  ");
                            sbDettaglio.append(Math.round(indiciNormalitaNE[i].getValoreNormale()));
                            sbDettaglio.append("</td></tr><tr><td>-  ");
                            sbDettaglio.append(app3);
                            sbDettaglio.append("Teorico con le");
                            sbDettaglio.append(app.toLowerCase());
                            sbDettaglio.append("dichiarate\t\t\t\t\t</td><td>(E)\t\t</td><td>\u20AC ");
                            sbDettaglio.append(numberFormat.format(new Double((String)posizione.get("KGRIST"))
                                    .doubleValue()));
                            sbDettaglio.append("</td></tr><tr><td>-  ");
                            sbDettaglio.append(app3);
                            sbDettaglio.append("Teorico con le");
                            sbDettaglio.append(app.toLowerCase());
                            sbDettaglio.append("normalizzate\t\t\t\t\t</td><td>(F)\t\t</td><td>\u20AC ");
                            // F is E plus the uplift, so G=(F-E) is the uplift itself.
                            sbDettaglio.append(numberFormat.format(new Double((String)posizione.get("KGRIST"))
                                    .doubleValue() + indiciNormalitaNE[i].getMaggiorRicavo()));
                            sbDettaglio.append("</td></tr><tr><td>- Maggiori");
                            sbDettaglio.append(app4);
                            sbDettaglio.append("da Normalità Economica                 \t</td><td>(G)=(F-E)\t</td><td>\u20AC ");
                            sbDettaglio.append(numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()));
                            sbDettaglio.append("</td></tr></table></body></html>");
                            dettaglio = sbDettaglio.toString();

                            // The branch choice relies on codiceIndicatore, which already matched
                            // RendOraNE in the enclosing test.
                            if (codiceIndicatore.equalsIgnoreCase("RendOraNE")) {
                                // isQuadroG decides the form slot. When false, the hours detail
                                // and message go to the CostiCarb slot instead of NumeroOre.
                                if (isQuadroG) {
                                    dettagli.put("NumeroOre", dettaglio);

                                    myMP.getJLabelNumeroOreError().
                                        setVisible(true);

                                    // The shortfall is rounded normal minus declared hours: 1800 -
                                    // 1500,4 gives 300 ore. The leading and trailing spaces of app
                                    // keep the words apart.
                                    String errTmp = "Il numero delle" + app.toLowerCase() +
                                                    "lavorate è al di sotto del valore di normalità per " +
                                                    Math.round(indiciNormalitaNE[i].getValoreNormale() -
                                                               app2) + " " +
                                                    app.toLowerCase() + ".";

                                    errTmp =
                                            MetodiUtili.spezzaStringaPerJLabel(errTmp, 50);
                                    myMP.getJLabelNumeroOreError().setText(errTmp);
                                    ( (JButton) myMP.getErrorButtonHash().get(
                                            "NumeroOre")).setVisible(true);
                                } else {
                                    dettagli.put("CostiCarb", dettaglio);

                                    myMP.getJLabelCostiCarbError().setVisible(true);

                                    String errTmp = "Il numero delle" + app.toLowerCase() +
                                                    "lavorate è al di sotto del valore di normalità per " +
                                                    Math.round(indiciNormalitaNE[i].getValoreNormale() -
                                                               app2) + " " +
                                                    app.toLowerCase() + ".";

                                    errTmp =
                                            MetodiUtili.spezzaStringaPerJLabel(errTmp, 50);

                                    myMP.getJLabelCostiCarbError().setText(errTmp);
                                    ((JButton) myMP.getErrorButtonHash().get("CostiCarb")).
                                        setVisible(true);
                                }
                            } else {
                                dettagli.put("NumeroGiorni", dettaglio);

                                myMP.getJLabelNumeroGiorniError().setVisible(true);

                                String errTmp = "Il numero delle" + app.toLowerCase() +
                                                "lavorate è al di sotto del valore di normalità per  " +
                                                Math.round(indiciNormalitaNE[i].getValoreNormale() -
                                                           app2) + " " +
                                                app.toLowerCase() + ".";

                                errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 50);

                                myMP.getJLabelNumeroGiorniError().setText(errTmp);

                                ((JButton) myMP.getErrorButtonHash().get(
                                        "NumeroGiorni")).setVisible(true);

                            }
                        }
                    } else if (codiceIndicatore.equalsIgnoreCase("IncCosLocFNE")) {
                        NumberFormat nf5 = NumberFormat.getInstance();
                        nf5.setMinimumFractionDigits(5);

                        NumberFormat nf4 = NumberFormat.getInstance();
                        nf4.setMinimumFractionDigits(4);

                        NumberFormat nf2 = NumberFormat.getInstance();
                        nf2.setMinimumFractionDigits(2);

                        // Shown only for a non-coherent indicator with a positive uplift.
                        if (indiciNormalitaNE[i].isCoerente() == false &&
                            indiciNormalitaNE[i].getMaggiorRicavo() > 0) {
                            dettaglio =
                                    "<html><body><p>È stato calcolato l'indicatore \"" +
                                    nomeIndicatore + "\",";
                            dettaglio = dettaglio +
                                    " che si è<br>rilevato essere superiore ai valori normali riscontrabili per il modello organizzativo (cluster) di appartenenza." +
                                    " La parte di detti costi eccedente rispetto al valore<br>considerato normale viene utilizzata ai fini della stima dei ricavi teorici di riferimento." +
                                    "</p><table style=\"width:700px;\"><tr><td>" +
                                    "- Incidenza dei costi per beni mobili acquisiti in dipendenza di contratti di locazione finanziaria (valore calcolato)\t\t\t\t</td><td>(A)\t\t</td><td> " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) +
                                    " %</td></tr><tr><td>" +
                                    "- Incidenza dei costi per beni mobili acquisiti in dipendenza di contratti di locazione finanziaria (soglia massima)\t\t\t\t\t</td><td>(B)\t\t</td><td> " +
                                    numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) +
                                    " %</td></tr><tr><td>" +
                                    "- Canoni per beni mobili acquisiti in dipendenza di contratti di locazione finanziaria, ad esclusione dei canoni fiscalmente deducibili oltre il periodo di durata del contratto (valore dichiarato)\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>\u20AC " +
                                    numberFormat.format(CalcoliUtili.getCostoGodBeniLocFin(posizione)) +
                                    "</td></tr><tr><td>" +
                                    "- Canoni per beni mobili acquisiti in dipendenza di contratti di locazione finanziaria (valore normale)\t\t\t                    </td><td>(D)\t\t</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                    "</td></tr><tr><td>" +
                                    "- Canoni per beni mobili acquisiti in dipendenza di contratti di locazione finanziaria (valore eccedente)\t\t\t                </td><td>(E)=(C-D)\t</td><td>\u20AC " +
                                    numberFormat.format(CalcoliUtili.getCostoGodBeniLocFin(posizione) -
                                                        indiciNormalitaNE[i].getValoreNormale()) +
                                    "</td></tr>";

                            // Same PRIV closing flag: once the PRIV rows are written, the fallback
                            // coefficient and result rows below must not be added.
                            boolean dettaglioChiusoPrecedentemente = false;

                            if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codStudio,
                                    CodiciStudio.CODICI_STUDIO_ALERT_2013_COEFF_PRIV_I)) {
                                dettaglio = dettaglio +
                                    "<tr><td>- Coefficiente di determinazione dell'incidenza delle prestazioni effettuate non in regime di accreditamento/convenzione con in Servizio Sanitario Nazionale </td><td>(F)</td><td>" +
                                    (numberFormat.format(((IncCosLocFNE)indiciNormalitaNE[i]).getCoeffPRIV()));
                                dettaglio = dettaglio +
                                    "<tr><td>- Coefficiente di determinazione del Maggior Ricavo</td><td>(G)\t\t</td><td>  " +
                                    (nf4.format(indiciNormalitaNE[i].getCoeff())) + " </td></tr>";
                                dettaglio = dettaglio +
                                    "<tr><td>- Maggiori Ricavi da Normalità Economica            \t\t</td><td>(H)=(E*F*G)</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                    "</td></tr>" + "</table>" + "</body>" + "</html>";
                                dettaglioChiusoPrecedentemente = true;
                            }
                            if (!dettaglioChiusoPrecedentemente) {

                                dettaglio = dettaglio +
                                        "<tr><td>- Coefficiente di determinazione del Maggior Ricavo            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(F)\t\t</td><td>  " +
                                        (nf4.format(indiciNormalitaNE[i].getCoeff())) + "</td></tr>";

                                if (CodiciStudio.CodiciStudioService.isStudioFattoreCorrettivo2010(es.getIstanzaCalcolo().getCodiceStudio())) {

                                    // Same 100000 scaling and -1 fallback for the declared and
                                    // normalised abatement factors.
                                    double FC_DICH = -1;
                                    try { FC_DICH = CalcoliUtili.getDoubleValue("KNFCDI", posizione) / 100000; } catch (Exception ee) { }
                                    double FC_NEW = -1;
                                    try { FC_NEW = CalcoliUtili.getDoubleValue("KNFCNO", posizione) / 100000; } catch (Exception ee) { }

                                    dettaglio = dettaglio +

                                        "<tr><td>- Fattore di abbattimento (calcolato sui dati dichiarati)       \t\t\t\t</td><td>(G)\t\t\t</td><td>  " +
                                        nf5.format(FC_DICH) +
                                        "</td></tr>" +

                                        "<tr><td>- Fattore di abbattimento (calcolato sui dati normalizzati)     \t\t\t\t</td><td>(H)\t\t\t</td><td>  " +
                                        nf5.format(FC_NEW) +
                                        "</td></tr>" +

                                        "<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t\t</td><td>(I)=(E*F*H)\t</td><td>\u20AC " +
                                        numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                        "</td></tr>" + "</table>" + "</body>" + "</html>";
                                } else {
                                    dettaglio = dettaglio +
                                        "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(G)=(E*F)\t</td><td>\u20AC " +
                                        numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                        "</td></tr>" + "</table>" + "</body>" + "</html>";
                                }
                            }
                            dettagli.put("ValBeniStrumFin", dettaglio);

                            myMP.getJLabelValBeniStrumError2().setVisible(true);

                            // The message amount is row E, declared minus normal lease payments.
                            String errTmp =
                                "I canoni per beni mobili in dipendenza di contratti di locazione finanziaria sono al di sopra del valore di normalità per \u20AC " +
                                numberFormat.format(CalcoliUtili.getCostoGodBeniLocFin(posizione) -
                                                    indiciNormalitaNE[i].getValoreNormale()) + ".";
                            errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 60);
                            myMP.getJLabelValBeniStrumError2().setText(errTmp);
                            ((JButton) myMP.getErrorButtonHash().get("ValBeniStrumFin")).
                                setVisible(true);
                        }
                    } else if (codiceIndicatore.equalsIgnoreCase("IncCosLocNFNE")) {
                        // The cast assumes the element coded IncCosLocNFNE is of that class.
                        IncCosLocNFNE incCosLocNFNE = (IncCosLocNFNE)indiciNormalitaNE[i];

                        // Uses a non-zero test rather than a positive one. This indicator is
                        // anomalous when the computed incidence is nil, so the uplift comes from
                        // the asset value rather than from the lease payments.
                        if (indiciNormalitaNE[i].isCoerente() == false &&
                            indiciNormalitaNE[i].getMaggiorRicavo() != 0) {
                            dettaglio = "<html><body><p>È stato calcolato l'indicatore \"" + nomeIndicatore +
                                    "\", che si è<br>rilevato essere nullo e quindi non normale. In assenza di detti costi, il relativo valore dei beni strumentali mobili" +
                                    " viene utilizzato ai fini dei ricavi teorici di riferimento." +
                                    "</p>" +
                                    "<table style=\"width:700px;\">" +
                                    "<tr><td>- Incidenza dei costi per beni mobili acquisiti in dipendenza di contratti di locazione non finanziaria (valore calcolato)\t\t\t\t\t\t\t</td><td>(A)\t\t</td><td> " +
                                    numberFormat.format(incCosLocNFNE.getValoreCalcolato()) + " %</td></tr>" +
                                    "<tr><td>- Canoni per beni mobili acquisiti in dipendenza di contratti di locazione non finanziaria (valore dichiarato)\t\t\t\t\t\t\t\t\t\t</td><td>(B)\t\t</td><td>\u20AC " +
                                    numberFormat.format(CalcoliUtili.getCostoGodBeniTerLocazione(posizione)) +
                                    "</td></tr>" +
                                    "<tr><td>- Valore beni strumentali mobili acquisiti in dipendenza di contratti di locazione non finanziaria (valore dichiarato)\t\t\t        \t\t\t</td><td>(C)\t\t</td><td>\u20AC " +
                                    numberFormat.format(CalcoliUtili.getValBeniStrumMobLocazione(posizione)) +
                                    "</td></tr>" +
                                    "<tr><td>- Ricavo teorico calcolato sulla base dei canoni per beni mobili acquisiti in dipendenza di contratti di locazione non finanziaria\t\t\t\t\t</td><td>(D)\t\t</td><td>\u20AC " +
                                    numberFormat.format(incCosLocNFNE.getRicavoTeoricoCanoni()) + "</td></tr>" +
                                    "<tr><td>- Ricavo teorico calcolato sulla base del valore per beni strumentali mobili acquisiti in dipendenza di contratti di locazione non finanziaria     </td><td>(E)\t\t</td><td>\u20AC " +
                                    numberFormat.format(incCosLocNFNE.getRicavoTeoricoVal()) + "</td></tr>" +
                                    "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(F)=(E-D)\t</td><td>\u20AC " +
                                    numberFormat.format(incCosLocNFNE.getMaggiorRicavo()) + "</td></tr>" +
                                    "</table>" + "</body>" + "</html>";

                            dettagli.put("ValBeniStrumNFin", dettaglio);

                            myMP.getJLabelValBeniStrumError3().setVisible(true);

                            String errTmp =
                                "I canoni per beni mobili in dipendenza di contratti di locazione non finanziaria sono nulli.";
                            errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 60);
                            myMP.getJLabelValBeniStrumError3().setText(errTmp);
                            ((JButton) myMP.getErrorButtonHash().get("ValBeniStrumNFin")).
                                setVisible(true);
                        }
                    } else if (codiceIndicatore.equalsIgnoreCase("IncCvProdNE")) {

                        // Shown only when the indicator is not coherent and KNNUCV is positive.
                        if (indiciNormalitaNE[i].isCoerente() == false &&
                            es.getIstanzaCalcolo().getDoubleValue("KNNUCV") > 0) {
                            // Cast only after the guard, so a coherent indicator of another class
                            // would not fail here.
                            IncCvProdNE incCvProd =
                                (IncCvProdNE)indiciNormalitaNE[i];

                            // Declared cost of goods sold and services: the cost without the
                            // magazzino term, plus opening stocks, minus closing stocks beyond
                            // art. 93.
                            double cvProd =
                                CalcoliUtili.getCvProdSenzaMagMag(posizione) +
                                CalcoliUtili.getEsistenzeUltraArt93(posizione) -
                                CalcoliUtili.getRimanenzeUltraArt93(posizione);

                            dettaglio = "<html><body><p>" + "È stato calcolato l'indicatore \"" + nomeIndicatore +
                                    "\", che si è rilevato essere <br>non positivo e, quindi, non normale." +
                                    " In presenza di tale anomalia, il valore del costo del venduto e del costo " +
                                    "per la produzione <br>di servizi viene stimato sulla base dei valori normali riscontrabili per il modello " +
                                    "organizzativo (cluster) di appartenenza<br>e tale valore viene utilizzato ai fini della " +
                                    "stima dei ricavi teorici di riferimento.<br>" +
                                    "</p>" + "<table style=\"width:700px;\">" + "<tr><td>- " +
                                    nomeIndicatore + " (valore calcolato)\t</td><td>(A)\t\t</td><td> " +
                                    numberFormat.format(incCvProd.getValoreCalcolato()) + " %</td></tr>" +
                                    "<tr><td>- Costo del venduto e del costo per la produzione di servizi (valore dichiarato)</td><td>(B)\t\t</td><td>\u20AC " +
                                    numberFormat.format(cvProd) +
                                    " </td></tr>";

                            dettaglio = dettaglio + "<tr><td>- Ricavi da congruità e da normalità economica</td><td>(C) </td><td>\u20AC " +
                                    numberFormat.format(incCvProd.getStimatoCongruitaConMaggiorRicaviParziali()) +
                                    "</td></tr>";

                            // D is the coefficient shown as a percentage, and E=C*D is the normal
                            // cost of goods sold.
                            dettaglio = dettaglio + "<tr><td>- " + nomeIndicatore +
                                    " (valore normale)\t\t</td><td>(D)\t\t</td><td> " +
                                    numberFormat.format(incCvProd.getCoeff()) + " %</td></tr>" +
                                    "<tr><td>- Costo del venduto e del costo per la produzione di servizi (valore normale)\t\t\t                \t</td><td>(E)=(C*D)\t</td><td>\u20AC " +
                                    numberFormat.format(incCvProd.getValoreNormale()) + "</td></tr>" +
                                    "<tr><td>- Ricavo Teorico con Costo del venduto e del costo per la produzione di servizi dichiarati            \t\t</td><td>(F)\t\t</td><td>\u20AC " +
                                    numberFormat.format(CalcoliUtili.getDoubleValue("KGRIST", posizione)) +
                                    "</td></tr>" +
                                    "<tr><td>- Ricavo Teorico con Costo del venduto e del costo per la produzione di servizi normalizzati\t\t\t    </td><td>(G)\t\t</td><td>\u20AC " +
                                    numberFormat.format(incCvProd.getRicavoNormalizzato()) + "</td></tr>" +
                                    "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t</td><td>(H)=(G-F)\t</td><td>\u20AC " +
                                    numberFormat.format(incCvProd.getMaggiorRicavo()) + "</td></tr>" +
                                    "</table>" + "</body>" + "</html>";

                            dettagli.put("CostoDelVenduto", dettaglio);

                            myMP.getJLabelCostoDelVendutoError().setVisible(true);

                            // This message quotes the rounded normal value, not a difference, so
                            // it reads as a whole-euro figure.
                            String errTmp =
                                "Il costo del venduto è al di sotto del valore di normalità per \u20AC " +
                                Math.round(incCvProd.getValoreNormale()) + ".";
                            errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 60);

                            myMP.getJLabelCostoDelVendutoError().setText(errTmp);
                            ((JButton) myMP.getErrorButtonHash().get("CostoDelVenduto")).
                                setVisible(true);
                        }
                    } else if (codiceIndicatore.equalsIgnoreCase("IncCosCarNE")) {
                        // The cast relies on the code-to-class pairing of the indicator array.
                        IncCosCarNE incCosCarNE =
                            (IncCosCarNE)indiciNormalitaNE[i];
                        // The declared fuel cost is shown on the form even when the indicator is
                        // coherent.
                        myMP.getJLabelCostiCarbVal().setText("\u20AC " +
                            numberFormat.format(incCosCarNE.getCostoCarb()));
                        if (indiciNormalitaNE[i].isCoerente() == false) {
                            dettaglio =
                                    "<html><body><p>È stato calcolato l'indicatore \"" +
                                    nomeIndicatore + "\", che si è rilevato essere inferiore ai valori<br>normali riscontrabili per il modello organizzativo (cluster) " +
                                    "di appartenenza. In presenza di tale anomalia, il valore del costo<br>" +
                                    "per carburanti e lubrificanti viene stimato sulla base dei valori normali e tale valore viene utilizzato ai fini della stima<br>" +
                                    "dei ricavi teorici di riferimento.</p>" +
                                    "<table style=\"width:700px;\">" +
                                    "<tr><td>- Incidenza del costo per carburanti e lubrificanti sui ricavi al netto dei costi di subvezione (valore calcolato)\t\t</td><td>(A)\t\t\t</td><td> " +
                                    numberFormat.format(incCosCarNE.getValoreCalcolato()) + " %</td></tr>" +
                                    "<tr><td>- Incidenza del costo per carburanti e lubrificanti sui ricavi al netto dei costi di subvezione (soglia minima)\t\t</td><td>(B)\t\t\t</td><td> " +
                                    numberFormat.format(incCosCarNE.getSogliaRiferimento()) + " %</td></tr>" +
                                    "<tr><td>- Costo per carburanti e lubrificanti (valore dichiarato)\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(incCosCarNE.getCostoCarb()) + "</td></tr>" +
                                    "<tr><td>- Ricavi (valore dichiarato)\t\t\t                    \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(D)\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(CalcoliUtili.getRicavi(posizione)) + "</td></tr>" +
                                    "<tr><td>- Costi per subvezione (valore dichiarato)\t\t\t                    \t\t\t\t\t\t\t\t\t\t\t\t</td><td>(E)\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(incCosCarNE.getCostiSubvezione()) + "</td></tr>" +
                                    "<tr><td>- Incidenza del costo per carburanti e lubrificanti sui ricavi al netto dei costi di subvezione (valore normale)\t\t</td><td>(F)\t\t\t</td><td> " +
                                    numberFormat.format(incCosCarNE.getValoreNormale()) + " %</td></tr>" +
                                    "<tr><td>- Costo per caburanti e lubrificanti\t\t\t                    \t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(G=(D-E)*F)\t</td><td>\u20AC " +
                                    numberFormat.format((CalcoliUtili.getRicavi(posizione) -
                                                         incCosCarNE.getCostiSubvezione()) *
                                                        incCosCarNE.getValoreNormale() / 100) +
                                    "</td></tr>" +
                                    "<tr><td>- Ricavo Teorico con Costo per carburanti e lubrificanti dichiarati\t\t\t                \t\t\t\t\t\t</td><td>(H)\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(CalcoliUtili.getDoubleValue("KGRIST", posizione)) +
                                    "</td></tr>" +
                                    "<tr><td>- Ricavo Teorico con Costo per carburanti e lubrificanti normalizzati            \t\t\t\t\t\t\t\t\t\t</td><td>(I)\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(incCosCarNE.getRicavoNormalizzato()) +
                                    "</td></tr>" +
                                    "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(L=I-H)\t\t</td><td>\u20AC " +
                                    numberFormat.format(incCosCarNE.getMaggiorRicavo()) + "</td></tr>" +
                                    "</table>" + "</body>" + "</html>";

                            dettagli.put("CostiCarb", dettaglio);

                            myMP.getJLabelCostiCarbError().setVisible(true);

                            String errTmp =
                                "I costi per carburanti e lubrificanti non rispettano le condizioni di normalità.";
                            errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 60);
                            myMP.getJLabelCostiCarbError().setText(errTmp);
                            ((JButton) myMP.getErrorButtonHash().get("CostiCarb")).
                                setVisible(true);
                        }
                    } else if (codiceIndicatore.equalsIgnoreCase("IncOnDivRicNE")) {
                        NumberFormat nf4 = NumberFormat.getInstance();
                        nf4.setMinimumFractionDigits(4);

                        // Floored at zero, so omaggio charges larger than the sundry charges never
                        // produce a negative declared value.
                        double oneriDiversi = Math.max(CalcoliUtili.getOneriDiversi(posizione) - CalcoliUtili.getOneriGiornaliOmaggio(posizione), 0);

                        if (indiciNormalitaNE[i].isCoerente() == false) {
                            dettaglio =
                                    "<html><body><p>È stato calcolato l'indicatore \"" +
                                    nomeIndicatore + "\", che si è rilevato essere <br>superiore ai valori normali riscontrabili per il modello organizzativo (cluster) " +
                                    "di appartenenza. La parte di detti<br>" +
                                    "costi (oneri diversi di gestione) eccedente rispetto al valore considerato normale viene<br>" +
                                    "utilizzata ai fini dei ricavi teorici di riferimento.</p>" +
                                    "<table style=\"width:700px;\">" +
                                    "<tr><td>- Incidenza degli oneri diversi di gestione sui ricavi (valore calcolato)\t\t</td><td>(A)\t\t</td><td> " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) +
                                    " %</td></tr>" +
                                    "<tr><td>- Incidenza degli oneri diversi di gestione sui ricavi (soglia massima)\t\t</td><td>(B)\t\t</td><td> " +
                                    numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) +
                                    " %</td></tr>" +
                                    "<tr><td>- Oneri diversi di gestione (valore dichiarato)\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>\u20AC " +
                                    numberFormat.format(oneriDiversi) +
                                    "</td></tr>" +
                                    "<tr><td>- Oneri diversi di gestione (valore normale)\t\t\t                   \t\t</td><td>(D)\t\t</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                    "</td></tr>" +
                                    "<tr><td>- Oneri diversi di gestione (valore eccedente)\t\t\t                \t\t</td><td>(E)=(C-D)\t</td><td>\u20AC " +
                                    numberFormat.format(oneriDiversi -
                                                        indiciNormalitaNE[i].getValoreNormale()) +
                                    "</td></tr>" +
                                    "<tr><td>- Coefficiente di determinazione del Maggior Ricavo            \t\t\t\t</td><td>(F)\t\t</td><td>  " +
                                    (nf4.format(indiciNormalitaNE[i].getCoeff())) +
                                    "</td></tr>" +
                                    "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t</td><td>(G)=(E*F)\t</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                    "</td></tr>" +
                                    "</table>" + "</body>" + "</html>";

                            dettagli.put("OneriDiversi", dettaglio);

                            myMP.getJLabelOneriDiversiError().setVisible(true);

                            // The message repeats row E, declared net charges minus normal
                            // charges.
                            String errTmp =
                                "Gli oneri diversi sono al di sopra del valore di normalità per \u20AC " +
                                numberFormat.format(oneriDiversi -
                                                    indiciNormalitaNE[i].getValoreNormale()) + ".";
                            errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 60);

                            myMP.getJLabelOneriDiversiError().setText(errTmp);
                            ((JButton) myMP.getErrorButtonHash().get("OneriDiversi")).
                                setVisible(true);
                        }
                    } else if (codiceIndicatore.equalsIgnoreCase("IncCnCompNE")) {
                        NumberFormat nf4 = NumberFormat.getInstance();
                        nf4.setMinimumFractionDigits(4);

                        NumberFormat nf2 = NumberFormat.getInstance();
                        nf2.setMinimumFractionDigits(2);

                        String codiceStudio = es.getIstanzaCalcolo().getCodiceStudio();

                        // These studies get the wording "dette spese", all others "detti costi".
                        // The match ignores case.
                        String speseOcosti = (codiceStudio.equalsIgnoreCase("UK29U") ||
                                              codiceStudio.equalsIgnoreCase("VK01U") ||
                                              codiceStudio.equalsIgnoreCase("VK20U") ||
                                              codiceStudio.equalsIgnoreCase("VK56U") ||
                                              codiceStudio.equalsIgnoreCase("WK03U") ||
                                              codiceStudio.equalsIgnoreCase("WK04U") ||
                                              codiceStudio.equalsIgnoreCase("WK05U") ||
                                              codiceStudio.equalsIgnoreCase("WK18U") ||
                                              codiceStudio.equalsIgnoreCase("VK24U") ||
                                              codiceStudio.equalsIgnoreCase("VK23U") ||
                                              codiceStudio.equalsIgnoreCase("VK25U")) ? "dette spese " : "detti costi ";

                        if (indiciNormalitaNE[i].isCoerente() == false) {
                            dettaglio = "<html><body><p>È stato calcolato l'indicatore \"" +
                                    nomeIndicatore + "\", che si è rilevato essere <br>superiore ai valori normali riscontrabili per il modello organizzativo (cluster) " +
                                    "di appartenenza. La parte di " + speseOcosti +
                                    "(altre componenti negative) eccedente rispetto al valore considerato normale viene<br>" +
                                    "utilizzata ai fini dei compensi teorici di riferimento.</p>" +
                                    "<table style=\"width:700px;\">" +
                                    "<tr><td>- Incidenza delle altre componenti negative sui compensi (valore calcolato)\t\t</td><td>(A)\t\t</td><td> " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) +
                                    " %</td></tr>" +
                                    "<tr><td>- Incidenza delle altre componenti negative sui compensi (soglia massima)\t\t\t</td><td>(B)\t\t</td><td> " +
                                    numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) +
                                    " %</td></tr>";

                            // This is the quadro G figure for other negative items, before any
                            // study-specific netting.
                            double altreComponentiNegative =
                                    CalcoliUtili.getAltreComponentiNegativeG(posizione);

                            if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codiceStudio,
                                    CodiciStudio.CODICI_STUDIO_ALERT_2013_INCCNCOMPNE_AL_NETTO_DI)) {
                                // Studies in this list compare the other negative items net of
                                // G_CANONI_BENI_IMM and G_SPESE_BENI_STRUM, so rows C and E show
                                // the reduced figure.
                                altreComponentiNegative = altreComponentiNegative -
                                                          CalcoliUtili.getDoubleValue("G_CANONI_BENI_IMM",
                                        posizione) -
                                                          CalcoliUtili.getDoubleValue("G_SPESE_BENI_STRUM",
                                        posizione);

                                dettaglio = dettaglio +
                                        "<tr><td>- Altre componenti negative al netto dei canoni di locazione (valore dichiarato)\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>\u20AC " +
                                        numberFormat.format(altreComponentiNegative) +
                                        "</td></tr>" +
                                        "<tr><td>- Altre componenti negative al netto dei canoni di locazione (valore normale)\t\t\t                    \t\t</td><td>(D)\t\t</td><td>\u20AC " +
                                        numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                        "</td></tr>" +
                                        "<tr><td>- Altre componenti negative al netto dei canoni di locazione (valore eccedente)\t\t\t                \t\t\t</td><td>(E)=(C-D)\t</td><td>\u20AC " +
                                        numberFormat.format(altreComponentiNegative -
                                                            indiciNormalitaNE[i].getValoreNormale()) +
                                        "</td></tr>";
                            } else {
                                dettaglio = dettaglio +
                                        "<tr><td>- Altre componenti negative (valore dichiarato)\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>\u20AC " +
                                        numberFormat.format(altreComponentiNegative) + "</td></tr>" +
                                        "<tr><td>- Altre componenti negative (valore normale)\t\t\t                    \t\t</td><td>(D)\t\t</td><td>\u20AC " +
                                        numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                        "</td></tr>" +
                                        "<tr><td>- Altre componenti negative (valore eccedente)\t\t\t                \t\t\t</td><td>(E)=(C-D)\t</td><td>\u20AC " +
                                        numberFormat.format(altreComponentiNegative -
                                                            indiciNormalitaNE[i].getValoreNormale()) +
                                        "</td></tr>";
                            }
                            // Studies in PRIV_A get the PRIV coefficient as F and the result
                            // H=E*F*G. The rest get the plain coefficient as F.
                            if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codiceStudio,
                                    CodiciStudio.CODICI_STUDIO_ALERT_2013_INCCNCOMPNE_COEFF_PRIV_A)) {
                                dettaglio = dettaglio +
                                        "<tr><td> - Coefficiente di determinazione dell'incidenza delle prestazioni effettuate non in regime di accreditamento/convenzione con il Servizio Sanitario Nazionale </td><td>(F)\t\t</td><td>" +
                                        (numberFormat.format(((IncCnCompNE)indiciNormalitaNE[i]).getCoeffPRIV())) + "</td></tr>";
                                dettaglio = dettaglio +
                                        "<tr><td>- Coefficiente di determinazione del Maggior Compenso           \t\t\t\t\t \t</td><td>(G)\t\t</td><td>  " +
                                        (nf4.format(indiciNormalitaNE[i].getCoeff())) + "</td></tr>";
                                dettaglio = dettaglio +
                                        "<tr><td>- Maggiori Compensi da Normalità Economica</td><td>(H)=(E*F*G)\t</td><td>\u20AC " +
                                        numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                        "</td></tr>" + "</table>" + "</body>" + "</html>";

                            } else {
                                dettaglio = dettaglio + "<tr><td>- Coefficiente di determinazione del Maggior Compenso           \t\t\t\t\t \t</td><td>(F)\t\t</td><td>  " +
                                        (nf4.format(indiciNormalitaNE[i].getCoeff())) +
                                        "</td></tr>";
                            }

                            // Studies in the PESO list show the weight percentage as (G).
                            if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codiceStudio,
                                    CodiciStudio.CODICI_STUDIO_ALERT_2013_INCCNCOMPNE_PESO)) {
                                // PESO is an inner class, so it needs this controller as its
                                // enclosing instance. Its result is shown as percentage (G).
                                PESO myPESO = this.new PESO();

                                double PESO1 = myPESO.getPESO(codiceStudio, posizione);

                                dettaglio = dettaglio + "<tr><td>- Percentuale delle spese utilizzate per la stima dei compensi\t\t\t\t\t\t\t\t\t</td><td>(G)\t</td><td>  " +
                                            (nf2.format(PESO1)) + " %</td></tr>" +
                                            "<tr><td>- Maggiori Compensi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(H)=(E*F*G)\t</td><td>\u20AC " +
                                            numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                            "</td></tr>" + "</table>" + "</body>" + "</html>";
                            } else {
                                // Only VK20U and VK56U show a health-service share. Every other
                                // study ends with G=(E*F).
                                if (codiceStudio.equalsIgnoreCase("VK20U") || codiceStudio.equalsIgnoreCase("VK56U")) {
                                    double Pesos = 0;
                                    // Share of fees outside the national health service, as 100
                                    // minus a declared percentage: VK20U reads D03301, VK56U reads
                                    // D01101. For example 25 gives 75,00 %.
                                    if (codiceStudio.equalsIgnoreCase("VK20U"))
                                        Pesos = 100 - CalcoliUtili.getDoubleValue("D03301", posizione);
                                    else if (codiceStudio.equalsIgnoreCase("VK56U"))
                                        Pesos = 100 - CalcoliUtili.getDoubleValue("D01101", posizione);

                                    dettaglio = dettaglio + "<tr><td>- Percentuale compensi non derivanti da Servizio Sanitario Nazionale </td><td>(G)\t</td><td>  " +
                                                (nf2.format(Pesos)) + " %</td></tr>" +
                                                "<tr><td>- Maggiori Compensi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(H)=(E*F*G)\t</td><td>\u20AC " +
                                                numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                                "</td></tr>" + "</table>" + "</body>" + "</html>";
                                } else {
                                    dettaglio = dettaglio + "<tr><td>- Maggiori Compensi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(G)=(E*F)\t</td><td>\u20AC " +
                                                numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                                "</td></tr></table></body></html>";
                                }
                            }
                            dettagli.put("CompNegative", dettaglio);

                            myMP.getJLabelCompNegativeError().setVisible(true);

                            String errTmp =
                                "Le altre componenti negative sono al di sopra del valore di normalità per \u20AC " +
                                numberFormat.format(CalcoliUtili.getAltreComponentiNegativeG(posizione) -
                                                    indiciNormalitaNE[i].getValoreNormale()) + ".";
                            errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 60);

                            myMP.getJLabelCompNegativeError().setText(errTmp);
                            ((JButton) myMP.getErrorButtonHash().get("CompNegative")).
                                setVisible(true);
                        }
                    } else if (codiceIndicatore.equalsIgnoreCase("ConsumiGiorNE")) {
                        // With zero minimum decimals whole counts print bare, e.g. 250, while
                        // fractions still show up to three digits.
                        NumberFormat nf0 = NumberFormat.getInstance();
                        nf0.setMinimumFractionDigits(0);
                        // The cast relies on the code-to-class pairing.
                        ConsumiGiorNE consumiGiorNE =
                            (ConsumiGiorNE)indiciNormalitaNE[i];

                        // This indicator reuses the electricity slot and renames its caption to
                        // fuel costs.
                        myMP.getJLabelConsumiEnerg().setText("COSTI PER CARBURANTI");
                        // The declared fuel cost is written even when the indicator is coherent.
                        myMP.getJLabelConsumiEnergVal().setText("\u20AC " +
                            numberFormat.format(consumiGiorNE.getCostoCarb()));

                        if (indiciNormalitaNE[i].isCoerente() == false) {
                            dettaglio = "<html><body><p>È stato calcolato l'indicatore \"Consumo medio giornaliero di carburanti per l'attività di taxi\"," +
                                    " che si è rilevato essere inferiore ai valori minimi di coerenza<br>riscontrabili per il modello " +
                                    "organizzativo (cluster) di appartenenza. In presenza di tale anomalia," +
                                    " il costo per carburanti viene stimato sulla base dei valori<br>normali riscontrabili per " +
                                    "il modello organizzativo (cluster) di appartenenza e tale valore viene utilizzato ai fini della stima<br>" +
                                    "dei ricavi teorici di riferimento.</p>" +
                                    "<table style=\"width:700px;\">" +
                                    "<tr><td>- Consumo medio giornaliero di carburanti per l'attività di taxi (valore calcolato)\t\t\t\t</td><td>(A)\t\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(consumiGiorNE.getValoreCalcolato()) +
                                    "</td></tr>" +
                                    "<tr><td>- Consumo medio giornaliero di carburanti per l'attività di taxi (soglia minima)\t\t\t\t\t</td><td>(B)\t\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(consumiGiorNE.getSogliaRiferimento()) +
                                    "</td></tr>" +
                                    "<tr><td>- Costo per carburanti (valore dichiarato)\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(consumiGiorNE.getCostoCarb()) +
                                    "</td></tr>" +
                                    "<tr><td>- Giorni lavorativi (valore dichiarato) \t\t\t                    \t\t\t\t\t\t\t</td><td>(D)\t\t\t\t</td><td>  " +
                                    nf0.format(consumiGiorNE.getNumeroTurni()) +
                                    "</td></tr>" +
                                    "<tr><td>- Maggiore Costo per carburanti\t\t\t                    \t\t\t\t\t\t\t\t\t</td><td>(E=(B-A)*D)\t\t</td><td>\u20AC " +
                                    numberFormat.format(es.getIstanzaCalcolo().getDoubleValue("KNCARB")) +
                                    "</td></tr>" +
                                    "<tr><td>- Ricavo Teorico con Costo per carburanti dichiarati\t\t\t                \t\t\t\t\t</td><td>(F)\t\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(CalcoliUtili.getDoubleValue("KGRIST", posizione)) +
                                    "</td></tr>" +
                                    "<tr><td>- Ricavo Teorico con Costo per carburanti normalizzati            \t\t\t\t\t\t\t\t\t</td><td>(G)\t\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(consumiGiorNE.getRicavoNormalizzato()) +
                                    "</td></tr>" +
                                    "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t</td><td>(H=G-F)\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(consumiGiorNE.getMaggiorRicavo()) +
                                    "</td></tr>" + "</table>" + "</body>" + "</html>";
                            dettagli.put("ConsumiEnerg", dettaglio);

                            myMP.getJLabelConsumiEnergError().setVisible(true);

                            String errTmp =
                                "Il costo per carburanti non rispetta le condizioni di normalità.";
                            errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 60);
                            myMP.getJLabelConsumiEnergError().setText(errTmp);
                            ((JButton) myMP.getErrorButtonHash().get("ConsumiEnerg")).
                                setVisible(true);
                        }
                    } else if (codiceIndicatore.equalsIgnoreCase("PercGiorNE")) {
                        NumberFormat nf0 = NumberFormat.getInstance();
                        nf0.setMinimumFractionDigits(0);
                        // The cast relies on the code-to-class pairing.
                        PercGiorNE percGiorNE =
                            (PercGiorNE)indiciNormalitaNE[i];

                        // This indicator reuses the fuel-cost slot, renaming its caption and
                        // showing km instead of euro.
                        myMP.getJLabelCostiCarb().setText(
                            "PERCORRENZA CHILOMETRICA ANNUA");
                        // The annual distance is written before the coherence test, so it is shown
                        // in every case.
                        myMP.getJLabelCostiCarbVal().setText(numberFormat.format(percGiorNE.
                            getPercAnnua()) + " Km");

                        if (indiciNormalitaNE[i].isCoerente() == false) {
                            dettaglio = "<html><body><p>È stato calcolato l'indicatore \"Percorrenza giornaliera per l'attività di taxi\"," +
                                    " che si è rilevato essere inferiore ai valori minimi di coerenza riscontrabili per il modello<br>" +
                                    "organizzativo (cluster) di appartenenza. In presenza di tale anomalia," +
                                    " la percorrenza chilometrica annua viene stimata sulla base dei valori normali riscontrabili<br>" +
                                    "per il modello organizzativo (cluster) di appartenenza e tale valore viene utilizzato ai fini della stima dei ricavi teorici di riferimento.</p>" +
                                    "<table style=\"width:700px;\">" +
                                    "<tr><td>- Percorrenza giornaliera per l'attività di taxi (valore calcolato)\t\t\t\t\t</td><td>(A)\t\t\t</td><td> " +
                                    numberFormat.format(percGiorNE.getValoreCalcolato()) +
                                    "</td></tr>" +
                                    "<tr><td>- Percorrenza giornaliera per l'attività di taxi (soglia minima)\t\t\t\t\t\t</td><td>(B)\t\t\t</td><td> " +
                                    numberFormat.format(percGiorNE.getSogliaRiferimento()) +
                                    "</td></tr>" +
                                    "<tr><td>- Percorrenza chilometrica annua (valore dichiarato)\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t\t</td><td> " +
                                    numberFormat.format(percGiorNE.getPercAnnua()) +
                                    "</td></tr>" +
                                    "<tr><td>- Giorni lavorativi (valore dichiarato) \t\t\t                    \t\t\t\t</td><td>(D)\t\t\t</td><td> " +
                                    nf0.format(percGiorNE.getNumeroTurni()) + "</td></tr>" +
                                    "<tr><td>- Maggiore Percorrenza chilometrica annua\t                    \t\t\t\t\t\t</td><td>(E=(B-A)*D)\t</td><td> " +
                                    numberFormat.format((percGiorNE.getSogliaRiferimento() -
                                                         percGiorNE.getValoreCalcolato()) *
                                                        percGiorNE.getNumeroTurni()) + "</td></tr>" +
                                    "<tr><td>- Ricavo Teorico con Percorrenza chilometrica annua dichiarata\t                \t\t</td><td>(F)\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(CalcoliUtili.getDoubleValue("KGRIST", posizione)) +
                                    "</td></tr>" +
                                    "<tr><td>- Ricavo Teorico con Percorrenza chilometrica annua normalizzata  \t\t\t\t\t\t</td><td>(G)\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(percGiorNE.getRicavoNormalizzato()) +
                                    "</td></tr>" +
                                    "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t</td><td>(H=G-F)\t\t</td><td>\u20AC " +
                                    numberFormat.format(percGiorNE.getMaggiorRicavo()) +
                                    "</td></tr>" + "</table>" + "</body>" + "</html>";
                            dettagli.put("CostiCarb", dettaglio);

                            myMP.getJLabelCostiCarbError().setVisible(true);

                            String errTmp =
                                "La percorrenza chilometrica non rispetta le condizioni di normalità.";
                            errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 60);
                            myMP.getJLabelCostiCarbError().setText(errTmp);
                            ((JButton) myMP.getErrorButtonHash().get("CostiCarb")).
                                setVisible(true);
                        }

                    } else if (codiceIndicatore.equalsIgnoreCase("CostoCarbNE")) {
                        // The cast relies on the code-to-class pairing.
                        CostoCarbNE costoCarbNE =
                            (CostoCarbNE)indiciNormalitaNE[i];

                        // The declared spend and litres are shown even when the indicator is
                        // coherent.
                        myMP.getJLabelSpeseCarbVal().setText("\u20AC " +
                            numberFormat.format(costoCarbNE.getSpesePerCarburante()));
                        myMP.getJLabelQuantitaCarbVal().setText("litri " +
                            numberFormat.format(costoCarbNE.getQuantitaCarburante()));

                        // setta la label in caso di anomalia
                        if (indiciNormalitaNE[i].isCoerente() == false) {
                            StringBuffer sbDettaglio = new StringBuffer();
                            sbDettaglio.append("<html><body><p>È stato calcolato l'indicatore \"");
                            sbDettaglio.append(nomeIndicatore);
                            sbDettaglio.append("\", che è risultato essere superiore ai valori normali riscontrabili per il modello<br>");
                            sbDettaglio.append("organizzativo (cluster) di appartenenza. In presenza di tale anomalia, la quantità di carburante viene stimata sulla base dei valori normali<br>");
                            sbDettaglio.append("riscontrabili per il modello organizzativo (cluster) di appartenenza e tale valore viene utilizzato ai fini della stima dei ricavi teorici di riferimento.");
                            sbDettaglio.append("</p><table style=\"width:700px;\">");

                            sbDettaglio.append("<tr><td>- Costo del carburante al litro (valore calcolato)</td><td>(A)</td><td>");
                            sbDettaglio.append(numberFormat.format(costoCarbNE.getValoreCalcolato()));
                            sbDettaglio.append(" \u20AC</td></tr>");

                            sbDettaglio.append("<tr><td>- Costo del carburante al litro (soglia massima)</td><td>(B)</td><td>");
                            sbDettaglio.append(numberFormat.format(costoCarbNE.getSogliaRiferimento()));
                            sbDettaglio.append(" \u20AC</td></tr>");

                            double quantitaCarburanteCostoCarbNE = costoCarbNE.getQuantitaCarburante();
                            sbDettaglio.append("<tr><td>- Quantità di carburante (al netto della quantità di benzina) consumato nel corso del periodo d'imposta (valore dichiarato)</td><td>(C)</td><td>");
                            sbDettaglio.append(numberFormat.format(quantitaCarburanteCostoCarbNE));

                            sbDettaglio.append(" litri</td></tr>");

                            double valoreNormaleCostoCarbNE = costoCarbNE.getValoreNormale();
                            sbDettaglio.append("<tr><td>- Quantità di carburante (al netto della quantità di benzina) consumato nel corso del periodo d'imposta (valore normale)</td><td>(D)</td><td>");
                            sbDettaglio.append(numberFormat.format(valoreNormaleCostoCarbNE));

                            sbDettaglio.append(" litri</td></tr>");

                            // Extra quantity as normal minus declared litres. This same figure
                            // feeds the label message below.
                            double maggiorQuantitaCarbCostoCarbNE = valoreNormaleCostoCarbNE - quantitaCarburanteCostoCarbNE;
                            sbDettaglio.append("<tr><td>- Maggior quantità di carburante</td><td>(E)=(D-C)</td><td>");
                            sbDettaglio.append(numberFormat.format(maggiorQuantitaCarbCostoCarbNE));

                            sbDettaglio.append(" litri</td></tr>");

                            double ricavoTeoricoQtaCarbDichCostoCarbNE = CalcoliUtili.getDoubleValue("KGRIST", posizione);
                            sbDettaglio.append("<tr><td>- Ricavo Teorico calcolato con la quantità di carburante (al netto della quantità di benzina) dichiarata</td><td>(F)</td><td>");
                            sbDettaglio.append(ricavoTeoricoQtaCarbDichCostoCarbNE);

                            sbDettaglio.append(" \u20AC</td></tr>");

                            double ricavoTeoricoQtaCarbNormCostoCarbNE = costoCarbNE.getRicavoNormalizzato();
                            sbDettaglio.append("<tr><td>- Ricavo Teorico calcolato con il valore normalizzato della quantità di carburante (al netto della quantità di benzina)</td><td>(G)</td><td>");
                            sbDettaglio.append(numberFormat.format(ricavoTeoricoQtaCarbNormCostoCarbNE));

                            sbDettaglio.append(" \u20AC</td></tr>");

                            sbDettaglio.append("<tr><td>- Maggiori Ricavi da Normalità Economica</td><td>(H)=(G-F)</td><td>");

                            // H is recomputed as G minus F from the two values above, not read
                            // from the indicator.
                            sbDettaglio.append(numberFormat.format(ricavoTeoricoQtaCarbNormCostoCarbNE - ricavoTeoricoQtaCarbDichCostoCarbNE));
                            sbDettaglio.append(" \u20AC</td></tr>");

                            dettaglio = sbDettaglio.toString();
                            dettagli.put("CostoCarb", dettaglio);

                            // setta la label come errore
                            myMP.getJLabelQuantitaCarbError().setVisible(true);

                            StringBuffer sbErrTmp = new StringBuffer();
                            sbErrTmp.append("La quantità di carburante è al di sotto del valore di normalità per litri ");
                            sbErrTmp.append(maggiorQuantitaCarbCostoCarbNE);
                            String errTmp = MetodiUtili.spezzaStringaPerJLabel(sbErrTmp.toString(), 60);
                            myMP.getJLabelQuantitaCarbError().setText(errTmp);

                            ((JButton) myMP.getErrorButtonHash().get("CostoCarb")).
                                setVisible(true);
                        }
                    } else if (codiceIndicatore.equalsIgnoreCase("CostoBenzNE")) {
                        // The cast relies on the code-to-class pairing.
                        CostoBenzNE costoBenzNE =
                            (CostoBenzNE)indiciNormalitaNE[i];

                        // The value shown on the form is D04601_NEW, the declared purchase cost,
                        // read whether or not the indicator is coherent.
                        double D04601_NEW = CalcoliUtili.getDoubleValue("D04601_NEW", posizione);

                        myMP.getJLabelSpeseBenzVal().setText("\u20AC " +
                            numberFormat.format(D04601_NEW));

                        // setta la label al manifestarsi di una anomalia
                        if (indiciNormalitaNE[i].isCoerente() == false) {
                            StringBuffer sbDettaglio = new StringBuffer();
                            sbDettaglio.append("<html><body><p>È stato calcolato l'indicatore \"");
                            sbDettaglio.append(nomeIndicatore);
                            sbDettaglio.append("\", che si è rilavato essere inferiore al valori minimo di coerenza<br>");
                            sbDettaglio.append("In presenza di tale anomalia, il valore dei Costi sostenuti per l'acquisto di gasolio o benzina viene stimato sulla base del valore ritenuto normale. <br>");
                            sbDettaglio.append("Il Costo per Carburanti e lubrificanti, che include il valore normalizzato dei Costi sostenuti per l'acquisto di gasolio o benzina, viene utilizzato ai fini della stima ");
                            sbDettaglio.append("dei ricavi teorici.<br>");
                            sbDettaglio.append("</p><table style=\"width:700px;\">");

                            sbDettaglio.append("<tr><td>- Costo per litro di benzina o gasolio consumato durante il periodo di imposta (valore calcolato) </td><td>(A)</td><td>");
                            sbDettaglio.append(numberFormat.format(costoBenzNE.getValoreCalcolato()));
                            sbDettaglio.append(" \u20AC</td></tr>");

                            sbDettaglio.append("<tr><td>- Costo per litro di benzina o gasolio consumato durante il periodo di imposta (soglia minima) </td><td>(B)</td><td>");
                            sbDettaglio.append(numberFormat.format(costoBenzNE.getSogliaRiferimento()));
                            sbDettaglio.append(" \u20AC</td></tr>");

                            double D04901 = CalcoliUtili.getDoubleValue("D04601", posizione);

                            sbDettaglio.append("<tr><td>- Costo per Carburanti e lubrificanti (valore dichiarato)</td><td>(C)</td><td>");
                            sbDettaglio.append(numberFormat.format(D04901));
                            sbDettaglio.append(" litri</td></tr>");

                            double D05001 = CalcoliUtili.getDoubleValue("D04601_NEW", posizione);

                            sbDettaglio.append("<tr><td>- Costi sostenuti per l'acquisto di gasolio o benzina  (valore dichiarato)</td><td>(D)</td><td>");
                            sbDettaglio.append(numberFormat.format(D05001));
                            sbDettaglio.append(" litri</td></tr>");

                            double D06201 = CalcoliUtili.getDoubleValue("D05801", posizione);

                            sbDettaglio.append("<tr><td>- Litri di gasolio o benziana consumati durante il periodo di imposta (valore dichiarato)</td><td>(E)</td><td>");
                            sbDettaglio.append(numberFormat.format(D06201));
                            sbDettaglio.append(" litri</td></tr>");

                            // Normal purchase cost is the minimum cost per litre times declared
                            // litres, e.g. 1,50 x 2000 = 3000.
                            double F = costoBenzNE.getSogliaRiferimento() * D06201;

                            sbDettaglio.append("<tr><td>- Costi sostenuti per l'acquisto di gasolio o benzina (valore normale)</td><td>(F)=(B*E)</td><td>");
                            sbDettaglio.append(F);
                            sbDettaglio.append(" \u20AC</td></tr>");

                            double ricavoCongruita = CalcoliUtili.getDoubleValue("KGRIST", posizione);

                            sbDettaglio.append("<tr><td>- Ricavo Teorico con Costo per carburanti e lubrificanti dichiarato </td><td>(G)</td><td>");
                            sbDettaglio.append(numberFormat.format(ricavoCongruita));
                            sbDettaglio.append(" \u20AC</td></tr>");

                            double ricavoCongrIncremento = costoBenzNE.getRicavoNormalizzato();

                            sbDettaglio.append("<tr><td>- Ricavo Teorico con Costo per carburanti e lubrificanti normalizzato</td><td>(H)</td><td>");
                            sbDettaglio.append(numberFormat.format(ricavoCongrIncremento));
                            sbDettaglio.append(" \u20AC</td></tr>");

                            // The uplift is recomputed as H minus G here, not taken from
                            // getMaggiorRicavo().
                            double maggiorRicavo = ricavoCongrIncremento - ricavoCongruita;

                            sbDettaglio.append("<tr><td>-Maggiori Ricavi da Normalità Economica </td><td>(I)=(H-G) </td><td>");

                            sbDettaglio.append(numberFormat.format(maggiorRicavo));
                            sbDettaglio.append(" \u20AC</td></tr>");

                            dettaglio = sbDettaglio.toString();
                            dettagli.put("CostoBenz", dettaglio);

                            // setta la label come errore
                            myMP.getJLabelSpeseBenzError().setVisible(true);

                            StringBuffer sbErrTmp = new StringBuffer();
                            sbErrTmp.append("I costi sostenuti per l'acquisto di gasolio o benzina non rispettano le condizioni di normalità");
                            String errTmp = MetodiUtili.spezzaStringaPerJLabel(sbErrTmp.toString(), 60);
                            myMP.getJLabelSpeseBenzError().setText(errTmp);

                            ((JButton) myMP.getErrorButtonHash().get("CostoBenz")).
                                setVisible(true);
                        }
                    } else if (codiceIndicatore.equals("VbsNE")) {
                        // The cast needs the element coded "VbsNE" to be a VbsNE, otherwise
                        // ClassCastException.
                        VbsNE vbsNE = (VbsNE)indiciNormalitaNE[i];
                        if (!indiciNormalitaNE[i].isCoerente()) {
                            String codiceStudio = es.getIstanzaCalcolo().getCodiceStudio();
                            StringBuffer sbDettaglio = new StringBuffer();

                            sbDettaglio.append("<html><body><p>È stata riscontrata una incoerenza dovuta alla dichiarazione di uno o più beni strumentali tra i dati strutturali e alla contestuale mancata indicazione del valore dei beni strumentali tra i dati contabili.<br>");
                            sbDettaglio.append("In presenza di tale anomalia, il valore dei beni strumentali è determinato sulla base dei valori per addetto normali di riferimento riscontrabili per il modello organizzativo (cluster) di appartenenza <br>e tale valore viene utilizzato ai fini della stima dei ricavi/compensi da normalità economica.<br>");
                            sbDettaglio.append("</p><table style=\"width:700px;\">");

                            double valoreDeiBeniStrumentaliDichiarato = vbsNE.getValoreCalcolato();
                            sbDettaglio.append("<tr><td>- Valore dei beni strumentali (valore dichiarato)</td><td>(A)</td><td>");
                            sbDettaglio.append(numberFormat.format(valoreDeiBeniStrumentaliDichiarato));
                            sbDettaglio.append(" \u20AC</td></tr>");

                            double valoreDeiBeniStrumentaliPerAddetto = vbsNE.getSogliaRiferimento();
                            sbDettaglio.append("<tr><td>- Valore dei beni strumentali per addetto (valore normale di riferimento)</td><td>(B)</td><td>");
                            sbDettaglio.append(numberFormat.format(valoreDeiBeniStrumentaliPerAddetto));
                            sbDettaglio.append(" \u20AC</td></tr>");

                            double numeroAddetti = CalcoliUtili.getDoubleValue("KNNADD", posizione);
                            // KNNADD is read from the position table through CalcoliUtili, which
                            // can throw; any exception leaves the method.
                            sbDettaglio.append("<tr><td>- Numero di Addetti (valore dichiarato)</td><td>(C)</td><td>");
                            // KNNADD is held in hundredths of an employee: 250 shows as 2,50.
                            sbDettaglio.append(numberFormat.format(numeroAddetti / 100d));
                            sbDettaglio.append(" </td></tr>");

                            double valoreDeiBeniStrumentaliNormale = vbsNE.getValoreNormale();
                            // D is the normal value per employee times employees, e.g. 40.000,00 x
                            // 2,50 = 100.000,00.
                            sbDettaglio.append("<tr><td>- Valore dei beni strumentali da normalità economica</td><td>(D)=(B)*(C)</td><td>");
                            sbDettaglio.append(numberFormat.format(valoreDeiBeniStrumentaliNormale));
                            sbDettaglio.append(" \u20AC</td></tr>");

                            double coefficienteDiDeterminazione = vbsNE.getCoeff();
                            NumberFormat nf4 = NumberFormat.getInstance();
                            nf4.setMinimumFractionDigits(4);

                            sbDettaglio.append("<tr><td>- Coefficiente di determinazione del maggior ricavo/compenso </td><td>(E)</td><td>");
                            sbDettaglio.append(nf4.format(coefficienteDiDeterminazione));
                            sbDettaglio.append(" </td></tr>");

                            // With the PRIV coefficient the result is G=D*E*F. Otherwise it is
                            // F=D*E.
                            if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codiceStudio,
                                    CodiciStudio.CODICI_STUDIO_ALERT_2013_COEFF_PRIV_I)) {
                                sbDettaglio.append("<tr><td>- Coefficiente di determinazione dell'incidenza delle prestazioni effettuate ");
                                sbDettaglio.append("non in regime di accreditamento/convenzione con in Servizio Sanitario Nazionale </td><td>(F)</td><td>");
                                // getCoeffPRIV is reached through IndiceNormalitaNE, so the array
                                // element must be an instance of it or the cast throws
                                // ClassCastException.
                                sbDettaglio.append(numberFormat.format(((IndiceNormalitaNE)indiciNormalitaNE[i]).getCoeffPRIV()));

                                sbDettaglio.append("<tr><td>- Maggiori Ricavi da Normalità Economica            \t\t</td><td>(G)=(D*E*F)</td><td>\u20AC ");
                                sbDettaglio.append(numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()));
                                sbDettaglio.append("</td></tr>");

                            } else {
                                double maggioriRicavi = vbsNE.getMaggiorRicavo();
                                sbDettaglio.append("<tr><td>- Maggiori ricavi/compensi da normalità economica (valore calcolato) </td><td>(F)=(D)*(E)</td><td>");
                                sbDettaglio.append(numberFormat.format(maggioriRicavi));
                                sbDettaglio.append(" </td></tr>");
                            }

                            dettaglio = sbDettaglio.toString();
                            dettagli.put("VbsNE", dettaglio);

                            myMP.getjLabelVbsNEError().setVisible(true);

                            StringBuffer sbErrTmp = new StringBuffer("È stata riscontrata una incoerenza dovuta alla dichiarazione di uno o più beni strumentali tra i dati strutturali e alla contestuale mancata indicazione del valore dei beni strumentali tra i dati contabili.");
                            String errTmp = MetodiUtili.spezzaStringaPerJLabel(sbErrTmp.toString(), 60);
                            myMP.getjLabelVbsNEError().setText(errTmp);

                            ((JButton) myMP.getErrorButtonHash().get("VbsNE")).setVisible(true);
                        }
                    }
                } else if (!indiciNormalitaNE[i].isCoerente() && indiciNormalitaNE[i].isCalcolabile()) {
                    // indicatori di rendimento giornaliero: numero complessivo di giorni
                    dettaglio =
                            "<html><body><p>È stato calcolato l'indicatore \"" +
                            nomeIndicatore + "\", che si è rilevato essere superiore ai valori normali riscontrabili " +
                            "per il modello organizzativo (cluster) di appartenenza.<BR>" +
                            "L'elevato livello di tale indicatore può essere attribuito al ridotto numero di giorni di lavoro prestato, dichiarato nel modello studi di settore.<BR>" +
                            "Il valore normalizzato del numero complessivo di giorni " +
                            "viene utilizzato ai fini della stima dei compensi teorici di riferimento." +
                            "</p>" + "<table style=\"width:700px;\">" + "<tr><td>- " +
                            nomeIndicatore +
                            " (valore calcolato)                      \t</td><td>(A)\t\t</td><td>\u20AC " +
                            numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + "</td></tr>" +
                            "<tr><td>- " + nomeIndicatore +
                            " (soglia massima)                      \t\t</td><td>(B)\t\t</td><td>\u20AC " +
                            numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) +
                            "</td></tr>" + "<tr><td>- " +
                            "Numero complessivo di giorni (valore dichiarato)\t</td><td>(C)\t\t</td><td>  " +
                            Math.round(indiciNormalitaNE[i].getNumGiorni()) + "</td></tr>" +
                            "<tr><td>- " +
                            "Numero complessivo di giorni (valore normale) \t</td><td>(D)\t\t</td><td>  " +
                            Math.round(indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>" +
                            "<tr><td>-  Compenso Teorico con numero complessivo di giorni dichiarati\t\t\t\t\t</td><td>(E)\t\t</td><td>\u20AC " +
                            numberFormat.format(new Double((String)posizione.get("KGRIST")).
                                doubleValue()) +
                            "</td></tr>" + "<tr><td>-  Compenso Teorico con " +
                            "numero complessivo di giorni normalizzato\t\t\t\t\t</td><td>(F)\t\t</td><td>\u20AC " +
                            numberFormat.format(new Double((String)posizione.get("KGRIST")).
                                doubleValue() + indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>" +
                            "<tr><td>- Maggiori Compensi da Normalità Economica                 \t</td><td>(G)=(F-E)\t</td><td>\u20AC " +
                            numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>" +
                            "</table>" + "</body>" + "</html>";

                    dettagli.put("NumeroGiorni", dettaglio);

                    myMP.getJLabelNumeroGiorniError().setVisible(true);

                    // The days shortfall is rounded normal minus declared days, e.g. 220 - 180,6 =
                    // 39 giorni.
                    String errTmp =
                        "Il numero complessivo di giorni dichiarati è al di sotto del valore di normalità per  " +
                        Math.round(indiciNormalitaNE[i].getValoreNormale() -
                                   indiciNormalitaNE[i].getNumGiorni()) + " giorni.";

                    errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 50);

                    myMP.getJLabelNumeroGiorniError().setText(errTmp);

                    ((JButton) myMP.getErrorButtonHash().get("NumeroGiorni")).
                        setVisible(true);

                }
            }
            // Runs after every index with the same accumulating table, so the form always gets
            // every detail collected so far. If getNumIndNormalita() is zero it is never called.
            myMP.setDettaglioWarning(dettagli);
        }
    }
}
