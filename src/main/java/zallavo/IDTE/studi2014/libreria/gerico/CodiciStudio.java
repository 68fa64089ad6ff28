/*
 * Groups study codes into fixed lists, one per year or per treatment, and answers membership
 * questions about them through the nested CodiciStudioService. Every question reduces to a linear,
 * case-insensitive scan of one list, so neither list order nor letter case changes an answer. The
 * lists are constants shared by all callers, and the service keeps no state of its own.
 */
package zallavo.IDTE.studi2014.libreria.gerico;


/**
 * Fields of an interface are implicitly public static final, so each array reference below is
 * fixed and shared by all code that reads it.
 */
public interface CodiciStudio {

    	/**
    	 * Written in lower case, unlike most lists. hasDoppioQuadroContabile compares with
    	 * equalsIgnoreCase, so "UK30U" still matches "uk30u". No code here also appears in
    	 * CODICI_STUDIO_LAVORO_AUTONOMO, so at most one of those two checks is true for a given
    	 * code.
    	 */
    	public static final String[] CODICI_STUDIO_DOPPIO_CONTABILE= {"ug99u",
    																  "uk30u",
    																  "vg41u",
    																  "vg53u",
    																  "vg73b",
    																  "vg82u",
    																  "vg87u",
    																  "vg91u",
    																  "vg93u",
    																  "vg94u",
    																  "vk08u",
    																  "vk16u",
    																  "vk19u",
    																  "vk23u",
    																  "vk26u",
    																  "vk28u",
    																  "wg74u",
    																  "wk21u"
    	};

	/**
	 * Read by isLavoroAutonomo. It is also lower case, and "VK10U" matches "vk10u" there.
	 */
	public static final String[] CODICI_STUDIO_LAVORO_AUTONOMO = {"uk29u",
																  "vk01u",
																  "vk10u",
																  "vk20u",
																  "vk22u",
																  "vk24u",
																  "vk25u",
																  "vk27u",
																  "vk56u",
																  "wk02u",
																  "wk03u",
																  "wk04u",
																  "wk05u",
																  "wk06u",
																  "wk17u",
																  "wk18u"
	};

	/**
	 * Checked by isStudioEvolutoAnno for anno 2012. The three year lists share no code, so a code
	 * is found under at most one year. The trailing comma after the last entry is legal Java and
	 * adds no element.
	 */
	public static final String[] CODICI_STUDIO_2012 = { "VD03U",
														"VD04A",
														"VD04B",
														"VD09A",
														"VD09B",
														"VD16U",
														"VD19U",
														"VD20U",
														"VD21U",
														"VD24U",
														"VD26U",
														"VD27U",
														"VD28U",
														"VD32U",
														"VD33U",
														"VD35U",
														"VD38U",
														"VD47U",
														"UG57U",
														"UG96U",
														"VG31U",
														"VG33U",
														"VG34U",
														"VG36U",
														"VG37U",
														"VG50U",
														"VG51U",
														"VG55U",
														"VG58U",
														"VG60U",
														"VG68U",
														"VG70U",
														"VG72A",
														"VG72B",
														"VG75U",
														"UK29U",
														"VK01U",
														"VK08U",
														"VK16U",
														"VK20U",
														"VK56U",
														"UM47U",
														"UM81U",
														"VM06A",
														"VM06B",
														"VM08U",
														"VM09A",
														"VM09B",
														"VM10U",
														"VM15B",
														"VM16U",
														"VM18A",
														"VM18B",
														"VM19U",
														"VM20U",
														"VM21A",
														"VM21B",
														"VM21C",
														"VM21D",
														"VM21E",
														"VM22A",
														"VM22B",
														"VM22C",
														"VM25A",
														"VM25B",
														"VM29U",
														"VM30U",
														"VM32U",
														"VM35U",
	};

