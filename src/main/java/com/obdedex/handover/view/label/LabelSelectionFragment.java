/*
 * Keeps three lists of labels: always, selected and unselected. onCreate builds them from the
 * arguments and removes duplicates between them. Both LabelAdapters read these fields directly.
 * The upper grid shows always followed by selected, so each upper adapter position is offset by
 * always.size() from its index in selected. startEdit snapshots selected and unselected, and
 * cancelEdit puts those snapshots back. During an edit, taps move labels between the lists, while
 * drags go from ItemTouchHelper through onItemMove.
 */
package com.obdedex.handover.view.label;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdedex.handover.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the labels they follow. The upper grid holds the fixed labels and then the
 * chosen ones; the lower grid the others. "编辑" starts editing: a tap moves a label between the
 * grids and a long press drags a chosen label to a new place; "完成" ends and reports the lists
 * to the activity (an OnEditFinishListener), while cancelEdit drops the changes.
 */
public class LabelSelectionFragment extends Fragment implements OnItemDragListener {

    /**
     * Bundle keys that newInstance writes and onCreate reads.
     */
    private static final String KEY_SELECTED = "selected";
    private static final String KEY_UNSELECTED = "unselected";
    private static final String KEY_ALWAYS = "always";

    private ArrayList<Label> selected;
    private ArrayList<Label> unselected;
    private ArrayList<Label> always;
    /**
     * Copies taken by startEdit. They matter only while an edit is in progress.
     */
    private ArrayList<Label> savedSelected;
    private ArrayList<Label> savedUnselected;
    /**
     * Controls the button text, the × suffix, whether taps move labels, and whether dragging is
     * allowed.
     */
    private boolean editing;

    private TextView editButton;
    private LabelAdapter selectedAdapter;
    private LabelAdapter unselectedAdapter;
    /**
     * Attached only to the upper grid, so only chosen labels can be dragged.
     */
    private ItemTouchHelper touchHelper;
    /**
     * Set only when the host activity implements the interface. Otherwise finishEdit reports
     * nothing.
     */
    private OnEditFinishListener onEditFinishListener;

