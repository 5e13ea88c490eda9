/*
 * Wraps the main service's calls in one shared instance. Each public method builds a fresh service
 * from RetrofitBuilder, enqueues the call and passes the callback on to the caller's listener,
 * which therefore runs on the main thread. Call_AllData also fires a second request, and its reply
 * refills the shared AppController.operatorLists1.
 */
package com.ElleLix.WebService;

import android.content.Context;

import com.ElleLix.Controller.AppController;
import com.ElleLix.WebService.Listner.GetAllDatalistner;
import com.ElleLix.WebService.Listner.GetBillerInfoRequestListner;
import com.ElleLix.WebService.ResponseBean.GetAllDataResponseBean;
import com.ElleLix.WebService.ResponseBean.GetBillerInfoResponseBean;
import com.ElleLix.WebService.ResponseBean.GetOperatorResponseBean;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single shared instance wraps each main-service call and forwards the Retrofit callbacks to the
 * caller's listener.
 */
public class CallApiService {

    private static CallApiService callApiInstance = new CallApiService();
    /**
     * callAPIService replaces this on every call, so it always holds the service of the latest
     * call.
     */
    private APIService apiService = null;

    public static CallApiService getInstance() {
        return callApiInstance;
    }

    /**
     * The home data (operators, services, circles, banners). The operators of the Retrofit bill
     * screens (AppController.operatorLists1) are fetched with the same credentials.
     */
    public void Call_AllData(Context context, HashMap<String, String> params, final GetAllDatalistner listner) {
        try {
            callAPIService();
            // This call is enqueued before the operator request is built, so a failure while
            // building that request still leaves this call running.
            apiService.getAllData(params).enqueue(new Callback<GetAllDataResponseBean>() {
                @Override
                public void onResponse(Call<GetAllDataResponseBean> call, Response<GetAllDataResponseBean> response) {
                    // Retrofit calls this for any HTTP reply, so the listener must expect a null
                    // body on error statuses.
                    listner.onSuccess(response);
                }

                @Override
                public void onFailure(Call<GetAllDataResponseBean> call, Throwable t) {
                    listner.onFailure(call, t);
                }
            });
            HashMap<String, String> operators = new HashMap<>();
            // Copies the caller's Request JSON and replaces only MethodName, so the same
            // credentials go along. For example, {"MethodName":"A","Key":"k"} is sent as
            // {"MethodName":"GetOperators","Key":"k"}. If Request is not JSON object text, this
            // throws and the catch below only prints it.
            operators.put("Request", new JSONObject(params.get("Request")).put("MethodName", "GetOperators").toString());
            apiService.getOperators(operators).enqueue(new Callback<GetOperatorResponseBean>() {
                @Override
                public void onResponse(Call<GetOperatorResponseBean> call, Response<GetOperatorResponseBean> response) {
                    // An error reply or missing data leaves the list as it was instead of emptying
                    // it.
                    if (response.body() != null && response.body().getData() != null) {
                        // Clear followed by addAll replaces the contents in place, on the main
                        // thread where screens read the list.
                        AppController.operatorLists1.clear();
                        AppController.operatorLists1.addAll(response.body().getData());
                    }
                }

                // A failed operator fetch is dropped, and nothing tells the caller.
                @Override
                public void onFailure(Call<GetOperatorResponseBean> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Call_BillerInfo(HashMap<String, String> params, final GetBillerInfoRequestListner listner) {
        try {
            callAPIService();
            apiService.getBillerInfo(params).enqueue(new Callback<GetBillerInfoResponseBean>() {
                @Override
                public void onResponse(Call<GetBillerInfoResponseBean> call, Response<GetBillerInfoResponseBean> response) {
                    listner.onSuccess(call, response);
                }

                @Override
                public void onFailure(Call<GetBillerInfoResponseBean> call, Throwable t) {
                    listner.onFailure(call, t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callAPIService() {
        // Builds a new Retrofit instance each time, so nothing is cached between calls.
        apiService = RetrofitBuilder.getClient().create(APIService.class);
    }
}
