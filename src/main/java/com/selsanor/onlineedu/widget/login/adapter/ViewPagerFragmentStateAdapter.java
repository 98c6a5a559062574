/*
 * Feeds a ViewPager2 from a fixed list of already-built fragments: position n gets the n-th list
 * entry, and the item count is the list size.
 */
package com.selsanor.onlineedu.widget.login.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * A ViewPager2 page for each fragment of the list, in order.
 */
public class ViewPagerFragmentStateAdapter extends FragmentStateAdapter {

    /**
     * The list is held by reference, not copied; nothing here notifies the pager when its contents
     * change.
     */
    private final List<Fragment> fragments;

    public ViewPagerFragmentStateAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    /** Pages inside a fragment: they are its children and follow its lifecycle. */
    public ViewPagerFragmentStateAdapter(@NonNull Fragment fragment, List<Fragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Hands back the same instance each time a position is created, never a new fragment.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
