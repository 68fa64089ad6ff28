package zallavo.IDPC.studi2014.controller;
import zallavo.IDPC.studi2014.modelSession.Esito;
import zallavo.IDPC.studi2014.viewWin.FrmEsito;
import zallavo.IDTE.studi2014.beansModel.DefaultNumericModel;
import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.beansModel.ToggleButtonModelGerico;
import zallavo.IDTE.studi2014.beansModel.ValutaNumericModel;
import zallavo.IDTE.studi2014.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Hashtable;
import javax.xml.bind.JAXBException;

public class EsitoCtrl extends Controller implements ActionListener, GericoConstants {

    private boolean esenzioneIva = false;
    private boolean isQuadroG = false;
    private boolean isCongruo = false;
    private FrmEsito myMP = null;
    private Esito es = null;
    private Hashtable hashCampi = null;

    /**
     * Rejects a NaN result before any label is touched, so a failed calculation leaves the form
     * unchanged.
     */
    private void impostaRisultatiCongruita(String codStudio, boolean isNaN) throws Exception {
        if (isNaN) {
            throw new Exception("Problema nel calcolo: isNaN = true");
        }
        impostaRisultatiCongruita();
    }

    private void impostaRisultatiCongruita() {
        String app = null;
        double ricavoDichiarato = 0;
        double ricavoPuntualeCongruita = 0;
        double ricavoMinimoCongruita = 0;
        double maggiorRicavoPuntualeIVA = 0;
        double ricavoPuntualeCongruitaNormalita = 0;
        // Uses the default locale, with at least two decimals: 1234.5 shows as "1,234.50" or
        // "1.234,50".
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(2);


        ricavoDichiarato = es.getIstanzaCalcolo().getRicavoDichiarato();
        String ricavoCompenso = isQuadroG ? "Compenso" : "Ricavo";
        String ricaviDichDidasc = "";
        if (this.isQuadroG) {
            ricaviDichDidasc = "G01(Compensi)";
        } else {
            ricaviDichDidasc = "F01(Ricavi) + F02(Altri prov.) - F02(Art.85 lett.f) + F07(Riman.Fin. di Dur.Ultrann.) - F07(art.93 comm.5) - F06(Esist.Iniz. di Dur. Ultrann.) + F06(art.93 comm.5)";
        }
        myMP.getJLabelRicaviDichDidasc().setText(ricaviDichDidasc);
        app = numberFormat.format(ricavoDichiarato);
        myMP.getJLabelRicaviDichValue().setText("€ " + app);

        // Only the negative outcome is written; otherwise the label keeps the form's own text.
        if (!isCongruo) {
            myMP.getJLabelMessaggioCongruita().setBackground(new Color(230, 50, 20));
            myMP.getJLabelMessaggioCongruita().setText("NON CONGRUO");
        }

        myMP.getjLabelMessaggioCongruitaIndiceNE().setVisible(false);

        if (!this.isCoerente()) {
            myMP.getjLabelMessaggioCongruitaIndiceCO().setBackground(new Color(230, 50, 20));
            myMP.getjLabelMessaggioCongruitaIndiceCO().setText("NON COERENTE");
        }

        // Each field must be present, of the cast model type, and hold text that
        // Double.parseDouble accepts, otherwise this throws.
        ricavoPuntualeCongruita = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KGRIST")).getValue());
        app = numberFormat.format(ricavoPuntualeCongruita);
        myMP.getJLabelRicaviPuntualeValue().setText("€ " + app);
        ricavoMinimoCongruita = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KGRIMI")).getValue());
        app = numberFormat.format(ricavoMinimoCongruita);
        myMP.getJLabelRicaviMinimiValue().setText("€ " + app);

        // The adjustment below uses this normality value, not KGRIST: 120000 against 100000
        // declared gives 20000, and 90000 gives 0.
        ricavoPuntualeCongruitaNormalita = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KNRIST")).getValue());

        boolean congiunturale = false;
        // KFCORR may be missing; only the value "1" enables the cyclical wording.
        ToggleButtonModelGerico beanCongiunturale = (ToggleButtonModelGerico) hashCampi.get("KFCORR");
        if (beanCongiunturale != null) {
            congiunturale = beanCongiunturale.getValue().equals("1");
        }

        if (congiunturale) {
            // This appends to the current label text, so calling it twice repeats the suffix. Line
            // 127 behaves the same way.
            myMP.getJLabelRicavoPuntuale().setText(myMP.getJLabelRicavoPuntuale().getText() + " (a seguito dell'applicazione del coefficiente congiunturale strutturale)");
            myMP.getJLabelRicavoMinimo().setText(myMP.getJLabelRicavoMinimo().getText() + " (a seguito dell'applicazione del coefficiente congiunturale strutturale)");
        }

        StringBuilder sbTmp = new StringBuilder();
        sbTmp.append("RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA'");
        myMP.getJLabelCorrCrisi2().setText(sbTmp.toString());

        myMP.setAreaNormalitaVisible(false);

        if (esenzioneIva) {
            rendiIVAInvisibile();
        }

        myMP.getJLabelMAggRicPuntIVA().setText("Maggior " + ricavoCompenso.toLowerCase() + " ai fini dell'adeguamento");

        // il maggior ricavo non deve essere negativo
        maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCongruitaNormalita - ricavoDichiarato, 0d);

        app = numberFormat.format(maggiorRicavoPuntualeIVA);
        myMP.getJLabelMAggRicPuntIVAVal().setText("€ " + app);

        if (!esenzioneIva) {
            // KIALME holds a percentage: "20" becomes 0.2, shown as "0.20" or "0,20" depending on
            // the default locale. Parsing happens only without the IVA exemption, so KIALME and
            // KIRIST may be absent when exempt.
            double aliquota = Double.parseDouble(((DefaultNumericModel) hashCampi.get("KIALME")).getValue()) / 100;
            app = numberFormat.format(aliquota);
            myMP.getJLabelAliquotaMediaVal().setText(app);

            double ivaDovutaStimato = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KIRIST")).getValue());
            app = numberFormat.format(ivaDovutaStimato);
            myMP.getJLabelIVADovutaStimatoVal().setText(app);
        }

        // non mostro IRAP
        myMP.getJLabelMAggRicPuntIRAP().setVisible(false);
        myMP.getJLabelMAggRicPuntIRAPVal().setVisible(false);
        myMP.getJLabelMAggRicPuntIRAPReload().setVisible(false);


        GericoModel gm = (GericoModel) hashCampi.get("CodiceStudio");
        String codiceStudio = gm.getValue();
        // The revenue message is added only for studi that are not evolved in 2014.
        if (!CodiciStudio.CodiciStudioService.isStudioEvolutoAnno(codiceStudio, 2014)) {
            myMP.getJLabelValoriAdeguamento().setText(myMP.getJLabelValoriAdeguamento().getText() + es.getMessaggioRicavi());
        }

    }

    /**
     * This uses the same NaN guard as impostaRisultatiCongruita before delegating.
     */
    private void impostaRisultatiCongruitaNormalita(int tipoReddito, String codStudio, boolean isNaN) throws JAXBException, IOException, Exception {
        if (isNaN) {
            throw new Exception("Problema nel calcolo: isNaN = true");
        }
        impostaRisultatiCongruitaNormalita(tipoReddito, codStudio);
    }

}
