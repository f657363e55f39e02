/*
 * Base ViewModel whose clear step builds a message naming the class and the instance, plus a
 * chained CancellationException, and then defers to the framework's onCleared.
 */
package com.android.zhuishushenqi.base.kt;

import androidx.lifecycle.ViewModel;

import java.util.concurrent.CancellationException;

public abstract class BaseViewModel extends ViewModel {

    @Override
    protected void onCleared() {
        // Appending a null Object adds the text null, so the message ends with " null".
        StringBuilder append = new StringBuilder().append(getClass().getName())
                .append(" jack scope cancel:").append(this)
                .append(" ").append((Object) null);
        CancellationException cause = new CancellationException("jack scope cancel");
        CancellationException cancellationException = new CancellationException(append.toString());
        cancellationException.initCause(cause);
        // Hands the clear on to the framework.
        super.onCleared();
    }
}
