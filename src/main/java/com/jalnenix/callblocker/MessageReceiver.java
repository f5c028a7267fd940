/*
 * Examines each incoming SMS broadcast and aborts it when the sender matches a number flagged for
 * message blocking. For every PDU in the "pdus" extra it opens DatabaseClass and scans the rows.
 * It compares the sender with each row whose message column is "1", with "+" prefixed to the
 * stored number. On a match, abortBroadcast stops an ordered broadcast from reaching
 * lower-priority receivers. Any exception is logged and ends processing of the remaining PDUs.
 */
package com.jalnenix.callblocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

public class MessageReceiver extends BroadcastReceiver {

    Boolean blocked = false;

    @Override
    public void onReceive(Context context,Intent intent) {
        Bundle bundle = intent.getExtras();

        if (bundle != null)

        {

            //---retrieve the SMS message received---

            try{

                // A missing "pdus" entry gives null, and the loop below then throws into the
                // catch.
                Object[] pdus = (Object[]) bundle.get("pdus");



                for (Object pdu : pdus) {

                    SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);

                    String incomingNumber = sms.getDisplayOriginatingAddress();
                    // A new DatabaseClass is opened and closed for each PDU, so a multi-part
                    // message queries the table once per part.
                    DatabaseClass dc = new DatabaseClass(context);
                    dc.open();
                    Cursor cursor = dc.getData();

                    int col_no,col_no_sms;
                    // Index 0 of columnName is the number column and index 1 the message flag; the
                    // call receiver uses index 2 for its call flag.
                    col_no = cursor.getColumnIndex(dc.columnName()[0]);
                    col_no_sms = cursor.getColumnIndex(dc.columnName()[1]);

                    for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()){
                        // The comparison ignores case but is otherwise exact. A stored "555"
                        // matches only a sender shown as "+555", not "555" or "+1555".
                        if(cursor.getString(col_no_sms).equals("1")
                                && incomingNumber.equalsIgnoreCase("+"+cursor.getString(col_no))){
                            blocked = true;
                            break;
                        }
                        blocked = false;
                    }
                    cursor.close();
                    dc.close();
                    if(blocked){
                        this.abortBroadcast();
                    }
                }



            }catch(Exception e){
                Log.e("SmsReceiver", "Exception smsReceiver" +e);

            }

        }

    }
}
