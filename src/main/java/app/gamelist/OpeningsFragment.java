/*
 * Shows the opening tree from the application's shared navigator on a chess board, with the
 * possible next moves drawn as coloured arrows and listed below the board. onCreate takes the
 * navigator from the application object, and onViewCreated wires the buttons, list adapter and
 * board listener before its first refreshUi call, which needs those fields set. Every navigation
 * path (buttons, board drags, restored state) changes the navigator's current node and then calls
 * refreshUi. refreshUi rebuilds the arrows with buildVectors, sets the button enabled states,
 * updates the title and re-sorts the move list. applyBoardSettings reloads the display preferences
 * that buildVectors and selectNode read.
 */
package app.gamelist;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import navigation.GameNavigator;
import kotlin.math.MathKt;
import app.openings.NodeLabeler;
import app.openings.PreferencesHolder;
import app.openings.TreeNode;
import app.startup.AppLogger;
import app.startup.BaseApplication;
import chess.ChessGame;
import chess.Move;
import chess.MoveDetail;
import core.GameTextKt;
import events.ShowGamesEvent;
import androidx.core.content.res.ResourcesCompat;
import net.zalneza.chess_openings.App;
import net.zalneza.chess_openings.R;
import net.zalneza.chesslib.views.BoardHandler;
import net.zalneza.chesslib.views.BoardView;

/**
 * This fragment shows the chess board together with the navigation buttons.
 * <p>An OpeningsFragment displays openings, so you can browse the
 * various options and see emerging positions in a board.
 * <p>It uses {@link GameNavigator} to determine the available variations.
 */
public final class OpeningsFragment extends BoardFragment implements View.OnClickListener, BoardHandler {

    public static final int UNSET = 0;

    /**
     * Navigator shared with the application, assigned in onCreate; every other method reads its
     * current node and histories, so it must be set before the view is created.
     */
    public GameNavigator game;

    /**
     * Cached preference flags, reloaded in applyBoardSettings with defaults false, true and false;
     * buildVectors and selectNode read them.
     */
    public boolean animateMoves;
    public boolean useArrowColors;
    public boolean useNamesOnArrows;

    public ImageButton showGamesButton;

    // navigation and "restart" buttons
    public ImageButton navPreviousButton;
    public ImageButton navNextButton;
    public ImageButton restartButton;

    // optional container for bottom move list (may be null)
    public View moveListContainerBottom;

    // menu item for toggling the bottom move list
    public MenuItem toggleMoveListItem;

    /**
     * Created in onViewCreated; refreshUi replaces its items, so refreshUi must not run before the
     * view exists.
     */
    public MoveListAdapter moveListAdapter;

    public OpeningsFragment() {
    }

    @Override
    public final void applyBoardSettings() {
        super.applyBoardSettings();

        // board settings - refresh setting values
        try {
            // Any exception while reading preferences is only logged, so the three flags and the
            // flip state keep their previous values.
            final SharedPreferences prefs = GameTextKt.getPreferences().preferences;
            final Context c = GameTextKt.getPreferences().context;

            animateMoves = prefs.getBoolean(c.getString(R.string.pref_key_animate_moves), false);
            useArrowColors = prefs.getBoolean(c.getString(R.string.pref_key_use_arrow_colors), true);
            useNamesOnArrows = prefs.getBoolean(c.getString(R.string.pref_key_use_names_on_arrows), false);

            boardView.setFlipBoard(prefs.getBoolean(c.getString(R.string.pref_key_flip_board), false));
        } catch (Exception e) {
            AppLogger.logException(e);
        }

        // Arrow colours and labels depend on the flags just read, so the vectors are rebuilt here
        // rather than waiting for the next navigation.
        boardView.setDisplayedVectors(buildVectors());
        updateTitle();
        updateMoveListVisibility();
    }

