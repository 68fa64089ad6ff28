/*
 * Renders a calculation outcome into a PDF as one nested table: stampaEsito asks creaEsito for the
 * table and adds it to the document. creaEsito builds four section tables and stacks them in one
 * full-width column under a title. The sections are homogeneous-group probabilities, coherence
 * indices, economic-normality indices, and the congruity and normality results. Every section uses
 * the same frame: a 12/88 two-column table whose narrow cell stays empty and whose wide cell holds
 * the section's inner grid. All data comes from DatiStampa: lists and beans from getInfoEsito, and
 * raw numeric strings from the getValoriCampi map keyed by field codes. Each builder makes its own
 * CreatoreCelle, so no cell state passes between sections.
 */
package zallavo.IDPC.v1.pdf.stampasdsxml.common;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import zallavo.IDPC.v1.pdf.datamodel.FakeIndiceGerico;
import zallavo.IDPC.v1.pdf.datamodel.InfoCrisiBean;
import zallavo.IDPC.v1.pdf.stampasdsxml.model.DatiStampa;
import zallavo.IDPC.v1.pdf.stampasdsxml.model.InformazioniDaEsito;

import java.awt.Color;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;
import java.util.Map;

/**
 * NERO, used for the black section rules, is not declared here and is reached through
 * CreatoreStrutture; the static colors and width arrays are public so other classes can share
 * them.
 */
public class CreatoreStruttureEsito extends CreatoreStrutture
{
    protected BaseFont helv;
    /**
     * Light blue fills the empty third-column cell that closes each value row in the results grid.
     */
    public static final Color AZZURRO_CHIARO = new Color(0xD8EFF5);
    /**
     * Darker blue is used for the thin rules (width 0.5f) drawn under the rows of every inner
     * grid.
     */
    public static final Color AZZURRO_SCURO = new Color(0x20C0DB);

    /**
     * Relative column widths for PdfPTable; each array sums to 100, so every value reads directly
     * as a percentage of the table width.
     */
    public static final float[] LARGHEZZA_COLONNE_BASE={12f,88f};
    public static final float[] LARGHEZZA_COLONNE_INTESTAZIONE={12f,30f,58f};
    public static final float[] LARGHEZZA_COLONNE_INTESTAZIONE_BOX={12f,30f,58f};
    public static final float[] LARGHEZZA_COLONNE_COPERTINA={10f,80f,10f};
    public static final float[] LARGHEZZA_COLONNE_COPERTINA_RIEPILOGO_POSIZIONE={25f, 75f};

    /**
     * Public entry point: builds the whole outcome table and appends it with a single add call, so
     * the Document must already be open, as iText requires for add.
     */
    public void stampaEsito(Document document, DatiStampa datiStampa,PdfWriter writer ) throws DocumentException,MalformedURLException,IOException
    {
        // Aggiungo la tabella al documento
        PdfPTable esito = creaEsito(datiStampa, writer, document);
        document.add(esito);
    }

    private PdfPTable creaEsito(DatiStampa datiStampa,PdfWriter writer, Document document) throws
            MalformedURLException, DocumentException,IOException
    {
        CreatoreCelle cc = new CreatoreCelle();

        // All four section tables are built before the outer table exists. If any builder throws,
        // for example a NumberFormatException from a malformed field value, nothing reaches the
        // document.
        PdfPTable tabGruppiOmogenei = creaGruppiOmogenei(datiStampa);
        PdfPTable tabIndiciCoerenza = creaIndicatoriCoerenza(datiStampa);
        PdfPTable tabIndiciNormalita = creaIndicatoriNormalita(datiStampa);
        PdfPTable tabRisultatiCongruitaNormalita = creaRisultatiCongrNorm(datiStampa);

        // A single column of weight 100, so each added cell, including a whole nested table, takes
        // the full width and the sections stack vertically in the order added below.
        PdfPTable esitoCompleto = new PdfPTable(new float[]{100f});
        esitoCompleto.setWidthPercentage(GestioneStyleClass.getTablesWidthPercentage());
		esitoCompleto.getDefaultCell().setBorder(GestioneStyleClass.getDefaultCellBorder());

        // Sintesi esito del calcolo (titolo della tabella esterna)
        cc.inserisciInterlinea(2,esitoCompleto);
        cc.aggiungiCella(esitoCompleto,CLASSI_STILE.CLASSE_DESCRIZIONE_QUADRO,"Esito sintetico del calcolo","2");
        cc.inserisciRighetta(esitoCompleto,NERO, 0.5f);
        cc.inserisciInterlinea(2,esitoCompleto);

        // The order of these addCell calls is the printed order: groups, coherence, normality,
        // then results, separated by spacing rows.
        esitoCompleto.addCell(tabGruppiOmogenei);
        cc.inserisciInterlinea(2,esitoCompleto);

        esitoCompleto.addCell(tabIndiciCoerenza);
        cc.inserisciInterlinea(2,esitoCompleto);

        esitoCompleto.addCell(tabIndiciNormalita);
        cc.inserisciInterlinea(2,esitoCompleto);

        esitoCompleto.addCell(tabRisultatiCongruitaNormalita);

        return(esitoCompleto);
    }

