/*
 * Shows a rating screen for one appointment, picked by the shared Constants.AppointmentSK. Once
 * the view is inflated and the activity is created, Variableinit colours the widgets from
 * LoginDetails and fills their text with localised strings from PreferenceManager, then
 * getAppointData fetches the appointment. A successful fetch loads the logo and keeps the whole
 * reply as JSON in myJson, which the click handler passes to RatingAppointment_Detail. Submitting
 * a non-zero rating sends it with the comment through Load_RatingApiCall, and a "Success" reply
 * closes the host activity.
 */
package com.calromex.vvgarage.fragments;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.activity.RatingAppointment_Detail;
import com.calromex.vvgarage.models.AppointDataResponse;
import com.calromex.vvgarage.models.RatingRequest;
import com.calromex.vvgarage.models.ServerMessage;
import com.calromex.vvgarage.new_.helper.AppProcessBar;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One listener serves the submit button, the visit-details link and the host activity's filters
 * icon, and onClick tells them apart by view id.
 */
public class RatingView extends Fragment implements View.OnClickListener {

    private View mView;
    private RatingBar mRatingView;
    private EditText mComment;
    private PreferenceManager mPref_Mgr;
    private AppProcessBar mProgress;
    ImageView img_veh_rate;
    TextView visitDetailTitle;
    /**
     * JSON copy of the last successful appointment fetch. It stays empty until that reply arrives,
     * and onClick checks this before the filters icon opens the details.
     */
    String myJson = "";

