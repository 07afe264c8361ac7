/*
 * Edits a free-text order remark. Text passed in as order_msg is preloaded, four preset buttons
 * append their labels, and clear empties the field. Save or finish returns the text to the caller
 * as the msg extra with RESULT_OK. setView looks up the views and attaches a watcher that enables
 * clear and save only while the field is non-empty. Going back leaves without setting a result.
 */
package com.dalvotix.commen.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalvotix.commen.R;
import com.dalvotix.commen.base.BaseActivity;
import com.dalvotix.commen.utils.Utils;

public class MineRemarkActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MineRemarkActivity";

    private static final int PICK_REUQEST_CODE = 0;

    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn4;
    private Button clerBtn;
    private Button saveBtn;
    private EditText edit_remark;

    public static final String ADDRESS_ID = "address_id";
    public static final String ADDRESS_DETAIL = "address_detail";

    private Button finish_btn;

    public static final int PICK_ADDRESS_LOGIN = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_order_remark);
        setView();
        String msg = getIntent().getStringExtra("order_msg");

        // With preloaded text, the cursor goes to its end and both buttons are enabled at once.
        if (!TextUtils.isEmpty(msg)) {
            edit_remark.setText(msg);
            edit_remark.setSelection(msg.length());
            saveBtn.setEnabled(true);
            clerBtn.setEnabled(true);
        } else {
            edit_remark.setText("");
        }
    }


    private void setView() {

        btn1 = (Button) findViewById(R.id.btn_1);
        btn2 = (Button) findViewById(R.id.btn_2);
        btn3 = (Button) findViewById(R.id.btn_3);
        btn4 = (Button) findViewById(R.id.btn_4);
        clerBtn = (Button) findViewById(R.id.btn_clear);
        saveBtn = (Button) findViewById(R.id.btn_save);
        edit_remark = (EditText) findViewById(R.id.edit_remark);
        // The watcher enables clear and save exactly when the text is non-empty, so btn_save can
        // only be pressed while the remark has some text.
        edit_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    clerBtn.setEnabled(false);
                    saveBtn.setEnabled(false);
                } else {
                    clerBtn.setEnabled(true);
                    saveBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            // Going back sets no result, so the caller receives RESULT_CANCELED and no msg extra.
            onBackPressed();
        } else if (v.getId() == R.id.finish_btn) {
            // finish_btn returns the text even when it is empty, unlike btn_save, which the
            // watcher disables for empty text.
            Intent intent = new Intent();
            intent.putExtra("msg", edit_remark.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.edit_remark) {
        } else if (v.getId() == R.id.btn_1) {
            // Appends the label to the current text: a remark "abc" and a button labelled "xy"
            // give "abcxy". Replacing the whole text also runs the watcher, which enables clear
            // and save.
            edit_remark.setText(edit_remark.getText().toString() + btn1.getText().toString());
        } else if (v.getId() == R.id.btn_2) {
            edit_remark.setText(edit_remark.getText().toString() + btn2.getText().toString());
        } else if (v.getId() == R.id.btn_3) {
            edit_remark.setText(edit_remark.getText().toString() + btn3.getText().toString());
        } else if (v.getId() == R.id.btn_4) {
            edit_remark.setText(edit_remark.getText().toString() + btn4.getText().toString());
        } else if (v.getId() == R.id.btn_clear) {
            // Emptying the text fires the watcher, which disables clear and save.
            edit_remark.setText("");
        } else if (v.getId() == R.id.btn_save) {
            Intent intent = new Intent();
            intent.putExtra("msg", edit_remark.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Whenever a started activity returns while the user is not logged in, this screen is
        // closed too; the base handling runs afterwards either way.
        if (!Utils.isLoginUser(mContext)) {
            onBackPressed();
        }
        super.onActivityResult(requestCode, resultCode, data);


    }
}
