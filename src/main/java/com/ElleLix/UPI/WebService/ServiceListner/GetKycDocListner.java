/*
 * Callback pair for the KYC document list call, receiving either the reply or the thrown error.
 */
package com.ElleLix.UPI.WebService.ServiceListner;

import com.ElleLix.UPI.WebService.ResponseBean.GetKYCDocResponseBean;

import retrofit2.Call;
import retrofit2.Response;

public interface GetKycDocListner {
    void onSuccess(Call<GetKYCDocResponseBean> call, Response<GetKYCDocResponseBean> response);

    void onFailure(Call<GetKYCDocResponseBean> call, Throwable t);
}
