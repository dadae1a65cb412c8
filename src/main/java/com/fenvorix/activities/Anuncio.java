package com.fenvorix.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.fenvorix.R;

/**
 * The exit screen, opened by back on the grid: a dialog to leave the app or to return to the grid.
 */
public class Anuncio extends AppCompatActivity implements DialogInterface.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.anuncio_titulo);
		builder.setPositiveButton(R.string.anuncio_salir, new AnuncioExitListener(this));
		builder.setNegativeButton(R.string.anuncio_volver, this);
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * The other choice: closing this screen returns to the grid below it.
	 */
	@Override
	public void onClick(DialogInterface dialog, int id) {
		finish();
	}
}
