/*
 * Shows one location on a Baidu map with a red pin and a text bubble. onCreate makes sure the
 * application-wide BMapManager exists before the layout holding the MapView is inflated. It then
 * reads the coordinates and label from the intent, centres the map on the point at zoom 12, and
 * adds the pin overlay. Finally it draws the bubble from an off-screen view turned into a bitmap.
 * The MapView is resumed, paused and destroyed along with the activity.
 */
package com.galberio.movie.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galberio.movie.R;
import com.galberio.movie.application.MyApplication;
import com.galberio.movie.tool.BMapUtil;
import com.galberio.movie.view.MyItemizedOverlay;

/**
 * 百度地图显示位置
 */
public class BaiduActivity extends BaseActivity implements View.OnClickListener
{

    BMapManager mMapManager = null;
    MapView mMapView = null;
    MapController mController = null;
    PopupOverlay pop = null;
    View popupView = null;
    View popupInfo = null;
    TextView popupText = null;
    MyItemizedOverlay mOverlay = null;
    /**
     * Label text from the "str" extra, drawn into the bubble.
     */
    private String info;

    PopupClickListener popListener = new PopupClickListener()
    { // 创建弹出泡泡图层的点击监听

                @Override
                public void onClickedPopup(int index)
                {
                    popupText.setText(info);
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MyApplication app = (MyApplication) this.getApplication();
        // The manager lives on MyApplication and is created only when absent, so later openings of
        // this screen reuse it. It is set up before setContentView because the layout contains the
        // MapView.
        if (app.mBMapManager == null)
        {
            app.mBMapManager = new BMapManager(getApplicationContext());
            app.mBMapManager.init(
                    "YOUR_BAIDU_MAP_KEY", new MyApplication.MyGeneralListener());
        }// 使用地图sdk前需先初始化BMapManager.
         // 传入的字符串请自行申请
        Intent intent = getIntent();
        // Expects at least two entries, longitude first and latitude second, each parseable as a
        // double. A missing array, a short array or bad text makes onCreate throw.
        String[] locationPoint = intent.getStringArrayExtra("locationPoint"); // 经度，纬度
        info = intent.getStringExtra("str");
        setContentView(R.layout.activity_layout_baidulocation);
        ImageView backIv = (ImageView) findViewById(R.id.baidulocation_iv_back);
        backIv.setOnClickListener(this);
        findPopupViews();
        mMapView = (MapView) findViewById(R.id.baidulocation_mapview);
        mOverlay = new MyItemizedOverlay(this, getResources().getDrawable(
                R.drawable.pin_red), mMapView);
        // GeoPoint takes latitude, then longitude, as whole millionths of a degree. That is why
        // index 1 comes before index 0 and both are multiplied by 1000000. For example "39.915"
        // becomes 39915000, and the cast drops anything below a millionth.
        GeoPoint geoPoint = new GeoPoint(
                (int) (Double.parseDouble(locationPoint[1]) * 1000000),
                (int) (Double.parseDouble(locationPoint[0]) * 1000000));
        mController = mMapView.getController();
        mMapView.setBuiltInZoomControls(true); // 设置启用内置的缩放控件
            mController.setZoom(12);
            mController.setCenter(geoPoint);

        OverlayItem item1 = new OverlayItem(geoPoint, "", "");
        item1.setMarker(getResources().getDrawable(R.drawable.pin_red));
        mOverlay.addItem(item1);
        mMapView.getOverlays().add(mOverlay);
        // This first refresh draws the pin; a second refresh after the popup is added draws the
        // bubble.
        mMapView.refresh();
        /******* 显示默认泡泡图层布局 ******/
        popupText.setText(info);// 设置显示文字信息
        // 将popupInfo转换为bitmap对象
        Bitmap bitMaps[] = {
                BMapUtil.getBitmapFromView(popupInfo)
        };
        // The label was set on popupText before the bubble view was turned into a bitmap, so the
        // text is part of that image. The popup shows the bitmap array, not the live view.
        pop = new PopupOverlay(mMapView, popListener); // 创建弹出图层，参数为当前MapView，以及用于接收回调的popListener
        pop.showPopup(bitMaps, geoPoint, 32); // 使用当前的bmp数组以及当前地理坐标点为默认值生成弹出图层
        mMapView.refresh(); // 刷新地图
    }

    @Override
    protected void onResume()
    {
        // The MapView gets the activity's lifecycle calls before the superclass call, here and in
        // onPause and onDestroy.
        mMapView.onResume();
        if (mMapManager != null)
        {
            mMapManager.start();
        }
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        mMapView.onPause();
        if (mMapManager != null)
        {
            mMapManager.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        mMapView.destroy();
        if (mMapManager != null)
        {
            mMapManager.destroy();
            mMapManager = null;
        }
        super.onDestroy();
    }

    private void findPopupViews()
    {
        // Inflated with no parent, so the bubble is never added to the activity's window. It
        // exists only to be drawn into the bitmap.
        popupView = LayoutInflater.from(this).inflate(
                R.layout.custom_text_view, null);
        popupInfo = popupView.findViewById(R.id.popinfo);
        popupText = (TextView) popupView.findViewById(R.id.textcache);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.baidulocation_iv_back:
            finish();
            overridePendingTransition(R.anim.activity_exit_one,
                    R.anim.activity_exit_two);
            break;

        default:
            break;
        }
    }
}
