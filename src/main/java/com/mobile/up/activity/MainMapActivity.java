/*
 * Shows a search fragment and turns a plot number it reports into a plot report opened on a web
 * map screen. onSearch shows a progress dialog, hides the keyboard and records the plot, then
 * fetchPlotReport asks ApiClient for the report using the session cookie and location codes held
 * as statics on districtActivity. A usable body is stored in reportHtml and passed to
 * WebMapActivity; a "Plot No Not Found" body or any failure shows a toast instead. Cancelling the
 * dialog aborts the pending request. Back first collapses the fab/fragment2 panel and only
 * finishes the screen when that panel is already hidden.
 */
package com.mobile.up.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.up.R;
import com.mobile.up.map.WebMapActivity;
import com.mobile.up.map.search2Fragment;

import java.util.ArrayList;
import java.util.List;

import network.ApiClient;

import util.BannerAdLoader;
import util.DatabaseHelper;
import util.PrefStore;
import util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainMapActivity extends AppCompatActivity implements search2Fragment.SearchListener {

  Context context;
  String prefix = "";
  PrefStore appSettings;
  static List historyList = new ArrayList<>();
  static String lastText = "";
  /**
   * Public and static, so it outlives this instance and can be read without one; onSearch
   * overwrites it on each search.
   */
  public static String selectedPlot = "";
  public static String isShown = "false";
  @BindView(R.id.webview)
  WebView webview;
  @BindView(R.id.webview1)
  WebView webview1;
  @BindView(R.id.webview2)
  WebView webview2;
  @BindView(R.id.toolbar)
  Toolbar toolbar;

  /**
   * Static, so onCreate resets it to 1 to drop any value left by an earlier instance.
   */
  static int viewMode = 1;
  @BindView(R.id.fragment1)
  FrameLayout fragment1;
  @BindView(R.id.fragment2)
  FrameLayout fragment2;
  ProgressDialog progressDialog;
  DatabaseHelper dbHelper;
  @BindView(R.id.linearLayout)
  ConstraintLayout linearLayout;
  @BindView(R.id.tahsil1)
  TextView tahsil1;
  @BindView(R.id.jilha1)
  TextView jilha1;
  @BindView(R.id.village1)
  TextView village1;
  @BindView(R.id.fab)
  FloatingActionButton fab;
  String reportHtml = "";
  public int defaultCode = 91;
  @BindView(R.id.print)
  ImageView print;
  @BindView(R.id.ad_view)
  LinearLayout adView;
  public final int maxRetries = 10;
  /**
   * Holds the latest request so the dialog's cancel listener can abort it; each fetchPlotReport
   * replaces it.
   */
  Call pendingCall; // store active request


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mapmain);
    ButterKnife.bind(this);
    context = this;


    viewMode = 1;
    dbHelper = new DatabaseHelper(this);
    appSettings = new PrefStore(context);
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("कृपया प्रतीक्षा करें ...");
    progressDialog.setCanceledOnTouchOutside(false);
    // The back key can cancel the dialog but an outside tap cannot, and cancelling runs the
    // listener below.
    progressDialog.setCancelable(true);
    progressDialog.setOnCancelListener(dialog -> {
      if (pendingCall != null) {
        // The callback's onFailure then runs, and its text check decides whether the user sees an
        // error toast.
        pendingCall.cancel();            // abort the pending request
      }
    });
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    BannerAdLoader bannerAdLoader = new BannerAdLoader(context, adView);
    bannerAdLoader.load();

    // The search fragment goes into fragment1 with slide animations and is put on the back stack
    // under "search".
    search2Fragment fragment = new search2Fragment();
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.setCustomAnimations(R.anim.enter_from_right,
      R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
    transaction.replace(R.id.fragment1, fragment);
    transaction.addToBackStack("search");
    transaction.commit();

  }

  @OnClick({ R.id.print })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.print:
        Intent intent = new Intent(this, savedActivity.class);
        // The flag travels as the string "true", not as a boolean extra.
        intent.putExtra("show_ad", "true");
        startActivity(intent);
        break;
    }
  }

  @Override
  public void onSearch(int type, String plot) {
    // fetchPlotReport calls showProgress again, but the isShowing guard turns that second call
    // into a no-op.
    showProgress();
    hideKeyboard();
    selectedPlot = plot;
    fetchPlotReport(plot);

  }
  private void hideKeyboard() {
    try {
      InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
      // The toolbar's window token identifies the window whose soft keyboard is closed, and any
      // exception is ignored so searching goes on.
      imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
    } catch (Exception e) {
    }
  }

  public void onReportLoaded() {
    openWebMap();
  }

  public void closeWithAnimation() {
    finish();
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  public void exitScreen() {
    closeWithAnimation();
  }
  public void fetchPlotReport(String plotNo) {
    showProgress();
    // Cleared first so a failed or cancelled request leaves no earlier report behind.
    reportHtml = "";
    // The session cookie and the district, tehsil and village codes come from statics on
    // districtActivity, and the codes are combined into one argument; the other values are fixed.
    pendingCall = ApiClient.getService()
      .getPlotReport(
        districtActivity.sessionCookie,
        "https://upbhunaksha.gov.in/rest/Reports/PlotReportPDF", "09",
        districtActivity.districtCode + districtActivity.tehsilCode + districtActivity.villageCode,
        plotNo, "", "-1", "-1", ""
      );
    pendingCall.enqueue(new Callback() {
      @Override
      public void onFailure(Call call, Throwable t) {
        // A throwable whose text contains "cancel" or "closed" is treated as an aborted request
        // and only closes the dialog; any other failure shows the connectivity toast.
        if (t.toString().contains("cancel") || (t.toString().contains("closed"))) {
          hideProgress();
        } else {
          showServerError();
        }
      }

      @Override
      public void onResponse(Call call, Response response) {
        try {
          // A null body counts as a server error, and a cast failure or any other exception is
          // caught and handled the same way.
          if (response.body() != null) {
            // The server reports an unknown plot inside the body, so this text check stops the
            // screen from opening the map on an error message.
            if (((String) response.body()).contains("Plot No Not Found")) {
              ToastUtil.show(context, "Plot No Not Found");
              hideProgress();
            } else {
              reportHtml = (String) response.body();
              onReportLoaded();
            }
          } else showServerError();
        } catch (Exception e) {
          showServerError();
        }
      }
    });
  }


  public void hideProgress() {
    // Posted to the UI thread so it can be called from any thread, and skipped while the activity
    // is finishing so the dialog is not touched during teardown.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (!((Activity) context).isFinishing()) {
          if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
          }
        }
      }
    });
  }

  public void openWebMap() {
    Intent intent = new Intent(this, WebMapActivity.class);
    // The whole response string goes to the map screen as the "base" extra.
    intent.putExtra("base", reportHtml);
    startActivity(intent);
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    // The dialog is dismissed only after the map screen has started, so it covers the whole wait.
    hideProgress();
  }

  public void showProgress() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (!((Activity) context).isFinishing()) {
          // The isShowing check keeps repeated calls from showing the dialog twice.
          if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
          }
        }
      }
    });
  }

  public void showServerError() {
    ToastUtil.show(context, "सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!");
    hideProgress();
  }

  @Override
  public void onBackPressed() {
    // The fab or fragment2 being visible means the result panel is open, so back restores
    // fragment1 instead of leaving. This method never calls super, so back never pops the "search"
    // entry from the fragment back stack.
    if (fab.getVisibility() == View.VISIBLE || fragment2.getVisibility() == View.VISIBLE) {
      webview2.setVisibility(View.GONE);
      fab.setVisibility(View.GONE);
      fragment2.setVisibility(View.GONE);
      fragment1.setVisibility(View.VISIBLE);
      return;
    }
    exitScreen();
  }
}
