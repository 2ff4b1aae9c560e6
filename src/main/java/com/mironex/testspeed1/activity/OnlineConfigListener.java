/*
 * Callback for the config request made in RecordActivity.onCreate. A failure is only logged, while
 * a received value replaces the activity's adStatus and, if it equals "1", triggers the same Npbw
 * call as the result dialog.
 */
package com.mironex.testspeed1.activity;

import android.util.Log;

import i.o.p.onlineconfig.Npbn;
import i.o.p.st.Npbw;

    class OnlineConfigListener implements Npbn {
        final RecordActivity activity;

        OnlineConfigListener(RecordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void meu(String errorMsg) {
            Log.i("获取失败", "获取失败");
        }

        @Override
        public void mev(String keyName, String value) {
            this.activity.adStatus = value;
            if (this.activity.adStatus.equals("1")) {
                Npbw.maz(this.activity).mcu(this.activity);
            }
        }
    }
