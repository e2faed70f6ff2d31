/*
 * Turns a carousel ad entry into a screen launch: the entry's jump label picks one of four
 * activities, and its goods id, title or id fill that activity's extras. An entry that is null,
 * has no label, or carries any other label starts nothing.
 */
package com.obdedex.handover.util;

import android.content.Context;
import android.content.Intent;

import com.obdedex.handover.mvp.model.CarouselModel;
import com.obdedex.handover.net.Api;
import com.obdedex.handover.ui.activity.BidPriceActivity;
import com.obdedex.handover.ui.activity.KongAuctionDetailActivity;
import com.obdedex.handover.ui.activity.StoreGoodDetailActivity;
import com.obdedex.handover.ui.activity.WebUrlActivity;

public class AdSkipperUtil {

    /**
     * Each branch calls startActivity on the given context, and no intent sets
     * FLAG_ACTIVITY_NEW_TASK, so callers are expected to pass an activity context.
     */
    public static void jumpToAdDetail(Context context,CarouselModel.DataBean data){
        // The label must be checked for null here because a switch on a null String throws
        // NullPointerException.
        if (data == null || data.getJumpLabel() == null){
            return;
        }
        switch (data.getJumpLabel()){
            // Label "1" passes the goods id as it is under goodId, while labels "2" and "3"
            // prepend an empty string so their screens receive it as a String.
            case "1":
                //商品详情
                context.startActivity(new Intent(context,StoreGoodDetailActivity.class)
                        .putExtra("goodId",data.getGoodsId()));
                break;
            case "2":
                //竞价专场
                context.startActivity(new Intent(context,BidPriceActivity.class).
                        putExtra("acutionId",""+data.getGoodsId())
                        .putExtra("type",0));
                break;
            case "3":
                //空拍详情
                context.startActivity(new Intent(context,KongAuctionDetailActivity.class).
                        putExtra("specialAuctionId",""+data.getGoodsId())
                        .putExtra("title",data.getTitle()));
                break;
            case "4":
                //专题详情
                context.startActivity(new Intent(context,WebUrlActivity.class)
                        .putExtra("url",Api.CAROUSEL_DETAILS+data.getId())
                        .putExtra("title",data.getTitle()));
                break;
        }
    }
}
