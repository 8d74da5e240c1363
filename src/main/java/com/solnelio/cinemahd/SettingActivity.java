package com.solnelio.cinemahd;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Settings screen, opened from the home screen's Settings tile. It holds nothing yet but the header.
 */
public class SettingActivity extends AppCompatActivity {

    ImageView imageBack;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.settings));
        imageBack = findViewById(R.id.imageBack);
        imageBack.setOnClickListener(v -> finish());
    }
}
