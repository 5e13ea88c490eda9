/*
 * Callback pair for the multipart document upload, receiving either the status reply or the thrown
 * error.
 */
package com.ElleLix.UPI.WebService.ServiceListner;

import com.ElleLix.UPI.WebService.ResponseBean.GetUploadDocResponseBean;

import retrofit2.Call;
import retrofit2.Response;

public interface GetUploadDocUPIListner {
    void onSuccess(Call<GetUploadDocResponseBean> call, Response<GetUploadDocResponseBean> response);

    void onFailure(Call<GetUploadDocResponseBean> call, Throwable t);
}
