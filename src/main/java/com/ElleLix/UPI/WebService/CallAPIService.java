/*
 * Wraps the Retrofit UPI service so callers get results through their own listener types. Each
 * public method first rebuilds the shared apiService through callAPIService. It then enqueues the
 * matching call and forwards onResponse to the listener's onSuccess and onFailure to its
 * onFailure, unchanged. Callers reach it through the instance from getInstance. They must handle
 * status codes and null bodies themselves, because no checks are made here.
 */
package com.ElleLix.UPI.WebService;

import com.ElleLix.UPI.WebService.ResponseBean.GetCheckUPIResponseBean;
import com.ElleLix.UPI.WebService.ResponseBean.GetKYCDocResponseBean;
import com.ElleLix.UPI.WebService.ResponseBean.GetMobileVerifyResponseBean;
import com.ElleLix.UPI.WebService.ResponseBean.GetUPIRegistrationResponseBean;
import com.ElleLix.UPI.WebService.ResponseBean.GetUploadDocResponseBean;
import com.ElleLix.UPI.WebService.ServiceListner.API_UPI_Service;
import com.ElleLix.UPI.WebService.ServiceListner.GetCheckUPIListner;
import com.ElleLix.UPI.WebService.ServiceListner.GetGenerateUPIListner;
import com.ElleLix.UPI.WebService.ServiceListner.GetKycDocListner;
import com.ElleLix.UPI.WebService.ServiceListner.GetOTPVerifyListner;
import com.ElleLix.UPI.WebService.ServiceListner.GetUploadDocUPIListner;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallAPIService {

    /**
     * Created when the class loads, so getInstance hands back this same object on each call.
     */
    private static CallAPIService callAPIInstance = new CallAPIService();
    /**
     * Replaced before every request by callAPIService, and each method reads it right after that
     * call.
     */
    private API_UPI_Service apiService = null;

    public static CallAPIService getInstance() {
        if (callAPIInstance == null) {
            callAPIInstance = new CallAPIService();
        }
        return callAPIInstance;
    }

    /**
     * params is sent as the request's form fields; the listener is called later, after Retrofit
     * completes the call, not before this method returns.
     */
    public void getCheckUPI(HashMap<String, String> params, final GetCheckUPIListner listner) {
        try {
            callAPIService();
            Call<GetCheckUPIResponseBean> call = apiService.getCheckUPI(params);
            call.enqueue(new Callback<GetCheckUPIResponseBean>() {
                @Override
                public void onResponse(Call<GetCheckUPIResponseBean> call, Response<GetCheckUPIResponseBean> response) {
                    listner.onSuccess(call, response);
                }

                @Override
                public void onFailure(Call<GetCheckUPIResponseBean> call, Throwable t) {
                    listner.onFailure(call, t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getVerifyOTP(HashMap<String, String> params, final GetOTPVerifyListner listner) {
        try {
            callAPIService();
            Call<GetMobileVerifyResponseBean> call = apiService.getVerifyMobile(params);
            call.enqueue(new Callback<GetMobileVerifyResponseBean>() {
                @Override
                public void onResponse(Call<GetMobileVerifyResponseBean> call, Response<GetMobileVerifyResponseBean> response) {
                    listner.onSuccess(call, response);
                }

                @Override
                public void onFailure(Call<GetMobileVerifyResponseBean> call, Throwable t) {
                    listner.onFailure(call, t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getGenerateUPI(HashMap<String, String> params, final GetGenerateUPIListner listner) {
        try {
            callAPIService();
            Call<GetUPIRegistrationResponseBean> call = apiService.getGenerateUPI(params);
            call.enqueue(new Callback<GetUPIRegistrationResponseBean>() {
                @Override
                public void onResponse(Call<GetUPIRegistrationResponseBean> call, Response<GetUPIRegistrationResponseBean> response) {
                    listner.onSuccess(call, response);
                }

                @Override
                public void onFailure(Call<GetUPIRegistrationResponseBean> call, Throwable t) {
                    listner.onFailure(call, t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The KYC document screen calls this and checks the returned status code for TXN itself.
     */
    public void getKYCDoc(HashMap<String, String> params, final GetKycDocListner listner) {
        try {
            callAPIService();
            Call<GetKYCDocResponseBean> call = apiService.getKYCDoc(params);
            call.enqueue(new Callback<GetKYCDocResponseBean>() {
                @Override
                public void onResponse(Call<GetKYCDocResponseBean> call, Response<GetKYCDocResponseBean> response) {
                    listner.onSuccess(call, response);
                }

                @Override
                public void onFailure(Call<GetKYCDocResponseBean> call, Throwable t) {
                    listner.onFailure(call, t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other calls, this one sends a request body together with one multipart file part.
     */
    public void getUploadDoc(RequestBody params, MultipartBody.Part filePart, final GetUploadDocUPIListner listner) {
        try {
            callAPIService();
            Call<GetUploadDocResponseBean> call = apiService.getUploadDoc(params,filePart);
            call.enqueue(new Callback<GetUploadDocResponseBean>() {
                @Override
                public void onResponse(Call<GetUploadDocResponseBean> call, Response<GetUploadDocResponseBean> response) {
                    listner.onSuccess(call, response);
                }

                @Override
                public void onFailure(Call<GetUploadDocResponseBean> call, Throwable t) {
                    listner.onFailure(call, t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callAPIService() {
        // A new service proxy is created from RetrofitBuilder.getClientCyrus on every request
        // rather than once.
        apiService = RetrofitBuilder.getClientCyrus().create(API_UPI_Service.class);
    }
}
