/*
 * Captures List<SceneRecommendBook> as a runtime Type so Gson can parse the decrypted book list.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.paynobuy.pushview;

import com.google.gson.reflect.TypeToken;
import com.sollalix.zhuishushenqi.model.scene.SceneRecommendBook;

import java.util.List;

class RecommendBooksTypeToken extends TypeToken<List<SceneRecommendBook>> {}
