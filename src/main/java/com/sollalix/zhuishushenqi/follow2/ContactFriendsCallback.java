package com.sollalix.zhuishushenqi.follow2;

import com.sollalix.zhuishushenqi.model.mine.ContactFollower;

import java.util.List;

/**
 * The screen that opened the full list of contact friends hands it the friends it loaded.
 */
public interface ContactFriendsCallback {
    List<ContactFollower> getExtraFollowers();
}
