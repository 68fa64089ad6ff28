package zallavo.IDPC.studi2014.view;

/**
 * Pannello che contiene i campi di un quadro multiplo.
 */
public class PannelloMultiplo extends GericoPannello {
}
