/*
 * Holds the name of one app-specific permission as a string constant.
 */
package com.evmevex.tanin.surahwaquiah;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.evmevex.tanin.surahwaquiah.permission.C2D_MESSAGE";
  }
}
