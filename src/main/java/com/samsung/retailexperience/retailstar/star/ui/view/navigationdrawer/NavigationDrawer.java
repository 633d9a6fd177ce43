/*
 * Implements a slide-in navigation drawer as a LinearLayout that inflates its own layout: a
 * dimming overlay, a back button and a ListView, moved on and off screen by animating the list's
 * horizontal margins. Callers pass a DrawerModel through setDrawerItems. In landscape the model is
 * regrouped so expandable entries form one multi-column row, and the nested ItemAdapter binds each
 * entry to one of six row layouts through view-holder tags. Row clicks, expandable child clicks,
 * and header clicks that carry an action while the wearable flag is set all record a pending
 * selection and close the drawer. The selection reaches the DrawerListener only when the close
 * finishes. Expansion state is shared through the stash provider and a cached list of
 * ExpandableLayout views that is cleared on each toggle.
 */
package com.samsung.retailexperience.retailstar.star.ui.view.navigationdrawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.samsung.retailexperience.retailstar.star.R;
import com.samsung.retailexperience.retailstar.star.ui.activity.main.MainActivity;
import com.samsung.retailexperience.retailstar.star.ui.view.expandableview.ExpandableLayout;
import com.samsung.retailexperience.retailstar.star.util.AppUtil;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.AppStashProvider;
import com.samsung.retailexperience.retailstar.star.util.provider.stash.StashProvider;
import com.alvoro.retail.dynamic.model.DrawerExpModel;
import com.alvoro.retail.dynamic.model.DrawerModel;
import com.alvoro.retail.res.Res;
import com.alvoro.retail.res.util.ResJsonUtil;
import com.alvoro.retail.res.util.config.EnvironmentManager;
import com.alvoro.retail.ui.view.CustomFontTextView;

import java.util.ArrayList;

/**
 * Extends LinearLayout so the whole drawer view can act as the scrim: it is made clickable in init
 * and, while open, its own click listener closes the drawer. It also receives row clicks from its
 * ListView.
 */
public class NavigationDrawer extends LinearLayout implements AdapterView.OnItemClickListener {
    private static final String LOG_TAG = NavigationDrawer.class.getSimpleName();

    /**
     * States reported by getState, which derives them only from the list's left margin.
     */
    public static final int NAVIGATION_DRAWER_CLOSED = 1;
    public static final int NAVIGATION_DRAWER_OPENED = 2;
    public static final int NAVIGATION_DRAWER_MOVING = 3;

    /* Drawer listener interface */
    public interface DrawerListener {
        /**
         * Called once for each pending click after the drawer has closed. data is the row or child
         * action, title falls back to an empty string, and location is the expandable child's view
         * id, or -1 for ordinary rows.
         */
        void onDrawerItemClick(String data, String title, int location);
        /**
         * Reported at the end of each open or close animation, true only if the drawer finished
         * fully open; an instant close reports false.
         */
        void onMovedDrawer(boolean moved);

        /**
         * Called on every animation frame with the visible width of the list in pixels,
         * drawerWidth minus the current margin, so it runs from 0 to drawerWidth when opening.
         */
        void onMovingDrawer(int offset);
    }

    /**
     * Shared store holding the title of the expanded section, so the choice survives row
     * rebinding.
     */
    private StashProvider stashProvider;
    private ListView listView;
    private View alphaView;
    private ImageView hamburgerBackButton;
    /**
     * originalModel is the unfiltered copy that addPaddingChildren reads to re-add special
     * entries; processedModel is the landscape regrouping rebuilt by groupExpandableItems.
     */
    private DrawerModel originalModel, processedModel;
    private ItemAdapter adapter;
    /**
     * Starts locked, so toggleDrawer does nothing until setLock(false); openDrawer and closeDrawer
     * do not check the lock.
     */
    private boolean locked = true;
    /**
     * Width of the list in pixels and also the margin of the closed position, so getState and the
     * animation both depend on it.
     */
    private int drawerWidth;
    private DrawerListener drawerListener = null;

    /**
     * Stored by setOrientation but not read elsewhere here; addDrawerItems reads the current
     * configuration instead.
     */
    private int orientation;

    /* Pending item click, delivered to the listener once the drawer has closed. */
    private boolean itemClicked = false;
    private Object clickedItemData;
    private Object clickedItemTitle;
    /**
     * -1 marks a click that did not come from an expandable child.
     */
    private int clickedChildId = -1;

    public NavigationDrawer(Context context) {
        super(context);
        init(context);
    }

    public NavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NavigationDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Set DrawerListener
     */
    public void setDrawerListener(DrawerListener drawerListener) {
        this.drawerListener = drawerListener;
    }

    /**
     * Inflates the drawer layout into this view; that layout must contain views with the ids
     * alpha_view, hamburger_back_button and list. The default width is an integer resource in dp,
     * converted to pixels.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.navigation_drawer_view, this, true);
        // A clickable root receives taps outside the list, which scrimClickListener uses to close
        // the drawer.
        setClickable(true);

        stashProvider = AppStashProvider.getInstance();
        alphaView = findViewById(R.id.alpha_view);
        hamburgerBackButton = (ImageView) findViewById(R.id.hamburger_back_button);
        listView = (ListView) findViewById(R.id.list);
        drawerWidth = (int) AppUtil.getInstance().dp2px(getContext(), getResources().getInteger(
                R.integer.navigation_drawer_width));
    }

    /* To set the width of drawer */
    public void setDrawerWidth(int widthDp) {
        // Converts the width from dp and applies it to the list. The top padding is refreshed from
        // its dimension resource while the other three paddings are kept.
        this.drawerWidth = (int) AppUtil.getInstance().dp2px(getContext(), widthDp);
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        lp.width = drawerWidth;
        listView.setLayoutParams(lp);

        int paddingleft, paddingRight, paddingTop, paddingBottom;
        paddingleft = listView.getPaddingStart();
        paddingRight = listView.getPaddingEnd();
        paddingTop = Res.getPixelDimen(getContext(), R.dimen.navigation_drawer_view_list_padding_top);
        paddingBottom = listView.getPaddingBottom();
        listView.setPadding(paddingleft, paddingTop, paddingRight, paddingBottom);

        listView.requestLayout();
        // Setting both margins to the new width puts the list in the closed position, so getState
        // reports closed after this call even if the drawer was open.
        this.setListMargins(listView, drawerWidth);
    }
    public void setDrawerListViewPadding(){

    }

