/*
 * Builds a bean for a given study code that says which of four crisis correctives apply and how
 * each is described. Correctives 1 and 4 apply only to codes listed in their maps, whose values
 * hold the descriptions. Correctives 2 and 3 apply to every code except those listed in their
 * exclusion maps, whose empty values are never read. The constructor fills the maps once and later
 * calls only read them, so one instance can answer repeated lookups.
 */
package zallavo.IDPC.v1.pdf.svc;

import zallavo.IDPC.v1.pdf.datamodel.InfoCrisiBean;

import java.util.HashMap;
import java.util.Map;

/*
 * Dato il codice di uno studio di settore, verifica la presenza dei correttivi per crisi e ne recupera la descrizione.
 */
public class CrisiSvc {
	/**
	 * Codes that get corrective 1, each mapped to its description.
	 */
	Map<String, String> studiCorr1;
	/**
	 * Codes excluded from corrective 2; only the keys are used.
	 */
	Map<String, String> studiNoCorr2;
	Map<String, String> studiNoCorr3;
	Map<String, String> studiCorr4;
	
	public CrisiSvc()
	{
		initMap();
	}
	
	/**
	 * Each check is independent, so one code can get several correctives. For example, TK29U is
	 * excluded from 2 and 3 but listed for 4, so it gets only corrective 4, while an unlisted code
	 * gets correctives 2 and 3 only. A null code reaches equalsIgnoreCase in the corrective 3
	 * branch and throws NullPointerException.
	 */
	public InfoCrisiBean getListCorrettivi(String codiceStudio)
	{
		InfoCrisiBean crisiBean = new InfoCrisiBean();
		
		if ( studiCorr1.containsKey(codiceStudio) )
		{
			crisiBean.setCorr1Presente(true);
			crisiBean.setCorr1Descr( studiCorr1.get(codiceStudio) );
		}
		// The test is negated because corrective 2 is the default and the map lists the
		// exceptions.
		if ( !studiNoCorr2.containsKey(codiceStudio) )
		{
			crisiBean.setCorr2Presente(true);
			crisiBean.setCorr2Descr( "Correttivo congiunturale di settore");
		}
		if ( !studiNoCorr3.containsKey(codiceStudio) )
		{
			crisiBean.setCorr3Presente(true);
			String d = new String();
			// These seven codes get the longer description that names the territorial coefficient.
			// This comparison ignores case, while the map lookups are case-sensitive.
			if (codiceStudio.equalsIgnoreCase("UD07A") || codiceStudio.equalsIgnoreCase("UD07B")  || codiceStudio.equalsIgnoreCase("UD08U")  || codiceStudio.equalsIgnoreCase("UD13U")  || codiceStudio.equalsIgnoreCase("UD14U") || codiceStudio.equalsIgnoreCase("UD18U") || codiceStudio.equalsIgnoreCase("UM05U") )
				d = "Correttivo congiunturale individuale (applicazione del coefficiente congiunturale territoriale)";
			else
				d = "Correttivo congiunturale individuale";
			crisiBean.setCorr3Descr(d);
		}
		if ( studiCorr4.containsKey(codiceStudio) )
		{
			crisiBean.setCorr4Presente(true);
			crisiBean.setCorr4Descr(studiCorr4.get(codiceStudio) );
		}

		
		crisiBean.setStudioConCrisi();
		
		return crisiBean;
	}
	
	private void initMap()
	{
		studiCorr1 = new HashMap<String, String>();
		studiNoCorr2 = new HashMap<String, String>();
		studiNoCorr3 = new HashMap<String, String>();
		studiCorr4 = new HashMap<String, String>();
		
		
    	studiCorr1.put("UG68U", "Correttivo collaboratore familiare con funzioni di segreteria e credito d'imposta sui carburanti" );
    	studiCorr1.put("VK21U", "Correttivo odontoiatria sociale");
        
        // The values are empty because only membership is tested.
        studiNoCorr2.put("TG57U", "");
        studiNoCorr2.put("TG99U", "");
        studiNoCorr2.put("TK29U", "");
        studiNoCorr2.put("UD30U", "");
        studiNoCorr2.put("UD43U", "");
        studiNoCorr2.put("UD46U", "");
        studiNoCorr2.put("UG33U", "");
        studiNoCorr2.put("UG34U", "");
        studiNoCorr2.put("UG38U", "");
        studiNoCorr2.put("UG40U", "");
        studiNoCorr2.put("UG48U", "");
        studiNoCorr2.put("UG54U", "");
        studiNoCorr2.put("UG55U", "");
        studiNoCorr2.put("UG58U", "");
        studiNoCorr2.put("UG60U", "");
        studiNoCorr2.put("UG70U", "");
        studiNoCorr2.put("UG72A", "");
        studiNoCorr2.put("UG95U", "");
        studiNoCorr2.put("UK10U", "");
        studiNoCorr2.put("UK20U", "");
        studiNoCorr2.put("UK22U", "");
        studiNoCorr2.put("UK26U", "");
        studiNoCorr2.put("UK27U", "");
        studiNoCorr2.put("UK28U", "");
        studiNoCorr2.put("UK56U", "");
        studiNoCorr2.put("UM13U", "");
        studiNoCorr2.put("UM80U", "");
        studiNoCorr2.put("UM83U", "");
        studiNoCorr2.put("VD01U", "");
        studiNoCorr2.put("VG44U", "");
        studiNoCorr2.put("VG67U", "");
        studiNoCorr2.put("VM03A", "");
        studiNoCorr2.put("VM03B", "");
        studiNoCorr2.put("VM03C", "");
        studiNoCorr2.put("VM03D", "");
        studiNoCorr2.put("VM04U", "");
        
        studiNoCorr3.put("TK29U", "");
        studiNoCorr3.put("UK01U", "");
        studiNoCorr3.put("UK23U", "");
        studiNoCorr3.put("UK24U", "");
        studiNoCorr3.put("UK25U", "");
        studiNoCorr3.put("VK02U", "");
        studiNoCorr3.put("VK03U", "");
        studiNoCorr3.put("VK04U", "");
        studiNoCorr3.put("VK05U", "");
        studiNoCorr3.put("VK06U", "");
        studiNoCorr3.put("VK17U", "");
        studiNoCorr3.put("VK18U", "");
        
        // The twelve codes below are the same twelve excluded from corrective 3, so each of them
        // gets corrective 4 and never corrective 3.
        String descrCorr4 = "Correttivo prestazioni in acconto dei professionisti";
        
        studiCorr4.put("TK29U", descrCorr4);
    	studiCorr4.put("UK01U", descrCorr4);
    	studiCorr4.put("UK23U", descrCorr4);
    	studiCorr4.put("UK24U", descrCorr4);
    	studiCorr4.put("UK25U", descrCorr4);
    	studiCorr4.put("VK02U", descrCorr4);
    	studiCorr4.put("VK03U", descrCorr4);
    	studiCorr4.put("VK04U", descrCorr4);
    	studiCorr4.put("VK05U", descrCorr4);
    	studiCorr4.put("VK06U", descrCorr4);
    	studiCorr4.put("VK17U", descrCorr4);
    	studiCorr4.put("VK18U", descrCorr4);
	}
	
}
