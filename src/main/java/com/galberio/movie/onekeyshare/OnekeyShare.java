package com.galberio.movie.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.galberio.movie.R;

/**
 * 一键分享：列出可分享的平台，选中一个后按自定义的内容分享，结果交给回调
 */
public class OnekeyShare {
	// 与ShareContentCustomize所填的平台一致
	private static final String[] PLATFORMS = { "SinaWeibo", "Wechat", "WechatMoments", "ShortMessage" };
	private static final int[] LABELS = { R.string.sinaweibo, R.string.wechat, R.string.wechatmoments, R.string.shortmessage };

	private PlatformActionListener callback;
	private ShareContentCustomizeCallback customizeCallback;
	// 没有编辑页和授权页，以下三项只记下
	private boolean silent;
	private boolean dialogMode;
	private boolean disableSSO;

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
		this.customizeCallback = customizeCallback;
	}

	public void setDialogMode() {
		dialogMode = true;
	}

	public void disableSSOWhenAuthorize() {
		disableSSO = true;
	}

	/**
	 * 显示平台列表
	 */
	public void show(final Context context) {
		String[] labels = new String[LABELS.length];
		for (int i = 0; i < LABELS.length; i++) {
			labels[i] = context.getString(LABELS[i]);
		}
		new AlertDialog.Builder(context).setTitle(R.string.share_to).setItems(labels, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				share(context, PLATFORMS[which]);
			}
		}).show();
	}

	/**
	 * 取得平台，填好分享内容后分享
	 */
	private void share(Context context, String name) {
		Platform platform = ShareSDK.getPlatform(context, name);
		Platform.ShareParams paramsToShare = new Platform.ShareParams();
		if (customizeCallback != null) {
			customizeCallback.onShare(platform, paramsToShare);
		}
		platform.setPlatformActionListener(callback);
		platform.share(paramsToShare);
	}
}
