package com.sollalix.zhuishushenqi.reader;

/** Dismisses the launcher's dialog and clears its reference afterwards. */
class DismissDialogTask implements Runnable {
  final ReaderLauncher host;

  DismissDialogTask(ReaderLauncher launcher) {
    host = launcher;
  }
  
  @Override
  public void run() {
    try {
      if (host.dialog != null)
        host.dialog.dismiss(); 
      return;
    } catch (Exception exception) {
      // dismiss failures are ignored
    } finally {
      // finally runs after the return and after a caught exception, so the reference is cleared
      // every time, even when no dialog was set.
      host.dialog = null;
    } 
  }
}
