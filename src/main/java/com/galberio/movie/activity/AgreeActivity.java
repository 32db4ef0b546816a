/*
 * Shows the fixed UrlUtil.mian_ze_sheng_ming page in a JavaScript-enabled web view, and closes
 * with an exit animation when the back image is tapped.
 */
package com.galberio.movie.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galberio.movie.R;
import com.galberio.movie.tool.UrlUtil;

public class AgreeActivity extends BaseActivity implements View.OnClickListener
{
    private WebView agreeWv;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_agree);
        initView();
    }

    private void initView()
    {
        ImageView agreeBackIv = (ImageView) findViewById(R.id.agree_iv_back);
        agreeBackIv.setOnClickListener(this);
        agreeWv = (WebView) findViewById(R.id.agree_wv);
        agreeWv.getSettings().setJavaScriptEnabled(true);// 交互
        // The page loads straight from initView with no request of its own, so it starts as soon
        // as the screen is created.
        agreeWv.loadUrl(UrlUtil.mian_ze_sheng_ming);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.agree_iv_back:
            finish();
            overridePendingTransition(R.anim.activity_exit_one,
                    R.anim.activity_exit_two);
            break;

        default:
            break;
        }
    }
}
