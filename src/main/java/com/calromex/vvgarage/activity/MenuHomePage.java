/*
 * Builds the home tab: two menu buttons ("Appointments" and "Ask My Mechanic") and an offers area
 * filled from a cached offers JSON in PreferenceManager. onViewCreated runs Variableinit, which
 * colours the buttons from LoginDetails, loads the offers through Load_SliderOffers and dynamic,
 * and then opens a screen for any pending notification type. Button taps go through onClick, which
 * shows the SkipLogin dialog while the customer SK is 0. Screens are picked by an int put under
 * Constants.ACTIVITY for MenuDetailsPage, and choices are shared through static Constants fields.
 * The notification, button and single-offer paths reuse the same values: 6 for ask, 8 for
 * appointment, 4 for offers.
 */
package com.calromex.vvgarage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.models.ListOfOffers_Response;
import com.calromex.vvgarage.new_.extra.DynamicImage.SliderLayout;
import com.calromex.vvgarage.new_.extra.DynamicImage.SliderTypes.BaseSliderView;
import com.calromex.vvgarage.new_.extra.DynamicImage.SliderTypes.TextSliderView;
import com.calromex.vvgarage.new_.extra.DynamicImage.Tricks.ViewPagerEx;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MenuHomePage extends Fragment implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener, View.OnClickListener {
    private View mView;
    private TextView mNoofferTitle;
    private ImageView mSingleSlider;
    private SliderLayout mSliderLayout;
    private ProgressBar mSliderProgress;
    private int banner_status=0;

    private PreferenceManager mPrefsMgr;

    /**
     * Kept for the life of the fragment instance, so Load_SliderOffers clears it before refilling;
     * otherwise a second load would repeat every offer.
     */
    private ArrayList<ListOfOffers_Response.OffersList> mListOfOffers = new ArrayList<>();


    /**
     * Inflates the layout only the first time (attachToRoot false, so the fragment manager
     * attaches it) and returns the same view on later calls. onViewCreated still runs Variableinit
     * each time, so listeners, colours and offers are set up again on the cached view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null)
            mView = inflater.inflate(R.layout.content_tools_page, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Variableinit(view);
    }

    /**
     * Shows a login prompt dialog whose three labels come from CommonCheck.GetLanguageObject. Any
     * exception while building or showing it is printed and swallowed, so the caller goes on and
     * no dialog appears.
     */
    static void SkipLogin(Activity activity) {
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.skiploginalert);
            TextView yesbutton = (TextView) dialog.findViewById(R.id.yes);
            TextView title = (TextView) dialog.findViewById(R.id.titleheader);
            title.setText(CommonCheck.GetLanguageObject("please_login"));
            yesbutton.setText(CommonCheck.GetLanguageObject("Signin"));
            TextView no = (TextView) dialog.findViewById(R.id.no);
            no.setText(CommonCheck.GetLanguageObject("Cancel"));

            // Confirming dismisses the dialog, starts HomePage and finishes the calling activity,
            // so back does not return to it.
            yesbutton.setOnClickListener(v -> {
                dialog.dismiss();
                activity.startActivity(new Intent(activity, HomePage.class));
                activity.finish();
            });
            no.setOnClickListener(v -> dialog.dismiss());
            // The transparent window background lets the shape of the skiploginalert layout show
            // instead of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up views, styles and labels the buttons, loads the offers, and then routes a pending
     * notification. The offers are loaded before routing, so the offers area is filled even when
     * another screen opens at once.
     */
    private void Variableinit(View view) {
        mPrefsMgr = PreferenceManager.getInstance();
        mNoofferTitle = view.findViewById(R.id.txt_no_offer);
        mSliderLayout = view.findViewById(R.id.slider);
        mSingleSlider = view.findViewById(R.id.singleslider);
        mSliderProgress = view.findViewById(R.id.offer_loading_bar);

        RelativeLayout appointment = (RelativeLayout) view.findViewById(R.id.appointmentlayoutview);
        ImageView appointment_icon = (ImageView) view.findViewById(R.id.icons);
        TextView appoimt_title = (TextView) view.findViewById(R.id.appointment_title);
        RelativeLayout ask = (RelativeLayout) view.findViewById(R.id.asklayoutview);
        ImageView askmymech_icon = (ImageView) view.findViewById(R.id.iconsask);
        TextView askmymech_title = (TextView) view.findViewById(R.id.askmymech_title);

        // Labels are read from PreferenceManager keys with an empty default, so a missing key
        // gives a blank label rather than an error.
        mNoofferTitle.setText(mPrefsMgr.getString("No_offers_available",""));
        if (!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())) {
            mNoofferTitle.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
        }

        // One drawable object becomes the background of both buttons, so any later change to it
        // shows on both.
        GradientDrawable shapes = new GradientDrawable();
        shapes.setShape(GradientDrawable.RECTANGLE);
        // Like the other colours, the button colour is applied only when it is non-empty; an
        // invalid value still makes parseColor throw and stops setting up the screen.
        if (!TextUtils.isEmpty(LoginDetails.getButtonBGColor())) {
            shapes.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        }
        // Eight values are four x/y radius pairs, one pair per corner, giving every corner a
        // 15-pixel radius.
        shapes.setCornerRadii(new float[]{15, 15, 15, 15, 15, 15, 15, 15});

        appointment.setBackground(shapes);
        ask.setBackground(shapes);

        if (!TextUtils.isEmpty(LoginDetails.getButtonTextColor())) {
            appoimt_title.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
            askmymech_title.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        }

        if (!TextUtils.isEmpty(LoginDetails.getIconColor())) {
            appointment_icon.setColorFilter(Color.parseColor(LoginDetails.getIconColor()));
            askmymech_icon.setColorFilter(Color.parseColor(LoginDetails.getIconColor()));
        }

         appoimt_title.setText(mPrefsMgr.getString("Appointments",""));
        askmymech_title.setText(mPrefsMgr.getString("Ask_My_Mechanic",""));

        appointment.setOnClickListener(this);
        ask.setOnClickListener(this);

        Load_SliderOffers();

        // Open the screen matching the notification type that was tapped
        if(!TextUtils.isEmpty(Constants.mClickednotificationType)){
            // The type is matched ignoring case, so "askm" and "ASKM" both open the ask screen
            // with 6. Any type not listed below does nothing. The field is not cleared here, so
            // each run of Variableinit while it stays set opens the screen again.
            if(Constants.mClickednotificationType.equalsIgnoreCase("ASKM")){
                Bundle sbundle = new Bundle();
                sbundle.putInt(Constants.ACTIVITY,6);
                Intent intent = new Intent(getActivity(), MenuDetailsPage.class);
                intent.putExtras(sbundle);
                getActivity().startActivity(intent);
            }else if(Constants.mClickednotificationType.equalsIgnoreCase("appointment")){
                Bundle sbundle = new Bundle();
                sbundle.putInt(Constants.ACTIVITY,8);
                Intent intent = new Intent(getActivity(), MenuDetailsPage.class);
                intent.putExtras(sbundle);
                getActivity().startActivity(intent);
            }else if(Constants.mClickednotificationType.equalsIgnoreCase("OFFPRO")){
                Bundle sbundle = new Bundle();
                sbundle.putInt(Constants.ACTIVITY,4);
                Intent intent = new Intent(getActivity(), MenuDetailsPage.class);
                intent.putExtras(sbundle);
                getActivity().startActivity(intent);
            }else if(Constants.mClickednotificationType.equalsIgnoreCase("INFO")){
                // "INFO" opens Notification_View with no extras.
                Intent in = new Intent(getActivity(),Notification_View.class);
                startActivity(in);
            }else if(Constants.mClickednotificationType.equalsIgnoreCase("RateUs")){
                Bundle sbundle = new Bundle();
                sbundle.putInt(Constants.ACTIVITY,15);
                Intent intent = new Intent(getActivity(), MenuDetailsPage.class);
                intent.putExtras(sbundle);
                startActivity(intent);

            }else if(Constants.mClickednotificationType.equalsIgnoreCase("SERVREM")){
                Bundle bundle = new Bundle();
                bundle.putInt(Constants.ACTIVITY, 10);
                Intent in = new Intent(getActivity(), MenuDetailsPage.class);
                in.putExtras(bundle);
                startActivity(in);
            }else if(Constants.mClickednotificationType.equalsIgnoreCase("QUOTE")){
                // "QUOTE" passes Constants.ApptJobDetailsSK under the key "AppjobImageSK" to
                // ApproveQuoteObservations.
                Intent in = new Intent(getActivity(), ApproveQuoteObservations.class);
                in.putExtra("AppjobImageSK", Constants.ApptJobDetailsSK);
                startActivity(in);
            }
        }
    }

    //Offers Slideview
    private void Load_SliderOffers() {
        // With no "OFFERSRESPONSE" entry the string is null, and Gson returns null for null input,
        // so nothing below runs. Malformed JSON makes Gson throw, and that is not caught here.
        String defValue = null;
        Gson gson = new Gson();
        ListOfOffers_Response mResponseOffer = gson.fromJson(mPrefsMgr.getString("OFFERSRESPONSE", defValue), ListOfOffers_Response.class);

        if (mResponseOffer != null) {
                mListOfOffers.clear();

                // The referral code, image and text are copied to their own preference keys.
                // Constants.mRefCode is set only while it is empty, so a code already held there
                // is kept.
                if (mResponseOffer.getRefferal() != null) {
                    mPrefsMgr.setString("ReferralCode",mResponseOffer.getRefferal().getRefferalCode());
                    mPrefsMgr.setString("ReferralImage",mResponseOffer.getRefferal().getRefferalImage());
                    mPrefsMgr.setString("ReferralContent",mResponseOffer.getRefferal().getRefferalText());
                    if(TextUtils.isEmpty(Constants.mRefCode)) {
                        Constants.mRefCode = mResponseOffer.getRefferal().getRefferalCode();
                    }
                }
                // Nothing changes on screen when the response has no offers list. The progress bar
                // and the layout's default visibilities stay as they were.
                if (mResponseOffer.getOffersList() != null) {
                        mSliderLayout.setVisibility(View.VISIBLE);
                        mSingleSlider.setVisibility(View.GONE);
                        // A non-empty banner takes priority over the list: the list becomes one
                        // item holding only the banner image, so dynamic takes its single-item
                        // path.
                        if (!TextUtils.isEmpty(mResponseOffer.getOfferBanner())) {
                            banner_status=0;
                            ListOfOffers_Response.OffersList offers = new ListOfOffers_Response.OffersList();
                            offers.setImage(mResponseOffer.getOfferBanner());
                            mListOfOffers.add(offers);
                            dynamic(mListOfOffers);
                        } else {
                            if (mResponseOffer.getOffersList() != null) {
                                if (mResponseOffer.getOffersList().size() > 0) {
                                    banner_status=1;
                                    // For example, three offers give a three-item list, so dynamic
                                    // builds a cycling slider.
                                    mListOfOffers.addAll(mResponseOffer.getOffersList());
                                    dynamic(mListOfOffers);
                                } else {
                                    // With an empty list the "no offers" text is shown and the
                                    // spinner hidden. The slider layout stays VISIBLE from above
                                    // but has no slides.
                                    if (!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())) {
                                        mNoofferTitle.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
                                    }
                                    mNoofferTitle.setVisibility(View.VISIBLE);
                                    mSliderProgress.setVisibility(View.GONE);
                                    mSliderLayout.removeAllSliders();
                                }
                            } else {
                                if (!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())) {
                                    mNoofferTitle.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
                                }
                                mNoofferTitle.setVisibility(View.VISIBLE);
                                mSliderProgress.setVisibility(View.GONE);
                                mSliderLayout.removeAllSliders();
                            }
                        }
                    }
        }
    }

    /**
     * Picks the display from the list size: more than one item fills the cycling SliderLayout, and
     * exactly one item uses the single ImageView. Either way the progress bar is hidden at the
     * end, including for a null or empty list.
     */
    private void dynamic(ArrayList<ListOfOffers_Response.OffersList> mlist) {
        // Clearing first keeps repeated calls from stacking slides on top of earlier ones.
        mSliderLayout.removeAllSliders();
        if (mlist != null) {
            if (mlist.size() > 1) {
                mSliderLayout.setVisibility(View.VISIBLE);
                mSingleSlider.setVisibility(View.GONE);
                for (int i = 0; i < mlist.size(); i++) {
                    // Items with an empty image are skipped, but each kept slide keeps its list
                    // index as tag. For offers A, B (no image) and C this gives two slides tagged
                    // 0 and 2.
                    if (!TextUtils.isEmpty(mlist.get(i).getImage())) {
                        mSliderLayout.setTag(i);
                        TextSliderView textSliderView;

                        if(!TextUtils.isEmpty(mlist.get(0).getShopSK())) {
                            textSliderView = new TextSliderView(getActivity(),mlist.get(i).AnnouncementOffer,mlist.get(i).getOfferSK(),mlist.get(i).getOfferName());
                        } else{
                            textSliderView = new TextSliderView(getActivity(),mlist.get(i).AnnouncementOffer,mlist.get(i).getOfferSK(),mlist.get(i).getOfferName());
                        }

                        textSliderView
                                .image(mlist.get(i).getImage())
                                .setOnSliderClickListener(this);
                        textSliderView.setTag(i);
                        textSliderView.setOnSliderClickListener(slider -> {

                        });
                        mSliderLayout.addSlider(textSliderView);
                        mSliderLayout.startAutoCycle();
                    }
                }
                // Auto-cycling is started after each slide is added and once more 2000 ms later.
                // The no-argument Handler posts on the calling thread's looper, here the main
                // thread.
                new Handler().postDelayed(() -> mSliderLayout.startAutoCycle(),2000);
            } else if (mlist.size() == 1) {
                if (!TextUtils.isEmpty(mlist.get(0).getImage())) {
                    mSliderLayout.setVisibility(View.GONE);
                    mSingleSlider.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mlist.get(0).getImage())) {
                        try {
                            // Picasso loads the image into the standalone ImageView. Any exception
                            // thrown while starting the load is printed, and the view keeps its
                            // previous content.
                            Picasso.get().load(mlist.get(0).getImage()).into(mSingleSlider);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    mSingleSlider.setOnClickListener(v -> {
                        // The tap acts only when AnnouncementOffer equals "Y", ignoring case. It
                        // then sets the static offer-selection fields that other screens read and
                        // opens MenuDetailsPage with 4. getOfferSK must be a decimal integer
                        // string, since parseInt throws on anything else, including null.
                        if (!TextUtils.isEmpty(mlist.get(0).AnnouncementOffer)) {
                            if (mlist.get(0).AnnouncementOffer.equalsIgnoreCase("Y")) {

                                Constants.isOfferclick = true;
                                Constants.mOffers_Clickedpos = Integer.parseInt(mlist.get(0).getOfferSK());
                                // aPosition_PrefLoc is 2 for this offer path; the ask-my-mechanic
                                // path in onClick uses 3.
                                Constants.aPosition_PrefLoc = 2;
                                Constants.mPreferred_ShopSelection = true;
                                Constants.mPreferred_ShopSk = LoginDetails.getSHOP_CUSTOMER_SK();

                                Bundle bundle = new Bundle();
                                bundle.putInt(Constants.ACTIVITY, 4);
                                Intent in = new Intent(getActivity(), MenuDetailsPage.class);
                                in.putExtras(bundle);
                                getActivity().startActivity(in);
                            }
                        }

                    });

                    // A slide is also added to SliderLayout, which is GONE here, so the single
                    // ImageView is what is shown.
                    TextSliderView textSliderView;

                    if(!TextUtils.isEmpty(mlist.get(0).getShopSK())) {
                        textSliderView = new TextSliderView(getActivity(),mlist.get(0).AnnouncementOffer,mlist.get(0).getOfferSK(),mlist.get(0).getOfferName());
                    } else {
                        textSliderView = new TextSliderView(getActivity(),mlist.get(0).AnnouncementOffer,mlist.get(0).getOfferSK(),mlist.get(0).getOfferName());

                    }

                    textSliderView
                            .image(mlist.get(0).getImage())
                            .setOnSliderClickListener(this);
                    textSliderView.setTag(0);
                    textSliderView.setOnSliderClickListener(slider -> {

                    });
                    mSliderLayout.addSlider(textSliderView);
                } else {
                    // A lone item without an image gets a white single view. The same tap handling
                    // as above applies, and the hidden slider gets a fixed remote placeholder
                    // image.
                    mSliderLayout.setVisibility(View.GONE);
                    mSingleSlider.setVisibility(View.VISIBLE);
                    mSingleSlider.setBackgroundColor(Color.WHITE);

                    mSingleSlider.setOnClickListener(v -> {
                        if (!TextUtils.isEmpty(mlist.get(0).AnnouncementOffer)) {
                            if (mlist.get(0).AnnouncementOffer.equalsIgnoreCase("Y")) {

                                Constants.isOfferclick = true;
                                Constants.mOffers_Clickedpos = Integer.parseInt(mlist.get(0).getOfferSK());
                                Constants.aPosition_PrefLoc = 2;
                                Constants.mPreferred_ShopSelection = true;
                                Constants.mPreferred_ShopSk = LoginDetails.getSHOP_CUSTOMER_SK();

                                Bundle bundle = new Bundle();
                                bundle.putInt(Constants.ACTIVITY, 4);
                                Intent in = new Intent(getActivity(), MenuDetailsPage.class);
                                in.putExtras(bundle);
                                getActivity().startActivity(in);
                            }
                        }

                    });

                    TextSliderView textSliderView;
                    if(!TextUtils.isEmpty(mlist.get(0).getShopSK())) {
                        textSliderView = new TextSliderView(getActivity(),mlist.get(0).AnnouncementOffer,mlist.get(0).getOfferSK(),mlist.get(0).getOfferName());
                    } else {
                        textSliderView = new TextSliderView(getActivity(),mlist.get(0).AnnouncementOffer,mlist.get(0).getOfferSK(),mlist.get(0).getOfferName());

                    }

                    textSliderView
                            .image("https://upload.wikimedia.org/wikipedia/commons/thumb/6/6c/No_image_3x4.svg/1024px-No_image_3x4.png")
                            .setOnSliderClickListener(this);
                    textSliderView.setTag(0);
                    textSliderView.setOnSliderClickListener(slider -> {

                    });
                    mSliderLayout.addSlider(textSliderView);
                }
            }
        }
        mSliderProgress.setVisibility(View.GONE);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    //Offers Slideview

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Both buttons need a logged-in customer: a CUSTOMERSK of 0 shows the SkipLogin dialog instead
     * of opening anything.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = null;
        switch (view.getId()){
            case R.id.appointmentlayoutview:
                if (LoginDetails.getCUSTOMERSK() ==0) {
                    SkipLogin(getActivity());
                } else {
                    bundle = new Bundle();
                    bundle.putInt(Constants.ACTIVITY, 8);
                    Intent intent = new Intent(getActivity(), MenuDetailsPage.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.asklayoutview:
                if (LoginDetails.getCUSTOMERSK() ==0) SkipLogin(getActivity());
                else {
                    // An empty single-location flag means nothing happens on tap. "0" means the
                    // preferred location decides the screen. Any other value uses the shop from
                    // the login details directly.
                    String swcheck = LoginDetails.GetSingleLocation();
                    if (!TextUtils.isEmpty(swcheck)) {
                        if (swcheck.equalsIgnoreCase("0")) {
                            String prefLoc = LoginDetails.GetPreferredLocation();
                            if (!TextUtils.isEmpty(prefLoc)) {
                                // A comma means several preferred shops, for example "12,15", so
                                // the user picks one in PreferredLoc_Option with
                                // mIspreferredaskmymechanic set. A single value such as "12" is
                                // parsed as shop SK 12 and opens the ask screen directly. A value
                                // that is not an integer makes parseInt throw.
                                if (prefLoc.contains(",")) {
                                    Constants.mIspreferredaskmymechanic = true;
                                    Constants.aPosition_PrefLoc = 3;
                                    Intent in = new Intent(getActivity(), PreferredLoc_Option.class);
                                    startActivity(in);
                                } else {
                                    Constants.aPosition_PrefLoc = 3;
                                    Constants.mPreferred_ShopSk = Integer.parseInt(prefLoc);

                                    bundle = new Bundle();
                                    bundle.putInt(Constants.ACTIVITY, 6);
                                    Intent intent = new Intent(getActivity(), MenuDetailsPage.class);
                                    intent.putExtras(bundle);
                                    getActivity().startActivity(intent);
                                }
                            } else {
                                // With no preferred location the chooser opens without setting
                                // mIspreferredaskmymechanic, unlike the comma case.
                                Constants.aPosition_PrefLoc = 3;
                                Intent in = new Intent(getActivity(), PreferredLoc_Option.class);
                                startActivity(in);
                            }
                        } else {
                            // The shop comes from the login details, and aPosition_PrefLoc is left
                            // as it was.
                            Constants.mPreferred_ShopSk = LoginDetails.getSHOP_CUSTOMER_SK();

                            bundle = new Bundle();
                            bundle.putInt(Constants.ACTIVITY, 6);
                            Intent intent = new Intent(getActivity(), MenuDetailsPage.class);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    }

                }
                break;
        }

        }
}
