/*
 * Translates style hints from the form model into CLASSI_STILE categories for printing. One static
 * lookup works from a style class name. Another works from the kind of field tag and, for text
 * fields, from its model's format and length. A third, instance method splits a
 * semicolon-separated style string into single names. None of them keeps state, and unrecognised
 * input is reported on standard output and answered with a default category rather than an error.
 */
package zallavo.IDPC.v1.pdf.stampasdsxml.common;

import zallavo.IDTE.studi.libreria.xml.modello.v1.CheckboxType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.ComboboxType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.ModelType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.TagType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.TextareaType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.TextfieldType;

import java.util.StringTokenizer;
import java.util.Vector;

public class InterpreteStile
{
	enum TIPI {
		textfield,
		combobox,
		checkbox,
	};

	/**
	 * Null or blank input yields CLASSE_UNITA, and otherwise the first matching name wins. Several
	 * names share a category: titolo, titolosezione and sottotitolo all give
	 * CLASSE_TITOLO_SEZIONE. Any other name gives CLASSE_DICITURA_RIGO. The input is not trimmed,
	 * so " codice" with a leading space falls to the default.
	 */
	protected static CLASSI_STILE getClasseStileDaStyleClass(String styleClass) {

		String style_titolopannello = "titolopannello";
		String style_titolo = "titolo";
		String style_titolosezione = "titolosezione";
		String style_titolocolonna = "titolocolonna";
		String style_titolo2colonna = "titolo2Colonne";
		String style_titolo3colonna = "titolo3Colonne";
		String style_titolo4colonna = "titolo4Colonne";
		String style_codice = "codice";
		String style_dicitura = "dicitura";
		String style_posizionecentro = "posizionecentro";
		String style_percentuale = "percentuale";
		String style_sottotitolo = "sottotitolo";
		String style_a_destra = "a_destra";
		String style_a_sinistra = "a_sinistra";
		String style_centrato_oriz = "centrato_oriz";
		String style_unitaDiMisura = "unitaDiMisura";
		String style_dicituraEsito = "dicituraEsito";

		if (styleClass != null && !styleClass.trim().equals("")) {

			if (styleClass.equalsIgnoreCase(style_titolopannello)) {
				return CLASSI_STILE.CLASSE_NOME_QUADRO;
			}
			else if (styleClass.equalsIgnoreCase(style_titolo)) {
				return CLASSI_STILE.CLASSE_TITOLO_SEZIONE;
			}
			else if	(styleClass.equalsIgnoreCase(style_titolosezione)) {
				return CLASSI_STILE.CLASSE_TITOLO_SEZIONE;
			}
			else if	(
					styleClass.equalsIgnoreCase(style_titolocolonna) ||
							styleClass.equalsIgnoreCase(style_titolo2colonna) ||
							styleClass.equalsIgnoreCase(style_titolo3colonna) ||
							styleClass.equalsIgnoreCase(style_titolo4colonna)
					) {
				return CLASSI_STILE.CLASSE_TITOLO_COLONNA;
			}
			else if	(styleClass.equalsIgnoreCase(style_codice)) {
				return CLASSI_STILE.CLASSE_CODICE_RIGO;
			}
			else if	(styleClass.equalsIgnoreCase(style_dicitura)) {
				return CLASSI_STILE.CLASSE_DICITURA_RIGO;
			}
			else if	(styleClass.equalsIgnoreCase(style_posizionecentro)) {
				// posizionecentro, and centrato_oriz further down, reuse the column-title category
				// rather than having one of their own.
				return CLASSI_STILE.CLASSE_TITOLO_COLONNA;
			}
			else if	(styleClass.equalsIgnoreCase(style_percentuale)) {
				return CLASSI_STILE.CLASSE_UNITA_PERCENTO;
			}
			else if	(styleClass.equalsIgnoreCase(style_sottotitolo)) {
				return CLASSI_STILE.CLASSE_TITOLO_SEZIONE;
			}
			else if	(styleClass.equalsIgnoreCase(style_a_destra)) {
				return CLASSI_STILE.CLASSE_ALLINEAMENTO_DESTRA;
			}
			else if	(styleClass.equalsIgnoreCase(style_a_sinistra)) {
				return CLASSI_STILE.CLASSE_ALLINEAMENTO_SINISTRA;
			}
			else if	(styleClass.equalsIgnoreCase(style_centrato_oriz)) {
				return CLASSI_STILE.CLASSE_TITOLO_COLONNA;
			}
			else if	(styleClass.equals(style_unitaDiMisura)) {
				return CLASSI_STILE.CLASSE_UNITA;
			}
			else if	(styleClass.equals(style_dicituraEsito)) {
				return CLASSI_STILE.CLASSE_CELLA_DATO_ESITO;
			}
			else {
				System.out.println("CreatoreCelle.InterpreteStile.getClasseStileDaStyleClass: non \ufffd stato gestito lo style ("+styleClass+")"+" . verrà impostato uno style di default");

				return CLASSI_STILE.CLASSE_DICITURA_RIGO;
			}
		}
		else {
			return CLASSI_STILE.CLASSE_UNITA;
		}


	}

