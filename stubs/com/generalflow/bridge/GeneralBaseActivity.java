package com.generalflow.bridge;

import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the premium-purchase SDK's base activity (a billing service, not rebuilt here): an
 * AppCompat activity whose premium button starts a purchase that GeneralSDK answers unpaid.
 */
public abstract class GeneralBaseActivity extends AppCompatActivity {

    protected void registerPButton(Button button) {
        button.setOnClickListener(v -> {
            GeneralSDK.getInstance().purchase();
            manageButton();
        });
    }

    /** Called after each purchase answer, so the activity can update its premium button. */
    protected abstract void manageButton();
}
