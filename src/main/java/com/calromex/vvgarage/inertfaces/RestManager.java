/*
 * Declares the app's HTTP calls for Retrofit. Each method maps to one relative path, and Retrofit
 * builds the request from its annotations and returns an unstarted Call that the caller runs with
 * execute or enqueue. @POST methods send one request object as the body, converted by whatever
 * converter the Retrofit instance was built with. @GET methods put every argument in the query
 * string, and LoggedUser alone sends form fields. Several calls reuse the same request or response
 * classes, so changing one of those classes changes every call that names it.
 */
package com.calromex.vvgarage.inertfaces;

import com.calromex.Request_Model.ListOfLanguage_Request;
import com.calromex.vvgarage.Language_Preference.ListLanguage_Response;
import com.calromex.vvgarage.adapters.Approve_Request;
import com.calromex.vvgarage.models.AddCustVehicleRequest;
import com.calromex.vvgarage.models.AddFuelTrackerRequest;
import com.calromex.vvgarage.models.AppointDataResponse;
import com.calromex.vvgarage.models.AppointmentAdvisor_Request;
import com.calromex.vvgarage.models.AppointmentAdvisor_Response;
import com.calromex.vvgarage.models.AppointmentDates_Response;
import com.calromex.vvgarage.models.Apply_Offer_Request;
import com.calromex.vvgarage.models.ApproveVehicles;
import com.calromex.vvgarage.models.BookResponse;
import com.calromex.vvgarage.models.Cancel_Appointment_Request;
import com.calromex.vvgarage.models.ChangePasswordInput;
import com.calromex.vvgarage.models.Confirm_Otp_Output;
import com.calromex.vvgarage.models.Confirm_Otp_input;
import com.calromex.vvgarage.models.CrashReport_Request;
import com.calromex.vvgarage.models.CustomerAddressList;
import com.calromex.vvgarage.models.CustomerApprove;
import com.calromex.vvgarage.models.CustomerRegistartionInput;
import com.calromex.vvgarage.models.CustomerRegistrationOutput;
import com.calromex.vvgarage.models.FAQListOutput;
import com.calromex.vvgarage.models.ForgotPassword_Response;
import com.calromex.vvgarage.models.Forgotpassword_Request;
import com.calromex.vvgarage.models.Fuel_List_Output;
import com.calromex.vvgarage.models.GETLISTOFFUELINPUT;
import com.calromex.vvgarage.models.GetAddressList_Response;
import com.calromex.vvgarage.models.GetBusinessTripTrackerList;
import com.calromex.vvgarage.models.GetCustVehicleListOutput;
import com.calromex.vvgarage.models.GetCustomer_Vehicle_Request;
import com.calromex.vvgarage.models.GetProfileOption_Response;
import com.calromex.vvgarage.models.GetVehicleListByCatagoryInput;
import com.calromex.vvgarage.models.GetVehicleListByCatagoryOutput;
import com.calromex.vvgarage.models.GetVehicleListOutput;
import com.calromex.vvgarage.models.JobPackage_Response;
import com.calromex.vvgarage.models.ListBusinessTripTrackerByLicencePlateNoRequest;
import com.calromex.vvgarage.models.ListOfChildVideoResponse;
import com.calromex.vvgarage.models.ListOfOffers_Request;
import com.calromex.vvgarage.models.ListOfOffers_Response;
import com.calromex.vvgarage.models.List_of_Appointments;
import com.calromex.vvgarage.models.List_of_Child_Video_Request;
import com.calromex.vvgarage.models.Logged_Response;
import com.calromex.vvgarage.models.LoginInput;
import com.calromex.vvgarage.models.LoginOutput;
import com.calromex.vvgarage.models.LoginResponse;
import com.calromex.vvgarage.models.Modify_BookInput_model;
import com.calromex.vvgarage.models.NewUserResponse;
import com.calromex.vvgarage.models.NewUser_Request;
import com.calromex.vvgarage.models.Offer_Response;
import com.calromex.vvgarage.models.PaymentIntent_Request;
import com.calromex.vvgarage.models.PaymentIntent_Response;
import com.calromex.vvgarage.models.PaymentUpdate_Request;
import com.calromex.vvgarage.models.PreferredLocation_Request;
import com.calromex.vvgarage.models.PreferredLocation_Response;
import com.calromex.vvgarage.models.Profile_Options_Request;
import com.calromex.vvgarage.models.Profile_Upd_Request;
import com.calromex.vvgarage.models.Profile_Upd_Response;
import com.calromex.vvgarage.models.RatingRequest;
import com.calromex.vvgarage.models.RecallListOutput;
import com.calromex.vvgarage.models.RecallsInput;
import com.calromex.vvgarage.models.RemoveDeviceIdInput;
import com.calromex.vvgarage.models.SendMailRequest;
import com.calromex.vvgarage.models.Send_Otp_Input;
import com.calromex.vvgarage.models.Send_Otp_Output;
import com.calromex.vvgarage.models.ServerMessage;
import com.calromex.vvgarage.models.Server_Message_Response;
import com.calromex.vvgarage.models.ShopListReferralRequest;
import com.calromex.vvgarage.models.ShopListReferralResponse;
import com.calromex.vvgarage.models.Shopbranch;
import com.calromex.vvgarage.models.SpeedLimitRequest;
import com.calromex.vvgarage.models.SpeedLimitResponse;
import com.calromex.vvgarage.models.StripeCustomerCards_Response;
import com.calromex.vvgarage.models.Speedlimit_Response;
import com.calromex.vvgarage.models.VehicleForSaleListResp;
import com.calromex.vvgarage.models.VehicleSaleListReq;
import com.calromex.vvgarage.models.VehicleSpecificationOutput;
import com.calromex.vvgarage.models.VehicleVideoListOutput;
import com.calromex.vvgarage.models.VideoTaskInput;
import com.calromex.vvgarage.models.bookInputModel;
import com.calromex.vvgarage.models.jobPackage;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app server's calls. Each path is the call's name under the base URL of
 * CommonCheck.GetServicesUpgrade(); GetSpeedLimit goes to the speed-limit service of
 * CommonCheck.GetSpeedlimit() (reverse geocoding).
 */
