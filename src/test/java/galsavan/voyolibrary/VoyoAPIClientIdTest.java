/*
 * Passes client IDs that are not 32 characters to VoyoAPI.getInstance and expects an
 * IllegalArgumentException naming that length for each. Then it expects the no-argument
 * getInstance to throw IllegalStateException, since no instance was created.
 */
package galsavan.voyolibrary;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The library starts only for a 32-character client ID; the screens' placeholders are refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoyoAPIClientIdTest {

    @Test
    public void placeholderClientIdsAreRefused() {
        // The empty string is refused the same way as the two placeholder words.
        for (String clientID : new String[]{"YOUR_CUSTOMER_GUID", "YOUR_VOYO_API_KEY", ""}) {
            try {
                VoyoAPI.getInstance(RuntimeEnvironment.getApplication(), clientID);
                fail("accepted client ID '" + clientID + "'");
            } catch (IllegalArgumentException refused) {
                assertTrue(refused.getMessage().contains("32 characters"));
            }
        }
        try {
            VoyoAPI.getInstance();
            fail("an instance exists after every start was refused");
        } catch (IllegalStateException expected) {
        }
    }
}
