package com.sollalix.zhuishushenqi.model;

public class CashBack implements java.io.Serializable {
}
