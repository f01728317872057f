/*
 * Stand-in for the native video decoder library (io.vov.vitamio), which no registry serves and
 * which cannot run here. Its set-up only marks the decoder ready for the app, in a file of the
 * app's own.
 */
package io.vov.vitamio;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class Vitamio {

    private static File readyFile(Context context) {
        return new File(context.getDir("libs", Context.MODE_PRIVATE), "decoder.ready");
    }

    public static boolean isInitialized(Context context) {
        return readyFile(context).exists();
    }

    public static boolean initialize(Context context) {
        try {
            return readyFile(context).exists() || readyFile(context).createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
