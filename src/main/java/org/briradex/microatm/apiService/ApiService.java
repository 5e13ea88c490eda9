package org.briradex.microatm.apiService;

import java.util.ArrayList;

import org.briradex.microatm.apiService.Body.AepsAuthorizedClientBody;
import org.briradex.microatm.apiService.Body.AepsBcOtpBody;
import org.briradex.microatm.apiService.Body.AepsBcVerifyOtp;
import org.briradex.microatm.apiService.Body.AepsKycDocBody;
import org.briradex.microatm.apiService.Body.AepsLatLongBody;
import org.briradex.microatm.apiService.Body.InsertKyc1Body;
import org.briradex.microatm.apiService.Body.InsertKyc2Body;
import org.briradex.microatm.apiService.Body.InsertKyc3Body;
import org.briradex.microatm.apiService.Body.InsertKyc4Body;
import org.briradex.microatm.apiService.Body.MicroAtmInsertBody;
import org.briradex.microatm.apiService.Body.MicroAtmRedeemBody;
import org.briradex.microatm.apiService.Body.MicroAtmUpdateBody;
import org.briradex.microatm.apiService.Body.MicroAtmValidateBcBody;
import org.briradex.microatm.apiService.DataModel.GetAepsKycDocModel;
import org.briradex.microatm.apiService.DataModel.GetAuthorizedClientModel;
import org.briradex.microatm.apiService.DataModel.GetBcOtpModel;
import org.briradex.microatm.apiService.DataModel.GetInsertKycModel;
import org.briradex.microatm.apiService.DataModel.GetLatLongModel;
import org.briradex.microatm.apiService.DataModel.GetMicroAtmInsertModel;
import org.briradex.microatm.apiService.DataModel.GetMicroAtmRedeemModel;
import org.briradex.microatm.apiService.DataModel.GetMicroAtmUpdateModel;
import org.briradex.microatm.apiService.DataModel.GetMicroAtmValidateBcModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface for the micro ATM and AEPS backend. Each path is relative to the base URL
 * given to RetroClient, so that URL should end with a slash for these paths to resolve under it.
 * The micro ATM calls return a single object, while the OTP, KYC, LatLong and client-detail calls
 * return a JSON array, so changing a return type must match the server's response shape.
 */
public interface ApiService {

    /*
    This call is for MicroAtm validation by BC ID.
    */
    @POST("GetMicroATMDetail")
    Call<GetMicroAtmValidateBcModel> getMicroAtmValidationByBcApi(
            @Body MicroAtmValidateBcBody microAtmValidateBcBody);


    /*
   This call is for MicroAtm Insertion API
    */
    @POST("microatmInsertionAPI")
    Call<GetMicroAtmInsertModel> getMicroAtmInsertApi(
            @Body MicroAtmInsertBody microAtmInsertBody);

    /*
    This call is for MicroAtm Update API
    */
    @POST("microatmUpdateAPI")
    Call<GetMicroAtmUpdateModel> getMicroAtmUpdateApi(
            @Body MicroAtmUpdateBody microAtmUpdateBody);

    /*
    This call is for AEPS Resend OTP API
    */
    @POST("BCResendOTP")
    Call<ArrayList<GetBcOtpModel>> BcResendOtp(@Body AepsBcOtpBody aepsBcOtpBody);

    /*
  This call is for AEPS Verify OTP API
  */
    @POST("BCVerifyOTP")
    Call<ArrayList<GetBcOtpModel>> BcVerifyOtp(@Body AepsBcVerifyOtp aepsBcVerifyOtp);

    /*
    This call is for OTP API
    */
    @POST("BCOTP")
    Call<ArrayList<GetBcOtpModel>> getBcOtp(@Body AepsBcOtpBody aepsBcOtpBody);


    /*
             This call is for AEPS API1
            */
    @POST("insertkyc1")
    Call<ArrayList<GetInsertKycModel>> getInsertKyc1(@Body InsertKyc1Body insertKyc1Body);


    /*
        This call is for AEPS API2
       */
    @POST("insertkyc2")
    Call<ArrayList<GetInsertKycModel>> getInsertKyc2(@Body InsertKyc2Body insertKyc2Body);

    /*
    This call is for AEPS API3
   */
    @POST("insertkyc3")
    Call<ArrayList<GetInsertKycModel>> getInsertKyc3(@Body InsertKyc3Body insertKyc3Body);

    /*
     This call is for AEPS API4
    */
    @POST("insertkyc4")
    Call<ArrayList<GetInsertKycModel>> getInsertKyc4(@Body InsertKyc4Body insertKyc4Body);

    /*
    This call is for AEPS LatLong
   */
    @POST("LatLong")
    Call<ArrayList<GetLatLongModel>> getAepsLatLong(@Body AepsLatLongBody aepsLatLongBody);

    /*
    This call is for AEPS KYC DOC API insert
     */
    @POST("onlyKycDoc")
    Call<ArrayList<GetAepsKycDocModel>> getAepsKycDoc(@Body AepsKycDocBody aepsKycDocBody);

    /*
    This is for AEPS authorizedCpdetails api
    */
    @POST("getcpdetailsSDK")
    Call<ArrayList<GetAuthorizedClientModel>> getAuthorizedClientApi(@Body AepsAuthorizedClientBody aepsAuthorizedClientBody);

    /*
    This is for MicroAtm Redeem Api
    */
    @POST("MicroRedeemAmount")
    Call<GetMicroAtmRedeemModel> getMicroAtmRedeemApi(@Body MicroAtmRedeemBody microAtmRedeemBody);


}
