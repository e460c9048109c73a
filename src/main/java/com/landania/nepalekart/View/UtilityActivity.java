/*
 * Builds a three-column grid of operators for the utility named by the "utility" extra. onCreate
 * uses that name, with underscores turned into spaces, as the toolbar title. operators turns the
 * name into a list of tiles that share one icon, and the adapter gets that list along with the
 * utility name.
 */
package com.landania.nepalekart.View;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landania.nepalekart.Adapter.UtilitySubRecyclerViewDataAdapter;
import com.landania.nepalekart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The operator grid of one utility (extra "utility": RC_Card, Landline, Electricity, TV, Internet
 * or Water); a tile opens that utility's screen with the operator's name and image.
 */
public class UtilityActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utility);
        // The caller must set this extra, because getStringExtra returns null when it is absent
        // and both the title and the operators lookup call methods on it.
        String utility = getIntent().getStringExtra("utility");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Example: "RC_Card" becomes the title "RC Card".
        getSupportActionBar().setTitle(utility.replace("_", " "));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RecyclerView grid = findViewById(R.id.card_view_recycler_list);
        // There are three tiles per row, so six operators fill two rows.
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        // The utility name is passed to the adapter along with the list.
        grid.setAdapter(new UtilitySubRecyclerViewDataAdapter(this, operators(utility), utility));
    }

    /** The operators of a utility, named as its screen expects them, under the utility's icon. */
    private static List<UtilityRecyclerViewItem> operators(String utility) {
        String[] names;
        int image;
        // Matching is exact and case-sensitive. Any value not listed, not only "Water", falls to
        // the last branch and gets the water operators.
        if (utility.equals("RC_Card")) {
            names = new String[]{"Smart Cell", "Dish Home", "NET TV", "BroadLink", "Broadtel", "NTC EPIN"};
            image = R.drawable.ic_utility_rcard;
        } else if (utility.equals("Landline")) {
            names = new String[]{"PSTN(Landline)", "ADSLU(Unlimited Volume)", "ADSLV(Limited Volume)", "NTFTTH", "NTWIMAX"};
            image = R.drawable.ic_utility_landline;
        } else if (utility.equals("Electricity")) {
            names = new String[]{"Nepal Electricity Authority"};
            image = R.drawable.ic_utility_electricity;
        } else if (utility.equals("TV")) {
            names = new String[]{"Dish Home", "SIM TV", "Mero TV", "Sky TV", "Clear TV"};
            image = R.drawable.ic_utility_dish;
        } else if (utility.equals("Internet")) {
            names = new String[]{"Vianet", "WorldLink", "Arrownet", "Sky Internet", "Websurfer", "Subisu"};
            image = R.drawable.ic_utility_internet;
        } else {
            names = new String[]{"Nepal Water Authority", "Khanepani Water Contors"};
            image = R.drawable.ic_invert_colors_black_24dp;
        }
        // One item is made per name, in array order and with the same icon, so the grid shows
        // operators in the order written above.
        List<UtilityRecyclerViewItem> list = new ArrayList<>();
        for (String name : names) {
            list.add(new UtilityRecyclerViewItem(name, image));
        }
        return list;
    }
}