	/**
	 * Used for anno 2013. VK10U is listed here, so it is found only for that year.
	 */
	public static final String[] CODICI_STUDIO_2013 = { "UG98U",
														"UG99U",
														"UK30U",
														"UM87U",
														"UM88U",
														"VD05U",
														"VD11U",
														"VD15U",
														"VD17U",
														"VD22U",
														"VD23U",
														"VD25U",
														"VD29U",
														"VD30U",
														"VD31U",
														"VD36U",
														"VD37U",
														"VG38U",
														"VG40U",
														"VG46U",
														"VG48U",
														"VG52U",
														"VG53U",
														"VG54U",
														"VG69U",
														"VG73A",
														"VG73B",
														"VG76U",
														"VG77U",
														"VG78U",
														"VG79U",
														"VG81U",
														"VG82U",
														"VG83U",
														"VG85U",
														"VG87U",
														"VG88U",
														"VG89U",
														"VK10U",
														"VK19U",
														"VK22U",
														"VK23U",
														"VK24U",
														"VK25U",
														"VM11U",
														"VM12U",
														"VM13U",
														"VM17U",
														"VM23U",
														"VM24U",
														"VM31U",
														"VM33U",
														"VM34U",
														"VM36U",
														"VM37U",
														"VM39U",
														"VM40B",
														"VM42U",
														"VM43U",
														"VM44U",
														"VM45U",
														"VM46U",
														"VM48U",
														"WK03U",
														"WK04U",
														"WK05U",
														"WK18U",
														"WK21U"
	};

	/**
	 * Used for anno 2014. It mixes V- and W-prefixed codes.
	 */
	public static final String[] CODICI_STUDIO_2014 = { "VD39U",
														"VD40U",
														"VD41U",
														"VD42U",
														"VD43U",
														"VD44U",
														"VD45U",
														"VD46U",
														"VD49U",
														"VG41U",
														"VG90U",
														"VG91U",
														"VG92U",
														"VG93U",
													    "VG94U",
														"VG95U",
														"VK26U",
														"VK27U",
														"VK28U",
														"VM41U",
														"VM80U",
														"VM82U",
														"VM83U",
														"VM84U",
														"VM85U",
														"VM86U",
														"WD01U",
														"WD02U",
														"WD06U",
														"WD07A",
														"WD07B",
														"WD08U",
														"WD10U",
														"WD12U",
														"WD13U",
														"WD14U",
														"WD18U",
														"WD34U",
														"WG37U",
														"WG39U",
														"WG44U",
														"WG61A",
														"WG61B",
														"WG61C",
														"WG61D",
														"WG61E",
														"WG61F",
														"WG61G",
														"WG61H",
														"WG66U",
														"WG67U",
														"WG74U",
														"WK02U",
														"WK06U",
														"WK17U",
														"WM01U",
														"WM02U",
														"WM03A",
														"WM03B",
														"WM03C",
														"WM03D",
														"WM04U",
														"WM05U",
														"WM07U",
														"WM15A",
														"WM27A",
														"WM27B",
														"WM28U",
														"WM40A"

	};



            /**
             * Read by isStudioFattoreCorrettivo2010. Each of its three codes is also in
             * CODICI_STUDIO_2013.
             */
            public static final String[] CODICI_STUDIO_FATTORE_CORRETTIVO_2010= {"VK23U",
                                                                                  "VG40U",
                                                                                  "VG69U"
            };


            /**
             * Declared with no elements, so the first test in isNoNormalita finds nothing for any
             * code.
             */
            public static final String[] CODICI_STUDIO_NO_NORMALITA= {
                                                                                };

            /**
             * Also empty. isNoNormalita consults it only when tipoReddito is 2.
             */
            public static final String[] CODICI_STUDIO_NORMALITA_SOLO_IMPRESA= {
                                                                                };

            /**
             * Holds every code of CODICI_STUDIO_DUSCORTE_COERENZA_CONDIZIONE_RF, plus UG98U and
             * WD01U.
             */
            public static final String[] CODICI_STUDIO_DUSCORTE_NORMALITA_CONDIZIONE_RF= {"UG98U",
                                                                                               "VD04B",
                                                                                               "VD05U",
                                                                                               "VD09A",
                                                                                               "VD09B",
                                                                                               "VD11U",
                                                                                               "VD16U",
                                                                                               "VD17U",
                                                                                               "VD19U",
                                                                                               "VD20U",
                                                                                               "VD21U",
                                                                                               "VD22U",
                                                                                               "VD24U",
                                                                                               "VD25U",
                                                                                               "VD26U",
                                                                                               "VD27U",
                                                                                               "VD28U",
                                                                                               "VD29U",
                                                                                               "VD30U",
                                                                                               "VD32U",
                                                                                               "VD33U",
                                                                                               "VD35U",
                                                                                               "VD36U",
                                                                                               "VD37U",
                                                                                               "VD40U",
                                                                                               "VD41U",
                                                                                               "VD42U",
                                                                                               "VD43U",
                                                                                               "VD46U",
                                                                                               "VD47U",
                                                                                               "VG52U",
                                                                                               "VG89U",
                                                                                               "WD01U",
                                                                                               "WD07B",
                                                                                               "WD08U",
                                                                                               "WD13U",
                                                                                               "WD14U",
                                                                                               "WD18U",
                                                                                               "WD34U"
            };
       

