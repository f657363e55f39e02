package com.zenririo.comicsreader.reader.setting;

public enum LoadingStatus {
    STATUS_START_LOADING, STATUS_LOADING_SUCCESS, STATUS_LOADING_FAIL
}
