package com.sollalix.zhuishushenqi.model.homebookcity.itembean;

public class BookRankBean {
}
