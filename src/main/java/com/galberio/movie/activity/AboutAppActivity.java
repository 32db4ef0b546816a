/*
 * Shows an about page by asking the server for its address and loading that address into a web
 * view. onCreate inflates the layout and calls initView, which wires the back image and the web
 * view and then starts getAboutInfo. That request calls AboutService's "getAbout" method, and its
 * success callback loads the returned URL. The back image closes the screen with an exit
 * animation.
 */
package com.galberio.movie.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galberio.movie.R;
import com.galberio.movie.entity.AboutInfoEntity;
import com.galberio.movie.network.DoNetWork;
import com.galberio.movie.network.net_service.AboutService;

import java.util.Map;

public class AboutAppActivity extends BaseActivity
        implements View.OnClickListener
{

    private WebView aboutWv;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_about_app);
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView()
    {
        ImageView aboutBackIv = (ImageView) findViewById(R.id.about_iv_back);
        aboutBackIv.setOnClickListener(this);
        aboutWv = (WebView) findViewById(R.id.about_wv);
        aboutWv.getSettings().setJavaScriptEnabled(true);// 交互
        getAboutInfo();
    }

    private void getAboutInfo()
    {
        // The request sends no headers or form fields. Its result arrives in a map under the key
        // "aboutInfoEntity", so that key must match what the service stores.
        DoNetWork needWork = new DoNetWork(this, false, "");
        needWork.execute(new DoNetWork.Callback()
        {
            @Override
            public void onLoading()
            {
            }

            @Override
            public void onLoadingSuccess(Map map)
            {
                // A null map or a missing entity leaves the web view blank. The loading and
                // failure callbacks do nothing.
                if (map != null)
                {
                    AboutInfoEntity aboutInfoEntity = (AboutInfoEntity) map
                            .get("aboutInfoEntity");
                    if (aboutInfoEntity != null)
                    {
                        String url = aboutInfoEntity.getUrl();
                        aboutWv.loadUrl(url);
                    }
                }
            }

            @Override
            public void onLoadingfailed()
            {
            }
        }, AboutService.class, "getAbout");
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.about_iv_back:
            finish();
            // This runs right after finish() so the custom exit animation replaces the default
            // closing transition.
            overridePendingTransition(R.anim.activity_exit_one,
                    R.anim.activity_exit_two);
            break;

        default:
            break;
        }
    }
}
