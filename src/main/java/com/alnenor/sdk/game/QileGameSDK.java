/*
 * Singleton that starts QSDK with the game's GameInfo, registers itself as the QsdkListener and
 * copies the app, channel and platform ids into QlApplication's static fields. It opens a web
 * payment page for a role. On a successful login it builds the account JSON and passes it to
 * CallbackCenterUnity.callGame as loginsucc, which is how Unity learns the result. init must run
 * before pay, because pay uses the activity that init stores.
 */
package com.alnenor.sdk.game;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.cz.foundation.QlApplication;
import com.cz.foundation.util.extend.QileDeviceInfoHelper;
import com.cz.sdk.game.CZUserPlat;
import com.cz.sdk.game.QSDK;
import com.cz.sdk.game.QsdkListener;
import com.cz.sdk.game.plugin.GameInfo;
import com.cz.sdk.game.util.ChannelIDHelper;
import com.cz.sdk.net.UserPlatNet;

import org.json.JSONObject;

public class QileGameSDK  implements QsdkListener {
	/**
	 * Created on the first inst() call and returned by every later call.
	 */
	private static QileGameSDK _inst;
	private Activity activity;
	private GameInfo gameInfo;
	public static QileGameSDK inst(){
		if(_inst != null)
			return _inst;
		_inst = new QileGameSDK();
		return _inst;
	}
	
	/**
	 * Returns the same singleton so calls can be chained.
	 */
	public QileGameSDK init(Activity act, GameInfo info){
		activity =  act;
		setGameInfo(info);
		QSDK.inst().init(act, info, this);
		//appId
		QlApplication.appid = info.getAppid();
		//渠道id
		String channelId = info.getChannelID();
		// A non-empty channel id from GameInfo wins; null or "" falls back to ChannelIDHelper.
		if(channelId != null && !channelId.equals("")){
			QlApplication.cid = channelId;
		}else{
			QlApplication.cid = ChannelIDHelper.getChannelID();
		}

		//平台ID
		QlApplication.plat = info.getPlatid();
		UserPlatNet.setBaseUrl("https://api.gamestudio.example/accounts/");
		return QileGameSDK.inst();
	}
	
	/**
	 * Expects {"orderj":{"roleid":...}}. Example: roleid "42" opens the pay page with roleid=42 in
	 * the query.
	 */
	public void pay(JSONObject json){
		try{
			String roleId = json.getJSONObject("orderj").getString("roleid");
			Uri uri = Uri.parse("https://www.gamestudio.example/pay-wap.html?roleid=" + roleId);
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			activity.startActivity(intent);
		}catch (Exception e){
			// A missing key, or any other failure while opening the page, shows the whole payload
			// in a toast instead of throwing.
			Toast.makeText(getActivity(),"参数不正确:"+ json.toString(),Toast.LENGTH_SHORT).show();
		}

	}
	
	public Activity getActivity() {
        return activity;
    }

	public GameInfo getGameInfo() {
		return gameInfo;
	}

	public void setGameInfo(GameInfo gameInfo) {
		this.gameInfo = gameInfo;
	}

	@Override
	public void onPayEvent(int errorCode) {
		
	}

	@Override
	public void onLoginEvent(int code, CZUserPlat userPlat) {
			// Only code 1 counts as success; any other code sends nothing to Unity.
			if(code == 1){
				try {
					JSONObject json = new JSONObject();
					json.put("platid", QSDK.inst().getGameInfo().getPlatid());
					json.put("channelid", QSDK.inst().getGameInfo().getChannelID());
					json.put("openid", userPlat.getUuid());
					json.put("token", userPlat.getToken());
					json.put("driverId", QileDeviceInfoHelper.defaultHelper().getDriverId());
					json.put("appId", QSDK.inst().getGameInfo().getAppid());
					CallbackCenterUnity.callGame(CallbackCenterUnity.BackMethod.loginsucc, json);
				} catch (Exception e) {
					e.printStackTrace();
				}

		}
	}
	
	// 切换账号
	@Override
	public void doChangeAccount() {
		
	}
}
