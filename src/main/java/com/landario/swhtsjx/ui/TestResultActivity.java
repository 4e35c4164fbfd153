/*
 * Shows the outcome of one finished test. initData reads the subject, score and time from the
 * launching Intent and takes the logged-in user's data. initView needs those fields and
 * queryHelper to be set already; it fills the labels and picks the pass or fail images and
 * message. onClick serves every clickable control, including the buttons of a share dialog that it
 * builds when asked. Those dialog buttons call back into the same onClick, so shareDialog is set
 * before any of them can fire.
 */
package com.landario.swhtsjx.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.landario.swhtsjx.MainActivity;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.LoginInfo;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.util.AppUtils;

/**
 * 用于展示测试结果的界面
 * 
 * */
public class TestResultActivity extends BaseActivity implements OnClickListener  {
	   private int score=0;//分数
	   private String time="";//用时
	   private String resultText="";//显示的结果
	   /**
	    * Defaults to 1 when the Intent carries no subjectId, and is passed unchanged to
	    * AppUtils.openErrorTopic.
	    */
	   private int subjectId=1;//科目1，4
       private View shareView;
	   private Dialog shareDialog;
       private MQuery queryHelper;
       private LoginInfo loginInfo;
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_test_result);
	}

	@Override
	public void initData() {
		Intent intent=getIntent();
		subjectId=intent.getIntExtra("subjectId", 1);
		score=intent.getIntExtra("score", 0);
		// Unlike the int extras, this read has no default, so time becomes null when the extra is
		// missing and replaces the empty initial value.
		time=intent.getStringExtra("time");
		queryHelper=new MQuery(this);
		loginInfo=SWTUApp.getAppdata(this).getLoginInfo();
     }

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("考试结果")
		.setLeftClickListener(this)
		.showRightImage()
		.setRightImageResource(R.drawable.selector_btn_share)
		.setRightImageClickListener(this);
		queryHelper.id(R.id.tv_score).text(score+"");
		queryHelper.id(R.id.tv_time).text(time);
		queryHelper.id(R.id.layout_home).clicked(this);
		queryHelper.id(R.id.layout_error).clicked(this);
		queryHelper.id(R.id.tv_school).text(loginInfo.getDrivingSchool());
		// A score of 90 or more counts as a pass: 90 takes this branch and 89 takes the else
		// branch.
		if (score>=90) {
			queryHelper.id(R.id.img_pass).image(R.drawable.img_pass);
			queryHelper.id(R.id.img_pass_txt).image(R.drawable.img_pass_txt);
			resultText="\""+loginInfo.getUserName()+"\" 您通过了驾驶员考试，从此又一个";
			SpannableStringBuilder styleSpan=new SpannableStringBuilder(resultText);
			// The span covers the user name plus the quote mark on each side. For a two-character
			// name it runs over indexes 0 to 4 (2+2): the opening quote, the name and the closing
			// quote. The rest of the text keeps the view's own colour.
			styleSpan.setSpan(new ForegroundColorSpan(-16744256), 0, loginInfo.getUserName().length()+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			((TextView)queryHelper.id(R.id.tv_txt1).getView()).setText(styleSpan);
			queryHelper.id(R.id.tv_txt2).text("诞生了。");
		}else {
			queryHelper.id(R.id.img_pass).image(R.drawable.img_unpass);
			queryHelper.id(R.id.img_pass_txt).image(R.drawable.img_unpass_txt);
			resultText="\""+loginInfo.getUserName()+"\" 您没通过驾驶员考试，从此又一个";
			SpannableStringBuilder styleSpan=new SpannableStringBuilder(resultText);
			// Uses the same colouring as the pass branch; only the images and the wording of the
			// message differ.
			styleSpan.setSpan(new ForegroundColorSpan(-16744256), 0, loginInfo.getUserName().length()+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			((TextView)queryHelper.id(R.id.tv_txt1).getView()).setText(styleSpan);
			queryHelper.id(R.id.tv_txt2).text("诞生了。一定要多做题，早点通过考试！");
		}
	}

    @Override
    public void onClick(View v) {
            switch (v.getId()) {
            case R.id.layout_left:
            	finish();
                break;
            case R.id.btn_popUp_delete:
            	shareDialog.dismiss();
                break;
            case R.id.layout_monents:
            	shareDialog.dismiss();
            	AppUtils.shareToMoments(this);
                break;
            case R.id.layout_sina_weibo:
            	shareDialog.dismiss();
            	AppUtils.shareToSinaWeibo(this,MainActivity.weiboApi);
                break;
            case R.id.layout_tencent_weibo:
            	shareDialog.dismiss();
            	AppUtils.shareToTencentWeibo(this);
                break;
            case R.id.layout_home:
            	Intent intent=new Intent(this,MainActivity.class);
            	// With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought
            	// forward and the activities above it are closed. finish() then ends this screen
            	// as well.
            	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	startActivity(intent);
            	finish();
            	break;
            case R.id.layout_error:
            	// Opens the error-question view for the subject that was tested, then closes this
            	// result screen.
            	AppUtils.openErrorTopic(this, subjectId);
            	finish();
            	break;
            case R.id.layout_right_img:
            	// A new view and dialog are built on each share tap and overwrite the fields, so
            	// the dismiss cases above act on the dialog built last.
            	shareView=LayoutInflater.from(TestResultActivity.this).inflate(R.layout.appshare_popupwindow, null);
        	    // This local MQuery hides the field of the same name and looks only inside the
        	    // inflated share view.
        	    MQuery queryHelper=new MQuery(shareView);
        	    shareDialog=new Dialog(this, R.style.transparentFrameWindowStyle);
        		shareDialog.setContentView(shareView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        		Window shareWindow=shareDialog.getWindow();
        		shareWindow.setWindowAnimations(R.style.popupwin_anin_style);
        		WindowManager.LayoutParams params=shareWindow.getAttributes();
        		params.x=0;
        		// Setting y to the full display height, with x at 0, pushes the window to the
        		// bottom edge, where it spans the full width at its content's height.
        		params.y=getWindowManager().getDefaultDisplay().getHeight();
        		params.width=LayoutParams.MATCH_PARENT;
        		params.height=LayoutParams.WRAP_CONTENT;
        		shareDialog.onWindowAttributesChanged(params);
        		shareDialog.setCanceledOnTouchOutside(true);
        		shareDialog.show();	
        		// Listeners are attached after show(). Each one points back to this onClick, which
        		// dismisses the dialog before it starts sharing.
        		queryHelper.id(R.id.btn_popUp_delete).clicked(this);
        		queryHelper.id(R.id.layout_monents).clicked(this);
        		queryHelper.id(R.id.layout_sina_weibo).clicked(this);
        		queryHelper.id(R.id.layout_tencent_weibo).clicked(this);
                break;
            }
    }

}
