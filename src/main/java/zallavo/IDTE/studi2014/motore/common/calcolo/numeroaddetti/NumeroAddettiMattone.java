package zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.FattoreCorrettivoAssociazioni;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.FattoreCorrettivoIndividuale;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattoniPersonale;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni.AmministratoriNonSoci;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni.AssociatiPartecipazione;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni.CoCoCoPrevImpresa;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni.CollaboratoriImpresaFamiliare;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni.Dipendenti;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni.DipendentiCassaIntegrazione;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni.FamiliariDiversi;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni.Soci;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni.SociOAssociati;
import zallavo.IDTE.studi2014.motore.common.calcolo.Calcoli;

import java.util.Hashtable;

/**
 * Head counts of one personnel block (mattone) of quadro A, read through the sections of
 * quadropersonale: employees as paid days / 312; collaborators, directors who are not partners
 * and partners or associates of a professional practice as a count; the other people as their
 * declared share of time (percentage / 100). The holder of an individual business (isCodFisc /
 * model 740) counts as the month weighting pond, which also weights the collaborators and the
 * directors who are not partners.
 */
public class NumeroAddettiMattone extends Calcoli {

    /** Hours a full-time worker counts: 50 a week for 48 weeks. */
    private static final double ORE_ANNUE = 50 * 48;

    protected final Hashtable posizione;
    protected final MattoniPersonale mattone;

    /**
     * The section values are read once in the constructor. Later changes to posizione reach only
     * getDipendentiNetti, which reads it again.
     */
    protected final double dipendenti;
    protected final double coCoCo;
    protected final double coFamiliari;
    protected final double familiariDiversi;
    protected final double associati;
    protected final double soci;
    protected final double ammNonSoci;
    protected final double sociOAssociati;

    /**
     * Every section is read even when a caller needs one. The getters taking a map build a new
     * instance on that map with the same block.
     */
    protected NumeroAddettiMattone(Hashtable posizione, MattoniPersonale mattone) throws Exception {
        this.posizione = posizione;
        this.mattone = mattone;
        dipendenti = new Dipendenti().getValore(mattone, posizione);
        coCoCo = new CoCoCoPrevImpresa().getValore(mattone, posizione);
        coFamiliari = new CollaboratoriImpresaFamiliare().getValore(mattone, posizione);
        familiariDiversi = new FamiliariDiversi().getValore(mattone, posizione);
        associati = new AssociatiPartecipazione().getValore(mattone, posizione);
        soci = new Soci().getValore(mattone, posizione);
        ammNonSoci = new AmministratoriNonSoci().getValore(mattone, posizione);
        sociOAssociati = new SociOAssociati().getValore(mattone, posizione);
    }

    /**
     * Employees net of the suspension days (cassa integrazione) of the blocks that declare them.
     */
    protected double getDipendentiNetti() throws Exception {
        // Only these three blocks use the net figure. Every other block, the quadro A ones
        // included, returns the gross dipendenti.
        switch (mattone) {
            case MATTONE_A15:
            case MATTONE_A16:
            case MATTONE_A17:
                return new DipendentiCassaIntegrazione().getValore(mattone, posizione);
            default:
                return dipendenti;
        }
    }

    /**
     * All workers: employees, collaborators weighted by pond, other family members, associates,
     * and either the holder (pond) with the family-business collaborators, or the partners with the
     * directors weighted by pond.
     */
    public double getADD_N(double pond, boolean isCodFisc) throws Exception {
        // With 2 employees, 1 collaborator, pond 0.5, and an individual holder with 1 family
        // collaborator, this gives 2 + 0.5 + 0.5 + 1 = 4.
        return dipendenti + pond * coCoCo + getNonDipendenti(pond, isCodFisc);
    }

    /**
     * All workers whatever the holder: employees, collaborators weighted by pond, and the partners
     * and collaborators of getSOCI_COL_N.
     */
    public double getADD_N(double pond) {
        // Takes no holder type: getSOCI_COL_N counts at least pond as the head, whether or not the
        // business is individual.
        return dipendenti + pond * coCoCo + getSOCI_COL_N(pond);
    }

    public double getADD_N(Calcolo calcolo) throws Exception {
        return getADD_N(calcolo.getPonderazioneMesi(), calcolo.isCodFisc());
    }

    /**
     * As getADD_N without the collaborators.
     */
    public double getADD_N_2(double pond, boolean isCodFisc) throws Exception {
        return dipendenti + getNonDipendenti(pond, isCodFisc);
    }

    /**
     * getADD_N for a seasonal business: the weighting is the lower of the months one and the
     * seasonal one (days open / 365).
     */
    public double getADD_N_STAG(double pond, double pondStag, boolean isCodFisc) throws Exception {
        // With pond 1 and pondStag 0.5, getADD_N runs at 0.5. This scales the holder, the
        // collaborators and the directors, not the employees.
        return getADD_N(Math.min(pond, pondStag), isCodFisc);
    }

    public double getNumeroAddettiPond(double pond, boolean isCodFisc) throws Exception {
        return getADD_N(pond, isCodFisc);
    }

