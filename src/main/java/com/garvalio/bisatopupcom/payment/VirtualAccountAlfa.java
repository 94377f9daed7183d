/*
 * Shows a payment screen with a toolbar and one button that asks for the READ_PHONE_STATE
 * permission when it is not yet granted. onCreate sets the layout, then the toolbar, then the
 * button listener. The listener calls requestPhonePermission, and the system answers in
 * onRequestPermissionsResult under request code 1, where a denial shows a toast. The toolbar's up
 * arrow ends the screen with RESULT_CANCELED and an empty Intent.
 */
package com.garvalio.bisatopupcom.payment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garvalio.bisatopupcom.R;

public class VirtualAccountAlfa extends AppCompatActivity {

    Button permissionButton;
    /**
     * phonePermissions[0] is the permission the button checks; requestPhonePermission builds its
     * own array with the same value, so both must change together.
     */
    private static String[] phonePermissions = {Manifest.permission.READ_PHONE_STATE};

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPhonePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
            // Request code 1 is what onRequestPermissionsResult matches, so changing it here needs
            // the same change there.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }
    }

    private void initViews() {
        TextView txtMerchantName = (TextView) findViewById(R.id.txtMerchantName);
        Button permissionButton = (Button) findViewById(R.id.btnSkip);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent result = new Intent();
        setResult(Activity.RESULT_CANCELED, result);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, because those lookups return views
        // from this layout.
        setContentView(R.layout.activity_va_alfa);

        initViews();

        //Toolbar
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        myToolbar.setTitle("Payment");
        setSupportActionBar(myToolbar);
        // getSupportActionBar() returns the toolbar only after setSupportActionBar, so these calls
        // must stay below it.
        getSupportActionBar().setElevation(0);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                setResult(RESULT_CANCELED, result);
                finish();
            }
        });

        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));

        permissionButton = (Button) findViewById(R.id.btnSkip);
        // The check runs on each click, so once the permission is granted further clicks do
        // nothing.
        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //permission was not granted
                if (ContextCompat.checkSelfPermission(VirtualAccountAlfa.this, phonePermissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    requestPhonePermission();
                }
            }
        });
    }

    //called when the user has chosen to allow or deny permission
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        if (requestCode == 1) {
            // An empty grantResults, as when the request is cancelled, shows no toast; only an
            // explicit denial does.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "Permission Failed", Toast.LENGTH_SHORT).show();
            }
            return;
        }
    }
}
