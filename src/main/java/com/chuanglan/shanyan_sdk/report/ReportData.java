/*
 * Holds one report's device identifiers, model and brand. ReportTask fills it in and derives did
 * from them.
 */
package com.chuanglan.shanyan_sdk.report;

/**
 * 上报数据
 * 
 *
 */
public class ReportData {
	public String uuid;
	/**
	 * uuid、tag、token、signature组成的校验码
	 */
	public String did;
	public String tag;
	public String token;
	public String signature;

	public String version = "2";

	public String model;
	public String brand;

}
