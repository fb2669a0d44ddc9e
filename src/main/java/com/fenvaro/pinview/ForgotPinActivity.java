package com.fenvaro.pinview;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.gallery.album.AlbumClickHandler;

import gallery.photomanager.photogallery.hidepictures.R;

/** Tells the user how a forgotten vault PIN is handled; the close button finishes it. */
public class ForgotPinActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pin);
        findViewById(R.id.forgot_pin_close).setOnClickListener(new AlbumClickHandler(25, this));
    }
}
