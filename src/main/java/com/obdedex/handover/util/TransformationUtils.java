/*
 * Glide target that shows the loaded bitmap, then sets the view's height so the image keeps its
 * aspect ratio at the view's current width.
 */
package com.obdedex.handover.util;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public class TransformationUtils extends ImageViewTarget<Bitmap> {

    private ImageView target;


    public TransformationUtils(ImageView target) {
        super(target);
        this.target = target;
    }


    @Override
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
        //获取原图的宽高
        int width = resource.getWidth();
        int height = resource.getHeight();
        // The 0.1 factors cancel, giving view width over bitmap width. A 1080 px view with a
        // 540x300 bitmap scales by 2 to a height of 600. An unmeasured view (width 0) gets height
        // 0.
        double displayWidth =(double) target.getWidth()*0.1;

        // 计算缩放比例
        float sy = (float) displayWidth/(float)(width*0.1);
        // 计算高度缩放后的图片的高度应该是多少
        int newHeight = (int) (height*sy);

        ViewGroup.LayoutParams params = target.getLayoutParams();
        params.height = newHeight;
        target.setLayoutParams(params);
        
    }
}
