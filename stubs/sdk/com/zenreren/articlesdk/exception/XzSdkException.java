// Stand-in for the article SDK's checked exception (the SDK is not served): thrown when init is given an empty value.
package com.zenreren.articlesdk.exception;

public class XzSdkException extends Exception {
    public XzSdkException(String message) {
        super(message);
    }
}
