package app.splash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The start screen. It shows nothing of its own: once created it hands over to goToMain, which
 * the launcher activity implements to pick the next screen.
 */
public abstract class SplashActivityBase extends AppCompatActivity {

    public abstract void goToMain();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goToMain();
    }
}
