/*
 * Drives the card gallery end to end under Robolectric. saveTwoCards writes two JPEG cards plus
 * two entries that are not cards, and ViewGallary lists the cards in a grid. A grid click opens
 * ListZoomCards at that position, and sharing and then deleting from its pager act on the page
 * shown. Resuming the gallery afterwards reloads the folder, so the grid shrinks to the one card
 * left.
 */
package com.evvelix.businesscardmaker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OldGalleryTest {

    @Before
    public void setUp() {
        TestSupport.resetStorage();
        // Static field set back to 0 so each test starts from the same value of it, whatever an
        // earlier test left.
        Const.deleteCard = 0;
    }

    /** Two saved card JPEGs in the cards' folder, beside a folder and a file that are no cards. */
    static File[] saveTwoCards() throws IOException {
        File dir = new File(Const.directory);
        // The folder and the text file sit beside the JPEGs so that a grid count of two proves the
        // gallery lists only the card images.
        new File(dir, "temp").mkdirs();
        new File(dir, "notes.txt").createNewFile();
        File[] cards = {new File(dir, "MyCard1.jpg"), new File(dir, "MyCard2.jpg")};
        Color[] colors = {new Color(0xC62828), new Color(0x2E7D32)};
        for (int i = 0; i < cards.length; i++) {
            BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(colors[i]);
            graphics.fillRect(0, 0, 160, 100);
            ImageIO.write(image, "jpg", cards[i]);
        }
        return cards;
    }

    @Test
    public void galleryCardIsSwipedSharedAndDeleted() throws IOException {
        File[] cards = saveTwoCards();
        ActivityController<ViewGallary> gallery = Robolectric.buildActivity(ViewGallary.class).setup();
        GridView grid = gallery.get().findViewById(R.id.grid_cards);
        // Runs posted work on the main looper so the grid has laid out its rows before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getChildCount());

        // Clicks position 1 with a null view; the zoom screen must open on that same position, as
        // the pager check below shows.
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(gallery.get()).getNextStartedActivity();
        assertEquals(ListZoomCards.class.getName(), open.getComponent().getClassName());
        ListZoomCards zoom = Robolectric.buildActivity(ListZoomCards.class, open).setup().get();
        ViewPager pager = zoom.findViewById(R.id.pg_card);
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(0); // what a swipe to the first card does
        // Share follows the page now shown, not the position first clicked, so the stream is the
        // file URI of MyCard1.
        zoom.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(zoom).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("file://" + cards[0].getAbsolutePath(), share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        zoom.findViewById(R.id.btn_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Flushes the confirm handler's work before the file and finishing checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cards[0].exists());
        assertTrue(zoom.isFinishing());

        // Pause and resume stand for coming back from the zoom screen. The grid drops the deleted
        // card only after this reload, and its adapter items are absolute path strings.
        gallery.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getChildCount());
        assertEquals(cards[1].getAbsolutePath(), grid.getAdapter().getItem(0));
    }
}
