package com.sollalix.zhuishushenqi.reader.txtreader.base;

/**
 * Base of the binders of the reader's menu and settings view holders; T is the holder a binder
 * works on. The binders' work lives in their nested helper classes.
 */
public class BaseReaderBinder<T> {
}
