/*
 * Lets the user pick the current farm from a radio list and confirm it from a menu action. The
 * view model loads the farms. setFarmListData stores them together with the current farm id and
 * rebuilds the radio group, and checking a button copies that button's farm id into currentFarmId.
 * The finish action calls switchFarm, and saveSwitch returns RESULT_OK to the caller. The menu is
 * hidden for ordinary users, so only other user types can confirm a switch.
 */
package com.ixvetia.wisefarm.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.response.FarmListResponse;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.ISettingFarmSwitchView;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.vm.SettingFarmSwitchViewModel;

import java.util.ArrayList;
import java.util.List;

public class SettingFarmSwitchActivity extends BaseActivity implements ISettingFarmSwitchView
{

	@BindView(R.id.tv_title) TextView                 tvTitle;
	@BindView(R.id.toolbar) Toolbar                  toolbar;
	@BindView(R.id.rg_farm_list) RadioGroup rgFarmList;

	private SettingFarmSwitchViewModel settingFarmSwitchViewModel;

	/**
	 * Owned by this activity. setFarmListData refills it in place, and notifyFarmList rebuilds the
	 * buttons from it.
	 */
	private List<FarmListResponse.AppFarmListBean> farmList;

	/**
	 * Kept as a string. It is null until setFarmListData runs, and it changes each time a radio
	 * button is checked.
	 */
	private String currentFarmId;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_farm_switch);
		settingFarmSwitchViewModel = new SettingFarmSwitchViewModel(this);
		ButterKnife.bind(this);
		init();
	}

	private void init()
	{
		initToolBar();
		initFarmList();
		initData();
	}

	private void initData()
	{
		settingFarmSwitchViewModel.loadFarmListData();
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

		setTitle(getTitle().toString());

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

	private void initFarmList()
	{
		// The first build runs with zero farms, so the loop never reads currentFarmId while it is
		// still null.
		farmList = new ArrayList<>();
		notifyFarmList();
	}

	private void notifyFarmList()
	{
		// Clears the old buttons so that repeated calls do not add duplicate rows.
		rgFarmList.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		// Margins and padding here are raw pixel values, not dp.
		params.setMargins(0, 2, 0, 0);

		// -1 means that no farm matched the current id.
		int selectFarmIdx = -1;
		// 循环遍历所有农场
		for (int i = 0; i < farmList.size(); i++)
		{
			RadioButton radioButton = new RadioButton(this);
			radioButton.setBackgroundColor(Color.WHITE);
			radioButton.setPadding(0, 50, 0, 50);

			// The tag holds the farm id and is read back with String.valueOf, so a farm id of 7
			// becomes the string "7".
			radioButton.setTag(farmList.get(i).getFarmId());
			radioButton.setText(farmList.get(i).getFarmName());
			rgFarmList.addView(radioButton, params);

			// The comparison is done on strings. If two farms share the current id, the later one
			// wins, because the index is overwritten.
			if (currentFarmId.equals(String.valueOf(farmList.get(i).getFarmId())))
			{
				selectFarmIdx = i;
			}
		}

		// Checking here leaves currentFarmId unchanged: either no listener is attached yet, or the
		// one from an earlier build writes the same id back.
		if (selectFarmIdx != -1)
		{
			((RadioButton) rgFarmList.getChildAt(selectFarmIdx)).setChecked(true);
		}

		rgFarmList.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// RadioGroup gives each added button a generated id, and findViewById resolves
				// that id back to the button so its tag can be read.
				currentFarmId = String.valueOf(findViewById(checkedId).getTag());
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_setting_farm_switch, menu);
		// Returning false hides the menu, so an ordinary user gets no finish action.
		return !TextUtils.equals(settingFarmSwitchViewModel.getLoginInfo().getUserDiv(), Constants.USER_TYPE_ORDINARY);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.action_finish:
				// Starts the switch through the view model. On success, saveSwitch closes this
				// screen.
				settingFarmSwitchViewModel.switchFarm();
				break;
		}
		// Returns true for every item, so no item is passed on to the superclass.
		return true;
	}

	@Override
	public void setTitle(String title)
	{
		tvTitle.setText(title);
	}

	@Override
	public void setFarmListData(List<FarmListResponse.AppFarmListBean> listData, String currentFarmId)
	{
		// 如果没有数据添加一个空列表
		if (listData == null)
			listData = new ArrayList<>();

		farmList.clear();
		farmList.addAll(listData);
		// This must be stored before notifyFarmList, whose loop compares each farm against it to
		// find the button to check.
		this.currentFarmId = currentFarmId;

		// 刷新农场列表
		notifyFarmList();
	}

	@Override
	public String getCurrentFarmId()
	{
		// Returns the last checked farm or the id passed in with the data, and null before any
		// data arrives.
		return currentFarmId;
	}

	/**
	 * 切换成功保存结果，返回首页进行刷新操作
	 */
	@Override
	public void saveSwitch()
	{
		// The result is set before leaving, so the opening fragment receives RESULT_OK in
		// onActivityResult.
		setResult(RESULT_OK);
		onBackPressed();
	}

}