public interface RestManager {

    /**
     * Paths have no leading slash, so Retrofit resolves each one against the base URL's path; a
     * leading "/" would drop any path part of the base URL. The path strings are sent exactly as
     * written, mixed case included.
     */
    @POST("AddFuelTracker")
    Call<Server_Message_Response> AddFuelTracker(@Body AddFuelTrackerRequest request);

    /**
     * All five values go in the URL, and Retrofit leaves out any query parameter whose argument is
     * null. The NeedLangaugeLabel key goes out exactly as spelled here, as in the other GET calls,
     * so it must match what the server reads.
     */
    @GET("Already_LoggedUser")
    Call<Logged_Response> Already_LoggedUser(@Query("CustomerSK") String CustomerSK, @Query("NeedLangaugeLabel") String NeedLangaugeLabel,
                                             @Query("DeviceType") String DeviceType, @Query("ShopSK") String ShopSK,
                                             @Query("FirebaseToken") String FirebaseToken);

    /**
     * Replies with Server_Message_Response, like many calls here, whereas GetApproveAppointment,
     * RatingServices and SendCrashReport reply with ServerMessage; the two classes must not be
     * swapped when handling replies.
     */
    @POST("Cancel_Appointment")
    Call<Server_Message_Response> Cancel_Appointment(@Body Cancel_Appointment_Request request);

    @POST("changePassword")
    Call<Server_Message_Response> changePassword(@Body ChangePasswordInput request);

    @POST("Confirm_Otp")
    Call<Confirm_Otp_Output> Confirm_Otp(@Body Confirm_Otp_input request);

    /**
     * CreatePaymentIntent and CustomerCards take the same PaymentIntent_Request, so a field added
     * for one is sent by both.
     */
    @POST("CreatePaymentIntent")
    Call<PaymentIntent_Response> CreatePaymentIntent(@Body PaymentIntent_Request request);

    @POST("CustomerCards")
    Call<StripeCustomerCards_Response> CustomerCards(@Body PaymentIntent_Request request);

    /**
     * addCustVehicle and modifyCustVehicle send the same AddCustVehicleRequest; only the path
     * differs between them.
     */
    @POST("addCustVehicle")
    Call<Server_Message_Response> addCustVehicle(@Body AddCustVehicleRequest request);

    @POST("book")
    Call<BookResponse> book(@Body bookInputModel request);

    @POST("customerRegistration")
    Call<CustomerRegistrationOutput> customerRegistration(@Body CustomerRegistartionInput request);

    /**
     * A delete done with GET, so the key travels in the query string.
     */
    @GET("DeleteAddress")
    Call<Server_Message_Response> DeleteAddress(@Query("CustomerAddressSK") String CustomerAddressSK);

    @GET("GET_UniqueCustomerID")
    Call<Server_Message_Response> GET_UniqueCustomerID(@Query("UserName") String UserName, @Query("ShopSK") String ShopSK,
                                                       @Query("NeedLangaugeLabel") String NeedLangaugeLabel, @Query("DeviceType") String DeviceType);

