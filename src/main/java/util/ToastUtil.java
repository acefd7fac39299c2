/*
 * Two static helpers that need only a Context: a short toast, and a share chooser whose text is a
 * store link built from the running app's package name, so the link follows the package the app is
 * built as.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // Shares the app's store link through the chooser.
    public static void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
