// Stand-in for the Tencent X5 SDK (served, but it downloads its core from the network): told about the X5 core download.
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}
