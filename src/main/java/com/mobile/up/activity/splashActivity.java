/*
 * Shows a splash screen for 800 ms, then opens selectServerActivity and finishes itself. On the
 * first run, detected by the "move" preference not being "yes", it sets that preference and, for
 * each PdfItem the database lists, moves the matching file from the public Documents folder under
 * the app's name into the app's private files folder before scheduling the same transition.
 * moveFile does each move as a byte copy followed by deletion of the source.
 */
package com.mobile.up.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.mobile.up.R;

import model.PdfItem;

import util.DatabaseHelper;
import util.PrefStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class splashActivity extends AppCompatActivity {
  Context context;
  PrefStore prefs;
  DatabaseHelper documentStore;
  /**
   * Raw list filled from the database in onCreate; its items are cast to PdfItem when read.
   */
  ArrayList pdfList = new ArrayList<>();

  /**
   * Paths are joined by plain concatenation, so both folder paths must end with a separator;
   * onCreate passes them with a trailing slash.
   */
  private void moveFile(String input_path, String inputFile, String output_path) {
    InputStream in = null;
    OutputStream out = null;
    try {
      File dir = new File(output_path);
      if (!dir.exists()) {
        // The destination folder is created when needed; if mkdirs fails, the error appears as the
        // FileNotFoundException from the output stream.
        dir.mkdirs();
      }
      in = new FileInputStream(input_path + inputFile);
      out = new FileOutputStream(output_path + inputFile);
      // Copies in 1024-byte chunks. read returns -1 only at end of stream, and write uses the
      // count actually read, so a short last chunk is written without padding.
      byte[] buffer = new byte[1024];
      int read;
      while ((read = in.read(buffer)) != -1) {
        out.write(buffer, 0, read);
      }
      in.close();
      out.flush();
      out.close();
      // delete the original file
      File file = new File(input_path + inputFile);
      // Reached only after the copy completes without an exception; any error skips this line and
      // leaves the original file in place.
      file.delete();
    } catch (FileNotFoundException e) {
      // Errors are only logged, and the caller is not told; onCreate goes on to the next file.
      Log.e("tag", e.getMessage());
    } catch (Exception e) {
      Log.e("tag", e.getMessage());
    } finally {
      // Closing again after the copy's own close does nothing; after an error it frees the files.
      try {
        if (in != null) in.close();
        if (out != null) out.close();
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity3_splash);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    ButterKnife.bind(this);

    context = this;
    prefs = new PrefStore(this);
    documentStore = new DatabaseHelper(context);
    prefs = new PrefStore(context);

    pdfList = documentStore.getPdfList();

    // The "move" flag makes the file migration a one-time step; once it is set, every later launch
    // takes this short path.
    if (prefs.get("move").equalsIgnoreCase("yes")) {
      new Handler().postDelayed(new Runnable() {
        public void run() {
          // This method will be executed once the timer is over
          // Start your app main activity
          Intent intent = new Intent(splashActivity.this, selectServerActivity.class);
          splashActivity.this.startActivity(intent);

          // close this activity
          finish();
          overridePendingTransition(R.anim.stay, R.anim.stay1);
        }
      }, 800L);
    } else {
      // The flag is written before the moves run, so a launch interrupted partway through the loop
      // does not retry the remaining files.
      prefs.put("move", "yes");
      if (pdfList.size() > 0) {
        for (int i = 0; i < pdfList.size(); i++) {

          // Expected location: the public Documents folder, then a subfolder named by the app_name
          // string, then the item's name plus .pdf. Files not found there are skipped.
          File file =
              new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
              .toString()
              + "/" + getResources().getString(R.string.app_name) + "/", ((PdfItem) pdfList.get(i)).getName() + ".pdf");

          if (file.exists()) {
            moveFile(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                     .toString()
                    + "/" + getResources().getString(R.string.app_name) + "/",
                ((PdfItem) pdfList.get(i)).getName() + ".pdf",

                getApplicationContext().getFilesDir().getPath() + "/");
          }
        }

        // All three branches schedule the same delayed start of the menu screen. The Handler is
        // created on the main thread, so run executes there.
        new Handler().postDelayed(new Runnable() {
          public void run() {
            // This method will be executed once the timer is over
            // Start your app main activity
            Intent intent = new Intent(splashActivity.this, selectServerActivity.class);
            splashActivity.this.startActivity(intent);

            // close this activity
            finish();
            overridePendingTransition(R.anim.stay, R.anim.stay1);
          }
        }, 800L);
      } else {
        new Handler().postDelayed(new Runnable() {
          public void run() {
            // This method will be executed once the timer is over
            // Start your app main activity
            Intent intent = new Intent(splashActivity.this, selectServerActivity.class);
            splashActivity.this.startActivity(intent);
            // close this activity
            finish();
            overridePendingTransition(R.anim.stay, R.anim.stay1);
          }
        }, 800L);
      }
    }
  }
}
