package com.obdedex.handover.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages swing about their bottom centre as they slide, up to 15 degrees, and side pages are
 * shown a little smaller.
 */
public class RotationPageTransformer implements ViewPager.PageTransformer {

    private static final float MAX_ROTATION = 15f;
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight());
        page.setRotation(MAX_ROTATION * p);
        float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(p));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
