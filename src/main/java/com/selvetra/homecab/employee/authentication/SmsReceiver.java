package com.selvetra.homecab.employee.authentication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Passes the text of each incoming SMS on as the local broadcast "otp" (extra "message"), from
 * which LoginOtpVerify takes the code.
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        for (SmsMessage message : messages) {
            if (message == null || message.getMessageBody() == null) {
                continue;
            }
            Intent otp = new Intent("otp");
            otp.putExtra("message", message.getMessageBody());
            LocalBroadcastManager.getInstance(context).sendBroadcast(otp);
        }
    }
}
