/*
 * A single wide data holder with public String fields for many kinds of server and screen data,
 * plus a few ints, booleans, a File, lists and nested beans. Each constructor fills one small
 * subset of fields for one kind of item, most of them including code, and leaves every other field
 * at null, false or 0. Items can nest, because list, childList and the other List<MainBean>
 * fields, along with conversionData and similar single fields, hold the same type again and so
 * form a tree. It implements Serializable, but the Bitmap field is transient and some nested bean
 * types are not Serializable.
 */
package com.seldanix.mobile.network.bean;

import android.graphics.Bitmap;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * Json解析类
 */
public class MainBean implements Serializable {

    public String Authorization;

    public String dataTypeStr;
    public String fundSubTypeStr;
    public String fundTypeStr;
    public String fundRiskLevelStr;
    public String incomeStr;
    public String confStatName;
    public String createTime;
    /**
     * Marked transient, so Java serialization skips it and a deserialized copy has null here;
     * Bitmap itself does not implement Serializable.
     */
    public transient Bitmap qrCodeUrls;
    public String shareWxOption;
    public String remark;
    public String addFlag;
    public String fundrisklevelName;
    public String invesDetailName;
    /**
     * Defaults to false, and no constructor sets it, unlike isSelect.
     */
    public boolean isCheck;
    public String partPositionName;
    public String mainPositionName;
    public String newEndDate;
    public String mulpNewCust;
    public String mgrSysName;
    public String avlShr;// 可用份额
    public String confShr;// 确认份额
    public String reqShr;// 申请份额
    public String shrType;// 份额类型
    public String reqAmt;// 申请金额
    public String resvAmt;// 预约金额
    public String tradTypeFlag;// 业务类型
    public String prodId;// 产品id
    public String reqNo;// 贸易认购申请书
    public String bankName;// 所属银行
    public String cardNo;// 银行账号
    public String cardName;// 银行名称
    public String holdFlag;// 是否持仓
    public String origBankName;// 转出银行
    public String origCardNo;// 银行账号
    public String targOperCertType;// 受让人证件类型
    public String lendCardNo;// 银行卡号
    public String prodExpiName;// 产品到期日
    public String alias;//产品简称
    public String productPushSwitch;//产品推送
    public String clientNoteNum;//产品可分配客户数
    public String valdCustCnt;//产品签约客户数(有效客户)
    public String tdyIASalonCpltCnt;//今日计划任务-已完成沙龙场次
    public String tdyIAVstrCpltCnt;//今日计划任务-已完成外拜场次
    public String thisMonIASalonInvtCnt;//本月计划任务-邀约沙龙场次
    public String thisMonIASalonCpltCnt;//本月计划任务-已完成沙龙场次
    public String thisMonIAVstrInvtCnt;//本月计划任务-邀约外拜场次
    public String thisMonIAVstrCpltCnt;//本月计划任务-已完成外拜场次
    public String hyfYAmt;//本月计划任务-还款金额
    public String otherIAmt;//本月计划任务-其他贷还款金额
    public String cid;//本月计划任务-cid
    public String appUrl;//本月计划任务-关于我们的url
    public String mobile; //  移动电话
    public String code;//统一标识符
    public String name;// 名称
    public String id;// id
    public String key;// 键
    public String value;// 值
    public String text;// 显示字段
    public String title_circle;//全部过滤用的圆
    public String status;//审核状态 启用状态
    public String date;
    /**
     * imgId and height are plain ints that stay 0 until set; only the (int, String) constructor
     * fills imgId and only the (String, int) constructor fills height.
     */
    public int imgId;
    public int height;
    /**
     * Holds MainBean again, so items may nest lists to any depth; it is null unless a list-taking
     * constructor or the caller sets it.
     */
    public List<MainBean> list; // 其他列表list对象
    public String dayId;
    public String downImgUrl;
    public String statisticalTime;
    public String targetUrl;

    public String max;

    public String desc;

