/*
 * Shows two tabs of re-survey records in a ViewPager, each a RecordFragment created with "1" or
 * "2", with a status spinner above them. The activity holds two pieces of shared state: the
 * selected tab index and the selected status code. Both the tab listener and the spinner listener
 * read these to call refresh on the fragment of the tab now shown. initView runs once from
 * handleCreate and looks up the pager, tabs and spinner through findViewCached, so the layout from
 * getLayoutId must already be set.
 */
package com.syririx.bb_uhf.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syririx.bb_uhf.R;
import com.syririx.bb_uhf.adapter.TabLayoutAdater;
import com.syririx.bb_uhf.base.AppBaseActivity;
import com.syririx.bb_uhf.bean.SpinnerBean;
import com.syririx.bb_uhf.fragment.RecordFragment;
import com.syririx.bb_uhf.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 说明：复勘记录列表页
 */
public final class RecordListActivity extends AppBaseActivity {
    /**
     * Index of the selected tab, 0 or 1; it starts at 0 to match setCurrentItem(0), so a spinner
     * change before any tab switch refreshes the first page.
     */
    private int position;

    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getPosition() {
        return this.position;
    }

    /**
     * Status code handed to RecordFragment.refresh; the default "1" is the code of the first
     * spinner entry, so the initial filter and the spinner's first shown choice agree.
     */
    private String state = "1";

    public final void setState( String state) {

        this.state = state;
    }

    public final String getState() {
        return this.state;
    }

    /**
     * Kept as fields so the listeners can reach the same fragment instances given to the adapter;
     * both are assigned in initView before either listener is registered.
     */
    private RecordFragment myRecordsFragment;
    private RecordFragment claimsBranchFragment;
    // current fragment list
    private List<Fragment> fragmentList = new ArrayList();
    // tab titles
    private List<String> titleList = new ArrayList();

