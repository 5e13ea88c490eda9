/*
 * Callback pair for the mobile verification call, shaped like Retrofit's Callback so results can
 * be forwarded directly.
 */
package com.ElleLix.UPI.WebService.ServiceListner;

import com.ElleLix.UPI.WebService.ResponseBean.GetMobileVerifyResponseBean;

import retrofit2.Call;
import retrofit2.Response;

public interface GetOTPVerifyListner {
    void onSuccess(Call<GetMobileVerifyResponseBean> call, Response<GetMobileVerifyResponseBean> response);

    void onFailure(Call<GetMobileVerifyResponseBean> call, Throwable t);
}
