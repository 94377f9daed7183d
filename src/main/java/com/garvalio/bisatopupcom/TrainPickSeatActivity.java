/*
 * Shows the train_order_2 layout under a toolbar titled "Isi data Pemesanan", with an up arrow
 * that goes back like the back button. It binds no fields and handles no clicks of its own.
 */
package com.garvalio.bisatopupcom;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

public class TrainPickSeatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_order_2);
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        if (getSupportActionBar()!= null){

            ActionBar ab = getSupportActionBar();
            ab.setTitle("Isi data Pemesanan");
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Returning true marks the up navigation as handled after going back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


}
