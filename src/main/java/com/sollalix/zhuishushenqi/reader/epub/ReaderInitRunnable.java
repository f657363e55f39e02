/*
 * Runnable that hides the reader bottom menu for the held activity; any exception is printed and
 * the run ends normally.
 */
package com.sollalix.zhuishushenqi.reader.epub;

class ReaderInitRunnable implements Runnable {
	final EpubReaderActivity activity;

	ReaderInitRunnable(EpubReaderActivity epubReaderActivity) {
		this.activity = epubReaderActivity;
	}

	@Override
    public void run() {
        try {
            ReaderBottomMenu.getInstance().hide(this.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
