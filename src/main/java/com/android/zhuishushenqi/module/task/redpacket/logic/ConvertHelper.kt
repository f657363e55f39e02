/*
 * Shared singleton that caches convert counts and a persisted initial convert level, refreshed
 * from ConvertApiManager. fetchConvertNumFlowable builds the request only when a token exists and,
 * in its map step, updates the level, both counts and the bookshelf withdraw state, posting
 * ConvertNumChangedEvent when a count changed. The two request methods subscribe to that flowable
 * with the nested subscribers.
 */
package com.android.zhuishushenqi.module.task.redpacket.logic

import com.sollalix.zhuishushenqi.util.LogUtil
import app.prefs.UserPrefs
import com.android.zhuishushenqi.apimanager.ConvertApiManager
import com.android.zhuishushenqi.data.task.convert.event.ConvertNumChangedEvent
import com.android.zhuishushenqi.model.http.response.NormalSubscriber
import com.android.zhuishushenqi.module.booksshelf.sign.BookShelfSignHelper
import com.android.zhuishushenqi.rx.RxTransformers
import com.sollalix.zhuishushenqi.event.BusHolder
import com.sollalix.zhuishushenqi.model.virtualcoin.ConvertNumBean
import com.sollalix.zhuishushenqi.util.AppHelper
import io.reactivex.Flowable

class ConvertHelper private constructor() {

    /**
     * Starts from the stored value, -1 when nothing was saved; only updateInitConvertLv writes it
     * back.
     */
    var initConvertLv = UserPrefs.getUserPrefs()
            .getInt("sp_user_init_convert_lv", -1)
        private set

    var drawLevel = -1

    var dataCount = 0
    var currencyCount = 0

    companion object {
        val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ConvertHelper()
        }

        @JvmStatic
        fun getInstance() = instanceHolder.value


    }

    fun hasData(): Boolean {
        return dataCount > 0
    }

    /**
     * Clears only the in-memory value; the stored preference keeps its old level.
     */
    fun resetInitConvertLv() {
        initConvertLv = -1
    }

    fun fetchConvertNumFlowable(): Flowable<ConvertNumBean>? {
        val token = AppHelper.getToken()

        // Without a token the counts are zeroed, so hasData turns false, and callers get null
        // instead of a request.
        if (token == null) {
            currencyCount = 0
            dataCount = 0
            return null
        }

        val userId = AppHelper.getToken()

        return userId?.let {
            ConvertApiManager.getInstance()
                    .api
                    .getConvertNum(it, "")
                    .compose(RxTransformers.applySchedulers())
        }

                ?.map {
                    LogUtil.debug("ConvertHttpHelper", "getConvertNumFlowable it=$it thread=" + Thread.currentThread())
                    if (it.ecode == 0) {
                        // A missing or -1 level is skipped so it never overwrites a known stored
                        // level.
                        if ((it.level ?: -1) != -1) {
                            updateInitConvertLv(it.level ?: -1)
                        }

                        // Compared before overwriting: cached 3/1 against a response of 3/2 posts
                        // the event, 3/1 again posts nothing.
                        var needCallReadTime = currencyCount != it.currencyCount || dataCount != it.data

                        currencyCount = it.currencyCount
                        dataCount = it.data

                        if (needCallReadTime) {
                            BusHolder.getBus().post(ConvertNumChangedEvent())
                        }

                        // Runs on every ecode 0 response, even when no count changed.
                        BookShelfSignHelper.getInstance().setWithDrawState(hasData())

                    }
                    // The bean passes through unchanged; a non-zero ecode leaves all cached state
                    // as it was.
                    it
                }




    }

    fun requestConvertNum(callback: ((ConvertNumBean) -> Unit)?) {
        fetchConvertNumFlowable()?.subscribe(ConvertNumSubscriber(callback))
    }

    fun requestConvertNumAfterLogin(afterLoginCallBack: () -> Unit) {
        // The elvis branch fires only when no flowable was built, so the callback still runs
        // without a token.
        fetchConvertNumFlowable()?.subscribe(
                LoginCallbackSubscriber(afterLoginCallBack)
        ) ?: afterLoginCallBack()
    }

    fun updateInitConvertLv(level: Int) {
        // The equality check skips a redundant preference write.
        if (initConvertLv == level) {
            return
        }
        LogUtil.info("ConvertHttpHelper", "updateUserInitConvertLv sUserInitConvertLv=" + initConvertLv + ", initConvertLv=" + level)
        initConvertLv = level
        UserPrefs.getUserPrefs().putInt("sp_user_init_convert_lv", initConvertLv)
    }

    internal class ConvertNumSubscriber(private val callback: ((ConvertNumBean) -> Unit)?) : NormalSubscriber<Any>() {
        override fun onError(type: NormalSubscriber.ErrorType?, message: String?) {
            super.onError(type, message)
        }

        override fun onSuccess(result: Any?) {
            // The cast throws if the result is not a ConvertNumBean; a null callback just drops
            // the result.
            var convertNumBean = result as ConvertNumBean
            LogUtil.debug("ConvertHttpHelper", "updateConvertNum convertNumBean=" + convertNumBean)

            callback?.invoke(convertNumBean)
        }

    }

    class LoginCallbackSubscriber(private val afterLoginCallBack: () -> Unit) : NormalSubscriber<Any>() {
        override fun onError(type: NormalSubscriber.ErrorType?, message: String?) {
            super.onError(type, message)
            // Invoked on error as well, so the caller continues whether or not the request
            // succeeds.
            afterLoginCallBack.invoke()
        }

        override fun onSuccess(result: Any?) {
            var convertNumBean = result as ConvertNumBean
            LogUtil.debug("ConvertHttpHelper", "updateConvertNumAfterLogin=$convertNumBean")
            afterLoginCallBack.invoke()
        }

    }

}
