/*
 * Kotlin Function1 callback for a ConvertNumBean result. It queues a floating banner on the reader
 * activity and always returns null.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.activity;

import com.android.zhuishushenqi.floatingbanner.FloatingBannerManager;
import com.sollalix.zhuishushenqi.model.virtualcoin.ConvertNumBean;

import kotlin.jvm.functions.Function1;

public final class ConvertNumCallback implements Function1 {
  public final ReaderNewActivity activity;

  public ConvertNumCallback(ReaderNewActivity activity) {
	  this.activity = activity;
  }
  
  @Override
  public final Object invoke(Object result) {
	  ReaderNewActivity local = this.activity;
	  ConvertNumBean bean = (ConvertNumBean)result;
	  // All three conditions must hold. For example, a currency count of 0 drops the result, while
	  // a count of 3 with data 1 queues the banner.
	  if ((bean != null) && (bean.getCurrencyCount() > 0) && (bean.getData() > 0))
      {
			FloatingBannerManager.getInstance().addTask(local, bean);
      }
	  return null;
  }
}
