/*
 * Lists bookmarked games in a divided RecyclerView and switches between a loading indicator, the
 * list and an empty view. A reload starts on every resume and on each BookmarksChangedEvent. Each
 * reload first shows the loading state, then hands a loader a callback that reaches the fragment
 * only through a weak reference. Clicking a row posts a GameSelectedEvent with the bookmark's game
 * id.
 */
package app.gamelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import java.lang.ref.WeakReference;

import net.zalneza.chess_openings.App;
import net.zalneza.chess_openings.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callbacks.ListResultCallback;
import events.BookmarksChangedEvent;
import app.openings.ApiClientHolder;
import app.openings.AsyncLoader;
import app.openings.BookmarksLoader;
import app.startup.BaseApplication;

/**
 * Shows the list of bookmarked games.
 */
public final class BookmarkListFragment extends SettingsMenuFragment {

    public static final int DEFAULT_INDEX = 0;

    public final boolean loadingEnabled = true;

    public View loadingView;
    public View emptyView;
    public RecyclerView recyclerView;

    public BookmarkAdapter adapter;

    @Override
    public final boolean isLoadingEnabled() {
        return loadingEnabled;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bookmarks, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingView = view.findViewById(R.id.loading_indicator);
        emptyView = view.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_bookmark_list);

        // Type 0 makes the click function treat each item as a Bookmark and post its game id.
        adapter = new BookmarkAdapter(requireContext(), new ItemClickFunction(DEFAULT_INDEX, this));

        // Tells RecyclerView that content changes do not resize the view itself, which spares a
        // full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        // None hides all three views until loadBookmarks shows the indicator on resume.
        showState(DisplayState.None);
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadBookmarks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessage(BookmarksChangedEvent event) {
        loadBookmarks();
    }

    public final void loadBookmarks() {
        showState(DisplayState.Loading);
        App instance = (App) BaseApplication.instance;

        ApiClientHolder holder = instance.gameServer;

        // The weak reference lets the fragment be collected if it is destroyed before the load
        // finishes.
        WeakReference fragmentRef = new WeakReference(this);
        ListResultCallback callback = new ListResultCallback(0, fragmentRef);
        holder.getClass();
        new AsyncLoader(callback, BookmarksLoader.ALL_BOOKMARKS);
    }

    /**
     * Each of the three views is visible only in its own state. For example, Empty shows the empty
     * view and hides the indicator and the list, while None hides all three.
     */
    public final void showState(DisplayState state) {
        loadingView.setVisibility(state == DisplayState.Loading ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(state == DisplayState.DisplayResults ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(state == DisplayState.Empty ? View.VISIBLE : View.GONE);
    }

}
