/*
 * Composite title bar: a vertical LinearLayout holding a zero-height spacer and an inflated
 * toolbar layout. The constructor reads the BaseTitle XML attributes for the back icon, right
 * icon, title, right text, text colour and shadow mode, and applies them once. Afterwards the
 * setters, the show/hide methods and the bindClick family change those same child views.
 * getStatusBarHeight and getScreenProperty are static helpers that need only a Context.
 */
package com.seldanix.mobile.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldanix.mobile.R;

/**
 * 标题栏，可以设置标题，左右侧 按钮，文字标题可为空，按钮也可为空。
 */
public class BaseTitle extends LinearLayout {


    /**
     * Found once in the constructor from include_title; every setter acts on these same views.
     */
    private final ImageView leftImage;
    private final ImageView rightImage;
    //右侧文字标题
    private TextView rightTitle;

    //中间标题
    private TextView mainTitle;
    /**
     * Toolbar whose background depends on the shadow attribute.
     */
    private Toolbar titleParent;//标题龙骨架

    public BaseTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

        // Spacer as wide as the screen but zero high, so it takes no vertical space. Its size is
        // set after addView, which supplies default layout params; before that getLayoutParams
        // would be null.
        View view = new View(getContext());
        addView(view);
        view.getLayoutParams().height = 0;
        view.getLayoutParams().width = getScreenProperty(getContext());


        // attachToRoot is false, so the inflated root is returned and added explicitly on the next
        // line.
        View toolbar = LayoutInflater.from(context)
                .inflate(R.layout.include_title, this, false);
        addView(toolbar);

        leftImage = toolbar.findViewById(R.id.title_ivBack);
        rightTitle = toolbar.findViewById(R.id.title_tvRight);
        mainTitle = toolbar.findViewById(R.id.title_tvTitle);
        mainTitle.setTextColor(getResources().getColor(R.color.txt_color1));
        rightImage = toolbar.findViewById(R.id.title_imgRight);
        titleParent = toolbar.findViewById(R.id.title_parent);

        // With no default style, unset attributes fall to the per-call defaults below; the array
        // is recycled once every value is read.
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BaseTitle, 0, 0);
        // Missing attributes fall back to ic_back_black and icon_search.
        int backImg = styledAttributes.getResourceId(R.styleable.BaseTitle_bt_back_img, R.drawable.ic_back_black);
        int rightImg = styledAttributes.getResourceId(R.styleable.BaseTitle_bt_title_right_img, R.mipmap.icon_search);
        String rightBtnStr = styledAttributes.getString(R.styleable.BaseTitle_bt_right_btn);
        String title = styledAttributes.getString(R.styleable.BaseTitle_bt_title);
        String rightTitleText = styledAttributes.getString(R.styleable.BaseTitle_bt_title_right_text);
        String showShadow = styledAttributes.getString(R.styleable.BaseTitle_bt_title_shadow);
        final int rightTitleColor = styledAttributes.getColor(R.styleable.BaseTitle_bt_title_right_text_color, Color.BLACK);
        // The value "1" selects a plain white background; otherwise the card_shape_title drawable
        // is used.
        if (StringUtil.equals("1", showShadow)) {
            titleParent.setBackgroundColor(getResources().getColor(R.color.white));

        } else {
            titleParent.setBackground(getResources().getDrawable(R.drawable.card_shape_title));

        }
        leftImage.setImageResource(backImg);

        // A missing title attribute gives null, which the TextView shows as empty text.
        mainTitle.setText(title);
        rightTitle.setText(rightTitleText);
        rightTitle.setTextColor(rightTitleColor);
        // The right icon is the layout's right image, icon_search by default; setRightImage replaces it.
        rightImage.setImageResource(rightImg);

        styledAttributes.recycle();
    }


    /**
     * INVISIBLE keeps the icon's layout space, unlike GONE.
     */
    public void hideRightImage() {
        rightImage.setVisibility(View.INVISIBLE);

    }

    //隐藏左侧
    public void hideLeftImage() {
        leftImage.setVisibility(View.INVISIBLE);

    }

    public void showLeftImage() {
        leftImage.setVisibility(View.VISIBLE);

    }

    public void showRightImage() {
        rightImage.setVisibility(View.VISIBLE);

    }

    //显示文字标题
    public void showRightTitle() {
        rightTitle.setVisibility(View.VISIBLE);

    }

    /**
     * id is handed to setImageResource, so it must name a drawable resource.
     */
    @SuppressLint("ResourceType")
    public void setLeftImage(@IdRes int id) {
        leftImage.setImageResource(id);

    }

    @SuppressLint("ResourceType")
    public void setRightImage(Drawable drawable) {
        rightImage.setImageDrawable(drawable);

    }

    public void setMainTitle(String title) {
        this.mainTitle.setText(title);
    }

    public TextView getMainTitle() {
        return mainTitle;
    }

    public void setRightTitle(String title) {
        this.rightTitle.setText(title);
    }

    public void setRightTitleColor(int color) {
        rightTitle.setTextColor(color);
    }

    public void setRightTitleType(Typeface typeface) {
        rightTitle.setTypeface(typeface);
    }

    public void setRightTitleSize(int size) {
        rightTitle.setTextSize(size);
    }

    /**
     * Null listeners are skipped, so an earlier listener stays in place; rightClick goes to both
     * the right text and the right icon.
     */
    public void bindClick(@Nullable OnClickListener leftClick,
                          @Nullable OnClickListener rightClick) {
        if (rightClick != null) {

            rightTitle.setOnClickListener(rightClick);
        }
        if (rightClick != null) {
            rightImage.setOnClickListener(rightClick);
        }
        if (leftClick != null) {
            leftImage.setOnClickListener(leftClick);//设置返回键
        }

    }

    /**
     * Left-only variant of bindClick; a null listener leaves the current one in place.
     */
    public void bindLeftImageClick(@Nullable OnClickListener leftClick
                          ) {

        if (leftClick != null) {
            leftImage.setOnClickListener(leftClick);//设置返回键
        }

    }

    public void bindRightImageClick(@Nullable OnClickListener rightClick) {
        if (rightClick != null) {
            rightImage.setOnClickListener(rightClick);
        }

    }

    public TextView getRightTitle() {
        return rightTitle;
    }

    /**
     * Looks up the platform status_bar_height dimension by name; getIdentifier returns 0 when it
     * is absent, so the result is then 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenProperty(Context context) {
        // Width in pixels of the default display, as reported by its metrics.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);// 获取窗口管理
        DisplayMetrics dm = new DisplayMetrics();// 获取屏幕信息
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;

    }


}
