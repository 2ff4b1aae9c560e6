// Stand-in for the ad SDK's online-config listener, which can't be had: only the calls the app makes.
package i.o.p.onlineconfig;

    /**
     * Answer to an online-config lookup: meu on failure, mev with the key's value.
     */
    public interface Npbn {
        void meu(String errorMsg);

        void mev(String keyName, String value);
    }