    public final void setFragmentList( List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    public final List<Fragment> getFragmentList() {
        return this.fragmentList;
    }

    public final void setTitleList(List<String> titleList) {

        this.titleList = titleList;
    }

    public final List<String> getTitleList() {
        return this.titleList;
    }

    private TabLayoutAdater myAdater;

    public final void setMyAdater(TabLayoutAdater myAdater) {
        this.myAdater = myAdater;
    }

    public final TabLayoutAdater getMyAdater() {
        return this.myAdater;
    }

    @Override
    protected void handleCreate() {
        this.initView();
    }


    private void initView() {
        // Each fragment is told which list it shows by its argument, "1" for the first tab and "2"
        // for the second; the fragment and title lists must stay in the same order because the
        // adapter pairs them by index.
        this.myRecordsFragment = new RecordFragment().newInstance("1");
        this.claimsBranchFragment = new RecordFragment().newInstance("2");
        this.fragmentList.add(this.myRecordsFragment);
        this.fragmentList.add(this.claimsBranchFragment);
        this.titleList.add("我的复勘");
        this.titleList.add("理赔分部复勘");
        this.myAdater = new TabLayoutAdater(this.getSupportFragmentManager(), this.fragmentList, this.titleList);
        ((ViewPager) this.findViewCached(R.id.mainVp)).setAdapter(this.myAdater);
        ViewPager mainVp = (ViewPager) this.findViewCached(R.id.mainVp);
        mainVp.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both fragments attached while either is shown,
        // so a tab switch does not tear one down and rebuild it.
        mainVp.setOffscreenPageLimit(2);
        ((TabLayout) this.findViewCached(R.id.mainTl)).setupWithViewPager((ViewPager) this.findViewCached(R.id.mainVp));
        ((TabLayout) this.findViewCached(R.id.mainTl)).post(new Runnable() {
            public final void run() {
                // Run through post so the indicator is set after the TabLayout has been laid out;
                // both values are 5 dp converted to pixels for this screen.
                RecordListActivity.this.setIndicator((TabLayout) RecordListActivity.this.findViewCached(R.id.mainTl), ScreenUtil.dp2px(RecordListActivity.this, 5), ScreenUtil.dp2px(RecordListActivity.this, 5));
            }
        });
        ((TabLayout) this.findViewCached(R.id.mainTl)).setOnTabSelectedListener((TabLayout.BaseOnTabSelectedListener) (new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {

                // The position is stored before branching so a later spinner change refreshes the
                // page now shown. Switching tabs refreshes the page shown with the current state, so
                // a status chosen on either tab also applies to the other.
                RecordListActivity.this.setPosition(tab.getPosition());
                // Position 0 calls refresh without a null check because myRecordsFragment is
                // assigned in initView before this listener is set.
                if (RecordListActivity.this.getPosition() == 0) {
                    RecordListActivity.getMyRecordsFragment(RecordListActivity.this).refresh(RecordListActivity.this.getState());
                } else if(RecordListActivity.this.getPosition() == 1 && RecordListActivity.getClaimsBranchFragment(RecordListActivity.this) != null) {
                    RecordFragment fragment = RecordListActivity.getClaimsBranchFragment(RecordListActivity.this);
                    if (fragment != null) {
                        fragment.refresh(RecordListActivity.this.getState());
                    }
                }

            }

            public void onTabUnselected(TabLayout.Tab tab) {

            }

            public void onTabReselected(TabLayout.Tab tab) {

            }
        }));
        // The order here fixes which bean a spinner position maps to, e.g. position 2 reads the
        // third bean, whose damageExtent becomes the new state.
        final ArrayList spinnerItems = new ArrayList();
        spinnerItems.add(new SpinnerBean("1", "待复勘"));
        spinnerItems.add(new SpinnerBean("2", "已复勘"));
        spinnerItems.add(new SpinnerBean("0", "全部状态"));
        // ArrayAdapter shows each bean through its toString() in my_spinner_item and uses the
        // platform dropdown row for the open list.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.my_spinner_item, spinnerItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = (Spinner) this.findViewCached(R.id.spinner);
        spinner.setAdapter(adapter);
        ((Spinner) this.findViewCached(R.id.spinner)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected( AdapterView parent) {

            }

            public void onItemSelected(  AdapterView parent,  View view,  int position, long id) {

                // Indexed by the position the spinner reports, so spinnerItems must match the
                // adapter's contents one to one.
                SpinnerBean selected = (SpinnerBean)spinnerItems.get(position);
                // Stored before the refresh below, which reads it back through getState.
                setState(selected.damageExtent);
                if (RecordListActivity.this.getPosition() == 0) {
                    if (RecordListActivity.getMyRecordsFragment(RecordListActivity.this) != null) {
                        RecordFragment fragment = RecordListActivity.getMyRecordsFragment(RecordListActivity.this);
                        if (fragment != null) {
                            fragment.refresh(RecordListActivity.this.getState());
                        }
                    }
                } else if (RecordListActivity.this.getPosition() == 1 && RecordListActivity.getClaimsBranchFragment(RecordListActivity.this) != null) {
                    RecordFragment fragment = RecordListActivity.getClaimsBranchFragment(RecordListActivity.this);
                    if (fragment != null) {
                        fragment.refresh(RecordListActivity.this.getState());
                    }
                }

            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recordlist;
    }

    private HashMap viewCache;

    @Override
    public View findViewCached(int id) {
        // The map is created on first lookup, so a call before initView or after clearViewCache
        // still works.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A null from findViewById is stored too, but it reads back the same as a missing entry,
        // so an absent id is searched again on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        // Emptying the map makes the next findViewCached for each id search the view hierarchy
        // again.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    protected boolean getHasToolBar() {
        return true;
    }


    @Override
    protected String getCenterTitle() {
        return "配件发货记录";
    }

    /**
     * These static accessors take the activity as an argument and give the anonymous listeners a
     * route to the private fragment fields.
     */
    private static final RecordFragment getMyRecordsFragment(RecordListActivity activity) {
        return activity.myRecordsFragment;
    }

    private static final void setMyRecordsFragment(RecordListActivity activity, RecordFragment fragment) {
        activity.myRecordsFragment = fragment;
    }

    private static final RecordFragment getClaimsBranchFragment(RecordListActivity activity) {
        return activity.claimsBranchFragment;
    }

    private static final void setClaimsBranchFragment(RecordListActivity activity, RecordFragment fragment) {
        activity.claimsBranchFragment = fragment;
    }
}
