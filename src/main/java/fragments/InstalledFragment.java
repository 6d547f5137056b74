/*
 * Shows the installed user apps, with a native ad card at the top. loadApps runs on a TaskRunner
 * thread: it reads the apps through ViewUtils and adds last-used times from usage stats when
 * access is granted. It then posts the list to showApps on the main thread. The adapter shifts app
 * rows by one for the ad header, and the expanded set of package names decides which rows show
 * their details panel. The held NativeAd is destroyed with the view, together with the binding.
 */
package fragments;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ads.manager.NativeAdManager;

import app.packages.PackageUtils;
import app.stats.AppStorageInfo;
import app.stats.TaskRunner;
import app.stats.ViewUtils;
import app.ui.binding.AppListHeaderItemBinding;
import app.ui.binding.AppManagerInstalledItemBinding;
import app.ui.binding.FragmentAppBinding;
import app.util.DateFormatter;
import app.util.StorageUtils;

/**
 * Installed tab of the app manager: the user apps by name, each with its size; a tap on a row
 * opens its details (install and last-used dates, version) and its open / uninstall / app
 * settings actions. The first row is a card for a native ad. The list is reloaded on every
 * resume, so an app uninstalled from here leaves it.
 */
public class InstalledFragment extends Fragment {

    /**
     * Valid only between onCreateView and onDestroyView; showApps checks it because loads finish
     * asynchronously.
     */
    public FragmentAppBinding binding;
    /**
     * Adapter positions run one past these indexes because of the ad card.
     */
    public final List<AppStorageInfo> apps = new ArrayList<>();
    /**
     * Packages whose details panel is open.
     */
    public final Set<String> expanded = new HashSet<>();
    public final InstalledAdapter adapter = new InstalledAdapter();
    /**
     * Set when the ad manager delivers an ad and kept so onDestroyView can release it.
     */
    public NativeAd nativeAd;

    public static InstalledFragment newInstance() {
        return new InstalledFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAppBinding.inflate(inflater, container, false);
        binding.appList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.appList.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadApps();
    }

    @Override
    public void onDestroyView() {
        // The ad is destroyed with the view; a new one is requested when the header row is created
        // again.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        binding = null;
        super.onDestroyView();
    }

    /**
     * Reads the apps off the main thread and shows them when done.
     */
    public final void loadApps() {
        binding.loading.setVisibility(View.VISIBLE);
        binding.loading.playAnimation();
        // The application context goes to the background task so it does not hold the activity.
        final Context context = requireContext().getApplicationContext();
        TaskRunner.submitTask(() -> {
            List<AppStorageInfo> list = ViewUtils.getInstalledApps(context);
            readLastUsed(context, list);
            // Posted to the main looper because the views and the adapter are touched only there.
            new Handler(Looper.getMainLooper()).post(() -> showApps(list));
        });
    }

    /**
     * Fills lastRun from the usage stats of the past year; without usage access it stays 0.
     */
    public static void readLastUsed(Context context, List<AppStorageInfo> list) {
        // The early return leaves every row on the last-used-unknown text.
        if (!ViewUtils.hasUsageAccess(context)) {
            return;
        }
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // The window is one year: 365L * 24 * 60 * 60 * 1000 = 31,536,000,000 ms. The L keeps the
        // product a long, since it exceeds the int range. The aggregated map is keyed by package
        // name.
        Map<String, UsageStats> stats = manager.queryAndAggregateUsageStats(now - 365L * 24 * 60 * 60 * 1000, now);
        for (AppStorageInfo app : list) {
            UsageStats usage = stats.get(app.packageName);
            if (usage != null) {
                // Apps with no record in the window keep their previous lastRun.
                app.lastRun = usage.getLastTimeUsed();
            }
        }
    }

