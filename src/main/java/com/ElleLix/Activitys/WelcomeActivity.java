/*
 * Shows a first-launch introduction of four slide layouts in a ViewPager with a row of dots
 * marking the current page. A flag in PrefManager decides whether it appears: once it is cleared,
 * the activity goes straight on to SplashScreen. The Next button steps through the pages and then
 * leaves, Skip leaves at once, and both paths go through launchHomeScreen, which clears the flag.
 * The scroll listener rebuilds the dots and relabels the buttons as the pages move.
 */
package com.ElleLix.Activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ElleLix.R;
import com.ElleLix.Utils.PrefManager;

public class WelcomeActivity extends AppCompatActivity {

    Button btn_next,btn_previous,btn_finish;
    private ViewPager viewpager;
    /**
     * The slide layout ids; their count sets the page count, the number of dots and the last-page
     * test.
     */
    private int[] layouts;
    /**
     * Rebuilt on every addBottomDots call, one TextView per slide.
     */
    private TextView[] dots;
    private MyViewPagerAdapter myViewPagerAdapter;
    private LinearLayout dotsLayout;

    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_welcome);

        viewpager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_finish = (Button) findViewById(R.id.btn_skip);


        prefManager = new PrefManager(WelcomeActivity.this);

        // A cleared flag sends the user on to the splash screen without showing the slides.
        if (!prefManager.isFirstTimeLaunch()) {
            launchHomeScreen();
            finish();
        }

        // Hides the status bar with system UI flags; changeStatusBarColor then sets the fullscreen
        // window flag as well.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

        layouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3,
                R.layout.welcome_slide4};

        // Draws page 0's dots before the adapter is attached, so the indicator shows before any
        // scroll event.
        addBottomDots(0);

        changeStatusBarColor();

        myViewPagerAdapter = new MyViewPagerAdapter();
        viewpager.setAdapter(myViewPagerAdapter);
        // Page changes are tracked through onPageScrolled, because onPageSelected is empty.
        viewpager.addOnPageChangeListener(viewPagerPageChangeListener);

        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchHomeScreen();
            }
        });



        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // past the last page, open the splash screen
                int current = getItem(+1);
                // With four slides, pressing Next on page 3 gives 4, which is not below 4, so the
                // user leaves the slides.
                if (current < layouts.length) {
                    // move to next screen
                    viewpager.setCurrentItem(current);
                } else {
                    launchHomeScreen();
                }
            }
        });
    }

    /**
     * Returns the page index offset from the current one; it is not checked against the page
     * count.
     */
    private int getItem(int i) {
        return viewpager.getCurrentItem() + i;
    }

    /**
     * Hides the status bar by setting FLAG_FULLSCREEN on the window for API 21 and up; it sets no
     * color.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Clears and recreates all dots on each call. Both color arrays are indexed by page, so each
     * needs at least one entry per slide.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[layouts.length];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // Only the current page's dot gets its active color; every other dot keeps that page's
        // inactive color.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }


    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Called repeatedly while a swipe is in progress, with position as the page at the
            // left edge. Reaching index 3 of four swaps the Next label to "start" and hides Skip.
            addBottomDots(position);
            if (position == layouts.length - 1) {
                // last page: show the start text and hide skip
                btn_next.setText(getString(R.string.start));
                btn_finish.setVisibility(View.GONE);
            } else {
                // still pages are left
                btn_next.setText(getString(R.string.next));
                btn_finish.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    private void launchHomeScreen() {
        // Cleared before leaving, so later launches skip the slides.
        prefManager.setIsFirstTimeLaunch(false);
        startActivity(new Intent(WelcomeActivity.this, SplashScreen.class));
        finish();
    }

    /**
     * Inflates one slide layout for each page index and uses the view itself as the page key.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates without attaching, then adds the view by hand so the pager controls when it
            // joins the container.
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Pages match by identity because instantiateItem returns the view as the key.
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}
