/*
 * Holds 124 public int constants that other code reads by field name, all assigned once in the
 * static initializer when the class is first initialized. Together the values fill one run from
 * 2131165715 to 2131165838 with no gap, so no two fields share a value. The run is split into five
 * blocks in this order: lowercase base fields, uppercase base fields, lowercase suffix-0 fields,
 * uppercase suffix-0 fields, then lowercase suffix-1 fields. Within each block the letters rise by
 * one in alphabet order.
 */
package app.resid;

/**
 * The class has only static members, and final keeps any subclass from being made.
 */
public final class ResIdGroupD
{
  /**
   * The lowercase base fields take the first 26 values, 2131165715 for A up to 2131165740 for Z.
   */
  public static final int idLowA;
  /**
   * Each suffix-0 field is its base field plus 52, one full pass over both alphabets, so idLowA0
   * is 2131165715 + 52 = 2131165767.
   */
  public static final int idLowA0;
  /**
   * Each suffix-1 field is its base field plus 104, so idLowA1 is 2131165715 + 104 = 2131165819.
   */
  public static final int idLowA1;
  public static final int idLowB;
  public static final int idLowB0;
  public static final int idLowB1;
  public static final int idLowC;
  public static final int idLowC0;
  public static final int idLowC1;
  public static final int idLowD;
  public static final int idLowD0;
  public static final int idLowD1;
  public static final int idLowE;
  public static final int idLowE0;
  public static final int idLowE1;
  public static final int idLowF;
  public static final int idLowF0;
  public static final int idLowF1;
  public static final int idLowG;
  public static final int idLowG0;
  public static final int idLowG1;
  public static final int idLowH;
  public static final int idLowH0;
  public static final int idLowH1;
  public static final int idLowI;
  public static final int idLowI0;
  public static final int idLowI1;
  public static final int idLowJ;
  public static final int idLowJ0;
  public static final int idLowJ1;
  public static final int idLowK;
  public static final int idLowK0;
  public static final int idLowK1;
  public static final int idLowL;
  public static final int idLowL0;
  public static final int idLowL1;
  public static final int idLowM;
  public static final int idLowM0;
  public static final int idLowM1;
  public static final int idLowN;
  public static final int idLowN0;
  public static final int idLowN1;
  public static final int idLowO;
  public static final int idLowO0;
  public static final int idLowO1;
  public static final int idLowP;
  public static final int idLowP0;
  public static final int idLowP1;
  public static final int idLowQ;
  public static final int idLowQ0;
  public static final int idLowQ1;
  public static final int idLowR;
  public static final int idLowR0;
  public static final int idLowR1;
  public static final int idLowS;
  public static final int idLowS0;
  public static final int idLowS1;
  public static final int idLowT;
  public static final int idLowT0;
  public static final int idLowT1;
  /**
   * From U onward the lowercase letters have no suffix-1 field, so that block holds only A to T:
   * 20 values ending at idLowT1 = 2131165838, the largest value in the class.
   */
  public static final int idLowU;
  public static final int idLowU0;
  public static final int idLowV;
  public static final int idLowV0;
  public static final int idLowW;
  public static final int idLowW0;
  public static final int idLowX;
  public static final int idLowX0;
  public static final int idLowY;
  public static final int idLowY0;
  public static final int idLowZ;
  public static final int idLowZ0;
  /**
   * The uppercase base block starts right after idLowZ: 2131165740 + 1 = 2131165741 for idUpA, up
   * to 2131165766 for idUpZ.
   */
  public static final int idUpA;
  /**
   * Uppercase suffix-0 fields also add 52 to their base, so idUpA0 is 2131165793, one past idLowZ0
   * = 2131165792.
   */
  public static final int idUpA0;
  public static final int idUpB;
  public static final int idUpB0;
  public static final int idUpC;
  public static final int idUpC0;
  public static final int idUpD;
  public static final int idUpD0;
  public static final int idUpE;
  public static final int idUpE0;
  public static final int idUpF;
  public static final int idUpF0;
  public static final int idUpG;
  public static final int idUpG0;
  public static final int idUpH;
  public static final int idUpH0;
  public static final int idUpI;
  public static final int idUpI0;
  public static final int idUpJ;
  public static final int idUpJ0;
  public static final int idUpK;
  public static final int idUpK0;
  public static final int idUpL;
  public static final int idUpL0;
  public static final int idUpM;
  public static final int idUpM0;
  public static final int idUpN;
  public static final int idUpN0;
  public static final int idUpO;
  public static final int idUpO0;
  public static final int idUpP;
  public static final int idUpP0;
  public static final int idUpQ;
  public static final int idUpQ0;
  public static final int idUpR;
  public static final int idUpR0;
  public static final int idUpS;
  public static final int idUpS0;
  public static final int idUpT;
  public static final int idUpT0;
  public static final int idUpU;
  public static final int idUpU0;
  public static final int idUpV;
  public static final int idUpV0;
  public static final int idUpW;
  public static final int idUpW0;
  public static final int idUpX;
  public static final int idUpX0;
  public static final int idUpY;
  public static final int idUpY0;
  public static final int idUpZ;
  public static final int idUpZ0;
  
