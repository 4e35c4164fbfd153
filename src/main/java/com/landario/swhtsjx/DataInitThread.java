/*
 * Loads the question data on a background thread while MainActivity shows a progress dialog. It
 * copies testList.xls from the assets into the base directory, has AppUtils.readExcel parse it,
 * takes the subject list from the shared AppData and deletes the copy. It then replaces the topic
 * database rows with that list. Last, it closes the dialog, clears the AppData fetch flag and
 * opens ChoiceLinceseActivity.
 */
package com.landario.swhtsjx;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;

import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.database.TopicDao;
import com.landario.swhtsjx.database.TopicDatabaseHelper;
import com.landario.swhtsjx.entitys.Excel;
import com.landario.swhtsjx.ui.ChoiceLinceseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import com.landario.swhtsjx.util.AppUtils;

final class DataInitThread extends Thread {
    private MainActivity activity;
    private final ProgressDialog dialog;

    DataInitThread(MainActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        /**@brief 将testList.xls写入SD卡的kufeng/swhtsjx文件夹下 */
        AssetManager assetManager = activity.getAssets();
        InputStream input;
        byte buffer[] = null;
        OutputStream ops;
        File baseDirPath;
        try {
            baseDirPath = new File(AppPaths.baseDir);
            // Shows a different toast depending on whether the base directory already exists. When
            // it does not, the directory is created so the FileOutputStream below can open the
            // file.
            boolean isExists = baseDirPath.exists();
            if (isExists) {
                Messenger.showToast(activity, "1111");
            } else {
                Messenger.showToast(activity, "2222");
                baseDirPath.mkdirs();
            }
            ops = new FileOutputStream(AppPaths.baseDir + "/"
                    + "testList.xls");
            input = assetManager.open("testList.xls");
            buffer = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            int length = input.read(buffer);
            while (length > 0) {
                ops.write(buffer, 0, length);
                length = input.read(buffer);
            }
            ops.flush();
            input.close();
            ops.close();
        } catch (IOException e1) {
            e1.printStackTrace();
            // What the failed copy left is not read; readExcel then reads the bundled asset.
            new File(AppPaths.baseDir + "/" + "testList.xls").delete();
        }
        /**@brief 获取.xls文件 */
        AppUtils.readExcel(activity.getApplicationContext());
        /**@brief 赋值给对象*/
        List<Excel> subjects = SWTUApp.getAppdata(activity).getAllSubjectList();
        /**@brief 删除testList.Xls文件*/
        File file = new File(AppPaths.baseDir + "/" + "testList.xls");
        if (file.exists()) {
            file.delete();
        }
        /**@brief 建立数据库*/
        TopicDatabaseHelper helper = new TopicDatabaseHelper(activity);
        helper.getWritableDatabase();
        /**@brief 向数据插入数据*/
        TopicDao topicDao = new TopicDao(activity);

        // 清除所有现有数据
        if (activity.getDatabasePath("topic.db").exists()) {
            new TopicDao(activity).clearSubjects();
        }

        for (int i = 0; i < subjects.size(); i++) {
            topicDao.insertSubject(subjects.get(i));
        }
        dialog.cancel();

        // Clearing the flag stops MainActivity.initData from starting this thread again.
        SWTUApp.getAppdata(activity).setIsGetData(false);

        Intent intent = new Intent(activity, ChoiceLinceseActivity.class);
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }
}
