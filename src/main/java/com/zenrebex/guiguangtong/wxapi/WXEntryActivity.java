/*
 * Activity that hands its incoming intent to a WXApi, receives the callbacks, and closes itself
 * after each one. When an authorization response reports success, it passes the returned code on
 * to UserInfoApi.getUserInfo.
 */
package com.zenrebex.guiguangtong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;

import unnamed.AccountApiHelper;
import unnamed.AppExtObject;
import unnamed.BaseReq;
import unnamed.BaseResp;
import unnamed.MediaMessage;
import unnamed.SendAuthResp;
import unnamed.ShowMessageReq;
import unnamed.UserInfoApi;
import unnamed.WXApi;
import unnamed.WXApiFactory;
import unnamed.WXEventHandler;

public class WXEntryActivity extends Activity implements WXEventHandler {
	public WXApi wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The api is created before handling the intent, because onNewIntent reuses this same
		// instance. Any failure while handling the launch intent is printed and ignored.
		wxApi = WXApiFactory.createWXAPI(this, AccountApiHelper.getUtil().f,
				false);
		try {
			Intent intent = getIntent();
			wxApi.handleIntent(intent, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNewIntent(Intent paramIntent) {
		super.onNewIntent(paramIntent);
		// Stores the new intent so that later getIntent calls return it rather than the launch
		// intent.
		setIntent(paramIntent);
		this.wxApi.handleIntent(paramIntent, this);
	}

	@Override
	public void onReq(BaseReq paramBaseReq) {
		switch (paramBaseReq.getType()) {
		case 3:
			break;
		}
		finish();
	}

	@Override
	public void onResp(BaseResp paramBaseResp) {
		if ((paramBaseResp instanceof SendAuthResp)) {
			SendAuthResp sendAuthResp = (SendAuthResp) paramBaseResp;
			String code = sendAuthResp.e;
			if (sendAuthResp.a == 0) {
				try {
					UserInfoApi.getUserInfo(code,
							AccountApiHelper.getUtil().f,
							AccountApiHelper.getUtil().e);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		finish();
	}

	private void goToShowMsg(ShowMessageReq paramShowMessageReq) {
		MediaMessage localWXMediaMessage = paramShowMessageReq.c;
		AppExtObject localAppExtObject = (AppExtObject) localWXMediaMessage.e;
		StringBuffer localStringBuffer = new StringBuffer();
		localStringBuffer.append("description: ").append(
				localWXMediaMessage.c + "\n");
		localStringBuffer.append("extInfo: ").append(
				localAppExtObject.a + "\n");
		localStringBuffer.append("filePath: ").append(localAppExtObject.b);
		finish();
	}
}
