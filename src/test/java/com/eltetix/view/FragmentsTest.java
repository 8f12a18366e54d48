/*
 * Runs AbsListFragment and AbsGridFragment inside a bare AbsActivity, with views the test builds
 * itself. The Names adapter shows each item's name as a plain TextView. Show starts the splash,
 * fills Data.ObjectList with 25 named items and adds the fragment. The tests check pages of 10 and
 * the CanLoad flag, the search box's filtering, and the grid's fitted column width.
 */
package com.eltetix.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetix.AppTest;
import com.eltetix.lib.Data;
import com.eltetix.model.AbsObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Paging, columns and search of the library fragments, through small screens of the test's own. */
public class FragmentsTest extends AppTest {
    /**
     * Builds a new TextView for every row and ignores convertView, which is enough for counting
     * and reading names.
     */
    static class Names extends AbsAdapter {
        Names(AbsActivity activity) {
            super(activity);
        }

        @Override
        protected View GetView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(activity);
            view.setText(Data.ObjectList2.get(position).Name);
            return view;
        }
    }

    public static class SearchList extends AbsListFragment {
        public SearchList() {
            super(true);
        }

        @Override
        protected void Init() {
            // The subclass sets the base fragment's adapter in Init, and OnCreateView fills in the
            // search box and list fields the base fragment wires up.
            adapter = new Names(GetActivity());
        }

        @Override
        protected View OnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            inputSearch = new EditText(getContext());
            listView = new ListView(getContext());
            layout.addView(inputSearch);
            layout.addView(listView);
            return layout;
        }
    }

    public static class Grid extends AbsGridFragment {
        @Override
        protected void Init() {
            adapter = new Names(GetActivity());
            // Asks for items 100 pixels wide. The fitted column width checked below comes out at
            // the same 100.
            InitItemSize(100);
        }

        @Override
        protected View OnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            gridView = new GridView(getContext());
            return gridView;
        }
    }

    /** Shows the fragment over 25 items named "Map 0" to "Map 24". */
    static void Show(Fragment fragment) {
        // The splash runs first, as at an app start, then 25 items are appended. The page counts
        // below show Data.ObjectList then holds only these 25.
        StartSplash();
        for (int i = 0; i < 25; i++)
            Data.ObjectList.add(new AbsObject(i, 0, "Map " + i));
        // The host is a plain AbsActivity that is created and started only.
        AbsActivity host = Robolectric.buildActivity(AbsActivity.class).create().start().get();
        // commitNow builds the fragment's views before the assertions read them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void ListPagesAndSearches() throws Exception {
        SearchList list = new SearchList();
        Show(list);
        assertEquals(10, list.listView.getAdapter().getCount());
        // Each GetData appends the next 10 items. The third call finds only 5, and that short page
        // clears CanLoad.
        list.GetData();
        assertEquals(20, Data.ObjectList2.size());
        assertTrue(list.CanLoad);
        list.GetData();
        assertEquals(25, Data.ObjectList2.size());
        assertFalse(list.CanLoad);

        // "Map 1" matches Map 1 and Map 10 to Map 19, which is 11 items.
        list.inputSearch.setText("Map 1");
        // The filter runs on a thread of its own and posts its results back.
        for (int i = 0; i < 100 && list.adapter.getCount() != 11; i++) {
            Thread.sleep(20);
            Idle();
        }
        assertEquals(11, list.adapter.getCount());
        for (AbsObject object : Data.ObjectList2)
            assertTrue(object.Name.startsWith("Map 1"));
    }

    @Test
    public void GridFitsColumnsAndPages() {
        Grid grid = new Grid();
        Show(grid);
        // The screen is 320 pixels wide: three columns of (320 - 4 * 5) / 3.
        assertEquals(100, AbsGridFragment.ColumnWidth);
        // The grid view is given the same fitted column width.
        assertEquals(100, grid.gridView.getRequestedColumnWidth());
        assertEquals(10, grid.gridView.getAdapter().getCount());
        grid.GetData();
        // Two more pages bring the shown list from 10 to all 25, and the short last page stops
        // further loading.
        grid.GetData();
        assertEquals(25, Data.ObjectList2.size());
        assertFalse(grid.CanLoad);
    }
}
