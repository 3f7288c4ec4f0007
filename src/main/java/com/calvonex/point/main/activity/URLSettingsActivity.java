/*
 * Debug screen for choosing the service environment: onCreate preselects the radio button whose
 * URL equals HdbEnvironment's current service.url, and EnvSwitchClickListener applies the choice
 * on the confirm tap. envRadioGroup is package-visible because that listener reads the checked id
 * from it.
 */
package com.calvonex.point.main.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvonex.point.R;
import com.calvonex.point.common.HdbEnvironment;
import com.calvonex.point.common.activity.BaseActivity;

public class URLSettingsActivity extends BaseActivity {
    RadioGroup envRadioGroup;
    private RadioButton devRadio;
    private RadioButton uatRadio;
    private RadioButton prodRadio;
    private Button confirmButton;
    /**
     * Matched by exact string equality, trailing slash included; a service.url matching none of
     * the three leaves every button unchecked until the user picks one.
     */
    private String devUrl = "http://203.0.113.10/";
    private String uatUrl = "http://uat.env.example:8888/";
    private String prodUrl = "http://m.env.example/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.url_settings_activity);
        envRadioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        devRadio = (RadioButton) findViewById(R.id.radio_dev);
        uatRadio = (RadioButton) findViewById(R.id.radio_uat);
        prodRadio = (RadioButton) findViewById(R.id.radio_xwlife);
        confirmButton = (Button) findViewById(R.id.button);

        String env = HdbEnvironment.getProperty("service.url");
        if (env.equals(devUrl)) {
            devRadio.setChecked(true);
        } else if (env.equals(uatUrl)) {
            uatRadio.setChecked(true);
        } else if (env.equals(prodUrl)) {
            prodRadio.setChecked(true);
        }

        confirmButton.setOnClickListener(new EnvSwitchClickListener(this));

    }
}
