/*
 * Serves as the main menu screen: after binding its views it loads a banner ad, asks the Play
 * update service whether an immediate update is available, and asks the Play review service for an
 * in-app review prompt. Update results come back through onActivityResult under requestCode, and
 * any result other than OK starts the update check again. Each tile click in onViewClicked opens
 * another screen, some with a "data" extra naming the mode and some after setting the static
 * districtType. Back, from the system button or the toolbar, finishes this screen and starts the
 * thank-you screen in a cleared task.
 */
package com.mobile.up.activity;

import com.google.android.gms.tasks.Task;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.up.MyApplication;
import com.mobile.up.R;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.ReviewInfo;

import util.BannerAdLoader;
import util.PrefStore;

public class selectServerActivity extends AppCompatActivity {

    MyApplication app;
    /**
     * Request code passed to startUpdateFlowForResult and matched in onActivityResult. It is
     * public and static, so every instance shares one value.
     */
    public static int requestCode = 91;
    /**
     * Static, so the value set by the last tile click outlives any one instance of this screen. It
     * starts at 1, the same value the ll_rtk tile sets.
     */
    static int districtType = 1;

    PrefStore helper;
    @BindView(R.id.adView)
    LinearLayout adView;
    @BindView(R.id.ll_app)
    LinearLayout ll_app;
    @BindView(R.id.ll_web)
    LinearLayout ll_web;
    @BindView(R.id.ll_digital)
    LinearLayout ll_digital;
    @BindView(R.id.ll_chawdi)
    LinearLayout ll_chawdi;
    @BindView(R.id.ll_map)
    LinearLayout ll_map;
    @BindView(R.id.ll_map2)
    LinearLayout ll_map2;
    @BindView(R.id.ll_area)
    LinearLayout ll_area;
    @BindView(R.id.ll_loan)
    LinearLayout ll_loan;
    @BindView(R.id.ll_calander)
    LinearLayout ll_calander;
    @BindView(R.id.ll_ration)
    LinearLayout ll_ration;
    @BindView(R.id.ll_bu)
    LinearLayout ll_bu;
    @BindView(R.id.ll_br)
    LinearLayout ll_br;
    @BindView(R.id.ll_select)
    ConstraintLayout ll_select;
    @BindView(R.id.ll_govt)
    LinearLayout ll_govt;
    @BindView(R.id.ll_rtd)
    LinearLayout ll_rtd;
    @BindView(R.id.ll_rtk)
    LinearLayout ll_rtk;
    @BindView(R.id.ll_akr)
    LinearLayout ll_akr;
    @BindView(R.id.ll_property)
    LinearLayout ll_property;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.print)
    ImageView print;

    /**
     * Holds this activity once onCreate runs, and serves as the Context for the intents, the
     * update manager and the ad loader.
     */
    Context context;

    /**
     * Single exit path, used by onBackPressed and so also by the toolbar navigation button.
     */
    public void exitToThankYou() {
        openThankYou();
    }

    public void openThankYou() {
        Intent intent = new Intent(this, thankYouActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task the thank-you screen starts in, so no earlier
        // screen is left behind it for back to return to.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // finish is called before startActivity, yet the start still goes ahead, because finishing
        // only takes effect after this method returns.
        finish();
        this.startActivity(intent);
        // Swaps the default window animation for the stay/stay1 pair, as most navigation in this
        // class does.
        overridePendingTransition(R.anim.stay, R.anim.stay1);
    }

    /**
     * Completion listener for the review flow; it receives the finished task and ignores its
     * outcome.
     */
    private static void ignoreResult(Task task) {
    }

    /**
     * Runs once requestReviewFlow completes. On failure no prompt is shown. On success the
     * ReviewInfo from that same request goes to launchReviewFlow, with this activity as the host.
     */
    private void launchReview(ReviewManager manager, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ReviewInfo info = task.getResult();
            Task<Void> flow = manager.launchReviewFlow(this, info);
            flow.addOnCompleteListener(com.mobile.up.activity.selectServerActivity::ignoreResult);
        }
    }

    /**
     * Requests review info and hands the finished task to launchReview. The manager is captured so
     * the same client also launches the flow.
     */
    public void requestReview() {
        ReviewManager manager = ReviewManagerFactory.create(this);

        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> launchReview(manager, task));
    }

    /**
     * Receives the update info from checkForUpdate. It starts the full-screen immediate update
     * only when an update is available and the immediate type is allowed; otherwise it does
     * nothing. The outcome arrives in onActivityResult under requestCode.
     */
    private void startUpdateFlow(AppUpdateManager manager, AppUpdateInfo result) {
        if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    manager.startUpdateFlowForResult(result, AppUpdateType.IMMEDIATE, this, requestCode);
                } catch (IntentSender.SendIntentException e) {
                    // If the update intent cannot be sent, the stack trace is printed and the
                    // screen carries on without trying again.
                    e.printStackTrace();
                }
            }
        }
    }

    // Call this method to start resolution by launching intent
    public void checkForUpdate() {
        // A new manager is created on every call, including each repeat call from
        // onActivityResult.
        AppUpdateManager manager = AppUpdateManagerFactory.create(context);

        Task<AppUpdateInfo> request = manager.getAppUpdateInfo();
        // Only success is handled; if fetching the info fails, no listener runs and no update is
        // offered.
        request.addOnSuccessListener(result -> startUpdateFlow(manager, result));
    }

    @Override
    protected void onActivityResult(int requestCodeResult, int resultCode, Intent data) {
        // Any result but RESULT_OK, including a cancel, runs checkForUpdate again. The prompt
        // returns for as long as startUpdateFlow's conditions still hold.
        if (requestCodeResult == requestCode) {
            if (resultCode == RESULT_OK) {
                //nothing
            } else {
                checkForUpdate();
            }
        }
        // The superclass still receives every result, this screen's update result included.
        super.onActivityResult(requestCodeResult, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: instead of returning to an earlier screen, this one
        // ends and the thank-you screen opens.
        exitToThankYou();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity2_select_server);
        ButterKnife.bind(this);
        // Has to be set before the banner ad, checkForUpdate and every click handler, since all
        // of them use it.
        context = this;
        // The toolbar's navigation icon is sent through onBackPressed, so both back paths end at
        // the thank-you screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        helper = new PrefStore(this);
        app = (MyApplication) getApplication();
        // The ad loader fills the adView container bound above, so ButterKnife.bind must run
        // before this line.
        BannerAdLoader bannerAd = new BannerAdLoader(context, adView);
        bannerAd.load();
        // Both Play checks start on every creation, including when a configuration change
        // recreates the screen.
        checkForUpdate();
        requestReview();
    }


    /**
     * One handler serves all tiles. The ids listed here and the switch cases below cover the same
     * seventeen tiles; an id that matches no case falls through and opens nothing.
     */
    @OnClick({R.id.ll_property, R.id.ll_rtk, R.id.ll_rtd, R.id.ll_govt, R.id.ll_br, R.id.ll_bu, R.id.ll_ration, R.id.ll_calander, R.id.ll_area, R.id.ll_loan, R.id.ll_map, R.id.ll_chawdi, R.id.ll_map2, R.id.ll_app, R.id.ll_web, R.id.ll_digital, R.id.ll_akr})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_app:
                // The static districtType is set before the district screen starts. The values are
                // 2 for ll_app, 3 for ll_akr, 5 for ll_map and 1 for ll_rtk, and all four open the
                // same districtActivity.
                districtType = 2;
                context.startActivity(new Intent(context, districtActivity.class));
                break;
            case R.id.ll_akr:
                districtType = 3;
                context.startActivity(new Intent(context, districtActivity.class));
                break;
            case R.id.ll_map:
                districtType = 5;
                context.startActivity(new Intent(context, districtActivity.class));
                // Unlike the ll_app, ll_akr and ll_rtk cases, this one also applies the stay/stay1
                // transition.
                overridePendingTransition(R.anim.stay, R.anim.stay1);
                break;
            case R.id.ll_property:
                context.startActivity(new Intent(context, district3Activity.class));
                break;
            case R.id.ll_web:
                // Six tiles open webMainActivity and differ only in the "data" string: web,
                // duplicate, naksha, rtk, urban and edistrict.
                intent = new Intent(context, webMainActivity.class);
                intent.putExtra("data", "web");
                context.startActivity(intent);
                overridePendingTransition(R.anim.stay, R.anim.stay1);
                break;
            case R.id.ll_digital:
                intent = new Intent(context, StampDutyActivity.class);
                intent.putExtra("data", "stamp");
                context.startActivity(intent);
                overridePendingTransition(R.anim.stay, R.anim.stay1);
                break;
            case R.id.ll_chawdi:
                intent = new Intent(context, webMainActivity.class);
                intent.putExtra("data", "duplicate");
                context.startActivity(intent);
                overridePendingTransition(R.anim.stay, R.anim.stay1);
                break;
            case R.id.ll_rtk:
                districtType = 1;
                context.startActivity(new Intent(context, districtActivity.class));
                break;
            case R.id.ll_map2:
                intent = new Intent(context, webMainActivity.class);
                intent.putExtra("data", "naksha");
                context.startActivity(intent);
                overridePendingTransition(R.anim.stay, R.anim.stay1);
                break;
            case R.id.ll_area:
                context.startActivity(new Intent(context, AreaActivity.class));
                overridePendingTransition(R.anim.stay, R.anim.stay1);
                break;
            case R.id.ll_rtd:
                intent = new Intent(context, webMainActivity.class);
                intent.putExtra("data", "rtk");
                // Only this tile also passes a "data1" extra holding a full address alongside its
                // "data" value.
                intent.putExtra("data1", "https://upbhulekh.gov.in/rtk_dashboard/");

                context.startActivity(intent);
                overridePendingTransition(R.anim.stay, R.anim.stay1);
                break;
            case R.id.ll_loan:
                context.startActivity(new Intent(context, LoanActivity.class));
                overridePendingTransition(R.anim.stay, R.anim.stay1);
                break;
            case R.id.ll_calander:
                context.startActivity(new Intent(context, CalanderActivity.class));
                overridePendingTransition(R.anim.stay, R.anim.stay1);
                break;
            case R.id.ll_ration:
                intent = new Intent(context, SelectLandFeatureActivity.class);
                intent.putExtra("data", "ration");
                context.startActivity(intent);
                overridePendingTransition(R.anim.stay, R.anim.stay1);
                break;

            case R.id.ll_govt:
                intent = new Intent(context, SchemeListActivity.class);
                // Sends the same "data" value, ration, as the ll_ration tile, but to a different
                // screen.
                intent.putExtra("data", "ration");
                context.startActivity(intent);
                overridePendingTransition(R.anim.stay, R.anim.stay1);
                break;
            case R.id.ll_bu:
                intent = new Intent(context, webMainActivity.class);
                intent.putExtra("data", "urban");
                context.startActivity(intent);
                overridePendingTransition(R.anim.stay, R.anim.stay1);
                break;
            case R.id.ll_br:
                intent = new Intent(context, webMainActivity.class);
                intent.putExtra("data", "edistrict");
                context.startActivity(intent);
                overridePendingTransition(R.anim.stay, R.anim.stay1);
                break;
        }

    }

    /**
     * Separate no-argument overload for the print icon. The binding class calls this version for
     * R.id.print, so the print icon never goes through the switch above.
     */
    @OnClick(R.id.print)
    public void onViewClicked() {
        // The "show_ad" extra is stored as the string "true", not a boolean, so getBooleanExtra on
        // the receiving side would not find it.
        Intent intent = new Intent(context, savedActivity.class).putExtra("show_ad", "true");
        context.startActivity(intent);
        overridePendingTransition(R.anim.stay, R.anim.stay1);
    }
}
