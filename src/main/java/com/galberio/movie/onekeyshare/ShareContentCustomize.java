/*
 * Fills in ShareSDK share parameters for one target platform at a time, taking the content from a
 * list of message entries. The list index is fixed by platform name: 0 for "SinaWeibo", 1 for
 * "Wechat", 2 for "WechatMoments" and 3 for "ShortMessage". Each branch first checks that the list
 * reaches that index and that the entry is non-null; if not, paramsToShare is left untouched. The
 * activity is used only to load the icon bitmap for the two webpage shares.
 */
package com.galberio.movie.onekeyshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;

import com.galberio.movie.R;
import com.galberio.movie.entity.MsgShareInfoEntity;

import java.util.ArrayList;

/** 自定义各平台的分享内容 */
public class ShareContentCustomize implements ShareContentCustomizeCallback {
	/**
	 * Position, not content, picks the platform, so a list of two entries silently skips the
	 * "WechatMoments" and "ShortMessage" branches.
	 */
	private ArrayList<MsgShareInfoEntity> msgShareInfoList;
	private Activity activity;

	public ShareContentCustomize(ArrayList<MsgShareInfoEntity> msgShareInfoList, Activity activity) {
		super();
		this.msgShareInfoList = msgShareInfoList;
		this.activity = activity;
	}

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		if ("SinaWeibo".equals(platform.getName())) {
			if (msgShareInfoList != null && msgShareInfoList.size() > 0 && msgShareInfoList.get(0) != null) {
				// 设置分享文本
				paramsToShare.setShareType(Platform.SHARE_TEXT);
				// The template and URL are joined with no separator; for example, template "see "
				// and URL "u" give "see u".
				paramsToShare.setText(msgShareInfoList.get(0).getMs_temp() + msgShareInfoList.get(0).getMs_url());
			}
		}
		if ("Wechat".equals(platform.getName())) {
			if (msgShareInfoList != null && msgShareInfoList.size() > 1 && msgShareInfoList.get(1) != null) {
				// 网页类型分享
				paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
				paramsToShare.setTitle("电影助手");
				// Decoded again on every share and passed as the image data of the webpage share.
				Bitmap b = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_for_android_114);
				paramsToShare.setImageData(b);
				paramsToShare.setUrl(msgShareInfoList.get(1).getMs_url());
				paramsToShare.setText(msgShareInfoList.get(1).getMs_temp());
			}
		}
		if ("WechatMoments".equals(platform.getName())) {
			if (msgShareInfoList != null && msgShareInfoList.size() > 2 && msgShareInfoList.get(2) != null) {
				paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
				paramsToShare.setTitle("电影助手");
				Bitmap b = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_for_android_114);
				paramsToShare.setImageData(b);
				paramsToShare.setText(msgShareInfoList.get(2).getMs_temp());
				paramsToShare.setUrl(msgShareInfoList.get(2).getMs_url());
			}
		}
		// This branch sets no share type, so the params keep whatever type they already carry.
		if ("ShortMessage".equals(platform.getName())) {
			if (msgShareInfoList != null && msgShareInfoList.size() > 3 && msgShareInfoList.get(3) != null) {
				paramsToShare.setTitle("电影助手");
				paramsToShare.setText(msgShareInfoList.get(3).getMs_temp() + msgShareInfoList.get(3).getMs_url());
			}
		}
	}
}
