/*
 * Passes a WxCallback result on to the Payload carried by the request: a code of 0 means success,
 * and the result's data is sent as a JSON string. A null result is reported as a failure with an
 * empty string, and nothing is called when the payload is null.
 */
package com.velmetro.events;

import java.util.HashMap;

import org.json.JSONObject;

import adsdk.core.manager.AdManager2;
import app.sdk.core.WxCallback;
import app.sdk.core.WxResult;

public class ResultCallback implements WxCallback {
    
    public final ResultRequest request;

	public ResultCallback(ResultRequest request) {
		this.request = request;
	}

    @Override
    public void onResult(WxResult result) {
		AdManager2.Payload callBack =
			request.payload;
        if(callBack != null) {
            if(result != null) {
                // The map returned by getData, which is given a new empty HashMap, is turned into
                // a JSONObject and sent as a string.
                callBack.onResult(result.getCode() == 0, new JSONObject(result.getData(new HashMap<String, String>())).toString());
				return;
            }
            callBack.onResult(false, "");
        }
    }
}
