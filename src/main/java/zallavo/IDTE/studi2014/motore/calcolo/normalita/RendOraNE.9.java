package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

/**
 * Normality checks on hours worked: each formula sets coerente to 1 when the theoretical hours
 * exceed the declared hours, else 0, and most also publish the declared hours via setNOre.
 */
public class RendOraNE extends IndiceNormalitaNE {

  /**
   * Added value used by the CO09 to CO13 formulas. It starts at 0, and nothing shown changes it,
   * so with 0 the ceiling reduces to the negated other hours.
   */
  double valAgg=0;
  

  /***************** CO09 **********************/

  protected void formulaCO09_740() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    // Hours of the FORMULA_64 count at 40 per week for 45 weeks. For example, 1.5 gives 1.5*40*45
    // = 2700.
    double ORE_NON_DIP = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi)*40*45;
    // Rounds to two decimals by scaling by 100, rounding to an integer and dividing back. For
    // example, 2700.456 becomes 270045.6, then 270046, then 2700.46.
    double arrot=CalcoliUtili.roundSas8(ORE_NON_DIP*100, 0);
    ORE_NON_DIP=arrot/100;

    double Tot_nodipendenti = numeroAddetti.calcola(numeroAddetti.FORMULA_87, hashcampi);
    double ORE_DICH_NON_DIP = CalcoliUtili.getDoubleValue("D03701",hashcampi)*CalcoliUtili.getDoubleValue("D03801",hashcampi)/Tot_nodipendenti;
    arrot = CalcoliUtili.roundSas8(ORE_DICH_NON_DIP * 100, 0);
    ORE_DICH_NON_DIP = arrot / 100;
    this.setNOre(ORE_DICH_NON_DIP);
    // The theoretical ceiling is the smaller of the hours the added value can pay at
    // sogliaRiferimento, minus the other hours, and 2400 hours per person scaled by pondMesi. The
    // comparison is strict, so equal values give coerente 0. If Tot_nodipendenti is zero the
    // division above yields infinity or NaN, and coerente ends up 0.
    if (Math.min(((valAgg/this.sogliaRiferimento))-ORE_NON_DIP,(2400*pondMesi*Tot_nodipendenti)) > ORE_DICH_NON_DIP) {
      coerente=1;
    }else{
      coerente=0;
    }
}
  
protected void formulaCO09_750() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    double ORE_NON_DIP = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi)*40*45;
    double arrot=CalcoliUtili.roundSas8(ORE_NON_DIP*100, 0);
    ORE_NON_DIP=arrot/100;

    double Tot_nodipendenti = numeroAddetti.calcola(numeroAddetti.FORMULA_86, hashcampi);
    // A zero FORMULA_86 count is forced to 1, so the declared hours are not divided by zero and
    // the 2400-hour cap covers one person.
    if(Tot_nodipendenti==0){
      Tot_nodipendenti=1;
    }
    double ORE_DICH_NON_DIP = CalcoliUtili.getDoubleValue("D03701",hashcampi)*CalcoliUtili.getDoubleValue("D03801",hashcampi)/Tot_nodipendenti;
    arrot = CalcoliUtili.roundSas8(ORE_DICH_NON_DIP * 100, 0);
    ORE_DICH_NON_DIP = arrot / 100;
    this.setNOre(ORE_DICH_NON_DIP);
    if (Math.min(((valAgg/this.sogliaRiferimento))-ORE_NON_DIP, (2400*pondMesi*Tot_nodipendenti)) > ORE_DICH_NON_DIP) {
      coerente=1;
    }else{
         coerente=0;
       }
}
  
  /*************** CO10 *****************/
  
  protected void formulaCO10_740() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    // Hours of the FORMULA_64 count at 50 per week for 48 weeks, so 2400 per full unit, which is
    // the same figure as the per-person cap.
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi)*50*48;
    double arrot=CalcoliUtili.roundSas8(ORE_DIPENDENTI*100, 0);
      ORE_DIPENDENTI=arrot/100;

      // Declared hours are the product of the two fields, then rounded to two decimals like the
      // computed hours.
      double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03701",hashcampi)*CalcoliUtili.getDoubleValue("D03801",hashcampi);
      arrot=CalcoliUtili.roundSas8(ORE_DICHIARATE*100, 0);
      ORE_DICHIARATE=arrot/100;
      this.setNOre(ORE_DICHIARATE);
      // The cap here is a single 2400*pondMesi, not multiplied by a head count, because the
      // declared hours are not divided per person.
      if (Math.min((valAgg/this.sogliaRiferimento-ORE_DIPENDENTI),(2400*pondMesi)) > ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
  }
  
