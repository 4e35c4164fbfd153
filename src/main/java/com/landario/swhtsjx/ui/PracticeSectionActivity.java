/*
 * Lists the practice chapters for one question type. Each row gets a question count queried from
 * the local topic database, using the current driving type, the type from the intent, and the
 * chosen province. The rows are built in initData and handed to ChapterAdapter, which is also
 * given the type.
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
 * 章节练习
 */
public class PracticeSectionActivity extends BaseActivity implements OnClickListener {

	private MQuery query;
	private int type = 1;
	/**
	 * A parallel array to titles: ids[i] is the chapter id for titles[i], so both arrays must keep
	 * the same length and order.
	 */
	private int[] ids={1,2,3,4,12,13};//记录对应章节
	private String[] titles={"道路交通安全法律，法规和规章","道路交通信号","安全行车，文明驾驶基础知识","机动车驾驶操作的相关基础知识","货车专用知识","地方题目"};
	private List<ChapterList> chapters;
	private ChapterAdapter adapter;
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_section_practice);
	}

	@Override
	public void initData() {
		// Defaults to 1 when the extra is missing. The same value goes to the adapter and to every
		// count query.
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
			// A new TopicDao is created for each of the six rows.
			chapter.setNum(new TopicDao(this).countSubjects(SWTUApp.getAppdata(this).getDrivingType(), type, ids[i],SWTUApp.getAppdata(this).getChoiceProvince()));
			// Driving type 2 keeps all six chapters. Any other type skips index 4 (id 12), which
			// leaves five rows.
			if(SWTUApp.getAppdata(this).getDrivingType()==2){//货车
				chapters.add(chapter);
			}else{//其他车
				if(i!=4){//除货车外剔除
					chapters.add(chapter);
				}
			}
		}
		// The chapters list is created only once in initData, so calling loadChapters again would
		// append duplicate rows.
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
