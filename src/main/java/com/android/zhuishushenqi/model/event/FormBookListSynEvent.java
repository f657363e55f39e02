package com.android.zhuishushenqi.model.event;

import java.util.List;

public class FormBookListSynEvent {
    public List<String> bookListId;

    public FormBookListSynEvent(List p0) {
    }
}
