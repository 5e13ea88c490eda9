/*
 * Receives the getBillerInfo outcome from Call_BillerInfo on the main thread: the call with any
 * HTTP reply, or the call with its failure.
 */
package com.ElleLix.WebService.Listner;

import com.ElleLix.WebService.ResponseBean.GetBillerInfoResponseBean;

import retrofit2.Call;
import retrofit2.Response;

public interface GetBillerInfoRequestListner {
    void onSuccess(Call<GetBillerInfoResponseBean> call, Response<GetBillerInfoResponseBean> response);

    void onFailure(Call<GetBillerInfoResponseBean> call, Throwable t);
}
