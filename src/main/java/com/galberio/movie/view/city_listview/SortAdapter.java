package com.galberio.movie.view.city_listview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galberio.movie.R;

import java.util.List;

/**
 * 城市列表，每组的第一行显示分组标签
 */
public class SortAdapter extends BaseAdapter {

	private Context context;
	private List<SortModel> list;

	public SortAdapter(Context context, List<SortModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_citys, null);
			holder.catalogTv = (TextView) convertView.findViewById(R.id.city_item_catalog);
			holder.titleTv = (TextView) convertView.findViewById(R.id.city_item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SortModel model = list.get(position);
		String letters = model.getSortLetters();
		// 分组的第一行显示分组标签
		if (letters != null && (position == 0 || !TextUtils.equals(letters, list.get(position - 1).getSortLetters()))) {
			holder.catalogTv.setVisibility(View.VISIBLE);
			holder.catalogTv.setText(letters);
		} else {
			holder.catalogTv.setVisibility(View.GONE);
		}
		// 名字的第一个字符是前缀("$"、"@"、"a")，不显示；"*"行只有"所有城市"标签
		String title = model.getName().substring(1);
		holder.titleTv.setVisibility(title.length() > 0 ? View.VISIBLE : View.GONE);
		holder.titleTv.setText(title);
		return convertView;
	}

	/**
	 * 某个分组首次出现的位置，没有该分组时返回-1
	 */
	public int getPositionForSection(char section) {
		for (int i = 0; i < getCount(); i++) {
			String letters = list.get(i).getSortLetters();
			if (letters != null && letters.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	private class ViewHolder {
		private TextView catalogTv;
		private TextView titleTv;
	}
}
