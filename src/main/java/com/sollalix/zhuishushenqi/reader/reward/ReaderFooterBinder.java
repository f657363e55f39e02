/*
 * Binder type that fixes BaseReaderBinder's type argument to ReaderBottomMenuHolder and adds no
 * members.
 */
package com.sollalix.zhuishushenqi.reader.reward;

import com.sollalix.zhuishushenqi.reader.txtreader.base.BaseReaderBinder;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderBottomMenuHolder;

public class ReaderFooterBinder extends BaseReaderBinder<ReaderBottomMenuHolder> {
}
