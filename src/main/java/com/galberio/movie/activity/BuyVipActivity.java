/*
 * Lets a logged-in user pay for either a new membership period or an unpaid existing order. The
 * intent action picks the case: "monthlyOrder" carries an order_type number, and "noPayOrder"
 * carries a serialized unpaid order. For a new period, tapping a payment method first confirms the
 * order with the server using a short code. When the status is "OK", it then requests the order's
 * details and hands them to the chosen method. An unpaid order goes straight to payment. Only the
 * ZhifubaoPay route starts a payment; the other methods show a notice dialog.
 */
package com.galberio.movie.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.galberio.movie.R;
import com.galberio.movie.entity.CaiFuTongParamsEntity;
import com.galberio.movie.entity.MonthlyOrderInfoEntity;
import com.galberio.movie.entity.OrderConfirmInfoEntity;
import com.galberio.movie.entity.UserInfoEntity;
import com.galberio.movie.entity.UserOrderInfoEntity;
import com.galberio.movie.network.DoNetWork;
import com.galberio.movie.network.net_service.MonthlyOrderService;
import com.galberio.movie.network.net_service.OrderConfirmService;
import com.galberio.movie.tool.SetHttpRequestParamsUtil;
import com.galberio.movie.zhifubao.ZhifubaoPay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.message.BasicNameValuePair;

