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

/**
 * Modulo di calcolo per lo studio VD32U.
 */
public class CalcoloVD32U extends Calcolo {

	/**
	 * Receives the declaration's field map and passes it unchanged to the base class, which keeps
	 * it as posizione. Every getDoubleValue, getSommaUnitaLocali and CalcoliUtili call below reads
	 * from that map, so the map must be complete before getAD or getRegressione is called.
	 */
	public CalcoloVD32U(Hashtable posizione) throws Exception
	{
		// The base constructor is called with the same map and adds no study-specific checks. Any
		// exception it raises reaches the caller, which is why this constructor is declared with
		// throws Exception.
		super(posizione);		
	}


	/**
	 * Builds the analysis variables for the discriminant step. The meaning of each value comes
	 * only from its position in the vector. The first value is the number of workers, followed by
	 * the columns listed in the field comments. Inserting, removing or swapping a single
	 * addElement shifts every later value onto the wrong column. Any change here must match the
	 * column order of the discriminant coefficients.
	 */
	@Override
	public Vector<Double> getAD() throws Exception
	{
		// A new vector is built on each call, so repeated calls share no state through it. The
		// method adds exactly one value per field comment, 117 values in total.
		Vector<Double> variabiliAD = new Vector<Double>();
		
		// Holds only the worker count. It is computed once and then boxed as the first element.
		double SA_PER;
		
		// The worker count for this vector is computed with weight 1, not with
		// getPonderazioneMesi() as in getRegressione. Because of this, the discriminant input does
		// not change with the number of months of activity, while the regression input does. The
		// two calls are kept apart on purpose, so they should not be merged.
		NumeroAddetti n = NumeroAddetti.getInstance(1);
			
		// formula composta da "dipendenti-giornate di sospensione"
		SA_PER = n.calcola(n.getDipendenti(22) + "-" + n.getGiornateSospensione(22), posizione);
			
        //4   AD_ADDETTI_GLS NUMERICA           8               NUMERO ADDETTI  
        variabiliAD.addElement(new Double (SA_PER));
        //5   AD_MACCHIN_GLS NUMERICA           8               VALORE MACCHINARI  
        variabiliAD.addElement(new Double (getSommaUnitaLocali("B00401") ));
        //6   AD_INSTALL_GLS NUMERICA           8               VALORE INSTALLAZIONI  
        variabiliAD.addElement(new Double (getSommaUnitaLocali("B00501") ));
        //7   AD_HARDWARE_GLS NUMERICA           8               VALORE HARDWARE  
        variabiliAD.addElement(new Double (getSommaUnitaLocali("B00801")  ));
        //8   QT_MACCHIN_GLS NUMERICA           8               QUANTITA MACCHINARI  
        variabiliAD.addElement(new Double (getDoubleValue("C00401") ));
        //9   QT_INSTALL_GLS NUMERICA           8               QUANTITA INSTALLAZIONI  
        variabiliAD.addElement(new Double (getDoubleValue("C00501") ));
        //10   XK_SOC_IMMO_GLS NUMERICA           8               SI-NO IMPRESA SOCIETARIA  
        if ( getDoubleValue("C00701") ==1 )
        	variabiliAD.addElement(new Double (1) );
        else
        	variabiliAD.addElement(new Double (0)  );
        //11   XK_TRATE_GLS  NUMERICA           8               SI-NO TRATTAMENTI TERZI  
        variabiliAD.addElement(new Double (getDoubleValue("C00801")  ));
        //12   XK_MATTER_GLS NUMERICA           8               SI-NO MATERIE PRIME  
        variabiliAD.addElement(new Double (getDoubleValue("C00901")  ));
        //13   XK_MANTEN_GLS NUMERICA           8               SI-NO MANUT. INTERNA  
        variabiliAD.addElement(new Double (getDoubleValue("C01201")  ));
        //14   XK_CANTER_GLS NUMERICA           8               SI-NO ITIN. CANTIERE  
        variabiliAD.addElement(new Double (getDoubleValue("C01301")  ));
        //15   XK_IMBALL_GLS NUMERICA           8               SI-NO IMBALLAGGIO  
        variabiliAD.addElement(new Double (getDoubleValue("C01701")  ));
        //16   XK_VERNIC_GLS NUMERICA           8               SI-NO VERNICIATURA  
        variabiliAD.addElement(new Double (getDoubleValue("C02001")  ));
        //17   XK_ARGENT_GLS NUMERICA           8               SI-NO ARGENTATURA  
        variabiliAD.addElement(new Double (getDoubleValue("C02301")  ));
        //18   XK_ZINCAT_GLS NUMERICA           8               SI-NO ZINCATURA  
        variabiliAD.addElement(new Double (getDoubleValue("C02401")  ));
        //19   XK_ANODIZ_GLS NUMERICA           8               SI-NO ANODIZZAZIONE  
        variabiliAD.addElement(new Double (getDoubleValue("C02601")  ));
        //20   XK_KITPRD_GLS NUMERICA           8               SI-NO PROD. KIT  
        variabiliAD.addElement(new Double (getDoubleValue("C02901")  ));
        //21   XK_KITINS_GLS NUMERICA           8               SI-NO INST.KIT  
        variabiliAD.addElement(new Double (getDoubleValue("C03001")  ));
        //22   XK_KITREP_GLS NUMERICA           8               SI-NO RIPAR.KIT  
        variabiliAD.addElement(new Double (getDoubleValue("C03101")  ));
        //23   XK_KITMAN_GLS NUMERICA           8               SI-NO MANUT.KIT  
        variabiliAD.addElement(new Double (getDoubleValue("C03201")  ));
        //24   XK_MRICMI_GLS NUMERICA           8               SI-NO MATERIE  
        variabiliAD.addElement(new Double (getDoubleValue("C03301")  ));
        //25   XK_FAMINT_GLS NUMERICA           8               SI-NO TRASM. DATI  
        variabiliAD.addElement(new Double (getDoubleValue("C03501")  ));
        //26  XK_IMGISW_GLS NUMERICA           8               SI-NO RCS SW  
        variabiliAD.addElement(new Double (getDoubleValue("C03801")  ));
        //27   XK_IMGFAM_GLS NUMERICA           8               SI-NO RCS FAMIGLIA  
        variabiliAD.addElement(new Double (getDoubleValue("C03901")  ));
        //28   XK_MRCSWN_GLS NUMERICA           8               SI-NO RCS  
        variabiliAD.addElement(new Double (getDoubleValue("C04001")  ));
        //29   XK_IMGPAT_GLS NUMERICA           8               SI-NO ACQ BREVETTI  
        variabiliAD.addElement(new Double (getDoubleValue("C04101")  ));
        //30   XK_IMGNEW_GLS NUMERICA           8               SI-NO ACQ AZIENDA  
        variabiliAD.addElement(new Double (getDoubleValue("C04201")  ));
        //31   XK_WEBTRA_GLS NUMERICA           8               SI-NO WEB TRASPARENZA  
        variabiliAD.addElement(new Double (getDoubleValue("C04301")  ));
        //32   XK_WEBTLS_GLS NUMERICA           8               SI-NO WEB SVILUPPO  
        variabiliAD.addElement(new Double (getDoubleValue("C04501")  ));
        //33   XK_WEBCTT_GLS NUMERICA           8               SI-NO WEB CONTATTI  
        variabiliAD.addElement(new Double (getDoubleValue("C04601")  ));
        //34  XK_WEBARD_GLS NUMERICA           8               SI-NO WEB RADRICERCA  
        variabiliAD.addElement(new Double (getDoubleValue("C04901")  ));
        //35  XK_WEBPUB_GLS NUMERICA           8               SI-NO WEB PUBBLICITA  
        variabiliAD.addElement(new Double (getDoubleValue("C05001")  ));
        //36   XK_IMGWEB_GLS NUMERICA           8               SI-NO ACQ STUDIO  
        variabiliAD.addElement(new Double (getDoubleValue("C05101")  ));
        //37   SU_MEDACC_GLS NUMERICA           8               SUP MEDIA ACCUEIL  
        variabiliAD.addElement(new Double (getDoubleValue("D00201")  ));
        //38  SU_PROINT_GLS NUMERICA           8               SUP PROD INTERNA  
        variabiliAD.addElement(new Double (getDoubleValue("D00301")  ));
        //39   SU_PROTER_GLS NUMERICA           8               SUP PROD TERZISTI  
        variabiliAD.addElement(new Double (getDoubleValue("D00501")  ));
        //40   SU_INTTER_GLS NUMERICA           8               SUP INTERNAL TERZIS  
        variabiliAD.addElement(new Double (getDoubleValue("D00601")  ));
        //41   SU_MAGMPA_GLS NUMERICA           8               SUP MAG MPA  
        variabiliAD.addElement(new Double (getDoubleValue("D00801")  ));
        //42   SU_MAGPFA_GLS NUMERICA           8               SUP MAG PFA  
        variabiliAD.addElement(new Double (getDoubleValue("D01001")  ));
        //43   SU_MAGCAN_GLS NUMERICA           8               SUP MAG CANTIERE  
        variabiliAD.addElement(new Double (getDoubleValue("D01401")  ));
        //44  SU_MAGZZL_GLS NUMERICA           8               SUP MAG TERZISTI  
        variabiliAD.addElement(new Double (getDoubleValue("D01601")  ));
        //45   SU_MACCHI_GLS NUMERICA           8               SUP AREA MACCH  
        variabiliAD.addElement(new Double (getDoubleValue("D01701")  ));
        //46   SU_TRATTA_GLS NUMERICA           8               SUP AREA TRATT  
        variabiliAD.addElement(new Double (getDoubleValue("D01801")  ));
        //47   SU_DEFESO_GLS NUMERICA           8               SUP AREA INTEES  
        variabiliAD.addElement(new Double (getDoubleValue("D01901")  ));
        //48   SU_VERNIC_GLS NUMERICA           8               SUP AREA VERNIC  
        variabiliAD.addElement(new Double (getDoubleValue("D02001")  ));
        //49   SU_ARGENT_GLS NUMERICA           8               SUP AREA ARGENT  
        variabiliAD.addElement(new Double (getDoubleValue("D02101")  ));
        //50  SU_MONTAG_GLS NUMERICA           8               SUP AREA CONF  
        variabiliAD.addElement(new Double (getDoubleValue("D02401")  ));
        //51  SU_PRESSA_GLS NUMERICA           8               SUP PRESSE  
        variabiliAD.addElement(new Double (getDoubleValue("D02501")  ));
        //52   NU_PRESSA_GLS  NUMERICA           8               QUANT PRESSE  
        variabiliAD.addElement(new Double (getDoubleValue("D02701")  ));
        //53  SU_UFFICI_GLS  NUMERICA           8               SUP AREA UFFICI  
        variabiliAD.addElement(new Double (getDoubleValue("D02901")  ));
        //54  NU_UFFICI_GLS  NUMERICA           8               QUANT UFFICI  
        variabiliAD.addElement(new Double (getDoubleValue("D03201")  ));
        //55  SU_FRESE3_GLS  NUMERICA           8               SUP FRESATRICE 3 ASSI (Y)  
        variabiliAD.addElement(new Double (getDoubleValue("D03302")  ));
        //56  NU_FRESE3_GLS  NUMERICA           8               QUANT FRESATRICI 3 ASSI  
        variabiliAD.addElement(new Double (getDoubleValue("D03401")  ));
        //57  SU_FRESE4_GLS NUMERICA           8               SUP FRESATRICE 4 ASSI (Y)  
        variabiliAD.addElement(new Double (getDoubleValue("D03402")  ));
        //58  NU_FRESE4_GLS NUMERICA           8               Q.TA FRESATRICI 4 ASSI  
        variabiliAD.addElement(new Double (getDoubleValue("D03501")  ));
        //59  SU_TORNIC_GLS NUMERICA           8               SUP TORNIO CNC (Y)  
        variabiliAD.addElement(new Double (getDoubleValue("D03502")  ));
        //60  NU_TORNIC_GLS NUMERICA           8               QUANT TORNIO CNC  
        variabiliAD.addElement(new Double (getDoubleValue("D03601")  ));
        //61  SU_TORTRS_GLS NUMERICA           8               SUP TORNIO TRANS (Y)  
        variabiliAD.addElement(new Double (getDoubleValue("D03602")  ));
        //62  NU_TORTRS_GLS NUMERICA           8               Q TA TORNIO TRANS  
        variabiliAD.addElement(new Double (getDoubleValue("D03702")  ));
        //63  SU_TORCRO_GLS NUMERICA           8               SUP TORNIO A CORREGGIA (Y)  
        variabiliAD.addElement(new Double (getDoubleValue("D03801")  ));
        //64 NU_TORCRO_GLS NUMERICA           8               QUANT TORNIO A CORR  
        variabiliAD.addElement(new Double (getDoubleValue("D03802")  ));
        //65  SU_CENTRLA_GLS NUMERICA           8               SUP CENTRO LAVORO (Y)  
        variabiliAD.addElement(new Double (getDoubleValue("D03901")  ));
        //66  NU_CENTRLA_GLS NUMERICA           8               QUANT CENTRO LAVORO  
        variabiliAD.addElement(new Double (getDoubleValue("D03902")  ));
        //67  SU_PPMILL_GLS NUMERICA           8               SUP PIALLA STRETT  
        variabiliAD.addElement(new Double (getDoubleValue("D04001")  ));
        //68  NU_PPMILL_GLS NUMERICA           8               QUANT PIALLA MORT  
        variabiliAD.addElement(new Double (getDoubleValue("D04002")  ));
        //69  SU_MRIZZ_GLS  NUMERICA           8               SUP MRIZZ  
        variabiliAD.addElement(new Double (getDoubleValue("D04101")  ));
        //70  NU_MRIZZ_GLS  NUMERICA           8               QUANT MRIZZ  
        variabiliAD.addElement(new Double (getDoubleValue("D04102")  ));
        //71  SU_TAGLTER_GLS NUMERICA           8               SUP TAGLIATRICE  
        variabiliAD.addElement(new Double (getDoubleValue("D04201")  ));
        //72  NU_TAGLTER_GLS NUMERICA           8               QUANT TAGLIATRICI  
        variabiliAD.addElement(new Double (getDoubleValue("D04202")  ));
        //73  SU_ALANSA_GLS NUMERICA           8               SUP ALESAT ANSALDO  
        variabiliAD.addElement(new Double (getDoubleValue("D04301")  ));
        //74  NU_ALANSA_GLS NUMERICA           8               QUANT ALESAT ANSALDO  
        variabiliAD.addElement(new Double (getDoubleValue("D04302")  ));
        //75  NU_TROLLI_GLS NUMERICA           8               QUANT CAROPONTI LI  
        variabiliAD.addElement(new Double (getDoubleValue("D04402")  ));
        //76  SU_BENCHI_GLS NUMERICA           8               SUP BANCHI UNIV  
        variabiliAD.addElement(new Double (getDoubleValue("D04601")  ));
        //77  SU_MONPORT_GLS NUMERICA           8               SUP GRU A PORTALE  
        variabiliAD.addElement(new Double (getDoubleValue("D05101")  ));
        //78  NU_MONPORT_GLS NUMERICA           8               QUANT GRU A PORTALE  
        variabiliAD.addElement(new Double (getDoubleValue("D05201")  ));
        //79  SU_MONPPAR_GLS NUMERICA           8               SUP GRU A PONTE  
        variabiliAD.addElement(new Double (getDoubleValue("D05202")  ));
        //80  NU_MONPPAR_GLS NUMERICA           8               QUANT GRU A PONTE  
        variabiliAD.addElement(new Double (getDoubleValue("D05301")  ));
        //81  SU_MONROT_GLS NUMERICA           8               SUP GRU ROTATIVA  
        variabiliAD.addElement(new Double (getDoubleValue("D05302")  ));
        //82  NU_MONROT_GLS NUMERICA           8               QUANT GRU ROTATIVE  
        variabiliAD.addElement(new Double (getDoubleValue("D05401")  ));
        //83  PF_EST_GLS    NUMERICA           8               SUP PFA ESTERNA  
        variabiliAD.addElement(new Double (getDoubleValue("D05501")  ));
        //84  SU_PFAEST_GLS NUMERICA           8               SUP PFA ESTERNA  
        variabiliAD.addElement(new Double (getDoubleValue("D05601")  ));
        //85  SU_PFALIB_GLS NUMERICA           8               SUP PFA LIBERA  
        variabiliAD.addElement(new Double (getDoubleValue("D05701")  ));
        //86  SU_PFAVIN_GLS NUMERICA           8               SUP PFA VINCOLATA  
        variabiliAD.addElement(new Double (getDoubleValue("D05801")  ));
        //87  SU_PFANON_GLS NUMERICA           8               SUP PFA NO  
        variabiliAD.addElement(new Double (getDoubleValue("D05901")  ));
        //88   SU_PFASIN_GLS NUMERICA           8               SUP PFA SINISTRO  
        variabiliAD.addElement(new Double (getDoubleValue("D06001")  ));
        //89  SU_PREPHO_GLS NUMERICA           8               PREPARATI FO  
        variabiliAD.addElement(new Double (getDoubleValue("D06101")  ));
        //90  SU_TINTEG_GLS NUMERICA           8               SUP TINTEG  
        variabiliAD.addElement(new Double (getDoubleValue("D06201")  ));
        //91  SU_CINMCH_GLS NUMERICA           8               SUP REPAR  
        variabiliAD.addElement(new Double (getDoubleValue("D06501")  ));
        //92   SU_MCHMAN_GLS NUMERICA           8               SUP MACCH MANUT  
        variabiliAD.addElement(new Double (getDoubleValue("D06601")  ));
        //93  SU_PRVCEN_GLS NUMERICA           8               SUP LAB CENT PROV  
        variabiliAD.addElement(new Double (getDoubleValue("D07301")  ));
        //94  SU_PRVIND_GLS NUMERICA           8               LAB IND  
        variabiliAD.addElement(new Double (getDoubleValue("D07401")  ));
        //95  SU_PRVUFF_GLS NUMERICA           8               LAB UFF  
        variabiliAD.addElement(new Double (getDoubleValue("D07501")  ));
        //96  SU_PRVPER_GLS NUMERICA           8               LAB PERS  
        variabiliAD.addElement(new Double (getDoubleValue("D07601")  ));
        //97  SU_ALESAT_GLS NUMERICA           8               ALESATRICI  
        variabiliAD.addElement(new Double (getDoubleValue("D07701")  ));
        //98  SU_DOPEST_GLS NUMERICA           8               TRATT INOSS  
        variabiliAD.addElement(new Double (getDoubleValue("D07801")  ));
        //99  SU_FUSBLK_GLS NUMERICA           8               FUS BLK  
        variabiliAD.addElement(new Double (getDoubleValue("D07901")  ));
        //100  SU_FUSSPL_GLS NUMERICA           8               FUS SPL  
        variabiliAD.addElement(new Double (getDoubleValue("D08001")  ));
        //101  SU_IMBBAS_GLS NUMERICA           8               imb BASS  
        variabiliAD.addElement(new Double (getDoubleValue("D08101")  ));
        //102  SU_TRNPUL_GLS NUMERICA           8               TRAT PULLW  
        variabiliAD.addElement(new Double (getDoubleValue("D08201")  ));
        //103  SU_PPTTER_GLS NUMERICA           8               TAGL TERMINI  
        variabiliAD.addElement(new Double (getDoubleValue("D08301")  ));
        //104  NUT_CODA_GLS NUMERICA           8               NUM TOT ASSI  
        variabiliAD.addElement(new Double (getDoubleValue("D08601")  ));
        //105  NPF_CODA_GLS NUMERICA           8               NUM PF TOT ASSI  
        variabiliAD.addElement(new Double (getDoubleValue("D08701")  ));
        //106  SU_TORVNS_GLS NUMERICA           8               SUP TONRIO VINCOLATY  
        variabiliAD.addElement(new Double (getDoubleValue("D08901")  ));
        //107  SU_MASCHE_GLS NUMERICA           8               MAG CASSETT  
        variabiliAD.addElement(new Double (getDoubleValue("D09101")  ));
        //108  EN_ELEVAT_GLS NUMERICA           8               ENERGIA EL  
        variabiliAD.addElement(new Double (getDoubleValue("E00601")  ));
        //109  EN_GAS_GLS   NUMERICA           8               ENERGIA GAS  
        variabiliAD.addElement(new Double (getDoubleValue("E01001")  ));
        //110  IN_VERVET_GLS NUMERICA           8               DIESEL  
        variabiliAD.addElement(new Double (getDoubleValue("E01201")  ));
        //111  AC_PLAM1P_GLS NUMERICA           8               AC PL AM1 PERS  
        variabiliAD.addElement(new Double (getDoubleValue("E01301")  ));
        //112  AC_EUR6_GLS  NUMERICA           8               AC EURO 6  
        variabiliAD.addElement(new Double (getDoubleValue("E02001")  ));
        //113  RS_IDUROB_GLS NUMERICA           8               FRA ROB IND  
        variabiliAD.addElement(new Double (getDoubleValue("E02101")  ));
        //114  RS_IDUARM_GLS NUMERICA           8               FR AF ROB  
        variabiliAD.addElement(new Double (getDoubleValue("E02201")  ));
        //115  AC_FMILL_GLS NUMERICA           8               AC FIAM MILL  
        variabiliAD.addElement(new Double (getDoubleValue("E02801")  ));
        //116  AC_FFUSL_GLS NUMERICA           8               AC FIAM FUS LAS  
        variabiliAD.addElement(new Double (getDoubleValue("E02901")  ));
        //117  AC_INVERT_GLS NUMERICA           8               AC INV  
        variabiliAD.addElement(new Double (getDoubleValue("E03001")  ));
        //118    LEASMOC_GLS NUMERICA           8               LEASMOC  
        variabiliAD.addElement(new Double (getDoubleValue("E03101")  ));
        //119   ATSOSTP_GLS NUMERICA           8               ATSOSTP  
        variabiliAD.addElement(new Double (getDoubleValue("Z00501")  ));
        //120   ATSOPSP_GLS NUMERICA           8               ATSOPSP    
        variabiliAD.addElement(new Double (getDoubleValue("Z00601")  ));
        // The order of the elements is the contract with the discriminant loader. No value is
        // clamped or rounded here, and every field is taken as read. The only exception is C00701:
        // any value other than exactly 1, including 0, a missing value or 2, gives 0.
        return variabiliAD;
	}
	
