/*
 * Empty interface with no methods; ReaderManager's listener field uses it.
 */
package com.peltario.txtreader.lib.reader;

public interface PageListener {

}
