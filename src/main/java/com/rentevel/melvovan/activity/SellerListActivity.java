package com.rentevel.melvovan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.rentevel.melvovan.R;
import com.rentevel.melvovan.base.BaseActivity;
import com.rentevel.melvovan.base.BaseFragment;
import com.melvovan.fragment.SellerListFragment;

import java.util.List;

/**
 * Hosts a SellerListFragment. The "keyword" extra is both its argument and the screen title.
 */
public class SellerListActivity extends BaseActivity {
    private android.support.v4.app.FragmentManager fragmentManager;

    private BaseFragment fragment;

    private TextView titleText;

    public final void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // No saved fragments are restored: the intent builds the list again below, and a restored
        // one would lack the arguments it was given.
        super.onCreate(null);

        fragmentManager = getSupportFragmentManager();
        setContentView(R.layout.delicacylistlayout);
        fragment = new SellerListFragment();

        Intent intent = getIntent();
        if (intent != null) {
            fragment.addArg("keyword",intent.getStringExtra("keyword"));
            // SellerListFragment unboxes each of these, so a missing extra becomes 0 as in DelicacyListActivity.
            for (String key : new String[] {"provice", "city", "style", "distract", "landmark"})
                fragment.addArg(key, intent.getIntExtra(key, 0));
        }
        titleText = (TextView) findViewById(R.id.title_text);
        setTitle(intent.getStringExtra("keyword"));
        List<Fragment> fragments = fragmentManager.getFragments();
        // A different transaction call is used when fragments are already attached than when
        // none are; none are restored after a recreation.
        if (fragments != null && fragments.size() > 0) {
            fragmentManager.beginTransaction().replace(R.id.content, fragment).commit();
        } else {
            fragmentManager.beginTransaction().add(R.id.content, fragment).commit();
        }
    }
}
