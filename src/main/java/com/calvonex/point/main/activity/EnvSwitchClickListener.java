/*
 * Applies the environment picked on URLSettingsActivity: the checked radio id in its envRadioGroup
 * maps to an HdbEnvironment.EnvEnum, that environment is loaded, then MainActivity starts and the
 * settings screen finishes.
 */
package com.calvonex.point.main.activity;

import android.content.Intent;
import android.view.View;

import com.calvonex.point.R;
import com.calvonex.point.common.HdbEnvironment;

class EnvSwitchClickListener implements View.OnClickListener {
    final URLSettingsActivity settingsActivity;

    EnvSwitchClickListener(URLSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        HdbEnvironment.EnvEnum env = null;
        switch (settingsActivity.envRadioGroup.getCheckedRadioButtonId()) {
            case R.id.radio_dev:
                env = HdbEnvironment.EnvEnum.DEV;
                break;
            case R.id.radio_uat:
                env = HdbEnvironment.EnvEnum.UAT;
                break;
            case R.id.radio_xwlife:
                env = HdbEnvironment.EnvEnum.PROD;
                break;

            default:
                break;
        }
        // With nothing checked the id is -1, so env stays null and the tap does nothing.
        if (env == null) {
            return;
        }
        HdbEnvironment.loadEnvironment(env);
        Intent intent = new Intent(settingsActivity, MainActivity.class);
        // A fresh MainActivity reads tabSelection, which defaults to the mall tab; tomaintab 0
        // matters only when onNewIntent receives it.
        intent.putExtra("tomaintab", 0);
        settingsActivity.startActivity(intent);
        settingsActivity.finish();
    }
}