public class BuyVipActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * These codes travel as payType from the click, through orderConfirm, to monthlyOrder, where a
     * switch picks the payment route.
     */
    private final int ZHI_FU_BAO = 11;
    private final int CAI_FU_TONG = 12;
    private final int YIN_LIAN = 13;
    private final int WEIXIN = 14;
    /**
     * Created only when the zhifubao image is tapped, before any request starts. monthlyOrder's
     * ZHI_FU_BAO branch relies on this.
     */
    private ZhifubaoPay pay;
    private int pay_type;
    /**
     * Copied from MainActivity only when the stored LOGIN_STATE is true, and null otherwise.
     * orderConfirm and monthlyOrder read its uuid, so they require a logged-in user.
     */
    private UserInfoEntity userInfoEntity;
    private boolean LOGIN_STATE;
    /**
     * Membership period code from the intent; it is 0 when the extra is absent.
     */
    private int order_type;
    private String action;
    private UserOrderInfoEntity.UserOrderEntity userOrderEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_buy_vip);
        // The "userInfo" preferences hold the login flag, and a missing flag counts as logged out.
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        LOGIN_STATE = sharedPreferences.getBoolean("LOGIN_STATE", false);
        if (LOGIN_STATE)
        {
            userInfoEntity = MainActivity.userInfoEntity;
        }
        getIntentData();
        initView();
    }

    private void getIntentData()
    {
        Intent intent = getIntent();
        action = intent.getAction();
        // With any other action, order_type stays 0 and userOrderEntity stays null. The zhifubao
        // and chaifutong taps then only record the pay type.
        if ("monthlyOrder".equals(action))// 会员卡月，季，年
        {
            order_type = intent.getIntExtra("order_type", 0);
            
        }else if ("noPayOrder".equals(action))// 去支付的未支付订单
        {
            userOrderEntity = (UserOrderInfoEntity.UserOrderEntity) intent.getSerializableExtra("userOrderEntity");
        }
    }

    private void initView()
    {
        ImageView backIv = (ImageView) findViewById(R.id.buy_vip_iv_back);
        ImageView zhifubaoIv = (ImageView) findViewById(R.id.buy_vip_iv_zhifubao);
        ImageView chaifutongIv = (ImageView) findViewById(R.id.buy_vip_iv_chaifutong);
        ImageView yinlianIv = (ImageView) findViewById(R.id.buy_vip_iv_yinlian);
        backIv.setOnClickListener(this);
        zhifubaoIv.setOnClickListener(this);
        chaifutongIv.setOnClickListener(this);
        yinlianIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.buy_vip_iv_back:
            finish();
            overridePendingTransition(R.anim.activity_exit_one,
                    R.anim.activity_exit_two);
            break;

        case R.id.buy_vip_iv_zhifubao:
            pay = new ZhifubaoPay(BuyVipActivity.this);
            pay_type = ZHI_FU_BAO;
            // An intent carries one action, so at most one of the two independent checks below
            // runs.
            if ("monthlyOrder".equals(action))
            {
                // order_type is sent as text, so 3 becomes "3". A fresh code from getRandomCode is
                // sent now and passed on to monthlyOrder after confirmation.
                orderConfirm(order_type+"", getRandomCode(), pay_type);
            }
            if ("noPayOrder".equals(action))// 去支付的未支付订单
            {
                String remarks = null;
                // Pays the stored order directly with its name, serial id and total money. No
                // confirmation request is made for an unpaid order.
                pay.pay(userOrderEntity.getFi_name(), remarks, userOrderEntity.getOi_snid(), userOrderEntity.getPayTotalMoney(), "1200");
            }
            break;
        case R.id.buy_vip_iv_chaifutong:
            pay_type = CAI_FU_TONG;
            if ("monthlyOrder".equals(action))
            {
                orderConfirm(order_type+"", getRandomCode(), pay_type);
            }
            if ("noPayOrder".equals(action))// 去支付的未支付订单
            {
                // For an unpaid order this method ends at a notice dialog whose two buttons both
                // just dismiss it.
                new AlertDialog.Builder(this)
                .setMessage("功能升级中，敬请期待")
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();

                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        })

                .show();
            }
            
            break;
        case R.id.buy_vip_iv_yinlian:
            payYinlian();
            break;

        default:
            break;
        }
    }

    /**
     * Builds a six-character code from the current time in the default time zone. The "MMddHHmmss"
     * stamp is ten characters long, so characters 1 to 6 of the joined string come from the stamp.
     * At 03-15 14:25:30 the stamp is "0315142530" and the code is "315142".
     */
    private String getRandomCode()
    {
        SimpleDateFormat df = new SimpleDateFormat("MMddHHmmss");// 设置日期格式
        Date date = new Date();
        String formatDate = df.format(date);
        Random r = new Random();
        int nextInt = r.nextInt();
        String randomCode = (formatDate + nextInt).substring(1, 7);
        return randomCode;
    }

    /*** 提交订单信息
     * @param order_type 
     * @param vcode 
     * @param payType */
    private void orderConfirm(final String order_type, final String vcode, final int payType)
    {
        // Sends the user's uuid, the period type and the code. vcode and payType are final so the
        // callback can pass the same values on to monthlyOrder.
        HashMap<String, String> setHeader = SetHttpRequestParamsUtil.setHeader(BuyVipActivity.this);
        List<BasicNameValuePair> basicNameValuePairList = new ArrayList<BasicNameValuePair>();
        basicNameValuePairList.add(new BasicNameValuePair("ui_uuid", userInfoEntity.getData()
                .getUi_uuid()));
        basicNameValuePairList.add(new BasicNameValuePair("type", order_type));
        basicNameValuePairList.add(new BasicNameValuePair("vcode", vcode));
        DoNetWork doNetWork = new DoNetWork(BuyVipActivity.this, true, "加载中...");
        doNetWork.execute(new DoNetWork.Callback()
        {
            @Override
            public void onLoading()
            {
            }

            @Override
            public void onLoadingSuccess(Map map)
            {
                if (map != null)
                {
                    OrderConfirmInfoEntity orderConfirmInfoEntity = (OrderConfirmInfoEntity) map
                            .get("orderConfirmInfoEntity");
                    if (orderConfirmInfoEntity != null)
                    {
                        String status = orderConfirmInfoEntity.getStatus();
                        // Only "OK" moves on to monthlyOrder. "ERROR" shows a retry toast, while
                        // any other status, a null map or a failed request ends with nothing
                        // shown.
                        if ("OK".equals(status))// 提交订单成功
                        {
                            monthlyOrder(vcode, payType);
                        } else if ("ERROR".equals(status))// 验证失败
                        {
                            Toast.makeText(BuyVipActivity.this, "请求失败，请重新请求", 500).show();
                        }
                    }
                }
            }

            @Override
            public void onLoadingfailed()
            {
            }
        }, OrderConfirmService.class, "orderConfirm", setHeader, basicNameValuePairList);

    }

    /**
     * Second step after a confirmed order. It sends the uuid and the same code, receives the
     * order's name, price, serial id and release time, and routes them by payType.
     */
    private void monthlyOrder(final String vcode, final int payType)
    {
        HashMap<String, String> setHeader = SetHttpRequestParamsUtil.setHeader(BuyVipActivity.this);
        List<BasicNameValuePair> basicNameValuePairList = new ArrayList<BasicNameValuePair>();
        basicNameValuePairList.add(new BasicNameValuePair("ui_uuid", userInfoEntity.getData()
                .getUi_uuid()));
        basicNameValuePairList.add(new BasicNameValuePair("vcode", vcode));
        DoNetWork doNetWork = new DoNetWork(BuyVipActivity.this, false, "");
        doNetWork.execute(new DoNetWork.Callback()
        {
            @Override
            public void onLoading()
            {
            }

            @Override
            public void onLoadingSuccess(Map map)
            {
                if (map != null)
                {
                    MonthlyOrderInfoEntity infoEntity = (MonthlyOrderInfoEntity) map
                            .get("monthlyOrderInfoEntity");
                    if (infoEntity != null)
                    {
                        String body, ordername, price, snid, releasetime;
                        // ZHI_FU_BAO passes the server's values to pay.pay with a null body.
                        // CAI_FU_TONG only shows the notice dialog, and any other code does
                        // nothing.
                        switch (payType)
                        {
                        case ZHI_FU_BAO:
                            ordername = infoEntity.getOrdername();
                            body = null;
                            price = infoEntity.getPrice();
                            snid = infoEntity.getSnid();
                            releasetime = infoEntity.getReleasetime();

                            // pay was assigned in the click handler before orderConfirm started,
                            // so it is non-null on this path.
                            pay.pay(ordername, body, snid, price, releasetime);
                            break;
                        case CAI_FU_TONG:
                            
                            new AlertDialog.Builder(BuyVipActivity.this)
                                                    .setMessage("功能升级中，敬请期待")
                                                    .setPositiveButton("确定", new DialogInterface.OnClickListener()
                                                            {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which)
                                                                {
                                                                    dialog.dismiss();

                                                                }
                                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener()
                                                            {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which)
                                                                {
                                                                    dialog.dismiss();
                                                                }
                                                            })

                                                    .show();
                            
                            break;

                        default:
                            break;
                        }
                    }
                }
            }

            @Override
            public void onLoadingfailed()
            {
            }
        }, MonthlyOrderService.class, "monthlyOrder", setHeader, basicNameValuePairList);
    }

    private void payChaifutong(CaiFuTongParamsEntity caiFuTongEntity)
    {
        
    }

    /**
     * Shows a notice whose two buttons both just dismiss it. No request or payment is made,
     * whatever the action.
     */
    private void payYinlian()
    {
        new AlertDialog.Builder(BuyVipActivity.this)
                .setMessage("功能升级中，敬请期待")
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                })

                .show();
    }
}
