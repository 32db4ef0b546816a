/*
 * Fetches recommended entries from the server, shows them in a list view, and opens the tapped
 * entry's address in AppActivity. initView finds the views and starts the request at once. The
 * adapter and the item-click listener are attached only inside the success callback, so until a
 * response arrives the list is empty and taps do nothing. The back image only finishes the
 * activity, with no custom exit animation.
 */
package com.galberio.movie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galberio.movie.R;
import com.galberio.movie.adapter.AppRecomentAdapter;
import com.galberio.movie.entity.AppRecomentInfoEntity;
import com.galberio.movie.network.DoNetWork;
import com.galberio.movie.network.net_service.AppRecomentService;
import com.galberio.movie.tool.SetHttpRequestParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppRecomentActivity extends BaseActivity implements
        View.OnClickListener
{
    private ListView appsLv;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_mine_app_recoment);
        initView();
    }

    private void initView()
    {
        ImageView backIv = (ImageView) findViewById(R.id.app_recoment_iv_back);
        backIv.setOnClickListener(this);
        appsLv = (ListView) findViewById(R.id.app_recoment_lv_apps);
        getAppRecoment();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.app_recoment_iv_back:
            finish();
            break;

        default:
            break;
        }
    }

    private void getAppRecoment()
    {
        // Headers built from this activity's context are passed as the extra fourth argument to
        // execute, which AboutAppActivity's request does not send.
        HashMap<String, String> setHeader = SetHttpRequestParamsUtil.setHeader(AppRecomentActivity.this);
        DoNetWork doNetWork = new DoNetWork(AppRecomentActivity.this, true,
                "获取中...");
        doNetWork.execute(new DoNetWork.Callback()
        {
            @Override
            public void onLoading()
            {
            }

            @Override
            public void onLoadingSuccess(Map map)
            {
                if (map != null)
                {
                    final AppRecomentInfoEntity appRecomentInfoEntity = (AppRecomentInfoEntity) map
                            .get("appRecomentInfoEntity");
                    if (appRecomentInfoEntity != null)
                    {
                        // The list is final so the click listener below can capture it. The
                        // adapter and the listener share this same list, so a row position maps
                        // straight to its entry.
                        final ArrayList<AppRecomentInfoEntity.AppRecomentEntity> appRecomentList = appRecomentInfoEntity
                                .getData();
                        AppRecomentAdapter appAdapter = new AppRecomentAdapter(
                                AppRecomentActivity.this,
                                appRecomentList);
                        appsLv.setAdapter(appAdapter);
                        appsLv.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> arg0,
                                    View arg1, int arg2, long arg3)
                            {
                                // arg2 is the tapped row's position. Position 0 is the first entry
                                // in the server's data list.
                                String ar_adurl = appRecomentList.get(arg2).getAr_adurl();
                                Intent intent = new Intent(AppRecomentActivity.this, AppActivity.class);
                                // The "ar_adurl" key must match the one AppActivity reads.
                                intent.putExtra("ar_adurl", ar_adurl);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }

            // A failed request leaves the list without an adapter, so the screen stays empty.
            @Override
            public void onLoadingfailed()
            {
            }
        }, AppRecomentService.class, "getAppRecoment", setHeader);
    }
}
