package com.sollalix.zhuishushenqi.errorlog;

/**
 * One error report as it is posted: the device and network fields of the moment and the details of
 * the error. Serialised with Gson, so each field is a key of the posted JSON.
 */
public class ErrorLogModel {
    private String currentDateTime;
    private String phoneIp;
    private String errorReason;
    private String deviceID;
    private String userID;
    private String phoneVersion;
    private String netType;
    private String phoneSystemVersion;
    private String bookId;
    private String partId;
    private String pageId;
    private String url;
    private String errorType;
    private String phoneSystemDisplay;
    private String bookName;

    public ErrorLogModel(String currentDateTime, String phoneIp, String errorReason, String deviceID,
                         String userID, String phoneVersion, String netType, String phoneSystemVersion,
                         String bookId, String partId, String pageId, String url, String errorType,
                         String phoneSystemDisplay, String bookName) {
        this.currentDateTime = currentDateTime;
        this.phoneIp = phoneIp;
        this.errorReason = errorReason;
        this.deviceID = deviceID;
        this.userID = userID;
        this.phoneVersion = phoneVersion;
        this.netType = netType;
        this.phoneSystemVersion = phoneSystemVersion;
        this.bookId = bookId;
        this.partId = partId;
        this.pageId = pageId;
        this.url = url;
        this.errorType = errorType;
        this.phoneSystemDisplay = phoneSystemDisplay;
        this.bookName = bookName;
    }
}
