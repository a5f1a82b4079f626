/*
 * Shows a pager from ViewPagerScreenLockAdapter above the lock screen, opening on page 1.
 * Selecting page 0 finishes the activity, and the back key is ignored.
 */
package com.telvonia.lorem.lockscreen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.telvonia.lorem.R;

public class ScreenLockActivity extends AppCompatActivity {
    private ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aboveLockScreen();
        setContentView(R.layout.activity_screen_lock);
        initView();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPagerLockScreen);
        ViewPagerScreenLockAdapter adapter = new ViewPagerScreenLockAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Starting on page 1 leaves page 0 to the left, so swiping to it acts as the unlock
        // gesture.
        viewPager.setCurrentItem(1);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    finish();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void aboveLockScreen() {
        // These flags let the window show while the device is locked, draw over the wallpaper, and
        // ask the system to dismiss the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
