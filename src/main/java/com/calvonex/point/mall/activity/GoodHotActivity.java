/*
 * Hot-recommendation page with a banner carousel over a grid of content items, both loaded from
 * the mall service on create. The banner and content callbacks fill banners and contents, and the
 * loaded flag lets the second of them close the loading dialog. Auto-scroll runs on a
 * java.util.Timer whose AutoScrollTask sends message 5 to GoodHotHandler, which moves bannerPager
 * forward. The task is cancelled in onStop and rebuilt in onResume.
 */
package com.calvonex.point.mall.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvonex.point.R;
import com.calvonex.point.common.activity.BaseActivity;
import com.calvonex.point.common.redirect.URLRedirect;
import com.calvonex.point.common.remote.client.ServiceFactory;
import com.calvonex.point.common.util.DialogUtils;
import com.calvonex.point.common.util.ScreenUtils;
import com.calvonex.point.common.view.widget.InsideViewPager;
import com.calvonex.point.mall.activity.adapter.BannerPagerAdapter;
import com.calvonex.point.mall.activity.adapter.CmsContentGridAdapter;
import com.calvonex.point.mall.remote.response.model.CmsBannerItemModel;
import com.calvonex.point.mall.remote.response.model.CmsContentItemModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 页面  火热推荐
 */
public class GoodHotActivity extends BaseActivity {

    private TextView titleView = null;
    private GridView gridView = null;

    /**
     * Filled by GoodHotBannerCallback; its size is the modulus used to map pager positions to
     * banners and dots.
     */
    List<CmsBannerItemModel> banners = new ArrayList<CmsBannerItemModel>();
    /**
     * Filled by GoodHotContentCallback; grid click positions index straight into it.
     */
    List<CmsContentItemModel> contents = new ArrayList<CmsContentItemModel>();
    CmsContentGridAdapter contentAdapter = null;
    private BannerPagerAdapter bannerAdapter = null;

    /**
     * One indicator per banner, rebuilt by setupBanners; dot1 marks the selected one and dot2 the
     * rest.
     */
    private ImageView[] dots;

    private ImageView currentDot = null;

    private AtomicInteger currentPosition;

    InsideViewPager bannerPager;
    private RelativeLayout pagerContainer;
    private ViewGroup tipViewGroup;

    private boolean firstLoad = true;

    /**
     * Current auto-scroll task. At most one is kept scheduled, because any old one is cancelled
     * before a new one is created.
     */
    AutoScrollTask autoScrollTask = null;
    Timer timer = new Timer();

