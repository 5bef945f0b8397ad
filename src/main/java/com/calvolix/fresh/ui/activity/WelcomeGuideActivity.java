/*
 * Shows full-screen guide pages in a ViewPager, each a TextView built in code from a matching
 * color and text resource, with two buttons below. Either button records that the guide has been
 * seen, sends the user back through SplashActivity with a nextpage extra, and closes the guide.
 */
package com.calvolix.fresh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.SPUtils;
import com.calvolix.fresh.R;

/**
 * First-run guide: a few pages, then log in or look around first.
 */
public class WelcomeGuideActivity extends Activity {

    /**
     * PAGE_COLORS and PAGE_TEXTS are read at the same position. The page count comes from
     * PAGE_TEXTS, so PAGE_COLORS must be at least as long.
     */
    private static final int[] PAGE_COLORS = {R.color.guide_page_1, R.color.guide_page_2, R.color.guide_page_3};
    private static final int[] PAGE_TEXTS = {R.string.guide_page_1, R.string.guide_page_2, R.string.guide_page_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏
        setContentView(R.layout.activity_welcome_guide);
        ViewPager vpGuide = (ViewPager) findViewById(R.id.vp_guide);
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGE_TEXTS.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity match is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(WelcomeGuideActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(24);
                page.setTextColor(getResources().getColor(R.color.white));
                page.setBackgroundColor(getResources().getColor(PAGE_COLORS[position]));
                page.setText(PAGE_TEXTS[position]);
                // The pager does not attach the view itself: without addView the page stays blank.
                // destroyItem later removes this same view.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        findViewById(R.id.btn_guide_login).setOnClickListener(new StartListener("enter"));
        findViewById(R.id.btn_guide_start).setOnClickListener(new StartListener("experience"));
    }

    /**
     * Marks "first_open" so Splash skips the guide from then on, and restarts Splash with the
     * chosen nextpage: "enter" leads to the login, "experience" straight to the home page.
     */
    private class StartListener implements View.OnClickListener {
        /**
         * Either "enter" or "experience", passed unchanged to Splash as nextpage.
         */
        private final String nextPage;

        StartListener(String nextPage) {
            this.nextPage = nextPage;
        }

        @Override
        public void onClick(View v) {
            SPUtils.setSharedBooleanData(WelcomeGuideActivity.this, "first_open", true);
            Intent intent = new Intent(WelcomeGuideActivity.this, SplashActivity.class);
            intent.putExtra("nextpage", nextPage);
            startActivity(intent);
            // finish drops the guide from the back stack, so Back from the next screen does not
            // return to it.
            finish();
        }
    }
}
