/*
 * Replacement for the bank's backend (stand-in server for tests and the start command): the action center
 * as the home screen loads it. ActionCenterFrontPageIndicator/{Y|N}/{Y|N} counts what waits for the role
 * (first flag: pending actions, second: notifications; secure messages are always counted) and
 * ActionCenterGroupedTypeList lists the case groups and the self-service actions, all from the store.
 */
package bankstub;

import static bankstub.BankServer.obj;
import static bankstub.BankServer.route;

import bankstub.BankServer.Fail;
import bankstub.BankServer.Reply;
import bankstub.BankServer.Req;
import bankstub.Store.AdminUser;
import bankstub.Store.Case;
import bankstub.Store.Payment;
import bankstub.Store.Role;
import bankstub.Store.Session;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ActionCenter {

    private ActionCenter() {
    }

    static void register() {
        route("/BNS/ActionCenterFrontPageIndicator/*/*", ActionCenter::frontPage);
        route("/BNS/ActionCenterGroupedTypeList", ActionCenter::groupedTypes);
    }

    /** Top-level payments and folders of the role that wait for its approval. */
    static int paymentsForApproval(Store db, Role ro) {
        int n = 0;
        for (Payment p : db.payments) if (ro.canApprove && p.role.equals(ro.id) && p.folder == null && p.canApprove && !p.approved && !p.deleted) n++;
        return n;
    }

    static int openCases(Store db, Role ro, String kind) {
        int n = 0;
        for (Case c : db.cases) if (ro.canAdmin && c.role.equals(ro.id) && c.kind.equals(kind) && !c.approved) n++;
        return n;
    }

    static Reply frontPage(Req r) throws Fail {
        Session s = Logon.loggedOn(r);
        Role ro = Logon.role(s);
        int pending = "Y".equals(r.tail(2)) ? paymentsForApproval(r.db, ro) + openCases(r.db, ro, "BRGNR") + openCases(r.db, ro, "ACCNR") : 0;
        int notifications = "Y".equals(r.tail(1)) && ro.canNotify ? r.db.unreadNotifications(s.user.id) : 0;
        int messages = r.db.unreadMessages(ro.id);
        return Reply.json(obj("OutputData", obj("ShowFrontPageIcon", pending + notifications + messages > 0, "ShowActionsIcon", pending > 0,
                "ShowNotificationIcon", notifications > 0, "ShowSecureMessageIcon", messages > 0, "PendingActionsCount", pending,
                "NotificationCount", notifications, "SecureMessageCount", messages)));
    }

    static Reply groupedTypes(Req r) throws Fail {
        Session s = Logon.loggedOn(r);
        Role ro = Logon.role(s);
        List<JsonObject> types = new ArrayList<>(), self = new ArrayList<>();
        if (ro.canApprove) types.add(type("PM", "PAYM", "Payments for approval", paymentsForApproval(r.db, ro)));
        if (ro.canAdmin) {
            types.add(type("US", "BRGNR", "User changes", openCases(r.db, ro, "BRGNR")));
            types.add(type("AC", "ACCNR", "Account limit changes", openCases(r.db, ro, "ACCNR")));
        }
        if (ro.canAdmin) {
            int active = 0, blocked = 0;
            for (AdminUser u : r.db.adminUsers) {
                if (u.deleted) continue;
                active++;
                if (u.blocked) blocked++;
            }
            self.add(type("US", "USONL", "Order new logon", active));
            self.add(type("US", "USBLK", "Block user", active - blocked));
            self.add(type("US", "USRBL", "Unblock user", blocked));
            self.add(type("US", "USDEL", "Delete user", active));
        }
        boolean required = false;
        for (JsonObject t : types) required |= t.get("CaseElementCount").getAsInt() > 0;
        return Reply.json(obj("OutputData", obj("ActionRequired", required, "CaseSubjectType", "", "ActionTypes", types, "ActionSelfService", self)));
    }

    static JsonObject type(String group, String subjectType, String text, int count) {
        return obj("CaseGroup", group, "CaseSubjectIdType", subjectType, "CaseTypeText", text, "CaseElementCount", count);
    }
}
