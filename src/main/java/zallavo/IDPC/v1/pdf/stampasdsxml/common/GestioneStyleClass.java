/*
 * Maps each CLASSI_STILE style class to iText rendering attributes: font family, size and style,
 * wrapping, horizontal and vertical alignment, left padding of text, chunk and cell background,
 * and border. Each lookup is a static switch over the enum with a default branch, and every one
 * taking a style class except getCellBorder returns a fixed fallback for null. getLabelFont
 * combines three of the font lookups into one Font. getDefaultCellBorder is the only method that
 * reads state outside this class, the static flag StampaSdsSvc.stampaBordo.
 */
package zallavo.IDPC.v1.pdf.stampasdsxml.common;

import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Rectangle;

import zallavo.IDPC.v1.pdf.stampasdsxml.StampaSdsSvc;

import java.awt.Color;

public class GestioneStyleClass
{

	/**
	 * RGB 216, 239, 245; getCellColor returns it as the background of CLASSE_CELLA_DATO_ESITO and
	 * CLASSE_CELLA_DATO_ESITO_BOLD cells.
	 */
	public static final Color AZZURRO_CHIARO = new Color(0xD8EFF5);
	
	/**
	 * Builds a new Font on each call; for example CLASSE_CELLA_DATO_ESITO_BOLD yields Helvetica,
	 * size 8, bold.
	 */
	public static Font getLabelFont(CLASSI_STILE classeCella)
	{
		Font font;

		font = new Font(getLabelFontName(classeCella), getLabelFontSize(classeCella),
				getLabelFontStyle(classeCella));

		return font;
	}

	/**
	 * Every branch, null included, returns Font.HELVETICA.
	 */
	public static int getLabelFontName(CLASSI_STILE classeCella)
	{
		if (classeCella == null)
			return Font.HELVETICA;

		switch (classeCella)
		{
			case CLASSE_NOME_MODELLO_PRINCIPALE:
			{
				return Font.HELVETICA;
			}
			case CLASSE_NOME_STUDIO_PRINCIPALE:
			{
				return Font.HELVETICA;
			}
			default:
			{
				return Font.HELVETICA;
			}
		}
	}

	/**
	 * Size in points; null and any class not listed get 10.
	 */
	public static int getLabelFontSize(CLASSI_STILE classeCella)
	{
		if (classeCella == null)
			return 10;

		switch (classeCella)
		{
			case CLASSE_NOME_MODELLO_PRINCIPALE:
			{
				return 20;
			}
			case CLASSE_NOME_STUDIO_PRINCIPALE:
			{
				return 20;
			}
			case CLASSE_NOME_QUADRO:
			{
				return 11;
			}
			case CLASSE_DESCRIZIONE_QUADRO:
			{
				return 6;
			}
			case CLASSE_TITOLO_SEZIONE:
			{
				return 8;
			}
			case CLASSE_TITOLO_COLONNA:
			{
				return 6;
			}
			case CLASSE_CODICE_RIGO:
			{
				return 8;
			}
			case CLASSE_DICITURA_RIGO:
			{
				return 8;
			}
			// These grouped cases fall through to a shared size of 8.
			case CLASSE_CHECKBOX:		
			case CLASSE_COMBOBOX:		
			case CLASSE_TEXTFIELD_3:			
			case CLASSE_TEXTFIELD_5:
			case CLASSE_TEXTFIELD_6:
			case CLASSE_TEXTFIELD_11_VALUTA:
			case CLASSE_TEXTFIELD_30:
			case CLASSE_TEXTFIELD_60:
			case CLASSE_TEXTFIELD_DECIMALE:
			{
				return 8;
			}
			case CLASSE_UNITA:	
			{
				return 4;
			}
			case CLASSE_UNITA_PERCENTO:	
			{
				return 6;
			}
			case CLASSE_UNITA_IMPORTO:	
			{
				return 8;
			}
			case CLASSE_TITOLO_SEZIONE_ESITO:	
			case CLASSE_CELLA_DATO_ESITO:
			case CLASSE_CELLA_DATO_ESITO_BOLD:
			{
				return 8;
			}	
			case CLASSE_CELLA_COPERTINA:
			{
				return 10;
			}		
			default:
			{
				return 10;
			}
		}
	}

