/*
 * Binds one date's shows to rows showing the start time, language/carrier/dimension, hall number
 * and fixed prices, each with a button that starts seat selection. The button reads the login flag
 * at click time and opens LoginActivity when the user is not logged in; otherwise it opens
 * WanDaChoseSeatActivity with the show as a serializable extra. The context must be an Activity,
 * because the click handler casts it. notifyData swaps in a new list and redraws the rows.
 */
package com.galberio.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.activity.LoginActivity;
import com.galberio.movie.activity.WanDaChoseSeatActivity;
import com.galberio.movie.entity.FilmShowInfoEntity;
import com.galberio.movie.tool.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 电影选座场次Adapter
 *
 */
public class ChoseSeatAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<FilmShowInfoEntity.FilmShowEntity> dateFilmShowList;
	/**
	 * Overwritten from preferences on every click, so a login made after the list was shown is
	 * seen on the next tap.
	 */
	private boolean LOGIN_STATE;
	
	public ChoseSeatAdapter(Context mContext,
			ArrayList<FilmShowInfoEntity.FilmShowEntity> dateFilmShowList) {
		this.mContext = mContext;
		this.dateFilmShowList = dateFilmShowList;
		// The constructor reads the list size for logging, so a null list fails here.
		Log.d("2---------------------", dateFilmShowList.size() + "");
	}

	@Override
	public int getCount() {
		return dateFilmShowList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {

			holder = new ViewHolder();
			// 填充
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_item_film_show, null);
			// 场次开始时间
			holder.beginTimeTv = (TextView) convertView.findViewById(R.id.film_show_item_tv_begin_time);
			// 场次结束时间
			holder.finishTimeTv = (TextView) convertView.findViewById(R.id.film_show_item_tv_finish_time);
			// 影片语言和维度
			holder.langDimensionalTv = (TextView) convertView.findViewById(R.id.film_show_item_tv_lang_dimensional);
			// 场次剧厅
			holder.hallTv = (TextView) convertView.findViewById(R.id.film_show_item_tv_hall);
			// 场次VIP会员价格
			holder.vipPriceTv = (TextView) convertView.findViewById(R.id.film_show_item_tv_price_vip);
			// 场次普通会员价格
			holder.nomalPriceTv = (TextView) convertView.findViewById(R.id.film_show_item_tv_price_nomal);
			// 开始选座
			holder.choseSeatBtn = (Button) convertView.findViewById(R.id.film_show_item_btn_chose);
			
			// 添加Tag标签
			convertView.setTag(holder);
			
		} else {
			// 获得Tag标签
			holder = (ViewHolder) convertView.getTag();
			
		}
		
		holder.beginTimeTv.setText("时间: " + DateUtil.dataFormat(dateFilmShowList.get(position).getCsi_time()));
		holder.langDimensionalTv.setText(dateFilmShowList.get(position).getCsi_lang() + " " + dateFilmShowList.get(position).getCsi_carrier()+ " " + dateFilmShowList.get(position).getCsi_dimensional());
		holder.hallTv.setText(dateFilmShowList.get(position).getHall() + "号厅");
		
		// Prices are fixed by show type: 2D gives 25/35, 3D gives 35/50, and 3D with IMAX gives
		// 65/80. Any other dimension leaves both empty, so the row reads "VIP会员:¥" with no amount.
		String vipPrice = "";
		String nomalPrice = "";
		if("2D".equals(dateFilmShowList.get(position).getCsi_dimensional())){
			vipPrice = "25";
			nomalPrice = "35";
		}else if("3D".equals(dateFilmShowList.get(position).getCsi_dimensional())){
			vipPrice = "35";
			nomalPrice = "50";
			if("IMAX".equals(dateFilmShowList.get(position).getCsi_carrier())){
				vipPrice = "65";
				nomalPrice = "80";
			}
		}
		
		holder.vipPriceTv.setText("VIP会员:¥" + vipPrice);
		// The normal price is set as a hint, which is shown only while the TextView has no text.
		holder.nomalPriceTv.setHint("普通会员:¥" + nomalPrice);
		// A new listener is attached on every bind, so a reused row's button acts on the current
		// position, not on the one it was inflated for.
		holder.choseSeatBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Activity activity = (Activity) mContext;
				SharedPreferences userInfoSp = activity.getSharedPreferences("userInfo", activity.MODE_PRIVATE);
				LOGIN_STATE = userInfoSp.getBoolean("LOGIN_STATE", false);
				if(!LOGIN_STATE){
					// 用户没有登录，跳转到登陆页面
					Intent loginIntent = new Intent(mContext, LoginActivity.class);
					mContext.startActivity(loginIntent);
					// The enter animation is applied to the hosting activity for the move to the
					// login screen.
					activity.overridePendingTransition(R.anim.activity_enter_one,R.anim.activity_enter_two);// 切换动画
				}else{
					Intent intent = new Intent(mContext, WanDaChoseSeatActivity.class);
					// The entity is cast to Serializable and sent under the key that
					// WanDaChoseSeatActivity reads; the show type must implement Serializable,
					// otherwise the cast throws.
					intent.putExtra("filmShowEntity", (Serializable) dateFilmShowList.get(position));
				
					mContext.startActivity(intent);
				}
				
			}
		});
		
		return convertView;
	}
	
	/**
	 * Replaces the list reference and triggers a redraw, so getCount and getView use the new list
	 * from then on.
	 */
	public void notifyData(ArrayList<FilmShowInfoEntity.FilmShowEntity> dateFilmShowList) {
		this.dateFilmShowList = dateFilmShowList;
		this.notifyDataSetChanged();
	}

	private class ViewHolder {
		// 场次开始时间
		private TextView beginTimeTv;
		// 场次结束时间
		private TextView finishTimeTv;
		// 影片语言和维度
		private TextView langDimensionalTv;
		// 场次剧厅
		private TextView hallTv;
		// 场次VIP会员价格
		private TextView vipPriceTv;
		// 场次普通会员价格
		private TextView nomalPriceTv;
		// 开始选座
		private Button choseSeatBtn;
	}

}
