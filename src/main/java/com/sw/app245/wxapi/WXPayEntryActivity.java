/*
 * Receives WeChat's result after a payment and turns it into app-side effects. onCreate builds an
 * IWXAPI and passes the launching Intent to handleIntent, which calls back onReq or onResp on this
 * activity. onResp acts only on pay-type responses. A successful payment posts a PayEvent on the
 * event bus, while a cancel or a general error shows a toast. For a pay response the activity then
 * finishes, so it stays on screen only while the callback is handled.
 */
package com.sw.app245.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lanrotro.log.KLog;
import com.lanrotro.toast.ToastUtil;
import com.sw.app245.R;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.chatgpt.config.ConfigManager;
import com.sw.chatgpt.event.PayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_pay_entry);
        // The app ID is ConfigManager's fixed WECHAT_APP_ID.
        IWXAPI api = WXAPIFactory.createWXAPI(this, ConfigManager.getInstance().getWECHAT_APP_ID(), false);
        // handleIntent must run after the layout is set so the callbacks below fire while the
        // activity is live.
        api.handleIntent(getIntent(), this);
    }


    @Override
    public void onReq(BaseReq req) {
        KLog.e("onReq" + req.getType());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are handled, so other response types neither post an event nor finish
        // the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            KLog.e("baseResp.errCode====" + baseResp.errCode);

            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    EventBusHelper.post(new PayEvent());

                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtil.show("支付取消");

                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    ToastUtil.show("支付异常");

                    break;
                // Other error codes finish silently with no event or toast.
                default:
                    break;
            }

            finish();
        }

    }
}
