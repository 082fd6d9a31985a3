/*
 * Shows the customer's profile screen: a header with an avatar and a name, and a server-supplied
 * list of options that open other screens or sign out. Loading depends on visibility:
 * setUserVisibleHint and onResume call Varibleinit only after onActivityCreated has set
 * mIs_Frag_visible, and Varibleinit wires the views and calls Load_ProfileOptions. Tapping the
 * avatar starts a chain of startActivityForResult calls: the camera (request 1 or 3) or the
 * gallery (request 2) feeds a uCrop session (request 69). The cropped result is JPEG-compressed,
 * Base64-encoded and uploaded by Update_Profile. Sign-out asks for confirmation, and
 * LogoutCallback handles the server's reply.
 */
package com.calromex.vvgarage.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.activity.Change_Language;
import com.calromex.vvgarage.activity.Change_Password;
import com.calromex.vvgarage.activity.ConfigurePreferred_location;
import com.calromex.vvgarage.activity.HomePage;
import com.calromex.vvgarage.activity.Notification_settings;
import com.calromex.vvgarage.activity.Profile_Terms;
import com.calromex.vvgarage.activity.Refer_Friend;
import com.calromex.vvgarage.adapters.ProfileOption_Adapter;
import com.calromex.vvgarage.inertfaces.ProfileListPermitOnClick;
import com.calromex.vvgarage.models.GetProfileOption_Response;
import com.calromex.vvgarage.models.Profile_Options_Request;
import com.calromex.vvgarage.models.Profile_Upd_Request;
import com.calromex.vvgarage.models.Profile_Upd_Response;
import com.calromex.vvgarage.models.RemoveDeviceIdInput;
import com.calromex.vvgarage.new_.helper.AppProcessBar;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.jackandphantom.circularimageview.CircleImage;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives list-row taps from ProfileOption_Adapter through permitOnClick and avatar taps through
 * onClick; a customer key of 0 is treated as a guest throughout.
 */
public class FragmentProfile extends Fragment implements ProfileListPermitOnClick, View.OnClickListener {

