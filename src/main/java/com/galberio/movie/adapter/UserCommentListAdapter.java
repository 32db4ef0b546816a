/*
 * Binds film comments to list rows, showing the nickname, time and text of each CommentData
 * through a holder kept in the row tag. notifyData swaps in a new list and redraws.
 */
package com.galberio.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galberio.movie.R;
import com.galberio.movie.entity.FilmCommentEntity.CommentData;

import java.util.ArrayList;

public class UserCommentListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CommentData> commentDataList;

	public UserCommentListAdapter(Context context,
			ArrayList<CommentData> commentDataList) {
		this.context = context;
		this.commentDataList = commentDataList;
	}

	@Override
	public int getCount() {
		return commentDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the comment.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoider holder;
		// Only new rows are inflated. Recycled rows bring their holder back from the tag.
		if (convertView == null) {
			holder = new ViewHoider();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lv_item_user_comment, null);
			holder.userHeaderIcon = (ImageView) convertView
					.findViewById(R.id.user_comment_iv_user_header);
			holder.userNeckName = (TextView) convertView
					.findViewById(R.id.user_comment_tv_user_neckname);

			holder.commentTime = (TextView) convertView
					.findViewById(R.id.user_comment_tv_user_comment_time);
			holder.commentContent = (TextView) convertView
					.findViewById(R.id.user_comment_tv_user_comment_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHoider) convertView.getTag();
		}
		
		// An empty nickname falls back to a default name. A null nickname fails this check and
		// passes null to setHint, which leaves the hint blank.
		if ("".equals(commentDataList.get(position).getUi_nickname()))
			holder.userNeckName.setHint("小八影迷");
		else
			holder.userNeckName.setHint(commentDataList.get(position).getUi_nickname()); 
		// The nickname and time are set as hints, not text, so they render in the hint colour and
		// any text set on these views would hide them.
		holder.commentTime.setHint(commentDataList.get(position).getFc_addtime());
		holder.commentContent.setText(commentDataList.get(position).getFc_comment());
		return convertView;
	}

	private class ViewHoider {
		private ImageView userHeaderIcon;
		private TextView userNeckName;
		private TextView commentTime;
		private TextView commentContent;
	}

	/**
	 * Keeps the caller's list reference and redraws every row from it.
	 */
	public void notifyData(ArrayList<CommentData> commentDataList) {
		this.commentDataList = commentDataList;
		notifyDataSetChanged();
	}
}
