/*
 * The lock screen's two pages: page 0 is empty (swiping to it closes the activity), page 1 is the
 * lock screen itself.
 */
package com.telvonia.lorem.lockscreen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewPagerScreenLockAdapter extends FragmentPagerAdapter {

    public ViewPagerScreenLockAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new EmptyFragment() : new ScreenLockFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    public static class EmptyFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(getContext());
        }
    }
}