	/**
	 * Listed classes are bold; null and all other classes are normal.
	 */
	public static int getLabelFontStyle(CLASSI_STILE classeCella)
	{
		if (classeCella == null)
			return Font.NORMAL;

		switch (classeCella)
		{
			case CLASSE_NOME_MODELLO_PRINCIPALE:
			{
				return Font.NORMAL;

			}
			case CLASSE_NOME_STUDIO_PRINCIPALE:
			case CLASSE_NOME_QUADRO:
			case CLASSE_TITOLO_SEZIONE:
			case CLASSE_CODICE_RIGO:				
			case CLASSE_TITOLO_SEZIONE_ESITO:
			case CLASSE_CELLA_DATO_ESITO_BOLD:
			{
				return Font.BOLD;

			}
			default:
			{				
				return Font.NORMAL;
			}
		}
	}

	/**
	 * Wrapping is true only for CLASSE_CODICE_RIGO and the text-field classes; null and the rest
	 * get false.
	 */
	public static boolean getWrapping(CLASSI_STILE classeCella)
	{
		if (classeCella == null)
			return false;

		switch (classeCella)
		{
			case CLASSE_CODICE_RIGO:
			case CLASSE_TEXTFIELD_3:			
			case CLASSE_TEXTFIELD_5:
			case CLASSE_TEXTFIELD_6:
			case CLASSE_TEXTFIELD_11_VALUTA:
			case CLASSE_TEXTFIELD_30:
			case CLASSE_TEXTFIELD_60:
			case CLASSE_TEXTFIELD_DECIMALE:
			{
				return true;
			}
			default:
			{
				return false;
			}
		}
	}

	/**
	 * Text-field, checkbox, combobox and CLASSE_ALLINEAMENTO_DESTRA classes align right,
	 * CLASSE_TITOLO_COLONNA centers, and null or anything else aligns left.
	 */
	public static int getHAlign(CLASSI_STILE classeCella)
	{

		if (classeCella == null)
			return Element.ALIGN_LEFT;

		switch (classeCella)
		{
			case CLASSE_TITOLO_COLONNA:
			{
				return Element.ALIGN_CENTER;
			}
			case CLASSE_CHECKBOX:
			case CLASSE_COMBOBOX:
			case CLASSE_TEXTFIELD_3:			
			case CLASSE_TEXTFIELD_5:
			case CLASSE_TEXTFIELD_6:
			case CLASSE_TEXTFIELD_11_VALUTA:
			case CLASSE_TEXTFIELD_DECIMALE:
			{
				return Element.ALIGN_RIGHT;
			}
			case CLASSE_TEXTFIELD_30:
			case CLASSE_TEXTFIELD_60:
			case CLASSE_ALLINEAMENTO_DESTRA:
			{
				return Element.ALIGN_RIGHT;
			}
			case CLASSE_ALLINEAMENTO_SINISTRA:
			case CLASSE_TEXTAREA:
			{
				return Element.ALIGN_LEFT;
			}
			default:
			{
				return Element.ALIGN_LEFT;
			}
		}
	}
	
	/**
	 * Listed input and unit classes align to the bottom; null and all others return
	 * Element.ALIGN_LEFT.
	 */
	public static int getVAlign(CLASSI_STILE classeCella)
	{

		if (classeCella == null)
			return Element.ALIGN_LEFT;

		switch (classeCella)
		{
			case CLASSE_CHECKBOX:
			case CLASSE_COMBOBOX:
			case CLASSE_TEXTFIELD_3:			 
			case CLASSE_TEXTFIELD_11_VALUTA:
			case CLASSE_TEXTAREA:
			case CLASSE_TEXTFIELD_DECIMALE:
			case CLASSE_UNITA:	
			case CLASSE_UNITA_PERCENTO:	
			case CLASSE_UNITA_IMPORTO:	
			{
				return Element.ALIGN_BOTTOM;
			}
			default:
			{
				return Element.ALIGN_LEFT;
			}
		}
	}