protected void formulaCO10_750() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi)*50*48;
      double arrot=CalcoliUtili.roundSas8(ORE_DIPENDENTI*100, 0);
      ORE_DIPENDENTI=arrot/100;

      double associati = CalcoliUtili.getDoubleValue("A00601",hashcampi);
      // Declared hours are averaged over A00601. The same value multiplies the cap below, so both
      // sides are on a per-person basis. A zero A00601 is not guarded.
      double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03701",hashcampi)*CalcoliUtili.getDoubleValue("D03801",hashcampi)/(associati);
      arrot=CalcoliUtili.roundSas8(ORE_DICHIARATE*100, 0);
      ORE_DICHIARATE=arrot/100;
      this.setNOre(ORE_DICHIARATE);
      if (Math.min((valAgg/this.sogliaRiferimento-ORE_DIPENDENTI),(2400*associati*pondMesi)) > ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
    }

  /********************* CO11 *****************/
  
  protected void formulaCO11_740() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    double ORE_DIPENDENTI=numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi)*50*48;
      double arrot=CalcoliUtili.roundSas8(ORE_DIPENDENTI*100, 0);
      ORE_DIPENDENTI=arrot/100;

      double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03301",hashcampi)*CalcoliUtili.getDoubleValue("D03401",hashcampi);
      arrot=CalcoliUtili.roundSas8(ORE_DICHIARATE*100, 0);
      ORE_DICHIARATE=arrot/100;
      this.setNOre(ORE_DICHIARATE);
      if (Math.min((valAgg/this.sogliaRiferimento-ORE_DIPENDENTI),(2400*pondMesi)) > ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
  }
  
protected void formulaCO11_750() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi)*50*48;
      double arrot=CalcoliUtili.roundSas8(ORE_DIPENDENTI*100, 0);
      ORE_DIPENDENTI=arrot/100;

      double associati = CalcoliUtili.getDoubleValue("A00601",hashcampi);
      double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03301",hashcampi)*CalcoliUtili.getDoubleValue("D03401",hashcampi)/(associati);
      arrot=CalcoliUtili.roundSas8(ORE_DICHIARATE*100, 0);
      ORE_DICHIARATE=arrot/100;
      this.setNOre(ORE_DICHIARATE);
      if (Math.min((valAgg/this.sogliaRiferimento-ORE_DIPENDENTI),(2400*associati*pondMesi)) > ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
    }
  
/*************** CO13 *********/
  
  protected void formulaCO13_740() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    // CO13 takes the other hours from FORMULA_21 instead of FORMULA_64.
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi)*50*48;
      double arrot=CalcoliUtili.roundSas8(ORE_DIPENDENTI*100, 0);
      ORE_DIPENDENTI=arrot/100;

      double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03901",hashcampi)*CalcoliUtili.getDoubleValue("D04001",hashcampi);
      arrot=CalcoliUtili.roundSas8(ORE_DICHIARATE*100, 0);
      ORE_DICHIARATE=arrot/100;
      this.setNOre(ORE_DICHIARATE);
      if (Math.min((valAgg/this.sogliaRiferimento-ORE_DIPENDENTI),(2400*pondMesi)) > ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
  }
  
