/*
 * Shows a first-run guide as four swipeable pages with a row of page-indicator dots, then leaves
 * for the login or main screen. onCreate reads the isLogin extra, stores isFirst as false, builds
 * the pages and pager adapter, looks up the dots and wires the start button. onPageSelected keeps
 * the dots in step with the pager. The start button sits on the last page and uses isLogin to pick
 * the next screen.
 */
package com.torrono.mobile.health;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.component.CustomPagerAdapter;
import com.torrono.mobile.health.login.PhoneLoginActivity;
import com.torrono.mobile.health.tool.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener
{
    private ViewPager viewPager;
    private CustomPagerAdapter pagerAdapter;
    private List<View> pageViews;
    private TextView tvStart;

    private ImageView[] dotViews;
    /**
     * Indicator dot views, one per page in page order; initDots indexes this array by page
     * position, so there must be at least as many ids as pages.
     */
    private int[] dotIds = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4};
    private boolean isLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setEnableSwipe(false);
        // Fullscreen layout, plus short-edges cutout mode on API 28 and above, so the guide can
        // draw into a display cutout area.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
           lp.layoutInDisplayCutoutMode =  WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        if(getIntent() != null && getIntent().getExtras() != null) {
            isLogin = getIntent().getExtras().getBoolean("isLogin");
        }
        // Written as soon as the guide opens, so the guide counts as seen even if the user leaves
        // before pressing start.
        SharedPrefsUtils.putBoolean(this, "isFirst", false);

        initViews();
        initDots();
        setListeners();
    }

    private void initViews()
    {
        LayoutInflater inflater = LayoutInflater.from(this);
        pageViews = new ArrayList<>();
        // The fourth page is inflated first and kept in view so its start button can be looked up
        // below; it is added last, which makes it the final page.
        View view = inflater.inflate(R.layout.view_guide4, null);
        pageViews.add(inflater.inflate(R.layout.view_guide1, null));
        pageViews.add(inflater.inflate(R.layout.view_guide2, null));
        pageViews.add(inflater.inflate(R.layout.view_guide3, null));
        pageViews.add(view);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new CustomPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        tvStart = (TextView) view.findViewById(R.id.tv_start);
    }

    private void initDots()
    {
        dotViews = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            int id = dotIds[i];
            dotViews[i] = (ImageView) findViewById(id);
        }
    }

    private void setListeners()
    {
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLogin true sends the user to phone login and false goes straight to the main
                // screen; the guide then finishes, so back does not return to it.
                if (isLogin) {
                    Intent intent = new Intent(GuideActivity.this, PhoneLoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position)
    {
        // Walks all four dot ids, turning the dot at the selected position white and the rest
        // grey; selecting page 2, for example, lights only dotViews[2].
        for (int i = 0; i < dotIds.length; i++) {
            if (position == i)
                dotViews[i].setImageResource(R.drawable.shape_dot_white);
            else
                dotViews[i].setImageResource(R.drawable.shape_dot_grey);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
