/*
 * Generic host that shows one fragment named in its intent. launch puts the fragment's class name
 * and the caller's bundle into the intent. onCreate rebuilds the fragment by reflection, passes
 * every extra to it, shows any title extra in the header and adds the fragment to the container.
 * If the class cannot be found or created, nothing is added.
 */
package com.rentevel.melvovan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.base.BaseActivity;
import com.rentevel.melvovan.base.BaseFragment;

import java.util.Set;

public class TerminalActivity extends BaseActivity {

	private Fragment fragment;



	/**
	 * The bundle's extras go in after the class name, so a bundle key named fragment would replace
	 * it.
	 */
	public static void launch(Activity activity, Class<? extends Fragment> fragmentClass, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(activity, TerminalActivity.class);
		intent.putExtra("fragment", fragmentClass.getName());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No saved fragments are restored: the intent builds them again below, and a restored one
		// would sit under the new one without the arguments it was given.
		super.onCreate(null);

		setContentView(R.layout.terminallayout);

		findViewById(R.id.back).setOnClickListener(new TerminalBackListener(this));
		
		Intent intent = getIntent();
		String title = null;



		if (intent != null) {
			String className = getIntent().getStringExtra("fragment");
			Class<?> fragmentClass = null;
			try {
				fragmentClass = Class.forName(className);
    		} catch (ClassNotFoundException e) {
    			e.printStackTrace();
    		}
    		if (fragmentClass != null) {
    			try {
    				// The class must be a support Fragment with a public no-argument constructor;
    				// creation errors are logged and leave fragment null.
    				fragment = (Fragment) fragmentClass.newInstance();
    			} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
    			if (fragment != null) {
    				// set only if fragment get ready
    				if (getIntent().getExtras() != null) {

						Bundle extras = getIntent().getExtras();
						title = extras.getString("title");
						// Every extra is passed on, including the fragment class name and the
						// title.
						Set<String> keys = extras.keySet();
						// A BaseFragment receives each pair through addArg; any other Fragment
						// gets the whole extras bundle as its arguments.
						if(fragment instanceof BaseFragment) {
							for(String key:keys){
								((BaseFragment) fragment).addArg(key, extras.get(key));
								Log.d("list","key : " + key + "  value : " + extras.get(key));
							}
						} else {
							fragment.setArguments(extras);
						}
					}
					if(!TextUtils.isEmpty(title)) {
						((TextView)findViewById(R.id.title_content)).setText(title);
					}
					this.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    			}
    		}
		}

	}
}
