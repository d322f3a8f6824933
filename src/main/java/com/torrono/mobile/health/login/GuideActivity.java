/*
 * Runs a full-screen onboarding pager. Four guide page layouts are inflated into a list, handed to
 * a CustomPagerAdapter and shown in the ViewPager, while four indicator images track the selected
 * page. The start button lives inside the fourth page. Tapping it opens either the phone login
 * screen or the main screen, depending on the boolean "toLogin" extra read in onCreate, and then
 * closes this screen. onCreate must call initView before initIndicators and bindListeners, because
 * both of them read state that initView builds.
 */
package com.torrono.mobile.health.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.MainActivity;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.component.CustomPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private CustomPagerAdapter pagerAdapter;
    private List<View> pages;
    private ImageView[] indicators;
    /**
     * Indicator ids in page order. initIndicators indexes this array up to pages.size(), so it
     * needs at least as many entries as there are pages.
     */
    private final int[] indicatorIds = {R.id.iv_guide_indicator1, R.id.iv_guide_indicator2, R.id.iv_guide_indicator3, R.id.iv_guide_indicator4};
    private TextView nextButton;
    /**
     * Stays false when the launching intent carries no extras, which sends the start button to
     * MainActivity.
     */
    private boolean loginRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Lays content out behind the status bar and hides the bar, so the guide pages fill the
        // screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The display cutout mode field exists only from Android P (API 28), hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = 1;
            getWindow().setAttributes(lp);
        }
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentBar()
                .init();

        if (getIntent() != null && getIntent().getExtras() != null) {
            loginRequested = getIntent().getExtras().getBoolean("toLogin");
        }

        initView();
        initIndicators();
        bindListeners();
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        pages = new ArrayList<View>();
        // Kept in its own variable because the start button is looked up inside this page's view
        // rather than in the activity layout.
        View guideView4 = layoutInflater.inflate(R.layout.guide_page_fragment4, null);
        pages.add(layoutInflater.inflate(R.layout.guide_page_fragment1, null));
        pages.add(layoutInflater.inflate(R.layout.guide_page_fragment2, null));
        pages.add(layoutInflater.inflate(R.layout.guide_page_fragment3, null));
        pages.add(guideView4);
        viewPager = (ViewPager) findViewById(R.id.guide_view_pager);
        pagerAdapter = new CustomPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        nextButton = guideView4.findViewById(R.id.tv_guide_start);
    }

    private void initIndicators() {
        indicators = new ImageView[pages.size()];
        for (int i = 0; i < pages.size(); i++) {
            indicators[i] = findViewById(indicatorIds[i]);
        }
    }

    private void bindListeners() {
        nextButton.setOnClickListener(v -> navigateNext(v));
    }

    private void navigateNext(View view) {
        Intent intent;
        if (loginRequested) {
            intent = new Intent(this, PhoneLoginActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        // finish removes the guide from the back stack, so Back from the next screen does not
        // return here. The fade pair then replaces the default transition.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Loops over indicatorIds.length and highlights only the selected index. Selecting page 2
        // gives indicator 2 img_shape_rectangle_2 and the other three img_shape_rectangle_1.
        for (int i = 0; i < indicatorIds.length; i++) {
            if (position == i)
                indicators[i].setImageResource(R.mipmap.img_shape_rectangle_2);
            else
                indicators[i].setImageResource(R.mipmap.img_shape_rectangle_1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
