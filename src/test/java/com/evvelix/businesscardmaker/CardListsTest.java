/*
 * Checks the home screen's template lists under Robolectric: four ViewPager pages, plus the square
 * and HD screens that buttons open, six lists in all. lists collects them in a fixed order, pages
 * 0 to 3, then square, then HD. The tests index that order with parallel arrays of expected
 * counts, types and ids. A page's list is reached through the support fragment manager by fragment
 * class, after the page is selected and the looper idled so that its fragment exists.
 */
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The template lists of the six card types and a tap on a template. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CardListsTest {

    @Before
    public void setUp() {
        TestSupport.resetStorage();
        // AsyncTask bodies run inline on the caller, so any that these screens start finish during
        // setup and clicks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void startShowsTheTemplateListsOfTheSixTypes() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestSupport.passDexter();
        ViewPager pager = start.findViewById(R.id.vp_cards);
        // The pager has only four pages, because the square and HD templates are listed on screens
        // of their own.
        assertEquals(4, pager.getAdapter().getCount());
        String[] titles = {"Horizontal", "Vertical", "Horizontal Double Side", "Vertical Double Side"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        }
        // Expected template counts, in the order lists returns: two each for the four pages and
        // the square screen, three for HD.
        int[] templates = {2, 2, 2, 2, 2, 3};
        List<RecyclerView> lists = lists(start);
        for (int i = 0; i < 6; i++) {
            assertEquals(templates[i], lists.get(i).getAdapter().getItemCount());
        }
    }

    @Test
    public void aTapOnATemplateOpensTheProfilePickerWithThatCard() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestSupport.passDexter();
        // Type and id of the second template (child 1) of each list, in the same order. For
        // example, the HD list's second card has type 2 and id 1.
        int[] types = {0, 1, 4, 5, 3, 2};
        int[] ids = {2, 2, 2, 2, 2, 1};
        List<RecyclerView> lists = lists(start);
        for (int i = 0; i < 6; i++) {
            // Child 1 must be attached for this lookup. The click starts the picker through the
            // application, so the intent is read from the application's shadow.
            lists.get(i).getChildAt(1).findViewById(R.id.cv).performClick();
            Intent picker = shadowOf(start.getApplication()).getNextStartedActivity();
            assertEquals(ManageProfileActivity.class.getName(), picker.getComponent().getClassName());
            Card card = picker.getParcelableExtra("card");
            assertEquals(types[i], card.getType());
            assertEquals(ids[i], card.getId());
        }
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

    /**
     * Matches the exact fragment class, not subclasses, and returns the first such fragment's
     * list. It throws when that fragment is not attached.
     */
    private static RecyclerView list(AppCompatActivity start, Class<?> fragment) {
        for (Fragment f : start.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == fragment) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError(fragment + " is not shown");
    }

    /** The lists of the home's four pages, then of its square and HD buttons. */
    private static List<RecyclerView> lists(StartActivity start) {
        Class<?>[] fragments = {HorizontalCardFragment.class, VerticalCardFragment.class,
                HorizontalDoubleSideCardFragment.class, VerticalDoubleSideCardFragment.class};
        List<RecyclerView> lists = new ArrayList<>();
        // Each page is selected and then idled, because the ViewPager attaches a page's fragment
        // only after the looper runs.
        for (int i = 0; i < 4; i++) {
            ((ViewPager) start.findViewById(R.id.vp_cards)).setCurrentItem(i);
            idle();
            lists.add(list(start, fragments[i]));
        }
        lists.add(listOf(start, R.id.btn_square_cards, SquareCardActivity.class));
        lists.add(listOf(start, R.id.btn_hd_cards, CanvasCardActivity.class));
        return lists;
    }

    /**
     * Clicks a home button, checks which screen it starts, builds that screen from the same intent
     * and returns its list after idling.
     */
    private static RecyclerView listOf(StartActivity start, int button, Class<? extends Activity> screen) {
        start.findViewById(button).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity.findViewById(R.id.rv);
    }

    private static void idle() {
        // 100 ms of looper time is enough here for fragments and lists to be set up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
