/*
 * Load callback for the epub chapter manager that shows a toast on the activity when loading
 * fails.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.util.ToastUtil;

class ReaderHost implements EpubChapterManager.LoadCallback {
	final EpubReaderActivity activity;

	ReaderHost(EpubReaderActivity epubReaderActivity) {
		this.activity = epubReaderActivity;
	}

	public void onLoadFailed() {
		ToastUtil.showToast(this.activity, "作品读取异常，请重试操作！");
    }
}
