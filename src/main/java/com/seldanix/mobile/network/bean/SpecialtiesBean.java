/*
 * Pairs a specialty code with its description; unlike most beans here, it is not Serializable.
 */
package com.seldanix.mobile.network.bean;

public class SpecialtiesBean {

    public String specialtiesCode;
    public String specialtiesDesc;

    public SpecialtiesBean(String specialtiesCode, String specialtiesDesc) {
        this.specialtiesCode = specialtiesCode;
        this.specialtiesDesc = specialtiesDesc;
    }
}
