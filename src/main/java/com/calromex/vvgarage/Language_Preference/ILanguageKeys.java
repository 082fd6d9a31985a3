/*
 * Declares string constants used as lookup keys and sorts them into nested interfaces, so callers
 * name them as ILanguageKeys.Preference_Label_Keys.Save and similar. Every field is an implicitly
 * public static final String set from a literal, so each is a compile-time constant. javac copies
 * its value into every class that uses it, so an edited value reaches only the classes recompiled
 * afterwards. Most values spell their field name exactly, but a few differ, for example Dates
 * holds "Date". No methods, shared state or call order exist here; what matters is the exact,
 * case-sensitive text of each value.
 */
package com.calromex.vvgarage.Language_Preference;

/**
 * A class that implements this interface inherits the nested interfaces as member types, so it can
 * write Preference_Label_Keys.Save without the outer prefix. It does not inherit the nested fields
 * themselves, which still need their group name. The outer interface declares no constants of its
 * own.
 */
public interface ILanguageKeys {

    /**
     * The only group whose constant is not spelled after its field name. Its single value is
     * reachable as Common.EMPTY from anywhere, since nested interface members are implicitly
     * public and static.
     */
    interface Common{
        /**
         * As a literal, this value is interned and is the same String instance as any other
         * empty-string literal. Strings built at run time may still be separate objects, so
         * compare against it with equals or isEmpty rather than ==.
         */
        String EMPTY = "";
    }

    /**
     * Three keys whose values equal their field names character for character. They share the
     * Language prefix but are independent: reading one never yields what was stored under another.
     */
    interface  LanguageList{

        /**
         * The value has a lower-case l in "list", and comparison of Java strings is
         * case-sensitive, so "LanguageList" would be a different key. Reference the constant
         * rather than retyping its text.
         */
        String Languagelist = "Languagelist";
        String LanguageLabels = "LanguageLabels";
        /**
         * This value begins with the whole LanguageLabels value, so a prefix test such as
         * startsWith("LanguageLabels") is true for both keys. Only an exact equals comparison
         * tells them apart.
         */
        String LanguageLabelsString = "LanguageLabelsString";
    }

    /**
     * The single key here lives outside Preference_Label_Keys, so callers reach it as
     * Selected_Language.Selected_language. The group name and field name differ only in the case
     * of the L.
     */
    interface Selected_Language{
        /**
         * The value is "Selected_languag", one letter shorter than the field name. Code that
         * writes and reads through this constant agrees with itself. A literal copied from the
         * field name would be a different key and would find nothing under it. Changing the value
         * here also makes it a different key from the one used before the change.
         */
        String Selected_language = "Selected_languag";
    }


    /**
     * This group holds several hundred keys in loose alphabetical order, and the order has no
     * effect in Java, so a new key may go anywhere. The compiler rejects duplicate field names but
     * not two fields holding the same value, so search the existing values before adding one.
     */
    interface Preference_Label_Keys{

