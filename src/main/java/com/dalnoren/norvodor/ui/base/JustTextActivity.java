/*
 * Displays a title in the toolbar and a text body, both supplied by startActivity. The values pass
 * through static fields as well as intent extras, and onCreate takes them from the extras when
 * present before initView applies them.
 */
package com.dalnoren.norvodor.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;

public class JustTextActivity extends BaseActivity {


    /**
     * Static, so shared by every instance; a launch whose intent lacks the title extra shows
     * whatever values were set last in this process.
     */
    private static String title;
    private static String cont;
    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.content)
    TextView content;

    /**
     * Title and text are handed over through intent extras, so onCreate shows the values for
     * this launch, also after the process is recreated.
     */
    public static void startActivity(Context context, String titl, String con) {
        title = titl;
        cont = con;
        Intent intent = new Intent(context, JustTextActivity.class);
        intent.putExtra("title", titl);
        intent.putExtra("cont", con);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_just_text);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
            cont = getIntent().getStringExtra("cont");
        }
        initView();
    }

    private void initView() {
        mtoolbar.setTitle(title);
        setToolbar(mtoolbar);
        content.setText(cont);
    }
}
