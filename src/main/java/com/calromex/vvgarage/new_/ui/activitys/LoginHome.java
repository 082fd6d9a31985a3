/*
 * Shows a two-tab sign-in and registration screen and runs the guest login. A successful login
 * saves the returned profile and theme settings, then opens MainActivity. Variableinit sets up the
 * window, tabs, tab fonts and the guest link. Tapping that link builds a LoginInput for
 * Login_ValidCheck, which sends it to the server without blocking. A successful reply for exactly
 * one customer goes to storeInPref, which writes many preference keys and then calls Login_Success
 * to leave this screen. The PreferenceManager singleton both supplies localized labels by key and
 * receives the session values, and static Constants fields carry flags across screens.
 */
package com.calromex.vvgarage.new_.ui.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.VehicleScroll.MainActivity;
import com.calromex.vvgarage.models.DeviceData_;
import com.calromex.vvgarage.models.LoginInput;
import com.calromex.vvgarage.models.LoginOutput;
import com.calromex.vvgarage.new_.helper.AppProcessBar;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.calromex.vvgarage.new_.ui.adapters.ViewPagerAdapter;
import com.calromex.vvgarage.new_.ui.fragments.LoginFra;
import com.calromex.vvgarage.new_.ui.fragments.RegistrationFra;
import com.google.android.material.tabs.TabLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginHome extends AppCompatActivity {

  /**
   * Shared singleton, used both to read display labels by key (such as "loading", "Signin",
   * "validationfailed") and to store the session data from a successful login.
   */
  private PreferenceManager mPrefsMgr;
  private ViewPager mViewPager;
  /**
   * Shown when the login request starts and dismissed on every callback path: a 200 reply (even
   * after a caught exception), any other status, and a network failure.
   */
  private AppProcessBar mAppProgressBar;
  /**
   * Public and static so other classes can reach the tab strip; it is assigned in Variableinit, so
   * it stays null until a LoginHome has been created.
   */
  public static TabLayout aTabLayout;
  /**
   * True for two seconds after a first back press; a second press inside that window lets the
   * activity close.
   */
  private boolean IsDoubleExit = false;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.login_home);
    Variableinit();
  }

  /**
   * Order matters here: mPrefsMgr must be assigned before SetupViewPager runs, because the tab
   * titles and the guest click handler both read labels from it.
   */
  private void Variableinit() {
    mAppProgressBar = new AppProcessBar(LoginHome.this);
    mPrefsMgr = PreferenceManager.getInstance();
    // Portrait orientation is requested on every API level.
    if (Build.VERSION.SDK_INT < 26) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else {

      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    @SuppressWarnings("deprecation") Window window = getWindow();
    // clear FLAG_TRANSLUCENT_STATUS flag:
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    // finally change the color
    window.setStatusBarColor(getResources().getColor(R.color.bar_color));

    getWindow().getDecorView();

    mViewPager = findViewById(R.id.tabanim_viewpagers);
    // With only two pages, a limit of 2 keeps both fragments alive, so their input survives
    // switching tabs.
    mViewPager.setOffscreenPageLimit(2);
    SetupViewPager(mViewPager);
    aTabLayout = findViewById(R.id.tabanim_tabs);
    aTabLayout.setupWithViewPager(mViewPager);
    aTabLayout.setTabTextColors(ContextCompat.getColorStateList(LoginHome.this, R.color.white));
    // This relies on TabLayout's internal view tree. Child 0 is the strip holding one ViewGroup
    // per tab, and the TextView inside each tab gets the custom asset font. A child that is not a
    // ViewGroup would make the cast throw.
    ViewGroup intro_Tab = (ViewGroup) aTabLayout.getChildAt(0);
    int tabsCount = intro_Tab.getChildCount();
    for (int j = 0; j < tabsCount; j++) {
      ViewGroup intro_Tab_child = (ViewGroup) intro_Tab.getChildAt(j);
      int tabChildsCount = intro_Tab_child.getChildCount();
      for (int i = 0; i < tabChildsCount; i++) {
        View tabViewChild = intro_Tab_child.getChildAt(i);
        if (tabViewChild instanceof TextView) {
          // The typeface is loaded again for each TextView found, so two tabs load it twice.
          Typeface typeface = Typeface.createFromAsset(getAssets(), ("fonts/PTC55F.ttf"));
          ((TextView) tabViewChild).setTypeface(typeface);
        }
      }
    }
    TextView mSkiptoption = findViewById(R.id.skiptoption);
    mSkiptoption.setPaintFlags(mSkiptoption.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    mSkiptoption.setText(CommonCheck.GetLanguageObject("explore_guest"));
    // A value of 0 in Constants.mSkipLogin hides the guest link; any other value shows it.
    if (Constants.mSkipLogin == 0) {
      mSkiptoption.setVisibility(View.GONE);
    } else {
      mSkiptoption.setVisibility(View.VISIBLE);
    }
    mSkiptoption.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Builds a guest request: the skip flag is "1" and no user name is set. The device data
        // carries the stored Firebase token ("" if none is stored), the active flag "Y" and the
        // type "Android".
        LoginInput aInput = new LoginInput();
        aInput.setSkipLogin("1");
        DeviceData_ deviceData_ = new DeviceData_();
        deviceData_.setDeviceID(mPrefsMgr.getString("FirebaseToken", ""));
        deviceData_.setIsActive("Y");
        deviceData_.setDeviceType("Android");
        aInput.setDeviceData(deviceData_);
        Login_ValidCheck(aInput);
      }
    });
  }

  /**
   * Retrofit on Android delivers callbacks on the main thread, so the UI and preference calls in
   * them run there. The language-label flag is added to every request that passes through here.
   */
  private void Login_ValidCheck(LoginInput aInput) {
    mAppProgressBar.showDialog(mPrefsMgr.getString("loading", ""));
    aInput.setNeedLangaugeLabel("Y");
    CommonCheck.GetServicesUpgrade()
        .loginValidation(aInput)
        .enqueue(new Callback<LoginOutput>() {
          @Override
          public void onResponse(Call<LoginOutput> call, Response<LoginOutput> response) {
            // Only HTTP 200 is processed. Any other status just closes the dialog, with no message
            // to the user.
            if (response.code() == 200) {
              LoginOutput aOutput = response.body();
              if (aOutput != null) {
                try {
                  // An empty or missing server message takes neither branch, so the screen stays
                  // as it is. "SUCCESS" is matched ignoring case.
                  if (aOutput.getServerMsg() != null
                      && !TextUtils.isEmpty(aOutput.getServerMsg().getMsg())) {
                    if (aOutput.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")
                    ) {
                      // Only a customer count of exactly 1 continues. For example, "0" or "2"
                      // leaves the user on this screen with no message. A non-numeric count throws
                      // NumberFormatException, which the catch below absorbs.
                      if (Integer.parseInt(aOutput.getLoginReturn().getCustomerCount()) == 1) {
                        // This editor writes to a separate SharedPreferences file named by
                        // Constants.LOGIN, not to the PreferenceManager store. It is committed
                        // only when the customer SK is not "0".
                        SharedPreferences.Editor aEditor =
                            getApplicationContext().getSharedPreferences(Constants.LOGIN,
                                MODE_PRIVATE).edit();
                        mPrefsMgr.setInt("BTGroupSKs", aOutput.getLoginReturn().getBTGroupSK());
                        mPrefsMgr.setString("Listtype", aOutput.getLoginReturn().getListtype());
                        mPrefsMgr.setString("WebURL", aOutput.getLoginReturn().getWebURL());
                        mPrefsMgr.setString("AllowRefferal",
                            aOutput.getLoginReturn().getAllowRefferal());
                        mPrefsMgr.setString("Modified_Date",
                            aOutput.getLoginReturn().getModified_Date());
                        mPrefsMgr.setString("ParentShopSK",
                            aOutput.getLoginReturn().getParentShopSK());
                        mPrefsMgr.setString("PreferredLocation",
                            aOutput.getLoginReturn().getPreferredLocation());
                        mPrefsMgr.setString("IsSingleShop",
                            aOutput.getLoginReturn().getIsSingleShop());
                        mPrefsMgr.setString("E_MAIL", aOutput.getLoginReturn().getEmailAddress());

                        // The And_ format keys are written only when the server sends a value, so
                        // an earlier stored value stays in place when the field is empty.
                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getDateDisplayFormat())) {
                          mPrefsMgr.setString("And_DateFormat",
                              aOutput.getLoginReturn().getDateDisplayFormat());
                        }
                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getTimeDisplayFormat())) {
                          mPrefsMgr.setString("And_TimeFormat",
                              aOutput.getLoginReturn().getTimeDisplayFormat());
                        }
                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getDateTimeDisplayFormat())) {
                          mPrefsMgr.setString("And_DateTimeFormat",
                              aOutput.getLoginReturn().getDateTimeDisplayFormat());
                        }
                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getAnd_DateTimeMerFormat())) {
                          mPrefsMgr.setString("And_DateTimeMerFormat",
                              aOutput.getLoginReturn().getAnd_DateTimeMerFormat());
                        }
                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getAnd_DateTimeUTCFormat())) {
                          mPrefsMgr.setString("And_DateTimeUTCFormat",
                              aOutput.getLoginReturn().getAnd_DateTimeUTCFormat());
                        }
                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getProfileImage())) {
                          mPrefsMgr.setString("profilelogo",
                              aOutput.getLoginReturn().getProfileImage());
                        } else {
                          // A missing profile image is stored as a single space rather than an
                          // empty string.
                          mPrefsMgr.setString("profilelogo", " ");
                        }
                        if (!TextUtils.isEmpty(aOutput.getLoginReturn().getBackgroundImage())) {
                          mPrefsMgr.setString("BackgroundImage",
                              aOutput.getLoginReturn().getBackgroundImage());
                          // The background is also cached in Constants.mBackground_Source for use
                          // in memory, next to the stored preference.
                          Constants.mBackground_Source = aOutput.getLoginReturn().getBackgroundImage();
                        }
                        // A customer SK of "0" skips saving the user name, the remember-me name
                        // and the logout flag, but storeInPref still runs below.
                        if (!aOutput.getLoginReturn().getCustomerSK().equalsIgnoreCase("0")) {
                          // Store values at the time of the login attempt.
                          mPrefsMgr.setString("USER", aInput.getUserName().trim());
                          if (LoginDetails.isRememberMe()) {
                            aEditor.putString("name", aInput.getUserName().trim());
                          }
                          aEditor.putInt("logout", 1);
                          aEditor.commit();
                        }
                        storeInPref(aOutput);
                      }
                    } else {
                      // The server's DisplayMsg is used as a preference key, so the toast shows
                      // the label stored under that key, or an empty string if there is none.
                      Show_Snackbar(mPrefsMgr.getString(aOutput.getServerMsg().getDisplayMsg(), ""));
                    }
                  }
                } catch (Exception e) {
                  // A failure while parsing or storing is only printed. The dialog is still
                  // dismissed afterwards, and the user stays here, because Login_Success was not
                  // reached.
                  e.printStackTrace();
                }
              }
              mAppProgressBar.dismissIfShowing();
            } else {
              mAppProgressBar.dismissIfShowing();
            }
          }

          @Override
          public void onFailure(Call<LoginOutput> call, Throwable t) {
            mAppProgressBar.dismissIfShowing();
            // Covers transport errors and unreadable responses; the toast text is the stored
            // "validationfailed" label.
            Show_Snackbar(mPrefsMgr.getString("validationfailed", ""));
          }
        });
  }

  /**
   * Copies the login reply into preferences. Colour fields are kept only when non-empty, exactly 7
   * characters long and starting with "#". For example, "#1A2B3C" is stored, while "#FFF" falls
   * back to the default. Login_Success is called last, so every key is written before MainActivity
   * starts.
   */
  private void storeInPref(LoginOutput aOutput) {
    if (!TextUtils.isEmpty(aOutput.getLoginReturn().getLocaleCode())) {
      mPrefsMgr.setString("LocaleCode", aOutput.getLoginReturn().getLocaleCode());
    } else {
      mPrefsMgr.setString("LocaleCode", "");
    }
    // ShopSK and CustomerSK are parsed to int; a non-numeric value throws before navigation, and
    // the caller's catch keeps the user on this screen.
    mPrefsMgr.setInt("ShopCustomerSK", Integer.parseInt(aOutput.getLoginReturn().getShopSK()));
    mPrefsMgr.setInt("CustomerSK", Integer.parseInt(aOutput.getLoginReturn().getCustomerSK()));
    mPrefsMgr.setString("Name",
        aOutput.getLoginReturn().getFirstName() + " " + aOutput.getLoginReturn().getLastName());
    mPrefsMgr.setString("Customerid", aOutput.getLoginReturn().getCustomerID());
    mPrefsMgr.setString("Mobile", aOutput.getLoginReturn().getMobileNo());
    // Unlike And_DateFormat above, this key falls back to "MM-dd-yyyy" (and the time format to
    // "HH:mm") when the server sends nothing.
    if (!TextUtils.isEmpty(aOutput.getLoginReturn().getDateDisplayFormat())) {
      mPrefsMgr.setString("DateDisplayFormat", aOutput.getLoginReturn().getDateDisplayFormat());
    } else {
      mPrefsMgr.setString("DateDisplayFormat", "MM-dd-yyyy");
    }
    if (!TextUtils.isEmpty(aOutput.getLoginReturn().getTimeDisplayFormat())) {
      mPrefsMgr.setString("TimeDisplayFormat", aOutput.getLoginReturn().getTimeDisplayFormat());
    } else {
      mPrefsMgr.setString("TimeDisplayFormat", "HH:mm");
    }
    if (!TextUtils.isEmpty(aOutput.getLoginReturn().getAppName())) {
      mPrefsMgr.setString("AppName", aOutput.getLoginReturn().getAppName());
    } else {
      mPrefsMgr.setString("AppName", "");
    }
    // HomeBGColor has no fallback, so an invalid value leaves any previously stored colour
    // unchanged.
    if (!TextUtils.isEmpty(aOutput.getLoginReturn().getHomeBGColor()) &&
        aOutput.getLoginReturn().getHomeBGColor().length() == 7 && aOutput.getLoginReturn().getHomeBGColor().startsWith("#")) {
      mPrefsMgr.setString("HomeBGColor", aOutput.getLoginReturn().getHomeBGColor());
    }
    if (!TextUtils.isEmpty(aOutput.getLoginReturn().getTabFontColor()) &&
        aOutput.getLoginReturn().getTabFontColor().length() == 7 && aOutput.getLoginReturn().getTabFontColor().startsWith("#")) {
      mPrefsMgr.setString("TabFontColor", aOutput.getLoginReturn().getTabFontColor());
    } else {
      mPrefsMgr.setString("TabFontColor", "#FFFFFF");
    }
    if (!TextUtils.isEmpty(aOutput.getLoginReturn().getTitleTextColor()) &&
        aOutput.getLoginReturn().getTitleTextColor().length() == 7 && aOutput.getLoginReturn().getTitleTextColor().startsWith("#")) {
      mPrefsMgr.setString("TitleTextColor", aOutput.getLoginReturn().getTitleTextColor());
    } else {
      mPrefsMgr.setString("TitleTextColor", "#4d4d4d");
    }
    if (!TextUtils.isEmpty(aOutput.getLoginReturn().getSubTitleTextColor()) &&
        aOutput.getLoginReturn().getSubTitleTextColor().length() == 7 && aOutput.getLoginReturn().getSubTitleTextColor().startsWith("#")) {
      mPrefsMgr.setString("SubTitleTextColor", aOutput.getLoginReturn().getSubTitleTextColor());
    } else {
      mPrefsMgr.setString("SubTitleTextColor", "#000000");
    }
    if (!TextUtils.isEmpty(aOutput.getLoginReturn().getButtonBGColor()) &&
        aOutput.getLoginReturn().getButtonBGColor().length() == 7 && aOutput.getLoginReturn().getButtonBGColor().startsWith("#")) {
      mPrefsMgr.setString("ButtonBGColor", aOutput.getLoginReturn().getButtonBGColor());
    } else {
      mPrefsMgr.setString("ButtonBGColor", "#68B4DD");
    }
    if (!TextUtils.isEmpty(aOutput.getLoginReturn().getButtonTextColor()) &&
        aOutput.getLoginReturn().getButtonTextColor().length() == 7 && aOutput.getLoginReturn().getButtonTextColor().startsWith("#")) {
      mPrefsMgr.setString("ButtonTextColor", aOutput.getLoginReturn().getButtonTextColor());
    } else {
      mPrefsMgr.setString("ButtonTextColor", "#ffffff");
    }
    if (!TextUtils.isEmpty(aOutput.getLoginReturn().getIconColor()) &&
        aOutput.getLoginReturn().getIconColor().length() == 7 && aOutput.getLoginReturn().getIconColor().startsWith("#")) {
      mPrefsMgr.setString("IconColor", aOutput.getLoginReturn().getIconColor());
    } else {
      mPrefsMgr.setString("IconColor", "#ffffff");
    }
    if (!TextUtils.isEmpty(aOutput.getLoginReturn().getTapHighLightedColor()) &&
        aOutput.getLoginReturn().getTapHighLightedColor().length() == 7 && aOutput.getLoginReturn().getTapHighLightedColor().startsWith("#")) {
      mPrefsMgr.setString("TapHighLightedColor", aOutput.getLoginReturn().getTapHighLightedColor());
    } else {
      mPrefsMgr.setString("TapHighLightedColor", "#d18f25");
    }
    // LengthUnit, VolumeUnit and LengthUnitCode keep their old values when the server sends an
    // empty field, while VolumeUnitCode is cleared to "".
    if (!TextUtils.isEmpty(aOutput.getLoginReturn().getLengthUnit())) {
      mPrefsMgr.setString("LengthUnit", aOutput.getLoginReturn().getLengthUnit());
    }
    if (!TextUtils.isEmpty(aOutput.getLoginReturn().getVolumeUnit())) {
      mPrefsMgr.setString("VolumeUnit", aOutput.getLoginReturn().getVolumeUnit());
    }
    if (!TextUtils.isEmpty(aOutput.getLoginReturn().getLengthUnitCode())) {
      mPrefsMgr.setString("LengthUnitCode", aOutput.getLoginReturn().getLengthUnitCode());
    }
    if (!TextUtils.isEmpty(aOutput.getLoginReturn().getVolumeUnitCode())) {
      mPrefsMgr.setString("VolumeUnitCode", aOutput.getLoginReturn().getVolumeUnitCode());
    } else {
      mPrefsMgr.setString("VolumeUnitCode", "");
    }
    // Only "y" in any case counts as subscribed; an empty or any other value stores false.
    if (!TextUtils.isEmpty(aOutput.getLoginReturn().getIsVVSubscribed()) &&
        aOutput.getLoginReturn().getIsVVSubscribed().equalsIgnoreCase("y")) {
      mPrefsMgr.setBoolean("IsVVSubscribed", true);
    } else {
      mPrefsMgr.setBoolean("IsVVSubscribed", false);
    }
    if (!TextUtils.isEmpty(aOutput.getLoginReturn().getAppToolsEnabled()) &&
        aOutput.getLoginReturn().getAppToolsEnabled().equalsIgnoreCase("y")) {
      mPrefsMgr.setBoolean("ToolsShow_Hide", true);
    } else {
      mPrefsMgr.setBoolean("ToolsShow_Hide", true);
    }

    // The three status-bar colours are cleared to "" when invalid, instead of falling back to a
    // default colour like the other colour keys.
    if (!TextUtils.isEmpty(aOutput.getLoginReturn().getTopStatusBarBGColor()) &&
        aOutput.getLoginReturn().getTopStatusBarBGColor().length() == 7 && aOutput.getLoginReturn().getTopStatusBarBGColor().startsWith("#")) {
      mPrefsMgr.setString("TopStatusBarBGColor", aOutput.getLoginReturn().getTopStatusBarBGColor());
    } else {
      mPrefsMgr.setString("TopStatusBarBGColor", "");
    }
    if (!TextUtils.isEmpty(aOutput.getLoginReturn().getMobileStatusBar()) &&
        aOutput.getLoginReturn().getMobileStatusBar().length() == 7 && aOutput.getLoginReturn().getMobileStatusBar().startsWith("#")) {
      mPrefsMgr.setString("MobileStatusBar", aOutput.getLoginReturn().getMobileStatusBar());
    } else {
      mPrefsMgr.setString("MobileStatusBar", "");
    }
    if (!TextUtils.isEmpty(aOutput.getLoginReturn().getStatusBarBGColor()) &&
        aOutput.getLoginReturn().getStatusBarBGColor().length() == 7 && aOutput.getLoginReturn().getStatusBarBGColor().startsWith("#")) {
      mPrefsMgr.setString("StatusBarBGColor", aOutput.getLoginReturn().getStatusBarBGColor());
    } else {
      mPrefsMgr.setString("StatusBarBGColor", "");
    }
    mPrefsMgr.setString("ShopName", aOutput.getLoginReturn().getShopName());
    mPrefsMgr.setString("Logo", aOutput.getLoginReturn().getLogo());
    // Marks the stored session as logged in.
    mPrefsMgr.setInt("LOGOUTSession", 1);
    Login_Success();
  }

  /**
   * Resets the static tab flags and sets mMainactivity_onResume before MainActivity starts.
   * Calling finish removes this screen from the back stack, so Back from MainActivity does not
   * return here.
   */
  private void Login_Success() {
    Constants.mTab_Loading = 0;
    Constants.mTab_Click = false;
    Constants.mMainactivity_onResume = true;
    startActivity(new Intent(getApplicationContext(), MainActivity.class));
    finish();
  }

  /**
   * Shows a toast, not a snackbar. It uses the application context, so the toast is not tied to
   * this activity's window.
   */
  public void Show_Snackbar(String msg) {
    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaching the adapter on destroy lets the pager drop its adapter; System.gc only asks the
    // runtime to collect and does not force it.
    if (mViewPager != null) {
      mViewPager.setAdapter(null);
      System.gc();
    }
  }

  /**
   * The page order is fixed: index 0 is sign-in and index 1 is registration. The titles passed to
   * addFrag are the stored "Signin" and "Signup" labels, or empty strings if those are missing.
   */
  private void SetupViewPager(ViewPager aViewPager) {
    ViewPagerAdapter aAdapter = new ViewPagerAdapter(getSupportFragmentManager());
    aAdapter.addFrag(new LoginFra(), mPrefsMgr.getString("Signin", ""));
    aAdapter.addFrag(new RegistrationFra(), mPrefsMgr.getString("Signup", ""));
    aViewPager.setOffscreenPageLimit(2);
    aViewPager.setAdapter(aAdapter);
  }

  @Override
  public void onBackPressed() {
    // The first press sets the flag, shows the stored back label, and posts a reset 2000 ms later.
    // Only a second press before that reset calls the default back behaviour.
    if (IsDoubleExit) {
      super.onBackPressed();
    } else {
      IsDoubleExit = true;
      Toast.makeText(this, mPrefsMgr.getString("back_title ", ""), Toast.LENGTH_SHORT).show();
      new Handler().postDelayed(() -> IsDoubleExit = false, 2000);
    }
  }

  /**
   * Same as Show_Snackbar but uses the activity as the context.
   */
  private void Show_Toas(String aMessage) {
    Toast.makeText(this, aMessage, Toast.LENGTH_SHORT).show();
  }

}
