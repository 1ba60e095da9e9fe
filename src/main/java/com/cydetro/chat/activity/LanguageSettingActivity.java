/*
 * Lets the user pick the app's display language from a fixed list of nine localized names and
 * saves the choice as a language and country code pair. initData works out which entry is current
 * from the language and country stored in RuntimeStorage, falling back to the device locale, then
 * hands the list and that entry to LanguageAdapter. The top-bar save button starts disabled.
 * saveLanguage converts initialLanguage back into a code pair, writes it to RuntimeStorage,
 * commits, and applies the locale to this activity.
 */
package com.cydetro.chat.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.cydetro.chat.R;
import com.cydetro.chat.adapter.LanguageAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.TopBarView;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageSettingActivity extends SlidingActivity {
    /**
     * Display names in row order. saveLanguage maps a name back to codes by comparing it against
     * these same string resources, so the two lists must stay in step.
     */
    private ArrayList languages;
    private ListView languageList;
    LanguageAdapter languageAdapter;
    /**
     * Entry handed to the adapter as the current one, and the entry saveLanguage converts into
     * codes.
     */
    String initialLanguage;
    String selectedLanguage;
    public TopBarView topBar;
    /**
     * RuntimeStorage singleton captured when the activity is constructed. It is used both to read
     * the current language and to save the new one.
     */
    public RuntimeStorage settings = RuntimeStorage.getInstance();

    @Override
    protected final void initView() {
        languageList = this.findViewById(R.id.language_setting_listview);
        this.topBar = this.findViewById(R.id.language_setting_activity_topbar);
    }

    @Override
    protected final void initData() {
        this.languages = new ArrayList();
        this.languages.add(this.getResources().getString(R.string.language_chinese));
        this.languages.add(this.getResources().getString(R.string.language_fanti));
        this.languages.add(this.getResources().getString(R.string.language_english));
        this.languages.add(this.getResources().getString(R.string.language_japanese));
        this.languages.add(this.getResources().getString(R.string.language_korea));
        this.languages.add(this.getResources().getString(R.string.language_indonesia));
        this.languages.add(this.getResources().getString(R.string.language_thailand));
        this.languages.add(this.getResources().getString(R.string.language_vietnam));
        this.languages.add(this.getResources().getString(R.string.language_arab));
        String language = this.settings.getLanguage();
        String country = this.settings.getCountry();
        // A stored language takes priority. Only when it is null is the device locale used.
        if (language == null)
            language = Locale.getDefault().getLanguage();
        // Country is consulted only for "zh". Any code not listed below, such as "fr", falls
        // through to the English entry.
        if (language.equals("zh")) {
            if (country == null)
                country = Locale.getDefault().getCountry();
            // For example, a stored "zh" with country "HK" selects the traditional entry, which
            // saveLanguage later writes back as zh/TW.
            if (country.equals("TW") || country.equals("HK"))
                this.selectedLanguage = this.getResources().getString(R.string.language_fanti);
            else
                this.selectedLanguage = this.getResources().getString(R.string.language_chinese);
        } else if (language.equals("en"))
            this.selectedLanguage = this.getResources().getString(R.string.language_english);
        else if (language.equals("ja"))
            this.selectedLanguage = this.getResources().getString(R.string.language_japanese);
        else if (language.equals("ko"))
            this.selectedLanguage = this.getResources().getString(R.string.language_korea);
        else if (language.equals("id"))
            this.selectedLanguage = this.getResources().getString(R.string.language_indonesia);
        else if (language.equals("th"))
            this.selectedLanguage = this.getResources().getString(R.string.language_thailand);
        else if (language.equals("vi"))
            this.selectedLanguage = this.getResources().getString(R.string.language_vietnam);
        else if (language.equals("ar"))
            this.selectedLanguage = this.getResources().getString(R.string.language_arab);
        else
            this.selectedLanguage = this.getResources().getString(R.string.language_english);
        // Both fields hold the same name at this point, and this name is what the adapter is told
        // is current.
        this.initialLanguage = this.selectedLanguage;
        this.languageAdapter = new LanguageAdapter(this.languages, this.initialLanguage, this);
        LanguageSettingSelectionListener imageSelectionListenerHolder = new LanguageSettingSelectionListener(this);
        // The listener is given this activity and is attached directly to the adapter's public
        // field.
        this.languageAdapter.listener = imageSelectionListenerHolder;
        this.languageList.setAdapter(this.languageAdapter);
        this.topBar.leftFirstIcon = new LanguageSettingCloseListener(this);
        this.topBar.rightFirstIcon = new LanguageSettingSaveListener(this);
        // Save starts disabled.
        this.topBar.rightFirstLayout.setEnabled(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_setting_layout);
        this.initView();
        this.initData();
    }

    /**
     * Compares initialLanguage with each localized name in turn and defaults to en/US when none
     * matches. For example, the Arabic entry becomes ar/EG. Because this method reads
     * initialLanguage, the user's choice must be stored there before it runs.
     */
    public final void saveLanguage() {
        String lang = "en";
        String country = "US";
        if (this.initialLanguage.equals(this.getResources().getString(R.string.language_chinese))) {
            lang = "zh";
            country = "CN";
        } else if (this.initialLanguage.equals(this.getResources().getString(R.string.language_fanti))) {
            lang = "zh";
            country = "TW";
        } else if (this.initialLanguage.equals(this.getResources().getString(R.string.language_english))) {
            lang = "en";
            country = "US";
        } else if (this.initialLanguage.equals(this.getResources().getString(R.string.language_japanese))) {
            lang = "ja";
            country = "JP";
        } else if (this.initialLanguage.equals(this.getResources().getString(R.string.language_korea))) {
            lang = "ko";
            country = "KR";
        } else if (this.initialLanguage.equals(this.getResources().getString(R.string.language_indonesia))) {
            lang = "id";
            country = "ID";
        } else if (this.initialLanguage.equals(this.getResources().getString(R.string.language_thailand))) {
            lang = "th";
            country = "TH";
        } else if (this.initialLanguage.equals(this.getResources().getString(R.string.language_vietnam))) {
            lang = "vi";
            country = "VN";
        } else if (this.initialLanguage.equals(this.getResources().getString(R.string.language_arab))) {
            lang = "ar";
            country = "EG";
        }
        // Language and country are always written together, so a previously stored pair is fully
        // replaced.
        this.settings.setLanguage(lang);
        this.settings.setCountry(country);
        // Both values are written before the single commit, and the locale is applied only after
        // that.
        this.settings.commit();
        AppUtils.applyLocale(this);
    }
}
