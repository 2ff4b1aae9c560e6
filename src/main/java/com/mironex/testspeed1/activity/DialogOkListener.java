/*
 * Click handler for the OK button of the result dialog. It re-arms the activity's progress view
 * and dismisses the dialog, and when adStatus is "1" it calls mcu on the object Npbw.maz returns.
 */
package com.mironex.testspeed1.activity;

import android.app.AlertDialog;
import android.view.View;

import i.o.p.st.Npbw;

    class DialogOkListener implements View.OnClickListener {
        final ResultHandler handler;
        private final AlertDialog dialog;

        DialogOkListener(ResultHandler handler, AlertDialog alertDialog) {
            this.handler = handler;
            this.dialog = alertDialog;
        }

        @Override
        public void onClick(View v) {
            this.handler.activity.progressView.running = true;
            this.handler.activity.progressView.setEnabled(true);
            this.dialog.cancel();
            if (this.handler.activity.adStatus.equals("1")) {
                Npbw.maz(this.handler.activity).mcu(this.handler.activity);
            }
        }
    }