    /**
     * Builds the results section: the outcome line, declared revenues, congruity values, the extra
     * revenue from each normality index, combined results, the optional crisis block, adjustment
     * values and VAT. In the three-column inner grid, every value row is a label, a value, then a
     * light-blue empty cell, followed by a dark-blue rule. Headings pass span "3" instead and need
     * no filler cell.
     */
    private PdfPTable creaRisultatiCongrNorm(DatiStampa datiStampa) {
        final float[] TABELLA_GEN = new float[]{12f,88f};
        // The 82/15/3 split gives a label column, a value column, and a narrow filler column that
        // the empty AZZURRO_CHIARO cells occupy.
        final float[] TABELLA_INTERNA = new float[]{82f,15f,3f};
        final String styleValore = "dicituraEsito;a_destra";
        final Map<String, String> h = datiStampa.getValoriCampi();
        // This flag drives every crisis-specific variation below: the suffixes on two headings and
        // the whole correctives block.
        boolean isCrisiPresente = datiStampa.getInfoEsito().getInfoCrisiBean().isStudioConCrisi();

        CreatoreCelle cc = new CreatoreCelle();
        PdfPTable tableGen = new PdfPTable(TABELLA_GEN);
        cc.aggiungiCella(tableGen,CLASSI_STILE.CLASSE_TITOLO_SEZIONE_ESITO,"Risultati congruit\u00e0 e normalit\u00e0",
                "3");
        cc.inserisciRighetta(tableGen,NERO,0.5f);
        cc.inserisciInterlinea(1,tableGen);
        // Fills the narrow left column of the frame, so the inner grid added at the end lands in
        // the 88 column.
        cc.inserisciCellaVuota(tableGen);

        PdfPTable table = new PdfPTable(TABELLA_INTERNA);
        // A missing KFCONG counts as "0". A present value is trimmed and must parse as an int;
        // otherwise a NumberFormatException propagates out through stampaEsito.
        String KFCONG = datiStampa.getValoriCampi().containsKey("KFCONG")?datiStampa.getValoriCampi().get("KFCONG").trim():"0";
        int iKFCONG=Integer.parseInt(KFCONG);
        String congruita="";
        // Only 1 gives NON CONGRUO; 0 and every other integer, such as 2 or -1, print CONGRUO.
        switch(iKFCONG)
        {
            case 0: // CONGRUO
                congruita="CONGRUO";
                break;
            case 1: // NON CONGRUO
                congruita="NON CONGRUO";
                break;
            default: // CONGRUO
                congruita="CONGRUO";
                break;
        }
        // KFCOCR has the same default and parsing rules as KFCONG.
        String KFCOCR = datiStampa.getValoriCampi().containsKey("KFCOCR")?datiStampa.getValoriCampi().get("KFCOCR").trim():"0";
        int iKFCOCR=Integer.parseInt(KFCOCR);
        // A KFCOCR of 1 replaces whatever KFCONG chose, so KFCONG=1 together with KFCOCR=1 still
        // prints the crisis wording.
        if (iKFCOCR==1)
        {
            congruita="CONGRUO PER EFFETTO DELLA CRISI";
        }
        // The outcome row is two cells here plus the filler cell below, which completes the
        // three-column row.
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD,"ESITO");
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD,congruita);

        cc.inserisciCellaVuota(table, AZZURRO_CHIARO);
        cc.inserisciRighetta(table,AZZURRO_SCURO,0.5f);

        // W02401
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO,"Ricavi dichiarati ai fini della congruit\u00e0");
        // Amounts go through get, so a code absent from the map prints 0.0 rather than leaving the
        // cell blank.
        cc.aggiungiCella(table, styleValore,get("W02401", h));

        cc.inserisciCellaVuota(table, AZZURRO_CHIARO);
        cc.inserisciRighetta(table,AZZURRO_SCURO,0.5f);
        StringBuilder sb = new StringBuilder("Analisi congruita'");
        // For a study with a crisis, the heading states that these congruity figures exclude the
        // crisis correctives.
        if (isCrisiPresente)
            sb.append(" (senza applicazione dei correttivi riferiti alla crisi)");
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD,sb.toString(), "3");
        cc.inserisciRighetta(table,AZZURRO_SCURO,0.5f);

        // KGRIST
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO,"Valore puntuale");
        cc.aggiungiCella(table, styleValore,get("KGRIST", h));

        cc.inserisciCellaVuota(table, AZZURRO_CHIARO);
        cc.inserisciRighetta(table,AZZURRO_SCURO,0.5f);

        // KGRIMI
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO,"Valore minimo");
        cc.aggiungiCella(table, styleValore,get("KGRIMI", h));

        cc.inserisciCellaVuota(table, AZZURRO_CHIARO);
        cc.inserisciRighetta(table,AZZURRO_SCURO,0.5f);

        // Indicatori di normalita'
        sb = new StringBuilder("ANALISI NORMALITA' ECONOMICA");
        if (isCrisiPresente)
            sb.append(" (INTEGRATA CON LE MODIFICHE RELATIVE ALLA CRISI)");
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD,sb.toString(),"3");
        cc.inserisciRighetta(table,AZZURRO_SCURO,0.5f);

        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO,"Maggiori ricavi da indicatori di normalit\u00e0 economica","3");
        cc.inserisciRighetta(table,AZZURRO_SCURO,0.5f);

        // This is the same list the normality section prints in full, so each index appears twice.
        // Here it shows only its extra-revenue amount, with its description prefixed by "- ". That
        // amount is printed as the getter returns it, not reformatted through get.
        List<FakeIndiceGerico> indiciNe = datiStampa.getInfoEsito().getIndicatoriNormalitaList();
        for (FakeIndiceGerico indiceNE : indiciNe) {
            sb = new StringBuilder(indiceNE.getCodiceIndice());
            sb.append("L");
            cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, "- ".concat(indiceNE.getDescrizione()));
            cc.aggiungiCella(table, styleValore, indiceNE.getMaggioriRicavi());

            cc.inserisciCellaVuota(table, AZZURRO_CHIARO);
            cc.inserisciRighetta(table, AZZURRO_SCURO, 0.5f);
        }

        // Esito di normalita' da congruita' ed indicatori di normalita'
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD,"RISULTATI DALL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA' E DELLA NORMALITA' ECONOMICA","3");
        cc.inserisciRighetta(table,AZZURRO_SCURO,0.5f);

        // KNRIST
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO,"Ricavo puntuale da congruit\u00e0 e normalit\u00e0");
        cc.aggiungiCella(table, styleValore,get("KNRIST", h));

        cc.inserisciCellaVuota(table, AZZURRO_CHIARO);
        cc.inserisciRighetta(table,AZZURRO_SCURO,0.5f);

        // KNRIMI
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO,"Ricavo minimo da congruit\u00e0 e normalit\u00e0");
        cc.aggiungiCella(table, styleValore,get("KNRIMI", h));

        cc.inserisciCellaVuota(table, AZZURRO_CHIARO);
        cc.inserisciRighetta(table,AZZURRO_SCURO,0.5f);

        // Correttivi per la crisi
        if (isCrisiPresente)
        {
            cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD, "APPLICAZIONE DEI CORRETTIVI RIFERITI ALLA CRISI ECONOMICA 2010", "3");
            cc.inserisciRighetta(table, AZZURRO_SCURO, 0.5f);

            InfoCrisiBean crisiBean = datiStampa.getInfoEsito().getInfoCrisiBean();

            // The label comes from the bean and the amount from field KACOR1 through get; the next
            // three blocks repeat the pattern with KACOR2, KACOR3 and KACOR4.
            if (crisiBean.isCorr1Presente()) {
                String descr = crisiBean.getCorr1Descr();
                cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, descr);
                cc.aggiungiCella(table, styleValore, get("KACOR1", h));

                cc.inserisciCellaVuota(table, AZZURRO_CHIARO);
                cc.inserisciRighetta(table, AZZURRO_SCURO, 0.5f);
            }

            if (crisiBean.isCorr2Presente()) {
                String descr = crisiBean.getCorr2Descr();
                cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, descr);
                cc.aggiungiCella(table, styleValore, get("KACOR2", h));

                cc.inserisciCellaVuota(table, AZZURRO_CHIARO);
                cc.inserisciRighetta(table, AZZURRO_SCURO, 0.5f);
            }

            if (crisiBean.isCorr3Presente()) {
                String descr = crisiBean.getCorr3Descr();
                cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, descr);
                cc.aggiungiCella(table, styleValore, get("KACOR3", h));

                cc.inserisciCellaVuota(table, AZZURRO_CHIARO);
                cc.inserisciRighetta(table, AZZURRO_SCURO, 0.5f);
            }

            if (crisiBean.isCorr4Presente()) {
                String descr = crisiBean.getCorr4Descr();
                cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, descr);
                cc.aggiungiCella(table, styleValore, get("KACOR4", h));

                cc.inserisciCellaVuota(table, AZZURRO_CHIARO);
                cc.inserisciRighetta(table, AZZURRO_SCURO, 0.5f);
            }

            // Esito finale
            cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD, "RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA', DELLA NORMALITA' ECONOMICA E DEI CORRETTIVI PER LA CRISI", "3");
            cc.inserisciRighetta(table, AZZURRO_SCURO, 0.5f);

            // KARIST
            cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, "Ricavo puntuale ");
            // The default "0" plus the Double round trip prints 0.0, the same output get gives. A
            // present value such as "1500" becomes "1500.0".
            String KARIST = h.containsKey("KARIST") ? h.get("KARIST") : "0";
            KARIST = Double.toString(Double.parseDouble(KARIST));
            cc.aggiungiCella(table, styleValore, KARIST);

            cc.inserisciCellaVuota(table, AZZURRO_CHIARO);
            cc.inserisciRighetta(table, AZZURRO_SCURO, 0.5f);

            // KARIMI
            cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, "Ricavo minimo ");
            // Same handling as KARIST: default "0", and output normalized through Double.toString.
            String KARIMI = h.containsKey("KARIMI") ? h.get("KARIMI") : "0";
            KARIMI = Double.toString(Double.parseDouble(KARIMI));
            cc.aggiungiCella(table, styleValore, KARIMI);

            cc.inserisciCellaVuota(table, AZZURRO_CHIARO);
            cc.inserisciRighetta(table, AZZURRO_SCURO, 0.5f);
        }

        // VALORI DI ADEGUAMENTO
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD,"VALORI DI ADEGUAMENTO","3");
        cc.inserisciRighetta(table,AZZURRO_SCURO,0.5f);

        // The adjustment description and amounts come from the bean as strings and are printed
        // without passing through Double.parseDouble.
        InformazioniDaEsito.ValoriAdeguamentoBean valoriAdeguamentoBean = datiStampa.getInfoEsito().getValoriAdeguamentoBean();

        // Maggior ricavo stimato da adeguamento
        String dicituraAdeguamento = valoriAdeguamentoBean.getDescrizione();
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO,dicituraAdeguamento);
        cc.aggiungiCella(table,styleValore, valoriAdeguamentoBean.getValore());

        cc.inserisciCellaVuota(table,AZZURRO_CHIARO);
        cc.inserisciRighetta(table,AZZURRO_SCURO,0.5f);

        // Secondo importo da adeguamento
        if(!valoriAdeguamentoBean.getValoreStorno().equalsIgnoreCase("0.0")) {
            cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, valoriAdeguamentoBean.getDescrizioneStorno());
            cc.aggiungiCella(table, styleValore, valoriAdeguamentoBean.getValoreStorno());

            cc.inserisciCellaVuota(table, AZZURRO_CHIARO);
            cc.inserisciRighetta(table, AZZURRO_SCURO, 0.5f);
        }

        // IVA
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD,"IVA","3");
        cc.inserisciRighetta(table,AZZURRO_SCURO,0.5f);

        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO,"Aliquota media (%)");
        // KIALME is divided by 100 before display: a stored "2150" prints as "21.5", and a missing
        // code prints as "0.0".
        String KIALME = h.containsKey("KIALME")? h.get("KIALME") : "0";
        double KIALMEv=Double.parseDouble(KIALME)/100.0;
        KIALME = Double.toString(KIALMEv);
        cc.aggiungiCella(table, styleValore,KIALME);

        cc.inserisciCellaVuota(table,AZZURRO_CHIARO);
        cc.inserisciRighetta(table,AZZURRO_SCURO,0.5f);

        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO,"IVA relativa al maggior volume di affari stimato");
        // Same default and Double normalization as get, so a missing KIRIST prints 0.0.
        String KIRIST = h.containsKey("KIRIST")? h.get("KIRIST") : "0";
        KIRIST = Double.toString(Double.parseDouble(KIRIST));
        cc.aggiungiCella(table, styleValore,KIRIST);

        cc.inserisciCellaVuota(table,AZZURRO_CHIARO);
        cc.inserisciRighetta(table, AZZURRO_SCURO, 0.5f);

        // The inner grid becomes the wide cell of the frame row. completeRow pads any unfinished
        // row with default cells, because PdfPTable does not render an incomplete last row.
        tableGen.addCell(table);
        tableGen.completeRow();
        return tableGen;
    }

    /**
     * Looks up a field code and normalizes it through Double. A missing code yields "0.0", "1500"
     * becomes "1500.0", and "007.50" becomes "7.5". Values of 10,000,000 or more switch to
     * exponent form: "12345678" gives "1.2345678E7". Non-numeric text throws
     * NumberFormatException, and a key mapped to null throws NullPointerException from
     * parseDouble.
     */
    private String get(String codiceCampo, Map<String,String> h)
    {
        final String importoDefault="0.0";
        String s = h.containsKey(codiceCampo) ? h.get(codiceCampo) : importoDefault;
        s = Double.toString(Double.parseDouble(s));
        return(s);
    }

    /**
     * Builds the coherence section as a five-column grid. A bold header row comes first. Then each
     * coherence index gets one row with its description, outcome, computed value, and minimum and
     * maximum thresholds, followed by a dark-blue rule. With an empty list only the header prints.
     * Values are printed as the getters return them, without numeric reformatting.
     */
    private PdfPTable creaIndicatoriCoerenza(DatiStampa datiStampa)
    {
        final float[] TABELLA_GEN = new float[]{12f,88f};
        // The 60 weight is for the index name; the four 10 weights are for the outcome and the
        // three numeric columns.
        final float[] TABELLA_INTERNA = new float[]{60f, 10f, 10f, 10f, 10f};

        CreatoreCelle cc = new CreatoreCelle();
        PdfPTable tableGen = new PdfPTable(TABELLA_GEN);
        cc.aggiungiCella(tableGen,CLASSI_STILE.CLASSE_TITOLO_SEZIONE_ESITO,"Coerenza","2");
        cc.inserisciRighetta(tableGen,NERO,0.5f);
        cc.inserisciCellaVuota(tableGen);
        cc.inserisciInterlinea(1,tableGen);
        cc.inserisciCellaVuota(tableGen);

        PdfPTable table = new PdfPTable(TABELLA_INTERNA);
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD,"Nome indice");
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD,"Esito del calcolo");
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD,"Valore calcolato");
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD,"Valore minimo");
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD,"Valore massimo");
        // The rule after the header separates it from the first index row and also appears when
        // the list is empty.
        cc.inserisciRighetta(table,AZZURRO_SCURO,0.5f);

        List<FakeIndiceGerico> indiciCoerenza = datiStampa.getInfoEsito().getIndicatoriCorenzaList();
        for (FakeIndiceGerico fakeIndiceGerico : indiciCoerenza) {
            cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, fakeIndiceGerico.getDescrizione());
            cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, fakeIndiceGerico.getEsitoCalcoloIndice());
            cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, fakeIndiceGerico.getValoreCalcolato());
            cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, fakeIndiceGerico.getSogliaMinima());
            cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, fakeIndiceGerico.getSogliaMassima());
            cc.inserisciRighetta(table, AZZURRO_SCURO, 0.5f);
        }

        tableGen.addCell(table);
        tableGen.completeRow();

        return(tableGen);
    }

    /**
     * Same layout as the coherence section, but the last two columns hold the reference value and
     * the extra revenue. It reads the same index list that the results section later summarizes by
     * extra revenue only.
     */
    private PdfPTable creaIndicatoriNormalita(DatiStampa datiStampa)
    {
        final float[] TABELLA_GEN = new float[]{12f,88f};
        final float[] TABELLA_INTERNA = new float[]{60f,10f,10f,10f,10f};

        CreatoreCelle cc = new CreatoreCelle();
        PdfPTable tableGen = new PdfPTable(TABELLA_GEN);
        cc.aggiungiCella(tableGen,CLASSI_STILE.CLASSE_TITOLO_SEZIONE_ESITO,"Normalit\u00e0 economica","2");
        cc.inserisciRighetta(tableGen,NERO,0.5f);
        cc.inserisciCellaVuota(tableGen);
        cc.inserisciInterlinea(1,tableGen);
        cc.inserisciCellaVuota(tableGen);

        PdfPTable table = new PdfPTable(TABELLA_INTERNA);
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD,"Nome indice");
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD,"Esito del calcolo");
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD,"Valore calcolato");
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD,"Valore di riferimento");
        cc.aggiungiCella(table,CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD,"Maggior ricavo");
        cc.inserisciRighetta(table,AZZURRO_SCURO,0.5f);

		List<FakeIndiceGerico> indiciNormalita = datiStampa.getInfoEsito().getIndicatoriNormalitaList();
		for (FakeIndiceGerico fakeIndiceGerico : indiciNormalita) {
			cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, fakeIndiceGerico.getDescrizione());
			cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, fakeIndiceGerico.getEsitoCalcoloIndice());
			cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, fakeIndiceGerico.getValoreCalcolato());
			cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, fakeIndiceGerico.getValoreRiferimento());
			cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, fakeIndiceGerico.getMaggioriRicavi());

			cc.inserisciRighetta(table, AZZURRO_SCURO, 0.5f);
		}

        tableGen.addCell(table);
        tableGen.completeRow();

        return(tableGen);
    }

	/**
	 * Lists the probability of belonging to each homogeneous group in a 90/10 grid, one row per
	 * ClusterBean, with the probability printed as the bean returns it.
	 */
	private PdfPTable creaGruppiOmogenei(DatiStampa datiStampa) {
		final float[] TABELLA_GEN = new float[] { 12f, 88f };
		final float[] TABELLA_AD = new float[] { 90f, 10f };

		CreatoreCelle cc = new CreatoreCelle();
		PdfPTable tableGen = new PdfPTable(TABELLA_GEN);
		cc.aggiungiCella(tableGen, CLASSI_STILE.CLASSE_TITOLO_SEZIONE_ESITO, "Analisi Discriminante", "2");
		cc.inserisciRighetta(tableGen, NERO, 0.5f);
		cc.inserisciCellaVuota(tableGen);
		cc.inserisciInterlinea(1, tableGen);
		cc.inserisciCellaVuota(tableGen);

		PdfPTable table = new PdfPTable(TABELLA_AD);

		cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD, "Gruppo omogeneo");
		cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD, "Probabilit\u00e0");
		cc.inserisciRighetta(table, AZZURRO_SCURO, 0.5f);

		InformazioniDaEsito infoEsito = datiStampa.getInfoEsito();
		for (InformazioniDaEsito.ClusterBean cluster : infoEsito.getElencoProbabilitaAppartenenzaCluster()) {
			StringBuilder sb = new StringBuilder();
			// Drops the first two characters of the code and parses the rest as an int, which
			// strips leading zeros: a remainder of "005" prints as "5 - " followed by the
			// description. A code shorter than two characters, or one whose remainder is not an
			// integer, throws and aborts the whole outcome table.
			String s = cluster.getCodice().substring(2);
			sb.append(Integer.parseInt(s));
			sb.append(" - ");
			sb.append(cluster.getDescrizione());

			cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, sb.toString());
			cc.aggiungiCella(table, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, cluster.getValore());
			cc.inserisciRighetta(table, AZZURRO_SCURO, 0.5f);
		}

		// As in the other sections, the grid goes into the wide frame column and completeRow
		// closes the row.
		tableGen.addCell(table);
		tableGen.completeRow();

		return (tableGen);
	}

}