    /**
     * Set by onStop, so onResume restarts scrolling only after the page was actually stopped.
     */
    private boolean paused = false;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.mall_activity_good_all);

        initViews();

        loaded = false;

        DialogUtils.show(this, DialogUtils.LOADING_DIALG);
        loadBanners();
        loadContents();
        // handler is set before any AutoScrollTask exists, because tasks are only created by the
        // delayed restart posted from the banner callback or by onResume.
        handler = new GoodHotHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new task is created each time because a cancelled TimerTask cannot be rescheduled; the
        // first run is immediate, then every 3000 ms.
        if (paused) {
            if (autoScrollTask != null) {autoScrollTask.cancel();}
            autoScrollTask = new AutoScrollTask();
            timer.scheduleAtFixedRate(autoScrollTask, 0, 3000);
        }
    }

    /**
     * Shared by both load callbacks: the first to finish sets it, and the second dismisses the
     * dialog.
     */
    boolean loaded = false;

    @Override
    protected void onStop() {
        super.onStop();
        if (autoScrollTask != null) {autoScrollTask.cancel();}
        paused = true;
    }

    /**
     * Builds one dot per banner with the first selected, binds the banners to bannerPager, and
     * routes its touches through a GestureDetector so single taps open the current banner.
     * tipViewGroup is cleared first, so a repeat call replaces the dots.
     */
    @SuppressLint("ClickableViewAccessibility")
    void setupBanners(List<CmsBannerItemModel> list) {
        int size = list.size();
        currentPosition = new AtomicInteger(0);
        dots = new ImageView[list.size()];
        tipViewGroup.removeAllViews();
        for (int i = 0; i < size; i++) {
            //点添加到tipViewGroup 中
            currentDot = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 10;
            params.leftMargin = 10;
            currentDot.setLayoutParams(params);

            dots[i] = currentDot;
            if (i == 0){//默认启动时，选中第一个dot
                dots[i].setBackgroundResource(R.drawable.dot1);
            }else {
                dots[i].setBackgroundResource(R.drawable.dot2);
            }
            tipViewGroup.addView(dots[i]);

        }

        BannerPagerAdapter adapter = new BannerPagerAdapter(this, list, getDisplayOptions());

        bannerPager.setAdapter(adapter);

        bannerPager.setOnPageChangeListener(new PageChangeListener());

        TapRedirectListener listener = new TapRedirectListener();

        GestureDetector gestureDetector = new GestureDetector(this, listener);

        // GoodHotGestureTouchListener feeds each event to the detector but returns false, so
        // swiping still pages.
        bannerPager.setOnTouchListener(new GoodHotGestureTouchListener(this, gestureDetector));

    }

    /**
     * Keeps currentPosition and the dot row in step with the visible page; the other callbacks
     * only log.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.d("pager", "pager");
        }

        @Override
        public void onPageSelected(int position) {
            // The position is reduced modulo the banner count for the dot, so position 7 with 3
            // banners selects dot 1.
            currentPosition.getAndSet(position);
            //改变dots样式，来切换
            selectDot(position % banners.size());
            if (bannerPager.getCurrentItem() == banners.size() - 1) {
                Log.d("pager", "pager");
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.d("pager", "pager");
        }
    }


    private void loadBanners() {
        ServiceFactory.getMallService().getCmsBannerItems(new GoodHotBannerCallback(this, this));
    }

    private void loadContents() {
        ServiceFactory.getMallService().getCmsContentItems(new GoodHotContentCallback(this, this));
    }

    private void initViews() {
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.layout_view_top);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.white));

        titleView = (TextView) findViewById(R.id.top_title);
        titleView.setText(R.string.mall_title_goodhot_activity);

        pagerContainer = (RelativeLayout) findViewById(R.id.goodslist_relative_pager);
        tipViewGroup = (ViewGroup) findViewById(R.id.goodhot_tip_view_group);

        bannerPager = (InsideViewPager) findViewById(R.id.goodhot_viewPager);

        gridView = (GridView) findViewById(R.id.good_all_listview);

        // Banner height is two fifths of the screen width; for example, a screen 1080 px wide
        // gives 432 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenWidth(this) * 2 / 5);
        bannerPager.setLayoutParams(params);

        // The grid starts with its own empty list; GoodHotContentCallback later hands it the
        // contents field through setItems.
        List<CmsContentItemModel> contents = new ArrayList<>();

        contentAdapter = new CmsContentGridAdapter(this, contents, getDisplayOptions());
        gridView.setAdapter(contentAdapter);

        gridView.setOnItemClickListener(new GoodHotItemClickListener(this));



    }

    class TapRedirectListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Uses the pager's current item modulo the banner count, so it opens the banner shown even
         * when the pager position exceeds the list size.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            if (banners != null) {
                int currentPageIndex = bannerPager.getCurrentItem();
                CmsBannerItemModel model = banners.get(currentPageIndex % banners.size());
                URLRedirect.redirect(GoodHotActivity.this, model.getUrlScheme());
            }

            return super.onSingleTapUp(e);
        }
    }

    public void selectDot(int index) {
        int size = dots.length;
        for (int i = 0; i < size; i++) {
            if (i == index) {
                dots[i].setBackgroundResource(R.drawable.dot1);
            } else {
                dots[i].setBackgroundResource(R.drawable.dot2);
            }
        }
    }

    /**
     * Runs on the Timer's thread, so it only sends message 5 and leaves the page change to
     * GoodHotHandler. Nothing is sent while bannerPager.isContinue is false.
     */
    class AutoScrollTask extends TimerTask {

        @Override
        public void run() {
            if (bannerPager.isContinue) {
                handler.sendEmptyMessage(5);
            }
        }
    }
}
