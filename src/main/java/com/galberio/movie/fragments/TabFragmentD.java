/*
 * Builds the personal tab: on each onStart it reads the LOGIN_STATE flag from the userInfo
 * preferences and shows either the logged-out or the logged-in header, wiring the same menu icons
 * to onClick in both cases. The logged-in path also fills the profile from
 * MainActivity.userInfoEntity, creates the handler that reports share results, initialises
 * ShareSDK and requests the share messages. onClick branches on the same flag: when logged in,
 * each icon opens its screen or starts sharing; when logged out, all but settings and app
 * recommendation lead to LoginActivity. Sharing runs through OnekeyShare, whose listener posts
 * result codes to the handler, which then shows a dialog.
 */
package com.galberio.movie.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.galberio.movie.R;
import com.galberio.movie.activity.AppRecomentActivity;
import com.galberio.movie.activity.LiantongVipActivity;
import com.galberio.movie.activity.LoginActivity;
import com.galberio.movie.activity.MainActivity;
import com.galberio.movie.activity.MyOrderActivity;
import com.galberio.movie.activity.MyVipActivity;
import com.galberio.movie.activity.NoPayOrderActivity;
import com.galberio.movie.activity.PersonalSettingActivity;
import com.galberio.movie.activity.SettingActivity;
import com.galberio.movie.entity.MsgShareInfoEntity;
import com.galberio.movie.entity.UserInfoEntity;
import com.galberio.movie.network.DoNetWork;
import com.galberio.movie.network.net_service.MsgShareService;
import com.galberio.movie.onekeyshare.OnekeyShare;
import com.galberio.movie.onekeyshare.ShareContentCustomize;
import com.galberio.movie.tool.SetHttpRequestParamsUtil;
import com.galberio.movie.tool.VolleyTool;
import com.galberio.movie.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的页
 * 
 */
public class TabFragmentD extends Fragment implements View.OnClickListener {

	// 用户是否登陆了 true代表已登录 false代表未登录
	private boolean login_state;
	// 保存用户的基本信息
	private SharedPreferences sp;
	/**
	 * Copy of MainActivity.userInfoEntity taken on every onStart; when it is null, the logged-in
	 * texts keep their layout values.
	 */
	private UserInfoEntity userInfoEntity;
	//分享内容的信息
	protected ArrayList<MsgShareInfoEntity> msgShareInfoList;
	//最主要的mainview
	private View mainView;
	
