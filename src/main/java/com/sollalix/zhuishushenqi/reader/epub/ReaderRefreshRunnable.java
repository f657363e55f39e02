/*
 * Runnable that re-runs reader initialization on the activity held by the given ReaderHost.
 */
package com.sollalix.zhuishushenqi.reader.epub;

class ReaderRefreshRunnable implements Runnable {
	final ReaderHost listener;

	ReaderRefreshRunnable(ReaderHost controller) {
		this.listener = controller;
	}

	@Override
	public void run() {
		EpubReaderActivity.initReader(this.listener.activity);
	}
}