    public String prodName;
    public String trialStartDate;// 当前持仓-试用开始日

    public String trialEndDate;// 当前持仓-试用结束日

    public String dayAvgHold;// 当前持仓-日均资产(元)

    public String rate;// 当前持仓-历史总收益率(%)

    public String fundStatus;// 当前持仓-基金状态

    public String fee; // 当前持仓-警告

    public String assetSizeStr;// 资产规模
    public String productCode;//产品code
    public String productName;//工作台产品列表-产品名称
    public String targBrahName;// 转让人营业网点

    public String targMgrName;// 转让人客户经理

    public String targCustType;

    public String scene;

    public String tradCode;


    public String dataAgeDtm;//数据加工日期

    public String totalAsset;//资产总规模（元）

    public String totalAssetStr;//总资产

    public String custType;//客户类型

    public String ordDate;// 预约日期

    public String amount;//回访申请-申请金额

    public String lat;//纬度

    public String lng;//经度

    public String advertName;

    public String operator;

    public String effectiveDate;
    public String weekNewCustCount;//本周新增客户量
    public String totGoal;//周目标
    public String todayVisitTotal;// 今日已完成拜访总次数
    public String visitTotal;//（当周）目标拜访总次数
    public String viewCount;//点击量
    public String shareNumber;//分享量
    public String isUpdate;//是否需要升级
    public String isCompatible;
    public String isForce;//是否强制升级
    public String operCertTypeName;
    public String operCertType;
    public String operCertNo;
    public String operName;
    public String sortNo;
    public String token;
    public String linkEmail;
    public String orderNo;
    public String branchName;
    public String pushStartTime;
    public String entryDate;//录入日期
    public String custState;//客户状态
    public String title;
    public String leaderName;
    public String productClassText;
    public String endDate;
    public String workingYears;//年限
    public String certTypeName;//证件类型名称
    public String certType;//证件类型
    public String dept;//部门名称
    public String certificateList;//列表
    public String effectAchieve;//有效业绩
    public String recallAmt;//回访金额
    public String orgName;//所属机构名称
    public String empTypeText;//员工类型
    public String custId;
    public String remitDate;
    public String ownerCodeName;
    public String customerGrade;
    public String mail;
    public String dataType;
    public String adjustTagText;
    public String taskName;
    public String matrTypeName;
    public String signType;
    public String expiDate;
    public String custClassText;
    public String custName;
    public String prodCode;//产品代码

    public String gesturetype;
    public String nativeTitle;//原生页面title

    public String dataName;//数据名称

    public String showOffset;//大转盘

    public String appType;
    public String imageUrl;//广告图片
    public String actType;//名称区别类型
    public String downCallback;
    public String callback;
    public String packageName;
    public String copyrightType;

    public String qrCodeUrl;

    public String installPageUrl;
    public String content;
    public String dataFormat;
    public String hywMemberFlag;
    public String fileSvrPath;
    public String androidUrl;

    public String inveMatrFlag;
    public String custSourceText;//CRM客户来源
    public String targetBankName;//开户银行
    public String origMgrCode;//转出客户经理编号
    public String origMgrCodName;//转出客户经理名称
    public String empStatusText;//员工状态
    public String mgrCode;
    public String defaultStatus;
    public String ownerCodeText;//非实物产品归属部门/人员代码
    public String specFee;
    public String preEndDate;
    public String subbranchName;
    /**
     * conversionData, doubleRecordData and lableDetailDTO each hold one nested MainBean and stay
     * null unless the caller fills them.
     */
    public MainBean conversionData;
    public String state;
    public String postponeCount;
    public String tradCodeName;
    public String tradDate;
    /**
     * Defaults to false; no constructor sets it.
     */
    public boolean canGenerate;
    public String shareType;//基金主界面--认购基金界面 --赋值默认分享类型
    public String comtDate;
    public String taskTypeName;
    public String shareUrl;
    public String serial;
    public String platform;
    public String version;
    public String deviceId;
    public String custGradeIcon;
    public String targetType;
    public String wxShareUrl;
    public String nonGoodsStdAmt;
    public String nonGoodsStdAmtForTeam;
    public String planingOrderCnt;
    public String planingOrderCntForTeam;
    public String prodIncmAmt;
    public String total;
    public String taskTypeId;
    public String coreProdStdAmt;
    public String taskCategoryName;
    public String taskDataUrl;
    public String taskNumUrl;
    public String taskDoUrl;
    public String custGradeText;
    public String curStatus;
    public String endTime;
    public String startTime;
    public String appLogo;
    public String activityTitle;
    public List<MainBean> activityList;
    public String taskCount;
    public int miniProgramType;
    public String taskCategoryId;
    public String noFriends;
    public String custTypeName;
    public String mgrName;
    public String srcFileName;