	/**
	 * For a TextfieldType the format "Decimale" is checked first and wins whatever the length.
	 * With no length the format alone picks the width; otherwise the length does. Combo boxes,
	 * check boxes and text areas each get their own category, and any other tag is logged and
	 * given CLASSE_TEXTFIELD_6.
	 */
	protected static CLASSI_STILE getClasseStileDaType(TagType tag) {

		String modelType_Decimale = "Decimale";
		String modelType_importo = "importo";
		String modelType_CodiceFiscale = "CodiceFiscale";
		String modelType_Provincia = "Provincia";

		String modelType_ = "";

		if (tag instanceof TextfieldType) {
			ModelType model = ((TextfieldType)tag).getModel();
			if(model.equals(null)){
				System.out.println("");
			}
			if (model.getFormato().equalsIgnoreCase(modelType_Decimale)) {

				return CLASSI_STILE.CLASSE_TEXTFIELD_DECIMALE;
			}

			Integer lunghezzaModel = model.getLunghezza();
			// Without a length, importo and any unlisted format both give the 11-wide currency
			// field, CodiceFiscale gives the 30-wide one and Provincia the 3-wide one.
			if (lunghezzaModel == null) {
				String formato = model.getFormato();
				if (formato.equalsIgnoreCase(modelType_importo)) {
					return CLASSI_STILE.CLASSE_TEXTFIELD_11_VALUTA;
				}
				else if (formato.equalsIgnoreCase(modelType_CodiceFiscale)) {
					return CLASSI_STILE.CLASSE_TEXTFIELD_30;
				}
				else if(formato.equalsIgnoreCase(modelType_Provincia)) {
					return CLASSI_STILE.CLASSE_TEXTFIELD_3;
				}
				else {
					return CLASSI_STILE.CLASSE_TEXTFIELD_11_VALUTA;
				}
			}
			else {
				// The Integer is unboxed for the switch. Lengths not listed here, for example 12,
				// leave the switch without returning and end at the default below, so length 12
				// gives CLASSE_TEXTFIELD_6 just as 5 does.
				switch (lunghezzaModel) {
					case 0:
					case 11:
					case 16:
						return CLASSI_STILE.CLASSE_TEXTFIELD_11_VALUTA;
					case 1:
					case 2:
					case 3:
						return CLASSI_STILE.CLASSE_TEXTFIELD_3;
					case 4:
					case 5:
					case 6:
						return CLASSI_STILE.CLASSE_TEXTFIELD_6;
					case 30:

						return CLASSI_STILE.CLASSE_TEXTFIELD_30;
					case 60:

						return CLASSI_STILE.CLASSE_TEXTFIELD_60;
				}
			}
		}
		else if (tag instanceof ComboboxType) {

			return CLASSI_STILE.CLASSE_COMBOBOX;
		} else if (tag instanceof CheckboxType) {
			return CLASSI_STILE.CLASSE_CHECKBOX;
		} else if (tag instanceof TextareaType) {
			return CLASSI_STILE.CLASSE_TEXTAREA;
		}

		System.out.println("InterpreteStile.getClasseStileDaType: non \ufffd stato gestito il tipo ("+tag+")"+" . verrà impostato uno style di default");

		return CLASSI_STILE.CLASSE_TEXTFIELD_6;

	}

	/**
	 * StringTokenizer drops empty pieces and keeps surrounding spaces, so "titolo;;codice" gives
	 * [titolo, codice] and "a; b" gives [a, " b"]. Null gives an empty vector.
	 */
	protected Vector<String> parserStyleClassMultiplo(String styleClass) {
		Vector<String> v = new Vector<String>();

		if (styleClass != null)
		{
			StringTokenizer st = new StringTokenizer(styleClass, ";");
			while (st.hasMoreTokens()) {
				v.addElement(st.nextToken());
			}
			return v;
		} else {
			return v;
		}


	}
}
