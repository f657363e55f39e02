package com.sollalix.zhuishushenqi.cartoondownload.storage;

import java.io.File;

import app.util.AppUtils;

/**
 * 本地文件管理。
 */
public class CartoonPathConfig {

    /**
     * The path ends with a separator, so file names can be appended directly.
     */
    public static String cartoonDirectory = AppUtils.newBuilder("/MineNoShenQiShiYuan/Chapter/Cartoon")
            .append(File.separator).toString();

}
