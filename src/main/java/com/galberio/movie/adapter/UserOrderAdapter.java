/*
 * Shows the user's paid ticket orders, one row per UserOrderEntity, with film, cinema, hall,
 * seats, price, ticket count, redeem code, and show and order times. Rows reuse a holder stored in
 * the view tag. Each row's button builds a text summary of the order and opens the messaging app
 * with it prefilled. notifyData replaces the list reference and redraws.
 */
package com.galberio.movie.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.entity.UserOrderInfoEntity.UserOrderEntity;
import com.galberio.movie.tool.DateUtil;

import java.util.ArrayList;

public class UserOrderAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<UserOrderEntity> userOrderList;

	public UserOrderAdapter(Context context,
			ArrayList<UserOrderEntity> userOrderList) {
		this.context = context;
		this.userOrderList = userOrderList;
	}

	@Override
	public int getCount() {
		return userOrderList.size();
	}

	@Override
	public Object getItem(int position) {
		// Gives back the position, not the order.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViedHolder holder;
		// Child lookups happen once per inflated row, and recycled views reuse the tagged holder.
		if (convertView == null) {
			holder = new ViedHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lv_item_my_order, null);
			holder.filmNameTv = (TextView) convertView
					.findViewById(R.id.lv_item_tv_film_name);
			holder.tickNumberTv = (TextView) convertView
					.findViewById(R.id.lv_item_tv_ticket_number);
			holder.cinemaNameTv = (TextView) convertView
					.findViewById(R.id.lv_item_tv_cinema_name);
			holder.ticketPriceTv = (TextView) convertView
					.findViewById(R.id.lv_item_tv_ticket_price);
			holder.oiChangepassTv = (TextView) convertView
					.findViewById(R.id.lv_item_tv_oi_changepass);

			holder.hallTv = (TextView) convertView
					.findViewById(R.id.lv_item_tv_hall);
			holder.seatTv = (TextView) convertView
					.findViewById(R.id.lv_item_tv_seat);
			holder.showTimeTv = (TextView) convertView
					.findViewById(R.id.lv_item_tv_show_time);
			holder.orderTimeTv = (TextView) convertView
					.findViewById(R.id.lv_item_tv_order_time);
			holder.btn = (Button) convertView.findViewById(R.id.lv_item_btn);

			convertView.setTag(holder);
		} else
			holder = (ViedHolder) convertView.getTag();

		holder.filmNameTv.setText(userOrderList.get(position).getFi_name());
		// The ticket count and price come straight from the entity getters with labels in front,
		// so a null value prints as "null".
		holder.tickNumberTv.setText("票数: "
				+ userOrderList.get(position).getOi_seatnum() + " 张");
		holder.cinemaNameTv
				.setText(userOrderList.get(position).getCi_name());
		holder.ticketPriceTv.setText("票价: "
				+ userOrderList.get(position).getPayTotalMoney());
		holder.oiChangepassTv.setText("兑换码: "
				+ userOrderList.get(position).getOi_changepass());

		holder.hallTv = (TextView) convertView.findViewById(R.id.lv_item_tv_hall);
		holder.hallTv.setText(userOrderList.get(position).getHi_name());
		
		// Colons in the seat string become the row character, so "8:12" shows as "8排12".
		holder.seatTv.setText("座位: "
				+ userOrderList.get(position).getOi_seats().replace(":", "排"));
		// The show time is the date, two spaces, then the time formatted by DateUtil.dataFormat.
		holder.showTimeTv.setText("开场时间: "
				+ userOrderList.get(position).getOi_date()
				+ "  "
				+ DateUtil.dataFormat(userOrderList.get(position).getOi_time()));
		holder.orderTimeTv.setText("订购时间: "
				+ userOrderList.get(position).getOi_ordertime());
		// Opens the SMS app with the order details prefilled for sharing
		holder.btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The message repeats this row's fields using the position captured at bind time.
				// Because the listener is replaced on every bind, a recycled row's button sends
				// the order it currently shows.
				String smsContent = "电影名: "
						+ userOrderList.get(position).getFi_name() + "   ,:"
						+ userOrderList.get(position).getHi_name() + "   ,座位:"
						+ userOrderList.get(position).getOi_seats().replace(":", "排") 
						+ "   ,订购时间: "
						+ userOrderList.get(position).getOi_ordertime()
						+ "   ,上映时间: " + userOrderList.get(position).getOi_date() + " "
						+ DateUtil.dataFormat(userOrderList.get(position).getOi_time())
						+ "   ,兑换码: " + userOrderList.get(position).getOi_changepass()
						+ "   ,我正在使用票票吧客户端订购电影票，快来下载体验吧，下载地址:http://download.example/app";
				// ACTION_VIEW with the mms-sms type and an sms_body extra asks a messaging app to
				// open a compose screen with the text filled in. If no app matches, startActivity
				// throws ActivityNotFoundException.
				Intent it = new Intent(Intent.ACTION_VIEW);
				it.putExtra("sms_body", smsContent);
				it.setType("vnd.android-dir/mms-sms");
				context.startActivity(it);
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's child views so recycled rows skip the lookups.
	 */
	private class ViedHolder {
		private TextView filmNameTv;
		private TextView tickNumberTv;
		private TextView cinemaNameTv;
		private TextView ticketPriceTv;
		private TextView oiChangepassTv;

		private TextView hallTv;
		private TextView seatTv;

		private TextView showTimeTv;
		private TextView orderTimeTv;

		private Button btn;
	}

	/**
	 * The adapter keeps the caller's list, not a copy, and redraws every row from it.
	 */
	public void notifyData(ArrayList<UserOrderEntity> userOrderList) {
		this.userOrderList = userOrderList;
		notifyDataSetChanged();
	}
}
