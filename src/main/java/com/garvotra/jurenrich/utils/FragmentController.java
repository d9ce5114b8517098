/*
 * Keeps one fragment visible in a container by hiding and showing fragments instead of replacing
 * them, so an added fragment stays in the FragmentManager until removed. curVisibleFragment
 * records the shown fragment and decides what gets hidden next, and each public operation builds
 * and commits its own transaction. allowingStateLoss is one-shot: the next commit uses
 * commitAllowingStateLoss and then resets it. The manager may be passed as null, but it must be
 * set before any operation.
 */
package com.garvotra.jurenrich.utils;

import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentController {
    private static final String TAG = "FragmentController";
    private FragmentManager fragmentManager;
    private int containerViewId;
    private Fragment curVisibleFragment;
    private Timer timer;
    private boolean allowingStateLoss;

    public FragmentController(@Nullable FragmentManager fragmentManager, @IdRes int containerViewId) {
        this.fragmentManager = fragmentManager;
        this.containerViewId = containerViewId;
    }

    public void setAllowingStateLoss(boolean allowingStateLoss) {
        this.allowingStateLoss = allowingStateLoss;
    }

    /**
     * 切换fragment
     *
     * @param fragment 要显示的Fragment
     * @param tag      用于记录
     */
    public void switchFragment(@Nullable Fragment fragment, @Nullable String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Whether to add is decided by tag alone: a known tag means the given fragment is shown,
        // not added again.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            if (curVisibleFragment == null) {
                transaction.show(fragment);
                commitTransaction(transaction);
                curVisibleFragment = fragment;
            } else if (curVisibleFragment != fragment) {
                transaction.hide(curVisibleFragment);
                transaction.show(fragment);
                commitTransaction(transaction);
                curVisibleFragment = fragment;
            }
        } else {
            // A new fragment hides the current one, then is added under the tag and shown in the
            // same commit.
            if (curVisibleFragment != null)
                transaction.hide(curVisibleFragment);
            transaction.add(containerViewId, fragment, tag);
            transaction.show(fragment);
            commitTransaction(transaction);
            curVisibleFragment = fragment;
        }
    }

    public void removeFragment(@Nullable Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // curVisibleFragment is left unchanged, even when it is the fragment removed here.
        transaction.remove(fragment);
        commitTransaction(transaction);
    }

    /**
     * 移除所有
     */
    public void removeAllFragment() {
        FragmentTransaction transcation = fragmentManager.beginTransaction();
        List<Fragment> fragments = getAllFragment();
        for (Fragment fragment : fragments)
            transcation.remove(fragment);
        // Only this commit allows state loss; curVisibleFragment is also kept.
        setAllowingStateLoss(true);
        commitTransaction(transcation);
    }

    public Fragment getCurVisibleFragment() {
        return curVisibleFragment;
    }

    public void setCurVisibleFragment(Fragment curVisibleFragment) {
        this.curVisibleFragment = curVisibleFragment;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    // 获得FragmentManager中存储的Fragment的实例，筛除为null的部分
    private List<Fragment> getAllFragment() {
        List<Fragment> list = fragmentManager.getFragments();
        // A null or empty list gives an immutable empty list, so removeAllFragment then commits an
        // empty transaction.
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        } else {
            List<Fragment> lst = new ArrayList<>();
            for (Fragment fragment : list) {
                if (fragment != null)
                    lst.add(fragment);
            }

            return lst;
        }
    }

    public void hintCurVisbileFragment() {
        if (curVisibleFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(curVisibleFragment);
            commitTransaction(transaction);
            // Cleared so that the next switchFragment for a known tag takes the branch that only
            // shows the fragment.
            curVisibleFragment = null;
        }
    }

    private void commitTransaction(FragmentTransaction transaction) {
        if(allowingStateLoss) {
            transaction.commitAllowingStateLoss();
            // Reset after one use, so later commits go back to plain commit unless the flag is set
            // again.
            allowingStateLoss = false;
        } else {
            transaction.commit();
        }
    }

    private void logFragmentList() {
        if (timer == null)
            timer = new Timer();
        // Runs once, one second later, on the Timer's background thread; the Timer is created on
        // first use and reused.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append("[");
                    boolean needDel = false;
                    for (Fragment fragment : fragmentManager.getFragments()) {
                        sb.append(fragment == null ? "null, " : fragment.toString() + ", ");
                        needDel = true;
                    }
                    if (needDel)
                        sb.delete(sb.length() - 2, sb.length());
                    sb.append("]");
                    Log.e(TAG, sb.toString());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }
}
