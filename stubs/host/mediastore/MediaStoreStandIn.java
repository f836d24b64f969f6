// Stand-in for the phone's media store (authority "media"), for the start and the tests under
// Robolectric; it is not in the app's manifest. Tracks live in SQLite and are answered with the
// projection, selection and sort order given: the audio media table, and one album row per album
// of those tracks (album_art from the albums inserted, maxyear (LAST_YEAR) the newest year of its tracks).
// Each track inserted is also told to Robolectric's MediaPlayer with its duration. As on the phone,
// reading needs the read permission.
package mediastore;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    /** Per URI: the table or view read, and the table written. */
    private static final String[] READ = {"audio", "albums"}, WRITE = {"audio", "art"};
    private SQLiteDatabase db;

    static {
        MATCHER.addURI("media", "external/audio/media", 0);
        MATCHER.addURI("media", "external/audio/albums", 1);
    }

    /** Registers the stand-in for authority "media" and fills it with stubs/media/sample.tsv. */
    public static void installSample() throws IOException {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        List<String> lines = Files.readAllLines(new File("stubs/media/sample.tsv").toPath());
        for (String line : lines.subList(1, lines.size())) {
            String[] cell = line.split("\t", -1);
            ContentValues track = new ContentValues();
            track.put("title", cell[0]);
            track.put("_data", cell[1]);
            track.put("album", cell[2]);
            track.put("artist", cell[3]);
            track.put("year", cell[4].isEmpty() ? null : cell[4]);
            track.put("duration", Integer.parseInt(cell[5]));
            insertInto(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, track);
            if (!cell[6].isEmpty()) {
                ContentValues album = new ContentValues();
                album.put("album", cell[2]);
                album.put("album_art", new File(cell[6]).getAbsolutePath());
                insertInto(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, album);
            }
        }
    }

    private static void insertInto(Uri uri, ContentValues values) {
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, _data TEXT, album TEXT, artist TEXT, year INTEGER, duration INTEGER)");
        db.execSQL("CREATE TABLE art (album TEXT PRIMARY KEY, album_art TEXT)");
        db.execSQL("CREATE VIEW albums AS SELECT MIN(audio._id) AS _id, audio.album AS album, art.album_art AS album_art,"
                + " MAX(audio.year) AS maxyear FROM audio LEFT JOIN art ON art.album = audio.album GROUP BY audio.album");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Permission Denial: reading " + uri + " requires " + Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return db.query(READ[match(uri)], projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insertWithOnConflict(WRITE[match(uri)], null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (match(uri) == 0) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(values.getAsString("_data")),
                    new ShadowMediaPlayer.MediaInfo(values.getAsInteger("duration"), 0));
        }
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(WRITE[match(uri)], selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app updates no track");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }
}
