package zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;

/**
 * Weight of the working time of partners or associates, split evenly among them.
 */
public class FattoreCorrettivoAssociazioni {
    public double calcola(Calcolo calcolo, double sociOAssociati) throws Exception {
        // Peso delle ore settimanali (al massimo 50) e delle settimane nell'anno
        // (al massimo 48 ponderate sui mesi), ripartite sui soci o associati

        String codiceOldCampoOreSettimanali = ((IStudioConOreSettimane) calcolo).getCodiceOldCampoOreSettimanali();
        double oreSettimanali = calcolo.getDoubleValue(codiceOldCampoOreSettimanali);
        // Hours are spread over the people and capped at 50, so this weight is in 0..1 for
        // non-negative input. Example: 80 hours over 2 people gives min(40, 50) / 50 = 0.8. With
        // zero people the double division gives Infinity, capped to 1; zero hours always give a
        // weight of 0.
        double pesoOreSettimanali = oreSettimanali == 0 ? 0 : Math.min(oreSettimanali / sociOAssociati, 50) / 50;

        String codiceOldCampoSettimaneAnno = ((IStudioConOreSettimane) calcolo)
                .getCodiceOldCampoSettimaneNellAnno();
        double settimaneAnno = calcolo.getDoubleValue(codiceOldCampoSettimaneAnno);
        double valoreMassimoSettimaneAnno = 48 * calcolo.getPonderazioneMesi();
        // The cap is scaled by the month weighting, but the divisor stays 48, so the weight never
        // exceeds the weighting. Example: weighting 0.5 and 60 weeks over 2 people gives min(30,
        // 24) / 48 = 0.5.
        double pesoSettimaneAnno = settimaneAnno == 0 ? 0
                : Math.min(settimaneAnno / sociOAssociati, valoreMassimoSettimaneAnno) / 48;

        double fattoreCorrettivoAssociazioni = pesoOreSettimanali * pesoSettimaneAnno;
        return fattoreCorrettivoAssociazioni;
    }
}
