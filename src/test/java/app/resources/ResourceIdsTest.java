/*
 * Checks hand-written resource id constants against the generated R classes. For each holder,
 * every public static int is compared with every field of the matching R inner class. The same
 * name must carry the same value, and no other name may carry that value. All faults are gathered
 * and reported in one message. matched must end above zero, so a holder list that lines up with
 * nothing does not pass silently.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The numeric resource constants in the code must name the same resources as the built R. */
public class ResourceIdsTest {

    /**
     * Each row pairs a constants class with the R inner class it mirrors. Two holders map to
     * string and two to drawable.
     */
    private static final Object[][] HOLDERS = {
        {AnimationIds.class, "anim"}, {ConfigIds.class, "bool"}, {ColorResources.class, "color"},
        {Dimens.class, "dimen"}, {DrawableResources.class, "drawable"}, {Layouts.class, "layout"},
        {StringResources.class, "string"}, {app.res.ids.GmsStringIds.class, "string"},
        {app.tabs.res.ResourceIds.class, "drawable"},
    };

    @Test
    public void everyPinnedNameKeepsItsConstantAndNoOtherNameTakesIt() throws Exception {
        List<String> faults = new ArrayList<>();
        int matched = 0;
        for (Object[] holder : HOLDERS) {
            Class<?> r = Class.forName("com.lorbelio.business.mobile.R$" + holder[1]);
            for (Field constant : ((Class<?>) holder[0]).getFields()) {
                // Only static int fields are compared; anything else in a holder is skipped.
                if (!Modifier.isStatic(constant.getModifiers()) || constant.getType() != int.class) continue;
                int value = constant.getInt(null);
                for (Field field : r.getFields()) {
                    int id = field.getInt(null);
                    if (field.getName().equals(constant.getName())) {
                        matched++;
                        // Ids are printed in hex, which is how resource ids are normally read.
                        if (id != value) faults.add(holder[1] + "/" + field.getName() + " is " + Integer.toHexString(id)
                                + ", the code says " + Integer.toHexString(value));
                    } else if (id == value) {
                        faults.add(holder[1] + "/" + field.getName() + " takes the value of " + constant.getName());
                    }
                }
            }
        }
        assertEquals(String.join("\n", faults), 0, faults.size());
        assertTrue("no constant names a built resource", matched > 0);
    }

    @Test
    public void theExtraPackagesHoldTheAppIds() {
        // The extra R classes must carry the app's ids unchanged.
        assertEquals(com.lorbelio.business.mobile.R.id.Keyboard, R.id.Keyboard);
        assertEquals(com.lorbelio.business.mobile.R.layout.activity_test, app.scan.res.R.layout.activity_test);
    }
}
