/*
 * Chooses among five fixed book API hosts: a random one on app start and the next one in cyclic
 * order after an HTTP error. hostIndex and currentHost are shared static state. getCurrentHost
 * returns currentHost and makes a random choice first when none has been made.
 */
package com.sollalix.zhuishushenqi.api;

import com.sollalix.zhuishushenqi.util.LogUtil;

import java.util.Random;

public class DistributeBookRelativeHostManager {

	private static String[] hosts = new String[] {
			"https://bookapi01.novelapp.example",
			"https://bookapi02.novelapp.example",
			"https://bookapi03.novelapp.example",
			"https://bookapi04.novelapp.example",
			"https://bookapi05.novelapp.example"
	};

	private static int hostIndex; //0-4
	private static String currentHost;

	public enum DistributeReason{
		AppStart, HttpError;
	}

	/**
	 *
	 * @param reason
	 *               HttpError：从bookapi01~05顺序解析域名，如果当前使用是bookapi01，那么切换为bookapi02，以此类推
	 *               AppStart：随机选择一个域名
	 */
	public static String selectHost(DistributeReason reason) {
		int hostNum = hosts.length;
		// Logs the reason's ordinal, which is 0 for AppStart and 1 for HttpError.
		LogUtil.debug("changeHost", reason.ordinal() + " " + currentHost + " " + hostIndex);
		switch (reason) {
			case AppStart:
				hostIndex = new Random().nextInt(hostNum);
				currentHost = hosts[hostIndex];
				break;

			case HttpError:
				//从bookapi01~05顺序解析域名，如果当前使用是bookapi01，那么切换为bookapi02，以此类推
				hostIndex = (hostIndex + 1) % hostNum;//5 {0,1,2,3,4} 总共五个域名
				currentHost = hosts[hostIndex];
				LogUtil.debug("changeHost", currentHost + " " + hostIndex);
				break;
		}
		return currentHost;
	}

	public static String getCurrentHost() {
		String bookApiHost = ApiService.getBookApiHost();
		return currentHost ==null?selectHost(DistributeReason.AppStart):currentHost;
	}
}
