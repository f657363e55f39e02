// Stand-in for the hpay carrier-billing SDK's device state holder: no processes are ignored and no device
// parameters are known.
package com.arcsoft.hpay100.ui;

import java.util.ArrayList;
import java.util.List;

public class SystemInfo {

    /** Comma-separated process names whose presence is checked; none here. */
    public static String ignoreListSource = "";
    /** 0: none of the listed processes runs, 1: a system one does, 2: only non-system ones. */
    public static int runningState;

    public static List<String> getIgnoreList(String source) {
        ArrayList<String> names = new ArrayList<>();
        if (source != null) {
            for (String name : source.split(",")) {
                if (name.trim().length() > 0) {
                    names.add(name.trim());
                }
            }
        }
        return names;
    }

    public static String getA01() {
        return "";
    }

    public static String getA02() {
        return "";
    }
}
