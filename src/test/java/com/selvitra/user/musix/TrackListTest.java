/*
 * Robolectric tests for launching the app and for the all-tracks screen. They cover the splash
 * animation, list order, album art, the storage permission, search, the drawer and the player
 * notification. Most tests load the six stored tracks through trackList() and read the list's
 * Song_Item rows by title. Playing a track is checked through CurrentSong, the started
 * NewPlayingScreen, and the Queue_Tracks and PlayService intents, which are then replayed into a
 * real service.
 */
package com.selvitra.user.musix;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrackListTest extends MusixTest {

    /**
     * The titles are read from the adapter items, not from views, so rows off screen are included.
     * The array length follows the list count.
     */
    static String[] rows(ListView list) {
        String[] titles = new String[list.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((Song_Item) list.getItemAtPosition(i)).Title;
        }
        return titles;
    }

    @Test
    public void J1_start_animatesTheLogoAndStartsTheTrackList() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent is resolved from the package, and setup() runs the splash through
        // its full lifecycle up to visible.
        Activity splash = Robolectric.buildActivity(Splash_animation.class, launcher).setup().get();

        assertTrue(shadowOf((ImageView) find(splash, R.id.imageview)).getAnimations().get(0) instanceof ScaleAnimation);
        // Main2Activity is started with the intent the splash started, and it lists the six stored
        // tracks.
        Main2Activity main = start(Main2Activity.class, startedActivity(Main2Activity.class));
        assertEquals(6, ((ListView) find(main, R.id.lvw)).getCount());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void J2_trackList_showsTracksInTitleOrderAndMakesThePlaylistTables() {
        // The added title sorts first. With "0" as its last value, row 0 shows an empty textView8.
        addTrack("A Minute", "/sdcard/Music/a_minute.mp3", "0");

        Main2Activity main = trackList();

        assertEquals("All Tracks", ((Toolbar) find(main, R.id.toolbar)).getTitle());
        ListView list = find(main, R.id.lvw);
        // Titles sort in title order, so "A Minute" comes before "Amber Road".
        String[] expected = {"A Minute", "Amber Road", "Blue Hour", "Night Train", "Open Sky", "Paper Moon", "Quiet Field"};
        assertEquals(String.join(",", expected), String.join(",", rows(list)));
        View amber = list.getAdapter().getView(1, null, list);
        assertEquals("Coastline", ((TextView) amber.findViewById(R.id.textView8)).getText().toString());
        // Amber Road has art ending in cover.png, while Night Train at row 3 has a null albumart.
        assertTrue(((Song_Item) list.getItemAtPosition(1)).albumart.endsWith("cover.png"));
        assertNull(((Song_Item) list.getItemAtPosition(3)).albumart);
        View zero = list.getAdapter().getView(0, null, list);
        assertEquals("", ((TextView) zero.findViewById(R.id.textView8)).getText().toString());
        // Loading the list creates both the Favorite and the queue tables.
        Playlist_Releated_Operation tables = new Playlist_Releated_Operation(main);
        tables.open();
        assertTrue(tables.chechk_for_favorite());
        assertTrue(tables.chechk_for_queue());
    }

    @Test
    public void trackList_scrolled_showsEachRowsOwnArtOrThePlaceholder() {
        // Twenty more tracks, alternating between two values, make 26 rows, more than fit on
        // screen.
        for (int i = 10; i < 30; i++) {
            addTrack("Track " + i, "/sdcard/Music/track_" + i + ".mp3", i % 2 == 0 ? "Midnight" : "Coastline");
        }
        ListView list = find(trackList(), R.id.lvw);
        // There are fewer child views than rows, so row views are reused while scrolling.
        assertTrue(list.getChildCount() < list.getCount());

        // The list scrolls by one row height at a time until the last row is visible. Each visible
        // child is checked against its own item, so reused views must not keep art from earlier
        // rows.
        while (list.getLastVisiblePosition() < list.getCount() - 1) {
            list.scrollListBy(list.getChildAt(0).getHeight());
            for (int i = 0; i < list.getChildCount(); i++) {
                String art = ((Song_Item) list.getItemAtPosition(list.getFirstVisiblePosition() + i)).albumart;
                ImageView image = list.getChildAt(i).findViewById(R.id.imageView3);
                if (art != null) {
                    // Art is set by URI, read from the ImageView's private mUri field.
                    assertEquals(android.net.Uri.parse(art), ReflectionHelpers.getField(image, "mUri"));
                } else {
                    // A row without art shows the unnamed drawable placeholder.
                    assertEquals(R.drawable.unnamed, shadowOf(image.getDrawable()).getCreatedFromResId());
                }
            }
        }
    }

    @Test
    public void trackList_withoutPermission_asksAgainAndLoadsOnlyOnceItIsGranted() {
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(app).denyPermissions(read);
        // With the permission denied and a rationale due, loading requests it again with request
        // code 133.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(read[0], true);
        Main2Activity main = trackList();
        assertEquals(133, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(133, read, new int[]{PackageManager.PERMISSION_DENIED});
        Toolbar toolbar = find(main, R.id.toolbar);
        ((SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.item_search))).setQuery("R", false);
        // After a denial nothing is loaded, so even the query "R", which matches four titles when
        // loaded, leaves the list empty.
        assertEquals(0, ((ListView) find(main, R.id.lvw)).getCount());

        shadowOf(app).grantPermissions(read);
        // A granted result loads the six tracks without restarting the screen.
        main.onRequestPermissionsResult(133, read, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(6, ((ListView) find(main, R.id.lvw)).getCount());
    }

    @Test
    public void J3_playATrack_opensThePlayerQueuesAndPlaysIt() throws Exception {
        Main2Activity main = trackList();
        tap(find(main, R.id.lvw), "Night Train");

        assertEquals("Night Train", CurrentSong.title);
        assertEquals("/sdcard/Music/night_train.mp3", CurrentSong.data);
        // Night Train's length is 210000 ms.
        assertEquals(210000, CurrentSong.length);
        startedActivity(NewPlayingScreen.class);
        // The queue refill is started with the track count, 6.
        assertEquals(6, startedService(Queue_Tracks.class).getIntExtra("count", 0));
        Intent play = startedService(PlayService.class);
        assertEquals("/sdcard/Music/night_train.mp3", play.getStringExtra("src"));
        // Only Queue_Tracks and PlayService are started by the tap.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(View.VISIBLE, ((View) find(main, R.id.space1)).getVisibility());

        // Replaying the play intent into a real service starts Player.mp on the song, with its
        // 210000 ms duration.
        Robolectric.buildService(PlayService.class, play).create().startCommand(0, 1);
        assertTrue(Player.mp.isPlaying());
        assertEquals(210000, Player.mp.getDuration());
    }

    @Test
    public void playATrack_withTheSensorSettingOn_startsTheProximityService() {
        // commit() writes the setting synchronously, before the list is loaded.
        app.getSharedPreferences("MyPref", 0).edit().putBoolean("sensor_stat", true).commit();
        tap(find(trackList(), R.id.lvw), "Blue Hour");

        startedService(Queue_Tracks.class);
        startedService(PlayService.class);
        // With sensor_stat set, the tap also starts Proxiity_service.
        startedService(Proxiity_service.class);
    }

    @Test
    public void listLoad_keepsTheSongThatIsPlaying() throws Exception {
        // A song is already playing when the list loads, and loading leaves CurrentSong on it.
        playing("Amber Road");
        trackList();
        assertEquals("Amber Road", CurrentSong.title);
        assertEquals("/sdcard/Music/amber_road.mp3", CurrentSong.data);
    }

    @Test
    public void J4_search_keepsTheTitlesContainingTheTextIgnoringCase() {
        Main2Activity main = trackList();
        Toolbar toolbar = find(main, R.id.toolbar);
        SearchView search = (SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.item_search));

        search.setQuery("R", false);

        // Matching ignores case. Amber Road, Blue Hour, Night Train and Paper Moon contain "r" or
        // "R", while Open Sky and Quiet Field do not.
        assertEquals("Amber Road,Blue Hour,Night Train,Paper Moon", String.join(",", rows(find(main, R.id.lvw))));
    }

    @Test
    public void J6_drawer_opensEachScreenAndCloses() {
        Main2Activity main = trackList();
        DrawerLayout drawer = find(main, R.id.drawer_layout);
        NavigationView nav = find(main, R.id.nav_view);
        // The two arrays pair each drawer item with the screen it must start. The drawer is
        // reopened before each item.
        int[] items = {R.id.albums, R.id.playlist, R.id.sleeptimer, R.id.setting, R.id.About};
        Class<?>[] screens = {NewAlbumScreen.class, Outer_playlist_Collection.class, Time_pass_github_picker.class, Settings.class, About_page.class};
        for (int i = 0; i < items.length; i++) {
            drawer.openDrawer(GravityCompat.START);
            main.onNavigationItemSelected(nav.getMenu().findItem(items[i]));
            startedActivity(screens[i]);
        }
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.Share));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // Share starts a chooser that wraps a send intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.rate_us));
        // Rate us opens the store URI for this app's package, and by then the drawer is closed.
        assertEquals("market://details?id=com.selvitra.user.musix", shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        ((Toolbar) find(main, R.id.toolbar)).getMenu().performIdentifierAction(R.id.settigattop, 0);
        // The settigattop toolbar item also opens Settings.
        startedActivity(Settings.class);
    }

    @Test
    public void rateUs_withoutAStoreApp_opensTheWebPage() {
        Main2Activity main = trackList();
        // With checkActivities on, an intent that resolves to nothing fails to start. Only the web
        // intent is registered, so the store URI cannot open and the web page is opened instead.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=com.selvitra.user.musix"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        main.onNavigationItemSelected(((NavigationView) find(main, R.id.nav_view)).getMenu().findItem(R.id.rate_us));
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void J24_makeNotification_postsNotificationZeroWithPlayerActions() {
        Main2Activity main = trackList();
        // makeNotification posts id 0 with two actions. The first opens PlayingScreen with value
        // "0", and the second carries value "3".
        main.makeNotification(null);

        Notification posted = shadowOf((NotificationManager) app.getSystemService(Activity.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals(2, posted.actions.length);
        Intent prev = shadowOf(posted.actions[0].actionIntent).getSavedIntent();
        assertEquals(PlayingScreen.class.getName(), prev.getComponent().getClassName());
        assertEquals("0", prev.getStringExtra("value"));
        assertEquals("3", shadowOf(posted.actions[1].actionIntent).getSavedIntent().getStringExtra("value"));
    }
}
