/*
 * Receives the intent carrying the WeChat payment result, hands it to the SDK, and rebroadcasts
 * the response code under Constant.RECEIVER_ACTION_WXPAY before closing.
 */
package cn.syrovik.autoparking.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.syrovik.autoparking.constant.Constant;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调，结果以广播发给支付页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the incoming intent and calls back onReq or onResp on this handler.
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        //errCode 0 成功，其他为失败或取消
        sendBroadcast(new Intent(Constant.RECEIVER_ACTION_WXPAY).putExtra("errCode", resp.errCode));
        // Finishing at once keeps this activity off screen; the paying screen acts on the
        // broadcast instead.
        finish();
    }
}
