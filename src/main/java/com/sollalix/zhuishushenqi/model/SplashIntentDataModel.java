/*
 * Serializable holder of thirteen String fields: intent type, function name, param, file name,
 * promote id, book id, channel id and name, scene type, title, icon, and a type with its value.
 * Each field has a plain getter and setter with no checks, so any of them may be null. toString
 * shows only some of the fields.
 */
package com.sollalix.zhuishushenqi.model;

import app.util.AppUtils;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's shape. Adding or
 * removing a member changes that value, which makes earlier serialised forms unreadable.
 */
public class SplashIntentDataModel implements Serializable {
    private String bookId;
    private String channelId;
    private String channelName;
    private String fileName;
    private String functionName;
    private String icon;
    private String intentType;
    private String param;
    private String promoteId;
    private String sceneType;
    private String title;
    private String type;
    private String typeValue;

    public String getBookId() {
        return this.bookId;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFunctionName() {
        return this.functionName;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getIntentType() {
        return this.intentType;
    }

    public String getParam() {
        return this.param;
    }

    public String getPromoteId() {
        return this.promoteId;
    }

    public String getSceneType() {
        return this.sceneType;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getTypeValue() {
        return this.typeValue;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIntentType(String intentType) {
        this.intentType = intentType;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setPromoteId(String promoteId) {
        this.promoteId = promoteId;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    @Override
    public String toString() {
        // Prints intentType, functionName, param, fileName, promoteId, type, title and icon in
        // that order, so bookId, channelId, channelName, sceneType and typeValue never appear in
        // this text. Each AppUtils call takes a field and the label of the next one, so labels
        // must move with their fields.
        StringBuilder sb = AppUtils.newBuilder("SplashIntentDataModel{intentType='");
        AppUtils.appendCharBetween(sb, this.intentType, '\'', ", functionName='");
        AppUtils.appendCharBetween(sb, this.functionName, '\'', ", param='");
        AppUtils.appendCharBetween(sb, this.param, '\'', ", fileName='");
        AppUtils.appendCharBetween(sb, this.fileName, '\'', ", promoteId='");
        AppUtils.appendCharBetween(sb, this.promoteId, '\'', ", type='");
        AppUtils.appendCharBetween(sb, this.type, '\'', ", title='");
        AppUtils.appendCharBetween(sb, this.title, '\'', ", icon='");
        return AppUtils.appendTwoChars(sb, this.icon, '\'', '}');
    }
}
