/*
 * Lists the schemes of one category, chosen by the "id" extra, from a JSON array bundled as the
 * asset SQLite.json. loadSchemes reads the whole asset, keeps entries whose "c_id" matches the id
 * ignoring case, turns their job_* fields into SchemeItem objects in items, and then sets the
 * inner adapter. Each row shows the image through Picasso, the title and the HTML-rendered
 * description, and a tap opens SchemeDetailActivity with that item's fields as extras.
 */
package com.mobile.up.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.up.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import model.SchemeItem;

import util.BannerAdLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchemeActivity extends AppCompatActivity {

  Context context;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  ProgressDialog progressDialog;
  @BindView(R.id.recyclerList)
  RecyclerView recyclerList;
  /**
   * Shared state: loadSchemes fills it and the inner adapter reads it directly for counts and
   * rows.
   */
  ArrayList<SchemeItem> items = new ArrayList<>();
  @BindView(R.id.ad_view)
  LinearLayout adView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scheme);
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
    String title = getIntent().getStringExtra("title");
    // A null id never matches, because equalsIgnoreCase(null) is false, so the list stays empty.
    String cId = getIntent().getStringExtra("id");
    recyclerList.setHasFixedSize(true);
    recyclerList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    loadSchemes(cId);

  }

  /**
   * A non-static inner class, so it can read the outer items and context without being handed
   * them.
   */
  public class SchemeAdapter extends RecyclerView.Adapter<SchemeAdapter.SchemeViewHolder> {

    @Override
    public SchemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_schemes, parent, false);
      return new SchemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SchemeViewHolder holder, int position) {
      bindItem(holder, position);
    }

    public void bindItem(SchemeViewHolder holder, int position) {
      SchemeItem item = items.get(position);
      item.getLink();
      // Picasso loads the image in the background and sets it on the row's view when it arrives.
      Picasso.get().load(item.getImage()).into(holder.imageView);
      holder.titleView.setText(item.getTitle());
      // API 24 and up need the mode flag, and older versions only have the one-argument form.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        holder.descView.setText(Html.fromHtml(item.getDesc(),
          Html.FROM_HTML_MODE_COMPACT));
      } else {
        holder.descView.setText(Html.fromHtml(item.getDesc()));
      }
      holder.cardView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The detail screen reads title, img, desc and url from these extras.
          context.startActivity(new Intent(context, SchemeDetailActivity.class)
            .putExtra("title", item.getTitle())
            .putExtra("img", item.getImage())
            .putExtra("desc", item.getDesc())
            .putExtra("url", item.getLink())
            .putExtra("id", item.getId())
          );
        }
      });

    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    public class SchemeViewHolder extends RecyclerView.ViewHolder {
      TextView titleView;
      TextView descView;
      CardView cardView;
      ImageView imageView;

      public SchemeViewHolder(View v) {
        super(v);
        titleView = v.findViewById(R.id.txt_title);
        descView = v.findViewById(R.id.txt_desc);
        cardView = v.findViewById(R.id.schemeCard);
        imageView = v.findViewById(R.id.img);
      }
    }
  }


  public void loadSchemes(String id) {
    // Cleared first so a repeat call does not add the same entries twice.
    items.clear();
    // A null result from readAssetJson makes the JSONArray constructor throw, which the catch
    // below absorbs, so no adapter is set.
    String json = readAssetJson(context);
    try {
      JSONArray jsonArray = new JSONArray(json);
      for (int y = 0; y < jsonArray.length(); y++) {
        JSONObject jsonObject = jsonArray.getJSONObject(y);
        // getString throws if an entry lacks any of these keys, which ends the whole loop and
        // skips setting the adapter.
        if (jsonObject.getString("c_id").equalsIgnoreCase(id)) {
          items.add(new SchemeItem(jsonObject.getString("job_id"), jsonObject.getString("job_title"), jsonObject.getString("job_image"),
            jsonObject.getString("job_desc"), jsonObject.getString("job_link")));
        }
      }


      // The adapter is set only after every entry has been parsed, so a parse error leaves the
      // list without one.
      SchemeActivity.SchemeAdapter adapter = new SchemeActivity.SchemeAdapter();
      recyclerList.setAdapter(adapter);

    } catch (Exception e) {

    }
  }

  // Json Under Assets Folder
  public static String readAssetJson(Context context) {
    String json = null;
    try {
      // available() sizes the buffer to the asset's length, and the bytes are decoded as UTF-8; an
      // IOException is printed and gives null.
      InputStream is = context.getAssets().open("SQLite.json");
      int size = is.available();
      byte[] buffer = new byte[size];
      is.read(buffer);
      is.close();
      json = new String(buffer, "UTF-8");
    } catch (IOException ex) {
      ex.printStackTrace();
      return null;
    }
    return json;
  }
}
