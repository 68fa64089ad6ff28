/*
 * Supplies one position's discriminant and regression inputs for a Calcolo subclass, together with
 * its partner-count rule and module choices. getAD returns 54 values: an employee count, a
 * local-unit sum, a flag derived from C00401, and C, D and E fields, some copied one by one and
 * some summed into a single element. getRegressione returns 17 regressors: cost amounts, one
 * capped copy of the production value, a staff count scaled by a municipal differential, and ten
 * power terms of the movable capital goods value, several of them also scaled by an income
 * differential. getSociFam replaces the superclass rule, and the module getters return new objects
 * of the same classes that CalcoloVD03U uses.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliSpecificaTecnicaAggi2011;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.MetodologiaScorporaValoriNoApprox;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.SalvaCampiAggiSpecificaTecnicaAggi2010;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.CoefficienteScorporoSpecificaTecnicaAggi2011;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDiretto;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVD04A extends Calcolo {

    /**
     * Passes the position table to Calcolo unchanged; any exception raised there propagates.
     */
    public CalcoloVD04A(Hashtable posizione) throws Exception {
        super(posizione);
    }

    @Override
    public String[] getDescrizioniGruppiOmogenei() {
        // Ten descriptions in a new array built on each call; the order of the literal is the
        // order returned.
        String[] ret = {"Imprese di più grandi dimensioni che estraggono e lavorano materiali diversi, in particolare calcare e ghiaia",
            "Imprese di più piccole dimensioni che estraggono e lavorano prevalentemente ghiaia",
            "Imprese che estraggono marmo",
            "Imprese che effettuano estrazione, segagione ed altre lavorazioni",
            "Imprese che estraggono pietre varie, in particolare granito e gneiss",
            "Imprese che estraggono e frantumano materiali vari, in particolare ghiaia e sabbie",
            "Imprese che estraggono e lavorano calcare",
            "Imprese che estraggono prevalentemente sabbie e ghiaia",
            "Imprese despecializzate di più piccole dimensioni",
            "Imprese terziste"};
        
        return ret;
    }
    
    /**
     * Element order is fixed by append order, 54 values in all, so adding or moving a line shifts
     * every later index.
     */
    @Override
    public Vector<Double> getAD() throws Exception {
        Vector<Double> variabiliAD = new Vector<Double>();
        double pond = getPonderazioneMesi();
        double DIP_N = 0.0;

        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);

        // The employee count is the FORMULA_55 count minus the count for the formula returned by
        // getGiornateSospensione(17). Unlike the B00501 sum next, no floor is applied.
        DIP_N = numeroAddetti.calcola(numeroAddetti.FORMULA_55, this.getPosizione()) - numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(17), this.getPosizione());
        variabiliAD.addElement(new Double(DIP_N));

        // Sum of B00501 over the local units, floored at 0.
        variabiliAD.addElement(new Double(max(0.0, getSommaUnitaLocali("B00501"))));

        variabiliAD.addElement(new Double(getDoubleValue("C00101")));
        variabiliAD.addElement(new Double(getDoubleValue("C00201")));
        variabiliAD.addElement(new Double(getDoubleValue("C00501")));

        double NUM_COM1_SN = 0.0;
        // The flag is 1 only when C00401 equals exactly 1.0; values such as 0, 2.0 or 0.5 all give
        // 0.
        if (getDoubleValue("C00401") == 1.0) {
            NUM_COM1_SN = 1;
        }

        variabiliAD.addElement(new Double(NUM_COM1_SN));

        variabiliAD.addElement(new Double(getDoubleValue("C01001")));
        variabiliAD.addElement(new Double(getDoubleValue("C01101")));
        variabiliAD.addElement(new Double(getDoubleValue("C01201")));
        variabiliAD.addElement(new Double(getDoubleValue("C01301")));

        variabiliAD.addElement(new Double(getDoubleValue("D00101")));
        variabiliAD.addElement(new Double(getDoubleValue("D00901_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D01001_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D01301_NEW")));
        // D01501_NEW and D01601_NEW enter as one summed element, not two.
        variabiliAD.addElement(new Double(getDoubleValue("D01501_NEW") + getDoubleValue("D01601_NEW")));
        // Twelve _NEW fields collapse into a single element, so adding a field to this sum or
        // removing one changes its value but no index.
        variabiliAD.addElement(new Double(getDoubleValue("D00401_NEW")
                + getDoubleValue("D00501_NEW") + getDoubleValue("D00601_NEW") + getDoubleValue("D00701_NEW") + getDoubleValue("D00801_NEW")
                + getDoubleValue("D01101_NEW") + getDoubleValue("D01201_NEW") + getDoubleValue("D01401_NEW")
                + getDoubleValue("D01701_NEW") + getDoubleValue("D01801_NEW") + getDoubleValue("D01901_NEW") + getDoubleValue("D02001_NEW")));
        // From here each D field fills one element; numbers not listed, such as D03401 and D04001,
        // are not read.
        variabiliAD.addElement(new Double(getDoubleValue("D02301")));
        variabiliAD.addElement(new Double(getDoubleValue("D02701")));
        variabiliAD.addElement(new Double(getDoubleValue("D02801")));
        variabiliAD.addElement(new Double(getDoubleValue("D02901")));
        variabiliAD.addElement(new Double(getDoubleValue("D03001")));
        variabiliAD.addElement(new Double(getDoubleValue("D03101")));
        variabiliAD.addElement(new Double(getDoubleValue("D03201")));
        variabiliAD.addElement(new Double(getDoubleValue("D03301")));
        variabiliAD.addElement(new Double(getDoubleValue("D03501")));
        variabiliAD.addElement(new Double(getDoubleValue("D03601")));
        variabiliAD.addElement(new Double(getDoubleValue("D03701")));
        variabiliAD.addElement(new Double(getDoubleValue("D03801")));
        variabiliAD.addElement(new Double(getDoubleValue("D03901")));
        variabiliAD.addElement(new Double(getDoubleValue("D04301")));
        variabiliAD.addElement(new Double(getDoubleValue("D04401")));
        variabiliAD.addElement(new Double(getDoubleValue("D04501")));
        variabiliAD.addElement(new Double(getDoubleValue("D04701")));
        variabiliAD.addElement(new Double(getDoubleValue("D04801")));
        variabiliAD.addElement(new Double(getDoubleValue("D04901")));
        variabiliAD.addElement(new Double(getDoubleValue("D05101")));
        variabiliAD.addElement(new Double(getDoubleValue("D08101")));

        variabiliAD.addElement(new Double(getDoubleValue("E00101")));
        variabiliAD.addElement(new Double(getDoubleValue("E00201")));
        variabiliAD.addElement(new Double(getDoubleValue("E00301")));
        variabiliAD.addElement(new Double(getDoubleValue("E00401")));
        variabiliAD.addElement(new Double(getDoubleValue("E00501")));
        variabiliAD.addElement(new Double(getDoubleValue("E00601")));
        variabiliAD.addElement(new Double(getDoubleValue("E00701")));
        variabiliAD.addElement(new Double(getDoubleValue("E00801")));
        variabiliAD.addElement(new Double(getDoubleValue("E00901")));
        // E01001 through E01401 are summed into one element; the fields before and after it each
        // fill their own element.
        variabiliAD.addElement(new Double(getDoubleValue("E01001") + getDoubleValue("E01101") + getDoubleValue("E01201") + getDoubleValue("E01301") + getDoubleValue("E01401")));
        variabiliAD.addElement(new Double(getDoubleValue("E01501")));
        variabiliAD.addElement(new Double(getDoubleValue("E01601")));
        variabiliAD.addElement(new Double(getDoubleValue("E02001")));
        variabiliAD.addElement(new Double(getDoubleValue("E02101")));
        variabiliAD.addElement(new Double(getDoubleValue("E02201")));
        variabiliAD.addElement(new Double(getDoubleValue("E02801")));
        variabiliAD.addElement(new Double(getDoubleValue("E02901")));

        return variabiliAD;
    }

    /**
     * Returns 17 regressors: seven cost and staff values, then ten capital goods power terms in
     * the order they are declared.
     */
    @Override
    public Vector<Double> getRegressione() throws Exception {
        Vector<Double> variabiliReg = new Vector<Double>();
        double pond = getPonderazioneMesi();

        double CVPROD_POS_EURO = 0;
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.getPonderazioneMesi());
        double cvProd = 0.0, COSTI_INTERM = 0.0, TOT_COSTI = 0.0, QF_SPS_DIP_EURO = 0.0, appo = 0.0;

        cvProd = CalcoliUtili.getCvProdDeltaArt93(posizione);
        // Employee costs from the Abbattimento helper; the same amount is also the third addend of
        // AL_COSTI_SPS_EURO.
        double CE_SPS_DIP_EURO = CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);
        // The same staff count as in CalcoloVD03U, but here it enters the vector only multiplied
        // by df2ret.
        double SOCI_COL_N = numeroAddetti.calcola(numeroAddetti.FORMULA_98, this.getPosizione()) + max(numeroAddetti.calcola(numeroAddetti.FORMULA_99, this.getPosizione()), 0.0);
        // The differential comes from the SDCOMP1 file, with the last flag false, after roundSas8
        // with 4.
        double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SDCOMP1, "B00101", new String[]{"B00101"}, false), 4);
        // This total uses getCeServiziEuro, while TOTSER_CAN_OMAG_LIB_EURO on the next line uses
        // getCeServiziEuroMax; the two share the getAltsCanOmagLibEuro addend.
        double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(this.getPosizione()) + CalcoliUtili.getCeServiziEuro(this.getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(this.getPosizione()));
        double TOTSER_CAN_OMAG_LIB_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(this.getPosizione()) + CalcoliUtili.getCeServiziEuroMax(this.getPosizione()));

        CVPROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(this.getPosizione())).doubleValue();
        // Total costs are the conditioned production value from getCvProdCondDeltaArt93 plus
        // AL_COSTI_SPS_EURO.
        TOT_COSTI = CVPROD_POS_EURO + AL_COSTI_SPS_EURO;
        // Floored at 0 here; the power terms then apply their own floor of 1500.
        double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione()), 0.0)).doubleValue();

        // The income differential comes from the COMUNALE_REDDITO file with the last flag true; it
        // multiplies only the _REDD terms.
        double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "B00101", new String[]{"B00101"}, true), 4);

        // Every power term floors VBS_EURO at 1500 and multiplies by the month weighting, and only
        // the _REDD terms also multiply by df2red. With VBS_EURO = 0 and weighting 1, VBS_05_REDD
        // is 1500^0.5 ≈ 38.73 times df2red.
        double VBS_05_REDD = Math.pow(max(VBS_EURO, 1500.0), 0.5) * this.getPonderazioneMesi() * df2red;
        double VBS_06_REDD = Math.pow(max(VBS_EURO, 1500.0), 0.6) * this.getPonderazioneMesi() * df2red;
        // Capped terms clamp into 1500..cap first. For VBS_EURO = 2000000, this term uses
        // 1600000^0.6, the four capped 0.9 terms use 1290000, 1720000, 1745000 and 580000, and
        // VBS_09_REDD uses 2000000.
        double VBS_06_REDD_1600000 = Math.pow(min(max(VBS_EURO, 1500.0), 1600000), 0.6) * this.getPonderazioneMesi() * df2red;
        double VBS_07_REDD = Math.pow(max(VBS_EURO, 1500.0), 0.7) * this.getPonderazioneMesi() * df2red;
        double VBS_08_POND_EURO = Math.pow(max(VBS_EURO, 1500.0), 0.8) * this.getPonderazioneMesi();
        double VBS_09_POND_EURO_1290000 = Math.pow(min(max(VBS_EURO, 1500.0), 1290000), 0.9) * this.getPonderazioneMesi();
        double VBS_09_POND_EURO_1720000 = Math.pow(min(max(VBS_EURO, 1500.0), 1720000), 0.9) * this.getPonderazioneMesi();
        double VBS_09_POND_EURO_1745000 = Math.pow(min(max(VBS_EURO, 1500.0), 1745000), 0.9) * this.getPonderazioneMesi();
        double VBS_09_POND_EURO_580000 = Math.pow(min(max(VBS_EURO, 1500.0), 580000), 0.9) * this.getPonderazioneMesi();
        double VBS_09_REDD = Math.pow(max(VBS_EURO, 1500.0), 0.9) * this.getPonderazioneMesi() * df2red;

        variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));

        variabiliReg.addElement(new Double(CE_SPS_DIP_EURO));
        // The production value is added both capped at 368000 and uncapped, so 500000 yields
        // 368000 and then 500000.
        variabiliReg.addElement(Math.min(CVPROD_POS_EURO, 368000.0));
        variabiliReg.addElement(new Double(CVPROD_POS_EURO));
        variabiliReg.addElement(new Double(SOCI_COL_N * df2ret));
        variabiliReg.addElement(new Double(TOTSER_CAN_OMAG_LIB_EURO));
        variabiliReg.addElement(new Double(TOT_COSTI));

        variabiliReg.addElement(new Double(VBS_05_REDD));
        variabiliReg.addElement(new Double(VBS_06_REDD));
        variabiliReg.addElement(new Double(VBS_06_REDD_1600000));
        variabiliReg.addElement(new Double(VBS_07_REDD));
        variabiliReg.addElement(new Double(VBS_08_POND_EURO));
        variabiliReg.addElement(new Double(VBS_09_POND_EURO_1290000));
        variabiliReg.addElement(new Double(VBS_09_POND_EURO_1720000));
        variabiliReg.addElement(new Double(VBS_09_POND_EURO_1745000));
        variabiliReg.addElement(new Double(VBS_09_POND_EURO_580000));
        variabiliReg.addElement(new Double(VBS_09_REDD));

        return variabiliReg;
    }

    
    
    
    
    /**
     * Computes the partner count only for argument 7; any other argument returns 0.0. Each field
     * sum is divided by 100. Associates A01302+A01402 and family A01102+A01202 count in full,
     * while partners A01502+A01602 count only above the month weighting. With pond 1, partners 250
     * and associates 100 give max(0, 2.5 - 1) + 1.0 = 2.5, and partners 50 contribute max(0, 0.5 -
     * 1) = 0.
     */
    @Override
	protected double getSociFam(int mattone) throws Exception{
		  double sociFam = 0.0;
		  double soci = 0.0;
		  double associati = 0.0;
		  double fam = 0.0;
		  double pond = this.getPonderazioneMesi();



		  switch(mattone){
		  case 7:
			soci = getDoubleValue("A01502") + getDoubleValue("A01602");
			associati = getDoubleValue("A01302") + getDoubleValue("A01402");
			fam = getDoubleValue("A01102") + getDoubleValue("A01202");
			// With no partners the partner term is left out rather than computed as max(0.0,
			// -pond).
			if(soci == 0)
				sociFam = fam/100.0 + associati/100.0;
			else
			  sociFam = max(0.0, soci/100.0 - pond) + associati/100.0 + fam / 100.0;
		  	  break;
		  default: break;
		  }

		  return sociFam;
		}

    @Override
    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
        return new CalcoloDiscriminanteFunzioneFisher(this);
    }

    @Override
    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
        return new CaricatoreMatriciRegrDirettoPerCluster(this);
    }

    @Override
    public CaricatoreVentili getModuloCaricatoreVentili() {
        return new CaricatoreVentiliDiretto(this);
    }

    /**
     * The same scorporo type as CalcoloVD03U, combined with the 2011 coefficient module and the
     * NoApprox method returned below.
     */
    @Override
    protected TipologiaScorporo getTipologiaScorporo() {
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }

    @Override
    protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
        return new SalvaCampiAggiSpecificaTecnicaAggi2010();
    }

    @Override
    protected IAggiCalcolabili getModuloAggiCalcolabili() {
        return new AggiCalcolabiliSpecificaTecnicaAggi2011();
    }

    @Override
    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
        return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
    }

    @Override
    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
        return new MetodologiaScorporaValoriNoApprox();
    }

    @Override
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
        // Null rather than an empty index array, as in CalcoloVD03U.
        return null;
    }
}
