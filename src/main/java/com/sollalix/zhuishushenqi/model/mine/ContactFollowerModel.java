package com.sollalix.zhuishushenqi.model.mine;

import java.util.List;

public class ContactFollowerModel {
    public String code;
    public boolean ok;
    public List<ContactFollower> users;
}
