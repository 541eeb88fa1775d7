/*
 * Robolectric tests of the ads: two banner screens must end with a bottom-centred AdView, and the
 * static interstitial must be replaced by each new createAd without stopping a screen from
 * building.
 */
package com.jalrivo.free_designofsteelstructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jalrivo.free_designofsteelstructure.activity.MainActivity;
import com.jalrivo.free_designofsteelstructure.activity.MoreBooksActivity;
import com.jalrivo.free_designofsteelstructure.activity.ResultActivity;
import com.jalrivo.free_designofsteelstructure.utilities.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannerScreensCarryTheBannerAtTheBottom() {
        for (Class<? extends Activity> screen : new Class[]{MoreBooksActivity.class, ResultActivity.class}) {
            // setupActivity drives the screen through create, start and resume, so setupAdAtBottom
            // has run if the screen calls it.
            ViewGroup content = Robolectric.setupActivity(screen).findViewById(android.R.id.content);
            // The banner is added after setContentView, so it is the last child of the content
            // frame.
            View banner = content.getChildAt(content.getChildCount() - 1);
            assertTrue(banner instanceof AdView);
            assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        }
    }

    @Test
    public void theInterstitialIsTheLastMadeAndTheScreensShowingItOpen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Setting up MainActivity must already have made an interstitial, or this is null.
        InterstitialAd made = AdManager.getAd();
        assertNotNull(made);
        new AdManager(main, "ca-app-pub-0000000000000000/0000000000").createAd();
        // assertNotSame checks identity: the new createAd replaced the static instance rather than
        // reusing it.
        assertNotSame(made, AdManager.getAd());
        assertNotNull(Robolectric.setupActivity(ResultActivity.class).findViewById(R.id.result));
    }
}
