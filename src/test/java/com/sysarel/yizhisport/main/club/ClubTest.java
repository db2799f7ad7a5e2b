package com.sysarel.yizhisport.main.club;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysarel.yizhisport.R;
import com.sysarel.yizhisport.TestBackend;
import com.sysarel.yizhisport.club.create.CreateClubActivity;
import com.sysarel.yizhisport.club.details.ClubDetailsActivity;
import com.sysarel.yizhisport.club.member.ClubMemberActivity;
import com.sysarel.yizhisport.main.MainActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import stub.backend.ClubApi;
import stub.backend.Store;

import static com.sysarel.yizhisport.TestBackend.settle;
import static com.sysarel.yizhisport.TestBackend.texts;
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

    private Application app;
    private Store.User me;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        me = backend.login();
    }

    private void expectToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the Club tab in MainActivity. */
    private static MainActivity openClubTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.radio_04).performClick();
        settle();
        return main;
    }

    private static void layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    private static Dialog confirm() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.determine).performClick();
        return dialog;
    }

    private ClubDetailsActivity details(String clubId) {
        ClubDetailsActivity details = Robolectric.buildActivity(ClubDetailsActivity.class,
                new Intent(app, ClubDetailsActivity.class).putExtra("CLUB_ID", clubId)).setup().get();
        waitUntil(() -> ((TextView) details.findViewById(R.id.clubName)).length() > 0);
        return details;
    }

    private ClubApi.Club club(String id) {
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
        MainActivity main = openClubTab();
        RecyclerView list = main.findViewById(R.id.clubRecycler);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        layOut(list, 1000);
        List<String> shown = texts(list);
        assertTrue(shown.containsAll(List.of("晨跑俱乐部", "杭州市", "羽毛球之家", "广州市", "1")));

        EditText search = main.findViewById(R.id.searchEdit);
        search.setText("羽毛");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        layOut(list, 1000);
        assertTrue(texts(list).contains("羽毛球之家"));

        main.findViewById(R.id.createClub).performClick();
        assertEquals(CreateClubActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j44_withoutRealNameRefused() {
        MainActivity main = openClubTab();
        RecyclerView list = main.findViewById(R.id.clubRecycler);
        expectToast("请先完成实名认证");
        assertEquals(0, list.getAdapter().getItemCount());
        main.findViewById(R.id.createClub).performClick();
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void j45_joinFromListAndDetails() {
        me.realName = "张三";
        MainActivity main = openClubTab();
        RecyclerView list = main.findViewById(R.id.clubRecycler);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        layOut(list, 1000);
        list.getChildAt(0).findViewById(R.id.joinClub).performClick();
        Dialog dialog = confirm();
        expectToast("成功加入俱乐部");
        assertFalse(dialog.isShowing());
        assertTrue(club("c1").memberIds.contains("1"));

        ShadowToast.reset();
        ClubDetailsActivity details = details("c2");
        details.findViewById(R.id.applyJoin).performClick();
        dialog = confirm();
        expectToast("成功加入俱乐部");
        assertFalse(dialog.isShowing());
        assertTrue(club("c2").memberIds.contains("1"));
    }

    @Test
    public void joinTwiceRefused() {
        club("c2").memberIds.add("1");
        ShadowToast.reset();
        ClubDetailsActivity details = details("c2");
        details.findViewById(R.id.applyJoin).performClick();
        confirm();
        expectToast("您已加入该俱乐部");
        assertEquals(2, club("c2").memberIds.size());
    }

    @Test
    public void j46_details() {
        me.realName = "张三";
        MainActivity main = openClubTab();
        RecyclerView list = main.findViewById(R.id.clubRecycler);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        layOut(list, 1000);
        list.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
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
        assertEquals("c1", members.getStringExtra("CLUB_ID"));
    }

    @Test
    public void j47_disbandOwnClub() {
        ClubApi.Club own = new ClubApi.Club();
        own.id = "c9";
        own.name = "我的俱乐部";
        own.logo = own.remark = own.cityName = "";
        own.ownerId = "1";
        own.createTime = Store.now();
        own.memberIds.add("1");
        backend.server.club.clubs.add(own);

        ClubDetailsActivity details = details("c9");
        TextView disband = details.findViewById(R.id.applyJoin);
        assertEquals("解散俱乐部", disband.getText().toString());
        disband.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定解散该俱乐部吗？"));
        confirm();
        expectToast("已离开俱乐部");
        assertTrue(details.isFinishing());
        assertNull(club("c9"));
    }

    @Test
    public void j48_membersPaged() {
        ClubApi.Club club = club("c1");
        for (int i = 4; i <= 35; i++) {
            Store.User user = new Store.User();
            user.id = String.valueOf(i);
            user.name = "会员" + i;
            user.phone = "139000000" + i;
            backend.store.users.put(user.id, user);
            club.memberIds.add(user.id);
        }
        ClubMemberActivity members = Robolectric.buildActivity(ClubMemberActivity.class,
                new Intent(app, ClubMemberActivity.class).putExtra("CLUB_ID", "c1")).setup().get();
        RecyclerView list = members.findViewById(R.id.recycler);
        waitUntil(() -> list.getAdapter().getItemCount() == 30);
        layOut(list, 600);
        assertTrue(texts(list).contains("跑者小王"));

        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 33);
        layOut(list, 600);
        list.scrollBy(0, 100000);
        assertTrue(texts(list).contains("会员35"));
        expectToast("没有更多数据了");
        assertEquals(33, list.getAdapter().getItemCount());
    }

    /** The name under which the crop's output (icon.png) was uploaded, or null. */
    private String uploaded() {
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
        Intent request = shadowOf(create).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), request.getComponent().getClassName());
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, request).setup().get();
        shadowOf(create).receiveResult(request, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        waitUntil(() -> uploaded() != null);
        settle();
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(backend.store.files.get(uploaded())));
        return image.getWidth() == image.getHeight();
    }

    @Test
    public void j49_createClub() throws IOException {
        CreateClubActivity create = Robolectric.setupActivity(CreateClubActivity.class);
        View submit = create.findViewById(R.id.createClub);
        submit.performClick();
        assertEquals("请填写俱乐部名称", ShadowToast.getTextOfLatestToast());
        ((TextView) create.findViewById(R.id.editClubName)).setText("夜跑团");
        submit.performClick();
        assertEquals("请填写俱乐部介绍", ShadowToast.getTextOfLatestToast());
        TextView introduction = create.findViewById(R.id.editIntroduction);
        introduction.setText("夜跑");
        submit.performClick();
        assertEquals("介绍内容不得少于5个字", ShadowToast.getTextOfLatestToast());
        introduction.setText("每晚八点西湖夜跑");
        submit.performClick();
        assertEquals("请上传俱乐部头像", ShadowToast.getTextOfLatestToast());

        // the camera hands back a thumbnail, wider than high
        create.findViewById(R.id.camera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.openCamera).performClick();
        Intent shoot = shadowOf(create).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", shoot.getAction());
        Bitmap thumbnail = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        shadowOf(create).receiveResult(shoot, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        assertTrue(cropAndUpload(create));

        submit.performClick();
        waitUntil(create::isFinishing);
        ClubApi.Club club = backend.server.club.clubs.get(2);
        assertEquals("夜跑团", club.name);
        assertEquals("每晚八点西湖夜跑", club.remark);
        assertEquals(backend.store.baseUrl + "/files/" + uploaded(), club.logo);
        assertEquals("1", club.ownerId);
    }

    @Test
    public void j49_logoFromAlbum() throws IOException {
        File picked = new File(app.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(90, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CreateClubActivity create = Robolectric.setupActivity(CreateClubActivity.class);
        create.findViewById(R.id.camera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.openAlbum).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // a cancelled pick changes nothing
        shadowOf(create).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(create).getNextStartedActivity());
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(cropAndUpload(create));
    }
}
