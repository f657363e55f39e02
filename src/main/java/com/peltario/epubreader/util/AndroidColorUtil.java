package com.peltario.epubreader.util;

import android.graphics.Color;

import com.sdk.ZLColor;

public class AndroidColorUtil {

    public static int rgb(ZLColor color) {
        return color != null ? Color.rgb(color.Red, color.Green, color.Blue) : 0;
    }
}
