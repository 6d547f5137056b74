/*
 * Feeds the main screen's pager with three fixed fragments and builds a custom tab view for each
 * position. The title, icon and fragment lists share one index, so position 0 is Home, 1 is Tools
 * and 2 is Me.
 */
package app.clean.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import java.util.ArrayList;
import java.util.List;

import app.fragments.HomeFragment;
import app.fragments.MeFragment;
import app.fragments.ToolsFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    public final int[] tabTitles = {
            R.string.Home,
            R.string.Tools,
            R.string.Me
    };
    public final int[] tabIcons = {
            R.drawable.main_tab_home,
            R.drawable.main_tab_tools,
            R.drawable.main_tab_me
    };
    /**
     * The fragments are created once, when the adapter is built, and getItem returns these same
     * instances for the adapter's whole life.
     */
    public final List<Fragment> fragments = new ArrayList<Fragment>() {
        {
            add(0, new HomeFragment());
            add(1,new ToolsFragment());
            add(2,new MeFragment());
        }
    };
    public final Context context;

    public MainPagerAdapter(Context context, FragmentManager fm) {
        // Behavior value 1 is FragmentPagerAdapter's resume-only-current-fragment mode, so only
        // the visible page reaches the resumed state.
        super(fm, 1);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages have no text title; tabs are drawn from createTabView instead.
        return null;
    }

    /**
     * Inflated without a parent, so the caller has to attach the returned view. A position outside
     * 0 to 2 overruns the title and icon arrays.
     */
    public View createTabView(int position) {
        View tabView = LayoutInflater.from(this.context)
                .inflate(R.layout.main_tab_item, null);

        TextView title = tabView.findViewById(R.id.tv_name);
        title.setText(tabTitles[position]);

        ImageView imageView = tabView.findViewById(R.id.iv_icon);
        imageView.setImageResource(tabIcons[position]);
        return tabView;
    }
}
