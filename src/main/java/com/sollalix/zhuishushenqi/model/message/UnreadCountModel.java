package com.sollalix.zhuishushenqi.model.message;

public class UnreadCountModel {
}