            /**
             * The same codes as the normality list above, minus UG98U and WD01U. The trailing
             * comma adds no element.
             */
            public static final String[] CODICI_STUDIO_DUSCORTE_COERENZA_CONDIZIONE_RF= {
																						  "VD04B",
																						  "VD05U",
																						  "VD09A",
																						  "VD09B",
																						  "VD11U",
																						  "VD16U",
																						  "VD17U",
																						  "VD19U",
																						  "VD20U",
																						  "VD21U",
																						  "VD22U",
																						  "VD24U",
																						  "VD25U",
																						  "VD26U",
																						  "VD27U",
																						  "VD28U",
																						  "VD29U",
																						  "VD30U",
																						  "VD32U",
																						  "VD33U",
																						  "VD35U",
																						  "VD36U",
																						  "VD37U",
																						  "VD40U",
																						  "VD41U",
																						  "VD42U",
																						  "VD43U",
																						  "VD46U",
																						  "VD47U",
																						  "VG52U",
																						  "VG89U",
																						  "WD07B",
																						  "WD08U",
																						  "WD13U",
																						  "WD14U",
																						  "WD18U",
																						  "WD34U",
            };


			/**
			 * Brackets after the name give the same String[] type as the other lists. Every code
			 * here is also in CODICI_STUDIO_2012, but none of that list's UK or VK codes are
			 * included.
			 */
			public static final String CODICI_STUDIO_ALERT_2013_AMMBENINE_SENZA_AL_NETTO_DI_IMPRESA[] = {"UG57U","UG96U","UM47U","UM81U","VD03U","VD04A","VD04B","VD09A","VD09B","VD16U","VD19U","VD20U","VD21U","VD24U","VD26U","VD27U","VD28U","VD32U","VD33U","VD35U","VD38U","VD47U","VG31U","VG33U","VG34U","VG36U","VG50U","VG51U","VG55U","VG58U","VG60U","VG70U","VG72A","VG75U","VM06A","VM06B","VM08U","VM09A","VM09B","VM10U","VM15B","VM16U","VM18A","VM18B","VM19U","VM20U","VM21A","VM21B","VM21C","VM21D","VM21E","VM22A","VM22B","VM22C","VM25A","VM25B","VM29U","VM30U","VM32U","VM35U"};
			/**
			 * VK10U and WK21U here also appear in both coefficient lists below.
			 */
			public static final String CODICI_STUDIO_ALERT_2013_AMMBENINE_AL_NETTO_DI_AUTONOMO[] = {"VK10U","VK56U","WK21U"};
			/**
			 * The service has no dedicated method for the alert lists, so a lookup in any of them
			 * goes through ricercaCodStudio.
			 */
			public static final String CODICI_STUDIO_ALERT_2013_INCCNCOMPNE_AL_NETTO_DI[] = {"UG99U","UK30U","VG53U","VG73B","VG82U","VG87U","VK10U","VK19U","VK22U","VK23U","VK24U","VK25U","WK02U","WK03U","WK04U","WK05U","WK06U","WK17U","WK18U","WK21U","WK24U"};
	    	/**
	    	 * Every code here has K as its second letter. The list mixes codes from
	    	 * CODICI_STUDIO_LAVORO_AUTONOMO with VK23U, which belongs to
	    	 * CODICI_STUDIO_DOPPIO_CONTABILE instead.
	    	 */
	    	public static final String CODICI_STUDIO_ALERT_2013_INCCNCOMPNE_PESO[] = {"WK02U","WK03U","WK04U","WK05U","WK06U","WK17U","WK18U","VK24U","VK23U","VK25U","UK29U","VK01U"};
	    	public static final String CODICI_STUDIO_ALERT_2013_INCCNCOMPNE_COEFF_PRIV_A[] = {"VK10U","VK19U","VK22U","WK21U"};
	    	/**
	    	 * The same codes as CODICI_STUDIO_ALERT_2013_INCCNCOMPNE_COEFF_PRIV_A, without VK22U.
	    	 */
	    	public static final String CODICI_STUDIO_ALERT_2013_AMMBENINE_COEFF_PRIV_A[] = {"VK10U","VK19U","WK21U"};
	    	/**
	    	 * VK19U and WK21U also appear in both coefficient lists above, while VG95U is a 2014
	    	 * study.
	    	 */
	    	public static final String CODICI_STUDIO_ALERT_2013_COEFF_PRIV_I[] = {"VG95U","VK19U","WK21U"};

	
	/**
	 * Declared inside an interface, this class is implicitly public and static, so its static
	 * methods are called as CodiciStudio.CodiciStudioService.name(...) with no instance. It only
	 * reads the lists above.
	 */
	final class CodiciStudioService {

