/*
 * Pairs fragments with their tab titles in two parallel lists that addFragment grows together, so
 * index i of one always matches index i of the other. The pager reads both lists by position.
 */
package com.obdedex.handover.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages added one by one with their tab titles.
 */
public class Adapter_Page extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public Adapter_Page(FragmentManager fm) {
        super(fm);
    }

    /**
     * Both lists are appended before notifyDataSetChanged, so getCount and getPageTitle never see
     * one list longer than the other.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