protected void formulaCO13_750() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi)*50*48;
      double arrot=CalcoliUtili.roundSas8(ORE_DIPENDENTI*100, 0);
      ORE_DIPENDENTI=arrot/100;

      // The CO13_750 divisor is A00901, unlike the A00601 used by CO10 and CO11.
      double associati = CalcoliUtili.getDoubleValue("A00901",hashcampi);
      double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03901",hashcampi)*CalcoliUtili.getDoubleValue("D04001",hashcampi)/(associati);
      arrot=CalcoliUtili.roundSas8(ORE_DICHIARATE*100, 0);
      ORE_DICHIARATE=arrot/100;
      this.setNOre(ORE_DICHIARATE);
      if (Math.min((valAgg/this.sogliaRiferimento-ORE_DIPENDENTI),(2400*associati*pondMesi)) > ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
    }
  
  /*************** CO14 *******************/
  
  protected void formulaCO14_740() throws Exception {
    // From CO14 on, NumeroAddetti is built with pondMesi, not 1.0, and no two-decimal rounding is
    // applied. These formulas never call setNOre.
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
      double ore_dich_altre_colloc=CalcoliUtili.getDoubleValue("D03901",hashcampi)*CalcoliUtili.getDoubleValue("D04001",hashcampi);
      // Per-person declared hours over the FORMULA_113 count. The same count scales the cap, and a
      // zero count is not guarded.
      double ORE_DICHIARATE = ore_dich_altre_colloc/numeroAddetti.calcola(numeroAddetti.FORMULA_113, hashcampi);
      // Unlike CO09 to CO13, the added value comes from getValoreAggiunto2010 rather than the
      // valAgg field.
      double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiunto2010(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),(2400*pondMesi*numeroAddetti.calcola(numeroAddetti.FORMULA_113, hashcampi)));
     
     
      if (ORE_TEORICHE >  ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
  }

protected void formulaCO14_750() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
      double ore_dich_altre_colloc=CalcoliUtili.getDoubleValue("D03901",hashcampi)*CalcoliUtili.getDoubleValue("D04001",hashcampi);
      double ORE_DICHIARATE = ore_dich_altre_colloc/numeroAddetti.calcola(numeroAddetti.FORMULA_114, hashcampi);
      double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiunto2010(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),(2400*pondMesi*numeroAddetti.calcola(numeroAddetti.FORMULA_114, hashcampi)));
     
      if (ORE_TEORICHE >  ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
      
  }
  
  /*********** CO15 *****************/
  
  protected void formulaCO15_740() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
      double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03901",hashcampi)*CalcoliUtili.getDoubleValue("D04001",hashcampi);
      // CO15, CO16, CO17 and CO19 use the added value from getValoreAggiuntoQuadroG.
      double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),2400*pondMesi);
      
      if (ORE_TEORICHE >  ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
  }
  
protected void formulaCO15_750() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
    double ore_dich_altre_colloc=CalcoliUtili.getDoubleValue("D03901",hashcampi)*CalcoliUtili.getDoubleValue("D04001",hashcampi);
      // Per-person declared hours over A00501, which also scales the cap on the next line.
      double ORE_DICHIARATE = ore_dich_altre_colloc/(CalcoliUtili.getDoubleValue("A00501",hashcampi));
      double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),2400*pondMesi*(CalcoliUtili.getDoubleValue("A00501",hashcampi)));
     
      if (ORE_TEORICHE >  ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
    }
  
  /**************** CO16 ********************/
  
protected void formulaCO16_740() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
    double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D06701",hashcampi)*CalcoliUtili.getDoubleValue("D06801",hashcampi);
      double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),2400*pondMesi);
     
      if (ORE_TEORICHE >  ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
  }

protected void formulaCO16_750() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
      double ore_dich_altre_colloc=CalcoliUtili.getDoubleValue("D06701",hashcampi)*CalcoliUtili.getDoubleValue("D06801",hashcampi);
      double ORE_DICHIARATE = ore_dich_altre_colloc/(CalcoliUtili.getDoubleValue("A00501",hashcampi));
      double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),2400*pondMesi*CalcoliUtili.getDoubleValue("A00501",hashcampi));
     
      if (ORE_TEORICHE >  ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
    }

/******************* CO17 ********************/

protected void formulaCO17_740() throws Exception {
  NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
  double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
    double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D04701",hashcampi)*CalcoliUtili.getDoubleValue("D04801",hashcampi);
    double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),2400*pondMesi);
   
    if (ORE_TEORICHE >  ORE_DICHIARATE) {
      coerente=1;
    }else{
      coerente=0;
    }
}