		/**
		 * Picks the list for the year and scans it. For example ("VK10U", 2013) is true, while the
		 * same code with 2012 or 2014 is false. Any other anno, such as 2015, returns false
		 * without reading codiceStudio.
		 */
		public static boolean isStudioEvolutoAnno (String codiceStudio, int anno) {
			if (anno == 2012)
				return ricercaCodStudio(codiceStudio, CODICI_STUDIO_2012);
			else if (anno == 2013)
				return ricercaCodStudio(codiceStudio, CODICI_STUDIO_2013);
			else if (anno == 2014)
				return ricercaCodStudio(codiceStudio, CODICI_STUDIO_2014);
			return false;
		}
		
		/**
		 * Repeats the loop of ricercaCodStudio over CODICI_STUDIO_DOPPIO_CONTABILE. Because that
		 * list is non-empty, a null codiceStudio throws NullPointerException on the first
		 * comparison.
		 */
		public static boolean hasDoppioQuadroContabile(String codiceStudio) {
			for (int i = 0; i<CODICI_STUDIO_DOPPIO_CONTABILE.length; i++) {
				if (codiceStudio.equalsIgnoreCase(CODICI_STUDIO_DOPPIO_CONTABILE[i])) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Same scan over CODICI_STUDIO_LAVORO_AUTONOMO. It returns at the first hit, so a
		 * duplicate entry would not change the result.
		 */
		public static boolean isLavoroAutonomo(String codiceStudio) {
			for (int i = 0; i<CODICI_STUDIO_LAVORO_AUTONOMO.length; i++) {
				if (codiceStudio.equalsIgnoreCase(CODICI_STUDIO_LAVORO_AUTONOMO[i])) {
					return true;
				}
			}
			return false;
		}

		// tipoReddito 2 = autonomo
		public static boolean isNoNormalita(String codiceStudio, int tipoReddito) {
			// && binds tighter than ||, so this reads: listed in CODICI_STUDIO_NO_NORMALITA, or
			// tipoReddito is 2 and listed in CODICI_STUDIO_NORMALITA_SOLO_IMPRESA. With both lists
			// empty as declared, neither loop runs and the result is false for every input, null
			// included. Adding a code to the first list makes it true for any tipoReddito; adding
			// it to the second makes it true only for 2.
			if (ricercaCodStudio(codiceStudio, CODICI_STUDIO_NO_NORMALITA) || 
				(tipoReddito == 2) && ricercaCodStudio(codiceStudio, CODICI_STUDIO_NORMALITA_SOLO_IMPRESA)
				) {
				return true;
			}
			return false;
		}

		/**
		 * Delegates to ricercaCodStudio with the three-code list
		 * CODICI_STUDIO_FATTORE_CORRETTIVO_2010.
		 */
		public static boolean isStudioFattoreCorrettivo2010 (String codStudio) {
			return ricercaCodStudio(codStudio, CODICI_STUDIO_FATTORE_CORRETTIVO_2010);
		}

		/**
		 * Linear scan that returns at the first case-insensitive match, so "vg40u" matches
		 * "VG40U". An empty array returns false without reading codiceStudio. Otherwise a null
		 * codiceStudio throws NullPointerException, and a null array throws on .length.
		 */
		public static boolean ricercaCodStudio(String codiceStudio, String [] arrayCodiciStudio) {
			for (int i = 0; i < arrayCodiciStudio.length; i++) {
				if (codiceStudio.equalsIgnoreCase(arrayCodiciStudio[i])) {
					return true;
				}
			}
			return false;
		}
	}

}
