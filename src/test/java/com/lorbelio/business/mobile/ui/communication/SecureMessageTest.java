package com.lorbelio.business.mobile.ui.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import app.communication.securemessage.ui.SecureMessageCreateFragment;
import app.communication.securemessage.ui.SecureMessageListFragment;
import app.messages.secure.MessageAttachment;
import app.ui.main.listeners.WheelClickListener;
import app.ui.wheel.menu.MenuItems;
import app.util.AppUtils;
import com.lorbelio.business.mobile.ui.MainActivity;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.communication.securemessage.SecureMessageCreateActivity;
import com.lorbelio.business.mobile.ui.communication.securemessage.SecureMessageListActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SecureMessageTest extends CommunicationTestBase {

    /** An app of the device that handles an intent. */
    static ResolveInfo app(String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = name;
        info.activityInfo.name = name;
        return info;
    }

    /** From the accounts overview (main menu wheel), the action bar's 'new message'. */
    SecureMessageCreateFragment startNewMessage() throws Exception {
        ((WheelClickListener) ((MainActivity) top()).wheelLayout.listener).onItemSelected(MenuItems.instance.accountItem);
        settle();
        menu(R.id.actionbar_compat_item_create_message);
        idleUntil(() -> top() instanceof SecureMessageCreateActivity && find("Choose subject") != null, "the new message screen");
        return fragment(SecureMessageCreateFragment.TAG);
    }

    SecureMessageListFragment openList(String row, String shown) throws Exception {
        logOnAnna();
        openCenter();
        click(row);
        waitFor(shown);
        return fragment(SecureMessageListFragment.TAG);
    }

    @Test
    public void receivedMessagesAreSelectedMarkedReadAndPaged() throws Exception {
        SecureMessageListFragment list = openList("Received messages", "Your new payment limits");
        assertEquals(40, list.adapter.getCount());
        assertTrue(find("New") != null);
        list.listView.getChildAt(0).findViewById(R.id.checkbox).performClick();
        assertEquals(1, list.selection.items.size());
        waitFor("Mark all as read");
        click("Mark all as read");
        idleUntil(() -> !list.markingRead && !list.scrollListener.loading, "all read");
        assertNull(find("New"));
        assertNull(list.contentController.actionMode);
        assertTrue(server("/BNS/MessageReceivedList/40/UNREAD", null).contains("\"Messages\":[]"));
        // The user scrolls to the end of the list: the next page is appended.
        list.scrollListener.onScroll(list.listView, 30, 10, 40);
        idleUntil(() -> list.adapter.getCount() == 42, "the second page");
        assertFalse(list.moreRows);
    }

    @Test
    public void aMessageIsReadItsAttachmentOpenedAndItIsDeleted() throws Exception {
        openList("Received messages", "Statement of account");
        click("Statement of account");
        waitFor("Your statement is attached.");
        MessageAttachment file = new MessageAttachment("AT1", "text/plain", "statement.txt");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(AppUtils.buildOpenFileIntent(file), app("viewer"));
        click("Attachments");
        click("statement.txt");
        File saved = new File(AppUtils.getAttachmentDirectory(), "statement.txt");
        idleUntil(saved::exists, "the downloaded attachment");
        assertEquals("Statement of account 4471-0012345678\n", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        click("Delete");
        click("Yes");
        idleUntil(() -> top() instanceof SecureMessageListActivity && find("The message has been deleted.") != null, "deleted");
        waitFor("Your new payment limits");
        assertNull(find("Statement of account"));
        assertFalse(server("/BNS/MessageReceivedList/40/ALL", null).contains("Statement of account"));
    }

    @Test
    public void aReplyIsWrittenAndSent() throws Exception {
        openList("Received messages", "Your new payment limits");
        click("Your new payment limits");
        waitFor("Your daily payment limit has been raised.");
        click("Reply");
        idleUntil(() -> top() instanceof SecureMessageCreateActivity && find("Choose subject") != null, "the reply screen");
        click("Choose subject");
        click("Accounts");
        SecureMessageCreateFragment create = fragment(SecureMessageCreateFragment.TAG);
        create.contentInput.setText("Thank you, please raise it for Lars too.");
        click("Send");
        waitFor("Your message has been sent.");
        click("Your message has been sent.");
        idleUntil(() -> top() instanceof SecureMessageListActivity && find("Your message has been sent.") != null, "the list");
        click("Your message has been sent.");
        top().onBackPressed();
        settle();
        click("Sent messages");
        waitFor("Accounts");
        String sent = server("/BNS/MessageSendList/40", null);
        assertTrue(sent, sent.contains("\"Subject\":\"Accounts\""));
        String id = sent.replaceAll(".*\"Id\":\"(M1\\d+)\".*", "$1");
        String shown = server("/BNS/SecureMessageShow?MessageId=" + id, null);
        assertTrue(shown, shown.contains("\"Text\":\"Thank you, please raise it for Lars too.\"")
                && shown.contains("\"History\":\"Your daily payment limit has been raised.\""));
    }

    @Test
    public void aNewMessageFromTheActionBarTakesAttachments() throws Exception {
        logOnAnna();
        File screenshot = new File(AppUtils.getCacheDir(), "Payments screen.jpg");
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new java.io.FileOutputStream(screenshot));
        startNewMessage();
        click("Attachments");
        click("Choose from screenshots");
        waitFor("Payments screen");
        click("Payments screen");
        click("Add selected");
        SecureMessageCreateFragment create = fragment(SecureMessageCreateFragment.TAG);
        idleUntil(() -> find("Choose subject") != null && create.fileGroupId != null && !create.uploading, "the upload");
        // A picture from the camera (the camera app's part: it returns the picture).
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), app("camera"));
        click("Attachments");
        click("Take a picture");
        create.onActivityResult(SecureMessageCreateFragment.REQUEST_CAMERA, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        idleUntil(() -> create.attachments.size() == 2 && !create.uploading, "the second upload");
        String group = create.fileGroupId;
        // The screenshot is removed again.
        create.attachmentContainer.getChildAt(0).findViewById(R.id.icon).performClick();
        idleUntil(() -> create.attachments.size() == 1 && server("/BNS/DeleteFile?FileGroupId=" + group + "&FileId=" + group + "-1", null).contains("904"),
                "the screenshot deleted");
        click("Choose subject");
        click("Payments");
        create.contentInput.setText("Please see the attached picture.");
        click("Send");
        waitFor("Your message has been sent.");
        String sent = server("/BNS/MessageSendList/40", null);
        String id = sent.replaceAll(".*\"Id\":\"(M1\\d+)\".*", "$1");
        String shown = server("/BNS/SecureMessageShow?MessageId=" + id, null);
        assertTrue(shown, shown.contains("\"Subject\":\"Payments\"") && shown.contains("\"Name\":\"attachment")
                && !shown.contains("Payments screen"));
    }

    @Test
    public void aMessageDeletedElsewhereCannotBeOpened() throws Exception {
        openList("Received messages", "Your new payment limits");
        server("/BNS/MessageDelete", "{\"InputData\":{\"Messages\":[{\"Id\":\"M1\"}]}}");
        click("Your new payment limits");
        waitFor("The message no longer exists.");
        click("The message no longer exists.");
        idleUntil(() -> top() instanceof SecureMessageListActivity, "back at the list");
    }

    @Test
    public void aMessageIsSentOnlyWithASubjectAndAText() throws Exception {
        logOnAnna();
        SecureMessageCreateFragment create = startNewMessage();
        click("Send");
        waitFor("Payments");
        click("Payments");
        click("Send");
        create.contentInput.setText("   ");
        click("Send");
        settle();
        assertNull(find("Your message has been sent."));
        assertFalse(create.sending);
        assertEquals(1, server("/BNS/MessageSendList/40", null).split("\"Id\"").length - 1);
    }
}
