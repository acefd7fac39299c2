/*
 * Calculates a fixed monthly loan installment from the amount, annual interest rate and term the
 * user types in. It fills three fields with the installment, the total interest and the total
 * repaid. onClick checks the three inputs, then builds the amortization formula from the small
 * float helpers. Leaving the screen goes through showInterstitialAd, which finishes after an ad is
 * dismissed or fails, or at once when none is ready. The ad manager is created and starts loading
 * in onCreate.
 */
package com.mobile.up.activity;

import adevents.AdEventListener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mobile.up.MyApplication;
import com.mobile.up.R;

import util.BannerAdLoader;
import util.InterstitialAdManager;
import util.ToastUtil;

public class LoanActivity extends AppCompatActivity{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.edtTxt1)
    EditText edtTxt1;
    @BindView(R.id.edtTxt2)
    EditText edtTxt2;
    @BindView(R.id.edtTxt3)
    EditText edtTxt3;
    @BindView(R.id.edtTxtInt)
    EditText edtTxtInt;
    @BindView(R.id.edtTxtLoan)
    EditText edtTxtLoan;
    @BindView(R.id.edtTxtTerm)
    EditText edtTxtTerm;
    @BindView(R.id.btnSearch)
    Button btnSearch;
    @BindView(R.id.textView7)
    TextView textView7;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.img_qureka)
    ImageView img_qureka;
    @BindView(R.id.print)
    ImageView print;
    @BindView(R.id.ad_view)
    LinearLayout adView;

    Context context;
    MyApplication app;

    InterstitialAdManager interstitialAdHelper;


    /** Hide the keyboard if it is open */
    private void hideKeyboard() {
        try {
            InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
        }catch (Exception ignored){}
    }

    public float identity(float x) { return x; }

    /**
     * Converts an annual percentage to a monthly fraction; for example, 12 becomes 12 / 12 / 100 =
     * 0.01.
     */
    public float monthlyRate(float r) { return r / 12f / 100f; }

    public float minusOne(float v) { return v - 1f; }

    /**
     * Computes (1 + i)^n in double and narrows it to float.
     */
    public float compoundFactor(float i, float n) { return (float) Math.pow(1f + i, n); }

    public float multiplyThree(float p, float i, float f) { return p * i * f; }

    /**
     * Float division; b is a boxed Float and is unboxed here.
     */
    public float divide(float a, Float b) { return a / b; }

    public float multiply(float emi, Float term) { return emi * term; }

    public float subtract(float total, float principal) { return total - principal; }

    /**
     * Tries the primary loader first. Its listener finishes the screen from onAdDismissed() or
     * onAdFailedToShow(), and reloads the ad from onAdShown().
     */
    public void showInterstitialAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Try the primary interstitial first
                adloader.AdLoader adLoader = interstitialAdHelper.getAdLoader();
                if (adLoader != null) {
                    adLoader.setEventListener(new AdEventListener() {
                        @Override public void onAdFailedToShow(adevents.AdResult result) { finishScreen(); }
                        @Override public void onAdDismissed() { finishScreen(); }
                        @Override public void onAdShown() { interstitialAdHelper.handleAdShown(); }
                    });
                    adLoader.show(LoanActivity.this);
                    return;
                }

                // Fallback to FAN
                InterstitialAd ad = interstitialAdHelper.getFacebookAd();
                if (ad != null && ad.isAdLoaded()) {
                    // A loaded but invalidated ad is not shown, so the screen closes without it.
                    if (ad.isAdInvalidated()) {
                        finishScreen();
                    } else {
                        ad.show();
                        // listener will finish the screen
                    }
                } else {
                    finishScreen();
                }
            }
        });
    }

    public void finishScreen(){
        finish();
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        showInterstitialAd();
    }

    @OnClick(R.id.btnSearch)
    public void onClick(){
        // The "0" prefix lets an empty field parse as 0 and fail the check below. For example, "5"
        // becomes "05", which is still 5, and ".5" becomes "0.5".
        double loan = Double.parseDouble("0"+edtTxtLoan.getText().toString());
        if(loan<=0) {
            ToastUtil.show(context, "Please enter Loan Amount");
            return;
        }

        double  rate = Double.parseDouble("0"+edtTxtInt.getText().toString());
        if(rate<=0) {
            ToastUtil.show(context, "Please enter Interest Rate");
            return;
        }

        // The term is used directly as N, the number of monthly periods, because the rate is
        // converted to a monthly one.
        double term = Double.parseDouble("0"+edtTxtTerm.getText().toString());
        if(term<=0) {
            ToastUtil.show(context, "Please enter Loan Term");
            return;
        }

        // The inputs are parsed again as float for the formula; the doubles above only serve the
        // checks.
        float loanAmount = Float.parseFloat("0"+edtTxtLoan.getText().toString());                 // p
        float annualRatePct = Float.parseFloat("0"+edtTxtInt.getText().toString());               // annual %
        float P = identity(loanAmount);
        float I = monthlyRate(annualRatePct);
        float N = Float.parseFloat("0"+edtTxtTerm.getText().toString());
        float F = compoundFactor(I, N);
        float Top = multiplyThree(P, I, F);
        float Bottom = minusOne(F);
        // EMI = P·i·(1+i)^n / ((1+i)^n − 1). For 100000 at 12% over 12: i = 0.01, F ≈ 1.126825,
        // Top ≈ 1126.825 and Bottom ≈ 0.126825, so EMI ≈ 8884.88, the total ≈ 106618.6 and the
        // interest ≈ 6618.6.
        float EMI = divide(Top, Bottom);
        float TotPayment = multiply(EMI, N);
        float TotInterest = subtract(TotPayment, loanAmount);

        // String concatenation shows the raw float, so the results are not rounded to two places.
        edtTxt1.setText(""+EMI);
        edtTxt2.setText(""+TotInterest);
        edtTxt3.setText(""+TotPayment);
        hideKeyboard();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan);
        ButterKnife.bind(this);
        context = this;
        app = (MyApplication) getApplication();
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                hideKeyboard();
                onBackPressed();
            }
        });

        // Only dismissal finishes the screen; errors and the other events do nothing here, and
        // showInterstitialAd handles an ad that is not ready.
        com.facebook.ads.InterstitialAdListener placementListener = new InterstitialAdListener() {
            @Override public void onInterstitialDisplayed(Ad ad) {}
            @Override public void onInterstitialDismissed(Ad ad) { finishScreen(); }
            @Override public void onError(Ad ad, AdError error) {}
            @Override public void onAdLoaded(Ad ad) {}
            @Override public void onAdClicked(Ad ad) {}
            @Override public void onLoggingImpression(Ad ad) {}
        };
        interstitialAdHelper = new InterstitialAdManager(context, placementListener);
        // Loading starts when the screen opens, so an ad may be ready by the time the user leaves.
        interstitialAdHelper.load();

        new BannerAdLoader(this, adView).load();
    }



}
