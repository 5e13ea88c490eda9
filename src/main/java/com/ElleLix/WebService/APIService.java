/*
 * Declares the app's Retrofit endpoints. Nothing is sent until a returned Call is enqueued or
 * executed, and the Gson converter of the Retrofit instance that created the service maps each
 * JSON reply onto the bean named in the Call. Every call except the bill fetch posts to the one
 * path AppController.domainName_url_retrofit, so the server can tell them apart only by the fields
 * sent.
 */
package com.ElleLix.WebService;

import com.ElleLix.Controller.AppController;
import com.ElleLix.WebService.ResponseBean.GetAllDataResponseBean;
import com.ElleLix.WebService.ResponseBean.GetBillFetchResponseBean;
import com.ElleLix.WebService.ResponseBean.GetBillerInfoResponseBean;
import com.ElleLix.WebService.ResponseBean.GetKYCUploadResponseBean;
import com.ElleLix.WebService.ResponseBean.GetOperatorResponseBean;
import com.ElleLix.WebService.ResponseBean.GetRechargeRequestResponseBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The Retrofit calls of the app: form posts of the callers' maps, answered with JSON objects.
 */
public interface APIService {

    /**
     * Each map entry becomes one form field. Call_AllData sends a Request field holding JSON that
     * carries a MethodName.
     */
    @FormUrlEncoded
    @POST(AppController.domainName_url_retrofit)
    Call<GetAllDataResponseBean> getAllData(@FieldMap HashMap<String, String> params);

    /**
     * Call_AllData calls this with only the Request field, its MethodName set to GetOperators.
     */
    @FormUrlEncoded
    @POST(AppController.domainName_url_retrofit)
    Call<GetOperatorResponseBean> getOperators(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(AppController.domainName_url_retrofit)
    Call<GetBillerInfoResponseBean> getBillerInfo(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(AppController.domainName_url_retrofit)
    Call<GetRechargeRequestResponseBean> getRechargeReq(@FieldMap HashMap<String, String> params);

    /** Sent to RetrofitBuilderCyrus's host with the plain fields of billFetch.aspx. */
    @FormUrlEncoded
    @POST("api/BillFetch_Cyrus_BA.aspx")
    Call<GetBillFetchResponseBean> getBillFetchNew(@FieldMap HashMap<String, String> params);

    /**
     * Request and DeviceID go as text parts named by their annotations, while each image part
     * brings its own name and headers. The reply is a JSON array, so Gson gives one bean per row.
     */
    @Multipart
    @POST(AppController.domainName_url_retrofit)
    Call<List<GetKYCUploadResponseBean>> getUploadKYC(@Part("Request") RequestBody request,
                                                     @Part("DeviceID") RequestBody deviceID,
                                                     @Part MultipartBody.Part panImage,
                                                     @Part MultipartBody.Part adharCardImage,
                                                     @Part MultipartBody.Part aadharBackImage);
}
