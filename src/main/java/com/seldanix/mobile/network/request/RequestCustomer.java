/*
 * Filter, sort and paging parameters for customer list and search calls. The no-argument
 * constructor plus setters builds a filtered request, while the keyword constructor sets only
 * keyword. Fields that are not set stay null.
 */
package com.seldanix.mobile.network.request;

import java.util.List;

public class RequestCustomer extends BaseRequest {
    public List<String> dicCodes;
    public String callUser;
    public String answerUser;
    public String mobile;
    public String starMark;
    public String pageSize;
    public String pageNumber;
    public String sortRule;
    public String sex;
    /**
     * startAssert and endAssert are strings, and nothing here checks that start is not above end.
     */
    public String startAssert;
    public String endAssert;
    public String tagType;
    public String keyword;
    /**
     * tagType and sex each hold one value, while tagTypes and sexes hold lists. The single and
     * list forms have separate setters, so setting one does not change the other.
     */
    public List<String> tagTypes;
    public List<String> sexes;

    public void setTagTypes(List<String> tagTypes) {
        this.tagTypes = tagTypes;
    }

    public void setSexes(List<String> sexes) {
        this.sexes = sexes;
    }

    public void setStartAssert(String startAssert) {
        this.startAssert = startAssert;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setEndAssert(String endAssert) {
        this.endAssert = endAssert;
    }

    public void setDicCodes(List<String> dicCodes) {
        this.dicCodes = dicCodes;
    }

    /**
     * Page number and size are strings here, for example "1" and "20".
     */
    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setSortRule(String sortRule) {
        this.sortRule = sortRule;
    }

    public void setStarMark(String starMark) {
        this.starMark = starMark;
    }

    public void setAnswerUser(String answerUser) {
        this.answerUser = answerUser;
    }

    public void setCallUser(String callUser) {
        this.callUser = callUser;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public RequestCustomer() {

    }

    public RequestCustomer(String keyword) {
        this.keyword = keyword;
    }
}
