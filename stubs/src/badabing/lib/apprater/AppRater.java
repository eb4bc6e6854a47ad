// Replacement for the badabing library's rate prompt: counts launches in SharedPreferences and,
// from LAUNCHES_UNTIL_PROMPT on, offers to rate the app, ask later or never ask again.
package badabing.lib.apprater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {
    public static final int LAUNCHES_UNTIL_PROMPT = 3;
    private static final String LAUNCHES = "launches";
    private static final String NEVER = "never";

    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean(NEVER, false))
            return;
        int launches = prefs.getInt(LAUNCHES, 0) + 1;
        prefs.edit().putInt(LAUNCHES, launches).apply();
        if (launches < LAUNCHES_UNTIL_PROMPT)
            return;

        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(NEVER, true).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putInt(LAUNCHES, 0).apply();
                    }
                })
                .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(NEVER, true).apply();
                    }
                })
                .show();
    }
}
