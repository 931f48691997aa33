/*
 * Home screen: shows activity_main and, on a tap of btnsurah, starts MediaLoadData and finishes
 * itself, so the home screen leaves the back stack.
 */
package com.evmevex.tanin.surahwaquiah;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The activity is its own listener; onClick serves only this button.
        findViewById(R.id.btnsurah).setOnClickListener(this);
    }

    // opens the surah screen; its Back opens a new home screen
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, MediaLoadData.class);
        startActivity(intent);
        finish();
    }
}
