/*
 * Builds, for one position held in a Hashtable of input fields, the value vectors a discriminant
 * analysis and a regression consume, and picks the loader and discriminant modules the Calcolo
 * superclass asks for. getRegressione must call init first, then scales most regressors by
 * COEFFPRIV_A, which is one minus the weight from CalcoloPesoSSNProfessionisti2013 unless the
 * position carries the override key. applicaSconto puts that key at 1 in a map handed to
 * Ricalcolo, reads KGRIST and KGRIMI back, and clamps the Esito's expected and minimum revenues
 * between D04101_new_2 and those estimates. No scorporo is configured, so the scorporo hooks
 * return null.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConSconto;
import zallavo.IDTE.studi2014.motore.calcolo.peso.pesossn.moduli.CalcoloPesoSSNProfessionisti2013;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDiretto;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.Ricalcolo;
import zallavo.IDTE.studi2014.v8e1moto.Esito;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Adds two interfaces to Calcolo: IStudioConOreSettimane, answered by the two field-code getters,
 * and IStudioConSconto, answered by isApplicabile and applicaSconto.
 */
public class CalcoloVK22U extends Calcolo implements IStudioConOreSettimane, IStudioConSconto {

    /**
     * When this key is in posizione, getRegressione uses its value instead of the computed
     * COEFFPRIV_A; applicaSconto sets it to 1.
     */
    public static final String CODICE_INCREMENTO_COEFFPRIV_A = "ricalcoloCOEFFPRIV_A";

    /**
     * Hold 0 until init reads them through C.
     */
    private double G00501 = 0, G00601 = 0, G00701 = 0, G00801 = 0, G00901 = 0;
    
    /**
     * getRegressione calls this first, so each regression build rereads the five values.
     */
    public void init() throws Exception {
        G00501 = C("G00501");
        G00601 = C("G00601");
        G00701 = C("G00701");
        G00801 = C("G00801");
        G00901 = C("G00901");
    }

    /**
     * posizione is kept by the superclass and read later through containsKey and get.
     */
    public CalcoloVK22U(Hashtable posizione) throws Exception {
        super(posizione);
    }

    @Override
    public String[] getDescrizioniGruppiOmogenei() {
        // Eight descriptions, built as a fresh array on each call.
        return new String[] { 
            "Veterinari che si occupano prevalentemente della cura di \"animali da reddito\"",
            
            "Veterinari che operano prevalentemente in aree di intervento diverse da quelle di \"animali da reddito\" e da compagnia",
            
            "Veterinari che svolgono l'attivit\u00e0 prevalentemente per il committente principale",
            
            "Veterinari che si occupano della cura di animali da compagnia",
            
            "Veterinari che si occupano soprattutto della cura di animali da compagnia svolgendo prevalentemente visite domiciliari o presso allevamenti",
            
            "Laboratori veterinari di analisi",
            
            "Cliniche veterinarie che si occupano soprattutto della cura di animali da compagnia",
            
            "Ambulatori veterinari che si occupano della cura di animali da compagnia"
            };
    }
    @Override
    public java.util.Vector getAD() throws Exception {
        // The order of the addElement calls fixes each value's index; the third entry adds D01101
        // and D01301, and the last four each pair a B field with B00101.
        Vector<Double> variabiliAD = new Vector<Double>();
        
        variabiliAD.addElement(new Double( getDoubleValue("D02701") ));
        variabiliAD.addElement(new Double( getDoubleValue("D00102") ));
        variabiliAD.addElement(new Double( sommaCampi( "D01101", "D01301" ) ));
        variabiliAD.addElement(new Double( getDoubleValue("D01001") ));
        variabiliAD.addElement(getSommaCondizionataUnitaLocali("B00501","B00101"));
        variabiliAD.addElement(getSommaCondizionataUnitaLocali("B00601","B00101"));
        variabiliAD.addElement(getSommaCondizionataUnitaLocali("B00701","B00101"));
        variabiliAD.addElement(getSommaCondizionataUnitaLocali("B00801","B00101"));
        return variabiliAD;
    }

