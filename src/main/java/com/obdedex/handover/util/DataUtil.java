/*
 * Static helpers that turn app data into strings for requests and display: a category name into
 * its id, an image path into a full URL, day and hour counts into total hours, and a list of
 * images into one semicolon-joined string. One more helper builds the scanner settings for the QR
 * screen.
 */
package com.obdedex.handover.util;

import android.content.Context;
import android.graphics.Color;

import cn.bertsir.zbar.QrConfig;

import com.obdedex.handover.R;
import com.obdedex.handover.mvp.model.ArtWorkTypeModel;
import com.obdedex.handover.net.Api;

import java.util.List;

public class DataUtil {

    /**
     * 根据类型名字找出对应的ID
     */
    public static String getTypeId(String typeName, List<ArtWorkTypeModel.DataBean> list) {
        // This is a linear search in which the first matching name wins, and typeName must not be
        // null because equals is called on it.
        for (int i = 0; i < list.size(); i++) {
            if (typeName.equals(list.get(i).getTypeName())) {
                return list.get(i).getId() + "";
            }
        }
        // An unmatched name or an empty list gives an empty string, never null.
        return "";
    }

    /**
     * 展示用户图像。默认显示原图
     */
    public static String getAvater(String img) {
        // Any path that contains "http" anywhere counts as a full URL, and every other path gets
        // Api.IMAGE_BASE_URL prepended.
        if (img.contains("http")) {
            return img;
        } else {
            return Api.IMAGE_BASE_URL + img;
        }
    }

    /**
     * 将天数和小时数换算为总小时数
     */
    public static String getValidityTerm(String day, String hour) {
        int time = 0;
        if (day != null && !"".equals(day)) {
            // For day "2" and hour "5" the result is 24*2+5 = 53. A null or empty part counts as
            // zero, but non-numeric text throws NumberFormatException.
            time = 24 * Integer.parseInt(day);
        }
        if (hour != null && !"".equals(hour)) {
            time += Integer.parseInt(hour);
        }

        return time + "";
    }

    /**
     * 获取图片字符串（以分号分隔）
     */
    public static String getPicture(List<String> list) {
        String picture = "";
        // The list ["a","b","c"] becomes "a;b;c" with no trailing separator, and an empty list
        // gives an empty string.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i != list.size() - 1) {
                    picture += list.get(i) + ";";
                } else {
                    picture += list.get(i);
                }
            }
        }
        return picture;
    }

    /**
     * 获取二维码配置
     */
    public static QrConfig getQRQrConfig(Context context) {
        // A new config is built on every call, with the frame corner and scan line colours read
        // from the context's resources.
        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText("(识别二维码)")//扫描框下文字
                .setShowDes(false)//是否显示扫描框下面文字
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowAlbum(true)//显示从相册选择按钮
                .setCornerColor(context.getResources().getColor(R.color.red))//设置扫描框颜色
                .setLineColor(context.getResources().getColor(R.color.red))//设置扫描线颜色
                .setLineSpeed(3000)//设置扫描线速度
                .setScanType(3)//设置扫码类型
                .setScanViewType(1)//设置扫描框类型
                .setCustombarcodeformat(25)
                .setPlaySound(true)//是否扫描成功后bi~的一声
                .setNeedCrop(true)//从相册选择二维码之后再次截取二维码
                .setTitleText("扫描二维码")//设置Tilte文字
                .setTitleBackgroudColor(Color.parseColor("#262020"))//设置状态栏颜色
                .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                .setShowZoom(false)//是否手动调整焦距
                .setAutoZoom(true)//是否自动调整焦距
                .create();
        return qrConfig;

    }
}
