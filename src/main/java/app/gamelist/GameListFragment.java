/*
 * Shows one page of games for an opening, fetched from the game server, in a RecyclerView with
 * previous and next paging, a sort menu and a premium upsell panel. onCreate reads the opening id
 * and total game count from the arguments, and onViewCreated binds the views, applies
 * remote-config texts and colors, then loads page 0. loadPage records the page, shows the loading
 * state and enqueues the request. setState picks which of the loading, list, error and empty views
 * is visible and refreshes the navigation buttons and bottom bar. Premium status, read from shared
 * preferences and refreshed on PremiumStatusChangedEvent, caps how many games the adapter shows
 * and changes the server query flags.
 */
package app.gamelist;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ListResultCallback;
import androidx.core.view.ViewCompat;
import app.startup.AppLogger;
import app.startup.BaseApplication;
import app.openings.ApiClientHolder;
import app.openings.GameCacheSaver;
import events.PremiumStatusChangedEvent;
import events.PurchaseRequestEvent;
import events.GameCountEvent;
import core.GameTextKt;
import app.remoteconfig.LocalizedValues;
import kotlin.jvm.internal.Intrinsics;
import base.BaseFragment;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.LinkedHashMap;

import net.zalneza.chess_openings.App;
import net.zalneza.chess_openings.R;
import net.zalneza.chess_openings.api.ApiGameList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class GameListFragment extends BaseFragment implements View.OnClickListener {
    public static final int initialPage = 0;
    public GameListAdapter adapter;
    public View bottomBar;
    public View emptyView;
    public View errorView;
    /**
     * Total number of games for the opening, read from the "GC" argument; it feeds the
     * premium-only count in the upsell panel and the total in GameCountEvent.
     */
    public int gameCount;
    public ApiGameList gameList;
    public RecyclerView gameListView;
    public AppCompatButton getPremiumButton;
    public View loadingIndicator;
    /**
     * Whether a later page exists; the next button is enabled, and a next click acts, only when
     * this is true and results are shown.
     */
    public boolean hasMore;
    public ListSpacingDecoration dividerDecoration;
    public Menu optionsMenu;
    public int openingId;
    public TextView premiumGameCountText;
    public TextView premiumMessageText;
    public View premiumPanel;
    /**
     * Zero-based index of the page last requested, assigned before the request completes so that
     * retry reloads it.
     */
    public int page = initialPage;
    public final boolean toolbarEnabled = true;
    public boolean premium;
    public ImageButton nextButton;
    public ImageButton previousButton;
    public TextView storeDiscountText;
    /**
     * Null until the first setState call; while it is null, updateNavButtons enables neither
     * navigation button.
     */
    public LoadState state;

    @Override
    public final boolean usesToolbar() {
        return this.toolbarEnabled;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        // Both arguments are required: requireArguments throws when the fragment has no bundle,
        // and a missing key reads as 0.
        this.openingId = requireArguments().getInt("NID");
        this.gameCount = requireArguments().getInt("GC");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_game_list, viewGroup, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_gamelist, menu);
        this.optionsMenu = menu;
        // The menu exists only from this point on, so the sort checkmarks are set here;
        // updateSortMenu does nothing while optionsMenu is null.
        updateSortMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Each sort item stores its code ("rb", "", "rd" or "rw") and reloads from page 0;
            // other items go to the superclass.
            case R.id.menu_sort_black_wins_first:
                setSortingMode("rb");
                break;
            case R.id.menu_sort_default:
                setSortingMode("");
                break;
            case R.id.menu_sort_draws_first:
                setSortingMode("rd");
                break;
            case R.id.menu_sort_white_wins_first:
                setSortingMode("rw");
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.loadingIndicator = view.findViewById(R.id.loading_indicator);
        this.errorView = view.findViewById(R.id.error_view);
        this.emptyView = view.findViewById(R.id.empty_view);
        this.premiumPanel = view.findViewById(R.id.panel_get_premium);
        this.storeDiscountText = (TextView) view.findViewById(R.id.txt_store_discount);
        this.premiumGameCountText = (TextView) view.findViewById(R.id.txt_premium_only_gamecount);
        this.premiumMessageText = (TextView) view.findViewById(R.id.txt_premium_message);
        this.gameListView = (RecyclerView) view.findViewById(R.id.recycler_game_list);
        this.previousButton = (ImageButton) view.findViewById(R.id.btn_previous);
        this.nextButton = (ImageButton) view.findViewById(R.id.btn_next);
        this.getPremiumButton = (AppCompatButton) view.findViewById(R.id.btn_get_premium);
        this.bottomBar = view.findViewById(R.id.bottom_bar);
        this.previousButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        view.findViewById(R.id.btn_network_error_retry).setOnClickListener(this);
        this.getPremiumButton.setOnClickListener(this);
        // The adapter and the decoration must exist before refreshPremiumState runs further down,
        // because it writes to both.
        this.adapter = new GameListAdapter(requireContext(), new ItemClickFunction(1, this));
        ListSpacingDecoration listSpacingDecoration = new ListSpacingDecoration(requireContext());
        listSpacingDecoration.hideLastItem = true;
        this.dividerDecoration = listSpacingDecoration;
        this.gameListView.setHasFixedSize(true);
        this.gameListView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.gameListView.addItemDecoration(this.dividerDecoration);
        this.gameListView.setAdapter(this.adapter);
        // A positive discount shows the discount label, and empty remote texts fall back to string
        // resources.
        int discountPct = (int) GameTextKt.remoteConfig().getLong("premium_discount_pct");
        String message = LocalizedValues.localizedString(GameTextKt.remoteConfig(), requireContext(), "premium_messages");
        String title = LocalizedValues.localizedString(GameTextKt.remoteConfig(), requireContext(), "premium_titles");
        String buttonText = LocalizedValues.localizedString(GameTextKt.remoteConfig(), requireContext(), "premium_button_texts");
        String buttonColor = GameTextKt.remoteConfig().getString("premium_button_color");
        String buttonTextColor = GameTextKt.remoteConfig().getString("premium_button_text_color");
        // 0 and 8 are View.VISIBLE and View.GONE.
        this.storeDiscountText.setVisibility(discountPct > 0 ? 0 : 8);
        this.storeDiscountText.setText(getString(R.string.store_discount, Integer.valueOf(discountPct)));
        this.getPremiumButton.setText((buttonText == null || buttonText.length() == 0) ? getString(R.string.gamelist_button_get_premium) : buttonText);
        // Colors are applied only when both are non-empty. A parse failure is logged, and because
        // the text color is set first, a bad background color still leaves the new text color in
        // place.
        if (buttonColor.length() > 0) {
            if (buttonTextColor.length() > 0) {
                try {
                    this.getPremiumButton.setTextColor(ColorStateList.valueOf(Color.parseColor(buttonTextColor)));
                    ViewCompat.setBackgroundTintList(this.getPremiumButton, ColorStateList.valueOf(Color.parseColor(buttonColor)));
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            }
        }
        // On API 24 and newer the HTML goes through fromHtml(message, 0); older systems use the single-argument
        // Html.fromHtml.
        this.premiumMessageText.setText((message == null || message.length() == 0) ? getString(R.string.gamelist_premium_message) : Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(message, 0) : Html.fromHtml(message));
        // Number of games hidden from non-premium users: the total minus the 4 the adapter shows,
        // never below 0. For example, 10 games gives 6 and 3 games gives 0.
        String format = NumberFormat.getInstance().format(Math.max(0, this.gameCount - 4));
        try {
            // The remote title is a format string that takes the formatted count; if formatting or
            // HTML parsing throws, the default resource string is used instead.
            this.premiumGameCountText.setText((title == null || title.length() == 0) ? getString(R.string.gamelist_premium_game_count_fm1, format) : Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(String.format(title, Arrays.copyOf(new Object[]{format}, 1)), 0) : Html.fromHtml(String.format(title, Arrays.copyOf(new Object[]{format}, 1))));
        } catch (Exception e2) {
            e2.printStackTrace();
            this.premiumGameCountText.setText(getString(R.string.gamelist_premium_game_count_fm1, format));
        }
        // Order matters: premium state sets the adapter cap and the query flags before loadPage
        // runs, and setState(None) hides every content view while the state is still unknown.
        refreshPremiumState();
        updateNavButtons();
        setState(LoadState.None);
        loadPage(initialPage);
    }

    /**
     * Delivered on the main thread, so views can be updated directly when the premium status
     * changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessage(PremiumStatusChangedEvent event) {
        refreshPremiumState();
    }

    /**
     * Sets the page before the request, so retry and the navigation buttons use the requested
     * page. The result comes back through the ListResultCallback callback.
     */
    public final void loadPage(int i) {
        this.page = i;
        setState(LoadState.Loading);
        requireActivity().setTitle(R.string.gamelist_title);
        ListResultCallback callback = new ListResultCallback(2, this);
        ApiClientHolder apiClientHolder = ((App) BaseApplication.instance).gameServer;
        int i2 = this.openingId;
        boolean z = this.premium;
        // A missing sorting mode is sent as the empty string, which is the default order.
        String sortingMode = GameTextKt.settings().preferences.getString("sorting_mode", "");
        // The two string flags are complementary: a premium user sends "1" in the first and "" in
        // the second, a non-premium user the reverse. The callback is wrapped in a GameCacheSaver
        // together with the client holder.
        apiClientHolder.api.getGames(i2, i, !z ? "" : "1", z ? "" : "1", sortingMode == null ? "" : sortingMode).enqueue(new GameCacheSaver(callback, apiClientHolder, 1));
    }

    public final void setSortingMode(String str) {
        // apply updates the in-memory preferences at once, so the reload below already reads the
        // new mode.
        GameTextKt.settings().preferences.edit().putString("sorting_mode", str).apply();
        updateSortMenu();
        // A new order restarts at the first page.
        loadPage(0);
    }

    public final void updateSortMenu() {
        if (this.optionsMenu == null) {
            return;
        }
        String string = GameTextKt.settings().preferences.getString("sorting_mode", "");
        if (string == null) {
            string = "";
        }
        // Each item is made checkable only when it matches the stored mode, so at most one item
        // shows a check; a stored value outside these four leaves none checked.
        boolean whiteFirst = Intrinsics.areEqual(string, "rw");
        MenuItem findItem = this.optionsMenu.findItem(R.id.menu_sort_white_wins_first);
        findItem.setCheckable(whiteFirst);
        findItem.setChecked(whiteFirst);
        boolean blackFirst = Intrinsics.areEqual(string, "rb");
        MenuItem findItem2 = this.optionsMenu.findItem(R.id.menu_sort_black_wins_first);
        findItem2.setCheckable(blackFirst);
        findItem2.setChecked(blackFirst);
        boolean drawsFirst = Intrinsics.areEqual(string, "rd");
        MenuItem findItem3 = this.optionsMenu.findItem(R.id.menu_sort_draws_first);
        findItem3.setCheckable(drawsFirst);
        findItem3.setChecked(drawsFirst);
        boolean defaultOrder = Intrinsics.areEqual(string, "");
        MenuItem findItem4 = this.optionsMenu.findItem(R.id.menu_sort_default);
        findItem4.setCheckable(defaultOrder);
        findItem4.setChecked(defaultOrder);
    }

    public final void setState(LoadState loadState) {
        this.state = loadState;
        // Exactly one of the four views is visible for Loading, DisplayResults, Error and Empty,
        // and None hides all four.
        this.loadingIndicator.setVisibility(loadState == LoadState.Loading ? View.VISIBLE : View.GONE);
        this.gameListView.setVisibility(loadState == LoadState.DisplayResults ? View.VISIBLE : View.GONE);
        this.errorView.setVisibility(loadState == LoadState.Error ? View.VISIBLE : View.GONE);
        this.emptyView.setVisibility(loadState == LoadState.Empty ? View.VISIBLE : View.GONE);
        updateNavButtons();
        updateBottomBar(this.premium);
        if (loadState == LoadState.DisplayResults) {
            // One-based range of the shown games. For example, page 2 with 20 results per page and
            // 20 items gives first 41 and last 60, and these are posted with the total count.
            int firstResult = (this.page * this.gameList.getResultsPerPage()) + 1;
            GameTextKt.eventBus().post(new GameCountEvent(firstResult, (this.adapter.getItemCount() + firstResult) - 1, this.gameCount));
        }
    }

    public final void updateNavButtons() {
        View view = this.nextButton;
        boolean z = false;
        // Both buttons are enabled only while results are displayed: next also needs hasMore, and
        // previous needs a page above 0.
        view.setEnabled(this.hasMore && this.state == LoadState.DisplayResults);
        View view2 = this.previousButton;
        if (this.page > 0 && this.state == LoadState.DisplayResults) {
            z = true;
        }
        view2.setEnabled(z);
    }

    @Override
    public void onClick(View view) {
        // Next and previous re-check their own conditions rather than relying on the enabled
        // state. Retry reloads the current page, and the premium button posts a
        // PurchaseRequestEvent on the event bus.
        int id = view.getId();
        if (id != R.id.btn_next) {
            boolean z = false;
            if (id != R.id.btn_previous) {
                if (id != R.id.btn_network_error_retry) {
                    if (id == R.id.btn_get_premium) {
                        GameTextKt.eventBus().post(new PurchaseRequestEvent());
                        return;
                    }
                    return;
                }
                loadPage(this.page);
            } else if (this.page > 0) {
                z = true;
            }
            if (z) {
                loadPage(this.page - 1);
                return;
            }
            return;
        }
        if (this.hasMore) {
            loadPage(this.page + 1);
        }
    }

    public final void updateBottomBar(boolean z) {
        // The upsell panel shows only for non-premium users viewing results; the bottom bar shows
        // for premium users or when the remote flag is set.
        boolean z2 = !z && this.state == LoadState.DisplayResults;
        boolean showBottomBar = GameTextKt.remoteConfig().getBoolean("premium_show_bottom_bar");
        this.premiumPanel.setVisibility(z2 ? 0 : 8);
        this.bottomBar.setVisibility((z || showBottomBar) ? 0 : 8);
    }

    public final void refreshPremiumState() {
        boolean z = false;
        // The user counts as premium when the stored counter under this key is above 0.
        if (((SharedPreferences) BaseApplication.instance.gppmManager.storage.preferences).getInt("net.zalneza.chess_openings.premium", 0) > 0) {
            z = true;
        }
        this.premium = z;
        // Non-premium lists hide the divider after the last item.
        this.dividerDecoration.hideLastItem = !z;
        GameListAdapter gameListAdapter = this.adapter;
        // Without premium only the first few games are listed
        int i = this.premium ? Integer.MAX_VALUE : 4;
        // Notifying only on a change avoids rebinding the whole list when the cap stays the same.
        if (gameListAdapter.gameCount != i) {
            gameListAdapter.gameCount = i;
            gameListAdapter.notifyDataSetChanged();
        }
        updateBottomBar(this.premium);
    }
}
