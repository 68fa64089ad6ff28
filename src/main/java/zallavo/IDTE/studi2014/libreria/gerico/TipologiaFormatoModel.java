/*
 * Kinds of field format. The constants carry no data or behaviour, so only their identity matters.
 */
package zallavo.IDTE.studi2014.libreria.gerico;

public enum TipologiaFormatoModel {	
	
	Alfanumerico,
	AlfanumericoSingolaLinea,
	Casella,
	CodiceAttivita,
	CodiceCatastale,
	CodiceFiscale,
	CodiceStudio,
	Decimale,
	Importo,
	ImportoSegno,
	Lista,
	Numerico,
	Percentuale,
	Provincia;
}
