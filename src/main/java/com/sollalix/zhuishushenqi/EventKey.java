/*
 * Holds no state: the constructor accepts a timestamp and a string and stores neither.
 */
package com.sollalix.zhuishushenqi;

public class EventKey {
	
	public EventKey(long timestamp, String clickedNodes) {
		super();
	}
}
