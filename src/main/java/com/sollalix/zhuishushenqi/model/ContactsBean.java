package com.sollalix.zhuishushenqi.model;

public class ContactsBean implements java.io.Serializable {
}