    public static LabelSelectionFragment newInstance(ArrayList<Label> selectedLabels,
                                                     ArrayList<Label> unselectedLabels,
                                                     ArrayList<Label> alwaySelectedLabels) {
        Bundle args = new Bundle();
        // Label is Serializable, so the lists can travel inside the Bundle.
        args.putSerializable(KEY_SELECTED, selectedLabels);
        args.putSerializable(KEY_UNSELECTED, unselectedLabels);
        args.putSerializable(KEY_ALWAYS, alwaySelectedLabels);
        LabelSelectionFragment fragment = new LabelSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnEditFinishListener) {
            onEditFinishListener = (OnEditFinishListener) context;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The fragment edits its own copies, not the lists it was given.
        always = new ArrayList<>((List<Label>) args.getSerializable(KEY_ALWAYS));
        selected = new ArrayList<>((List<Label>) args.getSerializable(KEY_SELECTED));
        // removeAll uses Label.equals, which compares ids. A label both fixed and selected
        // therefore appears once, among the fixed labels.
        selected.removeAll(always);
        unselected = new ArrayList<>((List<Label>) args.getSerializable(KEY_UNSELECTED));
        unselected.removeAll(always);
        // A label kept first in always, then in selected. For example, always [A], selected [A,B]
        // and unselected [B,C] end up as selected [B] and unselected [C].
        unselected.removeAll(selected);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_label_selection, container, false);
        editButton = view.findViewById(R.id.label_edit);
        RecyclerView selectedView = view.findViewById(R.id.label_selected);
        RecyclerView unselectedView = view.findViewById(R.id.label_unselected);
        selectedView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        unselectedView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        selectedAdapter = new LabelAdapter(true);
        unselectedAdapter = new LabelAdapter(false);
        selectedView.setAdapter(selectedAdapter);
        unselectedView.setAdapter(unselectedAdapter);
        // Long-press dragging is turned off in DragCallback, so a drag starts only through
        // onStarDrag.
        touchHelper = new ItemTouchHelper(new DragCallback());
        touchHelper.attachToRecyclerView(selectedView);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editing) {
                    finishEdit();
                } else {
                    startEdit();
                }
            }
        });
        return view;
    }

    /**
     * Drops the changes of an edit in progress. Returns false when nothing was being edited.
     */
    public boolean cancelEdit() {
        if (!editing) {
            return false;
        }
        // Puts back the copies taken at startEdit and drops the lists changed during the edit.
        // setEditing refreshes both adapters, which read these fields and so show the restored
        // lists.
        selected = savedSelected;
        unselected = savedUnselected;
        setEditing(false);
        return true;
    }

    private void startEdit() {
        // Taken before any change. always is not copied because it never changes.
        savedSelected = new ArrayList<>(selected);
        savedUnselected = new ArrayList<>(unselected);
        setEditing(true);
    }

    private void finishEdit() {
        setEditing(false);
        if (onEditFinishListener != null) {
            // The listener receives the live lists, not copies.
            onEditFinishListener.onEditFinish(selected, unselected, always);
        }
    }

    private void setEditing(boolean editing) {
        this.editing = editing;
        editButton.setText(editing ? "完成" : "编辑");
        // Both grids are refreshed because the × suffix and tap handling depend on editing.
        selectedAdapter.notifyDataSetChanged();
        unselectedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStarDrag(RecyclerView.ViewHolder viewHolder) {
        if (editing) {
            touchHelper.startDrag(viewHolder);
        }
    }

    @Override
    public void onItemMove(int starPos, int endPos) {
        // Adapter positions include the fixed labels, so they are shifted to indexes in selected.
        // With 2 fixed labels, a move from position 3 to 5 moves selected[1] to index 3.
        int from = starPos - always.size();
        int to = endPos - always.size();
        // A position inside the fixed block is ignored.
        if (from < 0 || to < 0) {
            return;
        }
        // Removing and then inserting at `to` shifts the labels in between by one.
        selected.add(to, selected.remove(from));
        // Notified with adapter positions, not indexes in selected.
        selectedAdapter.notifyItemMoved(starPos, endPos);
    }

    private class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * True for the upper grid (always plus selected) and false for the lower grid
         * (unselected).
         */
        private final boolean chosen;

        LabelAdapter(boolean chosen) {
            this.chosen = chosen;
        }

        @Override
        public int getItemCount() {
            return chosen ? always.size() + selected.size() : unselected.size();
        }

        private Label labelAt(int position) {
            if (!chosen) return unselected.get(position);
            // With 2 fixed labels, position 1 is always[1] and position 3 is selected[1].
            return position < always.size() ? always.get(position) : selected.get(position - always.size());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            // Padding is 8dp. Half of it is used for the sides and for the margins.
            int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(pad / 2, pad, pad / 2, pad);
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(Color.parseColor("#F2F2F2"));
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
            text.setLayoutParams(params);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            TextView text = (TextView) holder.itemView;
            Label label = labelAt(position);
            // Only the first always.size() positions of the upper grid are fixed.
            boolean fixed = chosen && position < always.size();
            if (!chosen) {
                // The lower grid shows a "+ " prefix. A chosen label gets " ×" only while editing,
                // and never when fixed.
                text.setText("+ " + label.getName());
            } else {
                text.setText(editing && !fixed ? label.getName() + " ×" : label.getName());
            }
            text.setTextColor(fixed ? Color.parseColor("#999999") : Color.parseColor("#333333"));
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looked up at tap time because positions shift after moves. NO_POSITION means
                    // an update is still pending.
                    int pos = holder.getAdapterPosition();
                    if (!editing || pos == RecyclerView.NO_POSITION) return;
                    if (!chosen) {
                        // A label from the lower grid goes to the end of selected.
                        selected.add(unselected.remove(pos));
                    } else if (pos >= always.size()) {
                        // A removed chosen label goes to the front of unselected. Fixed labels
                        // fall through to the return below.
                        unselected.add(0, selected.remove(pos - always.size()));
                    } else {
                        return;
                    }
                    // Both grids are fully refreshed because both lists changed.
                    selectedAdapter.notifyDataSetChanged();
                    unselectedAdapter.notifyDataSetChanged();
                }
            });
            text.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed for fixed labels, for the
                    // lower grid, and outside editing.
                    if (!chosen || !editing || holder.getAdapterPosition() < always.size()) return false;
                    onStarDrag(holder);
                    return true;
                }
            });
        }
    }

    private class DragCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Zero flags block dragging fixed labels and all dragging outside editing.
            if (!editing || viewHolder.getAdapterPosition() < always.size()) {
                return 0;
            }
            // All four directions because the labels sit in a grid. Swipe flags are 0.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            // Stops a label from being dropped into the fixed block. onItemMove checks this again.
            if (target.getAdapterPosition() < always.size()) {
                return false;
            }
            onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Drags begin only through touchHelper.startDrag, called from onStarDrag.
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // Swiping is off (no swipe flags), so this is never called.
        }
    }
}
