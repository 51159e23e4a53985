/*
 * Base for the app's activities: each registers itself with AppManager while alive, gets an up
 * arrow that closes it, and can show toasts and a single reusable loading dialog.
 */
package com.dalnoren.norvodor.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.dalnoren.norvodor.utils.AppManager;

public class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so subclasses and their callbacks can reach the activity as a Context.
        mContext = this;
        // Added on create and removed in onDestroy, so AppManager only holds activities that are
        // not yet destroyed.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left showing on the window
        // of a destroyed activity.
        hideLoading();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    protected void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // Safe to dereference because setSupportActionBar has just installed the toolbar as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showLoading(String msg) {
        // Created once and reused, so repeated calls only change the message; outside touches
        // don't dismiss it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    protected void hideLoading() {
        // Does nothing when showLoading was never called or the dialog is already gone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