    /**
     * Creates the adapter once and fills it before attaching it, so getCount never runs against a
     * missing model. It then registers this view for row clicks. Nothing happens if the list view
     * was not found.
     */
    public void setDrawerItems(DrawerModel models) {
        if (listView != null) {
            if (adapter == null) {
                adapter = new ItemAdapter(getContext());
            }
            addDrawerItems(models);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }
    }

    public void addDrawerItems(DrawerModel models) {
        // Does nothing until setDrawerItems has created the adapter.
        if (adapter != null) {
            // Keep original model
            this.originalModel = models.clone();

            // Process
            groupExpandableItems(models);
            // Landscape shows the regrouped model, with expandable items merged into one
            // multi-column row and the special entries moved into that row. Portrait shows the
            // caller's model as is, one row per item. In both cases setModel stores its own clone.
            int orientation = getContext().getResources().getConfiguration().orientation;
            if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                adapter.setModel(processedModel);
            } else {
                adapter.setModel(models);
            }

        }
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String action = null;
        String title = null;
        if (view.getTag() instanceof TextItemHolder) {
            TextItemHolder holder = (TextItemHolder) view.getTag();
            action = holder.action;
            title = (String) holder.title.getText();
        }
        if (view.getTag() instanceof IconItemHolder) {
            IconItemHolder holder = (IconItemHolder) view.getTag();
            action = holder.action;
            title = (String) holder.title.getText();
        }
        if (view.getTag() instanceof ActionHolder) {
            ActionHolder holder = (ActionHolder) view.getTag();
            action = holder.action;
        }

