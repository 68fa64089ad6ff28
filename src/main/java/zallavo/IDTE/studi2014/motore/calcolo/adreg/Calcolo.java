package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2014.libreria.io.LettoreRisorse;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.libreria.risorse.corrispondenza.CorrispondenzaRisorseStudio;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.coerenza.DuScorte;
import zallavo.IDTE.studi2014.motore.calcolo.coerenza.Indice;
import zallavo.IDTE.studi2014.motore.calcolo.coerenza.IndiceNice;
import zallavo.IDTE.studi2014.motore.calcolo.coerenza.MappaturaCoerenza;
import zallavo.IDTE.studi2014.motore.calcolo.correttivi.CalcoloConRiduzione;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IIndiceConApplicabilita;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConSconto;
import zallavo.IDTE.studi2014.motore.calcolo.iva.Iva;
import zallavo.IDTE.studi2014.motore.calcolo.iva.IvaAutonomo;
import zallavo.IDTE.studi2014.motore.calcolo.iva.IvaImpresa;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IndiceNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2014.motore.calcolo.territorialita.TerritorialitaService;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.VentilatoreCoerenza;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.GestisciNaN;
import zallavo.IDTE.studi2014.motore.common.fsm.FSMMotoreCalcolo;
import zallavo.IDTE.studi2014.motore.common.fsm.StatoMotoreCalcolo;
import zallavo.IDTE.studi2014.motore.modelEntity.CalcoloSet;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;
import zallavo.IDTE.studi2014.resources.caricamento.territorialita.CaricatoreComuneProvinciaRegione;
import zallavo.IDTE.studi2014.resources.caricamento.territorialita.CaricatoreProvinciaCodiceSigla;
import zallavo.IDTE.studi2014.resources.caricamento.territorialita.chiavevalore.CaricatoreTerritorialitaChiaveValoreProvinciale;
import zallavo.IDTE.studi2014.resources.caricamento.territorialita.chiavevalore.CaricatoreTerritorialitaChiaveValoreRegionale;
import zallavo.IDTE.studi2014.v8e1moto.Esito;
import zallavo.IDTE.studi2014.v8e1moto.Motore;
import zallavo.IDTE.studi2014.v8e1moto.VettoreException;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminanteException;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import v8e1moto.MatriceException;

/** 
 * Implementazione di base per il calcolo degli studi e relativa: 
 * <li> gestione dei metodi generali di calcolo territoriale (comunale, provinciale e regionale)<br>
 * <li> gestione dei dati della posizione.
 */
public abstract class Calcolo implements ICalcolo, IEsito, GericoConstants{
    /**
     * A shared static lock for subclasses. The static territorial tables are written without
     * synchronisation in this class.
     */
    protected static Object mutex = new Object();
    private Hashtable valoriCampiSenzaAggi = null;
    public boolean quadroG = false;
    public int tipoReddito = 0;
    static final int UGUALE = 0,
            MAGGIORE = 1,
            MAGGIORE_UGUALE = 2,
            MINORE = 3,
            MINORE_UGUALE = 4;
    static final int A01 = 1,
            A02 = 2,
            A03 = 3,A04 = 4,
            A06 = 6,
            A07 = 7,
            A08 = 8,
            A09 = 9;
    protected Hashtable posizione;
    private Hashtable<String, String> tabellaIncrementiNE = new Hashtable<String, String>();
    protected int clusterGen;
    private Hashtable<String, String[]> tabellaIndicatoriEconomici = new Hashtable<String, String[]>();
    private double ricavoDichiarato = Double.NaN;
    private double ricavoStimato = Double.NaN;
    private double ricavoMinimo = Double.NaN;
    private double aliquotaMedia = Double.NaN;
    private double ivaRicavoStimato = Double.NaN;
    private double ivaRicavoMinimo = Double.NaN;
    private boolean flagCongruo;
    private String[] probabilita;
    private Vector territorialita = new Vector();
    private Vector descrizioniTerritorialita = new Vector();
    public double[] clustersTerritoriali = null;
    public double[] clustersTerritorialiPerVentili = null;
    private Vector[] ponderazioneTerritoriale = new Vector[3];
    private Vector regressione = new Vector();
    private Vector descrizioniRegressione = new Vector();
    private Vector valoriCalcolatiRegressione;
    private Vector valoriCalcolatiAnalisiDiscriminante;
    private Indice[] indici;
    private boolean studioCoerente = true;
    /**
	* Campo messaggioAggi contiene la descrizione del calcolo degli aggi applicati.
	*/
    private String fieldMessaggioAggi = new String();
    private String fieldMessaggioRicavi = new String();
    protected int terrCoerenza;
    protected int[] arrayClusterTerr = null;
    //elementi utilizzati per gestire la riduzione su studi parametrici
    private CalcoloConRiduzione calcoloConRiduzione = null;

    //dichiarazioni variabili a livello statico
    private static Hashtable htRegione = null;
    private static Hashtable htProvincia = null;

    /**
     * Cluster caches shared between all instances for the whole JVM lifetime. Their keys combine
     * the file name with the catastal code or the province abbreviation.
     */
    private static Hashtable htTerritorialitaComunale = new Hashtable();
    private static Hashtable htTerritorialitaProvinciale = new Hashtable();
    private static Hashtable htTerritorialitaRegionale = new Hashtable();

    /**
     * Type codes for getClusterTerritoriale. Other methods pass the literals 0, 1 and 3 directly.
     */
    protected final int TERR_COMUNALE = 0;
    protected final int TERR_PROVINCIALE = 1;
    protected final int TERR_PROVINCIALE_2 = 2;
    protected final int TERR_REGIONALE = 3;

    private double maggiorRicavoTotale;

    private IndiceNE[] indiciNormalitaNE;

    private boolean presenzaNaN = false;
    public static final String CODICE_REGIONE_NON_PREVISTO = "";
    
    /**
     * Oggetto istanza di CorrispondenzaRisorseStudio che contiene le informazioni sull'accoppiamento degli 
     * studi alle specifiche risorse. Usato per il caricamento delle
     * risorse in funzione dello studio calcolato.
     */
    protected CorrispondenzaRisorseStudio mCorrispondenzaRisorseStudio;

    public boolean isPresenzaNaN() {
        return presenzaNaN;
    }

    public Hashtable getTabellaIndicatoriEconomici() {
        return tabellaIndicatoriEconomici;
    }
    
    /**
     * Costruttore per calcolare un posizione
     * 
     * @param posizione
     *            posizione da calcolare
     */
    
    public Calcolo(Hashtable posizione) throws Exception {
        this.posizione = posizione;
        // Starts as an empty array, so addIndiceNormalitaNE always extends it by copying.
        indiciNormalitaNE = new IndiceNE[0];
        if (posizione.get("TipRedd") != null)
            tipoReddito = getTipoReddito();
        String modelloDichiarazione = (String) posizione.get("ModelloDichiarazione");
        String codiceStudio = (String) posizione.get("CodiceStudio");
        mCorrispondenzaRisorseStudio = new CorrispondenzaRisorseStudio(codiceStudio, modelloDichiarazione);

        // Models 01, 04 and 08 take the quadro G path through runProf; every other model goes
        // through run, with or without the classic scorporo of the aggi.
        if (modelloDichiarazione.equals("01") || modelloDichiarazione.equals("04") || modelloDichiarazione.equals("08")) {
            this.quadroG = true;
            this.runProf();
        } else {
            /********* scorporo dei valori inseriti nel quadro AF **********/
            if (getTipologiaScorporo().equals(TipologiaScorporo.SCORPORO_CLASSICO) && 
            		CalcoliUtili.getRicaviAggi(posizione) > 0 && 
            		this.aggiCalcolabili()) {
                // This must run before scorporaValoriQuadroAF, because the scorporo iterates over
                // the keys of valoriCampiSenzaAggi and ricopriCampiAggi restores the originals
                // from that same table.
                this.salvaCampiAggi();
                double coeff_sc = this.calcolaCoefficente(posizione);
                // The factor passed is the complement of the coefficient. For example, a
                // coefficient of 0.2 keeps 0.8 of each saved value, subject to the study's
                // scorporo method.
                this.scorporaValoriQuadroAF(1.0-coeff_sc);
                this.run();
                // Restores the original field values in posizione, so that the later readers of
                // posizione see the amounts before scorporo.
                this.ricopriCampiAggi();
            } else {
                this.run();// aggi non utilizzati 
            }
        }
    }
    
    /**
     * Legge da file il numero di abitanti del comune del contribuente e lo
     * confronta con la soglia prevista dal parametro
     * 
     * @param nomeFile
     *            nome del file da cui leggere
     * @param parametro
     *            codice che individua la soglia di abitanti da verificare
     * @return 0 se la soglia non e' rispettata, 1 altrimenti
     * @throws IOException
     */
    public double LeggiPopTk(String nomeFile, String parametro) throws IOException, Exception {

        String CodCat = new String("");
        String riga = new String();
        int numeroAbitantiMax = -1;
        int numeroQuadri = getNumeroQuadriMultipli();
        
        // With no local units, a single pass is made anyway, which falls back to the registry
        // catastal code.
        if (numeroQuadri == 0) 
        	numeroQuadri = 1;

        for (int i = 0; i < numeroQuadri; i++) {
            // The file is reopened and read in full for each local unit.
            LettoreRisorse lettoreRisorse = new LettoreRisorse();
            BufferedReader bin = lettoreRisorse.leggiFileDaJar(SystemPath.GERICO_DATI + nomeFile);
            CodCat = this.getStringValueQuadroMultiplo("B00101", i);
            if ((CodCat == null) || (CodCat.trim().equalsIgnoreCase("")))
                CodCat = this.getStringValue("CodiceCatastale");

            if (CodCat == null)
                CodCat = "";

            String comune = new String("");
            String provincia = new String("");
            int numeroAbitanti = 0;
            String codiceCatastale = new String("");

            riga = bin.readLine();
            while (riga != null) {
                StringTokenizer strTok = new StringTokenizer(riga, "*");
                comune = strTok.nextToken().trim();
                provincia = strTok.nextToken().trim();
                numeroAbitanti = Integer.parseInt(strTok.nextToken().trim());

                // The last catastal code read stays valid for the following rows that lack it.
                if (strTok.hasMoreTokens())
                    codiceCatastale = strTok.nextToken().trim(); // il codice catastale può non essere presente nella riga
                if (CodCat.equalsIgnoreCase(codiceCatastale)) {
                    if (parametro.equalsIgnoreCase("UK06U")) {
                        if (numeroAbitanti >= 50000)
                            return 0;
                    } else if (parametro.equalsIgnoreCase("TK19U")) {
                        if (numeroAbitanti >= 500)
                            return 0;
                    } else if (parametro.equalsIgnoreCase("SK30U_VAR12")) {
                        if (numeroAbitanti >= 1000)
                            return 0;
                    } else if (parametro.equalsIgnoreCase("SK30U_VAR13")) {
                        if (numeroAbitanti >= 5000)
                            return 0;
                    } else if (parametro.equalsIgnoreCase("SK30U_VAR14")) {
                        if (numeroAbitanti >= 10000)
                            return 0;
                    }

                    if (numeroAbitanti > numeroAbitantiMax) 
                    	numeroAbitantiMax = numeroAbitanti;
                }
                riga = bin.readLine();
            }
            bin.close();
        }

        // For example, with TK10U_VAR43 and a maximum of 3000, the range from 1001 to 4999 is
        // satisfied, so the result is 1. With a maximum of 5000 it returns 0. If the municipality
        // is not found the maximum is -1, which gives 0 except for VAR45, which returns 1.
        if (parametro.equalsIgnoreCase("TK10U_VAR42")) {
            if ((numeroAbitantiMax < 5001) || (numeroAbitantiMax >= 10000))
                return 0;
        } else if (parametro.equalsIgnoreCase("TK10U_VAR43")) {
            if ((numeroAbitantiMax < 1001) || (numeroAbitantiMax >= 5000))
                return 0;
        } else if (parametro.equalsIgnoreCase("TK10U_VAR44")) {
            if ((numeroAbitantiMax < 501) || (numeroAbitantiMax >= 1000))
                return 0;
        } else if (parametro.equalsIgnoreCase("TK10U_VAR45")) {
            if ((numeroAbitantiMax >= 500))
                return 0;
        }

        return 1;
    }
    
    /**
     * Legge da file il numero massimo di abitanti tra i comuni del contribuente
     * 
     * @param  nomeFile file da leggere
     * @return il numero massimo di abitanti, -1 se il comune non è presente 
     */
    public double leggiPopTk(String nomeFile) throws IOException, Exception {

        String CodCat = new String("");
        String riga = new String();
        int numeroAbitantiMax = -1;
        int numeroQuadri = this.getNumeroQuadriMultipli();

        if (numeroQuadri == 0) 
        	numeroQuadri = 1;

        for (int i = 0; i < numeroQuadri; i++) {
            LettoreRisorse lettoreRisorse = new LettoreRisorse();

            String nomeRisorsa = SystemPath.GERICO_DATI + nomeFile;
            BufferedReader bin = lettoreRisorse.leggiFileDaJar(nomeRisorsa);

            CodCat = this.getStringValueQuadroMultiplo("B00101", i);
            if ((CodCat == null) || (CodCat.trim().equalsIgnoreCase("")))
                CodCat = this.getStringValue("CodiceCatastale");

            if (CodCat == null)
                CodCat = "";

            String comune = new String("");
            String provincia = new String("");
            int numeroAbitanti = 0;
            String codiceCatastale = new String("");

            riga = bin.readLine();

            while (riga != null) {
                StringTokenizer strTok = new StringTokenizer(riga, "*");
                comune = strTok.nextToken().trim();
                provincia = strTok.nextToken().trim();
                numeroAbitanti = Integer.parseInt(strTok.nextToken().trim());
                if (strTok.hasMoreTokens())
                    codiceCatastale = strTok.nextToken().trim(); // il codice catastale può non essere presente nella riga
                if (CodCat.equalsIgnoreCase(codiceCatastale)) {
                    if (numeroAbitanti > numeroAbitantiMax) {
                        numeroAbitantiMax = numeroAbitanti;
                    }
                }
                riga = bin.readLine();
            }
            bin.close();
        }
        return numeroAbitantiMax;
    }
    
    /**
     * Scorre i campi del quadro da campoDa a campoA e somma i valori (colonna 02)
     * delle righe il cui codice (colonna 01) è uguale a quello cercato.
     * @param campoDa inizio
     * @param campoA fine
     * @param codice codice valore cercato (es: 10)
     * @return somma dei valori delle righe con il codice cercato
     */
    public double calcolaValoriPercentualiDiUnCodice(String campoDa, String campoA, double codice) throws Exception {
        double risultato = 0;
        // Characters 1-3 of campoDa and campoA must be numeric, otherwise NumberFormatException.
        Integer in = new Integer(campoDa.substring(1, 4));
        Integer fi = new Integer(campoA.substring(1, 4));
        String quadro = campoDa.substring(0, 1);
        int inizio = in.intValue();
        int fine = fi.intValue();
        String codiceCostruito = "";
        for (int i = inizio; i <= fine; i++) {
            // For i > 99 the later if statements overwrite the code built by the previous ones, so
            // the final result is always quadro + row with leading zeros up to three digits.
            if (i < 10)
                codiceCostruito = quadro + "00" + i + "01";
            if ((i > 9))
                codiceCostruito = quadro + "0" + i + "01";
            if ((i > 99))
                codiceCostruito = quadro + i + "01";
            double appoggio = getDoubleValue(codiceCostruito);
            if (appoggio == codice) {
                if (i < 10)
                    risultato += getDoubleValue(quadro + "00" + i + "02");
                if ((i > 9) && (i < 100))
                    risultato += getDoubleValue(quadro + "0" + i + "02");
                if ((i > 99))
                    risultato += getDoubleValue(quadro + i + "02");
            }
        }
        return risultato;
    }
    
    /**
     * Legge l' hashtable conenente i minimi degli studi parametrici "provincializzati"
     */
    public final Hashtable leggiMinimiProv(String nomeFile) throws Exception {
        Hashtable ht = new Hashtable();
        Vector righeFile = CalcoloSet.leggi(nomeFile);
        String riga = null;

        for (int i = 0; i < righeFile.size(); i++) {
            riga = (String) righeFile.get(i);
            StringTokenizer strTok = new StringTokenizer(riga, "*");
            String chiaveProvincia = strTok.nextToken();
            Vector minimiProvinciali = new Vector();
            while (strTok.hasMoreTokens())
                minimiProvinciali.add(strTok.nextElement());
            ht.put(chiaveProvincia, minimiProvinciali);
        }

        return ht;
    }
    
    /**
     * Calcola la somma del campo sulle unità locali il cui cluster territoriale è ter1 o ter2.
     * Carica il file territoriale indicato.      
     * @param file
     * @param campo
     * @param ter1
     * @param ter2
     * @return double
     * @throws Exception
     */
    public double getSommaUnitaLocaliTerritoriale(String file, String campo, int ter1, int ter2) throws Exception {
        return this.getSommaUnitaLocaliTerritoriale(file, "B00101", campo, ter1, ter2);
    }

    /**
     * Calcola la somma del campo sulle unità locali il cui cluster territoriale è ter1 o ter2.
     * Carica il file territoriale indicato.      
     * @param file
     * @param codiceComuneQM
     * @param campo
     * @param ter1
     * @param ter2
     * @return double
     * @throws Exception
     */

    protected double getSommaUnitaLocaliTerritoriale(String file, String codiceComuneQM, String campo, int ter1,
                                                     int ter2) throws Exception {

        double somma = 0;
        int app = 0;
        int numQuadriEsistenti = this.getNumeroQuadriMultipli();

        // With no units the result is 0, and the registry is not considered.
        if (numQuadriEsistenti == 0.0)
            return 0;

        if (numQuadriEsistenti == 1) {
            app = this.getClusterTerritoriale(file, this.getStringValueQuadroMultiplo(codiceComuneQM, 0), 0);
            if ((app == ter1) || (app == ter2))
                return this.getDoubleValueQuadroMultiplo(campo, 0);
            else
                return 0;
        } else if (numQuadriEsistenti > 1) {
            int cluster;
            for (int i = 0; i < numQuadriEsistenti; i++) {
                cluster = this.getClusterTerritoriale(file, this.getStringValueQuadroMultiplo(codiceComuneQM, i), 0);
                if ((cluster == ter1) || (cluster == ter2)) {
                    somma += this.getDoubleValueQuadroMultiplo(campo, i);
                }
            }
            return somma;
        }

        return somma;
    }
    
    /**
     * Calcola i cluster territoriali delle unità locali, somma quelli dei due cluster
     * specificati e restituisce il valore rapportato al totale delle unità compilate
     * @return
     */
    public double getLocaliTerritorConCluster(String file, String[] campo, int ter1, int ter2) throws IOException, Exception {
        double[] cluTerr = this.getClustersTerritoriali(file, campo, false, false);
        double unitaPar1 = cluTerr[ter1 - 1];
        double unitaPar2 = cluTerr[ter2 - 1];

	    try{
	    	double numTotale = this.getUnitaLocaliCompilate(campo);
	        if (numTotale == 0) return 0;
	        return ((unitaPar1 + unitaPar2) / numTotale);
	    } catch (Exception e){
	    	return 0;
	    }
    }
        
    /**
     * Calcola la somma del campo sulle unità locali il cui cluster territoriale è ter1 o ter2,
     * sotto condizione che il campo di controllo abbia valore maggiore di zero.      
     * @param file
     * @param campo
     * @param controllo
     * @return double
     * @throws Exception
     */

    public double getSommaCondizionataUnitaLocaliTerritoriale(String file, String codiceComuneQM, String campo,
                                                              String controllo,
                                                              int ter1, int ter2) throws Exception {
        double somma = 0;
        int cluster;
        int numQuadriEsistenti = this.getNumeroQuadriMultipli();

        for (int i = 0; i < numQuadriEsistenti; i++) {
            if (this.getDoubleValueQuadroMultiplo(controllo, i) > 0) {
                cluster = this.getClusterTerritoriale(file, this.getStringValueQuadroMultiplo(codiceComuneQM, i), 0);
                if ((cluster == ter1) || (cluster == ter2)) {
                    somma += this.getDoubleValueQuadroMultiplo(campo, i);
                }
            }
        }
        return somma;
    }
    
