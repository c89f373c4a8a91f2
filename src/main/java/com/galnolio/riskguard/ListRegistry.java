/*
 * Static white and black name lists with enabled and verbose switches, which start as empty lists
 * and true. Every method is static synchronized, so calls from different threads are serialized on
 * the class.
 */
package com.galnolio.riskguard;

import com.bangcle.andJni.JniLib1614238016;

import java.util.ArrayList;
import java.util.List;

public class ListRegistry
{
  /**
   * These lists are public, so code can change them without going through the synchronized
   * methods.
   */
  public static List<String> whiteList = new ArrayList<>();
  public static List<String> blackList = new ArrayList<>();
  public static boolean enabled = true;
  public static boolean verbose = true;

  public static synchronized List<String> getWhiteList()
  {
    return (List) JniLib1614238016.cL(99);
  }

  public static synchronized void register(String name, int flags)
  {
    JniLib1614238016.cV(name, flags, 100);
  }

  public static synchronized void registerAll(String[] names)
  {
    JniLib1614238016.cV(names, 101);
  }

  public static synchronized void unregister(String name, int flags)
  {
    JniLib1614238016.cV(name, flags, 102);
  }

  public static synchronized void unregisterAll(String[] names)
  {
    JniLib1614238016.cV(names, 103);
  }

  public static synchronized boolean isEnabled()
  {
    return JniLib1614238016.cZ(104);
  }
}
