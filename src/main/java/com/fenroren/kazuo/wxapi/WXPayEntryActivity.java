/*
 * Receives the payment result that the WeChat SDK delivers to this activity, both at creation and
 * when a new intent reaches a running instance. Each result's errCode is stored in the static
 * resultCode, where other code can read it. A code of 0 opens MyActivity with the extra "go" set
 * to true. Every result closes this activity.
 */
package com.fenroren.kazuo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fenroren.kazuo.R;
import com.fenroren.kazuo.activity.activity.MyActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Static, so it is shared by every instance and keeps its value after this activity finishes.
	 */
	public static int resultCode = 100;
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_empty);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Resets the shared code before handling, so a reader sees 100 rather than the previous
		// payment's outcome until onResp stores the new one.
		resultCode = 100;
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.d("asd", "onPayFinish, errCode = ");
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("asd", "支付状态:" + resp.errCode);
		resultCode = resp.errCode;
		// As the log messages label them, -1 is a failure, -2 a cancel and 0 a success. Any other
		// code falls through to the last branch.
		if (resultCode == -1) {
			Log.e("asd", "支付错误--" + resp.errStr);
		} else if (resultCode == -2) {
			Log.e("asd", "支付取消--" + resp.errStr);
		} else if (resultCode == 0) {
			Intent inn = new Intent(WXPayEntryActivity.this, MyActivity.class);
			inn.putExtra("go", true);
			startActivity(inn);
			Log.e("asd", "支付成功--" + resp.errStr);
		} else {
			Log.e("asd", "支付xxx--" + resp.errStr);
		}
		// Runs after every branch, so the activity closes once a response is handled.
		finish();
	}
}