    /**
     * Calcola la somma del campo sulle unità locali il cui cluster territoriale è ter1 o ter2,
     * sotto condizione che il campo di controllo sia presente.      
     * @param file
     * @param campo
     * @param controllo
     * @return double
     * @throws Exception
     */

    public double getSommaCondizionataUnitaLocaliTerritorialeWM05U(String file, String codiceComuneQM, String campo, String controllo, int ter1,
                                                                   int ter2) throws Exception {
        double somma = 0;
        int cluster;
        int numQuadriEsistenti = this.getNumeroQuadriMultipli();

        // The unit counts if the control field exists, regardless of its value.
        for (int i = 0; i < numQuadriEsistenti; i++) {
            if (this.getStringValueQuadroMultiplo(controllo, i) != null) {
                cluster = this.getClusterTerritoriale(file, this.getStringValueQuadroMultiplo(codiceComuneQM, i), 0);
                if ((cluster == ter1) || (cluster == ter2)) {
                    somma += this.getDoubleValueQuadroMultiplo(campo, i);
                }
            }
        }
        return somma;
    }
    
    /**
     * Metodo che si occupa di verificare la presenza di specifici comuni
     * all'interno del quadro multiplo.
     * @param comuni, array contenente i comuni di cui si vuole verificare la presenza
     * @return il numero di occorrenze all'interno del quadro multiplo dei comuni
     */

    public int getNumeroQMComuniSpecifici(String[] comuni, String campoComune) {

        int somma = 0;

        // Ciclo per ogni riga del quadro
        for (int i = 0; i < this.getNumeroQuadriMultipli(); i++) {
            // Ciclo per ogni comune
            for (int j = 0; j < comuni.length; j++) {
                String comuneJesimo = comuni[j];
                // Verifica la presenza del comune dato nel quadro B multiplo
                if (this.getStringValueQuadroMultiplo(campoComune, i).equalsIgnoreCase(comuneJesimo)) {
                    // Incremento il contatore
                    somma++;
                }
            }
        }

        return somma;
    }
    
    /**
     * Conta le unità locali il cui comune non è tra quelli esclusi e il cui
     * cluster territoriale è quello richiesto
     * @return il numero di unità locali trovate
     */

    public int getNumeroQMComuniSpecificiEsclusi(String file, String campoComune, String[] codiciCatastaliEsclusi, int tipoTer, int clusterRichiesto) throws Exception {
        int somma = 0;
        int nQm = getNumeroQuadriMultipli();
    	String comune = "";
    	boolean comuneLista = false;
    	
        // Ciclo per ogni riga del quadro
        for (int i = 0; i < nQm; i++) {

            comune = this.getStringValueQuadroMultiplo(campoComune, i);
            comuneLista = false;
            
            // Ciclo per ogni comune
            for (int k = 0; k < codiciCatastaliEsclusi.length; k++) {

                if (comune.equalsIgnoreCase(codiciCatastaliEsclusi[k])) {
                    // Indica che non deve contabilizzare <comuneLista>
                	comuneLista = true;
                	break;
                }
            }
            
            if(!comuneLista){
	            	if (this.getClusterTerritoriale(file, comune, tipoTer) == clusterRichiesto){
	                // Incremento il contatore
	                somma++;
                }
            }
        }
        return somma;
    }
    
    /**
     * Somma il campo indicato sulle unità locali compilate (almeno uno dei campi
     * indicati valorizzato) il cui comune è tra quelli passati
     * 
     * @return somma del campo sulle unità locali selezionate
     */
    
    public double getSommaCondizionataQMComuniSpecifici(String[] comuni, String campoComune, String campoDaSommare, String[] campiPerUnitaCompilata) {
        double somma = 0.0;
        String comuneJesimo;
        int indexComuni, indexQuadri, indexCampiCondizione;
        
        // ciclo per ogni riga del quadro B
        int nNumeroQuadri = this.getNumeroQuadriMultipli();
        for (indexQuadri = 0; indexQuadri < nNumeroQuadri; indexQuadri++){
	        for (indexCampiCondizione = 0; indexCampiCondizione < campiPerUnitaCompilata.length; indexCampiCondizione++){
	        	String sVal = this.getStringValueQuadroMultiplo(campiPerUnitaCompilata[indexCampiCondizione], indexQuadri);
	            // "0.0" is normalised to "0", and a zero does not make the unit compiled, as in
	            // getUnitaLocaliCompilate.
	            if (sVal.equals("0.0"))
	                sVal = "0";
	        	
	            boolean compilazioneOk = false;
	            try {
	            	Double.parseDouble(sVal);
	                compilazioneOk = !sVal.equals("0");
	            } catch (NumberFormatException e) {
	                if (!sVal.trim().equals(""))
	                	compilazioneOk = true;
	            }
	
	            if (compilazioneOk) {
	            	// ciclo per ogni comune
	                for (indexComuni = 0; indexComuni < comuni.length; indexComuni++) {
	                    comuneJesimo = comuni[indexComuni];
	                    // verifica la presenza del comune dato nel quadro B multiplo
	                    if (this.getStringValueQuadroMultiplo(campoComune, indexQuadri).equalsIgnoreCase(comuneJesimo)) {
	                        somma += this.getDoubleValueQuadroMultiplo(campoDaSommare, indexQuadri );
	                    }
	                }
		            // Exits the loop over the control fields after the first compiled field, so
		            // the unit is not summed twice.
		            break;
	            }
	        }
		}
        return somma;
    }
    
    
    /**
     * recupera il cluster anagrafico
     * 
     * @param file
     *            nome del file da cui si vuole prelevare il cluster
     * @param tipoTer
     *            tipo di territorialità da controllare
     * @return ritorna il tipo di cluster anagrafica
     */
    public int getClusterAnagrafico(String file, String tipoTer) throws Exception {
        int cluster = -1;
        if (tipoTer.equalsIgnoreCase("comunale"))
            cluster = this.getClusterTerritoriale(file, this.getStringValue("CodiceCatastale"), 0);
        if (tipoTer.equalsIgnoreCase("provinciale"))
            cluster = this.getClusterTerritoriale(file, this.getStringValue("CodiceCatastale"), 1);
        if (tipoTer.equalsIgnoreCase("regionale"))
            cluster = this.getClusterTerritoriale(file, this.getStringValue("CodiceCatastale"), 3);
        if (cluster == -1)
            return 0;
        return cluster;
    }
    
    /**
     * recupera il cluster in qualità di codice territoriale secondo il file passato.<br>
     * scorre l'intero quadro e passa alla funzione per alleggerire l'utilizzo dei metodi
     * 
     * @return int cluster
     */
    protected int getCluster(String file, String[] campi, boolean anagrafica, boolean provincia, int ter1, int ter2)
            throws Exception {
        return this.getCluster(file, "B00101", campi, anagrafica, provincia, ter1, ter2);
    }

    /**
     * recupera il cluster in qualità di codice territoriale secondo il file passato.
     * 
     * @return int cluster
     */
    protected int getCluster(String file, String codiceComuneQM, String[] campi, boolean anagrafica,
                             boolean provincia, int ter1, int ter2) throws Exception {
        int j = 0;
        int k = 0;
        String valore = null;
        int ret;
        
        int numQuadriEsistenti = this.getNumeroQuadriMultipli();
        int numQuadriValidi = 0;
        Vector indiciQuadriValidi = new Vector();

        for (int i = 0; i < numQuadriEsistenti; i++) {
            j = 0;
            for (k = 0; k < campi.length; k++) {
                valore = this.getStringValueQuadroMultiplo(campi[k], i).toString();

                if (valore.equals("0.0"))
                    valore = "0";

                if (!valore.trim().equals("") && !valore.equals("0")) // campo valorizzato
                    j++;
            }

            if (j != 0) {
                numQuadriValidi++;
                indiciQuadriValidi.addElement(new Integer(i));
            }
        }

        // With no valid unit, the registry municipality is used only if anagrafica is true.
        // Otherwise execution falls through to the end and returns 0.
        if ((numQuadriEsistenti == 0) || (numQuadriValidi == 0)) {
            if (anagrafica) {
                if (provincia) {
                    ret = this.getClusterTerritoriale(file, this.getStringValue("CodiceCatastale"), 1);
                    if (ret == -1)
                        return 0;
                    return ret;
                }
                if (this.getStringValue("CodiceCatastale").trim().equals("")) {
                    return 0;
                }
                return this.getClusterTerritoriale(file, this.getStringValue("CodiceCatastale"), 0);

            }
        }

        if (indiciQuadriValidi.size() == 1) {
            int cluster;
            if (provincia) {
                cluster = this.getClusterTerritoriale(file,
                        this.getStringValueQuadroMultiplo(codiceComuneQM,
                                ((Integer) indiciQuadriValidi.elementAt(0)).intValue()), 1);
                if (cluster == -1)
                    return 0;
                return cluster;
            }
            return this.getClusterTerritoriale(file,
                    this.getStringValueQuadroMultiplo(codiceComuneQM,
                            ((Integer) indiciQuadriValidi.elementAt(0)).intValue()), 0);
        } else if (indiciQuadriValidi.size() > 1) {
            int cluster, app = 0;
            if (provincia) {
                cluster = this.getClusterTerritoriale(file,
                        this.getStringValueQuadroMultiplo(codiceComuneQM,
                                ((Integer) indiciQuadriValidi.elementAt(0)).intValue()), 1);
                if (cluster == -1)
                    cluster = 0;
            } else
                cluster = this.getClusterTerritoriale(file,
                        this.getStringValueQuadroMultiplo(codiceComuneQM,
                                ((Integer) indiciQuadriValidi.elementAt(0)).intValue()), 0);
            for (int i = 1; i < numQuadriValidi; i++) {
                if (provincia) {
                    app = this.getClusterTerritoriale(file,
                            this.getStringValueQuadroMultiplo(codiceComuneQM,
                                    ((Integer) indiciQuadriValidi.elementAt(i)).intValue()), 1);
                    if (app == -1)
                        app = 0;
                } else
                    app = this.getClusterTerritoriale(file,
                            this.getStringValueQuadroMultiplo(codiceComuneQM,
                                    ((Integer) indiciQuadriValidi.elementAt(i)).intValue()), 0);

                // For example, with ter1 = 1 and ter2 = 2, units with clusters 1 and 2 are
                // accepted and cluster 1 is returned, while a unit with cluster 3 gives 0.
                if (((cluster == app) || (((app == ter1) || (app == ter2)) && ((cluster == ter1) || (cluster == ter2)))))
                    continue;
                return 0;
            }
            return cluster;
        }
        return 0;
    }
    
    /**
     * recupera il cluster in qualità di codice territoriale secondo il file passato.<br>
     * scorre l'intero quadro e passa alla funzione per alleggerire l'utilizzo dei metodi
     * 
     * @return int cluster
     */
    protected int getCluster(String file, String[] campi, boolean anagrafica, boolean provincia) throws Exception {
        return this.getCluster(file, "B00101", campi, anagrafica, provincia);

    }

    /**
     * recupera il cluster in qualità di codice territoriale secondo il file passato.
     * 
     * @return int cluster
     */
    protected int getCluster(String file, String codiceComuneQM, String[] campi, boolean anagrafica, boolean provincia)
            throws Exception {

        int j = 0;
        int k = 0;
        String valore = null;
        int ret;
        int numQuadriEsistenti = this.getNumeroQuadriMultipli();
        int numQuadriValidi = 0;
        Vector indiciQuadriValidi = new Vector();

        for (int i = 0; i < numQuadriEsistenti; i++) {
            j = 0;
            for (k = 0; k < campi.length; k++) {
                valore = this.getStringValueQuadroMultiplo(campi[k], i).toString();

                if (valore.equals("0.0"))
                    valore = "0";

                if (!valore.trim().equals("") && !valore.equals("0")) // campo valorizzato
                    j++;

                // This check sits inside the loop over the fields, so a unit can be added to
                // indiciQuadriValidi once for each field valued after the first.
                if (j != 0) {
                    numQuadriValidi++;
                    indiciQuadriValidi.addElement(new Integer(i));
                }
            }
        }

        if ((numQuadriEsistenti == 0) || (numQuadriValidi == 0)) {
            if (anagrafica) {
                if (provincia) {
                    ret = this.getClusterTerritoriale(file, this.getStringValue("CodiceCatastale"), 1);
                    if (ret == -1)
                        return 0;
                    return ret;
                }
                if (this.getStringValue("CodiceCatastale").trim().equals("")) {
                    return 0;
                }
                return this.getClusterTerritoriale(file, this.getStringValue("CodiceCatastale"), 0);

            }
        }

        if (indiciQuadriValidi.size() == 1) {
            int cluster;
            if (provincia) {
                cluster = this.getClusterTerritoriale(file,
                        this.getStringValueQuadroMultiplo(codiceComuneQM,
                                ((Integer) indiciQuadriValidi.elementAt(0)).intValue()), 1);
                if (cluster == -1)
                    return 0;
                return cluster;
            }
            return this.getClusterTerritoriale(file,
                    this.getStringValueQuadroMultiplo(codiceComuneQM,
                            ((Integer) indiciQuadriValidi.elementAt(0)).intValue()), 0);

        } else if (indiciQuadriValidi.size() > 1) {
            int cluster, app = 0;
            if (provincia) {
                cluster = this.getClusterTerritoriale(file,
                        this.getStringValueQuadroMultiplo(codiceComuneQM,
                                ((Integer) indiciQuadriValidi.elementAt(0)).intValue()), 1);
                if (cluster == -1)
                    cluster = 0;
            } else
                cluster = this.getClusterTerritoriale(file,
                        this.getStringValueQuadroMultiplo(codiceComuneQM,
                                ((Integer) indiciQuadriValidi.elementAt(0)).intValue()), 0);
            for (int i = 1; i < numQuadriValidi; i++) {
                if (provincia) {
                    app = this.getClusterTerritoriale(file,
                            this.getStringValueQuadroMultiplo(codiceComuneQM,
                                    ((Integer) indiciQuadriValidi.elementAt(i)).intValue()), 1);
                    if (app == -1)
                        app = 0;
                } else
                    app = this.getClusterTerritoriale(file,
                            this.getStringValueQuadroMultiplo(codiceComuneQM,
                                    ((Integer) indiciQuadriValidi.elementAt(i)).intValue()), 0);

                if (cluster == app)
                    continue;
                return 0;
            }
            return cluster;
        }
        return 0;
    }
    
    /**
     * @param file
     * @param campi
     * @param anagrafica
     * @param provincia
     * @return il cluster della singola unità locale
     */
    protected int getClusterSingolaUnitaLocale(String file, String[] campi, boolean anagrafica, boolean provincia)
            throws Exception {

        return this.getClusterSingolaUnitaLocale(file, "B00101", campi, anagrafica, provincia);
    }

    /**
     * @param file
     * @param comune
     * @param campi
     * @param multiplo
     * @param anagrafica
     * @param provincia
     * @return il cluster dell'unità locale di indice multiplo
     */
    public int getClusterSingolaUnitaLocalePerVentili(String file, String comune, String[] campi, int multiplo,
                                                      boolean anagrafica, boolean provincia) throws Exception {

        int j = 0;
        int k = 0;
        String valore = null;

        for (k = 0; k < campi.length; k++) {
            valore = this.getStringValueQuadroMultiplo(campi[k], multiplo);

            if (valore.equals("0.0"))
                valore = "0";

            if (!valore.trim().equals("") && !valore.equals("0")) // campo valorizzato
                j++;
        }

        if ((j == 0) && anagrafica) {
            if (provincia) {
                int ret = this.getClusterTerritoriale(file, this.getStringValue("CodiceCatastale"), 1);
                if (ret == -1)
                    return 0;
                return ret;
            }
            if (this.getStringValue("CodiceCatastale").trim().equals("")) {
                return 0;
            }
            return this.getClusterTerritoriale(file, this.getStringValue("CodiceCatastale"), 0);
        } else {
            if (provincia) {
                int ret = this.getClusterTerritoriale(file, this.getStringValueQuadroMultiplo(comune, multiplo), 1);
                if (ret == -1)
                    return 0;
                return ret;
            }
            return this.getClusterTerritoriale(file, this.getStringValueQuadroMultiplo(comune, multiplo), 0);
        }
    }
    
    /**
     * @param file
     * @param codiceComuneQM
     * @param campi
     * @param anagrafica
     * @param provincia
     * @return il cluster della singola unità locale
     */
    protected int getClusterSingolaUnitaLocale(String file, String codiceComuneQM, String[] campi, boolean anagrafica,
                                               boolean provincia) throws Exception {

        int j = 0;
        int k = 0;
        String valore = null;

        for (k = 0; k < campi.length; k++) {
            valore = this.getStringValue(campi[k]).toString();

            if (valore.equals("0.0"))
                valore = "0";

            if (!valore.trim().equals("") && !valore.equals("0")) // campo valorizzato
                j++;
        }

        if ((j == 0) && anagrafica) {
            if (provincia) {
                int ret = this.getClusterTerritoriale(file, this.getStringValue("CodiceCatastale"), 1);
                if (ret == -1)
                    return 0;
                return ret;
            }
            if (this.getStringValue("CodiceCatastale").trim().equals("")) {
                return 0;
            }
            return this.getClusterTerritoriale(file, this.getStringValue("CodiceCatastale"), 0);
        } else {
            if (provincia) {
                int ret = this.getClusterTerritoriale(file, this.getStringValue(codiceComuneQM), 1);
                if (ret == -1)
                    return 0;
                return ret;
            }
            return this.getClusterTerritoriale(file, this.getStringValue(codiceComuneQM), 0);
        }
    }
    
    /**
     * recupera i cluster in qualità di codice territoriale secondo il file
     * passato.<br>
     * scorre l'intero quadro B multiplo più eventualmente il quadro anagrafico
     * 
     * @param file
     *            nome del file delle territorialità
     * @param campi
     *            campi da verificare
     * @param anagrafica
     *            se considerare il quadro anagrafico
     * @param provincia
     *            se la territorialità è provinciale
     * @return array con il numero di unità locali per cluster, dove
     *         cluster[0] corrisponde al cluster 1
     */
    protected double[] getClustersTerritoriali(String file, String[] campi, boolean anagrafica, boolean provincia)
            throws IOException, Exception {
        return this.getClustersTerritoriali(file, "B00101", campi, anagrafica, provincia);
    }

