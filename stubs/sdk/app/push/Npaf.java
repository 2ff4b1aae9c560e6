// Stand-in for the ad SDK's push and online-config entry, which can't be had: it serves no ads.
package app.push;

import android.content.Context;

import i.o.p.onlineconfig.Npbn;

    /**
     * Online values come from this machine's system properties ("online." + key); a key that is
     * not set fails as an unreachable server would.
     */
    public class Npaf {
        private static Npaf instance;
        String appId;
        String appSecret;
        boolean testMode;

        public static synchronized Npaf getInstance(Context context) {
            if (instance == null) {
                instance = new Npaf();
            }
            return instance;
        }

        public void init(String appId, String appSecret, boolean testMode) {
            this.appId = appId;
            this.appSecret = appSecret;
            this.testMode = testMode;
        }

        public void mcx(String key, Npbn listener) {
            String value = System.getProperty("online." + key);
            if (value == null) {
                listener.meu("online config server unreachable");
            } else {
                listener.mev(key, value);
            }
        }
    }
