package com.telvonia.lorem;

import android.content.Context;
import android.content.Intent;

public class ICESDK {

    private static ICESDK instance = new ICESDK();

    public static ICESDK getInstance() {
        return instance;
    }

    /**
     * Start service App ICE
     *
     * @param context  Context
     * @param fbNative Id FB Native
     * @param ggNative Id GG Native
     */
    public void startICEScreen(Context context, String fbNative, String ggNative) {
        context.startService(new Intent(context, ICEService.class));
        // store in setting
        ICESettings.setFbNative(context, fbNative);
        ICESettings.setGgNative(context, ggNative);
    }

    public void stopICEScreen(Context context) {
        context.stopService(new Intent(context, ICEService.class));

    }
}