    /**
     * recupera i cluster in qualità di codice territoriale secondo il file
     * passato.<br>
     * scorre l'intero quadro B multiplo più eventualmente il quadro anagrafico
     *
     * @param file
     *            nome del file delle territorialità
     * @param codiceComuneQM
     * 		      campo del codice catastale nel quadro B
     * @param campi
     *            campi da verificare
     * @param anagrafica
     *            se considerare il quadro anagrafico
     * @param provincia       
     *            se la territorialità è provinciale
     * @return array con il numero di unità locali per cluster, dove
     *         cluster[0] corrisponde al cluster 1
     */
    public double[] getClustersTerritoriali(String file, String codiceComuneQM, String[] campi, boolean anagrafica,
            boolean provincia) throws IOException, Exception {
    	
        int k = 0;
        boolean unitaLocaliCompilate = false;
        boolean regionale = false;
        double i[] = new double[5];
        String Comn = "";
        int numQ = 0;
        int clusterGen = 0;
        int v = 0;
        String valore = null;

        numQ = this.getNumeroQuadriMultipli(); // numero quadri esistenti
        // dimensione dell'array in base al file territoriale
        if (file.equals("abbigl.txt"))
            i = new double[9];
        else if (file.equals("ceramica.txt") || file.equals("sm21ter.txt") || file.equals("commreg.txt"))
            i = new double[6];
        else if (file.equals("comtr.txt") || file.equals("sd08ter.txt"))
            i = new double[7];
        else if (file.equals("gentr.txt") || file.equals("mobili.txt") || file.equals("sd33uter.txt")
                 || file.equals("sg50treg.txt") || file.equals("sgprovtr.txt") || file.equals("traspro.txt"))
            i = new double[5];
        else if (file.equals("legno.txt"))
            i = new double[33];
        else if (file.equals("sd28uter.txt"))
            i = new double[4];
        else if (file.equals("sd20uter.txt"))
            i = new double[8];
        else if (file.equals("sd32uter.txt"))
            i = new double[12];

        // For commreg.txt and sg50treg.txt, the regional lookup is used when provincia is false.
        if (file.equalsIgnoreCase("commreg.txt") || file.equalsIgnoreCase("sg50treg.txt")) {
            regionale = true;
        }

        for (int y = 0; y < numQ; y++) {
            // comune dell'unità locale; le unità locali vuote vengono scartate
            Comn = this.getStringValueQuadroMultiplo(codiceComuneQM, y);

            v = 0;
            for (k = 0; k < campi.length; k++) {
                valore = (this.getStringValueQuadroMultiplo(campi[k], y) == null) ? "0.0" : this
                        .getStringValueQuadroMultiplo(campi[k], y).trim();

                if (valore.equals("0.0"))
                    valore = "0";

                if (!valore.trim().equals("") && !valore.equals("0"))
                    v++;
            }

            if (!(Comn == null) && !(Comn.trim().equals("")) && (v != 0)) {
                unitaLocaliCompilate = true;

                if (provincia) {
                    clusterGen = this.getClusterTerritoriale(file, Comn, 1);
                } else if (regionale) {
                    clusterGen = this.getClusterTerritoriale(file, Comn, 3);
                } else {
                    clusterGen = this.getClusterTerritoriale(file, Comn, 0);
                }

                // The cluster must be between 1 and the array size. A -1 or a cluster beyond the
                // size causes ArrayIndexOutOfBoundsException.
                i[clusterGen - 1]++;
            }
        }

        // anagrafica se nessuna unità locale compilata
        if ((unitaLocaliCompilate == false) && (anagrafica == true)) {
            Comn = this.getStringValue("CodiceCatastale");
            if (!(Comn == null) && !(Comn.trim().equals(""))) {
                if (provincia) {
                    clusterGen = this.getClusterTerritoriale(file, Comn, 1);
                } else if (regionale) {
                    clusterGen = this.getClusterTerritoriale(file, Comn, 3);
                } else {
                    clusterGen = this.getClusterTerritoriale(file, Comn, 0);
                }

                i[clusterGen - 1]++;
            }
        }

        // This side effect also updates the clusters used by the ventili.
        clustersTerritorialiPerVentili = i;
        return i;
    }

    /**
     * recupera i cluster in qualità di codice territoriale secondo il file
     * passato.<br>
     * scorre l'intero quadro B multiplo più il quadro anagrafico
     * 
     * @param file
     *            nome del file delle territorialità
     * @param campi
     *            campi da verificare
     * @param tipo
     *            tipo di territorialità (provinciale, regionale o comunale)
     * @return array int[] cluster[] dove cluster[0] è il cluster dell'anagrafica
     *         (-1 se assente) e gli indici da 1 a n contano le unità locali per cluster
     */
    protected int[] getClustersTerritoriali(String file, String codiceComuneQM, String[] campi, String tipo)
            throws Exception {
        int i[] = new int[6];
        String Comn = "";
        int numQ = 0;
        int clusterGen = 0;
        int v = 0;
        String valore = null;

        numQ = this.getNumeroQuadriMultipli(); // numero quadri esistenti

        // dimensione dell'array in base al file territoriale
        if (file.equals("abbigl.txt"))
            i = new int[10];
        else if (file.equals("ceramica.txt") || file.equals("sm21ter.txt") || file.equals("commreg.txt"))
            i = new int[7];
        else if (file.equals("comtr.txt") || file.equals("sd08ter.txt"))
            i = new int[8];
        else if (file.equals("gentr.txt") || file.equals("mobili.txt") || file.equals("sd33uter.txt")
                 || file.equals("sg50treg.txt") || file.equals("sgprovtr.txt") || file.equals("traspro.txt"))
            i = new int[6];
        else if (file.equals("legno.txt") || file.equals("sd28uter.txt"))
            i = new int[5];
        else if (file.equals("sd20uter.txt"))
            i = new int[9];
        else if (file.equals("sd32uter.txt"))
            i = new int[13];

        for (int y = 0; y < numQ; y++) {
            // comune dell'unità locale; le unità locali vuote vengono scartate
            Comn = this.getStringValueQuadroMultiplo(codiceComuneQM, y);
            v = 0;
            for (int k = 0; k < campi.length; k++) {
                valore = this.getStringValueQuadroMultiplo(campi[k], y).trim();

                if (valore.equals("0.0"))
                    valore = "0";

                if (!valore.trim().equals("") && !valore.equals("0"))
                    v++;
            }

            if (!(Comn.trim().equals("")) && (v != 0)) {// codice catastale non vuoto e unità locale compilata
                if (tipo.equalsIgnoreCase("provinciale")) {
                    clusterGen = this.getClusterTerritoriale(file, Comn, 1);
                } else if (tipo.equalsIgnoreCase("regionale")) {
                    clusterGen = this.getClusterTerritoriale(file, Comn, 3);
                } else {
                    clusterGen = this.getClusterTerritoriale(file, Comn, 0);
                }
                // The index is the cluster itself, not cluster - 1, because position 0 is reserved
                // for the registry.
                i[clusterGen]++;
            }
        }

        // anagrafica
        try {
            Comn = this.getStringValue("CodiceCatastale");

            if (!(Comn.trim().equals(""))) {
                if (tipo.equalsIgnoreCase("provinciale")) {
                    clusterGen = this.getClusterTerritoriale(file, Comn, 1);
                } else if (tipo.equalsIgnoreCase("regionale")) {
                    clusterGen = this.getClusterTerritoriale(file, Comn, 3);
                } else {
                    clusterGen = this.getClusterTerritoriale(file, Comn, 0);
                }

                i[0] = clusterGen;
            } else
                i[0] = -1;
        } catch (Exception e) {
            i[0] = -1;
        }

        return i;
    }
    
    /**
     * restiuisce la somma delle U.L. se il campo appartiene al quadro multiplo, altrimenti il valore del campo
     * @param codice campo
     * @return restituisce la somma
     */
    public double getSommaUnitaLocali(String codice) throws Exception {
        double somma = 0;
        // ciclo per ogni riga del quadro
        int nNumeroQuadri = this.getNumeroQuadriMultipli();

        if (appartieneAlQM(codice)) {
            for (int i = 0; i < nNumeroQuadri; i++)
                somma += this.getDoubleValueQuadroMultiplo(codice, i);
            return somma;
        }

        somma = this.getDoubleValue(codice);
        return somma;
    }

    /**
     * legge la stringa value del quadro multiplo passato del campo passato +1
     * 
     * <b>Attenzione</b> restituito un valore di tipo String
     * 
     * @param codice
     * @param multiplo
     * @return
     */
    public String getStringValueQuadroMultiplo(String codice, int multiplo) {
        String valore = null;
        StringBuffer sbCodice = new StringBuffer(codice);

        if (multiplo < 9)
            sbCodice.append("0");
        sbCodice.append(multiplo + 1);

        valore = (String) this.posizione.get(sbCodice.toString());
        return valore;
    }

    /**
     * legge il valore numerico del quadro multiplo passato del campo passato +1 <br>
     * 
     * <b>Attenzione</b> restituito un valore di tipo Double
     * 
     * @param codice
     * @param multiplo
     * @return
     */
    public double getDoubleValueQuadroMultiplo(String codice, int multiplo) {
        double valore = 0;
        StringBuffer sbCodice = new StringBuffer(codice);

        if (multiplo < 9)
            sbCodice.append("0");
        sbCodice.append(multiplo + 1);
        // The value must be a String present in posizione. A missing key or a non-numeric value
        // makes the Double constructor throw an unchecked exception.
        valore = new Double((String) this.posizione.get(sbCodice.toString())).doubleValue();

        return valore;
    }
    
    /**
     * legge il valore numerico del quadro multiplo passato del campo passato +1 <br>
     * 
     * <b>Attenzione</b> restituito un valore di tipo Double
     * 
     * @param codice
     * @param multiplo
     * @return
     */
    public double getDoubleValueQM_ventili(String codice, int multiplo) {
        return this.getDoubleValueQuadroMultiplo(codice, multiplo);
    }

    /**
     * somma le unità locali con condizionamento diverso da 0
     * 
     * @param campo
     *            campo da sommare
     * @param condizione
     *            campo di controllo
     * @return somma dei campi con condizione valorizzata
     */
    public double getSommaCondizionataUnitaLocali(String campo, String condizione) {
        double somma = 0;
        double dVal;

        // ciclo per ogni riga del quadro
        int nNumeroQuadri = this.getNumeroQuadriMultipli();
        for (int i = 0; i < nNumeroQuadri; i++) {
            String sVal = this.getStringValueQuadroMultiplo(condizione, i);
            try {
                dVal = Double.parseDouble(sVal);
                if (dVal != 0)
                    somma += this.getDoubleValueQuadroMultiplo(campo, i);
            } catch (NumberFormatException e) {
                if (sVal.length() > 0)
                    somma += this.getDoubleValueQuadroMultiplo(campo, i);
            }
        }
        return somma;
    }