    public MainBean doubleRecordData;
    public String workBenchId;
    public boolean isAppNew;
    public String currentPosition;
    public String currentPositionText;
    public String adjustPositionText;
    public String checkResPositionText;
    public String checkResSalaryText;
    public String planAdjustSalary;
    public String checkResSuggestionText;
    public String operateId;
    public String operType;
    public String customerSource;
    public String customerSourceText;
    public String cureentSalary;
    public List<MainBean> productList;
    /**
     * OldDataBean, StdAmtObjBean, CustCntObjBean and SpecialtiesBean do not implement
     * Serializable, so Java serialization of a MainBean throws NotSerializableException unless
     * oldToken, stdAmtObj and custCntObj are null and specialties is null or empty.
     */
    public OldDataBean oldToken;
    public StdAmtObjBean stdAmtObj;
    public List<String> customerLabelList;
    public String starMark;
    public List<MainBean> dics;
    public List<SpecialtiesBean> specialties;
    public String empNo;
    public String idCardNo;
    public String saleTypeName;
    public String targetCardNo;
    public String targetName;
    public String fundName;
    public String checkId;
    public String tradeCustCount;
    public String checkStageText;
    public String checkStageT;
    public String firstMsgType;
    public String subscribeState;
    public String appVersion;
    /**
     * Set only by the (boolean, String, String) and (String, boolean, String) constructors; the
     * other constructors that take a boolean leave it false.
     */
    public boolean isSelect;
    public String email;
    public String userTodayVisitTotal;
    public String userVisitTotal;
    public String brahId;
    public String hashToken;
    public String codeUrl;
    public String copyLinkUrl;
    public String unreadMsgCount;
    public String updator;
    public String updateTime;
    public String creator;
    public String gradeName;
    public String phone;
    public String download;
    public String load;
    public String widgetName;
    public String widgetDesc;
    public String widgetLogo;
    public String widgetCode;
    public String moduleName;
    public String moduleLogo;
    public String customerPushSwitch;
    public String otherPushSwitch;
    public String dealPushSwitch;
    public String parentSwitch;
    /**
     * Starts at 0, the same value Java gives an int field without an initializer; no constructor
     * changes it.
     */
    public int customerIndex = 0;
    public String coverImage;
    public String todoNum;
    public List<MainBean> recentContReserveList;
    public String thumbnailUrl;
    public String contNo;
    public String url;
    public String appId;
    public String appCode;
    public String appName;
    public String hdThumb;
    public String oriReqId;
    public String sellerName;
    public String admitTimeText;
    public String admitTimeTexturl;
    public List<MainBean> bankFlowList;

    public String materialUrl;
    public String custGradeName;
    public boolean show;
    public String orderEndTime;
    public String linkMobile;

    public String auditFlag;
    public String achieveTarget;

    public String fileName;

    public String passKey;

    /**
     * Set only by the card-scan constructor; File implements Serializable, so the stored path
     * survives Java serialization.
     */
    public File file;

    public String cnName;// 姓名
    public String linkSex;
    public String linkSexText;
    public String userCode;
    public String achieveCompSituationStr;
    public boolean isLastPage;

