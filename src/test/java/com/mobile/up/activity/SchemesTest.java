/*
 * Follows the government-scheme flow from the home tile through the category list, the scheme list
 * and the scheme detail to the web page it links. Categories and schemes are read from the bundled
 * SQLite.json asset. Each step's started intent is taken from the shadow and used to build the
 * next activity, so the extras it carries are what drives the next screen. Images load through
 * Picasso, whose provider is registered before every test.
 */
package com.mobile.up.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.up.R;
import com.mobile.up.TestSupport;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Government schemes: categories and schemes from the bundled asset SQLite.json, detail, link. */
@RunWith(RobolectricTestRunner.class)
public class SchemesTest {

    @After
    public void tearDown() {
        // Lets ButterKnife take clicks again: its re-enabling waits on this looper, which the next test resets.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // Robolectric creates no manifest providers: Picasso's, which hands it the context, is set up here.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Fetches the list item at position through TestSupport. The helpers below read or click it.
     */
    private static View card(RecyclerView list, int position) {
        return TestSupport.row(list, position);
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) card(list, position).findViewById(R.id.txt_title)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the intent started
     * by this click.
     */
    private static Intent clickCard(RecyclerView list, int position, Activity activity) {
        card(list, position).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeTileLeadsThroughCategoryAndSchemeToTheSchemeLink() {
        selectServerActivity home = Robolectric.buildActivity(selectServerActivity.class).setup().get();
        home.ll_govt.performClick();
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals(SchemeListActivity.class.getName(), toList.getComponent().getClassName());

        SchemeListActivity list = Robolectric.buildActivity(SchemeListActivity.class, toList).setup().get();
        // Position 1 is Housing, and the category intent carries that name both as the title and
        // as the id the next screen filters on.
        assertEquals("Housing", title(list.recyclerList, 1));
        Intent toSchemes = clickCard(list.recyclerList, 1, list);
        assertEquals("Housing", toSchemes.getStringExtra("title"));
        assertEquals("Housing", toSchemes.getStringExtra("id"));

        SchemeActivity schemes = Robolectric.buildActivity(SchemeActivity.class, toSchemes).setup().get();
        // Only the two schemes filed under the Housing id are listed.
        assertEquals(2, schemes.recyclerList.getAdapter().getItemCount());
        View row = card(schemes.recyclerList, 1);
        assertEquals("प्रधानमंत्री आवास योजना - शहरी", title(schemes.recyclerList, 1));
        assertEquals("शहरी क्षेत्र के पात्र परिवारों को अपना घर बनाने या खरीदने के लिए सहायता।",
                ((TextView) row.findViewById(R.id.txt_desc)).getText().toString().trim());
        ImageView rowImage = row.findViewById(R.id.img);
        // Picasso sets the image asynchronously, so the test polls until a drawable appears before
        // moving on.
        TestSupport.waitFor(() -> rowImage.getDrawable() != null);
        Intent toDetail = clickCard(schemes.recyclerList, 1, schemes);

        SchemeDetailActivity detail = Robolectric.buildActivity(SchemeDetailActivity.class, toDetail).setup().get();
        assertEquals("प्रधानमंत्री आवास योजना - शहरी", detail.txt_title.getText().toString());
        assertEquals("शहरी क्षेत्र के पात्र परिवारों को अपना घर बनाने या खरीदने के लिए सहायता।",
                detail.txt_desc.getText().toString().trim());
        TestSupport.waitFor(() -> detail.img.getDrawable() != null);
        detail.textGo.performClick();
        Intent toWeb = shadowOf(detail).getNextStartedActivity();
        assertEquals(webMainActivity.class.getName(), toWeb.getComponent().getClassName());
        assertEquals("url", toWeb.getStringExtra("data"));
        // The detail link goes to the portal screen in "url" mode, the same mode the
        // village-status screen uses.
        assertEquals("https://pmaymis.gov.in/", toWeb.getStringExtra("data1"));

        webMainActivity web = Robolectric.buildActivity(webMainActivity.class, toWeb).setup().get();
        // The idle runs anything the portal screen posted during setup before its last loaded URL
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://pmaymis.gov.in/", shadowOf(web.webview).getLastLoadedUrl());
    }

    @Test
    public void categoryListsSchemesWhoseIdDiffersOnlyInCase() {
        // The asset has "Agriculture" and "agriculture": one category, holding both schemes.
        SchemeListActivity list = Robolectric.buildActivity(SchemeListActivity.class).setup().get();
        // Three cards remain because the two case variants of the id make only one category.
        assertEquals(3, list.recyclerList.getAdapter().getItemCount());
        assertEquals("Agriculture", title(list.recyclerList, 0));
        Intent toSchemes = clickCard(list.recyclerList, 0, list);

        SchemeActivity schemes = Robolectric.buildActivity(SchemeActivity.class, toSchemes).setup().get();
        // Both schemes appear under the one card, one from each casing of the id, in asset order.
        assertEquals(2, schemes.recyclerList.getAdapter().getItemCount());
        assertEquals("प्रधानमंत्री किसान सम्मान निधि (PM-KISAN)", title(schemes.recyclerList, 0));
        assertEquals("प्रधानमंत्री फसल बीमा योजना", title(schemes.recyclerList, 1));
    }
}
