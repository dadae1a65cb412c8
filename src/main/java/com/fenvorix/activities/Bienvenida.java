/*
 * The launcher screen, whose entrar button starts the category grid.
 */
package com.fenvorix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fenvorix.R;

/**
 * The launcher: a welcome screen whose one button opens the category grid.
 */
public class Bienvenida extends AppCompatActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bienvenida);
		findViewById(R.id.entrar).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// No extras are passed, because the grid reads its category from Constants.categoryId
		// instead.
		startActivity(new Intent(this, ActivityWallpaperByCategory.class));
	}
}
