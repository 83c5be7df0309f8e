/*
 * Renders a header row for one action group in a sectioned list. createItem picks the title string
 * and icon for a group, and shows an attention bubble for notifications when the given status sets
 * attention. render binds the title, the icon and an up or down arrow to a row view. It caches the
 * child views in a ViewHolder stored as the view's tag. The arrow follows the mutable arrowUp
 * field on each render.
 */
package actioncenter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BankApplication;
import app.resources.DrawableResources;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.widget.list.SectionRenderer;

public class ActionGroupItem extends SectionRenderer {

    /**
     * Starts false, so a new header shows the down arrow until a caller sets it.
     */
    public boolean arrowUp = false;
    public String title;
    public int iconRes;
    public ActionCenterAction.ActionGroup group;

    public ActionGroupItem(String title, ActionCenterAction.ActionGroup group, int iconRes) {
        this.title = title;
        this.group = group;
        this.iconRes = iconRes;
    }

    /**
     * status may be null and is read only for the NOTIFICATION case.
     */
    public static ActionGroupItem createItem(ActionCenterAction.ActionGroup group, ActionCenterStatus status) {
        Resources resources = BankApplication.instance.getResources();
        ActionGroupItem item;
        switch (group) {
            case PAYMENTS:
                item = new ActionGroupItem(resources.getString(StringResources.action_center_group_payment), group, DrawableResources.administration_payments);
                break;
            case USER:
                item = new ActionGroupItem(resources.getString(StringResources.action_center_group_user), group, DrawableResources.administration_users);
                break;
            case ACCOUNT:
                item = new ActionGroupItem(resources.getString(StringResources.action_center_group_account), group, DrawableResources.administration_accounts);
                break;
            case NOTIFICATION:
                // A null status or attention set to false gives the plain notification icon.
                int icon = status != null && status.attention ? app.resources.DrawableResources.attention_bubble : DrawableResources.administration_notification;
                item = new ActionGroupItem(resources.getString(StringResources.action_center_group_notification), group, icon);
                break;
            case SECURE_MESSAGE:
                // -1: shown without an icon
                item = new ActionGroupItem(resources.getString(StringResources.action_center_group_secure_message), group, -1);
                break;
            case COMMUNICATION:
                item = new ActionGroupItem(resources.getString(StringResources.action_center_group_communication), group, DrawableResources.administration_communication);
                break;
            // All six constants are handled above; this branch only keeps item definitely
            // assigned, and would make createItem return null.
            default:
                item = null;
        }

        return item;
    }

    @Override
    public void render(View view, int position, int mode) {

        // Reuses the holder saved by an earlier render, so each view runs findViewById only once.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.text = view.findViewById(ViewIds.text);
            holder.icon = view.findViewById(ViewIds.icon);
            holder.arrow = view.findViewById(ViewIds.arrow);
            view.setTag(holder);
        }

        holder.text.setText(title);
        // -1 sets the icon GONE, so it takes no layout space; any other value also makes an icon
        // visible again on a reused view.
        if (iconRes != -1) {
            holder.icon.setImageResource(iconRes);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        // Set on every render because a reused view may still show the previous item's arrow.
        holder.arrow.setImageResource(arrowUp ? DrawableResources.arrow_white_up : DrawableResources.arrow_white_down);

    }

    /**
     * Caches the three child views of a row.
     */
    private final class ViewHolder {
        public TextView text;
        public ImageView icon;
        public ImageView arrow;
    }
}