    public final void updateTitle() {
        try {
            String title;

            // Show the opening name/label belonging to the current move
            TreeNode node = game.currentNode();
            // Nodes with an opening id above zero take their title from the labels lookup; other
            // nodes fall back to the app name.
            if (node.openingId > 0) {
                title = GameTextKt.getLabels().getOpeningName(node.openingId);
            } else {
                title = getString(R.string.app_name);
            }

            SpannableStringBuilder ssb = new SpannableStringBuilder(title);

            // If enabled, show the ECO code (optional)
            final String ecoCode = game.currentNode().move;
            final PreferencesHolder preferences = GameTextKt.getPreferences();
            // The suffix is added only when the show-ECO preference is on and the node's move
            // string is non-empty.
            if (preferences.preferences.getBoolean(preferences.context.getString(R.string.pref_key_show_eco), false) && (ecoCode != null) && (ecoCode.length() > 0)) {
                String eco = " (" + ecoCode + ")";

                ssb.append(eco);
                // The grey span covers only the appended text: with a title of length 12 and a
                // suffix of length 6, it runs from index 12 to 18.
                ssb.setSpan(new ForegroundColorSpan(Color.rgb(140, 140, 140)), title.length(), title.length() + eco.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            requireActivity().setTitle(ssb);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Turns each child of the current node into a MoveDetail arrow, colouring it by how well the
     * move scored for the side to move relative to its siblings and optionally labelling it with
     * an opening name.
     */
    public final ArrayList<MoveDetail> buildVectors() {
        ArrayList<MoveDetail> vectors = new ArrayList<>();

        // Convert the child nodes to move vectors
        final TreeNode currentNode = game.currentNode();
        // A value of 1 makes the code use whiteWeight as the mover's wins and blackWeight as the
        // opponent's; any other value swaps them.
        final int sideToMove = ((ChessGame) game.game).sideToMove;


        // total count of the current node; if it is zero, the sum over the child nodes
        final int totalCount;
        // When the node reports no games, the denominator for each child's share becomes the sum
        // of its children's counts.
        int totalCountTemp = currentNode.totalCount();
        final ArrayList<NodeLabeler> items = currentNode.children; // moves and child nodes

        if (totalCountTemp == 0) {
            totalCountTemp = 0;

            for (NodeLabeler item : items) {
                final TreeNode child = item.child;
                totalCountTemp += child.totalCount();
            }
        }

        totalCount = totalCountTemp;


        // colors
        final int colorFrom = ResourcesCompat.getColor(getResources(), R.color.vector_gradient_min, null);
        final int colorTo = ResourcesCompat.getColor(getResources(), R.color.vector_gradient_max, null);


        // We have to normalize between the different arrows. These variables contain the
        // highest/lowest probabilities of the trees continuation.

        // winning chances: 0 = opponent winning chances, 1 = mine
        // Draws are partly counted in favour of the side to move.
        final float DRAW_WEIGHT = 0.73f;

        // These start inverted (min 1, max 0) so that the first qualifying ratio sets both bounds.
        float minFactor = 1f;
        float maxFactor = 0f;

        for (NodeLabeler item : items) {
            final TreeNode child = item.child;

            final float weightShare = (float) child.totalCount() / (float) totalCount;
            // The condition reduces to a share of at least 0.016, so only children with 1.6% or
            // more of the games shape the min/max range.
            final boolean minimumShareReached = !(((items.size() > 1) && (weightShare < 0.003f)) || (weightShare < 0.016f));

            float effectiveWhiteWeight = sideToMove == 1 ? child.whiteWeight : child.blackWeight;
            float effectiveBlackWeight = sideToMove == 1 ? child.blackWeight : child.whiteWeight;
            // Draws count 73% toward the mover: with 40 wins, 30 draws and 30 losses, the
            // effective weight is 40 + 21.9 = 61.9 and the ratio is 61.9 / 91.9 ≈ 0.674.
            effectiveWhiteWeight += DRAW_WEIGHT * child.drawWeight;

            float effectiveBlackToWhiteRatio = effectiveWhiteWeight / (effectiveWhiteWeight + effectiveBlackWeight);

            // only moves with a large enough share count for the normalized gradient
            if (minimumShareReached) {
                if (effectiveBlackToWhiteRatio < minFactor) {
                    minFactor = effectiveBlackToWhiteRatio;
                }

                if (effectiveBlackToWhiteRatio > maxFactor) {
                    maxFactor = effectiveBlackToWhiteRatio;
                }
            }
        }

        final float diffFactor = maxFactor - minFactor;
        // When the spread between best and worst is small, colours are kept from reaching the low
        // end: a spread of 0.011 gives a floor of (0.044 − 0.011) / 0.044 = 0.75, while spreads of
        // 0.044 or more give a floor of 0.
        final float minGradientFactor = Math.max(0f, (0.044f - diffFactor) / 0.044f);

        // Now append all move vectors, relative to the min/max values
        for (NodeLabeler item : items) {
            final TreeNode child = item.child;

            final float weightShare = (float) child.totalCount() / (float) totalCount;
            // Despite its name, this flag is true for children below a 0.3% share when there is
            // more than one child, and those children get no arrow at all.
            final boolean minimumShareReached = ((items.size() > 1) && (weightShare < 0.003f));
            if (minimumShareReached)
                continue;

            final int weight = sideToMove == 1 ? child.whiteWeight : child.blackWeight;


            final Move mv = item.move;

            // copy the move, keeping its label
            MoveDetail newItem = new MoveDetail(mv.fromRow, mv.fromCol, mv.toRow, mv.toCol, mv.flags);
            // A fresh MoveDetail is built so that setting score and annotation does not change the
            // move stored in the tree; the annotation is copied only when the source already is a
            // MoveDetail.
            if (mv instanceof MoveDetail)
                newItem.annotation = ((MoveDetail) mv).annotation;

            if (useArrowColors) {
                // place the arrow on the gradient by its result relative to min/max

                float gradientFactor;
                // Children without games are placed at the top of the gradient.
                if (child.totalCount() <= 0) {
                    gradientFactor = 1f;
                } else {
                    final int drawWeight = child.drawWeight;
                    final float effectiveWeight = weight + DRAW_WEIGHT * drawWeight;
                    final float balanceFactor = effectiveWeight / (effectiveWeight + (child.totalCount() - weight - drawWeight));
                    final float balanceFactorWithMin = balanceFactor - minFactor;
                    // The balance is rescaled to [0,1] within the min/max range and then clamped
                    // between the floor and 1: with min 0.4, max 0.6 and balance 0.5, the factor
                    // is 0.1 / 0.2 = 0.5.
                    gradientFactor = Math.max(minGradientFactor, Math.min(1f, 1f / diffFactor * balanceFactorWithMin));
                }

                // Each ARGB channel is interpolated linearly and rounded, for example red 200 to
                // 50 at factor 0.5 gives 200 + (−150 × 0.5) = 125. When min equals max, the code
                // skips the division by diffFactor and uses the end colour.
                int blended;

                // avoid dividing by zero
                if (minFactor != maxFactor) {
                    // R
                    int redFrom = Color.red(colorFrom);
                    int redTo = Color.red(colorTo);
                    int deltaRed = redTo - redFrom;
                    int blendedRed = MathKt.roundToInt(redFrom + deltaRed * gradientFactor);

                    // G
                    int greenFrom = Color.green(colorFrom);
                    int greenTo = Color.green(colorTo);
                    int deltaGreen = greenTo - greenFrom;
                    int blendedGreen = MathKt.roundToInt(greenFrom + deltaGreen * gradientFactor);

                    // B
                    int blueFrom = Color.blue(colorFrom);
                    int blueTo = Color.blue(colorTo);
                    int deltaBlue = blueTo - blueFrom;
                    int blendedBlue = MathKt.roundToInt(blueFrom + deltaBlue * gradientFactor);


                    // Alpha
                    int alphaFrom = Color.alpha(colorFrom);
                    int alphaTo = Color.alpha(colorTo);
                    int deltaAlpha = alphaTo - alphaFrom;
                    int blendedAlpha = MathKt.roundToInt(alphaFrom + deltaAlpha * gradientFactor);

                    blended = Color.argb(blendedAlpha, blendedRed, blendedGreen, blendedBlue);
                } else {
                    blended = colorTo;        // simplification, since minFactor == maxFactor
                }

                newItem.score = blended;
            } else {
                // With arrow colours off, every arrow gets the single board_vector colour.
                newItem.score = ResourcesCompat.getColor(getResources(), R.color.board_vector, null);
            }


            // Show opening labels on move vectors (the part after the last ':' or ',')
            if (useNamesOnArrows) {
                try {
                    final String label = GameTextKt.getLabels().getOpeningName(child.openingId);
                    // Only the text after the last ':' or ',' is kept, so "Sicilian Defense:
                    // Najdorf" becomes "Najdorf". An index of −1 or 0 keeps the whole label.
                    final int startIndex = Math.max(label.lastIndexOf(':'), label.lastIndexOf(','));
                    if (startIndex > 0) {
                        newItem.annotation = label.substring(startIndex + 1).trim();
                    } else {
                        newItem.annotation = label;
                    }
                } catch (Exception e) {
                    // A failed label lookup only loses the name; the arrow is still added below.
                    AppLogger.logException(e);
                }
            }

            vectors.add(newItem);
        }

        return vectors;
    }

    @Override
    public final void onClick(View v) {
        // Buttons are told apart by view id. Every case except rotate ends with refreshUi because
        // it changes the current node.
        switch (v.getId()) {
            case R.id.btn_restart:
                game.reset(false);
                refreshUi();
                break;

            case R.id.btn_nav_next: {
                // Move forward to the child node that matches the last node of the forward history
                if (((LinkedList<?>) game.forwardHistory).size() > 0) {
                    final TreeNode forwardNode = (TreeNode) ((LinkedList<?>) game.forwardHistory).getLast();

                    NodeLabeler nodeLabeler = null;
                    for (NodeLabeler labeller : game.currentNode().children) {
                        if (labeller.child.id == forwardNode.id) {
                            nodeLabeler = labeller;
                            break;
                        }
                    }

                    if (nodeLabeler == null) {
                        AppLogger.logMessage("Can't find node from forward history");
                    } else {
                        game.selectNode(nodeLabeler);
                    }
                }

                // refreshUi runs even when nothing was selected, which keeps the button states
                // current.
                refreshUi();
                break;
            }

            case R.id.btn_nav_previous:
                game.goBack();
                refreshUi();
                break;

            case R.id.btn_rotate:
                // Rotating toggles the stored flip preference so that applyBoardSettings restores
                // it later, and it is also pushed straight to the board view; the node and arrows
                // do not change, so no refresh is needed.
                SharedPreferences prefs = GameTextKt.getPreferences().preferences;

                final String flipBoardKey = GameTextKt.getPreferences().context.getString(R.string.pref_key_flip_board);
                boolean flip = !prefs.getBoolean(flipBoardKey, false);

                prefs.edit().putBoolean(flipBoardKey, flip).apply();

                // apply setting to boardView right away
                boardView.setFlipBoard(flip);
                break;

            case R.id.btn_show_games: {
                // The event carries the current node's id and game count. Whoever handles it on
                // the event bus shows the game list.
                final TreeNode node = game.currentNode();

                // ask for the game list of the current position
                GameTextKt.getEventBus().post(
                        new ShowGamesEvent(node.id, node.totalCount())
                );

                break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked.
        setHasOptionsMenu(true);

        App app = (App) BaseApplication.instance;
        game = app.navigator;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // On large screens the toggle item is removed and toggleMoveListItem is not assigned, so
        // updateMoveListVisibility finds no item to check.
        inflater.inflate(R.menu.menu_openings_fragment, menu);

        // On large screens there is no toggle menu item for the move list.
        if (getResources().getBoolean(R.bool.is_large_screen)) {
            menu.removeItem(R.id.menu_toggle_movelist);
        } else {
            // keep reference so we can update the checked state
            toggleMoveListItem = menu.findItem(R.id.menu_toggle_movelist);
        }

        // Reflect current visibility in the menu item
        updateMoveListVisibility();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_openings, container, false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toggle flips the "show_movelist" preference, which defaults to true. The method
        // returns true for every item, including those passed on to the superclass.
        if (item.getItemId() == R.id.menu_toggle_movelist) {
            // toggle visibility preference and persist it
            boolean nowVisible = GameTextKt.getPreferences().preferences.getBoolean("show_movelist", true);
            nowVisible = !nowVisible;
            GameTextKt.getPreferences().preferences.edit().putBoolean("show_movelist", nowVisible).apply();

            // update UI
            updateMoveListVisibility();
        } else {
            super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Store the current node so it can be selected again
        try {
            // The node id saved under "nid" is read back in onViewCreated, where only ids above
            // zero are restored.
            outState.putInt("nid", game.currentNode().id);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        final ListView moveList = view.findViewById(R.id.list_moves);

        final View rotateButton = view.findViewById(R.id.btn_rotate);


        // Get the button references
        navPreviousButton = view.findViewById(R.id.btn_nav_previous);
        navNextButton = view.findViewById(R.id.btn_nav_next);
        restartButton = view.findViewById(R.id.btn_restart);
        showGamesButton = view.findViewById(R.id.btn_show_games);

        moveListContainerBottom = view.findViewById(R.id.move_list_container_bottom);

        // Connect the buttons
        navPreviousButton.setOnClickListener(this);
        navNextButton.setOnClickListener(this);
        restartButton.setOnClickListener(this);
        showGamesButton.setOnClickListener(this);

        rotateButton.setOnClickListener(this);

        // The header is added before setAdapter. Clicks on list rows go to a MoveClickListener
        // that holds this fragment.
        moveListAdapter = new MoveListAdapter(requireActivity(), game);
        LayoutInflater listInflater = LayoutInflater.from(this.getContext());
        View headerView = listInflater.inflate(R.layout.item_move_list_header, null);
        moveList.addHeaderView(headerView);
        moveList.setAdapter(moveListAdapter);
        moveList.setOnItemClickListener(new MoveClickListener(this));

        // The board displays the navigator's own ChessGame and sends user moves to onMove through
        // the listener set below.
        boardView.setDisplayedGame((ChessGame) game.game);
        boardView.setAllowInteractions(true);
        boardView.setShowLegalMoves(true);
        boardView.setBoardListener(this);

        // The first refresh shows whatever node the navigator is on; a restored node id then
        // triggers a second refresh through selectNode.
        refreshUi();

        // Select the node stored in the savedInstanceState
        if (savedInstanceState != null) {
            int nodeId = savedInstanceState.getInt("nid");
            if (nodeId > 0) {
                selectNode(nodeId);
            }
        }
    }

    @Override
    public final boolean onMove(int fromX, int fromY, int toX, int toY) {
        // see if the specified move leads to a next position
        for (NodeLabeler child : game.currentNode().children) {
            // A drag on the board is accepted only when it matches one of the current node's
            // children. Returning false means the move is not in the tree.
            if (Move.matches(child.move, fromX, fromY, toX, toY)) {
                selectNode(child.child.id);
                return true;
            }
        }

        return false;
    }

    @Override
    public final void onBoardChanged() {
    }

    public final void refreshUi() {
        final ArrayList<MoveDetail> moveList = buildVectors();

        // An empty back history means the navigator is at the root, so show-games, previous and
        // restart are disabled; next depends only on the forward history.
        boolean hasPreviousMoves = ((LinkedList<?>) game.backHistory).size() > 0;

        showGamesButton.setEnabled(hasPreviousMoves);
        navPreviousButton.setEnabled(hasPreviousMoves);
        restartButton.setEnabled(hasPreviousMoves);
        navNextButton.setEnabled(((LinkedList<?>) game.forwardHistory).size() > 0);

        boardView.setDisplayedVectors(moveList);

        boardView.invalidate();

        // Update Activity Title
        updateTitle();

        // List

        final ArrayList<NodeLabeler> moves = game.currentNode().children;
        // The children are copied before sorting so that MoveCountComparator reorders the
        // adapter's list and not the node's own children list, which onMove, onClick and
        // buildVectors iterate.
        moveListAdapter.items = new ArrayList<>(moves);

        final MoveCountComparator comparator = new MoveCountComparator();
        if (((ArrayList) moveListAdapter.items).size() > 1) {
            Collections.sort((ArrayList) moveListAdapter.items, comparator);
        }
        moveListAdapter.notifyDataSetChanged();
    }

    public final void selectNode(int nodeId) {
        try {
            // Update the game
            if (!game.moveToChild(nodeId)) {
                game.jumpTo(nodeId);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        refreshUi();

        // Animation follows the animate-moves preference cached in applyBoardSettings.
        if (animateMoves) {
            boardView.startAnimation();
        }
    }

    public final void updateMoveListVisibility() {
        // Both targets are null-checked: the bottom container is null when the layout has no such
        // view, and the menu item is null before the menu is built or on large screens.
        final boolean visible = GameTextKt.getPreferences().preferences.getBoolean("show_movelist", true);
        if (moveListContainerBottom != null) {
            moveListContainerBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // update menu item check state if present
        if (toggleMoveListItem != null) {
            toggleMoveListItem.setCheckable(true);
        }
        if (toggleMoveListItem != null) {
            toggleMoveListItem.setChecked(visible);
        }
    }

}
