// Stand-in for Umeng analytics (served, but it reports to umeng.com): keeps the page mode, records nothing.
package com.umeng.analytics;

public class MobclickAgent {
    private static PageMode pageMode;

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
