/*
 * Holds seven strings (code, id, jumpType, link, pageType, source and title) and one
 * TopBarStytleEntity. Each field is a plain property whose getter and setter store and return it
 * unchanged, so every field is null until set.
 */
package com.sollalix.zhuishushenqi.model.baseweb;

public class CoinTaskH5Entity {

    private String code;
    private String id;
    /**
     * jumpType and pageType are free strings; nothing here limits them to a fixed set of values.
     */
    private String jumpType;
    private String link;
    private String pageType;
    private String source;
    private String title;
    private TopBarStytleEntity topBar;

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getLink() {
        return link;
    }

    public String getPageType() {
        return pageType;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public TopBarStytleEntity getTopBar() {
        return topBar;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopBar(TopBarStytleEntity topBar) {
        this.topBar = topBar;
    }


}
