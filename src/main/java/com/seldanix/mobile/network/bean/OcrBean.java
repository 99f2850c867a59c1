/*
 * Keeps an OCR result as three strings, cardName, cardCode and sex, set together by the
 * constructor; no field is checked or parsed.
 */
package com.seldanix.mobile.network.bean;

import java.io.Serializable;

/**
 * ocr识别bean
 */
public class OcrBean implements Serializable {

    public String cardName;

    public String cardCode;

    public String sex;

    public OcrBean(String cardName, String cardCode, String sex) {
        this.cardName = cardName;
        this.cardCode = cardCode;
        this.sex = sex;
    }
}
