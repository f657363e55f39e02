/*
 * Collects book-exposure beans in a shared pending set and reports them in merged batches through
 * the app's event helpers. addExposure and addExposures stamp a creation time and hand the work to
 * a two-thread pool. Each pool task adds to the set while holding the instance's monitor, then
 * calls flush(false). flush sends nothing until 30 entries are pending unless forced, and it
 * merges beans that share function type, direction, check-more flag and position into one record.
 * parseParams turns a '|' and '##' delimited string into a fixed ten-entry list that
 * reportExposure and buildExposure read by index.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.info.AppInfoHolder;

import com.android.zhuishushenqi.deviceinfo.DeviceInfo;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.exposure.BookExposureRecorder;
import com.sollalix.zhuishushenqi.model.AppEventActionBean;
import com.sollalix.zhuishushenqi.model.BookExposureBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BookExposureManager {

	private WindowManager windowManager;
	/**
	 * Insertion-ordered set shared by the pool tasks and flush; every access happens while holding
	 * this instance's monitor, and a bean equal to one already pending is not added again.
	 */
	private Set<BookExposureBean> pendingExposures = new LinkedHashSet<BookExposureBean> ();
	/**
	 * Cached values for the getters below, each fetched again while null or empty; screenSize is
	 * also refetched while it holds "-1".
	 */
	private String deviceId;
	private String userId;
	private String sessionId;
	private String screenSize;
	
	private BookExposureManager() {
		Context context = AppInfoHolder.getInstance().getContext();
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
	private static ExecutorService executor;
	/**
	 * Lazily creates one pool shared by every exposure task; the class-level lock keeps two
	 * threads from each building a pool on first use.
	 */
	public static ExecutorService getExecutor(){
		if(null == executor){
			synchronized (BookExposureManager.class) {
				if(null == executor){
					executor = Executors.newFixedThreadPool(2); // 2个线程从队列取数据上报
				}
			}
		}
		return executor;
	}
	private static BookExposureManager instance;
	/**
	 * Same double-checked creation as the executor; the constructor needs AppInfoHolder to hold a
	 * non-null context by the time this first runs.
	 */
	public static BookExposureManager getInstance() {
		if (null == instance) {
			synchronized (BookExposureManager.class) {
				if (null == instance) {
					instance = new BookExposureManager();
				}
			}
		}
		return instance;
	}
	
	
	/**
	 * 记录创建时间后，在线程池中加入待上报的曝光数据
	 */
	public void addExposure(final BookExposureBean exposure ){
		// The timestamp is taken on the caller's thread, so it marks submission time rather than
		// when the pool runs the task.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String cTime = sdf.format(new Date(System.currentTimeMillis()));
		exposure.setCreateTime(cTime);
		
		getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				// Passes the book ID, a count of 1 and the current time to BookExposureRecorder,
				// outside the manager's lock.
				BookExposureRecorder.addExposure(exposure.getBookId(), 1, System.currentTimeMillis());
				// Adding and flushing under one hold of the monitor keeps other tasks from
				// slipping entries in between; flush locks the same object, which Java lets the
				// thread re-enter.
				synchronized (BookExposureManager.this) {
					pendingExposures.add(exposure);
					flush(false);
				}
			}
		});
	}
	
	
	
	/**
	 * 批量加入曝光数据，统一设置创建时间
	 */
	public void addExposures(final List<BookExposureBean> exposures){

		// Unlike addExposure, the timestamp is taken on the pool thread, and no
		// BookExposureRecorder entry is made.
		getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				synchronized (BookExposureManager.this) {
					int len = exposures.size();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String cTime = sdf.format(new Date(System.currentTimeMillis()));
					for(int i = 0; i < len; i++){
						BookExposureBean bean = exposures.get(i);
						if(null != bean){
							bean.setCreateTime(cTime);
							pendingExposures.add(bean);
						}
					}
					// Empties the caller's own list on the pool thread, some time after this
					// method has returned.
					exposures.clear();
					flush(false);
				}
			}
		});
	}
	
	
	
	/**
	 * Records one event at once without queuing: fields 0–7 become param1–param8, passed with the
	 * event ID (index 8), a freshly built ID and the event name (index 9).
	 */
	public void reportExposure(String exposureData){
		List<String> parseParams = parseParams(exposureData);
		// parseParams returns null only for empty input and otherwise always ten entries, so the
		// fixed indexes below stay in range.
		if(null != parseParams){
			String accountId = AppHelper.buildEventId();
			Map<String, String> infos = new HashMap<String, String>();
			infos.put("param1", parseParams.get(0));
			infos.put("param2", parseParams.get(1));
			infos.put("param3", parseParams.get(2));
			infos.put("param4", parseParams.get(3));
			infos.put("param5", parseParams.get(4));
			infos.put("param6", parseParams.get(5));
			infos.put("param7", parseParams.get(6));
			infos.put("param8", parseParams.get(7));
			AppInfoHolder.getInstance().getContext();
			AppHelper.recordEventWithParams(parseParams.get(8), accountId, parseParams.get(9), infos);
		}
	}
	public String getUserId(){
		if(null == userId || userId.isEmpty()){
			userId = ChannelHelper.getChannelId();
		}
		return userId;
	}
	
	
	public String getDeviceId(){
		if(null == deviceId || deviceId.isEmpty()){
			Context context = AppInfoHolder.getInstance().getContext();
			deviceId = AppHelper.getDeviceIdentifier(context);
		}
		return deviceId;
	}

	public String getLastLoginType() {
		Context context = AppInfoHolder.getInstance().getContext();
		// Maps the stored int 0–4 to a login label; a missing preference (default -1) or any other
		// number gives "-1".
		int type= ToastUtil.getInt(context, "last_login_type", -1);
		String lastLoginType = "-1";
		if (type == 0) { lastLoginType = "QQ登录";}
		else if (type == 1) {lastLoginType = "微信登录";}
		else if (type == 2) {lastLoginType = "微博登录";}
		else if (type == 3) {lastLoginType = "小米登录";}
		else if (type == 4) {lastLoginType = "手机登录";}
		return lastLoginType;
	}
	
	public String getNetworkType(){
		Context context = AppInfoHolder.getInstance().getContext();
		String networkType = ToastUtil.getString(context, "mineno_bi_netWork_type", "");
		if(TextUtils.isEmpty(networkType))
			networkType = "-1";
		return networkType;
	}
	
	public String getScreenSize(){
		// "-1" marks a failed read, so it is retried on each call; e.g. a 1080 by 1920 display
		// gives "1080*1920".
		if(null == screenSize || "-1".equals(screenSize) || screenSize.isEmpty()){
			String size = null;
			try {
				DisplayMetrics metrics = new DisplayMetrics();
				windowManager.getDefaultDisplay().getMetrics(metrics);
				size = metrics.widthPixels + "*" + metrics.heightPixels;
			} catch (Exception e) {
				screenSize = "-1";
			}
			// Any failure above leaves size null, which also stores "-1".
			if(null == size){ screenSize = "-1"; }
			else{ screenSize = size;}
		}
		return screenSize;
	}
	
	public String getSessionId(){
		if(null == sessionId || sessionId.isEmpty()){
			AppInfoHolder.getInstance().getContext();
			sessionId = AppHelper.getSessionId();
		}
		return sessionId;
	}
	
	
	/**
	 * 数量达到 30 条或强制上报时，按类型分组合并后上报
	 */
	public synchronized void flush(boolean force){
		
		int count = pendingExposures.size();
		// E.g. 29 pending with force false does nothing, and force with nothing pending does
		// nothing either.
		if (count >= 30 || (force && count > 0)) {
			
			List<AppEventActionBean.Event_Record> exposures = new ArrayList<AppEventActionBean.Event_Record>();
			// When AppHelper has no account the user ID is sent as "0000"; this local hides the
			// userId field.
			String userId = (null == AppHelper.getAccount() ? "0000" : AppHelper.getUserId());
			
			Map<String, List<BookExposureBean>> groupMap = new HashMap<String, List<BookExposureBean>>();
			LinkedList<BookExposureBean> tempList = new LinkedList<BookExposureBean>();
			// Snapshotting and clearing at once starts a fresh batch for later beans; entries
			// taken here are not put back if reporting fails.
			tempList.addAll(pendingExposures);
			pendingExposures.clear();
			
			for (BookExposureBean bean : tempList) {
				// The four fields are joined with no separator; HashMap iteration emits the groups
				// in no fixed order.
				String groupKey = bean.getFunType() + bean.getBookDirect() + bean.getCheckMore() + bean.getPosId();
				List<BookExposureBean> list = groupMap.get(groupKey);
				if (list == null) {
					list = new ArrayList<BookExposureBean>();
					groupMap.put(groupKey, list);
				}
				list.add(bean);
			}
			// 集合分组完毕
			tempList.clear();
			List<BookExposureBean> notifyList = new ArrayList<BookExposureBean>();
			for (List<BookExposureBean> list : groupMap.values()) {
				int listSize = list.size();
				if(listSize == 0){continue;}
				if (listSize == 1) {
					notifyList.addAll(list);
					continue;
				}
				// Merges a group into its first bean by joining with '|', a null activity name
				// becoming "-1"; e.g. (book a, index 1, name null) and (book b, index 2, name X)
				// give "a|b", "1|2" and "-1|X".
				StringBuilder bookBuilder = new StringBuilder();
				StringBuilder positationBuilder = new StringBuilder();
				StringBuilder activityNameBuilder = new StringBuilder();
				for (int index = 0; index < listSize; index++) {
					BookExposureBean bean = list.get(index);
					if(index == listSize - 1){
						bookBuilder.append(bean.getBookId());
						positationBuilder.append(bean.getRecommendIndex());
						activityNameBuilder.append(null != bean.getActivityName() ? bean.getActivityName() : "-1");
					}else{
						bookBuilder.append(bean.getBookId()).append("|");
						positationBuilder.append(bean.getRecommendIndex()).append("|");
						activityNameBuilder.append(null != bean.getActivityName() ? bean.getActivityName() : "-1").append("|");
					}
				}
				// The first bean is changed in place, so anyone still holding it sees the joined
				// strings.
				BookExposureBean first = list.get(0);
				first.setBookId(bookBuilder.toString());
				first.setRecommendIndex(positationBuilder.toString());
				first.setActivityName(activityNameBuilder.toString());
				notifyList.add(first);
			}
			// 进行数组重构完毕
			for (BookExposureBean bean :notifyList){
				
				// Each record gets its own buildEventId value; the literal "-1" and both nulls are
				// the same for every record.
				AppEventActionBean.Event_Record item = AppEventActionBean.initParam(userId,
						AppHelper.buildEventId(), bean.getCreateTime(), bean.getFunType(), bean.getPosId(), bean.getBookId(), "-1", 
						bean.getBookDirect(), bean.getCheckMore(), bean.getActivityName(), null, bean.getRecommendIndex(),
						null);
				exposures.add(item);
			}
			
			AppInfoHolder.getInstance().getContext();
			// Any exception while gathering header values or handing the records over is printed
			// and swallowed.
			try {
				String networkType = getNetworkType();
				String deviceId = getDeviceId();
				getUserId();
				String sessionId2 = getSessionId();
				
				String screenSize2 = getScreenSize();
				String lastLoginType = getLastLoginType();
				
				AppEventActionBean.initAppEventActionParam(exposures,
						"2", sessionId2, DeviceInfo.getClientId(),
						deviceId, UserLocation.getLongitude() + "", UserLocation.getLatitude() + "", networkType, screenSize2, lastLoginType);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 写入曝光相关的 Intent 参数
	 */
	public Intent putExposureExtras(Intent intent, 
			String localCode, String searchKeyWord, String directPath, String abTestFlag, String positionIndex, String questionTitle){
		
		// Fills the given Intent in place and returns that same object; param4 is always "-1"
		// whatever the arguments.
		intent.putExtra("localCode", localCode);
		intent.putExtra("searchKeyWord", searchKeyWord);
		intent.putExtra("extra_book_exposure_direct_path", directPath);
		//是否是abTest
		intent.putExtra("extra_book_exposure_abtest", abTestFlag);  
		intent.putExtra("extra_book_exposure_position_index", positionIndex);
		intent.putExtra("extra_book_exposure_question_title", questionTitle);
		intent.putExtra("param4", "-1");
		return intent;
	}
	
	
	/**
	 * 解析曝光数据，isReport 为 true 时直接加入上报队列并返回 null
	 */
	public BookExposureBean buildExposure(String exposureData, boolean isReport){
		
		// Null comes back both for empty input and when isReport is true, so callers cannot tell
		// the two apart.
		List<String> parseParams = parseParams(exposureData);
		if(null != parseParams){
			AppHelper.buildEventId();
			Map<String, String> infos = new HashMap<String, String>();
			infos.put("param1", parseParams.get(0));
			infos.put("param2", parseParams.get(1));
			infos.put("param3", parseParams.get(2));
			infos.put("param4", parseParams.get(3));
			infos.put("param5", parseParams.get(4));
			infos.put("param6", parseParams.get(5));
			infos.put("param7", parseParams.get(6));
			infos.put("param8", parseParams.get(7));
			
			// Passes indexes 8, 9, 0, 1, 2, 3 and 6; abStr, questionTitle and locationDirect are
			// not used.
			BookExposureBean bean = new BookExposureBean(parseParams.get(8), parseParams.get(9), parseParams.get(0), 
					parseParams.get(1), parseParams.get(2), parseParams.get(3), parseParams.get(6));
			if(isReport){
				addExposure(bean);
				return null;
			}else{
				return bean;
			}
		}
		return null;
	}
	/**
	 * 格式：事件ID##事件名|字段1##字段2##...（最多 8 个字段），返回 10 个元素的列表
	 */
	public List<String> parseParams(String exposureData){
		// Empty input is the only null result; otherwise ten slots come back, unset ones null.
		if (TextUtils.isEmpty(exposureData)) { return null; }
		String bookId = null;
		String funType = null;
		String localCode = null;
		String positationCode = null;
		String abStr = null;
		String questionTitle = null;
		String locationName = null;
		String locationDirect = null;
		String eventID = null; String eventName = null;
		try {
			String[] infos = exposureData.split("\\|");
			String[] temps = infos[0].split("##");
			// Fields are read only when the whole string exceeds 8 characters; with no '|',
			// infos[1] throws, and the catch skips the event too, so all ten slots are null.
			if(exposureData.length() > 8){
				String[] ofs = infos[1].split("##");
				// E.g. "E1##open|b1##2" fills bookId b1 and funType 2, leaving six field slots
				// null; more than 8 fields matches no case.
				switch (ofs.length) {
				case 8:
					bookId = ofs[0]; funType = ofs[1]; localCode = ofs[2];  
					positationCode = ofs[3]; abStr = ofs[4]; questionTitle = ofs[5]; 
					locationName = ofs[6];  locationDirect = ofs[7];
					break;
				case 7:
					bookId = ofs[0]; funType = ofs[1]; localCode = ofs[2];  
					positationCode = ofs[3]; abStr = ofs[4]; questionTitle = ofs[5]; 
					locationName = ofs[6];
					break;
				case 6:
					bookId = ofs[0]; funType = ofs[1]; localCode = ofs[2]; 
					positationCode = ofs[3]; abStr = ofs[4]; questionTitle = ofs[5];
					break;
				case 5:
					bookId = ofs[0]; funType = ofs[1]; localCode = ofs[2]; 
					positationCode = ofs[3]; abStr = ofs[4];
					break;
				case 4:
					bookId = ofs[0]; funType = ofs[1]; localCode = ofs[2]; 
					positationCode = ofs[3];
					break;
				case 3:
					bookId = ofs[0]; funType = ofs[1]; localCode = ofs[2];
					break;
				case 2:	bookId = ofs[0]; funType = ofs[1]; break;
				case 1:
					bookId = ofs[0];
					if(null == bookId){
						bookId = ofs.toString();
					}
					break;
				}
			}
			// A header with more than two '##' parts leaves event ID and name null.
			if(temps.length == 1){
				eventID = temps[0];
			}else if(temps.length == 2){
				eventID = temps[0]; eventName = temps[1];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Callers read by position: 0–7 are fields, 8 the event ID, 9 the event name.
		List<String> infos = new ArrayList<String>();
		infos.add(bookId); infos.add(funType); infos.add(localCode); 
		infos.add(positationCode); infos.add(abStr); infos.add(questionTitle);
		infos.add(locationName); infos.add(locationDirect);
		//关于事件
		infos.add(eventID); infos.add(eventName);
		return infos;
	}
}
