/*
 * Retrofit interface declaring the UPI endpoints. Every method posts to the same path, so the
 * server tells operations apart only by the content sent. The four form-encoded calls send each
 * map entry as a URL-encoded form field. The upload is multipart and carries its request as a text
 * part next to a file part.
 */
package com.ElleLix.UPI.WebService.ServiceListner;

import com.ElleLix.Controller.AppController;
import com.ElleLix.UPI.WebService.ResponseBean.GetCheckUPIResponseBean;
import com.ElleLix.UPI.WebService.ResponseBean.GetKYCDocResponseBean;
import com.ElleLix.UPI.WebService.ResponseBean.GetMobileVerifyResponseBean;
import com.ElleLix.UPI.WebService.ResponseBean.GetUPIRegistrationResponseBean;
import com.ElleLix.UPI.WebService.ResponseBean.GetUploadDocResponseBean;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The UPI calls, all posted to AppController.domainUPI with the form field "Request".
 */
public interface API_UPI_Service {

    @FormUrlEncoded
    @POST(AppController.domainUPI)
    Call<GetCheckUPIResponseBean> getCheckUPI(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(AppController.domainUPI)
    Call<GetMobileVerifyResponseBean> getVerifyMobile(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(AppController.domainUPI)
    Call<GetUPIRegistrationResponseBean> getGenerateUPI(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(AppController.domainUPI)
    Call<GetKYCDocResponseBean> getKYCDoc(@FieldMap HashMap<String, String> params);

    @Multipart
    @POST(AppController.domainUPI)
    Call<GetUploadDocResponseBean> getUploadDoc(@Part("Request") RequestBody params, @Part MultipartBody.Part filePart);
}