	/**
	 * Restituisce le descrizioni dei gruppi omogenei.
	 */
	@Override
	public String[] getDescrizioniGruppiOmogenei()
	{
		// Each array position names the homogeneous group with the same index, starting at 0. That
		// index must match the cluster numbering used by the discriminant and regression matrices.
		// Reordering the array or inserting a description relabels every following group, even
		// though no number changes. The array has 32 entries.
		String[] descrizioni = {"Imprese integrate specializzate nella fabbricazione e nell'installazione, riparazione e manutenzione di macchinari e parti ad uso tessile, cuoio, pelle e similari", 
							"Imprese integrate specializzate nell'installazione, riparazione, manutenzione e nella fabbricazione di macchinari e parti per la stampa e la legatoria",
							"Imprese in conto terzi specializzate nella fabbricazione di semilavorati e prodotti finiti per la carpenteria",
							"Imprese specializzate nell'assemblaggio di prodotti finiti in lamiera",
							"Imprese specializzate nella fabbricazione di macchinari e parti per la metallurgia che effettuano servizi di installazione, riparazione e manutenzione",
							"Imprese che effettuano trattamenti termici e superficiali",
							"Imprese di piccole dimensioni specializzate nella produzione in conto terzi di semilavorati",
							"Riparatori ed installatori di prodotti per il mercato domestico",
							"Imprese specializzate nella produzione di prodotti finiti a marchio proprio",
							"Imprese integrate specializzate nella fabbricazione e nell'installazione, riparazione e manutenzione di macchinari e parti per la lavorazione di minerali non metalliferi",
							"Imprese in conto terzi specializzate nella fabbricazione artigianale di utensili per macchine",
							"Imprese di più grandi dimensioni specializzate nella produzione di prodotti finiti verniciati",
							"Imprese integrate specializzate nella fabbricazione e nell'installazione, riparazione e manutenzione di macchinari e parti per le materie plastiche e gomma",
							"Imprese specializzate nell'installazione",
							"Imprese in conto terzi specializzate nella fabbricazione di componentistica in acciaio",
							"Imprese specializzate nella produzione di prodotti in ottone per la canalizzazione dei liquidi",
							"Imprese in conto terzi specializzate nella produzione artigianale di stampi per le lavorazioni plastiche e metalliche",
							"Imprese a ciclo esternalizzato specializzate nella fabbricazione di componenti e prodotti finiti",
							"Imprese specializzate nella fabbricazione e nell'installazione, riparazione e manutenzione di macchinari e parti per la lavorazione del legno",
							"Imprese di piccole dimensioni specializzate nella riparazione e manutenzione per industria ed artigiani",
							"Imprese integrate specializzate nell'installazione, riparazione,  manutenzione e nella fabbricazione di macchinari e parti ad uso alimentare",
							"Imprese integrate specializzate nella sostituzione e rilavorazione dei componenti",
							"Imprese di più grandi dimensioni specializzate nelle lavorazioni meccaniche di precisione",
							"Imprese specializzate nell'installazione, riparazione, manutenzione e nella fabbricazione di macchinari e parti da miniera, cava e cantiere",
							"Imprese specializzate nella fabbricazione e nell'installazione, riparazione e manutenzione di sistemi e parti per la gestione del vapore e dei liquidi",
							"Imprese specializzate nella fabbricazione e nell'installazione, riparazione e manutenzione di macchinari e parti ad uso chimico",
							"Imprese specializzate nella riparazione e manutenzione per industria ed artigiani",
							"Imprese specializzate nella fabbricazione e nell'installazione, riparazione e manutenzione di sistemi e parti di arma e accessori",
							"Imprese specializzate nella fabbricazione e nell'installazione, riparazione e manutenzione di macchinari e parti ad uso agricolo",
							"Imprese monocommittenti specializzate nell'assemblaggio",
							"Imprese specializzate nella fabbricazione e nell'installazione, riparazione e manutenzione di macchinari e parti per la lavorazione della carta e del cartone",
							"Imprese in conto terzi specializzate nella produzione di sistemi e parti per la trasmissione del moto"
				  };		
		// A new array is returned on each call, so a caller that changes it does not affect later
		// calls.
		return descrizioni;
	}

