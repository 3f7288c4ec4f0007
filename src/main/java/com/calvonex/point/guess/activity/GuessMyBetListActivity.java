/*
 * Shows a user's bets in three swipeable pages: all bets, bets awaiting a draw and drawn bets.
 * Each page is a MyBetListFragment built with a status filter of null, 0 or 1. Three text tabs and
 * the pager are linked both ways. Tab clicks go through TabClickListener to set the page, and page
 * changes go through TabPageChangeListener to restyle the tabs. Page visits are reported to
 * LogAgentUtils under one page name, tagged with the stored user name.
 */
package com.calvonex.point.guess.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calvonex.point.R;
import com.calvonex.point.common.util.LogAgentUtils;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.guess.activity.fragment.MyBetListFragment;

import java.util.ArrayList;
import java.util.List;

public class GuessMyBetListActivity extends FragmentActivity {
    ViewPager pager;

    TextView allBtn;

    TextView waitDrawBtn;

    TextView drawBtn;

    private int currentPage = 0;

    /**
     * Index of the selected page, written by TabPageChangeListener.
     */
    int currentPosition = 0;

    MyBetPagerAdapter pagerAdapter;

    private ArrayList<Fragment> fragments;

    private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);

    private View.OnClickListener tabClickListener = new TabClickListener(this);

    private String userName;

    /**
     * 初始化TabPager
     */
    private void initViews() {
        allBtn = (TextView) findViewById(R.id.all_btn);
        allBtn.setOnClickListener(tabClickListener);
        waitDrawBtn = (TextView) findViewById(R.id.wait_draw_btn);
        waitDrawBtn.setOnClickListener(tabClickListener);
        drawBtn = (TextView) findViewById(R.id.draw_btn);
        drawBtn.setOnClickListener(tabClickListener);
        pager = (ViewPager) findViewById(R.id.pager);
        // List order fixes the page index that both tab listeners rely on: 0 all, 1 awaiting draw,
        // 2 drawn.
        fragments = new ArrayList<Fragment>();
        // 全部竞猜
        MyBetListFragment allBetsFragment = new MyBetListFragment(null);
        // 待开奖竞猜
        MyBetListFragment waitDrawFragment = new MyBetListFragment((byte)0);
        // 已开奖竞猜
        MyBetListFragment drawnFragment = new MyBetListFragment((byte)1);
        fragments.add(allBetsFragment);
        fragments.add(waitDrawFragment);
        fragments.add(drawnFragment);
        pagerAdapter = new MyBetPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so that first selection is not passed to
        // onPageSelected and does not restyle the tabs.
        pager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guess_activity_my_bet_list);

        userName = SharePreferenceUtils.getUserName(this);
        // A missing stored name becomes the empty string, so the logging calls in onPause and
        // onResume never receive null.
        if (userName == null) {
            userName = "";
        }
        LogAgentUtils.launchApp(this, userName);
        initViews();
    }

    public void goBack(View view) {
        super.onBackPressed();
    }

    public void info(View view) {
    }

    @Override
    protected void onPause() {
        // Page end is logged before super.onPause and page start before super.onResume, under the
        // same name, so each visit produces a start and end pair.
        LogAgentUtils.onPageEnd(this, userName, "MatchHistoryList");
        super.onPause();
    }

    @Override
    protected void onResume() {
        LogAgentUtils.onPageStart(this, userName, "MatchHistoryList");
        super.onResume();
    }

    /**
     * Serves the fixed fragment list by index. The count follows the list size, so the pager has
     * three pages.
     */
    public class MyBetPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;

        public MyBetPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
