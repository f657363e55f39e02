package com.android.zhuishushenqi.module.scenepopup.scene.specialarea;

import com.google.gson.reflect.TypeToken;
import com.sollalix.zhuishushenqi.model.RecommendBook;

import java.util.List;

class RecommendBookListToken extends TypeToken<List<RecommendBook>> {
    RecommendBookListToken(Object obj) {

    }
}
