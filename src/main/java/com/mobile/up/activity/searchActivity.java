/*
 * Lets a user search land records for the district, tahsil and village stored in preferences, by
 * plot number, account number, owner name or date, and passes the matches on to selectActivity.
 * Checking a radio button sets the static searchType and sets up the single input field for that
 * mode. The search button or the keyboard Done action then runs onViewClicked, which sends one
 * Retrofit call carrying the text, the village code and the fasli code and label picked in the
 * spinner. Each callback parses the JSON array reply into one of four static result lists and, if
 * the array is non-empty, starts the next screen and dismisses the progress dialog. For name
 * search it also offers an on-screen Devanagari keyboard whose 32 grid keys switch between three
 * 32-entry string sets, with each key's tag holding the text it appends.
 */
package com.mobile.up.activity;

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
import com.mobile.up.util.keyboardButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import model.KhataEntry;
import model.KhasraEntry;
import model.KhataOwner;
import model.KhataRecord;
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

/**
 * The activity is itself the touch, click and focus listener, so the custom keyboard keys and the
 * input field all feed into onTouch, onClick and onFocusChange below.
 */
public class searchActivity extends AppCompatActivity implements View.OnTouchListener,  View.OnClickListener,View.OnFocusChangeListener {
    /**
     * The fasli code and label are sent with every search. They are static, so all instances share
     * them; onCreate resets them and each spinner selection replaces them.
     */
    static String fasliName="";
    static String fasliCode="";
    PrefStore preferenceStore;
    /**
     * Shown at the start of each search and dismissed on every outcome of the callback: results,
     * empty array, null body, parse error or network failure.
     */
    ProgressDialog progressDialog;
    @BindView(R.id.print)
    ImageView print;
    @BindView(R.id.btnSearch)
    Button btnSearch;
    @BindView(R.id.constraint)
    ConstraintLayout constraint;
    @BindView(R.id.label)
    TextView label;
    @OnClick(R.id.btnSearch)
    public void onViewClicked() {
        switch (searchType) {
            case 1:
                // Empty input only shows a toast and sends no request. Every case makes this same
                // check before touching its list.
                if (edtTxt.getText().toString().length()<1) {
                    ToastUtil.show(context, "खसरा/गाटा संख्या भरें...");
                } else{
                    // Only the plot and account searches hide the system keyboard before the
                    // progress dialog appears.
                    hideSystemKeyboard();
                    // The list is cleared before the request so entries from an earlier plot
                    // search are not mixed with the new reply.
                    plotResults.clear();
                    ApiClient.ApiService apiService = ApiClient.getService();
                    showProgress();
                    Call<String> call;
                    // Plot search sends the same action code for both district types; only the
                    // display text built from the reply differs.
                    call = apiService.searchByKhasra(edtTxt.getText().toString(), "sbksn",villageInfo.getCode(),fasliCode,fasliName);
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                // Retrofit leaves body() null for unsuccessful responses. That
                                // path dismisses the progress dialog without any message to the
                                // user.
                                if (response.body() != null) {
                                    // The JSONArray constructor throws if the body is not a JSON
                                    // array. The catch below handles that case.
                                    JSONArray jsonArray = new JSONArray(response.body());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // For district type 2 the display text joins plot number,
                                        // account number and area. For example, khasra "12", khata
                                        // "00034" and area "0.5" become "12 : 00034 : (0.5 हे०)".
                                        if (selectServerActivity.districtType==2){
                                            plotResults.add(new KhasraEntry(jsonObject.getString("khata_number"), jsonObject.getString("khasra_number") + " : " + jsonObject.getString("khata_number") + " : (" + jsonObject.getString("area") + " हे०)", jsonObject.getString("unique_code")));
                                        }else{
                                            plotResults.add(new KhasraEntry(jsonObject.getString("khata_number"), jsonObject.getString("khasra_number"), jsonObject.getString("unique_code")));
                                        }

                                    }
                                    // A non-empty array goes to openResults, which dismisses the
                                    // dialog after starting the next screen. An empty array only
                                    // dismisses it and shows a toast.
                                    if (jsonArray.length()>0){
                                        openResults();
                                    }else{
                                        hideProgress();
                                        ToastUtil.show(context, "डाटा उपलब्ध नहीं है...");
                                    }
                                } else {
                                    hideProgress();
                                    Log.d("nullresp", response.body());
                                }
                            } catch (Exception e) {
                                hideProgress();
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            hideProgress();
                            t.printStackTrace();
                        }
                    });
                }
                break;
            case 2:
                if (edtTxt.getText().toString().length()<1) {
                    ToastUtil.show(context, "खाता संख्या भरें...");
                } else {
                    hideSystemKeyboard();
                    khataResults.clear();
                    ApiClient.ApiService apiService = ApiClient.getService();
                    showProgress();
                    Call<String> call;

                    // strLen comes from the Editable directly, so it counts characters as typed
                    // before any padding.
                    int strLen = edtTxt.getText().length();
                    String appendStr = edtTxt.getText().toString();

                    // pad the account number with leading zeros to five digits
                    if ( strLen < 5 )
                    {
                        // Left-pads to five digits: "7" becomes "00007" and "1234" becomes
                        // "01234". Input of five or more characters is sent as typed. Length 0 has
                        // already been rejected, so default is never reached.
                        switch( strLen )
                        {
                            case 1:
                                appendStr =  "0000"+appendStr;
                                break;
                            case 2:
                                appendStr =  "000"+appendStr;
                                break;
                            case 3:
                                appendStr =  "00"+appendStr;
                                break;
                            case 4:
                                appendStr =  "0"+appendStr;
                                break;
                            default:
                                break;
                        }
                    }

                    // Both the raw text and the padded number go to searchByKhata. Only the action
                    // code depends on the district type.
                    if (selectServerActivity.districtType==2){
                        call = apiService.searchByKhata(edtTxt.getText().toString(), "sbacnrtk",appendStr,villageInfo.getCode(),fasliCode,fasliName);
                    }else{
                        call = apiService.searchByKhata(edtTxt.getText().toString(), "sbacn",appendStr,villageInfo.getCode(),fasliCode,fasliName);
                    }

                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                if (response.body() != null) {
                                    JSONArray jsonArray = new JSONArray(response.body());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        if (selectServerActivity.districtType==2){
                                            // For district type 2 the first field is "account :
                                            // plot : (area हे०)" and the second is the unique
                                            // code. Otherwise each row holds name, father and
                                            // account number.
                                            khataResults.add(new KhataRecord(jsonObject.getString("khata_number")+ " : " + jsonObject.getString("khasra_no")+ " : (" + jsonObject.getString("area") + " हे०)", jsonObject.getString("uniquecode"), jsonObject.getString("khata_number")));
                                        }else{
                                            khataResults.add(new KhataRecord(jsonObject.getString("name"), jsonObject.getString("father"), jsonObject.getString("khata_number")));
                                        }

                                    }
                                    if (jsonArray.length()>0){
                                        openResults();
                                    }else{
                                        hideProgress();
                                        ToastUtil.show(context, "डाटा उपलब्ध नहीं है...");
                                    }
                                } else {
                                    hideProgress();
                                    Log.d("nullresp", response.body());
                                }
                            } catch (Exception e) {
                                hideProgress();
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            hideProgress();
                            t.printStackTrace();
                        }
                    });
                }
                break;
            case 3:
                if (edtTxt.getText().toString().length()<1) {
                    ToastUtil.show(context, "नाम के कुछ अक्षर भरें ...");
                } else {
                    // Unlike plot and account search, this path does not hide the system keyboard.
                    // The text may be just a few letters typed on the custom keyboard.
                    nameResults.clear();
                    ApiClient.ApiService apiService = ApiClient.getService();
                    showProgress();
                    Call<String> call;
                    if (selectServerActivity.districtType==2){
                        // District type 2 uses its own action code here and in the date search.
                        // The reply fields read below change to match.
                        call = apiService.searchByName(edtTxt.getText().toString(), "sbnamertk",villageInfo.getCode(),fasliCode,fasliName);
                    }else{
                        call = apiService.searchByName(edtTxt.getText().toString(), "sbname",villageInfo.getCode(),fasliCode,fasliName);
                    }

                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                if (response.body() != null) {
                                    JSONArray jsonArray = new JSONArray(response.body());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        if (selectServerActivity.districtType==2){
                                            // For district type 2 the row shows plot, name and
                                            // area and is keyed by plot number. Otherwise it holds
                                            // name, father and account number.
                                            nameResults.add(new KhataOwner(jsonObject.getString("khasra_no")+ " : " + jsonObject.getString("name")+ " : (" + jsonObject.getString("area") + " हे०)", jsonObject.getString("uniquecode"), jsonObject.getString("khasra_no")));
                                        }else{
                                            nameResults.add(new KhataOwner(jsonObject.getString("name"), jsonObject.getString("father"), jsonObject.getString("khata_number")));
                                        }

                                    }
                                    if (jsonArray.length()>0){
                                        openResults();
                                    }else{
                                        hideProgress();
                                        ToastUtil.show(context, "डाटा उपलब्ध नहीं है...");
                                    }
                                } else {
                                    hideProgress();
                                    Log.d("nullresp", response.body());
                                }
                            } catch (Exception e) {
                                hideProgress();
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            hideProgress();
                            t.printStackTrace();
                        }
                    });
                }
                break;
            case 4:
                if (edtTxt.getText().toString().length()<1) {
                    // In date mode the field cannot take focus by touch, so only the date picker,
                    // through setDateText, fills it.
                    ToastUtil.show(context, "दिनांक चुने");
                } else{
                    khataNumberResults.clear();
                    ApiClient.ApiService apiService = ApiClient.getService();
                    showProgress();
                    Call<String> call;
                    if (selectServerActivity.districtType==2){
                        // The text sent is the yyyy-MM-dd string written by setDateText.
                        call = apiService.searchByDate(edtTxt.getText().toString(), "sbdatertk",villageInfo.getCode(),fasliCode,fasliName);
                    }else{
                        call = apiService.searchByDate(edtTxt.getText().toString(), "sbdate",villageInfo.getCode(),fasliCode,fasliName);
                    }

                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                if (response.body() != null) {
                                    JSONArray jsonArray = new JSONArray(response.body());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        if (selectServerActivity.districtType==2){
                                            // Each date result keeps a single field: the unique
                                            // code for district type 2, or the account number
                                            // otherwise.
                                            khataNumberResults.add(new KhataEntry(jsonObject.getString("uniquecode")));
                                        }else{
                                            khataNumberResults.add(new KhataEntry(jsonObject.getString("khata_number")));
                                        }

                                    }
                                    if (jsonArray.length()>0){
                                        openResults();
                                    }else{
                                        hideProgress();
                                        ToastUtil.show(context, "डाटा उपलब्ध नहीं है...");
                                    }
                                } else {
                                    hideProgress();
                                    Log.d("nullresp", response.body());
                                }
                            } catch (Exception e) {
                                hideProgress();
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            hideProgress();
                            t.printStackTrace();
                        }
                    });
                }
                break;

        }
    }
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.village)
    TextView village;
    @BindView(R.id.tahsil)
    TextView tahsil;
    @BindView(R.id.jilha)
    TextView jilha;
    @BindView(R.id.ccc)
    ConstraintLayout ccc;
    @BindView(R.id.adView)
    LinearLayout adView;
    @BindView(R.id.labelFasli)
    TextView labelFasli;
    @BindView(R.id.spinnerFasli)
    Spinner spinnerFasli;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.txt_key)
    TextView txt_key;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.radio4)
    RadioButton radio4;
    @BindView(R.id.radioGrpMain)
    RadioGroup radioGrpMain;
    @BindView(R.id.edtTxt)
    EditText edtTxt;
    @BindView(R.id.label2)
    TextView label2;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The current search mode, 1 to 4, set only by the radio listeners and read by onViewClicked.
     */
    static int searchType;
    /**
     * Holds the date picked last. Its value at creation is also the latest date the picker allows.
     */
    final Calendar calendar = Calendar.getInstance();
    DatePickerDialog datePickerDialog;
    /**
     * Static lists shared at class level, one per search mode. Each is cleared when its own search
     * starts and filled in the callback before openResults runs.
     */
    static ArrayList plotResults= new ArrayList<>();
    static ArrayList khataResults= new ArrayList<>();
    static ArrayList khataNumberResults= new ArrayList<>();
    static ArrayList nameResults= new ArrayList<>();

    com.google.gson.Gson gson;
    LocationItem2 districtInfo;
    LocationItem2 tahsilInfo;
    VillageItem villageInfo;


    Context context;
    private ConstraintLayout keyboardContainer;
    private RelativeLayout keyboardOverlay;
    /**
     * The lower layer. Index i of this array and of letters and symbols is shown on keyButtons[i],
     * and the loops run over each array's length. Each array therefore needs no more than 32
     * entries; each currently has exactly 32.
     */
    private String[] consonants = {"क","ख","ग","घ","ङ","च","छ","ज","झ","ञ","ट","ठ","ड","ढ","ण","त","थ","द","ध","न","ा","ि","ी","ु","ू","े","ै","ो","ँ","ं","अ","इ"};
    private String[] letters = { "प", "फ", "ब", "भ", "म", "य", "र", "ल", "व", "श", "ष", "स", "ह", "व", "ह", "ब", "भ", "य", "फ",  "इ", "आ", "ई", "उ", "ऋ", "ए", "ऐ", "ओ", "औ", "श्र", "क्ष","ऊ","ऋ"};

    private String[] symbols = { "१", "२", "३", "४", "५", "६", "७", "८", "९", "०", "!", ")", "'","#", "$", "%", "&", "*", "?", "/", "+", "-", "@", "(", "\"", "_", "=", "]","[", "<", ">",  "|" };
    /**
     * Filled by bindKeys. Every layout, show and tag method dereferences these entries, so
     * bindKeys must run first.
     */
    private keyboardButton[] keyButtons = new keyboardButton[32];
    private keyboardButton doneKey;
    private keyboardButton spaceKey;
    private keyboardButton backspaceKey;
    private keyboardButton shiftKey;
    private keyboardButton modeKey;
    /**
     * Read once in bindKeys. keyWidth is recomputed from it in each layout method.
     */
    private int screenWidth;
    private int keyWidth;

    /**
     * Locale.US keeps digits and separators fixed whatever the device language, giving year,
     * zero-padded month and day joined by hyphens.
     */
    private void setDateText() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edtTxt.setText(sdf.format(calendar.getTime()));
    }

    /**
     * Appends the key's tag, not its label. Tags and labels are set by separate methods, so
     * callers always pair a show call with its tag call.
     */
    private void appendKeyText(View targetView)
    {
        if (keyboardActive)
        {
            String value = (String)targetView.getTag();
            if (value!=null)
            {
                //Add click text to EditText
                edtTxt.append(value);
            }
        }
    }

    /**
     * Makes shift visible again after symbol mode hid it, and stores "upper" in its tag so the
     * next shift press switches to the lower layer.
     */
    private void showUpperKeys()
    {
        shiftKey.setVisibility(View.VISIBLE);
        for(int i=0; i<letters.length; i++){
            //display by setting key button text
            keyButtons[i].setText(letters[i]);
        }
        shiftKey.setTag("upper");
        modeKey.setText("12#");
    }

    /**
     * Sets the mode tag to "num", so a mode press from the upper layer opens the symbols.
     */
    private void tagUpperKeys()
    {
        for(int i=0; i<letters.length; i++){
            //set the text in the tag
            keyButtons[i].setTag(letters[i]);
        }
        modeKey.setTag("num");
    }
    /**
     * The "12#" tag set here is replaced by "num" because both callers run tagLowerKeys right
     * after this method.
     */
    private void showLowerKeys()
    {
        shiftKey.setVisibility(View.VISIBLE);
        for(int i=0; i<consonants.length; i++){
            //display by setting key button text
            keyButtons[i].setText(consonants[i]);
        }
        modeKey.setTag("12#");
    }

    /**
     * Stores "lower" in the shift tag so the next shift press switches to the upper layer.
     */
    private void tagLowerKeys()
    {
        for(int i=0; i<consonants.length; i++){
            //set the text in the tag
            keyButtons[i].setTag(consonants[i]);
        }
        shiftKey.setTag("lower");
        modeKey.setTag("num");

    }
    /**
     * Shift is hidden by the caller in onClick, so the symbol layer has no shift.
     */
    private void showSymbolKeys()
    {
        for(int i=0; i<symbols.length; i++){
            //display by setting key button text
            keyButtons[i].setText(symbols[i]);
        }
        modeKey.setText("ABC");
    }


    /**
     * With the tag "ABC", the next mode press goes to the upper layer, not the lower one.
     */
    private void tagSymbolKeys()
    {
        for(int i=0; i<symbols.length; i++){
            //set the text in the tag
            keyButtons[i].setTag(symbols[i]);
        }
        modeKey.setTag("ABC");
    }

    /**
     * Closes the custom keyboard. It relies on keyboardOverlay and keyboardContainer, which
     * onCreate assigns, and it cannot run before that.
     */
    public void hideKeyboard(){
        // Only the overlay's visibility is checked; the container is hidden together with it.
        if(keyboardOverlay.getVisibility()==View.VISIBLE){
            //Hide keyboard UI
            keyboardContainer.setVisibility(View.GONE);
            keyboardOverlay.setVisibility(View.GONE);
        }
    }
    /**
     * Compared against the shift key's tag in onClick to pick the layer to switch to.
     */
    private String upperTag = "upper";
    private String lowerTag = "lower";

    /**
     * Only the txt_key click calls this, and txt_key is shown only in name mode.
     */
    private void showKeyboard(){

        keyboardContainer.setVisibility(View.VISIBLE);
        keyboardOverlay.setVisibility(View.VISIBLE);
    }


    /**
     * Any exception is ignored, so callers such as onDestroy and the searches carry on.
     */
    private void hideSystemKeyboard()
    {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edtTxt.getWindowToken(), 0);
        }catch (Exception e){}
    }

    /**
     * Rebuilds the text by clearing it and appending all but the last char, which leaves the
     * cursor at the end. It removes one UTF-16 unit: "राम" becomes "रा", and a "क्ष" key press,
     * three units, takes three presses to undo. Nothing happens until keyboardActive is true.
     */
    private void deleteLastChar(View targetView)
    {
        if (keyboardActive) {
            //Get current text in Edit Text
            CharSequence currentTxt = edtTxt.getText();
            if (currentTxt!=null && currentTxt.length()>0) {
                //Reset the current text minus the last character
                edtTxt.setText("");
                edtTxt.append(currentTxt.subSequence(0, currentTxt.length() - 1));
            }
        }
    }
    /**
     * Integer division: a 1080-wide screen gives keyWidth 108 and a space bar of 432. Space counts
     * as four widths, plus keys 29 to 31 and mode, done and shift, for ten widths in all.
     */
    private void layoutBottomRow()
    {
        //size the special keys
        keyWidth = screenWidth / 10;

        //space bar
        spaceKey.setSize(4*keyWidth, 50);
        keyButtons[29].setSize(keyWidth, 50);
        keyButtons[30].setSize(keyWidth, 50);
        keyButtons[31].setSize(keyWidth, 50);
        modeKey.setSize(keyWidth, 50);
        doneKey.setSize(keyWidth, 50);
        shiftKey.setSize(keyWidth, 50);

        shiftKey.setBackgroundResource(R.drawable.capsup);
        doneKey.setBackgroundResource(R.drawable.enter);
    }
    /**
     * Ten grid keys at one tenth of the width fill this row. The remainder of the division is left
     * unused: 1085 gives 108 each and 5 spare.
     */
    private void layoutRowTwo()
    {
        //size the keys
        keyWidth = screenWidth / 10;
        keyButtons[16].setSize(keyWidth, 50);
        keyButtons[22].setSize(keyWidth, 50);
        keyButtons[4].setSize(keyWidth, 50);
        keyButtons[17].setSize(keyWidth, 50);
        keyButtons[19].setSize(keyWidth, 50);
        keyButtons[24].setSize(keyWidth, 50);
        keyButtons[20].setSize(keyWidth, 50);
        keyButtons[8].setSize(keyWidth, 50);
        keyButtons[14].setSize(keyWidth, 50);
        keyButtons[15].setSize(keyWidth, 50);
    }
    /**
     * Must run before any layout, show or tag method. The index-to-view mapping here decides which
     * string from each array appears on which on-screen key.
     */
    private void bindKeys()
    {
        //get screen width
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        //keyboard button references
        keyButtons[0] = (keyboardButton) findViewById(R.id.qKey);
        keyButtons[1] = (keyboardButton) findViewById(R.id.wKey);
        keyButtons[2] = (keyboardButton) findViewById(R.id.eKey);
        keyButtons[3] = (keyboardButton) findViewById(R.id.rKey);
        keyButtons[4] = (keyboardButton) findViewById(R.id.tKey);
        keyButtons[5] = (keyboardButton) findViewById(R.id.yKey);
        keyButtons[6] = (keyboardButton) findViewById(R.id.uKey);
        keyButtons[7] = (keyboardButton) findViewById(R.id.iKey);
        keyButtons[8] = (keyboardButton) findViewById(R.id.oKey);
        keyButtons[9] = (keyboardButton) findViewById(R.id.pKey);
        keyButtons[10] = (keyboardButton) findViewById(R.id.aKey);
        keyButtons[11] = (keyboardButton) findViewById(R.id.sKey);
        keyButtons[12] = (keyboardButton) findViewById(R.id.dKey);
        keyButtons[13] = (keyboardButton) findViewById(R.id.fKey);
        keyButtons[14] = (keyboardButton) findViewById(R.id.gKey);
        keyButtons[15] = (keyboardButton) findViewById(R.id.hKey);
        keyButtons[16] = (keyboardButton) findViewById(R.id.jKey);
        keyButtons[17] = (keyboardButton) findViewById(R.id.kKey);
        keyButtons[18] = (keyboardButton) findViewById(R.id.lKey);
        keyButtons[19] = (keyboardButton) findViewById(R.id.zKey);
        keyButtons[20] = (keyboardButton) findViewById(R.id.xKey);
        keyButtons[21] = (keyboardButton) findViewById(R.id.cKey);
        keyButtons[22] = (keyboardButton) findViewById(R.id.vKey);
        keyButtons[23] = (keyboardButton) findViewById(R.id.bKey);
        keyButtons[24] = (keyboardButton) findViewById(R.id.nKey);
        keyButtons[25] = (keyboardButton) findViewById(R.id.mKey);
        keyButtons[26] = (keyboardButton) findViewById(R.id.apostropheKey);
        keyButtons[27] = (keyboardButton) findViewById(R.id.periodKey);
        keyButtons[28] = (keyboardButton) findViewById(R.id.backspaceKey1);
        keyButtons[29] = (keyboardButton) findViewById(R.id.backspaceKey2);
        keyButtons[30] = (keyboardButton) findViewById(R.id.backspaceKey3);
        keyButtons[31] = (keyboardButton) findViewById(R.id.backspaceKey4);
        //handle click
        for (int i=0; i<keyButtons.length; i++)
        {
            // Every grid key sends its clicks to onClick, where anything not a special key appends
            // its tag.
            keyButtons[i].setOnClickListener(this);
        }
        //special keys
        spaceKey = (keyboardButton) findViewById(R.id.spaceKey);
        doneKey = (keyboardButton) findViewById(R.id.doneKey);
        shiftKey = (keyboardButton) findViewById(R.id.shiftKey);
        backspaceKey = (keyboardButton) findViewById(R.id.backspaceKey);
        modeKey = (keyboardButton) findViewById(R.id.modeKey);


        spaceKey.setOnClickListener(this);
        doneKey.setOnClickListener(this);
        backspaceKey.setOnClickListener(this);
        shiftKey.setOnClickListener(this);
        modeKey.setOnClickListener(this);
    }
    /**
     * Sizes the grid keys of this row to keyWidth. Together with rows two and four and the bottom
     * row, it covers all 32 grid indices.
     */
    private void layoutRowThree()
    {
        //size the keys
        keyWidth = screenWidth / 10;
        keyButtons[0].setSize(keyWidth, 50);
        keyButtons[18].setSize(keyWidth, 50);
        keyButtons[3].setSize(keyWidth, 50);
        keyButtons[5].setSize(keyWidth, 50);
        keyButtons[6].setSize(keyWidth, 50);
        keyButtons[7].setSize(keyWidth, 50);
        keyButtons[26].setSize(keyWidth, 50);
        keyButtons[9].setSize(keyWidth, 50);
        keyButtons[10].setSize(keyWidth, 50);
        keyButtons[11].setSize(keyWidth, 50);
        keyButtons[26].setSize(keyWidth, 50);
    }

    /**
     * Nine grid keys plus backspace make ten widths, matching the other rows.
     */
    private void layoutRowFour()
    {
        //size the keys
        keyWidth = screenWidth / 10;
        keyButtons[25].setSize(keyWidth, 50);
        keyButtons[23].setSize(keyWidth, 50);
        keyButtons[2].setSize(keyWidth, 50);
        keyButtons[21].setSize(keyWidth, 50);
        keyButtons[1].setSize(keyWidth, 50);
        keyButtons[13].setSize(keyWidth, 50);
        keyButtons[12].setSize(keyWidth, 50);
        keyButtons[27].setSize(keyWidth, 50);
        keyButtons[28].setSize(keyWidth, 50);
        //backspace
        backspaceKey.setSize(keyWidth, 50);
        //backspace icon
        backspaceKey.setBackgroundResource(R.drawable.backspaceicon);
    }
    /**
     * Opens the system keyboard unless one already seems to be showing. With a root height of 2000
     * and a visible bottom of 1200, the gap of 800 is above 300, so nothing happens; a bottom of
     * 1950 leaves 50, so it forces the keyboard open. Exceptions are ignored.
     */
    private void toggleSoftKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            Rect rect = new Rect();
            //get the view's visible area on the screen
            constraint.getWindowVisibleDisplayFrame(rect);
            //get the view's root view
            View rootView = constraint.getRootView();
            //get the height of the available screen space
            int screenHeight = rootView.getHeight();
            //get the difference
            int heightDiff = screenHeight - rect.bottom;
            //if more than 15% of the screen, its probably a keyboard
            if (heightDiff > screenHeight * 0.15) {
            } else {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }catch (Exception e){
        }
    }

    /**
     * Picks which keyboard the input field uses. The radio listeners set input types of their own
     * later, so this only sets the state before the first mode is chosen.
     */
    public void setupKeyboardMode(){

        if(useCustomKeyboard)
        {
            //disable default soft keyboard
            edtTxt.setInputType(InputType.TYPE_NULL);

            try
            {
                //handle button click
                for(int i=0; i<keyButtons.length; i++){
                    keyButtons[i].setOnClickListener(this);
                }
                spaceKey.setOnClickListener(this);
                doneKey.setOnClickListener(this);
                backspaceKey.setOnClickListener(this);
                shiftKey.setOnClickListener(this);
                modeKey.setOnClickListener(this);

                //listen for touches on the edit text
                edtTxt.setOnTouchListener(this);

                // Gaining focus sets keyboardActive, which lets key presses and backspace change
                // the text.
                edtTxt.setOnFocusChangeListener(this);

                //attach a click listener to the edit text
                edtTxt.setOnClickListener(this);
            }
            catch(Exception e)
            {
                Log.w(getClass().getName(), e.toString() );
            }
        }
        else
        {
            //use standard soft keyboard
            edtTxt.setInputType(InputType.TYPE_CLASS_TEXT);

            //remove touch listeners by setting ref to null
            edtTxt.setOnTouchListener(null);
            edtTxt.setOnFocusChangeListener(null);
            edtTxt.setOnClickListener(null);
            // Relies on keyboardOverlay, which onCreate assigns before calling this method.
            hideKeyboard();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        context = this;
        // Binding must come before any use of the annotated views below.
        ButterKnife.bind(this);
        application = (MyApplication) getApplication();

        // The spinner shows districtActivity.fasliLabels, and its listener reads fasliYears at the
        // same position.
        ArrayAdapter<String> tempList=new ArrayAdapter<String>(this, R.layout.spinner_item, districtActivity.fasliLabels);
        tempList.setDropDownViewResource(R.layout.spinner_item);
        spinnerFasli.setAdapter(tempList);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_to_right_nosretch,R.anim.stay_nostrech);
            }
        });

        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                edtTxt.setText("");
                edtTxt.setVisibility(View.VISIBLE);
                edtTxt.setFocusableInTouchMode(true);
                edtTxt.requestFocus();
                edtTxt.setSelection(0);
                edtTxt.setInputType(InputType.TYPE_CLASS_TEXT);
                toggleSoftKeyboard();
            }
        });
        spinnerFasli.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                // Every position, 0 ("999", the current fasli) included, sets the fasli.
                // fasliYears and fasliLabels are read at the same index, so the two lists must
                // stay index-aligned.
                fasliCode = (String) districtActivity.fasliYears.get(position);
                fasliName = (String) districtActivity.fasliLabels.get(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // These defaults apply until the spinner reports its selection. The fields are static,
        // so every new instance resets them here.
        fasliCode = "999";
        fasliName = "वर्तमान फसली";

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.share(context);
            }
        });

        // Cancelable, so the user can dismiss the dialog while a call is still running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करें ...");
        progressDialog.setCancelable(true);
        preferenceStore = new PrefStore(context);
        gson = new com.google.gson.Gson();
        // The three locations are stored as JSON and parsed with Gson. Their names are read right
        // away, so each preference entry must hold JSON for its type.
        districtInfo = gson.fromJson(preferenceStore.get("district"),LocationItem2.class);
        tahsilInfo = gson.fromJson(preferenceStore.get("tahsil"),LocationItem2.class);
        villageInfo = gson.fromJson(preferenceStore.get("village"),VillageItem.class);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करें ...");
        progressDialog.setCancelable(true);

        jilha.setText(districtInfo.getName());
        tahsil.setText(tahsilInfo.getName());
        village.setText(villageInfo.getName());

        // DatePicker and Calendar both number months from zero, so monthOfYear is stored as given.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                setDateText();

            }

        };
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the saved records screen with a string extra show_ad of "true".
                Intent myIntent = new Intent(context, savedActivity.class).putExtra("show_ad", "true");
                context.startActivity(myIntent);
                overridePendingTransition( R.anim.abc_slide_in_bottom,R.anim.abc_slide_out_bottom);
            }
        });
        datePickerDialog = new DatePickerDialog(this, date, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The latest allowed date is the moment the activity was created, so future dates cannot
        // be picked.
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());


        // The input row stays hidden until a radio button is checked and sets a search mode.
        label2.setVisibility(View.GONE);
        edtTxt.setVisibility(View.GONE);
        btnSearch.setVisibility(View.GONE);

        // The Done action runs the same search as the button. Returning true consumes the action;
        // other actions fall through.
        edtTxt.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    onViewClicked();
                    return true;
                }
                return false;
            }
        });

        // Plot mode: numeric input with a decimal flag, which allows values with a point, and the
        // custom keyboard key is hidden.
        radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked) {
                    searchType = 1;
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
                    edtTxt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    hideKeyboard();
                    // Runs after hideKeyboard so the custom keyboard is closed when the system
                    // keyboard opens.
                    toggleSoftKeyboard();
                    // Replaces any earlier click listener on the field, such as the date picker
                    // opener from mode 4, so tapping the field does nothing extra.
                    edtTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }
        });
        radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked) {
                    searchType = 2;
                    edtTxt.setText("");
                    label2.setVisibility(View.VISIBLE);
                    edtTxt.setVisibility(View.VISIBLE);
                    btnSearch.setVisibility(View.VISIBLE);
                    edtTxt.setHint("खाता संख्या भरें...");
                    edtTxt.setFocusableInTouchMode(true);
                    edtTxt.requestFocus();
                    edtTxt.setSelection(0);
                    txt_key.setVisibility(View.GONE);
                    // Account mode also takes numeric input; the digits are padded to five when
                    // the search runs.
                    edtTxt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    hideKeyboard();
                    toggleSoftKeyboard();
                    edtTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }
        });

        radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked) {
                    searchType = 3;
                    edtTxt.setText("");
                    label2.setVisibility(View.VISIBLE);
                    edtTxt.setVisibility(View.VISIBLE);
                    btnSearch.setVisibility(View.VISIBLE);
                    edtTxt.setHint("नाम के कुछ अक्षर भरें ...");
                    edtTxt.setFocusableInTouchMode(true);
                    edtTxt.requestFocus();
                    edtTxt.setSelection(0);
                    // Name mode takes plain text and shows txt_key, which opens the custom
                    // Devanagari keyboard.
                    edtTxt.setInputType(InputType.TYPE_CLASS_TEXT);
                    hideKeyboard();
                    toggleSoftKeyboard();
                    txt_key.setVisibility(View.VISIBLE);
                    edtTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }
        });

        radio4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked) {
                    searchType = 4;
                    edtTxt.setText("");
                    label2.setVisibility(View.VISIBLE);
                    edtTxt.setVisibility(View.VISIBLE);
                    btnSearch.setVisibility(View.VISIBLE);
                    edtTxt.setHint("दिनांक चुने");
                    // The field no longer takes focus by touch, so a tap triggers the click
                    // listener below, which reopens the picker.
                    edtTxt.setFocusableInTouchMode(false);
                    hideKeyboard();
                    hideSystemKeyboard();
                    txt_key.setVisibility(View.GONE);
                    // The guards keep the picker from opening over a finishing activity or a
                    // second time while it is already showing.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!isFinishing()) {
                                if (datePickerDialog != null && !datePickerDialog.isShowing()) {
                                    datePickerDialog.show();
                                }
                            }
                        }
                    });
                    // A later tap on the field reopens the picker with the same guards.
                    edtTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideSystemKeyboard();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!isFinishing()) {
                                        if (datePickerDialog != null && !datePickerDialog.isShowing()) {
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



        // Assigned before setupKeyboardMode, which may call hideKeyboard and read these fields.
        keyboardContainer = (ConstraintLayout) findViewById(R.id.keyboard);
        keyboardOverlay = findViewById(R.id.keyboardOverlay);

        // Hides the system keyboard before showing the custom one so the two do not overlap.
        txt_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSystemKeyboard();
                showKeyboard();
            }
        });


        //initialise custom keyboard
        bindKeys();
        layoutRowTwo();
        layoutRowThree();
        layoutRowFour();
        layoutBottomRow();
        showLowerKeys();
        tagLowerKeys();


        // Must follow bindKeys and the assignment of the keyboard views, because it uses both.
        setupKeyboardMode();

        // load banner ads
        BannerAdLoader bannerAdLoader = new BannerAdLoader(context, adView);
        bannerAdLoader.load();
    }
    /**
     * Posts to the UI thread, so Retrofit callbacks can call it from any thread. It is skipped
     * once the activity is finishing.
     */
    public void hideProgress()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right_nosretch,R.anim.stay_nostrech);
    }

    /**
     * Callers reach this only after a non-empty reply has filled the matching static list.
     */
    public void openResults() {
        startSelectActivity();
    }

    /**
     * The dialog is dismissed after the next screen is started, not before.
     */
    public void startSelectActivity() {
        Intent myIntent = new Intent(context, selectActivity.class);
        context.startActivity(myIntent);
        overridePendingTransition( R.anim.abc_slide_in_bottom,R.anim.abc_slide_out_bottom);
        hideProgress();
    }

    /**
     * Shows the dialog only when it is not already showing, so repeated searches do not stack
     * dialogs.
     */
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing()) {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returns false so the field keeps its default touch handling; the listener consumes
        // nothing.
        return false;
    }
    private MyApplication application;
    /**
     * Gates appendKeyText and deleteLastChar. It is set true when the field gains focus or a grid
     * key is pressed, and nothing in this class resets it to false.
     */
    private boolean keyboardActive = false;
    private boolean capsLocked = false;
    /**
     * Read only by setupKeyboardMode to choose between the custom and the system keyboard.
     */
    boolean useCustomKeyboard = true;

    /**
     * Handle button clicks
     */
    @Override
    public void onClick(View v) {
        // Shift switches layers by its tag: "upper" goes to the lower layer and "lower" goes to
        // the upper one.
        if(v== shiftKey){
            //change view
            if (shiftKey.getTag().equals(upperTag))
            {
                showLowerKeys();
                tagLowerKeys();
            }
            else if (shiftKey.getTag().equals(lowerTag))
            {
                showUpperKeys();
                tagUpperKeys();
            }
        }
        else if (v== doneKey|| v==backspaceKey || v== shiftKey ||v==modeKey)
        {
            if (v== doneKey)
            {
                hideKeyboard();
            }
            else if (v==backspaceKey)
            {
                deleteLastChar(v);
            }
            else if (v==modeKey)
            {
                // The tag is read once into modeValue. After the "num" branch changes the tag to
                // "ABC", the second check still sees "num", so one press moves only one step.
                String modeValue = (String)  modeKey.getTag();
                if (modeValue.equals("num")){
                    showSymbolKeys();
                    tagSymbolKeys();
                    shiftKey.setVisibility(View.INVISIBLE);
                }
                if (modeValue.equals("ABC")){
                    showUpperKeys();
                    tagUpperKeys();
                }
            }
        }
        else
        {
            //keyboard active
            keyboardActive = true;
            //append its value to the edit text
            appendKeyText(v);

        }
    }

    @Override
    protected void onDestroy() {
        // Hides the system keyboard before the window goes away.
        hideSystemKeyboard();
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the input field's focus matters; losing focus leaves keyboardActive unchanged.
        if (v == edtTxt) {
            if (hasFocus) {
                keyboardActive = true;
            }
        }
    }

}
