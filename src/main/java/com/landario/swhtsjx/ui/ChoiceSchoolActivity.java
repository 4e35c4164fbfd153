/*
 * Lists the driving schools of the city passed in as the city extra, sorted by the spelled letters
 * of their names. initData posts the city name and builds the list at once from the still-empty
 * schools list. When the reply arrives, onAccessComplete replaces schools with the parsed entries
 * and builds the list again. The adapter is bound to filteredSchoolList, and a SchoolSearchWatcher
 * is attached to the search box each time the list is built.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.adapter.SchoolAdapter;
import com.landario.swhtsjx.common.CharacterParser;
import com.landario.swhtsjx.common.SchoolComparator;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.common.UiUtils;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.City;
import com.landario.swhtsjx.entitys.School;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 驾校选择
 */
public class ChoiceSchoolActivity extends BaseActivity implements
	OnClickListener, NetAccessListener {

    private City city;
    private EditText searchEdit;
    private ListView schoolList;
    SchoolAdapter adapter;
    List<School> schools;
    /**
     * filteredSchoolList is the list the adapter shows; schools holds the full sorted set it is
     * filled from.
     */
    private List<School> filteredSchoolList;
    CharacterParser characterParser;
    SchoolComparator pinyinComparator;
    UiUtils schoolDataHelper;
    private MQuery query;

    @Override
    public void createActivity(Bundle savedInstanceState) {
	this.setContentView(R.layout.activity_choice_school);
    }

    @Override
    public void initData() {
	// The city extra must be present, since its name is read straight away for the request.
	city = (City) getIntent().getSerializableExtra("city");
	query = new MQuery(this);
	schools = new ArrayList<School>();
	filteredSchoolList = new ArrayList<School>();

	HashMap<String, String> params = new HashMap<String, String>();
	params.put("city", city.getCity());
	query.request().showDialog(false).setParams(params)
		.byPost("http://203.0.113.10:8080/SWHTSApp/getDrivingSchoolByCity", this);
	this.setupSchoolList();
	this.bindSearchWatcher();
    }

    @Override
    public void initView() {
	new TitleBarBuilder(this).setTitle("驾校选择").setLeftClickListener(this);
    }

    private void setupSchoolList() {
	schoolDataHelper = new UiUtils();
	characterParser = CharacterParser.getInstance();
	pinyinComparator = new SchoolComparator();
	searchEdit = (EditText) query.id(R.id.et_search).getView();
	schoolList = (ListView) query.id(R.id.lv_school).getView();
	// Copy each school and fill in its spelled letters for sorting
	List<School> list = new ArrayList<School>();
	// Each copy keeps only the name and id. The full uppercase spelling goes to allLetters, and
	// its first character picks the index letter. For example, a spelling starting with "b" gives
	// "B", while one starting with a digit gives "#".
	for (int index = 0; index < schools.size(); index++) {
	    School school = new School();
	    school.setDrivingSchool(schools.get(index).getDrivingSchool());
	    school.setDrivingSchoolId(schools.get(index).getDrivingSchoolId());
	    String spelling = characterParser.toPinyin(schools.get(index)
		    .getDrivingSchool().toString());
	    String sortString = spelling.substring(0, 1).toUpperCase();
	    school.setAllLetters(spelling.substring(0).toUpperCase());
	    if (sortString.matches("[A-Z]")) {
		school.setSortLetters(sortString.toUpperCase());
	    } else {
		school.setSortLetters("#");
	    }
	    list.add(school);
	}
	// The copied list replaces schools before sorting, so schools and the adapter's list both hold
	// the copies in SchoolComparator order.
	schools = list;
	Collections.sort(schools, pinyinComparator);
	filteredSchoolList.addAll(schools);
	adapter = new SchoolAdapter(this, filteredSchoolList);
	schoolList.setAdapter(adapter);
    }

    private void bindSearchWatcher() {
	searchEdit.addTextChangedListener(new SchoolSearchWatcher(this));
    }

    @Override
    public void onAccessComplete(boolean success, String result,
	    VolleyError error, String flag) {
	if (NetResult.isSuccess(this, success, result, error)) {
	    JSONObject json = JSONObject.parseObject(result);
	    // The reply holds the schools as an array under data, which is mapped onto School by field
	    // name.
	    String jData = json.getJSONArray("data").toJSONString();
	    schools = JSONArray.parseArray(jData, School.class);
	    this.setupSchoolList();
	    this.bindSearchWatcher();

	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.layout_left:
	    finish();
	    break;

	default:
	    break;
	}

    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
    }

}
