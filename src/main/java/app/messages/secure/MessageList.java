/*
 * One page of secure messages, together with a flag for whether more rows exist and the paging key
 * returned with them.
 */
package app.messages.secure;

import java.util.ArrayList;

public class MessageList {
    public final String messageFileGroupId;
    public final boolean moreRows;
    public ArrayList<SecureMessage> messages;

    /**
     * The second argument is stored as messageFileGroupId; CommunicationCenterMessagesRequest
     * passes the LastRowRepos value there.
     */
    public MessageList(boolean moreRows, String messageFileGroupId, ArrayList<SecureMessage> messages) {
        this.messageFileGroupId = messageFileGroupId;
        this.moreRows = moreRows;
        this.messages = messages;
    }
}