    @GET("GetAddressList")
    Call<GetAddressList_Response> GetAddressList(@Query("CustomerSK") String CustomerSK);

    /**
     * GetAppointmentAdvisors and GetAppointmentDates post the same AppointmentAdvisor_Request and
     * differ only in path and response type.
     */
    @POST("GetAppointmentAdvisors")
    Call<AppointmentAdvisor_Response> GetAppointmentAdvisors(@Body AppointmentAdvisor_Request request);

    @GET("GetAppointmentData")
    Call<AppointDataResponse> GetAppointmentData(@Query("AppointmentSK") String AppointmentSK);

    @POST("GetAppointmentDates")
    Call<AppointmentDates_Response> GetAppointmentDates(@Body AppointmentAdvisor_Request request);

    /**
     * Takes CustomerApprove, while Get_Approve_CSK below takes Approve_Request from the adapters
     * package; the two approval calls have separate request and response classes.
     */
    @POST("GetApproveAppointment")
    Call<ServerMessage> GetApproveAppointment(@Body CustomerApprove request);

    @POST("Get_Approve_CSK")
    Call<ApproveVehicles> Get_Approve_CSK(@Body Approve_Request request);

    @POST("Get_Fuel_list")
    Call<Fuel_List_Output> Get_Fuel_list(@Body GETLISTOFFUELINPUT request);

    /**
     * getCustumerVehicleList, getVehicleList and ListOfAppointments all post a
     * GetCustomer_Vehicle_Request, each with its own response type.
     */
    @POST("getCustumerVehicleList")
    Call<GetCustVehicleListOutput> getCustumerVehicleList(@Body GetCustomer_Vehicle_Request request);

    /**
     * ShopSK is an int here but a String in the other calls; either way Retrofit writes it into
     * the URL as text, so 12 and "12" produce the same request.
     */
    @GET("getFAQList")
    Call<FAQListOutput> getFAQList(@Query("ShopSK") int ShopSK, @Query("NeedLangaugeLabel") String NeedLangaugeLabel);

    @POST("GetForgotpassword")
    Call<ForgotPassword_Response> GetForgotpassword(@Body Forgotpassword_Request request);

    @POST("GetJobPackages")
    Call<JobPackage_Response> GetJobPackages(@Body jobPackage request);

    /**
     * Shares ListLanguage_Response with ListOfLanguages, although this one is a GET keyed by
     * language code and that one a POST with a request object.
     */
    @GET("GetLanguageLabels")
    Call<ListLanguage_Response> GetLanguageLabels(@Query("LanguageCode") String LanguageCode, @Query("NeedLangaugeLabel") String NeedLangaugeLabel);

    @POST("GetListOfOffers")
    Call<ListOfOffers_Response> GetListOfOffers(@Body ListOfOffers_Request request);

    @POST("getListOfChildVideo")
    Call<ListOfChildVideoResponse> getListOfChildVideo(@Body List_of_Child_Video_Request request);

    @POST("GetNewUserRegistration")
    Call<NewUserResponse> GetNewUserRegistration(@Body NewUser_Request request);

    @POST("getOffer")
    Call<Offer_Response> getOffer(@Body Apply_Offer_Request request);

    /**
     * Three query keys; a null for any of them leaves that key out of the URL.
     */
    @GET("Getpreferred_Location")
    Call<PreferredLocation_Response> Getpreferred_Location(@Query("ShopSK") String ShopSK, @Query("CustomerSK") String CustomerSK,
                                                           @Query("NeedLangaugeLabel") String NeedLangaugeLabel);

    @POST("GetProfile_Options")
    Call<GetProfileOption_Response> GetProfile_Options(@Body Profile_Options_Request request);

    @POST("getRecallList")
    Call<RecallListOutput> getRecallList(@Body RecallsInput request);

    /**
     * The refresh call and GetVehicleSaleList share request and response classes; only the path
     * differs.
     */
    @POST("GetRefreshVehicleSaleList")
    Call<VehicleForSaleListResp> GetRefreshVehicleSaleList(@Body VehicleSaleListReq request);

    @POST("GetShopReferral")
    Call<ShopListReferralResponse> GetShopReferral(@Body ShopListReferralRequest request);

    @POST("getVehicleList")
    Call<GetVehicleListOutput> getVehicleList(@Body GetCustomer_Vehicle_Request request);

