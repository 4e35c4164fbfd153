/*
 * Filters the activity's school list as the search text changes. An empty keyword keeps the full
 * list; otherwise only schools whose name contains the keyword, or whose pinyin begins with it,
 * are kept. The resulting list is sorted with the activity's pinyin comparator and given to the
 * adapter.
 */
package com.landario.swhtsjx.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.landario.swhtsjx.entitys.School;
import com.landario.swhtsjx.common.CharacterParser;
import com.landario.swhtsjx.common.SchoolComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SchoolSearchWatcher implements TextWatcher {
    private ChoiceSchoolActivity activity;

    SchoolSearchWatcher(ChoiceSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        String keyword = s.toString();
        List list = activity.schools;
        CharacterParser characterParser = activity.characterParser;
        SchoolComparator pinyinComparator = activity.pinyinComparator;
        List filterDateList = new ArrayList<>();
        if (!TextUtils.isEmpty(keyword)) {
            filterDateList.clear();
            // keep schools whose name contains the keyword or whose pinyin starts with it
            for (School school : (List<School>) list) {
                String name = school.getDrivingSchool();
                // Both tests are case-sensitive. A keyword typed in Latin letters can match the
                // start of a name's pinyin even when indexOf finds nothing in the name itself.
                if (name.indexOf(keyword) == -1
                        && !characterParser.toPinyin(name).startsWith(keyword)) {
                    continue;
                }
                filterDateList.add(school);
            }
            list = filterDateList;
        }
        // With an empty keyword, list is activity.schools itself, so this sort reorders the
        // activity's own list in place rather than a copy.
        Collections.sort(list, pinyinComparator);
        activity.adapter.setSchools(list);
    }
}
