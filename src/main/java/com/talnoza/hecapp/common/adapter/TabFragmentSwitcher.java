/*
 * Links a RadioGroup to a set of fragments shown in one container, where the radio child at
 * position i selects the fragment at index i. The constructor adds and shows the first fragment
 * before any switching. When a check change occurs, the checked child's position is found, the
 * target fragment is added if needed, and every fragment is then shown or hidden so that only the
 * target is visible. currentIndex records the visible fragment and is read back as the one to
 * pause on the next switch. An optional listener is told about each switch.
 */
package com.talnoza.hecapp.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Fragment切换工具类
 *
 */
public class TabFragmentSwitcher implements RadioGroup.OnCheckedChangeListener {
    private final FragmentActivity activity;
    private final List<Fragment> fragments;
    private final int containerId;
    private final RadioGroup radioGroup;

    private int currentIndex;
    private OnTabSelectedListener listener;

    /**
     * Expects a non-empty fragment list, and child 0 of the group must be a RadioButton or the
     * cast fails. The button is checked before the listener is set, so this first check does not
     * call onCheckedChanged and fragment 0 is not added twice.
     */
    public TabFragmentSwitcher(FragmentActivity activity, List<Fragment> fragments,
                               int containerId, RadioGroup radioGroup) {
        this.activity = activity;
        this.fragments = fragments;
        this.containerId = containerId;
        this.radioGroup = radioGroup;
        // default show first fragment
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(containerId, fragments.get(0));
        transaction.commit();
        RadioButton firstButton = (RadioButton) radioGroup.getChildAt(0);
        firstButton.setChecked(true);

        currentIndex = 0;

        // setting checked changed event
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Matches by view id and uses the child's position as the fragment index. An id with no
        // matching child, such as -1 after a cleared check, switches nothing.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View view = radioGroup.getChildAt(i);
            if (view.getId() == checkedId) {
                switchTo(group, checkedId, i);
                break;
            }
        }
    }

    private void switchTo(RadioGroup group, int checkedId, int index) {
        Fragment fragment = fragments.get(index);
        FragmentTransaction transaction = newTransaction(index);
        // onPause and onResume are called directly on the fragments. The fragment that was current
        // gets onPause, and an already added target gets onResume instead of being added again.
        getCurrentFragment().onPause(); // hide, not destroy it
        if (fragment.isAdded()) {
            fragment.onResume();
        } else {
            transaction.add(containerId, fragment);
        }
        transaction.commit();
        // Commits one transaction per fragment. For example, with three fragments and index 2
        // selected: show 2, hide 0, hide 1, then currentIndex becomes 2.
        showOnly(index);
        if (listener != null) {
            listener.onTabSelected(group, checkedId, index);
        }
    }

    private void showOnly(int checkedIndex) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = newTransaction(checkedIndex);
            if (checkedIndex == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
        currentIndex = checkedIndex;
    }

    private FragmentTransaction newTransaction(int index) {
        return activity.getSupportFragmentManager().beginTransaction();
    }

    /**
     * Returns fragment 0 until the first switch, because currentIndex starts at 0.
     */
    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    /**
     * A class rather than an interface: callers override only onTabSelected, and the default does
     * nothing.
     */
    public static class OnTabSelectedListener {
        public void onTabSelected(RadioGroup group, int checkedId, int index) {

        }
    }
}
