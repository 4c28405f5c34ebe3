/*
 * Checks the non-ad flow from launch to article: the launcher intent, the splash timing, the list
 * rows, the intent a row tap sends, the article screen's title, picture and text, the up button
 * and sharing. Screens are built with Robolectric and linked by taking the intent MainActivity
 * records through its shadow and building DetailActivity from it, so no real activity switch
 * happens.
 */
package com.evlebex.browservpn;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlebex.browservpn.activity.DetailActivity;
import com.evlebex.browservpn.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, article list, open an article, article screen, up, share. */
public class ArticlesTest extends AppTestBase {

    /**
     * Row 2's title as passed in the intent, still carrying ".txt" because titles are also asset
     * file names.
     */
    private static final String TITLE_3 = "Choosing a server location.txt";

    /**
     * Clicks the row with its own child view, position and id, and returns the intent the click
     * recorded; the activity it names is not started.
     */
    private static Intent tapRow(MainActivity main, int row) {
        ListView listView = main.findViewById(R.id.listView);
        listView.performItemClick(listView.getChildAt(row), row, listView.getItemIdAtPosition(row));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void launcherStartsMainActivityWhoseSplashCoversTheListUntilTheAdDecision() {
        // Resolves the launcher entry from the manifest, proving MainActivity is the app's start
        // screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.evlebex.browservpn");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        View splash = main.findViewById(R.id.splash);
        // Splash still shown at 3900 ms and gone by 4100 ms, so its deadline falls between the
        // two.
        pass(3900);
        assertEquals(View.VISIBLE, splash.getVisibility());
        pass(200);
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void listShowsTheFiveTitlesWithoutTxt() {
        // No time is passed: the list is already filled when setup() returns.
        ListView listView = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.listView);
        assertEquals(5, listView.getChildCount());
        assertEquals("What a VPN browser does", ((TextView) listView.getChildAt(0)).getText().toString());
        assertEquals("Speed and battery tips", ((TextView) listView.getChildAt(4)).getText().toString());
    }

    @Test
    public void tapOnRowOpensThatArticleWithTheFade() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = tapRow(main, 2);
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra(MainActivity.INDEX, -1));
        assertEquals(TITLE_3, intent.getStringExtra(MainActivity.TITLE));
        // The fade is expected as the pending enter transition of the tapped list screen.
        assertEquals(R.anim.fade_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void articleShowsBarTitlePictureAndRenderedText() {
        Intent intent = tapRow(Robolectric.buildActivity(MainActivity.class).setup().get(), 2);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertEquals("Choosing a server location", detail.getSupportActionBar().getTitle().toString());
        assertNotNull(((ImageView) detail.findViewById(R.id.imageView)).getDrawable());
        String text = ((TextView) detail.findViewById(R.id.textView)).getText().toString();
        assertTrue(text.contains("A nearby server is usually the fastest."));
        // No "<" left means the asset's markup was rendered, not shown as raw text.
        assertFalse(text.contains("<"));
    }

    @Test
    public void missingPictureLeavesTheImageEmptyAndTheTextShown() {
        // Index 5 lies past the five rows; the title still names a real asset.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra(MainActivity.INDEX, 5).putExtra(MainActivity.TITLE, TITLE_3);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertNull(((ImageView) detail.findViewById(R.id.imageView)).getDrawable());
        assertTrue(((TextView) detail.findViewById(R.id.textView)).getText().toString().contains("nearby server"));
    }

    @Test
    public void upClosesTheArticleWithTheFade() {
        Intent intent = tapRow(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(detail);
        // clickMenuItem returns true only if the home item was handled.
        assertTrue(shadow.clickMenuItem(android.R.id.home));
        assertTrue(detail.isFinishing());
        assertEquals(R.anim.fade_out, shadow.getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void shareSendsTheStoreLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The share button's click records an ACTION_SEND plain-text intent carrying the store
        // link.
        main.findViewById(R.id.share).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("https://play.google.com/store/apps", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
