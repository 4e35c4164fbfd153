/*
 * Wraps the default SharedPreferences in typed getters and setters for login details, location,
 * settings and cached question lists. Plain values are stored directly. Lists and LoginInfo are
 * turned into strings by AppUtils.serialize on write and read back with AppUtils.deserialize. When
 * that read yields null, a getter returns an empty list or a new LoginInfo instead. Several keys
 * are built from a type string that the caller passes, so a setter and its matching getter must be
 * given the same type. Every setter writes through commit(), so the value is stored before the
 * call returns.
 */
package com.landario.swhtsjx.entitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.landario.swhtsjx.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppData implements Serializable {

	/**
	 * Kept only to look up the default preferences in the constructor.
	 */
	private Context mcontext;

	/**
	 * Backing store for every accessor below; all keys live in this one preferences file.
	 */
	private SharedPreferences settings;

	/**
	 * The preferences lookup happens once here, so cxt must be a valid Context before any accessor
	 * is used.
	 */
	public AppData(Context cxt) {
		mcontext = cxt;
		settings = PreferenceManager.getDefaultSharedPreferences(mcontext);
	}

	/**
	 * Returns an empty string until setAccesstoken has stored a token.
	 */
	public String getAccesstoken() {
		return settings.getString("accesstoken", "");
	}

	public String getAddress() {
		return settings.getString("address", "");
	}

	/**
	 * If deserialize returns null, a fresh empty list is returned instead, so callers can iterate
	 * without a null check.
	 */
	public List<Excel> getAllSubjectList() {
		String coachjson = settings.getString("allSubject", "");
		List<Excel> coachsubject = (List<Excel>) AppUtils
				.deserialize(coachjson);
		if (coachsubject == null) {
			coachsubject = new ArrayList<Excel>();
		}
		return coachsubject;

	}

	/**
	 * The key is "chapter" plus type, so type "1" reads key "chapter1"; it must match the type
	 * given to setChapterSubject.
	 */
	public List<Subject> getChapterSubject(String type) {

		String coachjson = settings.getString("chapter" + type, "");
		List<Subject> coachsubject = (List<Subject>) AppUtils
				.deserialize(coachjson);
		if (coachsubject == null) {
			coachsubject = new ArrayList<Subject>();
		}
		return coachsubject;
	}

	public String getChoiceProvince() {
		return settings.getString("choiceprovince", "");
	}

	/**
	 * Uses the key "chooicecity", which is separate from "city", so this value and the one written
	 * by setCity never overwrite each other.
	 */
	public String getChooiceCity() {
		return settings.getString("chooicecity", "");

	}

	public String getCity() {
		return settings.getString("city", "");
	}

	public List<Subject> getCoachSubjectFourList() {
		String coachjson = settings.getString("coachFourList", "");
		List<Subject> coachsubject = (List<Subject>) AppUtils
				.deserialize(coachjson);
		if (coachsubject == null) {
			coachsubject = new ArrayList<Subject>();
		}
		return coachsubject;

	}

	public List<Subject> getCoachSubjectOneList() {
		String coachjson = settings.getString("coachOneList", "");
		List<Subject> coachsubject = (List<Subject>) AppUtils
				.deserialize(coachjson);
		if (coachsubject == null) {
			coachsubject = new ArrayList<Subject>();
		}
		return coachsubject;

	}

	/**
	 * Defaults to 1 when setDrivingType has never been called.
	 */
	public int getDrivingType() {
		return settings.getInt("drivingType", 1);
	}

	// 定位信息
	public double getLatitude() {
		// Stored as text. The default "0" parses to 0.0, and a stored string that is not a number
		// makes Double.valueOf throw NumberFormatException.
		return Double.valueOf(settings.getString("latitude", "0"));
	}

	/**
	 * Falls back to a new LoginInfo when deserialize returns null, so the result is never null.
	 */
	public LoginInfo getLoginInfo() {
		String logininfojson = settings.getString("loginInfo", "");
		LoginInfo mlogininfo = (LoginInfo) AppUtils.deserialize(logininfojson);
		if (mlogininfo == null)
			mlogininfo = new LoginInfo();
		return mlogininfo;
	}

	/**
	 * Reads the key "lontitude" exactly as setLontitude writes it, so both spellings must change
	 * together.
	 */
	public double getLontitude() {
		return Double.valueOf(settings.getString("lontitude", "0"));
	}

	/**
	 * Unlike the prefixed getters, type is used as the whole key. It must not equal another key of
	 * this class such as "phone", or the two values would share one slot.
	 */
	public List<ErrorTopic> getMyError(String type) {
		String myerrorjson = settings.getString(type, "");
		List<ErrorTopic> errorlist = (List<ErrorTopic>) AppUtils
				.deserialize(myerrorjson);
		if (errorlist == null) {
			errorlist = new ArrayList<ErrorTopic>();
		}
		return errorlist;

	}

	public String getPhone() {
		return settings.getString("phone", "");
	}

	/**
	 * The key is "practice" plus type; for example, type "4" reads "practice4".
	 */
	public List<Subject> getPracticeSubject(String type) {

		String coachjson = settings.getString("practice" + type, "");
		List<Subject> coachsubject = (List<Subject>) AppUtils
				.deserialize(coachjson);
		if (coachsubject == null) {
			coachsubject = new ArrayList<Subject>();
		}
		return coachsubject;

	}

	public String getProvince() {
		return settings.getString("province", "");
	}

	public String getPwd() {
		return settings.getString("pwd", "");
	}

	/**
	 * The key is "ramdon" plus type, spelled exactly as setRamdonSubject writes it.
	 */
	public List<Subject> getRamdonSubject(String type) {

		String coachjson = settings.getString("ramdon" + type, "");
		List<Subject> coachsubject = (List<Subject>) AppUtils
				.deserialize(coachjson);
		if (coachsubject == null) {
			coachsubject = new ArrayList<Subject>();
		}
		return coachsubject;

	}

	/**
	 * As in getMyError, type is the whole key, so the signs lists and error lists must use
	 * different type strings.
	 */
	public List<Signs> getSignsList(String type) {
		String signsjson = settings.getString(type, "");
		List<Signs> signslist = (List<Signs>) AppUtils.deserialize(signsjson);
		if (signslist == null) {
			signslist = new ArrayList<Signs>();
		}
		return signslist;

	}

	/*
	 * 
	 * 获取1，4科目数据
	 */

	public List<Subject> getSmallCarSubjectFourList() {
		String coachjson = settings.getString("smallcarFourList", "");
		List<Subject> coachsubject = (List<Subject>) AppUtils
				.deserialize(coachjson);
		if (coachsubject == null) {
			coachsubject = new ArrayList<Subject>();
		}
		return coachsubject;

	}

	public List<Subject> getSmallCarSubjectOneList() {
		// This key is all lower case, unlike "smallcarFourList". Preference keys are
		// case-sensitive, so setSmallCarSubjectOneList must keep this exact spelling.
		String coachjson = settings.getString("smallcaronelist", "");
		List<Subject> coachsubject = (List<Subject>) AppUtils
				.deserialize(coachjson);
		if (coachsubject == null) {
			coachsubject = new ArrayList<Subject>();
		}
		return coachsubject;

	}

	public String getStreet() {
		return settings.getString("street", "");
	}

	/*
	 * 
	 * 获取1，4科目数据
	 */

	public List<Subject> getTruckSubjectFourList() {
		String coachjson = settings.getString("truckFourList", "");
		List<Subject> coachsubject = (List<Subject>) AppUtils
				.deserialize(coachjson);
		if (coachsubject == null) {
			coachsubject = new ArrayList<Subject>();
		}
		return coachsubject;

	}

	public List<Subject> getTruckSubjectOneList() {
		String coachjson = settings.getString("truckOneList", "");
		List<Subject> coachsubject = (List<Subject>) AppUtils
				.deserialize(coachjson);
		if (coachsubject == null) {
			coachsubject = new ArrayList<Subject>();
		}
		return coachsubject;

	}

	public String getUserId() {
		return settings.getString("userid", "");

	}

	public String getWelcomePic() {
		return settings.getString("WelcomePic", "");
	}

	/**
	 * All three boolean flags default to true when unset, so a fresh install reads as first run,
	 * data still to get, and remember on.
	 */
	public boolean isIsGetData() {
		return settings.getBoolean("isgetdata", true);
	}

	public boolean isIsfirstrun() {
		return settings.getBoolean("isfirst", true);
	}

	public boolean isRemeber() {
		return settings.getBoolean("remeber", true);
	}

	public void setAccesstoken(String accesstoken) {
		// commit() writes synchronously; its boolean success result is not checked here or in any
		// other setter.
		settings.edit().putString("accesstoken", accesstoken).commit();

	}

	public void setAddress(String address) {
		settings.edit().putString("address", address).commit();

	}

	/*
	 * 存储全部信息
	 */
	public void setAllSubjectList(List<Excel> excellist) {

		// The whole list is serialized and replaces the stored string; there is no per-item
		// update, so callers pass the full list.
		String coachjson = AppUtils.serialize(excellist);
		settings.edit().putString("allSubject", coachjson).commit();
	}

	/*
	 * 存储章节状态
	 */
	public void setChapterSubject(List<Subject> coachsubject, String type) {

		String coachjson = AppUtils.serialize(coachsubject);
		// Writes "chapter" plus type, the same key getChapterSubject reads for that type.
		settings.edit().putString("chapter" + type, coachjson).commit();
	}

	public void setChoiceProvince(String choiceProvince) {
		settings.edit().putString("choiceprovince", choiceProvince).commit();
	}

	/**
	 * 选择城市
	 */

	public void setChooiceCity(String city) {
		settings.edit().putString("chooicecity", city).commit();
	}

	public void setCity(String city) {
		settings.edit().putString("city", city).commit();
	}

	public void setCoachSubjectFourList(List<Subject> coachsubject) {
		String coachjson = AppUtils.serialize(coachsubject);
		settings.edit().putString("coachFourList", coachjson).commit();
	}

	public void setCoachSubjectOneList(List<Subject> coachsubject) {
		String coachjson = AppUtils.serialize(coachsubject);
		settings.edit().putString("coachOneList", coachjson).commit();

	}

	/*
	 * 选择车型
	 */

	public void setDrivingType(int type) {
		settings.edit().putInt("drivingType", type).commit();

	}

	public void setIsGetData(boolean isgetdata) {
		settings.edit().putBoolean("isgetdata", isgetdata).commit();
	}

	public void setIsRemeber(boolean remeber) {
		settings.edit().putBoolean("remeber", remeber).commit();
	}

	public void setIsfirstrun(boolean isfirst) {
		settings.edit().putBoolean("isfirst", isfirst).commit();
	}

	// 定位信息
	public void setLatitude(double latitude) {
		// Saved as a string rather than a number; for example, 31.25 becomes "31.25", which
		// getLatitude parses back with Double.valueOf.
		settings.edit().putString("latitude",
				String.valueOf(latitude)).commit();

	}

	public void setLoginInfo(LoginInfo mlogininfo) {
		// Replaces the entire stored LoginInfo. To change one field, read it with getLoginInfo,
		// modify it, then pass it back here.
		String logininfojson = AppUtils.serialize(mlogininfo);
		settings.edit().putString("loginInfo", logininfojson).commit();

	}

	public void setLontitude(double lontitude) {
		settings.edit().putString("lontitude",
				String.valueOf(lontitude)).commit();

	}

	/**
	 * 存储错题数据
	 */
	public void setMyError(List<ErrorTopic> list, String type) {
		// Written under the bare type key, matching getMyError.
		String myerrorjson = AppUtils.serialize(list);
		settings.edit().putString(type, myerrorjson).commit();

	}

	public void setPhone(String phone) {
		settings.edit().putString("phone", phone).commit();
	}

	public void setPracticeSubject(List<Subject> coachsubject, String type) {

		String coachjson = AppUtils.serialize(coachsubject);
		settings.edit().putString("practice" + type, coachjson).commit();

	}

	public void setProvince(String province) {
		settings.edit().putString("province", province).commit();
	}

	public void setPwd(String pwd) {
		settings.edit().putString("pwd", pwd).commit();
	}

	public void setRamdonSubject(List<Subject> coachsubject, String type) {

		String coachjson = AppUtils.serialize(coachsubject);
		settings.edit().putString("ramdon" + type, coachjson).commit();

	}

	/**
	 * 存储标志相关信息
	 */
	public void setSignsList(List<Signs> list, String type) {
		// Written under the bare type key, matching getSignsList.
		String signsjson = AppUtils.serialize(list);
		settings.edit().putString(type, signsjson).commit();

	}

	public void setSmallCarSubjectFourList(List<Subject> coachsubject) {
		String coachjson = AppUtils.serialize(coachsubject);
		settings.edit().putString("smallcarFourList", coachjson).commit();

	}

	public void setSmallCarSubjectOneList(List<Subject> coachsubject) {
		String coachjson = AppUtils.serialize(coachsubject);
		// Writes the all-lower-case key that getSmallCarSubjectOneList reads.
		settings.edit().putString("smallcaronelist", coachjson).commit();
	}

	public void setStreet(String street) {
		settings.edit().putString("street", street).commit();
	}

	public void setTruckSubjectFourList(List<Subject> coachsubject) {
		String coachjson = AppUtils.serialize(coachsubject);
		settings.edit().putString("truckFourList", coachjson).commit();

	}

	public void setTruckSubjectOneList(List<Subject> coachsubject) {
		String coachjson = AppUtils.serialize(coachsubject);
		settings.edit().putString("truckOneList", coachjson).commit();
	}

	/**
	 * 设置用户id
	 */

	public void setUserId(String userId) {
		// Stored as a string; getUserId returns an empty string until this is called.
		settings.edit().putString("userid", userId).commit();
	}

	public void setWelcomePic(String welcomepic) {
		// The key "WelcomePic" starts with a capital letter, and getWelcomePic reads the same
		// spelling.
		settings.edit().putString("WelcomePic", welcomepic).commit();

	}

}
