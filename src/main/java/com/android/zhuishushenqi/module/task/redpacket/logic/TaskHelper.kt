/*
 * Holds the shared task and red packet state for the logged-in user, together with the Rx
 * pipelines that fill it. Network results pass through mapper classes that write into this object
 * (task states, read-task beans, new-user flag, level and strategy number) and return only a
 * Boolean, so callers read results from these fields rather than from the stream.
 * refreshRedPacketState zips three such fetches and posts a bus event when all have finished.
 * Posting a completion needs taskStates filled by updateTaskList first, and a successful post
 * refreshes that list again.
 */
package com.android.zhuishushenqi.module.task.redpacket.logic

import com.android.zhuishushenqi.floatingbanner.FloatingBannerManager
import com.android.zhuishushenqi.redpacket.readtask.ReadWithDrawTaskBean
import com.android.zhuishushenqi.readtime.event.ReadTimeEventFlag
import com.android.zhuishushenqi.readtime.event.ReadTimeRefreshEvent
import com.android.zhuishushenqi.splash.AdditionalSplashManager
import com.android.zhuishushenqi.httpcore.api.coin.ConvertApis
import com.android.zhuishushenqi.httpcore.api.coin.GoldCoinNewApis
import com.android.zhuishushenqi.model.http.response.NormalSubscriber
import com.android.zhuishushenqi.module.baseweb.view.ZssqWebActivity
import com.android.zhuishushenqi.apimanager.ConvertApiManager
import com.android.zhuishushenqi.apimanager.GoldCoinNewApiManager
import com.android.zhuishushenqi.rx.RxTransformers
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation
import com.sollalix.zhuishushenqi.cps.ChannelHelper
import com.sollalix.zhuishushenqi.event.BusHolder
import com.sollalix.zhuishushenqi.model.User
import com.sollalix.zhuishushenqi.model.virtualcoin.AccountProfileBean
import com.sollalix.zhuishushenqi.model.virtualcoin.CompleteTaskBean
import com.sollalix.zhuishushenqi.model.virtualcoin.CompleteTaskRequestBean
import com.sollalix.zhuishushenqi.model.virtualcoin.ConvertNumBean
import com.sollalix.zhuishushenqi.model.virtualcoin.RedPacketRewardsBean
import com.sollalix.zhuishushenqi.model.virtualcoin.TaskListBean
import com.sollalix.zhuishushenqi.model.virtualcoin.UserTypeResponseBean
import com.sollalix.zhuishushenqi.ui.home.HomeActivity
import com.sollalix.zhuishushenqi.util.AppHelper

import app.info.AppInfoHolder
import app.prefs.UserPrefs
import com.sollalix.zhuishushenqi.util.LogUtil
import analytics.ExtDataProvider
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject
import com.sollalix.zhuishushenqi.util.cache.CommonUtils

/**
 * 任务逻辑类：
 * 负责任务完成上报、任务状态记录、红包状态刷新
 */
internal object TaskHelper {
    /**
     * 阅读任务 action 标识
     */
    internal const val READ_ACTION = "rw-withdraw-read"

    /**
     * 阅读任务奖励类型：现金
     */
    internal const val REWARD_TYPE_MONEY = "money"

    /**
     * Preference key that keeps the welfare level across restarts; init reads it and
     * updateCurrentFlsLevel writes it.
     */
    private const val FL_CURRENT_LV = "sp_user_current_fls_lv"

    /**
     * Preference key for the persisted red packet strategy number, written by
     * updateRedPacketStrategyNum.
     */
    private const val RED_PACKET_STRATEGY_NUM = "sp_user_red_packet_strategy_num"

    /**
     * 任务状态记录
     */
    private val taskStates = HashMap<String, Boolean>()

    /**
     * 阅读任务配置相关数据
     */
    var lastReceivedReadBean: ReadWithDrawTaskBean? = null
    /**
     * Both beans are set by ReadWithdrawTaskMapper and cleared before each of its scans.
     */
    var firstUnReceivedReadBean: ReadWithDrawTaskBean? = null
    /**
     * Read time from the last successful read-task list response.
     */
    var readTime: Long = 0

