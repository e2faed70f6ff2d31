package com.obdedex.handover.view.label;

import java.util.ArrayList;

/**
 * 编辑点击完成时，添加数据回调函数
 */

public interface OnEditFinishListener {
    /**
     * @param addChannel 添加的频道
     * @param mLabels 我的频道
     * @param allChannels 全部频道
     */
    void onEditFinish(ArrayList<Label> addChannel, ArrayList<Label> mLabels,
                      ArrayList<Label> allChannels);
}