        // The selection is not delivered here. It is stored and handed to the listener when the
        // close finishes; a missing title becomes an empty string so toString can be called on it
        // then.
        if (action != null) {
            itemClicked = true;
            clickedItemData = action;
            clickedItemTitle = title != null ? title : "";
            clickedChildId = -1;
            // For the device-spec action, the activity is told which fragment model to return to
            // on back; this requires the context to be a MainActivity.
            if(action.equals("model/fragment_device_spec.json")){
                ((MainActivity)getContext()).setDeviceSpecActionBackKey(((MainActivity)getContext()).getFragmentModel().getMe());
            }
            // If the drawer is mid-animation, closeDrawer returns early, and the pending click is
            // delivered at the end of the running animation.
            closeDrawer(false);
        }
    }

    /* For expandable item */
    ArrayList<ExpandableLayout> expandableLayouts = new ArrayList<>();

    /**
     * Expands the first cached layout and collapses the rest, toggling only those whose state
     * differs. Only layouts inside rows currently attached to the list are reached.
     */
    public void resetExpandableLayouts() {
        if (expandableLayouts.size() == 0) {
            collectExpandableLayouts(listView, expandableLayouts);
        }
        for (int i = 0; i < expandableLayouts.size(); i++) {
            ExpandableLayout expandableLayout = expandableLayouts.get(i);
            if (i == 0) { // expand first
                if (expandableLayout.isExpanded() == false) {
                    expandableLayout.toggleExpansion();
                }
            } else {
                if (expandableLayout.isExpanded() == true) {
                    expandableLayout.toggleExpansion();
                }
            }
        }
    }

    /**
     * Same as the version above, but expands the layout at index. An index outside 0 to size-1
     * collapses all of them. Example: with three layouts and index 1, only the second ends up
     * expanded.
     */
    public void resetExpandableLayouts(int index) {
        if (expandableLayouts.size() == 0) {
            collectExpandableLayouts(listView, expandableLayouts);
        }
        for (int i = 0; i < expandableLayouts.size(); i++) {
            ExpandableLayout expandableLayout = expandableLayouts.get(i);
            if (i == index) { // expand selected
                if (expandableLayout.isExpanded() == false) {
                    expandableLayout.toggleExpansion();
                }
            } else {
                if (expandableLayout.isExpanded() == true) {
                    expandableLayout.toggleExpansion();
                }
            }
        }
    }

    /* To handle the status of wearable connection */
    private boolean wearableConnected = false;

    public boolean isWearableConnected() {
        return wearableConnected;
    }

    /**
     * The flag is stored first; the UI changes only when the enableWearableFunction environment
     * value is true. The last collected layout is treated as the wearable section: connecting
     * shows its header icon, disconnecting collapses it and hides the icon.
     */
    public void setWearableConnection(boolean connected) {
        wearableConnected = connected;
        if (EnvironmentManager.getInstance().getBooleanValue(getContext(), "enableWearableFunction", false)) {
            if (expandableLayouts.size() == 0) {
                collectExpandableLayouts(listView, expandableLayouts);
            }
            // Nothing to update when no expandable rows are attached.
            if (expandableLayouts.size() == 0) return;
            ExpandableLayout expandableLayout = expandableLayouts.get(expandableLayouts.size() - 1);
            if (connected) {
                ExpandableHolder expandableHolder = (ExpandableHolder) expandableLayout.findHeaderView().getTag();
                if (expandableHolder != null) {
                    expandableHolder.icon.setVisibility(View.VISIBLE);
                }
            } else {
                if (expandableLayout.isExpanded() == true) {
                    expandableLayout.toggleExpansion();
                }
                ExpandableHolder expandableHolder = (ExpandableHolder) expandableLayout.findHeaderView().getTag();
                if (expandableHolder != null) {
                    expandableHolder.icon.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /* OnHeaderClickListener for ExpandableLayout */
    private View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() != null) {
                /* Wearable device status */
                if(EnvironmentManager.getInstance().getBooleanValue(getContext(), "enableWearableFunction", false)) {
                    if (!isWearableConnected()) {
                        if (view.getTag() instanceof ExpandableHolder) {
                            ExpandableHolder holder = (ExpandableHolder) view.getTag();
                            if (holder.action != null && holder.action.length() > 0) {
                                itemClicked = true;
                                clickedItemData = holder.action;
                                clickedItemTitle = holder.title.getText().toString();
                                clickedChildId = -1;
                                closeDrawer(false);
                                return;
                            }
                        }
                    }
                }
                // Column headers in the grouped landscape row carry an ExpsLinearHolder tag, so
                // this branch handles only single expandable rows. Other sections collapse first,
                // and the title is stored so getView re-expands the same section when rows are
                // rebound.
                if (view.getTag() instanceof ExpandableHolder) {
                    collapseOthers(view);
                    ExpandableHolder holder = (ExpandableHolder) view.getTag();
                    holder.expandableLayout.toggleExpansion();
                    stashProvider.setExpandedDrawer(holder.title.getText().toString());
                }
            }
        }
    };

    /**
     * Compares layouts by identity with the one in the header's holder, so the header's tag must
     * be an ExpandableHolder.
     */
    private void collapseOthers(View header) {
        if (expandableLayouts.size() == 0) {
            collectExpandableLayouts(listView, expandableLayouts);
        }
        for (int i = 0; i < expandableLayouts.size(); i++) {
            if (expandableLayouts.get(i) != ((ExpandableHolder) header.getTag()).expandableLayout) {
                if (expandableLayouts.get(i).isExpanded() == true) {
                    expandableLayouts.get(i).toggleExpansion();
                }
            }
        }
    }

    /**
     * Shared by all expandable rows; only the toggle and child-click callbacks do anything.
     */
    private ExpandableLayout.OnExpandListener expandListener = new ExpandableLayout.OnExpandListener() {
        @Override
        public void onExpanded(ExpandableLayout expandableLayout, boolean expanded) {
        }

        @Override
        public void onToggle(final ExpandableLayout expandableLayout, View header, boolean isExpanded) {
            // Each toggle also empties the layout cache; see rotateExpandableHeaderIcon.
            rotateExpandableHeaderIcon(expandableLayout);
        }

        @Override
        public void onExpandedChildClicked(View view) {
            // Children get their id, action tag and title tag in inflateExpandableChildren,
            // createExpandableChildView and addPaddingChildren. The id becomes the location passed
            // to onDrawerItemClick.
            clickedChildId = view.getId();
            clickedItemData = view.getTag();
            Object title = view.getTag(R.id.hamburgerTitle);
            clickedItemTitle = title != null ? title : "";
            itemClicked = true;
            closeDrawer(false);
        }

        @Override
        public void onStartExpandHeader(ExpandableLayout expandableLayout, View header, boolean isExpanded) {}

        @Override
        public void onExpandOffset(ExpandableLayout expandableLayout, View header, float offset, boolean isExpanded) {}

        @Override
        public void onExpandHeaderOffset(ExpandableLayout expandableLayout, View header, float offset, boolean isExpanded) {}

        @Override
        public void onHeaderToggle(ExpandableLayout expandableLayout, View header, boolean isExpanded) {}
    };

    protected void rotateExpandableHeaderIcon(ExpandableLayout expandableLayout) {
        if (expandableLayout != null) {
            ExpandableHolder holder = (ExpandableHolder) expandableLayout.findHeaderView().getTag();
            if (holder != null) {
                // Clearing the cache makes the next reset, collapse or wearable update collect
                // layouts again from the rows attached at that time.
                expandableLayouts.clear();
                // The rotation follows the state after the toggle. Expanded turns the arrow to 180
                // degrees; collapsed continues on to 360, which looks the same as 0.
                if (expandableLayout.isExpanded() == true) { // selecting again - rotate 0 -> 180 degree
                    rotateView(holder.icon, 0, 180);
                } else { // closing again - rotate 180 -> 360 degree
                    rotateView(holder.icon, 180, 360);
                }
            }
        }
    }

    protected void rotateView(View v, final float degreeFrom, final float degreeTo) {
        // Rotates linearly over 100 ms. Because the start value is explicit, the icon jumps to
        // degreeFrom before turning.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "rotation", degreeFrom, degreeTo);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(100);
        objectAnimator.start();
    }

    /**
     * Depth-first walk that adds each ExpandableLayout in child order without descending into it,
     * so layouts nested inside another ExpandableLayout are not collected.
     */
    private void collectExpandableLayouts(View view, ArrayList<ExpandableLayout> expandableLayouts) {
        if (view instanceof ExpandableLayout) {
            expandableLayouts.add((ExpandableLayout) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                collectExpandableLayouts(childView, expandableLayouts);
            }
        }
    }

    /* To set a custom font */
    private void applyTextStyle(Context context, CustomFontTextView f, String rs, String fs, String ds, String cs) {
        // Each argument is a resource name resolved through Res. A null name leaves that property
        // unchanged, and the size is applied in pixels only when the dimension resolves.
        if (f != null) {
            if (rs != null) {
                f.setText(Res.getString(context, rs));
            }
            if (fs != null) {
                f.setCustomFont(Res.getString(context, fs));
            }
            if (ds != null) {
                Float size = Res.getDimen(context, ds);
                if (size != null) {
                    f.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                }
            }
            if (cs != null) {
                f.setTextColor(Res.getColor(context, cs));
            }
        }
    }

    /**
     * Inflate child views; returns the number of children, or -1 if the view has no child container.
     */
    private int inflateExpandableChildren(Context context, View v, String jsonPath) {
        // Children get ids 0, 1, 2 and so on in model order, so the final counter equals the
        // number of children.
        int childId = 0;
        LinearLayout exps = (LinearLayout) v.findViewById(R.id.expandable_child);
        // The tracking list is replaced on every call, so it holds only the container from the
        // most recent inflation; removeAddedExpandableChildLayouts works from it.
        expandableChildLayouts = new ArrayList<LinearLayout>();
        expandableChildLayouts.add(exps);

        if (exps == null) {
            return -1;
        } else {
            // The children come from the JSON file named by the row's expJson path. Existing
            // children are removed first, so rebinding a recycled row rebuilds them instead of
            // appending to them.
            DrawerExpModel models = (DrawerExpModel) ResJsonUtil.getInstance().loadJsonModel(context, jsonPath, new TypeToken<DrawerExpModel>() {
            }.getType());
            exps.removeAllViews();
            for (int i = 0; i < models.size(); i++) {
                View view = createExpandableChildView(context, models.get(i), exps);
                exps.addView(view);
                view.setId(childId++);
            }
        }
        return childId;
    }

    /**
     * Create a child view
     */
    private View createExpandableChildView(Context context, DrawerExpModel.Item model, LinearLayout parent) {
        // Inflates the layout named by the model. The title resource is resolved to a string and
        // stored under the hamburgerTitle tag, and the action goes into the default tag;
        // onExpandedChildClicked reads both back. A null model yields null.
        View view = null;
        if (model != null) {
            view = LayoutInflater.from(context).inflate(
                    Res.getResId(context, model.layout()), parent, false);

            if (view != null) {
                if (model.title() != null) {
                    CustomFontTextView title = (CustomFontTextView) view.findViewById(R.id.expandable_child);
                    applyTextStyle(context, title, model.title(), model.titleFont(), model.titleSize(), model.titleColor());
                    view.setTag(R.id.hamburgerTitle, Res.getString(context, model.title()));
                }
                if (model.action() != null) {
                    view.setTag(model.action());
                }
            }
        }
        return view;
    }

    /**
     * Add padding children
     */
    private void addPaddingChildren(Context context, View v, DrawerModel originalModel, int maxChild) {
        // Fills the last column of the grouped row: first at most one blank child to even out
        // column heights, then the special entries taken from the original model.
        LinearLayout exps = (LinearLayout) v.findViewById(R.id.expandable_child);

        // At most one padding child is added
        int paddingCount = maxChild - exps.getChildCount() - 2;
        // paddingCount is maxChild minus the current children minus 2, capped at 1. Example:
        // maxChild 6 with 3 children gives 1, so one blank child is added; with 4 children it
        // gives 0, and zero or a negative result adds nothing.
        if (paddingCount >= 1) {
            paddingCount = 1;
        }
        for (int i = 0; i < paddingCount; i++) {
            View view = createExpandableChildView(context, toExpandableItem((DrawerModel.Item)null), exps);
            exps.addView(view);
            // Each id here equals the child count after adding, so it continues after the ids set
            // by inflateExpandableChildren.
            view.setId(exps.getChildCount());
        }

        // Add this devices specification item if needed.
        for (Object o : originalModel) {
            DrawerModel.Item item = (DrawerModel.Item) o;
            // Entries typed as device specification, the second device specification or exit were
            // left out of the processed model by groupExpandableItems. Here they reappear, in
            // their original order, as children of the last column.
            if (item.type() != null && (item.type().equals(ITEM_DEVICE_SPECIFICATION) || item.type().equals(ITEM_DEVICE_SPECIFICATION2) || item.type().equals(ITEM_EXIT))) {
                View view = createExpandableChildView(context, toExpandableItem(item), exps);
                exps.addView(view);
                view.setId(exps.getChildCount());
            }
        }
    }

    /* Converts a drawer item to an expandable child item; null gives an empty padding item. */
    private DrawerExpModel.Item toExpandableItem(DrawerModel.Item item) {
        // Every result uses the plain expandable child layout. A null input gives a padding item
        // with an empty title, styled from fixed resource names and with no action, so its view
        // gets no action tag. Otherwise the text, style and action are copied from the drawer
        // item.
        DrawerExpModel.Item expItem;
        if (item == null) {
            expItem = new DrawerExpModel.Item();
            expItem.layout("@layout/navigation_drawer_exp_item");
            expItem.title("");
            expItem.titleFont("@string/hamburger_menu_20_font");
            expItem.titleSize("@dimen/hamburger_menu_20_font_size");
            expItem.titleColor("@color/hamburger_menu_20_font_color");
        } else {
            expItem = new DrawerExpModel.Item();
            expItem.layout("@layout/navigation_drawer_exp_item");
            expItem.title(item.text());
            expItem.titleFont(item.textFont());
            expItem.titleSize(item.textSize());
            expItem.titleColor(item.textColor());
            expItem.action(item.action());
        }
        return expItem;
    }

    /*
     * Grouping the navigation_drawer_item_exp items into a drawer item
     */
    private void groupExpandableItems(DrawerModel model) {
        // Reuses processedModel across calls, emptying it first. Every item needs a non-null
        // layout, since equals is called on it.
        if (processedModel == null) {
            processedModel = new DrawerModel();
        } else {
            processedModel.clear();
        }

        // All items with the expandable layout go into this one grouped item. The group is
        // inserted where the first non-expandable item follows an expandable one, and later
        // expandable items still join it because it was added by reference. Example: header, expA,
        // expB, text, EXIT becomes header, group(expA, expB), text.
        DrawerModel.Item exps = new DrawerModel.Item();
        exps.layout("@layout/navigation_drawer_item_exps_linear");
        exps.layoutColor("@color/black");
        boolean found = false, inserted = false;
        for (Object o : model) {
            DrawerModel.Item item = (DrawerModel.Item) o;
            if (item.layout().equals("@layout/navigation_drawer_item_exp")) {
                exps.exps().add(item);
                found = true;
            } else {
                // If any navigation_drawer_item_exp items are found
                if (found == true && inserted == false) {
                    processedModel.add(exps);
                    inserted = true;
                    found = false;
                }
                // Skip for special child
                if (item.type() != null &&
                        (item.type().equals(ITEM_DEVICE_SPECIFICATION) ||
                         item.type().equals(ITEM_DEVICE_SPECIFICATION2) ||
                         item.type().equals(ITEM_EXIT))) {
                    continue;
                }

                processedModel.add(item);
            }
        }

        // check the last
        if (found == true && inserted == false) {
            // Covers a model that ends with expandable items, where no later item triggered the
            // insertion.
            processedModel.add(exps);
        }
    }

    /**
     * Requires the view's layout params to be MarginLayoutParams.
     */
    private int getLeftMargin(View view) {
        MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
        return lp.leftMargin;
    }

    /**
     * Shifts the view left by leftMargins and adds the same amount on the right. The start and end
     * margins are set too, so left-to-right layouts agree. A value of 0 is fully open and
     * drawerWidth is fully closed.
     */
    private void setListMargins(View view, int leftMargins) {
        MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(-leftMargins, 0, leftMargins, 0);
        lp.setMarginStart(-leftMargins);
        lp.setMarginEnd(leftMargins);
        view.requestLayout();
    }

    /**
     * State comes from the list's left margin alone: 0 is opened, plus or minus drawerWidth is
     * closed, and anything else is moving. Example: with a 300 px drawer, a margin of -120
     * mid-animation reads as moving.
     */
    public int getState() {
        int currentWidth = getLeftMargin(listView);
        if (currentWidth == 0) {
            return NAVIGATION_DRAWER_OPENED;
        } else if (currentWidth == drawerWidth * -1 || currentWidth == drawerWidth) {
            return NAVIGATION_DRAWER_CLOSED;
        } else {
            return NAVIGATION_DRAWER_MOVING;
        }
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLock(boolean lock) {
        locked = lock;
    }

    public void toggleDrawer() {
        // Ignored while locked or animating. Otherwise it opens a closed drawer and closes an open
        // one with animation.
        if (isLocked() == true || getState() == NAVIGATION_DRAWER_MOVING) {
            return;
        }
        switch (getState()) {
            case NAVIGATION_DRAWER_CLOSED:
                openDrawer();
                break;

            case NAVIGATION_DRAWER_OPENED:
                closeDrawer(false);
                break;

            default:
                break;
        }
    }

    public void openDrawer() {
        // A drawer that is already open or moving is left alone.
        if (getState() == NAVIGATION_DRAWER_OPENED ||
                getState() == NAVIGATION_DRAWER_MOVING) {
            return;
        }
        // The view is made visible before animating because a finished close sets it to GONE. The
        // scrim listener is installed so a tap outside the list closes the drawer again.
        setVisibility(View.VISIBLE);
        setOnClickListener(scrimClickListener);
        marginXAnimation(true);
    }

    /**
     * The single margin animation; marginXAnimation cancels a running one before starting another.
     */
    private ValueAnimator marginAnimator = null;
    public void closeDrawer(boolean instantly) {
        // Does nothing when the drawer is already closed, and a pending click then stays pending.
        // The instant path does what the animation end does: closed margin, delivery of a pending
        // click, onMovedDrawer(false), and hiding the view. The animated path is skipped while
        // another animation runs.
        if (getState() != NAVIGATION_DRAWER_CLOSED) {
            if (instantly == true) {
                setListMargins(listView, drawerWidth);
                if (itemClicked == true) {
                    if (drawerListener != null) {
                        drawerListener.onDrawerItemClick(clickedItemData.toString(), clickedItemTitle.toString(), clickedChildId);
                    }
                    itemClicked = false;
                    clickedItemData = null;
                }
                if (drawerListener != null) {
                    drawerListener.onMovedDrawer(false);
                }
                setVisibility(View.GONE);
            } else {
                if(getState() == NAVIGATION_DRAWER_MOVING){
                    return;
                }
                marginXAnimation(false);
            }
        }
    }

    /**
     * Clears itself before closing; openDrawer installs it again on the next open. Taps during an
     * animation are ignored.
     */
    View.OnClickListener scrimClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(getState() != NAVIGATION_DRAWER_MOVING){
                setOnClickListener(null);
                closeDrawer(false);
            }
        }
    };

    /**
     * Opening animates the margin from drawerWidth to 0 and closing from 0 to drawerWidth, over
     * 300 ms. Cancelling a running animation also runs its end listener, as ValueAnimator.cancel
     * does, so a pending click can be delivered there.
     */
    public void marginXAnimation(boolean opening) {
        int startValue, endValue;

        if (marginAnimator != null && marginAnimator.isRunning()) {
            marginAnimator.cancel();
        }
        if (opening == true) {
            startValue = drawerWidth;
            endValue = 0;
        } else {
            startValue = 0;
            endValue = drawerWidth;
        }

        // A float copy so the alpha division is not integer division.
        final float widthF = drawerWidth;
        marginAnimator = ValueAnimator.ofInt(startValue, endValue);
        marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int currentValue = (int) valueAnimator.getAnimatedValue();
                setListMargins(listView, currentValue);
                // Example: with drawerWidth 300 and a current margin of 120, alpha is 1 - 120/300
                // = 0.6 and onMovingDrawer receives 180.
                alphaView.setAlpha(1.0f - currentValue / widthF);

                if (drawerListener != null) {
                    drawerListener.onMovingDrawer(drawerWidth - currentValue);
                }

                // The back button stays hidden while the drawer moves and reappears when the
                // animation ends.
                hamburgerBackButton.setVisibility(View.GONE);
            }
        });
        marginAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (drawerListener != null) {
                    // getState is read after the last frame, so this is true only when the list
                    // ended at margin 0.
                    drawerListener.onMovedDrawer(getState()==NAVIGATION_DRAWER_OPENED);
                }
                if (itemClicked == true) {
                    if (drawerListener != null) {
                        drawerListener.onDrawerItemClick(clickedItemData.toString(), clickedItemTitle.toString(), clickedChildId);
                    }
                    itemClicked = false;
                    clickedItemData = null;
                }
                // The view is hidden only when the animation ended closed, never after an open.
                if (getState() == NAVIGATION_DRAWER_CLOSED) {
                    setVisibility(View.GONE);
                }
                hamburgerBackButton.setVisibility(View.VISIBLE);
            }
        });
        marginAnimator.setDuration(300);
        marginAnimator.start();
    }

    /* Model definitions */
    private final static String ITEM_HEADER                  = "@layout/navigation_drawer_header";
    /**
     * Layout names that getItemViewType matches against each item's layout to pick a row type.
     */
    private final static String ITEM_TEXT                    = "@layout/navigation_drawer_item_text";
    private final static String ITEM_ITEM                    = "@layout/navigation_drawer_item_text_icon";
    private final static String ITEM_EXP                     = "@layout/navigation_drawer_item_exp";
    private final static String ITEM_MARGIN                  = "@layout/navigation_drawer_item_margin";
    /**
     * Type values, matched against an item's type rather than its layout, marking entries moved
     * from the landscape top level into the grouped row's last column.
     */
    private final static String ITEM_DEVICE_SPECIFICATION    = "DEVICE_SPECIFICATIONS";
    private final static String ITEM_DEVICE_SPECIFICATION2   = "DEVICE_SPECIFICATIONS2";
    private final static String ITEM_EXIT                    = "EXIT";
    /**
     * View holders stored as row tags; onItemClick and headerClickListener tell row kinds apart by
     * these classes.
     */
    static class HeaderHolder {
        CustomFontTextView title;
    }

    static class TextItemHolder {
        CustomFontTextView title;
        String action;
    }

    static class IconItemHolder {
        CustomFontTextView title;
        ImageView icon;
        String action;
    }

    static class ExpandableHolder {
        ExpandableLayout expandableLayout;
        CustomFontTextView title;
        ImageView icon;
        String action;
    }

    /**
     * Used for margin rows, which carry an action but no title.
     */
    static class ActionHolder {
        String action;
    }

    /**
     * Tag of the grouped landscape row and of each column header inside it; container holds the
     * columns and the dividers between them.
     */
    static class ExpsLinearHolder {
        LinearLayout container;
        ArrayList<ExpandableHolder> children = new ArrayList<>();
    }

    /**
     * Binds DrawerModel items to row views, recycling them by view type. setModel must run before
     * the list asks for counts or views.
     */
    class ItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private DrawerModel models;
        private Context context;

        public ItemAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public void setModel(final DrawerModel models) {
            // Stores a clone of the given model and tells the list to rebind its rows.
            this.models = models.clone();
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public Object getItem(int position) {
            return getModelItem(position);
        }

        public DrawerModel.Item getModelItem(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows without an action are disabled, so the list delivers no clicks for them; this
            // is why onItemClick never sees header actions.
            return models.get(position).action() == null ? false :  true;
        }

        @Override
        public int getItemViewType(int position) {
            // Maps layout names to types 0 to 5. An unknown layout falls back to 0 and is bound as
            // a header.
            return models.get(position).layout().equals(ITEM_HEADER) ? 0 :
                    models.get(position).layout().equals(ITEM_TEXT) ? 1 :
                            models.get(position).layout().equals(ITEM_ITEM) ? 2 :
                                    models.get(position).layout().equals(ITEM_EXP) ? 3 :
                                            models.get(position).layout().equals(
                                                    "@layout/navigation_drawer_item_exps_linear") ? 4 :
                                                    models.get(position).layout().equals(ITEM_MARGIN) ? 5 : 0;
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of distinct values getItemViewType can return, which is six.
            return 6;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            DrawerModel.Item item = models.get(position);

            switch (getItemViewType(position)) {
                case 0: { // Header
                    final HeaderHolder holder;
                    if (v == null) {
                        holder = new HeaderHolder();
                        v = inflater.inflate(Res.getResId(parent.getContext(), item.layout()), parent, false);
                        holder.title = (CustomFontTextView) v.findViewById(R.id.title);
                        v.setTag(holder);
                    } else {
                        holder = (HeaderHolder) v.getTag();
                    }
                    // The background is set only when the layout color name resolves to a positive
                    // resource id.
                    if (Res.getResId(parent.getContext(), item.layoutColor()) > 0) {
                        v.setBackgroundResource(Res.getResId(parent.getContext(), item.layoutColor()));
                    }
                    applyTextStyle(parent.getContext(), holder.title, item.text(), item.textFont(),
                            item.textSize(), item.textColor());
                }
                break;

                case 1: { // Text
                    final TextItemHolder holder;
                    if (v == null) {
                        holder = new TextItemHolder();
                        v = inflater.inflate(Res.getResId(parent.getContext(), item.layout()), parent, false);
                        holder.title = (CustomFontTextView) v.findViewById(R.id.text);
                        v.setTag(holder);
                    } else {
                        holder = (TextItemHolder) v.getTag();
                    }
                    if (Res.getResId(parent.getContext(), item.layoutColor()) > 0) {
                        v.setBackgroundResource(Res.getResId(parent.getContext(), item.layoutColor()));
                    }
                    applyTextStyle(parent.getContext(), holder.title, item.text(), item.textFont(),
                            item.textSize(), item.textColor());
                    holder.action = item.action();
                }
                break;

                case 2: { // Text + Icon
                    final IconItemHolder holder;
                    if (v == null) {
                        holder = new IconItemHolder();
                        v = inflater.inflate(Res.getResId(parent.getContext(), item.layout()), parent, false);
                        holder.title = (CustomFontTextView) v.findViewById(R.id.text);
                        holder.icon = (ImageView) v.findViewById(R.id.icon);
                        v.setTag(holder);
                    } else {
                        holder = (IconItemHolder) v.getTag();
                    }
                    if (Res.getResId(parent.getContext(), item.layoutColor()) > 0) {
                        v.setBackgroundResource(Res.getResId(parent.getContext(), item.layoutColor()));
                    }
                    applyTextStyle(parent.getContext(), holder.title, item.text(), item.textFont(),
                            item.textSize(), item.textColor());
                    if (item.icon() != null) {
                        Res.displayImage(parent.getContext(), holder.icon, item.icon());
                    }
                    holder.action = item.action();
                }
                break;

                case 3: { // Expandable
                    ExpandableHolder expandableHolder;
                    if (v == null) {
                        expandableHolder = new ExpandableHolder();
                        v = inflater.inflate(Res.getResId(parent.getContext(), item.layout()), parent, false);

                        expandableHolder.expandableLayout = (ExpandableLayout) v.findViewById(R.id.expandable_layout);
                        expandableHolder.expandableLayout.findHeaderView().setOnClickListener(headerClickListener);
                        // The header is tagged with the holder so headerClickListener and
                        // rotateExpandableHeaderIcon can reach the layout, title and icon from the
                        // header alone.
                        expandableHolder.expandableLayout.findHeaderView().setTag(expandableHolder);
                        expandableHolder.expandableLayout.setOnExpandListener(expandListener);
                        expandableHolder.title = (CustomFontTextView) v.findViewById(R.id.title);
                        expandableHolder.icon = (ImageView) v.findViewById(R.id.icon);
                        // A layout that is already expanded when inflated gets its arrow turned to
                        // match.
                        if(expandableHolder.expandableLayout.isExpanded()){
                            rotateView(expandableHolder.icon, 0, 180);
                        }
                        v.setTag(expandableHolder);
                    } else {
                        expandableHolder = (ExpandableHolder) v.getTag();
                    }
                    // Children are rebuilt on every bind, including for recycled views.
                    inflateExpandableChildren(parent.getContext(), v, item.expJson());
                    if (Res.getResId(parent.getContext(), item.layoutColor()) > 0) {
                        v.setBackgroundResource(Res.getResId(parent.getContext(), item.layoutColor()));
                    }
                    expandableHolder.expandableLayout.setCanExpand(item.expCanExpand());
                    expandableHolder.expandableLayout.setStartExpanded(item.expStartExpanded());
                    expandableHolder.expandableLayout.setToggleExpand(item.expToggleExpand());
                    // The alternate text2 style is used when present, unless the stash provider's
                    // device check returns true.
                    if(item.text2()!=null && !stashProvider.isGalaxyS9()) {
                        applyTextStyle(parent.getContext(), expandableHolder.title, item.text2(), item.text2Font(),
                                item.text2Size(), item.text2Color());
                    }else{
                        applyTextStyle(parent.getContext(), expandableHolder.title, item.text(), item.textFont(),
                                item.textSize(), item.textColor());
                    }

                    if (item.icon() != null) {
                        Res.displayImage(parent.getContext(), expandableHolder.icon, item.icon());
                    }
                    expandableHolder.action = item.action();
                    // When no section has been chosen yet, the first expandable row to be bound
                    // becomes the expanded one.
                    if(stashProvider.getExpandedDrawer()==null){
                        //opened for first time
                        stashProvider.setExpandedDrawer(expandableHolder.title.getText().toString());
                    }
                    // The title match ignores case; the matching row starts expanded and its arrow
                    // is rotated.
                    if(stashProvider.getExpandedDrawer().equalsIgnoreCase(expandableHolder.title.getText().toString())){
                        expandableHolder.expandableLayout.setStartExpanded(true);
                        rotateView(expandableHolder.icon, 0, 180);
                    }
                }

                break;

                case 4: { // Expandables with linear layout
                    ExpsLinearHolder exps;
                    // The grouped row is built only on first inflation; a recycled view keeps its
                    // columns and is only restyled below.
                    if (v == null) {
                        exps = new ExpsLinearHolder();
                        v = inflater.inflate(Res.getResId(parent.getContext(), item.layout()), parent, false);
                        exps.container = (LinearLayout) v.findViewById(R.id.linearLayout);

                        // Column and divider widths come from dimension resources, in pixels.
                        int childWidth = (int) getResources().getDimension(R.dimen.navigation_drawer_item_exps_linear_width);
                        int dividerWidth = (int) getResources().getDimension(R.dimen.navigation_drawer_item_exps_linear_divider_width);
                        int maxChild = 0;
                        for (int i = 0; i < item.exps().size(); i++) {
                            DrawerModel.Item child = item.exps().get(i);
                            // Create child item and add it
                            View childView = inflater.inflate(Res.getResId(parent.getContext(), child.layout()), null);
                            LayoutParams linearLayoutParams = new LayoutParams(childWidth, LayoutParams.WRAP_CONTENT);
                            childView.setLayoutParams(linearLayoutParams);
                            // childCount is the number of children from the column's JSON, or -1
                            // when the column has no child container; the largest value becomes
                            // maxChild.
                            int childCount = inflateExpandableChildren(parent.getContext(), childView, child.expJson());
                            ExpandableHolder childHolder = new ExpandableHolder();
                            childHolder.expandableLayout = (ExpandableLayout) childView.findViewById(R.id.expandable_layout);
                            childHolder.expandableLayout.findHeaderView().setOnClickListener(headerClickListener);
                            // The column header is tagged with the row's ExpsLinearHolder, not an
                            // ExpandableHolder, so headerClickListener neither toggles it nor
                            // treats it as a link.
                            childHolder.expandableLayout.findHeaderView().setTag(exps);
                            childHolder.expandableLayout.setOnExpandListener(expandListener);
                            childHolder.title = (CustomFontTextView) childView.findViewById(R.id.title);
                            childHolder.icon = (ImageView) childView.findViewById(R.id.icon);
                            if(childHolder.expandableLayout.isExpanded()){
                                rotateView(childHolder.icon,0,180);
                            }
                            childView.setTag(childHolder);
                            exps.container.addView(childView);

                            // Add divider
                            if (i < item.exps().size() - 1) {
                                // Dividers go only between columns, so n columns get n - 1
                                // dividers, and dividers get no tag.
                                childView = inflater.inflate(Res.getResId(parent.getContext(),
                                        "@layout/navigation_drawer_item_exps_linear_divider"), null);
                                linearLayoutParams = new LayoutParams(dividerWidth, LayoutParams.MATCH_PARENT);
                                childView.setLayoutParams(linearLayoutParams);
                                exps.container.addView(childView);
                            }

                            if (maxChild < childCount) {
                                maxChild = childCount;
                            }

                            // Add padding children to the last column
                            if (i == item.exps().size() - 1) {
                                // childView still points at this last column, because no divider
                                // follows it.
                                addPaddingChildren(parent.getContext(), childView, originalModel, maxChild);
                            }
                        }
                        v.setTag(exps);
                    } else {
                        exps = (ExpsLinearHolder) v.getTag();
                    }

                    if (Res.getResId(parent.getContext(), item.layoutColor()) > 0) {
                        v.setBackgroundResource(Res.getResId(parent.getContext(), item.layoutColor()));
                    }

                    // j counts columns only. Dividers have no tag and are skipped, which keeps j
                    // aligned with item.exps().
                    int j = 0;
                    for (int i = 0; i < exps.container.getChildCount(); i++) {
                        View divider = null;
                        ExpandableHolder expandableHolder = (ExpandableHolder) exps.container.getChildAt(i).getTag();

                        if (expandableHolder != null) {
                            divider = exps.container.getChildAt(i);
                            DrawerModel.Item child;
                            child = item.exps().get(j++);
                            if (Res.getResId(parent.getContext(), child.layoutColor()) > 0) {
                                divider.setBackgroundResource(Res.getResId(parent.getContext(), child.layoutColor()));
                            }

                            expandableHolder.expandableLayout.setCanExpand(child.expCanExpand());
                            // Columns are always shown expanded and cannot be toggled.
                            expandableHolder.expandableLayout.setStartExpanded(true);
                            expandableHolder.expandableLayout.setToggleExpand(false);

                            if(child.text2()!=null && !stashProvider.isGalaxyS9()) {
                                applyTextStyle(parent.getContext(), expandableHolder.title, child.text2(), child.text2Font(),
                                        child.text2Size(), child.text2Color());
                            }else{
                                applyTextStyle(parent.getContext(), expandableHolder.title, child.text(), child.textFont(),
                                        child.textSize(), child.textColor());
                            }

                            if (child.icon() != null) {
                                // A column whose item names an icon has that icon hidden instead
                                // of displayed.
                                expandableHolder.icon.setVisibility(INVISIBLE);
                            }
                        }
                    }
                }
                break;

                case 5: { // margin holder
                    final ActionHolder holder;
                    if (v == null) {
                        holder = new ActionHolder();
                        v = inflater.inflate(Res.getResId(parent.getContext(), item.layout()), parent, false);
                        v.setTag(holder);
                    } else {
                        holder = (ActionHolder) v.getTag();
                    }
                    if (Res.getResId(parent.getContext(), item.layoutColor()) > 0) {
                        v.setBackgroundResource(Res.getResId(parent.getContext(), item.layoutColor()));
                    }
                    // Margin rows carry only an action, which onItemClick reads back from this
                    // holder.
                    holder.action = item.action();
                }
                break;
            }
            return v;
        }
    }

    /**
     * Holds the child container from the latest inflateExpandableChildren call.
     */
    ArrayList<LinearLayout> expandableChildLayouts = null;

    public void removeAddedExpandableChildLayouts() {
        // Removes every child from the tracked containers; it does nothing when none have been
        // inflated.
        if (expandableChildLayouts != null && expandableChildLayouts.size() > 0) {
            for (ViewGroup layout : expandableChildLayouts) {
                layout.removeAllViews();
                for (int j = 0; j < layout.getChildCount(); j++) {
                    View v = layout.getChildAt(j);
                    Log.d(LOG_TAG, "##### removeAddedExpandableChildLayouts)+ " + v.toString());
                }
            }
        }
    }
}
