/*
 * Holds one number and two flags, one for calls and one for messages. The number is set only by
 * the constructor, while both flags can be changed later through their setters.
 */
package com.jalnenix.callblocker;

public class ListModel {

    private boolean chkCall = false,chkMsg = false;
    private String number = "";

    public ListModel(String number, boolean chkMsg, boolean chkCall){
        this.number = number;
        this.chkMsg = chkMsg;
        this.chkCall = chkCall;
    }

    public boolean getCall() {
        return chkCall;    }

    public boolean getMsg() {
        return chkMsg;    }

    public String getNumber() {
        return number;
    }

    public void setCall(boolean chkCall) {
        this.chkCall = chkCall;   }

    public void setMsg(boolean chkMsg) {
        this.chkMsg = chkMsg;
    }
}
