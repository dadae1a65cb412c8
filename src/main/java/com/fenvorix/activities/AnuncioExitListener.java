/*
 * Dialog button handler that leaves the Anuncio screen by opening Bienvenida in a fresh task and
 * then finishing this activity along with its affinity group.
 */
package com.fenvorix.activities;

import android.content.DialogInterface;
import android.content.Intent;

class AnuncioExitListener implements DialogInterface.OnClickListener {
    final Anuncio activity;

    AnuncioExitListener(Anuncio activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(this.activity.getApplicationContext(), Bienvenida.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; the pair empties the task before
        // Bienvenida becomes its root, so Back cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
        this.activity.finishAffinity();
        this.activity.finish();
    }
}
