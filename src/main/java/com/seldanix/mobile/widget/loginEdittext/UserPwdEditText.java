/*
 * Password-style input field with a clear button, an eye toggle and an underline that can be
 * forced into an error colour; it has no floating label. It reads the same styleable attributes as
 * UserLoginEditText, and getAttrs must run before the layout is inflated. setlineError sets
 * isLinechange, and the focus listener leaves the underline colour alone while that flag is true.
 * A focus gain also shows an optional external LinearLayout supplied through setLl_item.
 * afterTextChanged updates the icons, formats the text when inputtype is 1, and deletes characters
 * in the range U+4E00 to U+9FFF.
 */
package com.seldanix.mobile.widget.loginEdittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seldanix.mobile.R;

public class UserPwdEditText extends RelativeLayout {
    private EditText et_phone;
    private ImageView iv_eyes;
    private ImageView iv_phone_clear;
    private boolean showTopMessage;
    private View view_line;
    private boolean showeyes;
    /**
     * External view that is made visible on each focus gain; this class only ever sets it to
     * VISIBLE.
     */
    LinearLayout ll_item;
    private boolean showPwd = false;
    private OnSuccessListener onSuccessListener;
    /**
     * While true, focus changes keep the red error colour on the underline.
     */
    public boolean isLinechange = false;
    private String topMessage;
    private String hint;
    private int inputtype = 0;
    /**
     * True only while the eye click handler runs, so the focus listener and the clear-button
     * update skip their work.
     */
    boolean isClick = false;

    private Context context;

    /**
     * Without an AttributeSet every option keeps its field default: no eye, inputtype 0, and no
     * hint.
     */
    public UserPwdEditText(Context context) {
        super(context);
        this.context = context;
        LoadView(context);
    }

    public UserPwdEditText(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        getAttrs(context, attr);
        LoadView(context);
    }


    /**
     * Attributes that are not set fall back to false, 0 or null.
     */
    private void getAttrs(Context context, AttributeSet attrs) {
        // Same styleable as UserLoginEditText.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.user_phone_edittext);
        this.showTopMessage = ta.getBoolean(R.styleable.user_phone_edittext_showTopMessage, false);
        this.showeyes = ta.getBoolean(R.styleable.user_phone_edittext_showeyes, false);
        this.topMessage = ta.getString(R.styleable.user_phone_edittext_topMessage);
        this.inputtype = ta.getInteger(R.styleable.user_phone_edittext_inputtype, 0);
        this.hint = ta.getString(R.styleable.user_phone_edittext_hint);
        ta.recycle();

    }

    //是否进行线条变红
    public void setlineError(boolean isLinechange) {
        // The flag is stored so the focus listener does not overwrite the red colour. Clearing it
        // picks the focused or unfocused colour according to the current focus.
        this.isLinechange = isLinechange;
        if (isLinechange) {
            view_line.setBackgroundColor(getResources().getColor(R.color.line_red));
        } else {
            if(et_phone.hasFocus()){
                view_line.setBackgroundColor(getResources().getColor(R.color.line));
            }else{
                view_line.setBackgroundColor(getResources().getColor(R.color.line_gray));
            }
        }
    }
    private void LoadView(Context context) {
        // initEvent needs the views found by initView, so it runs second.
        View view = LayoutInflater.from(context).inflate(R.layout.user_pwd_edittext, this);
        initView(view);
        initEvent();
    }

    public void setLl_item(LinearLayout ll_item) {
        this.ll_item = ll_item;
    }

    private void initView(View view) {

        et_phone = view.findViewById(R.id.et_phone);
        view_line = view.findViewById(R.id.view_line);

        iv_eyes = view.findViewById(R.id.iv_eyes);
        iv_phone_clear = view.findViewById(R.id.iv_phone_clear);
        // inputtype 1 gives numeric input and turns on phone formatting in afterTextChanged; any
        // other value gives a text-password input type.
        if (this.inputtype == 1) {
            et_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            et_phone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        if (showeyes) {
            et_phone.setTransformationMethod(PasswordTransformationMethod.getInstance());
            et_phone.setSelection(et_phone.getText().toString().length());
        } else {
            et_phone.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            et_phone.setSelection(et_phone.getText().toString().length());
        }
        // The hint is applied only when topMessage is also set, and it goes straight onto the
        // EditText.
        if (topMessage != null) {
            et_phone.setHint(hint);
        }
    }

    private void initEvent() {
        iv_phone_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                et_phone.setText("");

            }
        });

        iv_eyes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because the flag is cleared within this same call, only listener callbacks fired
                // synchronously during the toggle are skipped.
                isClick = true;
                if (showPwd) {
                    et_phone.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_phone.setSelection(et_phone.getText().toString().length());
                    iv_eyes.setImageResource(R.drawable.ic_eye_close);
                } else {
                    et_phone.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_phone.setSelection(et_phone.getText().toString().length());
                    iv_eyes.setImageResource(R.drawable.ic_eye_open);
                }

                showPwd = !showPwd;
                isClick = false;
            }
        });
        et_phone.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!isClick){
                    if (b) {
                        if (!isLinechange) {
                            view_line.setBackgroundColor(getResources().getColor(R.color.line));
                        }
                        //清除按钮显示
                        if (et_phone.getText().toString().length() == 0) {
                            // GONE, unlike INVISIBLE, also frees the button's space in the layout.
                            iv_phone_clear.setVisibility(GONE);
                        } else {
                            iv_phone_clear.setVisibility(VISIBLE);
                        }

                        // The external item is shown on focus gain but is not hidden again on
                        // focus loss.
                        if (ll_item != null) {
                            ll_item.setVisibility(VISIBLE);
                        }

                    } else {
                        if (!isLinechange) {
                            view_line.setBackgroundColor(getResources().getColor(R.color.line_gray));
                        }
                        //清除按钮显示
                        iv_phone_clear.setVisibility(GONE);

                    }
                }

            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNumber = "";

                phoneNumber = s.toString();

                if (phoneNumber.length() == 0) {
                    // Empty text hides both icons; non-empty text shows the eye (when showeyes)
                    // and, outside an eye click, the clear button.
                    iv_phone_clear.setVisibility(GONE);
                    if (showeyes) {
                        iv_eyes.setVisibility(INVISIBLE);

                    }
                } else {
                    if (showeyes) {
                        iv_eyes.setVisibility(VISIBLE);
                    }
                    if(!isClick){
                        iv_phone_clear.setVisibility(VISIBLE);
                    }
                }
                // Here the formatter runs after the change and gets only the field and the full
                // text.
                if (inputtype == 1) {
                    PhoneFormat.onTextChanged344(et_phone, s.toString());
                }
                //过滤中文字符
                if (s.length() > 0) {
                    // Deleting from the Editable inside afterTextChanged makes the watcher fire
                    // again with the shortened text.
                    for (int i = 0; i < s.length(); ++i) {
                        char c = s.charAt(i);
                        if (c >= 0x4E00 && c <= 0x9FFF) {
                            s.delete(i, i + 1);
                        }
                    }
                }
            }
        });

    }

    public interface OnSuccessListener {
        void onSuccess(String phoneNumb);

    }

    public String getPhone() {
        // PhoneFormat extracts the number from the field's current text.
        return PhoneFormat.getPhoneNumber(et_phone);
    }

    public String getText() {
        // Removes every space, so "12 34" comes back as "1234".
        return et_phone.getText().toString().replaceAll(" ", "");
    }
    public EditText getEt() {
        // Gives callers direct access to the inner EditText.
        return et_phone;
    }
    public void setOnSuccessListener(OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }



}
