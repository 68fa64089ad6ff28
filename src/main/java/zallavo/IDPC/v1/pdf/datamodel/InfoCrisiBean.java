/*
 * Holds the crisis corrections of a study: up to four, each with a presence flag and a
 * description, plus a summary flag. Flags start false and descriptions empty. The setters do not
 * keep the summary flag in step; it changes only when setStudioConCrisi is called.
 */
package zallavo.IDPC.v1.pdf.datamodel;

/*
 * Correttivi per la crisi previsti per uno studio (presenza e descrizione dei correttivi 1..4).
 */
public class InfoCrisiBean {

	/**
	 * Derived from the four flags by setStudioConCrisi; it has no setter that takes a value.
	 */
	private boolean studioConCrisi = false;
	private boolean corr1Presente = false;
	private String corr1Descr = "";
	private boolean corr2Presente = false;
	private String corr2Descr = "";
	private boolean corr3Presente = false;
	private String corr3Descr = "";
	private boolean corr4Presente = false;
	private String corr4Descr = "";

	public boolean isCorr1Presente() {
		return corr1Presente;
	}

	public void setCorr1Presente(boolean corr1Presente) {
		this.corr1Presente = corr1Presente;
	}

	public String getCorr1Descr() {
		return corr1Descr;
	}

	public void setCorr1Descr(String corr1Descr) {
		this.corr1Descr = corr1Descr;
	}

	public boolean isCorr2Presente() {
		return corr2Presente;
	}

	public void setCorr2Presente(boolean corr2Presente) {
		this.corr2Presente = corr2Presente;
	}

	public String getCorr2Descr() {
		return corr2Descr;
	}

	public void setCorr2Descr(String corr2Descr) {
		this.corr2Descr = corr2Descr;
	}

	public boolean isCorr3Presente() {
		return corr3Presente;
	}

	public void setCorr3Presente(boolean corr3Presente) {
		this.corr3Presente = corr3Presente;
	}

	public String getCorr3Descr() {
		return corr3Descr;
	}

	public void setCorr3Descr(String corr3Descr) {
		this.corr3Descr = corr3Descr;
	}

	public boolean isCorr4Presente() {
		return corr4Presente;
	}

	public void setCorr4Presente(boolean corr4Presente) {
		this.corr4Presente = corr4Presente;
	}

	public String getCorr4Descr() {
		return corr4Descr;
	}

	public void setCorr4Descr(String corr4Descr) {
		this.corr4Descr = corr4Descr;
	}

	public boolean isStudioConCrisi() {
		return studioConCrisi;
	}

	/**
	 * Lo studio ha la crisi se e' presente almeno uno dei quattro correttivi.
	 */
	public void setStudioConCrisi() {
		// Reads the flags as they are at the time of the call, so it must be called after the
		// setCorrNPresente calls. With only correction 3 present the result is true; with none it
		// is false.
		this.studioConCrisi = corr1Presente || corr2Presente || corr3Presente || corr4Presente;
	}
}
