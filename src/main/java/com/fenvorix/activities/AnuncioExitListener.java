package com.fenvorix.activities;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Exit choice: returns to Bienvenida and closes this activity and its affinity stack.
 */
class AnuncioExitListener implements DialogInterface.OnClickListener {
    final Anuncio activity;

    AnuncioExitListener(Anuncio activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The flags below total 0x10008000: FLAG_ACTIVITY_NEW_TASK (0x10000000) plus
        // FLAG_ACTIVITY_CLEAR_TASK (0x00008000).
        Intent intent = new Intent(this.activity.getApplicationContext(), Bienvenida.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.setFlags(268468224);
        this.activity.startActivity(intent);
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity.
        this.activity.finishAffinity();
        this.activity.finish();
    }
}
