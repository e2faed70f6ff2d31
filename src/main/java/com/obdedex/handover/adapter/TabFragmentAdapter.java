package com.obdedex.handover.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages for a TabLayout: fragments[i] under the title titles[i]. A page keeps its view while this
 * adapter lives: the pages take refresh events from init until onDestroy and answer into their
 * views.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    private final List<?> fragments;
    private final List<String> titles;

    public TabFragmentAdapter(FragmentManager fm, List<?> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /** Leaves the page attached, so its view stays. */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
