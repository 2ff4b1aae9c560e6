// Stand-in for the ad SDK's spot-ad service, which can't be had: it logs each request and shows no ad.
package i.o.p.st;

import android.content.Context;
import android.util.Log;

    public class Npbw {
        private static Npbw instance;
        boolean loaded;
        int spotType;
        int animationType;

        public static synchronized Npbw maz(Context context) {
            if (instance == null) {
                instance = new Npbw();
            }
            return instance;
        }

        public void mbl() {
            loaded = true;
        }

        public void mci(int type) {
            spotType = type;
        }

        public void mck(int type) {
            animationType = type;
        }

        /**
         * Asks for a spot ad; none is shown.
         */
        public void mcu(Context context) {
            Log.i("Npbw", "spot ad requested");
        }
    }
