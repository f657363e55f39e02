/*
 * Decides whether each popup kind may show, using a fixed priority order, and sends the ShiTu
 * popup data and the bind-success and withdrawal popups to one shared ShiTuPopDialog. Callers
 * record each kind's state with putState. canShowPop then blocks a kind while any kind ranked
 * before it holds state 3 or 4. showShiTuPop checks that gate first and, when blocked, parks its
 * data in pendingPops instead of showing. reset starts a ShiTuPopLoader load, whose results reach
 * listeners through the event bus rather than a return value.
 */
package com.sollalix.zhuishushenqi.ui.popup;

import android.app.Activity;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.model.BindPromotionResult;
import com.sollalix.zhuishushenqi.model.shitu.ShiTuPopV2Model;
import com.sollalix.zhuishushenqi.ui.popup.request.ShiTuPopLoader;
import com.sollalix.zhuishushenqi.ui.popup.view.ShiTuPopDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Popup 总控，按优先级决定各类弹框能否弹出。
 */
public class PopupManager {
  // ----------------- Static ----------------- //
  private static volatile PopupManager instance;
  /**
   * Priority order, highest first; a kind's index here is its rank in canShowPop, and showShiTuPop
   * reads its own key from index 1.
   */
  private static final String[] popTypes = new String[] { "newUserPop", "shituPop", "activityPop" };

  // ----------------- Fields ----------------- //

  List<PopupConfig> popStates = new ArrayList<>(4);
  /**
   * One entry per popup kind that was blocked, holding the most recent data offered while that
   * kind could not show.
   */
  List<PendingPop> pendingPops = new ArrayList<>(4);

  /** 请求节制（每天一次）在这个 loader 中处理 */
  private ShiTuPopLoader popLoader = new ShiTuPopLoader();
  /**
   * Created lazily by whichever show method runs first and then reused, so all ShiTu popups share
   * one dialog and its single popup handle.
   */
  private ShiTuPopDialog popDialog;

  // ----------------- Constructors ----------------- //

  private PopupManager() {
  }

  // ----------------- Public ----------------- //

  public static PopupManager getInstance() {
    // Double-checked locking; the volatile field makes a fully constructed instance visible to
    // other threads before they can read it as non-null.
    if (instance == null) {
      synchronized (PopupManager.class) {
        if (instance == null) {
          instance = new PopupManager();
        }
      }
    }
    return instance;
  }

  /**
   * 根据优先级表格查询 type 是否有权力弹出。
   * <p>
   * 排在前面的弹框处于状态 3 或 4 时，后面的弹框不能弹出。
   */
  public boolean canShowPop(String type) {
    int index = -1;
    for (int i = 0, length = popTypes.length; i < length; i++) {
      if (TextUtils.equals(type, popTypes[i])) {
        index = i;
        break;
      }
    }
    // Example: "activityPop" has index 2, so the loop checks "newUserPop" and "shituPop"; if
    // "shituPop" was put with state 3 the result is false. Index -1 (unknown type) and index 0
    // return true without checking anything.
    if (index <= 0) { // 未知类型或最高优先级的弹框直接允许
      return true;
    }
    PopupConfig popupConfig;
    for (int i = 0; i < index; i++) {
      popupConfig = findState(popTypes[i]);
      // A higher-ranked kind with no recorded state does not block.
      if (popupConfig == null)
        continue;
      int st = popupConfig.state;
      if (st == 3 || st == 4) {
        return false;
      }
    }
    return true;
  }

  /**
   * Linear search by type returning the first match or null; putState adds a key only when this
   * finds none, so each key has at most one entry.
   */
  private PopupConfig findState(String key) {
    for (PopupConfig popState : popStates) {
      if (TextUtils.equals(key, popState.type)) {
        return popState;
      }
    }
    return null;
  }

  /**
   * Only triggers a load; the loader itself decides whether to send a request or replay today's
   * cached model.
   */
  public void reset() {
    if (popLoader != null) {
      popLoader.load();
    }
  }

  public void showShiTuPop(Activity activity, Object data) {
    String key = popTypes[1];
    if (!canShowPop(key)) {
      // 暂时不能弹出，先记下数据
      if (pendingPops == null) {
        pendingPops = new ArrayList<>(4);
      }
      // Reuses an existing pending entry for this key, so repeated blocked calls overwrite its
      // data instead of adding duplicates.
      Iterator<PendingPop> iterator = pendingPops.iterator();
      PendingPop pe = null;
      while (iterator.hasNext()) {
        PendingPop next = iterator.next();
        if (TextUtils.equals(key, next.key)) {
          pe = next;
          break;
        }
      }
      if (pe == null) {
        pe = new PendingPop();
        pe.key = key;
        pendingPops.add(pe);
      }
      // Replaces any earlier data, so only the last blocked call's data is kept.
      pe.data = data;
      return;
    }
    // Data of any other type, including null, is ignored.
    if (data instanceof ShiTuPopV2Model) {
      ShiTuPopV2Model model = (ShiTuPopV2Model) data;
      if (popDialog == null) {
        popDialog = new ShiTuPopDialog();
      }
      // Skips showing while the shared dialog already has a popup up, because showShiTu would
      // dismiss it first and replace it.
      if (popDialog != null && !popDialog.isShowing()) {
        popDialog.showShiTu(activity, model);
      }
    }
  }

  /**
   * Shows popup type 4 with the promoter's nickname, falling back to an empty name when the
   * result, promoter or nickname is missing; it does not consult canShowPop.
   */
  public void showBindSuccessPop(Activity activity, int fromTag, BindPromotionResult
      bindPromotionResult) {
    if (popDialog == null) {
      popDialog = new ShiTuPopDialog();
    }
    String name = "";
    if (bindPromotionResult != null && bindPromotionResult.getPromoter() != null && !TextUtils
        .isEmpty(bindPromotionResult.getPromoter().getNickname())) {
      name = bindPromotionResult.getPromoter().getNickname();
    }
    popDialog.showByType(activity, 4, null, fromTag, name);
  }

  public void showWithdrawPop(Activity activity, int fromTag, String amount) {
    if (popDialog == null) {
      popDialog = new ShiTuPopDialog();
    }
    // A null or empty amount shows nothing.
    if (!TextUtils.isEmpty(amount)) {
      popDialog.showByType(activity, 5, null, fromTag, amount);
    }
  }

  /**
   * Upserts: updates the existing entry for key or appends a new one, so a later call overwrites
   * the state canShowPop reads.
   */
  public void putState(String key, int state) {
    PopupConfig popupConfig = findState(key);
    if (popupConfig == null) {
      popupConfig = new PopupConfig();
      popStates.add(popupConfig);
    }
    popupConfig.type = key;
    popupConfig.state = state;
  }

  public static final class PopupConfig {
    public int state;
    public String type;
  }

  public static final class PendingPop {
    public String key;
    public Object data;
  }
}
