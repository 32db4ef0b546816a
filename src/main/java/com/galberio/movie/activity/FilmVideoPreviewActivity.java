/*
 * Shows a list of preview videos passed in through the launching Intent and hands the tapped
 * entry's mp4 address to an outside video player. onCreate reads the extras before inflating the
 * layout, then wires the back button and the list. The adapter and the click handler both use the
 * same videoDataList field, so a list position maps straight to an entry in it.
 */
package com.galberio.movie.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galberio.movie.R;
import com.galberio.movie.adapter.FilmVideoPreviewAdapter;
import com.galberio.movie.entity.FilmInfoEntity;

import java.util.ArrayList;

public class FilmVideoPreviewActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
    /**
     * Taken from the "videoIconPath" extra and only passed on to the adapter.
     */
    private String iconPath;
    private ArrayList<FilmInfoEntity.VideoData> videoDataList;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first so initView can build the adapter from them.
        getIntentData();
        setContentView(R.layout.activity_layout_film_video_preview);
        initView();
    }
    
    private void getIntentData(){
        Intent intent = getIntent();
        iconPath = intent.getStringExtra("videoIconPath");
        // Stays null when the "videoData" extra is absent; the list then gets no adapter and item
        // clicks do nothing.
        videoDataList = (ArrayList<FilmInfoEntity.VideoData>) intent.getSerializableExtra("videoData");
    }
    
    private void initView(){
        ImageView backIv = (ImageView) findViewById(R.id.film_video_preview_iv_back);
        backIv.setOnClickListener(this);
        ListView previewLv = (ListView) findViewById(R.id.film_video_preview_lv_content);
        previewLv.setOnItemClickListener(this);
        if (videoDataList != null) {
            FilmVideoPreviewAdapter previewAdapter = new FilmVideoPreviewAdapter(this, videoDataList, iconPath);
            if (videoDataList!=null) {
                previewLv.setAdapter(previewAdapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.film_video_preview_iv_back:
            finish();
            overridePendingTransition(R.anim.activity_exit_one, R.anim.activity_exit_two);
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (videoDataList!=null) {
            // position indexes videoDataList directly because the adapter was built from this same
            // list.
            String fs_mp4 = videoDataList.get(position).getFs_mp4();
            playVideo(fs_mp4);
        }
    }
    
    /**
     * 播放视频
     * @param fs_mp4
     */
    private void playVideo(String fs_mp4){
        Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(fs_mp4);
        mediaIntent.setDataAndType(uri, "video/*"); 
        startActivity(mediaIntent);
    }
}