	//给分享中显示提示的信息
	private Handler myHandler;
	/**
	 * Only inflates; all wiring happens in onStart, so a change made on another screen, such as a
	 * login, is picked up when the tab starts again.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.layout_tab4, container, false);

		return mainView;
	}

	@Override
	public void onStart() {
		super.onStart();

		// 初始化变量
		sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// A missing key reads as false, so a first launch shows the logged-out header.
		login_state = sp.getBoolean("LOGIN_STATE", false);
		userInfoEntity = MainActivity.userInfoEntity;
		
		// Both header panels are looked up through the activity's view tree, which contains this
		// fragment's view by the time onStart runs.
		RelativeLayout unLoginRl = (RelativeLayout)getActivity().findViewById(R.id.mine_rl_top_unlogin);
		RelativeLayout loginedRl = (RelativeLayout)getActivity().findViewById(R.id.mine_rl_top_logined);
		if (login_state) {
			unLoginRl.setVisibility(View.GONE);
			loginedRl.setVisibility(View.VISIBLE);
			// This runs on every onStart, so each return to the tab creates a new handler, calls
			// ShareSDK.initSDK again and re-requests the share messages.
			initLoginView();
		} else {
			unLoginRl.setVisibility(View.VISIBLE);
			loginedRl.setVisibility(View.GONE);
			initUnLoginView();
		}
	}
	
	/**
	 * 初始化未登录界面
	 */
	private void initUnLoginView(){
		
		//去登陆
		Button toLoginBtn = (Button)mainView.findViewById(R.id.mine_unlogin_btn_to_login);
		// Listeners go to this fragment, and onClick picks the action from login_state at click
		// time.
		toLoginBtn.setOnClickListener(this);
		// 设置
		ImageView settingIv = (ImageView) mainView.findViewById(R.id.mine_ib_setting);
		settingIv.setOnClickListener(this);

		// 用户头像
		CircleImageView userHeaderIv = (CircleImageView) mainView.findViewById(R.id.mine_unlogin_iv_top_user_header);
		userHeaderIv.setDefaultImageResId(R.drawable.ic_loading);

		// 用户信息
		TextView userNameTv = (TextView) mainView.findViewById(R.id.mine_unlogin_tv_top_user_name);

		// 我的订单
		ImageView orderIv = (ImageView) mainView.findViewById(R.id.mine_iv_my_order);
		orderIv.setOnClickListener(this);
		// 未付款订单
		ImageView nopayOrderIv = (ImageView) mainView.findViewById(R.id.mine_iv_nopay_order);
		nopayOrderIv.setOnClickListener(this);
		// vip 升级
		ImageView vipUpgradeIv = (ImageView) mainView.findViewById(R.id.mine_iv_vip_upgrade);
		vipUpgradeIv.setOnClickListener(this);
		// 联通专享
		ImageView liantongExclusiveIv = (ImageView) mainView.findViewById(R.id.mine_iv_liantong_exclusive);
		liantongExclusiveIv.setOnClickListener(this);
		// 分享给好友
		ImageView shareFriendsIv = (ImageView) mainView.findViewById(R.id.mine_iv_share_friends);
		shareFriendsIv.setOnClickListener(this);
		// 个人设置
		ImageView personalSettingIv = (ImageView) mainView.findViewById(R.id.mine_iv_personal_setting);
		personalSettingIv.setOnClickListener(this);
		// app推荐
		ImageView goodRecommendedIv = (ImageView) mainView.findViewById(R.id.mine_iv_app_recommended);
		goodRecommendedIv.setOnClickListener(this);
		
		// No profile data is read in this state; the name field only carries the not-logged-in
		// marker.
		userNameTv.setText("(未登录)");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 初始化已登录界面
	 */
	private void initLoginView() {
		// 显示分享结果
		myHandler = new Handler() {

			// The handler is created with the no-argument Handler constructor during onStart, so
			// it is bound to the main thread's looper and handleMessage runs there, whatever
			// thread the share listener calls from.
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				String text = "";
				// Codes 0, 1 and 2 come from onError, onComplete and onCancel in showOnekeyshare;
				// any other code leaves text empty, and the dialog is still shown.
				switch (msg.what) {
				case 0:
					text = "分享失败 ";
					break;
				case 1:
					text = "分享成功 ";
					break;
				case 2:
					text = "分享取消 ";
					break;
				}
				// Both buttons only dismiss the dialog, and neither retries the share. A result
				// that arrives after the fragment has left its activity is not shown.
				if (getActivity() == null) {
					return;
				}
				new AlertDialog.Builder(getActivity()).setMessage(text).setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			}
		};
		// ShareSDK is initialised only on the logged-in path, which is also the only onClick
		// branch that calls showOnekeyshare.
		ShareSDK.initSDK(getActivity());
		//获取分享内容
		getShareContent();
		//设置
		ImageView settingIv = (ImageView) mainView.findViewById(R.id.mine_ib_setting);
		settingIv.setOnClickListener(this);
		
		// 用户头像
		CircleImageView userHeaderIv = (CircleImageView) mainView.findViewById(R.id.mine_iv_top_user_header);
		// Placeholder shown until the remote avatar loads; it is set again below when profile data
		// exists.
		userHeaderIv.setDefaultImageResId(R.drawable.ic_loading);

		// 用户信息
		TextView userNameTv = (TextView) mainView.findViewById(R.id.mine_tv_top_user_name);
		TextView userScoreTv = (TextView) mainView.findViewById(R.id.mine_tv_top_user_score);
		TextView signnameTv = (TextView) mainView.findViewById(R.id.mine_tv_top_user_signname);
		TextView vipTypeTv = (TextView) mainView.findViewById(R.id.mine_tv_top_user_type);

		// 我的订单
		ImageView orderIv = (ImageView) mainView.findViewById(R.id.mine_iv_my_order);
		orderIv.setOnClickListener(this);
		// 未付款订单
		ImageView nopayOrderIv = (ImageView) mainView.findViewById(R.id.mine_iv_nopay_order);
		nopayOrderIv.setOnClickListener(this);
		// vip 升级
		ImageView vipUpgradeIv = (ImageView) mainView.findViewById(R.id.mine_iv_vip_upgrade);
		vipUpgradeIv.setOnClickListener(this);
		// 联通专享
		ImageView liantongExclusiveIv = (ImageView) mainView.findViewById(R.id.mine_iv_liantong_exclusive);
		liantongExclusiveIv.setOnClickListener(this);
		// 分享给好友
		ImageView shareFriendsIv = (ImageView) mainView.findViewById(R.id.mine_iv_share_friends);
		shareFriendsIv.setOnClickListener(this);
		// 个人设置
		ImageView personalSettingIv = (ImageView) mainView.findViewById(R.id.mine_iv_personal_setting);
		personalSettingIv.setOnClickListener(this);
		// app推荐
		ImageView goodRecommendedIv = (ImageView) mainView.findViewById(R.id.mine_iv_app_recommended);
		goodRecommendedIv.setOnClickListener(this);
		
		// When the entity is present, its getData() result is dereferenced for every field with no
		// further null check.
		if (userInfoEntity != null) {
			// 用户头像
			userHeaderIv.setImageUrl(userInfoEntity.getData().getUi_iconpath(), VolleyTool.getInstance(getActivity()).getmImageLoader());
			userHeaderIv.setDefaultImageResId(R.drawable.ic_loading);

			// 用户信息
			userNameTv.setText(userInfoEntity.getData().getUi_nickname() + "(已登录)");
			signnameTv.setText(userInfoEntity.getData().getUi_describe());			
			// ui_integral is concatenated between the prefix and the unit text, so a value of 120
			// gives 积分: 120 分.
			userScoreTv.setText("积分: " + userInfoEntity.getData().getUi_integral() + " 分");
			String ui_level = userInfoEntity.getData().getUi_level();		
			// ui_level is compared as text from "0" to "3"; putting the literal first makes a null
			// level safe, and any other value leaves the type label unchanged.
			if ("0".equals(ui_level)) {
				vipTypeTv.setText("注册会员");
			} else if ("1".equals(ui_level)) {
				vipTypeTv.setText("黄金会员");
			} else if ("2".equals(ui_level)) {
				vipTypeTv.setText("白金会员");
			} else if ("3".equals(ui_level)) {
				vipTypeTv.setText("钻石会员");
			}
		}
		//获取分享内容
		getShareContent();
	}

