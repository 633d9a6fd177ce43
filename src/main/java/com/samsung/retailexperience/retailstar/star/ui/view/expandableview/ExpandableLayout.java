/*
 * Shows or hides a content group beneath a header and reports taps on that group's tagged
 * children. onFinishInflate hooks the click listener onto the content's children and applies the
 * first visibility. toggleExpansion flips the expanded flag within the canExpand and toggleExpand
 * rules, applies it through applyExpanded and then notifies the listener.
 */
package com.samsung.retailexperience.retailstar.star.ui.view.expandableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.samsung.retailexperience.retailstar.star.R;

/**
 * A vertical layout whose first child is the header and whose R.id.expandable_child group holds the
 * children shown while expanded. Taps on children of that group, also on children added later, are
 * reported to the OnExpandListener when the child carries a tag (its action).
 */
public class ExpandableLayout extends LinearLayout {

    /**
     * Of these callbacks, this class itself calls only onToggle, onExpanded and
     * onExpandedChildClicked.
     */
    public interface OnExpandListener {
        void onExpanded(ExpandableLayout expandableLayout, boolean expanded);

        void onToggle(ExpandableLayout expandableLayout, View header, boolean isExpanded);

        void onExpandedChildClicked(View child);

        void onStartExpandHeader(ExpandableLayout expandableLayout, View header, boolean isExpanded);

        void onExpandOffset(ExpandableLayout expandableLayout, View header, float offset, boolean isExpanded);

        void onExpandHeaderOffset(ExpandableLayout expandableLayout, View header, float offset, boolean isExpanded);

        void onHeaderToggle(ExpandableLayout expandableLayout, View header, boolean isExpanded);
    }

    private OnExpandListener listener;
    /**
     * Starts collapsed, so the content group is hidden once inflation finishes.
     */
    private boolean expanded = false;
    /**
     * When false, toggleExpansion ignores every call in either state.
     */
    private boolean canExpand = true;
    private boolean toggleExpand = true;

    private final View.OnClickListener childClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View child) {
            // Dropped when no listener is set or the child has no tag.
            if (listener != null && child.getTag() != null) {
                listener.onExpandedChildClicked(child);
            }
        }
    };

    public ExpandableLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        // Children exist only after inflation is finished, so the content group is looked up here
        // rather than in a constructor.
        super.onFinishInflate();
        ViewGroup content = findContentView();
        if (content != null) {
            for (int i = 0; i < content.getChildCount(); i++) {
                content.getChildAt(i).setOnClickListener(childClickListener);
            }
            // A ViewGroup holds one hierarchy listener, so this replaces any other listener set on
            // the content group.
            content.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    child.setOnClickListener(childClickListener);
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });
        }
        applyExpanded();
    }

    public View findHeaderView() {
        // Null when the layout has no children.
        return getChildAt(0);
    }

    private ViewGroup findContentView() {
        // findViewById searches this view and every descendant, so the group may sit at any depth;
        // a non-ViewGroup carrying this id would throw ClassCastException.
        return (ViewGroup) findViewById(R.id.expandable_child);
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setCanExpand(boolean canExpand) {
        this.canExpand = canExpand;
    }

    /** Without toggling, an expanded layout stays expanded. */
    public void setToggleExpand(boolean toggleExpand) {
        this.toggleExpand = toggleExpand;
    }

    /** Shows or hides the children at once, without telling the listener. */
    public void setStartExpanded(boolean startExpanded) {
        expanded = startExpanded;
        applyExpanded();
    }

    public void toggleExpansion() {
        // Example: with canExpand true and toggleExpand false, a collapsed layout opens, but a
        // second call while it is expanded returns here, so it stays open.
        if (!canExpand || (expanded && !toggleExpand)) {
            return;
        }
        expanded = !expanded;
        applyExpanded();
        if (listener != null) {
            // onToggle runs before onExpanded, and both receive the new state.
            listener.onToggle(this, findHeaderView(), expanded);
            listener.onExpanded(this, expanded);
        }
    }

    private void applyExpanded() {
        ViewGroup content = findContentView();
        if (content != null) {
            // GONE rather than INVISIBLE, so a collapsed group takes no space in the layout.
            content.setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
