/*
 * Drives the feedback screen through Robolectric, reaching it the way a person does: from the
 * feedback row of a loaded account screen. An empty submit is checked by its toast, then a filled
 * submit is checked on the screen and through the server's common-message list. The second test
 * types straight into the content field to see that an inserted emoji is dropped while the text
 * already there stays.
 */
package cn.syrovik.autoparking.activity;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.syrovik.autoparking.AppTestBase;
import cn.syrovik.autoparking.R;

import static cn.syrovik.autoparking.activity.MyAccountActivityTest.click;
import static org.junit.Assert.*;

public class FeedbackActivityTest extends AppTestBase {

    /** Empty content is refused; the sent feedback is acknowledged and the server answers with a message. */
    @Test
    public void feedbackIsSentAndAcknowledged() throws Exception {
        String token = login();
        // The intent comes from clicking the feedback row on a loaded account screen, so this line
        // also proves that the row starts FeedbackActivity.
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class, click(MyAccountActivityTest.account(), R.id.act_myaccount_feedbackLayout)).setup().get();
        a.findViewById(R.id.act_feedback_btn).performClick();
        assertEquals("请输入反馈内容", toast());

        ((EditText) a.findViewById(R.id.act_feedback_contentEt)).setText("找车路线很好用");
        ((EditText) a.findViewById(R.id.act_feedback_emailEt)).setText("me@example.com");
        a.findViewById(R.id.act_feedback_btn).performClick();
        // The toast and the finishing state are checked only after settle(), so the submit's reply
        // has been handled before they are read.
        settle();
        assertEquals("提交成功", toast());
        assertTrue(a.isFinishing());
        // The acknowledgement is read from the first entry of the server's common-message list,
        // reached through content, dataList, commonMessage and content.
        assertEquals("感谢您的反馈，我们会尽快处理", api("communalResource/getCommonMessages", "token", token).getAsJsonObject("content")
                .getAsJsonArray("dataList").get(0).getAsJsonObject().getAsJsonObject("commonMessage").get("content").getAsString());
    }

    /** An emoji typed before the text is removed alone; the typed feedback stays. */
    @Test
    public void anEmojiTypedAtTheStartLeavesTheText() throws Exception {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = a.findViewById(R.id.act_feedback_contentEt);
        content.setText("找车路线很好用");
        // With the cursor at 0, the emoji goes in ahead of the text, and the check expects exactly
        // the old text, so only the two chars of the surrogate pair were taken out.
        content.setSelection(0);
        content.getText().insert(0, "\uD83D\uDE00");
        assertEquals("找车路线很好用", content.getText().toString());
    }
}
