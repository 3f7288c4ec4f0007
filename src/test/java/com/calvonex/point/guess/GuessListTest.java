/*
 * Opens the match list through the app's URL redirect and checks the adapter's flat sequence of
 * date-header strings and MatchVo rows. It also covers paging by pulling up at the bottom and
 * pulling down at the top, the header pinned over the top rows, and a tap that opens the detail
 * screen. The adapter is read directly for item types and order, while visible rows and the pinned
 * header are read as texts. assertGroupedByDay is run again after every load to confirm the day
 * grouping still holds.
 */
package com.calvonex.point.guess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calvonex.point.R;
import com.calvonex.point.TestApp;
import com.calvonex.point.common.redirect.URLRedirect;
import com.calvonex.point.common.view.widget.PinnedSectionList;
import com.calvonex.point.guess.activity.GuessListActivity;
import com.calvonex.point.guess.activity.GuessMatchDetailActivity;
import com.calvonex.point.guess.activity.adapter.GuessListAdapter;
import com.calvonex.point.guess.remote.response.model.MatchVo;
import com.calvonex.point.pulltorefresh.library.PullToRefreshPinnedSectionListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuessListTest {

    @Test
    public void matchListGroupsDaysUnderPinnedHeadersLoadsEarlierAndLaterDaysAndOpensDetail() throws Exception {
        TestApp.prepare();
        // A plain host activity sends the hengdabi URL, and the intent it starts is used to build
        // the list screen, so the route from URL to screen is covered too.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URLRedirect.redirect(host, "hengdabi://guessBallList");
        GuessListActivity screen = Robolectric.buildActivity(GuessListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        PullToRefreshPinnedSectionListView ptr = (PullToRefreshPinnedSectionListView) screen
                .findViewById(R.id.guess_list_listview);
        // The ListView inside the pull-to-refresh wrapper holds the adapter under test.
        final ListView list = ptr.getRefreshableView();
        final GuessListAdapter adapter = (GuessListAdapter) list.getAdapter();
        // Data arrives asynchronously, so the test waits for rows and then lets the layout settle
        // before reading the visible children.
        assertTrue(TestApp.waitUntil(() -> adapter.getCount() > 0, 5000));
        TestApp.settle(200);
        assertGroupedByDay(adapter);
        // Item 0 is always the first day's header, so item 1 is the first match.
        MatchVo first = (MatchVo) adapter.getItem(1);
        // The header row's second text is the match's day in the form day() produces.
        assertEquals(day(first), TestApp.texts(list.getChildAt(0)).get(1));
        List<String> row = TestApp.texts(list.getChildAt(1));
        assertTrue(row.toString(), row.contains(first.getHomeTeam().getTeamName())
                && row.contains(first.getGuestTeam().getTeamName())
                && row.contains(first.getBetItemVoList().get(0).getOdds().toString()));

        // Pulled up at the bottom: the stand-in has no day after the last one shown.
        final int firstCount = adapter.getCount();
        // The last row is selected first so the list is at its bottom; the drag then moves up from
        // 350 to 50, which pulls for later days.
        list.setSelection(firstCount - 1);
        TestApp.settle(200);
        GuessScreens.drag(ptr, 350, 320, 300, 50);
        assertTrue(TestApp.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertEquals(screen.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        // The refused load leaves the item count exactly as it was.
        assertEquals(firstCount, adapter.getCount());

        // Pulled down at the top: the earlier days go on top, and the list shows the first match
        // of the latest of them with its date header pinned over it.
        list.setSelection(0);
        TestApp.settle(200);
        // With the list at its top, the drag moves down from 50 to 350, which pulls for earlier
        // days.
        GuessScreens.drag(ptr, 50, 80, 100, 350);
        assertTrue(TestApp.waitUntil(() -> adapter.getCount() > firstCount, 5000));
        TestApp.settle(200);
        assertGroupedByDay(adapter);
        int added = adapter.getCount() - firstCount;
        // The new first match begins before the old first one, so the earlier days were added in
        // front.
        assertTrue(((MatchVo) adapter.getItem(1)).getBeginTime() < first.getBeginTime());
        // The list lands on the first match of the latest added day, so the item just before it is
        // that day's header. Every row from there up to where the old items begin, at index added,
        // is a match of that same day.
        int shown = list.getFirstVisiblePosition();
        assertTrue(adapter.getItem(shown - 1) instanceof String);
        for (int i = shown; i < added; i++) {
            assertTrue(adapter.getItem(i) instanceof MatchVo);
        }
        MatchVo match = (MatchVo) adapter.getItem(shown);
        assertEquals(day(match), TestApp.texts(pinnedHeader(list)).get(1));

        // The tap sends the match's id under the guess_match_id extra, the same key
        // GuessScreens.openDetail uses.
        list.performItemClick(list.getChildAt(0), shown, adapter.getItemId(shown));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(GuessMatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals((long) match.getId(), detail.getLongExtra("guess_match_id", -1));
    }

    /** Every day has one header (view type pinned) before its matches; the days ascend. */
    private static void assertGroupedByDay(GuessListAdapter adapter) {
        // The text after a header's first '/' must equal a match day formatted as yyyy/MM/dd.
        // Because this form is zero-padded and fixed-width, comparing the strings orders them by
        // date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        // Starting from the empty string, any first header compares greater, and a match that
        // comes before any header fails the equality check below.
        String day = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // An item gets the pinned view type exactly when it is a header string.
            assertEquals(item instanceof String, adapter.isItemViewTypePinned(adapter.getItemViewType(i)));
            if (item instanceof String) {
                String next = ((String) item).substring(((String) item).indexOf('/') + 1);
                // Each new day must be strictly later than the one before, which also rules out
                // two headers for the same day.
                assertTrue(day + " then " + next, next.compareTo(day) > 0);
                // A header is always followed directly by a match, so no day appears without
                // matches.
                assertTrue(adapter.getItem(i + 1) instanceof MatchVo);
                day = next;
            } else {
                assertEquals(day, format.format(new Date(((MatchVo) item).getBeginTime())));
            }
        }
    }

    private static String day(MatchVo match) {
        // Produces the month-and-day text that a header row shows as its second text.
        return new SimpleDateFormat("MM月dd日").format(new Date(match.getBeginTime()));
    }

    /** The header the list draws pinned over its top rows. */
    private static View pinnedHeader(ListView list) throws Exception {
        // Reads PinnedSectionList's private pinnedSection field; it is null when nothing is
        // pinned, which fails the check below.
        Field section = PinnedSectionList.class.getDeclaredField("pinnedSection");
        section.setAccessible(true);
        Object pinned = section.get(list);
        assertNotNull("no header pinned", pinned);
        // The pinned section object holds the drawn header in its own field named view.
        Field view = pinned.getClass().getDeclaredField("view");
        view.setAccessible(true);
        return (View) view.get(pinned);
    }
}
