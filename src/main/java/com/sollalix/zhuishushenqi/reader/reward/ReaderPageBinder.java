/*
 * Binder type that only binds BaseReaderBinder to ReaderMenuViews, adding no members.
 */
package com.sollalix.zhuishushenqi.reader.reward;

import com.sollalix.zhuishushenqi.reader.txtreader.base.BaseReaderBinder;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderMenuViews;

public class ReaderPageBinder extends BaseReaderBinder<ReaderMenuViews> {
}
