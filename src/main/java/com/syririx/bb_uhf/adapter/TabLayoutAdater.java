/*
 * Feeds a ViewPager with fragments and their tab titles. The page count comes from the titles list
 * alone, so the fragments list must hold at least as many entries as titles; a null titles list
 * gives zero pages.
 */
package com.syririx.bb_uhf.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabLayoutAdater extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles = new ArrayList<>();

    public TabLayoutAdater(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles==null?0:titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position comes from the pager, bounded by getCount, so it is always a valid titles
        // index.
        return titles.get(position);
    }
}