	/**
	 * Builds the regression variables and stores the territorial weights as a side effect. Calling
	 * this method therefore changes the object's state, not only the returned vector. As in getAD,
	 * each value is identified only by its position, so the order of the addElement calls must
	 * follow the order of the regression coefficients.
	 */
	@Override
	public Vector<Double> getRegressione() throws Exception {
		// The first two elements have no field comment. Together they are the service costs plus
		// the labour cost, followed by the labour cost alone. Numbering in the comments starts
		// again at 2 with the capped total costs.
		Vector<Double> variabiliReg = new Vector<Double>();
		// Unlike getAD, the worker counts here are weighted by getPonderazioneMesi(). For a
		// business active for only part of the year, SOCI_COL_N therefore shrinks in proportion to
		// the months of activity.
		NumeroAddetti n = NumeroAddetti.getInstance(this.getPonderazioneMesi());
		
		// calcolo variabili aggregate
		
		double CV_PROD_POS_EURO, CE_SPS_DIP_EURO, TOTSER_CAN_OMAG_LIB_EURO,
				TOT_COSTI,SOCI_COL_N, DF2RET, VBS_EURO;
		// Receives the territorial clusters read from gentr.txt with the municipality field
		// B00101. The array is handed straight to impostaTerrPonderata and is not used otherwise
		// in this method.
		double[] TERPOND;

		/* CALCOLO COSTO DEL VENDUTO */
	
		CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(posizione)).doubleValue();
	
