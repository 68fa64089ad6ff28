package zallavo.IDPC.studi2014.view;

/**
 * Pannello contenuto in un tab del FrmPosizione.
 */
public class PannelloPerTabbed extends GericoPannello {
}