        /**
         * Upper-case codes such as this one keep the same letters in the same case as their value.
         * A lookup must use exactly these capitals, since "amsd" or "Amsd" would be different
         * strings.
         */
        String AMSD = "AMSD";
        String ARVD = "ARVD";
        /**
         * Active and the later Is_Active are distinct keys with distinct values, and nothing here
         * makes one fall back to the other.
         */
        String Active = "Active";
        String Add = "Add";
        String Add_Vehicle = "Add_Vehicle";
        String Add_fill_label = "Add_fill_label";
        String Add_fuel = "Add_fuel";
        String Add_photo = "Add_photo";
        String Additional_Notes = "Additional_Notes";
        String Alert = "Alert";
        String Animations = "Animations";
        String Answer = "Answer";
        String Apply = "Apply";
        String Apply_Offer = "Apply_Offer";
        String Appointment_Details = "Appointment_Details";
        String Appointment_History = "Appointment_History";
        String Appointment_History_Data_Not_Found = "Appointment_History_Data_Not_Found";
        /**
         * This long key is unrelated to the later datenotavailable and noslotsdate keys despite
         * the similar wording. Each holds its own value, so text stored under one is not found
         * through another.
         */
        String Appointment_dates_are_not_available = "Appointment_dates_are_not_available";
        String Appointment_status = "Appointment_status";
        String Appointments = "Appointments";
        String Approve = "Approve";
        String Approve_Desc = "Approve_Desc";
        String Ask_My_Mechanic = "Ask_My_Mechanic";
        String Attachment = "Attachment";
        String Audio_nt_found = "Audio_nt_found";
        String AWB = "AWB";
        String BKD = "BKD";
        String BarCode = "BarCode";
        String Brake_Fluid_Type = "Brake_Fluid_Type";
        String Buffer_label = "Buffer_label";
        /**
         * The value keeps this mixed casing, BOOK in capitals followed by Appointment, so it does
         * not equal "Book_Appointment" or "BOOK_APPOINTMENT".
         */
        String BOOK_Appointment = "BOOK_Appointment";
        String Back = "Back";
        String Body_type = "Body_type";
        String By_Sms = "By_Sms";
        String By_Voicecall = "By_Voicecall";
        String Business_Miles_Tracker = "Business_Miles_Tracker";
        String Call = "Call";
        String Camera = "Camera";
        String Camera_Sacnner = "Camera_Sacnner";
        String Camera_permission_need = "Camera_permission_need";
        String CNLD = "CNLD";
        String Cancel = "Cancel";
        String Cancel_Apt_confir = "Cancel_Apt_confir";
        String Cancelled = "Cancelled";
        String Cancelled_Successfully = "Cancelled_Successfully";
        String Cant_play_video = "Cant_play_video";
        String Cant_retrieve_Cropimg = "Cant_retrieve_Cropimg";
        String Cant_retrieve_Selimg = "Cant_retrieve_Selimg";
        String Charecters = "Charecters";
        String Chat_msg_inserted_failed = "Chat_msg_inserted_failed";
        String Choose_Make = "Choose_Make";
        String Choose_gallery = "Choose_gallery";
        String Choose_Services = "Choose_Services";
        String Choose_Model = "Choose_Model";
        String Choose_year = "Choose_year";
        String Closed = "Closed";
        String Color = "Color";
        String Comment_empty = "Comment_empty";
        String Confirm = "Confirm";
        String Confirm_Password = "Confirm_Password";
        String Confirm_User_Details = "Confirm_User_Details";
        String Confirm_Vinno = "Confirm_Vinno";
        String Confirm_label = "Confirm_label";
        String Consequence = "Consequence";
        String Continue = "Continue";
        String Coolant_Type = "Coolant_Type";
        String Could_nt_settup = "Could_nt_settup";
        String Create_Password = "Create_Password";
        String Current_offers = "Current_offers";
        String DLVD = "DLVD";
        /**
         * The field name is plural but the value is "Date", without the s. Code must use Dates to
         * reach the key "Date", and no field in this group holds the value "Dates".
         */
        String Dates = "Date";
        String Delete = "Delete";
        String Delivered = "Delivered";
        /**
         * This key and the next one have different values, so text stored under one is not found
         * through the other, even though their field names differ only by a word.
         */
        String Didnt_get_code = "Didnt_get_code";
        /**
         * The value holds a typographic right single quotation mark rather than an ASCII
         * apostrophe, which makes it differ from the field name. A key typed with a plain
         * apostrophe will not match. The character survives compilation only if javac reads this
         * source in an encoding that contains it, such as UTF-8.
         */
        String Didnt_get_the_code = "Didn’t_get_the_code";
        String Done = "Done";
        String Distance = "Distance";
        String Edit = "Edit";
        String Email = "Email";
        String Email_mobile = "Email_mobile";
        String Email_not_registered = "Email_not_registered";
        String Email_to = "Email_to";
        String Edit_Vehicle = "Edit_Vehicle";
        String Edit_Appointment = "Edit_Appointment";
        String Empty_message = "Empty_message";
        String Engine_No = "Engine_No";
        String Enter_Email = "Enter_Email";
        String Enter_Email_mobile = "Enter_Email_mobile";
        String Enter_First_Name = "Enter_First_Name";
        String Enter_Fuel_Quantity = "Enter_Fuel_Quantity";
        String Enter_Last_Name = "Enter_Last_Name";
        String Enter_License_No = "Enter_License_No";
        String Enter_Message_Here = "Enter_Message_Here";
        String Enter_New_Password = "Enter_New_Password";
        String Enter_Odometer_Reading = "Enter_Odometer_Reading";
        String Enter_Password = "Enter_Password";
        String Enter_Username = "Enter_Username";
        String Enter_VIN_No = "Enter_VIN_No";
        /**
         * Enter_Odometer_Reading, this key and fuel_tracker_incorrect_odometer further down are
         * three separate values. Picking one for a message does not change what the others return.
         */
        String Enter_Valid_Odometer_Reading = "Enter_Valid_Odometer_Reading";
        String Enter_Your_Offer_Code = "Enter_Your_Offer_Code";
        String Enter_mobile = "Enter_mobile";
        String Enter_valid_email = "Enter_valid_email";
        String Enter_valid_mobile = "Enter_valid_mobile";
        String Enter_your_Confirm_Password = "Enter_your_Confirm_Password";
        String Enter_your_New_Password = "Enter_your_New_Password";
        String Enter_your_Old_Password = "Enter_your_Old_Password";
        String Error_Camera_access = "Error_Camera_access";
        /**
         * All twelve month names have keys in this group, each valued with the same English word.
         * They are scattered rather than in calendar order, and nothing here ties a key to a month
         * number.
         */
        String December = "December";
        String  Exit_title= "Exit_title";
        String FAQ = "FAQ";
        String  FAQ_Not_found= "FAQ_Not_found";
        String Failed_to_load = "Failed_to_load";
        String January = "January";
        String February = "February";
        String March = "March";
        String April = "April";
        String August = "August";
        String October = "October";
        String November = "November";
        String From_label = "From_label";
        String File_nt_found = "File_nt_found";
        String Filter = "Filter";
        String Find_My_Car = "Find_My_Car";
        String Finish_label = "Finish_label";
        String FLC = "FLC";
        String First_Name = "First_Name";
        String Forgot_Pass = "Forgot_Pass";
        String Forgot_Password = "Forgot_Password";
        String Forgot_Username = "Forgot_Username";
        /**
         * All seven weekday names likewise have keys spread through the group. WeekFullName and
         * weekShortName further down are separate keys of their own, not collections of these.
         */
        String Friday = "Friday";
        String Fuel = "Fuel";
        String Fuel_Tracker = "Fuel_Tracker";
        String Gallery = "Gallery";
        String Gallon = "Gallon";
        String Get_username = "Get_username";
        String Give_Your_Remarks = "Give_Your_Remarks";
        String Go = "Go";
        String Home = "Home";
        String Hours_Location = "Hours_Location";
        String How_get_otp = "How_get_otp";
        String INVITE_FRIENDS = "INVITE_FRIENDS";
        String IPG = "IPG";
        String Identify_Yourself = "Identify_Yourself";
        String Image_nt_found = "Image_nt_found";
        String Invalid_mobile = "Invalid_mobile";
        String Is_Active = "Is_Active";
        String Is_Trip_Completed = "Is_Trip_Completed";
        String Job = "Job";
        String Jobs = "Jobs";
        String Jobs_Packages = "Jobs_Packages";
        String July = "July";
        String June = "June";
        /**
         * KM_L and MPG sit far apart in this ordering, as do Gallon and Liters. Related keys
         * therefore cannot be found by reading neighbouring lines; search by value instead.
         */
        String KM_L = "KM_L";
        /**
         * The value ends with a space, "LanguageDate ", so it is a different string from
         * "LanguageDate". An equals comparison against the trimmed text returns false, so keep the
         * trailing space wherever this key is matched.
         */
        String LanguageDate = "LanguageDate ";
        String Last_Name = "Last_Name";
        String License_No = "License_No";
        String Line_Data = "Line_Data";
        String List = "List";
        String Liters = "Liters";
        String Loading_more = "Loading_more";
        String Locateme_label = "Locateme_label";
        String Logout = "Logout";
        String Loyalty = "Loyalty";
        String MPG = "MPG";
        String Mobile_Number = "Mobile_Number";
        String Mobile_not_registered = "Mobile_not_registered";
        String Model = "Model";
        String Model_Required = "Model_Required";
        String Modify_Appointment_label = "Modify_Appointment_label";
        String Mail_Send = "Mail_Send";
        String Make = "Make";
        String Make_Required = "Make_Required";
        String Mic_icon_record = "Mic_icon_record";
        String May = "May";
        String Markers = "Markers";
        String Monday = "Monday";
        String New_Appointment = "New_Appointment";
        String New_Password = "New_Password";
        String New_User_Registration = "New_User_Registration";
        String New_Vehicle = "New_Vehicle";
        String No_Chartdata = "No_Chartdata";
        String No_Chat_Messages_History_Found = "No_Chat_Messages_History_Found";
        String No_Internet = "No_Internet";
        String No_jobs = "No_jobs";
        String No_Jobs_Found = "No_Jobs_Found";
        String No_Services = "No_Services";
        String No_Trim_Available = "No_Trim_Available";
        String No_Vehicles_Available = "No_Vehicles_Available";
        String No_Videos = "No_Videos";
        String No_offers_available = "No_offers_available";
        String No_offers_found = "No_offers_found";
        String Notification_Logs = "Notification_Logs";
        String Notes = "Notes";
        String Odometer = "Odometer";
        String Oil_Specification = "Oil_Specification";
        String Offer = "Offer";
        String Oil_Capacity = "Oil_Capacity";
        /**
         * OTP_TO_Mobile has Mobile in mixed case, while OTP_MAIL_MOBILE and OTP_TO_MAIL below are
         * in full capitals. The values copy this casing exactly, so none can be derived from
         * another by changing case.
         */
        String OTP_TO_Mobile = "OTP_TO_Mobile";
        String Ok = "Ok";
        String Old_Password = "Old_Password";
        String OTP_MAIL_MOBILE = "OTP_MAIL_MOBILE";
        String OTP_TO_MAIL = "OTP_TO_MAIL";
        String Opening_Hours = "Opening_Hours";
        String OTP_you_entered_incorrect = "OTP_you_entered_incorrect";
        String PND = "PND";
        String Package = "Package";
        String Package_Data_Not_Found = "Package_Data_Not_Found";
        String Packages = "Packages";
        String Password = "Password";
        String Password_has_been_changed = "Password_has_been_changed";
        /**
         * This key and Password_mismatch on the next line are independent values. Editing the text
         * behind one leaves the other unchanged, and callers get whichever constant they name.
         */
        String Password_Does_Not_Match = "Password_Does_Not_Match";
        String Password_mismatch = "Password_mismatch";
        String  Permission_ExternalStorage= "Permission_ExternalStorage";
        String  Permission_Microphone= "Permission_Microphone";
        String  Permission_deny= "Permission_deny";
        String Phone = "Phone";
        String Pick_camera = "Pick_camera";
        String Photos = "Photos";