	@Override
	public void onClick(View v) {
		// login_state is the value read at the last onStart, so a login finished on another screen
		// takes effect only after the tab starts again.
		if (login_state) {
			switch (v.getId()) {
			// Settings opens in both states; every launch in this method is followed by the same
			// enter animation pair.
			case R.id.mine_ib_setting:
				Intent sysIntent = new Intent(getActivity(), SettingActivity.class);
				getActivity().startActivity(sysIntent);
				getActivity().overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
				break;
			case R.id.mine_iv_my_order:
				Intent myOrderIntent = new Intent(getActivity(), MyOrderActivity.class);
				startActivity(myOrderIntent);
				getActivity().overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
				break;
			case R.id.mine_iv_nopay_order:
				Intent noPayIntent = new Intent(getActivity(), NoPayOrderActivity.class);
				startActivity(noPayIntent);
				getActivity().overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
				break;
			case R.id.mine_iv_vip_upgrade:
				Intent vipUpgradeIntent = new Intent(getActivity(), MyVipActivity.class);
				startActivity(vipUpgradeIntent);
				getActivity().overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
				break;
			case R.id.mine_iv_liantong_exclusive:
				Intent lianTongIntent = new Intent(getActivity(), LiantongVipActivity.class);
				startActivity(lianTongIntent);
				getActivity().overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
				break;
			case R.id.mine_iv_share_friends:
				// Sharing uses msgShareInfoList as it stands at this moment; if the share-message
				// request has not yet succeeded, the list is still null.
				showOnekeyshare(null, true);
				break;
			case R.id.mine_iv_personal_setting:
				Intent PersonalIntent = new Intent(getActivity(), PersonalSettingActivity.class);
				getActivity().startActivity(PersonalIntent);
				getActivity().overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
				break;
			case R.id.mine_iv_app_recommended:
				Intent appRecommentIntent = new Intent(getActivity(), AppRecomentActivity.class);
				getActivity().startActivity(appRecommentIntent);
				getActivity().overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
				break;
			default:
				break;
			}
		} else {
			// When logged out, settings and app recommendation open as they do when logged in; the
			// login button and every other icon open LoginActivity instead.
			switch (v.getId()) {
			case R.id.mine_ib_setting:
				Intent sysIntent = new Intent(getActivity(), SettingActivity.class);
				getActivity().startActivity(sysIntent);
				getActivity().overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
				break;
			case R.id.mine_unlogin_btn_to_login:
				Intent loginIntent1 = new Intent(getActivity(), LoginActivity.class);
				startActivity(loginIntent1);
				getActivity().overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
				break;
			case R.id.mine_iv_my_order:
				Intent loginIntent2 = new Intent(getActivity(), LoginActivity.class);
				startActivity(loginIntent2);
				getActivity().overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
				break;
			case R.id.mine_iv_nopay_order:
				Intent loginIntent3 = new Intent(getActivity(), LoginActivity.class);
				startActivity(loginIntent3);
				getActivity().overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
				break;
			case R.id.mine_iv_vip_upgrade:
				Intent loginIntent4 = new Intent(getActivity(), LoginActivity.class);
				startActivity(loginIntent4);
				getActivity().overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
				break;
			case R.id.mine_iv_liantong_exclusive:
				Intent loginIntent5 = new Intent(getActivity(), LoginActivity.class);
				startActivity(loginIntent5);
				getActivity().overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
				break;
			case R.id.mine_iv_share_friends:
				Intent loginIntent6 = new Intent(getActivity(), LoginActivity.class);
				startActivity(loginIntent6);
				getActivity().overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
				break;
			case R.id.mine_iv_personal_setting:
				Intent loginIntent7 = new Intent(getActivity(), LoginActivity.class);
				startActivity(loginIntent7);
				getActivity().overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
				break;
			case R.id.mine_iv_app_recommended:
				Intent appRecommentIntent = new Intent(getActivity(), AppRecomentActivity.class);
				getActivity().startActivity(appRecommentIntent);
				getActivity().overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 分享的四条内容
	 */
	@SuppressWarnings("rawtypes")
	private void getShareContent(){
		// Only headers are sent; this request takes no parameter list.
		HashMap<String, String> setHeader = SetHttpRequestParamsUtil.setHeader(getActivity());
		
		// Failure and loading are ignored, so a failed request keeps msgShareInfoList at its
		// previous value, which is null if no request has succeeded.
		DoNetWork.Callback callback = new DoNetWork.Callback() {

			@Override
			public void onLoadingfailed() {
			
			}

			@Override
			public void onLoadingSuccess(Map map) {
				// The list is rebuilt on each success with exactly four entries, in key order 1 to
				// 4; a missing key adds a null element rather than shortening the list.
				if (map != null) {
					MsgShareInfoEntity msgShareInfoEntity1 = (MsgShareInfoEntity) map.get("msgShareInfoEntity1");
					MsgShareInfoEntity msgShareInfoEntity2 = (MsgShareInfoEntity) map.get("msgShareInfoEntity2");
					MsgShareInfoEntity msgShareInfoEntity3 = (MsgShareInfoEntity) map.get("msgShareInfoEntity3");
					MsgShareInfoEntity msgShareInfoEntity4 = (MsgShareInfoEntity) map.get("msgShareInfoEntity4");
					msgShareInfoList = new ArrayList<MsgShareInfoEntity>();
					msgShareInfoList.add(msgShareInfoEntity1);
					msgShareInfoList.add(msgShareInfoEntity2);
					msgShareInfoList.add(msgShareInfoEntity3);
					msgShareInfoList.add(msgShareInfoEntity4);
				}
			}

			@Override
			public void onLoading() {
			}
		};
		// The request is handed to DoNetWork with MsgShareService and the method name msgShare;
		// the result arrives through the callback above.
		new DoNetWork(getActivity(), false , "").execute(callback, MsgShareService.class, "msgShare", setHeader);
	}

	/**
	 * 分享
	 * @param platform
	 * @param silent
	 */
	public void showOnekeyshare(String platform, boolean silent) {
		// Each call builds a new OnekeyShare and attaches the result listener and content callback
		// before the share dialog is shown.
		final OnekeyShare oks = new OnekeyShare();
		// 分享结果的回调
		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int arg1, Throwable t) {
				// myHandler is assigned only in initLoginView, so this listener relies on the
				// logged-in onStart having run; the log line's toString call also dereferences it.
				Log.d("onError------------------>", "onError" + myHandler.toString());
				// Code 0 selects the failure text in handleMessage; sendEmptyMessage queues it on
				// the handler's looper instead of showing the dialog here.
				myHandler.sendEmptyMessage(0);
			}

			@Override
			public void onComplete(Platform platform, int arg1, HashMap<String, Object> hashMap) {
				Log.d("onComplete------------------>", "onComplete" + myHandler.toString());
				// Code 1 selects the success text.
				myHandler.sendEmptyMessage(1);
			}

			@Override
			public void onCancel(Platform platform, int arg1) {
				Log.d("onCancel------------------>", "onCancel" + myHandler.toString());
				// Code 2 selects the cancel text.
				myHandler.sendEmptyMessage(2);
			}
		});
		oks.setSilent(true);

		// 设置title和内容
		oks.setShareContentCustomizeCallback(new ShareContentCustomize(msgShareInfoList, getActivity()));

		// 是否为Dialog模式
		oks.setDialogMode();

		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 执行图文分享
		oks.show(getActivity());
	}
}
