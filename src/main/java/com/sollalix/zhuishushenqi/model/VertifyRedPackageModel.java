package com.sollalix.zhuishushenqi.model;

public class VertifyRedPackageModel {
    public boolean bind;
    public String link;
    public String message;
    public boolean ok;
    public String title;
}
