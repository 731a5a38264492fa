/*
 * Shows a full-screen consent screen with no title or action bar, driven by GDPR20, and closes
 * itself once the consent is dismissed.
 */
package com.seltanor.bubblepopper.Actividades;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.seltanor.bubblepopper.R;

public class auxActivity extends AppCompatActivity {
    GDPR20 gdpr;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_aux);
        getSupportActionBar().hide();
        gdpr = new GDPR20(this);
        gdpr.setConsentListener(new GDPRConsentListener() {
            @Override
            void onDismissConsent() {
                // The base dismissal handling runs first, then the activity finishes and returns
                // to the screen that opened it.
                super.onDismissConsent();
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        if (gdpr != null) {
            // googleFlow gets true here, while MainActivity passes false, and it runs before
            // super.onResume.
            gdpr.googleFlow(true);
        }
        super.onResume();
    }
}
