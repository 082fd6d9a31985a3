/*
 * Reads the vehicle fields and checks that at least a plate or a VIN was given. It then sends an
 * add request for the logged-in customer and shop through CustVehicleTask, which reports back to
 * onFinished.
 */
package com.calromex.vvgarage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.models.AddCustVehicleRequest;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.interfaces.ITaskFinishListener;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.calromex.vvgarage.new_.tasks.CustVehicleTask;

/**
 * Adds a vehicle to the customer (make, model, year, plate or VIN) through CustVehicleTask. On
 * success Constants.mAdd_vehicles_stat becomes 2, so the booking screen reloads its vehicles and
 * picks the new one.
 */
public class Add_Vehicle extends AppCompatActivity implements ITaskFinishListener {
    private EditText mMake, mModel, mYear, mPlate, mVin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle);
        ImageView mBackbutton = findViewById(R.id.backbutton);
        mBackbutton.setOnClickListener(v -> finish());
        mMake = findViewById(R.id.vehiclemake);
        mModel = findViewById(R.id.vehiclemodel);
        mYear = findViewById(R.id.vehicleyear);
        mPlate = findViewById(R.id.vehicleplate);
        mVin = findViewById(R.id.vehiclevin);
        TextView mSave = findViewById(R.id.savevehicle);
        mSave.setOnClickListener(v -> {
            // Make, model and year may stay empty, but either the plate or the VIN must be filled.
            if (TextUtils.isEmpty(mPlate.getText().toString()) && TextUtils.isEmpty(mVin.getText().toString())) {
                Toast.makeText(this, PreferenceManager.getInstance().getString("validationfailed", ""), Toast.LENGTH_SHORT).show();
                return;
            }
            AddCustVehicleRequest request = new AddCustVehicleRequest();
            // The customer and shop keys come from LoginDetails and are sent as strings.
            request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
            request.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
            request.setMake(mMake.getText().toString());
            request.setModelName(mModel.getText().toString());
            request.setModelYear(mYear.getText().toString());
            request.setLicencePlateNo(mPlate.getText().toString());
            request.setVIN(mVin.getText().toString());
            // The result arrives asynchronously through onFinished, since this activity is passed
            // as the listener.
            new CustVehicleTask(this, this).addCustVehicle(request);
        });
    }

    @Override
    public void onFinished(int requestCode, Object response) {
        // The response is shown for every request code; String.valueOf shows "null" when the
        // response is null.
        Toast.makeText(this, String.valueOf(response), Toast.LENGTH_SHORT).show();
        // Only code 32 is treated as a successful add; any other code leaves the screen open so
        // the user can retry.
        if (requestCode == 32) {
            Constants.mAdd_vehicles_stat = 2;
            finish();
        }
    }
}