    public RatingView() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.activity_rating_view, container, false);
        return mView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView runs before this callback and sets mView, so every lookup inside
        // Variableinit finds the inflated layout.
        Variableinit(mView);
    }

    private void Variableinit(View v) {
        // Hides the soft keyboard whenever the window takes focus, and locks the host activity to
        // portrait on every SDK level.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (Build.VERSION.SDK_INT < 26) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        img_veh_rate = mView.findViewById(R.id.img_veh_rate);
        mProgress = new AppProcessBar(getActivity());
        mPref_Mgr = PreferenceManager.getInstance();
        visitDetailTitle = v.findViewById(R.id.visitDetailTitle);

        // Underlines the localised "visit_details" label along its whole length so it reads as a
        // link. An empty string gives a zero-length span.
        SpannableString mString = new SpannableString(mPref_Mgr.getString("visit_details", ""));
        // Each Color.parseColor call here needs a colour string it can parse, such as "#RRGGBB",
        // or it throws IllegalArgumentException.
        visitDetailTitle.setTextColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        mString.setSpan(new UnderlineSpan(), 0, mString.length(), 0);
        visitDetailTitle.setText(mString);
        visitDetailTitle.setOnClickListener(this);

        // The filters icon is in the host activity's layout, not in this fragment, so it is looked
        // up through getActivity(). It is hidden here but still gets this fragment as its listener
        // further down.
        final ImageView iconFilters = (ImageView) getActivity().findViewById(R.id.filters);
        iconFilters.setVisibility(View.GONE);

        final TextView mRatingTitleHeader = v.findViewById(R.id.ratingtitleheader);
        final TextView mRatingTitle = v.findViewById(R.id.ratingtitle);
        final TextView mFeedBackTitle = v.findViewById(R.id.feedbacktitle);
        final TextView mSubmitBtn = v.findViewById(R.id.submitbtn);
        mSubmitBtn.setOnClickListener(this);

        final View mView1 = v.findViewById(R.id.viewone);
        final View mView2 = v.findViewById(R.id.viewtwo);
        final View mView3 = v.findViewById(R.id.viewthree);
        final View mView4 = v.findViewById(R.id.viewfour);

        mRatingView = v.findViewById(R.id.ratingbar);
        mComment = v.findViewById(R.id.comment);

        GradientDrawable mTextDrawable = new GradientDrawable();
        mTextDrawable.setShape(GradientDrawable.RECTANGLE);
        mTextDrawable.setStroke(2, Color.parseColor(LoginDetails.getSubTitleTextColor()));
        // The eight radii are four corners, each an x and y pair, here 20 px apiece, drawn around
        // a 2 px stroke in the subtitle colour.
        mTextDrawable.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
        mComment.setBackground(mTextDrawable);
        mComment.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
        mRatingTitle.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
        mFeedBackTitle.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));

        mView1.setBackgroundColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
        mView2.setBackgroundColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
        mView3.setBackgroundColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
        mView4.setBackgroundColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));

        // Tint the filled stars of the rating bar
        LayerDrawable stars = (LayerDrawable) mRatingView.getProgressDrawable();
        // Layer index 2 must exist in the rating bar's progress drawable. The SRC_ATOP filter
        // keeps each star's shape and paints it in the button colour.
        Drawable drawable = (Drawable) stars.getDrawable(2);
        drawable.setColorFilter(Color.parseColor(LoginDetails.getButtonBGColor()), PorterDuff.Mode.SRC_ATOP);

        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setShape(GradientDrawable.RECTANGLE);
        drawable1.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        drawable1.setCornerRadii(new float[]{15, 15, 15, 15, 15, 15, 15, 15});
        mSubmitBtn.setBackground(drawable1);
        mSubmitBtn.setText(mPref_Mgr.getString("submit", ""));
        mSubmitBtn.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));

        iconFilters.setOnClickListener(this);
        mRatingTitleHeader.setText(mPref_Mgr.getString("thanks_bring", ""));
        mRatingTitle.setText(mPref_Mgr.getString("rate_our_service", ""));
        mFeedBackTitle.setText(mPref_Mgr.getString("feedback", ""));
        mSubmitBtn.setText(mPref_Mgr.getString("submit", ""));

        // The fetch comes last, after mProgress and img_veh_rate are set, because its callback
        // uses both.
        getAppointData();


    }


    /**
     * The call is asynchronous. Retrofit delivers onResponse or onFailure on the main thread, and
     * both close the dialog opened here.
     */
    private void getAppointData() {
        mProgress.showDialog(null);
        final Call<AppointDataResponse> _Call = CommonCheck.GetServicesUpgrade().GetAppointmentData(Constants.AppointmentSK);
        _Call.enqueue(new Callback<AppointDataResponse>() {
            @Override
            public void onResponse(Call<AppointDataResponse> call, Response<AppointDataResponse> response) {
                // Every reply hides the dialog; only "Success" loads the data.
                mProgress.dismissIfShowing();
                if (response.code() == 200) {
                    AppointDataResponse getAppointData = response.body();
                    // Needs a non-null body and a non-empty server message. The "Success" check
                    // ignores case, so "success" also passes.
                    if (getAppointData != null && !TextUtils.isEmpty(getAppointData.getServerMsg().getMsg())) {
                        if (getAppointData.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                            // An empty logo URL skips the Picasso load, so the image view keeps
                            // what the layout gives it.
                            if (!TextUtils.isEmpty(getAppointData.getAppointmentData().getLogo())) {
                                Uri Image_link = Uri.parse(getAppointData.getAppointmentData().getLogo());
                                Picasso.get().load(Image_link).into(img_veh_rate);
                            }
                            Gson gson = new Gson();
                            // The whole reply is serialised, not only its appointment part, and
                            // RatingAppointment_Detail receives it under the "myjson" extra.
                            myJson = gson.toJson(getAppointData);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AppointDataResponse> call, Throwable t) {
                mProgress.dismissIfShowing();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filters:
                // The filters icon opens details only after a successful fetch. The visit-details
                // link below sends myJson as it stands, empty or not.
                if(!myJson.isEmpty()) {
                    startActivity(new Intent(getActivity(), RatingAppointment_Detail.class).putExtra("myjson", myJson));
                }
                break;
            case R.id.submitbtn:
                // getRating returns a float, so a choice of four stars is sent as the text "4.0".
                String mRatingStr = String.valueOf(mRatingView.getRating());
                String mCommentStr = mComment.getText().toString();
                // A rating of zero means no star was picked. In that case only the
                // "provide_rating" toast shows and nothing is sent.
                if (mRatingView.getRating() == 0) {
                    Toast.makeText(getActivity(), mPref_Mgr.getString("provide_rating", ""), Toast.LENGTH_SHORT).show();
                } else {
                    Load_RatingApiCall(mRatingStr, mCommentStr);
                }
                break;
            case R.id.visitDetailTitle:
                startActivity(new Intent(getContext(), RatingAppointment_Detail.class).putExtra("myjson", myJson));
                break;
        }

    }

    /**
     * Builds the request from the caller's rating and comment, the customer and shop keys from
     * LoginDetails, and the same Constants.AppointmentSK used for the fetch. An empty comment is
     * sent as is.
     */
    private void Load_RatingApiCall(String mRatingStr, String mCommentStr) {
        mProgress.showDialog(null);
        RatingRequest request = new RatingRequest();
        request.setRating(mRatingStr);
        request.setComments(mCommentStr);
        request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        request.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        request.setAppointmentSK(Constants.AppointmentSK);

        final Call<ServerMessage> _Call = CommonCheck.GetServicesUpgrade().RatingServices(request);
        _Call.enqueue(new Callback<ServerMessage>() {
            @Override
            public void onResponse(Call<ServerMessage> call, Response<ServerMessage> response) {
                // Every reply hides the dialog; a null body or empty message does nothing more.
                mProgress.dismissIfShowing();
                if (response.code() == 200) {
                    ServerMessage mRatingResponse = response.body();
                    if (mRatingResponse != null) {
                        if (!TextUtils.isEmpty(mRatingResponse.getMsg())) {
                            // On "Success" the server's display message shows and the activity
                            // finishes. Any other message shows its display message and leaves the
                            // screen open.
                            if (mRatingResponse.getMsg().equalsIgnoreCase("Success")) {
                                // getActivity() is null if the fragment was detached before
                                // this reply arrived.
                                if (getActivity() == null) {
                                    return;
                                }
                                Toast.makeText(getActivity(), mRatingResponse.getDisplayMsg(), Toast.LENGTH_SHORT).show();
                                getActivity().finish();
                            } else {
                                Toast.makeText(getActivity(), mRatingResponse.getDisplayMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<ServerMessage> call, Throwable t) {
                // A network or parsing failure only closes the dialog. No message shows and the
                // screen stays as it was.
                mProgress.dismissIfShowing();
            }
        });
    }
}