    /**
     * -1 means unknown. The value is loaded from prefs in init and changed only through
     * updateCurrentFlsLevel and resetLevels.
     */
    var currentFlsLevel: Int = 0
        private set//福利社等级
    var redPacketStrategyNum: Int = 0 //红包策略版本号
        private set

    /**
     * Written by UserTypeMapper and read by shouldShowWithdraw, so it affects the withdraw jump
     * until the next user type fetch.
     */
    var isNewUser: Boolean = false //是否为新注用户

    /**
     * Runs on first access to the object and restores both persisted values, or -1 when nothing
     * was stored.
     */
    init {
        currentFlsLevel = UserPrefs.getUserPrefs().getInt(FL_CURRENT_LV, -1)
        redPacketStrategyNum = UserPrefs.getUserPrefs().getInt(RED_PACKET_STRATEGY_NUM, -1)
    }


    /**
     * 拉取提现列表、阅读提现任务和兑换数量，三者合并后发送红包状态事件
     */
    fun refreshRedPacketState() {
        //注销态不刷新
        if (AppHelper.getToken() != null) {
            val convertHelper = ConvertHelper.getInstance()
            LogUtil.debug("ConvertHttpHelper", "getReadWithDrawTaskListFlowable")
            val convertToken = AppHelper.getToken()
            // Withdraw-list fetch. On error its Boolean becomes false, so the zip below still
            // emits.
            val getReadWithDrawFlowable = (if (convertToken != null)
                (ConvertApiManager.getInstance().api as ConvertApis).getWithDrawList(convertToken, "")
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            else null)
                    ?.map(WithDrawListMapper(convertHelper))
                    ?.onErrorReturnItem(false)
            LogUtil.debug("TaskHelper", "getReadWithDrawTaskListFlowable")
            val taskToken = AppHelper.getToken()
            // Fetches only read-withdraw tasks; ReadWithdrawTaskMapper writes the read beans and
            // readTime into this object.
            val getTaskListFlowable = (if (taskToken != null)
                (GoldCoinNewApiManager.getInstance().api as GoldCoinNewApis)
                        .getTaskList(taskToken, READ_ACTION, ChannelHelper.getChannel(), null, 2001,
                                AppInfoHolder.getInstance().versionName, "dl")
                        .subscribeOn(Schedulers.io())
            else null)
                    ?.map(ReadWithdrawTaskMapper())?.onErrorReturnItem(false)
            // On error a fallback ConvertNumBean is emitted instead, which keeps the zip alive.
            val getConvertNumFlowable = ConvertHelper.getInstance().fetchConvertNumFlowable()
                    ?.onErrorReturnItem(ConvertNumBean(0, -1, 0, 0, 0, 0, 0, ""))

            // The token is read again for each fetch, so if any stream is null, no request is made
            // and no event is posted.
            if (getReadWithDrawFlowable != null && getTaskListFlowable != null && getConvertNumFlowable != null) {
                // zip emits once every source has emitted; the result is posted to the bus on the
                // main thread.
                Flowable.zip(getReadWithDrawFlowable, getTaskListFlowable, getConvertNumFlowable,
                        RedPacketResultCombiner())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        RedPacketResultSubscriber())
            }
        }
    }


    /**
     * 刷新用户类型
     */

    fun getUserTypeFlowable(): Flowable<Boolean>? {
        var userTypeFlowable: Flowable<UserTypeResponseBean>? = null
        val userToken = AppHelper.getToken()
        if (userToken != null) {
            userTypeFlowable = (GoldCoinNewApiManager.getInstance().api as GoldCoinNewApis)
                    .getUserType(ChannelHelper.getChannel(), userToken, AppInfoHolder.getInstance().versionName)
                    .compose(RxTransformers.applySchedulers())
        }
        // Returns null when logged out. Network errors become false, so subscribers never see an
        // error.
        return userTypeFlowable?.map(UserTypeMapper())?.onErrorReturnItem(false)

    }

    /**
     * 拉取全部任务列表并更新任务状态
     */
    fun updateTaskList() {
        LogUtil.debug("TaskHelper", "updateTaskList")
        LogUtil.debug("TaskHelper", "getTaskListFlowable")
        val token = AppHelper.getToken()
        // Passing a null action requests the whole task list, unlike the read-only request in
        // refreshRedPacketState.
        val taskListFlowable = if (token != null)
            (GoldCoinNewApiManager.getInstance().api as GoldCoinNewApis)
                    .getTaskList(token, null, ChannelHelper.getChannel(), null, 2001,
                            AppInfoHolder.getInstance().versionName, "dl")
                    .subscribeOn(Schedulers.io())
        else null
        // TaskListStateMapper rebuilds taskStates as a side effect; the Boolean it returns is
        // discarded.
        val observable = taskListFlowable?.map(TaskListStateMapper())
                ?.observeOn(AndroidSchedulers.mainThread())?.onErrorReturnItem(false)
        // Subscribing with no callbacks only triggers the request; the error fallback keeps
        // failures away from onError.
        observable?.subscribe()
    }

    /**
     * Copies the profile's level and strategy version into TaskHelper. A missing value or -1 means
     * no update.
     */
    internal class AccountProfileSubscriber : NormalSubscriber<AccountProfileBean>() {
        override fun onError(type: NormalSubscriber.ErrorType?, errorMsg: String?) {
            super.onError(type, errorMsg)
            LogUtil.info("TaskHelper", "accountProfileBean errorMsg=$errorMsg")
        }

        override fun onSuccess(t: AccountProfileBean) {
            LogUtil.info("TaskHelper", "accountProfileBean=$t")
            val level = t.data?.level ?: -1
            if (level != -1) {
                TaskHelper.updateCurrentFlsLevel(level)
            }
            val strategyVersion = t.data?.strategyVersion ?: -1
            if (strategyVersion != -1) {
                TaskHelper.updateRedPacketStrategyNum(strategyVersion)
            }

        }

    }

    /**
     * 刷新福利社等级和红包策略版本号
     */
    fun refreshAccountProfile() {
        val token = AppHelper.getToken()
        if (token != null) {
            (GoldCoinNewApiManager.getInstance().api as GoldCoinNewApis).getAccountProfile(ChannelHelper.getChannel(), token)
                    .compose(RxTransformers.applySchedulers())?.subscribe(AccountProfileSubscriber())
        }
    }

    /**
     * On a successful post, schedules CompleteTaskRunnable for one second later and refreshes
     * taskStates, so once the server marks the action done it is no longer allowed.
     */
    internal class CompleteTaskSubscriber : NormalSubscriber<CompleteTaskBean>() {
        override fun onSuccess(t: CompleteTaskBean) {
            CommonUtils.runOnMainThreadDelayed(CompleteTaskRunnable(t), 1000L)
            TaskHelper.updateTaskList()
        }
    }

    /**
     * 上报任务完成，成功后刷新任务状态
     */
    fun postCompleteTask2(action: String) {
        LogUtil.debug("TaskHelper", "postCompleteTaskRequest action=$action")
        // Passes only for actions that updateTaskList recorded as not done, so updateTaskList must
        // have run first.
        if (canCompleteTask(action)) {
            val token = AppHelper.getToken()
            val postCompleteTaskFlowable = if (token != null) {
                val channel = ChannelHelper.getChannel()
                val extData: JSONObject? = ExtDataProvider.getExtData()
                (GoldCoinNewApiManager.getInstance().api as GoldCoinNewApis)
                        .postCompleteTask(token, "", CompleteTaskRequestBean(action,
                                channel, null,
                                if (extData != null) NBSJSONObjectInstrumentation.toString(extData) else null,
                                null, 2001, AppInfoHolder.getInstance().versionName, "com.android.sys.ctscom.kyy.mlxx",
                                null))
                        .compose(RxTransformers.applySchedulers())
            } else null
            // Without a token there is no request and no callback.
            postCompleteTaskFlowable?.subscribe(CompleteTaskSubscriber())
        }
    }

    /**
     * 任务完成后显示红包浮层，福利社页面不显示
     */
    fun showFloatLayerAfterTaskComplete(notShowWithDrawFloatLayer: Boolean, bean: CompleteTaskBean) {
        LogUtil.debug("TaskHelper", "showFloatLayerAfterTaskComplete notShowWithDrawFloatLayer=$notShowWithDrawFloatLayer t=$bean")

        val mCurrentActivity = AdditionalSplashManager.getInstance().activity
        if (mCurrentActivity != null && !mCurrentActivity.isDestroyed && !mCurrentActivity.isDestroyed) {
            // Home tab index 2 and web pages with either of the two titles count as the welfare
            // page, where no banner is shown.
            var isFlsActivity = mCurrentActivity is HomeActivity && mCurrentActivity.currentTabIndex == 2
            if (!isFlsActivity && mCurrentActivity is ZssqWebActivity) {
                val title = mCurrentActivity.pageTitle
                isFlsActivity = "福利社" == title || "新用户福利" == title
            }
            if (isFlsActivity) {
                LogUtil.debug("TaskHelper", "showFloatLayerAfterTaskComplete isFlsActivity")
                return
            }
            // A null reward adds no red packet banner, but the withdraw step below still runs.
            if (bean.data != null) {
                val rewards = ArrayList<RedPacketRewardsBean>()
                rewards.add(bean.data!!)
                FloatingBannerManager.getInstance().addRedPacketTasks(mCurrentActivity, rewards)
            }
            // The withdraw banner needs a fresh convert count and is added asynchronously when
            // that count arrives.
            if (!notShowWithDrawFloatLayer) {
                val helper = ConvertHelper.getInstance()
                val onConvertNum: (ConvertNumBean) -> Unit = { convertNumBean ->
                    FloatingBannerManager.getInstance().addTask(mCurrentActivity, convertNumBean)
                }
                helper.fetchConvertNumFlowable()?.subscribe(ConvertHelper.ConvertNumSubscriber(onConvertNum))
            }
        } else {
            LogUtil.debug("TaskHelper","showFloatLayerAfterTaskComplete activity invalid")
        }
    }

    /**
     * 刷新用户类型后返回当前登录用户，注销态返回 null
     */
    fun getNewUserTaskFlowable(): Flowable<User>? {
        // The user type result is ignored here: the user is emitted whether new or not, and
        // nothing is emitted when there is no account user.
        return getUserTypeFlowable()?.filter { AppHelper.getAccount()?.user != null }
                ?.map { AppHelper.getAccount()!!.user }
    }

    /**
     * 非新用户且有可提现数据时，登录后跳转提现页
     */
    fun shouldShowWithdraw(user: User): Boolean {
        // Requires a user id, a user not marked new, and convert data already held by
        // ConvertHelper.
        return user.id != null && !isNewUser && ConvertHelper.getInstance().hasData()
    }

    /**
     * 上报新人任务完成，结果到达后检查浮层
     */
    fun getCompleteNewUserTaskFlowable(): Flowable<CompleteTaskBean> {
        // When logged out, emits the placeholder at once; it skips CompleteTaskMapper and so shows
        // no float layer.
        val token = AppHelper.getToken() ?: return Flowable.just(generatePlaceHolderBean())
        val extData: JSONObject? = ExtDataProvider.getExtData()
        // Unlike postCompleteTask2, this post is not gated by canCompleteTask; a result goes
        // through CompleteTaskMapper to the delayed float layer.
        return (GoldCoinNewApiManager.getInstance().api as GoldCoinNewApis)
                .postCompleteTask(token, "", CompleteTaskRequestBean("rw-newuser-reward",
                        ChannelHelper.getChannel(), null,
                        if (extData != null) NBSJSONObjectInstrumentation.toString(extData) else null,
                        null, 2001, AppInfoHolder.getInstance().versionName, "com.android.sys.ctscom.kyy.mlxx",
                        null))
                .compose(RxTransformers.applySchedulers())
                .map(CompleteTaskMapper)
    }

    /**
     * 非新用户的占位结果：无奖励，ecode 非 0
     */
    fun generatePlaceHolderBean(): CompleteTaskBean {
        return CompleteTaskBean(null, -1)
    }

    /**
     * Changes only the in-memory values. The prefs keep the old values, which init reloads on the
     * next process start.
     */
    fun resetLevels() {
        currentFlsLevel = -1
        redPacketStrategyNum = -1
    }

    /**
     * Uses the same class lock as TaskListStateMapper, so a write cannot interleave with a
     * rebuild.
     */
    fun putState(action: String, state: Boolean) {
        synchronized(TaskHelper::class.java) {
            taskStates[action] = state
        }
    }

    /**
     * Skips the prefs write when the level is unchanged.
     */
    fun updateCurrentFlsLevel(level: Int) {
        if (currentFlsLevel == level) {
            return
        }
        currentFlsLevel = level
        UserPrefs.getUserPrefs().putInt(FL_CURRENT_LV, level)
    }

    fun updateRedPacketStrategyNum(num: Int) {
        if (redPacketStrategyNum == num) {
            return
        }
        redPacketStrategyNum = num
        UserPrefs.getUserPrefs().putInt(RED_PACKET_STRATEGY_NUM, redPacketStrategyNum)
    }


    /**
     * Sets isNewUser from the user type response and announces the result with a
     * ReadTimeEventFlag.
     */
    internal class UserTypeMapper : Function<UserTypeResponseBean, Boolean> {

        @Throws(Exception::class)
        override fun apply(result: UserTypeResponseBean): Boolean {
            // A failed response resets isNewUser to false.
            if (result.ecode != 0) {
                TaskHelper.isNewUser = false
                BusHolder.getBus().post(ReadTimeEventFlag(false))
                return false
            } else {
                val data = result.data
                // With ecode 0 but no data, the previous isNewUser value is kept and announced
                // again.
                if (data != null) {
                    val mIsNewUser = "invited-novice" == data.userType
                    if (TaskHelper.isNewUser != mIsNewUser) {
                        TaskHelper.isNewUser = mIsNewUser//如果不相等，以仔细判断后的为准
                    }
                }
                BusHolder.getBus().post(ReadTimeEventFlag(TaskHelper.isNewUser))
                return TaskHelper.isNewUser
            }
        }
    }

    /**
     * Forwards the combined event to the bus; a null event is dropped.
     */
    internal class RedPacketResultSubscriber : NormalSubscriber<ReadTimeRefreshEvent>() {
        override fun onSuccess(t: ReadTimeRefreshEvent?) {
            if (t != null) {
                BusHolder.getBus().post(t)
            }
        }
    }

    /**
     * The three inputs are not read. The mappers have already stored their results, so the event
     * only signals that all three fetches finished.
     */
    internal class RedPacketResultCombiner : Function3<Boolean, Boolean, ConvertNumBean, ReadTimeRefreshEvent> {
        @Throws(Exception::class)
        override fun apply(success1: Boolean, success2: Boolean, convertNumBean: ConvertNumBean): ReadTimeRefreshEvent {
            return ReadTimeRefreshEvent()
        }
    }

    /**
     * 拉取任务列表返回的结果：
     * false:表示拉取任务列表失败或没有返回 data
     * true:表示拉取任务列表成功拉取到
     * 直接内部操作任务状态
     *
     */
    class TaskListStateMapper : Function<TaskListBean, Boolean> {
        @Throws(Exception::class)
        override fun apply(taskListBean: TaskListBean): Boolean {
            LogUtil.debug("TaskHelper", "getTaskListFlowable result=" + Thread.currentThread())
            if (taskListBean.data != null && taskListBean.ecode == 0) {
                synchronized(TaskHelper::class.java) {
                    // Clearing first means any action missing from the new list becomes unknown,
                    // and canCompleteTask rejects it.
                    taskStates.clear()
                    for (taskBean in taskListBean.data) {
                        if (taskBean != null) {
                            // A null action becomes the key "null". When an action appears twice,
                            // the later entry wins.
                            taskStates[java.lang.String.valueOf(taskBean.action)] = taskBean.taskStatus
                        }
                    }
                }
                return true
            }
            return false
        }
    }

    /**
     * 是否可以完成任务，如果当前任务已经完成则不会再触发新的任务请求
     */
    fun canCompleteTask(action: String): Boolean {
        // Example: an entry of false returns true; an entry of true, or no entry, returns false
        // and logs the reason.
        val state = taskStates[action]
        if (state != null && !state) {
            return true
        } else {
            LogUtil.error("TaskHelper", "can not complete task action = $action because taskState=$state")
            return false
        }
    }

}
