/*
 * Base for the app's fragments: onCreateView records the inflater and container, runs the
 * onCreateView(Bundle) hook, which by default calls setContentView(), and returns whatever view a
 * subclass set through a setContentView overload. The references are dropped in onDestroyView, and
 * toasts use the application context saved in onAttach.
 */
package com.dalnoren.norvodor.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public class BaseFragment extends Fragment {
    protected LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The application context is stored so toasts keep working without holding the activity;
        // it stays null until onAttach runs.
        this.context = context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        // Subclasses build their view in this hook by calling one of the setContentView overloads.
        onCreateView(savedInstanceState);
        // Null when the subclass never set a content view, in which case the fragment has no UI.
        return contentView;
    }

    protected void onCreateView(Bundle savedInstanceState) {
        setContentView();
    }

    public void setContentView() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment does not keep the destroyed view hierarchy or its container
        // alive.
        contentView = null;
        container = null;
        inflater = null;
    }

    public Context getApplicationContext() {
        return context;
    }

    public void setContentView(int layoutResID) {
        // Inflated against the container for its layout params but not attached, because the
        // framework adds the returned view itself.
        setContentView(inflater.inflate(layoutResID, container, false));
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public View getContentView() {
        return contentView;
    }

    public View findViewById(int id) {
        // Returns null instead of failing when no content view exists yet or it was destroyed.
        return contentView != null ? contentView.findViewById(id) : null;
    }

    protected void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
