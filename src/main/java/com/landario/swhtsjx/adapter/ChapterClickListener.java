/*
 * Handles a tap on a chapter row. A chapter with zero questions only shows a toast. Otherwise its
 * subjects are made present in the app-data cache and an exam screen is started. The cache key is
 * drivingType:type:chapterId:province, built from app data and from the adapter's current type and
 * chapter.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;

import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.database.TopicDao;
import com.landario.swhtsjx.entitys.Subject;

import java.util.List;

import com.landario.swhtsjx.util.AppUtils;

final class ChapterClickListener implements View.OnClickListener {

	private ChapterAdapter adapter;
	private final int position;

	ChapterClickListener(ChapterAdapter adapter, int position) {

		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Checks the chapter's count before any lookup, so empty chapters never reach the cache or
		// the database.
		if (adapter.chapters.get(position).getNum() == 0) {
			Messenger.showToast(adapter.activity, "\u6682\u65e0\u8bd5\u9898\uff01");
		} else {
			// With type 1 and chapter id 5, the key reads "<drivingType>:1:5:<province>".
			List<Subject> subjects = SWTUApp.getAppdata(adapter.activity)
					.getChapterSubject(
							SWTUApp.getAppdata(adapter.activity)
									.getDrivingType()
									+ ":"
									+ adapter.type
									+ ":"
									+ adapter.chapters.get(position).getId()
									+ ":"
									+ SWTUApp
											.getAppdata(adapter.activity)
											.getChoiceProvince());
			// A null or empty cached list falls back to TopicDao with the same four values. The
			// result is stored under the same key, so the next tap on this chapter is served from
			// the cache.
			if (subjects == null || subjects.size() == 0) {
				subjects = new TopicDao(adapter.activity).querySubjects(SWTUApp
						.getAppdata(adapter.activity).getDrivingType(),
						adapter.type, adapter.chapters.get(position).getId(),
						SWTUApp.getAppdata(adapter.activity)
								.getChoiceProvince());
				SWTUApp.getAppdata(adapter.activity).setChapterSubject(
						subjects,
						SWTUApp.getAppdata(adapter.activity).getDrivingType()
								+ ":"
								+ adapter.type
								+ ":"
								+ adapter.chapters.get(position).getId()
								+ ":"
								+ SWTUApp
										.getAppdata(adapter.activity)
										.getChoiceProvince());
			}
			// The exam is started with the adapter's type, the chapter id and 1 as the last
			// argument.
			if (adapter.type == 1)
				AppUtils.startExam(adapter.activity, adapter.type,
						adapter.chapters.get(position).getId(), 1);
			else
				AppUtils.startExam(adapter.activity, adapter.type,
						adapter.chapters.get(position).getId(), 1);
		}
	}
}
