/*
 * Click handler for a four-choice report dialog on the slide screen: the chosen index picks a
 * report reason, and each reason builds an email about the current image and opens it through a
 * chooser. The image is identified by the imageUrls entry at the activity's current position,
 * Base64-encoded before it goes into the body. A timestamp is appended to every subject line. Any
 * index outside 0 to 3 does nothing.
 */
package com.fenvorix.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

class ReportDialogListener implements DialogInterface.OnClickListener {
    final ActivitySlideImage activity;

    ReportDialogListener(ActivitySlideImage activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String encodedImageId;
        Intent emailIntent;
        // Starts null and is replaced first by the raw image entry and then by its encoded form.
        String stringImageID = null;
        // Logs the chosen index at error level under a fixed tag before any branch runs.
        Log.e("JV seleciono la opcion ", which + "");
        switch (which) {
            case 0:
                // Reads the entry at the activity's current position; a position outside the array
                // throws ArrayIndexOutOfBoundsException, and a null entry fails at getBytes.
                stringImageID = this.activity.imageUrls[this.activity.position];
                // Base64.DEFAULT wraps at 76 characters and adds a trailing
                // newline, so the encoded id ends with a line break. getBytes() uses the platform
                // default charset.
                encodedImageId = new String(Base64.encode(stringImageID.getBytes(), Base64.DEFAULT));
                Log.d("JV encripta", "encodeValue = " + encodedImageId);
                // With an entry of abc the body carries YWJj plus the trailing newline, so the
                // closing text is preceded by three line breaks instead of two.
                stringImageID = encodedImageId;
                // In this pattern hh is the 12-hour clock with no AM/PM marker, so the 14-digit
                // stamp gives day, month, four-digit year, hour, minute and second; 2 PM and 2 AM
                // both appear as 02.
                String timeStamp = new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date());
                // SENDTO with a mailto data URI limits the candidates to apps that handle email
                // addresses.
                emailIntent = new Intent("android.intent.action.SENDTO");
                emailIntent.setData(Uri.parse("mailto:feedback@mailbox.example"));
                emailIntent.putExtra("android.intent.extra.EMAIL", "feedback@mailbox.example");
                emailIntent.putExtra("android.intent.extra.SUBJECT", "Reporte Mala Calidad # " + timeStamp);
                emailIntent.putExtra("android.intent.extra.TEXT", "Hola repoto la imagen con id #\n\n" + stringImageID + "\n\nYa que se ve borrosa y tiene muy mala calidad, probé con otro internet y se ve mal igualmente!");
                // createChooser has the system show an app picker with the given title; if no app
                // can handle the intent, the picker reports that instead of startActivity
                // throwing.
                this.activity.startActivity(Intent.createChooser(emailIntent, "Reporte Mala Calidad"));
                return;
            // Cases 1 to 3 repeat case 0 step for step; only the subject prefix, body closing text
            // and chooser title differ, so a change to the shared steps has to be made in all
            // four.
            case 1:
                stringImageID = this.activity.imageUrls[this.activity.position];
                encodedImageId = new String(Base64.encode(stringImageID.getBytes(), Base64.DEFAULT));
                Log.d("JV encripta", "encodeValue = " + encodedImageId);
                stringImageID = encodedImageId;
                // timeStamp was declared in case 0; all cases of a switch share one scope, and the
                // compiler accepts the reuse because it is assigned here before use.
                timeStamp = new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date());
                emailIntent = new Intent("android.intent.action.SENDTO");
                emailIntent.setData(Uri.parse("mailto:feedback@mailbox.example"));
                emailIntent.putExtra("android.intent.extra.EMAIL", "feedback@mailbox.example");
                emailIntent.putExtra("android.intent.extra.SUBJECT", "Reporte CopyRight # " + timeStamp);
                emailIntent.putExtra("android.intent.extra.TEXT", "Hola repoto la imagen con id #\n\n" + stringImageID + "\n\nYa que infringe el Copyright que legalmente represento!");
                this.activity.startActivity(Intent.createChooser(emailIntent, "Reporte CopyRight"));
                return;
            case 2:
                stringImageID = this.activity.imageUrls[this.activity.position];
                encodedImageId = new String(Base64.encode(stringImageID.getBytes(), Base64.DEFAULT));
                Log.d("JV encripta", "encodeValue = " + encodedImageId);
                stringImageID = encodedImageId;
                timeStamp = new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date());
                emailIntent = new Intent("android.intent.action.SENDTO");
                emailIntent.setData(Uri.parse("mailto:feedback@mailbox.example"));
                emailIntent.putExtra("android.intent.extra.EMAIL", "feedback@mailbox.example");
                emailIntent.putExtra("android.intent.extra.SUBJECT", "Reporte Fecha Antigua " + timeStamp);
                emailIntent.putExtra("android.intent.extra.TEXT", "Hola repoto la imagen con id #\n\n" + stringImageID + "\n\nYa que tiene fechas pasadas y fuera de contexto con la fecha actual!");
                this.activity.startActivity(Intent.createChooser(emailIntent, "Reporte Fecha Antigua"));
                return;
            case 3:
                stringImageID = this.activity.imageUrls[this.activity.position];
                encodedImageId = new String(Base64.encode(stringImageID.getBytes(), Base64.DEFAULT));
                Log.d("JV encripta", "encodeValue = " + encodedImageId);
                stringImageID = encodedImageId;
                timeStamp = new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date());
                emailIntent = new Intent("android.intent.action.SENDTO");
                emailIntent.setData(Uri.parse("mailto:feedback@mailbox.example"));
                emailIntent.putExtra("android.intent.extra.EMAIL", "feedback@mailbox.example");
                emailIntent.putExtra("android.intent.extra.SUBJECT", "Reporte otro motivo " + timeStamp);
                emailIntent.putExtra("android.intent.extra.TEXT", "Hola repoto la imagen con id #\n\n" + stringImageID + "\n\nYo considero que tiene lo siguiente ....");
                this.activity.startActivity(Intent.createChooser(emailIntent, "Reporte otros motivos"));
                return;
            // Indexes past the four items, and negative button constants, reach this silent
            // return.
            default:
                return;
        }
    }
}
