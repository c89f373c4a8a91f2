package unnamed;

import android.app.Activity;

/**
 * Stand-in for the UnionPay (cloud quick pay) control starter (not served). There is no pay
 * control here: startPay keeps the activity, tn and mode (see {@link #lastTn()}); the control's result reaches the caller's onActivityResult as the string
 * extra "pay_result" ("success" / "fail" / "cancel"), which a test delivers.
 */
public class UnionPayStarter {

    private static String lastTn;
    private static String lastMode;

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        lastTn = tn;
        lastMode = mode;
        return 0;
    }

    public static String lastTn() {
        return lastTn;
    }
}
