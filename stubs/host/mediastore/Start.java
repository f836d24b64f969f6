// The start: runs the app as a phone would, under Robolectric. It registers the media-store
// stand-in filled with the sample, grants the read permission, launches Splash_animation from the
// launcher intent, creates the Main2Activity it starts and prints what that screen shows.
// Run it with the command in README.md; the test suite leaves it out.
package mediastore;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.selvitra.user.musix.R;
import com.selvitra.user.musix.Song_Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        MediaStoreStandIn.installSample();
        Application phone = RuntimeEnvironment.getApplication();
        shadowOf(phone).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launcher = phone.getPackageManager().getLaunchIntentForPackage(phone.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        Intent started = shadowOf(splash).getNextStartedActivity();
        AppCompatActivity screen = (AppCompatActivity) Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        StringBuilder shown = new StringBuilder("\n").append(screen.getSupportActionBar().getTitle());
        ListView tracks = (ListView) screen.findViewById(R.id.lvw);
        for (int i = 0; i < tracks.getCount(); i++) {
            Song_Item row = (Song_Item) tracks.getItemAtPosition(i);
            shown.append("\n").append(row.Title).append("  |  ").append(row.albumname);
        }
        System.out.println(shown);
    }
}
