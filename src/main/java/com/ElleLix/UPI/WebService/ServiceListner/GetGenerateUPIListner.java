/*
 * Callback pair for the UPI registration call; onSuccess receives the reply that holds the PAN and
 * outlet id.
 */
package com.ElleLix.UPI.WebService.ServiceListner;

import com.ElleLix.UPI.WebService.ResponseBean.GetUPIRegistrationResponseBean;

import retrofit2.Call;
import retrofit2.Response;

public interface GetGenerateUPIListner {
    void onSuccess(Call<GetUPIRegistrationResponseBean> call, Response<GetUPIRegistrationResponseBean> response);

    void onFailure(Call<GetUPIRegistrationResponseBean> call, Throwable t);
}
