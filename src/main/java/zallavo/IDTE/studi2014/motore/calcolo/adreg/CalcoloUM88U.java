/*
 * Turns one position, held as the Hashtable passed to the constructor, into the ordered variable
 * lists that a UM88U calculation needs. getAD sums activity codes one by one and then appends six
 * raw fields, while getRegressione derives cost, staff and VBS variables, several of them repeated
 * through min with fixed thresholds or raised to fixed powers. getDescrizioniGruppiOmogenei
 * supplies the group labels. The remaining methods are factories that each return a new strategy
 * object for discriminant scoring, matrix and ventili loading, and value separation. Neither
 * Vector carries names, so each element is known only by the position at which it was added.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliSpecificaTecnicaAggi2012;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.MetodologiaScorporaValoriNoApprox;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.SalvaCampiAggiSpecificaTecnicaAggi2012;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.CoefficienteScorporoSpecificaTecnicaAggi2012;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDirettoDoppio;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.ALTS_CAN_OMAG_LIB_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.TOTSER_CAN_OMAG_LIB;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM88U extends Calcolo {
	
	/**
	 * Assigned by getAD from sommaVarCode and read only there, so it is empty until getAD has run
	 * and is replaced on every call.
	 */
	Hashtable tipoAttivitaHT;
	
	/**
	 * Only forwards the position map to Calcolo; getRegressione later reads it through the
	 * inherited posizione field.
	 */
	public CalcoloUM88U(Hashtable posizione) throws Exception  { 
		
		super(posizione);
		
	}	
	
	/**
	 * Returns 38 Doubles: 32 sums from sommaVarCode("UM88U"), one per listed code, followed by six
	 * raw fields. Each sommaSetMerc call passes its code as both bounds. Adding or removing a call
	 * shifts the position of every later element, including the six raw fields.
	 */
	public Vector getAD() throws Exception {
		
		Vector VariabiliAD = new Vector();	
        tipoAttivitaHT = sommaVarCode("UM88U");		
			
		// app is reused for every sum; each value is boxed into a new Double before the next call
		// overwrites it.
		double app = 0;
		
		app = sommaSetMerc(tipoAttivitaHT,1,1);
		VariabiliAD.addElement(new Double(app));
		
        app = sommaSetMerc(tipoAttivitaHT,2,2);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,4,4);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,5,5);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,6,6);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,8,8);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,10,10);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,12,12);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,28,28);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,66,66);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,69,69);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,80,80);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,81,81);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,112,112);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,113,113);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,152,152);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,156,156);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,166,166);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,172,172);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,173,173);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,175,175);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,176,176);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,178,178);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,179,179);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,212,212);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,222,222);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,224,224);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,232,232);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,243,243);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,244,244);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,285,285);
        VariabiliAD.addElement(new Double(app));

        app = sommaSetMerc(tipoAttivitaHT,292,292);
        VariabiliAD.addElement(new Double(app));
	
		// Counting from 1, the raw fields D02801, D02901 and Z00201 to Z00501 sit at positions 33
		// to 38, after all 32 sums.
		VariabiliAD.addElement(new Double(getDoubleValue("D02801")));
		VariabiliAD.addElement(new Double(getDoubleValue("D02901")));
		VariabiliAD.addElement(new Double(getDoubleValue("Z00201")));
		VariabiliAD.addElement(new Double(getDoubleValue("Z00301")));
		VariabiliAD.addElement(new Double(getDoubleValue("Z00401")));
		VariabiliAD.addElement(new Double(getDoubleValue("Z00501")));
		
		return VariabiliAD;
		
	}
	
	/**
	 * Returns 23 labels in a fixed order. Most describe a wholesaler whose assortment is mostly
	 * one kind of goods. The rest describe the prevailing sales channel, such as counter, cash and
	 * carry, direct or indirect field sales, or phone and online orders. Some long labels are
	 * split mid-word with +, which joins back exactly, so an edit must keep the fragments
	 * contiguous.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		return new String[]{
				"Ingrossi con assortimento costituito prevalentemente da fibre tessili",
				"Ingrossi con assortimento costituito prevalentemente da articoli funerari e cimiteriali, bare",
				"Ingrossi con assortimento costituito prevalentemente da gadget e oggetti ricordo",
				"Ingrossi che effettuano prevalentemente vendita al banco",
				"Ingrossi con assortimento costituito prevalentemente da prodotti e" +
						" articoli per animali domestici",
				"Ingrossi con assortimento costituito prevalentemente da prodotti in " +
						"materiale plastico, gomma, lattice, poliuretano, polietilene, polisti" +
						"rolo, PVC, teflon, nylon, ecc.",
				"Ingrossi con assortimento costituito prevalentemente da articoli e " +
						"accessori per l'antinfortunistica e l'antincendio",
				"Ingrossi con assortimento costituito prevalentemente da prodotti per " +
						"l'imballaggio (compresi spaghi, cordami, sacchi e assimilati)",
				"Ingrossi che effettuano prevalentemente vendita a libero servizio (cash&carry)",
				"Ingrossi con assortimento costituito prevalentemente da bomboniere",
				"Ingrossi con assortimento costituito prevalentemente da prodotti per " +
						"estetisti e parrucchieri",
				"Ingrossi che effettuano prevalentemente vendita sul territorio diretta (senza venditori e/o agenti)",
				"Ingrossi che effettuano prevalentemente vendita sul territorio indiretta (tramite venditori e/o agenti)",
				"Ingrossi con assortimento focalizzato prevalentemente su articoli per " +
						"confezionamento (confezioni, astucci, ecc.), etichette, etichette a" +
						"desive e di tessuto",
				"Ingrossi con assortimento costituito prevalentemente da oggettistica e mobili usati",
				"Ingrossi con assortimento costituito prevalentemente da articoli monouso (per la casa, pubblici esercizi, ecc.)",
				"Ingrossi con assortimento costituito prevalentemente da articoli per fumatori",
				"Ingrossi con assortimento costituito prevalentemente da abbigliamento e/o accessori usati",
				"Ingrossi con assortimento focalizzato prevalentemente su prodotti di erboristeria",
				"Ingrossi con assortimento costituito prevalentemente da fiori secchi e/o artificiali e articoli e accessori per fioristi",
				"Ingrossi con assortimento costituito prevalentemente da bigiotteria",
				"Ingrossi con assortimento costituito prevalentemente da articoli in " +
						"legno e/o sughero e/o articoli artigianali e articoli in vimini",
				"Ingrossi che effettuano prevalentemente vendita sul territorio " +
						"tramite telefono, fax, on line, ecc."};
	};
	
	/**
	 * Returns 23 values in a fixed order: four cost items, TOT_COSTI through min with two
	 * thresholds, CVPROD_POS_EURO through min with seven thresholds and then as is, the two staff
	 * figures, TOTSER_CAN_OMAG_LIB, TOT_COSTI as is, and finally four powers and one logarithm of
	 * VBS, each multiplied by getPonderazioneMesi().
	 */
	public Vector getRegressione() throws Exception {
				
		Vector VariabiliReg = new Vector();
		NumeroAddettiA12 numeroAddetti = new NumeroAddettiA12(posizione);

		// df2ret comes from getSommaDifferenzialiComunali over
		// SystemPath.FILE_DIFFERENZIALI_SMCOMP3 for B00101, passed through roundSas8 with 4. Its
		// only use is scaling the staff count below.
		double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3,"B00101",new String[]{"B00101"},false),4);
		
        // SOCI_COL_RETR is the staff count times df2ret, for example 2 × 0.95 = 1.9. SOCI_COL_N is
        // the same count unscaled.
        double SOCI_COL_RETR = new Double(numeroAddetti.getSOCI_COL_N(getPonderazioneMesi()) * df2ret).doubleValue();
        double SOCI_COL_N = new Double(numeroAddetti.getSOCI_COL_N(getPonderazioneMesi())).doubleValue();

        CVPROD cv = new CVPROD(posizione);
        double CVPROD_POS = new Double(cv.getCVPROD_POS_EURO()).doubleValue();

        // A negative CVPROD is floored to 0 first, but only the "-1" branch keeps that floor. With
        // KNNUCV equal to "-1", KNMACV is added: a CVPROD of -500 with KNMACV 2000 gives 2000. Any
        // other KNNUCV, including an absent one, replaces the total with getDoubleValue("KNNUCV").
        double CVPROD_POS_EURO = new Double(Math.max(CVPROD_POS,0)).doubleValue();
        // The null test runs first, so the String cast and the comparison only ever see a present
        // value.
        if (posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")){
            CVPROD_POS_EURO += getDoubleValue("KNMACV");
        }else{
            CVPROD_POS_EURO = getDoubleValue("KNNUCV");
        }

        // TOT_COSTI adds the adjusted CVPROD_POS_EURO to this AL_COSTI_SPS amount, and it feeds
        // both the threshold columns and the plain column.
        AL_COSTI_SPS alCostiSps = new AL_COSTI_SPS(posizione,true);
        double AL_COSTI_SPS_EURO = alCostiSps.getAL_COSTI_SPS_EURO_2(true);
        double TOT_COSTI = CVPROD_POS_EURO+AL_COSTI_SPS_EURO;

        // This VBS instance is used only by the closing logarithm; each getVBS_EXP_POND_EURO call
        // builds its own.
        VBS vbs = new VBS(posizione);

        ALTS_CAN_OMAG_LIB_DIP alt = new ALTS_CAN_OMAG_LIB_DIP(posizione);
        VariabiliReg.addElement(new Double(alt.getALTS_CAN_OMAG_LIB_DIP_EURO()));
        // The primitive double is autoboxed to a Double here, so the Vector holds the same element
        // type as its neighbours.
        VariabiliReg.addElement(AL_COSTI_SPS_EURO);
        CE_SERVIZI ce = new CE_SERVIZI(posizione);
        VariabiliReg.addElement(new Double(ce.getCE_SERVIZI_EURO()));
        CE_SPS_DIP ce2 = new CE_SPS_DIP(posizione,true);
        VariabiliReg.addElement(new Double(ce2.getCE_SPS_DIP_EURO(true))); 
        // Each quantity appears once per threshold, in rising order. Changing how many thresholds
        // there are shifts every later position in the list.
        VariabiliReg.addElement(new Double(min(TOT_COSTI, 250000)));
        VariabiliReg.addElement(new Double(min(TOT_COSTI, 300000)));
        VariabiliReg.addElement(new Double(min(CVPROD_POS_EURO, 130000)));
        VariabiliReg.addElement(new Double(min(CVPROD_POS_EURO, 180000)));
        VariabiliReg.addElement(new Double(min(CVPROD_POS_EURO, 200000)));
        VariabiliReg.addElement(new Double(min(CVPROD_POS_EURO, 250000)));
        VariabiliReg.addElement(new Double(min(CVPROD_POS_EURO, 290000)));
        VariabiliReg.addElement(new Double(min(CVPROD_POS_EURO, 350000)));
        VariabiliReg.addElement(new Double(min(CVPROD_POS_EURO, 400000)));
        VariabiliReg.addElement(new Double(CVPROD_POS_EURO));
        // Counting from 1, SOCI_COL_N and SOCI_COL_RETR land at positions 15 and 16.
        VariabiliReg.addElement(new Double(SOCI_COL_N));
        VariabiliReg.addElement(new Double(SOCI_COL_RETR));
        TOTSER_CAN_OMAG_LIB tot = new TOTSER_CAN_OMAG_LIB(posizione);
        VariabiliReg.addElement(new Double(tot.getTOTSER_CAN_OMAG_LIB()));
        VariabiliReg.addElement(new Double(TOT_COSTI));
        // The exponents 0.3, 0.4, 0.5 and 0.8 are autoboxed to Double for getVBS_EXP_POND_EURO,
        // and each call reads VBS again.
        VariabiliReg.addElement(getVBS_EXP_POND_EURO(0.3)); 
        VariabiliReg.addElement(getVBS_EXP_POND_EURO(0.4));
        VariabiliReg.addElement(getVBS_EXP_POND_EURO(0.5));
        VariabiliReg.addElement(getVBS_EXP_POND_EURO(0.8));
        // The +10 offset means a VBS_EURO of 0 gives log10(10) instead of log10(0). The result is
        // multiplied by getPonderazioneMesi() like the powers above.
        VariabiliReg.addElement(new Double(log10(vbs.getVBS_EURO()+10)*getPonderazioneMesi())); 
        
        return VariabiliReg;

	}
	
	/**
	 * Builds a new VBS from posizione and returns VBS_EURO raised to exp, times
	 * getPonderazioneMesi(). For example, VBS_EURO 10000 with exp 0.5 and a weighting of 1 gives
	 * 100. Under Math.pow, a negative VBS_EURO with a fractional exponent gives NaN, and a null
	 * exp throws NullPointerException on unboxing.
	 */
	public Double getVBS_EXP_POND_EURO(Double exp)
    throws Exception {

VBS vbs = new VBS(posizione);
double VBS_EURO = vbs.getVBS_EURO(); 
double POND = getPonderazioneMesi();
return (new Double(Math.pow(VBS_EURO,exp.doubleValue()) * POND ));

}
	
	/**
	 * Each factory from here on returns a new object per call. The discriminant, matrix, ventili
	 * and coefficient modules are constructed with this instance.
	 */
	public CalcoloDiscriminante getModuloCalcoloDiscriminante(){
    	return new CalcoloDiscriminanteFunzioneFisher(this);
    }
    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione(){
        return new CaricatoreMatriciRegrDirettoPerCluster(this);
    }
    
    public CaricatoreVentili getModuloCaricatoreVentili(){
        return new CaricatoreVentiliDirettoDoppio(this);
    }
	
	/**
	 * Selects SCORPORO_SOLO_REGRESSIONE. The save, computability and coefficient modules below all
	 * use their SpecificaTecnicaAggi2012 variants, and the value method is
	 * MetodologiaScorporaValoriNoApprox.
	 */
	protected TipologiaScorporo getTipologiaScorporo(){
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }
    protected ISalvaCampiAggi getModuloSalvaCampiAggi(){
        return new SalvaCampiAggiSpecificaTecnicaAggi2012();
    }
    protected IAggiCalcolabili getModuloAggiCalcolabili(){
        return new AggiCalcolabiliSpecificaTecnicaAggi2012();
    }
    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo(){
        return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
    }
    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori(){
        return new MetodologiaScorporaValoriNoApprox();
    }
    /**
     * If these numbers index getRegressione's list, counting from 1 picks SOCI_COL_N and
     * SOCI_COL_RETR, while counting from 0 picks SOCI_COL_RETR and TOTSER_CAN_OMAG_LIB. Either
     * way, reordering that list changes which values they select.
     */
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare(){
        return new int[]{
             15, 16
        };
    }
	
}
