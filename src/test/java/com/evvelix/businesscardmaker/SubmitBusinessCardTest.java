/*
 * Robolectric tests of submitting a saved card to an upload server that runs as a separate JVM
 * process for the whole class. Each test empties storage, saves two cards, points the upload_url
 * preference at that server, and makes AsyncTasks run on the calling thread. chooseCard walks the
 * submit screen, the terms dialog and the gallery to the upload screen for one card. The server's
 * records are read back as numbered .properties files and compared with the card files byte for
 * byte.
 */
package com.evvelix.businesscardmaker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubmitBusinessCardTest {

    /**
     * A fresh folder for each run, named by nanoTime, so stored(n) reads only this run's uploads.
     */
    private static final File UPLOADS = new File("target/uploads-" + System.nanoTime()).getAbsoluteFile();
    private static Process server;
    private static int port;

    /** The card server's stand-in, run the way the README says. */
    @BeforeClass
    public static void startServer() throws IOException {
        // Launches the server source file with the current JDK's java binary, passing 0 and the
        // uploads folder; the port it actually uses is read from its output below.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/UploadServer.java",
                "0", UPLOADS.getPath()).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        // The port is the last space-separated word of the first output line, so a line ending in
        // " 50123" gives 50123; stderr is merged into this stream, so an earlier error line would
        // break the parse.
        port = Integer.parseInt(line.substring(line.lastIndexOf(' ') + 1));
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    private File[] cards;

    @Before
    public void setUp() throws IOException {
        TestSupport.resetStorage();
        // The tests expect gallery positions 0 and 1 to show these cards in the same order as the
        // array.
        cards = OldGalleryTest.saveTwoCards();
        Const.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("upload_url", "http://localhost:" + port + "/businesscardmaker/api/submitcard.php").commit();
        // AsyncTask work now runs at once on the calling thread, so an upload has finished before
        // the assertions run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Submit → (terms) → the gallery choosing a card → the upload screen for the card tapped. */
    private UploadBusinessCard chooseCard(int pos, boolean termsAsked) {
        SubmitBusinessCard submit = Robolectric.buildActivity(SubmitBusinessCard.class).setup().get();
        // Kept so that, when no terms dialog is expected, the test can show the click opened no
        // new dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        submit.findViewById(R.id.btn_submit).performClick();
        if (termsAsked) {
            // The positive button accepts the terms, and the looper is idled so anything it posts
            // runs before the checks below.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        }
        assertTrue(submit.isFinishing());
        Intent select = shadowOf(submit).getNextStartedActivity();
        // The isSelectCard extra opens the gallery in select mode, where tapping a card starts the
        // upload screen.
        assertTrue(select.getBooleanExtra("isSelectCard", false));
        ViewGallary gallery = Robolectric.buildActivity(ViewGallary.class, select).setup().get();
        ((GridView) gallery.findViewById(R.id.grid_cards)).performItemClick(null, pos, pos);
        Intent upload = shadowOf(gallery).getNextStartedActivity();
        assertEquals(UploadBusinessCard.class.getName(), upload.getComponent().getClassName());
        return Robolectric.buildActivity(UploadBusinessCard.class, upload).setup().get();
    }

    private Properties stored(int n) throws IOException {
        Properties fields = new Properties();
        // Reads the fields of upload number n, loaded as a Java properties file.
        FileInputStream in = new FileInputStream(new File(UPLOADS, n + ".properties"));
        fields.load(in);
        in.close();
        return fields;
    }

    @Test
    public void chosenCardIsUploadedWithNameAndEmail() throws IOException {
        UploadBusinessCard upload = chooseCard(1, true);
        upload.findViewById(R.id.img_mic_your_name).performClick();
        Intent speech = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        // Feeds back two recognition results, and the name field is expected to take only the
        // first.
        shadowOf(upload).receiveResult(speech, android.app.Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("Ann Lee", "Anne Lee"))));
        ((EditText) upload.findViewById(R.id.edt_your_email)).setText(" ann@example.org ");
        upload.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("your business card is submitted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(upload.isFinishing());
        Properties fields = stored(1);
        assertEquals("Ann Lee", fields.getProperty("name"));
        // The email was typed with spaces around it, so the screen is expected to trim it before
        // sending.
        assertEquals("ann@example.org", fields.getProperty("email"));
        assertEquals("business_card", fields.getProperty("submit"));
        // img names the uploaded file inside the uploads folder, and its bytes must equal card 1's
        // file exactly.
        assertArrayEquals(Files.readAllBytes(cards[1].toPath()), Files.readAllBytes(new File(UPLOADS, fields.getProperty("img")).toPath()));

        // The terms are asked no more; the screen sends an empty email as it is.
        upload = chooseCard(0, false);
        ((EditText) upload.findViewById(R.id.edt_your_name)).setText("Bo");
        upload.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fields = stored(2);
        // No email was typed, so the field arrives as an empty string instead of being left out.
        assertEquals("", fields.getProperty("email"));
        assertArrayEquals(Files.readAllBytes(cards[0].toPath()), Files.readAllBytes(new File(UPLOADS, fields.getProperty("img")).toPath()));
    }

    @Test
    public void nothingIsSentWithoutNetwork() {
        UploadBusinessCard upload = chooseCard(0, true);
        // Upload count taken before the click, to show that the click adds none.
        int stored = UPLOADS.list().length;
        ConnectivityManager cm = (ConnectivityManager) upload.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network to null makes the screen see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        upload.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
        assertEquals(stored, UPLOADS.list().length);
    }

    @Test
    public void failedUploadIsNotReportedAsSubmitted() {
        UploadBusinessCard upload = chooseCard(0, true);
        // The connection to port 1 on localhost is expected to fail, which must give the same
        // toast as having no network.
        Const.getPreferences(upload).edit().putString("upload_url", "http://localhost:1/").commit(); // no server
        upload.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());

        Const.getPreferences(upload).edit().putString("upload_url", "http://localhost:" + port + "/").commit();
        Const.images_path.set(0, ""); // sent without an image, which the server refuses
        upload.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast shows this refusal message, and the screen stays open.
        assertEquals("no card image", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
    }
}
