package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.evvelix.businesscardmaker.Fragment.HorizontalCardFragment;
import com.evvelix.businesscardmaker.Fragment.HorizontalDoubleSideCardFragment;
import com.evvelix.businesscardmaker.Fragment.VerticalCardFragment;
import com.evvelix.businesscardmaker.Fragment.VerticalDoubleSideCardFragment;
import com.evvelix.businesscardmaker.Object.Card;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** N1 and N2: the template lists of the six card types and a tap on a template. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CardListsTest {

    @Before
    public void setUp() {
        TestSupport.resetStorage();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void startShowsTheFourTemplateListsAndOpensTheSquareAndHdLists() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestSupport.passDexter();
        ViewPager pager = start.findViewById(R.id.vp_cards);
        String[] titles = {"Horizontal", "Vertical", "Horizontal Double Side", "Vertical Double Side"};
        int[] types = {0, 1, 4, 5};
        Class<?>[] fragments = {HorizontalCardFragment.class, VerticalCardFragment.class,
                HorizontalDoubleSideCardFragment.class, VerticalDoubleSideCardFragment.class};
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i);
            idle();
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
            assertTapOpensPicker(start, list(start, fragments[i]), types[i]);
        }

        start.findViewById(R.id.btn_square_cards).performClick();
        Intent square = shadowOf(start).getNextStartedActivity();
        assertEquals(SquareCardActivity.class.getName(), square.getComponent().getClassName());
        Activity squareList = Robolectric.buildActivity(SquareCardActivity.class, square).setup().get();
        idle();
        assertTapOpensPicker(squareList, (RecyclerView) squareList.findViewById(R.id.rv), 3);

        start.findViewById(R.id.btn_hd_cards).performClick();
        Intent hd = shadowOf(start).getNextStartedActivity();
        assertEquals(CanvasCardActivity.class.getName(), hd.getComponent().getClassName());
        Activity hdList = Robolectric.buildActivity(CanvasCardActivity.class, hd).setup().get();
        idle();
        assertTapOpensPicker(hdList, (RecyclerView) hdList.findViewById(R.id.rv), 2);
    }

    @Test
    public void aRecreatedStartKeepsItsTemplateLists() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        TestSupport.passDexter();
        ((ViewPager) controller.get().findViewById(R.id.vp_cards)).setCurrentItem(3);
        idle();
        controller.recreate();
        idle();
        assertEquals(2, list(controller.get(), VerticalDoubleSideCardFragment.class).getAdapter().getItemCount());
    }

    private static RecyclerView list(AppCompatActivity start, Class<?> fragment) {
        for (Fragment f : start.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == fragment) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError(fragment + " is not shown");
    }

    private static void assertTapOpensPicker(Activity host, RecyclerView rv, int type) {
        assertEquals(type == 2 ? 3 : 2, rv.getAdapter().getItemCount());
        rv.getChildAt(1).findViewById(R.id.cv).performClick();
        Intent picker = shadowOf(host).getNextStartedActivity();
        assertEquals(ManageProfileActivity.class.getName(), picker.getComponent().getClassName());
        Card card = picker.getParcelableExtra("card");
        assertEquals(type, card.getType());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
