/*
 * Copies into valoriCampiSenzaAggi five personnel percentage fields, whose codes depend on the
 * study code, and ten cost and value fields, whose codes come from the CalcoliUtili mapping. Each
 * value is read with getStringValue, so a missing field throws and stops the copy with earlier
 * entries already stored. Each value keeps its source code as its key in the target map, so a
 * later put under a repeated code would replace the earlier one.
 */
package zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio;

import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattonePersonaleUtil;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Map;

public class SalvaCampiAggiSpecificaTecnicaAggi2010 extends SalvaCampiAggi 
{

	@Override
	public void salva(Map<String, String> posizione, Map<String, String> valoriCampiSenzaAggi) throws Exception 
	{
		// A new helper is created on every call; it turns the study code into the codes of the
		// personnel fields.
		MattonePersonaleUtil mattonePersonaleUtil = new MattonePersonaleUtil();
		// CodiceStudio is read with a plain get, so no exception is raised here if it is absent;
		// the value, null included, is passed to the five lookups below.
		String codiceStudio = posizione.get("CodiceStudio");
		
		// All five personnel codes are resolved first and then copied in the same order, so a
		// failing lookup stops the method before anything is written.
		String codCampoPercLavPrestColImpFamConAziCon = mattonePersonaleUtil.getCodCampoPercLavPrestColImpFamConAziCon(codiceStudio);
		String codCampoPercLavPrestFamDivRigPrePreAttImp = mattonePersonaleUtil.getCodCampoPercLavPrestFamDivRigPrePreAttImp(codiceStudio);
		String codCampoPercLavPrestAssInPart = mattonePersonaleUtil.getCodCampoPercLavPrestAssInPart(codiceStudio);
		String codCampoPercLavPrestSociAmm = mattonePersonaleUtil.getCodCampoPercLavPrestSociAmm(codiceStudio);
		String codCampoPercLavPrestSociNonAmm = mattonePersonaleUtil.getCodCampoPercLavPrestSociNonAmm(codiceStudio);
		
		// A personnel field missing from the position throws here, leaving valoriCampiSenzaAggi
		// unchanged if this is the first put.
		valoriCampiSenzaAggi.put(codCampoPercLavPrestColImpFamConAziCon,
			getStringValue(posizione, codCampoPercLavPrestColImpFamConAziCon));

		valoriCampiSenzaAggi.put(codCampoPercLavPrestFamDivRigPrePreAttImp,
				getStringValue(posizione, codCampoPercLavPrestFamDivRigPrePreAttImp));
		
		valoriCampiSenzaAggi.put(codCampoPercLavPrestAssInPart,
			getStringValue(posizione, codCampoPercLavPrestAssInPart));
		
		valoriCampiSenzaAggi.put(codCampoPercLavPrestSociAmm, 
			getStringValue(posizione, codCampoPercLavPrestSociAmm));
		
		valoriCampiSenzaAggi.put(codCampoPercLavPrestSociNonAmm,
			getStringValue(posizione, codCampoPercLavPrestSociNonAmm));
		
		// The ten mapped fields follow; each is required, and the order of these puts matters only
		// for how much is stored when an exception stops the method partway.
		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("SPESE_ACQ_SER") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("SPESE_ACQ_SER")));
		
		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("QF_SERVIZI_AMM_EURO") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("QF_SERVIZI_AMM_EURO")));
		
		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("ALTRI_COSTI_SERV") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("ALTRI_COSTI_SERV")));

		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("COSTO_GOD_BENI_TER_LOCAZIONE") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("COSTO_GOD_BENI_TER_LOCAZIONE")));

		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("SPESE_LAV_DIP") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("SPESE_LAV_DIP")));
		
		// QF_SPS_AMM_EURO and the two CONT_ONERI_DIVERSI codes are also required, so a position
		// without any one of them ends the copy with an exception.
		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("QF_SPS_AMM_EURO") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("QF_SPS_AMM_EURO")));
		
		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("CONT_ONERI_DIVERSI_GIORNALI") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("CONT_ONERI_DIVERSI_GIORNALI")));
		
		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("CONT_ONERI_DIVERSI_OMAGGIO") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("CONT_ONERI_DIVERSI_OMAGGIO")));
		
		// The two VAL_BENI_STRUM fields are copied last, so they are the entries most likely to be
		// missing after a failure earlier in the method.
		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM")));
		
		valoriCampiSenzaAggi.put(
			CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM_LOCAZIONE") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM_LOCAZIONE")));
	
	}
}
