/*
 * Base grid fragment that pages items from the static list Data.ObjectList into Data.ObjectList2,
 * DataLimit at a time, and refreshes the adapter after each page. Subclasses build the view in
 * OnCreateView. Init runs from onActivityCreated and must assign gridView, adapter and, when
 * searching is on, inputSearch. Listeners are attached after Init and then the first page is
 * loaded. Scrolling near the end loads the next page while CanLoad is true, and typed text is
 * passed to the adapter's filter.
 */
package com.eltetix.view;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;

import com.eltetix.lib.Data;
import com.eltetix.lib.Debug;
import com.eltetix.lib.Utils;

public abstract class AbsGridFragment extends AbsFragment {
    //Fields
    protected int DataLimit = 10;
    /**
     * Cleared while a page is copied and left false once Data.ObjectList is used up, so scroll
     * events stop asking for more.
     */
    protected boolean CanLoad = false;
    protected boolean CanSearch = false;
    /**
     * Pages already requested; page n fills Data.ObjectList2 up to DataLimit * (n + 1) items.
     */
    protected int Offset = 0;

    protected GridView gridView;
    protected EditText inputSearch;
    protected AbsAdapter adapter = null;

    /**
     * Static, so the values from the latest InitItemSize call on any instance are shared by all
     * instances.
     */
    public static int ColumnWidth;
    public static int Padding;

    //Constructor method
    public AbsGridFragment() {
    }
    /**
     * The framework recreates fragments through the no-argument constructor, so CanSearch is false
     * after such a recreation.
     */
    public AbsGridFragment(boolean CanSearch) {
        this.CanSearch = CanSearch;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return OnCreateView(inflater, container, savedInstanceState);
    }

    protected abstract void Init();
    protected abstract View OnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void InitItemSize(int EstimatedColumnWidth){
        Resources r = getResources();
        // Example: screen width 1080 and EstimatedColumnWidth 300 give 3 columns and ColumnWidth
        // (1080 - 4 * 5) / 3 = 353. A screen narrower than EstimatedColumnWidth gives 0 columns
        // and the division throws ArithmeticException. gridView must already be set.
        int NumColumn = Utils.GetScreenSize(getActivity()).x/EstimatedColumnWidth;
        Padding = 5;
        ColumnWidth = (Utils.GetScreenSize(getActivity()).x - (NumColumn + 1) * Padding)/NumColumn;

        float padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, Padding, r.getDisplayMetrics());

        // Gridview settings
        gridView.setNumColumns(NumColumn);
        gridView.setColumnWidth(ColumnWidth);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setPadding((int) padding, (int) padding, (int) padding, (int) padding);
        gridView.setHorizontalSpacing((int) padding);
        gridView.setVerticalSpacing((int) padding);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Init();

        if(CanSearch){
            inputSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(final CharSequence s, int start, int before, int count) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.getFilter().filter(s);
                        }
                    });
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void afterTextChanged(Editable s) { }
            });
        }

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // True once the visible range reaches the second-to-last item: first 20, visible 9
                // and total 30 give 29 >= 29.
                boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount - 1;
                if(adapter!=null && loadMore && CanLoad) {
                    Debug.Log("LoadMore" +loadMore);
                    GetData();
                }
            }
        });

        if(adapter != null) {
            gridView.setAdapter(adapter);
        }
        // after Init then call GetData
        GetData();
    }

    public void GetData() {
        if(adapter == null) {
            Debug.Log("ERROR : adapter = null");
        }
        else {
            CanLoad = false;
            // Example: DataLimit 10 and Offset 2 give Size 30. With 25 source items Size drops to
            // 25, items 20 to 24 are copied and CanLoad stays false. With exactly 30, CanLoad
            // stays true and the next call copies nothing before turning it off.
            int Size = DataLimit + Offset * DataLimit;
            boolean NoNewData = Size > Data.ObjectList.size();
            if (NoNewData)
                Size = Data.ObjectList.size();
            // Starting at the target's current size skips items already copied. The lists are
            // static, so a new fragment with Offset 0 adds nothing when Data.ObjectList2 already
            // holds DataLimit or more items.
            int StartIndex = Data.ObjectList2.size();

            for (int i = StartIndex; i < Size; i++) {
                Data.ObjectList2.add(Data.ObjectList.get(i));
            }

            Offset++;
            CanLoad = !NoNewData;
            adapter.notifyDataSetChanged();
        }
    }
}
