/*
 * Holds binding id 0, which DataBinderMapperImpl names "_all".
 */
package com.tormerex.selfiesoda;

public class DataBindingIds {
  public final static int ALL = 0;
}
