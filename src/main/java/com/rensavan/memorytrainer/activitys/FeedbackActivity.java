/*
 * Collects a feedback message and an optional contact, checks the message length, and appends app
 * and device details. It then submits the result through UserManager and reports the outcome in a
 * toast. initViews binds the two inputs and the button, initListeners wires the button to
 * submitFeedback, and initData does nothing.
 */
package com.rensavan.memorytrainer.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.DeviceUtils;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.controller.UserManager;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.JsonUtils;

import org.json.JSONObject;

public class FeedbackActivity extends NewBaseActivity {

    private EditText contentInput, contactInput;
    private Button submitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        setTitleText(getResources().getString(R.string.feedback));
        contentInput = (EditText) findViewById(R.id.etContent);
        contactInput = (EditText) findViewById(R.id.etContract);

        submitButton = (Button) findViewById(R.id.btnSubmit);
    }

    @Override
    protected void initListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void submitFeedback() {
        String content = contentInput.getText().toString();
        String contact = contactInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            AppUtils.showToast(getApplicationContext(), "请输入您的意见或建议～");
            return;
        }

        // Length is counted in chars before any details are appended. A 9-char message is
        // rejected, and 10 to 100 chars pass.
        if (content.length() < 10) {
            AppUtils.showToast(getApplicationContext(), "请输入10个字以上的意见或建议～");
            return;
        }

        if (content.length() > 100) {
            AppUtils.showToast(getApplicationContext(), "请输入100个字以内的意见或建议～");
            return;
        }


        //附加设备与应用信息，以及联系方式
        content += "|";
        // The 100-char limit covers only the user's text; the sent string grows to
        // text|version|manufacturer|model|sdkName, plus an optional |contact.
        content += com.blankj.utilcode.util.AppUtils.getAppVersionName();
        content += "|" + DeviceUtils.getManufacturer();
        content += "|" + DeviceUtils.getModel();
        content += "|" + DeviceUtils.getSDKVersionName();

        if (!TextUtils.isEmpty(contact)) {
            // A contact of 50 or more chars is dropped without notice, and the feedback is still
            // sent.
            if (contact.length() < 50) {
                content += "|" + contact;
            }
        }
        UserManager.getInstance().sendFeedback(getApplicationContext(), content, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                try {
                    // The response is cast to a String and parsed as JSON, and only code 10000
                    // counts as success. On success just the message box is cleared and the
                    // contact is kept. A parse failure is printed and shows no toast.
                    int code = JsonUtils.getInt(new JSONObject((String) response), "code");
                    if (code == 10000) {
                        AppUtils.showToast(getApplicationContext(), "提交成功，谢谢您的反馈，我们将及时跟进处理～");
                        contentInput.setText("");
                    } else {
                        AppUtils.showToast(getApplicationContext(), "提交失败，请检查网络后重试～");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors show the same toast as a non-success code.
                AppUtils.showToast(getApplicationContext(), "提交失败，请检查网络后重试～");
            }
        });


    }

}
