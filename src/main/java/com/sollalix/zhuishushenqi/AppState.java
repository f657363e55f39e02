/*
 * Holds process-wide state: many settings live in public static fields that any code can read or
 * write directly, while the book info and new-user attribute live on one lazily created instance
 * reached through getInstance. The static fields need no instance, so they can be used before
 * getInstance is ever called.
 */
package com.sollalix.zhuishushenqi;

import com.sollalix.zhuishushenqi.model.AppEventActionBean;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.NewUserAttribute;

import java.util.ArrayList;

public class AppState {
	
	/**
	 * Marked volatile so that the double-checked locking in getInstance never hands another thread
	 * a reference to a partly constructed object.
	 */
	private static volatile AppState instance;
	
	public static boolean debugMode = false;
	
	private NewUserAttribute newUserAttribute;
	
	public static boolean nightMode = false;
	
	public static float brightness;
	
	public static int pageIndex;
	
	public static boolean autoPlay = false;
	
	public static boolean downloadOnly = false;
	
	public static boolean syncEnabled;
	
	public static String channel;

	public static ArrayList<AppEventActionBean.Event_Record> eventRecords = new ArrayList<AppEventActionBean.Event_Record>();
	
	public static boolean eventsEnabled = false;
	
	public static long releaseTime = 1597420800000L;

	// True until the first return to the foreground after the process started (StartupTask).
	public static boolean firstStart = true;

	// Set when the last visible activity stops (LifecycleTracker).
	public static boolean enteredBackground = false;

	static {
		new ArrayList<>();
	}
	 
	/**
	 * Private, so getInstance is the only way to get an instance and every caller shares the same
	 * book info and attribute.
	 */
	private AppState() {
		super();
	}
	
	/**
	 * The first null check skips the lock once the instance exists. The second check, inside the
	 * lock, stops two threads that both saw null from each creating their own instance.
	 */
	public static AppState getInstance() {
		if (instance == null) {
			synchronized (AppState.class) {
				if (instance == null) {
					instance = new AppState();
				}
			}
		}
		return instance;
	}
	
	private BookInfo bookInfo;
	
	public BookInfo getBookInfo() {
		return bookInfo;
	}
	
	public NewUserAttribute getNewUserAttribute() {
		return newUserAttribute;
	}
	
	public void setBookInfo(BookInfo bookInfo) {
		this.bookInfo = bookInfo;
	}
	
	public void setNewUserAttribute(NewUserAttribute attribute) {
		this.newUserAttribute = attribute;
	}
}
