/*
 * Parses a JSON appointment passed as an extra with Gson into AppointDataResponse and fills fixed
 * views from it. The shop logo is loaded through Glide, and the jobs and shop options each go to a
 * vertical RecyclerView with its own adapter. Each part is set only when its data is present.
 */
package com.calromex.vvgarage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.adapters.ViewServiceList_Adapter;
import com.calromex.vvgarage.adapters.View_AppointmentJobs;
import com.calromex.vvgarage.models.AppointDataResponse;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.google.gson.Gson;

/**
 * The visit being rated, from the "myjson" extra (the GetAppointmentData answer RatingView kept):
 * shop logo and name, date and time, vehicle, its jobs and the shop options that were taken. An
 * empty extra (the data had not arrived) shows only the title.
 */
public class RatingAppointment_Detail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_appointment_detail);
        ImageView mBackbutton = findViewById(R.id.backbutton);
        mBackbutton.setOnClickListener(v -> finish());
        TextView mTitle = findViewById(R.id.title);
        mTitle.setText(PreferenceManager.getInstance().getString("visit_details", ""));

        String myJson = getIntent().getStringExtra("myjson");
        // An empty or missing extra skips parsing; Gson also returns null for a JSON literal null.
        AppointDataResponse data = TextUtils.isEmpty(myJson) ? null : new Gson().fromJson(myJson, AppointDataResponse.class);
        // Both a null parse result and a missing appointment object stop here, after the title has
        // been set.
        if (data == null || data.getAppointmentData() == null)
            return;
        AppointDataResponse.AppointmentData appointment = data.getAppointmentData();
        // With no logo URL, the logo view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(appointment.getLogo()))
            Glide.with(this).load(appointment.getLogo()).into((ImageView) findViewById(R.id.detaillogo));
        ((TextView) findViewById(R.id.detailshop)).setText(appointment.getShop());
        ((TextView) findViewById(R.id.detaildate)).setText(appointment.getAppointmentDate() + " " + appointment.getAppointmentTime());
        ((TextView) findViewById(R.id.detailvehicle)).setText(!TextUtils.isEmpty(appointment.getLicencePlateNo()) ? appointment.getLicencePlateNo() : appointment.getVIN());

        RecyclerView mJobs = findViewById(R.id.detailjobs);
        mJobs.setLayoutManager(new LinearLayoutManager(this));
        // Without a job list the RecyclerView gets no adapter and stays empty; the options list
        // below follows the same rule.
        if (appointment.getAppJobEntry() != null)
            mJobs.setAdapter(new View_AppointmentJobs(this, appointment.getAppJobEntry()));
        RecyclerView mOptions = findViewById(R.id.detailoptions);
        mOptions.setLayoutManager(new LinearLayoutManager(this));
        if (appointment.getShopCustomOptions() != null)
            mOptions.setAdapter(new ViewServiceList_Adapter(this, appointment.getShopCustomOptions()));
    }
}
