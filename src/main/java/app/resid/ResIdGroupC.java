/*
 * Holds four consecutive int constants, 2131100799 through 2131100802, each assigned exactly once
 * when the class is initialized.
 */
package app.resid;

public final class ResIdGroupC
{
  public static final int idLowA;
  public static final int idLowB;
  public static final int idLowC;
  public static final int idLowD;
  
  static
  {
    idLowA = 2131100799;
    idLowB = 2131100800;
    idLowC = 2131100801;
    idLowD = 2131100802;
  }
}
