package com.sollalix.zhuishushenqi.model.scenepopup;

public class EditorCommendSet {
}
