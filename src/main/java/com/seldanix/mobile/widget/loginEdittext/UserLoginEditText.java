/*
 * Composite input field that wraps an EditText with a clear button, an optional eye toggle that
 * masks or reveals the text, and an optional floating label (tv_to_message). The XML constructor
 * reads the user_phone_edittext attributes before inflating, so initView can already use
 * inputtype, showeyes, topMessage and hint. On the first window focus the label's resting offset
 * and both font sizes are measured. From then on the focus listener animates the label between
 * that resting spot and its laid-out position, but only while the field is empty. The eye click
 * sets isClick, and the focus and text listeners skip their updates while that flag is set.
 */
package com.seldanix.mobile.widget.loginEdittext;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldanix.mobile.R;

public class UserLoginEditText extends RelativeLayout {
    private EditText et_phone;
    private ImageView iv_eyes;
    private ImageView iv_phone_clear;
    private TextView tv_message;
    private TextView tv_to_message;
    /**
     * When true, focus changes animate the label; when false, the label is hidden on focus gain
     * and shown again on focus loss.
     */
    private boolean showTopMessage;
    private View view_line;
    /**
     * When true the field starts masked, and the eye icon is shown only while the text is
     * non-empty.
     */
    private boolean showeyes;
    /**
     * Flipped by each eye click; false means the next click reveals the text.
     */
    private boolean showPwd = false;
    private OnSuccessListener onSuccessListener;
    private String topMessage;
    private String hint;
    /**
     * Length in milliseconds of each label animation run by startAnim.
     */
    private int duration = 200;
    /**
     * 1 selects numeric input and phone formatting; any other value, including the default 0,
     * gives a text-password input type.
     */
    private int inputtype = 0;
    /**
     * Set to 1 when the label is raised and to 0 when it is lowered.
     */
    private int tvPosition = 0;
    private int[] position1 = new int[2];//tv_message x,y
    private int[] position2 = new int[2];//tv_to_message x,y
    /**
     * Index 0 holds tv_message's size and index 1 holds tv_to_message's size, both in sp, filled
     * in by onWindowFocusChanged.
     */
    private float[] fonts = new float[2];// 2 sizes
    /**
     * Cleared after the first measurement, so later window-focus gains neither re-measure nor move
     * the label back.
     */
    public boolean first = true;//是否首次加载
    /**
     * Optional callback, run on every focus loss that does not happen during an eye click.
     */
    OnFocusCancel fc;
    /**
     * True only while the eye click handler is running.
     */
    boolean isClick = false;
    public void setFc(OnFocusCancel fc) {
        this.fc = fc;
    }

    /**
     * Kept for the px-to-sp conversion in onWindowFocusChanged.
     */
    private Context context;
    /**
     * The code-only constructor skips getAttrs, so every attribute keeps its field default: no
     * eye, no floating label, and inputtype 0.
     */
    public UserLoginEditText(Context context) {
        super(context);
        this.context = context;
        LoadView(context);
    }

    public UserLoginEditText(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        // getAttrs must run before LoadView, because initView reads the fields it sets.
        getAttrs(context, attr);
        LoadView(context);
    }

    /**
     * Attributes that are not set fall back to false, 0 or null.
     */
    private void getAttrs(Context context, AttributeSet attrs) {
        // Recycle releases the TypedArray.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.user_phone_edittext);
        this.showTopMessage = ta.getBoolean(R.styleable.user_phone_edittext_showTopMessage, false);
        this.showeyes = ta.getBoolean(R.styleable.user_phone_edittext_showeyes, false);
        this.topMessage = ta.getString(R.styleable.user_phone_edittext_topMessage);
        this.inputtype = ta.getInteger(R.styleable.user_phone_edittext_inputtype, 0);
        this.hint = ta.getString(R.styleable.user_phone_edittext_hint);
        ta.recycle();
    }

    private void LoadView(Context context) {
        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout. initEvent runs after initView because it needs the found views.
        View view = LayoutInflater.from(context).inflate(R.layout.user_login_edittext, this);
        initView(view);
        initEvent();
    }

