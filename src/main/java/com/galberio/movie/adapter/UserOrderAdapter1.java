/*
 * Shows a user's orders in an Android list, one row per order entry, writing film, ticket count,
 * cinema, price, redeem code, hall, seat, show time and order time into labels as prefixed text.
 * The adapter keeps a reference to the caller's list and reads it on every getCount and getView
 * call. notifyData swaps that reference and asks attached views to redraw. Rows are inflated only
 * when no recycled view is passed in, and their label lookups are cached in a holder kept as the
 * view's tag.
 */
package com.galberio.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.entity.UserOrderInfoEntity;
import com.galberio.movie.tool.DateUtil;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class UserOrderAdapter1 extends BaseAdapter {
    private Context context;
    private ArrayList<UserOrderInfoEntity.UserOrderEntity> userOrderList;


    public UserOrderAdapter1(Context context,ArrayList<UserOrderInfoEntity.UserOrderEntity> userOrderList) {
        this.context = context;
        this.userOrderList = userOrderList;
    }

    @Override
    public int getCount() {
        // The list must be non-null before the list view first asks for the count, because size()
        // is called on it directly.
        return userOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the order entry, so callers that need the entry must
        // index the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViedHolder holder = null;
        // A null convertView means no recycled row is available. Otherwise the holder stored as
        // the row's tag is reused, which skips every findViewById lookup.
        if (convertView == null) {
            holder = new ViedHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.lv_item_my_order, null);
            holder.filmNameTv = (TextView) convertView.findViewById(R.id.lv_item_tv_film_name);
            holder.tickNumberTv = (TextView) convertView.findViewById(R.id.lv_item_tv_ticket_number);
            holder.cinemaNameTv = (TextView) convertView.findViewById(R.id.lv_item_tv_cinema_name);
            holder.ticketPriceTv = (TextView) convertView.findViewById(R.id.lv_item_tv_ticket_price);
            holder.oiChangepassTv = (TextView) convertView.findViewById(R.id.lv_item_tv_oi_changepass);
            holder.hallTv = (TextView) convertView.findViewById(R.id.lv_item_tv_hall);
            holder.seatTv = (TextView) convertView.findViewById(R.id.lv_item_tv_seat);
            holder.showTimeTv = (TextView) convertView.findViewById(R.id.lv_item_tv_show_time);
            holder.orderTimeTv = (TextView) convertView.findViewById(R.id.lv_item_tv_order_time);
            holder.btn = (Button) convertView.findViewById(R.id.lv_item_btn);
            // The action button is hidden once at inflation and is never shown in this adapter, so
            // recycled rows keep it hidden.
            holder.btn.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViedHolder) convertView.getTag();
        }
        holder.filmNameTv.setText(userOrderList.get(position).getFi_name());
        String ticketNum = "票数: " + userOrderList.get(position).getOi_seatnum() + " 张";
        holder.tickNumberTv.setText(ticketNum);
        holder.cinemaNameTv.setText(userOrderList.get(position).getCi_name());
        holder.ticketPriceTv.setText("票价: " + userOrderList.get(position).getPayTotalMoney());
        holder.oiChangepassTv.setText("兑换码: " + userOrderList.get(position).getOi_changepass());
        holder.hallTv.setText(userOrderList.get(position).getHi_name());
        // Each ':' in the seat string becomes 排, so "5:12" is shown as 座位: 5排12.
        String seatStr = userOrderList.get(position).getOi_seats().replace(":", "排");
        holder.seatTv.setText("座位: " + seatStr);
        String showTime = "开场时间: " + userOrderList.get(position).getOi_date() + "  " +
                DateUtil.dataFormat(userOrderList.get(position).getOi_time());
        holder.showTimeTv.setText(showTime);
        holder.orderTimeTv.setText("订购时间: " + userOrderList.get(position).getOi_ordertime());
        return convertView;
    }

    private class ViedHolder {
        private TextView filmNameTv, tickNumberTv, cinemaNameTv, ticketPriceTv, oiChangepassTv,
                hallTv, seatTv, showTimeTv, orderTimeTv;
        private Button btn;
    }

    /**
     * Replaces the held list reference rather than copying it, then notifies the list so it
     * re-reads the count and the rows.
     */
    public void notifyData(ArrayList<UserOrderInfoEntity.UserOrderEntity> userOrderList) {
        this.userOrderList = userOrderList;
        notifyDataSetChanged();
    }
}
