/*
 * Lists a user's unpaid ticket orders, one row per order, and each row has a cancel button and a
 * pay button. Rows are bound through a view holder stored in the row tag. Cancel sends a cancel
 * request for that order through DoNetWork with CancelOrderService, then drops the order from the
 * list and refreshes at once, without waiting for the server's answer. Pay hands the order to
 * BuyVipActivity under the noPayOrder action. notifyData replaces the list wholesale.
 */
package com.galberio.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galberio.movie.R;
import com.galberio.movie.activity.BuyVipActivity;
import com.galberio.movie.activity.MainActivity;
import com.galberio.movie.entity.CancelOrderInfoEntity;
import com.galberio.movie.entity.UserInfoEntity;
import com.galberio.movie.entity.UserOrderInfoEntity.UserOrderEntity;
import com.galberio.movie.network.DoNetWork;
import com.galberio.movie.network.DoNetWork.Callback;
import com.galberio.movie.network.net_service.CancelOrderService;
import com.galberio.movie.tool.DateUtil;
import com.galberio.movie.tool.SetHttpRequestParamsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NoPayAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<UserOrderEntity> userOrderList;
	/**
	 * Refreshed from SharedPreferences on each cancel and read nowhere else in this adapter.
	 */
	private boolean LOGIN_STATE;

	public NoPayAdapter(Context context, ArrayList<UserOrderEntity> userOrderList) {
		this.context = context;
		this.userOrderList = userOrderList;
	}

	@Override
	public int getCount() {
		return userOrderList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the order entity, so a caller of getItem gets an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViedHolder holder;
		// Only a new row is inflated and searched with findViewById. A recycled row brings its
		// holder back from the tag.
		if (convertView == null) {
			holder = new ViedHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_nopay_order, null);
			holder.filmNameTv = (TextView) convertView.findViewById(R.id.lv_item_nopay_tv_film_name);
			holder.showTimeTv = (TextView) convertView.findViewById(R.id.lv_item_nopay_tv_show_time);
			holder.totalPayTv = (TextView) convertView.findViewById(R.id.lv_item_nopay_tv_total_money);
			holder.hallTv = (TextView) convertView.findViewById(R.id.lv_item_nopay_tv_hall);
			holder.cinemaNameTv = (TextView) convertView.findViewById(R.id.lv_item_nopay_tv_cinema_name);
			holder.canelOrderbBtn = (Button) convertView.findViewById(R.id.lv_item_nopay_btn_canel);
			holder.sureOrderBtn = (Button) convertView.findViewById(R.id.lv_item_nopay_btn_sure);
			convertView.setTag(holder);
		} else {
			holder = (ViedHolder) convertView.getTag();
		}
		holder.filmNameTv.setText(userOrderList.get(position).getFi_name());
		// The date and the time are joined with two spaces, and the time goes through
		// DateUtil.dataFormat first.
		holder.showTimeTv.setText("上映时间: " + userOrderList.get(position).getOi_date() + "  " + DateUtil.dataFormat(userOrderList.get(position).getOi_time()));
		holder.totalPayTv.setText("总价: " + userOrderList.get(position).getPayTotalMoney());
		// Every colon in the seats text becomes the row character, so "5:3" shows as "5排3".
		holder.hallTv.setText(userOrderList.get(position).getHi_name() + " " + userOrderList.get(position).getOi_seats().replace(":", "排"));
		holder.cinemaNameTv.setText("影院: " + userOrderList.get(position).getCi_name());
		
		// Listeners are set again on each bind, so a recycled row acts on the position it shows
		// now.
		holder.canelOrderbBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The entity is read before removal so the request carries this row's order. The
				// list then shrinks at once, and notifyDataSetChanged rebinds the remaining rows
				// to their new positions.
				canelOrder(userOrderList.get(position));
				userOrderList.remove(position);
				notifyDataSetChanged();
			}
		});
		
		holder.sureOrderBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent payIntent = new Intent(context, BuyVipActivity.class);
				payIntent.setAction("noPayOrder");
				// The cast needs UserOrderEntity to implement Serializable, or a
				// ClassCastException is thrown here.
				payIntent.putExtra("userOrderEntity", (Serializable) userOrderList.get(position));
				context.startActivity(payIntent);
			}
		});
		return convertView;
	}

	/**
	 * Sends a cancel request with the order's oi_snid and the user's ui_type. The user is read
	 * from MainActivity only when the stored LOGIN_STATE flag is true; without one no type is sent.
	 */
	private void canelOrder(UserOrderEntity userOrderEntity) {
		UserInfoEntity userInfoEntity = null;
		// Casting context to Activity means this adapter must be built with an Activity.
		SharedPreferences sharedPreferences = ((Activity) context).getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		LOGIN_STATE = sharedPreferences.getBoolean("LOGIN_STATE", false);
		if (LOGIN_STATE)
			userInfoEntity = MainActivity.userInfoEntity;
		
		HashMap<String, String> setHeader = SetHttpRequestParamsUtil.setHeader(context);
		List<BasicNameValuePair> basicNameValuePairList = new ArrayList<BasicNameValuePair>();
		basicNameValuePairList.add(new BasicNameValuePair("oi_snid", userOrderEntity.getOi_snid()));
		basicNameValuePairList.add(new BasicNameValuePair("type", userInfoEntity == null ? null : userInfoEntity.getData().getUi_type()));
		List<NameValuePair> setParams = SetHttpRequestParamsUtil.setParams(basicNameValuePairList);
		
		// Results arrive through this callback. Only onLoadingSuccess acts; the loading and
		// failure hooks do nothing.
		new DoNetWork(context, true, "取消中...").execute(new Callback() {
			
			@Override
			public void onLoadingSuccess(@SuppressWarnings("rawtypes") Map map) {
				// A toast appears only for status OK or ERROR. A null map, a missing entity or any
				// other status leaves the user with no message.
				if (map != null) {
					CancelOrderInfoEntity cancelOrderInfoEntity = (CancelOrderInfoEntity) map.get("cancelOrderInfoEntity");
					if (cancelOrderInfoEntity != null) {
						String status = cancelOrderInfoEntity.getStatus();
						if ("OK".equals(status))
							Toast.makeText(context, "取消成功", 500).show();
						else if ("ERROR".equals(status))
							Toast.makeText(context, "取消失败", 500).show();
					}
				}
			}
			
			@Override
			public void onLoading() {}

			@Override
			public void onLoadingfailed() {}
		}, CancelOrderService.class, "cancelOrder", setHeader, setParams);
	}

	/**
	 * Caches the row's child views so getView skips findViewById on recycled rows.
	 */
	private class ViedHolder {
		private TextView filmNameTv;
		private TextView showTimeTv;
		private TextView totalPayTv;
		private TextView hallTv;
		private TextView cinemaNameTv;
		private Button canelOrderbBtn;
		private Button sureOrderBtn;
	}
	
	/**
	 * Keeps the caller's list, and later cancels remove orders from that same list.
	 */
	public void notifyData(ArrayList<UserOrderEntity> userOrderList) {
		this.userOrderList = userOrderList;
		notifyDataSetChanged();
	}
}