  /**
   * Because the values are assigned here and not in the declarations, Java does not treat these
   * fields as constant variables: code in other classes reads them at run time instead of copying
   * the number in, and they cannot be used as switch case labels. Each blank final field must be
   * assigned exactly once in this block, or the class will not compile.
   */
  static
  {
    // The uppercase fields are set before the lowercase ones; the order has no effect, since each
    // assignment is a plain literal that reads no other field.
    idUpA = 2131165741;
    idUpA0 = 2131165793;
    idUpB = 2131165742;
    idUpB0 = 2131165794;
    idUpC = 2131165743;
    idUpC0 = 2131165795;
    idUpD = 2131165744;
    idUpD0 = 2131165796;
    idUpE = 2131165745;
    idUpE0 = 2131165797;
    idUpF = 2131165746;
    idUpF0 = 2131165798;
    idUpG = 2131165747;
    idUpG0 = 2131165799;
    idUpH = 2131165748;
    idUpH0 = 2131165800;
    idUpI = 2131165749;
    idUpI0 = 2131165801;
    idUpJ = 2131165750;
    idUpJ0 = 2131165802;
    idUpK = 2131165751;
    idUpK0 = 2131165803;
    idUpL = 2131165752;
    idUpL0 = 2131165804;
    idUpM = 2131165753;
    idUpM0 = 2131165805;
    idUpN = 2131165754;
    idUpN0 = 2131165806;
    idUpO = 2131165755;
    idUpO0 = 2131165807;
    idUpP = 2131165756;
    idUpP0 = 2131165808;
    idUpQ = 2131165757;
    idUpQ0 = 2131165809;
    idUpR = 2131165758;
    idUpR0 = 2131165810;
    idUpS = 2131165759;
    idUpS0 = 2131165811;
    idUpT = 2131165760;
    idUpT0 = 2131165812;
    idUpU = 2131165761;
    idUpU0 = 2131165813;
    idUpV = 2131165762;
    idUpV0 = 2131165814;
    idUpW = 2131165763;
    idUpW0 = 2131165815;
    idUpX = 2131165764;
    idUpX0 = 2131165816;
    idUpY = 2131165765;
    idUpY0 = 2131165817;
    idUpZ = 2131165766;
    idUpZ0 = 2131165818;
    // For each lowercase letter the base, suffix-0 and suffix-1 values are set together, spaced 52
    // apart: 2131165715, 2131165767, 2131165819.
    idLowA = 2131165715;
    idLowA0 = 2131165767;
    idLowA1 = 2131165819;
    idLowB = 2131165716;
    idLowB0 = 2131165768;
    idLowB1 = 2131165820;
    idLowC = 2131165717;
    idLowC0 = 2131165769;
    idLowC1 = 2131165821;
    idLowD = 2131165718;
    idLowD0 = 2131165770;
    idLowD1 = 2131165822;
    idLowE = 2131165719;
    idLowE0 = 2131165771;
    idLowE1 = 2131165823;
    idLowF = 2131165720;
    idLowF0 = 2131165772;
    idLowF1 = 2131165824;
    idLowG = 2131165721;
    idLowG0 = 2131165773;
    idLowG1 = 2131165825;
    idLowH = 2131165722;
    idLowH0 = 2131165774;
    idLowH1 = 2131165826;
    idLowI = 2131165723;
    idLowI0 = 2131165775;
    idLowI1 = 2131165827;
    idLowJ = 2131165724;
    idLowJ0 = 2131165776;
    idLowJ1 = 2131165828;
    idLowK = 2131165725;
    idLowK0 = 2131165777;
    idLowK1 = 2131165829;
    idLowL = 2131165726;
    idLowL0 = 2131165778;
    idLowL1 = 2131165830;
    idLowM = 2131165727;
    idLowM0 = 2131165779;
    idLowM1 = 2131165831;
    idLowN = 2131165728;
    idLowN0 = 2131165780;
    idLowN1 = 2131165832;
    idLowO = 2131165729;
    idLowO0 = 2131165781;
    idLowO1 = 2131165833;
    idLowP = 2131165730;
    idLowP0 = 2131165782;
    idLowP1 = 2131165834;
    idLowQ = 2131165731;
    idLowQ0 = 2131165783;
    idLowQ1 = 2131165835;
    idLowR = 2131165732;
    idLowR0 = 2131165784;
    idLowR1 = 2131165836;
    idLowS = 2131165733;
    idLowS0 = 2131165785;
    idLowS1 = 2131165837;
    idLowT = 2131165734;
    idLowT0 = 2131165786;
    idLowT1 = 2131165838;
    // U through Z get only a base and a suffix-0 value, matching their two declared fields.
    idLowU = 2131165735;
    idLowU0 = 2131165787;
    idLowV = 2131165736;
    idLowV0 = 2131165788;
    idLowW = 2131165737;
    idLowW0 = 2131165789;
    idLowX = 2131165738;
    idLowX0 = 2131165790;
    idLowY = 2131165739;
    idLowY0 = 2131165791;
    idLowZ = 2131165740;
    // This is the last lowercase suffix-0 value, 2131165792; the uppercase suffix-0 block
    // continues from 2131165793.
    idLowZ0 = 2131165792;
  }
}