    public String orderContNo;
    public String custStateName;
    public String subBranch;

    public String actDesc;
    public String actId;
    public String actName;
    public String actStatus;
    public String actStatusText;
    public String actTitle;
    public String actTypeName;
    public String actTypeText;
    public String addCustFlag;
    public String addiOrd;
    public String addiOrdName;
    public String admitTime;
    public String advertBigImageUrl;
    public String advertImageUrl;
    public String author;
    public String base64Img;
    public String borrCardNo;
    public String busiUnit;
    public String category1;
    public String category2;
    public List<MainBean> childList;
    public String chkBalStat;
    public String chkStat;
    public String chsetupDate;
    public String cnTitle;
    public String columnCode;
    public String columnName;
    public String crmActType;
    public String crmId;
    public CustCntObjBean custCntObj;
    public String custSignTime;
    public String custSignTimeName;
    public String custSignTimeText;
    public String customEndDate;
    public String customStartDate;
    public String customerClass;
    public String customerStatus;
    public String dateStr;
    public String diamondStat;
    public String earnTypeName;
    public String empName;
    public String externalSource;
    public String extra;
    public String extra1;
    public List<MainBean> fileList;
    public String headImg;
    public String headImgUrl;
    public String honor;
    public String hytoken;
    public String identityCard;
    public List<MainBean> informationList;
    public String introduction;
    public String inveTypeName;
    public String kpiAmntThisMonth;
    public String kpiAmntToday;
    public MainBean lableDetailDTO;
    public String linkSexName;
    public String manager;
    public String memberNo;
    public String mergeOrderNo;
    public String message;
    public String navigationState;
    public String newCustTagText;
    public String orderTime;
    public String orgAddress;
    public String origComtDate;
    public String origCreateTime;
    public String origReqSeq;
    public String origTradCodeName;
    public String otherApp;
    public String pf1Amt;
    public String pf3Amt;
    public String qrCode;
    public String realTradDate;
    public String reqSeq;
    public String saleOrgName;
    public String sequence;
    public String shareQrCodeUrl;
    public String signTime;
    public String signTypeName;
    public String startDate;
    public String subBranchName;
    public String targCustTypeName;
    public String targOperCertNo;
    public String targOperCertTypeName;
    public String targOperator;
    public String targetCertNo;
    public String targetCertTypeName;
    public String targetStatus;
    public String targetURL;
    public String taskLogo;
    public String teamAchieve;
    public String teamCount;
    public String thumb;
    public String tradPubPriType;
    public String transAmt;
    public String transferFlag;
    public String transferFlagName;
    public String transferType;
    public String transferTypeName;
    public String userId;
    public String videoChkStatName;
    public String videoTime;
    public String willExpireDate;
    public String willExpireNum;
    public String yesterdayIncome;
    public String yesterdayIncomeStr;
    public String path;
    public String cardType;
    public String photoUrl;
    public String model;
    public String nameen;
    public String birthday;
    public String sex;
    public String issueDate;
    public String validPeriod;
    public String address;
    public String folk;
    public String issue;
    public String validDate;
    public String type;
    public String nameCH;
    public String addressCH;
    public String nation;
    public String personalNo;
    public String company;
    public String poistion;
    public String tel;
    public String postcode;
    public String fax;
    public String userName;
    public String certNo;
    /**
     * pathList is filled only by the two home-page constructors, and byteList only by the
     * four-argument one; both keep the references they are given.
     */
    public String[] pathList;
    /**
     * A List of byte arrays survives Java serialization only if the list class itself is
     * Serializable, as ArrayList is.
     */
    public List<byte[]> byteList;

    /**
     * Sets only code and height; every other field keeps its default of null, false or 0.
     */
    public MainBean(String code, int height) {
        this.code = code;
        this.height = height;
    }

    /**
     * Leaves every field at its default, including customerIndex, whose initializer also gives 0,
     * so the caller must assign whatever it needs.
     */
    public MainBean() {
    }

