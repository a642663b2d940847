/*
 * Drives ComplaintDetailsActivity against the stub server's seed complaints through three stages.
 * Confirming needs a type and an assignee and moves the complaint from the first list to the
 * second. Handling needs a method and a remark and keeps attached photos. Feedback completes the
 * complaint. Screens are opened from the management list or directly with an id extra, and each
 * check first waits for the status text to leave loading.
 */
package com.dravevel;

import static com.dravevel.ComplaintManagementTest.dotShown;
import static com.dravevel.ComplaintManagementTest.list;
import static com.dravevel.ComplaintManagementTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.dravevel.complaint.ComplaintDetailsActivity;
import com.dravevel.complaint.ComplaintManagementActivity;
import com.dravevel.scenic.slm.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ComplaintDetailsTest extends AppTestBase {

    /**
     * Opening directly skips the list; the id extra selects a seed complaint, and an unknown id
     * ends in the error status.
     */
    private static ComplaintDetailsActivity open(String id) {
        Intent intent = new Intent().putExtra("id", id);
        ComplaintDetailsActivity details = Robolectric.buildActivity(ComplaintDetailsActivity.class, intent).setup().get();
        waitFor(() -> !status(details).equals("加载中..."));
        return details;
    }

    private static String status(Activity details) {
        // Child 1 of the status frame is the status TextView, because MultipleStatusView appends
        // it after the layout's single content child.
        return ((TextView) ((ViewGroup) details.findViewById(R.id.multipleStatusView)).getChildAt(1)).getText().toString();
    }

    private static void choose(View field, int item) {
        // Keeping the latest dialog from before the click lets the wait notice a new one, even
        // when it appears only after a request answers.
        Dialog before = ShadowDialog.getLatestDialog();
        click(field);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        // item is a zero-based position in the dialog's list; for example, 1 picks 环境卫生 in the
        // type list below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void confirmingNeedsTypeAndAssigneeThenMovesToPending() {
        ComplaintManagementActivity screen = ComplaintManagementTest.openLoaded();
        // Opens the first complaint of list 0 with a real item click, so the details screen gets
        // the intent the app itself builds.
        list(screen, 0).performItemClick(null, 0, 0);
        ComplaintDetailsActivity details = next(screen);
        waitFor(() -> !status(details).equals("加载中..."));
        String shown = "";
        // All ten fields are joined with trailing spaces so that one assert covers the whole
        // screen; the unset type and assignee read 请选择.
        for (int id : new int[]{R.id.tv_detail_type, R.id.tv_name, R.id.tv_content, R.id.tv_complantuser, R.id.tv_complaintuserphone,
                R.id.tv_complaintcode, R.id.tv_come, R.id.tv_bei_people, R.id.tv_complaint_type, R.id.tv_persopn}) {
            shown += text(details, id) + " ";
        }
        assertEquals("待确认 排队时间过长 售票口排队一个多小时 刘先生 13900000001 TS0001 游客中心 售票处 请选择 请选择 ", shown);
        // At the confirm stage, the handler header and the remark input stay hidden.
        assertEquals(View.GONE, details.findViewById(R.id.ll_person_head).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ll_et_content).getVisibility());

        // Each commit is tried before its field is set, so the validation toasts are checked in
        // order: type first, then assignee.
        click(details.findViewById(R.id.tv_commit));
        assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast());
        choose(details.findViewById(R.id.tv_complaint_type), 1);
        assertEquals("环境卫生", text(details, R.id.tv_complaint_type));
        click(details.findViewById(R.id.tv_commit));
        assertEquals("请选择指派人", ShadowToast.getTextOfLatestToast());
        choose(details.findViewById(R.id.ll_zhipersion), 2);
        assertEquals("赵强", text(details, R.id.tv_persopn));
        click(details.findViewById(R.id.tv_commit));
        // A successful commit finishes the screen. List 1 starts with one seeded title, so a
        // joined string longer than that title means the confirmed complaint has arrived there.
        waitFor(details::isFinishing);
        waitFor(() -> titles(list(screen, 0)).isEmpty() && titles(list(screen, 1)).length() > "卫生间无纸巾;".length());
        // The dot for list 0 must go off and the dot for list 1 come on.
        assertTrue(!dotShown(screen, 0) && dotShown(screen, 1));
    }

    @Test
    public void handlingNeedsMethodAndRemarkAndRecordsPhotos() throws Exception {
        // Signs in before opening c2 directly, unlike the first test, which enters through the
        // management list.
        signIn("zhangsan", "123456");
        ComplaintDetailsActivity details = open("c2");
        assertEquals("王芳 13800000002 客服部", text(details, R.id.tv_process_username) + " " + text(details, R.id.tv_phone_head) + " " + text(details, R.id.tv_gai));
        click(details.findViewById(R.id.tv_commit));
        assertEquals("请选择处理方式", ShadowToast.getTextOfLatestToast());
        choose(details.findViewById(R.id.method_view), 0);
        click(details.findViewById(R.id.tv_commit));
        assertEquals("请输入处理说明", ShadowToast.getTextOfLatestToast());
        type(details, R.id.et_content, "已补充纸巾");

        // A real 4x4 PNG in the cache directory gives the pick result a decodable file Uri, and
        // ImageSelectionView needs one before it stores the image.
        File photo = new File(details.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ViewGroup images = details.findViewById(R.id.remaks_imgselectedview);
        Intent picked = new Intent().setData(Uri.fromFile(photo));
        // At first child 0 is the add button; after a pick, the thumbnail is inserted before it
        // and becomes child 0.
        click(images.getChildAt(0));
        Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult goes through the activity, which must pass the result on to the image view
        // for a thumbnail to appear.
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, picked);
        // Tapping the thumbnail removes it and leaves only the button; picking again brings the
        // count back to two.
        click(images.getChildAt(0));
        assertEquals(1, images.getChildCount());
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals(2, images.getChildCount());
        click(details.findViewById(R.id.tv_commit));
        waitFor(details::isFinishing);

        // Reopening c2 reads back what was stored: the stage moves to 待反馈, and each recycler holds
        // the single recorded entry.
        ComplaintDetailsActivity after = open("c2");
        assertEquals("待反馈", text(after, R.id.tv_detail_type));
        assertEquals("1", text(after, R.id.tv_num_result));
        assertEquals(1, ((RecyclerView) after.findViewById(R.id.operator_result_rv)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) after.findViewById(R.id.compalint_detail_rv)).getAdapter().getItemCount());
        // Child 1 of the commit animator shows the controls for the new stage.
        assertEquals(1, ((ViewAnimator) after.findViewById(R.id.va_commit_type)).getDisplayedChild());
    }

    @Test
    public void feedbackCompletesAndPhoneRowsDial() {
        signIn("zhangsan", "123456");
        ComplaintDetailsActivity details = open("c3");
        // The ll_phone row's intent is checked only for its tel: data with the complainant's
        // number; the header phone is checked for both the dial action and the handler's number.
        click(details.findViewById(R.id.ll_phone));
        assertEquals("tel:13900000003", shadowOf(details).getNextStartedActivity().getDataString());
        click(details.findViewById(R.id.tv_phone_head));
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13800000003", dial.getAction() + " " + dial.getDataString());
        // Recording feedback as received finishes the screen, and reopening shows the complaint as
        // complete.
        click(details.findViewById(R.id.tv_dfk_have));
        waitFor(details::isFinishing);

        ComplaintDetailsActivity done = open("c3");
        assertEquals("已完成 有反馈", text(done, R.id.tv_detail_type) + " " + text(done, R.id.tv_clz_type));
        // Completed complaints hide the whole commit area, and the header back button finishes the
        // screen right away.
        assertEquals(View.GONE, done.findViewById(R.id.va_commit_type).getVisibility());
        click(done.findViewById(R.id.headerBackIV));
        assertTrue(done.isFinishing());

        // An unknown id must end in the error text; open waits only for loading to end, so this
        // reads the final status.
        ComplaintDetailsActivity missing = open("nope");
        assertEquals("加载失败", status(missing));
    }
}
