/*
 * For each of the three controls, shows a fresh OfferDialog on a Robolectric activity, clicks that
 * control and checks that the dialog is no longer showing.
 */
package app.task.monitor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.kg.utils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfferDialogTest {
    @Test
    public void eachControlClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int control : new int[] {R.id.kg_rule_ivClose, R.id.kg_rule_button, R.id.kg_rule_bottom_button}) {
            // A new dialog is used for each control, because a dismissed one would already read as
            // closed before the next click.
            OfferDialog dialog = new OfferDialog(activity);
            dialog.show();
            assertTrue(dialog.isShowing());

            dialog.findViewById(control).performClick();

            assertFalse(dialog.isShowing());
        }
    }
}
