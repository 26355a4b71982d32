/*
 * List adapter with two modes, chosen by the constructor. Mode 0 is built from a GameNavigator and
 * lists NodeLabeler moves with their game count and percentage bars for white wins, black wins and
 * draws. Mode 1 is built from a Context and lists the answers to a quiz Question, marking them
 * once the question is answered. The untyped items and context fields are cast according to the
 * mode, so items must hold the matching type before any rows are bound.
 */
package app.gamelist;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import chess.ChessGame;
import app.openings.NodeLabeler;
import app.openings.TreeNode;
import navigation.GameNavigator;
import notation.MoveNotation;
import app.quiz.Answer;
import app.quiz.Question;
import androidx.core.content.res.ResourcesCompat;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import java.text.NumberFormat;
import java.util.ArrayList;

import net.zalneza.chess_openings.R;

public final class MoveListAdapter extends BaseAdapter {

    /**
     * A GameNavigator in mode 0 and a Context in mode 1.
     */
    public final Object context;
    /**
     * An ArrayList of NodeLabeler in mode 0 and a Question in mode 1; while it is null, getCount
     * returns 0.
     */
    public Object items;
    public final LayoutInflater inflater;
    /**
     * Language code of the current locale, used to localize move notation.
     */
    public final String lang;
    public final int mode;


    public MoveListAdapter(FragmentActivity fragmentActivity, GameNavigator gameNavigator) {
        this.mode = 0;
        this.context = gameNavigator;
        this.inflater = LayoutInflater.from(fragmentActivity);
        this.lang = fragmentActivity.getResources().getConfiguration().locale.getLanguage();
    }

    public MoveListAdapter(Context context2) {
        this.mode = 1;
        this.context = context2;
        this.inflater = LayoutInflater.from(context2);
        this.lang = context2.getResources().getConfiguration().locale.getLanguage();
    }

    @Override
    public int getCount() {
        int i;
        switch (this.mode) {
            case 0:
                return this.items != null ? ((ArrayList) this.items).size() : 0;
            default:
                // Questions of type 1 show no answer rows.
                if (this.items != null && ((Question) this.items).type != 1) {
                    i = ((Question) this.items).answers.size();
                } else {
                    i = 0;
                }
                return i;
        }
    }

    @Override
    public Object getItem(int i) {
        switch (this.mode) {
            case 0:
                return (NodeLabeler) ((ArrayList) this.items).get(i);
            default:
                return (Answer) ((Question) this.items).answers.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        switch (this.mode) {
            case 0: {
                View row = view;
                if (row == null) {
                    row = this.inflater.inflate(R.layout.item_move_list, viewGroup, false);
                }
                NodeLabeler nodeLabeler = (NodeLabeler) ((ArrayList) this.items).get(i);
                TreeNode treeNode = nodeLabeler.child;
                TextView moveView = (TextView) row.findViewById(R.id.txt_move);
                TextView gameCountView = (TextView) row.findViewById(R.id.txt_game_count);
                View whiteWinsBar = row.findViewById(R.id.white_wins);
                View blackWinsBar = row.findViewById(R.id.black_wins);
                View drawsBar = row.findViewById(R.id.draws);
                TextView whiteWinsText = (TextView) row.findViewById(R.id.txt_white_wins);
                TextView blackWinsText = (TextView) row.findViewById(R.id.txt_black_wins);
                TextView drawsText = (TextView) row.findViewById(R.id.txt_draws);
                // The move label is built against the navigator's current game and then localized.
                String label = MoveNotation.localize(nodeLabeler.getLabel((ChessGame) ((GameNavigator) this.context).game), this.lang);
                moveView.setText(label);
                gameCountView.setText(NumberFormat.getInstance().format(treeNode.totalCount()));
                int whiteWeight = treeNode.whiteWeight;
                int blackWeight = treeNode.blackWeight;
                int totalCount = treeNode.totalCount();
                // White and black shares are rounded separately and draws take the remainder, so
                // the three sum to 100. For example, 7 games with 3 white and 2 black wins give
                // 43, 29 and 28. With no games, white and black are 0 and draws are 100.
                int whitePct = totalCount > 0 ? MathKt.roundToInt(((float) whiteWeight) / ((float) totalCount) * 100.0f) : 0;
                int blackPct = totalCount > 0 ? MathKt.roundToInt(((float) blackWeight) / ((float) totalCount) * 100.0f) : 0;
                int drawPct = (100 - whitePct) - blackPct;
                setPercentage(whitePct, whiteWinsBar, whiteWinsText);
                setPercentage(blackPct, blackWinsBar, blackWinsText);
                setPercentage(drawPct, drawsBar, drawsText);
                return row;
            }
            default: {
                AnswerViewHolder holder;
                if (view == null) {
                    // Answer rows keep an AnswerViewHolder in the view tag, so recycled rows skip
                    // the view lookups.
                    view = this.inflater.inflate(R.layout.item_quiz_answer, (ViewGroup) null);
                    holder = new AnswerViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (AnswerViewHolder) view.getTag();
                }
                Answer answer = (Answer) ((Question) this.items).answers.get(i);
                boolean selected = Intrinsics.areEqual(((Question) this.items).selectedAnswer, answer);
                String str = answer.text;
                // Types 3 and 4 carry move text, so it is localized.
                if (((Question) this.items).type == 4 || ((Question) this.items).type == 3) {
                    str = MoveNotation.localize(str, this.lang);
                }
                // Once the question is answered, types 3 and 4 append the formatted hint after " -
                // ".
                if (((Question) this.items).isAnswered()) {
                    String detailText;
                    if (((Question) this.items).type == 3) {
                        detailText = ((Context) this.context).getString(R.string.quiz_answer_game_count_fmt, answer.hint);
                    } else if (((Question) this.items).type == 4) {
                        detailText = ((Context) this.context).getString(R.string.quiz_answer_popular_move_fmt, answer.hint);
                    } else {
                        detailText = "";
                    }
                    String fullText;
                    if (detailText.length() > 0) {
                        fullText = str + " - " + detailText;
                    } else {
                        fullText = str;
                    }
                    // The SPANNABLE buffer lets spans be added to the displayed text afterwards.
                    holder.checkBox.setText(fullText, TextView.BufferType.SPANNABLE);
                    Spannable spannable = (Spannable) holder.checkBox.getText();
                    // Spans cover only the answer text, not the appended detail. Wrong answers are
                    // struck through, and every answer is colored as valid or wrong; 33 is
                    // SPAN_EXCLUSIVE_EXCLUSIVE.
                    if (!answer.correct) {
                        spannable.setSpan(new StrikethroughSpan(), 0, str.length(), 33);
                    }
                    spannable.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(((Context) this.context).getResources(), answer.correct ? R.color.quiz_valid_answer : R.color.quiz_wrong_answer, null)), 0, str.length(), 33);
                } else {
                    holder.checkBox.setText(str);
                }
                // The checked state mirrors the question's selected answer.
                holder.checkBox.setChecked(selected);
                return view;
            }
        }
    }

    /**
     * The percentage becomes the bar's layout weight, and the label shows only from 10 upward; for
     * example, 9 shows no text and 43 shows "43 %".
     */
    public static void setPercentage(int i, View view, TextView textView) {
        ((LinearLayout.LayoutParams) view.getLayoutParams()).weight = (float) i;
        textView.setText(i >= 10 ? i + " %" : "");
    }
}
