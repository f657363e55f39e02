package com.sollalix.zhuishushenqi.reader.txtreader.model;

/**
 * Has no fields or methods; only the type itself exists.
 */
public class ReaderPlaceholder
{
}
