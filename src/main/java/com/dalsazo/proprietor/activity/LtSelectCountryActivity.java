/*
 * Shows a country list read from a bundled JSON asset and returns the tapped country to the
 * caller. onCreate shows the loading text with the list hidden, then posts showCountries to the
 * main thread. showCountries reads and parses the asset there and fills the adapter. It then swaps
 * the loading text for the list, or keeps the text with an empty-data message when nothing was
 * read. A row tap puts its country into the result intent as a Serializable extra, which
 * parseResult reads back under the same key.
 */
package com.dalsazo.proprietor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.adapter.recycler.BaseListAdapter;
import com.dalsazo.proprietor.adapter.recycler.ItemViewHolder;
import com.dalsazo.proprietor.entity.CountryBean;
import com.dalsazo.proprietor.utils.JsonUtils;
import com.dalsazo.proprietor.utils.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择国籍
 * Lists the countries of assets/countries.json by Chinese name. A tap returns RESULT_OK with the
 * chosen CountryBean, read back with parseResult; leaving with back returns no country.
 */
public class LtSelectCountryActivity extends BaseActivity {

    private static final String COUNTRY_FILE = "countries.json";
    /**
     * Shared by onCountryClick and parseResult; both must use this key or the caller gets null.
     */
    private static final String EXTRA_COUNTRY = "intent_country";

    @BindView(R.id.rvRight)
    RecyclerView rvRight;
    @BindView(R.id.tvLoading)
    TextView tvLoading;

    /**
     * Created in onCreate before showCountries is posted, so showCountries always finds it set.
     */
    private CountryAdapter adapter;

    /**
     * The country chosen on this screen, or null when the result holds none.
     */
    public static CountryBean parseResult(Intent data) {
        if (data == null) {
            return null;
        }
        Object country = data.getSerializableExtra(EXTRA_COUNTRY);
        // The instanceof check also turns a missing extra into null instead of a
        // ClassCastException.
        return country instanceof CountryBean ? (CountryBean) country : null;
    }

    /**
     * Same as parseResult.
     */
    public static CountryBean getSelectedCountry(Intent data) {
        return parseResult(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sel_country;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rvRight.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CountryAdapter(this);
        rvRight.setAdapter(adapter);
        tvLoading.setVisibility(View.VISIBLE);
        rvRight.setVisibility(View.GONE);
        // Loaded after the first frame, which shows the loading text.
        ThreadUtils.getMainHandler().post(this::showCountries);
    }

    private void showCountries() {
        // The posted task may run after the screen has started closing; then it does nothing.
        if (isFinishing()) {
            return;
        }
        List<CountryBean> countries = loadCountries();
        adapter.setItems(countries);
        adapter.notifyDataSetChanged();
        // An empty list, whether from an empty array, a null parse result or a read failure, keeps
        // the list hidden and the loading text showing this message.
        if (countries.isEmpty()) {
            tvLoading.setText("暂无数据");
            return;
        }
        tvLoading.setVisibility(View.GONE);
        rvRight.setVisibility(View.VISIBLE);
    }

    /**
     * An unreadable file gives an empty list.
     */
    private List<CountryBean> loadCountries() {
        // try-with-resources closes the asset stream on success and on every exception.
        try (InputStream in = getAssets().open(COUNTRY_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end; only the bytes actually read are copied, e.g. a last
            // chunk of 100 bytes writes 100, not 8192.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoded as UTF-8 explicitly instead of relying on the platform default charset.
            CountryBean[] countries = JsonUtils.fromJson(new String(out.toByteArray(), StandardCharsets.UTF_8), CountryBean[].class);
            // Arrays.asList is fixed-size, so it is copied into an ArrayList; a null parse result
            // becomes an empty list.
            return countries == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(countries));
        } catch (IOException | RuntimeException e) {
            Log.w("LtSelectCountryActivity", "cannot read " + COUNTRY_FILE, e);
            return new ArrayList<>();
        }
    }

    private void onCountryClick(CountryBean country) {
        Intent data = new Intent();
        data.putExtra(EXTRA_COUNTRY, country);
        // The result must be set before finish for the caller to receive the country.
        setResult(RESULT_OK, data);
        finish();
    }

    private class CountryAdapter extends BaseListAdapter<CountryBean> {

        CountryAdapter(Activity activity) {
            super(activity);
        }

        @Override
        protected int getItemType(int position) {
            // The layout id doubles as the view type, so createItemViewHolder inflates viewType
            // directly.
            return R.layout.item_country;
        }

        @Override
        public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Not attached to parent here; RecyclerView attaches the row itself.
            return new CountryHolder(getInflater().inflate(viewType, parent, false));
        }

        class CountryHolder extends ItemViewHolder {

            TextView nameView;

            CountryHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_country_name);
            }

            @Override
            public void bind(int position) {
                final CountryBean country = getItem(position);
                nameView.setText(country.getZh());
                // Set on every bind because holders are reused for other positions; the listener
                // captures this position's country.
                getItemView().setOnClickListener(v -> onCountryClick(country));
            }
        }
    }
}
