/*
 * Shows a QR code image whose address comes from the launching intent under the key
 * "QRCodeImageUrl". onCreate inflates the layout and binds the toolbar and image view. initView
 * then reads the address, titles the toolbar and hands the image view and the address to
 * GlideUtils for display.
 */
package com.dalnoren.norvodor.ui.party;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;
import com.dalnoren.norvodor.utils.GlideUtils;

public class QRCodeViewActivity extends BaseActivity {
    @BindView(R.id.mtoolbar)
    Toolbar mToolbar;
    @BindView(R.id.image_qr_code)
    ImageView image_qr_code;
    String qrCodeUrl ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_view);
        // Binding must come before initView, which uses mToolbar and image_qr_code.
        ButterKnife.bind(this, this);
        initView();
    }

    private void initView(){
        qrCodeUrl = getIntent().getStringExtra("QRCodeImageUrl");
        mToolbar.setTitle("二维码");
        setToolbar(mToolbar);
        GlideUtils.display(image_qr_code,qrCodeUrl);
    }
}
