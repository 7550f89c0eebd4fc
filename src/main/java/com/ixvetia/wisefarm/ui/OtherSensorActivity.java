/*
 * Shows a screen whose body holds only an error placeholder, under a toolbar whose title comes
 * from the launching intent. onCreate inflates the layout, binds the views and runs init, which
 * attaches the placeholder to the root layout and then sets up the toolbar; both steps need the
 * bound fields.
 */
package com.ixvetia.wisefarm.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixvetia.viewlibrary.util.NullDataView;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.IOtherSensorView;

public class OtherSensorActivity extends BaseActivity implements IOtherSensorView {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    private NullDataView nullDataView;

    private String title;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_sensor);
        // Binding must come after setContentView, since the annotated views are looked up in the
        // inflated layout.
        unbinder = ButterKnife.bind(this);
        init();
    }

    private void init() {
        nullDataView = new NullDataView(getContext(), llRoot);
        nullDataView.showErrorView();

        initToolBar();
    }

    private void initToolBar() {
        // If the intent has no title extra this is null, and the title view is given null.
        title = getIntent().getStringExtra("title");
        setTitle(title);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar's own title is hidden because tvTitle shows it instead.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Runs after the up button is enabled so the toolbar has a navigation icon to tint.
        DrawableCompat.setTint(toolbar.getNavigationIcon(), Color.WHITE);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Writes only into the bound title view and does not call the activity's setTitle.
     */
    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
