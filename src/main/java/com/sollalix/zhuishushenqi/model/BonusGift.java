package com.sollalix.zhuishushenqi.model;

public class BonusGift implements java.io.Serializable {
}
