/*
 * Lists the cinemas passed in by the caller and opens CinemaDetailActivity for the tapped one. The
 * list arrives as a serialized "cityCinemaList" extra, and the same list backs both the adapter
 * and the click handler.
 */
package com.galberio.movie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galberio.movie.R;
import com.galberio.movie.adapter.CinemaListAdapter;
import com.galberio.movie.entity.CityCinemaEntity;

import java.util.ArrayList;
import java.util.List;

public class ChoseCinemaToChoseSeatActivity extends BaseActivity implements
        View.OnClickListener, android.widget.AdapterView.OnItemClickListener
{
    private CinemaListAdapter listAdapter;
    private List<CityCinemaEntity.CityCinema> cinemaList;
    private ArrayList<CityCinemaEntity.CityCinema> cityCinemaList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_cinema_list);
        getIntentdata();
        initView();
    }

    private void getIntentdata()
    {
        Intent intent = getIntent();
        // This is null when the caller sends no list.
        cityCinemaList = (ArrayList<CityCinemaEntity.CityCinema>) intent.getSerializableExtra("cityCinemaList");
    }

    private void initView()
    {
        ImageView backIv = (ImageView) findViewById(R.id.cinema_list_iv_back);
        backIv.setOnClickListener(this);
        ListView cinemaListLv = (ListView) findViewById(R.id.cinema_list_lv_cinemas);
        cinemaListLv.setOnItemClickListener(this);
        listAdapter = new CinemaListAdapter(this, cityCinemaList);
        // The adapter is built either way but attached only to a non-null list. With no list the
        // view stays empty, so no item click can fire.
        if (cityCinemaList != null)
        {
            cinemaListLv.setAdapter(listAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
    {
        // The row position indexes cityCinemaList directly, so the third row sends element 2. The
        // "choseByCinema" action and the "cityCinema" key must match what CinemaDetailActivity
        // reads.
        Intent intent = new Intent(ChoseCinemaToChoseSeatActivity.this,
                CinemaDetailActivity.class);
        intent.setAction("choseByCinema");
        intent.putExtra("cityCinema", cityCinemaList.get(arg2));
        startActivity(intent);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.cinema_list_iv_back:
            finish();
            break;

        default:
            break;
        }
    }
}
