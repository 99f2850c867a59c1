/*
 * Pairs a contact's name with a phone string, both set by its sole constructor.
 */
package com.seldanix.mobile.network.bean;

import java.io.Serializable;

public class ContactBean implements Serializable {

    public String name;

    public String phone;

    public ContactBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}
