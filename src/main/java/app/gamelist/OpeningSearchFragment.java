/*
 * Searches openings as the user types. Each text change stores the query and restarts a delayed
 * message on a SearchDebounceHandler, which starts a DataLoadTask for the pending query once the
 * delay passes. The handler is created in onCreate, before onViewCreated first uses it. Picking a
 * result posts an OpeningSelectedEvent with its OpeningRecord and hides the keyboard.
 */
package app.gamelist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import net.zalneza.chess_openings.R;

import core.GameTextKt;
import events.OpeningSelectedEvent;
import app.openings.OpeningRecord;

public final class OpeningSearchFragment extends SettingsMenuFragment implements AdapterView.OnItemClickListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Message code and delay in milliseconds. SearchTextWatcher and SearchDebounceHandler use the
     * same 101 and 300 as literals, so all three places must change together.
     */
    private static final int EVENT_SEARCH_QUERY = 101;
    private static final int SEARCH_DELAY = 300;

    /**
     * While this is true, the debounce handler skips the message and leaves the pending query in
     * place; a null pending query means no search is waiting.
     */
    public boolean searching;
    public String pendingQuery;

    public EditText searchText;
    public ListView resultsList;
    public SearchDebounceHandler handler;
    public SearchResultAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new SearchDebounceHandler(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_openings, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchText = (EditText) view.findViewById(R.id.edt_search_text);

        resultsList = (ListView) view.findViewById(R.id.results_list);
        resultsList.setOnItemClickListener(this);

        adapter = new SearchResultAdapter(requireContext());
        resultsList.setAdapter(adapter);

        // An empty query is scheduled at once, so a search for the empty string runs 300 ms after
        // the view appears, even before any typing.
        pendingQuery = "";
        handler.removeMessages(EVENT_SEARCH_QUERY);
        handler.sendMessageDelayed(handler.obtainMessage(EVENT_SEARCH_QUERY), SEARCH_DELAY);

        searchText.addTextChangedListener(new SearchTextWatcher(this));

        // Focuses the field and asks for the soft keyboard, so typing can start right away.
        searchText.requestFocus();
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        OpeningRecord openingRecord = (OpeningRecord) resultsList.getItemAtPosition(position);
        OpeningSelectedEvent event = new OpeningSelectedEvent(openingRecord);
        GameTextKt.getEventBus().post(event);

        View currentFocus = requireActivity().getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }
}
