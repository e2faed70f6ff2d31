/*
 * Styles a TabLayout bound to a ViewPager, with grey tab text, orange selected text and indicator,
 * and tab titles taken from a list.
 */
package com.obdedex.handover.util;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import java.util.List;

public class TabCreateUtils {

    private static final int ORANGE = Color.parseColor("#FF8C00");
    private static final int GREY = Color.parseColor("#666666");

    /**
     * Ties the tabs to the pager, one tab per name, with an orange indicator and selected text.
     */
    public static void setOrangeTab(Activity activity, TabLayout tabLayout, ViewPager viewPager, List<String> tabNames) {
        // Binding comes first because setupWithViewPager creates the tabs that the loop renames.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(GREY, ORANGE);
        tabLayout.setSelectedTabIndicatorColor(ORANGE);
        // Only the shorter count is used, so extra names or extra tabs are left alone.
        for (int i = 0; i < tabNames.size() && i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(tabNames.get(i));
            }
        }
    }
}