    /**
     * Sets imgId and title only; code stays null.
     */
    public MainBean(int imgId, String title) {
        this.imgId = imgId;
        this.title = title;
    }

    /**
     * The index argument is not kept in any field, so new MainBean(3, "a", "b") and new
     * MainBean(0, "a", "b") end with equal field values.
     */
    public MainBean(int index, String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Sets only code; it is the only one-argument constructor, so even a null argument resolves
     * here without a cast.
     */
    public MainBean(String code) {
        this.code = code;
    }

    //扫描名片Item
    public MainBean(String code, File file, String path, int index) {
        // Stores code, file and path, while index is not kept in any field; this overload is
        // chosen only when the second argument is a File.
        this.code = code;
        this.file = file;
        this.path = path;
    }

    //次表按钮列表Item
    public MainBean(String code, String text) {
        // Sets code and text. A call such as new MainBean("x", null) does not compile, because the
        // (String, List<MainBean>) overload matches too and neither is more specific.
        this.code = code;
        this.text = text;
    }

    //拍照Item
    public MainBean(String code, String path, int index) {
        // Keeps code and path; index is not stored, the same as in the card-scan overload.
        this.code = code;
        this.path = path;
    }

    //位置Item
    public MainBean(String code, String lng, String lat) {
        // lng comes before lat in the argument order, and both are plain strings with no parsing,
        // so a call written as (code, latitude, longitude) still compiles and swaps them.
        this.code = code;
        this.lng = lng;
        this.lat = lat;
    }

    //银行卡Item
    public MainBean(String code, String cardNo, String cardName, String cardType,
                    String bankName, String photoUrl) {
        // Six strings in the order code, cardNo, cardName, cardType, bankName, photoUrl; any
        // reordering still compiles, so the order must be kept by hand.
        this.code = code;
        this.cardNo = cardNo;
        this.cardName = cardName;
        this.cardType = cardType;
        this.bankName = bankName;
        this.photoUrl = photoUrl;
    }

    //App广场Item
    public MainBean(String code, String platform, String version, String appVersion, String serial, String model, String deviceId) {
        // version is the third argument and appVersion the fourth, followed by serial, model and
        // deviceId; all seven are strings, so a wrong order compiles without error.
        this.code = code;
        this.platform = platform;
        this.version = version;
        this.serial = serial;
        this.model = model;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
    }

    //护照Item
    public MainBean(String code, String name, String nameen, String birthday, String sex,
                    String issueDate, String validPeriod, String photoUrl) {
        // Eight strings; name, sex, birthday, issueDate, validPeriod and photoUrl are the same
        // fields the ID-card overload writes, so these fields alone do not show which kind filled
        // them.
        this.code = code;
        this.name = name;
        this.nameen = nameen;
        this.birthday = birthday;
        this.sex = sex;
        this.issueDate = issueDate;
        this.validPeriod = validPeriod;
        this.photoUrl = photoUrl;
    }

    //行驶证Item
    public MainBean(String code, String name, String idCardNo, String sex,
                    String address, String folk, String issue, String validDate, String type, String photoUrl) {
        // Ten strings; the card number goes into idCardNo here, a different field from the cardNo
        // that the ID-card and bank overloads fill.
        this.code = code;
        this.name = name;
        this.idCardNo = idCardNo;
        this.sex = sex;
        this.address = address;
        this.folk = folk;
        this.issue = issue;
        this.validDate = validDate;
        this.type = type;
        this.photoUrl = photoUrl;
    }

    //身份证Item
    public MainBean(String code, String name, String nameCH, String cardNo,
                    String sex, String birthday, String address, String addressCH, String issueDate, String validPeriod,
                    String nation, String personalNo, String photoUrl) {
        // Thirteen strings; the card number goes into cardNo, the same field the bank-card and
        // bank overloads use.
        this.code = code;
        this.name = name;
        this.nameCH = nameCH;
        this.cardNo = cardNo;
        this.sex = sex;
        this.birthday = birthday;
        this.address = address;
        this.addressCH = addressCH;
        this.issueDate = issueDate;
        this.validPeriod = validPeriod;
        this.nation = nation;
        this.personalNo = personalNo;
        this.photoUrl = photoUrl;
    }

    //名片Item
    public MainBean(String code, String name, String company, String dept, String poistion, String title,
                    String address, String mail, String tel, String mobile, String postcode, String fax, String remark, String photoUrl) {
        // Fourteen strings; title and remark are the same fields other overloads set, so readers
        // of an item must go by its code rather than by these fields.
        this.code = code;
        this.name = name;
        this.company = company;
        this.dept = dept;
        this.poistion = poistion;
        this.title = title;
        this.address = address;
        this.mail = mail;
        this.tel = tel;
        this.mobile = mobile;
        this.postcode = postcode;
        this.fax = fax;
        this.remark = remark;
        this.photoUrl = photoUrl;
    }

    //邮箱Item
    public MainBean(String code, String token, String cnName, String mobile, String email, String userName, boolean isSelect) {
        // isSelect is accepted but not stored, so the object's isSelect stays false whatever is
        // passed.
        this.code = code;
        this.token = token;
        this.cnName = cnName;
        this.mobile = mobile;
        this.email = email;
        this.userName = userName;
    }

    //银行Item
    public MainBean(String custName, String cardNo, String certNo, String bankName, String linkEmail, boolean isSelect) {
        // isSelect is not stored here either and stays false; code also stays null, unlike in most
        // overloads.
        this.custName = custName;
        this.cardNo = cardNo;
        this.certNo = certNo;
        this.bankName = bankName;
        this.linkEmail = linkEmail;
    }

    //Tab底部按钮列表Item
    public MainBean(String code, String status, List<MainBean> list) {
        // The list reference is stored as given, not copied, so later changes to the caller's list
        // show through this item.
        this.code = code;
        this.status = status;
        this.list = list;
    }

    // 编辑个人信息Item
    public MainBean(String code, String content, boolean isSelect) {
        // isSelect is not stored; only code and content are set.
        this.code = code;
        this.content = content;
    }

    //首页Item
    public MainBean(String code, String path, String[] pathList) {
        // Stores the array reference itself, not a copy; byteList stays null, unlike in the
        // four-argument form.
        this.code = code;
        this.path = path;
        this.pathList = pathList;
    }

    //首页Item
    public MainBean(String code, String path, String[] pathList, List<byte[]> byteList) {
        // Both pathList and byteList are kept by reference; neither is copied, and their lengths
        // are not checked against each other.
        this.code = code;
        this.path = path;
        this.pathList = pathList;
        this.byteList = byteList;
    }

    //筛选History
    public MainBean(String code, List<MainBean> list) {
        // A null list makes this call ambiguous with the (String, String) overload, so passing
        // null needs a cast such as (List<MainBean>) null.
        this.code = code;
        this.list = list;
    }

    //筛选History
    public MainBean(boolean isSelect, String key, String value) {
        // Unlike most constructors that take a boolean, this one stores isSelect, together with
        // key and value.
        this.isSelect = isSelect;
        this.key = key;
        this.value = value;
    }

    public MainBean(String title, boolean isSelect, String status) {
        // Also stores isSelect. Because the boolean sits in a different position, it cannot be
        // confused with the (boolean, String, String) overload.
        this.title = title;
        this.isSelect = isSelect;
        this.status = status;
    }

    //应用广场Item
    public MainBean(String appCode, String appId, String appName, String passkey, String sortNo) {
        // This is the only five-string overload. It follows AppBean's argument order, except that
        // the fourth value lands in passKey here, while AppBean stores it as appType.
        this.appCode = appCode;
        this.appId = appId;
        this.appName = appName;
        this.passKey = passkey;
        this.sortNo = sortNo;
    }

}
