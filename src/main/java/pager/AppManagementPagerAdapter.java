/*
 * Serves a fixed, caller-supplied set of tab fragments. Both arrays are read by the same index,
 * but getCount uses only fragments.length, so titles must be at least as long or getPageTitle
 * throws.
 */
package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The app management tabs: fragments and titles are indexed by the same position.
 */
public class AppManagementPagerAdapter extends FragmentPagerAdapter {

    public final Fragment[] fragments;
    public final CharSequence[] titles;

    public AppManagementPagerAdapter(FragmentManager fm, Fragment[] fragments, CharSequence[] titles) {
        // With this behaviour only the visible tab's fragment reaches the resumed state; the
        // others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
