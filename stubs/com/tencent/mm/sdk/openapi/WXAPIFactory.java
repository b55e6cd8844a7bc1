// Stand-in for the WeChat SDK's factory; its API plays the part of the WeChat app, which this device lacks.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

public final class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        // WeChat, played by this API, is installed and supports it.
        @Override
        public boolean isWXAppInstalled() {
            // The WeChat SDK checks for the installed WeChat package instead.
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        @Override
        public boolean registerApp(String appId) {
            return appId != null;
        }

        /**
         * A sign-in request is authorized as WeChat does it: the app's .wxapi.WXEntryActivity is
         * started with a fresh authorization code. A share request counts as shared and is logged.
         */
        @Override
        public boolean sendReq(BaseReq req) {
            if (req instanceof SendAuth.Req) {
                Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("wx_type", req.getType());
                intent.putExtra("wx_code", UUID.randomUUID().toString().replace("-", ""));
                context.startActivity(intent);
            } else {
                // Any other request type fails this cast with a ClassCastException; the WeChat SDK
                // accepts every BaseReq.
                SendMessageToWX.Req share = (SendMessageToWX.Req) req;
                Log.d("wechat", "shared to scene " + share.scene + ": " + share.message.title + " "
                        + share.message.mediaObject.webpageUrl + (share.message.thumb != null ? " with thumbnail" : ""));
            }
            return true;
        }

        /** Turns an authorization reply into the SendAuth.Resp for the handler; other intents are not WeChat's. */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent.getIntExtra("wx_type", 0) != SendAuth.TYPE) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            // sendReq never puts wx_errcode, so its replies give ERR_OK. The WeChat SDK reads
            // WeChat's own result.
            resp.errCode = intent.getIntExtra("wx_errcode", BaseResp.ErrCode.ERR_OK);
            resp.code = intent.getStringExtra("wx_code");
            handler.onResp(resp);
            return true;
        }
    }
}
