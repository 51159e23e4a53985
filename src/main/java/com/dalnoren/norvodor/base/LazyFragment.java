/*
 * Lazy variant of BaseFragment: when not visible at creation it returns an empty full-size
 * FrameLayout and only runs onCreateViewLazy once setUserVisibleHint(true) arrives, inflating into
 * that placeholder. isInit marks that the lazy view was built and isStart that start was reported,
 * so onFragmentStartLazy and onFragmentStopLazy alternate. onStart, onStop and onResume forward
 * only while built and visible, and onDestroyView resets the flags so a new view goes through the
 * same path.
 */
package com.dalnoren.norvodor.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Builds its view in onCreateViewLazy when it first becomes visible, unless the argument
 * "intent_boolean_lazyLoad" is false.
 */
public class LazyFragment extends BaseFragment {
    private static final String INTENT_BOOLEAN_LAZYLOAD = "intent_boolean_lazyLoad";
    protected Bundle bundle;
    private boolean isLazyLoad = true;
    private boolean isInit;
    private boolean isStart;
    private Bundle savedInstanceState;
    private FrameLayout layout;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        bundle = getArguments();
        if (bundle != null) {
            // The current isLazyLoad value is the default, so a missing argument keeps lazy
            // loading on.
            isLazyLoad = bundle.getBoolean(INTENT_BOOLEAN_LAZYLOAD, isLazyLoad);
        }
        // Builds immediately when laziness is off or the page is already visible; layout then
        // stays null, so setContentView inflates normally.
        if (!isLazyLoad || getUserVisibleHint()) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
        } else {
            // Saved for the later onCreateViewLazy call, which receives the same bundle.
            this.savedInstanceState = savedInstanceState;
            layout = new FrameLayout(getApplicationContext());
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The placeholder goes through super so it becomes the view the framework receives;
            // later inflations go inside it.
            super.setContentView(layout);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before any view exists, e.g. from a pager; nothing is built then,
        // and onCreateView checks the hint itself.
        if (getContentView() == null) {
            return;
        }
        // Example: an off-screen page first gets false and stays a placeholder; a swipe brings
        // true, which builds the view, calls onResumeLazy and then onFragmentStartLazy.
        if (isVisibleToUser && !isInit) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
            onResumeLazy();
        }
        // isStart guards against reporting start or stop twice for the same state.
        if (isInit) {
            if (isVisibleToUser && !isStart) {
                isStart = true;
                onFragmentStartLazy();
            } else if (!isVisibleToUser && isStart) {
                isStart = false;
                onFragmentStopLazy();
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Replaces any earlier children, so the lazy layout fills the placeholder that was already
        // returned.
        if (layout != null) {
            layout.removeAllViews();
            layout.addView(inflater.inflate(layoutResID, layout, false));
        } else {
            super.setContentView(layoutResID);
        }
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onResumeLazy() {
    }

    protected void onFragmentStartLazy() {
    }

    protected void onFragmentStopLazy() {
    }

    protected void onDestroyViewLazy() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a built, visible page reports start; hidden pages are started from
        // setUserVisibleHint instead.
        if (isInit && !isStart && getUserVisibleHint()) {
            isStart = true;
            onFragmentStartLazy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isInit && isStart && getUserVisibleHint()) {
            isStart = false;
            onFragmentStopLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the lazy view is built there is nothing to resume.
        if (isInit) {
            onResumeLazy();
        }
    }

    @Override
    public void onDestroyView() {
        if (isInit) {
            onDestroyViewLazy();
        }
        // Reset so a recreated view is again lazy, and layout is cleared so setContentView
        // inflates normally if not lazy.
        isInit = false;
        isStart = false;
        layout = null;
        super.onDestroyView();
    }
}
