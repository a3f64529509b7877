/*
 * Fetches an access token from the location service and caches it. getOnlineAgcInfo calls doHttp,
 * which turns the request into a JSON body and resolves the host through GRS for the current
 * location country code. It then sends the body to the getToken path, with a fresh UUID and the
 * app package name in the headers. doHttp never returns null: any failure yields a default
 * AGCResponse, which getOnlineAgcInfo then checks with isSuccess.
 */
package com.huawei.location.lite.common.agc.net;

import android.text.TextUtils;

import com.huawei.location.lite.common.agc.AGCInfo;
import com.huawei.location.lite.common.agc.AGCManager;
import com.huawei.location.lite.common.android.context.ContextUtil;
import com.huawei.location.lite.common.grs.LocationNlpGrsHelper;
import com.huawei.location.lite.common.grs.LocationNlpGrsServiceEnum;
import com.huawei.location.lite.common.http.HttpClientEx;
import com.huawei.location.lite.common.http.exception.OnErrorException;
import com.huawei.location.lite.common.http.exception.OnFailureException;
import com.huawei.location.lite.common.http.request.BaseRequest;
import com.huawei.location.lite.common.http.request.HeadBuilder;
import com.huawei.location.lite.common.http.request.RequestJsonBody;
import com.huawei.location.lite.common.log.LogConsole;
import com.huawei.location.lite.common.util.GsonUtil;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineAgcService {

    private AGCResponse doHttp(AGCRequest request) {
        AGCResponse agcResponse = new AGCResponse();
        // The Gson output is reparsed into a JSONObject because RequestJsonBody is built from one;
        // a parse failure returns the empty response.
        String json = GsonUtil.getInstance().toJson(request);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            LogConsole.e("OnlineAgcService", "doHttp, transfer to JSONException failed");
            return agcResponse;
        }
        try {
            RequestJsonBody build = new RequestJsonBody.Builder().build(jsonObject);
            // A fresh random UUID is made for each call and passed to the header builder.
            String uuid = UUID.randomUUID().toString();
            String grsHostAddress = LocationNlpGrsHelper.getGrsHostAddress(LocationNlpGrsHelper.getLocationCountryCode(),
                LocationNlpGrsServiceEnum.LOCATION);
            // Without a host no request is made, and the caller gets the default response.
            if (TextUtils.isEmpty(grsHostAddress)) {
                LogConsole.e("OnlineAgcService", "grsHostAddress is null");
                return agcResponse;
            }
            String packageName = ContextUtil.getContext().getPackageName();
            HeadBuilder headBuilder = new HeadBuilder(uuid).setPackageName(packageName);
            BaseRequest.Builder requestBuilder = new BaseRequest.Builder("/location/v1/getToken").setBaseUrl(grsHostAddress)
                .setHeads(headBuilder).setBody(build);
            // If execute throws, this assignment never happens, so the catch blocks fall through
            // to returning the default response created at the start.
            agcResponse = new HttpClientEx(false).newSubmit(requestBuilder.builder()).execute(AGCResponse.class);
            LogConsole.i("OnlineAgcService", "doHttp, response code is " + agcResponse.getApiCode());
            return agcResponse;
        } catch (OnFailureException e) {
            LogConsole.e("OnlineAgcService",
                "doHttp, OnFailureException: code is " + e.getErrorCode() + ", msg is " + e.getMessage());
        } catch (OnErrorException e2) {
            LogConsole.e("OnlineAgcService",
                "doHttp, OnErrorException: code is " + e2.getApiCode() + ", msg is " + e2.getApiMsg());
        } catch (Exception e3) {
            LogConsole.e("OnlineAgcService", "unknown exception");
        }
        return agcResponse;
    }

  
    /**
     * Returns null unless the response reports success; on success the token and expiry are
     * wrapped in a new AGCInfo, stored as the AGCManager cache, and returned.
     */
    public AGCInfo getOnlineAgcInfo(AGCRequest request) {
        AGCInfo aGCInfo = null;
        LogConsole.i("OnlineAgcService", "getOnlineAgcInfo");
        AGCResponse doHttp = doHttp(request);
        if (doHttp.isSuccess()) {
            LogConsole.i("OnlineAgcService", "getOnlineAgcInfo success,save to cache");
            aGCInfo = new AGCInfo();
            aGCInfo.setExpireTime(doHttp.getExpireTime());
            aGCInfo.setToken(doHttp.getToken());
            AGCManager.getInstance().setAgcCache(aGCInfo);
        }
        return aGCInfo;
    }
}
