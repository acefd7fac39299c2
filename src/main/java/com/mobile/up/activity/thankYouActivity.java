/*
 * Offers three actions on a closing screen. onCreate inflates the layout, ButterKnife.bind fills
 * the fields and click routing, and onClick picks the action by view id.
 */
package com.mobile.up.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.mobile.up.R;

/**
 * Shown when the user leaves the home screen. Exit closes the app, the rating row opens the app's
 * store page and Home goes back to the home screen. The binding routes all three to onClick(View).
 */
public class thankYouActivity extends AppCompatActivity {
    Button btnExit;
    LinearLayout linearLayout2;
    RatingBar rateBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        ButterKnife.bind(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnExit:
                // Closes this activity and those below it in the same task.
                finishAffinity();
                break;
            case R.id.itemsLL:
                // The market: URI is handed to whatever app can open store links, with this app's
                // package name as the id.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                break;
            case R.id.btnHome:
                startActivity(new Intent(this, selectServerActivity.class));
                // Finished so that Back from the home screen doesn't return here.
                finish();
                break;
        }
    }
}