    @Override
    public java.util.Vector getRegressione() throws Exception {
        init();

        Vector<Double> variabiliREG = new Vector<Double>();

        double TOT_SPE=0, COEFFPRIV_A=0, SSN_ALSPE=0,
                ALTRO_SPS_MAT_SAN=0, SSN_ALTRO_SPS_MAT_SAN=0,
                SSN_AMBULATO=0, SSN_CONS=0, SSN_CONS_ALSPE=0,
                SSN_DOMICILIARE=0, SSN_ESAMI=0, SSN_INSEMINAZIONE=0,
                SSN_INTERVENTI=0, SSN_SPSLAVTERZ=0,
                SSN_SPS_MAT_SANITARIO=0, TEFINOA3=0, 
                ETA_PROF=0,SSN_TEFINOA3=0, TEFINOA5=0,
                SSN_TEFINOA5=0, TEFINOA6=0, SSN_TEFINOA6=0,
                TEFINOA9=0, SSN_TEFINOA9=0, 
                FAT_CORR=0, TEMPO=0, SSN_TEMPO=0, SSN_TEMPO_25=0,
                TEMPO_25=0, SSN_TEMPO_REDD=0;

        //TOT_SPE
        TOT_SPE=sommaCampi("G00501","G00601","G00701","G00801","G00901");

        //COEFFPRIV_A
        CalcoloPesoSSNProfessionisti2013 calcoloPesoSSN = new CalcoloPesoSSNProfessionisti2013();
        // With a weight of 0.4 this gives 0.6; the override check right after can replace it.
        COEFFPRIV_A = 1 - calcoloPesoSSN.getPesoSSN(this, posizione, "D04101_new_2", false, false);  //  contiene   1 - PESOSSN

        // valore imposto dal ricalcolo senza sconto
        if (posizione.containsKey(CODICE_INCREMENTO_COEFFPRIV_A))
            COEFFPRIV_A = getDoubleValue(CODICE_INCREMENTO_COEFFPRIV_A);

        //SSN_ALSPE
        SSN_ALSPE=getDoubleValue("G00901") * COEFFPRIV_A;

        //ALTRO_SPS_MAT_SAN
        if(getDoubleValue("G00901")-getDoubleValue("D03601") > 0){
                // Stays 0 unless G00901 exceeds D03601, so G00901 = 1000 and D03601 = 1200 gives 0
                // rather than -200.
                ALTRO_SPS_MAT_SAN=getDoubleValue("G00901") - getDoubleValue("D03601");
        }

        //SSN_ALTRO_SPS_MAT_SAN
        SSN_ALTRO_SPS_MAT_SAN=ALTRO_SPS_MAT_SAN * COEFFPRIV_A; 

        //SSN_AMBULATO
        SSN_AMBULATO=getDoubleValue("D00201") * COEFFPRIV_A;

        //SSN_CONS
        SSN_CONS=getDoubleValue("G00801") * COEFFPRIV_A;

        //SSN_CONS_ALSPE
        SSN_CONS_ALSPE=(getDoubleValue("G00801")+getDoubleValue("G00901")) * COEFFPRIV_A;

        //SSN_DOMICILIARE
        SSN_DOMICILIARE=getDoubleValue("D00101") * COEFFPRIV_A;

        //SSN_ESAMI
        SSN_ESAMI=getDoubleValue("D00301") * COEFFPRIV_A;

        //SSN_INSEMINAZIONE
        SSN_INSEMINAZIONE=getDoubleValue("D00801") * COEFFPRIV_A;

        //SSN_INTERVENTI
        SSN_INTERVENTI=getDoubleValue("D00501") * COEFFPRIV_A; 

        //SSN_SPSLAVTERZ
        double G00701 = getDoubleValue("G00701") - getDoubleValue("X00101");
        // This local, not the field set by init, feeds SSN_SPSLAVTERZ: with G00701 = 10000, X00101
        // = 2000, B00301 summing 3000 and B00401 summing 1000, it is 8000 - 0.3 * 2000 = 7400.
        G00701 = G00701 - 0.3 * ( getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401") - getDoubleValue("X00101") );
        
        SSN_SPSLAVTERZ = ( getDoubleValue("G00501") + getDoubleValue("G00601") + G00701 ) * COEFFPRIV_A;

        //SSN_SPS_MAT_SANITARIO
        SSN_SPS_MAT_SANITARIO=getDoubleValue("D03601") * COEFFPRIV_A;

        //FAT_CORR
        if(isCodFisc()){
                // With D04501 = 40, D04601 = 60 and a month weighting of 1, FAT_CORR = 40/50 *
                // 48/48 = 0.8 and TEMPO = 1920.
                FAT_CORR = min(50.0, getDoubleValue("D04501")) / 50 
                                * (min(48 * getPonderazioneMesi(), getDoubleValue("D04601")) / 48);
                TEMPO = FAT_CORR * 2400;
        } else if (getDoubleValue("A00501") != 0) {
                // Otherwise hours and weeks are taken per A00501 before the caps, and TEMPO is
                // multiplied back by A00501; a zero A00501 leaves FAT_CORR and TEMPO at 0.
                FAT_CORR = min(50.0, getDoubleValue("D04501") / getDoubleValue("A00501")) / 50 
                                * (min(48 * getPonderazioneMesi(), getDoubleValue("D04601") / getDoubleValue("A00501")) / 48);
                TEMPO = FAT_CORR * 2400 * getDoubleValue("A00501");
        }
        // Added only when the entry exists and is not the string "-1"; the cast requires the
        // stored value to be a String.
        if (posizione.get("MaggiorTempo") != null && !((String)posizione.get("MaggiorTempo")).equalsIgnoreCase("-1"))
        	TEMPO += getDoubleValue("MaggiorTempo");
        
        //ETA_PROF
        if(getDoubleValue("AnnoInizioAtt")>0||getDoubleValue("AnnoIscriz")>0)
                ETA_PROF = (2013 - java.lang.Math.max(getDoubleValue("AnnoInizioAtt"), getDoubleValue("AnnoIscriz")) - getDoubleValue("AnnoInter"));
        // With AnnoInizioAtt 2010, AnnoIscriz 2008 and AnnoInter 0, ETA_PROF is 3; when both years
        // are 0 it stays 0, and anything outside 0 to 100 is reset to 0.
        if(ETA_PROF<0||ETA_PROF>100)
                ETA_PROF=0;
        
        //TEFINOA3
           if(ETA_PROF>=0&&ETA_PROF<=3){
            // The four bands nest: ETA_PROF 3 copies TEMPO into all four, 7 only into TEFINOA9; a
            // reset ETA_PROF of 0 falls in every band.
            TEFINOA3=TEMPO;
        }

        //SSN_TEFINOA3
        SSN_TEFINOA3=TEFINOA3 * COEFFPRIV_A;

        //TEFINOA5
        if(ETA_PROF>=0&&ETA_PROF<=5){
                TEFINOA5=TEMPO;
        }

        //SSN_TEFINOA5
        SSN_TEFINOA5=TEFINOA5 * COEFFPRIV_A; 

        //TEFINOA6
        if(ETA_PROF>=0&&ETA_PROF<=6){
                TEFINOA6=TEMPO;
        }

        //SSN_TEFINOA6
        SSN_TEFINOA6=TEFINOA6 * COEFFPRIV_A;


        //TEFINOA9
        if(ETA_PROF>=0&&ETA_PROF<=9){
                TEFINOA9=TEMPO;
        }

        //SSN_TEFINOA9
        SSN_TEFINOA9=TEFINOA9 * COEFFPRIV_A; 

        //SSN_TEMPO
        SSN_TEMPO=TEMPO * COEFFPRIV_A;

        //SSN_TEMPO_25
        double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_SGPROVTR, new String[] { "B00101" }, true, true); 
        // Zero-based, so index 1 is cluster 2 and index 4 is cluster 5.
        double n2 = TERPOND[1]; // cluster territoriale 2
        double n5 = TERPOND[4]; // cluster territoriale 5
        // Counts filled local units on B00101; it divides the two cluster values below.
        double n = getUnitaLocaliCompilate( new String[] {"B00101"} );
        // Hands the weighted clusters to the superclass before the share is taken.
        impostaTerrPonderata(TERPOND);
        // With n = 4, n2 = 1 and n5 = 1, TEMPO_25 is half of TEMPO; with n = 0 it is full TEMPO if
        // either cluster is positive, else 0, so there is no division by zero.
        if (n > 0)
        	TEMPO_25 = TEMPO * (n2 + n5) / n;
        else if (n == 0 && (n2 > 0 || n5 > 0))
        	TEMPO_25 = TEMPO;
        // Like the others, scaled by COEFFPRIV_A, so an override of 1 leaves TEMPO_25 unchanged.
        SSN_TEMPO_25 = TEMPO_25 * COEFFPRIV_A; 

        // Municipal differential summed over the B00101 units; it multiplies TEMPO directly in
        // SSN_TEMPO_REDD.
        double df2red = getSommaDifferenzialiComunali( SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "B00101", new String[] { "B00101" }, true );
        //SSN_TEMPO_REDD
        SSN_TEMPO_REDD = TEMPO * df2red * COEFFPRIV_A;

        // CARICAMENTO DEL BUFFER
        variabiliREG.addElement(new Double(SSN_ALSPE));
        // Eighteen values in all; each takes its index from the order of these calls.
        variabiliREG.addElement(new Double(SSN_ALTRO_SPS_MAT_SAN));
        variabiliREG.addElement(new Double(SSN_AMBULATO));
        variabiliREG.addElement(new Double(SSN_CONS));
        variabiliREG.addElement(new Double(SSN_CONS_ALSPE));
        variabiliREG.addElement(new Double(SSN_DOMICILIARE));
        variabiliREG.addElement(new Double(SSN_ESAMI));
        variabiliREG.addElement(new Double(SSN_INSEMINAZIONE));
        variabiliREG.addElement(new Double(SSN_INTERVENTI));
        variabiliREG.addElement(new Double(SSN_SPSLAVTERZ));
        variabiliREG.addElement(new Double(SSN_SPS_MAT_SANITARIO));
        variabiliREG.addElement(new Double(SSN_TEFINOA3));
        variabiliREG.addElement(new Double(SSN_TEFINOA5));
        variabiliREG.addElement(new Double(SSN_TEFINOA6));
        variabiliREG.addElement(new Double(SSN_TEFINOA9));
        variabiliREG.addElement(new Double(SSN_TEMPO));
        variabiliREG.addElement(new Double(SSN_TEMPO_25));
        variabiliREG.addElement(new Double(SSN_TEMPO_REDD));

        return variabiliREG;
    }

