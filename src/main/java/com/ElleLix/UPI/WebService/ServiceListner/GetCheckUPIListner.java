/*
 * Callback pair for the UPI check call, shaped like Retrofit's Callback methods so a caller can
 * forward both outcomes.
 */
package com.ElleLix.UPI.WebService.ServiceListner;

import com.ElleLix.UPI.WebService.ResponseBean.GetCheckUPIResponseBean;

import retrofit2.Call;
import retrofit2.Response;

public interface GetCheckUPIListner {
    void onSuccess(Call<GetCheckUPIResponseBean> call, Response<GetCheckUPIResponseBean> response);

    void onFailure(Call<GetCheckUPIResponseBean> call, Throwable t);
}