		/* CALCOLO COSTO DEL LAVORO */
	
		CE_SPS_DIP_EURO = new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione)).doubleValue();
			
		/* COSTO PER ACQUISTO DI SERVIZI  */
	
		TOTSER_CAN_OMAG_LIB_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(posizione) + CalcoliUtili.getCeServiziEuro(posizione)).doubleValue() ;
	
		/* TOTALE COSTI PRODUZIONE		*/
	
		TOT_COSTI = new Double(CV_PROD_POS_EURO +
						TOTSER_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO).doubleValue();
	
		/* SOCI COLLABORATORITOTALI */	
	
		SOCI_COL_N = new Double(max(0,n.calcola(n.FORMULA_90, posizione)) + 
							n.calcola(n.FORMULA_89, posizione)).doubleValue();
					
		
		/* DIFFERENZIALE DI INFLAZIONE PER "RETRIBUZIONE DIPENDENTI" */
		final String SDCOMP1 = SystemPath.FILE_DIFFERENZIALI_SDCOMP1;		//definisco il percorso al file  

		// The inflation differential is rounded to 4 decimals using the SAS-style rounding in
		// CalcoliUtili before it multiplies SOCI_COL_N. For example, a raw 1.234567 becomes
		// 1.2346, so SP_PER_DF2RET for 3 partners is 3.7038. Rounding after the product, instead
		// of before it, would change the last digits.
		DF2RET = CalcoliUtili.roundSas8(this.getSommaDifferenzialiComunali(SDCOMP1,"B00101",new String[]{"B00101"},true),4) ;

		/* VALORE BENI STRUMENTALI MOBILI */
 
		VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(posizione), 0)).doubleValue();

		
		/* TERRITORIO x Ponderazione */
		TERPOND = getClustersTerritoriali("gentr.txt", new String[]{"B00101"}, false, false);
	
		// This stores the weighted territorial values on the object before the vector is returned.
		// Code that reads the territorial weighting after getRegressione depends on this call
		// having run.
		impostaTerrPonderata(TERPOND);
	
		// FINE CALCOLO VARIABILI AGGREGATE TERRITORIALI
		
		variabiliReg.addElement(new Double ((TOTSER_CAN_OMAG_LIB_EURO 
				+ CE_SPS_DIP_EURO )));
		variabiliReg.addElement(new Double (CE_SPS_DIP_EURO));
        //2	TOT_COST_ADJ_GLS   NUMERICA           8
		variabiliReg.addElement(new Double (min(TOT_COSTI,3000000)));
        //3	CV_PROD_3990_GLS   NUMERICA           8
		variabiliReg.addElement(new Double (min(CV_PROD_POS_EURO,227000)));
        //4	CV_PROD_4264_GLS   NUMERICA           8
		variabiliReg.addElement(new Double (min(CV_PROD_POS_EURO,285000)));
        //5	CV_PROD_4856_GLS   NUMERICA           8
		variabiliReg.addElement(new Double (min(CV_PROD_POS_EURO,400000)));
        //6	CV_PROD_6859_GLS   NUMERICA           8
		variabiliReg.addElement(new Double (min(CV_PROD_POS_EURO,570000)));
        //7	CV_PROD_7050_GLS   NUMERICA           8
		variabiliReg.addElement(new Double (min(CV_PROD_POS_EURO,584000)));
        //8	CV_PROD_7500_GLS   NUMERICA           8
		variabiliReg.addElement(new Double (min(CV_PROD_POS_EURO,600000)));
        //9	CV_PROD_DP_TRA_GLS NUMERICA           8             B00101
		variabiliReg.addElement(new Double (CV_PROD_POS_EURO*getDoubleValue("D06301")/100));
        //10	CV_PROD_2010_GLS   NUMERICA           8             B00101
		variabiliReg.addElement(new Double (CV_PROD_POS_EURO*getDoubleValue("C00401")/100));
        //11	CV_PROD_P77_GLS    NUMERICA           8             B00101
		variabiliReg.addElement(new Double (CV_PROD_POS_EURO));
        //12	XK_ACQIST_C75_GLS  NUMERICA           8             B00101
		variabiliReg.addElement(new Double (getDoubleValue("C00901")));
        //13	SOCI_COL_N_GLS     NUMERICA           8             B00901
		variabiliReg.addElement(new Double (SOCI_COL_N));
        //14	SP_PER_DF2RET_GLS  NUMERICA           8
		variabiliReg.addElement(new Double (SOCI_COL_N*DF2RET));
        //15	RS_COSB050_GLS     NUMERICA           8             C00301
		variabiliReg.addElement(new Double (TOT_COSTI*getDoubleValue("C00301")/100));
        //16	RS_I_DPT53_GLS     NUMERICA           8             D06301
		variabiliReg.addElement(new Double (TOT_COSTI*getDoubleValue("D06301")/100));
        //17	RS_IDUCOD_GLS      NUMERICA           8             C01701
		variabiliReg.addElement(new Double ((getDoubleValue("C01701") + getDoubleValue("C01801"))*TOT_COSTI/100));
        //18	RS_2010_GLS        NUMERICA           8             
		variabiliReg.addElement(new Double (TOT_COSTI*getDoubleValue("C00401")/100));
        //19	RS_4506_GLS        NUMERICA           8             
		variabiliReg.addElement(new Double (TOT_COSTI*getDoubleValue("D02701")/100));
        //20	CST_ALT_VS_EURO    NUMERICA           8             
		variabiliReg.addElement(new Double (TOTSER_CAN_OMAG_LIB_EURO));
        //21	TOTCOST_VS_EURO    NUMERICA           8             
		variabiliReg.addElement(new Double (TOT_COSTI));
        //22	VBS_EURO3_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 3-POND_TERR,0,3)*
        variabiliReg.addElement(new Double ((Math.pow(max(VBS_EURO,1000),0.3))*getPonderazioneMesi()));
        //23	VBS_EURO4_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 4-POND_TERR,0,3)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),1223000),0.3))*getPonderazioneMesi()));
		//24	VBS_EURO5_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 5-POND_TERR,0,3)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),320000),0.3))*getPonderazioneMesi()));
		//25	VBS_EURO6_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 6-POND_TERR,0,3)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),506000),0.3))*getPonderazioneMesi()));
		//26	VBS_EURO7_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 7-POND_TERR,0,3)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),980000),0.3))*getPonderazioneMesi()));
		//27	VBS_EURO8_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 8-POND_TERR,0,45)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),2000000),0.45))*getPonderazioneMesi()));
		//28	VBS_EURO9_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 9-POND_TERR,0,4)* 
		variabiliReg.addElement(new Double ((Math.pow(max(VBS_EURO,1000),0.4))*getPonderazioneMesi()));
		//29	VBS_EURO1_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 1-POND_TERR,0,4)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),1000000),0.4))*getPonderazioneMesi()));
		//30	VBS_EURO2_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 2-POND_TERR,0,4)* 
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),1471000),0.4))*getPonderazioneMesi()));
		//31	VBS_EURO3_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 3-POND_TERR,0,4)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),1822000),0.4))*getPonderazioneMesi()));
		//32	VBS_EURO4_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 4-POND_TERR,0,4)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),2365000),0.4))*getPonderazioneMesi()));
		//33	VBS_EURO5_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 5-POND_TERR,0,4)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),3800000),0.4))*getPonderazioneMesi()));
		//34	VBS_EURO6_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 6-POND_TERR,0,4)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),527000),0.4))*getPonderazioneMesi()));
		//35	VBS_EURO7_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 7-POND_TERR,0,4)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),559000),0.4))*getPonderazioneMesi()));
		//36	VBS_EURO8_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 8-POND_TERR,0,4)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),913000),0.4))*getPonderazioneMesi()));
		//37	VBS_EURO9_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 9-POND_TERR,0,5)*
		variabiliReg.addElement(new Double ((Math.pow(max(VBS_EURO,1000),0.5))*getPonderazioneMesi()));
		//38	VBS_EURO1_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 1-POND_TERR,0,5)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),1000000),0.5))*getPonderazioneMesi()));
		//39	VBS_EURO2_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 2-POND_TERR,0,5)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),1300000),0.5))*getPonderazioneMesi()));
		//40	VBS_EURO3_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 3-POND_TERR,0,5)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),1617000),0.5))*getPonderazioneMesi()));
		//41	VBS_EURO4_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 4-POND_TERR,0,5)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),372000),0.5))*getPonderazioneMesi()));
		//42	VBS_EURO5_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 5-POND_TERR,0,5)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),450000),0.5))*getPonderazioneMesi()));
		//43	VBS_EURO6_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 6-POND_TERR,0,5)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),460000),0.5))*getPonderazioneMesi()));
		//44	VBS_EURO7_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 7-POND_TERR,0,5)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),505000),0.5))*getPonderazioneMesi()));
		//45	VBS_EURO8_GLS      NUMERICA           8             POW(VALORE BENI STRUMENTALI 8-POND_TERR,0,5)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),557000),0.5))*getPonderazioneMesi()));
		//46	VBS_EURO10_GLS      NUMERICA           8            POW(VALORE BENI STRUMENTALI 10-POND_TERR,0,5)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),725000),0.5))*getPonderazioneMesi()));
		//47	VBS_EURO11_GLS     NUMERICA           8             POW(VALORE BENI STRUMENTALI 11-POND_TERR,0,5)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),940000),0.5))*getPonderazioneMesi()));
		//48	VBS_EURO12_GLS     NUMERICA           8             POW(VALORE BENI STRUMENTALI 12-POND_TERR,0,7)*
		variabiliReg.addElement(new Double ((Math.pow(min(max(VBS_EURO,1000),1560000),0.7))*getPonderazioneMesi()));
		//49	VBS_EURO13_GLS     NUMERICA           8             LOG10(VALORE BENI STRUMENTALI+10-POND_TERR)*PONDERAZIONE MESI
		variabiliReg.addElement(new Double ((log10(VBS_EURO +10))*getPonderazioneMesi()));		
		// The vector holds 50 values: the two leading cost values, then the terms numbered 2 to 49
		// in the field comments. The power terms and the logarithm are weighted by months of
		// activity, while the cost terms are used as read.
		return variabiliReg;
	}

	/**
	 * This study lists no regression variables by position for the separate scorporo step.
	 */
	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// Returns null rather than an empty array. Callers of this method must therefore handle
		// null.
		return null;
	}
	
	/**
	 * Groups are assigned with Fisher discriminant functions that are built on this object, so
	 * they read the vector produced by getAD.
	 */
	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		// A new calculator is created on each call and bound to this instance.
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	/**
	 * Regression matrices are loaded directly and per cluster, so each homogeneous group has its
	 * own coefficients, indexed like getDescrizioniGruppiOmogenei.
	 */
	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		// A new loader is created on each call and bound to this instance.
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	/**
	 * The territorial and group weights are loaded directly for this study.
	 */
	@Override
	public CaricatoreVentili getModuloCaricatoreVentili() {
		// A new loader is created on each call.
		return new CaricatoreVentiliDiretto(this);
	}


	/**
	 * The scorporo applies only to the regression. The discriminant variables from getAD are not
	 * adjusted.
	 */
	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
		// This value must agree with getElencoProgressiviVariabiliRegressioneDaScorporare and with
		// the scorporo modules below. Those modules are chosen according to the technical
		// specifications they name.
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}


	/**
	 * Fields are saved according to the 2010 technical specification, while calculability and the
	 * coefficient follow the 2011 specification. This mix is what the study uses.
	 */
	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		// A new instance is created on each call.
		return new SalvaCampiAggiSpecificaTecnicaAggi2010();
	}


	/**
	 * Decides whether the aggi can be calculated, according to the 2011 specification.
	 */
	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		// A new instance is created on each call.
		return new AggiCalcolabiliSpecificaTecnicaAggi2011();
	}


	/**
	 * The coefficient is computed from this object, so it depends on the values loaded in
	 * posizione.
	 */
	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		// A new instance is created on each call and bound to this instance.
		return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
	}


	/**
	 * Values are separated without approximation, as the class name states.
	 */
	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		// A new instance is created on each call.
		return new MetodologiaScorporaValoriNoApprox();
	}

	
}
