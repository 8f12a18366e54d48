/*
 * Base list fragment that pages Data.ObjectList into Data.ObjectList2 for a ListView, DataLimit
 * items per call, notifying the adapter each time. Init runs from onActivityCreated and must
 * assign listView, adapter and, when CanSearch is true, inputSearch. Scroll and search listeners
 * are attached after Init, and then the first page is loaded.
 */
package com.eltetix.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.eltetix.lib.Data;
import com.eltetix.lib.Debug;

public abstract class AbsListFragment extends AbsFragment {
    //Constructor method
    public AbsListFragment() {
    }
    public AbsListFragment(boolean CanSearch) {
        this.CanSearch = CanSearch;
    }

    //Fields
    protected int DataLimit = 10;
    /**
     * Set false while a page loads and true only if the source list still had items beyond this
     * page.
     */
    protected boolean CanLoad = false;
    protected boolean CanSearch = false;
    protected int Offset = 0;
    protected ListView listView;
    protected EditText inputSearch;
    protected AbsAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return OnCreateView(inflater, container, savedInstanceState);
    }

    protected abstract void Init();
    protected abstract View OnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Init();

        if(CanSearch){
            inputSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(final CharSequence s, int start, int before, int count) {
                    // Filtering runs on the UI thread with the latest text, so adapter must be
                    // non-null once searching is enabled.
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

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The near-end test allows one item of slack: first 0, visible 9 and total 10
                // already trigger a load.
                boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount - 1;
                if(adapter!=null && loadMore && CanLoad) {
                    Debug.Log("LoadMore" +loadMore);
                    GetData();
                }
            }
        });

        if(adapter != null) {
            listView.setAdapter(adapter);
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
            // Size is the total item count wanted after this page: DataLimit 10 and Offset 0 ask
            // for 10, and if the source has 4, all 4 are copied and loading stops.
            int Size = DataLimit + Offset * DataLimit;
            boolean NoNewData = Size > Data.ObjectList.size();
            if (NoNewData)
                Size = Data.ObjectList.size();
            int StartIndex = Data.ObjectList2.size();

            for (int i = StartIndex; i < Size; i++) {
                Data.ObjectList2.add(Data.ObjectList.get(i));
            }

            // Offset advances even on the last partial page; CanLoad then stops scrolling from
            // calling again.
            Offset++;
            CanLoad = !NoNewData;
            adapter.notifyDataSetChanged();
        }
    }
}
