/*
 * Tells whether a URL contains every fragment of at least one group in pathGroups, using plain
 * substring tests anywhere in the URL. For example, "/book/42/price-info" matches the group
 * {"/book/", "/price-info"}.
 */
package com.sollalix.zhuishushenqi.api;

public class ApiPathMatcher {

    private static String[][] pathGroups = {
            {"/btoc"},
            {"/dtoc"},
            {"/book/by-tags"},
            {"/book/", "/price-info"},
            {"book/updated"},
            {"/book/", "/chapters/", "/key"},
            {"/book/finebook/config"}
    };

    public static boolean matchesAnyPath(String url) {

        for (String[] strList : pathGroups) {
            boolean match = true;
            for (String s : strList) {
                match &= url.contains(s);
            }
            if (match) return true;
        }
        return false;
    }

}
