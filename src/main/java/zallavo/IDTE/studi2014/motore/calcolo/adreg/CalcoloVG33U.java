/*
 * Reads one taxpayer's declaration data from the posizione table held by Calcolo and turns it into
 * two ordered lists of doubles: getAD and getRegressione. getRegressione relies on getPesoUnita,
 * which scores each local unit from fixed field/divisor pairs. The vectors carry no names, so the
 * order of the addElement calls is the only thing that tells the values apart. Inserting or moving
 * one shifts every later position. The remaining overrides say which discriminant, matrix, ventile
 * and scorporo modules the Calcolo base class uses, building a new instance on each call.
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

public class CalcoloVG33U extends Calcolo
{
    /**
     * All data read later through getDoubleValue and getPosizione comes from the posizione table
     * handed to the superclass here.
     */
    public CalcoloVG33U(Hashtable posizione) throws Exception {
        super(posizione);
    }

    @Override
	public String[] getDescrizioniGruppiOmogenei()
    {
        // Ten labels in fixed order; a new array is built on every call.
        return new String[] {"Istituti di bellezza specializzati nel servizio di depilazione",
                "Istituti di bellezza che erogano servizi estetici di base",
                "Servizi di estetica in locali ad uso promiscuo",
                "Istituti di bellezza specializzati nell'attività di tatuaggio e/o piercing",
                "Istituti di bellezza con offerta estesa al servizio di solarium",
                "Istituti di bellezza specializzati nel servizio di solarium",
                "Istituti di bellezza in franchising",
                "Istituti di bellezza specializzati nell'attività di ricostruzione unghie",
                "Istituti di bellezza specializzati nell'attività di massaggio manuale",
                "Istituti di bellezza di grandi dimensioni"
        };
    }

    @Override
	public Vector<Double> getAD() throws Exception
    {
        Vector<Double> variabiliAD = new Vector<Double>();

	// The same instance supplies the staff-count formula used below, built for the current month
	// weighting.
	NumeroAddetti numeroAddetti= NumeroAddetti.getInstance(getPonderazioneMesi());

        double CUM_PROMISCUO_SN=0;
        double USO_PROM_ABI=0;
        // The two flags are read only when isMonopunto holds for B00501, and only from the first
        // quadro index qm[0]; otherwise both stay 0. USO_PROM_ABI can become 1 only if B01601 is 1
        // and B01401 is 2.
        if(isMonopunto(new String[]{"B00501"}))
        {
            int [] qm = getQMConCampiOr(new String[]{"B00501"});
            if(getDoubleValueQuadroMultiplo("B01601",qm[0])==1)
            {
                CUM_PROMISCUO_SN=(double)1;
                if(getDoubleValueQuadroMultiplo("B01401",qm[0])==2)USO_PROM_ABI=1;
            }
        }

        double ADD_N;
        // The staff-count formula depends on isCodFisc: FORMULA_93 when true, FORMULA_94
        // otherwise.
        if(isCodFisc()) ADD_N=numeroAddetti.calcola(numeroAddetti.FORMULA_93,getPosizione());
        else ADD_N=numeroAddetti.calcola(numeroAddetti.FORMULA_94,getPosizione());
        // Never below the month weighting: for example, ADD_N 0.4 with weighting 1 adds 1.
        variabiliAD.addElement(max(ADD_N,getPonderazioneMesi()));
        variabiliAD.addElement(getDoubleValue("D00101"));
        variabiliAD.addElement(getDoubleValue("D00501"));
        variabiliAD.addElement(getDoubleValue("D00601"));
        variabiliAD.addElement(getDoubleValue("D00701"));
        variabiliAD.addElement(getDoubleValue("D00801"));
        variabiliAD.addElement(getDoubleValue("D01101"));
        variabiliAD.addElement(getDoubleValue("D01301"));
        variabiliAD.addElement(getDoubleValue("D03001"));
        // An interaction term; it is 0 whenever either D03001 or D03301 is 0.
        variabiliAD.addElement(getDoubleValue("D03001")*getDoubleValue("D03301"));
        variabiliAD.addElement(getDoubleValue("D03701"));
        variabiliAD.addElement(getDoubleValue("E01301"));
        variabiliAD.addElement(getDoubleValue("E01201"));
        variabiliAD.addElement(getDoubleValue("E02101"));
        variabiliAD.addElement(getDoubleValue("E02301"));
        variabiliAD.addElement(getDoubleValue("E02401"));
        // The two flags and the local-unit total are appended last, after all D and E fields.
        variabiliAD.addElement(CUM_PROMISCUO_SN);
        variabiliAD.addElement(USO_PROM_ABI);
        variabiliAD.addElement(getSommaUnitaLocali("B00501"));


        return variabiliAD;
    }

    @Override
	public Vector<Double> getRegressione() throws Exception
    {
        Vector<Double> variabiliReg=new Vector<Double>();
	NumeroAddetti numeroAddetti= NumeroAddetti.getInstance(getPonderazioneMesi());




        // The municipal differential product is divided by the number of local units to give a
        // mean, then rounded to 4 decimals. If getSommaUnitaLocali returns 0, it divides by 1
        // instead.
        double df2ret= CalcoliUtili.roundSas8(getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP5,"B00101",new String[]{"B00101"},"B00501")/(getSommaUnitaLocali("B00501") == 0 ? 1 : getSommaUnitaLocali("B00501")),4);
        // Same steps as df2ret, but it reads the municipal income differential file.
        double df2red= CalcoliUtili.roundSas8(getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO,"B00101",new String[] {"B00101"},"B00501")/(getSommaUnitaLocali("B00501") == 0 ? 1 : getSommaUnitaLocali("B00501")),4);

        // PESO_TARIFFE stays 0 when no B00501 unit is filled in. Otherwise it is the sum of
        // getPesoUnita over indexes q >= 0, divided by the filled-in count. For example, unit
        // weights 0.5 and 0.3 over 2 units give 0.4.
        double PESO_TARIFFE=0;
        int[] qm=getQMConCampiOr(new String[]{"B00501"});
        if(getUnitaLocaliCompilate(new String[]{"B00501"})>0)
        {
            for(int q:qm)
            {
                if(q>=0)PESO_TARIFFE+=getPesoUnita(q);
            }
            PESO_TARIFFE=PESO_TARIFFE/getUnitaLocaliCompilate(new String[]{"B00501"});
        }

        double ALTS_CAN_OMAG_LIB_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())).doubleValue();
        double CE_SERVIZI_EURO = new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione())).doubleValue();
        double CE_SPS_DIP_EURO = new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())).doubleValue();
        double CV_PROD_POS_EURO = 0.0;
        // The null check stops the String cast from failing when KNNUCV is absent. The text value
        // "-1" switches to the computed amount; any other value is taken as the field itself.
        if(posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
            CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())).doubleValue();
        else
            CV_PROD_POS_EURO = new Double(getDoubleValue("KNNUCV")).doubleValue();
        double TOT_COSTI = new Double(CE_SERVIZI_EURO+ALTS_CAN_OMAG_LIB_EURO+CE_SPS_DIP_EURO+CV_PROD_POS_EURO).doubleValue();
        // Clamping at 1 keeps the logarithm defined and makes zero or negative costs give 0. For
        // example, TOT_COSTI 10000 gives 4.
        double TOT_COSTI_LOG = new Double(log10(max(1,TOT_COSTI))).doubleValue();

	// The max(0, …) clamps only the FORMULA_92 result; the FORMULA_91 result is added without a
	// lower bound.
	double SOCI_COL_N =new Double(max(0, numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione)).doubleValue();
        variabiliReg.addElement(ALTS_CAN_OMAG_LIB_EURO);
        variabiliReg.addElement(CE_SERVIZI_EURO);
        variabiliReg.addElement(CE_SPS_DIP_EURO);
        variabiliReg.addElement(CV_PROD_POS_EURO);
        variabiliReg.addElement(CV_PROD_POS_EURO*PESO_TARIFFE);
        // The four fields are summed and divided by 100 to give a fraction. For example, 30 and 20
        // with the rest 0 give 0.5 times CV_PROD_POS_EURO.
        variabiliReg.addElement(CV_PROD_POS_EURO*(sommaCampi("D01601","D01701","D01801","D01901")/100.0));
        // Staff count scaled by the per-unit differential computed above.
        variabiliReg.addElement(SOCI_COL_N*df2ret);
        variabiliReg.addElement(ALTS_CAN_OMAG_LIB_EURO+CE_SERVIZI_EURO);
        variabiliReg.addElement(TOT_COSTI_LOG*df2red);
        // Square root of the movable-asset value with a floor of 700, times the month weighting.
        // For example, 400 gives about 26.46 and 2500 gives 50, before weighting.
        variabiliReg.addElement(Math.pow(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),700.0),0.5)*getPonderazioneMesi());
        return variabiliReg;
    }

    // Media dei pesi dei campi compilati dell'unita' locale, ciascuno limitato a 1
    private double getPesoUnita(int i) throws Exception
    {
        // campi and divisori are paired by index, so both arrays must stay the same length (14)
        // and in step.
        String[] campi= new String[]{"B01701","B01901","B02001_NEW","B02101_NEW","B02201_NEW","B02001","B02101","B02301","B02401","B02501","B02601","B02701","B02801","B02901"};
        double[] divisori= new double[]{25,36,120,120,120,50,30,65,43,65,80,20,25,20};
        Vector<Double> peso_campi= new Vector<Double>();
        // Returns 0 for every index when no B00501 local unit is filled in.
        if(getUnitaLocaliCompilate(new String[]{"B00501"})>0)
        {
            for(int j=0; j< campi.length; j++)
            {
                // Only strictly positive values count, so zero or negative fields do not lower the
                // mean. For example, 50 on B01701 gives min(1, 50/25) = 1, and 10 gives 0.4.
                if(getDoubleValueQuadroMultiplo(campi[j],i)>0)
                peso_campi.addElement(new Double(min(1,getDoubleValueQuadroMultiplo(campi[j],i)/divisori[j])).doubleValue());
            }
            return mediaValori(peso_campi);
        }
        return 0;
    }

    @Override
    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
         // Each factory passes this calculator to the module it builds, so the module can read the
         // same position data.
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

     @Override
     protected TipologiaScorporo getTipologiaScorporo() {
         // Selects regression-only scorporo, as opposed to any other TipologiaScorporo value.
         return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
     }

     @Override
     protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
         // The save module follows the 2010 specification, while the calculability and coefficient
         // modules below follow the 2011 one.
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
        // No progressive numbers of regression variables are listed for scorporo here.
        return null;
    }
}