    @POST("getVehicleListByCatagory")
    Call<GetVehicleListByCatagoryOutput> getVehicleListByCatagory(@Body GetVehicleListByCatagoryInput request);

    @POST("GetVehicleSaleList")
    Call<VehicleForSaleListResp> GetVehicleSaleList(@Body VehicleSaleListReq request);

    /**
     * ModelID is an int, written into the URL as decimal text.
     */
    @GET("getVehicleSpecifications")
    Call<VehicleSpecificationOutput> getVehicleSpecifications(@Query("ModelID") int ModelID, @Query("NeedLangaugeLabel") String NeedLangaugeLabel);

    @POST("getVehicleVideos")
    Call<VehicleVideoListOutput> getVehicleVideos(@Body VideoTaskInput request);

    @POST("ListBusinessTripTrackerByLicencePlateNo")
    Call<GetBusinessTripTrackerList> ListBusinessTripTrackerByLicencePlateNo(@Body ListBusinessTripTrackerByLicencePlateNoRequest request);

    @POST("ListOfAppointments")
    Call<List_of_Appointments> ListOfAppointments(@Body GetCustomer_Vehicle_Request request);

    /**
     * Posts a request object although GetLanguageLabels, with the same response type, is a GET.
     */
    @POST("ListOfLanguages")
    Call<ListLanguage_Response> ListOfLanguages(@Body ListOfLanguage_Request request);

    // Sent as a form, so the password stays out of the URL and its logs.
    @FormUrlEncoded
    @POST("LoggedUser")
    Call<LoginResponse> LoggedUser(@Field("UserName") String UserName, @Field("Password") String Password);

    @POST("loginValidation")
    Call<LoginOutput> loginValidation(@Body LoginInput request);

    /**
     * Replies with GetAddressList_Response, the same class GetAddressList returns.
     */
    @POST("ManageAddressDetails")
    Call<GetAddressList_Response> ManageAddressDetails(@Body CustomerAddressList request);

    /**
     * Retrofit URL-encodes query values, so spaces or symbols in the Search text are escaped
     * before sending.
     */
    @GET("mGet_All_Shops")
    Call<Shopbranch> mGet_All_Shops(@Query("ShopSK") String ShopSK, @Query("NeedLangaugeLabel") String NeedLangaugeLabel,
                                    @Query("CustomerSK") String CustomerSK, @Query("Search") String Search);

    @POST("Modify_Appointment")
    Call<Server_Message_Response> Modify_Appointment(@Body Modify_BookInput_model request);

    @POST("modifyCustVehicle")
    Call<Server_Message_Response> modifyCustVehicle(@Body AddCustVehicleRequest request);

    /**
     * Uses its own PaymentUpdate_Request, not the PaymentIntent_Request of the two payment calls
     * above.
     */
    @POST("PaymentUpdateStatus")
    Call<Server_Message_Response> PaymentUpdateStatus(@Body PaymentUpdate_Request request);

    @POST("RatingServices")
    Call<ServerMessage> RatingServices(@Body RatingRequest request);

    @POST("removeDevice")
    Call<Server_Message_Response> removeDevice(@Body RemoveDeviceIdInput request);

    @POST("SendCrashReport")
    Call<ServerMessage> SendCrashReport(@Body CrashReport_Request request);

    @POST("SendMail")
    Call<Server_Message_Response> SendMail(@Body SendMailRequest request);

    @POST("Send_OTP")
    Call<Send_Otp_Output> Send_OTP(@Body Send_Otp_Input request);

    @POST("SetPreferred_Location")
    Call<Server_Message_Response> SetPreferred_Location(@Body PreferredLocation_Request request);

    /**
     * Goes to the app server, unlike GetSpeedLimit below; the response classes also differ,
     * SpeedLimitResponse here and Speedlimit_Response there, names that differ only in case and an
     * underscore, so the import must be chosen with care.
     */
    @POST("SetSpeedlimitDialog")
    Call<SpeedLimitResponse> SetSpeedlimitDialog(@Body SpeedLimitRequest request);

    @POST("Update_Profile")
    Call<Profile_Upd_Response> Update_Profile(@Body Profile_Upd_Request request);

    /**
     * Every argument is a String, so the caller decides how lat and lon are formatted, e.g. how
     * many decimals, and which flag values are sent; a null argument drops that key from the
     * query.
     */
    @GET("reverse")
    Call<Speedlimit_Response> GetSpeedLimit(@Query("format") String format, @Query("lat") String lat, @Query("lon") String lon,
                                            @Query("zoom") String zoom, @Query("addressdetails") String addressdetails,
                                            @Query("extratags") String extratags);
}
