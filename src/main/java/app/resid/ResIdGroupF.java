/*
 * Holds a single int constant, set in a static initializer when the class is first initialized.
 */
package app.resid;

public final class ResIdGroupF
{
  public static final int idLowA;
  
  static
  {
    idLowA = 2131361816;
  }
}