	/**
	 * Pads text on the left with spaces up to one more than the field width, e.g.
	 * CLASSE_TEXTFIELD_5 sets 6 and "123" becomes "   123" with three spaces. Text already that
	 * long or longer comes back unchanged, not cut. Null or unlisted classes return testo as
	 * given; for a listed class a null testo throws NullPointerException at testo.length().
	 */
	public static String formattaTesto(CLASSI_STILE classeCella, String testo)
	{
		int lenght = -1;

		if (classeCella == null)
			return testo;

		switch (classeCella)
		{
			case CLASSE_CHECKBOX:
			case CLASSE_COMBOBOX:
			{				
				lenght = 1;
				break;
			}
			case CLASSE_TEXTFIELD_3:
			{				
				lenght = 4;
				break;
			}
			case CLASSE_TEXTFIELD_5:
			{		
				lenght = 6;
				break;
			}
			case CLASSE_TEXTFIELD_6:
			{		
				lenght = 7;
				break;
			}
			case CLASSE_TEXTFIELD_11_VALUTA:
			{		
				lenght = 12;
				break;
			}
			case CLASSE_TEXTFIELD_30:
			{
				lenght = 31;
				break;
			}	
			case CLASSE_TEXTFIELD_60:
			{
				lenght = 61;
				break;
			}
			default:
			{
				return testo;
			}
		}		

		// allinea il testo a destra riempiendo con spazi a sinistra
		StringBuilder sbTesto = new StringBuilder();
		sbTesto.append(testo);
		
		// The bound uses the original testo, which never changes, so exactly lenght minus its
		// length spaces are inserted, and none when that is zero or negative.
		for (int i = 0; i < lenght - testo.length(); i++)
		{
			sbTesto.insert(0, " ");
		}		
		return sbTesto.toString();		
	}
	
	/**
	 * White chunk background for input-field classes; null means the chunk gets no background.
	 */
	public static Color getChunkBGColor(CLASSI_STILE classeCella)
	{
		if (classeCella == null)
			return null;


		switch (classeCella)
		{
			case CLASSE_CHECKBOX:
			case CLASSE_COMBOBOX:
			case CLASSE_TEXTFIELD_3:	
			case CLASSE_TEXTFIELD_5:
			case CLASSE_TEXTFIELD_6:
			case CLASSE_TEXTFIELD_11_VALUTA:
			case CLASSE_TEXTFIELD_30:
			case CLASSE_TEXTFIELD_60:
			case CLASSE_TEXTFIELD_DECIMALE:
			{				
				return Color.WHITE;
			}
			default:
			{
				return null;
			}
		}
	}
	
	/**
	 * Null means the cell keeps no explicit background.
	 */
	public static Color getCellColor(CLASSI_STILE classeCella)
	{
		if (classeCella == null)
			return null;

		switch (classeCella)
		{
			case CLASSE_TEXTAREA:
			{				
				return Color.WHITE;
			}
			case CLASSE_TITOLO_SEZIONE_ESITO:
			{				
				return Color.orange;
			}
			case CLASSE_CELLA_DATO_ESITO:
			case CLASSE_CELLA_DATO_ESITO_BOLD:
			{
				return GestioneStyleClass.AZZURRO_CHIARO;
			}
			
			default:
			{
				return null;
			}
		}
	}
	
	public static float  getTablesWidthPercentage()
	{
		return 100f;
	}	
	
	/**
	 * Reads the flag at each call, so changing StampaSdsSvc.stampaBordo affects tables built after
	 * the change.
	 */
	public static int getDefaultCellBorder()
	{
		if (!StampaSdsSvc.stampaBordo)
			return Rectangle.NO_BORDER;
		else
			return Rectangle.TOP;
		
	}
	
	/**
	 * Switching on a null classeCella throws NullPointerException; only
	 * CLASSE_TITOLO_SEZIONE_ESITO gets a top border.
	 */
	public static int getCellBorder(CLASSI_STILE classeCella)
	{
		switch (classeCella)
		{
			case CLASSE_TITOLO_SEZIONE_ESITO:
			{				
				return Rectangle.TOP;
			}
			default:
			{
				return Rectangle.NO_BORDER;
			}
		}
	}
}
