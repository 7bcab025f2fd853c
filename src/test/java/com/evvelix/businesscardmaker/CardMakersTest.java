/*
 * Runs each of the eight CardMaker screens with one set of text extras and checks the shown text,
 * the typefaces, the saved image and the shared image. Saves land in Const.directory and shares
 * under Const.directory2. Both are read back from disk and decoded to prove they hold an image.
 * Storage is reset before each test, and start builds the same intent for every screen, varying
 * only the font.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Each CardMaker started with its extras shows them, saves its image and shares it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardMakersTest {

    @Before
    public void setUp() {
        TestSupport.resetStorage();
    }

    @Test
    public void eachCardMakerRendersItsExtrasSavesAndShares() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Class<?>[] makers = {CardMaker1.class, CardMaker2.class, CardMaker3.class, CardMaker4.class,
                CardMaker5.class, CardMaker6.class, CardMaker7.class, CardMaker8.class};
        // One font choice per screen, so every branch of the font extra is taken once.
        String[] fonts = {"1", "2", "3", "4", "5", "9", "10", ""};
        // Parallel to fonts. The empty font has no expected face, so its typeface is not checked.
        Typeface[] faces = {Const.getFontFace1(context), Const.getFontFace2(context), Const.getFontFace3(context),
                Const.getFontFace4(context), Const.getFontFace5(context), Const.getFontFace9(context),
                Const.getFontFace10(context), null};
        for (int i = 0; i < makers.length; i++) {
            Activity maker = start(makers[i], fonts[i]);
            TextView name = (TextView) maker.findViewById(R.id.yourName);
            assertEquals("Ann Lee", name.getText().toString());
            assertEquals("Acme", ((TextView) maker.findViewById(R.id.yourCompany)).getText().toString());
            assertEquals("ann@acme.test", ((TextView) maker.findViewById(R.id.email)).getText().toString());
            if (faces[i] != null) {
                // assertSame requires the very Typeface object that Const returns, not just an
                // equal one.
                assertSame(faces[i], name.getTypeface());
                assertSame(faces[i], ((TextView) maker.findViewById(R.id.adress)).getTypeface());
            }

            maker.findViewById(R.id.btn_save).performClick();
            // Only files are counted, not subfolders. The saved file is deleted after the check,
            // so the next screen's save is again the only one.
            File[] saved = new File(Const.directory).listFiles(File::isFile);
            assertEquals(makers[i].getSimpleName(), 1, saved.length);
            assertNotNull(decode(saved[0]));
            saved[0].delete();

            maker.findViewById(R.id.btn_share).performClick();
            Intent share = shadowOf(maker).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
            // The shared Uri's path is read as a path on disk.
            File shared = new File(stream.getPath());
            assertNotNull(decode(shared));
            shared.delete();
        }
    }

    @Test
    public void saveKeepsEarlierCards() throws Exception {
        // earlier saves under every name that a random number from 0 to 9999 gave
        File dir = new File(Const.directory);
        dir.mkdirs();
        for (int n = 0; n < 10000; n++) {
            // Together with the two saves below, the count must reach 10002, so saving must not
            // reuse any of these names.
            new File(dir, "MyCard" + n + ".png").createNewFile();
        }
        start(CardMaker2.class, "").findViewById(R.id.btn_save).performClick();
        start(CardMaker3.class, "").findViewById(R.id.btn_save).performClick();
        assertEquals(10002, dir.listFiles(File::isFile).length);
    }

    @Test
    public void failedShareWriteSendsNothing() throws Exception {
        File temp = new File(Const.directory2);
        temp.getParentFile().mkdirs();
        temp.createNewFile(); // a file where the share folder belongs
        Activity maker = start(CardMaker4.class, "");
        maker.findViewById(R.id.btn_share).performClick();
        // When the share image cannot be written, no intent is started and a toast names the
        // folder.
        assertNull(shadowOf(maker).getNextStartedActivity());
        assertEquals("Image is not saved in " + Const.directory2, ShadowToast.getTextOfLatestToast());
    }

    private static Activity start(Class<?> maker, String font) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), maker)
                .putExtra("yourName", "Ann Lee").putExtra("yourPost", "Manager")
                .putExtra("yourAddress", "1 Main St").putExtra("yourEmail", "ann@acme.test")
                .putExtra("yourWebsite", "acme.test").putExtra("yourNumber", "555 0100")
                .putExtra("bTitle", "Acme").putExtra("bDescription", "Tools").putExtra("font", font);
        // The unchecked cast holds only because every class passed in is an Activity.
        return (Activity) Robolectric.buildActivity((Class<? extends Activity>) maker, intent).setup().get();
    }

    private static Object decode(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Returns null when the bytes are not a decodable image, so assertNotNull on the result
        // checks the content.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
