/*
 * Holds study codes as public String constants, and each constant's value is exactly the
 * five-character code that ends its name. The class has no state or behaviour beyond these values.
 */
package zallavo.IDTE.studi2014.libreria.common;

/**
 * Only static constants are declared, so callers read the fields directly and no instance is
 * needed.
 */
public class Scolpiture {
	/**
	 * Values are upper case, while CodiciStudio lists some codes in lower case. Any comparison
	 * against those lists must ignore case, as the lookups in CodiciStudioService do with
	 * equalsIgnoreCase.
	 */
	public static final String CODICE_STUDIO_UK30U = "UK30U";
	
	public static final String CODICE_STUDIO_VK19U = "VK19U";
	
	public static final String CODICE_STUDIO_VK22U = "VK22U";
	
	public static final String CODICE_STUDIO_WK18U = "WK18U";
	
	
	public static final String CODICE_STUDIO_UG99U = "UG99U";
	
	public static final String CODICE_STUDIO_VG73B = "VG73B";
	
	public static final String CODICE_STUDIO_VG82U = "VG82U";
	
	public static final String CODICE_STUDIO_VG87U = "VG87U";
	
	public static final String CODICE_STUDIO_VG53U = "VG53U";
	
	public static final String CODICE_STUDIO_VK23U = "VK23U";
	
	
	/**
	 * A code may sit in several lists in CodiciStudio. For example UK29U is both in the
	 * self-employment list and in the 2012 list, so the constant itself implies no group.
	 */
	public static final String CODICE_STUDIO_UK29U = "UK29U";

	public static final String CODICE_STUDIO_VG36U = "VG36U";

	public static final String CODICE_STUDIO_VG40U = "VG40U";

	public static final String CODICE_STUDIO_VG46U = "VG46U";

	public static final String CODICE_STUDIO_VG58U = "VG58U";

	public static final String CODICE_STUDIO_VG68U = "VG68U";

	public static final String CODICE_STUDIO_VG69U = "VG69U";

	public static final String CODICE_STUDIO_VG72A = "VG72A";

	public static final String CODICE_STUDIO_VG72B = "VG72B";

	public static final String CODICE_STUDIO_VG73A = "VG73A";

	public static final String CODICE_STUDIO_VG77U = "VG77U";

	public static final String CODICE_STUDIO_VG79U = "VG79U";

	public static final String CODICE_STUDIO_VK01U = "VK01U";

	public static final String CODICE_STUDIO_VK08U = "VK08U";

	public static final String CODICE_STUDIO_VK20U = "VK20U";

	public static final String CODICE_STUDIO_VK56U = "VK56U";

	public static final String CODICE_STUDIO_VM13U = "VM13U";

	public static final String CODICE_STUDIO_VM40B = "VM40B";

	public static final String CODICE_STUDIO_VM80U = "VM80U";
	
	public static final String CODICE_STUDIO_VM85U = "VM85U";

	public static final String CODICE_STUDIO_WK02U = "WK02U";

	public static final String CODICE_STUDIO_WK05U = "WK05U";

	public static final String CODICE_STUDIO_WK06U = "WK06U";

	public static final String CODICE_STUDIO_WK03U = "WK03U";
	
	public static final String CODICE_STUDIO_WK04U = "WK04U";
	
	public static final String CODICE_STUDIO_UM81U = "UM81U";
	
	public static final String CODICE_STUDIO_VK10U = "VK10U";
	
	public static final String CODICE_STUDIO_VK16U = "VK16U";
	
	public static final String CODICE_STUDIO_VK24U = "VK24U";
	/**
	 * The blank lines between constants group nothing. Order and spacing can change without
	 * changing any value.
	 */
	public static final String CODICE_STUDIO_VK25U = "VK25U";

	public static final String CODICE_STUDIO_WG44U = "WG44U";

	public static final String CODICE_STUDIO_WG61F = "WG61F";

	public static final String CODICE_STUDIO_WK17U = "WK17U";

	public static final String CODICE_STUDIO_WK21U = "WK21U";
	
	public static final String CODICE_STUDIO_WM04U = "WM04U";

}
