// Stand-in for the zbar QR scanner library (not served): there is no camera here, so a scan reports nothing.
package cn.bertsir.zbar;

import android.app.Activity;
import android.util.Log;

public class QrManager {
    private static final QrManager INSTANCE = new QrManager();
    private QrConfig config;

    public interface OnScanResultCallback {
        void onScanSuccess(String result);
    }

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig config) {
        this.config = config;
        return this;
    }

    /** Without a camera no code is ever read, so the callback is never called. */
    public void startScan(Activity activity, OnScanResultCallback callback) {
        Log.i("QrManager", "no camera scanner in this build; scan not started");
    }
}
