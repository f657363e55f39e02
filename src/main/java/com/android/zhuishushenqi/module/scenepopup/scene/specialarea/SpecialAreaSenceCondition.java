package com.android.zhuishushenqi.module.scenepopup.scene.specialarea;

import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.zhuishushenqi.module.scenepopup.scene.specialarea.view.SpecialAreaSencePosition;
import com.sollalix.zhuishushenqi.ConfigStore;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.model.CpsChannelInfo;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SpecialAreaSenceCondition {

    enum SenceType {
        Sence1, Sence2, Sence3, Sence4, None
    }

    private static final boolean debugEnabled = ConfigStore.enabled;
    public static final int DEFAULT_STATE = 0;
    private static boolean readerNoBuyFlag = false;
    private static List<PackageInfo> installedPackages;

    /**
     * 初次到启动至今的分钟数
     */
    private static long getMinutesSinceFirstLaunch() {
        long firstLaunchTimeMillis = ToastUtil.getLong(AppInfoHolder.getInstance().getContext(), "PREF_FIRST_LAUNCH_TIME", 0);
        long nowTime = Calendar.getInstance().getTimeInMillis();
        long dif = nowTime - firstLaunchTimeMillis;
        return dif / 1000 / 60;
    }

    private static boolean hasPaymentApp() {
        if (installedPackages == null) {
            return false;
        }
        boolean flag = false;
        for (PackageInfo pkgInfo : installedPackages) {
            if (!AppUtils.isBlank(pkgInfo.packageName)
                    && (pkgInfo.packageName.equals("com.tencent.mm")
                    || pkgInfo.packageName.equals("com.eg.android.AlipayGphone"))) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 昨天的日期键下是否有大于0的记录
     */
    private static boolean wasShownYesterday() {
        Date yeseday = new Date(new Date().getTime() - 24 * 60 * 60 * 1000);
        String yesdayKey = DateHelper.formatDate(yeseday);
        long count = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), yesdayKey, 0);
        return count > 0;
    }

    /**
     * 判断是否需要展示
     *
     * @param senceType
     */
    public static boolean shouldShowScene(SpecialAreaSencePosition senceType) {
        //延迟记录当天日期
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new UmengRecordTask(), 3 * 1000);
        if (ConfigStore.enabled) {
            long minutes = getMinutesSinceFirstLaunch();
            boolean channelAllowed = isChannelAllowed();
            String today = DateHelper.formatDate(new Date());
            String s = today + minutes + channelAllowed + ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), today, 0)
                    + isShownToday(SenceType.Sence1)
                    + isShownToday(SenceType.Sence2)
                    + isShownToday(SenceType.Sence3)
                    + isShownToday(SenceType.Sence4);
            Log.d("", s);
        }

        if (!isChannelAllowed()) {
            return false;
        }
        // 判断安装的包是否大于20个
        installedPackages = AppInfoHolder.getInstance().getContext().getPackageManager().getInstalledPackages(0);
        if (installedPackages != null && installedPackages.size() > 20) {
        } else {
            return false;
        }

        //反复弹的days参数
        int sence3days = 3;
        int sence4days = 3;
        try {
            sence3days = Integer.parseInt(ToastUtil.getString(AppInfoHolder.getInstance().getContext(), "sence3_trigger_days", "3"));
            sence4days = Integer.parseInt(ToastUtil.getString(AppInfoHolder.getInstance().getContext(), "sence4_trigger_days", "3"));
        } catch (Exception e) {
        }

        SenceType type = getSenceType(senceType);
        if (isShownToday(type)) {
            return false;
        }
        if (type == SenceType.Sence3) {
            //是否启动超过7 天
            if (getMinutesSinceFirstLaunch() < 7 * 24 * 60) {
                return false;
            }
            //昨天没有记录则不弹
            if (!wasShownYesterday()) {
                return false;
            }
            //是否到了重复弹出时间
            return isIntervalElapsed(SenceType.Sence3, sence3days);
        } else if (type == SenceType.Sence4) {
            //是否启动超过7 天
            if (getMinutesSinceFirstLaunch() < 7 * 24 * 60) {
                return false;
            }
            //昨天没有记录则不弹
            if (!wasShownYesterday()) {
                return false;
            }
            //是否到了重复弹出时间
            return isIntervalElapsed(SenceType.Sence4, sence4days);
        } else if (type == SenceType.Sence1) {
            //启动时间超过24小时，忽略
            if (getMinutesSinceFirstLaunch() > 1440) {
                return false;
            }
            //当天计数不在0到600之间则忽略
            Date today = new Date();
            String key = DateHelper.formatDate(today);
            int count = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), key, 0);
            if (count >= 600 || count <= 0) {
                return false;
            }
            //且安装了微信或者支付宝
            return hasPaymentApp();
        } else if (type == SenceType.Sence2) {
            //阅读器内未购买
            //没有该标志，忽略
            if (!readerNoBuyFlag) {
                return false;
            }
            //启动时间超过24小时，忽略
            if (getMinutesSinceFirstLaunch() > 1440) {
                return false;
            }
            //且安装了微信或者支付宝
            return hasPaymentApp();
        }
        return false;
    }

    /**
     * 渠道是不是允许的
     */
    private static boolean isChannelAllowed() {
        //判断渠道
        CpsChannelInfo channelInfo = ChannelHelper.getChannelInfo();
        boolean flag1 = (channelInfo != null)
                && (!AppUtils.isBlank(channelInfo.getChannel()))
                && (!channelInfo.getChannel().equals("-1"));
        boolean flag2 = (!AppUtils.isBlank(ChannelHelper.getChannelId()))
                && (!ChannelHelper.getChannelId().equals("-1"));
        boolean customFlag = flag1 || flag2;
        return customFlag || debugEnabled;
    }

    /**
     * 状态流转
     *
     * @param flag
     */
    public static void updateReaderNoBuyFlag(boolean flag) {
        if (!flag) {
            if (!isShownToday(SenceType.Sence2)) {
                readerNoBuyFlag = true;
            }
        } else {
            readerNoBuyFlag = false;
        }
    }

    /* 记录场景展示 */
    public static void recordShownScene(SpecialAreaSencePosition position, String bookId) {
        //将bookId保存至历史记录
        try {
            if (!AppUtils.isBlank(bookId)) {
                ArrayList<String> mBooks = (ArrayList<String>) FileCacheUtils.readInternalObject("SpecialAreaSceneShowedBooksCacheKey");
                if (mBooks == null)
                    mBooks = new ArrayList<>();
                if (mBooks.size() > 20) {
                    mBooks.remove(0);
                }
                mBooks.add(bookId);
                FileCacheUtils.writeInternalObject(mBooks, "SpecialAreaSceneShowedBooksCacheKey");
            }
        } catch (Exception e) {
        }

        if (position == SpecialAreaSencePosition.EnterReader) {
            //记录场景3的展示时间
            ToastUtil.putLong(AppInfoHolder.getInstance().getContext(), "sence3ShowDate", System.currentTimeMillis());
        } else if (position == SpecialAreaSencePosition.ReaderNoBuy) {
            //记录场景2的展示时间
            ToastUtil.putLong(AppInfoHolder.getInstance().getContext(), "sence2ShowDate", System.currentTimeMillis());
            updateReaderNoBuyFlag(true);
        } else if (getMinutesSinceFirstLaunch() < 24 * 60) {
            //记录场景1的展示时间
            ToastUtil.putLong(AppInfoHolder.getInstance().getContext(), "sence1ShowDate", System.currentTimeMillis());
        } else {
            //记录场景4的展示时间
            ToastUtil.putLong(AppInfoHolder.getInstance().getContext(), "sence4ShowDate", System.currentTimeMillis());
        }
    }

    /**
     * 是否到了该显示场景的时候
     *
     * @param sence3days
     */
    private static boolean isIntervalElapsed(SenceType senceType, int sence3days) {
        String showDateKey = "";
        if (SenceType.Sence1 == senceType) {
            showDateKey = "sence1ShowDate";
        } else if (SenceType.Sence2 == senceType) {
            showDateKey = "sence2ShowDate";
        } else if (SenceType.Sence3 == senceType) {
            showDateKey = "sence3ShowDate";
        } else if (SenceType.Sence4 == senceType) {
            showDateKey = "sence4ShowDate";
        }
        long sence3ShowDate = ToastUtil.getLong(AppInfoHolder.getInstance().getContext(), showDateKey, 0);
        long between_ms = System.currentTimeMillis() - sence3ShowDate;
        return between_ms <= 0 || between_ms >= sence3days * 24L * 60 * 60 * 1000;
    }

    /**
     * 场景今天是否已经显示过
     *
     * @param senceType
     */
    private static boolean isShownToday(SenceType senceType) {
        Date today = new Date();
        String todayStr = DateHelper.formatDate(today);
        String showDateKey = "";
        if (SenceType.Sence1 == senceType) {
            showDateKey = "sence1ShowDate";
        } else if (SenceType.Sence2 == senceType) {
            showDateKey = "sence2ShowDate";
        } else if (SenceType.Sence3 == senceType) {
            showDateKey = "sence3ShowDate";
        } else if (SenceType.Sence4 == senceType) {
            showDateKey = "sence4ShowDate";
        }
        long sence2ShowDate = ToastUtil.getLong(AppInfoHolder.getInstance().getContext(), showDateKey, 0);
        String sence2ShowDateStr = DateHelper.formatDate(new Date(sence2ShowDate));
        if (sence2ShowDateStr.equals(todayStr)) {
            return true;
        }
        return false;
    }

    /**
     * 根据场景标识获取场景类型
     *
     * @param sencePosition
     */
    public static SenceType getSenceType(SpecialAreaSencePosition sencePosition) {
        SenceType senceType = SenceType.None;
        if (sencePosition == SpecialAreaSencePosition.EnterReader) {
            senceType = SenceType.Sence3;
        } else if (sencePosition == SpecialAreaSencePosition.ReaderNoBuy) {
            senceType = SenceType.Sence2;
        } else if (sencePosition == SpecialAreaSencePosition.BookShelfShow) {
            //启动时间小于24小时，则是场景1，否则是场景4
            if (getMinutesSinceFirstLaunch() < 24 * 60) {
                senceType = SenceType.Sence1;
            } else {
                senceType = SenceType.Sence4;
            }
        }
        return senceType;
    }

}