    public double getNumeroAddetti(double pond, boolean isCodFisc) throws Exception {
        return getADD_N(pond, isCodFisc);
    }

    public double getNumeroAddetti(boolean isCodFisc, double pond) throws Exception {
        return getADD_N(pond, isCodFisc);
    }

    /**
     * These two variants fix isCodFisc to true and to false.
     */
    public double getNumeroAddettiDitteIndividuali(double pond) throws Exception {
        return getADD_N(pond, true);
    }

    public double getNumeroAddettiSocieta(double pond) throws Exception {
        return getADD_N(pond, false);
    }

    /**
     * getADD_N, never below the month weighting.
     */
    public double getNUMADD(double pond, boolean isCodFisc) throws Exception {
        // Pond 0.75 with no workers declared still gives 0.75.
        return Math.max(getADD_N(pond, isCodFisc), pond);
    }

    /**
     * Paid days of the employees, net of the suspension days.
     */
    public double getTotaleGiornateRetribuiteNette() throws Exception {
        // 312 working days a year per employee: 1.5 employees give 468 days.
        return getDipendentiNetti() * 312;
    }

    public double getDIP_N() {
        return dipendenti;
    }

    public double getDipendenti() {
        return dipendenti;
    }

    /**
     * Partners and collaborators: the head of the business (holder or first partner, pond) and the
     * further partners and directors, the family collaborators and the associates.
     */
    public double getSOCI_COL_N(double pond) {
        // max keeps the head counted at least once. Soci 0 with pond 1 gives 1; soci 2, ammNonSoci
        // 1 and pond 0.5 give 2.5.
        return Math.max(pond, soci + pond * ammNonSoci) + coFamiliari + familiariDiversi + associati;
    }

    public double getSOCI_COL_N(Hashtable posizione, double pond) throws Exception {
        // Reads the given map on this block, not this instance's position; every section is read
        // again.
        return new NumeroAddettiMattone(posizione, mattone).getSOCI_COL_N(pond);
    }

    public double getSOCI_COL(double pond) {
        return getSOCI_COL_N(pond);
    }

    public double getSOCI_COL_RETR(double pond) {
        return getSOCI_COL_N(pond);
    }

    /**
     * Partners beyond the first one (pond) and associates: max(0, soci - pond) + associati.
     */
    public double getSOCI_REG_N(double pond) {
        // Soci 1 with pond 1 gives 0 beyond the first; soci 0.5 with pond 1 also gives 0, never a
        // negative.
        return Math.max(0, soci - pond) + associati;
    }

    public double getSOCI_REG_N(Hashtable posizione, double pond) throws Exception {
        return new NumeroAddettiMattone(posizione, mattone).getSOCI_REG_N(pond);
    }

    /**
     * Family collaborators and other family members.
     */
    public double getCOL_REG_N() {
        return coFamiliari + familiariDiversi;
    }

    public double getCOL_REG_N(Hashtable posizione) throws Exception {
        return new NumeroAddettiMattone(posizione, mattone).getCOL_REG_N();
    }

    /**
     * The family members and the collaborators weighted by pond.
     */
    public double getCOL_REG_N(double pond) {
        return getCOL_REG_N() + pond * coCoCo;
    }

    /**
     * Days of itinerant activity (B10201 + B10301) that fit in the 312 working days of the year
     * beside those declared for the local units.
     */
    public double getItineranteBis(double giorniItinerante, double giorniItineranteBis, double giorniUnitaLocali) {
        // 100 + 50 itinerant days beside 250 local-unit days give min(150, 62) = 62. Local-unit
        // days above 312 leave 0.
        return Math.min(giorniItinerante + giorniItineranteBis, Math.max(312 - giorniUnitaLocali, 0));
    }

    /**
     * Non-employees: the holder (pond) with the family-business collaborators, or the partners
     * with the directors weighted by pond; other family members and associates in both cases.
     */
    protected double getNonDipendenti(double pond, boolean isCodFisc) {
        // The two are alternatives. An individual business ignores soci and ammNonSoci; a company
        // ignores the holder and coFamiliari, while pond still weights its directors.
        double titolari = isCodFisc ? pond + coFamiliari : soci + pond * ammNonSoci;
        return titolari + familiariDiversi + associati;
    }

    /*
     * Professional practices (quadro G): the holder counts once, an association counts its
     * partners or associates.
     */

    /**
     * Employees of the practice (the unit of the hours figures below).
     */
    public double getOREDIPENDENTI() {
        return dipendenti;
    }

    public double getOreDipendenti() {
        // ORE_ANNUE is 2,400 hours, so 1.5 employees give 3,600.
        return dipendenti * ORE_ANNUE;
    }

    public double getTotNoDipendenti(boolean isCodFisc) {
        // The holder of a practice counts as 1, not weighted by pond. An association counts
        // sociOAssociati instead and leaves out coFamiliari.
        return isCodFisc ? 1 + coFamiliari + familiariDiversi + associati : sociOAssociati + familiariDiversi + associati;
    }

    public double getNoDipendenti(boolean isCodFisc) {
        return getTotNoDipendenti(isCodFisc);
    }

