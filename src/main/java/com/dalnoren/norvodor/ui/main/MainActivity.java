/*
 * Keeps one fragment per bottom-navigation tab and switches between them with showTab, which hides
 * the current fragment and shows or adds the chosen one. After the activity is recreated, onCreate
 * swaps in the fragments the fragment manager brought back, found by their class-name tags, and
 * takes the visible one as the current tab.
 */
package com.dalnoren.norvodor.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dalnoren.norvodor.R;
import com.dalnoren.norvodor.base.BaseActivity;

/**
 * Main screen: the home grid, news, service and "Me" tabs. A tab's fragment is added the first
 * time it is shown and hidden, not removed, when another tab is chosen.
 */
public class MainActivity extends BaseActivity {
    /**
     * The array order must match the navigation menu's item order, since a selected item's order
     * is used as the index.
     */
    private final Fragment[] tabs = {new PartyFragment(), new NewsFragment(), new ServiceFragment(), new MeFragment()};
    private Fragment current;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView nav = (BottomNavigationView) findViewById(R.id.main_tabs);
        // Null tinting leaves the icons in their own drawn colours.
        nav.setItemIconTintList(null);
        nav.setOnNavigationItemSelectedListener(item -> {
            // The menu items' orders must run 0 to 3; any other order would fall outside the
            // array.
            showTab(tabs[item.getOrder()]);
            return true;
        });
        if (savedInstanceState != null) {
            for (int i = 0; i < tabs.length; i++) {
                // Each tab is tagged with its class name when added, so each class must appear
                // only once in the array for this lookup to work.
                Fragment restored = getSupportFragmentManager().findFragmentByTag(tabs[i].getClass().getName());
                if (restored != null) {
                    // Uses the restored fragment instead of the fresh one, so showTab shows it
                    // instead of adding a second copy.
                    tabs[i] = restored;
                    if (!restored.isHidden()) {
                        current = restored;
                    }
                }
            }
        }
        // On a first start, or when no restored tab was visible, the first tab is shown.
        if (current == null) {
            showTab(tabs[0]);
        }
    }

    private void showTab(Fragment tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (tab.isAdded()) {
            transaction.show(tab);
        } else {
            // The class-name tag is what the restore step in onCreate looks for.
            transaction.add(R.id.main_container, tab, tab.getClass().getName());
        }
        transaction.commit();
        // Set right after commit, so the next switch hides this tab.
        current = tab;
    }
}
