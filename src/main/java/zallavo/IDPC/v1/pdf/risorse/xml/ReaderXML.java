package zallavo.IDPC.v1.pdf.risorse.xml;

import zallavo.IDTE.studi.libreria.xml.modello.v1.FormsType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.GridType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.ModelloType;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.libreria.xml.io.LettoreJAXBXml;

import java.io.IOException;

import javax.xml.bind.JAXBException;

/*
 * Legge dal classpath il modello xml di uno studio e le grid incluse nei suoi form.
 */
public class ReaderXML
{
	private static final String CONTESTO_JAXB = "zallavo.IDTE.studi.libreria.xml.modello.v1";

	/**
	 * Il modello dello studio e' GERICO_DATI + studio minuscolo + "/" + STUDIO + ".xml".
	 */
	public FormsType getForms( String codiceStudio ) throws JAXBException, IOException
	{
		// Example: "vm22b" gives GERICO_DATI + "vm22b" + separator + "VM22B.xml".
		String path = SystemPath.GERICO_DATI + codiceStudio.toLowerCase() + SystemPath.FILE_SEPARATOR_JAR
				+ codiceStudio.toUpperCase() + ".xml";
		return leggi( path, ModelloType.class ).getForms();
	}

	/**
	 * L'url dell'include e' relativo alla cartella dello studio, es. "../common/x.xml" e' il file
	 * GERICO_DATI + "common/x.xml". Il modello della stampa e' unico per tutti gli anni.
	 */
	public GridType getGridFromInclude( String url, String annoModello )
	{
		// Every "../" in the url is removed, not only a leading one.
		String path = SystemPath.GERICO_DATI + url.replace( "../", "" );
		try
		{
			return leggi( path, GridType.class );
		}
		catch ( JAXBException | IOException e )
		{
			// Read failures become unchecked and carry the url and the cause.
			throw new IllegalArgumentException( "Include non leggibile: " + url, e );
		}
	}

	private <T> T leggi( String path, Class<T> tipo ) throws JAXBException, IOException
	{
		// JAXB returns the root wrapped in a JAXBElement, and getValue unwraps it. The context
		// package must contain tipo.
		return new LettoreJAXBXml().unmarshRootElement( CONTESTO_JAXB, path, tipo ).getValue();
	}
}
