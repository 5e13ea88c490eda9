/*
 * Receives the getAllData outcome from Call_AllData on the main thread: either any HTTP reply, or
 * a transport or parse failure.
 */
package com.ElleLix.WebService.Listner;

import com.ElleLix.WebService.ResponseBean.GetAllDataResponseBean;

import retrofit2.Call;
import retrofit2.Response;

public interface GetAllDatalistner {
    void onSuccess(Response<GetAllDataResponseBean> response);

    void onFailure(Call<GetAllDataResponseBean> call, Throwable error);
}