    public final void showApps(List<AppStorageInfo> list) {
        if (binding == null) {
            return;
        }
        apps.clear();
        apps.addAll(list);
        adapter.notifyDataSetChanged();
        binding.loading.cancelAnimation();
        binding.loading.setVisibility(View.GONE);
        // Only the empty background toggles; with no apps the adapter reports zero rows, so the
        // list shows nothing.
        binding.nullBg.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void setNativeAd(NativeAd ad, View adView) {
        nativeAd = ad;
        // The ad view sits inside the header card, which starts hidden, so the card appears only
        // once an ad arrives.
        View card = (View) adView.getParent();
        if (card != null) {
            card.setVisibility(View.VISIBLE);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public AppManagerInstalledItemBinding item;

        public Holder(View view, AppManagerInstalledItemBinding item) {
            super(view);
            this.item = item;
        }
    }

    /**
     * Position 0 is the ad card, then one row per app.
     */
    public class InstalledAdapter extends RecyclerView.Adapter<Holder> {

        @Override
        public int getItemViewType(int position) {
            // View type 0 is the ad header at position 0; type 1 is an app row.
            return position == 0 ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            // An empty list gives no rows at all, so the ad card never shows alone; otherwise one
            // row is added for the header, so 12 apps give 13 rows.
            return apps.isEmpty() ? 0 : apps.size() + 1;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                AppListHeaderItemBinding header = AppListHeaderItemBinding.inflate(inflater, parent, false);
                // Hidden until setNativeAd runs, so a failed ad load leaves no empty card.
                header.cardView.setVisibility(View.GONE);
                NativeAdManager.getInstance().showInGroup(parent.getContext(), header.cardView, null,
                        InstalledFragment.this::setNativeAd, R.layout.native_ad);
                // The header holder has no item binding; onBindViewHolder uses that null to tell
                // it apart.
                return new Holder(header.getRoot(), null);
            }
            AppManagerInstalledItemBinding item = AppManagerInstalledItemBinding.inflate(inflater, parent, false);
            return new Holder(item.getRoot(), item);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            if (holder.item == null) {
                return;
            }
            // Position 1 maps to apps[0], position 2 to apps[1], and so on.
            final AppStorageInfo app = apps.get(position - 1);
            final Context context = holder.itemView.getContext();
            AppManagerInstalledItemBinding item = holder.item;

            item.icon.setImageDrawable(app.icon);
            item.title.setText(app.label);
            item.spaceUsage.setText(StorageUtils.formatFileSize(app.totalSizeKb * 1024));
            item.installDate.setText(context.getString(R.string.app_install_date,
                    DateFormatter.formatTime(context, app.lastModified)));
            // A lastRun of 0 means no usage record was found.
            item.unusedDate.setText(app.lastRun > 0
                    ? context.getString(R.string.app_last_used, DateFormatter.formatTime(context, app.lastRun))
                    : context.getString(R.string.app_last_used_unknown));
            item.version.setText(context.getString(R.string.app_version, app.version));

            boolean open = expanded.contains(app.packageName);
            item.detailsPanel.setVisibility(open ? View.VISIBLE : View.GONE);
            // The arrow is turned 180 degrees while the panel is open.
            item.collapseView.setRotation(open ? 180f : 0f);

            // The position is read at tap time, not at bind time, so a shifted row still redraws
            // correctly.
            item.header.setOnClickListener(v -> toggle(app, holder.getAdapterPosition()));
            item.openBg.setOnClickListener(v -> ViewUtils.launchApp(context, app.packageName));
            item.uninstallBg.setOnClickListener(v -> PackageUtils.uninstallApp(context, app.packageName));
            item.detailsBg.setOnClickListener(v -> PackageUtils.openAppSettings(context, app.packageName));
        }

        private void toggle(AppStorageInfo app, int position) {
            // Set.remove returns false when the package was closed, so one call closes an open
            // panel or, through the add, opens a closed one.
            if (!expanded.remove(app.packageName)) {
                expanded.add(app.packageName);
            }
            notifyItemChanged(position);
        }
    }
}
