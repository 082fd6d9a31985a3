/*
 * Fills the shared tool-screen layout with one vehicle's details. The heading is year, make and
 * model, and a single inflated list-item row holds the price, mileage, description and picture.
 */
package com.calromex.vvgarage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.models.VehicleforSale;
import com.squareup.picasso.Picasso;

/**
 * Shows the vehicle for sale tapped in the grid: Constants.mListDetailsVehicle at the "positions"
 * extra.
 */
public class VehicleSaleDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_screen);
        findViewById(R.id.backbutton).setOnClickListener(v -> finish());

        // A missing "positions" extra falls back to index 0; the index has to lie within
        // Constants.mListDetailsVehicle.
        VehicleforSale mVehicle = Constants.mListDetailsVehicle.get(getIntent().getIntExtra("positions", 0));
        // Example: year 2018, make Ford and model Focus give "2018 Ford Focus", which is used for
        // the title and the first line of the row.
        String mName = mVehicle.getModelYear() + " " + mVehicle.getMake() + " " + mVehicle.getModelName();
        ((TextView) findViewById(R.id.title)).setText(mName);

        // With attachToRoot true, the row is added to the container and the container is returned;
        // its findViewById still reaches the row's views.
        View mDetail = getLayoutInflater().inflate(R.layout.tools_list_item, (FrameLayout) findViewById(R.id.container), true);
        ((TextView) mDetail.findViewById(R.id.item_title)).setText(mName + "\n" + mVehicle.getPrice());
        ((TextView) mDetail.findViewById(R.id.item_subtitle)).setText(mVehicle.getMileage());
        ((TextView) mDetail.findViewById(R.id.item_extra)).setText(mVehicle.getDescription());
        ImageView mImage = mDetail.findViewById(R.id.item_image);
        // The image view is made visible even when there is no picture URL; it is filled only when
        // one is set.
        mImage.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mVehicle.getVehiclePicture())) {
            Picasso.get().load(mVehicle.getVehiclePicture()).into(mImage);
        }
    }
}
