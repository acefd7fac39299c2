/*
 * Shows one scheme from the intent extras: its image through Picasso, its title and its
 * description rendered from HTML. Tapping the "Go" text opens webMainActivity with the scheme's
 * link and a slide animation.
 */
package com.mobile.up.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.up.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import util.BannerAdLoader;

public class SchemeDetailActivity extends AppCompatActivity {

  Context context;
  @BindView(R.id.txt_desc)
  TextView txt_desc;

  @BindView(R.id.txt_title)
  TextView txt_title;
  @BindView(R.id.img)
  ImageView img;

  @BindView(R.id.textGo)
  TextView textGo;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.ad_view)
  LinearLayout adView;
  ProgressDialog progressDialog;
  ArrayList items = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scheme_detail);
    ButterKnife.bind(this);
    context = this;


    BannerAdLoader bannerAdLoader = new BannerAdLoader(context, adView);
    bannerAdLoader.load();

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("कृपया प्रतीक्षा करा ...");
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setCancelable(true);
    // These extras come from the row tap in SchemeActivity; a missing one reads as null.
    String title = getIntent().getStringExtra("title");
    String imgUrl = getIntent().getStringExtra("img");
    String desc = getIntent().getStringExtra("desc");
    String url = getIntent().getStringExtra("url");
    Picasso.get().load(imgUrl).into(img);
    txt_title.setText(title);
    // API 24 and up need the mode flag, and older versions only have the one-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      txt_desc.setText(Html.fromHtml(desc,
        Html.FROM_HTML_MODE_COMPACT));
    } else {
      txt_desc.setText(Html.fromHtml(desc));
    }

    textGo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, webMainActivity.class);
        // "data" holds the fixed tag "url", and the actual address goes in "data1".
        intent.putExtra("data", "url");
        intent.putExtra("data1", url);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
      }
    });
  }

}
