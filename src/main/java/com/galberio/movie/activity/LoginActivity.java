/*
 * Collects an account and password, posts them through DoNetWork to LoginService's "login", and on
 * success stores the user and marks the session logged in before closing. Views are looked up and
 * listeners attached in onResume rather than onCreate, so they are rebound and the field padding
 * recomputed each time the screen returns. A success writes to MainActivity's loginDb, its static
 * userInfoEntity and the "LOGIN_STATE" flag in the "userInfo" preferences, which
 * LiantongVipActivity reads. The other buttons open SettingActivity or RegActivity with separate
 * request codes.
 */
package com.galberio.movie.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galberio.movie.R;
import com.galberio.movie.entity.UserInfoEntity;
import com.galberio.movie.network.DoNetWork;
import com.galberio.movie.network.net_service.LoginService;
import com.galberio.movie.tool.SetHttpRequestParamsUtil;
import com.galberio.movie.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 会员中心登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{
    
    private ClearEditText userNameEt,pwdEt;
    private List<UserInfoEntity> userInfoEntityList = new ArrayList<UserInfoEntity>();
    /**
     * Opened in onCreate; the login callback writes "LOGIN_STATE" through it.
     */
    private SharedPreferences sp;
    
    /**
     * Holds the last parsed login response, whether it reported success or failure.
     */
    private UserInfoEntity userInfoEntity;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_login);
        sp = getSharedPreferences("userInfo", MODE_PRIVATE);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so listeners are set again and new pre-draw listeners recompute
        // the padding after each return to this screen.
        initView();
    }

    private void initView(){
        ImageView backIv = (ImageView) findViewById(R.id.login_iv_back);
        backIv.setOnClickListener(this);
        TextView forgetPwdTv = (TextView) findViewById(R.id.login_tv_forget_pwd);
        forgetPwdTv.setOnClickListener(this);
        forgetPwdTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ImageView settingIv = (ImageView) findViewById(R.id.login_ib_setting);
        settingIv.setOnClickListener(this);
        
        userNameEt = (ClearEditText) findViewById(R.id.login_et_username);
        ViewTreeObserver vto = userNameEt.getViewTreeObserver();  
        // Padding is computed from the measured width before the first draw after each resume,
        // since the width is unknown until layout; the listener then removes itself. Example:
        // width 640 gives left 160 + 20 = 180 and right 10. Returning true lets the draw proceed.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {  
          
            @Override  
            public boolean onPreDraw() {  
                int width = userNameEt.getMeasuredWidth();
                userNameEt.setPadding(width/4 + width/32, 0, width/64, 0);
                userNameEt.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;  
            }  
        });  
        pwdEt = (ClearEditText) findViewById(R.id.login_et_pwd);
        ViewTreeObserver vto2 = pwdEt.getViewTreeObserver();  
        // Applies the same padding rule as the username field, using the password field's own
        // measured width.
        vto2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {  
          
            @Override  
            public boolean onPreDraw() {  
                int width = pwdEt.getMeasuredWidth();
                pwdEt.setPadding(width/4 + width/32, 0, width/64, 0);
                pwdEt.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;  
            }  
        });  
        
        Button regBtn = (Button) findViewById(R.id.login_btn_reg);
        regBtn.setOnClickListener(this);
        Button loginBtn = (Button) findViewById(R.id.login_btn_login);
        loginBtn.setOnClickListener(this);
    }
    
    /**
     * 登录
     */
    private void login(String userName, String pwd){
        // The pairs go to DoNetWork as they are, not through SetHttpRequestParamsUtil.setParams as
        // in LiantongVipActivity.
        HashMap<String, String> setHeader = SetHttpRequestParamsUtil.setHeader(LoginActivity.this);
        List<BasicNameValuePair> basicNameValuePairList = new ArrayList<BasicNameValuePair>();
        BasicNameValuePair ui_account = new BasicNameValuePair("ui_account", userName);
        BasicNameValuePair ui_password = new BasicNameValuePair("ui_password", pwd);
        basicNameValuePairList.add(ui_account);
        basicNameValuePairList.add(ui_password);
        new DoNetWork(LoginActivity.this,true,"登录中...").execute(new DoNetWork.Callback() {
            @Override
            public void onLoadingSuccess(Map map) {
                if (map != null) {
                    userInfoEntity = (UserInfoEntity) map.get("userInfoEntity");
                    if (userInfoEntity != null) {
                        // Status "0" is success. Status "1" carries an error code: "0" means a
                        // wrong account or password, "1" an empty account and "2" an empty
                        // password. Any other status or code shows nothing.
                        if ("0".equals(userInfoEntity.getStatus())) {
                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                            SharedPreferences.Editor edit = sp.edit();
                            // The user data is saved, the static reference set and the flag
                            // committed before finish, so screens that read them in onCreate
                            // afterwards see the logged-in state.
                            MainActivity.loginDb.save(userInfoEntity.getData());
                            MainActivity.userInfoEntity = userInfoEntity;
                            edit.putBoolean("LOGIN_STATE", true);
                            // commit writes synchronously, so the flag is on disk before this
                            // screen finishes.
                            edit.commit();
                            LoginActivity.this.finish();
                            LoginActivity.this.overridePendingTransition(R.anim.activity_exit_one, R.anim.activity_exit_two);
                        } else if ("1".equals(userInfoEntity.getStatus())) {
                            if ("0".equals(userInfoEntity.getError())) {
                                Toast.makeText(LoginActivity.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                            } else if ("1".equals(userInfoEntity.getError())) {
                                Toast.makeText(LoginActivity.this, "账户不能为空", Toast.LENGTH_SHORT).show();
                            } else if ("2".equals(userInfoEntity.getError())) {
                                Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onLoadingfailed() {
            }

            @Override
            public void onLoading() {
                
            }
        }, LoginService.class, "login", setHeader, basicNameValuePairList);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.login_iv_back:
            finish();
            overridePendingTransition(R.anim.activity_exit_one, R.anim.activity_exit_two);
            break;
        case R.id.login_ib_setting:
            Intent moreIntent = new Intent(this, SettingActivity.class);
            // Settings uses request code 1, password reset 200 and registration 2. Reset and
            // registration both open RegActivity and are told apart only by the Intent action
            // "reset" or "reg".
            startActivityForResult(moreIntent, 1);
            overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
            break;
        case R.id.login_tv_forget_pwd:
            Intent forgetIntent = new Intent(this, RegActivity.class);
            forgetIntent.setAction("reset");
            startActivityForResult(forgetIntent, 200);
            overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
            break;
        case R.id.login_btn_reg:
            Intent regIntent = new Intent(this, RegActivity.class);
            regIntent.setAction("reg");
            startActivityForResult(regIntent, 2);
            overridePendingTransition(R.anim.activity_enter_one, R.anim.activity_enter_two);
            break;
        case R.id.login_btn_login:
            String userName = userNameEt.getText().toString();
            String pwd = pwdEt.getText().toString();
            // Only empty strings stop the request here; any other input, spaces included, is sent,
            // and the server may still answer with error "1" or "2".
            if ("".equals(userName) || "".equals(pwd)) {
                Toast.makeText(LoginActivity.this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
                return;
            }
            login(userName,pwd);
            break;
        default:
            break;
        }
    }
    
}
