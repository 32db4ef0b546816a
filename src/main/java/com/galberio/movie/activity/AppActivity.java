/*
 * Opens the address passed in the "ar_adurl" intent extra inside a JavaScript-enabled web view.
 * AppRecomentActivity starts this screen with that extra when one of its rows is tapped.
 */
package com.galberio.movie.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galberio.movie.R;

public class AppActivity extends BaseActivity implements View.OnClickListener
{

    private WebView appWv;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_recomment_app);
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView()
    {
        Intent intent = getIntent();
        // getStringExtra returns null when the caller put no "ar_adurl" extra.
        String ar_adurl = intent.getStringExtra("ar_adurl");
        ImageView appBackIv = (ImageView) findViewById(R.id.recomment_app_iv_back);
        appBackIv.setOnClickListener(this);
        appWv = (WebView) findViewById(R.id.recomment_app_wv);
        appWv.getSettings().setJavaScriptEnabled(true);// 交互
        // Only an empty string skips loading. A null from a missing extra still passes this check
        // and reaches loadUrl.
        if (!"".equals(ar_adurl))
        {
            appWv.loadUrl(ar_adurl);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.recomment_app_iv_back:
            finish();
            overridePendingTransition(R.anim.activity_exit_one,
                    R.anim.activity_exit_two);
            break;

        default:
            break;
        }
    }
}
