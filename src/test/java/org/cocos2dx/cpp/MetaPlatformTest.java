/*
 * Launches AppActivity through the package's launch intent and checks the result
 * MetaPlatform.invokePlat reports for a purchase. The tests read that result back from log
 * messages under the AppActivity tag. CustomIapHelper keeps its paid flag in a static field, so
 * unpaid clears it after every test to keep a paid test from leaking into the next one.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.purchase.iap.CustomIapHelper;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MetaPlatformTest {
    @After
    public void unpaid() {
        CustomIapHelper.setPaidForTest(false);
    }

    /**
     * setup drives the activity through create, start and resume, so a purchase can follow at
     * once.
     */
    static ActivityController<AppActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(AppActivity.class, intent).setup();
    }

    static String purchaseResults() {
        StringBuilder results = new StringBuilder();
        // Joins every message with a newline, so a test compares the whole log, and an extra or
        // missing line fails it.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppActivity")) {
            results.append(item.msg).append('\n');
        }
        return results.toString();
    }

    @Test
    public void launcherStartsAppActivityAndAnUnpaidPurchaseFails() {
        AppActivity activity = launch().get();

        MetaPlatform.invokePlat(activity, "gems_100");

        // Unpaid, exactly one line must be logged, carrying Result_Failure and the product id.
        assertEquals("purchaseItemComplete state=" + MetaPlatform.Result_Failure + " productId=gems_100\n", purchaseResults());
    }

    @Test
    public void paidPurchaseSucceeds() {
        AppActivity activity = launch().get();
        // Set after launch and before the purchase, so buy reports Result_Success.
        CustomIapHelper.setPaidForTest(true);

        MetaPlatform.invokePlat(activity, "gems_100");

        assertEquals("purchaseItemComplete state=" + MetaPlatform.Result_Success + " productId=gems_100\n", purchaseResults());
    }

    @Test
    public void purchaseAfterDestroyIsLoggedAndReportsNothing() {
        ActivityController<AppActivity> controller = launch();
        // After destroy no purchase result may be logged. CustomIapHelper.buy throws
        // IllegalStateException once onDestroy has cleared its activity, and the first IabHelper
        // message must name that exception.
        controller.pause().stop().destroy();

        MetaPlatform.invokePlat(controller.get(), "gems_100");

        assertEquals("", purchaseResults());
        List<ShadowLog.LogItem> errors = ShadowLog.getLogsForTag("IabHelper");
        assertTrue(errors.get(0).msg.contains("IllegalStateException"));
    }
}
