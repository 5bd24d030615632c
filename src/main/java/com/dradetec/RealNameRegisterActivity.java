/*
 * Collects a name, a password with its confirmation, an ID number and a phone number, checks them,
 * and sends them through ApiClient.requestAuth for real-name registration. onCreate binds the
 * views and creates the handler, then addInputWatchers wires the text watchers, both button
 * listeners and the agreement links. The name, confirm-password and ID watchers each cancel and
 * re-post a delayed task, so a failing input triggers that task only 3 seconds after the last
 * edit. The ID watcher also stores the validator's result in message, and submitRegistration reads
 * that stored result instead of validating again. Both buttons first ask for agreement through a
 * dialog while the checkbox is unticked.
 */
package com.dradetec;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.emls.mi.R;

import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;
import app.bridge.ApiClient;
import app.bridge.MessageActivity;
import app.bridge.IdCardValidator;

public class RealNameRegisterActivity extends MessageActivity {
    /**
     * Tag for the Log.i call in the name watcher; getLogTag also exposes it.
     */
    public String logTag = HexDecryptUtils.decrypt(new byte[]{}, 24);

    public ImageView backButton;
    public EditText nameInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public EditText idCardInput;
    public EditText phoneInput;
    public ImageView submitButton;
    public TextView agreementText;
    public CheckBox agreeCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname_register);

        backButton = findViewById(R.id.s78);
        nameInput = findViewById(R.id.rqt);
        passwordInput = findViewById(R.id.d14);
        confirmPasswordInput = findViewById(R.id.sa3);
        idCardInput = findViewById(R.id.ur7);
        phoneInput = findViewById(R.id.o7b);
        submitButton = findViewById(R.id.tv_realname_register);
        agreementText = findViewById(R.id.tv_agreement);
        agreeCheckBox = findViewById(R.id.dkf);

        // The handler must exist before addInputWatchers runs, because every watcher and the
        // submit callback post to it.
        handler = new Handler();
        addInputWatchers();
    }

    /**
     * Besides the text watchers, this installs both click listeners and the agreement spans.
     * addTextChangedListener adds rather than replaces, so calling this twice would register every
     * watcher twice.
     */
    public final void addInputWatchers() {
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(logTag, HexDecryptUtils.decrypt(new byte[]{}, 32) + s.toString().trim());
                // Cancelling first keeps at most one pending task. For example, typing two
                // characters 1 second apart cancels the first post, so the task fires 3000 ms
                // after the second keystroke, and only if the name still fails the check.
                handler.removeCallbacks(firstToastTask);
                // This is the same substring test that submitRegistration applies to the name.
                // When it passes, nothing stays pending, because the post was already removed
                // above.
                if (!s.toString().trim().contains(HexDecryptUtils.decrypt(new byte[]{}, 192))) {
                    handler.postDelayed(firstToastTask, 3000L);
                }
            }
        });

        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(secondToastTask);
                // This compares raw text, while submitRegistration compares trimmed text. The
                // check runs only when the confirm field changes; editing the password field
                // afterwards does not reschedule it.
                if (!passwordInput.getText().toString().equals(s.toString())) {
                    handler.postDelayed(secondToastTask, 3000L);
                }
            }
        });

        idCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(repeatTask);
                // Each edit overwrites the inherited message field with the validator's result for
                // the trimmed text. submitRegistration later shows this value as the error.
                message = IdCardValidator.validateIdNumber(s.toString().trim());
                // Any result other than this decoded text schedules repeatTask after 3 seconds.
                if (!message.equals(Base64DecryptUtils.decrypt(new byte[]{}, 132))) {
                    handler.postDelayed(repeatTask, 3000L);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the pressed view from transparent to opaque over 300 ms as feedback,
                // whichever branch follows.
                ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0f, 1f}).setDuration(300L).start();
                // The dialog is not cancelable, so only its buttons close it. The neutral button
                // only dismisses and keeps the screen open; the positive button ticks the box and
                // then leaves.
                if (!agreeCheckBox.isChecked()) {
                    new AlertDialog.Builder(RealNameRegisterActivity.this)
                            .setTitle(Base64DecryptUtils.decrypt(new byte[]{}, 54))
                            .setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 175))
                            .setCancelable(false)
                            .setNeutralButton(HexDecryptUtils.decrypt(new byte[]{}, 101),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                            .setPositiveButton(HexDecryptUtils.decrypt(new byte[]{}, 30),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            agreeCheckBox.setChecked(true);
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                            .create()
                            .show();
                } else {
                    // With the box already ticked, the back button leaves at once without a
                    // dialog.
                    finish();
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0f, 1f}).setDuration(300L).start();
                // Same gate as the back button, but here the positive button continues to
                // submitRegistration instead of finishing.
                if (!agreeCheckBox.isChecked()) {
                    new AlertDialog.Builder(RealNameRegisterActivity.this)
                            .setTitle(HexDecryptUtils.decrypt(new byte[]{}, 253))
                            .setMessage(HexDecryptUtils.decrypt(new byte[]{}, 173))
                            .setCancelable(false)
                            .setNeutralButton(HexDecryptUtils.decrypt(new byte[]{}, 114),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                            .setPositiveButton(Base64DecryptUtils.decrypt(new byte[]{}, 91),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            agreeCheckBox.setChecked(true);
                                            dialog.dismiss();
                                            submitRegistration();
                                        }
                                    })
                            .create()
                            .show();
                } else {
                    submitRegistration();
                }
            }
        });

        setupAgreementLinks();
    }

    public final void setupAgreementLinks() {
        // The spans are built over the text the layout already put in agreementText, so the fixed
        // indices below refer to that text.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(agreementText.getText().toString());
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppContextHolder.getInstance().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so only the red color is applied and the default underline
                // is not.
                ds.setColor(Color.RED);
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppContextHolder.getInstance().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };

        // setSpan ends are exclusive, so the spans cover characters 6–9 and 11–14. The text needs
        // at least 15 characters, or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(userAgreementSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(privacySpan, 11, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod, the TextView does not route taps to the ClickableSpan
        // onClick methods.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannableString);
    }

    /**
     * The checks run in a fixed order and stop at the first failure with a toast: each of the five
     * fields for emptiness in screen order, then the name substring, then password equality, then
     * the stored ID result. Only when all pass does the request start.
     */
    public final void submitRegistration() {
        String name = nameInput.getText().toString().trim();
        if (name.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 144));
            return;
        }

        String password = passwordInput.getText().toString().trim();
        if (password.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 108));
            return;
        }

        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 184));
            return;
        }

        String idCard = idCardInput.getText().toString().trim();
        if (idCard.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 188));
            return;
        }

        String phone = phoneInput.getText().toString().trim();
        if (phone.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 15));
            return;
        }

        // All values are trimmed, so a name of only spaces already fails the emptiness check
        // above.
        if (!name.contains(Base64DecryptUtils.decrypt(new byte[]{}, 164))) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 73));
            return;
        }

        if (!password.equals(confirmPassword)) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 30));
            return;
        }

        // This reads the result saved by the ID watcher. If it differs from the decoded text, the
        // validator's own message becomes the toast.
        if (!message.equals(HexDecryptUtils.decrypt(new byte[]{}, 141))) {
            showToast(message);
            return;
        }

        // The dialog is kept in the inherited progressDialog field so the callback can dismiss it.
        progressDialog = ProgressDialog.show(this, "", HexDecryptUtils.decrypt(new byte[]{}, 173));
        // Passes the trimmed name, password, ID and phone values.
        ApiClient.getInstance().requestAuth(name, password, idCard, phone, new ApiClient.StatusListener() {
            @Override
            public void onStatus(final int code, final String message, int extra) {
                // The spinner closes on any status code, and the outcome toast appears 1 second
                // later.
                progressDialog.dismiss();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code 0 is the only success path. It shows a toast, then after another
                        // second passes the name to resultCallback and finishes, about 2 seconds
                        // after the callback. Any other code leaves the screen open so the user
                        // can retry.
                        if (code == 0) {
                            showToast(HexDecryptUtils.decrypt(new byte[]{}, 88));
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    resultCallback.onResult(name);
                                    finish();
                                }
                            }, 1000L);
                        } else {
                            // message here is the callback parameter, which shadows the inherited
                            // field, so the server's text follows the decoded prefix.
                            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 210) + message);
                        }
                    }
                }, 1000L);
            }
        });
    }

    /**
     * The static accessors below give other code access to fields and to submission without
     * holding the views itself.
     */
    public static EditText getPasswordInput(RealNameRegisterActivity activity) {
        return activity.passwordInput;
    }

    /**
     * Runs the full validation and request path directly, skipping the checkbox dialog that the
     * submit button shows.
     */
    public static void triggerSubmit(RealNameRegisterActivity activity) {
        activity.submitRegistration();
    }

    public static String getLogTag(RealNameRegisterActivity activity) {
        return activity.logTag;
    }

    public static CheckBox getAgreeCheckBox(RealNameRegisterActivity activity) {
        return activity.agreeCheckBox;
    }
}