    /**
     * somma le unità locali in cui almeno un campo di condizione è diverso da 0
     * 
     * @param campo
     *            campo da sommare
     * @param condizione
     *            campi di controllo
     * @return somma dei campi
     */
    public double getSommaCondizionataUnitaLocali(String campo, String[] condizione) {
        double dVal;
        double somma = 0;
        int k;

        // ciclo per ogni riga del quadro
        int nNumeroQuadri = this.getNumeroQuadriMultipli();
        for (int i = 0; i < nNumeroQuadri; i++) {
            for (k = 0; k < condizione.length; k++) {
                String sVal = this.getStringValueQuadroMultiplo(condizione[k], i);
                try {
                    dVal = Double.parseDouble(sVal);
                    if (dVal != 0) {
                        somma += this.getDoubleValueQuadroMultiplo(campo, i);
                        // Setting k to the last index stops the loop over the conditions after the
                        // first non-zero value, so each unit is summed at most once.
                        k = condizione.length - 1;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        return somma;
    }

    /**
     * somma le unità locali in cui il campo di condizione ha il valore indicato
     * 
     * @param campo
     *            campo da sommare
     * @param condizione
     *            campo di controllo
     * @param valore
     *            valore del controllo
     * @return somma dei campi
     */
    protected double getSommaCondizionataUnitaLocali(String campo, String condizione, String valore) {
        double somma = 0;

        // ciclo per ogni riga del quadro
        int nNumeroQuadri = this.getNumeroQuadriMultipli();

        for (int i = 0; i < nNumeroQuadri; i++) {
            String sVal = this.getStringValueQuadroMultiplo(condizione, i);
            if (sVal.equalsIgnoreCase(valore))
                somma += this.getDoubleValueQuadroMultiplo(campo, i);
        }

        return somma;
    }

    /**
     * restituisce il valore del campo codiceOut nell'unità col massimo di codiceMax
     * 
     * @return valore del campo
     */
    public double getMaxUnitaLocali(String codiceMax, String codiceOut) {
        double val = 0;
        double max = 0;
        double maxTemp = 0;

        // ciclo per ogni riga del quadro
        int nNumeroQuadri = this.getNumeroQuadriMultipli();
        for (int i = 0; i < nNumeroQuadri; i++) {
            maxTemp = this.getDoubleValueQuadroMultiplo(codiceMax, i);

            if (maxTemp >= max) {
                val = this.getDoubleValueQuadroMultiplo(codiceOut, i);
                max = maxTemp;
            }
        }
        return val;
    }
    
    /**
     * restituisce il valore del campo codiceOut nella prima unità col massimo di codiceMax
     */
    protected double getMaxUnitaLocaliPrimo(String codiceMax, String codiceOut) {

        double val = 0;
        // Starting from -1 with a > comparison, this picks the first unit with the maximum,
        // including a maximum of 0.
        double max = -1;
        double maxTemp = 0;

        // ciclo per ogni riga del quadro
        int nNumeroQuadri = this.getNumeroQuadriMultipli();
        for (int i = 0; i < nNumeroQuadri; i++) {
            maxTemp = this.getDoubleValueQuadroMultiplo(codiceMax, i);

            if (maxTemp > max) {
                val = this.getDoubleValueQuadroMultiplo(codiceOut, i);
                max = maxTemp;
            }
        }

        return val;
    }

    /**
     * restituisce il numero di unità compilate : nelle unità almeno un campo deve essere diverso da 0
     * 
     * @return numero di unità locali rilevate
     */
    public double getUnitaLocaliCompilate(String[] campi) {
        double num = 0;
        int j;
        int k;
        String s;
        // ciclo per ogni riga del quadro
        int nNumeroQuadri = this.getNumeroQuadriMultipli();
        for (int i = 0; i < nNumeroQuadri; i++) {
            j = 0;
            for (k = 0; k < campi.length; k++) {
                s = this.getStringValueQuadroMultiplo(campi[k], i);

                if (s.equals("0.0"))
                    s = "0";

                try {
                    double d = Double.parseDouble(s);
                    // "0.0" is normalised to "0", but other numeric zeros such as "0.00" still
                    // count as valued.
                    if (!s.equals("0"))
                        j++;
                } catch (NumberFormatException e) {
                    if (!s.trim().equals(""))
                        j++;
                }
            }
            if (j > 0)
                num += 1;
        }
        return num;
    }
    
    /**
     * restituisce il numero di unità locali in cui tutti i campi obbligatori sono valorizzati
     * @return numero di unità locali rilevate
     */
    protected double getUnitaLocaliCompilateAnd(String[] campiObbligatori) {
        double count = 0;
        double compilati = 0;
        
        for(int i = 0; i < getNumeroQuadriMultipli(); i++) {
            count = 0;
            
            for (int j = 0; j < campiObbligatori.length; j++) {
                // The condition is true even for a value such as "0" or "" that differs from
                // "0.0", because both are not equal to "0.0". Only "0.0" makes the field count as
                // not compiled.
                if (this.getDoubleValueQuadroMultiplo(campiObbligatori[j], i) > 0 || !"0.0".equals(this.getStringValueQuadroMultiplo(campiObbligatori[j], i))) {
                    count++;
                }
            }
            
            if (count == campiObbligatori.length) {
            	compilati++;
            }
        }
        return compilati;
    }

    /**
     * controlla se almeno in un quadro sia presente il valore
     * 
     * @param codice
     *            campo da controllare
     * @param valore
     *            valore da trovare
     * @return true se trovato
     */
    protected boolean controlloCampo(String codice, double valore) {
        // ciclo per ogni riga del quadro

        int nNumeroQuadri = this.getNumeroQuadriMultipli();
        for (int i = 0; i < nNumeroQuadri; i++)
             if (this.getDoubleValueQuadroMultiplo(codice, i) == valore)
                return true;
        return false;
    }

    /**
     * controlla se almeno in un quadro sia presente il valore e il secondo campo sia maggiore di 0
     * 
     * @param codice1
     *            campo da controllare
     * @param valore
     *            valore da trovare
     * @param codice2
     *            campo che deve essere maggiore di 0
     * @return true se trovato
     */
    protected boolean controlloCampoMagZero(String codice1, double valore, String codice2) {

        // ciclo per ogni riga del quadro

        int nNumeroQuadri = this.getNumeroQuadriMultipli();
        for (int i = 0; i < nNumeroQuadri; i++)
            if (this.getDoubleValueQuadroMultiplo(codice1, i) == valore)
                if (this.getDoubleValueQuadroMultiplo(codice2, i) > 0)
                    return true;
        return false;
    }

    /**
     * somma per codice (colonna 01) i valori (colonna 02) dei campi previsti per lo studio
     * 
     * @param nomeStudio
     *            codice dello studio
     * @return tabella codice - somma
     */

    protected Hashtable sommaVarCode(String nomeStudio) throws Exception {
        Hashtable<Double, Double> codMerc = new Hashtable<Double, Double>();
        double key;
        double oldValue;
        String[] SETTMERC = null;

        if (nomeStudio.equalsIgnoreCase("VM03A") || nomeStudio.equalsIgnoreCase("VM03B")
            || nomeStudio.equalsIgnoreCase("VM03C") || nomeStudio.equalsIgnoreCase("VM03D")) {
            SETTMERC = new String[10];
            SETTMERC[0] = "D020";
            SETTMERC[1] = "D021";
            SETTMERC[2] = "D022";
            SETTMERC[3] = "D023";
            SETTMERC[4] = "D024";
            SETTMERC[5] = "D025";
            SETTMERC[6] = "D026";
            SETTMERC[7] = "D027";
            SETTMERC[8] = "D028";
            SETTMERC[9] = "D029";
        } else if (nomeStudio.equalsIgnoreCase("UM21A") || nomeStudio.equalsIgnoreCase("UM21B")
                   || nomeStudio.equalsIgnoreCase("UM21C") || nomeStudio.equalsIgnoreCase("UM21D")
                   || nomeStudio.equalsIgnoreCase("UM21E")) {
            SETTMERC = new String[10];
            SETTMERC[0] = "D009";
            SETTMERC[1] = "D010";
            SETTMERC[2] = "D011";
            SETTMERC[3] = "D012";
            SETTMERC[4] = "D013";
            SETTMERC[5] = "D014";
            SETTMERC[6] = "D015";
            SETTMERC[7] = "D016";
            SETTMERC[8] = "D017";
            SETTMERC[9] = "D018";
        }  else if (nomeStudio.equalsIgnoreCase("TG99U") || nomeStudio.equalsIgnoreCase("UG99U")
                   || nomeStudio.equalsIgnoreCase("VG99U")) {

            SETTMERC = new String[7];
            SETTMERC[0] = "D001";
            SETTMERC[1] = "D002";
            SETTMERC[2] = "D003";
            SETTMERC[3] = "D004";
            SETTMERC[4] = "D005";
            SETTMERC[5] = "D006";
            SETTMERC[6] = "D007";

        } else if (nomeStudio.equalsIgnoreCase("TM87U") || nomeStudio.equalsIgnoreCase("UM87U")
                   || nomeStudio.equalsIgnoreCase("WG61A") || nomeStudio.equalsIgnoreCase("WG61C")
                   || nomeStudio.equalsIgnoreCase("WG61G") || nomeStudio.equalsIgnoreCase("WG61D")
                   || nomeStudio.equalsIgnoreCase("WG61B") || nomeStudio.equalsIgnoreCase("WG61E")
                   || nomeStudio.equalsIgnoreCase("WG61F") || nomeStudio.equalsIgnoreCase("WG61H")) {
            SETTMERC = new String[10];
            SETTMERC[0] = "D001";
            SETTMERC[1] = "D002";
            SETTMERC[2] = "D003";
            SETTMERC[3] = "D004";
            SETTMERC[4] = "D005";
            SETTMERC[5] = "D006";
            SETTMERC[6] = "D007";
            SETTMERC[7] = "D008";
            SETTMERC[8] = "D009";
            SETTMERC[9] = "D010";
        } else if (nomeStudio.equalsIgnoreCase("TM88U") || nomeStudio.equalsIgnoreCase("UM88U")) {
            SETTMERC = new String[10];
            SETTMERC[0] = "D007";
            SETTMERC[1] = "D008";
            SETTMERC[2] = "D009";
            SETTMERC[3] = "D010";
            SETTMERC[4] = "D011";
            SETTMERC[5] = "D012";
            SETTMERC[6] = "D013";
            SETTMERC[7] = "D014";
            SETTMERC[8] = "D015";
            SETTMERC[9] = "D016";
        } else if (nomeStudio.equalsIgnoreCase("WM03A") || nomeStudio.equalsIgnoreCase("WM03B")
                   || nomeStudio.equalsIgnoreCase("WM03C") || nomeStudio.equalsIgnoreCase("WM03D")) {
            SETTMERC = new String[10];
            SETTMERC[0] = "D020";
            SETTMERC[1] = "D021";
            SETTMERC[2] = "D022";
            SETTMERC[3] = "D023";
            SETTMERC[4] = "D024";
            SETTMERC[5] = "D025";
            SETTMERC[6] = "D026";
            SETTMERC[7] = "D027";
            SETTMERC[8] = "D028";
            SETTMERC[9] = "D029";
        }

        // For a study not listed, SETTMERC stays null and the loop throws NullPointerException.
        for (int i = 0; i < SETTMERC.length; i++) {
            key = this.getDoubleValue(SETTMERC[i].concat("01"));
            if (key != 0) {
                oldValue = codMerc.containsKey(new Double(key)) ? (codMerc.get(new Double(key))).doubleValue() : 0;
                codMerc.put(new Double(key), new Double(oldValue + this.getDoubleValue(SETTMERC[i].concat("02"))));
            }
        }

        return codMerc;
    }

    /**
     * somma i valori della tabella per i codici compresi tra primoCodice e secondoCodice
     */
    protected double sommaSetMerc(Hashtable codMerc, int primoCodice, int secondoCodice) {
        double val = 0;
        for (int i = primoCodice; i <= secondoCodice; i++) {
            if (codMerc.get(new Double(i)) != null)
                val += (Double) codMerc.get(new Double(i));
        }
        return val;
    }

    /**
     * @param mattone
     * @return
     */
    protected double getColNew(int mattone) throws Exception {
        double colNew = 0;
        switch (mattone) {
            case A01:
            case A07:
                colNew = (this.getDoubleValue("A01102") + this.getDoubleValue("A01202")) / 100;
                break;
            case A02:
            case A08:
                colNew = (this.getDoubleValue("A01202") + this.getDoubleValue("A01302")) / 100;
                break;
            case A03:
            case A04:
            case A09:
                colNew = (this.getDoubleValue("A00702") + this.getDoubleValue("A00802")) / 100;
                break;
        }
        return colNew;
    }

    /**
     * @param mattone
     * @return
     */
    protected double getSociNew(int mattone) throws Exception {
        double sociNew = 0;
        double soci = 0;
        double associati = 0;
        switch (mattone) {
            case A01:
            case A07:
                soci = this.getDoubleValue("A01502") + this.getDoubleValue("A01602");
                associati = this.getDoubleValue("A01302") + this.getDoubleValue("A01402");
                if (soci == 0)
                    sociNew = associati / 100;
                else
                    sociNew = max(0, (soci / 100) - (double) 1) + associati / 100;
                break;
            case A02:
            case A08:
                soci = this.getDoubleValue("A01602") + this.getDoubleValue("A01702");
                associati = this.getDoubleValue("A01402") + this.getDoubleValue("A01502");
                if (soci == 0)
                    sociNew = associati / 100;
                else
                    sociNew = max(0, (soci / 100) - (double) 1) + associati / 100;
                break;
            case A03:
            case A04:
            case A09:
                soci = this.getDoubleValue("A01102") + this.getDoubleValue("A01202");
                associati = this.getDoubleValue("A00902") + this.getDoubleValue("A01002");
                if (soci == 0)
                    sociNew = associati / 100;
                else
                    sociNew = max(0, (soci / 100) - (double) 1) + associati / 100;
                break;
        }
        return sociNew;
    }

    /**
     * @param mattone
     * @return
     */
    protected double getSociFam(int mattone) throws Exception {
        double sociFam = 0;
        double soci = 0;
        double associati = 0;
        double fam = 0;
        switch (mattone) {
            case A01:
            case A07:
                soci = this.getDoubleValue("A01502") + this.getDoubleValue("A01602");
                associati = this.getDoubleValue("A01302") + this.getDoubleValue("A01402");
                fam = this.getDoubleValue("A01102") + this.getDoubleValue("A01202");
                if (soci == 0)
                    sociFam = fam / 100 + associati / 100;
                else
                    sociFam = max(0, (soci / 100) - (double) 1) + associati / 100 + fam / 100;
                break;
            case A02:
            case A08:
                soci = this.getDoubleValue("A01602") + this.getDoubleValue("A01702");
                associati = this.getDoubleValue("A01402") + this.getDoubleValue("A01502");
                fam = this.getDoubleValue("A01202") + this.getDoubleValue("A01302");
                if (soci == 0)
                    sociFam = fam / 100 + associati / 100;
                else
                    sociFam = max(0, (soci / 100) - (double) 1) + associati / 100 + fam / 100;
                break;
            case A03:
            case A04:
            case A09:
                soci = this.getDoubleValue("A01102") + this.getDoubleValue("A01202");
                associati = this.getDoubleValue("A00902") + this.getDoubleValue("A01002");
                fam = this.getDoubleValue("A00702") + this.getDoubleValue("A00802");
                if (soci == 0)
                    sociFam = fam / 100 + associati / 100;
                else
                    sociFam = max(0, (soci / 100) - (double) 1) + associati / 100 + fam / 100;
                break;

            case A06:
                soci = this.getDoubleValue("A01002") + this.getDoubleValue("A01102");
                associati = this.getDoubleValue("A00802") + this.getDoubleValue("A00902");
                fam = this.getDoubleValue("A00602") + this.getDoubleValue("A00702");
                if (soci == 0)
                    sociFam = fam / 100 + associati / 100;
                else
                    sociFam = max(0, (soci / 100) - (double) 1) + associati / 100 + fam / 100;
                break;
        }
        return sociFam;
    }

    /**
     * tipologia persona fisica
     * 
     * @return true se il codice fiscale non è numerico (persona fisica)
     */

    public boolean isCodFisc() {
        try {
            this.getDoubleValue("CodiceFiscale");
            return false;
        } catch (Exception e) {
            return true;
        }
    }
    
    /**
     * inserisce il valore di territorialità ponderata con indice pari a 0
     */
    protected void addPondTerr(String model) {
        if (this.ponderazioneTerritoriale[0] == null)
            this.ponderazioneTerritoriale[0] = new Vector();
        this.ponderazioneTerritoriale[0].addElement(model);
    }

    /**
     * inserisce il valore di territorialità ponderata
     */
    protected void addPondTerr(String model, int i) {
        // A negative i is only logged. Execution continues and fails on index i - 1. The accepted
        // i values are 1 to 3.
        if (i < 0)
            MetodiUtili.logEccezioni(new Exception());
        if (this.ponderazioneTerritoriale[i - 1] == null)
            this.ponderazioneTerritoriale[i - 1] = new Vector();
        this.ponderazioneTerritoriale[i - 1].addElement(model);
    }

    /**
     * inserisce il valore di territorialità
     */
    protected void addTerr(String[] model) {
        this.descrizioniTerritorialita.addElement(model[0]);
        this.territorialita.addElement(model[1]);
    }
    
    /**
     * @param indiceNormalitaNE
     *            indice di normalita' nuovo elettronico da aggiungere all'array
     *            degli indici di normalita' nuovo elettronico
     */
    public void addIndiceNormalitaNE(IndiceNE indiceNormalitaNE) {
        // The array is initialised as empty in the constructor, so in practice each call copies it
        // into a new array one element longer.
        if (this.indiciNormalitaNE == null) {
            this.indiciNormalitaNE = new IndiceNormalitaNE[1];
            this.indiciNormalitaNE[0] = indiceNormalitaNE;
        } else {
            int lunghezzaNecessaria = this.indiciNormalitaNE.length + 1;
            IndiceNE[] indiciNormalitaTmp = new IndiceNE[lunghezzaNecessaria];
            System.arraycopy(this.indiciNormalitaNE, 0, indiciNormalitaTmp, 0, this.indiciNormalitaNE.length);
            indiciNormalitaTmp[this.indiciNormalitaNE.length] = indiceNormalitaNE;
            this.indiciNormalitaNE = indiciNormalitaTmp;
        }
    }

    /**
     * @return true se gli aggi sono calcolabili false altrimenti
     */
    protected boolean aggiCalcolabili() throws Exception {
        boolean aggiCalcolabili = true;

        IAggiCalcolabili moduloAggiCalcolabili = this.getModuloAggiCalcolabili();
        if (moduloAggiCalcolabili != null) {
            aggiCalcolabili = moduloAggiCalcolabili.aggiCalcolabili(this.posizione);
        }
        return aggiCalcolabili;
    }

    public void calcolaEtaP(Motore m) {
    }

    /**
     * restituisce il numero di righe del personale presenti nella posizione
     */
    protected int calcolaNumeroCampiPersonale() {
        // Checks from row 19 downwards and returns the highest row present. Rows 15, 11 and below
        // are not checked.
        if (this.posizione.get("A01901") != null)
            return 19;
        if (this.posizione.get("A01801") != null)
            return 18;
        if (this.posizione.get("A01701") != null)
            return 17;
        if (this.posizione.get("A01601") != null)
            return 16;
        if (this.posizione.get("A01401") != null)
            return 14;
        if (this.posizione.get("A01301") != null)
            return 13;
        if (this.posizione.get("A01201") != null)
            return 12;
        return 0;
    }

    /**
     * restituisce il numero tot di unità compilate dai cluster territoriali dello studio
     */
    protected double contaLocaliCompilati() throws Exception {
        double numUnitaCompilate = 0;
        for (int j = 0; j < this.getClustersTerritoriali().length; j++) {
            numUnitaCompilate += this.getClustersTerritoriali()[j];
        }
        return numUnitaCompilate;
    }

    /**
     * @param arrayCluster
     * @return tot di unità compilate
     */
    protected double contaLocaliCompilati(double[] arrayCluster) {
        double numUnitaCompilate = 0;
        for (int j = 0; j < (arrayCluster).length; j++) {
            numUnitaCompilate += arrayCluster[j];
        }
        return numUnitaCompilate;
    }

    /**
     * @return Returns the aliquotaMedia.
     */
    public double getAliquotaMedia() {
        return aliquotaMedia;
    }

    /**
     * @return clusterTerritoriali dello studio (comunali, provinciali
     *         regionali)
     */
    protected double[] getClustersTerritoriali() throws Exception {
        return new double[0];
    }

    /**
     * @return codiceStudio
     */
    public String getCodiceStudio() {
        return (String) this.posizione.get("CodiceStudio");
    }

    /**
     * @return Returns the codiceAttivita.
     */
    protected String getCodiceAttivita() {
        return (String) this.posizione.get("CodiceAttivita");
    }

    /**
     * @return anno
     */
    protected String getAnno() {
        return (String) this.posizione.get("Anno");
    }

    /**
     * legge il valore Double di un termine
     * 
     * @param code
     *            codifica del termine di cui si vuole leggere il Double
     * @return Double
     */
    public double C(String code) throws Exception {
        return this.getDoubleValue(code);
    }
    
    /**
     * legge il valore Double di un termine
     * 
     * @param code
     *            codifica del termine di cui si vuole leggere il Double
     * @return Double
     */
    public double getDoubleValue(String code) throws Exception {
    	// Accepts both Double and String. A missing value or a value of another type is logged on
    	// System.err and throws a generic Exception.
    	Object obj = posizione.get(code);

        if (obj instanceof Double) {
            return ((Double) obj).doubleValue();
        } else if (obj instanceof String) {
            return Double.parseDouble((String) obj);
        } else {
            System.err.println("Metodo: Calcolo.getDoubleValue, CF: " + posizione.get("CodiceFiscale"));
            System.err.println("Codice in errore passato: " + code);
            throw new Exception();
        }

    }
    
    /**
     * sommaDoubleValue è la somma del getDouble di vari termini
     * 
     * @param code
     *            i termini da sommare
     * @return sommaDoubleValue
     * @throws Exception
     */
    public double getSommaDoubleValue(String[] code) throws Exception {
        double sommaDoubleValue = 0.0;
        for (int i = 0; i < code.length; i++) {
            sommaDoubleValue += this.getDoubleValue(code[i]);
        }
        return sommaDoubleValue;
    }
    
    /**
     * legge il valore del termine al lordo degli aggi, se calcolabili
     * 
     * @param code
     * @throws Exception
     */
    public double getDoubleValueAggi(String code) throws Exception {

        Object obj = this.posizione.get(code);
        // When the aggi are active, the value is read from the saved table, meaning before
        // scorporo. If valoriCampiSenzaAggi has not been populated, that table is null.
        if (CalcoliUtili.getRicaviAggi(this.posizione) > 0 && this.aggiCalcolabili()) {
            obj = this.valoriCampiSenzaAggi.get(code);
        }
        if (obj instanceof Double) {
            return ((Double) obj).doubleValue();
        } else if (obj instanceof String) {
            return Double.parseDouble((String) obj);
        } else {
            System.err.println("Metodo: Calcolo.getDoubleValueAggi, CF: " + this.posizione.get("CodiceFiscale"));
            System.err.println("Codice in errore passato: " + code);
            throw new Exception();
        }
    }
    
    /**
     * @return flagCongruo
     */
    public boolean getFlagCongruita() {
        return this.flagCongruo;
    }

    /**
     * @return indici
     */
    public Indice[] getIndici() {
        return this.indici;
    }
    
    /**
     * Il metodo restituisce l'array degli indici di normalita' nuovo elettronico.
     * 
     * @return l'array di indici di normalita' nuovo elettronico.
     */
    public IndiceNE[] getIndiciNormalitaNE() {
        return this.indiciNormalitaNE;
    }
    
    /**
     * Creazione dell'array di stringhe contenente i nomi degli indici NE.
     * 
     * @return array stringhe
     */
    public String[] creaElencoNomiIndiciNE() {
        String[] elencoNomiIndiciNE = null;
        IndiceNE[] indiciNE = this.getIndiciNormalitaNE();
        elencoNomiIndiciNE = new String[indiciNE.length];
        for (int i = 0; i < elencoNomiIndiciNE.length; i++) {
            elencoNomiIndiciNE[i] = indiciNE[i].getCodiceIndice();
        }
        return elencoNomiIndiciNE;
    }
    
    /**
     * @return Returns the ivaRicavoMinimo.
     */

    public double getIvaRicavoMinimo() {
        return this.ivaRicavoMinimo;
    }

    /**
     * @return Returns the ivaRicavoStimato.
     */
    public double getIvaRicavoStimato() {
        return this.ivaRicavoStimato;
    }

    /**
     * @return messaggioAggi
     */
    public String getMessaggioAggi() {
        return this.fieldMessaggioAggi;
    }

    /**
     * @return Returns the messaggioRicavi.
     */
    public String getMessaggioRicavi() {
        return this.fieldMessaggioRicavi;

    }
     
    /**
     * Restituisce il valore del campo
     * 
     * @throws Exception
     */
    protected String getValoreModel(String code) throws Exception {

        return this.getStringValue(code);
    }

    /**
     * Costruisce un array di dimensione due, dove in prima posizione inserisce
     * il campo, in seconda posizione il valore del campo
     * 
     * @throws Exception
     */
    protected String[] getModel(String code) throws Exception {

        return new String[] {code, this.getStringValue(code)}; // chiave, valore
    }
    
    /**
     * Costruisce un array di dimensione due, dove in prima posizione inserisce
     * la descrizione del campo, in seconda posizione il valore
     * 
     * @param code
     *            codice del campo
     * @param descrizioneTerr
     *            Descrizione del campo
     * @throws Exception
     */

    protected String[] getModel(String code, String descrizioneTerr) throws Exception {

        return new String[] {descrizioneTerr, this.getStringValue(code)}; // chiave, valore
    }
    
    /**
     * @return restituisce la Hashtable posizione
     */
    public Hashtable getPosizione() {
        return this.posizione;
    }

    /**
     * @return Returns the ricavoDichiarato.
     */
    public double getRicavoDichiarato() {
        return this.ricavoDichiarato;
    }

    /**
     * @return Returns the ricavoMinimo.
     */
    public double getRicavoMinimo() {
        return this.ricavoMinimo;
    }

    /**
     * @return Returns the ricavoStimato.
     */
    public double getRicavoStimato() {
        return this.ricavoStimato;
    }
    
    /**
     * @return Returns the valoriCampiSenzaAggi.
     */
    public Hashtable getValoriCampiSenzaAggi() {
        return this.valoriCampiSenzaAggi;
    }

    /**
     * restituisce l'array dei valori di territorialità ponderata di indice i
     */
    public String[] getValoriPonderazioneTerritoriale(int i) {
        // Fails with NullPointerException if nothing was ever added at index i.
        String[] a = new String[this.ponderazioneTerritoriale[i].size()];
        this.ponderazioneTerritoriale[i].copyInto(a);
        return a;
    }

    /**
     * @return Returns the probabilita.
     */

    public String[] getValoriProbabilitaCluster() {
        return this.probabilita;
    }
    
    /**
     * ritorna i valori di regressione
     * 
     * @return String[] valori di regressione
     */
    public String[] getValoriRegressione() {
        String[] a = new String[this.regressione.size()];
        this.regressione.copyInto(a);
        return a;
    }
    
    /**
     * ritorna le descrizioni di regressione
     * 
     * @return String[] descrizioni di regressione
     */
    public String[] getDescrizioniRegressione() {
        String[] a = new String[this.descrizioniRegressione.size()];
        this.descrizioniRegressione.copyInto(a);
        return a;
    }
    
    /**
     * restituisce l'array dei valori di territorialità
     */
    public String[] getValoriTerritorialita() {
        String[] a = new String[this.territorialita.size()];
        this.territorialita.copyInto(a);

        return a;
    }

    /**
     * restituisce l'array delle descrizioni di territorialità
     */
    public String[] getDescrizioniTerritorialita() {
        String[] a = new String[this.descrizioniTerritorialita.size()];
        this.descrizioniTerritorialita.copyInto(a);
        return a;
    }

    /**
     * legge il valore String di un termine
     * 
     * @param code
     *            codifica del termine di cui si vuole leggere la String
     * @return String
     */
    public String getStringValue(String code) throws Exception {
        // A missing field is reported by an exception rather than null. Many callers rely on this,
        // catching it to mean "absent".
        String valore = (String) this.posizione.get(code);
        if (valore == null)
            throw new Exception();
        return valore;
    }
    
    /**
     * Metodo che consente di verificare se uno studio prevede
     * territorialità ponderata
     * 
     * @return true se prevista
     */
    public boolean hasTerritorialitaPonderata() {
        // WG74U with income type 2 and VG82U with income type 1 never use the weighted
        // territoriality, even if KTP101 is present.
        if (this.getCodiceStudio().equals("WG74U") && (this.tipoReddito == 2))
            return false;
        if (this.getCodiceStudio().equals("VG82U") && (this.tipoReddito == 1))
            return false;
        if (this.posizione.containsKey("KTP101"))
            return true;
        else
            return false;
    }
    
    /**
     * Metodo che consente di verificare se uno studio prevede
     * territorialità semplice
     * 
     * @return true se prevista
     */
    public boolean hasTerritorialitaSemplice() {
        if (this.posizione.containsKey("KTGENE"))
            return true;
        else
            return false;
    }
    
    /**
     * Metodo che consente di verificare se uno studio prevede
     * doppia ponderata
     * 
     * @return true se prevista
     */
    public boolean hasDoppiaPonderata() {
        if (this.posizione.containsKey("KTP201"))
            return true;
        else
            return false;
    }
    
    /**
     * numero dei termini ponderati
     * 
     * @return numero dei termini ponderati
     */
    public int getNumeroTerrPond() {
        if (this.posizione.containsKey("KTP301"))
            return 3;
        else if (this.posizione.containsKey("KTP201"))
            return 2;
        else if (this.posizione.containsKey("KTP101"))
            return 1;
        return 0;
    }
    
    /**
     * numero dei termini semplici
     * 
     * @return numero dei termini semplici
     */
    public int getNumeroTerrSempl() {
        // KTS001 takes precedence over KTS002, which takes precedence over KTGENE.
        if (this.posizione.containsKey("KTS001"))
            return 3;
        else if (this.posizione.containsKey("KTS002"))
            return 2;
        else if (this.posizione.containsKey("KTGENE"))
            return 1;
        return 0;
    }
    
    /**
     * imposta le percentuali di territorialità ponderata (KTP10n) dall'arrayCluster
     */
    public void impostaTerrPonderata(double[] arrayCluster) throws Exception {
        double numQ = this.contaLocaliCompilati(arrayCluster);
        double clusterTerr = 0;
        for (int i = 0; i < (arrayCluster).length; i++) {
            if (numQ == 0) clusterTerr = 0;
            else
             clusterTerr = ((arrayCluster)[i] / numQ) * 100; // percentuale delle unità sul totale compilate

            this.setValueInGericoModel("KTP10" + (i + 1), clusterTerr);
            this.addPondTerr(this.getValoreModel("KTP10" + (i + 1)));
        }
    }
    /**
     * imposta le percentuali di territorialità ponderata (KTP<indice>0n) dall'arrayCluster
     */
    public void impostaTerrPonderata(double[] arrayCluster, int indice) throws Exception {
        double numQ = this.contaLocaliCompilati(arrayCluster);
        double clusterTerr = 0;
        for (int i = 0; i < (arrayCluster).length; i++) {
            if (numQ == 0) clusterTerr = 0;
            else
             clusterTerr = ((arrayCluster)[i] / numQ) * 100; // percentuale delle unità sul totale compilate

            // For example, indice 2 and i = 0 give KTP201, which is then added to
            // ponderazioneTerritoriale[1].
            this.setValueInGericoModel("KTP" + indice + "0" + (i + 1), clusterTerr);
            this.addPondTerr(this.getValoreModel("KTP" + indice + "0" + (i + 1)), indice);
        }
    }

    /**
     * restituisce il <b>log10</b> del valore dato (<b>min 1</b>)
     * 
     * @param d
     *            valore
     * @return <b>log10</b>(d) con <b>d>=1</b>
     */
    protected double log10(double d) {
        // Values below 1 are brought up to 1, so the result is never negative.
        return Math.log(max(1, d)) / Math.log(10);
    }

    /**
     * restituisce il valore massimo tra due valori
     * 
     * @param a
     * @param b
     * @return MAX(a,b)
     */
    public static double max(double a, double b) {
        return (Math.max(a, b));
    }
    
    /**
     * @param a
     * @param b
     * @return
     */
    public double MAX(double a, double b) {
        return (Math.max(a, b));
    }

    /**
     * restituisce il valore minimo tra due valori: MIN
     * 
     * @param a
     * @param b
     * @return MIN(a,b)
     */
    protected static double min(double a, double b) {
        return (Math.min(a, b));
    }

    /**
     * @param a
     * @param b
     * @return
     */
    protected double MIN(double a, double b) {
        return (Math.min(a, b));
    }

    /**
     * restituisce la media dei valori positivi
     * 
     * @param valori
     * @return media dei valori positivi, 0 se non ce ne sono
     */

    protected double mediaValori(Vector<Double> valori) {
        double media = 0.0;
        double nPositivi = 0.0;

        for (int i = 0; i < valori.size(); i++) {
            if (valori.get(i) > 0.0) {
                media += valori.get(i);
                nPositivi++;
            }
        }

        media = media / nPositivi;

        if (nPositivi == 0.0)
            return 0;
        else
            return media;
    }
    
    /**
     * restituisce il massimo dell'array (min 0)
     * 
     * @param valori
     * @return massimo
     */
    protected double max(double[] valori) {
        // Starting from 0, the result is never negative, and an empty array gives 0.
        double maggiore = 0;
        for(int i = 0; i < valori.length; i++) {
            maggiore = max(maggiore, valori[i]);
        }
        return maggiore;
    }
    
    /**
     * restituisce il quadrato di un dato
     * 
     * @param d
     * @return d*d
     */
    protected double pow2(double d) {
        return d * d;

    }

    /**
     * Reinserisco i valori dei campi di input precedenti al calcolo degli Aggi
     * 
     * @throws Exception
     */

    private void ricopriCampiAggi() throws Exception {
        Enumeration e = this.valoriCampiSenzaAggi.keys();
        String chiaveCampo = null;
        String valoreCampo = null;
        while (e.hasMoreElements()) {
            chiaveCampo = (String) e.nextElement();
            valoreCampo = (String) this.valoriCampiSenzaAggi.get(chiaveCampo);
            this.setValueInGericoModel(chiaveCampo, valoreCampo);
        }
    }

    /**
     * @param a
     * @return
     */
    protected long round(double a) {
        return Math.round(a);
    }

    /**
     * Funzione che gestisce l'attivazione o disattivazione degli sconti.
     */
    public boolean isScontoAttivo() throws Exception {
        return false;
    }

    /**
     * Calculation for the business models. It runs discriminant analysis and regression through
     * Motore, applies any discounts, clamps the revenues, derives VAT and the congruity flag,
     * writes the K* fields into posizione, and finally calculates the coherence indicators.
     */
    private void run() throws CaricatoreRisorsaException, MatriceException, IOException, VettoreException,
            CalcoloDiscriminanteException, Exception {

        double esitoRicavoAttesoSimulato = -1;
        double esitoRicavoMinimoSimulato = -1;
        double esitoRicavoAtteso = -1;
        double esitoRicavoMinimo = -1;
        double ivaMin, ivaMax;

        CalcoloDiscriminante moduloCalcoloDiscriminante = this.getModuloCalcoloDiscriminante();
        CaricatoreMatrici moduloCaricatoreMatriciRegressione = this.getModuloCaricatoreMatriciRegressione();

        Motore m = new Motore(this.getCodiceStudio(), this.getCodiceRegione(), moduloCalcoloDiscriminante,
                moduloCaricatoreMatriciRegressione);
        Esito e = new Esito();
     
        m.setEsito(e);
        double esistenze = CalcoliUtili.getEsistenze(this.posizione);
        double rimanenze = CalcoliUtili.getRimanenze(this.posizione);
        // For UM81U and VG72B, one extra field is added to the declared revenue. The result is
        // clamped to zero: for example, with revenues of 1000, rimanenze of 200 and esistenze of
        // 500, the value is 700.
        if (this.getCodiceStudio().equalsIgnoreCase("UM81U"))
            e.setRicavoDichiarato(max(0, CalcoliUtili.getRicavoDichiarato(this.posizione) + 
            		rimanenze - esistenze + this.getDoubleValue("D03801")));
        else if(this.getCodiceStudio().equalsIgnoreCase("VG72B"))
        	e.setRicavoDichiarato(max(0, CalcoliUtili.getRicavoDichiarato(this.posizione) + 
        			rimanenze - esistenze + this.getDoubleValue("D01401")));
        else
            e.setRicavoDichiarato(max(0, CalcoliUtili.getRicavoDichiarato(this.posizione) + rimanenze - esistenze));

        Iva iva = new IvaImpresa(this.posizione);
        double id3 = iva.getIva();
        boolean ivaForzata = iva.isIvaForzata();
        e.setIVAForzata20(ivaForzata);
        e.setAliquotaMedia(id3);

        // The number of clusters comes from the descriptions of the homogeneous groups, and it
        // must be set before the matrices are loaded.
        m.setNumCluster(getDescrizioniGruppiOmogenei().length);
        // carico le matrici di regressione
        m.caricaMatrici();
        // scrittura del codice fiscale su file di trace
        Vector vCf = new Vector();
        vCf.add("cf=" + this.getCodiceFiscale());
        // The last argument false opens the trace with the taxpayer's fiscal code. The traces that
        // follow pass true and append after it.
        CalcoloSet.scriviTrace(vCf, SystemPath.FILE_TRACE, false);

        // in simulazione ricavi si applicano le eventuali riduzioni
        if (FSMMotoreCalcolo.getIstance().getStatoCalcolo().equals(StatoMotoreCalcolo.SIMULAZIONE_RICAVI)) {
            this.calcoloConRiduzione = new CalcoloConRiduzione(this.posizione);
            if (calcoloConRiduzione.isApplicabile()) {
                this.calcoloConRiduzione.applicaRiduzioni();
            }
        }


        Vector analisiDiscriminante = this.getAD();

        // The vector is copied before the descriptive label is inserted at position 0. The engine
        // must receive only Double values, while the trace wants the header.
        this.setValoriCalcolatiAnalisiDiscriminante(analisiDiscriminante);
        m.setVettoreDiscriminante(this.valoriCalcolatiAnalisiDiscriminante);
        analisiDiscriminante.insertElementAt("Analisi discriminante", 0);
        CalcoloSet.scriviTrace(analisiDiscriminante, SystemPath.FILE_TRACE, true);
        Vector regressione = null;

        // Gestione scorporo aggi - solo nel caso di scorporo regressione e non classico

        if (this.getTipologiaScorporo().equals(TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE) && 
        		this.aggiCalcolabili()) {
            this.salvaCampiAggi();
            double coeff_sc = getModuloCalcoloCoefficienteScorporo().calcola(this.posizione);
            double fattoreScorporo = 1.0 - coeff_sc;
            this.scorporaValoriQuadroAF(fattoreScorporo);
            regressione = this.getRegressione();
            int[] progressiviVarRegScorporo = this.getElencoProgressiviVariabiliRegressioneDaScorporare();
            if (progressiviVarRegScorporo != null) {

                IMetodologiaScorporaValori metodologiaScorporaValori = this.getModuloMetodologiaScorporaValori();
                double valoreVarRegScorporata = 0d;
                for (int indiceProgressivo =0;indiceProgressivo<progressiviVarRegScorporo.length;indiceProgressivo++){
                    int progressivo = progressiviVarRegScorporo[indiceProgressivo];
                    // The study's progressives are 1-based while the Vector is 0-based. For
                    // example, progressive 3 becomes index 2.
                    progressivo--; // i progressivi partono da 1
                    Double valoreVarReg= (Double)regressione.get(progressivo);
                    valoreVarRegScorporata = metodologiaScorporaValori.scorporaValore(fattoreScorporo, valoreVarReg.doubleValue());
                    regressione.set(progressivo, new Double(valoreVarRegScorporata));
                }
            }
            this.ricopriCampiAggi();

        } else {
            regressione = this.getRegressione();
        }
        GestisciNaN gestioneNan = new GestisciNaN(regressione);
        // Records whether the regression vector contains NaN. The vector is still passed to the
        // engine as is.
        this.presenzaNaN = gestioneNan.isNaN();
        
        this.setValoriCalcolatiRegressione(regressione);
        m.setMatriceVariabiliRegressione(Motore.vector2matrix(regressione));
        regressione.insertElementAt("Regressione", 0);
        CalcoloSet.scriviTrace(regressione, SystemPath.FILE_TRACE, true);
        m.calcola();
        this.calcolaEtaP(m);

        // The UG57U study increase is applied before the generic discounts of IStudioConSconto, so
        // any discount operates on the revenues that are already increased.
        if(this.getCodiceStudio().startsWith("UG57U")){
        	scontiTG57URicavi(e);
        }

        this.gestisciSconti(e);

        //protezione su valori numerici
        esitoRicavoAtteso = min(99999999999D, max(0, e.getRicavoAtteso()));
        esitoRicavoMinimo = max(0, e.getRicavoMinimo());

        double esitoRicavoDichiarato = round(e.getRicavoDichiarato());

        this.aliquotaMedia = e.getAliquotaMedia();

        ivaMin = 0;
        ivaMax = 0;
        // VAT is calculated on the gap between the estimated revenue and the declared revenue,
        // rounded, and then clamped to zero. For example, with a minimum of 10000, a declared
        // revenue of 8000 and a rate of 20, the result is 400.
        ivaMin = round((esitoRicavoMinimo - esitoRicavoDichiarato) * aliquotaMedia / 100);
        ivaMax = round((esitoRicavoAtteso - esitoRicavoDichiarato) * aliquotaMedia / 100);

        e.setIvaDovuta(max(0, ivaMin));
        e.setIvaDovutaMax(max(0, ivaMax));

        // esitoRicavoAttesoSimulato and esitoRicavoMinimoSimulato are never updated in this method
        // and stay at -1, so with non-negative results the condition is false.
        if(this.calcoloConRiduzione!=null && calcoloConRiduzione.isApplicabile()){
            if ( (esitoRicavoAttesoSimulato >= esitoRicavoAtteso) && (esitoRicavoMinimoSimulato >= esitoRicavoMinimo)){
                /*
                 * Intervallo di ricavi originale maggiore rispetto a quello ridotto:
                 * non si mostra alcuna informazione sulla parziale riduzione dei ricavi.
                 */
                calcoloConRiduzione.setIsApplicabile(false);
            }
        }

        /*
        * trasformo le probabilita associate ai gruppi omogenei
        * nel formato specificato per il gerico_model
        */
        this.trasformaProbComeSpecifica(e.getVettoreCluster());
        this.setClusterValueInGericoModel();
        // setto i valori utili al simulatore
        this.setValueInGericoModel("KGRIST", esitoRicavoAtteso);
        this.setValueInGericoModel("KNRIST", esitoRicavoAtteso);
        this.setValueInGericoModel("KGRIMI", esitoRicavoMinimo);
        this.setValueInGericoModel("KNRIMI", esitoRicavoMinimo);

        //		aliquota media
        this.setValueInGericoModel("KIALME", (MetodiUtili.trasformaComeDaSpecifica(4, aliquotaMedia, 2)));

        //		iva ricavo stimato
        this.setValueInGericoModel("KIRIST", e.getIvaDovutaMax());

        //		iva ricavo minimo
        this.setValueInGericoModel("KIRIMI", e.getIvaDovuta());

        //      congruità studio
        this.flagCongruo = (((esitoRicavoDichiarato >= esitoRicavoAtteso) && ((esitoRicavoDichiarato != 0)
                                                                              || (esitoRicavoMinimo != 0) || (esitoRicavoAtteso != 0))) || ((esitoRicavoDichiarato == 0)
                                                                                                                                            && (esitoRicavoMinimo == 0) && (esitoRicavoAtteso == 0)));

        // KFCONG is written inverted: 0 means congruous and 1 means not congruous.
        this.setValueInGericoModel("KFCONG", ((this.flagCongruo) ? 0 : 1));

        /*           RICAVO DICHIARATO
        * devo reimpostarlo perchè lo scorporo lo ha modificato
        */
        esistenze = CalcoliUtili.getEsistenze(this.posizione);
        rimanenze = CalcoliUtili.getRimanenze(this.posizione);
        if (this.getCodiceStudio().equalsIgnoreCase("UM81U"))
        	this.ricavoDichiarato = max(0, CalcoliUtili.getRicavoDichiarato(this.posizione) +
        			rimanenze - esistenze + this.getDoubleValue("D03801"));
        else if(this.getCodiceStudio().equalsIgnoreCase("VG72B"))
        	this.ricavoDichiarato = max(0, CalcoliUtili.getRicavoDichiarato(this.posizione) +
        			rimanenze - esistenze + this.getDoubleValue("D01401"));
        else
            this.ricavoDichiarato = max(0, CalcoliUtili.getRicavoDichiarato(this.posizione) + rimanenze - esistenze);
       
        // The results are read back from posizione, so the fields hold the string format written
        // by setValueInGericoModel.
        this.ricavoStimato = this.getDoubleValue("KGRIST");

        this.ricavoMinimo = this.getDoubleValue("KGRIMI");

        this.ivaRicavoStimato = this.getDoubleValue("KIRIST");

        this.ivaRicavoMinimo = this.getDoubleValue("KIRIMI");

        /****** PARTE FINALE SETTAGGIO E CALCOLO INDICATORI ******/
        this.applicaIndicatoriEconomici();
    }
    
    /**
     * Inizio gestione Indicatori *
     */
    private void applicaIndicatoriEconomici() throws Exception {

        String codiceStudio = this.getCodiceStudio();        
        int modello = Integer.parseInt((String)this.posizione.get("ModelloDichiarazione"));
		int tipoReddito= UtilityGerico.modelloDichiarazioneToTipologiaReddito(modello);
        boolean isPersonaFisica = this.isCodFisc();
        
        // isImpresa is true only for non-autonomous studies with a business income type (1).
        boolean isImpresa = false;
        if (!CodiciStudio.CodiciStudioService.isLavoroAutonomo(codiceStudio))
            if(tipoReddito==1) isImpresa=true;
            else isImpresa=false;
        else isImpresa=false;
        
        MappaturaCoerenza mappaturaCoerenza = new MappaturaCoerenza(codiceStudio);

        String[] elencoIndiciCoerenza = mappaturaCoerenza.getElencoIndicatoriCoerenza(isImpresa);
        this.tabellaIndicatoriEconomici.put(codiceStudio, elencoIndiciCoerenza);

        VentilatoreCoerenza ventilatoreCoerenza = new VentilatoreCoerenza(this, codiceStudio, isImpresa);

        String[] indicatori = this.tabellaIndicatoriEconomici.get(this.getCodiceStudio());
        // trasformo gli indicatori in indici (DuScorte, Rotazioni, ...)
        this.indici = new Indice[indicatori.length];
        int size = indicatori.length;
        for (int j = 0; j < size; j++) {
            Map mappaMetaData = mappaturaCoerenza.getMetaData(indicatori[j], isImpresa);
            
            String formulaCO = mappaturaCoerenza.getFormula(indicatori[j], isPersonaFisica, isImpresa);
            String descrizione = mappaturaCoerenza.getDescrizione(indicatori[j], isImpresa);

            // The constructor of each indicator must exactly match (Calcolo, String, String,
            // Ventilatore, Map). A different signature fails with NoSuchMethodException, and the
            // exception is propagated.
            StringBuffer sbCalcoloClassName = new StringBuffer(
                    "zallavo.IDTE.studi2014.motore.calcolo.adreg");
            sbCalcoloClassName.append(".Calcolo");

            StringBuffer sbIndiceClassName = new StringBuffer(
                    "zallavo.IDTE.studi2014.motore.calcolo.coerenza");
            sbIndiceClassName.append(".");
            // The indicator name from the mapping is used as the simple class name in the coerenza
            // package, so it must match exactly.
            sbIndiceClassName.append(indicatori[j]);
            Class c = Class.forName(sbIndiceClassName.toString());
            Constructor co = c.getConstructor(

            new Class[] {Class.forName(sbCalcoloClassName.toString()),
                         String.class, String.class, Ventilatore.class, Map.class});
            Indice indice = (Indice) co.newInstance(new Object[] {this, formulaCO, descrizione,
                                                                  ventilatoreCoerenza, mappaMetaData});

            /*
             * Settaggio indici
             */
            this.indici[j] = indice;
            // The boolean result is not used.
            this.verificaNaNsuValoreCalcolatoIndice(indice.valoreCalcolato);
        }
        this.salvaIndicatoriEconomici();

    }

    private boolean verificaNaNsuValoreCalcolatoIndice(double valoreCalcolato) {
    	if (Double.isInfinite(valoreCalcolato) || Double.isNaN(valoreCalcolato)) {
    		return true;
    	}
    	else {
    		return false;
    	}
    }
    
    /*
     * setto le probabilita dei cluster
     */
    private void setClusterValueInGericoModel() throws Exception {

        int size = this.probabilita.length;
        for (int j = 0; j < size; j++) {
            if (j < 9) {
                String chiave = "KP000" + (j + 1);
                this.setValueInGericoModel(chiave, this.probabilita[j]);
            } else {
                String chiave = "KP00" + (j + 1);
                this.setValueInGericoModel(chiave, this.probabilita[j]);
            }
        }
    }

    /* Calcolo per i modelli dei professionisti (quadro G) */

    private void runProf() throws CaricatoreRisorsaException, MatriceException, IOException, VettoreException,
            CalcoloDiscriminanteException, Exception {

        CalcoloDiscriminante moduloCalcoloDiscriminante = this.getModuloCalcoloDiscriminante();
        CaricatoreMatrici moduloCaricatoreMatriciRegressione = this.getModuloCaricatoreMatriciRegressione();

        Motore m = new Motore(this.getCodiceStudio(), this.getCodiceRegione(), moduloCalcoloDiscriminante,
                moduloCaricatoreMatriciRegressione);

        Esito e = new Esito();
        m.setEsito(e);

        e.setRicavoDichiarato(CalcoliUtili.getCompensiDichiaratiG(this.posizione));

        Iva iva = new IvaAutonomo(this.posizione);
        double id3 = iva.getIva();
        boolean ivaForzata = iva.isIvaForzata();
        e.setIVAForzata20(ivaForzata);
        e.setAliquotaMedia(id3);

        m.setNumCluster(getDescrizioniGruppiOmogenei().length);

        // Studies with a double accounting quadro load the dedicated professional matrices.
        if(CodiciStudio.CodiciStudioService.hasDoppioQuadroContabile(this.getCodiceStudio()))
        	m.caricaMatriciProf();
        else
        	m.caricaMatrici();

        Vector analisiDiscriminante = this.getAD();

        this.setValoriCalcolatiAnalisiDiscriminante(analisiDiscriminante);
        m.setVettoreDiscriminante(this.valoriCalcolatiAnalisiDiscriminante);
        analisiDiscriminante.insertElementAt("Analisi discriminante", 0);

        Vector vCf = new Vector();
        vCf.add("cf=" + this.getCodiceFiscale());

        // Here the fiscal code is written to the trace after the discriminant analysis, but still
        // with false, so it opens the trace file before the vectors are appended.
        CalcoloSet.scriviTrace(vCf, SystemPath.FILE_TRACE, false);
        CalcoloSet.scriviTrace(analisiDiscriminante, SystemPath.FILE_TRACE, true);

        Vector regressione = this.getRegressione();

        this.setValoriCalcolatiRegressione(regressione);
        m.setMatriceVariabiliRegressione(Motore.vector2matrix(regressione));
        regressione.insertElementAt("Regressione", 0);
        CalcoloSet.scriviTrace(regressione, SystemPath.FILE_TRACE, true);
        m.calcola();
        this.calcolaEtaP(m);

        // VK20U and VK56U add a percentage of compensi before the generic discounts.
        if(this.getCodiceStudio().startsWith("VK20U"))
            scontiVK20U(e);
        
        if(this.getCodiceStudio().startsWith("VK56U")){
        	scontiVK56U(e);
        }
        
        this.gestisciSconti(e);

        // protezione su valori numerici
        double esitoRicavoAtteso = min(99999999999D, max(0, e.getRicavoAtteso()));
        double esitoRicavoMinimo = max(0, e.getRicavoMinimo());

        double esitoRicavoDichiarato = round(e.getRicavoDichiarato());
        this.aliquotaMedia = e.getAliquotaMedia();

        double ivaMin, ivaMax;
        ivaMin = 0;
        ivaMax = 0;
        ivaMin = round((esitoRicavoMinimo - esitoRicavoDichiarato) * aliquotaMedia / 100);
        ivaMax = round((esitoRicavoAtteso - esitoRicavoDichiarato) * aliquotaMedia / 100);

        e.setIvaDovuta(max(0, ivaMin));
        e.setIvaDovutaMax(max(0, ivaMax));

        // trasformo le probabilita associate ai gruppi omogenei
        // nel formato specificato per il gerico_model
        this.trasformaProbComeSpecifica(e.getVettoreCluster());
        this.setClusterValueInGericoModel();
        // setto i valori utili al simulatore
        // ricavo stimato
        this.setValueInGericoModel("KGRIST", esitoRicavoAtteso);
        // ricavo ammesso
        this.setValueInGericoModel("KNRIST", esitoRicavoAtteso);
        // ricavo minimo
        this.setValueInGericoModel("KGRIMI", esitoRicavoMinimo);
        // ricavo minimo ammesso
        this.setValueInGericoModel("KNRIMI", esitoRicavoMinimo);
        // aliquota media
        this.setValueInGericoModel("KIALME", (MetodiUtili.trasformaComeDaSpecifica(4, aliquotaMedia, 2)));
        // iva ricavo stimato
        this.setValueInGericoModel("KIRIST", e.getIvaDovutaMax());
        // iva ricavo minimo
        this.setValueInGericoModel("KIRIMI", e.getIvaDovuta());
        // congruità studio
        this.flagCongruo = (((esitoRicavoDichiarato >= esitoRicavoAtteso) && ((esitoRicavoDichiarato != 0)
                                                                              || (esitoRicavoMinimo != 0) || (esitoRicavoAtteso != 0))) || ((esitoRicavoDichiarato == 0)
                                                                                                                                            && (esitoRicavoMinimo == 0) && (esitoRicavoAtteso == 0)));
        this.setValueInGericoModel("KFCONG", ((this.flagCongruo) ? 0 : 1));
        this.ricavoDichiarato = CalcoliUtili.getCompensiDichiaratiG(this.posizione);
        this.ricavoStimato = this.getDoubleValue("KGRIST");
        this.ricavoMinimo = this.getDoubleValue("KGRIMI");
        this.ivaRicavoStimato = this.getDoubleValue("KIRIST");
        this.ivaRicavoMinimo = this.getDoubleValue("KIRIMI");

        /****** PARTE FINALE SETTAGGIO E CALCOLO INDICATORI ******/
        this.applicaIndicatoriEconomici();
    }
    
    /**
     * Salva i valori dei campi necessari per il calcolo degli aggi
     */
    private void salvaCampiAggi() throws Exception {
        this.valoriCampiSenzaAggi = new Hashtable();
        String codiceCampo = null;
        String appo = null;
        String codiceStudio = (String) this.posizione.get("CodiceStudio");
        this.valoriCampiSenzaAggi.put("CodiceStudio", codiceStudio);
        
        ISalvaCampiAggi salvaCampiAggi = this.getModuloSalvaCampiAggi();
        if (salvaCampiAggi != null) {
            salvaCampiAggi.salva(this.posizione, this.valoriCampiSenzaAggi);
        }
    }
    
    /**
     * Salva nella posizione i risultati degli indicatori di coerenza
     */
    private void salvaIndicatoriEconomici() throws Exception {

        for (int j = 0; j < this.indici.length; j++) {

            if (this.indici[j] instanceof IndiceNice) {
                String codiceIndice = ((IndiceNice) this.indici[j]).getCodiceIndice();
                if(this.indici[j] instanceof IIndiceConApplicabilita){
                    String codiceCampoApplicabile = codiceIndice+"X";
                    this.setValueInGericoModel(codiceCampoApplicabile,((IIndiceConApplicabilita)this.indici[j]).getFlagApplicabilita());
                }
                this.setValueInGericoModel(codiceIndice+"B", this.indici[j].coerente());
            } else {

                // Simple class name, taken after the last dot of Class.toString().
                String className = this.indici[j].getClass().toString().substring(
                        this.indici[j].getClass().toString().lastIndexOf(".") + 1);

                String codiceIndice = this.indici[j].getCodiceIndice();

                this.setValueInGericoModel(codiceIndice + "A", this.indici[j].calcolabile());
                this.setValueInGericoModel(codiceIndice + "B", this.indici[j].coerente());
                this.setValueInGericoModel(codiceIndice + "C", this.indici[j].segno());
                this.setValueInGericoModel(codiceIndice + "D", this.indici[j].getValoreCalcolato());
                this.setValueInGericoModel(codiceIndice + "E", this.indici[j].getValoreMinimo());
                this.setValueInGericoModel(codiceIndice + "J", this.indici[j].getSegnoValoreMinimo());
                this.setValueInGericoModel(codiceIndice + "F", this.indici[j].getValoreMassimo());

                if (className.equals("DuScorte")) {

                    if (CodiciStudio.CodiciStudioService
                            .ricercaCodStudio(this.getCodiceStudio(),
                                    CodiciStudio.CODICI_STUDIO_DUSCORTE_COERENZA_CONDIZIONE_RF)) {
                        // salvo i campi dedicati alla condizione di coerenza RF
                        // per i codici presenti in
                        // CODICI_STUDIO_DUSCORTE_COERENZA_CONDIZIONE_RF
                        this.setValueInGericoModel(codiceIndice + "T", ((DuScorte) this.indici[j]).getValoreRF());
                        this.setValueInGericoModel(codiceIndice + "U", ((DuScorte) this.indici[j]).getSogliaRF());
                        this.setValueInGericoModel(codiceIndice + "V", ((DuScorte) this.indici[j]).isRFCalcolabile());

                    }
                }

            }
            // A coherence value of 1 marks the whole study as not coherent. The flag is never set
            // back to true.
            if (this.indici[j].coerente() == 1)
                this.studioCoerente = false;
        }// fine ciclo su indici
    }
    
    /**
     * ricavo atteso e minimo = ricavo atteso e minimo +
     * (compensi*D01101/100)
     */
    protected void scontiVK56U(Esito e) throws Exception{

        e.setRicavoAtteso(Math.round(e.getRicavoAtteso()
                            + CalcoliUtili.getCompensiDichiaratiG(this.posizione)
                            * (getDoubleValue("D01101") / 100.0)));

        e.setRicavoMinimo(Math.round(e.getRicavoMinimo()
                            + CalcoliUtili.getCompensiDichiaratiG(this.posizione)
                            * (getDoubleValue("D01101") / 100.0)));
    }
    
    
    /**
     * ricavo atteso e minimo = ricavo atteso e minimo +
     * (compensi*D03301/100)
     */
    protected void scontiVK20U(Esito e) throws Exception{

        e.setRicavoAtteso(Math.round(e.getRicavoAtteso()
                            + CalcoliUtili.getCompensiDichiaratiG(this.posizione)
                            * (getDoubleValue("D03301") / 100.0)));

        e.setRicavoMinimo(Math.round(e.getRicavoMinimo()
                            + CalcoliUtili.getCompensiDichiaratiG(this.posizione)
                            * (getDoubleValue("D03301") / 100.0)));
    }
    
    /**
     * ricavo atteso e minimo = ricavo atteso e minimo +
     * (ricavi*D00101/100)
     */
    protected void scontiTG57URicavi(Esito e) throws Exception{

        e.setRicavoAtteso(round(e.getRicavoAtteso() + CalcoliUtili.getRicavi(this.posizione)*
                getDoubleValue("D00101")/100.0));

        e.setRicavoMinimo(round(e.getRicavoMinimo() + CalcoliUtili.getRicavi(this.posizione)*
                getDoubleValue("D00101")/100.0));

    }
    
    /**
     * Scorpora i valori dei campi salvati secondo la metodologia dello studio
     * 
     * @param coeff_sc
     *            coefficiente di scorporo
     */
    protected void scorporaValoriQuadroAF(double coeff_sc) {
        
        IMetodologiaScorporaValori metodologiaScorporaValori = this.getModuloMetodologiaScorporaValori();
        if (metodologiaScorporaValori != null) {
            Enumeration e = this.getValoriCampiSenzaAggi().keys();
            String chiaveCampo = null;
            double valoreCampo = 0;
            this.getValoriCampiSenzaAggi().remove("CodiceStudio");
            while (e.hasMoreElements()) {
                chiaveCampo = (String) e.nextElement();
                valoreCampo = Double.valueOf(((String) this.getValoriCampiSenzaAggi().get(chiaveCampo))).doubleValue();
                double valoreCampoScorporato = metodologiaScorporaValori.scorporaValore(coeff_sc, valoreCampo);
                this.setValoreStringa(chiaveCampo, new Double(valoreCampoScorporato).toString());
            }
            //il codice studio non va scorporato
            this.getValoriCampiSenzaAggi().put("CodiceStudio", this.posizione.get("CodiceStudio"));

        }
    }
    
    /**
     * @param messaggioAggi
     *            The messaggioAggi to set.
     */
    public void setMessaggioAggi(String messaggioAggi) {
        this.fieldMessaggioAggi = messaggioAggi;
    }
    
    /**
     * @param messaggioRicavi
     *            The messaggioRicavi to set.
     */
    public void setMessaggiRicavi(String messaggioRicavi) {
        this.fieldMessaggioRicavi = messaggioRicavi;
    }
    
    /**
     * assegna il valore double al campo code come stringa
     * 
     * @param code
     *            codifica del campo
     * @param value
     *            valore da assegnare al campo
     */
    protected void setValueInGericoModel(String code, double value) throws Exception {
        this.setValoreStringa(code, Double.toString(value));
    }
    
    /**
     * assegna il valore long al campo code come stringa
     * 
     * @param code
     *            codifica del campo
     * @param value
     *            valore da assegnare al campo
     */
    protected void setValueInGericoModel(String code, long value) throws Exception {
        this.setValoreStringa(code, Long.toString(value, 10));
    }

    /**
     * assegna il valore al campo code tale valore rimane String
     * 
     * @param code
     *            codifica del campo
     * @param value
     *            valore da assegnare al campo
     */
    protected void setValueInGericoModel(String code, String value) throws Exception {
        this.setValoreStringa(code, value);
    }

    /**
     * Metodo che ritorna un boolean che indica se lo studio è coerente oppure
     * no. Lo studio non è coerente se almeno uno degli indicatori non è coerente
     */
    public boolean studioCoerente() {
        return studioCoerente;
    }

    /**
     * trasforma le probabilita nel formato specificato correggendo
     * opportunamente
     * 
     * @param v
     *            vector di String[] contenente i valori delle
     *            probabilita'
     */
    private void trasformaProbComeSpecifica(Vector v) {
        int lunghezzaBeanProb = 6;
        Vector dati = this.trasformaProbInDecimale(v);
        this.verificaSommaProbabilita(dati);
        this.probabilita = new String[dati.size()]; // array di stringhe di lunghezza predeterminata
        DecimalFormat df = new DecimalFormat("#.#####");
        df.applyPattern("#.#####");
        int size = dati.size();
        for (int j = 0; j < size; j++) {
            String value = ((String) dati.elementAt(j));
            String val = df.format(new Double(value));
            value = MetodiUtili.togliVirgoleOPunti(val);
            // For example, 0.25 formats as "0.25", becomes "025" with the point removed, and is
            // padded to "025000".
            if (value.length() > lunghezzaBeanProb)
                value = value.substring(0, lunghezzaBeanProb);
            else if (value.indexOf("E") == -1) // in forma esponenziale lo lascio così com'è
                while (value.length() < lunghezzaBeanProb)
                    value += "0";
            this.probabilita[j] = value;
        } // fine ciclo for

    }
    
    /**
     * Trasforma il valore numerico nel formato decimale
     * 
     * @param v
     *            vector di String[] contenente i valori delle
     *            probabilita', in posizione 1 di ogni String[]
     */
    private Vector trasformaProbInDecimale(Vector v) {
        Vector dati = new Vector();

        int size = v.size();
        for (int j = 0; j < size; j++) {
            String value = ((String[]) v.elementAt(j))[1]; // valore della riga di indice j
            if (value.equals("0.0"))
                value = "0";
            else if (value.equals("100.0"))
                value = "1";
            else {
                int n = value.indexOf(".");
                // 1.elimino il punto
                value = MetodiUtili.togliVirgoleOPunti(value);
                // 2.metto 0 davanti
                if (n == 1)
                    value = "0.0" + value;
                else
                    value = "0." + value;
            } // fine else
            dati.addElement(value);

        } // fine ciclo for
        return dati;

    }
    
    /**
     * Verifica la somma delle probabilita' e se diversa da 1 corregge la piu'
     * piccola o la piu' grande
     * 
     * @param dati
     *            vector di String contenente i valori delle probabilita'
     */
    private void verificaSommaProbabilita(Vector dati) {
        int lunghezzaBeanProb = 6;
        int indiceMin = -1;
        int indiceMax = -1;
        double d;

        double min = Double.MAX_VALUE;
        double max = Double.MIN_VALUE;
        double somma = 0;

        int size = dati.size();
        for (int i = 0; i < size; i++) {
            d = new Double(((String) dati.elementAt(i))).doubleValue();
            // i valori troppo piccoli ma diversi da zero sono portati a 0.00001
            if (d <= 0.00001 && d != 0) {
                d = 0.00001;
                somma = somma + 0.00001;
            } else
                somma += d;

            if (d < min) {
                min = d;
                indiceMin = i;
            }

            if (d > max) {
                max = d;
                indiceMax = i;
            }
        }

        if (somma < 1.0) {
            // correggo il minore
            String value = ((String) dati.elementAt(indiceMin));
            double d1 = new Double(value).doubleValue();
            double d2 = new Double(1.0 - somma).doubleValue();
            // For example, a sum of 0.9987 leaves 0.0013, which rounds to 0.001 before being
            // added.
            d2 = Math.rint(d2 * 1000);
            d2 = d2 / 1000;
            String s = new Double(d1 + d2).toString();
            // The corrected value is truncated to 7 characters, so the point is included. For
            // example, "0.123456789" becomes "0.12345".
            if (s.length() > lunghezzaBeanProb){
                value = s.substring(0, (lunghezzaBeanProb + 1));
            }
            else 
            	value = s;
            dati.setElementAt(value, indiceMin);
        } else if (somma > 1.0) {
            // correggo il maggiore
            String value = ((String) dati.elementAt(indiceMax));
            double d1 = new Double(value).doubleValue();
            double d2 = new Double(somma - 1.0).doubleValue();
            d2 = Math.rint(d2 * 1000);
            d2 = d2 / 1000;
            String s = new Double(d1 - d2).toString();
            if (s.length() > lunghezzaBeanProb)
                value = s.substring(0, (lunghezzaBeanProb + 1));
            else
            	value = s;

            dati.setElementAt(value, indiceMax);
        }

    }
    
    /**
     * @return the terrCoerenza
     */
    public int getTerrCoerenza() {
        return terrCoerenza;
    }

    /**
     * @return the arrayTerrCoerenza
     */
    public int[] getArrayTerrCoerenza() {
        return arrayClusterTerr;
    }

    /**
     * @return ritorna il calcolo con Riduzioni
     */
    public CalcoloConRiduzione getCalcoloConRiduzione() {
        return this.calcoloConRiduzione;
    }
    
    /**
     * restituisce il numero di quadri multipli esistenti
     * 
     * @return tot quadri multipli
     */

    public int getNumeroQuadriMultipli() {
        // QuadriMultipli must be present and numeric. It drives every loop over the local units.
        return new Double((String) this.posizione.get("QuadriMultipli")).intValue();
    }
    
    /**
     * restituisce true se il campo non è presente come campo semplice nella posizione
     */
    protected boolean appartieneAlQM(String codice) {
        if (this.posizione.containsKey(codice))
            return false;
        else
            return true;
    }
    
    /**
     * restituisce il tipo di reddito
     * 
     * @return tipo di reddito
     */
    public int getTipoReddito() {
        return new Double((String) this.posizione.get("TipRedd")).intValue();
    }
    
    /**
     * @return codice fiscale
     */
    protected String getCodiceFiscale() {
        return (String) this.posizione.get("CodiceFiscale");
    }

    /**
     * imposta il valore al campo code tale valore diventa Double
     * 
     * @param code
     *            codifica del campo
     * @param value
     *            valore da assegnare al campo
     */
    protected void setDoubleValue(String code, double value) {
        this.posizione.put(code, new Double(value));
    }
    
    /**
     * imposta il valore al campo code tale valore diventa String
     * 
     * @param code
     *            codifica del campo
     * @param value
     *            valore da assegnare al campo
     */
    public void setValoreStringa(String code, String value) {
        this.posizione.put(code, value);
    }

    /**
     * calcola l'eta del soggetto in base al codice fiscale, rispetto all'anno 2013
     * 
     * @return eta
     */
    public int calcolaEta(String codiceFiscale) {
    	int eta = 2013-(Integer.parseInt(codiceFiscale.substring(6, 8)) +1900);
        return eta;
    }

    /**
     * restituisce il cluster territoriale del codice catastale secondo il file
     * territoriale indicato; le tabelle lette vengono mantenute in cache
     * 
     * @param nomeFile
     *            il nome del file territoriale
     * @param codiceCatastale
     *            codice catastale del comune
     * @param tipo
     *            tipo di territorialità (comunale, provinciale, provinciale 2, regionale)
     * @return il cluster, -1 se il codice catastale è vuoto
     */
    public int getClusterTerritoriale(String nomeFile, String codiceCatastale, int tipo) throws Exception {
        Hashtable ht = null;
        StringBuffer key = new StringBuffer(nomeFile);
        String szKey = null;
        String provincia = null;

        int cluster = -1;

        // An empty catastal code returns -1 without touching the cache.
        if (codiceCatastale.trim().equals(""))
            return cluster;
        switch (tipo) {
        case TERR_COMUNALE:
            ht = htTerritorialitaComunale;
            key.append(codiceCatastale);
            szKey = key.toString();
            if (!ht.containsKey(szKey)) {
                CalcoloSet.caricaHtTerritorialitaComunale(nomeFile, ht, mCorrispondenzaRisorseStudio);
            }
            break;

        case TERR_PROVINCIALE:
            // The provincial and regional types use the province abbreviation as the key.
            // TERR_PROVINCIALE_2 uses the catastal code directly, but in the same provincial
            // table.
            ht = htTerritorialitaProvinciale;
            provincia = this.getSiglaProvinciaDaCodiceCatastale(codiceCatastale);
            key.append(provincia);
            szKey = key.toString();
            if (!ht.containsKey(szKey)) {
                CalcoloSet.caricaHtTerritorialitaProvinciale(nomeFile, ht, mCorrispondenzaRisorseStudio);
            }
            break;
        case TERR_PROVINCIALE_2:
            ht = htTerritorialitaProvinciale;
            key.append(codiceCatastale);
            szKey = key.toString();
            if (!ht.containsKey(szKey)) {
                CalcoloSet.caricaHtTerritorialitaProvinciale(nomeFile, ht, mCorrispondenzaRisorseStudio);
            }
            break;
        case TERR_REGIONALE:
        	ht = htTerritorialitaRegionale;
        	provincia = this.getSiglaProvinciaDaCodiceCatastale(codiceCatastale);
        	key.append(provincia);
        	szKey = key.toString();
        	if (!ht.containsKey(szKey)) {
        		CalcoloSet.caricaHtTerritorialitaRegionale(nomeFile, ht, mCorrispondenzaRisorseStudio);
        	}
        	break;
        default:
            break;
        }

        // If the key is still absent after loading, or the type is not among the four cases, the
        // cast or the lookup fails with an unchecked exception.
        cluster = ((Integer) ht.get(szKey)).intValue();
        return cluster;
    }
    
    /**
     * Restituisce gli indici dei QM aventi tutti i campi passati maggiori di 0.
     * L'array ha dimensione pari al numero dei quadri multipli
     */
    protected int[] getQMConCampiAnd(String[] codCampi) {
        int nQm = this.getNumeroQuadriMultipli();
        int[] QM = new int[nQm];
        int app, k, j;
        int index = 0;
        // cicla per tutti i QM trovati
        for (k = 0; k < nQm; k++) {
            app = 0;
            // cicla per tutti i campi
            for (j = 0; j < codCampi.length; j++)
                if (this.getDoubleValueQuadroMultiplo(codCampi[j], k) > 0)
                    app++;

            if (app == codCampi.length) {
                QM[index] = k;
                index++;
            }
        }
        return QM;
    }

    /**
     * Restituisce gli indici dei QM aventi almeno un campo passato maggiore di 0.
     * L'array ha dimensione pari al numero dei quadri multipli
     */
    protected int[] getQMConCampiOr(String[] codCampi) {
        int nQm = this.getNumeroQuadriMultipli();
        int[] QM = new int[nQm];
        int app, k, j;
        int index = 0;
        // cicla per tutti i QM trovati
        for (k = 0; k < nQm; k++) {
            app = 0;
            // cicla per tutti i campi
            for (j = 0; j < codCampi.length; j++)
                if (this.getDoubleValueQuadroMultiplo(codCampi[j], k) > 0)
                    app++;

            // se almeno un campo è valorizzato
            if (app > 0) {
                QM[index] = k;
                index++;
            }
        }
        return QM;
    }

    /**
     * restituisce il valore del campo campoValore nell'unità con la somma massima dei campi campoSomma
     * 
     * @return valore del campo
     */
    protected double getQMConSommaMax(String[] campoSomma, String campoValore) {
        double val = 0;
        double max = 0;
        double maxTemp = 0;

        // ciclo per ogni riga del quadro
        int nNumeroQuadri = this.getNumeroQuadriMultipli();
        for (int i = 0; i < nNumeroQuadri; i++) {
            maxTemp = 0;
            for (int j = 0; j < campoSomma.length; j++)
                maxTemp += this.getDoubleValueQuadroMultiplo(campoSomma[j], i);

            if (maxTemp >= max) {
                val = this.getDoubleValueQuadroMultiplo(campoValore, i);
                max = maxTemp;
            }
        }

        return val;
    }
    
    /**
     * restituisce il valore del campo campoValore nella prima unità con la somma massima dei campi campoSomma
     */
    protected double getQMConSommaMaxPrimo(String[] campoSomma, String campoValore) {
        double val = 0;
        double max = -1;
        double maxTemp = 0;

        // ciclo per ogni riga del quadro
        int nNumeroQuadri = this.getNumeroQuadriMultipli();
        for (int i = 0; i < nNumeroQuadri; i++) {
            maxTemp = 0;

            for (int j = 0; j < campoSomma.length; j++)
                maxTemp += this.getDoubleValueQuadroMultiplo(campoSomma[j], i);

            if (maxTemp > max) {
                val = this.getDoubleValueQuadroMultiplo(campoValore, i);
                max = maxTemp;
            }
        }
        return val;
    }

    /**
     * imposta il ricavo minimo
     * 
     * @param valore
     *            valore del ricavo minimo
     */
    public void setRicavoMinimo(double valore) {
        this.ricavoMinimo = valore;
    }
    
    /**
     * imposta il ricavo stimato
     * 
     * @param valore
     *            valore del ricavo stimato
     */
    public void setRicavoStimato(double valore) {
        this.ricavoStimato = valore;
    }

    /**
     * @return il valore della ponderazione in base ai mesi di attivita'
     */

    public double getPonderazioneMesi() throws Exception {

        double ponderazioneMesi = 0, flagInizioAttivita = 0;
        ponderazioneMesi = this.getDoubleValue("MesiAttPerImp") / 12;
        flagInizioAttivita = this.getDoubleValue("InizioCessazione");

        if (flagInizioAttivita == 0) ponderazioneMesi = 1;

        return ponderazioneMesi;

    }

    /**
     * legge un file di differenziali comunali e restituisce la Hashtable
     * codice catastale - differenziale
     */

    protected Hashtable leggiFileDifferenzialeComunale(String nomeFile) {

        TerritorialitaService territorialitaSvc = new TerritorialitaService();
        nomeFile = territorialitaSvc.getPath(mCorrispondenzaRisorseStudio,nomeFile);

        Hashtable vDifferenzialiComunali = new Hashtable();

        Vector vRigheFile = CalcoloSet.leggi(nomeFile);
        
        StringTokenizer stRiga = null;
        String codCat = "", szCodCat, szValore;
        
        for (int indiceRighe= 0; indiceRighe < vRigheFile.size(); indiceRighe++) {
            stRiga = new StringTokenizer((String)vRigheFile.elementAt(indiceRighe),"*");
            codCat= stRiga.nextToken();
            stRiga.nextToken();
            szCodCat = stRiga.nextToken();
            szValore = stRiga.nextToken();

            vDifferenzialiComunali.put(szCodCat, szValore);
        }

        return vDifferenzialiComunali;
    }
    
    /**
     * Metodo per la gestione dei file di territorialita regionali
     * @param nomeFile: nome del file con la territorialita' regionale
     * @return Hashtable differenziale - codice regione
     */
    protected Hashtable leggiFileDifferenzialeRegionale(String nomeFile) {

        Hashtable vDifferenzialiRegionali = new Hashtable();

        Vector vRigheFile = CalcoloSet.leggi(nomeFile);

        StringTokenizer stRiga = null;
        
        
        for (int indiceRighe=0; indiceRighe < vRigheFile.size(); indiceRighe++) {
            stRiga = new StringTokenizer((String)vRigheFile.elementAt(indiceRighe), "*");
            
            String differenzialeRegione = stRiga.nextToken();
            String codiceRegione = stRiga.nextToken();

            vDifferenzialiRegionali.put(differenzialeRegione, codiceRegione);

        }

        return vDifferenzialiRegionali;
    }

    /**
     * media dei differenziali comunali delle unità locali compilate, oppure
     * differenziale del comune anagrafico
     * 
     * @param nomeFile
     *            nome del file da leggere
     * @param campoComune
     *            nome del campo in cui si trova il codice catastale
     * @param campiRichiesti
     *            campi che indicano se l'unità locale è compilata
     * @param quadroAnag
     *            se considerare il quadro anagrafico
     * 
     */

    public double getSommaDifferenzialiComunali(String nomeFile, String campoComune, String[] campiRichiesti,
                                                boolean quadroAnag) throws Exception {
        double sommaDifferenziali = 0;

        // leggo la Hashtable con tutti i differenziali comunali nel file con
        // nome nomeFile
        Hashtable v = this.leggiFileDifferenzialeComunale(nomeFile);

        int somaQuadriVal = 0;

        // controllo se esistono Quadri B
        int nQuadriM = (int) this.getUnitaLocaliCompilate(campiRichiesti);

        if ((nQuadriM != 0) || (quadroAnag == false)) {

            for (int i = 0; i < this.getNumeroQuadriMultipli(); i++) {
                // controllo se almeno uno dei campi previsti è compilato
                int valorizzato = 0;

                for (int j = 0; j < campiRichiesti.length; j++) {
                    String valore = this.getStringValueQuadroMultiplo(campiRichiesti[j], i);
                    if (valore == null) {
                        valore = "0";
                    } else {
                        valore = valore.trim();
                    }

                    if (valore.equals("0.0"))
                        valore = "0";

                    if (!valore.equals("") && !valore.equals("0")) {
                        valorizzato++;
                    }

                }

                // se è compilato almeno un campo
                if (valorizzato > 0) {
                    String codiceCatastaleQuadroB = this.getStringValueQuadroMultiplo(campoComune, i);
                    sommaDifferenziali += Double.parseDouble((String) v.get(codiceCatastaleQuadroB));
                    somaQuadriVal++;
                }
            }
        } else {

            String valore = this.getStringValue("CodiceCatastale");
            sommaDifferenziali += Double.parseDouble((String) v.get(valore));
            somaQuadriVal++;
        }

        // The average of the differentials is rounded to 4 decimals using SAS rounding.
        if (somaQuadriVal == 0) 
        	sommaDifferenziali = 0; //se non esistono quadri compilati la variabile territorialita' ponderata deve essere uguale a 0
        else 
        	sommaDifferenziali = sommaDifferenziali / somaQuadriVal;

        sommaDifferenziali = CalcoliUtili.roundSas8(sommaDifferenziali, 4); // arrotondamento secondo il metodo sas

        return sommaDifferenziali;
    }
    
    /**
     * Metodo che calcola la somma ponderata dei differenziali di territorialità regionale
     * @param nomeFile: Nome del file di territorialità regionale
     * @param campi: campi con le percentuali di ripartizione per regione
     * @param codici: Codici regionali corrispondenti a ciascun campo 
     * @param maggiorazione: campi a cui applicare il differenziale massimo
     * @param arrototondamento: numero di decimali dell'arrotondamento finale
     */
    double getSommaDifferenzialiRegionali(String nomeFile, String[] campi, String[] codici, String[] maggiorazione, 
                                        int arrototondamento) throws Exception{
        
        double somma = 0; //Somma dei differenziali di territorialità delle regioni
        double maxDifferenziale = 0; // Differenziale di territorialità regionale massimo
        
        CaricatoreTerritorialitaChiaveValoreRegionale caricatoreTerritorialitaRegionale = 
            new CaricatoreTerritorialitaChiaveValoreRegionale(nomeFile, mCorrispondenzaRisorseStudio);
        
        for(int i = 0; i < campi.length; i++){
            double differenzialeIesimo = caricatoreTerritorialitaRegionale.valoreRegionaleDaCodiceRegione(codici[i]);
            somma += differenzialeIesimo * (this.getDoubleValue(campi[i]) / 100);
            maxDifferenziale = (differenzialeIesimo > maxDifferenziale)? differenzialeIesimo : maxDifferenziale;
        }
               
        for(int i = 0; i < maggiorazione.length; i++){
            somma = somma + this.getDoubleValue(maggiorazione[i]) * maxDifferenziale / 100;
        }

        somma = CalcoliUtili.roundSas8(somma, arrototondamento);
        
        return somma;
    }
    
    /**
     * 
     * @param nomeFile nome del file contenete la tabella di territorialità provinciale
     * @param campoComune nome del campo associato al possibile comune del quadro B
     * @param campiRichiesti campi che indicano se l'unità locale è compilata
     * @param isProvinciaFileCodificataConSigla true se la codifica del file di territorialità è la sigla della provincia, false altrimenti
     * @param anagrafica
     * @return media dei differenziali provinciali
     * @throws Exception
     */
    double getSommaDifferenzialiProvinciali(String nomeFile, String campoComune, String[] campiRichiesti, 
                                            boolean isProvinciaFileCodificataConSigla, boolean anagrafica) throws Exception{
              
        double somma = 0;
        CaricatoreTerritorialitaChiaveValoreProvinciale caricatoreTerritorialita = 
            new CaricatoreTerritorialitaChiaveValoreProvinciale(nomeFile, mCorrispondenzaRisorseStudio);
        
        int numeroQM = this.getNumeroQuadriMultipli();
        double numeroQuadriCompilati = 0;
        // With no units and anagrafica true, the registry municipality is used with a weight of 1.
        if ((numeroQM != 0) || (anagrafica == false)) {   
            double differenzialeIesimo;
            for (int indexQM = 0; indexQM < numeroQM; indexQM++) {
                if (isUnitaLocaleCompilataSeAlmenoUnCampo(indexQM, campiRichiesti)) {                
                    String codiceCatastaleQM = getStringValueQuadroMultiplo(campoComune, indexQM);
                    differenzialeIesimo = caricatoreTerritorialita.valoreProvinciale(codiceCatastaleQM, isProvinciaFileCodificataConSigla);
                    somma = somma + differenzialeIesimo;
                    numeroQuadriCompilati = numeroQuadriCompilati + 1;
                }
            }
        } else {
            String codiceCatastale = getStringValue("CodiceCatastale");
            somma = caricatoreTerritorialita.valoreProvinciale(codiceCatastale, isProvinciaFileCodificataConSigla);
            numeroQuadriCompilati = 1;
        }
        
        return (numeroQuadriCompilati == 0) ? 0 : somma / numeroQuadriCompilati;
    }
        

    /**
     * prodotto dei differenziali comunali delle unità locali compilate, oppure
     * differenziale del comune anagrafico
     * 
     * @param nomeFile
     *            nome del file da leggere
     * @param campoComune
     *            nome del campo in cui si trova il codice catastale
     * @param campiRichiesti
     *            campi che indicano se l'unità locale è compilata
     * @param quadroAnag
     *            se considerare il quadro anagrafico
     * 
     */

    public double getMoltiplicazioneDifferenzialiComunali(String nomeFile, String campoComune, String[] campiRichiesti,
                                                boolean quadroAnag) throws Exception {
        double prodottoDifferenziali = 1;

        // leggo la Hashtable con tutti i differenziali comunali nel file con
        // nome nomeFile
        Hashtable v = this.leggiFileDifferenzialeComunale(nomeFile);

        int somaQuadriVal = 0;

        // controllo se esistono Quadri B
        int nQuadriM = (int) this.getUnitaLocaliCompilate(campiRichiesti);

        if ((nQuadriM != 0) || (quadroAnag == false)) {

            for (int i = 0; i < this.getNumeroQuadriMultipli(); i++) {
                // controllo se almeno uno dei campi previsti è compilato
                int valorizzato = 0;

                for (int j = 0; j < campiRichiesti.length; j++) {
                    String valore = this.getStringValueQuadroMultiplo(campiRichiesti[j], i);
                    if (valore == null) {
                        valore = "0";
                    } else {
                        valore = valore.trim();
                    }

                    if (valore.equals("0.0"))
                        valore = "0";

                    if (!valore.equals("") && !valore.equals("0")) {
                        valorizzato++;
                    }

                }

                // se è compilato almeno un campo
                if (valorizzato > 0) {
                    String codiceCatastaleQuadroB = this.getStringValueQuadroMultiplo(campoComune, i);
                    prodottoDifferenziali *= Double.parseDouble((String) v.get(codiceCatastaleQuadroB));
                    somaQuadriVal++;
                }
            }
        } else {

            String valore = this.getStringValue("CodiceCatastale");
            prodottoDifferenziali *= Double.parseDouble((String) v.get(valore));
            somaQuadriVal++;
        }

        prodottoDifferenziali = CalcoliUtili.roundSas8(prodottoDifferenziali, 4); // arrotondamento secondo il metodo sas

        return prodottoDifferenziali;
    }
    
    /**
     * differenziale di territorialità comunale del comune anagrafico
     * 
     * @param nomeFile
     *            nome del file di territorialità da leggere
     * 
     */

    public double getMoltiplicazioneDifferenzialiAnagrafico(String nomeFile) throws Exception {
        double prodottoDifferenziali = 1;

        // leggo la Hashtable con tutti i differenziali comunali nel file con
        // nome nomeFile
        Hashtable v = this.leggiFileDifferenzialeComunale(nomeFile);

        int somaQuadriVal = 0;
     
        String valore = this.getStringValue("CodiceCatastale");
        prodottoDifferenziali *= Double.parseDouble((String) v.get(valore));
        somaQuadriVal++;

        prodottoDifferenziali = CalcoliUtili.roundSas8(prodottoDifferenziali, 4); // arrotondamento secondo il metodo sas

        return prodottoDifferenziali;
    }
    
    /**
     * @param nomeFile, il file territoriale comunale
     * @param campoComune, il campo che identifica il comune
     * @return il differenziale che corrisponde al comune
     */
    public double getDifferenziale(String nomeFile,String campoComune) throws Exception {
        
        double differenziale = 0;

        Hashtable v = this.leggiFileDifferenzialeComunale(nomeFile);

        String valore = this.getStringValue(campoComune);

        differenziale = Double.parseDouble((String) v.get(valore));
       
        return differenziale;

    }
    
    /**
     * @param nomeFile file di territorialità provinciale
     * @param campoComune campo in cui si trova il codice catastale
     * @param isProvinciaFileCodificataConSigla true se la provincia nel file è codificata con la sigla
     * @return il differenziale provinciale del comune
     * @throws Exception
     */
    public double getDifferenzialeProvinciale(String nomeFile, String campoComune, boolean isProvinciaFileCodificataConSigla) throws Exception{
        
        String codiceCatastaleComune = this.getStringValue(campoComune);
        
        CaricatoreTerritorialitaChiaveValoreProvinciale caricatoreTerritorialitaProvinciale = 
            new CaricatoreTerritorialitaChiaveValoreProvinciale(nomeFile, mCorrispondenzaRisorseStudio);
        double differenziale = caricatoreTerritorialitaProvinciale.valoreProvinciale(codiceCatastaleComune, isProvinciaFileCodificataConSigla);
        
        return differenziale;
    }
    
    
    /**
     * 
     * @param nomeFile nome del file contenete la tabella di territorialità provinciale
     * @param isProvinciaFileCodificataConSigla true se la codifica del file di territorialità è la sigla della provincia, false altrimenti
     * @param campoComune nome del campo associato al possibile comune del quadro B
     * @param campiRichiesti campi che indicano se l'unità locale è compilata
     * @param considerareComuneInAnagrafico
     * @return media dei differenziali provinciali
     * @throws Exception
     */
    public double getDifferenzialeProvinciale(String nomeFile, boolean isProvinciaFileCodificataConSigla, String campoComune, String[] campiRichiesti, boolean considerareComuneInAnagrafico) throws Exception{
              
        double differenziale = 0;
        CaricatoreTerritorialitaChiaveValoreProvinciale caricatoreTerritorialitaProvinciale = 
            new CaricatoreTerritorialitaChiaveValoreProvinciale(nomeFile, this.getCorrispondenzaRisorseStudio());
        
        int numeroQM = this.getNumeroQuadriMultipli();
        int numeroQMValorizzati = 0;
        
        double differenzialeQM = 0;
        
        for (int indexQM = 0; indexQM < numeroQM; indexQM++) {
            if (isUnitaLocaleCompilataSeAlmenoUnCampo(indexQM, campiRichiesti)) {
               
                numeroQMValorizzati++;
                String codiceCatastaleQM = this.getStringValueQuadroMultiplo(campoComune, indexQM);
                differenzialeQM = caricatoreTerritorialitaProvinciale.valoreProvinciale(codiceCatastaleQM, isProvinciaFileCodificataConSigla);
                differenziale = differenziale + differenzialeQM;
            }
        }
        
        // With no compiled unit, the registry municipality is used only if
        // considerareComuneInAnagrafico is true.
        if((numeroQMValorizzati == 0) && (considerareComuneInAnagrafico)){
            //Caso quadro B assente
            String codiceCatastaleComuneAnagrafico = this.getStringValue("CodiceCatastale");
            differenziale = caricatoreTerritorialitaProvinciale.valoreProvinciale(codiceCatastaleComuneAnagrafico, isProvinciaFileCodificataConSigla);
        } else if (numeroQMValorizzati != 0) {
            //Caso quadri B presenti
            differenziale = differenziale / numeroQMValorizzati;
        }
        
        return differenziale;
    }
    
    /**
     * @param 	nomeFile :    nome del file regionale che viene caricato
     * @param 	campoComune : il campo che contiene il codice catastale del comune
     * @return 	il differenziale del contribuente associato alla regione
	*/
    public double getDifferenzialeRegionale(String nomeFile, String campoComune) throws Exception{
        
        String codiceCatastaleComune = this.getStringValue(campoComune);
        
        CaricatoreTerritorialitaChiaveValoreRegionale caricatoreTerritorialitaRegionale = 
            new CaricatoreTerritorialitaChiaveValoreRegionale(nomeFile, mCorrispondenzaRisorseStudio);
        
        double differenziale = caricatoreTerritorialitaRegionale.valoreRegionale(codiceCatastaleComune);
        
        return differenziale;
        
    }
    
    /**
    * somma, sulle unità locali compilate, il prodotto del differenziale comunale
    * per il valore del campo indicato
    * @param nomeFile file statico con le territorialità
    * @param campoComune nome del campo in cui si trova il codice catastale
    * @param campiRichiesti campi che, se valorizzati, indicano che l'unità locale è compilata
    * @param campoDaMoltiplicare campo da moltiplicare per il differenziale
    * 
    * @return double somma dei prodotti
    */
    protected double getProdottoDifferenzialiComunali(String nomeFile, String campoComune, String[] campiRichiesti,
                                                String campoDaMoltiplicare) {

        double prodotto = 0;
        double sommaProdotti = 0;


        // leggo la Hashtable con tutti i differenziali comunali nel file con
        // nome nomeFile
        Hashtable v = this.leggiFileDifferenzialeComunale(nomeFile);

        int somaQuadriVal = 0;

        int nQuadriM = this.getNumeroQuadriMultipli();
        
        for (int i = 0; i < nQuadriM; i++) {
            // controllo se almeno uno dei campi previsti è compilato
            int valorizzato = 0;

            for (int j = 0; j < campiRichiesti.length; j++) {
                String valore = this.getStringValueQuadroMultiplo(campiRichiesti[j], i);
                if (valore == null) {
                    valore = "0";
                } else {
                    valore = valore.trim();
                }

                if (valore.equals("0.0"))
                    valore = "0";

                if (!valore.equals("") && !valore.equals("0")) {
                    valorizzato++;
                }

            }

            // se è compilato almeno un campo
            if (valorizzato > 0) {
                String codiceCatastaleQuadroB = this.getStringValueQuadroMultiplo(campoComune, i);
                String moltiplicatore = this.getStringValueQuadroMultiplo(campoDaMoltiplicare,i);
                sommaProdotti += Double.parseDouble((String) v.get(codiceCatastaleQuadroB))* Double.parseDouble(moltiplicatore);
                somaQuadriVal++;
            }
        }

        return sommaProdotti;
    }

    /**
     * Verifica se il campo in questione soddisfa la condizione indicata
     * 
     * @param campo
     *            campo da analizzare
     * @param condizione
     *            valore di confronto: UGUALE = 0, MAGGIORE = 1,
     *            MAGGIORE_UGUALE = 2, MINORE = 3, MINORE_UGUALE = 4;
     * @param valoriCondizione
     *            valori di confronto
     * @param campiObbligatori
     *            campi che indicano se l'unità locale è compilata
     * @param campoDiversoZero
     *            se il campo deve essere anche maggiore di zero
     * @return ritorna true se soddisfa altrimenti false
     */
    public boolean confrontaCampoUnitaLocali(String campo, int condizione, double[] valoriCondizione,
                                             String[] campiObbligatori, boolean campoDiversoZero) {
        boolean risultato = true;
        boolean condizioneCampo = true;

        for (int i = 0; i < this.getNumeroQuadriMultipli(); i++) {
            int j;
            if (campiObbligatori == null || campiObbligatori.length == 0) {
                j = 1;
            } else {
                // controllo se almeno uno dei campi previsti è compilato
                j = 0;

                for (int k = 0; k < campiObbligatori.length; k++) {
                    String s = this.getStringValueQuadroMultiplo(campiObbligatori[k], i);

                    if (s.equals("0.0"))
                        s = "0";

                    try {
                        double d = Double.parseDouble(s);
                        if (!s.equals("0"))
                            j++;
                    } catch (NumberFormatException e) {
                        // se non è un double potrebbe essere stringa
                        if (!s.trim().equals(""))
                            j++;
                    }
                }
            }

            double valore = this.getDoubleValueQuadroMultiplo(campo, i);
            condizioneCampo = false;

            switch (condizione) {
            case UGUALE:
                for (int y = 0; y < valoriCondizione.length; y++) {
                    condizioneCampo |= ((valore) == valoriCondizione[y]);
                }
                break;
            case MAGGIORE:
                for (int y = 0; y < valoriCondizione.length; y++) {
                    condizioneCampo |= ((valore) > valoriCondizione[y]);
                }
                break;
            case MAGGIORE_UGUALE:
                for (int y = 0; y < valoriCondizione.length; y++) {
                    condizioneCampo |= ((valore) >= valoriCondizione[y]);
                }
                break;
            case MINORE:
                for (int y = 0; y < valoriCondizione.length; y++) {
                    condizioneCampo |= ((valore) < valoriCondizione[y]);
                }
                break;
            case MINORE_UGUALE:
                for (int y = 0; y < valoriCondizione.length; y++) {
                    condizioneCampo |= ((valore) <= valoriCondizione[y]);
                }
                break;
            }

            // Uncompiled units do not affect the result.
            if (j > 0 && campoDiversoZero) {
                risultato = risultato && condizioneCampo && (valore > 0);
            } else if (j > 0 && !campoDiversoZero)
                risultato = risultato && condizioneCampo;
        }
        return risultato;
    }
    
    /**
     * verifica che al più una unità locale abbia somma positiva dei campi indicati
     * @param campiLocali
     * @return
     */
    public boolean isMonopunto(String[] campiLocali) {
        boolean trovataUna = false;
        int k;
        for (int i = 0; i < this.getNumeroQuadriMultipli(); i++) {
            double somma = 0;
            for (k = 0; k < campiLocali.length; k++) {
                double campo = this.getDoubleValueQuadroMultiplo(campiLocali[k], i);
                somma += campo;
            }
            if ((somma > 0) && !trovataUna) trovataUna = true;
            else if ((somma > 0) && trovataUna) return false;
        }
        return true;
    }
    
    /**
     * @param calcoloConRiduzione
     */
    public void setCalcoloConRiduzioni(CalcoloConRiduzione calcoloConRiduzione) {
        this.calcoloConRiduzione = calcoloConRiduzione;
    }

    /**
     * @param maggiorRicavoTotale
     */

    public void setMaggiorRicavoTotale(double maggiorRicavoTotale) {
        this.maggiorRicavoTotale = maggiorRicavoTotale;
    }

    /**
     * @return maggiorRicavoTotale
     */

    public double getMaggiorRicavoTotale() {
        return maggiorRicavoTotale;
    }

    /**
     * @return clusterTerritoriali
     */
    public double[] getClustersTerritorialiPerVentili() {
        return clustersTerritorialiPerVentili;
    }

    /**
     * @param clustersTerritorialiPerVentili
     *            da considerare per i ventili
     */
    public void setClustersTerritorialiPerVentili(double[] clustersTerritorialiPerVentili) {
        this.clustersTerritorialiPerVentili = clustersTerritorialiPerVentili;
    }

    /**
     * @param cluster
     *            da considerare per i ventili
     */
    public void setClusterTerritorialePerVentile(double cluster) {
        this.clustersTerritorialiPerVentili = new double[] {cluster};
    }

    /**
     * @return Returns the valoriCalcolati.
     */
    public Vector getValoriCalcolatiRegressione() {
        return valoriCalcolatiRegressione;
    }

    /**
     * @return Returns the valoriCalcolati.
     */
    public Vector getValoriCalcolatiAnalisiDiscriminante() {
        return this.valoriCalcolatiAnalisiDiscriminante;
    }
    
    /**
     * @param parValoriCalcolatiAnalisiDiscriminante
     *            The valoriCalcolatiAnalisiDiscriminante to set.
     *  
     */
    public void setValoriCalcolatiAnalisiDiscriminante(Vector parValoriCalcolatiAnalisiDiscriminante) {
        this.valoriCalcolatiAnalisiDiscriminante = new Vector();
        for (int i = 0; i < parValoriCalcolatiAnalisiDiscriminante.size(); i++) {
            this.valoriCalcolatiAnalisiDiscriminante.add(new Double(((Double) parValoriCalcolatiAnalisiDiscriminante.get(i))
                    .doubleValue()));
        }
    }
    
    /**
     * @param parValoriCalcolatiRegressione
     *            The valoriCalcolatiRegressione to set.
     *  
     */
    public void setValoriCalcolatiRegressione(Vector parValoriCalcolatiRegressione) {
        this.valoriCalcolatiRegressione = new Vector();
        for (int i = 0; i < parValoriCalcolatiRegressione.size(); i++) {
            this.valoriCalcolatiRegressione.add(new Double(((Double) parValoriCalcolatiRegressione.get(i))
                    .doubleValue()));
        }
    }

    /**
     * @return mCorrispondenzaRisorseStudio
     */
    public CorrispondenzaRisorseStudio getCorrispondenzaRisorseStudio() {
        return mCorrispondenzaRisorseStudio;
    }
    
    /**
     * Restituisce il modulo di calcolo dell'analisi discriminante dello studio.
     * @return istanza di tipo CalcoloDiscriminante
     */
    public abstract CalcoloDiscriminante getModuloCalcoloDiscriminante();
     
   /**
    * Restituisce il modulo contenente il caricatore 
    * della matrice di regressione.
    * 
    * @return istanza di tipo CaricatoreMatrici
    */
    public abstract CaricatoreMatrici getModuloCaricatoreMatriciRegressione();
    
    /**
     * @return il caricatore dei ventili dello studio
     */
    public abstract CaricatoreVentili getModuloCaricatoreVentili();
    
    /**
     * The base version returns the region constant that is not provided. Subclasses can override
     * it for Motore.
     */
    public String getCodiceRegione() throws Exception {
        return CODICE_REGIONE_NON_PREVISTO;
    }
    
    /*###################################################################### 
     * INIZIO area aggi 
    #######################################################################*/
    
    /**
    * Restituisce il modulo che salva i campi utili per gli aggi
    */
    
    protected abstract ISalvaCampiAggi getModuloSalvaCampiAggi();
 
    /**
    * Restituisce il modulo che indica se gli aggi sono calcolabili
    */
    
    protected abstract IAggiCalcolabili getModuloAggiCalcolabili();
      
    
    /**
     * Restituisce il modulo di calcolo dei coefficienti di scorporo dello studio.
     * @return istanza di tipo ICoefficienteScorporo
     */
     
    protected abstract ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo();
 
    /**
    * Definisce la metodologia di scorporo da applicare.
    */
    protected abstract IMetodologiaScorporaValori getModuloMetodologiaScorporaValori();

 
 
 
    /**
     * With no coefficient module, the coefficient is 0, so the factor is 1 and the values are left
     * unchanged.
     */
    private double calcolaCoefficente(Hashtable hashcampi) throws Exception{
        double coeff_sc = 0d;
        ICoefficienteScorporo coefficienteScorporo = this.getModuloCalcoloCoefficienteScorporo();
        if(coefficienteScorporo!=null){
            coeff_sc = coefficienteScorporo.calcola(hashcampi);
        }
        return coeff_sc;
    }
   /**
    * definisce la tipologia di scorporo
    * @return la tipologia di scorporo
    */

    protected abstract TipologiaScorporo getTipologiaScorporo();
    
    /**
    * restituisce i progressivi (a partire da 1) delle variabili di regressione da scorporare
    * @return null se non si deve applicare lo scorporo, altrimenti l'elenco dei progressivi
    * */

    protected abstract int[] getElencoProgressiviVariabiliRegressioneDaScorporare();
    
    public double sommaCampi(String... elencoCodiciCampo) throws Exception{
        double somma = 0.0d;
        for (String codiceCampo: elencoCodiciCampo){
            somma += this.getDoubleValue(codiceCampo);
        }
        return somma;
    }
    /*###################################################################### 
     * FINE area aggi 
    #######################################################################*/
 
    /*###################################################################### 
     * INIZIO area utilizzato per Nice
    #######################################################################*/
 
    public Indice[] depuraConBrioNiceNonApplicabili(Indice[] indici) {
 
        Vector<Indice> vTmp = new Vector<Indice>();
        for (Indice indice: indici) {
                      
            if (indice instanceof IndiceNice && indice instanceof IIndiceConApplicabilita) {
                boolean isApplicabile = true;
                // The value assigned here is not used afterwards.
                isApplicabile = Boolean.getBoolean(Integer.toString(((IIndiceConApplicabilita)indice).getFlagApplicabilita()));
                if (((IIndiceConApplicabilita)indice).getFlagApplicabilita() == 0) {
             
                    vTmp.add(indice);
                }
            } else {
                vTmp.add(indice);
            }
        }

        Indice[] indiciCoerenzaDaVisualizzare = new Indice[vTmp.size()];
        vTmp.copyInto(indiciCoerenzaDaVisualizzare);
        return indiciCoerenzaDaVisualizzare;
    }
    /*###################################################################### 
     * FINE area utilizzato per Nice
    #######################################################################*/
    
    /**
     * Conta le unità locali dei comuni indicati; se non ci sono quadri multipli
     * e anagrafica è true considera il comune anagrafico
     * 
     * @return numero di unità locali
     * @throws Exception
     */
    public int getNumeroQMComuniSpecifici(String[] codiceCatastale, String campoComune, boolean anagrafica) throws Exception {
        int numeroUnitaLocaliCompilate = 0;

        numeroUnitaLocaliCompilate = this.getNumeroQMComuniSpecifici(codiceCatastale, campoComune);

        int numeroQM = this.getNumeroQuadriMultipli();

        // The registry municipality is considered only when there are no units. It counts 1 if it
        // is among those listed.
        if ((numeroQM == 0) && anagrafica) {
            String comuneAnagrafica = this.getStringValue("CodiceCatastale");
            for (String codCat: codiceCatastale)
                if (codCat.equalsIgnoreCase(comuneAnagrafica)) return 1;
        }

        return numeroUnitaLocaliCompilate;
    }
    
    /**
     * Come getNumeroQMComuniSpecificiEsclusi; se non ci sono quadri multipli
     * e controlloSuAnagrafico è true considera il comune anagrafico
     * 
     * @return numero di unità locali
     * @throws Exception
     */
    public int getNumeroQMComuniSpecificiEsclusi(String file, String campoComune, String[] codiciCatastaliEsclusi, int tipoTer, int clusterRichiesto, boolean controlloSuAnagrafico) throws Exception {
        int somma = 0;
        int nQm = getNumeroQuadriMultipli();     
    	
        // With no units, the registry municipality counts 1 if it is not excluded and falls in the
        // requested cluster. Otherwise the unit version is used.
        if (nQm == 0 && controlloSuAnagrafico) {
        	
            String comuneAnagrafica = this.getStringValue("CodiceCatastale");
            boolean comuneEscluso = false;
        
            for (String elemCodiciCatastaliEsclusi : codiciCatastaliEsclusi) {
                if (elemCodiciCatastaliEsclusi.equalsIgnoreCase(comuneAnagrafica)) {
                	comuneEscluso = true;
                	break;
                }
            }
            
            if(!comuneEscluso){
	            	if (this.getClusterTerritoriale(file, comuneAnagrafica, tipoTer) == clusterRichiesto){
	                somma = 1;
                }
            }
            return somma;
        }
    	
    	somma = this.getNumeroQMComuniSpecificiEsclusi(file, campoComune, codiciCatastaliEsclusi, tipoTer, clusterRichiesto);

        return somma;
    }

    /**
     * Applica lo sconto se lo studio lo prevede ed è applicabile
     * 
     * @param e esito
     * 
     */

    private void gestisciSconti(Esito e) throws Exception {


        if (this instanceof IStudioConSconto) {
            IStudioConSconto sconto = (IStudioConSconto) this;
            if (sconto.isApplicabile(this.posizione)) {
                sconto.applicaSconto(this.posizione, e);
            }
        }
    }
    
    /**
     * controlla se esiste almeno un campo compilato in una determinata unità locale
     * @param indiceUnitaLocale indice dell'unità locale su cui eseguire la valutazione
     * @param campiRichiesti l'elenco di campi per i quali il metodo restituisce true se uno di essi è valorizzato
     * @return
     */
    public  boolean isUnitaLocaleCompilataSeAlmenoUnCampo(int indiceUnitaLocale,
                                          String[] campiRichiesti) {
        
        String szValore = null;
        for (int indiceCampiRichiesti =0;indiceCampiRichiesti<campiRichiesti.length;indiceCampiRichiesti++){

            szValore = this.getStringValueQuadroMultiplo(campiRichiesti[indiceCampiRichiesti], indiceUnitaLocale);
            if (szValore.equals("0.0") || szValore.equals("0,0"))
                 szValore = "0";

            try {
                double d = Double.parseDouble(szValore);
                 if (!szValore.equals("0")){
                    return true;
                }
            } catch (NumberFormatException e) {
                if (!szValore.trim().equals("")){
                    return true;
                }
            }
        }
        return false;
     }
    
    /**
     * @return tabellaIncrementiNE
     */
    public Hashtable<String, String> getTabellaIncrementiNE() {
        return tabellaIncrementiNE;
    }
    /**
     * @param tabellaIncrementiNE
     *            The tabellaIncrementiNE to set.
     */

    public void setTabellaIncrementiNE(Hashtable<String, String> tabellaIncrementiNE) {
        this.tabellaIncrementiNE = tabellaIncrementiNE;
    }
    
    //Ricerca della sigla della provincia 
    
    protected String getSiglaProvinciaDaCodiceCatastale (String codiceCatastale) throws CaricatoreRisorsaException {
    	
    	CaricatoreComuneProvinciaRegione caricatoreComuneProvinciaRegione = new CaricatoreComuneProvinciaRegione ();
    	CaricatoreProvinciaCodiceSigla caricatoreProvinciaCodiceSigla = new CaricatoreProvinciaCodiceSigla ();
    	
    	String codiceProvincia = caricatoreComuneProvinciaRegione.getCodiceProvincia(codiceCatastale);
    	String siglaProvincia = caricatoreProvinciaCodiceSigla.getSiglaProvincia(codiceProvincia);
    	
    	return siglaProvincia;
    }
    
    //Ricerca della regione  
    
    protected String getRegione (String codiceCatastale) throws CaricatoreRisorsaException {
    	
    	CaricatoreComuneProvinciaRegione caricatoreComuneProvinciaRegione = new CaricatoreComuneProvinciaRegione ();
    	
    	String codiceRegione = caricatoreComuneProvinciaRegione.getCodiceRegione(codiceCatastale);
    	
    	return codiceRegione;
    }

}
