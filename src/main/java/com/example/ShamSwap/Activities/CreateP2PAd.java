/*
 * Inflates the activity_create_p2_pad layout and does nothing else: no views are looked up and no
 * listeners or requests are set.
 */
package com.example.ShamSwap.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ShamSwap.R;

public class CreateP2PAd extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_p2_pad);
    }
}
