// Stand-in for the zbar QR scanner library (not served): holds the scan settings the app gives.
package cn.bertsir.zbar;

import java.util.HashMap;
import java.util.Map;

public class QrConfig {
    final Map<String, Object> values;

    QrConfig(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setDesText(String text) { return put("desText", text); }
        public Builder setShowDes(boolean show) { return put("showDes", show); }
        public Builder setShowLight(boolean show) { return put("showLight", show); }
        public Builder setShowTitle(boolean show) { return put("showTitle", show); }
        public Builder setShowAlbum(boolean show) { return put("showAlbum", show); }
        public Builder setCornerColor(int color) { return put("cornerColor", color); }
        public Builder setLineColor(int color) { return put("lineColor", color); }
        public Builder setLineSpeed(int speed) { return put("lineSpeed", speed); }
        public Builder setScanType(int type) { return put("scanType", type); }
        public Builder setScanViewType(int type) { return put("scanViewType", type); }
        public Builder setCustombarcodeformat(int format) { return put("barcodeFormat", format); }
        public Builder setPlaySound(boolean play) { return put("playSound", play); }
        public Builder setNeedCrop(boolean crop) { return put("needCrop", crop); }
        public Builder setTitleText(String text) { return put("titleText", text); }
        public Builder setTitleBackgroudColor(int color) { return put("titleBackgroundColor", color); }
        public Builder setTitleTextColor(int color) { return put("titleTextColor", color); }
        public Builder setShowZoom(boolean show) { return put("showZoom", show); }
        public Builder setAutoZoom(boolean auto) { return put("autoZoom", auto); }

        public QrConfig create() {
            return new QrConfig(new HashMap<>(values));
        }
    }
}
