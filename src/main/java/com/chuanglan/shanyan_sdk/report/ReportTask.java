/*
 * Runnable that builds a report from device identifiers and signs the record. Depending on the
 * stored reportFlag, it then drops the report, sends it at once, or caches it for a batch upload.
 * It first makes sure manager.cache exists, may clear the stored uuid, derives did, stores it as
 * DID, and records the first report time. Cached records are flushed for certain mode, stage and
 * status combinations, or once reportFlag seconds have passed since that start time.
 */
package com.chuanglan.shanyan_sdk.report;

import android.os.Build;

import com.chuanglan.shanyan_sdk.cache.ReportCache;
import com.chuanglan.shanyan_sdk.device.DeviceInfo;

class ReportTask implements Runnable {

	final ReportManager manager;
	final CellRecord params;

	/**
	 * Passed to saveRecord together with the record when it is cached.
	 */
	final boolean retry;

	ReportTask(ReportManager manager, CellRecord params, boolean retry) {
		this.manager = manager;
		this.params = params;
		this.retry = retry;
	}

	@Override
	public void run() {
		try {
			// 缓存起来

			if (manager.cache == null) {
				manager.cache = new ReportCache(null);
			}

			// 满足以下条件时清空本地保存的uuid
			if (("4".equals(params.mode) && "4".equals(params.stage))
					|| ("4".equals(params.mode) && "0".equals(params.status))
					|| ("3".equals(params.mode) && "0".equals(params.status)
							&& !"1031".equals(params.errorCode))) {
				// This runs before the uuid is read below.
				DeviceInfo.putSharedPreference(null, "uuid", "");
			}

			ReportData data = new ReportData();
			data.uuid = UuidProvider.getInstance().getUuid();
			data.tag = "";

			data.token = DeviceInfo.getSimSerial(null);

			data.signature = DeviceInfo.getMacAddress(null);
			data.version = "2";

			data.model = Build.MODEL;
			data.brand = Build.BRAND;

			// tag is always "" here. did is copied into params before params.signature is
			// computed, because the signature includes it.
			data.did = DeviceInfo.md5(data.uuid + data.tag + data.token + data.signature);

			// 更新上报参数的did和签名
			params.did = data.did;
			DeviceInfo.putSharedPreference(null, "DID", data.did);
			params.signature = DeviceInfo
					.md5(params.did + params.uuid + params.tag + params.token + params.version + params.mode
						+ params.stage + params.errorCode + params.carrier + params.network + params.appKey);

			// 上报全局开始时间数据
			Long lastTime = (Long) DeviceInfo.getSharedPreference(null, "reportTimestart",
					(long) 1);
			// 1 is the default meaning no start time is stored yet. The first run stores the
			// current time, and the interval check below measures from it.
			if (lastTime == 1) {
				DeviceInfo.putSharedPreference(null, "reportTimestart", System.currentTimeMillis());
			}

			// 上报开关
			Long reportFlag = (Long)DeviceInfo.getSharedPreference(null, "reportFlag", 10 * 60L);
			// 默认为10分钟；-1表示关闭上报，0表示即时上报
			// 1. 关闭上报
			if (reportFlag == -1) {
				return; // 关闭上报
			}
			// 2. 即时上报
			if (reportFlag == 0) {
				// Immediate mode sends the report without touching the cache.
				ReportManager.sendSingle(manager, data, params);
				return;
			}
			// 不符合1、2，说明reportFlag = 大于0的正数
			manager.cache.save(data); // 缓存上报数据
			manager.cache.saveRecord(params, retry);
			// 满足以下条件或已超过上报间隔时批量上报
			if ((("4".equals(params.mode)) && ("4".equals(params.stage)))
					|| (("4".equals(params.mode)) && ("0".equals(params.status)))
					|| "11".equals(params.stage)
					|| ((System.currentTimeMillis() > (reportFlag * 1000) + (Long) DeviceInfo.getSharedPreference(null,
							"reportTimestart", (long) -1)))) {
				manager.reportCount = (Long) DeviceInfo.getSharedPreference(null, "reportCount",
						100L);

				if (manager.cache.count() > 0) {
					// pageCount is the number of batches: 250 cached records with reportCount 100
					// give ceil(2.5) = 3.
					manager.pageCount = (int) Math.ceil((float) manager.cache.count() / manager.reportCount);
					ReportManager.flushReports(manager); // 上报所有日志
					manager.running = false; // 重置
				}
			}

		} catch (Exception e) {
			// Any failure, including a ClassCastException from a stored preference that is not a
			// Long, is only printed.
			e.printStackTrace();

		}
	}

}
