/*
 * Robolectric tests that drive the family-doctor signing screens against the server started before
 * each test, logged in as USER. One test goes from the signing-type list through organisation,
 * doctor search, doctor detail, health profile and agreement to a successful application, then
 * checks that a second signing is refused. Another adds, edits and deletes a family member through
 * the profile form's checks. Others save the archive preview and end a signing from the family
 * sign archive or from the doctor page. The row and dialog helpers click a list row only after its
 * adapter holds enough rows.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import static com.fenvenix.shortcake_sf_patient.AppTestSupport.follow;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.server;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.started;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.text;
import static com.fenvenix.shortcake_sf_patient.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvenix.shortcake_sf_patient.AppTestSupport;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.service.FriendService;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.ui.user.UserFamilySignArchiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignedFamilyDoctorTest {
    /**
     * User id set as the session username and used in the server paths and in the termination call
     * after each test.
     */
    private static final String USER = "10002";

    /**
     * Runs before every test. The token "2" has no "4" in it, and these tests treat that as not
     * yet signed with a family doctor.
     */
    @Before
    public void logIn() throws Exception {
        AppTestSupport.startServer();
        SysApplication.getInstance().setUsername(USER);
        SysApplication.getInstance().setToken("2");
    }

    /**
     * Posts a termination of the signing between USER and doctor 1001 after every test. Without
     * it, a signing made by one test would make the next test hit the "only once" refusal.
     */
    @After
    public void endSigning() throws Exception {
        server("POST", "/web-external/signFamily/termination/" + USER + "/1001.do");
    }

    @Test
    public void signsTheFamilyDoctorOnceWithTheNameFilter() throws Exception {
        SignedTypesActivity types = Robolectric.buildActivity(SignedTypesActivity.class).setup().get();
        new UserInfoService(types).loadUserInfo(null, types);
        ListView typeList = types.findViewById(R.id.signed_type_lv);
        // Row 1 is a type that is not supported yet. It shows the not-supported toast and starts
        // no activity, which the null from getNextStartedActivity confirms.
        clickRow(typeList, 1);
        assertEquals("暂不支持此类型的签约", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(types).getNextStartedActivity());
        // Row 0 is the family-doctor type. It leads to the organisation list, and that list's
        // first row leads to the doctor list.
        clickRow(typeList, 0);
        SignedCommunitysActivity orgs = follow(SignedCommunitysActivity.class);
        clickRow(orgs.findViewById(R.id.signed_community_lv), 0);
        SignedDoctorsActivity doctors = follow(SignedDoctorsActivity.class);
        ListView doctorList = doctors.findViewById(R.id.signed_doctor_lv);
        // The filter is traced from the unfiltered count of 2. "林" keeps only 林晓, "张" keeps none,
        // an empty text brings both back, and "王" keeps one, which is then opened. Each count is
        // waited for rather than asserted at once.
        waitFor(() -> count(doctorList) == 2);
        EditText search = doctors.findViewById(R.id.search_doctor_cet);
        search.setText("林");
        waitFor(() -> count(doctorList) == 1 && doctors.doctors.get(0).getDoctorName().equals("林晓"));
        search.setText("张");
        waitFor(() -> count(doctorList) == 0);
        search.setText("");
        waitFor(() -> count(doctorList) == 2);
        search.setText("王");
        waitFor(() -> count(doctorList) == 1);
        clickRow(doctorList, 0);
        SignedDoctorDetailActivity detail = follow(SignedDoctorDetailActivity.class);
        // The expertise text marks the detail as loaded. For a doctor not yet signed, cancel is
        // hidden and submit shown, the reverse of the signed case checked in the last test.
        waitFor(() -> text(detail, R.id.expert_tv).equals("高血压、糖尿病、慢性阻塞性肺病"));
        assertEquals(View.GONE, detail.findViewById(R.id.bt_cancel).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_submit).getVisibility());
        // Submit is pressed only once the user info for USER is available, so the profile page
        // opened next can be checked for the user's name, sex and id card.
        waitFor(() -> new UserInfoService(detail).getUserInfo(USER) != null);
        detail.findViewById(R.id.bt_submit).performClick();
        SignedHealthyProfileActivity profile = follow(SignedHealthyProfileActivity.class);
        waitFor(() -> text(profile, R.id.input_name_tv).equals("李四"));
        assertEquals("女", text(profile, R.id.input_sex_tv));
        assertEquals("350203198503152425", text(profile, R.id.input_idcard_tv));
        // Signing before the agreement box is ticked is refused with a toast asking to read and
        // agree first. The agreement link opens the read-agreement page, and after ticking the box
        // the sign button raises a confirm dialog.
        profile.findViewById(R.id.bt_sign).performClick();
        assertEquals("请先阅读并同意相关的协议说明", ShadowToast.getTextOfLatestToast());
        profile.findViewById(R.id.read_agreement_tv).performClick();
        follow(SignedReadAgreementActivity.class);
        ((CheckBox) profile.findViewById(R.id.agree_checkbox)).setChecked(true);
        profile.findViewById(R.id.bt_sign).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // After confirming, the success toast is awaited. The token then contains "4", the mark
        // these tests use for an active family-doctor signing.
        waitFor(() -> "提交签约申请成功。".equals(ShadowToast.getTextOfLatestToast()));
        SignedApplySuccessActivity done = follow(SignedApplySuccessActivity.class);
        assertTrue(SysApplication.getInstance().getToken().contains("4"));
        // The title's right button finishes the success page and, with it, the profile, detail and
        // type activities opened along the way.
        done.findViewById(R.id.common_tv_right).performClick();
        assertTrue(done.isFinishing() && profile.isFinishing() && detail.isFinishing() && types.isFinishing());

        // A fresh type list now refuses the family-doctor row with the one-signing-only toast and
        // starts nothing.
        SignedTypesActivity again = Robolectric.buildActivity(SignedTypesActivity.class).setup().get();
        clickRow(again.findViewById(R.id.signed_type_lv), 0);
        assertEquals("该服务只能签约一次，请先解除签约该服务后再重新签约", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void addsEditsAndDeletesAFamilyMemberWithTheFormChecks() throws Exception {
        // The controller is kept so the owner's profile can be paused and resumed. That is how the
        // member list is reloaded after each save or delete.
        ActivityController<SignedHealthyProfileActivity> own = Robolectric.buildActivity(SignedHealthyProfileActivity.class).setup();
        waitFor(() -> text(own.get(), R.id.input_name_tv).equals("李四"));
        // The add click is only followed once an activity has been queued. The server's health
        // archive A10002 is also read directly to confirm it holds this user's id card.
        own.get().findViewById(R.id.add_member_tv).performClick();
        waitFor(() -> shadowOf(own.get()).peekNextStartedActivity() != null);
        assertTrue(server("GET", "/sc-web-external/signFamily/getHealthArchive/A10002.do").contains("350203198503152425"));
        SignedHealthyProfileActivity member = follow(SignedHealthyProfileActivity.class);
        // A new member form hides delete. Save is then tried with each missing field in turn:
        // relation, name, sex, id card, then height and weight. Each refusal leaves the form open.
        assertEquals(View.GONE, member.findViewById(R.id.bt_delete).getVisibility());
        assertSaveRefused(member, "请选择你们的关系");
        member.findViewById(R.id.relation_tv).performClick();
        // Option 4 of the relation dialog is 儿子. Option 0 of the sex dialog is picked next.
        pick(4);
        assertEquals("儿子", text(member, R.id.relation_tv));
        assertSaveRefused(member, "请输入姓名");
        ((EditText) member.findViewById(R.id.input_name_tv)).setText("李小明");
        assertSaveRefused(member, "请选择性别");
        member.findViewById(R.id.input_sex_tv).performClick();
        pick(0);
        assertSaveRefused(member, "请输入有效的18位身份证号码");
        ((EditText) member.findViewById(R.id.input_idcard_tv)).setText("350203201203040013");
        assertSaveRefused(member, "请输入有效的18位身份证号码");
        ((EditText) member.findViewById(R.id.input_idcard_tv)).setText("350203201203040012");
        ((EditText) member.findViewById(R.id.input_weight_tv)).setText(".");
        assertSaveRefused(member, "请输入有效的身高和体重");
        ((EditText) member.findViewById(R.id.input_weight_tv)).setText("");
        member.findViewById(R.id.bt_save).performClick();
        waitFor(member::isFinishing);

        // Pausing and resuming the owner page reloads the member list, which now holds the one new
        // member.
        own.pause().resume();
        ListView family = own.get().findViewById(R.id.family_members_lv);
        waitFor(() -> count(family) == 1);
        clickRow(family, 0);
        SignedHealthyProfileActivity edit = follow(SignedHealthyProfileActivity.class);
        waitFor(() -> text(edit, R.id.input_idcard_tv).equals("350203201203040012"));
        assertEquals("儿子", text(edit, R.id.relation_tv));
        // An existing member opens with the name field disabled, while height can still be
        // changed.
        assertFalse(edit.findViewById(R.id.input_name_tv).isEnabled());
        ((EditText) edit.findViewById(R.id.input_height_tv)).setText("120");
        edit.findViewById(R.id.bt_save).performClick();
        waitFor(edit::isFinishing);

        own.pause().resume();
        waitFor(() -> count(family) == 1 && own.get().familyMembers.get(0).getUserName().equals("李小明"));
        clickRow(family, 0);
        SignedHealthyProfileActivity delete = follow(SignedHealthyProfileActivity.class);
        // The height saved as 120 comes back formatted as "120.0". Delete then asks for
        // confirmation, shows 删除成功 and leaves the reloaded list empty.
        waitFor(() -> text(delete, R.id.input_height_tv).equals("120.0"));
        delete.findViewById(R.id.bt_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(delete::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        own.pause().resume();
        waitFor(() -> count(family) == 0);
    }

    @Test
    public void previewLoadsAndSavesTheArchive() {
        // The preview is opened for archive A10002, the same archive read from the server in the
        // member test.
        Intent intent = new Intent().putExtra("archiveId", "A10002");
        SignedHealthyProfilePreviewActivity preview =
                Robolectric.buildActivity(SignedHealthyProfilePreviewActivity.class, intent).setup().get();
        waitFor(() -> text(preview, R.id.input_phone_tv).equals("13800000002"));
        EditText idCard = preview.findViewById(R.id.input_idcard_tv);
        // A 17-digit id card is refused. With the 18-digit one restored, a dot as height gives the
        // height and weight message instead.
        idCard.setText("35020319850315242");
        preview.findViewById(R.id.bt_save).performClick();
        assertEquals("请输入有效的18位身份证号码", ShadowToast.getTextOfLatestToast());
        idCard.setText("350203198503152425");
        EditText height = preview.findViewById(R.id.input_height_tv);
        height.setText(".");
        preview.findViewById(R.id.bt_save).performClick();
        assertEquals("请输入有效的身高和体重", ShadowToast.getTextOfLatestToast());
        height.setText("");
        ((EditText) preview.findViewById(R.id.input_life_style_tv)).setText("每日步行");
        preview.findViewById(R.id.bt_save).performClick();
        waitFor(preview::isFinishing);
        assertEquals("个人档案更新成功", ShadowToast.getTextOfLatestToast());
        SignedHealthyProfilePreviewActivity reopened =
                Robolectric.buildActivity(SignedHealthyProfilePreviewActivity.class, intent).setup().get();
        waitFor(() -> text(reopened, R.id.input_life_style_tv).equals("每日步行"));
    }

    @Test
    public void endsTheSigningFromTheFamilySignArchive() throws Exception {
        // The archive opens with the signing already in place, showing doctor 王建国 and two rows.
        signedWithDoctor1001();
        UserFamilySignArchiveActivity archive = Robolectric.buildActivity(UserFamilySignArchiveActivity.class).setup().get();
        waitFor(() -> text(archive, R.id.tv_doctor_name).equals("王建国"));
        ListView members = archive.findViewById(R.id.id_swipelistview);
        assertEquals(2, count(members));
        // Row 1's view holds the add button. Clicking it starts the profile page with profileOwner
        // set to "1".
        members.getAdapter().getView(1, null, members).findViewById(R.id.tv_foot_add).performClick();
        Intent add = started(SignedHealthyProfileActivity.class);
        assertEquals("1", add.getStringExtra("profileOwner"));
        assertEquals(View.VISIBLE, archive.findViewById(R.id.bt_sign_del).getVisibility());
        // Ending the signing through the delete button and its confirm dialog hides that button
        // and shows the success toast. It also drops "4" from the token and removes the doctor's
        // friend entry 1001_d.
        archive.findViewById(R.id.bt_sign_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> archive.findViewById(R.id.bt_sign_del).getVisibility() == View.GONE);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertFalse(SysApplication.getInstance().getToken().contains("4"));
        assertNull(new FriendService(archive).findFriendById("1001_d", archive));
    }

    @Test
    public void cancelsTheSigningFromTheDoctorsPageOfTheFamilySignArchive() throws Exception {
        signedWithDoctor1001();
        UserFamilySignArchiveActivity archive = Robolectric.buildActivity(UserFamilySignArchiveActivity.class).setup().get();
        waitFor(() -> text(archive, R.id.tv_doctor_name).equals("王建国"));
        // Tapping the doctor name opens the doctor detail in its signed state, with cancel shown
        // and submit hidden.
        archive.findViewById(R.id.tv_doc_name).performClick();
        SignedDoctorDetailActivity detail = follow(SignedDoctorDetailActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.bt_submit).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_cancel).getVisibility());
        // Cancelling with confirmation finishes the detail, clears "4" from the token, and leaves
        // the server's family record for USER reporting signStatus 0.
        detail.findViewById(R.id.bt_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(detail::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertFalse(SysApplication.getInstance().getToken().contains("4"));
        assertTrue(server("GET", "/sc-web-external/signFamily/getFamily/" + USER + "/.do").contains("\"signStatus\":\"0\""));
    }

    /**
     * Sets up a signed state without the UI. It posts the signing to the server, writes "4" into
     * the token directly, and loads the friend list until the doctor's entry 1001_d can be found.
     * A plain Activity serves as the context the services take.
     */
    private void signedWithDoctor1001() throws Exception {
        server("POST", "/sc-web-external/signFamily/" + USER + "/sign/1001.do");
        SysApplication.getInstance().setToken("2,4");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new FriendService(host).loadFriendList(null);
        waitFor(() -> new FriendService(host).findFriendById("1001_d", host) != null);
    }

    /**
     * Clicks save, then asserts both the expected toast and that the form stayed open.
     */
    private static void assertSaveRefused(SignedHealthyProfileActivity member, String message) {
        member.findViewById(R.id.bt_save).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(member.isFinishing());
    }

    /**
     * Clicks option index in the latest alert dialog's list. The row view passed to
     * performItemClick is built from the adapter for that position.
     */
    private static void pick(int index) {
        ListView options = ShadowAlertDialog.getLatestAlertDialog().getListView();
        options.performItemClick(options.getAdapter().getView(index, null, options), index, index);
    }

    /**
     * Waits until the adapter has more than position rows, so a list that fills later is not
     * indexed past its end. It then clicks the row the same way as pick.
     */
    private static void clickRow(ListView list, int position) {
        waitFor(() -> count(list) > position);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Returns 0 while the list has no adapter yet, which lets waitFor poll lists that are filled
     * later.
     */
    private static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }
}
