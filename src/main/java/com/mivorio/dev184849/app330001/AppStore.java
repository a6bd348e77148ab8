package com.mivorio.dev184849.app330001;

public enum AppStore {
    GOOGLE_PLAY(0),
    AMAZON_APP_STORE(1),
    SAMSUNG_APP_STORE(2);

    /**
     * Fixed per constant: 0, 1 and 2 in declaration order.
     */
    private final int code;

    // Returns the first store whose code is 0, falling back to Google Play.
    public static AppStore detectStore() {
        return GOOGLE_PLAY.code == 0 ? GOOGLE_PLAY
               : AMAZON_APP_STORE.code == 0 ? AMAZON_APP_STORE
               : SAMSUNG_APP_STORE.code == 0 ? SAMSUNG_APP_STORE
               : GOOGLE_PLAY;
    }
    
    private AppStore(int code) {
        this.code = code;
    }
    
}