    @Override
    public String getCodiceOldCampoOreSettimanali() {
        // Field code returned for the hours-per-week getter of IStudioConOreSettimane.
        return "D04701";
    }

    @Override
    public String getCodiceOldCampoSettimaneNellAnno() {
        // Field code returned for the weeks-in-year getter.
        return "D04801";
    }

    @Override
    public CaricatoreVentili getModuloCaricatoreVentili() {
        // Each call builds a new loader bound to this instance.
        return new CaricatoreVentiliDiretto(this);
    }

    @Override
    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
        // Also a new instance per call, bound to this.
        return new CaricatoreMatriciRegrDirettoPerCluster(this);
    }

    @Override
    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
        // Fisher discriminant module, again new per call.
        return new CalcoloDiscriminanteFunzioneFisher(this);
    }
    
    @Override
	protected TipologiaScorporo getTipologiaScorporo() {
		// With no scorporo chosen, the scorporo hooks below all return null.
		return TipologiaScorporo.SCORPORO_ASSENTE;
	}

	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return null;
	}

	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return null;
	}

	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return null;
	}

	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		return null;
	}

	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return null;
	}

	/** Lo sconto e' applicabile solo se la posizione non contiene il flag di sconto disattivo */
    @Override
    public boolean isApplicabile(Hashtable posizione) throws Exception {
            // Only the key's presence counts, not its value, and it is read from the argument
            // rather than the stored position.
            if (posizione.containsKey("FLAG_SCONTO_DISATTIVO"))
                    return false;
            return true;
    }
	

    /** Applica lo sconto alle stime di ricavo minimo e di ricavo atteso */
    @Override
    public void applicaSconto( Hashtable posizione, Esito esito ) throws Exception {

            // Holds just the override key at 1.0, so the rerun drops the COEFFPRIV_A scaling.
            Map mapValoriInc = new Hashtable();
            mapValoriInc.put(CODICE_INCREMENTO_COEFFPRIV_A, (double)1);

            // CALCOLO DI UNA STIMA SENZA LO SCONTO CON COEFFPRIV_A POSTO A 1
            Ricalcolo ricalcolo = new Ricalcolo();
            // The returned table supplies KGRIST and KGRIMI below.
            Hashtable hashValori = ricalcolo.ricalcolo( mapValoriInc, posizione, false );

            double D04101_new_2 = CalcoliUtili.getDoubleValue("D04101_new_2", posizione);
            double STIMA_TEORICO_TOTALE = CalcoliUtili.getDoubleValue("KGRIST", hashValori);
            // With D04101_new_2 = 20000, ricavo atteso 50000 and KGRIST 60000: min(60000, 70000) =
            // 60000, above the floor; if KGRIST were 15000 the result would rise to 20000.
            double COMPENSO_TEORICO = Math.max(Math.min(STIMA_TEORICO_TOTALE, esito.getRicavoAtteso() + D04101_new_2), D04101_new_2); 

            double STIMA_MINIMO_TOTALE = CalcoliUtili.getDoubleValue("KGRIMI", hashValori);
            // Same clamp on the minimum, bounded by KGRIMI and ricavo minimo plus D04101_new_2.
            double COMPENSO_MINIMO = Math.max(Math.min(STIMA_MINIMO_TOTALE, esito.getRicavoMinimo() + D04101_new_2), D04101_new_2);

            // Both results are rounded to the nearest whole number before they overwrite the Esito
            // values.
            esito.setRicavoAtteso(Math.round(COMPENSO_TEORICO));
            esito.setRicavoMinimo(Math.round(COMPENSO_MINIMO));
    }
}
