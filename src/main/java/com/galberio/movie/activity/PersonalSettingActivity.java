/*
 * Shows the logged-in user's profile and lets them edit the nickname, signature, gender, birthday,
 * constellation, password and avatar, or log out. Login state comes from the 'userInfo' shared
 * preferences, and the user object is the static MainActivity.userInfoEntity; when no user is
 * loaded the fields stay blank and the edit actions send nothing. Each edit opens a pop window or
 * dialog, checks the input, then calls userModify or updatePwd, which post through DoNetWork. A
 * successful profile change stores the server's returned user in the FinalDb row with id 1 and
 * refreshes the screen. An avatar change runs the camera or gallery, then the system crop
 * activity; onActivityResult saves the cropped bitmap to a file and upLoad sends it.
 */
package com.galberio.movie.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.galberio.movie.R;
import com.galberio.movie.entity.NecknameInfoEntity;
import com.galberio.movie.entity.UserInfoEntity;
import com.galberio.movie.entity.UserPicInfoEntity;
import com.galberio.movie.network.DoNetWork;
import com.galberio.movie.network.DoNetWork.Callback;
import com.galberio.movie.network.net_service.CheckNicknameService;
import com.galberio.movie.network.net_service.UserModifyService;
import com.galberio.movie.network.net_service.UserPasswordService;
import com.galberio.movie.network.net_service.UserPicService;
import com.galberio.movie.tool.ImgUtil;
import com.galberio.movie.tool.SetHttpRequestParamsUtil;
import com.galberio.movie.tool.VolleyTool;
import com.galberio.movie.view.CircleImageView;
import com.galberio.movie.view.ClearEditText;
import com.galberio.movie.view.MyPopWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 个人设置
 *
 */
public class PersonalSettingActivity extends BaseActivity implements OnClickListener {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: 1 for the
     * camera, 2 for the gallery picker, 3 for the crop step that both lead into. They must stay
     * distinct, because onActivityResult tells the three results apart only by this value.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 1;
    public static final int REQUEST_CODE_TAKE_PIC = 2;
    public static final int REQUEST_CODE_HANDLE_PHOTO = 3;

    /**
     * Copy of the LOGIN_STATE flag from the 'userInfo' preferences. It is read once in onCreate
     * and is not re-read while the screen is open.
     */
    private boolean LOGIN_STATE;

    /**
     * Holds the same object as MainActivity.userInfoEntity when logged in, otherwise null. Every
     * edit handler checks it for null before building a request, so a logged-out user can open the
     * pop windows but nothing is sent.
     */
    private UserInfoEntity userInfoEntity;

    /**
     * Root of the inflated layout. Each MyPopWindow anchors to it and takes its height and width,
     * which are read at click time, once the view has been laid out.
     */
    private View mainView;

    // 用户头像
    private CircleImageView userHeaderIconIv;

    private Uri uri;

    private Uri cutImgUri;
    // 用户昵称
    private TextView necknameTv;
    // 用户个性签名
    private TextView signNameTv;
    // 用户性别
    private TextView sexTv;
    // 用户生日
    private TextView beathdayTv;
    // 用户星座
    private TextView constellationTv;
    // 修改用户密码
    private TextView updatePwdTv;
    // 用户登陆帐号
    private TextView loginNumberTv;

    /**
     * Twelve signs, in the order they appear as rows of the constellation dialog. The row index
     * picked there indexes this array, and the chosen name is what gets sent.
     */
    private String[] constellationArray = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand rather than by layout id, so the root view can be kept in mainView for
        // the pop windows.
        mainView = LayoutInflater.from(this).inflate(R.layout.activity_layout_personal_setting, null);
        setContentView(mainView);
        ShareSDK.initSDK(this);

        // Must run before initView, because initView fills the fields and the avatar only when
        // getLoginData has set userInfoEntity.
        getLoginData();