    private void initView(View view) {

        et_phone = view.findViewById(R.id.et_phone);
        view_line = view.findViewById(R.id.view_line);

        iv_eyes = view.findViewById(R.id.iv_eyes);
        iv_phone_clear = view.findViewById(R.id.iv_phone_clear);
        tv_message = view.findViewById(R.id.tv_message);
        tv_to_message = view.findViewById(R.id.tv_to_message);

        if (this.inputtype == 1) {
            et_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            et_phone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // setSelection puts the cursor back at the end after the transformation method is swapped.
        if (showeyes) {
            et_phone.setTransformationMethod(PasswordTransformationMethod.getInstance());
            et_phone.setSelection(et_phone.getText().toString().length());
        } else {
            et_phone.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            et_phone.setSelection(et_phone.getText().toString().length());//光标移到最后面
        }

        // When topMessage is set, the label starts out showing the hint in the resting colour; the
        // focus listener swaps in topMessage only while the label is raised.
        if (topMessage != null) {
            tv_to_message.setText(hint);
            tv_to_message.setTextColor(getResources().getColor(R.color.txt_color4));
        }
        et_phone.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            // Focus callbacks fired during an eye click are ignored, so the toggle does not
            // recolour the line or move the label.
            if(!isClick) {
                if (b) {
                    view_line.setBackgroundColor(getResources().getColor(R.color.line_check));
                    //清除按钮显示
                    if (et_phone.getText().toString().length() == 0) {
                        iv_phone_clear.setVisibility(INVISIBLE);
                    }
                    else {
                        iv_phone_clear.setVisibility(VISIBLE);
                    }

                    //是否显示上提效果
                    if (showTopMessage) {
                        // The label moves only when the field is empty. With text it stays raised.
                        // It travels from its resting offset (position1 - position2, 18 px lower) to
                        // zero, and the font goes from fonts[0] to fonts[1].
                        if (et_phone.getText().toString().length() == 0) {
                            tvPosition = 1;
                            float startX = position1[0] - position2[0];
                            float endX = 0;
                            float startY = position1[1] - position2[1] + 18;
                            float endY = 0;
                            startAnim(startX, endX, startY, endY, fonts[0], fonts[1]);
                            tv_to_message.setText(topMessage);
                            tv_to_message.setTextColor(getResources().getColor(R.color.txt_color_hint1));
                        }
                    } else {
                        tv_to_message.setVisibility(INVISIBLE);
                    }
                } else {
                    // The external callback runs before the line and the label are reset for the
                    // unfocused state.
                    if(fc!=null){
                        fc.fc();
                    }
                    view_line.setBackgroundColor(getResources().getColor(R.color.line_gray));
                    //清除按钮显示
                    iv_phone_clear.setVisibility(INVISIBLE);
                    //是否显示上提效果
                    if (showTopMessage) {
                        // Example: if tv_message sits at screen (40, 300) and tv_to_message at
                        // (40, 240), the label goes from Y 0 down to 300 - 240 + 18 = 78 px while
                        // X stays at 0. Its size shrinks from fonts[1] back to fonts[0].
                        if (et_phone.getText().toString().length() == 0) {
                            tvPosition = 0;
                            float startY = 0;
                            float endY = position1[1] - position2[1] + 18;//需要转成dp 这里上移了18ps
                            float startX = 0;
                            float endX = position1[0] - position2[0];
                            startAnim(startX, endX, startY, endY, fonts[1], fonts[0]);
                            tv_to_message.setText(hint);
                            tv_to_message.setTextColor(getResources().getColor(R.color.txt_color4));
                        }
                    } else {
                        tv_to_message.setVisibility(VISIBLE);
                    }
                }
            }
            }

        });
    }

    /**
     * Implemented by callers and registered through setFc to react when the field loses focus.
     */
    public interface OnFocusCancel{
        void fc();
    }

    private void initEvent() {
        iv_phone_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged with empty text, which hides the clear
                // button and, when showeyes is on, the eye.
                et_phone.setText("");
            }
        });

        iv_eyes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               // The flag is set and cleared within this one call, so it only affects listener
               // callbacks fired synchronously inside it.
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
                isClick =false;
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Formatting applies only in numeric mode. It receives the field, the new text,
                // the change start and the count of removed characters.
                if (inputtype == 1) {
                    PhoneFormat.onTextChanged344(et_phone, s.toString(), start, before);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNumber ="";
                phoneNumber = s.toString();
                // Empty text hides both icons; non-empty text shows them again, except the clear
                // button during an eye click.
                if (phoneNumber.length() == 0) {
                    iv_phone_clear.setVisibility(INVISIBLE);
                    if (showeyes) {
                        iv_eyes.setVisibility(INVISIBLE);

                    }
                } else {
                    //输过点眼睛显示后输入监听就显示了之前状态
                    if(!isClick) {
                        iv_phone_clear.setVisibility(VISIBLE);
                    }
                    if (showeyes) {
                        iv_eyes.setVisibility(VISIBLE);
                    }

                }

            }
        });

    }

    public interface OnSuccessListener {
        void onSuccess(String phoneNumb);
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Screen positions are only known after layout, so they are measured on the first window
        // focus rather than in the constructor. The label is then placed at tv_message's spot, 18
        // px lower, with tv_message's font size.
        if (hasWindowFocus && first) {
            tv_message.getLocationOnScreen(position1);
            tv_to_message.getLocationOnScreen(position2);
            // setTextSize(float) takes sp, so both sizes are converted from the pixel values that
            // getTextSize returns.
            fonts[0] = PxUtils.px2sp(this.context, tv_message.getTextSize());
            fonts[1] = PxUtils.px2sp(this.context, tv_to_message.getTextSize());
            tv_to_message.setTextSize(fonts[0]);
            tv_to_message.setTranslationX(position1[0] - position2[0]);
            tv_to_message.setTranslationY(position1[1] - position2[1] + 18);//需要转成dp
            tv_to_message.setTextColor(getResources().getColor(R.color.txt_color4));
            first = false;
        }
    }

    //x y字体大小
    private void startAnim(float X1, float X2, float Y1, float Y2, float size1, float size2) {
        AnimatorSet animSet = new AnimatorSet();
        // The "TextSize" property animates through setTextSize(float), which is why the sizes
        // passed in must be in sp. All three animations share one duration and start together.
        animSet.playTogether(
                ObjectAnimator.ofFloat(tv_to_message, "TranslationX", X1, X2),
                ObjectAnimator.ofFloat(tv_to_message, "TranslationY", Y1, Y2),
                ObjectAnimator.ofFloat(tv_to_message, "TextSize", size1, size2)
        );
        animSet.setDuration(duration);
        animSet.start();
    }


    public String getPhone() {
        // The number is extracted by PhoneFormat from the field's current text.
        return PhoneFormat.getPhoneNumber(et_phone);
    }

    public String getText() {
        // Removes every space, so "123 4567" comes back as "1234567".
        return et_phone.getText().toString().replaceAll(" ", "");
    }

    /**
     * Gives callers direct access to the inner EditText, for example to add their own listeners.
     */
    public EditText getEt() {
        return et_phone;
    }

    public void setOnSuccessListener(OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }



}
