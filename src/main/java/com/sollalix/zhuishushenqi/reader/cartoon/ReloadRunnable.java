package com.sollalix.zhuishushenqi.reader.cartoon;

class ReloadRunnable implements Runnable {
    final CartoonReLoadHost.ReLoadHandler handler;

    ReloadRunnable(CartoonReLoadHost.ReLoadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.rootView.removeView(handler.reLoad);
        handler.activity.loadBookData();
    }
}
