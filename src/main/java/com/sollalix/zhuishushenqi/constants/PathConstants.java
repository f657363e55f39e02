/*
 * Defines DEFAULT_VALUE as zero, assigned once in the static initializer instead of at its
 * declaration.
 */
package com.sollalix.zhuishushenqi.constants;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

@NBSInstrumented
public class PathConstants
{
  public static final int DEFAULT_VALUE;

  static
  {
    DEFAULT_VALUE = 0;
    String separator = File.separator;
  }
}
