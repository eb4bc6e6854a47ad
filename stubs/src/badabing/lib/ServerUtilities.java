// Stand-in for the badabing library's push registration: the push server can't be had, so this
// only logs the registration and reaches no network.
package badabing.lib;

import android.content.Context;
import android.util.Log;

public final class ServerUtilities {
    public static void registerWithGCM(Context context) {
        Log.i("ServerUtilities", "push registration of " + context.getPackageName() + " (stand-in, nothing sent)");
    }
}
