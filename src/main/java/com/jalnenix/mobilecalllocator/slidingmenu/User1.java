/*
 * Holds one call entry: number, call type, call date and time, and duration as text. The
 * constructor sets all of these, and setters can change them.
 */
package com.jalnenix.mobilecalllocator.slidingmenu;

import java.util.Date;

public class User1 {
	
	String number;
	/**
	 * Nothing in this class assigns state, so getState returns null unless code in the same
	 * package sets the field directly.
	 */
	String state;
    String calltype;
    String dur;
    Date callDayTime;
   
	public User1(String number, String calltype, Date callDayTime, String dur){
		this.number = number;
		this.calltype = calltype;
		this.callDayTime = callDayTime;
		this.dur=dur;
		
	}

	
	public String getDur() {
		return dur;
	}

	

	public void setDur(String dur) {
		this.dur = dur;
	}

	
	public String getNumber() {
		return number;
	}
	 public Date getCallDayTime() {
		return callDayTime;
	}
	 
	 public String getCalltype() {
		return calltype;
	}
	 public String getState() {
		return state;
	}

	
	public void setNumber(String number) {
		this.number = number;
	}
	 public void setCallDayTime(Date callDayTime) {
		this.callDayTime = callDayTime;
	}

	

	public void setCalltype(String calltype) {
		this.calltype = calltype;
	}

}
