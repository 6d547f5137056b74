/*
 * Holds two consecutive int constants, 2130772007 and 2130772008, set once in a static
 * initializer.
 */
package app.resid;

public final class ResIdGroupA
{
  public static final int idLowA;
  public static final int idLowB;
  
  static
  {
    idLowA = 2130772007;
    idLowB = 2130772008;
  }
}