        String Please = "Please";
        String Please_Enter_OTP = "Please_Enter_OTP";
        String Please_confirm_Password = "Please_confirm_Password";
        String Power_Steering_Fluid_Type = "Power_Steering_Fluid_Type";
        String Please_enter_new_Password = "Please_enter_new_Password";
        String Please_enter_the_verification_code_sent_to = "Please_enter_the_verification_code_sent_to";
        String Please_enter_valid_credentials = "Please_enter_valid_credentials";
        String  Please_wait= "Please_wait";
        String Plz_Select_Service = "Plz_Select_Service";
        String Possible_Causes = "Possible_Causes";
        String Re_connect = "Re_connect";
        String RFD = "RFD";
        String Record_Audio = "Record_Audio";
        String Recording = "Recording";
        String Refer_friend = "Refer_friend";
        String Recalls = "Recalls";
        String Recalls_Data_Not_Found = "Recalls_Data_Not_Found";
        String Register = "Register";
        String Registration_details = "Registration_details";
        String Remarks = "Remarks";
        String Remedy = "Remedy";
        String Remove = "Remove";
        String Rescan = "Rescan" ;
        String Resend = "Resend";
        String Reg_invalid = "Reg_invalid";
        String Profile = "Profile";
        String Related_Animation = "Related_Animation";
        String Reset = "Reset";
        /**
         * From here several keys leave alphabetical order: Year_Required and the Validate_ keys
         * sit among the R entries. That placement changes nothing, because a constant is
         * identified only by its name, not its position.
         */
        String Year_Required = "Year_Required";
        String Validate_Model = "Validate_Model";
        String Video_Not_Found = "Video_Not_Found";
        String Validate_Make = "Validate_Make";
        String Validate_Year  = "Validate_Year";
        String SMS = "SMS";
        String Seq_NO = "Seq_NO";
        String Saturday = "Saturday";
        String Save_Location = "Save_Location";
        String Scan_Failed = "Scan_Failed";
        String Scan_label = "Scan_label" ;
        String Scanned_Barcode = "Scanned_Barcode";
        String Search = "Search";
        String Select_Appointment = "Select_Appointment";
        String Select_Date = "Select_Date";
        String Select_Avail_date = "Select_Avail_date";
        String Select_Services = "Select_Services";
        String Select_Fromdate = "Select_Fromdate";
        String Select_Marker = "Select_Marker";
        String Select_Todate = "Select_Todate";
        String Select_vehicleColor = "Select_vehicleColor";
        String Select_Year = "Select_Year";
        String Select_LicensePlate = "Select_LicensePlate";
        String Select_Vehicle = "Select_Vehicle";
        String Select_Model = "Select_Model";
        String Select_Make = "Select_Make";
        String Select_time = "Select_time";
        String Select_your_choice = "Select_your_choice";
        String Select_Trim = "Select_Trim";
        String Select_Shop = "Select_Shop" ;
        String Select_appint_Date = "Select_appint_Date";
        String Selected_Services = "Selected_Services";
        String Send = "Send";
        String Send_OTP_Confirmation = "Send_OTP_Confirmation";
        String Send_Referral = "Send_Referral";
        String Send_To = "Send_To";
        String Send_emailto = "Send_emailto";
        String September = "September";
        String Service_sel_label = "Service_sel_label";
        String Service_History = "Service_History";
        String Share_Invite = "Share_Invite";
        String Shop_Address = "Shop_Address";
        String Shoptime_Unavail = "Shoptime_Unavail" ;
        String Shop_is_Closed_on_this_Date = "Shop_is_Closed_on_this_Date";
        String Show_My_Car = "Show_My_Car";
        String Signin = "Signin";
        String Signup = "Signup";
        String Sorry = "Sorry";
        String Specification = "Specification";
        String Start = "Start";
        String Stop = "Stop";
        String  Storage_Read_perm = "Storage_Read_perm";
        String Summary = "Summary";
        String Sunday = "Sunday";
        String Take_Me_There = "Take_Me_There";
        String Take_photo = "Take_photo";
        String Transmission_Fluid_Type = "Transmission_Fluid_Type";
        String Thursday = "Thursday";
        String Time = "Time";
        String  Tools= "Tools";
        String Tuesday = "Tuesday";
        String Tyre_Pressure_Front = "Tyre_Pressure_Front";
        String Tyre_Pressure_Rear = "Tyre_Pressure_Rear";
        String Tyre_Pressure_Spare = "Tyre_Pressure_Spare";
        String Trim = "Trim";
        String Trim_not_avail = "Trim_not_avail";
        String Trip_Description = "Trip_Description";
        String Trip_Tracker = "Trip_Tracker";
        String Tyre_Size_Front = "Tyre_Size_Front";
        String Tyre_Size_Rear = "Tyre_Size_Rear";
        String Tyre_Size_Spare = "Tyre_Size_Spare";
        String Use = "Use";
        String Update_Appointment = "Update_Appointment";
        String Update_App = "Update_App";
        String Update_Vehicle = "Update_Vehicle";
        String Username = "Username";
        /**
         * Username_already_exists, username_exists and is_already_taken further down are three
         * independent keys. Java field names are case-sensitive, so a lower-case initial gives
         * both a different field and a different value.
         */
        String Username_already_exists = "Username_already_exists";
        String Username_Available = "Username_Available";
        String Valid_from = "Valid_from";
        String Verification_Code = "Verification_Code";
        String Vehicle_Visuals = "Vehicle_Visuals";
        String Vehicle_specification_data_not_found = "Vehicle_specification_data_not_found";
        String Vehicles = "Vehicles";
        String VIN_No = "VIN_No";
        String VINORLIC = "VINORLIC";
        String Version = "Version";
        String View_Specification = "View_Specification";
        String Verify = "Verify";
        String Verify_Number = "Verify_Number";
        String Verify_Number_Email = "Verify_Number_Email";
        String Verify_Email = "Verify_Email";
        String Voice = "Voice";
        String  WASH = "WASH";
        String WFP = "WFP";
        String WFUA = "WFUA";
        String Wiper_Blade_Length_Left = "Wiper_Blade_Length_Left";
        String Wiper_Blade_Length_Right = "Wiper_Blade_Length_Right";
        String Wiper_Blade_Length_Rear = "Wiper_Blade_Length_Rear";
        String Wednesday = "Wednesday";
        String WeekFullName = "WeekFullName";
        String Will_Get_OTP = "Will_Get_OTP" ;
        String WIP = "WIP";
        String Warning_Lights = "Warning_Lights";
        String Year = "Year";
        String You_already_registered_with_us = "You_already_registered_with_us";
        String appointmentfailure = "appointmentfailure";
        String accept_terms_privacy = "accept_terms_privacy";
        String access_camera = "access_camera";
        String apmt_approve_waiting = "apmt_approve_waiting";
        String appointment_already = "appointment_already";
        /**
         * The value is "back_title " with a trailing space, which makes it differ from
         * "back_title" and from the Back key's "Back". Matching must keep that space.
         */
        String back_title = "back_title ";
        String booksucess = "booksucess";
        String pick_appint_time = "pick_appint_time";
        String powered_by = "powered_by";
        String modify_fuel= "modify_fuel";
        String enter_trim= "enter_trim";
        String view_play_store= "view_play_store";
        String no_data= "no_data";
        String passwrod_incorrect= "passwrod_incorrect";
        String interior_color= "interior_color";
        String thanks_bring= "thanks_bring";
        String promo_code= "promo_code";
        String vehicle_add_failed= "vehicle_add_failed";
        String chat_add_failed= "chat_add_failed";
        String weekShortName= "weekShortName";
        String enter_valid_details= "enter_valid_details";
        String notification_log_deleted= "notification_log_deleted";
        String service_not_required= "service_not_required";
        String customer_added= "customer_added";
        String customer_add_failed= "customer_add_failed";
        String select_package= "select_package";
        String license_plate= "license_plate";
        String get_privacy_email= "get_privacy_email";
        String save= "save";
        String update_playstore_version= "update_playstore_version";
        String title_type= "title_type";
        String tank_completely_filled= "tank_completely_filled";
        String notification_not_found= "notification_not_found";
        String no= "no";
        String rate_us= "rate_us";
        String stock_images= "stock_images";
        String work_done= "work_done";
        String rate_success= "rate_success";
        String expires_on= "expires_on";
        String enter_year= "enter_year";
        String dont_know= "dont_know";
        String empty_mobile= "empty_mobile";
        String enter_Model= "enter_Model";
        String enter_correct_username= "enter_correct_username";
        String servicedetail= "servicedetail";
        String one_time_pin_email= "one_time_pin_email";
        String profile_updated= "profile_updated";
        String mobile_exists= "mobile_exists";
        String cant_start_barcode= "cant_start_barcode";
        String vehicle_update_failed= "vehicle_update_failed";
        /**
         * The value "comment_hint " ends with a space in the same way, so it equals neither
         * "comment_hint" nor the Comment_empty key's value.
         */
        String comment_hint= "comment_hint ";
        String completed= "completed";
        String completed_trips= "completed_trips";
        String preferred_location= "preferred_location";
        String preferred_location_failed= "preferred_location_failed";
        String privacy_policy= "privacy_policy";
        String my_vin_char= "my_vin_char";
        String contact_3dshop= "contact_3dshop";
        String contact_shop= "contact_shop";
        String one_time_pin_mobile= "one_time_pin_mobile";
        /**
         * The field starts with a lower-case c, but its value "Cancel_appointment" starts with a
         * capital, so the key cannot be rebuilt by copying the field name. It is also distinct
         * from Cancel_Apt_confir and appointment_cancel_failed.
         */
        String cancel_appointment= "Cancel_appointment";
        String vin_char= "vin_char";
        String we_did_not_find_you= "we_did_not_find_you";
        String and_email= "and_email";
        String valid_Email_Id= "valid_Email_Id";
        String upload_failed= "upload_failed";
        String logout_stmt= "logout_stmt";
        String veh_not_belong_to_cust= "veh_not_belong_to_cust";
        String otp_success= "otp_success";
        String veh_already_list_Licence= "veh_already_list_Licence";
        String veh_already_list_VIN= "veh_already_list_VIN";
        String searchby= "searchby";
        String enter_make= "enter_make";
        String please_select_vehicle= "please_select_vehicle";
        String no_appointment= "no_appointment";
        String from_date= "from_date";
        String vehicle_added= "vehicle_added";
        String vehicle_not_own= "vehicle_not_own";
        String to= "to";
        String not_Found= "not_Found";
        String cant_edit_appoint= "cant_edit_appoint";
        String capture_vin= "capture_vin";
        String vehicle_deleted= "vehicle_deleted";
        String enter_remarks= "enter_remarks";
        String is_already_taken= "is_already_taken";
        String export_send= "export_send";
        String keep_appointment= "keep_appointment";
        String save_changes= "save_changes";
        String feedback= "feedback";
        String booked= "booked";
        String cant_chage_vehicle= "cant_chage_vehicle";
        String cant_change_shop= "cant_change_shop";
        String change_language= "change_language";
        String change_password= "change_password";
        String char_of_count= "char_of_count";
        String need_reschedule= "need_reschedule";
        String loading= "loading";
        String set_as_preferred_location= "set_as_preferred_location";
        String datenotavailable= "datenotavailable";
        String update_preferred_location= "update_preferred_location";
        String submit= "submit";
        String profile_retrived_failed= "profile_retrived_failed";
        String preferred_location_success= "preferred_location_success";
        String profile_retrived_success= "profile_retrived_success";
        String passwordsuccess= "passwordsuccess";
        String to_date= "to_date";
        String scanner= "scanner";
        String send_otp= "send_otp";
        String some_went_wrong= "some_went_wrong";
        String app_permission_camera= "app_permission_camera";
        String visit_details= "visit_details";
        String rate_our_service= "rate_our_service";
        String recalls_load_failed= "recalls_load_failed";
        String otp_title= "otp_title";
        String otp_label= "otp_label";
        String otp_request= "otp_request";
        String incorrect_pin= "incorrect_pin";
        String error_pin= "error_pin";
        String customer_approved= "customer_approved";
        String event_title_lpn= "event_title_lpn";
        String share_with= "share_with";
        String exterior_color= "exterior_color";
        /**
         * Unlike the upper-case codes near the top, sptg is lower-case in both field and value, so
         * "SPTG" would not equal it.
         */
        String sptg= "sptg";
        String invites_book_service= "invites_book_service";
        String password_minimum= "password_minimum";
        String promoempty= "promoempty";
        String event_title_vin= "event_title_vin";
        String add_vehicle_to_appt= "add_vehicle_to_appt";
        String email_sent_success= "email_sent_success";
        String password_updated= "password_updated";
        String referral_code= "referral_code";
        String transmission= "transmission";
        String try_again_register= "try_again_register";
        String choose_location= "choose_location";
        String pwd_send_to_you= "pwd_send_to_you";
        String shop_waiting= "shop_waiting";
        String new_cust_added_failed= "new_cust_added_failed";
        String mobileno_valid= "mobileno_valid";
        String incorrect_login= "incorrect_login";
        String other= "other";
        String term_use= "term_use";
        String referral_sent_Successfully= "referral_sent_Successfully";
        String shop_reg_mob_email= "shop_reg_mob_email";
        String register_mobile_number= "register_mobile_number";
        String register_mobile_email= "register_mobile_email";
        String register_new_user= "register_new_user";
        String remember_me= "remember_me";
        String update= "update";
        String verifyint= "verifyint";
        String select_advisor= "select_advisor";
        String select_preferred_location= "select_preferred_location";
        String validationfailed= "validationfailed";
        String cust_status_approve_failed= "cust_status_approve_failed";
        String appoinment_dtls= "appoinment_dtls";
        String select_one_shop= "select_one_shop";
        String customer_not_found= "customer_not_found";
        String any_advisor= "any_advisor";
        String select_date_first= "select_date_first";
        String new_cust_added_success= "new_cust_added_success";
        String new_version= "new_version";
        String vehicle_updated= "vehicle_updated";
        String noslotsdate= "noslotsdate";
        String fuel_tracker_updated= "fuel_tracker_updated";
        String fuel_tracker_update_failed= "fuel_tracker_update_failed";
        String fuel_tracker_add_failed= "fuel_tracker_add_failed";
        String username_exists= "username_exists";
        String passwordfailure= "passwordfailure";
        String receive_and_email= "receive_and_email";
        String fuel_tracker_added= "fuel_tracker_added";
        String fuel_del_success= "fuel_del_success";
        String fuel_tracker_incorrect_odometer= "fuel_tracker_incorrect_odometer";
        String app_update= "app_update";
        String receive_and_email_one= "receive_and_email_one";
        String receive_pass_email= "receive_pass_email";
        String receive_pass_email_one= "receive_pass_email_one";
        String receive_pass_mobile= "receive_pass_mobile";
        String missed_appt= "missed_appt";
        String refer_msg= "refer_msg";
        String vehicle_list_data_not_found= "vehicle_list_data_not_found";
        String choose_one_location= "choose_one_location";
        String view_appointment= "view_appointment";
        String business_trip_tracker_update_failed= "business_trip_tracker_update_failed";
        String business_trip_tracker_added_failed= "business_trip_tracker_added_failed";
        String business_trip_tracker_added= "business_trip_tracker_added";
        String business_trip_tracker_updated= "business_trip_tracker_updated";
        String offeralready= "offeralready";
        String choose= "choose";
        String input_from_date= "input_from_date";
        String shop_number_is_not_available= "shop_number_is_not_available";
        String yes= "yes";
        String email_sent_failed= "email_sent_failed";
        String notification_log_read= "notification_log_read";
        String provide_rating= "provide_rating";
        String read_accept_terms_privacy= "read_accept_terms_privacy";
        String get_terms_email= "get_terms_email";
        String invalidates= "invalidates";
        String veh_already_list_VIN_Licence= "veh_already_list_VIN_Licence";
        /**
         * Both the field and the value are spelled Loyality here, while the Loyalty key above uses
         * another spelling. The two are separate keys and must be referenced exactly as written.
         */
        String Loyality_not_found_for_this_User= "Loyality_not_found_for_this_User";
        String apt_updated_suss= "apt_updated_suss";
        String my_vin_length= "my_vin_length";
        String my_vin_less= "my_vin_less";
        String pinch_stretch= "pinch_stretch";
        String event_not_saved= "event_not_saved";
        String event_saved= "event_saved";
        String appointment_update_failed= "appointment_update_failed";
        String apt_created_suss= "apt_created_suss";
        String event_confirmation= "event_confirmation";
        String date_already_full= "date_already_full";
        String appointment_cancel_failed= "appointment_cancel_failed";
        /**
         * This is the closing entry of the group. Keys added after it leave existing callers
         * unchanged. Removing or renaming any constant breaks compilation of every class that
         * names it. Changing only a value leaves the old inlined copy in classes that are not
         * rebuilt.
         */
        String appointment_cancel_no_permission= "appointment_cancel_no_permission";
    }



}