    View mView;
    /**
     * mIs_Frag_visible becomes true once the view exists, and misVisibleToUser mirrors the last
     * visibility hint. Once IsProfile_Loaded is true, onResume stops re-running Varibleinit; it is
     * set on an avatar tap and after a successful upload.
     */
    private boolean mIs_Frag_visible = false, misVisibleToUser = false, IsProfile_Loaded = false;
    private AppProcessBar mAppProcessBar;
    PreferenceManager mPref_manager;
    private RecyclerView mProfile_Listview;
    private CircleImage mProfile_Image;
    private TextView mProfile_name;
    /**
     * Holds the server's options with the first entry removed; permitOnClick indexes it by adapter
     * position, so the adapter must be built from this same list.
     */
    private ArrayList<GetProfileOption_Response.ProfileOptions> mProfile_List_Array = new ArrayList<>();
    private AlertDialog mAlertDialog;
    private Uri mImageUri, mCaptureUri;
    private String mEncodedimg,mImage_Path;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * mCurrentPhotoPath is the "file:"-prefixed path of the FileProvider camera output and is kept
     * across recreation by onSaveInstanceState and onCreate; mPath is the plain path used by the
     * request-1 camera route.
     */
    private  String mCurrentPhotoPath, mPath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending photo path so a request-3 camera result can still find its file if
        // the activity was recreated while the camera app was open.
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field because the view lookups happen later in Varibleinit, not
        // here.
        mView = inflater.inflate(R.layout.profile_frag, container,false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The visibility hint can arrive before the view exists, so this flag keeps
        // setUserVisibleHint from reaching Varibleinit while mView is still null.
        mIs_Frag_visible = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        misVisibleToUser = isVisibleToUser;

        // Every time the page becomes visible this reloads, whatever IsProfile_Loaded says; only
        // onResume checks that flag.
        if (misVisibleToUser && mIs_Frag_visible) {
            Varibleinit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (misVisibleToUser && mIs_Frag_visible) {
            // After an avatar tap the fragment resumes when the camera, gallery or crop screen
            // returns, and this check skips redoing the whole setup and network fetch at that
            // point.
            if (!IsProfile_Loaded) {
                Varibleinit();
            }
        }
    }

    /**
     * Runs again on each qualifying visibility change. Each run creates a fresh AppProcessBar,
     * looks up the views again, reloads the avatar and name from LoginDetails, and starts a new
     * options fetch.
     */
    private void Varibleinit() {
        mAppProcessBar = new AppProcessBar(getActivity());
        mPref_manager = PreferenceManager.getInstance();

        // Sets the shared static tab flags in Constants: mTab_Loading is 3 when
        // LoginDetails.isToolsShow() is true and 2 otherwise. Update_Profile sets the same pair
        // again after a successful upload.
        if(LoginDetails.isToolsShow()){
            Constants.mTab_Click = true;
            Constants.mTab_Loading = 3;
        }else{
            Constants.mTab_Click = true;
            Constants.mTab_Loading = 2;
        }

        LinearLayout llLay= mView.findViewById(R.id.curvedlayout);
        // The cast relies on the curved layout's background being a GradientDrawable; when the
        // stored color string is empty, the layout keeps its own color.
        GradientDrawable drawable = (GradientDrawable)  llLay.getBackground();
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            drawable.setColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        }

        mProfile_Listview = mView.findViewById(R.id.profilelistview);
        mProfile_Listview.setHasFixedSize(true);
        // Keeps up to 20 off-screen rows bound, so scrolling the short option list does not rebind
        // them.
        mProfile_Listview.setItemViewCacheSize(20);
        mProfile_Listview.setDrawingCacheEnabled(true);
        mProfile_Listview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mProfile_Listview.setLayoutManager(mLayoutManager);

        mProfile_Image = mView.findViewById(R.id.profilePic);
        mProfile_Image.setOnClickListener(this);
        mProfile_name = mView.findViewById(R.id.profileName);


        if (!TextUtils.isEmpty(LoginDetails.GetProfile_Image())) {
            // Skipping both the disk cache and the memory cache makes a replaced picture at the
            // same URL load fresh instead of showing a stale copy.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(getActivity()).load(LoginDetails.GetProfile_Image()).apply(options.skipMemoryCache(true)).into(mProfile_Image);
        }

        // A customer key of 0 marks a guest, who gets the fixed label instead of a stored name; a
        // signed-in user with an empty name keeps the layout's default text.
        if (LoginDetails.getCUSTOMERSK() == 0) {
            mProfile_name.setText("Guest");
        } else {
            if (!TextUtils.isEmpty(LoginDetails.getName())) {
                mProfile_name.setText(LoginDetails.getName());
            }
        }

        // The list stays hidden until Load_ProfileOptions gets a Success reply, so a failed fetch
        // shows only the header.
        mProfile_Listview.setVisibility(View.GONE);
        Load_ProfileOptions();
    }

