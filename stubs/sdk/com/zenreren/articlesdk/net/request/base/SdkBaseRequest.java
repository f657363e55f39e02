// Stand-in for the article SDK's request base (the SDK is not served): a request is posted as the JSON of its own fields.
package com.zenreren.articlesdk.net.request.base;

import java.io.Serializable;

public class SdkBaseRequest implements Serializable {
}
