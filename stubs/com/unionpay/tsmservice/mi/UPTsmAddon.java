// Stand-in for the UnionPay TSM add-on (not served): the two static hooks UPTsmAddon$1 calls; no inner classes, so UPTsmAddon$1 stays the app's.
package com.unionpay.tsmservice.mi;

public class UPTsmAddon {
    /** Called for message 0; there is no TSM service here to notify. */
    static void access$7400() {
    }

    /** Called for message 1; there is no TSM service here to notify. */
    static void access$7900() {
    }
}
