/*
 * Builds the settings tab, which sits inside MenuActivity and sets that activity's title. The rows
 * open the farm switch, password, do-not-disturb and about screens, and the update row only shows
 * a toast. Logout goes through the view model, and moveToLogin opens the login screen with the
 * account name filled in. The farm switch is started for a result, and only RESULT_OK reloads the
 * user info and asks the host to update its fragments. The casts in setTitle and onActivityResult
 * require the host activity to be a MenuActivity.
 */
package com.ixvetia.wisefarm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.LoginInfoBean;
import com.ixvetia.wisefarm.ui.base.BaseFragment;
import com.ixvetia.wisefarm.ui.view.ISettingView;
import com.ixvetia.wisefarm.vm.SettingViewModel;

/**
 * Settings page fragment.
 * Use the {@link SettingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SettingFragment extends BaseFragment implements ISettingView
{

	/**
	 * Kept so that onDestroyView can release the ButterKnife bindings made in onCreateView.
	 */
	private Unbinder unbinder;

	@BindView(R.id.setting_toggle) RelativeLayout  settingToggle;
	@BindView(R.id.btn_go_logout) Button          btnGoLogout;

	@BindView(R.id.setting_update)   RelativeLayout settingUpdate;
	@BindView(R.id.setting_fixpwd)   RelativeLayout settingFixpwd;
	@BindView(R.id.setting_disturb)  RelativeLayout settingDisturb;
	@BindView(R.id.setting_about)    RelativeLayout settingAbout;

	@BindView(R.id.tv_farm_name)     TextView tvFarmName;

	private SettingViewModel settingViewModel;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment.
	 *
	 * @return A new instance of fragment SettingFragment.
	 */
	public static SettingFragment newInstance()
	{
		SettingFragment fragment = new SettingFragment();
		Bundle args = new Bundle();
		// The arguments bundle is empty, and onCreate reads nothing from it.
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
		{
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_setting, container, false);
		// Binding must come before the view model and init, because init ends up writing to bound
		// views.
		unbinder = ButterKnife.bind(this, view);
		settingViewModel = new SettingViewModel(this);
		init();
		return view;
	}

	private void init()
	{
		initTitle();
		initData();
	}

	private void initTitle()
	{
		setTitle("设置");
	}

	private void initData()
	{
		settingViewModel.loadUserInfo();
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		// The host title is shared, so each time this fragment is shown again it puts back its own
		// title.
		super.onHiddenChanged(hidden);
		if (!hidden)
		{
			initTitle();
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Releases the views bound in onCreateView. The view fields must not be used after this
		// call.
		unbinder.unbind();
	}

	@OnClick({R.id.setting_toggle, R.id.setting_fixpwd, R.id.setting_disturb, R.id.setting_about, R.id.setting_update})
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.setting_toggle:
				moveToFarmSwitchView();
				break;
			case R.id.setting_fixpwd:
				moveToPasswordModificationView();
				break;
			case R.id.setting_disturb:
				moveToUndisturbSetView();
				break;
			case R.id.setting_about:
				moveToAboutUsView();
				break;
			case R.id.setting_update:
				// No version check is made; the toast text is always the same.
				showToastMsg("当前已是最新版");
				break;
		}
	}

	@Override
	public void moveToFarmSwitchView()
	{
		Intent intent = new Intent(getContext(), SettingFarmSwitchActivity.class);
		// The request code must match the case in onActivityResult.
		startActivityForResult(intent, FARM_SWITCH);
	}

	@Override
	public void moveToPasswordModificationView()
	{
		Intent intent = new Intent(getContext(), SettingPasswordModificationActivity.class);
		startActivity(intent);
	}

	@Override
	public void moveToUndisturbSetView()
	{
		Intent intent = new Intent(getContext(), SettingUndisturbSetActivity.class);
		startActivity(intent);
	}

	@Override
	public void moveToAboutUsView()
	{
		Intent intent = new Intent(getContext(), SettingAboutUsActivity.class);
		startActivity(intent);
	}

	@Override
	public void moveToLogin(LoginInfoBean bean)
	{
		Intent intent = new Intent(getContext(), LoginActivity.class);
		// CLEAR_TOP removes any activities above an existing login screen in the back stack. The
		// account name is passed under the "userName" key.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("userName", bean.getUserAccount());
		startActivity(intent);
	}

	@Override
	public void setTitle(String title)
	{
		((MenuActivity) getActivity()).setTitle(title);
	}

	@Override
	public void setFarmName(String farmName)
	{
		tvFarmName.setText(farmName);
	}

	@OnClick(R.id.btn_go_logout)
	public void onClick()
	{
		// Logout is handled entirely by the view model, which gets this fragment as its view.
		settingViewModel.loginOut();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK for FARM_SWITCH acts: it reloads the user info and calls updateFragment on
		// the host. A cancelled switch changes nothing.
		switch (resultCode)
		{
			case Activity.RESULT_OK:
				switch (requestCode)
				{
					case FARM_SWITCH:
						settingViewModel.loadUserInfo();
						((MenuActivity) getActivity()).updateFragment();
						break;
				}
		}
	}
}
