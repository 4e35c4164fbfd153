/*
 * Drives the forum screens end to end against a test server whose data lasts for the whole class.
 * Each test launches or follows a screen, taps and types, then waits until list rows, texts or
 * toasts reach expected values. Boards are opened by index through the "type" extra. Refused
 * actions while logged out are checked by toast and by the login screen being started. Publishing
 * with pictures needs the Pictures provider to be registered under the media store authority
 * before the picker opens, which pickPictures does itself.
 */
package com.landario.swhtsjx.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.landario.swhtsjx.AppTestBase;
import com.landario.swhtsjx.MainActivity;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.choicepic.ImgFileListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.net.URLEncoder;

import javax.imageio.ImageIO;

/**
 * Issue 10, the forum jobs: browse a board (29), join or leave it (30), publish a post with
 * pictures (31), read, like and comment on a post (32), reply to a comment and like it (33), my
 * posts (34). The server keeps its state for the whole class, so each test uses its own board,
 * post and user.
 */
public class ForumJobsTest extends AppTestBase {

	private static MiniSnsActivity openBoard(int index) {
		return launch(MiniSnsActivity.class, new Intent().putExtra("type", index));
	}

	/**
	 * Checks both parts of a refused action: the latest toast must match exactly, and the next
	 * activity started from this one must be the login screen. getNextStartedActivity takes the
	 * recorded intent off the queue, so each call checks a separate start.
	 */
	private static void assertToastAndLogin(Activity activity, String toast) {
		assertEquals(toast, latestToast());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void job29BrowseBoardFromForumTabExpandAndLikeAPost() {
		// Clears the data flag in the app's shared data before the main screen is launched, so
		// that screen starts with the flag false.
		SWTUApp.getAppdata(RuntimeEnvironment.getApplication()).setIsGetData(false);
		MainActivity main = launch(MainActivity.class, null);
		click(main, R.id.tab_mini_sns);
		click(main, R.id.btn_mini_subject1);
		MiniSnsActivity board = follow(main);
		// Waits for the three posts and the member count of 2 together, so neither check runs
		// against a half-filled screen.
		waitFor(() -> rows(board, R.id.lv_post) == 3 && "2".equals(text(board, R.id.tv_focus)));
		assertEquals("科目一", text(board, R.id.tv_caption));
		assertEquals("置顶：科目一考试须知", text(board, R.id.tv_notice));
		assertEquals("科目一模拟考了98分，分享几点心得", text(board, R.id.tv_share));

		View post = row(board, R.id.lv_post, 0);
		assertEquals("科目一错题本分享", text(post, R.id.tv_title));
		// Collapsed, the first post shows 53 characters of its content. Show-all expands it to the
		// full 80 characters and hides the link.
		assertEquals(53, text(post, R.id.tv_content).length());
		post.findViewById(R.id.tv_show_all).performClick();
		// The row is looked up again after the click because the list rebinds its rows, and the
		// old view may no longer be the one shown.
		post = row(board, R.id.lv_post, 0);
		assertEquals(80, text(post, R.id.tv_content).length());
		assertEquals(View.GONE, post.findViewById(R.id.tv_show_all).getVisibility());

		// Liking while logged out is refused before any request, so the toast and the login start
		// are checked at once, without waiting.
		post.findViewById(R.id.layout_praise).performClick();
		assertToastAndLogin(board, "请登录后再操作");
		logIn("13800000001");
		// After logging in, the row is fetched afresh before the same like is repeated. This time
		// it succeeds and the count reads 1.
		row(board, R.id.lv_post, 0).findViewById(R.id.layout_praise).performClick();
		waitForToast("点赞成功！");
		assertEquals("1", text(row(board, R.id.lv_post, 0), R.id.tv_agree));
	}

	@Test
	public void job29BoardFromSubjectScreenShowsOnePinnedPostOrNone() {
		// The subject-four screen passes subjectId 4. Its forum entrance leads to a board with one
		// post and one pinned notice, so the second pinned slot stays hidden.
		SubjectFourActivity subject = launch(SubjectFourActivity.class, new Intent().putExtra("subjectId", 4));
		click(subject, R.id.bbs_entrance);
		MiniSnsActivity board = follow(subject);
		waitFor(() -> rows(board, R.id.lv_post) == 1 && "科目四安全文明驾驶常考题整理".equals(text(board, R.id.tv_notice)));
		assertEquals(View.GONE, board.findViewById(R.id.layout_top_two).getVisibility());
		// Tapping the only pinned slot opens that post's detail screen. The detail title equals
		// the notice text.
		click(board, R.id.layout_top_one);
		PostDetailActivity detail = follow(board);
		waitFor(() -> "科目四安全文明驾驶常考题整理".equals(text(detail, R.id.tv_title)));

		// Board index 5 has no posts and no members, so both pinned slots are hidden and the list
		// is empty.
		MiniSnsActivity empty = openBoard(5);
		waitFor(() -> "教练".equals(text(empty, R.id.tv_caption)) && "0".equals(text(empty, R.id.tv_focus)));
		assertEquals(View.GONE, empty.findViewById(R.id.layout_top_one).getVisibility());
		assertEquals(View.GONE, empty.findViewById(R.id.layout_top_two).getVisibility());
		assertEquals(0, rows(empty, R.id.lv_post));
	}

	@Test
	public void job30JoinAndLeaveABoard() {
		// Board 1 starts with one member. Joining raises the count to 2 and flips the button
		// label, and leaving brings it back to 1, so the board ends as it began.
		MiniSnsActivity board = openBoard(1);
		waitFor(() -> "1".equals(text(board, R.id.tv_focus)));
		click(board, R.id.btn_join);
		// This logged-out toast ends with an ASCII '!', while the other logged-out toasts in this
		// class end with a full-width '！' or nothing at all.
		assertToastAndLogin(board, "请登录后再操作!");
		logIn("13800000003");
		click(board, R.id.btn_join);
		waitFor(() -> "2".equals(text(board, R.id.tv_focus)));
		assertEquals("参与成功", latestToast());
		assertEquals("取消参与", text(board, R.id.btn_join));
		click(board, R.id.btn_join);
		waitFor(() -> "1".equals(text(board, R.id.tv_focus)));
		assertEquals("已取消参与", latestToast());
		assertEquals("参与", text(board, R.id.btn_join));
	}

	/** The device's picture store: answers every query with the picture files in paths. */
	public static class Pictures extends ContentProvider {
		/**
		 * Must be set before any query, because query iterates it. pickPictures fills it with the
		 * three files it writes.
		 */
		static String[] paths;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query, whatever its uri, selection or order, gets one row per path in the
			// single media store DATA column, which holds file paths.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String path : paths) {
				cursor.addRow(new Object[] { path });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every uri reports PNG, matching the files that pickPictures writes.
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are ignored here: insert returns null, and delete and update report zero
			// rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Ticks the pictures at the positions in the picker that the empty image cell opens, then 确定. */
	private static void pickPictures(PublishPostActivity publish, int... positions) throws Exception {
		// Writes three real 1200×900 PNG files into the app cache so the picker gets images it can
		// decode. Positions passed in must therefore lie in 0..2.
		Pictures.paths = new String[3];
		for (int i = 0; i < 3; i++) {
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), i + ".png");
			ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "png", file);
			Pictures.paths[i] = file.getPath();
		}
		// Registers the provider under the media store authority so the picker's query returns
		// exactly these three files.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Pictures());
		// Cell 0 of the publish grid is the empty add cell. Tapping it shows picPopup, and that
		// popup's pick-photo button starts the picker.
		row(publish, R.id.gv_image, 0).performClick();
		publish.picPopup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		ImgFileListActivity picker = follow(publish);
		AdapterView<?> grid = picker.findViewById(R.id.gv_img);
		for (int position : positions) {
			// performItemClick runs the grid's item click listener with the bound row view, as a
			// real tap on that position would.
			grid.performItemClick(row(picker, R.id.gv_img, position), position, position);
		}
		click(picker, R.id.layout_right_txt);
	}

	@Test
	public void job31PublishAPostWithPictures() throws Exception {
		logIn("13800000003");
		SWTUApp.getAppdata(RuntimeEnvironment.getApplication()).setCity("广州市");
		MiniSnsActivity board = openBoard(6);
		waitFor(() -> rows(board, R.id.lv_post) == 1);
		click(board, R.id.layout_right_img);
		PublishPostActivity publish = follow(board);
		// Sending with empty fields checks the order of validation: title first, then content. No
		// picture is needed for either check.
		click(publish, R.id.btn_send);
		assertEquals("请输入标题！", latestToast());
		type(publish, R.id.et_title, "周日约练倒车入库");
		click(publish, R.id.btn_send);
		assertEquals("请输入内容！", latestToast());
		type(publish, R.id.et_content, "番禺考场附近，上午九点，带上学车证。");
		pickPictures(publish, 0, 2);
		// Two picked pictures plus the add cell make three grid cells.
		assertEquals(3, rows(publish, R.id.gv_image));

		click(publish, R.id.btn_send);
		waitFor(() -> rows(board, R.id.lv_post) == 2);
		assertEquals("发布成功！", latestToast());
		// The empty title shows the form was cleared after the successful send.
		assertEquals("", text(publish, R.id.et_title));
		View post = row(board, R.id.lv_post, 0);
		assertEquals("周日约练倒车入库", text(post, R.id.tv_title));
		// The new post carries the city set in the app data before the board was opened.
		assertEquals("广州市", text(post, R.id.tv_address));
		post.performClick();
		PostDetailActivity detail = follow(board);
		waitFor(() -> rows(detail, R.id.gv_img) == 2);
		// Tapping the second of the post's two pictures opens the pager at position 2 of 2.
		row(detail, R.id.gv_img, 1).performClick();
		PicPagerActivity pictures = follow(detail);
		assertEquals("2", text(pictures, R.id.tv_now));
		assertEquals("2", text(pictures, R.id.tv_all));
	}

	@Test
	public void job32ReadLikeAndCommentOnAPostAndViewItsPicture() {
		logIn("13800000003");
		MiniSnsActivity board = openBoard(0);
		waitFor(() -> rows(board, R.id.lv_post) == 3);
		// Row 1 of board 0 is the post with two replies and one picture.
		row(board, R.id.lv_post, 1).performClick();
		PostDetailActivity detail = follow(board);
		waitFor(() -> rows(detail, R.id.lv_reply) == 2 && rows(detail, R.id.gv_img) == 1);
		assertEquals("科目一模拟考了98分，分享几点心得", text(detail, R.id.tv_title));

		// The post starts with 5 likes, so one like from this user gives 6.
		click(detail, R.id.layout_praise);
		waitForToast("点赞成功！");
		assertEquals("6", text(detail, R.id.tv_agree));

		// The comment button opens the reply bar. Sending with the bar empty is refused before any
		// request.
		click(detail, R.id.layout_comment);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_reply).getVisibility());
		click(detail, R.id.btn_send_reply);
		assertEquals("请输入回复内容！", latestToast());
		type(detail, R.id.et_send, "罚款记分那张表能发一下吗？");
		click(detail, R.id.btn_send_reply);
		// The new reply becomes row 2 and the comment count goes from 2 to 3. The reply bar closes
		// after sending.
		waitFor(() -> rows(detail, R.id.lv_reply) == 3 && "3".equals(text(detail, R.id.tv_comment)));
		assertEquals("罚款记分那张表能发一下吗？", text(row(detail, R.id.lv_reply, 2), R.id.tv_reply));
		assertEquals(View.GONE, detail.findViewById(R.id.layout_reply).getVisibility());
		// The board's own row for this post must also come to show 3 comments.
		waitFor(() -> "3".equals(text(row(board, R.id.lv_post, 1), R.id.tv_comment)));

		row(detail, R.id.gv_img, 0).performClick();
		PicPagerActivity pictures = follow(detail);
		assertEquals("1", text(pictures, R.id.tv_all));
	}

	@Test
	public void job33ReplyToACommentAndLikeIt() {
		logIn("13800000002");
		MiniSnsActivity board = openBoard(4);
		waitFor(() -> rows(board, R.id.lv_post) == 1);
		row(board, R.id.lv_post, 0).performClick();
		PostDetailActivity detail = follow(board);
		waitFor(() -> rows(detail, R.id.lv_reply) == 1);
		// The only comment on board 4's post starts with one like, and this like takes it to 2.
		row(detail, R.id.lv_reply, 0).findViewById(R.id.layout_praise).performClick();
		waitForToast("点赞成功！");
		assertEquals("2", text(row(detail, R.id.lv_reply, 0), R.id.tv_praise_num));

		// Tapping the comment opens its reply screen, which loads the same comment with its like
		// count of 2.
		row(detail, R.id.lv_reply, 0).performClick();
		PostReplyActivity reply = follow(detail);
		waitFor(() -> "2".equals(text(reply, R.id.tv_praise_num)));
		assertEquals("安达驾校场地多，基本不用排队。", text(reply, R.id.tv_reply));
		click(reply, R.id.btn_send_reply);
		assertEquals("请输入回复内容！", latestToast());
		type(reply, R.id.et_send, "谢谢，周末去看看场地");
		click(reply, R.id.btn_send_reply);
		waitFor(() -> rows(reply, R.id.lv_message_reply) == 1);
		assertEquals("谢谢，周末去看看场地", text(row(reply, R.id.lv_message_reply, 0), R.id.tv_reply));
		// Liking from the reply screen is refused as already liked and the count stays 2. The like
		// made on the detail screen counts for the same user here.
		click(reply, R.id.layout_praise);
		waitForToast("已赞过");
		assertEquals("2", text(reply, R.id.tv_praise_num));
	}

	@Test
	public void job34MyPosts() {
		logIn("13800000002");
		MoreActivity more = launch(MoreActivity.class, null);
		// Waiting for the profile name makes sure the More screen has loaded before going on to
		// Mine.
		waitFor(() -> "小鹿同学".equals(text(more, R.id.tv_name)));
		click(more, R.id.btn_mine);
		MineActivity mine = follow(more);
		click(mine, R.id.layout_my_post);
		MyPostActivity posts = follow(mine);
		waitFor(() -> rows(posts, R.id.lv_my_post) == 2);
		View first = row(posts, R.id.lv_my_post, 0);
		assertEquals("深圳哪家驾校练车排队少？", text(first, R.id.tv_title));
		assertEquals("2025-04-06", text(first, R.id.tv_time));
		// Here layout_view on the second row is visible. On the ten-post first page in the paging
		// test it is hidden.
		assertEquals(View.VISIBLE, row(posts, R.id.lv_my_post, 1).findViewById(R.id.layout_view).getVisibility());
		first.performClick();
		PostDetailActivity detail = follow(posts);
		waitFor(() -> "深圳哪家驾校练车排队少？".equals(text(detail, R.id.tv_title)));
	}

	@Test
	public void aPublishThatFailedOnTheNetworkIsSentAgainWithTheSamePictures() throws Exception {
		logIn("13800000003");
		MiniSnsActivity board = openBoard(1);
		waitFor(() -> "科目二".equals(text(board, R.id.tv_caption)));
		click(board, R.id.layout_right_img);
		PublishPostActivity publish = follow(board);
		type(publish, R.id.et_title, "侧方停车总压线");
		type(publish, R.id.et_content, "后视镜里看到线就打死，还是压线，怎么办？");
		pickPictures(publish, 1);
		// Points the app at a closed local port so the send fails. The finally block puts the real
		// address back even if the wait fails, so later requests reach the server again.
		String address = System.getProperty("swhtsjx.server");
		System.setProperty("swhtsjx.server", "http://127.0.0.1:1");
		try {
			click(publish, R.id.btn_send);
			waitForToast("网络连接失败，请检查网络");
		} finally {
			System.setProperty("swhtsjx.server", address);
		}
		// The second send must still carry the one picture picked before the failure. The
		// one-image grid on the detail screen confirms it.
		click(publish, R.id.btn_send);
		// Board 1 had no posts before, so exactly one row shows that the post arrived once.
		waitFor(() -> rows(board, R.id.lv_post) == 1);
		row(board, R.id.lv_post, 0).performClick();
		PostDetailActivity detail = follow(board);
		waitFor(() -> "侧方停车总压线".equals(text(detail, R.id.tv_title)));
		assertEquals(1, rows(detail, R.id.gv_img));
	}

	@Test
	public void boardsAndMyPostsLoadTheNextPageAndStopAtTheEnd() throws Exception {
		logIn("13800000001");
		// Seeds eleven posts on bbsId 3 straight through the server's sendTopic endpoint with the
		// logged-in token. Titles are URL-encoded as UTF-8.
		String token = SWTUApp.getAppdata(RuntimeEnvironment.getApplication()).getAccesstoken();
		for (int day = 1; day <= 11; day++) {
			new URL(System.getProperty("swhtsjx.server") + "/SWHTSApp/sendTopic?bbsId=3&content=c&accessToken="
					+ token + "&title=" + URLEncoder.encode("科目三练车第" + day + "天", "UTF-8")).openStream().close();
		}
		// Board index 2 shows these seeded posts. Its first page holds 10 of the 11, newest first,
		// so day 11 is on top.
		MiniSnsActivity board = openBoard(2);
		waitFor(() -> rows(board, R.id.lv_post) == 10);
		assertEquals("科目三练车第11天", text(row(board, R.id.lv_post, 0), R.id.tv_title));
		// A footer refresh while offline fails with the network toast. The next refresh must ask
		// for the same page again and add the one remaining post, making 11 rows.
		offline(() -> board.onFooterRefresh(null));
		waitForToast("网络连接失败，请检查网络");
		board.onFooterRefresh(null);
		waitFor(() -> rows(board, R.id.lv_post) == 11);
		assertEquals("科目三练车第1天", text(row(board, R.id.lv_post, 10), R.id.tv_title));
		// Two more footer refreshes past the end must add nothing, so the count stays 11.
		board.onFooterRefresh(null);
		board.onFooterRefresh(null);
		waitFor(() -> rows(board, R.id.lv_post) == 11);

		MyPostActivity mine = launch(MyPostActivity.class, null);
		// This user's own list reaches 13 rows in all: the 11 seeded posts plus two older ones.
		waitFor(() -> rows(mine, R.id.lv_my_post) == 10);
		assertEquals(View.GONE, row(mine, R.id.lv_my_post, 1).findViewById(R.id.layout_view).getVisibility());
		// A pull that fails offline comes first. The footer refresh after it must load the next
		// page and bring the list to 13.
		offline(() -> pull(mine.getWindow().getDecorView(), true));
		mine.onFooterRefresh(null);
		waitFor(() -> rows(mine, R.id.lv_my_post) == 13);
		// Row 11 is one of the older posts, and its layout_view is visible, unlike on seeded row
		// 1.
		View older = row(mine, R.id.lv_my_post, 11);
		assertEquals("2025-04-05", text(older, R.id.tv_time));
		assertEquals(View.VISIBLE, older.findViewById(R.id.layout_view).getVisibility());
	}

	@Test
	public void loggedOutForumActionsAskForLogin() {
		MiniSnsActivity board = openBoard(0);
		// Board 0 is opened without logging in, and the publish button is refused at once.
		click(board, R.id.layout_right_img);
		assertToastAndLogin(board, "请登录后再操作！");

		// Post 2 is opened directly by its postID extra. The wait for its replies makes sure there
		// is a reply row to tap later.
		PostDetailActivity detail = launch(PostDetailActivity.class, new Intent().putExtra("postID", 2));
		waitFor(() -> rows(detail, R.id.lv_reply) >= 2);
		click(detail, R.id.layout_praise);
		assertToastAndLogin(detail, "请登录后再操作！");
		click(detail, R.id.layout_comment);
		assertToastAndLogin(detail, "请登录后再操作！");
		// After the refused comment tap, the reply bar must stay hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.layout_reply).getVisibility());
		row(detail, R.id.lv_reply, 0).findViewById(R.id.layout_praise).performClick();
		assertToastAndLogin(detail, "请登录后再操作！");

		// On comment 1's reply screen, both sending (even with text typed) and liking are refused
		// while logged out.
		PostReplyActivity reply = launch(PostReplyActivity.class, new Intent().putExtra("commentId", 1));
		type(reply, R.id.et_send, "同问");
		click(reply, R.id.btn_send_reply);
		assertToastAndLogin(reply, "请登录后再操作！");
		click(reply, R.id.layout_praise);
		assertToastAndLogin(reply, "请登录后再操作！");
	}
}
