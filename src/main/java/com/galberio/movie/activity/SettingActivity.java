/*
 * Runs a settings screen whose image buttons all route through onClick to rating, feedback, a dial
 * prompt, cache clearing, an update check or the about screen. The cache size shown is the
 * recursive byte total of two directories, a folder on external storage and a subdirectory of the
 * internal cache dir, summed by getFileSize and formatted by FormetFileSize. initView sets the two
 * cache File fields that the size and trim methods read, so it must run after setContentView and
 * before any of them. Feedback text is URL-encoded, then JSON-encoded with Gson and sent through
 * DoNetWork to the feedBack call of FeedBackService.
 */
package com.galberio.movie.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galberio.movie.R;
import com.galberio.movie.entity.FeedBackInfoEntity;
import com.galberio.movie.network.DoNetWork;
import com.galberio.movie.network.net_service.FeedBackService;
import com.galberio.movie.tool.SoftUpdateUtil;
import com.galberio.movie.view.ClearEditText;
import com.galberio.movie.view.MyDialog;
import com.galberio.movie.view.MyPopWindow;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Map;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private EditText suggestEt;
	/**
	 * Root of the inflated layout, kept so the feedback popup can anchor to it and take its
	 * current height and width.
	 */
	private View mainView;// popwindow 的父物体
	private Handler handler;
	private TextView cacheSizeTv;

	/**
	 * Null until initView runs; the trim methods check for null before using it.
	 */
	private File cacheFile;// 缓存文件，挂载在内部
	private static final String DEFAULT_CACHE_DIR = "volley";
	private File cacheFileSD;// 缓存文件，挂载在SD卡
	private MyDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView = LayoutInflater.from(this).inflate(
				R.layout.activity_layout_setting, null);
		setContentView(mainView);
		// Passed to SoftUpdateUtil in onClick; only message what == 1 produces a visible result,
		// and every other value is ignored.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					Toast.makeText(SettingActivity.this, "下载新版本失败", 1000).show();
					break;
				default:
					break;

				}
			}
		};

		initView();
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		ImageView settingBackIv = (ImageView) findViewById(R.id.setting_iv_back);
		settingBackIv.setOnClickListener(this);
		ImageView scoreIv = (ImageView) findViewById(R.id.setting_iv_score);
		scoreIv.setOnClickListener(this);
		ImageView suggestIv = (ImageView) findViewById(R.id.setting_iv_suggest);
		suggestIv.setOnClickListener(this);
		ImageView serviceTelIv = (ImageView) findViewById(R.id.setting_iv_service_tel);
		serviceTelIv.setOnClickListener(this);
		ImageView releaseCacheIv = (ImageView) findViewById(R.id.setting_iv_release_cache);
		releaseCacheIv.setOnClickListener(this);
		ImageView checkNewIv = (ImageView) findViewById(R.id.setting_iv_check_new);
		checkNewIv.setOnClickListener(this);
		ImageView aboutIv = (ImageView) findViewById(R.id.setting_iv_about);
		aboutIv.setOnClickListener(this);
		cacheSizeTv = (TextView) findViewById(R.id.setting_tv_cache_size);

		// A directory that does not exist adds 0 to the total, because getFileSize gets null from
		// listFiles and returns 0.
		cacheFileSD = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/piao_piao_ba/");
		cacheFile = new File(getCacheDir(), DEFAULT_CACHE_DIR);
		// getFileSize declares Exception, so a failure here leaves the previous text in place
		// instead of ending onCreate.
		try {
			cacheSizeTv.setText(FormetFileSize(getFileSize(cacheFileSD)
					+ getFileSize(cacheFile)));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recomputed on each resume so the size reflects changes made while another screen was in
		// front.
		try {
			cacheSizeTv.setText(FormetFileSize(getFileSize(cacheFileSD)
					+ getFileSize(cacheFile)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_iv_back:

			finish();
			overridePendingTransition(R.anim.activity_exit_one,
					R.anim.activity_exit_two);
			break;
		case R.id.setting_iv_score:
			// If no app handles the market URI, startActivity throws and the toast is shown; the
			// transition below runs either way.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "您还没有安装安卓市场", Toast.LENGTH_LONG).show();
			}

			overridePendingTransition(R.anim.activity_enter_one,
					R.anim.activity_enter_two);
			break;
		case R.id.setting_iv_suggest:
			View popSuggestView = LayoutInflater.from(this).inflate(
					R.layout.pop_suggest, null);
			// The popup is sized from mainView's measured size at the moment of the tap.
			final MyPopWindow suggestPopWindow = new MyPopWindow(this,
					popSuggestView, mainView, mainView.getHeight(),
					mainView.getWidth());
			suggestPopWindow.showPopWindowAtBottom();

			final ClearEditText popRecommEt = (ClearEditText) popSuggestView
					.findViewById(R.id.pop_suggest_et_suggest);

			View popSuggestBackIv = popSuggestView
					.findViewById(R.id.pop_suggest_iv_back);
			popSuggestBackIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					suggestPopWindow.dismiss();
				}
			});
			View popSuggestOkIv = popSuggestView
					.findViewById(R.id.pop_suggest_iv_ok);
			popSuggestOkIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						// Empty input keeps the popup open with a prompt; whitespace-only input is
						// not empty and is sent. The popup closes as soon as the request starts,
						// without waiting for its result.
						if (!"".equals(popRecommEt.getText().toString())) {
							sendSuggest(URLEncoder.encode(popRecommEt.getText()
									.toString(), "UTF-8"));
							suggestPopWindow.dismiss();
						} else {
							Toast.makeText(SettingActivity.this, "请输入建议",
									500).show();
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				}
			});
			break;
		case R.id.setting_iv_service_tel:

			final String message = "116114";
			new AlertDialog.Builder(this)
					.setMessage(message)
					.setPositiveButton("拨打",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// ACTION_CALL places the call directly rather than opening the
									// dialer, which on Android requires the call-phone permission.
									Intent phoneIntent = new Intent(
											Intent.ACTION_CALL, Uri
													.parse("tel:" + message));
									startActivity(phoneIntent);
									dialog.dismiss();
								}

							})

					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}

							}).show();
			break;
		case R.id.setting_iv_release_cache:
			// Internal cache is cleared before external; both boolean results are ignored.
			// deleteDir removes the directories themselves, so the recomputed size counts each
			// missing directory as 0, and the toast appears whatever the outcome.
			trimCache(this);
			trimExternalCache(this);
			try {
				cacheSizeTv.setText(FormetFileSize(getFileSize(cacheFileSD)
						+ getFileSize(cacheFile)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			Toast.makeText(this, "缓存已清空", 1000).show();
			overridePendingTransition(R.anim.activity_enter_one,
					R.anim.activity_enter_two);
			break;
		case R.id.setting_iv_check_new:

			// The result of the check comes back through the handler built in onCreate.
			new SoftUpdateUtil(this, handler).chechNewVersion();

			break;
		case R.id.setting_iv_about:
			Intent aboutIntent = new Intent(this, AboutAppActivity.class);
			startActivity(aboutIntent);

			overridePendingTransition(R.anim.activity_enter_one,
					R.anim.activity_enter_two);

			break;

		default:
			break;
		}

	}

	// 取得文件夹大小
	public long getFileSize(File f) throws Exception {
		// Files add their length and directories recurse; e.g. a folder holding a 300-byte file
		// and a subfolder with a 700-byte file gives 1000. A plain file or missing path gives 0.
		long size = 0;
		File flist[] = f.listFiles();
		if (flist != null) {
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					size = size + getFileSize(flist[i]);
				} else {
					size = size + flist[i].length();
				}
			}
			return size;
		} else {
			return 0;
		}
	}

	// 格式化单位
	public String FormetFileSize(long fileS) {
		// "#.00" always prints two decimals; the unit is picked by thresholds 1024, 1048576 and
		// 1073741824, e.g. 512 gives "512.00B" and 1536 gives 1536/1024 = "1.50K". Zero is
		// special-cased as "0M".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS == 0) {
			fileSizeString = "0M";
		} else {
			if (fileS < 1024) {
				fileSizeString = df.format((double) fileS) + "B";
			} else if (fileS < 1048576) {
				fileSizeString = df.format((double) fileS / 1024) + "K";
			} else if (fileS < 1073741824) {
				fileSizeString = df.format((double) fileS / 1048576) + "M";
			} else {
				fileSizeString = df.format((double) fileS / 1073741824) + "G";
			}
		}
		return fileSizeString;
	}

	/**
	 * 删除应用程序内部缓存
	 * 
	 * @param context
	 */

	public boolean trimCache(Context context) {
		boolean flag = false;
		try {
			// listFiles is only called after isDirectory succeeds, and an empty directory is
			// skipped, leaving flag false.
			if (null != cacheFile && cacheFile.isDirectory()
					&& cacheFile.listFiles().length != 0) {
				flag = deleteDir(cacheFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	public boolean trimExternalCache(Context context) {
		boolean flag = false;
		try {
			// SD卡存储
			if (null != cacheFileSD && cacheFileSD.isDirectory()
					&& cacheFileSD.listFiles().length != 0) {
				flag = deleteDir(cacheFileSD);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * 调用递归算法删除文件夹下的缓存包括文件夹本身
	 * 
	 * @param dir
	 * @return
	 */
	public boolean deleteDir(File dir) {
		// Depth-first: children are deleted before their parent, and the first failed delete
		// returns false at once, leaving the remaining entries. A plain file skips the loop and is
		// deleted directly.
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	private void sendSuggest(String suggest) {
		// toJson of a String yields a quoted JSON string literal of the already URL-encoded text;
		// that literal is the argument passed to the service.
		final String suggestStr = new Gson().toJson(suggest);
		new DoNetWork(SettingActivity.this, true, "正在提交...")
				.execute(new DoNetWork.Callback() {

					@Override
					public void onLoadingSuccess(Map map) {
						// Only a status exactly equal to "OK" counts as success; any other status
						// shows the failure toast, and a null map or entity shows nothing.
						if (null != map) {
							FeedBackInfoEntity feedBackInfoEntity = (FeedBackInfoEntity) map
									.get("feedBackInfoEntity");
							if (null != feedBackInfoEntity) {
								if ("OK".equals(feedBackInfoEntity.getStatus())) {
									Toast.makeText(SettingActivity.this,
											"提交成功!", 500).show();
								} else {
									Toast.makeText(SettingActivity.this,
											"提交失败!", 500).show();
								}
							}
						}

					}

					@Override
					public void onLoading() {
					}

					@Override
					public void onLoadingfailed() {
					}

				}, FeedBackService.class, "feedBack", suggestStr);
	}
}
