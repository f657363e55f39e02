/*
 * Gson type token that captures List<RecommendBook>, so a JSON array can be parsed into a typed
 * list despite erasure; the constructor ignores its callback argument.
 */
package com.sollalix.zhuishushenqi.ui;

import com.google.gson.reflect.TypeToken;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.model.RecommendBook;

import java.util.List;

class RecommendBookListTypeToken
  extends TypeToken<List<RecommendBook>>
{
  RecommendBookListTypeToken(HttpCallback<?> loader) {}
}
