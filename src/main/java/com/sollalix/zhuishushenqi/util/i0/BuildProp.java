/*
 * Reads build.prop from the Android system root directory into a Properties table and answers
 * lookups by name from that table. load throws IOException if the file cannot be opened or read.
 */
package com.sollalix.zhuishushenqi.util.i0;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProp
{
  private final Properties props = new Properties();

  private BuildProp()
    throws IOException
  {
    File buildPropFile = new File(Environment.getRootDirectory(), "build.prop");
    this.props.load(new FileInputStream(buildPropFile));
  }

  /**
   * Each call reads the file again, and nothing is cached between calls.
   */
  public static BuildProp load() throws IOException {
    return new BuildProp();
  }

  // defValue is not used; a missing property yields null
  public String getProp(String name, String defValue)
  {
    return this.props.getProperty(name, null);
  }
}
