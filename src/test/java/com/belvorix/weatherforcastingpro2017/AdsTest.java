/*
 * Robolectric tests of the ads integration. The first test launches the main screen with a saved
 * preference and a location fix, and checks the ad view there and on two detail screens opened by
 * tapping. It then expects the ads library to have logged under both of its tags. The second test
 * opens the library's config screen by class name and checks that it resolves through the
 * manifest, shows the library's upload layout, and finishes within a second.
 */
package com.belvorix.weatherforcastingpro2017;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvorix.weatherforcastingpro2017.database.PreferenceHelper;
import com.game.ads.lib.AppSelfLib;
import com.game.ads.lib.CoreService;
import com.game.ads.lib.SavingConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void homeShowsItsAdAndCallsTheAdsLibrary() throws Exception {
        AppHost.server();
        // Saved before launch, so the activity finds "KEY_REMEMBER" set to "true" when it starts.
        PreferenceHelper.saveStringSPR("KEY_REMEMBER", "true", RuntimeEnvironment.getApplication());
        AppHost.giveFix(48.8566, 2.3522);
        MainActivity home = (MainActivity) AppHost.launch();

        assertAdShown(home.findViewById(R.id.adView));
        for (String more : new String[]{"llMoreHour", "llMoreDay"}) {
            AppHost.tap(home, more);
            assertAdShown(home.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.adView));
            // Goes back to the home screen before the next tap, so each ad checked belongs to the
            // detail screen just opened.
            home.onBack();
        }
        // Logs gather over the whole test, so these pass if the library logged at any point.
        assertFalse(ShadowLog.getLogsForTag(AppSelfLib.TAG).isEmpty());
        assertFalse(ShadowLog.getLogsForTag(CoreService.TAG).isEmpty());
    }

    private static void assertAdShown(View ad) {
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The cast fails unless the ad view is a TextView.
        assertEquals("Ad", ((TextView) ad).getText().toString());
    }

    @Test
    public void savingConfigScreenShowsItsLayoutAndClosesItself() throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), SavingConfigActivity.class.getName());
        // resolveActivity returns null when the activity is not declared in the merged manifest.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        SavingConfigActivity screen = Robolectric.buildActivity(SavingConfigActivity.class, intent).setup().get();
        View shown = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        View expected = screen.getLayoutInflater().inflate(com.game.ads.lib.R.layout.layout_upload_file_activity, null);
        // Compares only the classes of the root views, not their content.
        assertEquals(expected.getClass(), shown.getClass());
        // Passes only when the app's R and the library's R give the same id for this layout.
        assertEquals(R.layout.layout_upload_file_activity, com.game.ads.lib.R.layout.layout_upload_file_activity);
        // Waits one real second, by which time the screen is expected to have called finish.
        Thread.sleep(1000);
        assertTrue(screen.isFinishing());
    }
}