protected void formulaCO17_750() throws Exception {
  NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
  double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
    double ore_dich_altre_colloc=CalcoliUtili.getDoubleValue("D04701",hashcampi)*CalcoliUtili.getDoubleValue("D04801",hashcampi);
    double ORE_DICHIARATE = ore_dich_altre_colloc/(CalcoliUtili.getDoubleValue("A00501",hashcampi));
    double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),2400*pondMesi*CalcoliUtili.getDoubleValue("A00501",hashcampi));
   
    if (ORE_TEORICHE >  ORE_DICHIARATE) {
      coerente=1;
    }else{
      coerente=0;
    }
  }
  
  /*********** CO18 ************/
  
protected void formulaCO18_740() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
      double ore_dich_altre_colloc=CalcoliUtili.getDoubleValue("D05101",hashcampi)*CalcoliUtili.getDoubleValue("D05201",hashcampi);
      double ORE_DICHIARATE = ore_dich_altre_colloc/numeroAddetti.calcola(numeroAddetti.FORMULA_113, hashcampi);
      double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiunto2010(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),(2400*pondMesi*numeroAddetti.calcola(numeroAddetti.FORMULA_113, hashcampi)));
     
      if (ORE_TEORICHE >  ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
}

protected void formulaCO18_750() throws Exception {
  NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
  double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
    double ore_dich_altre_colloc=CalcoliUtili.getDoubleValue("D05101",hashcampi)*CalcoliUtili.getDoubleValue("D05201",hashcampi);
    double ORE_DICHIARATE = ore_dich_altre_colloc/numeroAddetti.calcola(numeroAddetti.FORMULA_114, hashcampi);
    double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiunto2010(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),2400*pondMesi*numeroAddetti.calcola(numeroAddetti.FORMULA_114, hashcampi));
   
    if (ORE_TEORICHE >  ORE_DICHIARATE) {
      coerente=1;
    }else{
      coerente=0;
    }
}
  
  /**************** CO19 *****************/
  
protected void formulaCO19_740() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
      double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D05101",hashcampi)*CalcoliUtili.getDoubleValue("D05201",hashcampi);
      double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),2400*pondMesi);
     
      if (ORE_TEORICHE >  ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
  }
protected void formulaCO19_750() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
      double associati=CalcoliUtili.getDoubleValue("A00501",hashcampi);
      double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D05101",hashcampi)*CalcoliUtili.getDoubleValue("D05201",hashcampi)/associati;
      double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),2400*pondMesi*associati);
      
      if (ORE_TEORICHE >  ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
  }

  /**************** CO20 ********************/
  
protected void formulaCO20_740() throws Exception {
    // Days declared for employees across four fields. Dividing by 312 turns them into full-year
    // units. For example, 624 days gives 2 units, which is 4800 hours.
    double ore_dip= CalcoliUtili.getDoubleValue("NEW1",hashcampi)+CalcoliUtili.getDoubleValue("A00401",hashcampi)+CalcoliUtili.getDoubleValue("A00501",hashcampi)+CalcoliUtili.getDoubleValue("A00601",hashcampi);
    double numAdd=ore_dip/312;
    double ORE_DIPENDENTI= numAdd *50*48;
    // The leading 1 counts the holder, so the divisor is at least 1 when the other fields are not
    // negative.
    double tot_nodipendenti = 1+ CalcoliUtili.getDoubleValue("A01001",hashcampi)+ CalcoliUtili.getDoubleValue("A01101",hashcampi)+CalcoliUtili.getDoubleValue("A01201_NEW",hashcampi);
    // Declared hours are D05001 times the per-person share of D05101.
    double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D05001",hashcampi)*(CalcoliUtili.getDoubleValue("D05101",hashcampi)/tot_nodipendenti);
    double oreAnnueLavorate =ORE_DIPENDENTI + ORE_DICHIARATE;
      double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiunto2010(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),2400*pondMesi*tot_nodipendenti);
      
      // No added value together with no hours worked, or a zero pondMesi, forces coerente to 0
      // before the ceiling comparison. valAgg is still the field value here, even though
      // ORE_TEORICHE uses getValoreAggiunto2010.
      if((valAgg==0 && oreAnnueLavorate==0) || pondMesi==0){     
    	  coerente=0;
      }else  if (ORE_TEORICHE >  ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
  }

  }
