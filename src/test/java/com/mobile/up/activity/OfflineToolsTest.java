/*
 * Exercises the offline calculator screens and the month calendar under Robolectric. Each test
 * builds a fresh activity with setup(), writes its public view fields directly, clicks its
 * buttons, and reads the answer back from list rows, text fields or the latest toast. Spinner
 * selections only take effect once the main looper runs, so the tests idle it before reading a
 * result. Idling after every test keeps clicks working in the test that follows.
 */
package com.mobile.up.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.up.R;
import com.mobile.up.TestSupport;
import com.squareup.picasso.PicassoProvider;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The four offline tools: area converter, loan EMI, stamp duty and the calendar. */
@RunWith(RobolectricTestRunner.class)
public class OfflineToolsTest {

    @After
    public void tearDown() {
        // Lets ButterKnife take clicks again: its re-enabling waits on this looper, which the next test resets.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Concatenates the title and value TextViews of one list item with nothing in between, so any
     * " : " separator in an expected string such as "Acre : 4.94210" must come from the item texts
     * themselves.
     */
    private static String row(RecyclerView list, int position) {
        View item = TestSupport.row(list, position);
        return ((TextView) item.findViewById(R.id.tvTitle)).getText() + ""
                + ((TextView) item.findViewById(R.id.tvValue)).getText();
    }

    @Test
    public void areaConvertsTheAmountIntoEveryUnit() {
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class).setup().get();
        area.edt_txt.setText("2");
        // Index 4 is the unit that row 4 (Hectare) mirrors: 2 in, 2.00000 out. The same 2 shows as
        // 4.94210 acres.
        area.spin_d.setSelection(4);
        // The selection listener is posted rather than called at once, so the rows stay stale
        // until the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Acre : 4.94210", row(area.recyclerList, 0));
        assertEquals("Hectare : 2.00000", row(area.recyclerList, 4));
        assertEquals("Sq. Yard : 23919.81123", row(area.recyclerList, 8));

        // An empty amount converts one unit of the chosen unit.
        area.edt_txt.setText("");
        // No idle follows this selection, so the rows read next come from the submit click, not
        // from the unit change.
        area.spin_d.setSelection(0);
        area.btn_submit.performClick();
        assertEquals("Bigha : 1.61334", row(area.recyclerList, 1));

        // So does a lone decimal point, on submit and on a unit change.
        area.edt_txt.setText(".");
        area.btn_submit.performClick();
        assertEquals("Bigha : 1.61334", row(area.recyclerList, 1));
        // This time the unit-change path is checked with "." still in the field, so it needs the
        // idle to run.
        area.spin_d.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hectare : 1.00000", row(area.recyclerList, 4));
    }

    @Test
    public void loanGivesEmiInterestAndTotal() {
        LoanActivity loan = Robolectric.buildActivity(LoanActivity.class).setup().get();
        loan.edtTxtLoan.setText("100000");
        loan.edtTxtTerm.setText("12");
        loan.btnSearch.performClick();
        // A missing rate stops the calculation before any output is written, so the EMI field
        // stays empty.
        assertEquals("Please enter Interest Rate", ShadowToast.getTextOfLatestToast());
        assertEquals("", loan.edtTxt1.getText().toString());
        // Between the two clicks, ButterKnife needs this idle before it will accept the second
        // click.
        shadowOf(Looper.getMainLooper()).idle();

        loan.edtTxtInt.setText("12");
        loan.btnSearch.performClick();
        // For 100000 at 12% a year over 12 months, the EMI is about 8884.88. Interest is 12 ×
        // 8884.88 − 100000 ≈ 6618.55 and the total is ≈ 106618.55. The wider 0.2 tolerance on the
        // two derived figures covers EMI rounding multiplied by twelve.
        assertEquals(8884.88, Double.parseDouble(loan.edtTxt1.getText().toString()), 0.05);
        assertEquals(6618.55, Double.parseDouble(loan.edtTxt2.getText().toString()), 0.2);
        assertEquals(106618.55, Double.parseDouble(loan.edtTxt3.getText().toString()), 0.2);
    }

    @Test
    public void stampDutyGivesDutyFeeAndTotal() {
        StampDutyActivity stamp = Robolectric.buildActivity(StampDutyActivity.class).setup().get();
        // Clicking with no land value set must only warn by toast, and the idle lets that toast be
        // recorded.
        stamp.btn_search.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("भूमि का मूल्य भरें...", ShadowToast.getTextOfLatestToast());

        // With radio22 checked, 100000 gives 5% stamp duty (5000.00) plus 1% registration fee
        // (1000.00), for 6000.00 in total.
        stamp.radio22.setChecked(true);
        stamp.edt_no.setText("100000");
        stamp.btn_search.performClick();
        assertEquals("स्टाम्प ड्यूटी : 5000.00 Rs.", stamp.stamp.getText().toString());
        assertEquals("पंजीकरण शुल्क : 1000.00 Rs.", stamp.reg.getText().toString());
        assertEquals("कुल राशि : 6000.00 Rs.", stamp.total.getText().toString());

        // Any change clears the figures.
        stamp.edt_no.setText("200000");
        // Once the text changes, the label stays and the figure is dropped without another click,
        // so a reset runs on every edit.
        assertEquals("स्टाम्प ड्यूटी : ", stamp.stamp.getText().toString());
    }

    @Test
    public void backLeavesEachToolWhenItsAdFailsToShow() throws ReflectiveOperationException {
        // CalanderActivity is part of the loop below, and it needs Picasso's provider before it is
        // built.
        Robolectric.setupContentProvider(PicassoProvider.class);
        for (Class<? extends Activity> tool : Arrays.asList(AreaActivity.class, LoanActivity.class,
                StampDutyActivity.class, CalanderActivity.class)) {
            Activity screen = Robolectric.buildActivity(tool).setup().get();
            // The ad is made to fail before back is pressed, so each tool must finish on its own
            // without an ad callback.
            TestSupport.adFailsToShow(screen);
            screen.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tool.getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void calendarOpensAtTheCurrentMonthAndHidesArrowsAtTheEnds() {
        // Robolectric creates no manifest providers: Picasso's, which hands it the context, is set up here.
        Robolectric.setupContentProvider(PicassoProvider.class);
        CalanderActivity calendar = Robolectric.buildActivity(CalanderActivity.class).setup().get();
        // Calendar.MONTH is zero-based, January 0 to December 11, which matches the pager's twelve
        // item indices. The expected start page therefore depends on the date the test runs.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        assertEquals(month, calendar.viewPager.getCurrentItem());
        View prev = calendar.findViewById(R.id.prevButton);
        View next = calendar.findViewById(R.id.nextButton);
        // Pressing prev exactly month times walks from the current page to page 0, where prev must
        // disappear.
        for (int i = 0; i < month; i++) {
            prev.performClick();
        }
        assertEquals(0, calendar.viewPager.getCurrentItem());
        assertEquals(View.GONE, prev.getVisibility());
        // Eleven next presses go from page 0 to page 11. There next must be hidden and prev
        // visible again.
        for (int i = 0; i < 11; i++) {
            next.performClick();
        }
        assertEquals(11, calendar.viewPager.getCurrentItem());
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, prev.getVisibility());
    }
}
