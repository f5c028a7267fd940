/*
 * Mutable value object for a phone number, a name and a state; the constructor sets all three, and
 * each has a plain getter and setter.
 */
package com.jalnenix.mobilecalllocator.slidingmenu;

public class User {
	
	String number;
	String name;
	String state;
    
	public User(String number, String name, String state){
		this.number = number;
		this.name = name;
		this.state = state;
	}
	
	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public String getState() {
		return state;
	}

	
	public void setName(String name) {
		this.name = name;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setState(String state) {
		this.state = state;
	}
	
}
