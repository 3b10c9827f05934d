package com.gardevia.android.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.gardevia.android.ui.cart.ShoppingCartActivity;
import com.gardevia.android.ui.personal.PersonalActivity;
import com.gardevia.mall.android.R;

/**
 * The main screen: hosts one of the Home, Cart and Personal fragments at a time and switches
 * between them. It holds the toolbar, featured item and shortcut views that HomeActivity looks
 * up in its activity; they are shown with the Home tab only.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.main_tab_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new HomeActivity(), true);
            }
        });
        findViewById(R.id.main_tab_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new ShoppingCartActivity(), false);
            }
        });
        findViewById(R.id.main_tab_personal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new PersonalActivity(), false);
            }
        });
        show(new HomeActivity(), true);
    }

    private void show(Fragment fragment, boolean home) {
        int visibility = home ? View.VISIBLE : View.GONE;
        findViewById(R.id.main_toolbar).setVisibility(visibility);
        findViewById(R.id.main_home_panel).setVisibility(visibility);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
    }
}
