/*
 * Holds one ad configuration: seven Advertiser references, one per placement (chapter, reader,
 * reader page end, shelf slots 1, 5 and 9, and splash), plus a switch kept as a String. Every
 * member is a plain getter or setter with no defaults, so each field is null until set. The switch
 * text is not parsed here.
 */
package com.sollalix.zhuishushenqi.model.advert;

import com.sollalix.zhuishushenqi.adcenter.bean.AdListBean;

public class OppoAdOnlineConfig {
    /**
     * Field names start with an uppercase letter, so each setter's lowercase parameter is a
     * separate variable and the bare assignment targets the field. Renaming a parameter to the
     * field's exact name would turn the assignment into a self-assignment, and the field would
     * stay unchanged.
     */
    private AdListBean.DataBean.AdvertsBean.Advertiser OppoAdChapter;
    private AdListBean.DataBean.AdvertsBean.Advertiser OppoAdReader;
    private AdListBean.DataBean.AdvertsBean.Advertiser OppoAdReaderPageEnd;
    private AdListBean.DataBean.AdvertsBean.Advertiser OppoAdShelf1;
    private AdListBean.DataBean.AdvertsBean.Advertiser OppoAdShelf5;
    private AdListBean.DataBean.AdvertsBean.Advertiser OppoAdShelf9;
    private AdListBean.DataBean.AdvertsBean.Advertiser OppoAdSplash;
    /**
     * Kept as raw text; callers interpret its value themselves, and null means it was never set.
     */
    private String OppoAdswitch;

    public AdListBean.DataBean.AdvertsBean.Advertiser getOppoAdChapter() {
        return OppoAdChapter;
    }

    public  AdListBean.DataBean.AdvertsBean.Advertiser getOppoAdReader() {
        return OppoAdReader;
    }

    public  AdListBean.DataBean.AdvertsBean.Advertiser getOppoAdReaderPageEnd() {
        return OppoAdReaderPageEnd;
    }

    public  AdListBean.DataBean.AdvertsBean.Advertiser getOppoAdShelf1() {
        return OppoAdShelf1;
    }

    public  AdListBean.DataBean.AdvertsBean.Advertiser getOppoAdShelf5() {
        return OppoAdShelf5;
    }

    public  AdListBean.DataBean.AdvertsBean.Advertiser getOppoAdShelf9() {
        return OppoAdShelf9;
    }

    public  AdListBean.DataBean.AdvertsBean.Advertiser getOppoAdSplash() {
        return OppoAdSplash;
    }

    public String getOppoAdswitch() {
        return OppoAdswitch;
    }

    public void setOppoAdChapter( AdListBean.DataBean.AdvertsBean.Advertiser oppoAdChapter) {
        OppoAdChapter = oppoAdChapter;
    }

    public void setOppoAdReader( AdListBean.DataBean.AdvertsBean.Advertiser oppoAdReader) {
        OppoAdReader = oppoAdReader;
    }

    public void setOppoAdReaderPageEnd( AdListBean.DataBean.AdvertsBean.Advertiser oppoAdReaderPageEnd) {
        OppoAdReaderPageEnd = oppoAdReaderPageEnd;
    }

    public void setOppoAdShelf1( AdListBean.DataBean.AdvertsBean.Advertiser oppoAdShelf1) {
        OppoAdShelf1 = oppoAdShelf1;
    }

    public void setOppoAdShelf5( AdListBean.DataBean.AdvertsBean.Advertiser oppoAdShelf5) {
        OppoAdShelf5 = oppoAdShelf5;
    }

    public void setOppoAdShelf9( AdListBean.DataBean.AdvertsBean.Advertiser oppoAdShelf9) {
        OppoAdShelf9 = oppoAdShelf9;
    }

    public void setOppoAdSplash( AdListBean.DataBean.AdvertsBean.Advertiser oppoAdSplash) {
        OppoAdSplash = oppoAdSplash;
    }

    public void setOppoAdswitch(String oppoAdswitch) {
        OppoAdswitch = oppoAdswitch;
    }
}
