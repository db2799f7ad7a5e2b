/*
 * Covers the club flows: the Club tab's list, search and paging; joining from the list and from
 * the details; a club's details and its member list; disbanding one's own club; and creating a
 * club with a logo from the camera or the album, which is cropped and uploaded. Before each test
 * the app's permissions are granted and the backend logs a user in. The field me holds that user,
 * and tests change it before opening screens; the tab lists clubs only once realName is set.
 * Results are read straight from the backend's club list and file store, and failures are forced
 * by rerouting single API paths.
 */
package com.sysarel.yizhisport.main.club;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.TestBackend;
import com.sysarel.yizhisport.club.create.CreateClubActivity;
import com.sysarel.yizhisport.club.details.ClubDetailsActivity;
import com.sysarel.yizhisport.club.member.ClubMemberActivity;
import com.sysarel.yizhisport.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;
import stub.backend.ClubApi;
import stub.backend.Store;

import static com.sysarel.yizhisport.TestBackend.crop;
import static com.sysarel.yizhisport.TestBackend.dragPastEnd;
import static com.sysarel.yizhisport.TestBackend.expectToast;
import static com.sysarel.yizhisport.TestBackend.grantAppPermissions;
import static com.sysarel.yizhisport.TestBackend.imageFile;
import static com.sysarel.yizhisport.TestBackend.itemCount;
import static com.sysarel.yizhisport.TestBackend.layOut;
import static com.sysarel.yizhisport.TestBackend.nextStartedScreen;
import static com.sysarel.yizhisport.TestBackend.openTab;
import static com.sysarel.yizhisport.TestBackend.openWithExtras;
import static com.sysarel.yizhisport.TestBackend.pullToRefresh;
import static com.sysarel.yizhisport.TestBackend.settle;
import static com.sysarel.yizhisport.TestBackend.shootWithCamera;
import static com.sysarel.yizhisport.TestBackend.shownDialog;
import static com.sysarel.yizhisport.TestBackend.text;
import static com.sysarel.yizhisport.TestBackend.texts;
import static com.sysarel.yizhisport.TestBackend.type;
import static com.sysarel.yizhisport.TestBackend.waitForItems;
import static com.sysarel.yizhisport.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClubTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * The logged-in user as held in the backend's store; what it holds when a screen loads is what
     * the backend answers with.
     */
    private Store.User me;

    @Before
    public void logIn() {
        grantAppPermissions();
        me = backend.login();
    }

    /** The Club tab's list, laid out once it shows the two seeded clubs. */
    private static RecyclerView shownClubs(MainActivity main) {
        // Waits for the two seeded clubs, then lays the list out so its rows exist as child views
        // for texts and getChildAt.
        return layOut(waitForItems(main.findViewById(R.id.clubRecycler), 2), 1000);
    }

    private static Dialog confirm() {
        // Taps the confirm button of the dialog currently shown. The dialog is returned so callers
        // can check that it closed.
        Dialog dialog = shownDialog();
        dialog.findViewById(R.id.determine).performClick();
        return dialog;
    }

    private static ClubDetailsActivity details(String clubId) {
        ClubDetailsActivity details = openWithExtras(ClubDetailsActivity.class, new Intent().putExtra("CLUB_ID", clubId));
        // A filled club name marks the details request as answered.
        waitUntil(() -> !text(details, R.id.clubName).isEmpty());
        return details;
    }

    /** "申请加入" on the club's details, confirmed. */
    private Dialog applyToJoin(String clubId) {
        // Reset so that the toast a caller expects can only come from this join.
        ShadowToast.reset();
        details(clubId).findViewById(R.id.applyJoin).performClick();
        return confirm();
    }

    private ClubApi.Club club(String id) {
        // Searches the backend's live list, so joins and deletions show up. It returns null for a
        // club that is gone, as after a disband.
        for (ClubApi.Club club : backend.server.club.clubs) {
            if (club.id.equals(id)) {
                return club;
            }
        }
        return null;
    }

    @Test
    public void j44_listAndSearch() {
        me.realName = "张三";
        MainActivity main = openTab(R.id.radio_04);
        RecyclerView list = shownClubs(main);
        List<String> shown = texts(list);
        assertTrue(shown.containsAll(List.of("晨跑俱乐部", "杭州市", "羽毛球之家", "广州市", "1")));

        EditText search = main.findViewById(R.id.searchEdit);
        search.setText("羽毛");
        // The search runs on the keyboard's search action, not on each change of the text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only the matching club remains.
        assertTrue(texts(layOut(waitForItems(list, 1), 1000)).contains("羽毛球之家"));

        main.findViewById(R.id.createClub).performClick();
        assertEquals(CreateClubActivity.class.getName(), nextStartedScreen(main));
    }

    @Test
    public void j44_searchInTouchModeThenMore() {
        me.realName = "张三";
        // 30 more clubs: the whole list runs to a second page
        for (int i = 0; i < 30; i++) {
            // Owner id 2 makes these clubs someone else's. Together with the two seeded clubs
            // there are 32, more than the first 30 the test waits for.
            backend.addOwnClub("2");
        }
        // the user has touched the screen: once the search clears its focus, no view holds one
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity main = openTab(R.id.radio_04);
        RecyclerView list = waitForItems(main.findViewById(R.id.clubRecycler), 30);
        EditText search = main.findViewById(R.id.searchEdit);
        search.setText("羽毛");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search narrows the list from 30 rows down to one.
        waitForItems(list, 1);
        // loading more pages on through the search, not through all clubs
        dragPastEnd(list);
        expectToast("没有更多数据了");
        // Still one row: the next page was asked for with the search term, and the search had no
        // more.
        assertEquals(1, itemCount(list));
    }

    @Test
    public void j44_replyWithoutRecordsShowsNoClubs() {
        me.realName = "张三";
        MainActivity main = openTab(R.id.radio_04);
        RecyclerView list = waitForItems(main.findViewById(R.id.clubRecycler), 2);
        // a success whose data holds no records: no clubs
        backend.server.route("/api/customer/selectClubList", request -> BackendServer.ok(Map.of()));
        pullToRefresh(main.findViewById(R.id.refreshLayout));
        // A count of 0 waits for the list to empty.
        waitForItems(list, 0);
    }

    @Test
    public void j44_withoutRealNameRefused() {
        MainActivity main = openTab(R.id.radio_04);
        RecyclerView list = main.findViewById(R.id.clubRecycler);
        // Without a real name, opening the tab refuses with a toast and loads no clubs. Creating a
        // club is refused too, and no screen starts.
        expectToast("请先完成实名认证");
        assertEquals(0, list.getAdapter().getItemCount());
        main.findViewById(R.id.createClub).performClick();
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void j45_joinFromListAndDetails() {
        me.realName = "张三";
        // The join button on the first row, which is club c1.
        shownClubs(openTab(R.id.radio_04)).getChildAt(0).findViewById(R.id.joinClub).performClick();
        Dialog dialog = confirm();
        expectToast("成功加入俱乐部");
        assertFalse(dialog.isShowing());
        // Checked in the backend: id 1 is the logged-in user.
        assertTrue(club("c1").memberIds.contains("1"));

        dialog = applyToJoin("c2");
        expectToast("成功加入俱乐部");
        assertFalse(dialog.isShowing());
        assertTrue(club("c2").memberIds.contains("1"));
    }

    @Test
    public void j45_joinWithoutDetails() {
        // The details request fails, so the screen shows no club. Joining still works, because it
        // needs only the club id from the intent.
        backend.server.route("/api/customer/selectClub", request -> BackendServer.fail(1, "系统繁忙"));
        ClubDetailsActivity details = openWithExtras(ClubDetailsActivity.class, new Intent().putExtra("CLUB_ID", "c2"));
        expectToast("系统繁忙");
        details.findViewById(R.id.applyJoin).performClick();
        confirm();
        expectToast("成功加入俱乐部");
        assertTrue(club("c2").memberIds.contains("1"));
    }

    @Test
    public void joinTwiceRefused() {
        // User 1 is already a member of c2 beside its seeded member. A size of 2 afterwards shows
        // that the refused join added nothing.
        club("c2").memberIds.add("1");
        applyToJoin("c2");
        expectToast("您已加入该俱乐部");
        assertEquals(2, club("c2").memberIds.size());
    }

    @Test
    public void j46_details() {
        me.realName = "张三";
        MainActivity main = openTab(R.id.radio_04);
        shownClubs(main).getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // Tapping a row hands its club id on in the CLUB_ID extra.
        assertEquals("c1", open.getStringExtra("CLUB_ID"));

        ClubDetailsActivity details = details(open.getStringExtra("CLUB_ID"));
        assertTrue(texts(details).containsAll(List.of("晨跑俱乐部", "创建时间：2026-10-01 08:00:00", "跑者小王",
                "杭州市", "1", "每天早上六点一起晨跑，欢迎加入", "申请加入")));
        // no logo: the placeholder
        ImageView logo = details.findViewById(R.id.imageIcon);
        assertEquals(R.mipmap.mine_icon_error, shadowOf(logo.getDrawable()).getCreatedFromResId());
        details.findViewById(R.id.memberList).performClick();
        Intent members = shadowOf(details).getNextStartedActivity();
        assertEquals(ClubMemberActivity.class.getName(), members.getComponent().getClassName());
        // The member list opens for the same club id.
        assertEquals("c1", members.getStringExtra("CLUB_ID"));
    }

    @Test
    public void j47_disbandOwnClub() {
        // An own club for user 1; the backend gives it the id c9.
        backend.addOwnClub("1");
        ClubDetailsActivity details = details("c9");
        // For the owner, the join button reads as disband and asks its own question.
        TextView disband = details.findViewById(R.id.applyJoin);
        assertEquals("解散俱乐部", disband.getText().toString());
        disband.performClick();
        assertTrue(texts(shownDialog()).contains("确定解散该俱乐部吗？"));
        confirm();
        expectToast("已离开俱乐部");
        assertTrue(details.isFinishing());
        // The club is gone from the backend after the disband.
        assertNull(club("c9"));
    }

    @Test
    public void j48_membersPaged() {
        ClubApi.Club club = club("c1");
        // Adds members with ids 4 to 35, which is 32 more, 33 in all with the seeded member.
        for (int i = 4; i <= 35; i++) {
            Store.User user = new Store.User();
            user.id = String.valueOf(i);
            user.name = "会员" + i;
            user.phone = "139000000" + i;
            backend.store.users.put(user.id, user);
            club.memberIds.add(user.id);
        }
        ClubMemberActivity members = openWithExtras(ClubMemberActivity.class, new Intent().putExtra("CLUB_ID", "c1"));
        // The first page holds 30 members.
        RecyclerView list = layOut(waitForItems(members.findViewById(R.id.recycler), 30), 600);
        assertTrue(texts(list).contains("跑者小王"));

        // The first scroll past the end loads the remaining 3, making 33. The second finds no
        // more, and the count stays at 33.
        list.scrollBy(0, 100000);
        layOut(waitForItems(list, 33), 600);
        list.scrollBy(0, 100000);
        assertTrue(texts(list).contains("会员35"));
        expectToast("没有更多数据了");
        assertEquals(33, itemCount(list));
    }

    @Test
    public void j48_failedPageEndsTheSpinner() {
        ClubMemberActivity members = openWithExtras(ClubMemberActivity.class, new Intent().putExtra("CLUB_ID", "c1"));
        RecyclerView list = waitForItems(members.findViewById(R.id.recycler), 1);
        // Only later pages fail; the first page has already loaded.
        backend.server.route("/api/customer/selectClubMember", request -> BackendServer.fail(1, "系统繁忙"));
        dragPastEnd(list);
        expectToast("系统繁忙");
        // The spinner is the list's parent; a failed page must still stop it refreshing.
        assertFalse(((SwipeRefreshLayout) list.getParent()).isRefreshing());
    }

    /** The name under which the crop's output (icon.png) was uploaded, or null. */
    private String uploaded() {
        // The cropped logo is stored under a name that ends in -icon.png; the first such key is
        // taken.
        for (String name : backend.store.files.keySet()) {
            if (name.endsWith("-icon.png")) {
                return name;
            }
        }
        return null;
    }

    /**
     * Hands the started crop on to the crop activity and its answer back to the create screen;
     * answers whether the uploaded crop is square.
     */
    private boolean cropAndUpload(CreateClubActivity create) throws IOException {
        crop(create);
        // The upload follows the crop's result. settle lets the screen take the server's answer
        // before the square check.
        waitUntil(() -> uploaded() != null);
        settle();
        return backend.uploadedSquare(uploaded());
    }

    @Test
    public void j49_createClub() throws IOException {
        CreateClubActivity create = Robolectric.setupActivity(CreateClubActivity.class);
        View submit = create.findViewById(R.id.createClub);
        submit.performClick();
        // The checks run in order: name, introduction, an introduction of at least five
        // characters, then logo. The two-character introduction fails the length rule; the
        // eight-character one passes.
        assertEquals("请填写俱乐部名称", ShadowToast.getTextOfLatestToast());
        type(create, R.id.editClubName, "夜跑团");
        submit.performClick();
        assertEquals("请填写俱乐部介绍", ShadowToast.getTextOfLatestToast());
        TextView introduction = create.findViewById(R.id.editIntroduction);
        introduction.setText("夜跑");
        submit.performClick();
        assertEquals("介绍内容不得少于5个字", ShadowToast.getTextOfLatestToast());
        introduction.setText("每晚八点西湖夜跑");
        submit.performClick();
        assertEquals("请上传俱乐部头像", ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.camera).performClick();
        shootWithCamera(create);
        // A camera shot goes through the crop to the upload, and the uploaded image is square.
        assertTrue(cropAndUpload(create));

        submit.performClick();
        waitUntil(create::isFinishing);
        // Index 2: the two seeded clubs come first, and the new one is appended after them.
        ClubApi.Club club = backend.server.club.clubs.get(2);
        assertEquals("夜跑团", club.name);
        assertEquals("每晚八点西湖夜跑", club.remark);
        // The logo is saved as the backend's base URL, then /files/, then the uploaded name.
        assertEquals(backend.store.baseUrl + "/files/" + uploaded(), club.logo);
        assertEquals("1", club.ownerId);
    }

    @Test
    public void j49_logoFromAlbum() throws IOException {
        File picked = imageFile("album.png", 90, 200);
        CreateClubActivity create = Robolectric.setupActivity(CreateClubActivity.class);
        create.findViewById(R.id.camera).performClick();
        // The photo button offers a dialog, and its album entry starts a pick.
        ShadowDialog.getLatestDialog().findViewById(R.id.openAlbum).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // a cancelled pick changes nothing
        shadowOf(create).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(create).getNextStartedActivity());
        // The picked file comes back as the result's data URI, the way a picker answers. That file
        // must then be cropped square and uploaded.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(cropAndUpload(create));
    }

    @Test
    public void j49_unsavedPhotoIsNotCropped() throws IOException {
        // no external storage to write to: a plain file stands in its place
        File storage = Environment.getExternalStorageDirectory();
        // Both steps must succeed, so the directory really is replaced by a file that the photo
        // cannot be saved into.
        assertTrue(storage.delete() && storage.createNewFile());
        CreateClubActivity create = Robolectric.setupActivity(CreateClubActivity.class);
        create.findViewById(R.id.camera).performClick();
        shootWithCamera(create);
        assertEquals("照片保存失败", ShadowToast.getTextOfLatestToast());
        // No crop starts after the save failed.
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    @Test
    public void j49_albumPermissionAskedAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CreateClubActivity create = Robolectric.setupActivity(CreateClubActivity.class);
        // A denied permission with the rationale flag set is the state after one refusal. Tapping
        // the album entry then explains with a toast.
        shadowOf(create.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        create.findViewById(R.id.camera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.openAlbum).performClick();
        assertEquals("需要访问相册权限", ShadowToast.getTextOfLatestToast());
    }
}
