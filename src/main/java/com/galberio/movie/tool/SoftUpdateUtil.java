package com.galberio.movie.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.galberio.movie.entity.VersionInfoEntity;
import com.galberio.movie.network.DoNetWork;
import com.galberio.movie.network.net_service.CheckNewVersionService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 检查新版本，下载并安装
 */
public class SoftUpdateUtil {
	private Context context;
	private Handler handler;// 下载失败时发送what == 1

	public SoftUpdateUtil(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 用当前的versionCode向服务器检查新版本
	 */
	public void chechNewVersion() {
		final int versionCode;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		HashMap<String, String> setHeader = SetHttpRequestParamsUtil.setHeader(context);
		ArrayList<NameValuePair> setParams = (ArrayList<NameValuePair>) SetHttpRequestParamsUtil.setParam(new BasicNameValuePair("versionCode", versionCode + ""));
		new DoNetWork(context, true, "检查中...").execute(new DoNetWork.Callback() {

			@Override
			public void onLoadingSuccess(Map map) {
				VersionInfoEntity versionInfoEntity = (VersionInfoEntity) map.get("versionInfoEntity");
				if (versionInfoEntity != null) {
					if (versionInfoEntity.getVersionCode() > versionCode) {
						showUpdateDialog(versionInfoEntity.getUrl());
					} else {
						Toast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onLoadingfailed() {
			}

			@Override
			public void onLoading() {
			}
		}, CheckNewVersionService.class, "CheckNewVersion", setHeader, setParams);
	}

	/**
	 * 提示下载新版本
	 */
	private void showUpdateDialog(final String apkUrl) {
		new AlertDialog.Builder(context).setTitle("发现新版本").setMessage("是否下载新版本？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						downloadApk(apkUrl);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * 在线程中下载安装包，成功后打开安装界面
	 */
	private void downloadApk(final String apkUrl) {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new Exception("HTTP " + conn.getResponseCode());
					}
					final File apkFile = new File(Environment.getExternalStorageDirectory(), "piaopiaoba.apk");
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(apkFile);
					byte[] buffer = new byte[4096];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					out.close();
					in.close();
					conn.disconnect();
					handler.post(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
							context.startActivity(intent);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
			}
		}.start();
	}
}
