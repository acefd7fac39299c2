/*
 * Runs a land-record search screen: the user picks one of four search modes with radio buttons,
 * types or picks a value, and the search button or the keyboard's Done action sends it to a
 * Retrofit service together with the village code saved in PrefStore and the fasli code and name
 * chosen in the spinner. The JSON array in the reply is parsed into one of four static lists, and
 * select2Activity is started when that list has entries. The class also drives an on-screen
 * Devanagari keypad made of 32 character keys and five control keys; each character key carries
 * the character it types in its tag, and tapping it appends that tag to edtTxt. In onCreate the
 * keys must be bound before the row layouts, the key labels and the listeners are set, because all
 * of these dereference the keyButtons slots.
 */
package com.mobile.up.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.up.MyApplication;
import com.mobile.up.R;
import com.mobile.up.R.anim;
import com.mobile.up.R.drawable;
import com.mobile.up.R.id;
import com.mobile.up.R.layout;
import com.mobile.up.util.keyboardButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import com.google.gson.Gson;

import model.KhataEntry;
import model.KhataOwner;
import model.KhataRecord;
import model.KhasraEntry;
import model.LocationItem2;
import model.VillageItem;

import network.ApiClient;

import util.BannerAdLoader;
import util.PrefStore;
import util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class search2Activity extends AppCompatActivity
        implements View.OnTouchListener, View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Static, so it keeps its value between instances of this activity; onCreate sets it to "999"
     * and the spinner listener replaces it with the code at the picked position. Every request in
     * onViewClicked sends it.
     */
    static String currentFasliCode = "";
    static String currentFasliName = "";
    /**
     * Holds 0 until a radio button is checked, then 1 for khasra, 2 for khata, 3 for name and 4
     * for date; onViewClicked switches on it. onCreate does not reset it, so a new instance starts
     * with the last mode of an earlier one.
     */
    static int searchMode =0;
    /**
     * Each list is cleared only when its own mode searches and is then filled from the reply, so
     * lists of other modes keep their earlier contents. Rows added before a parse error stay in
     * the list.
     */
    static ArrayList<KhasraEntry> khasraResults = new ArrayList<KhasraEntry>();
    static ArrayList<KhataRecord> khataResults = new ArrayList<KhataRecord>();
    static ArrayList<KhataEntry> khataNumberResults = new ArrayList<KhataEntry>();
    static ArrayList<KhataOwner> nameResults = new ArrayList<KhataOwner>();
    /**
     * ButterKnife.bind in onCreate fills these views, so they are null before that call.
     */
    @BindView(id.tv_jilha)
    TextView jilha;
    @BindView(id.tv_tahsil)
    TextView tahsil;
    @BindView(id.tv_village)
    TextView village;
    @BindView(id.spiner_fasli)
    Spinner spinnerFasli;
    @BindView(id.print)
    ImageView print;
    @BindView(id.share)
    ImageView share;
    @BindView(R.id.heading)
    Toolbar toolbar;
    @BindView(id.constraint)
    ConstraintLayout constraint;
    @BindView(id.tv_text)
    TextView txt_key;
    @BindView(id.textView3)
    TextView textView3;
    @BindView(id.rg_main)
    RadioGroup radioGrpMain;
    @BindView(id.radioButton1)
    RadioButton radio1;
    @BindView(id.radioButton2)
    RadioButton radio2;
    @BindView(id.radioButton3)
    RadioButton radio3;
    @BindView(id.radioButton4)
    RadioButton radio4;
    @BindView(id.tv_label)
    TextView labelFasli;
    @BindView(id.label)
    TextView label;
    @BindView(id.label2)
    TextView label2;
    @BindView(id.etxt)
    EditText edtTxt;
    @BindView(id.btn_search)
    Button btnSearch;
    @BindView(id.ccc)
    ConstraintLayout ccc;
    @BindView(id.adView)
    LinearLayout adView;
    @BindView(id.scroll)
    ScrollView scroll;

    /**
     * Set to this activity in onCreate; dialogs, toasts and startActivity calls use it.
     */
    Context context;
    MyApplication app;
    ProgressDialog progressDialog;
    Gson gson;
    PrefStore prefsHelper;
    /**
     * Parsed in onCreate from JSON stored in PrefStore under "district", "tahsil" and "village";
     * villageInfo's code goes into every search request.
     */
    LocationItem2 districtInfo,tahsilInfo;
    VillageItem villageInfo;
    DatePickerDialog datePickerDialog;
    /**
     * Shared by the date picker and setTodayDate: onDateSet writes the picked fields into it, and
     * setTodayDate formats it into edtTxt.
     */
    final Calendar calendar = Calendar.getInstance();

    /**
     * Labels of the base key set; entry i goes to keyButtons[i], so order decides which key shows
     * which character. It has 32 entries, the same as keyButtons; the label loops run to this
     * array's length, so a longer array throws ArrayIndexOutOfBoundsException.
     */
    private String hindiConsonants[] = { "क", "ख", "ग", "घ", "ङ", "च", "छ", "ज", "झ", "ञ", "ट", "ठ", "ड", "ढ", "ण", "त", "थ",  "द", "ध", "न", "ा", "ि","ी", "ु", "ू", "े","ै","ो","ँ","ं","अ","इ" };

    /**
     * Labels of the second key set, shown when the case key flips away from the base set; it also
     * has 32 entries and maps by index onto keyButtons in the same way.
     */
    private String hindiVowels[] = { "प", "फ", "ब", "भ", "म", "य", "र", "ल", "व", "श", "ष", "स", "ह", "व","ह", "ब",  "भ", "य", "फ", "इ", "आ", "ई", "उ", "ऋ", "ए", "ऐ", "ओ", "औ", "श्र","क्ष","ऊ","ऋ" };
    /**
     * Labels of the digits-and-symbols set, 32 entries mapped by index onto keyButtons and shown
     * when the switch key's tag is "num".
     */
    private String symbolsAndDigits[] = { "१", "२", "३", "४", "५", "६", "७", "८", "९", "०","!", ")", "'", "#", "$", "%", "&", "*", "?", "/","+", "-", "@", "(", "\"", "_", "=", "]", "[", "<", ">", "|" };

    /**
     * Decides which branch setKeyboardListeners takes; nothing shown here assigns it again, so
     * onCreate takes the custom-keypad branch.
     */
    boolean keyboardEnabled = true;
    /**
     * Filled by bindKeyButtons; each slot stays null until then, and any label, tag or size method
     * called earlier throws NullPointerException.
     */
    private keyboardButton  keyButtons[] = new keyboardButton[32];   // no getElement by ID in Java, so collect together
    /**
     * Control keys found by bindKeyButtons; onClick tells them apart from character keys by
     * comparing view references.
     */
    private keyboardButton  keyShift;
    private keyboardButton  keyBackspace;
    private keyboardButton  keyHide;
    private keyboardButton  keyCase;
    private keyboardButton  keySwitchMode;

    /**
     * Read once in bindKeyButtons; the row layout methods divide it into ten key widths.
     */
    private int    screenWidth;                            // screen width
    private int    keyWidth;                               // standard key width
    /**
     * Only set to true (on a character-key click or when edtTxt gains focus) and never back to
     * false, so once typing starts it stays enabled for this instance.
     */
    private boolean keyboardTyping = false;                // TRUE when a key is selected
    private boolean keyboardVisible = false;               // state of keypad

    // tags used to remember case state
    private String upperCaseTag = "upper";
    /**
     * onClick compares keyCase's tag with these two strings; showAltKeys sets "upper" and
     * tagBaseKeys sets "lower".
     */
    private String lowerCaseTag = "lower";

    /**
     * Both are null until onCreate assigns them, and a call to hideKeyboardPanel or
     * showKeyboardPanel before that throws NullPointerException.
     */
    private ConstraintLayout keyboardContainer;
    private RelativeLayout keyboardRoot;

    /**
     * Methods to control keyboard input
     */
    private void appendKeyTag(View view) {
        // Appends only after typing has started; before that, key clicks are ignored.
        if(keyboardTyping) {
            // key tag has the character, so append
            String keyTag = (String) view.getTag();
            // The cast expects a String tag; a null tag, as on views that have none, appends
            // nothing.
            if(keyTag!=null)edtTxt.append(keyTag);
        }
    }

    /**
     * Changes labels only; tagAltKeys must follow so the characters typed match the labels shown.
     */
    private void showAltKeys() {
        keyCase.setVisibility(View.VISIBLE);
        for(int i=0; i<hindiVowels.length; i++) keyButtons[i].setText(hindiVowels[i]);
        // Marks the second set as showing, so the next case-key click takes the branch back to the
        // base set.
        keyCase.setTag("upper");
        keySwitchMode.setText("12#");
    }

    /**
     * Puts the second-set characters into the key tags that appendKeyTag reads.
     */
    private void tagAltKeys() {
        for(int i=0; i<hindiVowels.length; i++) keyButtons[i].setTag(hindiVowels[i]);
        // With "num" here, the next switch-key click goes to digits and symbols.
        keySwitchMode.setTag("num");
    }

    /**
     * The "12#" tag it sets is replaced by "num" when tagBaseKeys runs after it, as it does both
     * in onCreate and in onClick; calling it alone leaves a tag that neither switch-key branch
     * matches.
     */
    private void showBaseKeys() {
        keyCase.setVisibility(View.VISIBLE);
        for(int i=0; i<hindiConsonants.length; i++) keyButtons[i].setText(hindiConsonants[i]);
        keySwitchMode.setTag("12#");
    }

    /**
     * Puts the base characters into the key tags and sets the case tag that onClick reads to
     * switch to the second set.
     */
    private void tagBaseKeys() {
        for(int i=0; i<hindiConsonants.length; i++) keyButtons[i].setTag(hindiConsonants[i]);
        keyCase.setTag("lower");
        keySwitchMode.setTag("num");
    }

    /**
     * Labels the keys with digits and symbols; onClick hides the case key while this set shows.
     */
    private void showDigitKeys() {
        for(int i=0; i<symbolsAndDigits.length; i++) keyButtons[i].setText(symbolsAndDigits[i]);
        keySwitchMode.setText("ABC");
    }

    /**
     * Setting "ABC" makes the next switch-key click go to the second Devanagari set.
     */
    private void tagDigitKeys() {
        for(int i=0; i<symbolsAndDigits.length; i++) keyButtons[i].setTag(symbolsAndDigits[i]);
        keySwitchMode.setTag("ABC");
    }

    /**
     * Methods affecting keyboard visibility
     */
    public void hideKeyboardPanel() {
        // Hides both the inner keypad layout and its outer container so the panel takes no space.
        keyboardContainer.setVisibility(View.GONE);
        keyboardRoot.setVisibility(View.GONE);
    }

    private void showKeyboardPanel() {
        keyboardContainer.setVisibility(View.VISIBLE);
        keyboardRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Any exception, for example from a missing window token, is caught and ignored, so the call
     * can run at any time including onDestroy.
     */
    private void hideSoftKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edtTxt.getWindowToken(), 0);
        } catch(Exception e) {
        }
    }

    /**
     * Delete last character in buffer
     */
    private void deleteLastChar(View view) {
        // Removes one UTF-16 char, not one visible letter: for "श्र" (three chars) one press
        // leaves "श्". Nothing happens on empty text or before typing starts.
        if(keyboardTyping) {
            CharSequence editBuffer = edtTxt.getText();
            if(editBuffer!=null && editBuffer.length()>0) {
                // Clearing and re-appending the shorter text leaves the cursor at the end; for
                // "abc" the field becomes "ab".
                edtTxt.setText("");
                edtTxt.append(editBuffer.subSequence(0,editBuffer.length()-1));
            }
        }
    }

    /**
     * Create the keypad lower row
     */
    private void layoutLowerRow() {
        // Integer division: a 1080-wide screen gives 108 per key, a 1079-wide one gives 107 and
        // leaves 9 unused.
        keyWidth = (screenWidth)/10;
        // Shift takes four widths and the other six keys one each, so this row totals ten widths
        // like the other rows.
        keyShift.setSize(keyWidth*4, 50);
        keyButtons[29].setSize(keyWidth, 50);
        keyButtons[30].setSize(keyWidth, 50);
        keyButtons[31].setSize(keyWidth, 50);
        keySwitchMode.setSize(keyWidth, 50);
        keyHide.setSize(keyWidth, 50);
        keyCase.setSize(keyWidth, 50);
        keyCase.setBackgroundResource(drawable.key_middle_rect);
        keyHide.setBackgroundResource(drawable.key_button_selector_hide);
    }

    /**
     * Create the keypad middle row
     */
    private void layoutMiddleRow() {
        // Ten keys of one width each; the indices are the array slots bound in bindKeyButtons, not
        // positions in the row.
        keyWidth = (screenWidth)/10;
        keyButtons[16].setSize( keyWidth, 50);
        keyButtons[22].setSize( keyWidth, 50);
        keyButtons[4].setSize( keyWidth, 50);
        keyButtons[17].setSize( keyWidth, 50);
        keyButtons[19].setSize( keyWidth, 50);
        keyButtons[24].setSize( keyWidth, 50);
        keyButtons[20].setSize( keyWidth, 50);
        keyButtons[8].setSize( keyWidth, 50);
        keyButtons[14].setSize( keyWidth, 50);
        keyButtons[15].setSize( keyWidth, 50);
    }

    /**
     * Must run before the row layout and label methods. Each id must resolve to a keyboardButton
     * view in the loaded layout, or the cast or the listener loop fails.
     */
    private void bindKeyButtons() {
        // Read once here, so a later rotation does not resize the keys.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        keyButtons[0] = (keyboardButton ) findViewById(id.key_q);
        keyButtons[1] = (keyboardButton ) findViewById(id.key_w);
        keyButtons[2] = (keyboardButton ) findViewById(id.key_e);
        keyButtons[3] = (keyboardButton ) findViewById(id.key_r);
        keyButtons[4] = (keyboardButton ) findViewById(id.key_t);
        keyButtons[5] = (keyboardButton ) findViewById(id.key_y);
        keyButtons[6] = (keyboardButton ) findViewById(id.key_u);
        keyButtons[7] = (keyboardButton ) findViewById(id.key_i);
        keyButtons[8] = (keyboardButton ) findViewById(id.key_o);
        keyButtons[9] = (keyboardButton ) findViewById(id.key_p);
        keyButtons[10] = (keyboardButton ) findViewById(id.key_za);
        keyButtons[11] = (keyboardButton ) findViewById(id.key_ar);
        keyButtons[12] = (keyboardButton ) findViewById(id.key_s);
        keyButtons[13] = (keyboardButton ) findViewById(id.key_jna);
        keyButtons[14] = (keyboardButton ) findViewById(id.key_d);
        keyButtons[15] = (keyboardButton ) findViewById(id.key_f);
        keyButtons[16] = (keyboardButton ) findViewById(id.key_g);
        keyButtons[17] = (keyboardButton ) findViewById(id.key_h);
        keyButtons[18] = (keyboardButton ) findViewById(id.key_gy);
        keyButtons[19] = (keyboardButton ) findViewById(id.key_j);
        keyButtons[20] = (keyboardButton ) findViewById(id.key_k);
        keyButtons[21] = (keyboardButton ) findViewById(id.key_taa);
        keyButtons[22] = (keyboardButton ) findViewById(id.key_l);
        keyButtons[23] = (keyboardButton ) findViewById(id.key_z);
        keyButtons[24] = (keyboardButton ) findViewById(id.key_x);
        keyButtons[25] = (keyboardButton ) findViewById(id.key_c);
        keyButtons[26] = (keyboardButton ) findViewById(id.key_v);
        keyButtons[27] = (keyboardButton ) findViewById(id.key_b);
        keyButtons[28] = (keyboardButton ) findViewById(id.key_n);
        keyButtons[29] = (keyboardButton ) findViewById(id.key_m);
        keyButtons[30] = (keyboardButton ) findViewById(id.key_sym_r);
        keyButtons[31] = (keyboardButton ) findViewById(id.key_sym_l);
        keyShift  = (keyboardButton)findViewById(id.key_up);
        keyHide= (keyboardButton)findViewById(id.key_hide);
        keyCase= (keyboardButton)findViewById(id.key_lc);
        keyBackspace = (keyboardButton )findViewById(id.key_backspace);
        keySwitchMode = (keyboardButton)findViewById(id.key_num);
        // Every slot must have been found; a null slot throws NullPointerException here.
        for(int i=0; i<keyButtons.length; i++) {
            keyButtons[i].setOnClickListener(this);
        }

        keyShift.setOnClickListener(this);
        keyHide.setOnClickListener(this);
        keyBackspace.setOnClickListener(this);
        keyCase.setOnClickListener(this);
        keySwitchMode.setOnClickListener(this);
    }

    /**
     * Create the keypad top row
     */
    private void layoutTopRow() {
        // Ten key slots of one width each; together with the other row methods, every index 0 to
        // 31 gets a size in one row.
        keyWidth = (screenWidth)/10;
        keyButtons[0].setSize( keyWidth, 50);
        keyButtons[18].setSize( keyWidth, 50);
        keyButtons[3].setSize( keyWidth, 50);
        keyButtons[5].setSize( keyWidth, 50);
        keyButtons[6].setSize( keyWidth, 50);
        keyButtons[7].setSize( keyWidth, 50);
        keyButtons[26].setSize( keyWidth, 50);
        keyButtons[9].setSize( keyWidth, 50);
        keyButtons[10].setSize( keyWidth, 50);
        keyButtons[11].setSize( keyWidth, 50);
        keyButtons[26].setSize( keyWidth, 50);
    }
    /**
     * Create the keypad bottom row
     */
    private void layoutBottomRow() {
        // Nine character keys plus backspace, ten widths in all.
        keyWidth = (screenWidth)/10;
        keyButtons[25].setSize( keyWidth, 50);
        keyButtons[23].setSize( keyWidth, 50);
        keyButtons[2].setSize( keyWidth, 50);
        keyButtons[21].setSize( keyWidth, 50);
        keyButtons[1].setSize( keyWidth, 50);
        keyButtons[13].setSize( keyWidth, 50);
        keyButtons[12].setSize( keyWidth, 50);
        keyButtons[27].setSize( keyWidth, 50);
        keyButtons[28].setSize( keyWidth, 50);
        keyBackspace.setSize( keyWidth, 50);
        keyBackspace.setBackgroundResource(drawable.key_button_selector_backspace);
    }

    // open the soft keyboard unless it already covers more than 15% of the screen
    private void showSoftKeyboard() {
        // Exceptions are caught and ignored, so a missing service or view never stops the caller.
        try {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            Rect r = new Rect();
            constraint.getWindowVisibleDisplayFrame(r);
            int screenHeight = constraint.getRootView().getHeight();
            // Height hidden below the visible window area: with a root height of 2000 and a
            // visible bottom of 2000 this is 0; with a visible bottom of 1200 it is 800.
            int keypadHeight = screenHeight - r.bottom;
            // Limit is 15% of the root height, 300 for a root of 2000; the toggle only runs at or
            // below it, because toggling an already open keyboard would close it.
            if (keypadHeight <= screenHeight * 0.15) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } catch(Exception e) {
        }
    }

    /**
     * Writes the calendar's current value, which is the picked date once onDateSet has updated it.
     * Calendar months start at 0 while the MM pattern prints from 1, so monthOfYear 0 shows as
     * "01".
     */
    private void setTodayDate() {
        String myFormat = "yyyy-MM-dd";
        // A fixed US locale keeps ASCII digits in the string sent by the date search, whatever the
        // device language.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edtTxt.setText(sdf.format(calendar.getTime()));
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setKeyboardListeners() {
        // With the custom keypad on, taps on edtTxt reach this class's listeners; with it off, the
        // system keyboard is used and the panel is hidden.
        if (keyboardEnabled) {
            // TYPE_NULL stops the system keyboard from opening for edtTxt; the radio-button
            // handlers later set a real input type.
            edtTxt.setInputType(InputType.TYPE_NULL);                    // default = custom keypad

            // loop through buttons in panel and set the listener
            try {
                for (int i = 0; i < keyButtons.length; i++) {
                    keyButtons[i].setOnClickListener(this);
                }
                keyShift.setOnClickListener(this);
                keyHide.setOnClickListener(this);
                keyBackspace.setOnClickListener(this);
                keyCase.setOnClickListener(this);
                keySwitchMode.setOnClickListener(this);
                // onTouch returns false, so edtTxt still handles touches normally; focus and click
                // go to onFocusChange and onClick.
                edtTxt.setOnTouchListener(this);
                edtTxt.setOnFocusChangeListener(this);
                edtTxt.setOnClickListener(this);
            } catch (Exception e) {
                // A failure here, such as an unbound key, is only logged; listeners set before the
                // failing one stay in place.
                Log.w(getClass().getName(), e.toString());
            }
        } else {
            // Restores a normal text field and removes this class's listeners so taps no longer
            // start keypad typing.
            edtTxt.setInputType(InputType.TYPE_CLASS_TEXT);              // allow normal soft keyboard
            edtTxt.setOnTouchListener(null);
            edtTxt.setOnFocusChangeListener(null);
            edtTxt.setOnClickListener(null);
            hideKeyboardPanel();                                         // disable opening kb panel
        }
    }

    /**
     * Posts to the UI thread, so Retrofit callbacks or any other thread may call it.
     */
    public void dismissProgress(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips dismissal once the activity is finishing, so the dialog is not touched
                // while its window goes away.
                if (!isFinishing()) {
                    if (null != progressDialog && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(anim.fade_in, anim.fade_out);
    }

    @Override
    public void onClick(View view) {
        // Character keys, control keys and edtTxt share this listener, so views are matched by
        // reference; any view that matches none of the control keys falls to the typing branch.
        if (view == keyCase) {
            if(keyCase.getTag().equals(upperCaseTag)) {         // reversed.
                showBaseKeys();                                      // "abc" case
                tagBaseKeys();
            } else if(keyCase.getTag().equals(lowerCaseTag)){   // reversed.
                showAltKeys();                                      // "ABC" case
                tagAltKeys();
            }
        } else if(view==keyHide || view==keyBackspace || view==keyCase || view==keySwitchMode) {
            if(view==keyHide) {
                hideKeyboardPanel();                              // hide the panel
            } else if(view==keyBackspace) {
                deleteLastChar(view);                               // remove last char
            } else if(view==keyCase || view==keySwitchMode) {
                // The tag is read once before both checks: the "num" branch sets it to "ABC", and
                // reading it again would also run the second branch in the same click.
                String btnState = (String)keySwitchMode.getTag();
                if(btnState.equals("num")) {                        // switch to digits and symbols
                    showDigitKeys();
                    tagDigitKeys();
                    // Hidden but still taking its place, so the lower row keeps its widths.
                    keyCase.setVisibility(View.INVISIBLE);
                }
                if(btnState.equals("ABC")) {
                    showAltKeys() ;
                    tagAltKeys();
                }
            }
        } else {
            // Character keys and edtTxt land here; the first such click turns on typing, and
            // appendKeyTag then adds the view's tag.
            keyboardTyping = true;                   // start of kb typing
            appendKeyTag(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_search2);
        context = this;
        ButterKnife.bind(this);
        app = (MyApplication) getApplication();
        // Spinner labels come from districtActivity.fasliLabels; the selection listener reads
        // districtActivity.fasliYears at the same index, so both lists must have the same order
        // and length.
        ArrayAdapter aa = new ArrayAdapter(this,layout.spinner_item,districtActivity.fasliLabels);
        aa.setDropDownViewResource(layout.spinner_item);
        spinnerFasli.setAdapter(aa);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(anim.fade_in, anim.fade_out);
            }
        });
        spinnerFasli.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Every position counts, so picking the first entry ("वर्तमान फसली") after another
                // one goes back to code 999. The first callback after layout reports position 0.
                currentFasliCode = (String) districtActivity.fasliYears.get(i);
                // Code and label are taken at the same position i from the two parallel lists.
                currentFasliName = (String) districtActivity.fasliLabels.get(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Holds until the spinner's first selection callback, which runs after layout.
        currentFasliCode= "999";
        currentFasliName= "वर्तमान फसली";
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.share(context);
            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करें ...");
        // The user can close the dialog with back; the request keeps running and its callback
        // still dismisses or starts the next screen.
        progressDialog.setCancelable(true);
        prefsHelper = new PrefStore(context);
        gson = new Gson();
        // These preferences must hold JSON saved before this screen opens; Gson returns null for a
        // missing value, and getName below would then throw NullPointerException.
        districtInfo = gson.fromJson(prefsHelper.get("district"),LocationItem2.class);
        tahsilInfo = gson.fromJson(prefsHelper.get("tahsil"),LocationItem2.class);
        villageInfo = gson.fromJson(prefsHelper.get("village"),VillageItem.class);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करें ...");
        progressDialog.setCancelable(true);

        // Shows the district, tahsil and village names from the saved preferences in the header.
        jilha.setText(districtInfo.getName());
        tahsil.setText(tahsilInfo.getName());
        village.setText(villageInfo.getName());
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Copies the picked day into the shared calendar before setTodayDate formats it.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                setTodayDate();
            }
        };

        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts savedActivity with "show_ad" passed as the string "true", not a boolean.
                context.startActivity(new Intent(context, savedActivity.class)
                        .putExtra("show_ad", "true"));
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        });
        datePickerDialog = new DatePickerDialog(search2Activity.this, date,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // Caps the picker at the calendar's time when onCreate runs, so no later day can be
        // chosen.
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());

        // The input row stays hidden until a radio button is checked or textView3 is tapped.
        label2.setVisibility(View.GONE);
        edtTxt.setVisibility(View.GONE);
        btnSearch.setVisibility(View.GONE);
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows edtTxt as a plain text field with the system keyboard, closing the custom
                // panel first; searchMode is not changed.
                hideKeyboardPanel();
                edtTxt.setText("");
                edtTxt.setVisibility(View.VISIBLE);
                edtTxt.setFocusableInTouchMode(true);
                edtTxt.requestFocus();
                edtTxt.setSelection(0);
                edtTxt.setInputType(InputType.TYPE_CLASS_TEXT);
                showSoftKeyboard();
            }
        });
        edtTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Done starts the same search as the search button; other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onViewClicked();
                    handled = true;
                }
                return handled;
            }
        });

        radio1.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // onCheckedChanged also fires with false for the button being unchecked; that call
                // changes nothing.
                if (isChecked) {
                    searchMode = 1;
                    edtTxt.setText("");
                    label2.setVisibility(View.VISIBLE);
                    edtTxt.setVisibility(View.VISIBLE);
                    btnSearch.setVisibility(View.VISIBLE);
                    edtTxt.setHint("खसरा/गाटा संख्या भरें...");
                    edtTxt.setFocusableInTouchMode(true);
                    edtTxt.requestFocus();
                    edtTxt.setSelection(0);
                    edtTxt.setCursorVisible(true);
                    txt_key.setVisibility(View.GONE);
                    // Number keyboard with a decimal flag; the custom panel and its opening label
                    // are hidden in this mode.
                    edtTxt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    hideKeyboardPanel();
                    showSoftKeyboard();
                    // Replacing the click listener removes this activity's onClick from edtTxt, so
                    // taps no longer start keypad typing or append tags.
                    edtTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
            }
        });

        radio2.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Same steps as the khasra mode apart from the mode, hint and the
                    // cursor-visibility call; the value is padded in onViewClicked before it is
                    // sent.
                    searchMode = 2;
                    edtTxt.setText("");
                    label2.setVisibility(View.VISIBLE);
                    edtTxt.setVisibility(View.VISIBLE);
                    btnSearch.setVisibility(View.VISIBLE);
                    edtTxt.setHint("खाता संख्या भरें...");
                    edtTxt.setFocusableInTouchMode(true);
                    edtTxt.requestFocus();
                    edtTxt.setSelection(0);

                    txt_key.setVisibility(View.GONE);
                    edtTxt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    hideKeyboardPanel();
                    showSoftKeyboard();
                    edtTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
            }
        });

        radio3.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    searchMode = 3;
                    edtTxt.setText("");
                    label2.setVisibility(View.VISIBLE);
                    edtTxt.setVisibility(View.VISIBLE);
                    btnSearch.setVisibility(View.VISIBLE);
                    // Name mode keeps a text input type and is the only mode that shows txt_key,
                    // the label that opens the custom keypad.
                    edtTxt.setHint("नाम के कुछ अक्षर भरें ...");
                    edtTxt.setFocusableInTouchMode(true);
                    edtTxt.requestFocus();
                    edtTxt.setSelection(0);
                    edtTxt.setInputType(InputType.TYPE_CLASS_TEXT);
                    //show keyboard
                    hideKeyboardPanel();
                    showSoftKeyboard();
                    // Made visible after the panel is hidden, so the panel stays closed until
                    // txt_key is tapped.
                    txt_key.setVisibility(View.VISIBLE);
                    edtTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
            }
        });

        radio4.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    searchMode = 4;
                    edtTxt.setText("");
                    label2.setVisibility(View.VISIBLE);
                    edtTxt.setVisibility(View.VISIBLE);
                    btnSearch.setVisibility(View.VISIBLE);
                    edtTxt.setHint("दिनांक चुने");
                    hideKeyboardPanel();
                    txt_key.setVisibility(View.GONE);
                    // Not focusable by touch, so a tap does not open a keyboard; the field is
                    // filled only by the date picker through setTodayDate.
                    edtTxt.setFocusableInTouchMode(false);
                    hideSoftKeyboard();
                    // Opens the picker right away; the isShowing check keeps a second dialog from
                    // stacking on one already open.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (!isFinishing()) {
                                if (null != datePickerDialog && !datePickerDialog.isShowing()) {
                                    datePickerDialog.show();
                                }
                            }
                        }
                    });
                    // Each later tap on the field reopens the picker instead of editing text.
                    edtTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hideSoftKeyboard();
                            //show date
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (!isFinishing()) {
                                        if (null != datePickerDialog && !datePickerDialog.isShowing()) {
                                            datePickerDialog.show();
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });

        // Looked up after the radio handlers are registered; those handlers only run later, once a
        // button is checked.
        keyboardContainer = (ConstraintLayout)findViewById(R.id.cc);
        keyboardRoot = (RelativeLayout)findViewById(R.id.cc0);
        // Closes the system keyboard before showing the custom panel so both do not cover the
        // screen at once.
        txt_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                showKeyboardPanel();
            }
        });
        // Binding comes first because the size, label, tag and listener steps below all
        // dereference the key views.
        bindKeyButtons();
        layoutMiddleRow();
        layoutTopRow();
        layoutBottomRow();
        layoutLowerRow();
        // Labels before tags: tagBaseKeys replaces the "12#" tag set by showBaseKeys with "num",
        // which the switch key needs.
        showBaseKeys();
        tagBaseKeys();
        // Runs after the key views exist, so the listener loop finds every key.
        setKeyboardListeners();
        // Loads the banner into the adView container after the screen is set up.
        new BannerAdLoader(context, adView).load();
    }

    @Override
    protected void onDestroy() {
        // Closes the system keyboard before teardown; errors are ignored inside hideSoftKeyboard.
        hideSoftKeyboard();
        super.onDestroy();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so focus and click on edtTxt still happen.
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus on edtTxt counts as the start of typing, so later key clicks append.
        if(view==edtTxt && hasFocus) {
            keyboardTyping = true;
        }
    }

    /**
     * Shared by the search button and the Done action. Each mode checks for empty input, clears
     * its own list, shows progress and sends an async request; the reply is parsed as a JSON array
     * and select2Activity opens only when the array has entries.
     */
    @OnClick({id.btn_search})
    public void onViewClicked() {
        // With searchMode 0, as after textView3 shows the field before any radio is checked, the
        // default branch does nothing.
        switch (searchMode) {
            case 1:
                if (edtTxt.getText().toString().length() < 1) {
                    ToastUtil.show(context, "खसरा/गाटा संख्या भरें...");
                } else {
                    hideSoftKeyboard();
                    // Cleared before the request so old khasra rows are not mixed with the new
                    // reply.
                    khasraResults.clear();
                    ApiClient.ApiService apiService = ApiClient.getService();
                    showProgress();
                    // Sends the raw text, the literal "sbksn", the saved village code and the
                    // current fasli code and name.
                    apiService.searchByKhasra(edtTxt.getText().toString(),"sbksn",villageInfo.getCode(),currentFasliCode,currentFasliName).enqueue(new Callback<String>() {
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                if (response.body() != null) {
                                    // A body that is not a JSON array throws, and the catch below
                                    // dismisses progress.
                                    JSONArray jsonArray = new JSONArray(response.body());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jo = jsonArray.getJSONObject(i);
                                        // For districtType 2 the display text joins khasra, khata
                                        // and area, for example "12 : 00034 : (0.5 हे०)";
                                        // otherwise only the khasra number is stored.
                                        if (selectServerActivity.districtType==2){
                                            khasraResults.add(new KhasraEntry(jo.getString("khata_number"), jo.getString("khasra_number") + " : " + jo.getString("khata_number") + " : (" + jo.getString("area") + " हे०)", jo.getString("unique_code")));
                                        } else {
                                            khasraResults.add(new KhasraEntry(jo.getString("khata_number"), jo.getString("khasra_number"), jo.getString("unique_code")));
                                        }
                                    }
                                    // An empty array shows a no-data toast instead of opening the
                                    // results screen; either way progress is dismissed.
                                    if (jsonArray.length() > 0) {
                                        context.startActivity(new Intent(context, select2Activity.class));
                                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                        dismissProgress();
                                    } else {
                                        dismissProgress();
                                        ToastUtil.show(context, "डाटा उपलब्ध नहीं है...");
                                    }
                                } else {
                                    dismissProgress();
                                    Log.d("nullresp",response.body());
                                }
                            } catch (Exception e) {
                                // A missing JSON key also lands here; rows added before it stay in
                                // the list.
                                dismissProgress();
                                e.printStackTrace();
                            }
                        }

                        // Network or conversion errors only dismiss progress and print the stack
                        // trace; no message is shown.
                        public void onFailure(Call<String> call, Throwable th) {
                            dismissProgress();
                            th.printStackTrace();
                        }
                    });
                }

                break;
            case 2:
                if (edtTxt.getText().toString().length() < 1) {
                    ToastUtil.show(context, "खाता संख्या भरें...");
                } else {
                    hideSoftKeyboard();
                    khataResults.clear();
                    ApiClient.ApiService apiService = ApiClient.getService();
                    showProgress();
                    // left-pad the account number with zeros to five digits
                    int ln = edtTxt.getText().length();
                    String tmp_acc = edtTxt.getText().toString();
                    String query_word = "sbacn";
                    // Left-pads to five digits: "34" becomes "00034", while five or more digits,
                    // such as "123456", stay unchanged.
                    switch(ln){
                        case 1:
                            tmp_acc="0000"+tmp_acc;
                            break;
                        case 2:
                            tmp_acc="000"+tmp_acc;
                            break;
                        case 3:
                            tmp_acc="00"+tmp_acc;
                            break;
                        case 4:
                            tmp_acc="0"+tmp_acc;
                            break;
                        default:
                    }
                    // districtType 2 switches the query word; the same pattern with an "rtk"
                    // suffix appears in cases 3 and 4.
                    if(selectServerActivity.districtType == 2)query_word = "sbacnrtk";
                    // Both the raw text and the padded number are sent.
                    apiService.searchByKhata(edtTxt.getText().toString(), query_word,tmp_acc,villageInfo.getCode(),currentFasliCode,currentFasliName).enqueue(new Callback<String>() {
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                if (response.body() != null) {
                                    JSONArray jsonArray = new JSONArray(response.body());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jo = jsonArray.getJSONObject(i);
                                        if (selectServerActivity.districtType == 2) {
                                            // districtType 2 stores "khata : khasra : (area हे०)"
                                            // with "uniquecode"; other types store name, father
                                            // and khata number. Cases 2 to 4 read "uniquecode"
                                            // while case 1 reads "unique_code", and each key must
                                            // match the reply exactly or getString throws.
                                            khataResults.add(new KhataRecord(jo.getString("khata_number") + " : " + jo.getString("khasra_no") + " : " + "(" + jo.getString("area") + " हे०)", jo.getString("uniquecode"), jo.getString("khata_number")));
                                        } else {
                                            khataResults.add(new KhataRecord(jo.getString("name"), jo.getString("father"), jo.getString("khata_number")));
                                        }
                                    }
                                    if (jsonArray.length() > 0) {
                                        context.startActivity(new Intent(context, select2Activity.class));
                                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                        dismissProgress();
                                    } else {
                                        dismissProgress();
                                        ToastUtil.show(context, "डाटा उपलब्ध नहीं है...");
                                    }
                                } else {
                                    dismissProgress();
                                    Log.d("nullresp", response.body());
                                }
                            } catch (Exception e) {
                                dismissProgress();
                                e.printStackTrace();
                            }
                        }

                        public void onFailure(Call<String> call, Throwable th) {
                            dismissProgress();
                            th.printStackTrace();
                        }
                    });
                }
                break;
            case 3:
                if (edtTxt.getText().toString().length() < 1) {
                    ToastUtil.show(context, "नाम के कुछ अक्षर भरें ...");
                } else {
                    // Unlike cases 1 and 2, this case does not close the system keyboard before
                    // the request.
                    nameResults.clear();
                    ApiClient.ApiService apiService = ApiClient.getService();
                    showProgress();
                    String query_word = "sbname";
                    if(selectServerActivity.districtType == 2)query_word = "sbnamertk";
                    apiService.searchByName(edtTxt.getText().toString(),query_word,villageInfo.getCode(),currentFasliCode,currentFasliName).enqueue(new Callback<String>() {
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                if (response.body() != null) {
                                    JSONArray jsonArray = new JSONArray(response.body());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jo = jsonArray.getJSONObject(i);
                                        if(selectServerActivity.districtType == 2){
                                            // districtType 2 builds "khasra : name : (area हे०)"
                                            // and stores the khasra number last; other types store
                                            // name, father and khata number.
                                            nameResults.add(new KhataOwner(jo.getString("khasra_no")+" : "+ jo.getString("name") +" : "+"(" + jo.getString("area")+" हे०)", jo.getString("uniquecode"), jo.getString("khasra_no")));
                                        } else {
                                            nameResults.add(new KhataOwner(jo.getString("name"), jo.getString("father"), jo.getString("khata_number")));
                                        }
                                    }
                                    if (jsonArray.length() > 0) {
                                        context.startActivity(new Intent(context, select2Activity.class));
                                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                        dismissProgress();
                                    } else {
                                        dismissProgress();
                                        ToastUtil.show(context, "डाटा उपलब्ध नहीं है...");
                                    }
                                } else {
                                    dismissProgress();
                                    Log.d("nullresp",response.body());
                                }
                            } catch (Exception e) {
                                dismissProgress();
                                e.printStackTrace();
                            }
                        }

                        public void onFailure(Call<String> call, Throwable th) {
                            dismissProgress();
                            th.printStackTrace();
                        }
                    });
                }
                break;
            case 4:
                if (edtTxt.getText().toString().length() < 1) {
                    ToastUtil.show(context, "दिनांक चुने");
                } else {
                    khataNumberResults.clear();
                    ApiClient.ApiService apiService = ApiClient.getService();
                    showProgress();
                    String query_word = "sbdate";
                    if(selectServerActivity.districtType == 2)query_word = "sbdatertk";
                    // The text is the yyyy-MM-dd string written by setTodayDate.
                    apiService.searchByDate(edtTxt.getText().toString(),query_word,villageInfo.getCode(),currentFasliCode,currentFasliName).enqueue(new Callback<String>() {
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                if (response.body() != null) {
                                    JSONArray jsonArray = new JSONArray(response.body());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jo = jsonArray.getJSONObject(i);
                                        if(selectServerActivity.districtType == 2){
                                            // Each entry keeps one field: "uniquecode" for
                                            // districtType 2, "khata_number" otherwise.
                                            khataNumberResults.add(new KhataEntry(jo.getString("uniquecode") ));
                                        } else {
                                            khataNumberResults.add(new KhataEntry(jo.getString("khata_number")));
                                        }
                                    }
                                    if (jsonArray.length() > 0) {
                                        context.startActivity(new Intent(context, select2Activity.class));
                                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                        dismissProgress();
                                    } else {
                                        dismissProgress();
                                        ToastUtil.show(context, "डाटा उपलब्ध नहीं है...");
                                    }
                                } else {
                                    dismissProgress();
                                    Log.d("nullresp",response.body());
                                }
                            } catch (Exception e) {
                                dismissProgress();
                                e.printStackTrace();
                            }
                        }

                        public void onFailure(Call<String> call, Throwable th) {
                            dismissProgress();
                            th.printStackTrace();
                        }
                    });
                }
                break;
            default:
        }
    }

    /**
     * Posts to the UI thread and skips showing when finishing or already showing, so repeated
     * searches do not stack dialogs.
     */
    public void showProgress() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (!isFinishing()) {
                    if (null != progressDialog && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }
        });
    }
}
