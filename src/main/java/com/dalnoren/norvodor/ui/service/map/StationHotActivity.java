/*
 * Screen that hosts one MicroForumBaseFragment2 list under a titled toolbar, set up entirely from
 * Intent extras. startActivity writes the extras "title", "canUpload", "category" and "ctype".
 * onCreate reads them back to build the fragment, and the menu methods read them again to decide
 * whether a post button appears and what NewPostActivity receives.
 */
package com.dalnoren.norvodor.ui.service.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.ui.service.microbbs.MicroForumBaseFragment2;
import com.dalnoren.norvodor.ui.service.microbbs.NewPostActivity;

public class StationHotActivity extends BaseActivity {

    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.frame)
    FrameLayout frame;
    private String cid;

    /**
     * The keys written here must match those read in initFragment and the menu methods; type is
     * stored as "ctype", and category becomes the fragment's cid.
     */
    public static void startActivity(Context context, String title, int type, String category, boolean isUpload) {
        Intent intent = new Intent(context, StationHotActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("canUpload", isUpload);
        intent.putExtra("category", category);
        intent.putExtra("ctype", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_hot);
        ButterKnife.bind(this);
        initFragment();
    }

    private void initFragment() {
        String title = getIntent().getStringExtra("title");
        mtoolbar.setTitle(title);
        setToolbar(mtoolbar);
        // cid is kept in a field because onOptionsItemSelected passes it on to NewPostActivity.
        cid = getIntent().getStringExtra("category");
        // A missing "ctype" defaults to 0, the same default the post action uses, so the list and
        // a new post always agree on the type.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, MicroForumBaseFragment2.newInstance(cid, getIntent().getIntExtra("ctype", 0), false)).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The post menu is inflated only when the caller passed isUpload as true; if the extra is
        // absent, the menu stays empty.
        if (getIntent().getBooleanExtra("canUpload", false)) {
            getMenuInflater().inflate(R.menu.post, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.post) {
            NewPostActivity.startActivity(mContext, getIntent().getIntExtra("ctype", 0), cid);
        }
        // Every item is reported as handled, whatever the super call returned.
        return true;
    }
}
