/*
 * Opens or closes the drawer on each click: an open drawer is closed, and a closed one is opened.
 */
package app.drawer;

import android.view.View;

import com.lorbelio.business.mobile.widget.FindusDrawerLayout;

public class DrawerToggleListener implements View.OnClickListener {

    public final FindusDrawerLayout drawerLayout;

    public DrawerToggleListener(FindusDrawerLayout drawerLayout){
        this.drawerLayout = drawerLayout;
    }


    @Override
    public void onClick(View view) {
        if (drawerLayout.isOpen()){
            drawerLayout.closeDrawer();
        } else{
            drawerLayout.openDrawer();
        }
    }
}
