/*
 * Shows a fixed about-us text under a toolbar with a custom title and a white back arrow that acts
 * like the back key. Nothing is loaded from elsewhere: onCreate binds the views, then init sets up
 * the toolbar and writes the text.
 */
package com.ixvetia.wisefarm.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.ISettingAboutUsView;

public class SettingAboutUsActivity extends BaseActivity implements ISettingAboutUsView
{

	@BindView(R.id.tv_title) TextView              tvTitle;
	@BindView(R.id.toolbar) Toolbar               toolbar;
	@BindView(R.id.about_us_content) TextView aboutUsContent;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_about_us);
		// Binding must come before init, because both init steps use bound views.
		ButterKnife.bind(this);
		init();
	}

	private void init()
	{
		initToolBar();
		setAboutUsContent();
	}

	private void setAboutUsContent()
	{
		// The text is a literal in code rather than a string resource. The leading spaces act as a
		// first-line indent.
		aboutUsContent.setText("    示例果园集团，创立于2015年8月。公司是一家以农产品生产、开发、技术创新及销售为主的创新型农业公司，目前已拥有安岳柠檬基地60亩、都江堰猕猴桃基地20亩、丹棱不知火基地110亩，年内预计开拓十个放心农场，完成“食当季、食本土、食纯味”的产品定位。\n");
	}

	private void initToolBar()
	{
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}

		// Calls the setTitle(String) override, which puts the activity label into tvTitle because
		// the toolbar's own title is hidden.
		setTitle(getTitle().toString());

		// Relies on the home-as-up step above having created the navigation icon.
		DrawableCompat.setTint(toolbar.getNavigationIcon(), Color.WHITE);
		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				onBackPressed();
			}
		});
	}

	@Override
	public void setTitle(String title)
	{
		tvTitle.setText(title);
	}
}
