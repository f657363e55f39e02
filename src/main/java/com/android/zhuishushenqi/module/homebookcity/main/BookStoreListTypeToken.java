/*
 * Subclass that captures List<BooKStore> so Gson can read the list's generic element type at
 * runtime.
 */
package com.android.zhuishushenqi.module.homebookcity.main;

import com.android.zhuishushenqi.module.homebookcity.itembean.BooKStore;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BookStoreListTypeToken extends TypeToken<List<BooKStore>> {
    BookStoreListTypeToken(NewBookCityMainFragment fragment) {
    }
}