    /**
     * Fetches the profile menu with a progress dialog up. Every response path calls dismissIfShowing on
     * the process bar; a non-200 response or a network failure leaves the list hidden.
     */
    private void Load_ProfileOptions() {

        mAppProcessBar.showDialog(null);
        Profile_Options_Request req = new Profile_Options_Request();
        // Both keys are sent as decimal strings; a guest sends "0" as the customer key.
        req.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        req.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        req.setNeedLangaugeLabel("Y");
        req.setName("vvGarage");
        req.demo = "demo";
        CommonCheck.GetServicesUpgrade().GetProfile_Options(req).enqueue(new Callback<GetProfileOption_Response>() {
            @Override
            public void onResponse(Call<GetProfileOption_Response> call, Response<GetProfileOption_Response> response) {
                if (response.code() == 200) {
                    mAppProcessBar.dismissIfShowing();
                    GetProfileOption_Response jsonrespons = response.body();
                    // The message is compared with "Success" ignoring case. Any other non-empty
                    // message, or an empty one, leaves the list hidden.
                    if (!TextUtils.isEmpty(jsonrespons.getServerMsg().getMsg())) {
                        if (jsonrespons.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                            mProfile_Listview.setVisibility(View.VISIBLE);

                            mProfile_List_Array = jsonrespons.getProfileOptions();
                            // Drops the first server entry before display, so the reply must hold
                            // at least one option. For example, a reply of [A, B, C] shows rows B
                            // and C, and a tap on row 0 reaches B.
                            mProfile_List_Array.remove(0);

                            // Passing this fragment as the click callback routes row taps to
                            // permitOnClick with the row position.
                            mProfile_Listview.setAdapter(new ProfileOption_Adapter(getActivity(), mProfile_List_Array, FragmentProfile.this));
                        } else {
                            mAppProcessBar.dismissIfShowing();
                        }
                    }
                } else {
                    mAppProcessBar.dismissIfShowing();
                }
            }

            @Override
            public void onFailure(Call<GetProfileOption_Response> call, Throwable t) {
                mAppProcessBar.dismissIfShowing();
            }
        });
    }