        initView();
    }

    /**
     * 获取登陆信息
     */
    private void getLoginData() {
        // Same preference file and key that the log-out branch of onClick sets to false. A missing
        // key counts as logged out.
        SharedPreferences sharedPreferences = this.getSharedPreferences("userInfo", MODE_PRIVATE);
        LOGIN_STATE = sharedPreferences.getBoolean("LOGIN_STATE", false);

        if (LOGIN_STATE) {
            // Shares the reference, so changes made through MainActivity.userInfoEntity elsewhere
            // show up here until userModify replaces that static with a new object.
            userInfoEntity = MainActivity.userInfoEntity;
        }
    }

    /**
     * 初始化页面
     */
    private void initView() {
        userHeaderIconIv = (CircleImageView) findViewById(R.id.personal_setting_iv_user_header_img);
        necknameTv = (TextView) findViewById(R.id.personal_setting_tv_neckname_show);
        signNameTv = (TextView) findViewById(R.id.personal_setting_tv_sign_name_show);
        sexTv = (TextView) findViewById(R.id.personal_setting_tv_sex_show);
        beathdayTv = (TextView) findViewById(R.id.personal_setting_tv_beathday_show);
        constellationTv = (TextView) findViewById(R.id.personal_setting_tv_constellation_show);
        updatePwdTv = (TextView) findViewById(R.id.personal_setting_tv_update_pwd_show);
        loginNumberTv = (TextView) findViewById(R.id.personal_setting_tv_login_number_show);

        Button exitLoginBtn = (Button) findViewById(R.id.personal_setting_btn_exit_login);
        ImageView userHeaderIv = (ImageView) findViewById(R.id.personal_setting_iv_user_header);
        ImageView necknameIv = (ImageView) findViewById(R.id.personal_setting_iv_neckname);
        ImageView signNameIv = (ImageView) findViewById(R.id.personal_setting_iv_sign_name);
        ImageView sexIv = (ImageView) findViewById(R.id.personal_setting_iv_sex);
        ImageView beathdayIv = (ImageView) findViewById(R.id.personal_setting_iv_beathday);
        ImageView constellationIv = (ImageView) findViewById(R.id.personal_setting_iv_constellation);
        ImageView updatePwdIv = (ImageView) findViewById(R.id.personal_setting_iv_update_pwd);
        ImageView loginNumberIv = (ImageView) findViewById(R.id.personal_setting_iv_login_number);

        // Every clickable icon routes to this activity's onClick, which switches on the view id.
        // The TextViews only display values.
        exitLoginBtn.setOnClickListener(this);
        userHeaderIv.setOnClickListener(this);
        necknameIv.setOnClickListener(this);
        signNameIv.setOnClickListener(this);
        sexIv.setOnClickListener(this);
        beathdayIv.setOnClickListener(this);
        constellationIv.setOnClickListener(this);
        updatePwdIv.setOnClickListener(this);
        loginNumberIv.setOnClickListener(this);

        ImageView backIv = (ImageView) findViewById(R.id.personal_setting_iv_back);
        backIv.setOnClickListener(this);

        // With no user, the text fields keep their layout defaults and no avatar is loaded.
        if (userInfoEntity != null) {
            setUserInfo(userInfoEntity);
            setUserHeader();
        }
    }

    /**
     * 设用用户头像
     */
    private void setUserHeader() {
        // Loads the icon URL through the shared Volley image loader held by VolleyTool.
        userHeaderIconIv.setImageUrl(userInfoEntity.getData().getUi_iconpath(),
                VolleyTool.getInstance(this).getmImageLoader());
        userHeaderIconIv.setDefaultImageResId(R.drawable.ic_loading);
    }

    /**
     * Fills the text fields from the entity's getData(). It is also called after a successful
     * userModify with the server's reply, which refreshes the whole screen at once.
     */
    private void setUserInfo(UserInfoEntity userInfoEntity) {
        // Gender is a code: '1' shows 男 and '2' shows 女. Any other value, including null, leaves
        // the previous text in place, and calling equals on the literal keeps a null gender from
        // throwing.
        if ("1".equals(userInfoEntity.getData().getUi_gender())) {
            sexTv.setText("男");
        } else if ("2".equals(userInfoEntity.getData().getUi_gender())) {
            sexTv.setText("女");
        }
        necknameTv.setText(userInfoEntity.getData().getUi_nickname());
        updatePwdTv.setText(userInfoEntity.getData().getUi_pass());
        constellationTv.setText(userInfoEntity.getData().getUi_constellation());
        beathdayTv.setText(userInfoEntity.getData().getUi_birthday());
        loginNumberTv.setText(userInfoEntity.getData().getUi_account());
        signNameTv.setText(userInfoEntity.getData().getUi_describe());
    }

    @Override
    public void onClick(View v) {
        // Each case builds its pop window or dialog anew on every click, so the input fields start
        // empty each time.
        switch (v.getId()) {
            case R.id.personal_setting_iv_back:
                finish();
                // Exit animation pair, also used after log out.
                overridePendingTransition(R.anim.activity_exit_one,
                        R.anim.activity_exit_two);
                break;
            case R.id.personal_setting_iv_user_header:
                // 设置用户头像

                View popUserHeaderView = LayoutInflater.from(this).inflate(R.layout.pop_userheader, null);
                final MyPopWindow userHeaderPopWindow = new MyPopWindow(this, popUserHeaderView, mainView,
                        mainView.getHeight(), mainView.getWidth());
                userHeaderPopWindow.showPopWindowAtBottomQuarter();
                popUserHeaderView.findViewById(R.id.pop_userheader_btn_take).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The camera writes its photo to temp.jpg in the external storage root.
                        // onActivityResult rebuilds this same path for REQUEST_CODE_TAKE_PHOTO, so
                        // the two paths must be kept equal.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Environment
                                        .getExternalStorageDirectory(), "temp.jpg")));
                        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
                        // Dismissed right after launching; the photo comes back later through
                        // onActivityResult.
                        userHeaderPopWindow.dismiss();
                    }
                });
                popUserHeaderView.findViewById(R.id.pop_userheader_btn_pick).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The chosen image comes back as the data Uri of the result Intent.
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, REQUEST_CODE_TAKE_PIC);
                        userHeaderPopWindow.dismiss();
                    }
                });
                popUserHeaderView.findViewById(R.id.pop_userheader_btn_canel).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        userHeaderPopWindow.dismiss();
                    }
                });
                break;
            case R.id.personal_setting_iv_neckname:
                // 设置用户昵称
                View popNicknameView = LayoutInflater.from(this).inflate(R.layout.pop_nickname, null);
                final MyPopWindow necknamePopWindow = new MyPopWindow(this, popNicknameView, mainView,
                        mainView.getHeight(), mainView.getWidth());
                necknamePopWindow.showPopWindowAtBottom();
                final ClearEditText popNicknameEt = (ClearEditText) popNicknameView.findViewById(R.id.pop_nickname_et_nickname);
                popNicknameView.findViewById(R.id.pop_nickname_iv_back).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        necknamePopWindow.dismiss();
                    }
                });
                popNicknameView.findViewById(R.id.pop_nickname_iv_ok).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Empty text, or no loaded user, shows the 请输入昵称 prompt and keeps the
                        // window open.
                        if (!"".equals(popNicknameEt.getText().toString()) && userInfoEntity != null) {

                            // Lengths of 40 or more are rejected, so at most 39 characters go out.
                            // length counts UTF-16 units, so a character outside the Basic
                            // Multilingual Plane counts as two.
                            if (popNicknameEt.getText().toString().length() >= 40) {
                                Toast.makeText(PersonalSettingActivity.this, "输入过长",
                                        500).show();
                                necknamePopWindow.dismiss();
                            } else {
                                try {
                                    // URL-encoded as UTF-8 before sending, so a space becomes '+'
                                    // and each non-ASCII character becomes %XX bytes. If encoding
                                    // throws, the window stays open and nothing is sent.
                                    String nickName = URLEncoder.encode(popNicknameEt.getText().toString(), "UTF-8");
                                    // Only the nickname is passed; the other profile fields go as
                                    // null.
                                    userModify(userInfoEntity.getData().getUi_uuid(),
                                            nickName, null, null, null, null);
                                    necknamePopWindow.dismiss();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            Toast.makeText(PersonalSettingActivity.this, "请输入昵称",
                                    500).show();
                        }
                    }
                });
                break;
            case R.id.personal_setting_iv_sign_name:
                // 设置用户个性签名
                View popSignnameView = LayoutInflater.from(this).inflate(R.layout.pop_signname, null);
                final MyPopWindow signnamePopWindow = new MyPopWindow(this, popSignnameView, mainView,
                        mainView.getHeight(), mainView.getWidth());
                signnamePopWindow.showPopWindowAtBottom();
                final ClearEditText popSignnameEt = (ClearEditText) popSignnameView.findViewById(R.id.pop_signname_et_signname);
                popSignnameView.findViewById(R.id.pop_signname_iv_back).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        signnamePopWindow.dismiss();
                    }
                });
                popSignnameView.findViewById(R.id.pop_signname_iv_ok).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same rules as the nickname: non-empty, under 40 characters, URL-encoded
                        // as UTF-8, and sent as the only changed field.
                        if (!"".equals(popSignnameEt.getText().toString()) && userInfoEntity != null) {

                            if (popSignnameEt.getText().toString().length() >= 40) {
                                signnamePopWindow.dismiss();
                                Toast.makeText(PersonalSettingActivity.this, "输入过长",
                                        500).show();
                            } else {
                                try {
                                    String signname = URLEncoder.encode(popSignnameEt.getText().toString(), "UTF-8");
                                    userModify(userInfoEntity.getData().getUi_uuid(),
                                            null, null, null, null, signname);
                                    signnamePopWindow.dismiss();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            Toast.makeText(PersonalSettingActivity.this, "请输入签名",
                                    500).show();
                        }
                    }
                });
                break;
            case R.id.personal_setting_iv_sex:
                // 设置用户性别
                View popSexView = LayoutInflater.from(this).inflate(R.layout.pop_sex, null);
                final MyPopWindow sexPopWindow = new MyPopWindow(this, popSexView, mainView,
                        mainView.getHeight(), mainView.getWidth());
                sexPopWindow.showPopWindowAtBottomQuarter();
                popSexView.findViewById(R.id.pop_sex_btn_male).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Sends "1", which setUserInfo shows as 男. The female button sends "2".
                        // With no user loaded nothing is sent.
                        if (userInfoEntity != null) {
                            userModify(userInfoEntity.getData().getUi_uuid(),
                                    null, null, "1", null, null);
                        }
                        sexPopWindow.dismiss();
                    }
                });
                popSexView.findViewById(R.id.pop_sex_btn_female).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (userInfoEntity != null) {
                            userModify(userInfoEntity.getData().getUi_uuid(),
                                    null, null, "2", null, null);
                        }
                        sexPopWindow.dismiss();
                    }
                });
                popSexView.findViewById(R.id.pop_sex_btn_canel).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sexPopWindow.dismiss();
                    }
                });
                break;
            case R.id.personal_setting_iv_beathday:
                // 设置用户生日
                final Calendar calendar = Calendar.getInstance();
                // The picker opens on today's date, taken from the device Calendar.
                DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1, and nothing is zero-padded:
                        // month index 2 and day 6 give year + '-3-6'. Unlike the nickname, this
                        // string is not URL-encoded.
                        String beathday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        if (userInfoEntity != null) {
                            userModify(userInfoEntity.getData().getUi_uuid(),
                                    null, beathday, null, null, null);
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                break;
            case R.id.personal_setting_iv_constellation:
                // 设置用户星座
                choseConstellation();
                break;
            case R.id.personal_setting_iv_update_pwd:
                // 修改用户密码
                View popPwdView = LayoutInflater.from(this).inflate(R.layout.pop_changepwd, null);
                final MyPopWindow pwdPopWindow = new MyPopWindow(this, popPwdView, mainView,
                        mainView.getHeight(), mainView.getWidth());
                pwdPopWindow.showPopWindowAtBottom();
                final ClearEditText popOldPwdEt = (ClearEditText) popPwdView.findViewById(R.id.pop_change_pwd_et_change_pwd_old);
                final ClearEditText popNewPwdEt = (ClearEditText) popPwdView.findViewById(R.id.pop_change_pwd_et_change_pwd_new);
                popPwdView.findViewById(R.id.pop_change_pwd_iv_back).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pwdPopWindow.dismiss();
                    }
                });
                popPwdView.findViewById(R.id.pop_change_pwd_iv_ok).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Both fields must be non-empty and must differ. The passwords are sent as
                        // typed, without the URL-encoding applied to the nickname and signature.
                        String newPwd = popNewPwdEt.getText().toString();
                        String oldPwd = popOldPwdEt.getText().toString();
                        if (!"".equals(newPwd) && !"".equals(oldPwd)) {
                            if (oldPwd.equals(newPwd)) {
                                Toast.makeText(PersonalSettingActivity.this, "新旧密码相同",
                                        500).show();
                            } else {
                                // With no user loaded, nothing is sent and the window stays open.
                                if (userInfoEntity != null) {
                                    updatePwd(userInfoEntity.getData().getUi_uuid(), newPwd, oldPwd);
                                    pwdPopWindow.dismiss();
                                }
                            }
                        } else {
                            Toast.makeText(PersonalSettingActivity.this, "输入为空",
                                    500).show();
                        }
                    }
                });
                break;
            case R.id.personal_setting_btn_exit_login:
                // 退出登陆
                SharedPreferences sp = this.getSharedPreferences("userInfo", MODE_PRIVATE);
                // Must run before the next line, because it reads MainActivity.userInfoEntity,
                // which is then set to null. With no user loaded there is no row to delete.
                if (MainActivity.userInfoEntity != null && MainActivity.userInfoEntity.getData() != null) {
                    MainActivity.loginDb.delete(MainActivity.userInfoEntity.getData());
                }
                // Other screens that read this static now see no user. This activity's own
                // userInfoEntity field still points at the old object until it finishes.
                MainActivity.userInfoEntity = null;
                Editor editor = sp.edit();
                editor.putBoolean("LOGIN_STATE", false);
                // commit writes synchronously, so the next getLoginData already reads false.
                editor.commit();
                finish();
                overridePendingTransition(R.anim.activity_exit_one,
                        R.anim.activity_exit_two);
                break;
            default:
                break;
        }
    }

    /**
     * Sends ui_uuid, newpassword and oldpassword to UserPasswordService.updateUserPassword. Unlike
     * userModify, the pairs go through SetHttpRequestParamsUtil.setParams first. A success only
     * shows a toast; the stored user and the screen are not changed.
     */
    private void updatePwd(String ui_uuid, String newpassword, String oldpassword) {
        HashMap<String, String> headers = SetHttpRequestParamsUtil.setHeader(this);
        List<NameValuePair> params;
        List<BasicNameValuePair> bnvps = new ArrayList<BasicNameValuePair>();
        bnvps.add(new BasicNameValuePair("ui_uuid", ui_uuid));
        bnvps.add(new BasicNameValuePair("newpassword", newpassword));
        bnvps.add(new BasicNameValuePair("oldpassword", oldpassword));
        params = SetHttpRequestParamsUtil.setParams(bnvps);
        // The failure and loading callbacks do nothing, so a failed request shows no message of
        // its own here.
        new DoNetWork(this, true, "提交中...").execute(new Callback() {

            @Override
            public void onLoadingfailed() {

            }

            @Override
            public void onLoadingSuccess(@SuppressWarnings("rawtypes") Map map) {
                // The reply is read from the map under 'userInfoEntity'. Status '0' means success,
                // and status '1' carries an error code from '0' to '4', each mapped to its own
                // toast. Any other status or code shows nothing.
                if (map != null) {
                    UserInfoEntity userInfoEntity = ((UserInfoEntity) map.get("userInfoEntity"));
                    if (userInfoEntity != null) {
                        if ("0".equals(userInfoEntity.getStatus())) {
                            Toast.makeText(PersonalSettingActivity.this, "修改成功",
                                    500).show();
                        } else if ("1".equals(userInfoEntity.getStatus())) {
                            if ("0".equals(userInfoEntity.getError())) {
                                Toast.makeText(PersonalSettingActivity.this, "ui_uuid 不能为空",
                                        500).show();
                            } else if ("1".equals(userInfoEntity.getError())) {
                                Toast.makeText(PersonalSettingActivity.this, "原密码不能为空",
                                        500).show();
                            } else if ("2".equals(userInfoEntity.getError())) {
                                Toast.makeText(PersonalSettingActivity.this, "新密码不能为空",
                                        500).show();
                            } else if ("3".equals(userInfoEntity.getError())) {
                                Toast.makeText(PersonalSettingActivity.this, "用户不存在",
                                        500).show();
                            } else if ("4".equals(userInfoEntity.getError())) {
                                Toast.makeText(PersonalSettingActivity.this, "原密码不匹配",
                                        500).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onLoading() {

            }

        }, UserPasswordService.class, "updateUserPassword", headers, params);
    }

    /**
     * This initializer reads constellationArray, so it must stay below that field: Java runs
     * instance initializers in textual order, and moving it above would index a null array. Each
     * time the dialog opens it is reset to the checked row, so 确定 sends the row shown checked.
     */
    private String constellation = constellationArray[0];
    /**
     * Row preselected when the constellation dialog opens. As an int field it starts at 0, the
     * first sign.
     */
    private int checkedItem;

    /**
     * 选择用户星座
     */
    private void choseConstellation() {
        constellation = constellationArray[checkedItem];
        // Tapping a row only updates constellation. The request goes out on 确定, and 取消 closes the
        // dialog without sending.
        new AlertDialog.Builder(this).setIcon(null).setTitle("选择星座")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // The sign is URL-encoded as UTF-8 like the nickname and sent as the only
                        // non-null profile field. If nothing was tapped, 确定 sends the sign of
                        // checkedItem, for example 白羊座 at index 0.
                        if (!"".equals(constellation) && userInfoEntity != null) {
                            try {
                                userModify(userInfoEntity.getData().getUi_uuid(),
                                        null, null, null, URLEncoder.encode(constellation, "UTF-8"), null);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setSingleChoiceItems(constellationArray, checkedItem,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        constellation = constellationArray[which];
                    }
                }).show();
    }

    /**
     * Posts one profile change to UserModifyService.userModify. All six pairs are always added,
     * with null for the fields not being changed, and each call site in this class sets exactly
     * one field besides ui_uuid. The pairs are passed as built, without setParams.
     */
    private void userModify(String ui_uuid, String ui_nickname, String ui_birthday,
                            String ui_gender, String ui_constellation, String ui_describe) {
        HashMap<String, String> headers = SetHttpRequestParamsUtil
                .setHeader(this);
        List<BasicNameValuePair> bnvps = new ArrayList<BasicNameValuePair>();
        bnvps.add(new BasicNameValuePair("ui_uuid", ui_uuid));
        bnvps.add(new BasicNameValuePair("ui_nickname", ui_nickname));
        bnvps.add(new BasicNameValuePair("ui_birthday", ui_birthday));
        bnvps.add(new BasicNameValuePair("ui_gender", ui_gender));
        bnvps.add(new BasicNameValuePair("ui_constellation", ui_constellation));
        bnvps.add(new BasicNameValuePair("ui_describe", ui_describe));
        new DoNetWork(this, true, "提交中...").execute(new Callback() {

            @Override
            public void onLoadingfailed() {

            }

            @Override
            public void onLoadingSuccess(@SuppressWarnings("rawtypes") Map map) {
                if (map != null) {
                    // This local variable shadows the activity field, so the field keeps the old
                    // object while MainActivity.userInfoEntity receives the reply below.
                    UserInfoEntity userInfoEntity = ((UserInfoEntity) map.get("userInfoEntity"));
                    if (userInfoEntity != null) {
                        if ("0".equals(userInfoEntity.getStatus())) {
                            Toast.makeText(PersonalSettingActivity.this, "修改成功!",
                                    500).show();
                            //将修改后用户信息保存到本地
                            UserInfoEntity.UserEntity userEntity = userInfoEntity.getData();
                            // A fresh FinalDb handle on the 'user_info' database replaces the
                            // shared one before the write. The local user is the row with id 1.
                            MainActivity.loginDb = FinalDb.create(PersonalSettingActivity.this, "user_info");
                            // The row is matched by the 'id = 1' clause, so this update does not
                            // depend on the id held by userEntity.
                            MainActivity.loginDb.update(userEntity, "id = 1");
                            userEntity.setId(1);// 退出登录按此id删除本地记录
                            // Replaces the shared user with the server's reply, so the returned
                            // data, not the values typed here, becomes the local copy and is what
                            // setUserInfo shows.
                            MainActivity.userInfoEntity = userInfoEntity;
                            setUserInfo(userInfoEntity);
                        } else if ("1".equals(userInfoEntity.getStatus())) {
                            // The error numbers differ from those of updatePwd: the same code
                            // means a different problem for each service. Code '3' is matched but
                            // shows no message.
                            if ("0".equals(userInfoEntity.getError())) {
                                Toast.makeText(PersonalSettingActivity.this, "唯一标识不能为空",
                                        500).show();
                            } else if ("1".equals(userInfoEntity.getError())) {
                                Toast.makeText(PersonalSettingActivity.this, "不存在的唯一标识",
                                        500).show();
                            } else if ("2".equals(userInfoEntity.getError())) {
                                Toast.makeText(PersonalSettingActivity.this, "昵称已经存在",
                                        500).show();
                            } else if ("3".equals(userInfoEntity.getError())) {
                            } else if ("4".equals(userInfoEntity.getError())) {
                                Toast.makeText(PersonalSettingActivity.this, "昵称不能为空",
                                        500).show();
                            }
                        }
                    } else {
                        // A map with no 'userInfoEntity' entry gives this message; a null map
                        // gives none.
                        Toast.makeText(PersonalSettingActivity.this, "修改失败",
                                500).show();
                    }
                }
            }

            @Override
            public void onLoading() {

            }
        }, UserModifyService.class, "userModify", headers, bnvps);
    }

    /**
     * Asks CheckNicknameService.checkNickname whether a nickname is usable. It reads
     * userInfoEntity.getData() directly, so a loaded user is a precondition. Status '0' passes
     * silently and status '1' reports an empty or taken nickname; the result only shows as a toast
     * and is not returned to any caller.
     */
    private void checkNeckName(String ui_nickname) {
        HashMap<String, String> headers = SetHttpRequestParamsUtil
                .setHeader(this);
        List<BasicNameValuePair> bnvps = new ArrayList<BasicNameValuePair>();
        bnvps.add(new BasicNameValuePair("ui_uuid", userInfoEntity.getData()
                .getUi_uuid()));
        bnvps.add(new BasicNameValuePair("ui_nickname", ui_nickname));
        new DoNetWork(this, true, "检查中...").execute(new Callback() {


            @Override
            public void onLoadingfailed() {

            }

            @Override
            public void onLoadingSuccess(@SuppressWarnings("rawtypes") Map map) {
                if (map != null) {
                    NecknameInfoEntity necknameInfoEntity = ((NecknameInfoEntity) map.get("necknameInfoEntity"));
                    if (necknameInfoEntity != null) {
                        if ("0".equals(necknameInfoEntity.getStatus())) {

                        } else if ("1".equals(necknameInfoEntity.getStatus())) {
                            if ("0".equals(necknameInfoEntity.getError())) {
                                Toast.makeText(PersonalSettingActivity.this, "昵称不能为空",
                                        500).show();
                            } else if ("1".equals(necknameInfoEntity.getError())) {
                                Toast.makeText(PersonalSettingActivity.this, "昵称已经存在",
                                        500).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onLoading() {

            }
        }, CheckNicknameService.class, "checkNickname", headers, bnvps);
    }

    /**
     * Uploads the avatar file to UserPicService.upLoadUserPic. The user id, size and device model
     * go as headers built here rather than through SetHttpRequestParamsUtil, and with no loaded
     * user the headers map is sent empty.
     */
    private void upLoadUserHeader(String ui_size, File ui_iconFile) {

        // 'android:' followed by Build.MODEL, the device model name.
        String comeFrom = "android:" + Build.MODEL;
        HashMap<String, String> headers = new HashMap<String, String>();
        if (userInfoEntity != null && userInfoEntity.getData() != null) {
            String uuid = userInfoEntity.getData().getUi_uuid();
            headers.put("ui_uuid", uuid);
            headers.put("ui_size", ui_size + "");
            headers.put("comeFrom", comeFrom);
        }
        new DoNetWork(this, true, "上传中，请稍候...").execute(new Callback() {


            @Override
            public void onLoadingfailed() {

            }

            @Override
            public void onLoadingSuccess(@SuppressWarnings("rawtypes") Map map) {
                if (map != null) {
                    UserPicInfoEntity userPicInfoEntity = ((UserPicInfoEntity) map.get("userPicInfoEntity"));
                    if (userPicInfoEntity != null && userInfoEntity != null) {
                        if ("0".equals(userPicInfoEntity.getStatus())) {
                            // The new path is written to the shared MainActivity.userInfoEntity,
                            // the object userModify keeps current, then saved to row id 1.
                            MainActivity.userInfoEntity.getData().setUi_iconpath(userPicInfoEntity.getPath());
                            Toast.makeText(PersonalSettingActivity.this, "上传成功!",
                                    500).show();
                            MainActivity.loginDb = FinalDb.create(PersonalSettingActivity.this, "user_info");
                            MainActivity.loginDb.update(MainActivity.userInfoEntity.getData(), "id = 1");
                            // The avatar view reloads from the server's new path, not from the
                            // local file.
                            userHeaderIconIv.setImageUrl(MainActivity.userInfoEntity.getData().getUi_iconpath(),
                                    VolleyTool.getInstance(PersonalSettingActivity.this).getmImageLoader());
                        } else if ("1".equals(userPicInfoEntity.getStatus())) {
                            if ("0".equals(userPicInfoEntity.getError())) {
                                Toast.makeText(PersonalSettingActivity.this, "用户标识uuid为空!",
                                        500).show();
                            } else if ("1".equals(userPicInfoEntity.getError())) {
                                Toast.makeText(PersonalSettingActivity.this, "图片超过指定大小或为空",
                                        500).show();
                            } else if ("2".equals(userPicInfoEntity.getError())) {
                                Toast.makeText(PersonalSettingActivity.this, "修改失败或用户不存在",
                                        500).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onLoading() {

            }
        }, UserPicService.class, "upLoadUserPic", headers, ui_iconFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent, as when the picker or crop is backed out of, skips both the crop
        // step and the upload. The camera writes its photo to the EXTRA_OUTPUT file and usually
        // returns no Intent, so its result is told by the result code.
        if (data != null || requestCode == REQUEST_CODE_TAKE_PHOTO) {
            switch (requestCode) {
                // Both the camera and the gallery result go through the crop step, the camera
                // with its output file and the gallery with the Uri from the result Intent. The
                // crop result then comes back as REQUEST_CODE_HANDLE_PHOTO.
                case REQUEST_CODE_TAKE_PHOTO:
                    //相机拍照保存的文件
                    if (resultCode == RESULT_OK) {
                        trimPhoto(this, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                    }
                    break;
                case REQUEST_CODE_TAKE_PIC:
                    // data.getData() is the content Uri of the chosen image, handed straight to
                    // the crop activity.
                    trimPhoto(this, data.getData());
                    break;
                default:
                    break;
            }
        }
        // Handled outside the switch, whose default skips code 3. The crop result carries the
        // bitmap in its extras because trimPhoto asks for return-data. takeAvatarPath writes that
        // bitmap to a file, or returns null when none came back, and then nothing is uploaded.
        if (requestCode == REQUEST_CODE_HANDLE_PHOTO && data != null) {
            File takeAvatarPath = takeAvatarPath(data);
            if (takeAvatarPath != null) {
                upLoad(takeAvatarPath);
            }
        }
    }

    private String imgPath;

    protected String cameraPathName;

    /**
     * 进行图片上传
     *
     * @param picFile 图片文件
     */
    private void upLoad(File picFile) {
        // A null bitmap, for example from an unreadable file, ends the upload without a message.
        Bitmap photoBitmap = getBitmapFromPath(picFile.getAbsolutePath());
        if (photoBitmap != null) {
            // The value from ImgUtil.getSizeOfBitmap is truncated to int and is what
            // upLoadUserHeader sends as ui_size, as a decimal string such as '2048'.
            int sizeOfBitmap = (int) ImgUtil.getSizeOfBitmap(photoBitmap);
            if (sizeOfBitmap >= 100) {
                ByteArrayOutputStream byteArrayOS = ImgUtil
                        .compressBitmap(photoBitmap, 100.0F);
                photoBitmap.compress(CompressFormat.JPEG, 100, byteArrayOS);
            }
            // The file uploaded is the one that ImgUtil.savePictureInBackground writes for
            // photoBitmap, found by the path it returns.
            String savePictureInBackground = ImgUtil.savePictureInBackground(photoBitmap);
            File picFile1 = new File(savePictureInBackground);
            upLoadUserHeader(sizeOfBitmap + "", picFile1);
        }

    }

    /**
     * 从指定路径得到图片
     *
     * @param imgPath 图片路径
     * @return 图片文件
     */
    private Bitmap getBitmapFromPath(String imgPath) {
        Bitmap bm = null;
        try {
            // inSampleSize 2 halves each side, so a 128 by 128 crop decodes to 64 by 64, a quarter
            // of the pixels. decodeFile returns null rather than throwing when the file cannot be
            // decoded; the catch covers other exceptions and also yields null.
            Options opts = new Options();
            // 减少图片内存使用
            opts.inSampleSize = 2;
            bm = BitmapFactory.decodeFile(imgPath, opts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * 保存剪切后的头像
     *
     * @param data 图片数据
     * @return 图片文件
     */

    public static File takeAvatarPath(Intent data) {
        File file = null;
        try {
            // Expects the crop result's extras to hold a Bitmap under 'data'. If there are no
            // extras or no bitmap, it returns null without writing a file.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Bitmap avatar = (Bitmap) bundle.getParcelable("data");
                if (avatar != null) {
                    String pathName = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/piao_piao_ba/"; // 获取路径
                    // mkdir creates only this one folder, not missing parents. The file name is
                    // the current time in milliseconds plus '.jpg', so each crop gets a new file
                    // and earlier ones are kept.
                    File f = new File(pathName);
                    if (!f.exists()) {
                        f.mkdir();
                    }
                    pathName = pathName + System.currentTimeMillis() + ".jpg";
                    file = new File(pathName);
                    FileOutputStream fos = new FileOutputStream(file);
                    // Saved as JPEG at quality 100. An IOException is logged under the tag
                    // 'ImageUtils--takeAvatarPath'.
                    avatar.compress(CompressFormat.JPEG, 100, fos);
                    fos.close();
                }
            }
        } catch (IOException e) {
            Log.e("ImageUtils--takeAvatarPath", "头像存储失败");
        }
        return file;
    }

    /**
     * 图片剪切,剪切完成后进行onActivityResult方法
     *
     * @param uri 图片路径
     */
    public static void trimPhoto(Activity activity, Uri uri) {
        try {
            // Starts the system crop action on the given image Uri. aspectX and aspectY of 1 give
            // a square selection, outputX and outputY give a 128 by 128 result, and return-data
            // true sends the cropped bitmap back in the result extras, where takeAvatarPath reads
            // it. It is static and takes the Activity, so the result reaches that activity's
            // onActivityResult. If no app handles the action, the exception is logged and no
            // result arrives, so the avatar stays unchanged.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            //宽高比设置
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 128);
            intent.putExtra("outputY", 128);
            intent.putExtra("return-data", true);
            //调用startActivityForResult() 方法，并且设置CODE 为 REQUEST_CODE_HANDLE_PHOTO
            activity.startActivityForResult(intent, REQUEST_CODE_HANDLE_PHOTO);
        } catch (Exception e) {
            Log.e("ImageUtils--trimPhoto", "图片剪切异常");
        }
    }
}
