package com.velmetro.events;

import java.util.HashMap;

import org.json.JSONObject;

import adsdk.core.manager.AdManager2;
import app.sdk.core.WxCallback;
import app.sdk.core.WxResult;

public class ResultCallback implements WxCallback {
    
    public final ResultDispatcher$10 outer;

	public ResultCallback(ResultDispatcher$10 outer) {
		this.outer = outer;
	}

    @Override
    public void onResult(WxResult ar) {
		AdManager2.Payload callBack =
			outer.val$callBack;
        if(callBack != null) {
            if(ar != null) {
                callBack.onResult(ar.getCode() == 0, new JSONObject(ar.getData(new HashMap<String, String>())).toString());
				return;
            }
            callBack.onResult(false, "");
        }
    }
}
