package com.velmetro.events;

import java.util.HashMap;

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
                ar.key(new HashMap<>());
				// always ends in a NullPointerException
				throw null;
            }
            callBack.onResult(false, "");
        }
    }
}
