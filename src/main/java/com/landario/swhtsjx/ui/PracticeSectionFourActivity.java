/*
 * Lists seven fixed practice chapters (ids 5 to 11) for one question type. Each chapter gets a
 * question count from the local topic database, based on the current driving type, the intent's
 * type, and the chosen province. It reuses the section-practice layout and ChapterAdapter. Unlike
 * the other chapter list, no chapter is filtered out by driving type.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.adapter.ChapterAdapter;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.database.TopicDao;
import com.landario.swhtsjx.entitys.ChapterList;
import com.landario.swhtsjx.network.MQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节列表
 */
public class PracticeSectionFourActivity extends BaseActivity implements OnClickListener {

	private MQuery query;
	private int type = 1;
	/**
	 * A parallel array to titles: ids[i] names the chapter shown as titles[i], so both need the
	 * same length and order.
	 */
	private int[] ids={5,6,7,8,9,10,11};//记录对应章节
	private String[] titles={"违法行为综合判断与案例分析",
			"安全行车常识",
			"常见交通标志，标线和交通手势辨识",
			"驾驶职业道德和文明行驶常识",
			"恶劣气候和复杂道路条件",
			"紧急情况下避险常识",
			"交通事故救护及常见危化品处置常识"};
	private List<ChapterList> chapters;
	private ChapterAdapter adapter;
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_section_practice);
	}

	@Override
	public void initData() {
		type=getIntent().getIntExtra("type", 1);
		query=new MQuery(this);
		chapters=new ArrayList<ChapterList>();
		adapter=new ChapterAdapter(this);
		adapter.setType(type);
		query.id(R.id.lv_practice).adapter(adapter);
		loadChapters();
	}
	
	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("章节练习").setLeftClickListener(this);
	}

	private void loadChapters(){

		for (int i = 0; i < titles.length; i++) {
			ChapterList chapter=new ChapterList();
			chapter.setId(ids[i]);
			chapter.setTitle(titles[i]);
			chapter.setNum(new TopicDao(this).countSubjects(SWTUApp.getAppdata(this).getDrivingType(), type, ids[i],SWTUApp.getAppdata(this).getChoiceProvince()));
			// Every chapter is added regardless of driving type or of a zero count.
			chapters.add(chapter);
		}
		adapter.setChapters(chapters);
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

}
