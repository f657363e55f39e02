/*
 * Callback for a request result, where T chooses the type that PostTask parses the success body
 * into.
 */
package com.zenreren.articlesdk.net.http.callback;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class ResultCallback<T> {
    public abstract void onSuccess(T response);

    public abstract void onError(String msg);
}
