/*
 * Holds the endpoint URLs, each built by adding a fixed path to one shared base address.
 */
package com.zenreren.articlesdk.net;

import androidx.annotation.Keep;

@Keep
public class AppUrl {

    private static final String URL = "http://api.reader.example";

    public static final String INIT = URL + "/outread/init";
    public static final String ARTICLE_SDK = URL + "/article/sdk";
    public static final String SHARE_INFO = URL + "/share/info";

}
