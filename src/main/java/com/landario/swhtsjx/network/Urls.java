/*
 * Holds the server root address and the address of every backend endpoint the app calls, each
 * formed by appending a fixed path segment to the root. All fields are public static final strings
 * built only from constant expressions, so they are compile-time constants. The Java compiler
 * copies their values into each class that reads them, so a changed value only takes effect in
 * classes that are recompiled. Nothing here sends a request; callers pass these strings to their
 * own network code.
 */
package com.landario.swhtsjx.network;

/**
 * Description：后台接口类
 */
public class Urls {
    /**
     * Ends with a slash because every endpoint below is formed by plain concatenation with no
     * separator in between. Without it, LOGIN would fuse the application folder name and "login"
     * into a single path segment.
     */
    public final static String ROOT = "http://203.0.113.10:8080/SWHTSApp/";


//   登录
    public final static String LOGIN = ROOT + "login";
    /**
     * Shares ROOT with LOGIN and differs only in its last segment, so both always point at the
     * same host, port and application path.
     */
    public final static String OTHERLOGIN = ROOT + "otherLogin";
    //编辑我的资料
    public final static String EDITMYINFO = ROOT + "editMyInfo";
    //获取广告
    public final static String GETAD = ROOT + "getAd";
    //根据分类获取所有试题
    public final static String GETALLTESTBYSUBJECTTYPE = ROOT + "getAllTestsBySubjectType";
    //获取区域列表
    public final static String GETAREALIST = ROOT + "getAreaList";
    /**
     * Moving to another server means editing ROOT alone, since no endpoint repeats the host or
     * application path.
     */
    public final static String GETCHAPTERLIST = ROOT + "getChapterList";
    //获取舞弊或法律列表
    public final static String GETCHEATSORLAWLIST = ROOT + "getCheatsOrlawList";
    //获取城市列表
    public final static String GETCITYLIST = ROOT + "getCityList";
    //获取所有评论列表不通过角色分类
    public final static String GETCOMMENTBYOTHERLIST = ROOT + "getCommentByOtherList";
    //获取评论列表
    public final static String GETCOMMENTLIST = ROOT + "getCommentList";
    public final static String GETDRIVINGSCHOOLBYCITY = ROOT + "getDrivingSchoolByCity";

    //获取交通信息列表
    public final static String GETTRAFFICLIST = ROOT + "getTrafficList";
    //获取交通图片列表
    public final static String GETTRAFFICIMAGELIST = ROOT + "getTrafficImageList";
    //获取省份列表
    public final static String GETPROVINCELIST = ROOT + "getProvinceList";
    //更换密码
    public final static String CHANGEPASSWORD = ROOT + "changePassword";
//    忘记密码
    public final static String FORGETPASSWORDPHONE = ROOT + "forgetPasswordPhone";
//    获取验证码
    public final static String GETPHONECAPTCHA = ROOT + "getPhoneCaptcha";
    /**
     * The upper-cased constant name is only a label; the string value after ROOT is what reaches
     * the server.
     */
    public final static String GETMYTOPIC = ROOT + "getMyTopic";
    public final static String PLACEORDER = ROOT + "placeOrder";
    public final static String GETMYORDER = ROOT + "getMyOrder";
    public final static String RECOMMENDCOACH = ROOT + "recommendCoach";
    /**
     * The path segment is sent exactly as spelled here, so an edit must follow the server route,
     * not the constant name.
     */
    public final static String SUMITBOOKING = ROOT + "sumitBooking";
    public final static String COLLECTIONTESTS = ROOT + "collectionTests";
//    试题
    public final static String GETTESTSLOG = ROOT + "getTestsLog";
    /**
     * The space before the equals sign has no effect; the value is the same ROOT-plus-segment
     * concatenation.
     */
    public final static String GETMYERRORTESTS= ROOT + "getMyErrorTests";
    public final static String UPDATEVERSION = ROOT + "updateVersion";
    public final static String FEEDBACK = ROOT + "feedback";
    //获取帖子列表
    public final static String GETTOPICLIST= ROOT + "getTopicList";
    public final static String SENDTOPIC= ROOT + "sendTopic";
    public final static String GETTOPICDETAILS= ROOT + "getTopicDetails";
    public final static String AGREETESTANALYSE= ROOT + "agreeTestAnalyse";
    public final static String REPLYCOMMENT= ROOT + "replyComment";
    public final static String SOFTCOMMENT= ROOT + "softComment";
    public final static String AGRESSPOSTORCOMMENT= ROOT + "agressPostOrComment";
    public final static String PARTICIPATEBBS = ROOT + "participateBBS";
    public final static String  GETUSERDETAILS = ROOT + "getUserDetails";
//    获取考试接口
    public final static String  GETTESTDRIVE = ROOT + "getTestDrive";
    //    获取考试详情接口
    public final static String  GETTESTDRIVEDETAILS = ROOT + "getTestDriveDetails";
//    模拟考试接口
    public final static String  SUBMITTESTPAPER = ROOT + "submitTestPaper";
    public final static String  GETTESTANALYSE = ROOT + "getTestAnalyse";
    public final static String  SUBMITTESTANALYSE = ROOT + "submitTestAnalyse";
    public final static String  DELETEALLTESTLOG = ROOT + "deleteAllTestLog";
    public final static String  REPLYTOPIC = ROOT + "replyTopic";
    /**
     * The value keeps its own casing, with a lower-case "d" in "details", separate from the
     * all-caps constant name.
     */
    public final static String  GETBBSDETAILS = ROOT + "getBBSdetails";
    public final static String  GETMYROADTRIPORCARPOOL = ROOT + "getMyRoadTripOrCarPool";
    public final static String  GETROADTRIPORCARPOOLDETAILS = ROOT + "getRoadTripOrCarPoolDetails";
    //创建或加入组队
    public final static String  SENDROADTRIPORCARPOOL = ROOT + "sendRoadTripOrCarPool";
    //获取组队列表
    public final static String  GETROADTRIPORCARPOOLLIST = ROOT + "getRoadTripOrCarPoolList";
    public final static String  GETCOMMENTDETAILS = ROOT + "getCommentDetails";
    //注册
    public final static String  REGISTER = ROOT + "register";
    //重设新密码
    public final static String  RESETNEWPASSWORD = ROOT + "resetNewPassword";
    //获取我的订单详情
    public final static String  GETMYORDERDETAILS = ROOT + "getMyOrderDetails";
    //获取教练详情
    public final static String  GETCOACHDETAILS = ROOT + "getCoachDetails";
    //获取驾校详细信息
    public final static String  GETDRIVINGSCHOOLDETAILS = ROOT + "getDrivingSchoolDetails";
    //获取驾校教练
    public final static String  GETSCHOOLCOACHLIST = ROOT + "getCoachListByDrivingSchoolId";
    /**
     * Evaluated by the compiler into one literal, so no concatenation runs when the app starts or
     * reads the field.
     */
    public final static String  GETMYRANKING = ROOT + "getMyRanking";
    public final static String  NATIONALRANKING = ROOT + "nationalRanking";
    public final static String  GETCOACHLIST = ROOT + "getCoachList";
    public final static String  DATASTATISTICS = ROOT + "dataStatistics";
    public final static String  GETGOODSDETAILS = ROOT + "getGoodsDetails";
    public final static String  BULKGOODSLIST = ROOT + "bulkGoodsList";
    /**
     * Like every entry here, adding a new endpoint means appending its path segment to ROOT in the
     * same way.
     */
    public final static String  GETMOREGOODSIMAGE = ROOT + "getMoreGoodsImage";
}
