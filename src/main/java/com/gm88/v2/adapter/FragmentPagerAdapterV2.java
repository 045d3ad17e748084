/*
 * Feeds a ViewPager from a caller-supplied list of fragments and a matching array of tab titles,
 * both replaceable after construction through the setters.
 */
package com.gm88.v2.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentPagerAdapterV2 extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private String[] titles;

    public FragmentPagerAdapterV2(FragmentManager fm, String[] titles,
                                  ArrayList<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, and getItem likewise returns null instead of indexing.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold at least as many entries as there are fragments, since the position
        // indexes it directly.
        return titles[position];
    }

    /**
     * Skips the superclass call, so fragments that leave the offscreen range are not detached by
     * this adapter and keep their views.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
