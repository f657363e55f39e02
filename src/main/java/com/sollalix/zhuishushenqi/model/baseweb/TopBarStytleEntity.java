package com.sollalix.zhuishushenqi.model.baseweb;

public class TopBarStytleEntity {
    private String back;
    private String background;
    private String color;
    private String titlePosition;

    public String getBack() {
        return back;
    }

    public String getBackground() {
        return background;
    }

    public String getColor() {
        return color;
    }

    public String getTitlePosition() {
        return titlePosition;
    }
}
