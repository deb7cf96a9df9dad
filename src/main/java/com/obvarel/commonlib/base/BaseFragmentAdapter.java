/*
 * Serves ViewPager2 pages from a fixed list of fragment instances given at construction.
 */
package com.obvarel.commonlib.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 pages from a fixed list of fragments.
 */
public class BaseFragmentAdapter<T extends Fragment> extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public BaseFragmentAdapter(@NonNull FragmentActivity activity, List<T> fragments) {
        super(activity);
        // The list is copied, so later changes to the caller's list do not change the pages.
        this.fragments = new ArrayList<>(fragments);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance instead of creating a new fragment for each call.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    public Fragment getFragment(int position) {
        // A position outside the list gives null instead of throwing.
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public int getPosition(Fragment fragment) {
        // Returns -1 for a fragment that is not in the list.
        return fragments.indexOf(fragment);
    }
}