    /**
     * With controlloZero a count of 0 is taken as 1, so it can divide.
     */
    public double getNoDipendenti(boolean isCodFisc, boolean controlloZero) {
        double noDipendenti = getTotNoDipendenti(isCodFisc);
        // Exact comparison with 0: any positive count, however small, is returned as it is.
        return (controlloZero && noDipendenti == 0) ? 1 : noDipendenti;
    }

    public double getTotNonDipendentiDittaIndividuale() {
        return getTotNoDipendenti(true);
    }

    public double getTotNonDipendentiSocietaSenzaCheckZero() {
        return getTotNoDipendenti(false);
    }

    public double getOreAddettiNonDipendentiDittaIndividuale() {
        return getTotNonDipendentiDittaIndividuale() * ORE_ANNUE;
    }

    public double getOreAddettiNonDipendentiSocieta() {
        return getTotNonDipendentiSocietaSenzaCheckZero() * ORE_ANNUE;
    }

    /**
     * Employees and collaborators of the practice.
     */
    public double getNumAddetti() {
        // Collaborators count in full here, while getADD_N weights them by pond.
        return dipendenti + coCoCo;
    }

    public double getNumeroAddetti() {
        return getNumAddetti();
    }

    /**
     * The holder weighted by the working-time factor, with employees and collaborators.
     */
    public double getNumAddettiIndividuale(double fattoreCorrettivo) {
        return fattoreCorrettivo + getNumAddetti();
    }

    /**
     * The partners or associates weighted by their shared working-time factor, with employees and
     * collaborators.
     */
    public double getNumAddettiAssociazioni(double fattoreCorrettivo) {
        // 3 associates with factor 0.5 and 1 employee, with no collaborators, give 2.5.
        return sociOAssociati * fattoreCorrettivo + getNumAddetti();
    }

    /**
     * Workers of a practice with the working-time factor of the holder or of the associates taken
     * from the study's hour and week fields (FattoreCorrettivoIndividuale/Associazioni);
     * collaborators weighted by pond.
     */
    public double getADD_N_PROF(Calcolo calcolo, double pond, boolean isCodFisc) throws Exception {
        // For an association, the shared factor is multiplied back by the number of partners or
        // associates. Collaborators are then weighted by pond, unlike in getNumAddetti.
        double titolari = isCodFisc
                ? new FattoreCorrettivoIndividuale().calcola(calcolo)
                : sociOAssociati * new FattoreCorrettivoAssociazioni().calcola(calcolo, sociOAssociati);
        return titolari + dipendenti + pond * coCoCo;
    }

    /**
     * Workers by type of income: for a professional practice (tipoReddito 2) the holder (pond) or
     * the partners or associates, with employees and collaborators; otherwise getADD_N.
     */
    protected double getAddettiPerReddito(double pond, boolean isCodFisc, int tipoReddito) throws Exception {
        // Only income type 2 uses the practice counts. The holder counts as pond here, not as the
        // 1 of getTotNoDipendenti.
        if (tipoReddito == 2)
            return (isCodFisc ? pond : sociOAssociati) + getNumAddetti();
        return getADD_N(pond, isCodFisc);
    }

    /**
     * Working-time factor from the declared weekly hours (at most 50) and weeks (at most 48
     * weighted by months), as FattoreCorrettivoIndividuale; for partners or associates the hours
     * and weeks are shared among them, as FattoreCorrettivoAssociazioni.
     */
    protected double getFattoreCorrettivo(boolean isCodFisc, double pond, double oreSettimanali, double settimaneAnno) {
        double persone = isCodFisc ? 1 : sociOAssociati;
        // One holder with 25 hours and 24 weeks at pond 1 gives 25/50 * 24/48 = 0.25. Two
        // associates sharing 100 hours and 96 weeks give 50/50 * 48/48 = 1 each. Pond 0.5 caps the
        // weeks at 24.
        return oreSettimanali == 0 || settimaneAnno == 0 ? 0
                : Math.min(oreSettimanali / persone, 50) / 50 * Math.min(settimaneAnno / persone, 48 * pond) / 48;
    }

    /**
     * For a professional practice (tipoReddito 2): the holder, or the partners or associates, each
     * weighted by the working-time factor, with employees and collaborators; otherwise getADD_N.
     */
    protected double getAddettiPerOre(int tipoReddito, boolean isCodFisc, double pond, double oreSettimanali,
            double settimaneAnno) throws Exception {
        if (tipoReddito != 2)
            return getADD_N(pond, isCodFisc);
        double persone = isCodFisc ? 1 : sociOAssociati;
        // Two associates with factor 1 and one employee, with no collaborators, give 2 + 1 = 3.
        return persone * getFattoreCorrettivo(isCodFisc, pond, oreSettimanali, settimaneAnno) + getNumAddetti();
    }

    /**
     * Non-employees and employees of the practice, each weighing a full working year.
     */
    public double getAddettiPerPesoOre(boolean isCodFisc) {
        // Everyone counts as 1 here; neither pond nor the working-time factor applies.
        return getTotNoDipendenti(isCodFisc) + getNumAddetti();
    }
}
