/*
 * Confirms leaving the app with two buttons. Yes calls finishAffinity, finishing this activity and
 * the ones below it in the task that share its affinity. No starts a fresh MenuActivity and
 * finishes this screen, so back from the menu does not return here.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.MenuActivity;

/**
 * Opened by MenuActivity's back: Yes closes the app, No opens the menu again.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        Button yesButton = findViewById(R.id.btnyes);
        Button noButton = findViewById(R.id.btnno);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity rather than finish, so screens left below this one in the task
                // close as well.
                finishAffinity();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MenuActivity finished itself when it opened this screen.
                startActivity(new Intent(ExitActivity.this, MenuActivity.class));
                // Finishing here keeps the exit screen out of the back stack.
                finish();
            }
        });
    }
}
