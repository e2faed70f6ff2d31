/*
 * Routes Handler messages by their what code to one of two static UPTsmAddon calls, and reports
 * whether the message was handled.
 */
package com.unionpay.tsmservice.mi;

import android.os.Handler;
import android.os.Message;

final class UPTsmAddon$1 implements Handler.Callback {

    final UPTsmAddon addon;

    UPTsmAddon$1(UPTsmAddon paramUPTsmAddon) {
        addon = paramUPTsmAddon;
    }

    @Override
    public final synchronized boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                UPTsmAddon.access$7400();
                break;
            case 1:
                UPTsmAddon.access$7900();
                break;
            // Any other code returns false, so the Handler goes on to its own handleMessage for
            // that message.
            default:
                return false;
        }
        return true;
    }

}