    /**
     * Guest-only prompt; its labels come from CommonCheck.GetLanguageObject. Any exception while
     * building the dialog is printed and swallowed, so nothing appears.
     */
    private void SkipLogin() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.skiploginalert);

            TextView logintxt = dialog.findViewById(R.id.yes);
            TextView titleheader = dialog.findViewById(R.id.titleheader);
            titleheader.setText(CommonCheck.GetLanguageObject("please_login"));
            logintxt.setText(CommonCheck.GetLanguageObject("Signin"));
            TextView nonMember = dialog.findViewById(R.id.no);
            nonMember.setText(CommonCheck.GetLanguageObject("Cancel"));

            // Signing in replaces this activity with HomePage instead of stacking a new screen on
            // top of it.
            logintxt.setOnClickListener(view -> {
                dialog.dismiss();
                startActivity(new Intent(getActivity(),HomePage.class));
                getActivity(). finish();
            });

            nonMember.setOnClickListener(view -> dialog.dismiss());

            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dispatches on the option code, ignoring case; a code that matches none of the branches does
     * nothing. Only LOGOUT, REFERAL and PRELOC check for a guest; the other options open their
     * screens for everyone.
     */
    @Override
    public void permitOnClick(int pos) {

        if (mProfile_List_Array.get(pos).getOptCode().equalsIgnoreCase("CHLANG")) {
            startActivity(new Intent(getActivity(), Change_Language.class));
        }

        else if (mProfile_List_Array.get(pos).getOptCode().equalsIgnoreCase("LOGOUT")) {
            // A guest "logout" skips the server call and the confirmation and returns straight to
            // HomePage.
            if (LoginDetails.getCUSTOMERSK() == 0) {
                startActivity(new Intent(getActivity(),HomePage.class));
                getActivity(). finish();
            } else {
                Signout_Function();
            }
        }

        else if (mProfile_List_Array.get(pos).getOptCode().equalsIgnoreCase("REFERAL")) {
            // The option's URL field carries the referral text. It is stored under refer_msg
            // before the guest check, so it is saved even when the login prompt is shown instead.
            mPref_manager.setString("refer_msg",mProfile_List_Array.get(pos).getURL());
            if (LoginDetails.getCUSTOMERSK() == 0) {
                SkipLogin();
            } else {
                startActivity(new Intent(getActivity(), Refer_Friend.class));
            }
        }

        else if (mProfile_List_Array.get(pos).getOptCode().equalsIgnoreCase("PRIVACY")) {
            String aEmailval = LoginDetails.getName();
            Intent a = new Intent(getActivity(), Profile_Terms.class);
            // PRIVACY and TERMS build the same extras and differ only in this type value.
            a.putExtra("type", "privacy");
            a.putExtra("aEmailval", LoginDetails.getEMail());
            a.putExtra("mShopsk", LoginDetails.getSHOP_CUSTOMER_SK());
            a.putExtra("aName", aEmailval);
            a.putExtra("url", mProfile_List_Array.get(pos).getURL());
            startActivity(a);
        }

        else if (mProfile_List_Array.get(pos).getOptCode().equalsIgnoreCase("TERMS")) {
            String aEmailval = LoginDetails.getName();
            Intent a = new Intent(getActivity(), Profile_Terms.class);
            a.putExtra("type", "termsofuse");
            a.putExtra("aEmailval", LoginDetails.getEMail());
            a.putExtra("mShopsk", LoginDetails.getSHOP_CUSTOMER_SK());
            a.putExtra("aName", aEmailval);
            a.putExtra("url", mProfile_List_Array.get(pos).getURL());
            startActivity(a);
        }

        else if (mProfile_List_Array.get(pos).getOptCode().equalsIgnoreCase("PRELOC")) {
            if (LoginDetails.getCUSTOMERSK() == 0) {
                SkipLogin();
            } else {
                startActivity(new Intent(getActivity(), ConfigurePreferred_location.class));
            }
        }

        else if (mProfile_List_Array.get(pos).getOptCode().equalsIgnoreCase("CHPASS")) {
            startActivity(new Intent(getActivity(), Change_Password.class));
        }

        else if (mProfile_List_Array.get(pos).getOptCode().equalsIgnoreCase("NOITFSOUND")) {
            // For this option the URL field carries a notification-sound value, stored under
            // NotificationSound before the settings screen opens.
            mPref_manager.setString("NotificationSound",mProfile_List_Array.get(pos).getURL());
            startActivity(new Intent(getActivity(), Notification_settings.class));
        }
    }


    @Override
    public void onClick(View view) {
        int mId = view.getId();

        if (mId == R.id.profilePic) {
            // Set before the picker opens so the onResume that follows the camera, gallery or crop
            // screen does not re-run Varibleinit.
            IsProfile_Loaded = true;
            if (LoginDetails.getCUSTOMERSK() == 0) {
                SkipLogin();
            } else {
                selectImage();
            }
        }
    }

    /**
     * Offers camera, gallery and cancel, in that order, using labels from preferences; the list
     * position picks the branch.
     */
    private void selectImage() {

        // An empty string is the fallback for any label missing from preferences.
        final CharSequence[] options = {mPref_manager.getString("Take_photo", ""), mPref_manager.getString("Choose_gallery", ""), mPref_manager.getString("Cancel", "")};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(mPref_manager.getString("Add_photo", ""));
        builder.setItems(options, (dialog, position) -> {
            if (position == 0) {
                // On API 23 and up, CAMERA and then WRITE_EXTERNAL_STORAGE are requested one after
                // the other; denying either ends the flow with no message.
                if (android.os.Build.VERSION.SDK_INT > 22) {
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
                        if (granted) {
                            RxPermissions rxPermissions1 = new RxPermissions(getActivity());
                            rxPermissions1.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted1 -> {
                                if (granted1) {
                                    // Creates vvImages under the external storage root when
                                    // needed; createTempFile then makes an empty
                                    // IMG_<timestamp><random digits>.jpg there.
                                    File storageDir = new File(Environment.getExternalStorageDirectory(), "vvImages");
                                    if (!storageDir.exists()) {
                                        storageDir.mkdirs();
                                    }

                                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.getDefault()).format(new Date());
                                    String iName = "IMG_" + timeStamp;
                                    File mCameraImage = File.createTempFile(iName, ".jpg", storageDir);

                                    if (android.os.Build.VERSION.SDK_INT > 23) {
                                        try {
                                            dispatchTakePictureIntent();
                                        } catch (IOException e) {
                                        }
                                    } else {
                                        // On API 23 a file Uri still works, so the camera writes
                                        // straight to the temp file; mPath is kept so request 1
                                        // can import it into the media store.
                                        mCaptureUri = Uri.fromFile(mCameraImage);
                                        mPath = mCameraImage.getAbsolutePath();
                                        int REQUEST_CAMERA = 1;
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraImage));
                                        startActivityForResult(intent, REQUEST_CAMERA);
                                    }
                                }
                            });
                        }
                    });
                } else {
                    File storageDir = new File(Environment.getExternalStorageDirectory(), "vvImages");
                    if (!storageDir.exists()) {
                        storageDir.mkdirs();
                    }

                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    String iName = "IMG_" + timeStamp;
                    File mCameraImage = null;
                    try {
                        mCameraImage = File.createTempFile(iName, ".jpg", storageDir);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (android.os.Build.VERSION.SDK_INT > 23) {
                        try {
                            dispatchTakePictureIntent();
                        } catch (IOException e) {
                        }
                    } else {
                        mCaptureUri = Uri.fromFile(mCameraImage);
                        mPath = mCameraImage.getAbsolutePath();
                        int REQUEST_CAMERA = 1;
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraImage));
                        startActivityForResult(intent, REQUEST_CAMERA);
                    }
                }
            } else if (position == 1) {
                PickFromGallery();
            } else if (position == 2) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Opens a chooser for any openable image with request code 2; on API 23 and up it first needs
     * READ_EXTERNAL_STORAGE, and a denial does nothing.
     */
    private void PickFromGallery() {

        if (Build.VERSION.SDK_INT > 22) {
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                if (granted) {
                    int PICK_IMAGE_REQUEST = 2;
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
                }
            });
        } else {
            int PICK_IMAGE_REQUEST = 2;
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
        }
    }

    /**
     * Only RESULT_OK is handled, so cancelling at any step leaves the avatar as it was. Codes 1
     * and 3 come from the camera, 2 from the gallery, and 69 is uCrop's own crop request code; the
     * first three all lead into a crop, and 69 leads to the upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                try {
                    // insertImage copies the whole photo file, so it runs in the background while
                    // a non-cancellable progress dialog is shown.
                    new AsyncTask<Void, Void, Uri>() {
                        ProgressDialog pd;

                        @Override
                        protected Uri doInBackground(Void... voids) {
                            Uri uri = null;
                            try {
                                // Insert the captured photo into the media store to get a content Uri
                                mImage_Path = mPath;
                                // insertImage returns a content Uri string, or null if the insert
                                // fails; Uri.parse(null) then throws inside the ignored catch, uri
                                // stays null, and the toast is shown.
                                String selectedImagePath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), mPath, "sample", null);
                                uri = Uri.parse(selectedImagePath);

                            } catch (Exception ignored) {
                            }

                            return uri;
                        }

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();

                            pd = new ProgressDialog(getActivity());
                            pd.setMessage("LOADING");
                            pd.setCancelable(false);
                            pd.show();
                        }

                        @Override
                        protected void onPostExecute(Uri uri) {
                            if (pd != null) {
                                pd.dismiss();
                            }

                            if (uri != null) {

                                String destinationFileName = "SampleCropImage";
                                destinationFileName += ".jpg";
                                // Every crop writes to the same SampleCropImage.jpg in the cache
                                // directory, overwriting the last one. Starting with this fragment
                                // sends the result back here as request 69.
                                UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getActivity().getCacheDir(), destinationFileName)));
                                uCrop = basisConfig(uCrop);
                                uCrop = advancedConfig(uCrop);
                                uCrop.start(getActivity(), FragmentProfile.this);
                            } else {
                                Toast.makeText(getActivity(), mPref_manager.getString("Cant_retrieve_Selimg", ""), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }.execute(null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 3) {
                // The "file:" prefix added in createImageFile makes this parse to a file Uri that
                // uCrop can read.
                Uri uri = Uri.parse(mCurrentPhotoPath);
                if (uri != null) {

                    String destinationFileName = "SampleCropImage";
                    destinationFileName += ".jpg";
                    UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getActivity().getCacheDir(), destinationFileName)));
                    uCrop = basisConfig(uCrop);
                    uCrop = advancedConfig(uCrop);
                    uCrop.start(getActivity(), FragmentProfile.this);

                } else {
                    Toast.makeText(getActivity(), mPref_manager.getString("Cant_retrieve_Selimg", ""), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 2) { //Gallery

                // For request 2 the picked image arrives as the intent's data Uri.
                mImageUri = data.getData();

                if (mImageUri != null) {

                    String destinationFileName = "SampleCropImage";
                    destinationFileName += ".jpg";
                    UCrop uCrop = UCrop.of(mImageUri, Uri.fromFile(new File(getActivity().getCacheDir(), destinationFileName)));
                    uCrop = basisConfig(uCrop);
                    uCrop = advancedConfig(uCrop);
                    uCrop.start(getActivity(), FragmentProfile.this);

                } else {
                    Toast.makeText(getActivity(), mPref_manager.getString("Cant_retrieve_Selimg", ""), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 69) {
                // The cropped bitmap is shown at once, before any upload, so the avatar changes
                // even when the upload is skipped or fails.
                final Uri resultUri = UCrop.getOutput(data);
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), resultUri);
                    mProfile_Image.setImageBitmap(bitmap);
                    mEncodedimg = encodeImage(bitmap);

                    // Without a network the image is shown locally but not sent, and a toast
                    // explains why.
                    if (CommonCheck.isNetworkAvailable(getActivity())) {
                        Update_Profile(mEncodedimg);
                    } else {
                        Show_Snackbar(mPref_manager.getString("verifyint", ""));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Sends the customer key and the Base64 image. On a Success reply it loads the returned image
     * URL, stores it under profilelogo and resets the tab flags; any other reply only closes the
     * progress dialog.
     */
    private void Update_Profile(String image) {
        mAppProcessBar.showDialog(null);

        Profile_Upd_Request request = new Profile_Upd_Request();
        request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        request.setImageData(image);
        CommonCheck.GetServicesUpgrade().Update_Profile(request).enqueue(new Callback<Profile_Upd_Response>() {
            @Override
            public void onResponse(Call<Profile_Upd_Response> call, Response<Profile_Upd_Response> response) {
                if (response.code() == 200) {
                    mAppProcessBar.dismissIfShowing();
                    Profile_Upd_Response jsonrespons = response.body();

                    if (jsonrespons != null && !TextUtils.isEmpty(jsonrespons.getServerMsg().getMsg())) {

                        mAppProcessBar.closeDialog();

                        if (jsonrespons.getServerMsg().getMsg().equalsIgnoreCase("Success")) {

                            // Set again so a later onResume does not re-run Varibleinit and reload
                            // the older stored image over the new one.
                            IsProfile_Loaded = true;
                            Glide.with(getActivity()).load(jsonrespons.getImage()).into(mProfile_Image);
                            mPref_manager.setString("profilelogo",jsonrespons.getImage());

                            if(LoginDetails.isToolsShow()){
                                Constants.mTab_Click = true;
                                Constants.mTab_Loading = 3;
                            }else{
                                Constants.mTab_Click = true;
                                Constants.mTab_Loading = 2;
                            }

                        }
                    }
                } else {
                    mAppProcessBar.dismissIfShowing();
                }
            }

            @Override
            public void onFailure(Call<Profile_Upd_Response> call, Throwable t) {
                mAppProcessBar.dismissIfShowing();
            }
        });
    }

    /**
     * Compresses at JPEG quality 80 and Base64-encodes the bytes. Every 3 bytes become 4
     * characters, so a 30,000-byte JPEG gives 40,000 characters plus line breaks.
     */
    private String encodeImage(Bitmap bm) {
        String encImage;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] b = baos.toByteArray();
            // Base64.DEFAULT wraps the output with line breaks, and trim removes only the trailing
            // one.
            encImage = Base64.encodeToString(b, Base64.DEFAULT).trim();

        } catch (Exception e) {
            e.printStackTrace();
            // If compression or encoding throws, this fixed text is returned and then uploaded in
            // place of image data.
            encImage = "imagepath";
        }
        return encImage;
    }

    /**
     * Keeps the crop frame's initial aspect ratio the same as the source image's.
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {
        try {
            uCrop = uCrop.useSourceImageAspectRatio();
        } catch (NumberFormatException e) {
        }
        return uCrop;
    }

    /**
     * Free-style crop lets the user resize the frame in any direction. The output is JPEG, and the
     * frame is drawn with a 5-pixel stroke.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setShowCropFrame(true);
        options.setCropFrameStrokeWidth(5);
        return uCrop.withOptions(options);
    }


    /**
     * Does nothing when no app can handle ACTION_IMAGE_CAPTURE or when the first file can't be
     * created; in both cases the user gets no message.
     */
    private void dispatchTakePictureIntent() throws IOException {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
                if (photoFile == null) {
                    return;
                }


            } catch (IOException ex) {
                // Error occurred while creating the File
                return;
            }
            // Continue only if the File was successfully created

            Uri photoURI = FileProvider.getUriForFile(getActivity(),
                    "com.calromex.vvgarage.provider",
                    createImageFile());
            // createImageFile runs twice: the file from the null check is left empty, and the
            // output Uri comes from the second call. That second call also set mCurrentPhotoPath
            // last, so request 3 reads back the same file the camera wrote. The authority string
            // must match a FileProvider declared for the app.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // Code 3 tells onActivityResult to crop from mCurrentPhotoPath directly instead of
            // going through the media-store import used for code 1.
            int REQUEST_CAMERA = 3;
            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
        }
    }

    /**
     * Creates JPEG_<timestamp>_<random digits>.jpg in the public DCIM/Camera folder. The folder is
     * not created here, and createTempFile throws IOException if it is missing.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), "Camera");
        // The random digits createTempFile adds keep two calls within the same second from
        // returning the same name.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCaptureUri = Uri.fromFile(image);
        // Path read back in onActivityResult to crop the captured photo
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * Asks for confirmation. On yes, if online, it sends the customer key and the stored
     * FirebaseToken as the device ID to removeDevice, and the dialog stays open until
     * LogoutCallback dismisses it on success.
     */
    private void Signout_Function() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(mPref_manager.getString("Confirm_label", ""))
                .setMessage(mPref_manager.getString("logout_stmt", ""))
                .setPositiveButton(mPref_manager.getString("yes", ""), (dialog, which) -> {

                    if (CommonCheck.isNetworkAvailable(getActivity())) {

                        RemoveDeviceIdInput input = new RemoveDeviceIdInput();
                        input.setCustomerSK(LoginDetails.getCUSTOMERSK());
                        input.setDeviceID(mPref_manager.getString("FirebaseToken",""));
                        input.setNeedLangaugeLabel("Y");

                        try {
                            // Inside the lambda, this is the fragment, which LogoutCallback uses
                            // to reach its activity, view and preferences.
                            CommonCheck.GetServicesUpgrade().removeDevice(input).enqueue(new LogoutCallback(this,dialog));
                        }catch (Exception e){
                            e.printStackTrace();
                            dialog.dismiss();
                        }


                    } else {
                        // Offline, the dialog closes and the user stays signed in.
                        dialog.dismiss();
                        Toast.makeText(getActivity(), mPref_manager.getString("verifyint", ""), Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(mPref_manager.getString("no", ""), (dialog, which) -> dialog.dismiss())
                .setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }

    /**
     * Despite the name, this shows a short Toast; LogoutCallback also calls it on a network
     * failure.
     */
    public void Show_Snackbar(String txtMessage) {
        Toast.makeText(getContext(), txtMessage, Toast.LENGTH_SHORT).show();
    }

}
