/*
 * Pages through twelve monthly calendar images loaded from the network, opening on the current
 * month, with previous and next buttons that are hidden on the first and last page. A ViewPager
 * adapter inflates one page per URL and fills it with Picasso. The scroll listener and the two
 * button handlers each set button visibility from the page position. Leaving the screen uses the
 * manager's AdLoader if it has one, else a loaded interstitial, else closes at once.
 */
package com.mobile.up.activity;

import adevents.AdEventListener;
import adevents.AdResult;
import adloader.AdLoader;
import util.BannerAdLoader;
import util.InterstitialAdManager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mobile.up.MyApplication;
import com.mobile.up.R;
import com.mobile.up.util.TouchImageView;
import com.squareup.picasso.Picasso;

import java.util.Calendar;

public class CalanderActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.img_qureka)
    ImageView img_qureka;

    @BindView(R.id.ad_view)
    LinearLayout adView;

    CalanderActivity.CalendarPagerAdapter pagerAdapter;
    ViewPager viewPager;
    private ImageButton prevButton, nextButton;
    MyApplication applicationClass;
    Context context;
    InterstitialAdManager adManager;

    /**
     * Index i is the page for Calendar.MONTH value i, so there must be exactly twelve entries,
     * January first.
     */
    String[] imageUrls = {
            "http://images.example/app/calander/hindi/01.png",
            "http://images.example/app/calander/hindi/02.png",
            "http://images.example/app/calander/hindi/03.png",
            "http://images.example/app/calander/hindi/04.png",
            "http://images.example/app/calander/hindi/05.png",
            "http://images.example/app/calander/hindi/06.png",
            "http://images.example/app/calander/hindi/07.png",
            "http://images.example/app/calander/hindi/08.png",
            "http://images.example/app/calander/hindi/09.png",
            "http://images.example/app/calander/hindi/10.png",
            "http://images.example/app/calander/hindi/11.png",
            "http://images.example/app/calander/hindi/12.png"
    };

    // Shows a loaded full-screen ad if there is one; otherwise closes the screen.
    public void showAdThenExit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the manager offers an AdLoader, that ad alone decides when the screen
                // closes, and the interstitial is not consulted.
                AdLoader adLoader = adManager.getAdLoader();
                if (adLoader != null) {
                    adLoader.setEventListener(new AdEventListener() {
                        @Override
                        public void onAdFailedToShow(AdResult errorMessage) {
                            finishActivity();
                        }

                        @Override
                        public void onAdDismissed() {
                            finishActivity();
                        }

                        @Override
                        public void onAdShown() {
                            adManager.handleAdShown();
                        }
                    });
                    adLoader.show(CalanderActivity.this);
                    return;
                }

                // Without an AdLoader, a loaded and still-valid interstitial is shown and the
                // listener from onCreate closes the screen when it is dismissed; otherwise the
                // screen closes now.
                InterstitialAd interstitialAd = adManager.getFacebookAd();
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    if (interstitialAd.isAdInvalidated()) {
                        finishActivity();
                    } else {
                        interstitialAd.show();
                    }
                } else {
                    finishActivity();
                }
            }
        });
    }

    public void finishActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back always goes through the ad path instead of finishing directly.
        showAdThenExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calander);
        ButterKnife.bind(this);

        // The arrow reuses onBackPressed so both exits behave the same.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        context = this;
        applicationClass = (MyApplication) getApplication();
        prevButton = findViewById(R.id.prevButton);
        nextButton = findViewById(R.id.nextButton);
        viewPager = findViewById(R.id.viewPager);

        pagerAdapter = new CalanderActivity.CalendarPagerAdapter(this, imageUrls);
        viewPager.setAdapter(pagerAdapter);

        // Calendar.MONTH is zero-based, so in March this is 2 and the third image opens first.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH);

        // In January there is no earlier page and in December no later one, so the matching button
        // starts hidden.
        if (currentMonth == 0) {
            prevButton.setVisibility(View.GONE);
        }
        if (currentMonth == imageUrls.length - 1) {
            nextButton.setVisibility(View.GONE);
        }

        viewPager.setCurrentItem(currentMonth);
        prevButton.setBackgroundResource(R.drawable.calendar_nav_bg);
        nextButton.setBackgroundResource(R.drawable.calendar_nav_bg);

        // Called repeatedly during swipes with the left-hand page; e.g. swiping from page 0 toward
        // page 1 ends with position 1, which makes both buttons visible again.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 0) {
                    prevButton.setVisibility(View.GONE);
                } else if (position == imageUrls.length - 1) {
                    nextButton.setVisibility(View.GONE);
                } else {
                    prevButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });

        // Steps back one page only if not already on the first; landing on page 0 hides this
        // button, any other page shows both.
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = viewPager.getCurrentItem();
                if (currentItem > 0) {
                    currentItem--;
                    if (currentItem == 0) {
                        prevButton.setVisibility(View.GONE);
                        viewPager.setCurrentItem(currentItem);
                    } else {
                        prevButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                        viewPager.setCurrentItem(currentItem);
                    }
                }
            }
        });

        // Mirror of the previous-button handler: landing on the last page, index 11, hides this
        // button, any other page shows both.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = viewPager.getCurrentItem();
                if (currentItem < imageUrls.length - 1) {
                    currentItem++;
                    if (currentItem == imageUrls.length - 1) {
                        nextButton.setVisibility(View.GONE);
                        viewPager.setCurrentItem(currentItem);
                    } else {
                        prevButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                        viewPager.setCurrentItem(currentItem);
                    }
                }
            }
        });

        // Finishes the screen after the fallback interstitial is dismissed; the other callbacks do
        // nothing.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {}
            @Override
            public void onError(Ad ad, AdError adError) {}
            @Override
            public void onAdLoaded(Ad ad) {}
            @Override
            public void onAdClicked(Ad ad) {}
            @Override
            public void onLoggingImpression(Ad ad) {}

            @Override
            public void onInterstitialDismissed(Ad ad) {
                finishActivity();
            }
        };

        // showAdThenExit reads adManager without a null check, so it depends on this assignment in
        // onCreate.
        adManager = new InterstitialAdManager(context, interstitialAdListener);
        adManager.load();
        new BannerAdLoader(context, adView).load();
    }

    /**
     * Builds pages on demand, one per URL, and removes them when the pager discards them.
     */
    private class CalendarPagerAdapter extends PagerAdapter {
        private Context context;
        private String[] imageUrls;
        private LayoutInflater inflater;
        private TouchImageView currentImage;

        public CalendarPagerAdapter(Context context, String[] imageUrls) {
            this.context = context;
            this.imageUrls = imageUrls;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated root itself, so a page matches its key by
            // identity; the cast expects that root to be a LinearLayout.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = inflater.inflate(R.layout.item_calander_view, container, false);
            // Overwritten on every instantiation, so it refers to the most recently built page,
            // which may not be the one on screen.
            currentImage = itemView.findViewById(R.id.imageView);
            // Loads asynchronously; if the download fails, the error drawable is shown instead.
            Picasso.get().load(imageUrls[position])
                    .error(R.drawable.oops_etc)
                    .into(currentImage);
            // The pager expects the page to be added to the container before it is returned.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page that instantiateItem added for this position.
            container.removeView((LinearLayout) object);
        }
    }
}
