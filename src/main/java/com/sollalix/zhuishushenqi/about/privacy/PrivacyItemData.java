/*
 * Holds the texts for one privacy item: a summary, content, a button label and a list of points.
 * It also keeps a changeable selected state. All fields except the state are set only by the
 * constructor.
 */
package com.sollalix.zhuishushenqi.about.privacy;

import java.util.List;

public class PrivacyItemData {
    private String summary;
    private String content;
    private String buttonText;
    private List<String> pointList;
    /**
     * Each new item starts at 1, and only setSelectedState changes it.
     */
    private int selectedState = 1;

    public PrivacyItemData(List<String> pointList, String summary, String content, String buttonText) {
        this.summary = summary;
        this.content = content;
        // The list reference is kept as passed, so later changes the caller makes to it show
        // through getPointList.
        this.pointList = pointList;
        this.buttonText = buttonText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getSummary() {
        return summary;
    }

    public List<String> getPointList() {
        return pointList;
    }

    public String getContent() {
        return content;
    }

    public void setSelectedState(int selectedState) {
        this.selectedState = selectedState;
    }

    public int getSelectedState() {
        return selectedState;
    }

}
