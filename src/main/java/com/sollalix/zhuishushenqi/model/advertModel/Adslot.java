/*
 * Holds one ad slot description: an id string, integer pos and adtype, and a list of AcceptedSize
 * entries, each reached through a getter and setter that store and return the value unchanged.
 */
package com.sollalix.zhuishushenqi.model.advertModel;

import java.util.List;

public class Adslot {
	
	private String id;
	private int pos;
	private int adtype;
	private List<AcceptedSize> accepted_size;
	public List<AcceptedSize> getAccepted_size() {
		return accepted_size;
	}
	public int getAdtype() {
		return adtype;
	}
	public String getId() {
		return id;
	}
	public int getPos() {
		return pos;
	}
	public void setAccepted_size(List<AcceptedSize> accepted_size) {
		this.accepted_size = accepted_size;
	}
	public void setAdtype(int adtype) {
		this.adtype = adtype;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setPos(int pos) {
		this.pos = pos;
	}
	

}
