/*
 * Checks the bet-count field on LotteryDetailActivity after each edit. If the field holds anything
 * but digits, it shows a tip and clears the field. It then puts the cursor back at the same
 * distance from the end of the text and recalculates the price view.
 */
package com.calvonex.point.lottery.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.calvonex.point.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LotteryNumberInputWatcher implements TextWatcher {
    private int cursorOffset;
    LotteryDetailActivity activity;

    LotteryNumberInputWatcher(LotteryDetailActivity activity) {
        this.activity = activity;
        this.cursorOffset = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Records the cursor's distance from the end before the edit; for example, text "123" with
        // the cursor after "1" gives 3 - 1 = 2.
        cursorOffset = activity.orderNumEdit.getText().toString().length() - activity.orderNumEdit.getSelectionEnd();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s){

        if(activity.orderNumEdit.getText().toString() != null && !activity.orderNumEdit.getText().toString().isEmpty()){
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher matcher = pattern.matcher(activity.orderNumEdit.getText().toString());
            // [0-9]* accepts only ASCII digits, so "12a" or "-3" clears the whole field rather
            // than just the bad character.
            if(!matcher.matches()){
                Toast.makeText(activity, R.string.input_number_tip, Toast.LENGTH_SHORT).show();
                activity.orderNumEdit.setText("");
            }
        }

        if(activity.orderNumEdit.getText().toString() != null && !activity.orderNumEdit.getText().toString().isEmpty()){
            // A selection end of 0 is treated as a reset cursor, which is then moved to length
            // minus the saved offset; "1234" with offset 2 puts it after "12".
            if(activity.orderNumEdit.getSelectionEnd() == 0){
                activity.orderNumEdit.setSelection(activity.orderNumEdit.getText().toString().length() - cursorOffset);
            }
        }
        // Runs on every change, including after the field was cleared, so the price always follows
        // the current text.
        activity.updatePriceView();
    }
}
