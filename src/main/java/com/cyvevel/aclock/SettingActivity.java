/*
 * Concrete settings screen that binds the base activity's layout and icon hooks to this app's
 * resources, each getter returning a fixed layout or drawable id.
 */
package com.cyvevel.aclock;

public class SettingActivity extends BaseSettingsActivity {

	public SettingActivity() {
		super();
	}

	@Override
	protected int getLayoutResId() {
		// This layout must define each key the base class looks up, such as reset_pref, with the
		// preference types its casts expect.
		return R.layout.settings;
	}

	@Override
	protected int getResetIconResId() {
		return R.drawable.reset;
	}

	@Override
	protected int getPurseIconResId() {
		return R.drawable.purse;
	}

	@Override
	protected int getFavouriteIconResId() {
		return R.drawable.favourite;
	}

	@Override
	protected int getHomeIconResId() {
		return R.drawable.home;
	}

	@Override
	protected int getFacebookIconResId() {
		return R.drawable.facebook;
	}

	@Override
	protected int getTwitterIconResId() {
		return R.drawable.twitter;
	}

	@Override
	protected int getSettingsIconResId() {
		return R.drawable.iconsettings;
	}

	@Override
	protected int getOtherApp1IconResId() {
		return R.drawable.otherapp1;
	}

	@Override
	protected int getOtherApp2IconResId() {
		return R.drawable.otherapp2;
	}

	@Override
	protected int getOtherApp3IconResId() {
		return R.drawable.otherapp3;
	}

	@Override
	protected int getOtherApp4IconResId() {
		return R.drawable.otherapp4;
	}

}
