/*
 * Replacement for the bank's backend (stand-in server for tests and the start command): secure mail of the
 * role the session acts for. Received (MessageReceivedList/<page size>/{ALL|UNREAD}) and sent
 * (MessageSendList/<page size>) messages, newest first, paged by LastRowRepos (the index of the next row);
 * mark all read or unread, delete, show one (which marks it read), download an attachment in base64
 * segments, the subjects, upload a file into a file group (multipart) and delete it, and send a message
 * or a reply ({"InputData":{SubjectId,Text,FileGroupId,ReplyToMessageId}}), which takes the group's files
 * as its attachments. Refusals answer 400 with ServiceStatus 904 and the text to show.
 */
package bankstub;

import static bankstub.BankServer.obj;
import static bankstub.BankServer.route;

import bankstub.BankServer.Fail;
import bankstub.BankServer.Reply;
import bankstub.BankServer.Req;
import bankstub.Store.Message;
import bankstub.Store.Role;
import bankstub.Store.Session;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Messages {

    private Messages() {
    }

    static void register() {
        route("/BNS/MessageReceivedList/*/*", r -> list(r, "INBOX", r.tail(2), "UNREAD".equals(r.tail(1))));
        route("/BNS/MessageSendList/*", r -> list(r, "SENT", r.tail(1), false));
        route("/BNS/MessageUpdateAllReadMark", Messages::markAll);
        route("/BNS/MessageDelete", Messages::delete);
        route("/BNS/SecureMessageShow", Messages::show);
        route("/BNS/MessageAttachmentDownload/*", Messages::download);
        route("/BNS/SecureMessageSubjects", Messages::subjects);
        route("/BNS/UploadFile", Messages::upload);
        route("/BNS/DeleteFile", Messages::deleteFile);
        route("/BNS/SecureMessageSave", Messages::save);
    }

    static Fail refuse(String text) {
        return new Fail(Reply.error(400, "904", text));
    }

    static Message message(Req r, Role ro, String id) throws Fail {
        for (Message m : r.db.messages) if (m.id.equals(id) && m.role.equals(ro.id) && !m.deleted) return m;
        throw refuse("The message no longer exists.");
    }

    static Reply list(Req r, String box, String pageSize, boolean unreadOnly) throws Fail {
        Role ro = Logon.role(Logon.loggedOn(r));
        String text = r.query.getOrDefault("SearchText", "").toLowerCase(Locale.ROOT);
        List<Message> found = new ArrayList<>();
        for (Message m : r.db.messages) {
            if (m.role.equals(ro.id) && m.box.equals(box) && !m.deleted && !(unreadOnly && m.read)
                    && (m.subject + " " + m.sender + " " + m.text).toLowerCase(Locale.ROOT).contains(text)) {
                found.add(m);
            }
        }
        found.sort(Comparator.comparing((Message m) -> m.time).reversed());
        int size = Integer.parseInt(pageSize), from = Integer.parseInt(r.query.getOrDefault("LastRowRepos", "0"));
        List<JsonObject> rows = new ArrayList<>();
        for (Message m : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            rows.add(obj("Id", m.id, "Subject", m.subject, "Sender", m.sender, "Status", box.equals("SENT") ? "Sent" : m.read ? "Read" : "New",
                    "MessageReadStatus", m.read, "FileAttached", !m.attachments.isEmpty(), "Timestamp", Store.TIME.format(m.time)));
        }
        boolean more = from + size < found.size();
        return Reply.json(obj("OutputData", obj("MoreRows", more, "LastRowRepos", more ? String.valueOf(from + size) : "", "Messages", rows)));
    }

    static Reply markAll(Req r) throws Fail {
        Role ro = Logon.role(Logon.loggedOn(r));
        String status = r.query.get("UpdateStatus"), box = r.query.get("MessageType");
        if (!Arrays.asList("READ", "UNREAD").contains(status) || !Arrays.asList("INBOX", "SENT").contains(box)) throw refuse("Unknown read mark.");
        for (Message m : r.db.messages) if (m.role.equals(ro.id) && m.box.equals(box)) m.read = status.equals("READ");
        return Reply.json(new JsonObject());
    }

    /** Body {"InputData":{"Messages":[{"Id":..}]}}: every message must belong to the role, or none is deleted. */
    static Reply delete(Req r) throws Fail {
        Role ro = Logon.role(Logon.loggedOn(r));
        List<Message> chosen = new ArrayList<>();
        for (JsonElement e : items(r.json(), "Messages")) chosen.add(message(r, ro, Logon.str(e.getAsJsonObject(), "Id")));
        if (chosen.isEmpty()) throw refuse("Choose the messages to delete.");
        for (Message m : chosen) m.deleted = true;
        return Reply.json(new JsonObject());
    }

    static JsonArray items(JsonObject body, String key) {
        JsonObject in = body.has("InputData") && body.get("InputData").isJsonObject() ? body.getAsJsonObject("InputData") : new JsonObject();
        return in.has(key) && in.get(key).isJsonArray() ? in.getAsJsonArray(key) : new JsonArray();
    }

    static Reply show(Req r) throws Fail {
        Message m = message(r, Logon.role(Logon.loggedOn(r)), r.query.get("MessageId"));
        m.read = true;
        List<JsonObject> files = new ArrayList<>();
        for (String[] a : m.attachments) files.add(obj("Id", a[0], "MimeType", a[1], "Name", a[2]));
        return Reply.json(obj("OutputData", obj("Id", m.id, "Text", m.text, "History", m.history, "SenderName", m.sender, "Subject", m.subject,
                "Date", Store.DATE.format(m.time), "AttachedFile", files)));
    }

    /** The file's base64 text in segments of 64 characters. */
    static Reply download(Req r) throws Fail {
        Role ro = Logon.role(Logon.loggedOn(r));
        for (Message m : r.db.messages) {
            if (!m.role.equals(ro.id) || m.deleted) continue;
            for (String[] a : m.attachments) {
                if (!a[0].equals(r.tail(1))) continue;
                List<JsonObject> segments = new ArrayList<>();
                for (int i = 0; i < a[3].length(); i += 64) segments.add(obj("FileSegment", a[3].substring(i, Math.min(i + 64, a[3].length()))));
                return Reply.json(obj("OutputData", obj("File", segments)));
            }
        }
        throw refuse("The attachment no longer exists.");
    }

    static Reply subjects(Req r) throws Fail {
        Logon.loggedOn(r);
        List<JsonObject> subjects = new ArrayList<>();
        r.db.messageSubjects.forEach((id, text) -> subjects.add(obj("Id", id, "Text", text)));
        return Reply.json(obj("OutputData", obj("Subject", subjects)));
    }

    /** Query FileName, FileGroupId ("" opens a new group); the body is multipart with one file part. */
    static Reply upload(Req r) throws Fail {
        Logon.loggedOn(r);
        String type = String.valueOf(r.header("Content-Type"));
        int b = type.indexOf("boundary=");
        byte[] raw = r.raw;
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        int head = b < 0 ? -1 : text.indexOf("\r\n\r\n");
        int end = head < 0 ? -1 : text.indexOf("\r\n--" + type.substring(b + 9).replace("\"", ""), head);
        if (end < 0) throw refuse("The file could not be read.");
        String headers = text.substring(0, head), name = r.query.getOrDefault("FileName", "file");
        int f = headers.indexOf("filename=\"");
        if (f >= 0) name = headers.substring(f + 10, headers.indexOf('"', f + 10));
        int ct = headers.toLowerCase(Locale.ROOT).indexOf("content-type:");
        String mime = ct < 0 ? "application/octet-stream" : headers.substring(ct + 13).split("\r\n")[0].trim();
        String group = r.query.getOrDefault("FileGroupId", "");
        if (group.isEmpty()) group = "FG" + (r.db.fileGroups.size() + 1);
        List<String[]> files = r.db.fileGroups.computeIfAbsent(group, g -> new ArrayList<>());
        String id = group + "-" + (files.size() + 1);
        files.add(new String[] { id, mime, name, Base64.getEncoder().encodeToString(Arrays.copyOfRange(raw, head + 4, end)) });
        return Reply.json(obj("OutputData", obj("FileId", id, "FileGroupId", group)));
    }

    static Reply deleteFile(Req r) throws Fail {
        Logon.loggedOn(r);
        List<String[]> files = r.db.fileGroups.get(r.query.get("FileGroupId"));
        if (files == null || !files.removeIf(a -> a[0].equals(r.query.get("FileId")))) throw refuse("The file no longer exists.");
        return Reply.json(new JsonObject());
    }

    static Reply save(Req r) throws Fail {
        Session s = Logon.loggedOn(r);
        Role ro = Logon.role(s);
        JsonObject body = r.json();
        JsonObject in = body.has("InputData") && body.get("InputData").isJsonObject() ? body.getAsJsonObject("InputData") : new JsonObject();
        String subject = r.db.messageSubjects.get(String.valueOf(Logon.str(in, "SubjectId")));
        String text = Logon.str(in, "Text"), reply = Logon.str(in, "ReplyToMessageId"), group = Logon.str(in, "FileGroupId");
        if (subject == null) throw refuse("Choose a subject.");
        if (text == null || text.trim().isEmpty()) throw refuse("Write a message.");
        Message replied = reply == null || reply.isEmpty() ? null : message(r, ro, reply);
        Message m = new Message("M" + (1000 + r.db.messages.size()), ro.id, "SENT", subject,
                s.user.name, text.trim(), LocalDateTime.now(Store.ZONE).withNano(0), true);
        if (replied != null) m.history = replied.text;
        List<String[]> files = group == null ? null : r.db.fileGroups.remove(group);
        if (files != null) m.attachments.addAll(files);
        r.db.messages.add(m);
        return Reply.json(obj("OutputData", obj("Id", m.id)));
    }
}
