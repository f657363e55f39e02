package com.sollalix.zhuishushenqi.model.ttdb;

public class WinInfoBean {
}
